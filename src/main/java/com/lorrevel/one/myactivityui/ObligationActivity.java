/*
 * Orders screen that shows five order lists as tabs over a ViewPager and closes when its back
 * image is tapped. Once the views are bound, initView colours the status bar and calls newTab,
 * which builds the five list fragments and hands them to the tab layout together with mTitles.
 * Titles and fragments are matched by position, so the two lists must stay in the same order and
 * have the same length.
 */
package com.lorrevel.one.myactivityui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.myactivityui.myorder.AllOrderFragment_;
import com.lorrevel.one.myactivityui.myorder.EvaluateFragment_;
import com.lorrevel.one.myactivityui.myorder.NopayFragment_;
import com.lorrevel.one.myactivityui.myorder.WaitGetFragment_;
import com.lorrevel.one.myactivityui.myorder.WaitSendFragment_;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_obligation)
public class ObligationActivity extends AppCompatActivity {
    @ViewById(R.id.back_img_obligation)
    ImageView backImg;

    @ViewById(R.id.vp_fm_obligation)
    ViewPager vpGroup;
    private ArrayList<Fragment> listFragments;
    @ViewById(R.id.tab_mine_orderAt)
    SlidingTabLayout slidingTabLayout;
    //设置Tab显示内容
    private String[] mTitles = {"全部", "待付款", "待发货", "待收货", "待评价"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
    @AfterViews
    void initView(){
        int colorId;
        // The light-status-bar flag exists only from API 23, so only there is a white bar used
        // with dark icons; older versions fall back to gray.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            colorId = R.color.colorWhite;
        } else {
            colorId = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this, colorId), 0);
        newTab();
    }
    private void newTab(){
        // A fresh list is built on every call, so calling newTab again makes new fragment
        // instances.
        listFragments = new ArrayList<>();
        //分别加入多个fragment
        listFragments.add(new AllOrderFragment_());
        listFragments.add(new NopayFragment_());
        listFragments.add(new WaitSendFragment_());
        listFragments.add(new WaitGetFragment_());
        listFragments.add(new EvaluateFragment_());
        // Depends on the three views being bound first, so it runs only after onViewChanged has
        // filled slidingTabLayout and vpGroup.
        slidingTabLayout.setViewPager(vpGroup, mTitles, this, listFragments);
    }

    @Click(R.id.back_img_obligation)
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img_obligation:
                finish();
                break;
        }
    }
}
