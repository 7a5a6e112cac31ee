/*
 * Binds the two views of ZeroProListActivity, routes its back icon to onClick, and starts it
 * through intent builders. onCreate makes this activity's notifier current, registers the activity
 * with it, runs the parent onCreate, restores the previous notifier and then sets the layout. That
 * last step fires onViewChanged, which assigns mRecyclerView and refreshLayout and then calls
 * initView. initView needs both fields, so they must be assigned before it runs.
 */
package com.lorrevel.one.product.zero;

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

public final class ZeroProListActivity_
        extends ZeroProListActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in init_ goes to the notifier current at that moment, so this
        // notifier must be swapped in first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the parent onCreate means initView runs once the views exist.
        setContentView(R.layout.activity_zero_pro_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A wrong view type fails at the caller's cast.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call assigns the fields again and runs initView a second time,
        // which starts another first-page request.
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

    public static ZeroProListActivity_.IntentBuilder_ intent(Context context) {
        return new ZeroProListActivity_.IntentBuilder_(context);
    }

    public static ZeroProListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ZeroProListActivity_.IntentBuilder_(fragment);
    }

    public static ZeroProListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ZeroProListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves the field null, and initView would then fail when
        // it uses it.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_zeroProList));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_zeroPro));
        View view_backImgZeroProListAt = hasViews.internalFindViewById(R.id.back_img_zeroProListAt);
        // If the back icon is absent, no listener is attached.
        if (view_backImgZeroProListAt != null) {
            view_backImgZeroProListAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZeroProListActivity_.this.onClick(view);
                }
            });
        }
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ZeroProListActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ZeroProListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity becomes the builder's context.
            super(fragment.getActivity(), ZeroProListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ZeroProListActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch route follows this precedence: support fragment, then platform fragment,
            // then an Activity context. A plain context starts the activity with no request code,
            // so no result comes back.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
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
