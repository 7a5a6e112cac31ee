/*
 * Generated subclass of PartnerCashActivity that sets the layout, binds the annotated views and
 * the back button, and then calls initView. onCreate registers this activity on its own
 * OnViewChangedNotifier and then calls setContentView. Each setContentView overload fires that
 * notifier, which runs onViewChanged, so initView runs at the end of onCreate. IntentBuilder_
 * starts the screen from a context, a support fragment or a framework fragment.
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
import android.widget.TextView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartnerCashActivity_
    extends PartnerCashActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for this instance's one around init_ and super.onCreate,
        // then restored, so this activity registers only on its own notifier.
        OnViewChangedNotifier oldViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldViewChangedNotifier_);
        // Runs after the notifier is restored; the override below still fires this instance's
        // notifier, which starts view binding and the first load.
        setContentView(R.layout.activity_partner_cash);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's whole content view, so it returns null until setContentView has
        // run.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so setting the content view again reruns onViewChanged and
        // therefore initView with another load.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PartnerCashActivity_.IntentBuilder_ intent(Context context) {
        return new PartnerCashActivity_.IntentBuilder_(context);
    }

    public static PartnerCashActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PartnerCashActivity_.IntentBuilder_(supportFragment);
    }

    public static PartnerCashActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PartnerCashActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_partnerCashAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_partnerCashAt));
        tEmpty = ((TextView) hasViews.internalFindViewById(R.id.txt_partnerCashAt_empty));
        View view_back_img_partnerCashAt = hasViews.internalFindViewById(R.id.back_img_partnerCashAt);
        // A click listener is attached only when the layout has the back button; the listener
        // calls the base class onClick.
        if (view_back_img_partnerCashAt!= null) {
            view_back_img_partnerCashAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartnerCashActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs last, so initView can use every field bound above.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PartnerCashActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, by the matching constructor; both stay null when the
         * builder is made from a Context.
         */
        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PartnerCashActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            // Takes the fragment's activity as the launch context, so the fragment must be
            // attached when the builder is made.
            super(supportFragment.getActivity(), PartnerCashActivity_.class);
            this.supportFragment = supportFragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), PartnerCashActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment so its onActivityResult gets the result, then the
            // framework fragment, then an Activity context.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // lastOptions is passed on this path and on the next two, but not on the
                    // support fragment path above.
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity can only start the screen normally, so
                        // requestCode is dropped and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
