/*
 * A subclass of StoreEnterActivity that sets its layout, finds its views and hooks up its click
 * handlers. onCreate registers this object as a view-change listener on its own notifier, runs the
 * parent's onCreate, and then sets the layout. Every setContentView variant fires the notifier,
 * which calls onViewChanged to bind imgShow, attach listeners that forward to onClick, and finally
 * run initView. The static intent methods return an IntentBuilder_ that starts this activity from
 * a Context, a platform Fragment or a support Fragment.
 */
package com.lorrevel.one.myactivityui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreEnterActivity_ extends StoreEnterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The notifier owned by this activity; onViewChanged is reached through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this activity's notifier in so that init_ registers with it, then puts the earlier
        // one back after super.onCreate so that other code sees the notifier it had before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the parent's onCreate, so the status-bar styling runs first; the overridden
        // setContentView then binds the views.
        setContentView(R.layout.activity_store_enter);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView variant notifies after the content is in place, so the views are bound
     * again whenever the content view changes.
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

    public static StoreEnterActivity_.IntentBuilder_ intent(Context context) {
        return new StoreEnterActivity_.IntentBuilder_(context);
    }

    public static StoreEnterActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new StoreEnterActivity_.IntentBuilder_(fragment);
    }

    public static StoreEnterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new StoreEnterActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looked up by id in the current content; a view missing from the layout leaves the field
        // null.
        imgShow = ((ImageView) hasViews.internalFindViewById(R.id.img_storeEnterAt));
        View view_back_img_storeEnterAt = hasViews.internalFindViewById(R.id.back_img_storeEnterAt);
        View view_tv_apply_toOpenStore = hasViews.internalFindViewById(R.id.tv_apply_toOpenStore);
        // Listeners are attached only to views present in the layout. Both forward to the parent's
        // onClick, which tells the buttons apart by id.
        if (view_back_img_storeEnterAt!= null) {
            view_back_img_storeEnterAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StoreEnterActivity_.this.onClick(view);
                }

            });
        }
        if (view_tv_apply_toOpenStore!= null) {
            view_tv_apply_toOpenStore.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StoreEnterActivity_.this.onClick(view);
                }

            });
        }
        // Called last, so imgShow is already bound when the image load starts.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<StoreEnterActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, StoreEnterActivity_.class);
        }

        /**
         * The fragment's host activity serves as the Context for the intent.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), StoreEnterActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), StoreEnterActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. Only the last branch starts without a request code, so no result comes back
            // from it.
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
