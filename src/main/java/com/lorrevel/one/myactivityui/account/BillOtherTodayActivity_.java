/*
 * Subclass of BillOtherTodayActivity that finds its views and wires the back button once the
 * layout is set, and then runs initView. onCreate makes its own OnViewChangedNotifier current
 * while registering itself as a listener, restores the earlier notifier, and then sets the layout.
 * Setting the layout notifies the listener, and onViewChanged assigns the three view fields,
 * attaches the click listener and finally calls initView. IntentBuilder_ builds an intent for this
 * class from a context or a fragment and chooses how to start it.
 */
package com.lorrevel.one.myactivityui.account;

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

public final class BillOtherTodayActivity_
    extends BillOtherTodayActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static swap makes init_ register this activity with onViewChangedNotifier_ and not
        // with whatever notifier was current before; the earlier one is put back right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, which sets no layout, so the views only exist from here; this
        // call leads to onViewChanged and so to initView.
        setContentView(R.layout.activity_bill_other_today);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException at the caller's
        // assignment, and an id not found in the layout returns null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each of the three setContentView variants notifies after the layout is in place, so calling
     * any of them again looks the fields up again and runs initView once more.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static BillOtherTodayActivity_.IntentBuilder_ intent(Context context) {
        return new BillOtherTodayActivity_.IntentBuilder_(context);
    }

    public static BillOtherTodayActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BillOtherTodayActivity_.IntentBuilder_(fragment);
    }

    public static BillOtherTodayActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BillOtherTodayActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The three fields are assigned as found, with no null check; initView and the listeners
        // it sets up use them directly.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_billOtherTodayAt));
        tEmpty = ((TextView) hasViews.internalFindViewById(R.id.txt_empty_billOtherTodayAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_billOtherTodayAt));
        View view_back_img_billOtherTodayActivity = hasViews.internalFindViewById(R.id.back_img_billOtherTodayActivity);
        // Only the back image is checked for null, so a layout without it still binds and simply
        // has no back handler.
        if (view_back_img_billOtherTodayActivity!= null) {
            view_back_img_billOtherTodayActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BillOtherTodayActivity_.this.onMyClick(view);
                }

            }
            );
        }
        // Called last, so initView sees bound fields and a back button that already works.
        initView();
    }

    /**
     * Remembers the fragment it was built from, if any, so a started-for-result screen reports
     * back to that fragment and not just to its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BillOtherTodayActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, BillOtherTodayActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context the intent is built with.
            super(fragment.getActivity(), BillOtherTodayActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), BillOtherTodayActivity_.class);
            supportFragment_ = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
