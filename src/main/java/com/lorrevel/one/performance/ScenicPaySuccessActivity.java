/*
 * Confirmation screen shown after a scenic ticket payment: it displays the paid amount passed in
 * the "price" extra and offers three exits. Back and the buy button both just close the screen,
 * returning to whatever started it. The order button opens the scenic order list and then closes
 * this screen so it is not left on the back stack.
 */
package com.lorrevel.one.performance;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.scenic.order.ScenicOrderActivity;

public class ScenicPaySuccessActivity extends AppCompatActivity {
    /**
     * Starts as "" so the price line reads only "￥" when the activity has no extras at all.
     */
    private String price = "";
    private ImageView imgBack;
    private TextView tvPrice, tvBuy, tvOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_pay_success);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
            StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            price = bundle.getString("price");
        }

        imgBack = (ImageView) findViewById(R.id.img_back_scenicPaySuccessAt);
        tvPrice = (TextView) findViewById(R.id.tvPrice_scenicPaySuccessAt);
        tvBuy = (TextView) findViewById(R.id.btnBuy_scenicPaySuccessAt);
        tvOrder = (TextView) findViewById(R.id.btnOrder_scenicPaySuccessAt);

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
                // Buying again is only a finish; no new screen is started here.
                finish();
            }
        });

        tvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScenicPaySuccessActivity.this, ScenicOrderActivity.class);
                startActivity(intent);
                // Finishing after startActivity removes this screen, so Back from the order list
                // skips the success page.
                finish();
            }
        });
    }
}
