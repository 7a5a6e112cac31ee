/*
 * Subclass of OrderEvaluteActivity that carries out its @ViewById, @Click and @AfterViews
 * bindings. It inflates activity_order_evalute, looks up the list and the two buttons, sends their
 * clicks to onClick and then calls initView. onCreate installs its own OnViewChangedNotifier while
 * super.onCreate runs and restores the previous one afterwards; the later setContentView fires
 * onViewChanged. The static intent methods return a builder that starts this subclass from a
 * Context or from either kind of fragment.
 */
package com.lorrevel.one.myactivityui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderEvaluteActivity_
    extends OrderEvaluteActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; every setContentView overload reports to it, and it calls
     * onViewChanged on the listeners registered with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so that init_ registers with it, then
        // puts the previous notifier back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, which triggers onViewChanged, so initView runs inside onCreate
        // after super.onCreate has returned.
        setContentView(R.layout.activity_order_evalute);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the content is set, so lookups in onViewChanged find
        // the new views.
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

    public static OrderEvaluteActivity_ .IntentBuilder_ intent(Context context) {
        return new OrderEvaluteActivity_ .IntentBuilder_(context);
    }

    public static OrderEvaluteActivity_ .IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new OrderEvaluteActivity_ .IntentBuilder_(supportFragment);
    }

    public static OrderEvaluteActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new OrderEvaluteActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // recyclerView is assigned even when the lookup returns null, while click listeners are
        // attached only to buttons that exist.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.lv_orderMultiEvalute_show));
        View view_back = hasViews.internalFindViewById(R.id.back_img_orderEvaluateActivity);
        View view_commit = hasViews.internalFindViewById(R.id.commitTxt_orderEvalute);
        if (view_back!= null) {
            view_back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderEvaluteActivity_.this.onClick(view);
                }
            });
        }
        if (view_commit != null) {
            view_commit.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderEvaluteActivity_.this.onClick(view);
                }
            });
        }
        // initView comes last because it configures recyclerView straight away.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrderEvaluteActivity_ .IntentBuilder_>
    {

        /**
         * Each constructor sets at most one of these fields, and startForResult uses it to decide
         * who receives the result.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrderEvaluteActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), OrderEvaluteActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderEvaluteActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
