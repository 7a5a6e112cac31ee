/*
 * Subclass that sets the activity_my_news layout, binds the tab layout and the pager, sends
 * back-image clicks to the parent's onClick and then runs the parent's initView. onCreate
 * registers this object with a per-instance OnViewChangedNotifier, and every setContentView
 * overload fires onViewChanged, so binding follows each content change. The static intent methods
 * return a builder that starts the screen from a context or from either fragment type.
 */
package com.lorrevel.one.myactivityui.account;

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

public final class MyNewsActivity_ extends MyNewsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_ and is notified by every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so init_ registers on it; the previous one is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate; the parent's onCreate does no view work, so nothing needs the
        // views before this point.
        setContentView(R.layout.activity_my_news);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the expected type decides T, and a mismatch throws ClassCastException at
        // the assignment.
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

    public static MyNewsActivity_.IntentBuilder_ intent(Context context) {
        return new MyNewsActivity_.IntentBuilder_(context);
    }

    public static MyNewsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyNewsActivity_.IntentBuilder_(fragment);
    }

    public static MyNewsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyNewsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and addTabs would then fail when it uses it.
        mTabLayout = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.tabLayout_myNewsAt));
        mViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager_myNewsAt));
        View view_back_img_myNewsAt = hasViews.internalFindViewById(R.id.back_img_myNewsAt);
        if (view_back_img_myNewsAt!= null) {
            view_back_img_myNewsAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Sends the click to the parent's @Click method, which closes the screen.
                    MyNewsActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last so addTabs finds both views bound; a later setContentView call would build
        // the tabs again.
        initView();
    }

    /**
     * Builds the launch Intent for MyNewsActivity_ and keeps the fragment, if any, that should
     * receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyNewsActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, MyNewsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is used as the context for the Intent.
            super(fragment.getActivity(), MyNewsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), MyNewsActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, then an Activity context;
            // a plain Context falls back to startActivity, so no result returns. lastOptions is
            // not passed on the support-fragment path.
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
