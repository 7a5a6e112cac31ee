package com.lorrevel.one.myactivityui.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorrevel.one.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 扫码付款: holds the scanned pay-code address ("url" extra, a scanForPay?receiverUserId= page)
 * and opens it to pay. Start ScanCodePayActivity_, which sets the layout and binds the clicks.
 */
@EActivity(R.layout.activity_scan_code_pay)
public class ScanCodePayActivity extends AppCompatActivity {

    private String url;

    @AfterViews
    void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
        }
    }

    @Click({R.id.img_back_scanPayCode, R.id.txt_pay_scanCodePay})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_scanPayCode:
                finish();
                break;
            case R.id.txt_pay_scanCodePay:
                if (url != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                break;
        }
    }
}
