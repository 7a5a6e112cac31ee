/*
 * Confirmation screen shown after a successful draw entry. The back button closes only this
 * screen. The finish button restarts MainActivity_ in a fresh task, clearing every activity that
 * was below it.
 */
package com.lorrevel.one.raffle;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.R;

/**
 * 抽奖成功
 */
public class RaffleSuccessActivity extends AppCompatActivity {
    private TextView tvCommit;
    private ImageView imgBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_success);
        int canColor;
        // From API 23 the bar is white with dark icons; older devices get a gray bar because they
        // lack the light-status-bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            canColor = ContextCompat.getColor(this, R.color.colorWhite);
            StatusBarUtil.setColor(this, canColor, 0);
        } else {
            canColor = ContextCompat.getColor(this, R.color.colorGray);
            StatusBarUtil.setColor(this, canColor,0);
        }
        initView();

    }

    private void initView(){
        tvCommit = (TextView) findViewById(R.id.tv_finish_raffleSuccessAt);
        imgBack = (ImageView) findViewById(R.id.img_back_raffleSuccessAt);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NEW_TASK together with CLEAR_TASK empties the existing task first, so pressing
                // back from the main screen does not return here or to earlier raffle screens.
                Intent intent = new Intent(RaffleSuccessActivity.this, MainActivity_.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
