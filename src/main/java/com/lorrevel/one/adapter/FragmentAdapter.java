/*
 * Backs a ViewPager with a fixed list of fragments and a matching array of tab titles, both given
 * to the three-argument constructor.
 */
package com.lorrevel.one.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    private List<android.support.v4.app.Fragment> list;

    /**
     * Sets neither the fragment list nor the titles. getItem and getCount read the list, so pages
     * come only from the other constructor.
     */
    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }
    public FragmentAdapter(FragmentManager fm,List<android.support.v4.app.Fragment> mList,String[] mTitles) {
        super(fm);
        this.list = mList;
        this.mTitles = mTitles;
    }
    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // The array is indexed directly, so it needs at least as many titles as there are
        // fragments.
        return mTitles[position];
    }
}
