/*
 * Hosts two tabs of the user's raffles, waiting draws first and completed draws second, in a
 * ViewPager driven by a SlidingTabLayout. onCreate colors the status bar, then initView wires the
 * back arrow to finish and builds the two fragments. It also makes the "all" text open
 * AllRaffleActivity.
 */
package com.lorrevel.one.raffle;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;

import java.util.ArrayList;

public class MyRaffleActivity extends AppCompatActivity {

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView imgBack;
    private TextView tvAll;
    /**
     * Titles pair with listFragments by index, so their order must match the order in which the
     * fragments are added.
     */
    private String[] mTitles = {"待开奖", "已开奖"};

    private ArrayList<Fragment> listFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_raffle);
        // android 6.0以上修改状态栏为白色（同时需要将状态栏文字及图标改为黑色）
        int colorId;
        // Same status-bar handling as AllRaffleActivity: dark icons on white from API 23, a gray
        // bar below that.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            colorId = R.color.colorWhite;
        } else { // android 6.0以下修改状态栏为灰色
            colorId = R.color.colorGrayD;
        }

        StatusBarUtil.setColor(this, ContextCompat.getColor(this, colorId), 0);
        initView();
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tabLayout_myRaffleAt);
        mViewPager = findViewById(R.id.viewPager_myRaffleAt);
        imgBack = findViewById(R.id.back_img_myRaffleAt);
        tvAll = findViewById(R.id.tv_allRaffle_myRaffleAt);

        // 点击返回键，关闭当前页面
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fresh fragments are created on each onCreate and handed to the tab layout, which builds
        // the pager's adapter from them.
        listFragments = new ArrayList<>();
        listFragments.add(new WaitRaffleFragment_());
        listFragments.add(new OpenRaffleFragment_());

        // With a limit equal to the page count, here 2, both fragments stay alive while switching
        // tabs.
        mViewPager.setOffscreenPageLimit(listFragments.size());
        mTabLayout.setViewPager(mViewPager, mTitles, this, listFragments);

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转至全部开奖列表
                Intent intent = new Intent(MyRaffleActivity.this, AllRaffleActivity.class);
                // Started on top without finishing, so pressing back returns to this screen.
                startActivity(intent);
            }
        });
    }
}
