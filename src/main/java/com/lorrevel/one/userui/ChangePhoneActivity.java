/*
 * Shows the change-phone layout with a light status bar on API 23 and above; its only behaviour is
 * a back image that finishes the screen.
 */
package com.lorrevel.one.userui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.graphics.Color;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;

//更换绑定手机
public class ChangePhoneActivity extends AppCompatActivity {
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //浅色状态栏样式
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //状态栏
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        initView();
    }

    private void initView() {
        // The cast expects this id to be an ImageView in activity_change_phone.
        imgBack = (ImageView) findViewById(R.id.back_img_changePhone);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
