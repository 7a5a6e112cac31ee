/*
 * Shows a payment-success screen with the amount taken from the "price" extra, prefixed by "￥".
 * The back image and buy button just close the screen. The order button opens
 * PerformanceOrderActivity_ and then closes this one, so the success screen is not left on the
 * back stack.
 */
package com.lorrevel.one.performance.order;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;

/**
 * 支付成功
 */
public class PerformancePaySuccessActivity extends AppCompatActivity {
    private ImageView imgBack;
    private TextView tvPrice, tvBuy, tvOrder;
    /**
     * The empty default applies only when the intent carries no extras at all.
     */
    private String price = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_pay_success);
        int color;
        // From API 23 the light-status-bar flag gives dark status icons, so a white bar stays
        // readable; older versions keep light icons and get the gray colour instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            color=R.color.colorWhite;
        }else {
            color=R.color.colorGrayD;
        }
        // Alpha 0 means the chosen colour is drawn fully opaque.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,color),0);
        initView();
    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            price = extras.getString("price");
        }
        imgBack = (ImageView) findViewById(R.id.img_back_performancePaySuccessAt);
        tvPrice = (TextView) findViewById(R.id.tvPrice_performancePaySuccessAt);
        tvBuy = (TextView) findViewById(R.id.btnBuy_performancePaySuccessAt);
        tvOrder = (TextView) findViewById(R.id.btnOrder_performancePaySuccessAt);

        tvPrice.setText("￥" + price);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the PerformanceOrderActivity_ subclass rather than its base, because that
                // subclass is where the order screen's views get bound.
                Intent intent = new Intent(PerformancePaySuccessActivity.this, PerformanceOrderActivity_.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
