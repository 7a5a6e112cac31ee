/*
 * Extends StoreExpandActivity to look up its views, wire the back button, call initView and offer
 * an intent builder for starting the screen. onCreate makes its own OnViewChangedNotifier current,
 * registers itself as a listener, lets super.onCreate apply the status bar, puts the previous
 * notifier back and only then sets the layout. Each setContentView overload then notifies
 * listeners, which reaches onViewChanged. As a result initView runs after the status bar setup and
 * after mRecyclerView and refreshLayout have been assigned.
 */
package com.lorrevel.one.spread;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreExpandActivity_ extends StoreExpandActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * A per-instance notifier; init_ registers this activity with it while it is the current
     * notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on onViewChangedNotifier_ rather than on
        // whatever notifier the caller had, which is restored two lines later.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means the views exist only after super.onCreate has returned.
        setContentView(R.layout.activity_store_expand);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The lookup used by onViewChanged; an id absent from the layout yields null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after replacing the view tree. Calling setContentView again
        // therefore reruns onViewChanged, and with it initView and a new first-page request.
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
     * The static intent overloads only pick which IntentBuilder_ constructor is used.
     */
    public static StoreExpandActivity_ .IntentBuilder_ intent(Context context) {
        return new StoreExpandActivity_ .IntentBuilder_(context);
    }

    public static StoreExpandActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new StoreExpandActivity_ .IntentBuilder_(fragment);
    }

    public static StoreExpandActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new StoreExpandActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_storeExpandAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_storeExpandAt));
        // The back image is optional: if it is absent, no click handler is attached.
        View view_back = hasViews.internalFindViewById(R.id.back_img_storeExpandAt);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StoreExpandActivity_ .this.onClick(view);
                }

            }
            );
        }
        // Called last, so the listeners initView installs attach to the views just assigned.
        initView();
    }

    /**
     * Keeps at most one fragment, of either kind, so startForResult can deliver the result to it
     * instead of to the hosting activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<StoreExpandActivity_ .IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, StoreExpandActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StoreExpandActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StoreExpandActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
