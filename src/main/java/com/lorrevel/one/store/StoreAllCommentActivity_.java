/*
 * Subclass that inflates activity_store_all_comment, looks up the views the parent declares, binds
 * the back button to the parent's onClick and then calls its initView. onCreate registers this
 * activity with a notifier of its own and lets the parent's onCreate run. Only then does it set
 * the content view, whose notification triggers onViewChanged. The nested builder starts the
 * screen from an activity, a platform fragment or a support fragment.
 */
package com.lorrevel.one.store;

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

public final class StoreAllCommentActivity_
    extends StoreAllCommentActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that init_ registers the activity on it. The
        // previous notifier is put back right after the parent's onCreate, so later registrations
        // go elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate means initView, reached through onViewChanged, runs after
        // the parent's setup.
        setContentView(R.layout.activity_store_all_comment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if a view of another type uses the same id, a ClassCastException is
        // thrown where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so setting a layout again re-runs onViewChanged
        // and, with it, initView.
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

    public static StoreAllCommentActivity_.IntentBuilder_ intent(Context context) {
        return (new StoreAllCommentActivity_.IntentBuilder_(context));
    }

    public static StoreAllCommentActivity_.IntentBuilder_ intent(Fragment fragment) {
        return (new StoreAllCommentActivity_.IntentBuilder_(fragment));
    }

    public static StoreAllCommentActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return (new StoreAllCommentActivity_.IntentBuilder_(supportFragment));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null if the inflated layout lacks that id.
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_storeAllCommentAt));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_storeAllComment_show));
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_storeAllCommentAt);
        View view = hasViews.internalFindViewById(R.id.back_img_storeAllComment);
        // The click listener is attached only when the back image exists; the parent's onClick
        // then dispatches on the view id.
        if (view!= null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StoreAllCommentActivity_.this.onClick(view);
                }
            });
        }
        // Called last so every injected field is already assigned when initView uses it.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<StoreAllCommentActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, StoreAllCommentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StoreAllCommentActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), StoreAllCommentActivity_.class);
            this.supportFragment = supportFragment;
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
