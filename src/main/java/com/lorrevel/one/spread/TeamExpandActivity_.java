/*
 * Extends TeamExpandActivity to find its list, refresh layout and empty-text views, attach the
 * back-button click and then call initView, and provides an intent builder for starting the
 * screen. In onCreate its own OnViewChangedNotifier is current while the listener registration and
 * super.onCreate run. The previous notifier is then restored and the layout is set. Setting
 * content notifies onViewChanged, so initView, and with it getMonthAll, runs only after the status
 * bar setup and once mRecyclerView, refreshLayout and tEmpty are assigned.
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

public final class TeamExpandActivity_ extends TeamExpandActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The notifier this activity registers itself with during init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_'s registration go to onViewChangedNotifier_; the caller's notifier
        // is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the views exist only once super.onCreate has finished.
        setContentView(R.layout.activity_team_expand);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The lookup used by onViewChanged; an id missing from the layout gives null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the view tree changes. A second setContentView call would
        // therefore run onViewChanged, initView and both requests again.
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
     * These overloads differ only in which IntentBuilder_ constructor they use.
     */
    public static TeamExpandActivity_ .IntentBuilder_ intent(Context context) {
        return new TeamExpandActivity_ .IntentBuilder_(context);
    }

    public static TeamExpandActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new TeamExpandActivity_ .IntentBuilder_(fragment);
    }

    public static TeamExpandActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TeamExpandActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_teamExpandAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_teamExpandAt));
        // tEmpty may come back null if the layout lacks it, which is why TeamExpandActivity checks
        // it before each use.
        tEmpty = ((TextView) hasViews.internalFindViewById(R.id.txt_teamExpandAt_empty));
        // If the back image is absent, no click handler is attached.
        View view_back = hasViews.internalFindViewById(R.id.back_img_teamExpandAt);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeamExpandActivity_ .this.onClick(view);
                }

            }
            );
        }
        // Called after every field is assigned, so the listeners and the loading indicator set up
        // in initView apply to the current views.
        initView();
    }

    /**
     * Remembers at most one fragment, of either kind, so startForResult can deliver the result to
     * that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TeamExpandActivity_ .IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, TeamExpandActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TeamExpandActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TeamExpandActivity_.class);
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
