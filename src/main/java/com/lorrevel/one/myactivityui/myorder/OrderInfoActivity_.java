/*
 * Subclass of OrderInfoActivity that sets the layout in onCreate, binds listView and the click
 * handlers once the content view exists, and then runs initView. onCreate briefly installs this
 * instance's notifier so that init_ registers the activity as a view-change listener; the
 * setContentView call that follows fires that notifier, which calls onViewChanged. Static intent
 * builders make launch intents aimed at this class from a context or from either kind of fragment.
 */
package com.lorrevel.one.myactivityui.myorder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderInfoActivity_
    extends OrderInfoActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so the registration lands on this instance's
        // notifier, and the previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must follow the registration, since the notification reaches only listeners already
        // registered; that notification is what leads to initView.
        setContentView(R.layout.activity_order_info);
    }

    @Override
    public
    <T extends View>
    T internalFindViewById(int id) {
        // Unchecked cast to whatever view type the caller assigns; a wrong type fails with
        // ClassCastException at the caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant notifies, so each call runs onViewChanged again, rebinding
        // the views and running initView once more.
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

    public static OrderInfoActivity_.IntentBuilder_ intent(Context context) {
        return new OrderInfoActivity_.IntentBuilder_(context);
    }

    /**
     * Despite its parameter name this takes the platform Fragment and passes it to the matching
     * builder constructor.
     */
    public static OrderInfoActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new OrderInfoActivity_.IntentBuilder_(supportFragment);
    }

    public static OrderInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new OrderInfoActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups search the content view; ids it lacks return null and the checks below skip
        // them, so only views present in the activity layout get these listeners.
        listView = ((ListView) hasViews.internalFindViewById(R.id.lv_myOrderInfo_show));
        View view_back_img_orderInfo = hasViews.internalFindViewById(R.id.back_img_orderInfo);
        View view_express_orderShowMore_footer = hasViews.internalFindViewById(R.id.express_orderShowMore_footer);
        View view_qrCode_orderShowMore_footer = hasViews.internalFindViewById(R.id.qrCode_orderShowMore_footer);
        if (view_back_img_orderInfo!= null) {
            view_back_img_orderInfo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderInfoActivity_.this.onClick(view);
                }
            });
        }
        if (view_express_orderShowMore_footer!= null) {
            view_express_orderShowMore_footer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderInfoActivity_.this.onClick(view);
                }
            });
        }
        if (view_qrCode_orderShowMore_footer!= null) {
            view_qrCode_orderShowMore_footer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderInfoActivity_.this.onClick(view);
                }
            });
        }
        // Runs last so listView is already assigned when initView adds the header, footer and
        // adapter.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrderInfoActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OrderInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment so a result
            // can be delivered to it.
            super(fragment.getActivity(), OrderInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts through the support fragment first, then the platform fragment, then the
            // activity; the support-fragment path drops lastOptions, and a context that is not an
            // activity starts without a request code, so no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
