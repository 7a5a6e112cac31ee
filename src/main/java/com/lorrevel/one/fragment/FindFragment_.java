/*
 * Gives FindFragment its layout and bound views. onCreate registers the instance with a notifier
 * of its own, and onCreateView inflates fragment_find when the parent returns null. onViewCreated
 * triggers onViewChanged, which looks up the pager and tab strip and then runs initView.
 * onDestroyView clears those references, and builder() yields instances carrying arguments.
 */
package com.lorrevel.one.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrevel.one.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindFragment_
    extends FindFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in init_ goes to the notifier installed at that moment, so
        // this instance's notifier is put in place around it and the previous one restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null when no view exists, that is before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_find, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared with the view so no destroyed widgets are held; onViewChanged sets them again
        // for a new view.
        viewPager = null;
        mTabLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static FindFragmentBuilder builder() {
        return new FindFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = hasViews.internalFindViewById(R.id.vp_findFmShow);
        mTabLayout = hasViews.internalFindViewById(R.id.tb_findFmShow);
        // initView runs only after both fields are set, because it uses them at once.
        initView();
    }

    public static class FindFragmentBuilder
        extends FragmentBuilder<FindFragmentBuilder, FindFragment>
    {


        @Override
        public FindFragment build() {
            FindFragment_ findFragment_ = new FindFragment_();
            findFragment_.setArguments(args);
            return findFragment_;
        }

    }

}
