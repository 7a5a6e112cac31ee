/*
 * Subclass that is launched in place of PayFailureActivity and supplies the layout, button binding
 * and intent building that the parent's annotations declare. onCreate makes its own
 * OnViewChangedNotifier current while the parent's onCreate runs, then restores the previous one
 * and sets the layout. Every setContentView override fires the notifier, which calls onViewChanged
 * to find the three buttons, attach listeners that forward to the parent's onClick, and run
 * initView. The static intent methods return an IntentBuilder_ that launches this class from a
 * Context, a framework fragment or a support fragment.
 */
package com.lorrevel.one.product;

import android.app.Activity;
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

public final class PayFailureActivity_
    extends PayFailureActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; listeners registered while it is the current notifier are kept here
     * and fired after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current so that init_ registers this activity with
        // it; restoring the previous notifier after super.onCreate leaves other components
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so the views are bound and initView runs
        // only after the parent has finished onCreate.
        setContentView(R.layout.activity_pay_failure);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T comes from what the caller expects, so a view of another type
        // fails with ClassCastException where it is used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each of the three overloads notifies after the parent call, so any later setContentView
        // binds the listeners again and reruns initView.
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

    public static PayFailureActivity_ .IntentBuilder_ intent(Context context) {
        return new PayFailureActivity_ .IntentBuilder_(context);
    }

    public static PayFailureActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PayFailureActivity_ .IntentBuilder_(fragment);
    }

    public static PayFailureActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PayFailureActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is not in the current layout; the null checks below
        // then skip that button instead of crashing.
        View view = hasViews.internalFindViewById(R.id.back_img_payFailureAt);
        View view_order_btn_failureAt = hasViews.internalFindViewById(R.id.order_btn_failureAt);
        View view_goHome_btn_failureAt = hasViews.internalFindViewById(R.id.goHome_btn_failureAt);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Every listener forwards to the parent's onClick, which switches on the view
                    // id, so one handler serves all three buttons.
                    PayFailureActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_order_btn_failureAt!= null) {
            view_order_btn_failureAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PayFailureActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_goHome_btn_failureAt!= null) {
            view_goHome_btn_failureAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PayFailureActivity_.this.onClick(view);
                }

            }
            );
        }
        // initView runs last, after every button has its listener.
        initView();
    }

    /**
     * Builds the launch intent for PayFailureActivity_; it records the fragment it was built from
     * so that startForResult delivers the result to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PayFailureActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PayFailureActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // A fragment's host activity serves as the Context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), PayFailureActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PayFailureActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, framework fragment, then the
            // Context as an Activity.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive a result, so it falls back to
                        // startActivity and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain a follow-up step on the same Context, such as a
            // transition animation.
            return new PostActivityStarter(context);
        }

    }

}
