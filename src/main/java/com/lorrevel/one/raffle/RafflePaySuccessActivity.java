/*
 * Confirms a successful raffle payment by showing the prize title and amount passed as Intent
 * extras; the single button only closes the screen.
 */
package com.lorrevel.one.raffle;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;

/**
 * 抽奖支付成功
 */
public class RafflePaySuccessActivity extends AppCompatActivity {
    private TextView tvTitle, tvMoney, tvOver;
    /**
     * Both default to empty, so a launch without extras shows a blank title and just the currency
     * sign.
     */
    String title = "";
    String money = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_pay_success);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        initView();
    }

    private void initView() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // If the bundle lacks either key, getString returns null, and the money line then
            // reads "￥null".
            title = bundle.getString("title");
            money = bundle.getString("money");
        }
        tvTitle = (TextView) this.findViewById(R.id.tvTitle_rafflePaySuccessAt);
        tvMoney = (TextView) this.findViewById(R.id.tvMoney_rafflePaySuccessAt);
        tvOver = (TextView) this.findViewById(R.id.tvOver_rafflePaySuccessAt);

        tvTitle.setText(title);
        // The amount string is shown as given with the currency sign in front, so "9.90" becomes
        // "￥9.90".
        tvMoney.setText("￥" + money);
        tvOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RafflePaySuccessActivity.this.finish();
            }
        });
    }

}
