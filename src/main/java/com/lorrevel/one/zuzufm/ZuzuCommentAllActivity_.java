/*
 * Subclass of ZuzuCommentAllActivity that fills its two view fields before initView runs and
 * offers builders to start it. During onCreate it makes its own OnViewChangedNotifier current so
 * that init_ registers this activity on it, runs the parent's onCreate, restores the previous
 * notifier and only then sets the layout. That setContentView call, like the other two overloads,
 * notifies onViewChanged, which looks up the refresh layout and the recycler view and then calls
 * initView. The intent methods return CommentAllIntentBuilder_, which starts the screen from a
 * Context or from either Fragment type.
 */
package com.lorrevel.one.zuzufm;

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

public final class ZuzuCommentAllActivity_
    extends ZuzuCommentAllActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier for this instance only; init_ registers this activity as its sole listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_, because registerOnViewChangedListener is static and adds
        // to whichever notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate, so initView, reached through
        // onViewChanged, runs on a created activity with its fields bound.
        setContentView(R.layout.activity_zuzu_comment_all);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call binds the fields again and runs initView again, which adds
        // another divider decoration and reloads page 1.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static ZuzuCommentAllActivity_ .CommentAllIntentBuilder_ intent(Context context) {
        return new ZuzuCommentAllActivity_ .CommentAllIntentBuilder_(context);
    }

    public static ZuzuCommentAllActivity_ .CommentAllIntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new ZuzuCommentAllActivity_ .CommentAllIntentBuilder_(supportFragment);
    }

    public static ZuzuCommentAllActivity_ .CommentAllIntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ZuzuCommentAllActivity_ .CommentAllIntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look up views through the HasViews interface.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Neither lookup is checked for null, and initView uses both fields directly, so the
        // layout must contain both ids with these view types.
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_zuZuCommentAllAt));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_zuZuCommentAllAt));
        initView();
    }

    /**
     * Holds the starting fragment, if there is one, so a result goes back to that fragment instead
     * of to its activity.
     */
    public static class CommentAllIntentBuilder_
        extends ActivityIntentBuilder<ZuzuCommentAllActivity_ .CommentAllIntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragment_;

        public CommentAllIntentBuilder_(Context context) {
            super(context, ZuzuCommentAllActivity_ .class);
        }

        public CommentAllIntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ZuzuCommentAllActivity_ .class);
            this.fragment = fragment;
        }

        public CommentAllIntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZuzuCommentAllActivity_ .class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context; with any other Context the screen starts without a result and requestCode
            // is not used.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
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
