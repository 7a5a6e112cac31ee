/*
 * Shows the order detail screen: it inflates activity_site_order_info, tints the status bar yellow
 * with dark icons on API 23 and later or gray on older versions, then calls initView.
 */
package com.lorrevel.one.site.order;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;

/**
 * 订单详情界面
 */
public class SiteOrderInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_order_info);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.yellow_ff356), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        // Called after setContentView, so any view lookup made here finds views from
        // activity_site_order_info.
        initView();
    }

    private void initView() {

    }
}
