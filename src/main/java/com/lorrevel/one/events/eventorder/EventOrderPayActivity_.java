/*
 * Runs the EventOrderPayActivity screen: it sets the layout, binds the annotated views, wires
 * clicks to onClick and then calls initView, and offers IntentBuilder_ for starting the screen.
 * onCreate installs this instance's OnViewChangedNotifier while init_ and the parent onCreate run,
 * so the listener registration lands on it, then restores the previous notifier. Each
 * setContentView variant then notifies that notifier, which calls onViewChanged to look up views
 * by id.
 */
package com.lorrevel.one.events.eventorder;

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

public final class EventOrderPayActivity_
        extends EventOrderPayActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_ so registerOnViewChangedListener reaches this instance's
        // notifier, and it is undone before setContentView so other screens keep their own
        // notifier.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come last: it fires onViewChanged, which needs the listener registered above and
        // runs initView.
        setContentView(R.layout.activity_event_order_pay);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T comes from the caller, and a view of another type fails with
        // ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before listeners and before initView, because both onClick and
        // initView read them.
        tTitle = ((TextView) hasViews.internalFindViewById(R.id.title_txt_eventOrderPay));
        tOrderNo = ((TextView) hasViews.internalFindViewById(R.id.orderNo_txt_eventOrderPay));
        tvToPay = ((TextView) hasViews.internalFindViewById(R.id.txtGoTo_eventOrderPay));
        tPrice = ((TextView) hasViews.internalFindViewById(R.id.price_txt_eventOrderPay));
        imgWX = ((ImageView) hasViews.internalFindViewById(R.id.img_wChatPay_eventOrderPay));
        imgAli = ((ImageView) hasViews.internalFindViewById(R.id.img_AliPay_eventOrderPay));
        imgYue = ((ImageView) hasViews.internalFindViewById(R.id.img_yuePay_eventOrderPay));
        View view_back_img_eventOrderPayAt = hasViews.internalFindViewById(R.id.back_img_eventOrderPayAt);
        View view_ll_alipay_eventOrderPay = hasViews.internalFindViewById(R.id.ll_alipay_eventOrderPay);
        View view_ll_wChat_eventOrderPay = hasViews.internalFindViewById(R.id.ll_wChat_eventOrderPay);
        View view_ll_yuePay_eventOrderPay = hasViews.internalFindViewById(R.id.ll_yuePay_eventOrderPay);
        // Each listener is set only when its id exists in the layout; every one forwards to the
        // same onClick, which switches on the view id.
        if (view_back_img_eventOrderPayAt != null) {
            view_back_img_eventOrderPayAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventOrderPayActivity_.this.onClick(view);
                }
            });
        }
        {
            // The pay button is wired through the tvToPay field; setOnClickListener makes it
            // clickable, and initView then turns that off.
            if (tvToPay != null) {
                tvToPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventOrderPayActivity_.this.onClick(view);
                    }
                });
            }
        }
        if (view_ll_alipay_eventOrderPay != null) {
            view_ll_alipay_eventOrderPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventOrderPayActivity_.this.onClick(view);
                }
            });
        }
        if (view_ll_wChat_eventOrderPay != null) {
            view_ll_wChat_eventOrderPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventOrderPayActivity_.this.onClick(view);
                }
            });
        }
        if (view_ll_yuePay_eventOrderPay != null) {
            view_ll_yuePay_eventOrderPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventOrderPayActivity_.this.onClick(view);
                }
            });
        }
        // Called last, so initView sees bound views and can override the clickability the
        // listeners just set.
        initView();
    }

    /**
     * Builds the Intent for EventOrderPayActivity_; the constructor used decides who starts it and
     * receives any result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, EventOrderPayActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EventOrderPayActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventOrderPayActivity_.class);
            supportFragment = fragment;
        }

        // c: 待启动的intent，a: 启动选项，b: 发起启动的context
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context; a non-Activity context cannot receive results, so it only starts the
            // activity and requestCode is not used.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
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
