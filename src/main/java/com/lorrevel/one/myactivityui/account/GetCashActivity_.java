/*
 * Extends GetCashActivity to assign its view fields, attach its click listeners and offer an
 * intent builder. onCreate runs the base onCreate with this instance's notifier installed, then
 * sets the layout. Each setContentView override fires notifyViewChanged, which reaches
 * onViewChanged; that method looks up each view, forwards clicks to GetCashActivity.onClick, and
 * calls initView last. So initView always sees the fields already assigned.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GetCashActivity_
    extends GetCashActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. It collects the listener registered in init_ and is fired by each
     * setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one, so
        // registerOnViewChangedListener in init_ lands on it; the previous notifier is put back
        // right after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the overridden setContentView below, which fires
        // onViewChanged.
        setContentView(R.layout.activity_get_cash);
    }

    /**
     * Lookup that onViewChanged uses for every view id.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies after inflating, so the fields are bound whichever
     * overload sets the content.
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

    /**
     * Entry points for starting this screen from a Context, a platform Fragment or a support
     * Fragment.
     */
    public static GetCashActivity_.IntentBuilder_ intent(Context context) {
        return new GetCashActivity_.IntentBuilder_(context);
    }

    public static GetCashActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new GetCashActivity_.IntentBuilder_(fragment);
    }

    public static GetCashActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new GetCashActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Assigns the five view fields. The back image is only looked up locally, to receive a click
     * listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        edtMoney = ((EditText) hasViews.internalFindViewById(R.id.edt_moneyShow_getCashAt));
        tBank = ((TextView) hasViews.internalFindViewById(R.id.txt_chooseBank_getCash));
        tMoneyGet = ((TextView) hasViews.internalFindViewById(R.id.txt_showMoney_canGet));
        button = ((Button) hasViews.internalFindViewById(R.id.btn_getCashAt));
        tvAlert = ((TextView) hasViews.internalFindViewById(R.id.tv_alert_getCashAt));
        View view_back_img_getCashActivity = hasViews.internalFindViewById(R.id.back_img_getCashActivity);
        // A listener is attached only if the layout contains that id; a missing view simply gets
        // none.
        if (button!= null) {
            button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GetCashActivity_.this.onClick(view);
                }
            });
        }
        if (view_back_img_getCashActivity!= null) {
            view_back_img_getCashActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GetCashActivity_.this.onClick(view);
                }
            });
        }
        if (tBank!= null) {
            tBank.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GetCashActivity_.this.onClick(view);
                }
            });
        }
        // Called last, so the base class's initView can use every assigned field.
        initView();
    }

    /**
     * Remembers which fragment, if any, the builder came from, so startForResult starts the screen
     * from that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GetCashActivity_.IntentBuilder_>
    {

        private Fragment fragment1;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GetCashActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GetCashActivity_.class);
            fragment1 = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GetCashActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order of preference: support fragment (called without the options bundle), then platform
         * fragment, then an Activity context. A plain Context falls back to startActivity, which
         * delivers no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment1 != null) {
                    fragment1 .startActivityForResult(intent, requestCode, lastOptions);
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
