/*
 * Extends ZuzuObligationActivity to bind its views and to offer builders that launch it. onCreate
 * makes this class's notifier current while the base onCreate runs so init_ registers the activity
 * on it, then restores the earlier notifier and sets the layout. Setting the layout fires
 * onViewChanged, which fills vpGroup and tabOrder, routes back-image clicks to onClick and calls
 * initView, so the tabs and pager are built only once both views exist. The nested builder
 * launches the activity for a result through a support fragment, a platform fragment or a context,
 * in that order.
 */
package com.lorrevel.one.zuzufm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZuzuObligationActivity_
    extends ZuzuObligationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds only this activity's listener; it is current just during the base onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Register listeners on this activity's notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring here keeps later registrations by other objects off this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers the view binding and initView after the base onCreate has returned.
        setContentView(R.layout.activity_zuzu_obligation);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so another setContentView call would run initView again and add
        // the four titles and fragments a second time.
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

    public static ZuzuObligationActivity_.ZuzuObligationIntentBuilder intent(Context context) {
        return new ZuzuObligationActivity_.ZuzuObligationIntentBuilder(context);
    }

    public static ZuzuObligationActivity_.ZuzuObligationIntentBuilder intent(Fragment fragment) {
        return new ZuzuObligationActivity_.ZuzuObligationIntentBuilder(fragment);
    }

    public static ZuzuObligationActivity_.ZuzuObligationIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ZuzuObligationActivity_.ZuzuObligationIntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both must be in the layout, since addTabs uses them without a null check.
        vpGroup = ((ViewPager) hasViews.internalFindViewById(R.id.vp_fm_zuZuobligation));
        tabOrder = ((TabLayout) hasViews.internalFindViewById(R.id.tabs_zuZuobligation));
        View view_back_img_zuZuObligation = hasViews.internalFindViewById(R.id.back_img_zuZuObligation);
        // If the back image is missing, no click listener is attached and nothing fails.
        if (view_back_img_zuZuObligation!= null) {
            view_back_img_zuZuObligation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuObligationActivity_.this.onClick(view);
                }

            }
            );
        }
        // Last, so addTabs finds vpGroup and tabOrder already assigned.
        initView();
    }

    public static class ZuzuObligationIntentBuilder
        extends ActivityIntentBuilder<ZuzuObligationActivity_.ZuzuObligationIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ZuzuObligationIntentBuilder(Context context) {
            super(context, ZuzuObligationActivity_.class);
        }

        public ZuzuObligationIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ZuzuObligationActivity_.class);
            this.fragment = fragment;
        }

        public ZuzuObligationIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ZuzuObligationActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes back to the support fragment first, then a platform fragment, then
            // an Activity context.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot get a result, so the request code is
                        // dropped and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter keeps the same context for a follow-up call by the caller.
            return new PostActivityStarter(context);
        }

    }

}
