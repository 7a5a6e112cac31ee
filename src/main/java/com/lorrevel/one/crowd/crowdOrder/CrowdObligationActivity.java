/*
 * Hosts five order-list tabs in a ViewPager driven by a SlidingTabLayout. Once views are bound,
 * initView colors the status bar and then calls addTabs, which builds the fragments in the same
 * order as mTitles. The back image finishes the activity.
 */
package com.lorrevel.one.crowd.crowdOrder;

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

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 众筹订单列表页
 */
@EActivity(R.layout.activity_crowd_obligation)
public class CrowdObligationActivity extends AppCompatActivity {

    @ViewById(R.id.vp_fm_crowdObligation)
    ViewPager vpGroup;
    @ViewById(R.id.tabs_crowdObligation)
    SlidingTabLayout tabOrder;
    private ArrayList<Fragment> listFragments;
    /**
     * Tab titles, paired by index with the fragments added in addTabs.
     */
    private String[] mTitles = new String[]{
            "全部",
            "待付款",
            "待收货",
            "待评价",
            "已完成"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // On API 23 and above, the light-status-bar flag makes the status bar icons dark, so a
        // white bar is used. Older versions keep the grey color so light icons stay readable.
        int color = R.color.colorGrayD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            color = R.color.colorWhite;
        }
        // Alpha 0 applies the color with no dark overlay.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);
        addTabs();
    }

    private void addTabs() {
        listFragments = new ArrayList<>();
        // The order here must match mTitles, because tab i shows title i over fragment i.
        listFragments.add(new CrowdAllOrderFragment_());
        listFragments.add(new CrowdWaitPayFragment_());
        listFragments.add(new CrowdWaitGetFragment_());
        listFragments.add(new CrowdWaitValueFragment_());
        listFragments.add(new CrowdOrderCompleteFragment_());
        // With five pages and a limit of 3, up to three pages on each side of the current one stay
        // created. From the first tab that keeps tabs 0 to 3 alive, and tab 4 is built when
        // approached.
        vpGroup.setOffscreenPageLimit(3);
        // This overload takes the titles and the fragment list together and sets up the pager from
        // them using this activity.
        tabOrder.setViewPager(vpGroup, mTitles, this, listFragments);
    }

    @Click(R.id.back_img_crowdObligation)
    public void onClick(View view) {
        // Only the back image is bound to this handler, and it closes the page.
        switch (view.getId()) {
            case R.id.back_img_crowdObligation:
                finish();
                break;

        }
    }
}
