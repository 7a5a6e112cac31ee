/*
 * The about-us screen. Its layout is named in @EActivity, and AboutOurActivity_ sets that layout
 * and binds the views. initView then styles the status bar, and the back image's click closes the
 * screen.
 */
package com.lorrevel.one.company;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * desc   : 关于我们
 */
@EActivity(R.layout.activity_about_our)
public class AboutOurActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化
     */
    @AfterViews
    protected void initView() {

        // The light status bar flag exists only from API 23, so below that the status bar is left
        // unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //状态栏使用深色图标，白色背景
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

    }

    /**
     * 点击事件
     */
    @Click(R.id.img_back_AboutOurActivity)
    public void onClick(View view) {

        // Only the back image is bound to this method, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.img_back_AboutOurActivity:
                AboutOurActivity.this.finish();
                break;
            default:
                break;
        }
    }
}
