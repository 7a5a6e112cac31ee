/*
 * Shows an intro screen with a back image that finishes the activity and a next text that opens
 * OpenExpandActivity_. On API 23 and later it sets a white status bar with dark icons.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.spread.OpenExpandActivity_;

public class ExpandAlertActivity extends AppCompatActivity{

    private ImageView imgBack;
    private TextView tNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expand_alert);
        Window window=getWindow();
        // Below API 23 the status bar keeps the theme's colour, because the light-status-bar flag
        // needs API 23.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // white, fully opaque status bar
            com.jaeger.library.StatusBarUtil.setColor(this,Color.WHITE,0);
        }
        initView();
    }

    private void initView(){
        imgBack=findViewById(R.id.back_img_expandAlertAt);
        tNext=findViewById(R.id.text_next_expandAlertAt);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so pressing back on the next screen returns here.
                Intent intent=new Intent(ExpandAlertActivity.this, OpenExpandActivity_.class);
                startActivity(intent);
            }
        });
    }
}
