/*
 * Subclass of EvenReleasedShowActivity that binds its @ViewById fields and @Click handler and then
 * calls initView. The screen must be started through this class, because the parent's onCreate
 * neither sets a layout nor binds views. onCreate registers this activity on its own
 * OnViewChangedNotifier and inflates the layout, and each setContentView overload fires the
 * notifier, so onViewChanged looks up the views. IntentBuilder targets this class and starts it
 * for a result from a support fragment, a framework fragment or a context.
 */
package com.lorrevel.one.events;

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

public final class EvenReleasedShowActivity_
    extends EvenReleasedShowActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it is made the current notifier during init_ so that
     * registerOnViewChangedListener attaches this activity to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaces, which is put back after super.onCreate
        // so the swap covers only this setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This override fires the notifier, which leads to onViewChanged and then to initView.
        setContentView(R.layout.activity_even_released_show);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies after the content is set, so the fields are re-bound whenever the
     * layout changes.
     */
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

    public static EvenReleasedShowActivity_.IntentBuilder intent(Context context) {
        return new EvenReleasedShowActivity_.IntentBuilder(context);
    }

    public static EvenReleasedShowActivity_.IntentBuilder intent(Fragment fragment) {
        return new EvenReleasedShowActivity_.IntentBuilder(fragment);
    }

    public static EvenReleasedShowActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new EvenReleasedShowActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Fields are assigned before initView runs, because initView uses refreshLayout and
     * mRecyclerView. The back-button click is wired only if that view exists in the layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_eventReleasedShow));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_eventReleasedShow));
        View view_back_img_eventReleasedShowAt = hasViews.internalFindViewById(R.id.back_img_eventReleasedShowAt);
        if (view_back_img_eventReleasedShowAt!= null) {
            view_back_img_eventReleasedShowAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EvenReleasedShowActivity_.this.myClick(view);
                }

            }
            );
        }
        initView();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<EvenReleasedShowActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, EvenReleasedShowActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), EvenReleasedShowActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EvenReleasedShowActivity_.class);
            supportFragment = fragment;
        }

        /**
         * The support fragment is tried first, then the framework fragment, then an Activity
         * context. A plain Context falls back to startActivity, so no result comes back and
         * requestCode is not used.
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
