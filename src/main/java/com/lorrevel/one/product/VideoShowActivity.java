/*
 * Plays a single video in a Jzvd player, loading it through the application's proxy URL and
 * showing the img_url image in the player's thumbnail view. The video URL, title and thumbnail
 * come from intent extras. Playback is released when the activity pauses or the back image is
 * tapped.
 */
package com.lorrevel.one.product;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;

public class VideoShowActivity extends AppCompatActivity {
    private JzvdStd jzvdStd;
    private String url = "";
    private String title = "";
    private String img_url;
    private ImageView imgBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_show);

        //动态设置黑色
        int i;
        //设置沉浸式状态栏，根据Android的版本是否》=M，进行设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Both branches pick gray, and only on M and later is the light status bar flag also
            // set, which darkens the icons.
            i = R.color.colorGrayD;
        } else {
            i = R.color.colorGrayD;
        }
        //设置状态栏颜色
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, i), 0);
        //初始化视图
        initView();

    }

    private void initView() {
        // Requires extras holding video_url, title and img_url.
        Bundle extras = getIntent().getExtras();
        url = extras.getString("video_url");
        title = extras.getString("title");
        img_url = extras.getString("img_url");

        jzvdStd = (JzvdStd) findViewById(R.id.jz_video);
        imgBack = (ImageView) findViewById(R.id.img_back_videoShowAt);
        //通过代理获取播放地址
        String proxyUrl = MyApplication.getProxy(this).getProxyUrl(url);
        jzvdStd.setUp(proxyUrl, title);
        Glide.with(this).load(img_url).into(jzvdStd.thumbImageView);
        //点击事件
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Jzvd.releaseAllVideos();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause stops playback whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
