/*
 * Binds the views and click handlers of ZuzuFragment once its view exists and supplies a builder
 * that creates it. During onCreate it installs its own OnViewChangedNotifier and registers itself,
 * so the notification sent from onViewCreated reaches onViewChanged. That method looks up the
 * list, the refresh layout and three clickable views by id, then calls initView. onCreateView
 * keeps the superclass view or inflates fragment_zuzu, and onDestroyView drops the view
 * references.
 */
package com.lorrevel.one.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZuzuFragment_ extends ZuzuFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static ZuzuFragment_.ZuzuFragmentBuilder builder()
    {
        return new ZuzuFragment_.ZuzuFragmentBuilder();
    }

    /**
     * Returns null before onCreateView or after onDestroyView, so lookups outside the view's
     * lifetime yield null instead of failing.
     */
    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        if (contentView_ == null)
        {
            return null;
        } else
        {
            return (T) contentView_.findViewById(i);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // init_ must run while this fragment's notifier is current so the registration attaches to
        // it; the previous notifier is restored after super.onCreate so registrations elsewhere
        // are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView_ == null)
        {
            contentView_ = layoutinflater.inflate(R.layout.fragment_zuzu, viewgroup, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cleared so the fragment does not hold the destroyed view tree; the next onCreateView and
        // onViewCreated bind fresh views.
        contentView_ = null;
        lv = null;
        refreshLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        lv = (ListView)hasViews.internalFindViewById(R.id.zuZu_listView_show);
        refreshLayout = (SmartRefreshLayout)hasViews.internalFindViewById(R.id.refresh_zuZu);
        View view = hasViews.internalFindViewById(R.id.txt_zuzu_choose);
        View view1 = hasViews.internalFindViewById(R.id.release_img_zuzufm);
        View view2 = hasViews.internalFindViewById(R.id.layout_centerOfZu_show);
        // Each view is null-checked because a missing id yields null; all three taps go to the
        // superclass onClick, which receives the tapped view.
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    ZuzuFragment_.this.onClick(view3);
                }

            });
        }
        if (view1 != null)
        {
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    ZuzuFragment_.this.onClick(view3);
                }

            });
        }
        if (view2 != null)
        {
            view2.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    ZuzuFragment_.this.onClick(view3);
                }

            });
        }
        // Runs after the fields above are assigned, so initView sees the bound views.
        initView();
    }

    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }


    public static class ZuzuFragmentBuilder extends FragmentBuilder<ZuzuFragment_.ZuzuFragmentBuilder, ZuzuFragment>
    {



        /**
         * Attaches the arguments collected by the builder before returning the fragment.
         */
        public ZuzuFragment build()
        {
            ZuzuFragment_ zuzufragment_ = new ZuzuFragment_();
            zuzufragment_.setArguments(args);
            return zuzufragment_;
        }
    }
}
