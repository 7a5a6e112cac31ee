/*
 * Subclass that binds EventBuyActivity to its layout while the app runs. onCreate installs its own
 * OnViewChangedNotifier around super.onCreate and then sets the layout. Each setContentView
 * override sends a notification, which runs onViewChanged: it binds the five view fields, attaches
 * the click handlers and finally calls initView. IntentBuilder_ starts this screen from a Context
 * or from either kind of Fragment.
 */
package com.lorrevel.one.events;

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

public final class EventBuyActivity_ extends EventBuyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance owns one notifier, so view-change callbacks stay on this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current first means the registration in init_ lands on it; the
        // previous notifier comes back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means that EventBus registration and the status
        // bar setup finish before views are bound and initView runs.
        setContentView(R.layout.activity_event_buy);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView variant notifies, so setting a layout again rebinds the views and runs
     * initView again, which also fetches the activity info again.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are found with internalFindViewById, and an id missing from the layout leaves that
        // field null.
        tTitle = ((TextView) hasViews.internalFindViewById(R.id.title_txt_eventBuy));
        tPrice = ((TextView) hasViews.internalFindViewById(R.id.price_txt_eventBuy));
        imgWX = ((ImageView) hasViews.internalFindViewById(R.id.img_wChatPay_buyEvent));
        imgAli = ((ImageView) hasViews.internalFindViewById(R.id.img_AliPay_buyEvent));
        imgYue = ((ImageView) hasViews.internalFindViewById(R.id.img_yuePay_buyEvent));
        {
            // Click wiring is skipped for any view that is not found. All five handlers forward to
            // the shared onClick, which switches on the view id.
            View view = hasViews.internalFindViewById(R.id.back_img_eventBuyActivity);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EventBuyActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.txtGoTo_buyEvent);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EventBuyActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_alipay_buyEvent);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EventBuyActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_wChat_buyEvent);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EventBuyActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_yuePay_buyEvent);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EventBuyActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Runs last so tTitle and tPrice are already bound when initView writes to them.
        initView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast means a wrong view type fails with ClassCastException where the
        // result is used.
        return ((T) findViewById(id));
    }

    public static EventBuyActivity_ .IntentBuilder_ intent(Context context) {
        return new EventBuyActivity_ .IntentBuilder_(context);
    }

    public static EventBuyActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new EventBuyActivity_ .IntentBuilder_(fragment);
    }

    public static EventBuyActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EventBuyActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Keeps the fragment it was built from, so startForResult can deliver the result to that
     * fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EventBuyActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EventBuyActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EventBuyActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventBuyActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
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
            // Returned so callers can chain follow-up steps, such as a transition, on the same
            // context.
            return new PostActivityStarter(context);
        }

    }

}
