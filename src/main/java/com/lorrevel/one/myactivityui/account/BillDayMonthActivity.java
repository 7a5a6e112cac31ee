/*
 * Hosts a two-page screen: a TabLayout bound to a ViewPager that holds BillDayFragment_ and
 * BillMonthFragment_, plus a back button that closes the activity. Setup happens in initView
 * rather than onCreate, because the views are injected only after the layout is set. The tabsTitle
 * list is filled before the pager adapter is built, so the adapter receives the two titles along
 * with the two fragments.
 */
package com.lorrevel.one.myactivityui.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ProductFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bill_day_month)
public class BillDayMonthActivity extends AppCompatActivity {
    @ViewById(R.id.vp_fm_billDayMonthAt)
    ViewPager vpGroup;
    @ViewById(R.id.tabs_billDayMonthAt)
    TabLayout tabOrder;
    private ProductFragmentPagerAdapter fmAdapter;
    private List<String> tabsTitle = new ArrayList<>();//标题
    private List<Fragment> listFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        // Light status-bar icons exist only from API 23 (M), so on older versions the status bar
        // keeps its default look.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        tabsTitle.add("日报");
        tabsTitle.add("月报");
        // These tabs are temporary: setupWithViewPager below clears the TabLayout and rebuilds its
        // tabs from the pager adapter.
        for (int i = 0; i < tabsTitle.size(); i++) {
            tabOrder.addTab(tabOrder.newTab().setText(tabsTitle.get(i)));
        }
        initVP();
        tabOrder.setupWithViewPager(vpGroup);
        // Index 0 is the first fragment added in initVP, so the screen opens on the day page.
        tabOrder.getTabAt(0).select();
    }

    private void initVP() {
        listFragments.add(new BillDayFragment_());
        listFragments.add(new BillMonthFragment_());
        fmAdapter = new ProductFragmentPagerAdapter(getSupportFragmentManager(), listFragments, tabsTitle);
        vpGroup.setAdapter(fmAdapter);
        // With only two pages, a limit of 1 keeps both fragments alive while the user switches
        // tabs.
        vpGroup.setOffscreenPageLimit(1);
    }

    @Click(R.id.back_billDayMonthAt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_billDayMonthAt:
                finish();
                break;
            default:
                break;
        }
    }
}
