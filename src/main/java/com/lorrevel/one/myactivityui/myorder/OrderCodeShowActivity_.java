/*
 * Wires the annotated order-code activity to its layout and views. onCreate makes this instance's
 * notifier current, registers itself as listener, restores the previous notifier, then sets the
 * layout. Every setContentView override fires notifyViewChanged, which calls onViewChanged to look
 * up views, attach the back click and run initView. The static intent methods return a builder
 * that launches this subclass from a context or a fragment.
 */
package com.lorrevel.one.myactivityui.myorder;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderCodeShowActivity_ extends OrderCodeShowActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each activity instance has its own notifier, which receives the registration made in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the static registerOnViewChangedListener in init_ register with this
        // instance's notifier; restoring the previous notifier afterwards keeps other instances
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged and then initView, so initView runs inside onCreate.
        setContentView(R.layout.activity_order_code_show);
    }

    @Override
    public  <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T is chosen by the caller, and a wrong type fails at the caller's
        // assignment.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify, so each further setContentView call rebinds the views and reruns
     * initView, including its store request.
     */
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null for an id that is absent from the current layout.
        imgCode = ((ImageView) hasViews.internalFindViewById(R.id.img_orderCode_show));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tv_name_orderCodeShow));
        tvAddress = ((TextView) hasViews.internalFindViewById(R.id.tv_address_orderCodeShow));
        tvPhone = ((TextView) hasViews.internalFindViewById(R.id.tv_phone_orderCodeShow));
        tvOrderNo = ((TextView) hasViews.internalFindViewById(R.id.tv_orderNo_orderCodeShow));
        tvOrderTime = ((TextView) hasViews.internalFindViewById(R.id.tv_payTime_orderCodeShow));
        View backView = hasViews.internalFindViewById(R.id.back_img_orderCodeShow);
        // A layout without the back image simply gets no click listener.
        if (backView != null) {
            backView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrderCodeShowActivity_.this.onClick(view);
                }

            }
            );
        }
        // initView runs last so that it sees every bound field.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of fragment and supportFragment is set, depending on the constructor used;
         * the one that is set starts the activity so that the result returns to it.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, OrderCodeShowActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrderCodeShowActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderCodeShowActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                // Unlike the other branches, this call passes no lastOptions.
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
            return new PostActivityStarter(context);
        }

    }

}
