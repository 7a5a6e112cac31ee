/*
 * Subclass that binds the views and clicks declared in RankSpreadActivity, and offers builders to
 * start it. onCreate installs this instance's notifier, registers the activity as its listener,
 * runs the parent onCreate and restores the previous notifier. Only then does it set the layout.
 * Every setContentView overload then notifies onViewChanged. That method looks up the three views
 * into the parent's fields, routes the back image to onClick and calls initView. The
 * IntentBuilder_ class picks how to launch the screen from a context, a framework fragment or a
 * support fragment.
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
import android.widget.TextView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankSpreadActivity_
        extends RankSpreadActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces, so it can be put back after the
        // parent onCreate; the listener registration in init_ lands on this instance's notifier
        // during that window.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the previous notifier is restored, so the notification goes only to this
        // activity's listener and triggers view binding.
        setContentView(R.layout.activity_rank_spread);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of another type fails with ClassCastException at the
        // caller's cast in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call rebinds the fields and reruns initView, which sends a new
        // first-page request.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static RankSpreadActivity_.IntentBuilder_ intent(Context context) {
        return new RankSpreadActivity_.IntentBuilder_(context);
    }

    public static RankSpreadActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RankSpreadActivity_.IntentBuilder_(fragment);
    }

    public static RankSpreadActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RankSpreadActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_rankSpreadAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_rankSpreadAt));
        tEmpty = ((TextView) hasViews.internalFindViewById(R.id.txt_rankSpread_empty));
        View view_back_img_rankSpreadAt = hasViews.internalFindViewById(R.id.back_img_rankSpreadAt);
        // If the layout has no back image, no click listener is set and nothing else changes.
        if (view_back_img_rankSpreadAt != null) {
            view_back_img_rankSpreadAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RankSpreadActivity_.this.onClick(view);
                }
            });
        }
        // Runs last, so initView can rely on the three fields already being set.
        initView();
    }

    /**
     * The fragment constructors take fragment.getActivity() as the context and remember the
     * fragment, so results return to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<RankSpreadActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, RankSpreadActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RankSpreadActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RankSpreadActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, then an Activity
            // context; the support-fragment path does not pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the screen
                        // is started plainly and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
