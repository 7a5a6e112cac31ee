/*
 * Shows two message pages in a ViewPager under a sliding tab strip whose titles come from mTitles.
 * When the views are ready, addTabs creates both page fragments, attaches them through a
 * FragmentPagerAdapter and links the tab strip to the pager.
 */
package com.lorrevel.one.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrevel.one.R;
import com.lorrevel.one.news.AppNewsFragment_;
import com.lorrevel.one.news.TradeNewsFragment_;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_message)
public class MessageFragment extends Fragment {

    @ViewById(R.id.tabLayout_msgFragment)
    SlidingTabLayout mTabLayout;
    @ViewById(R.id.viewPager_msgFragment)
    ViewPager mViewPager;

    /**
     * Order must match the pages added in addTabs, one title per page.
     */
    private String[] mTitles = {"星禾消息", "交易通知"};
    private ArrayList<Fragment> listFragments;

    @AfterViews
    void initView() {
        addTabs();
    }

    private void addTabs() {
        listFragments = new ArrayList<>();
        listFragments.add(new AppNewsFragment_());
        listFragments.add(new TradeNewsFragment_());
        // With only two pages, a limit of 2 keeps both alive, so switching tabs recreates neither.
        mViewPager.setOffscreenPageLimit(2);
        // Pages are hosted in this fragment's child fragment manager.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return listFragments.get(position);
            }

            @Override
            public int getCount() {
                return listFragments.size();
            }
        });
        // Called after the adapter is set, so the strip can build one tab per page.
        mTabLayout.setViewPager(mViewPager, mTitles);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
