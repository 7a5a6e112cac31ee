/*
 * Subclass of BillShowActivity that finds its four view fields and wires five click targets once
 * the layout is set, and then runs initView. onCreate registers this activity with its own
 * OnViewChangedNotifier while that notifier is made current, puts the earlier notifier back, and
 * only then sets the layout. Setting the layout makes the notifier call onViewChanged, which does
 * all the binding in one pass and ends in initView. IntentBuilder_ builds an intent for this class
 * from a context or a fragment and picks the right way to start it.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.suke.widget.SwitchButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillShowActivity_
    extends BillShowActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so onViewChangedNotifier_ is made
        // current around it and the earlier one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // super.onCreate sets no layout, so this call is what creates the views and, through
        // onViewChanged, runs initView.
        setContentView(R.layout.activity_bill_show);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails at the caller's assignment, and an id
        // missing from the layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView variant notifies only after the layout is in place, so calling one again
     * rebinds every field, adds new click listeners and reruns initView, which fetches the totals
     * again.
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

    public static BillShowActivity_.IntentBuilder_ intent(Context context) {
        return new BillShowActivity_.IntentBuilder_(context);
    }

    public static BillShowActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BillShowActivity_.IntentBuilder_(fragment);
    }

    public static BillShowActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BillShowActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The four fields are assigned as found, without null checks, and initView uses each of
        // them right away.
        switchButton = ((SwitchButton) hasViews.internalFindViewById(R.id.switch_setting_billRemind));
        tTimes = ((TextView) hasViews.internalFindViewById(R.id.txt_bill_totalTime));
        tMoney = ((TextView) hasViews.internalFindViewById(R.id.txt_bill_totalMoney));
        imgRemind = ((ImageView) hasViews.internalFindViewById(R.id.img_bill_remind_show));
        View view_back_img_billShowActivity = hasViews.internalFindViewById(R.id.back_img_billShowActivity);
        View view_layout_bill_record = hasViews.internalFindViewById(R.id.layout_bill_record);
        View view_layout_bill_analyze = hasViews.internalFindViewById(R.id.layout_bill_analyze);
        View view_layout_bill_storeDetails = hasViews.internalFindViewById(R.id.layout_bill_storeDetails);
        View view_layout_bill_manage = hasViews.internalFindViewById(R.id.layout_bill_manage);
        // Each of the five click targets is wired only if the layout has it, and all of them go to
        // the same onMyClick, which chooses the action by view id.
        if (view_back_img_billShowActivity!= null) {
            view_back_img_billShowActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BillShowActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (view_layout_bill_record!= null) {
            view_layout_bill_record.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BillShowActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (view_layout_bill_analyze!= null) {
            view_layout_bill_analyze.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BillShowActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (view_layout_bill_storeDetails!= null) {
            view_layout_bill_storeDetails.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BillShowActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (view_layout_bill_manage!= null) {
            view_layout_bill_manage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BillShowActivity_.this.onMyClick(view);
                }

            }
            );
        }
        // Called last, so the fields and click listeners are in place before initView sets the
        // switch state and attaches the switch listener.
        initView();
    }

    /**
     * Remembers the fragment it was built from, if any, so a result goes back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BillShowActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, BillShowActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is used as the context the intent is built with.
            super(fragment.getActivity(), BillShowActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), BillShowActivity_.class);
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
