/*
 * Backs a tabbed ViewPager with a fixed list of fragments and a parallel list of tab titles, both
 * indexed by the same page position. The title list needs at least as many entries as the fragment
 * list.
 */
package com.lorrevel.one.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> listFragments;
    private List<String> tabsTiles;

    public MyFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> listFragments,
                                       List<String> tabsTiles) {
        super(fm);
        this.listFragments = listFragments;
        this.tabsTiles = tabsTiles;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragments.get(position);
    }

    @Override
    public int getCount() {
        return listFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabsTiles.get(position);

    }

    /**
     * This override is empty and does not call super, so pages that leave the pager's range are
     * not removed or state-saved by the base class.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
