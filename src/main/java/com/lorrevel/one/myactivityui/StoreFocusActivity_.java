/*
 * Subclass of StoreFocusActivity that supplies its layout, binds the annotated view fields and the
 * back-button click, then calls initView, and offers a builder for starting the screen. onCreate
 * registers this object on a private notifier while the parent onCreate runs, then sets the
 * layout. Each setContentView fires that notifier, and onViewChanged looks up the views and runs
 * initView. The order matters: the view fields stay null until setContentView, so initView must
 * come from onViewChanged and not from onCreate.
 */
package com.lorrevel.one.myactivityui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreFocusActivity_
    extends StoreFocusActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier fired by each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only around init_ and the parent onCreate. The
        // registration in init_ therefore lands on this instance's notifier, and the previous
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so initView runs after the parent onCreate
        // has finished.
        setContentView(R.layout.activity_store_focus);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to the caller's expected view type is unchecked here, so a wrong type fails
        // where the result is used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static StoreFocusActivity_.IntentBuilder_ intent(Context context) {
        return new StoreFocusActivity_.IntentBuilder_(context);
    }

    public static StoreFocusActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new StoreFocusActivity_.IntentBuilder_(fragment);
    }

    public static StoreFocusActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new StoreFocusActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the id is missing from the layout. Only the back image is
        // null-checked before use.
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_storeFocusActivity));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_storeActivityShow));
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_storeFocus_show);
        View view_back_img_storeFocusActivity = hasViews.internalFindViewById(R.id.back_img_storeFocusActivity);
        if (view_back_img_storeFocusActivity!= null) {
            view_back_img_storeFocusActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StoreFocusActivity_.this.onClick(view);
                }

            })
            ;
        }
        // Called on every setContentView, so setting content again reruns initView and its
        // first-page request.
        initView();
    }

    /**
     * Builds the intent for StoreFocusActivity_ from a context, a platform fragment or a support
     * fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<StoreFocusActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, StoreFocusActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StoreFocusActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), StoreFocusActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in this order: support fragment, then platform fragment, then
            // Activity context. A non-Activity context falls back to startActivity, where the
            // request code is not used.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
