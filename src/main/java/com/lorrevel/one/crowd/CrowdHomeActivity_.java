/*
 * Extends CrowdHomeActivity with its layout, view binding and click wiring, plus an intent builder
 * for starting it. onCreate puts this instance's notifier in place while init_ registers the
 * activity as a listener, then setContentView inflates the layout and notifies it, which calls
 * onViewChanged. onViewChanged assigns the two view fields, routes both image clicks to the
 * parent's onClick and calls initView last, so initView finds its views bound.
 */
package com.lorrevel.one.crowd;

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

public final class CrowdHomeActivity_
    extends CrowdHomeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the registration
        // lands on this instance's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires the notifier and thus onViewChanged and initView, after
        // super.onCreate has run.
        setContentView(R.layout.activity_crowd_home);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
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

    /**
     * Each overload returns a builder aimed at this class, from a context, a platform fragment or
     * a support fragment.
     */
    public static CrowdHomeActivity_.IntentBuilder_ intent(Context context) {
        return new CrowdHomeActivity_.IntentBuilder_(context);
    }

    public static CrowdHomeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CrowdHomeActivity_.IntentBuilder_(fragment);
    }

    public static CrowdHomeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new CrowdHomeActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_crowHomeAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_crowHomeAt));
        View view_back_img_crowHomeAa = hasViews.internalFindViewById(R.id.back_img_crowHomeAt);
        View view_share_img_crowHomeAa = hasViews.internalFindViewById(R.id.share_img_crowHomeAt);
        // Views missing from the layout are skipped rather than failing.
        if (view_back_img_crowHomeAa!= null) {
            view_back_img_crowHomeAa.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CrowdHomeActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_share_img_crowHomeAa!= null) {
            view_share_img_crowHomeAa.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CrowdHomeActivity_.this.onClick(view);
                }

            }
            );
        }
        initView();
    }

    /**
     * Keeps whichever fragment it was made from, so that a result started from it is delivered
     * back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CrowdHomeActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CrowdHomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CrowdHomeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CrowdHomeActivity_.class);
            supportFragment = fragment;
        }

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
