/*
 * Gives HomeFragment its layout and bound views. onCreate registers the instance with its own
 * OnViewChangedNotifier, and onCreateView inflates fragment_home when the parent returns null.
 * onViewCreated triggers onViewChanged, which binds imgTop, cityText, mRecyclerView and
 * refreshLayout. It then sends clicks from the city text, search bar, scan icon and cart icon to
 * the parent's onClick and finally calls initView. onDestroyView clears the bound references, and
 * builder() creates instances carrying arguments.
 */
package com.lorrevel.one.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
    extends HomeFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ targets the notifier installed at that moment, so
        // this instance's notifier is swapped in for the call and the previous one put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView or after onDestroyView, so every lookup then yields null and
        // the click wiring below is skipped.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared so no destroyed view is held; onViewChanged assigns them again when a new view
        // is created.
        imgTop = null;
        cityText = null;
        mRecyclerView = null;
        refreshLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static HomeFragmentBuilder builder() {
        return new HomeFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imgTop = hasViews.internalFindViewById(R.id.img_top_homeFmShow);
        cityText = hasViews.internalFindViewById(R.id.city_txt_homeShow);
        mRecyclerView = hasViews.internalFindViewById(R.id.rv_homeFmShow);
        refreshLayout = hasViews.internalFindViewById(R.id.refresh_homeFm);
        // These three views are not kept as fields; they are only looked up to attach click
        // listeners, and one missing from the layout is skipped by the null checks.
        View view_toSearch_homefm_layout = hasViews.internalFindViewById(R.id.toSearch_homefm_layout);
        View view_img_scan_home = hasViews.internalFindViewById(R.id.img_scan_home);
        View view_img_shop_car_home = hasViews.internalFindViewById(R.id.img_shop_car_home);
        if (cityText!= null) {
            cityText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // All four listeners call the same onClick, which receives the clicked view.
                    HomeFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_toSearch_homefm_layout!= null) {
            view_toSearch_homefm_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_img_scan_home!= null) {
            view_img_scan_home.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onClick(view);
                }

            }
            );
        }
        if (view_img_shop_car_home!= null) {
            view_img_shop_car_home.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    HomeFragment_.this.onClick(view);
                }

            }
            );
        }
        // Runs last, once every field and listener above is in place.
        initView();
    }

    public static class HomeFragmentBuilder
        extends FragmentBuilder<HomeFragmentBuilder, HomeFragment>
    {


        @Override
        public HomeFragment build() {
            // Builds the subclass so the view binding happens; args are those collected by the
            // FragmentBuilder.
            HomeFragment_ homeFragment_ = new HomeFragment_();
            homeFragment_.setArguments(args);
            return homeFragment_;
        }

    }

}
