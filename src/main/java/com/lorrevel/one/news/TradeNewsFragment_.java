/*
 * Generated subclass of TradeNewsFragment that inflates its layout, binds the three annotated
 * views and then calls initView. onCreate registers this fragment on its own
 * OnViewChangedNotifier. onViewCreated then fires that notifier, which runs onViewChanged.
 * onDestroyView clears the bound views again, and those nulls are what the base class callbacks
 * check.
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

public final class TradeNewsFragment_ extends com.lorrevel.one.news.TradeNewsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onCreate makes it the current one just long enough for init_ to
     * register this fragment on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public TradeNewsFragment_() {
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Looks views up in the inflated root only, returning null before onCreateView runs or after
     * onDestroyView.
     */
    public <T extends android.view.View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        } else {
            return ((T) contentView_.findViewById(id));
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // The old notifier is saved and restored around super.onCreate, so the listener lands on
        // this instance's notifier and not on whatever was current before.
        OnViewChangedNotifier oldViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldViewChangedNotifier_);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class returns null, so the layout is inflated here against the container
        // without attaching it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_trade_news, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields is what makes refreshLayout null for network callbacks that arrive
        // after the view is destroyed.
        contentView_ = null;
        mRecyclerView = null;
        tEmpty = null;
        refreshLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the content view exists; this triggers onViewChanged and, through
        // it, the first data load.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_tradeNewsFmShow));
        tEmpty = ((TextView) hasViews.internalFindViewById(R.id.txt_empty_tradeNews));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_tradeNewsFm));
        // Called only after all three fields are assigned, because initView uses them at once.
        initView();
    }

    /**
     * A fragment builder for creating fragments and optionally
     * building arguments for them.
     * 
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<TradeNewsFragment_.FragmentBuilder_, TradeNewsFragment>
    {



        /**
         * Build the fragment based on current builder configuration
         * 
         * @return {@link TradeNewsFragment} instance
         */
        public TradeNewsFragment build() {
            // Creates the generated subclass so view binding happens, and passes on whatever
            // arguments the builder collected.
            TradeNewsFragment_ fragment = new TradeNewsFragment_();
            fragment.setArguments(args);
            return fragment;
        }

    }
}
