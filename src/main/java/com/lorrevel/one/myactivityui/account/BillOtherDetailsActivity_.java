/*
 * Subclass that binds BillOtherDetailsActivity's annotated views and click handler and supplies
 * its layout. onCreate installs this instance's OnViewChangedNotifier, registers itself with it,
 * runs the parent onCreate, restores the previous notifier and then sets the content view. Every
 * setContentView overload notifies the listeners, which runs onViewChanged: it looks up the three
 * views, attaches the back click and calls initView. IntentBuilder_ starts this subclass from a
 * Context, a framework Fragment or a support Fragment.
 */
package com.lorrevel.one.myactivityui.account;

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

public final class BillOtherDetailsActivity_
        extends BillOtherDetailsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per instance; it holds the listener that init_ registers.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current static one while init_
        // registers with it, and the restore afterwards leaves any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Placed after super.onCreate so the parent's onCreate runs before any view exists; this
        // call is what triggers onViewChanged and with it initView.
        setContentView(R.layout.activity_bill_other_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type picks T, so a view of the wrong type fails with
        // a ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so views are looked up again and initView runs again whenever
        // the content view is replaced.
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

    public static BillOtherDetailsActivity_.IntentBuilder_ intent(final Context context) {
        return new BillOtherDetailsActivity_.IntentBuilder_(context);
    }

    public static BillOtherDetailsActivity_.IntentBuilder_ intent(final Fragment fragment) {
        return new BillOtherDetailsActivity_.IntentBuilder_(fragment);
    }

    public static BillOtherDetailsActivity_.IntentBuilder_ intent(final android.support.v4.app.Fragment supportFragment) {
        return new BillOtherDetailsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // A lookup gives null if the layout has no view with that id.
        mRecyclerView = hasViews.internalFindViewById(R.id.rv_billOtherDetailsAt);
        tEmpty = hasViews.internalFindViewById(R.id.txt_empty_billOtherDetailsAt);
        refreshLayout = hasViews.internalFindViewById(R.id.refresh_billOtherDetailsAt);
        {
            View view = hasViews.internalFindViewById(R.id.back_img_billOtherDetailsActivity);
            // The null check lets a layout without the back image load without a crash.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BillOtherDetailsActivity_.this.onMyClick(view);
                    }
                });
            }
        }
        // Runs last so the fields set above are ready when initView uses them.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<BillOtherDetailsActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, BillOtherDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so a fragment that is not attached
            // gives a null context.
            super(fragment.getActivity(), BillOtherDetailsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BillOtherDetailsActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                // This branch does not pass lastOptions.
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
