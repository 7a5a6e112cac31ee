/*
 * Supplies a ViewPager with a fixed list of fragments and their tab titles, taken from two
 * parallel lists indexed by the same position. The two destroyItem overrides only pass the call on
 * to FragmentPagerAdapter.
 */
package com.lorrevel.one.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ProductFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> listFragments;
    private List<String> tabsTiles;
    public ProductFragmentPagerAdapter(FragmentManager fm,List<Fragment> listFragments,List<String> tabsTiles) {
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
        // The page count comes from the fragment list alone, so tabsTiles needs at least as many
        // entries. If it is shorter, getPageTitle throws IndexOutOfBoundsException for the extra
        // pages.
        return listFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabsTiles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
