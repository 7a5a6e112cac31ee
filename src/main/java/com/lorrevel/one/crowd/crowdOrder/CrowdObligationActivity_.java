/*
 * Binds the layout views of CrowdObligationActivity once its content is set, and offers builders
 * that start this screen. During onCreate, init_ registers this object on its own notifier while
 * that notifier is briefly the current one, and the previous notifier is put back right after
 * super.onCreate. Any setContentView overload then fires onViewChanged, which looks up the pager
 * and tab strip into the inherited fields, sends the back image's clicks to the inherited onClick,
 * and finally calls initView. The nested IntentBuilder_ picks a launcher (support fragment,
 * framework fragment or activity) to match how it was built.
 */
package com.lorrevel.one.crowd.crowdOrder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CrowdObligationActivity_ extends CrowdObligationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it only reaches onViewChanged because init_ registers this object on
     * it while it is the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration in init_ lands on it;
        // the returned notifier is restored after super.onCreate so anything else being set up
        // keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so view binding and initView run once the
        // base class has finished its own onCreate.
        setContentView(R.layout.activity_crowd_obligation);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, so a wrong type fails with
        // ClassCastException at the assignment, and an id absent from the layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is in place, so onViewChanged can find the
        // views; calling setContentView again rebinds the fields and runs initView again.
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

    public static CrowdObligationActivity_.IntentBuilder_ intent(Context context) {
        return new CrowdObligationActivity_.IntentBuilder_(context);
    }

    public static CrowdObligationActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CrowdObligationActivity_.IntentBuilder_(fragment);
    }

    public static CrowdObligationActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CrowdObligationActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vpGroup = ((ViewPager) hasViews.internalFindViewById(R.id.vp_fm_crowdObligation));
        tabOrder = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.tabs_crowdObligation));
        // The back image is fetched as a plain View and only wired when present, so a layout
        // without that id still loads.
        View view_back_img_crowdObligation = hasViews.internalFindViewById(R.id.back_img_crowdObligation);
        if (view_back_img_crowdObligation!= null) {
            view_back_img_crowdObligation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrowdObligationActivity_.this.onClick(view);
                }
            });
        }
        // Called last, after the pager and tab fields are assigned, so initView can use them.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CrowdObligationActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CrowdObligationActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as context and keeps the fragment so
            // startForResult can send the result back to the fragment instead of the activity.
            super(fragment.getActivity(), CrowdObligationActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CrowdObligationActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launcher order is support fragment, framework fragment, then context; the
            // support-fragment branch passes no options bundle, and a context that is not an
            // Activity can only start the screen, so requestCode is dropped there.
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
