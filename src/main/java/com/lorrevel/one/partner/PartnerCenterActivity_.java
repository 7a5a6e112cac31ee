/*
 * Subclass that binds PartnerCenterActivity's views and clicks and offers an Intent builder for
 * starting it. onCreate makes its own notifier current, registers itself while that notifier is
 * active, restores the previous one, and only then sets the layout. setContentView notifies the
 * registered listener, so onViewChanged finds the views, attaches the clicks and calls initView.
 * The parent's initView therefore runs after super.onCreate and after the layout exists.
 */
package com.lorrevel.one.partner;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartnerCenterActivity_ extends PartnerCenterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the setContentView overloads fire it so onViewChanged sees the newly
     * set views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current so init_ registers against it; restoring the
        // previous one afterwards returns the shared static slot to what it held before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged and so initView.
        setContentView(R.layout.activity_partner_center);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after setting the view. Calling any setContentView again would run
     * onViewChanged and initView a second time, repeating the requests.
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

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Static entry points that return a builder bound to a Context, a platform Fragment or a
     * support Fragment.
     */
    public static PartnerCenterActivity_.IntentBuilder_ intent(Context context) {
        return new PartnerCenterActivity_.IntentBuilder_(context);
    }

    public static PartnerCenterActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new PartnerCenterActivity_ .IntentBuilder_(fragment);
    }

    public static PartnerCenterActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PartnerCenterActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled by id lookup; a missing view leaves its field null.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_partnerCenterAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_partnerCenterAt));
        View view_back_img_partnerCenterAt = hasViews.internalFindViewById(R.id.back_img_partnerCenterAt);
        View view_record_getCash_partnerCenterAt = hasViews.internalFindViewById(R.id.record_getCash_partnerCenterAt);
        // Click views are optional: a missing one simply gets no listener.
        if (view_back_img_partnerCenterAt!= null) {
            view_back_img_partnerCenterAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myClick(view);
                }
            });
        }
        if (view_record_getCash_partnerCenterAt!= null) {
            view_record_getCash_partnerCenterAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myClick(view);
                }
            });
        }
        // Runs last so that initView sees the fields assigned above.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PartnerCenterActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever constructor was used, and startForResult
         * checks them in order.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PartnerCenterActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PartnerCenterActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PartnerCenterActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment (without lastOptions), then the platform fragment, then
            // an Activity context. A plain Context cannot receive results, so that case falls back
            // to startActivity and requestCode goes unused.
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
