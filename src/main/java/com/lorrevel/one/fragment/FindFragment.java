/*
 * Hosts a two-tab pager: after the views are bound, initView creates an article page and a notice
 * page, serves them through a FragmentPagerAdapter on the child fragment manager, and links the
 * tab strip to the pager with one title per page.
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
import com.lorrevel.one.find.MyArticleFragment_;
import com.lorrevel.one.find.MyNoticeFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(value = R.layout.fragment_find)
public class FindFragment extends Fragment {
    /**
     * Titles pair with mFragmentList by index, so their order must match the order in which the
     * pages are added below.
     */
    private String mTitles[] = {"发现","通知"};

    @ViewById(value = R.id.vp_findFmShow)
    ViewPager viewPager;
    @ViewById(value = R.id.tb_findFmShow)
    SlidingTabLayout mTabLayout;

    private  FragmentPagerAdapter fragmentPagerAdapter;
    private List<Fragment> mFragmentList;

    private Fragment myArticleFm;
    private Fragment myNoticeFm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves inflating fragment_find to the subclass.
        return null;
    }

    @AfterViews
    void initView(){
        viewPager.setCurrentItem(0);

        mFragmentList=new ArrayList<>();

        myArticleFm=new MyArticleFragment_();
        myNoticeFm=new MyNoticeFragment_();

        mFragmentList.add(myArticleFm);
        mFragmentList.add(myNoticeFm);

        // Uses the child fragment manager because the pages live inside this fragment; getItem
        // hands back the instances built above instead of creating new ones.
        fragmentPagerAdapter=new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

        };

        viewPager.setAdapter(fragmentPagerAdapter);
        mTabLayout.setViewPager(viewPager,mTitles);
    }
}
