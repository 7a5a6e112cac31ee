/*
 * Extends IntegralActivity to assign its two view fields, attach its four click listeners and
 * offer an intent builder. onCreate installs this instance's notifier while the base onCreate
 * runs, restores the previous notifier, then sets the layout. Each setContentView override fires
 * notifyViewChanged, which calls onViewChanged. That method looks up the recycler and the points
 * label, forwards clicks from the back image and the three rows to IntegralActivity.onClick, and
 * calls initView last.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntegralActivity_
    extends IntegralActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. It collects the listener registered in init_ and is fired by each
     * setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current during the base onCreate so init_ registers with it, then
        // restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, so onViewChanged, and with it initView, runs
        // here.
        setContentView(R.layout.activity_integral);
    }

    /**
     * Lookup that onViewChanged uses for each id.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload notifies after inflating, so the fields are bound whichever
     * form is used.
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
    public static IntegralActivity_.IntentBuilder_ intent(Context context) {
        return new IntegralActivity_.IntentBuilder_(context);
    }

    public static IntegralActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IntegralActivity_.IntentBuilder_(fragment);
    }

    public static IntegralActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntegralActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Only recyclerView and txtPoint are kept as fields; the four clickable views are local and
     * only receive listeners.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_integral));
        txtPoint = ((TextView) hasViews.internalFindViewById(R.id.payPoints_txtShow_integral));
        View view_back_img_integralActivity = hasViews.internalFindViewById(R.id.back_img_integralActivity);
        View view_ll_record_show_integral = hasViews.internalFindViewById(R.id.ll_record_show_integral);
        View view_ll_amount_show_integral = hasViews.internalFindViewById(R.id.ll_amount_show_integral);
        View view_ll_rule_show_integral = hasViews.internalFindViewById(R.id.ll_rule_show_integral);
        // A listener is attached only when the layout contains that id.
        if (view_back_img_integralActivity!= null) {
            view_back_img_integralActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralActivity_.this.onClick(view);
                }
            });
        }
        if (view_ll_record_show_integral!= null) {
            view_ll_record_show_integral.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralActivity_.this.onClick(view);
                }
            });
        }
        if (view_ll_amount_show_integral!= null) {
            view_ll_amount_show_integral.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralActivity_.this.onClick(view);
                }
            });
        }
        if (view_ll_rule_show_integral!= null) {
            view_ll_rule_show_integral.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntegralActivity_.this.onClick(view);
                }
            });
        }
        // Called after the fields are assigned; the base initView uses recyclerView and txtPoint
        // right away.
        initView();
    }

    /**
     * Keeps the fragment it was built from, so startForResult starts the screen from that
     * fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntegralActivity_.IntentBuilder_>
    {

        private Fragment fragment1;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IntegralActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IntegralActivity_.class);
            fragment1 = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), IntegralActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first (without options), then the platform fragment, then an
         * Activity context. With any other Context it falls back to startActivity, which returns
         * no result.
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
