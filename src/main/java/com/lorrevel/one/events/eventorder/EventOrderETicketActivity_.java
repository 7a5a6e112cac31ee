/*
 * Binds the e-ticket screen's views for EventOrderETicketActivity and builds intents that start
 * it. onCreate makes this instance's notifier current, registers itself, and runs the parent
 * onCreate, which sets the status bar colour. It then restores the previous notifier and only
 * after that sets the layout. Each setContentView override notifies onViewChanged, which fills the
 * eight view fields, hooks the back button to the parent's onClick and then calls initView, which
 * starts the order-details request. The static intent methods return a builder that launches this
 * subclass from a Context, a framework Fragment or a support Fragment.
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

public final class EventOrderETicketActivity_
    extends EventOrderETicketActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * A per-instance notifier that the setContentView overrides use directly, so they reach this
     * listener even after the global notifier is restored.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so the swap wraps init_ and the
        // parent onCreate and is undone before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_event_order_eticket);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and T comes from the caller, so a mismatched view type fails with
        // a ClassCastException at the assignment.
        return ((T) findViewById(id));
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

    public static EventOrderETicketActivity_.IntentBuilder_ intent(Context context) {
        return new EventOrderETicketActivity_.IntentBuilder_(context);
    }

    public static EventOrderETicketActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EventOrderETicketActivity_.IntentBuilder_(fragment);
    }

    public static EventOrderETicketActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EventOrderETicketActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before initView runs, because initView starts the request whose
        // callback writes into them; a missing id leaves its field null.
        tPrice = ((TextView) hasViews.internalFindViewById(R.id.tPrice_eventOrderETicketAt));
        tTitle = ((TextView) hasViews.internalFindViewById(R.id.tTitle_eventOrderETicketAt));
        tOrderNo = ((TextView) hasViews.internalFindViewById(R.id.tOrderNo_eventOrderETicketAt));
        QrCodeShow = ((ImageView) hasViews.internalFindViewById(R.id.img_QrCode_eventOrderETicketAt));
        tStatus = ((TextView) hasViews.internalFindViewById(R.id.tOrderStatus_eventOrderETicketAt));
        tTime = ((TextView) hasViews.internalFindViewById(R.id.tTime_eventOrderETicketAt));
        tAddr = ((TextView) hasViews.internalFindViewById(R.id.tAddress_eventOrderETicketAt));
        tSponsor = ((TextView) hasViews.internalFindViewById(R.id.tSponsor_eventOrderETicketAt));
        View view = hasViews.internalFindViewById(R.id.back_img_eventOrderETicketAt);
        // The listener is attached only if the back image exists, and it forwards clicks to the
        // parent's onClick, which finishes the activity.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EventOrderETicketActivity_.this.onClick(view);
                }

            });
        }
        // This runs on every setContentView call, so replacing the content again would repeat the
        // details request whenever the extras are present.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EventOrderETicketActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, EventOrderETicketActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is used as the context for the intent.
            super(fragment.getActivity(), EventOrderETicketActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventOrderETicketActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
