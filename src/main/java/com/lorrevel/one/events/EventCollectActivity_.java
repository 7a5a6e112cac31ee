/*
 * Subclass of EventCollectActivity that sets the activity_event_collect layout during onCreate and
 * then, through its notifier, assigns the RecyclerView, the refresh layout, the empty view and the
 * back-button click before calling initView. Each setContentView overload fires that notifier, so
 * every content change repeats the binding and initView. The intent methods create an
 * IntentBuilder_ that can start this subclass from a Context, a platform Fragment or a support
 * Fragment.
 */
package com.lorrevel.one.events;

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

public final class EventCollectActivity_ extends EventCollectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance and fired by every setContentView overload; it calls back into
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier around init_ and super.onCreate so that the listener
        // registers on it, then restores the one that was there before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, which binds the views and ends by
        // calling initView.
        setContentView(R.layout.activity_event_collect);
    }

    /**
     * The view lookups in onViewChanged go through the activity's findViewById.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The content is set before notifying, so the lookups find views in the new layout.
        super.setContentView(layoutResID);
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

    public static EventCollectActivity_ .IntentBuilder_ intent(Context context) {
        return new EventCollectActivity_ .IntentBuilder_(context);
    }

    public static EventCollectActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new EventCollectActivity_ .IntentBuilder_(fragment);
    }

    public static EventCollectActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new EventCollectActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields whose ids are absent from the layout end up null.
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_eventCollectActivity));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_eventCollectActivityShow));
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_eventCollectAt_show);
        View view_back_img_eventCollectActivity = hasViews.internalFindViewById(R.id.back_img_eventCollectActivity);
        // The back image is wired only when present; its click goes to
        // EventCollectActivity.onClick.
        if (view_back_img_eventCollectActivity!= null) {
            view_back_img_eventCollectActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventCollectActivity_.this.onClick(view);
                }
            });
        }
        // initView is called after every field is assigned, since it uses mRecyclerView and
        // refreshlayout at once.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Only the constructor that was used sets one of these fields; startForResult chooses the
         * launch path from them.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, EventCollectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EventCollectActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventCollectActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of checks: support fragment, platform fragment, Activity context. A plain
            // Context falls back to startActivity, which has no request code, so no result is
            // delivered. lastOptions is dropped on the support-fragment path.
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
            // Always returns a PostActivityStarter built from the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
