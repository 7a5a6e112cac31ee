/*
 * Hosts four order tabs in a ViewPager controlled by a SlidingTabLayout, with back closing the
 * screen. Tab titles in mTitles pair by position with the fragments added in newTab.
 */
package com.lorrevel.one.events.eventorder;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

@EActivity(R.layout.activity_event_obligation)
public class EventObligationActivity extends AppCompatActivity {

    @ViewById(R.id.vp_fm_eventObligation)
    ViewPager vpGroup;
    @ViewById(R.id.tabs_eventObligation)
    SlidingTabLayout slidingTabLayout;

    private ArrayList<Fragment> listFragments;// 各tab对应的fragment列表
    /**
     * Order must match the fragments added in newTab, since titles pair with pages by index.
     */
    private String[] mTitles = {"全部","待付款","待参加","已完成"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * From API 23 it uses a white bar with dark icons; earlier versions use a gray bar.
     */
    @AfterViews
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this,R.color.colorWhite), 0);
        }else {
            StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this,R.color.colorGrayD), 0);

        }

        newTab();
    }
    private void newTab() {
        listFragments = new ArrayList<>();

        listFragments.add(new EventAllOrderFragment_());
        listFragments.add(new EventWaitpayFragment_());
        listFragments.add(new EventWaitjoinFragment_());
        listFragments.add(new EventOrderOverFragment_());

        // A limit of 3 keeps all four pages alive, the current one plus three others, so switching
        // tabs does not recreate them.
        vpGroup.setOffscreenPageLimit(3);
        slidingTabLayout.setViewPager(vpGroup, mTitles, this, listFragments);

    }

    /**
     * Only the back button is bound here; it closes the screen.
     */
    @Click({R.id.back_img_eventObligation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_eventObligation:
                finish();
                break;
        }
    }

}
