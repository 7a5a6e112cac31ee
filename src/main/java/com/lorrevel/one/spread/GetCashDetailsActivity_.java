/*
 * Extends GetCashDetailsActivity to bind its list, refresh layout, empty label and back-button
 * click, and to build intents that start it. onCreate registers this instance's notifier while the
 * superclass runs, restores the previous one, and then sets the layout. Every setContentView
 * overload fires the notifier, so onViewChanged looks up the three views, attaches the click
 * forwarder and then calls initView, which needs those views. IntentBuilder_ targets this
 * subclass, and when started for a result it picks a support fragment, a platform fragment, an
 * Activity context or a plain context, in that order.
 */
package com.lorrevel.one.spread;

import android.app.Activity;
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

public final class GetCashDetailsActivity_
    extends GetCashDetailsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each entry point returns a builder whose intent names GetCashDetailsActivity_, since only
     * this subclass assigns the views that initView uses.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped so that init_ registers this listener with this instance,
        // then put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so the views are assigned and initView
        // runs as the last step of onCreate.
        setContentView(R.layout.activity_get_cash_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view whose type does not match the field it is assigned to throws a
        // ClassCastException in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the content is set lets the lookups find the new views; the other
        // overloads do the same.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups are not null-checked; initView uses mRecyclerView and refreshLayout
        // directly, while the base class checks tEmpty before each use.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_getCashDetailsAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_getCashDetailsAt));
        tEmpty = ((TextView) hasViews.internalFindViewById(R.id.txt_getCashDetailsAt_empty));
        {
            View view = hasViews.internalFindViewById(R.id.back_img_getCashDetailsAt);
            // Without a back button in the layout, no click listener is attached.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GetCashDetailsActivity_.this.onClick(view);
                    }

                });
            }
        }
        // initView runs after all three views are assigned, and it starts the first page-1
        // request.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Only one of these fields is set, by whichever constructor was used, and startForResult
         * checks them in this order.
         */
        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, GetCashDetailsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), GetCashDetailsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GetCashDetailsActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                // This branch passes no options bundle; the two branches below pass lastOptions.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the screen
                        // is started plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
