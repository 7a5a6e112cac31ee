/*
 * Subclass that binds BillDetailShowActivity's RecyclerView, empty-state TextView, refresh layout
 * and back button, and provides intent builders to launch it. In onCreate, the activity is
 * registered with its own OnViewChangedNotifier before the base onCreate runs, and the layout is
 * set afterwards. Each setContentView overload then notifies, and onViewChanged assigns the fields
 * and calls initView. initView needs all three fields, since it configures the list and refresh
 * listeners and starts the first request. IntentBuilder_ chooses how to start the activity for a
 * result, based on whether it was created from a context, a platform fragment or a support
 * fragment.
 */
package com.lorrevel.one.myactivityui.account;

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

public final class BillDetailShowActivity_
    extends BillDetailShowActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is replaced only while init_ and super.onCreate run, so this activity
        // registers on its own notifier. The old notifier is restored immediately afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after registration lets its notification reach onViewChanged, which
        // is what finally runs initView.
        setContentView(R.layout.activity_bill_detail_show);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The generic cast is unchecked; a mismatched view type surfaces at the caller's explicit
        // cast.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change means a second setContentView rebinds the fields
        // and calls initView again, which starts another first-page request.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three fields must be set before initView at the end: it uses the list and refresh
        // layout, and the request callbacks use tEmpty.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_billDetailShowAt));
        tEmpty = ((TextView) hasViews.internalFindViewById(R.id.txt_empty_billDetailShowAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_billDetailShowAt));
        {
            View view = hasViews.internalFindViewById(R.id.back_img_billDetailShowActivity);
            // A layout without the back image simply gets no click handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BillDetailShowActivity_.this.onMyClick(view);
                    }

                }
                );
            }
        }
        // This runs last so initView sees every bound field.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, BillDetailShowActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the context, and the fragment is stored so the
            // result comes back to it.
            super(fragment.getActivity(), BillDetailShowActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), BillDetailShowActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragments are checked first so a result goes to the fragment that asked. Only a
            // non-Activity Context falls through to a plain start, where requestCode is ignored.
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
            // The returned starter is built on the context the builder was created with.
            return new PostActivityStarter(context);
        }

    }

}
