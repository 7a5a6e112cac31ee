/*
 * Shows a QR code built from the rental number passed as the "rentNo" Intent extra, with a back
 * button that closes the screen.
 */
package com.lorrevel.one.zuzufm;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.utils.QrCodeUtil;

/*
* 展示租赁单号生成的二维码
* */
public class ZuzuCodeShowActivity extends AppCompatActivity {
    private ImageView imageView;
    private String myCode;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuzu_code_show);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        // getExtras() is used without a check, so the starting Intent must carry an extras Bundle.
        myCode = getIntent().getExtras().getString("rentNo");

        initView();
    }

    private void initView() {
        imageView = findViewById(R.id.img_zuzuCode_show);
        imgBack = findViewById(R.id.back_img_zuzuCodeShow);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZuzuCodeShowActivity.this.finish();
            }
        });  //返回

        // Runs after findViewById, because getCode writes into imageView.
        getCode();

    }

    private void getCode() {
        // The encoded text is the rental number after a fixed prefix, e.g. rentNo "123" gives
        // "zu/verify=123"; 800 is passed to QrCodeUtil as its second argument.
        Bitmap qrCodeBitmap = QrCodeUtil.createQrCode("zu/verify="+myCode, 800);
        imageView.setImageBitmap(qrCodeBitmap);
    }
}
