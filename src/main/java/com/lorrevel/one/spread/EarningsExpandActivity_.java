/*
 * Subclass that does the AndroidAnnotations wiring for EarningsExpandActivity: it inflates
 * activity_earnings_expand, binds tCash, attaches click handlers to the back image, the details
 * link and the withdraw button, then runs initView. onCreate swaps in this instance's notifier so
 * init_ registers with it, restores the previous notifier after super.onCreate, then sets the
 * layout. Every setContentView overload notifies that notifier, which calls onViewChanged.
 * IntentBuilder_ starts this subclass from a Context or either Fragment type.
 */
package com.lorrevel.one.spread;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EarningsExpandActivity_
        extends EarningsExpandActivity
        implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with the current notifier, so swapping first is what ties onViewChanged
        // to this instance; the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate; the notification it fires binds the views and then calls
        // initView.
        setContentView(R.layout.activity_earnings_expand);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type shows up only as a ClassCastException where the result
        // is used.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A second setContentView call repeats the binding and reruns initView, which reloads the
        // preferences and calls getData again.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static EarningsExpandActivity_.IntentBuilder_ intent(Context context) {
        return new EarningsExpandActivity_.IntentBuilder_(context);
    }

    public static EarningsExpandActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new EarningsExpandActivity_.IntentBuilder_(fragment);
    }

    public static EarningsExpandActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EarningsExpandActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // tCash is bound first because the base onClick calls setClickable on it after a withdraw
        // tap.
        tCash = ((TextView) hasViews.internalFindViewById(R.id.tv_cash_earningsExpandAt));
        View view_back_img_earningsExpandAt = hasViews.internalFindViewById(R.id.back_img_earningsExpandAt);
        View view_tv_details_earningsExpandAt = hasViews.internalFindViewById(R.id.tv_details_earningsExpandAt);
        // Each view gets a listener only if it is in the layout. All three listeners forward to
        // the base onClick, whose switch picks the action by view id.
        if (view_back_img_earningsExpandAt != null) {
            view_back_img_earningsExpandAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EarningsExpandActivity_.this.onClick(view);
                }
            });
        }
        if (view_tv_details_earningsExpandAt != null) {
            view_tv_details_earningsExpandAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EarningsExpandActivity_.this.onClick(view);
                }
            });
        }
        if (tCash != null) {
            tCash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EarningsExpandActivity_.this.onClick(view);
                }
            });
        }
        // Runs last so that initView sees the bound views.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, EarningsExpandActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the Context, so the fragment must be attached.
            super(fragment.getActivity(), EarningsExpandActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EarningsExpandActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then an Activity. From any
            // other Context the activity starts without a result and requestCode goes unused.
            if (supportFragment != null) {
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
            // Returned so the caller can chain a transition animation on the same context.
            return new PostActivityStarter(context);
        }
    }

}
