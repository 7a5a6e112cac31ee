/*
 * Subclass of BillMonthFragment that owns its content view, binds the RecyclerView and empty-state
 * TextView, and starts initView once the view exists. onCreate registers the fragment with its own
 * notifier. onViewCreated fires that notifier, which calls onViewChanged to look up the views
 * inside contentView_. onDestroyView clears the view and both fields, and the base class's reply
 * handler checks those fields for null. builder() returns a builder that creates an instance and
 * passes its arguments bundle to it.
 */
package com.lorrevel.one.myactivityui.account;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillMonthFragment_
    extends BillMonthFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class returns null, so the fallback below normally supplies the view. Passing
        // false for attachToRoot leaves adding the view to the container to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_bill_month, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing these fields after the view is destroyed is what makes the base class's
        // late-reply null check skip the update.
        mRecyclerView = null;
        tEmpty = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires here because contentView_ has already been set by onCreateView, so
        // the id lookups succeed.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static BillMonthFragment_.BillMonthFragmentBuilder builder() {
        return new BillMonthFragment_.BillMonthFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_billMonthFm));
        tEmpty = ((TextView) hasViews.internalFindViewById(R.id.txt_empty_billMonthFm));
        initView();
    }

    public static class BillMonthFragmentBuilder
        extends FragmentBuilder<BillMonthFragment_.BillMonthFragmentBuilder, BillMonthFragment>
    {


        @Override
        public BillMonthFragment build() {
            return create();
        }

        public BillMonthFragment create() {
            // create() returns this subclass so the view binding above applies; build() simply
            // delegates to it.
            BillMonthFragment_ fragment_ = new BillMonthFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
