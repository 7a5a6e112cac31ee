/*
 * Extends OrderToPayActivity with AndroidAnnotations view binding and a builder for launch
 * intents. During onCreate, this activity's own OnViewChangedNotifier is made the current one so
 * that init_ can register the activity as its listener, and the previous notifier is then
 * restored. Each setContentView overload notifies that notifier, and onViewChanged then finds the
 * list view, attaches click handlers and calls initView. The static intent methods return an
 * IntentBuilder_ bound to a Context, a platform Fragment or a support Fragment.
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

public final class OrderToPayActivity_
    extends OrderToPayActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces, and registerOnViewChangedListener
        // adds to whichever notifier is current, so init_ must run between this swap and the
        // restore.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the restore fires notifyViewChanged through the overridden
        // setContentView, so views are bound and initView runs only once super.onCreate has
        // finished.
        setContentView(R.layout.activity_order_to_pay);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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

    public static OrderToPayActivity_.IntentBuilder_ intent(Context context) {
        return new OrderToPayActivity_.IntentBuilder_(context);
    }

    public static OrderToPayActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OrderToPayActivity_.IntentBuilder_(fragment);
    }

    public static OrderToPayActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OrderToPayActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both handlers forward to the superclass onClick, which receives the clicked view and can
        // tell the two apart by id; a view missing from the layout just leaves its handler unset.
        listView = ((ListView) hasViews.internalFindViewById(R.id.lv_orderToPay));
        View view_backImg = hasViews.internalFindViewById(R.id.back_img_orderToPay);
        View view_addBtn = hasViews.internalFindViewById(R.id.ll_orderToPay);
        if (view_backImg!= null) {
            view_backImg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderToPayActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_addBtn!= null) {
            view_addBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderToPayActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs last so initView sees listView already assigned.
        initView();
    }

    /**
     * At most one of the two fragment fields is set, depending on which constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<OrderToPayActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, OrderToPayActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment must already
            // be attached.
            super(fragment.getActivity(), OrderToPayActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderToPayActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, so the result goes
            // to that fragment; with neither, an Activity context gets the result through
            // ActivityCompat, and any other context starts the activity with requestCode ignored.
            if (supportFragment!= null) {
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
