package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for FlycoTabLayout's SlidingTabLayout (not served here): one title tab per page of a
 * ViewPager. A tap on a tab turns the pager to that page, and turning the pager moves the current
 * tab along.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip strip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        strip = new TabStrip(context, null);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        strip.setOnChange(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null && viewPager.getCurrentItem() != strip.getCurrentTab()) {
                    viewPager.setCurrentItem(strip.getCurrentTab());
                }
            }
        });
    }

    /** Tabs titled by titles for the pages of vp, whose adapter is already set. */
    public void setViewPager(ViewPager vp, String[] titles) {
        viewPager = vp;
        strip.setTitles(Arrays.asList(titles));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                strip.setCurrentTab(position);
            }
        });
        strip.setCurrentTab(vp.getCurrentItem());
    }

    /** Sets a pager adapter over fragments on vp, then tabs titled by titles. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        setViewPager(vp, titles);
    }

    public void setCurrentTab(int currentTab) {
        strip.setCurrentTab(currentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        strip.setListener(listener);
    }
}
