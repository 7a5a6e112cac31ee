/*
 * Generated AndroidAnnotations subclass that supplies the layout and view binding for
 * CrowdCommentActivity. onCreate swaps in its own OnViewChangedNotifier while init_ registers this
 * activity as a listener, runs the parent's onCreate, restores the previous notifier, and then
 * sets the layout. Every setContentView override notifies this notifier. That triggers
 * onViewChanged, which looks up the views into the parent's fields, wires the back click, and
 * calls initView. IntentBuilder_ builds intents that target this subclass, which is what makes the
 * binding run.
 */
package com.lorrevel.one.crowd;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CrowdCommentActivity_ extends CrowdCommentActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this notifier is
        // installed first and swapped back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate fires onViewChanged and through it initView, so
        // the parent's onCreate runs before any view fields are assigned.
        setContentView(R.layout.activity_crowd_comment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged looks up views through this method.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent has set the content means the lookups in onViewChanged see
        // the new layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CrowdCommentActivity_.IntentBuilder_ intent(Context context) {
        return new CrowdCommentActivity_.IntentBuilder_(context);
    }

    public static CrowdCommentActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CrowdCommentActivity_.IntentBuilder_(fragment);
    }

    public static CrowdCommentActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CrowdCommentActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id that is not in the layout, which is why the parent
        // checks viewEmpty for null.
        refreshlayout = hasViews.internalFindViewById(R.id.refresh_crowdCommentAt);
        recyclerView = hasViews.internalFindViewById(R.id.rv_crowdCommentAt);
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_crowdCommentAt);
        // The back button is not kept in a field; it is only used to attach the click handler, and
        // only if it exists.
        View view_backImg = hasViews.internalFindViewById(R.id.back_img_crowdCommentAt);
        if (view_backImg!= null) {
            view_backImg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CrowdCommentActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last, so every field has been assigned before initView uses it.
        initView();
    }

    /**
     * Builds an intent for CrowdCommentActivity_ and starts it from an Activity, a framework
     * Fragment or a support Fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CrowdCommentActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CrowdCommentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment itself is kept
            // so that the result is delivered to it.
            super(fragment.getActivity(), CrowdCommentActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CrowdCommentActivity_.class);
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
            // Returned so the caller can chain further calls after the activity has been started.
            return new PostActivityStarter(context);
        }

    }

}
