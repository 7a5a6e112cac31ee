/*
 * Subclass that binds the views and provides launch helpers for ZeroAllCommentActivity. During
 * onCreate it makes its own OnViewChangedNotifier current, registers itself with it, runs the
 * parent onCreate, restores the previous notifier and then sets the layout. Every setContentView
 * overload notifies, which calls onViewChanged to look up the views, attach the back-button
 * listener and finally run initView. IntentBuilder_ starts this class from a Context or from
 * either kind of Fragment.
 */
package com.lorrevel.one.product.zero;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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

public final class ZeroAllCommentActivity_ extends ZeroAllCommentActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; listeners registered while it is current are the ones told
     * when the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so the swap must come first. It is
        // undone after super.onCreate to put the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the overridden setContentView still notifies
        // onViewChangedNotifier_, which leads to onViewChanged and initView.
        setContentView(R.layout.activity_zero_all_comment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the caller expects a different view type than the one found, a
        // ClassCastException occurs at the caller.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because every overload notifies, calling any setContentView again re-binds the fields
        // and runs initView again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The launched intent must carry the int extra "id", which initView reads.
     */
    public static ZeroAllCommentActivity_.IntentBuilder_ intent(Context context) {
        return new ZeroAllCommentActivity_.IntentBuilder_(context);
    }

    public static ZeroAllCommentActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ZeroAllCommentActivity_.IntentBuilder_(supportFragment);
    }

    public static ZeroAllCommentActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ZeroAllCommentActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_zeroAllCommentAt);
        tEmpty = (TextView) hasViews.internalFindViewById(R.id.txt_zeroAllCommentAt_empty);
        refreshLayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_zeroAllCommentAt);
        // The back image is looked up but not stored; the null check lets a layout without it
        // still bind.
        View view_back_img_zeroAllCommentAt = hasViews.internalFindViewById(R.id.back_img_zeroAllCommentAt);
        if (view_back_img_zeroAllCommentAt != null) {
            view_back_img_zeroAllCommentAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZeroAllCommentActivity_.this.onClick(view);
                }
            });
        }
        // Runs last so every field above is set before initView uses them.
        initView();
    }


    public static class IntentBuilder_
            extends ActivityIntentBuilder<ZeroAllCommentActivity_.IntentBuilder_> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ZeroAllCommentActivity_.class);
        }

        /**
         * Takes its context from getActivity, so the fragment must be attached when the builder is
         * created.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ZeroAllCommentActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZeroAllCommentActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is support fragment, then platform fragment, then an Activity context. A
            // plain Context cannot return a result, so it falls back to startActivity and
            // requestCode is dropped.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        android.support.v4.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
