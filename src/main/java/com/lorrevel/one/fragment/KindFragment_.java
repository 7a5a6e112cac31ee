/*
 * Binds KindFragment to its layout: it inflates fragment_kind when the parent returns no view and
 * looks up the three annotated views once the view exists. It then forwards search-bar clicks to
 * onClick and calls initView. onCreate installs this fragment's notifier while super.onCreate
 * runs, so the registration in init_ lands on it. onViewCreated then fires that notifier, which
 * calls onViewChanged. onDestroyView clears the view references so they do not outlive the view.
 */
package com.lorrevel.one.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KindFragment_
    extends KindFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ so the listener registers on this instance's notifier; the
        // previous notifier is restored after super.onCreate.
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
        // KindFragment.onCreateView returns null, so this branch always does the inflation.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_kind, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        m2RecyclerView = null;
        mRecyclerView = null;
        layoutSearch = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static KindFragment_.KindFragmentBuilder builder() {
        return new KindFragment_.KindFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        m2RecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_left_kindFm));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_right_kindFm));
        layoutSearch = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_search_kindFm));
        {
            View view = hasViews.internalFindViewById(R.id.layout_search_kindFm);
            // The click listener is attached only if the layout contains the search bar.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        KindFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        // initView runs last, after every view field is assigned, because it uses both
        // RecyclerViews.
        initView();
    }

    public static class KindFragmentBuilder
        extends FragmentBuilder<KindFragment_.KindFragmentBuilder, KindFragment>
    {


        @Override
        public KindFragment build() {
            // The builder returns this subclass rather than KindFragment, carrying the collected
            // arguments.
            KindFragment_ fragment_ = new KindFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
