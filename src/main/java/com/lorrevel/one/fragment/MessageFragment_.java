/*
 * Binds MessageFragment to fragment_message: it inflates the layout when the parent returns no
 * view, finds the tab strip and pager after the view is created, and then calls initView. onCreate
 * installs this fragment's notifier around super.onCreate so that init_ registers the listener on
 * it. onViewCreated fires that notifier to reach onViewChanged. onDestroyView drops the view
 * references.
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

public final class MessageFragment_
    extends MessageFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring previousNotifier afterwards limits the swap to this fragment's own creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No view exists before onCreateView or after onDestroyView, so lookups at those times
        // return null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // MessageFragment.onCreateView returns null, so the layout is always inflated here.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_message, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mTabLayout = null;
        mViewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MessageFragment_.MessageFragmentBuilder builder() {
        return new MessageFragment_.MessageFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTabLayout = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.tabLayout_msgFragment));
        mViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager_msgFragment));
        // Runs only after both fields are set, because addTabs uses both the pager and the tab
        // strip.
        initView();
    }

    public static class MessageFragmentBuilder
        extends FragmentBuilder<MessageFragment_.MessageFragmentBuilder, MessageFragment>
    {


        @Override
        public MessageFragment build() {
            // Builds this subclass so the view binding above takes effect, passing on the
            // collected arguments.
            MessageFragment_ fragment_ = new MessageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
