/*
 * Shows a four-tab pager of order lists, one fragment per tab. initView calls addTabs, which adds
 * the titles, builds the pager through initVP, links the tab bar to it and selects tabPosition.
 * Whenever a page is selected, an event carrying the position plus 30 is posted on the default
 * EventBus.
 */
package com.lorrevel.one.zuzufm;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.graphics.Color;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ProductFragmentPagerAdapter;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.zuzufm.zuzuorder.ZuzuAllorderFragment_;
import com.lorrevel.one.zuzufm.zuzuorder.ZuzuCanuseFragment_;
import com.lorrevel.one.zuzufm.zuzuorder.ZuzuEvaluteFragment_;
import com.lorrevel.one.zuzufm.zuzuorder.ZuzuNopayFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_zuzu_obligation)
public class ZuzuObligationActivity extends AppCompatActivity {

    @ViewById(R.id.vp_fm_zuZuobligation)
    ViewPager vpGroup;
    @ViewById(R.id.tabs_zuZuobligation)
    TabLayout tabOrder;

    private ProductFragmentPagerAdapter fmAdapter;
    private List<String> tabsTitle = new ArrayList<>();
    private List<Fragment> listFragments = new ArrayList<>();
    /**
     * Tab selected at start; it must stay within 0 to 3, since getTabAt returns null for any other
     * index.
     */
    private int tabPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    protected void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // White status bar, fully opaque
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        addTabs();
    }

    private void addTabs() {
        tabsTitle.add("全部服务");
        tabsTitle.add("待付款");
        tabsTitle.add("可使用");
        tabsTitle.add("待评价");

        for (int i = 0; i < tabsTitle.size(); i++) {
            tabOrder.addTab(tabOrder.newTab().setText(tabsTitle.get(i)));// 添加tab选项卡
        }

        // The pager needs its adapter before setupWithViewPager links the tabs to it.
        initVP();
        tabOrder.setupWithViewPager(vpGroup);
        tabOrder.getTabAt(tabPosition).select();
    }

    private void initVP() {
        // Kept in the same order as tabsTitle, which goes to the adapter alongside this list.
        listFragments.add(new ZuzuAllorderFragment_());
        listFragments.add(new ZuzuNopayFragment_());
        listFragments.add(new ZuzuCanuseFragment_());
        listFragments.add(new ZuzuEvaluteFragment_());

        fmAdapter = new ProductFragmentPagerAdapter(getSupportFragmentManager(),
                listFragments, tabsTitle);
        vpGroup.setAdapter(fmAdapter);
        // With four pages a limit of 4 keeps every fragment alive, so switching tabs does not
        // recreate them.
        vpGroup.setOffscreenPageLimit(4);
        vpGroup.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page events are offset by 30 for the order fragments
                EventBus.getDefault().post(new FirstEvent(position + 30));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Click(R.id.back_img_zuZuObligation)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_zuZuObligation:
                finish();
                break;
        }
    }

}
