/*
 * Subclass that binds ApplyForRefundActivity's views and click handler, then runs initView once
 * the layout is set. In onCreate it installs its own OnViewChangedNotifier, registers itself as
 * the listener, runs the parent onCreate, and restores the previous notifier. Each setContentView
 * override then calls onViewChanged, which looks up the RecyclerView, attaches the back-button
 * handler, and calls initView. IntentBuilder_ builds the intent that starts this class from a
 * Context or either kind of Fragment.
 */
package com.lorrevel.one.myactivityui.myorder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApplyForRefundActivity_
    extends ApplyForRefundActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so a view change here only reaches listeners registered
     * for this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this object with whichever notifier is current, so this instance's
        // notifier must be installed first. The old one is put back afterwards so later
        // registrations are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the override below, so views are bound
        // and initView runs within onCreate, after super.onCreate.
        setContentView(R.layout.activity_apply_for_refund);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ApplyForRefundActivity_ .IntentBuilder_ intent(Context context) {
        return new ApplyForRefundActivity_ .IntentBuilder_(context);
    }

    public static ApplyForRefundActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ApplyForRefundActivity_ .IntentBuilder_(fragment);
    }

    public static ApplyForRefundActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ApplyForRefundActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigned here before initView runs, since initView sets the layout manager on this
        // field.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_applyforrefund_show));
        View view_back_img_applyforrefund = hasViews.internalFindViewById(R.id.back_img_applyforrefund);
        // If the layout has no back button, no click handler is attached and nothing fails.
        if (view_back_img_applyforrefund!= null) {
            view_back_img_applyforrefund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApplyForRefundActivity_.this.onClick(view);
                }
            });
        }
        // Called after binding so that mRecyclerView is set when initView uses it.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ApplyForRefundActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ApplyForRefundActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ApplyForRefundActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ApplyForRefundActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in order: support fragment, platform fragment, then the
            // Activity context. The support-fragment path does not pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is started normally and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
