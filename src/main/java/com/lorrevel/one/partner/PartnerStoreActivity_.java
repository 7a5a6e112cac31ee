/*
 * Subclass that binds this screen's views and back-button click, and builds the intents that open
 * it. onCreate makes its own notifier current, registers itself on it, runs the base onCreate,
 * restores the previous notifier and only then inflates the layout. Each setContentView variant
 * fires the notifier, which calls onViewChanged. onViewChanged looks up the views, attaches the
 * click handler and finally calls initView. The intent builders target this class, and opening the
 * screen through them is what gets the binding.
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

public final class PartnerStoreActivity_
    extends PartnerStoreActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity registers itself here in init_; notifyViewChanged on it leads to
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current. So this one is
        // made current first, and the previous one is put back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation comes last, so initView runs only after onCreate's setup has finished.
        setContentView(R.layout.activity_partner_store);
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

    public static PartnerStoreActivity_.IntentBuilder_ intent(Context context) {
        return new PartnerStoreActivity_.IntentBuilder_(context);
    }

    public static PartnerStoreActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PartnerStoreActivity_.IntentBuilder_(fragment);
    }

    public static PartnerStoreActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new PartnerStoreActivity_.IntentBuilder_(fragment);
    }

    /**
     * Fills the fields from the inflated layout and then calls initView, which relies on them. The
     * back click is attached only if that view exists in the layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_partnerStoreAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_partnerStoreAt));
        {
            View view = hasViews.internalFindViewById(R.id.back_img_partnerStoreAt);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PartnerStoreActivity_ .this.myClick(view);
                    }

                }
                );
            }
        }
        initView();
    }

    /**
     * Builds an intent for PartnerStoreActivity_ from a context or from either kind of fragment.
     * The fragment constructors use the fragment's host activity as the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PartnerStoreActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PartnerStoreActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PartnerStoreActivity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PartnerStoreActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context.
         * A plain Context cannot receive a result, so it just starts the activity with the stored
         * options.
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
