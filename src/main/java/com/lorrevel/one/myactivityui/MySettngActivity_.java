/*
 * Extends the settings screen so that its back image is wired once a layout is set, and gives
 * callers a builder for starting it. onCreate makes a notifier owned by this instance current,
 * registers this activity with it through init_, runs the parent's onCreate, restores the earlier
 * notifier and then sets the layout. Every setContentView overload notifies after inflating, which
 * runs onViewChanged to attach the click listener and then call initView. IntentBuilder_ chooses
 * the starting route from the caller it was built with.
 */
package com.lorrevel.one.myactivityui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MySettngActivity_
    extends MySettngActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The body of the activity is only executed when the activity view contet is adding by calling
     * {@link #setContentView(int)}
     * or {@link #setContentView(View)} in {@link #onCreate(Bundle)}
     * 
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previously current notifier is kept so it can be restored after this activity's
        // setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs while onViewChangedNotifier_ is current, so this activity ends up listening on its
        // own notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back keeps components created later off this activity's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what fires onViewChanged, so the back image gets its listener
        // only after this line.
        setContentView(R.layout.activity_my_settng);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T follows the type the caller assigns to, so a wrong view type fails
        // with ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets listeners see the inflated views; the other
        // overloads keep this order.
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


    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_back_img_mySettingAt = hasViews.internalFindViewById(R.id.back_img_mySettingAt);
        // A layout without this id simply leaves the back image unwired.
        if (view_back_img_mySettingAt!= null) {
            view_back_img_mySettingAt.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The clicked view is passed on so the inherited onClick can switch on its id.
                    MySettngActivity_.this.onClick(view);
                }

            });
        }
        // Runs after the listener is attached; in the parent it is empty.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, MySettngActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MySettngActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), MySettngActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Starts through the support fragment, else the platform fragment, else an Activity
         * context, else plainly; the support-fragment route passes no lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is nothing to receive a result, so requestCode
                        // is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
