/*
 * Subclass that binds BillOtherSetActivity's push switch and its two click targets and supplies
 * its layout. onCreate installs this instance's OnViewChangedNotifier, registers itself, runs the
 * parent onCreate, restores the previous notifier and then sets the content view. Every
 * setContentView overload notifies, which runs onViewChanged: it finds the switch, attaches the
 * back and unbind clicks and calls initView. IntentBuilder_ starts this subclass from a Context or
 * from either kind of fragment.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;
import com.suke.widget.SwitchButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillOtherSetActivity_
        extends BillOtherSetActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per instance, holding the listener registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is the current static one only while init_ registers, and the
        // previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate, so the views and initView are set up only once this call
        // notifies.
        setContentView(R.layout.activity_bill_other_set);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a mismatch with the caller's target type throws a ClassCastException at
        // the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload rebinds the views and runs initView again when the content view is
        // replaced.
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

    public static BillOtherSetActivity_.IntentBuilder_ intent(final Context context) {
        return new BillOtherSetActivity_.IntentBuilder_(context);
    }

    public static BillOtherSetActivity_.IntentBuilder_ intent(final Fragment fragment) {
        return new BillOtherSetActivity_.IntentBuilder_(fragment);
    }

    public static BillOtherSetActivity_.IntentBuilder_ intent(final android.support.v4.app.Fragment supportFragment) {
        return new BillOtherSetActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // Null if the layout lacks this id, which would make initView fail when it sets the
        // switch.
        sBtnPush = hasViews.internalFindViewById(R.id.switch_setting_billOther_push);
        {
            View view = hasViews.internalFindViewById(R.id.img_back_billOtherSet);
            // Back and unbind both go to the same onClick, which tells them apart by id.
            View view0 = hasViews.internalFindViewById(R.id.txt_relieve_master);
            // A missing view is skipped instead of crashing.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BillOtherSetActivity_.this.onClick(view);
                    }
                });
            }
            if (view0 != null) {
                view0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BillOtherSetActivity_.this.onClick(view);
                    }
                });
            }
        }
        // Called last so that sBtnPush is already set when initView uses it.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<BillOtherSetActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, BillOtherSetActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context; a detached fragment gives null.
            super(fragment.getActivity(), BillOtherSetActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BillOtherSetActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
