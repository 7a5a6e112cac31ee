/*
 * Shows a QR code for checking off a raffle order, built from the order id in the launching
 * Intent, with the prize title shown above it. initView binds the views before calling getCode,
 * because getCode writes the bitmap into imgCode.
 */
package com.lorrevel.one.raffle;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.utils.QrCodeUtils;

/**
 * 核销二维码
 */
public class RaffleCodeActivity extends AppCompatActivity {
    private ImageView imgBack;
    private int orderId;
    private TextView tvTitle;
    private ImageView imgCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_code);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGray), 0);
        }
        initView();
    }

    private void initView() {
        Bundle bundle = this.getIntent().getExtras();
        // A missing "orderId" extra reads as 0, which gives the payload "checkId=0".
        orderId = bundle.getInt("orderId");
        String title = bundle.getString("title");
        imgBack = (ImageView) this.findViewById(R.id.img_back_raffleCodeAt);
        imgCode = (ImageView) this.findViewById(R.id.img_code_raffleCodeAt);
        tvTitle = (TextView) this.findViewById(R.id.tv_title_raffleCodeAt);

        // String concatenation shows a missing title as the literal text "null".
        tvTitle.setText("奖品：" + title);

        getCode();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RaffleCodeActivity.this.finish();
            }
        });
    }

    private void getCode() {
        // The payload is the order id behind a fixed prefix, so orderId 42 encodes "checkId=42".
        // The bitmap returned by QrCodeUtils.encode replaces the image view's content.
        String string = "checkId=" + orderId;
        Log.i("checkTicket", string + "");
        Bitmap mBitmap = QrCodeUtils.encode(string.trim(), 500);
        imgCode.setImageBitmap(mBitmap);
    }
}
