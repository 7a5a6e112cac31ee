/*
 * Shows the earnings withdrawal screen, with a withdraw button and a link to the earnings history.
 * With AndroidAnnotations, this base class only reads the user id and token and runs getData once
 * the views are bound; EarningsExpandActivity_ sets the layout and routes the three clicks into
 * onClick.
 */
package com.lorrevel.one.spread;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.utils.LoadingUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 收益提现界面
 */
@EActivity(R.layout.activity_earnings_expand)
public class EarningsExpandActivity extends AppCompatActivity {
    @ViewById(R.id.tv_cash_earningsExpandAt)
    TextView tCash;

    private String userid;
    private String token;


    /**
     * Layout and view binding happen in EarningsExpandActivity_, which then calls initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0); //低版本占位块-沉浸式
        }
        // Reads the same "user" preferences file and keys as the earnings history screen; a
        // missing key yields an empty string.
        SharedPreferences sharedPreferences = MyApplication.getContext().
                getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        // getData dismisses this dialog straight away, so it shows only briefly between the two
        // calls.
        LoadingUtils.showLoading(EarningsExpandActivity.this, "");
        getData();
    }

    private void getData() {
        LoadingUtils.dismissLoading();
    }

    @Click({R.id.back_img_earningsExpandAt, R.id.tv_details_earningsExpandAt, R.id.tv_cash_earningsExpandAt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_earningsExpandAt:
                finish();
                break;
            case R.id.tv_cash_earningsExpandAt: //提现
                Toast.makeText(this, "提现中…", Toast.LENGTH_SHORT).show();
                LoadingUtils.showLoading(EarningsExpandActivity.this, "加载中…");

                tCash.setClickable(false); //提现按钮防抖动机制
                break;
            case R.id.tv_details_earningsExpandAt: //查看明细
                // Targets the subclass because DetaliEarningsActivity's own onCreate never sets a
                // layout or binds views.
                Intent intent = new Intent(EarningsExpandActivity.this, DetaliEarningsActivity_.class);
                startActivity(intent);
                break;

        }
    }

}
