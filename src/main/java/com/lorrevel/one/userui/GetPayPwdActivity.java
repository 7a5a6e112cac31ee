/*
 * Offers three ways to recover or set the payment password, each a row that opens its own screen.
 * The first two rows close this chooser after starting their screen. The third leaves the chooser
 * open, so going back from the set-password screen returns here.
 */
package com.lorrevel.one.userui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;

public class GetPayPwdActivity extends AppCompatActivity {
    private ImageView imgBack;
    private LinearLayout layoutOne,layoutTwo,layoutThree;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_pay_pwd);
        // Light status bar icons need API 23, so only then is the bar white; earlier versions get
        // a gray bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.colorGrayD), 0);
        }
        initView();
    }

    private void initView() {
        imgBack=findViewById(R.id.back_img_getPayPwd);
        layoutOne=findViewById(R.id.layout_one_getPayPwd);
        layoutTwo=findViewById(R.id.layout_two_getPayPwd);
        layoutThree=findViewById(R.id.layout_three_getPayPwd);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        layoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lIntent=new Intent(GetPayPwdActivity.this,ResetPayPwdActivity.class);
                startActivity(lIntent);
                // Finishing here means going back from the reset screen skips this chooser.
                finish();
            }
        });
        layoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent lIntent=new Intent(GetPayPwdActivity.this,RememberPayPwdActivity.class);
                startActivity(lIntent);
                finish();
            }
        });
        layoutThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //跳转设置密码界面
                Intent lIntent = new Intent(GetPayPwdActivity.this,SetPayPwdActivity.class);
                // No finish here, unlike the other two rows, so this chooser stays beneath the
                // set-password screen.
                startActivity(lIntent);
            }
        });
    }
}
