/*
 * Shows a static about screen: onCreate sets the layout and tints the status bar, then initView
 * makes the back arrow finish the activity and has Glide load a remote image into the display
 * ImageView.
 */
package com.lorrevel.one.userui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;

public class AboutOurActivity extends AppCompatActivity {

    private ImageView imgBack;
    private ImageView imgShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_our);

        int statusColor;
        // From API 23 the light-status-bar flag draws the bar's icons dark, so a white bar stays
        // readable; older versions can't do that and get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            statusColor = R.color.colorWhite;
        } else {
            statusColor = R.color.colorGrayD;

        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, statusColor), 0);

        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back_aboutOurAt);
        imgShow = (ImageView) findViewById(R.id.img_show_aboutOurShow);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }


        });

        // Glide loads asynchronously, so the ImageView keeps its layout content until the download
        // completes or fails.
        Glide
                .with(this)
                .load("https://static.example/biangeng/zhizhao.jpg")
                .into(imgShow);

    }
}
