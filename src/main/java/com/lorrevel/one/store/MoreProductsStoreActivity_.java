/*
 * Binds the four views of activity_more_products_store into MoreProductsStoreActivity's fields,
 * connects the back button to its onClick, and offers an intent builder for starting the screen.
 * onCreate points the static notifier at this instance while the superclass is created, then sets
 * the layout. Each setContentView override fires the notifier, which calls onViewChanged, and
 * onViewChanged calls initView last. So initView, with its reading of the extras and its first
 * request, runs only once the fields are assigned.
 */
package com.lorrevel.one.store;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreProductsStoreActivity_
    extends MoreProductsStoreActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes init_ register this activity on
        // onViewChangedNotifier_. The old notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers binding, so initView runs inside onCreate after
        // super.onCreate.
        setContentView(R.layout.activity_more_products_store);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A later setContentView call would rebind the fields and run initView again, which sends
        // a new first-page request.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static MoreProductsStoreActivity_.IntentBuilder_ intent(Context context) {
        return new MoreProductsStoreActivity_.IntentBuilder_(context);
    }

    public static MoreProductsStoreActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MoreProductsStoreActivity_.IntentBuilder_(supportFragment);
    }

    public static MoreProductsStoreActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MoreProductsStoreActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields the layout lacks stay null. The back view is looked up only as a local because a
        // click listener is its only use.
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_moreProStoreAt) );
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_moreProStoreAt) );
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_moreProStoreAt);
        mTitle = ((TextView) hasViews.internalFindViewById(R.id.title_moreProStoreAt) );
        View view_back_img_moreProStoreAt = hasViews.internalFindViewById(R.id.back_img_moreProStoreAt);
        if (view_back_img_moreProStoreAt!= null) {
            view_back_img_moreProStoreAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MoreProductsStoreActivity_.this.onClick(view);
                }

            }
            );
        }
        // initView is called after binding, so the refresh layout, list and title are assigned
        // when it uses them.
        initView();
    }

    /**
     * A support fragment, a framework fragment or an Activity context starts this screen for a
     * result; any other context starts it without one.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MoreProductsStoreActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, MoreProductsStoreActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MoreProductsStoreActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MoreProductsStoreActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The first non-null owner wins, so a builder created from a fragment delivers results
            // to that fragment.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
