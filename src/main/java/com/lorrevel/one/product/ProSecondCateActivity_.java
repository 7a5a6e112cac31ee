/*
 * Subclass of ProSecondCateActivity that supplies its layout, binds its view fields and starts it.
 * onCreate registers this instance on its own OnViewChangedNotifier, runs the superclass onCreate,
 * then calls setContentView. Each setContentView overload notifies that notifier, which calls
 * onViewChanged to look up the views, attach the back-button click and call initView. The static
 * intent methods return an IntentBuilder_ that launches this class from a Context, a platform
 * Fragment or a support Fragment.
 */
package com.lorrevel.one.product;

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

public final class ProSecondCateActivity_
    extends ProSecondCateActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one while init_ registers the
        // listener, and the previous notifier is put back once registration is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so the superclass onCreate runs before any view exists;
        // this call triggers onViewChanged and then initView.
        setContentView(R.layout.activity_pro_second_cate);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies after the layout is replaced, so a later setContentView rebinds all
     * fields and runs initView again, which issues another first-page request.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static ProSecondCateActivity_.IntentBuilder_ intent(Context context) {
        return new ProSecondCateActivity_.IntentBuilder_(context);
    }

    public static ProSecondCateActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ProSecondCateActivity_.IntentBuilder_(fragment);
    }

    public static ProSecondCateActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProSecondCateActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // internalFindViewById returns null for ids absent from the current layout, and these
        // fields are assigned without a check.
        bRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_proSecondCateAt_bottom));
        tHeader = ((TextView) hasViews.internalFindViewById(R.id.title_pro_secondCateAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_proSecondCateAt));
        View view_back_img_proSecondCateAt = hasViews.internalFindViewById(R.id.back_img_proSecondCateAt);
        // Only the back image is null-checked before its click listener is attached.
        if (view_back_img_proSecondCateAt!= null) {
            view_back_img_proSecondCateAt.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProSecondCateActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last, so initView sees the bound fields.
        initView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with a ClassCastException where the caller
        // assigns it.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProSecondCateActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProSecondCateActivity_.class);
        }

        /**
         * The context is taken from the fragment's activity, and the fragment is kept so that a
         * result goes to the fragment rather than the activity.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ProSecondCateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProSecondCateActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launcher order is support fragment (without the options bundle), then platform
            // fragment, then an Activity context; any other Context uses startActivity, so the
            // request code is dropped and no result comes back.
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
