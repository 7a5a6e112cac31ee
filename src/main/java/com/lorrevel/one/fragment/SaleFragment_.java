/*
 * Subclass of SaleFragment that inflates fragment_sale, binds the annotated views and click
 * handlers, and then calls initView. onCreate registers the fragment with its own notifier.
 * onViewCreated fires that notifier, whose callback onViewChanged looks up each view through
 * internalFindViewById and finally runs initView. onDestroyView clears the content view and every
 * bound view. The builder creates this class with any arguments.
 */
package com.lorrevel.one.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SaleFragment_
    extends SaleFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration in init_ land on it; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so lookups give
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // SaleFragment.onCreateView returns null, so the layout is inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sale, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the view tree be released while the fragment instance is
        // kept.
        contentView_ = null;
        mRecyclerView = null;
        layoutDistance = null;
        layoutPrice = null;
        layoutSale = null;
        refreshLayout = null;
        imgShow = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SaleFragment_.SaleFragmentBuilder builder() {
        return new SaleFragment_.SaleFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = hasViews.internalFindViewById(R.id.rv_saleFm);
        layoutDistance = hasViews.internalFindViewById(R.id.layout_distance_cultureStoreAt);
        layoutPrice = hasViews.internalFindViewById(R.id.layout_price_cultureStoreAt);
        layoutSale = hasViews.internalFindViewById(R.id.layout_sale_cultureStoreAt);
        refreshLayout = hasViews.internalFindViewById(R.id.refresh_saleFm);
        imgShow = hasViews.internalFindViewById(R.id.img_header_saleFm);
        // Each listener is set only when its view was found, and each forwards to
        // SaleFragment.onClick, which switches on the view id.
        if (layoutDistance != null) {
            layoutDistance.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SaleFragment_.this.onClick(view);
                }
            });
        }
        if (layoutPrice != null) {
            layoutPrice.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SaleFragment_.this.onClick(view);
                }
            });
        }
        if (layoutSale != null) {
            layoutSale.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SaleFragment_.this.onClick(view);
                }
            });
        }
        // initView runs last, after every view field is set, because it uses refreshLayout,
        // mRecyclerView and imgShow.
        initView();
    }

    public static class SaleFragmentBuilder
        extends FragmentBuilder<SaleFragmentBuilder, SaleFragment>
    {


        @Override
        public SaleFragment build() {
            // Builds this subclass rather than SaleFragment so the view binding above takes place.
            SaleFragment_ fragment_ = new SaleFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
