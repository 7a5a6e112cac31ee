/*
 * Subclass that binds views for PartnerCodeActivity. onCreate registers this activity with its own
 * OnViewChangedNotifier, then sets the layout, and each setContentView override fires that
 * notifier. onViewChanged finds the RecyclerView, refresh layout and back image by id, links the
 * back click to myClick, then calls initView, so initView runs only after the fields are filled.
 * IntentBuilder_ and the static intent methods build an Intent for this class from a Context,
 * platform Fragment or support Fragment, and start it through whichever one was given.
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

/**
 * This class, not PartnerCodeActivity, must be started, because only here is a layout set and
 * initView called.
 */
public final class PartnerCodeActivity_
    extends PartnerCodeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registered in init_ and is fired by each setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current while init_ and the parent onCreate run, so that
        // registration lands on it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, and so initView, after the parent onCreate
        // has finished.
        setContentView(R.layout.activity_partner_code);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast, so a view of the wrong type fails with ClassCastException at the
        // assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static PartnerCodeActivity_.IntentBuilder_ intent(Context context) {
        return new PartnerCodeActivity_.IntentBuilder_(context);
    }

    public static PartnerCodeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PartnerCodeActivity_.IntentBuilder_(fragment);
    }

    public static PartnerCodeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PartnerCodeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_partnerCodeAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_partnerCodeAt));
        View view_back_img_partnerCodeAt = hasViews.internalFindViewById(R.id.back_img_partnerCodeAt);
        // Only the back image is null-checked; the other two lookups are assigned as found.
        if (view_back_img_partnerCodeAt!= null) {
            view_back_img_partnerCodeAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartnerCodeActivity_.this.myClick(view);
                }

            }
            );
        }
        // Called last, so initView sees the bound views.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PartnerCodeActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PartnerCodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context, and the fragment is kept so that a
            // result goes back to it.
            super(fragment.getActivity(), PartnerCodeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), PartnerCodeActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first, then a platform fragment, then an Activity
            // context. A plain Context cannot receive a result, so requestCode is dropped in that
            // case.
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
