/*
 * Shows two tabbed fragment pages in a ViewPager driven by a SlidingTabLayout, under a status bar
 * colored to suit the Android version. Once the views are bound, initView sets the bar color and
 * then addTabs builds the page list and hands it, with the titles, to the tab layout.
 */
package com.lorrevel.one.myactivityui.account;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.news.AppNewsFragment_;
import com.lorrevel.one.news.TradeNewsFragment_;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_news)
public class MyNewsActivity extends AppCompatActivity{
    @ViewById(R.id.tabLayout_myNewsAt)
    SlidingTabLayout mTabLayout;
    @ViewById(R.id.viewPager_myNewsAt)
    ViewPager mViewPager;
    private ArrayList<Fragment> listFragments;
    /**
     * Titles pair with listFragments by index: index 0 heads AppNewsFragment_ and index 1 heads
     * TradeNewsFragment_.
     */
    private String[] mTitles = {"星桥消息", "交易通知"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView(){
        // Gray is the fallback before M, where dark status icons cannot be requested; from M on
        // the light-bar flag allows white.
        int color = R.color.colorGrayD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            color = R.color.colorWhite;
        }
        // 修改状态栏颜色
        StatusBarUtil.setColor(MyNewsActivity.this, ContextCompat.getColor(this,color), 0);

        addTabs();
    }

    private void addTabs() {
        listFragments = new ArrayList<>();
        listFragments.add(new AppNewsFragment_());
        listFragments.add(new TradeNewsFragment_());
        // With two pages, a limit of 2 keeps both fragments alive when switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        // Needs the views bound and both lists filled; titles and fragments must have the same
        // length and order.
        mTabLayout.setViewPager(mViewPager, mTitles, this, listFragments);
    }

    @Click({R.id.back_img_myNewsAt})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.back_img_myNewsAt:
                finish();
                break;
        }

    }
}
