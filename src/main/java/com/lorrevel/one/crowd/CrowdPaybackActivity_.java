/*
 * Extends CrowdPaybackActivity so that its views are looked up and its back button wired once the
 * layout is set, and supplies builders for Intents that open the screen. During onCreate it
 * registers itself with its own OnViewChangedNotifier. setContentView then inflates
 * activity_crowd_payback and fires that notifier, which calls onViewChanged to assign
 * mRecyclerView, route back-button clicks to onClick and finally run initView. IntentBuilder_
 * decides whether a fragment or a Context starts the screen.
 */
package com.lorrevel.one.crowd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CrowdPaybackActivity_ extends CrowdPaybackActivity implements HasViews,
        OnViewChangedListener {

    /**
     * Per-instance notifier; every setContentView overload fires it, so onViewChanged runs after
     * any layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Installs this activity's notifier as the current one so the registration in init_
        // attaches to it; the previous notifier is put back after super.onCreate so registrations
        // made elsewhere are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the notifyViewChanged in the override below
        // triggers onViewChanged, so views are bound and initView runs only from this point.
        setContentView(R.layout.activity_crowd_payback);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views through this activity's own hierarchy.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is absent from the inflated layout, which is why the
        // back button is checked before a listener is attached.
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_crowdPaybackAat);
        View view_back_img_crowPaybackAt = hasViews.internalFindViewById(R.id.back_img_crowPaybackAt);
        if (view_back_img_crowPaybackAt != null) {
            view_back_img_crowPaybackAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrowdPaybackActivity_.this.onClick(view);
                }
            });
        }
        // Runs after the fields are assigned, so the setup in the superclass can use the bound
        // views.
        initView();
    }

    /**
     * Keeps whichever fragment started the screen so a result is delivered to that fragment
     * instead of to its host activity.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, CrowdPaybackActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CrowdPaybackActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CrowdPaybackActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Fragment callers take priority over the context. Only an Activity context can
            // receive a result, so any other Context falls back to a plain start and the request
            // code is dropped.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
