/*
 * Shows a payment-failure screen whose back image closes it.
 */
package com.lorrevel.one.myactivityui.account;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;

public class ScanPayFailActivity extends AppCompatActivity {

    private ImageView imgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_pay_fail);

        // From Android M the status bar uses colorAccent, and on older versions colorGrayD.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?R.color.colorAccent  : R.color.colorGrayD), 0);
        initView();
    }
    private void initView() {
        // Looked up after setContentView, because the view exists only once the layout is set.
        imgView = (ImageView) findViewById(R.id.back_img_scanPayFail);

        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
