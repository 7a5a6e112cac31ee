/*
 * Extends the orders screen so that its back image, pager and tab layout are looked up and the
 * back image wired once a layout is set, and gives callers a builder for starting it. onCreate
 * makes a notifier owned by this instance current, registers this activity through init_, runs the
 * parent's onCreate, restores the earlier notifier and then sets the layout. Each setContentView
 * overload notifies after inflating, which runs onViewChanged to bind the three fields, attach the
 * click listener and call initView, which builds the tabs. IntentBuilder_ picks the starting route
 * from its caller.
 */
package com.lorrevel.one.myactivityui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ObligationActivity_
    extends ObligationActivity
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
        // The notifier that was current is saved so it can be restored once setup is finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registers while onViewChangedNotifier_ is current, so this activity listens on its own
        // notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring stops components created later from registering on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged, so vpGroup and slidingTabLayout are null and the tabs are
        // not built until it has run.
        setContentView(R.layout.activity_obligation);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T is taken from the caller's target type, so a mismatched view type
        // fails with ClassCastException at the caller.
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
        backImg = ((ImageView) hasViews.internalFindViewById(R.id.back_img_obligation));
        // The pager and tab layout are not null-checked; initView passes them to the tab layout as
        // they are.
        vpGroup = ((ViewPager) hasViews.internalFindViewById(R.id.vp_fm_obligation));
        slidingTabLayout = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.tab_mine_orderAt));
        if (backImg!= null) {
            backImg.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The clicked view is forwarded so the parent's onClick can switch on its id.
                    ObligationActivity_.this.onClick(view);
                }

            });
        }
        // Called only after the three fields are assigned, since newTab needs both the pager and
        // the tab layout.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ObligationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ObligationActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ObligationActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context,
         * then a plain start; only the support-fragment route passes no lastOptions.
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
                        // A context that is not an Activity cannot take a result, so requestCode
                        // is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
