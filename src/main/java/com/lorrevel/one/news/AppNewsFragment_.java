/*
 * AndroidAnnotations subclass of AppNewsFragment that inflates fragment_app_news, binds the three
 * @ViewById fields and then calls initView. onCreate installs this fragment's own
 * OnViewChangedNotifier while registering the fragment as its listener. onViewCreated later fires
 * that notifier, and onViewChanged looks the views up in contentView_. onDestroyView nulls
 * contentView_ and the bound views, which the parent's callbacks check before use. builder()
 * returns a FragmentBuilder that creates an AppNewsFragment_ carrying the builder's arguments.
 */
package com.lorrevel.one.news;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppNewsFragment_
    extends AppNewsFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static AppNewsFragmentBuilder builder() {
        return new AppNewsFragmentBuilder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this fragment's notifier is
        // swapped in around the call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's onCreateView returns null, so the layout is inflated here without being
        // attached to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_app_news, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        mRecyclerView = null;
        tEmpty = null;
        refreshLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so the views are bound again and initView runs each time a new
        // view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_appNewsFmShow));
        tEmpty = ((TextView) hasViews.internalFindViewById(R.id.txt_empty_myNews));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_appNewsFm));
        initView();
    }

    public static class AppNewsFragmentBuilder
        extends FragmentBuilder<AppNewsFragment_.AppNewsFragmentBuilder, AppNewsFragment>
    {


        @Override
        public AppNewsFragment build() {
            return createFragment();
        }

        public AppNewsFragment createFragment() {
            AppNewsFragment_ fragment_ = new AppNewsFragment_();
            // args comes from FragmentBuilder and is set as the new fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
