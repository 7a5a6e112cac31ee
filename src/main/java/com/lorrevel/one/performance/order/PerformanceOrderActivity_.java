/*
 * Subclass of PerformanceOrderActivity that binds its views and back button once a layout is set,
 * and offers builders for starting it. onCreate makes this instance's OnViewChangedNotifier the
 * current one while init_ registers the activity as its listener, then restores the previous
 * notifier. Each setContentView overload then notifies that notifier, which calls onViewChanged to
 * look up the tab layout, list and refresh layout, wire the back image to onClick and run
 * initView. IntentBuilder_ records the Context, Fragment or support Fragment it was built from and
 * starts the activity through it.
 */
package com.lorrevel.one.performance.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PerformanceOrderActivity_
    extends PerformanceOrderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance: the listener registered in init_ is attached here, and the
     * setContentView overrides fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only while this notifier is the current one does registerOnViewChangedListener in init_
        // attach to it; the previous one is kept so it can be put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, but this override notifies the field directly, so
        // binding still happens; the superclass's onCreate therefore runs before mTabLayout and
        // the other fields are assigned.
        setContentView(R.layout.activity_performance_order);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type: a wrong T shows up as a ClassCastException where
        // the result is used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null when the layout lacks an id, so these fields can be null after
        // binding.
        mTabLayout = ((CommonTabLayout) hasViews.internalFindViewById(R.id.tab_performanceOrderAt));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_performanceOrderAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_performanceOrderAt));
        View view_back_img_performanceOrderAt = hasViews.internalFindViewById(R.id.back_img_performanceOrderAt);
        // Guarded so that a layout without the back image does not throw here.
        if (view_back_img_performanceOrderAt!= null) {
            view_back_img_performanceOrderAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerformanceOrderActivity_ .this.onClick(view);
                }

            }
            );
        }
        // Runs last, so initView can rely on the fields assigned above.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, PerformanceOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context; a fragment not attached to an activity
            // gives null here.
            super(fragment.getActivity(), PerformanceOrderActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), PerformanceOrderActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context;
            // the support-fragment path passes no lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot return a result, so requestCode is dropped
                        // and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
