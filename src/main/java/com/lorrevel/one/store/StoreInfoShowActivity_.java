/*
 * Subclass of StoreInfoShowActivity that inflates activity_store_info_show and assigns the
 * parent's recycler view, store name text and focus image. It routes clicks on the back, share and
 * focus images to the parent's onClick, then calls the parent's initView. onCreate installs its
 * own notifier while the parent's onCreate runs, so this activity is registered before any view
 * exists; it then restores the previous notifier and inflates, which fires onViewChanged. The
 * nested builder launches the screen from a context, a platform fragment or a support fragment,
 * optionally for a result.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StoreInfoShowActivity_
    extends StoreInfoShowActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap scopes the registration in init_ to this instance's notifier. Putting the
        // previous notifier back keeps later objects from registering on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the parent's onCreate, so the parent's initView runs only once the parent's
        // own setup has finished.
        setContentView(R.layout.activity_store_info_show);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller's expected type drives an unchecked cast; a mismatch surfaces as a
        // ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so a later call with another layout re-runs the lookups and
        // initView.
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

    public static StoreInfoShowActivity_ .IntentBuilder_ intent(Context context) {
        return (new StoreInfoShowActivity_ .IntentBuilder_(context));
    }

    public static StoreInfoShowActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return (new StoreInfoShowActivity_ .IntentBuilder_(fragment));
    }

    public static StoreInfoShowActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return (new StoreInfoShowActivity_ .IntentBuilder_(supportFragment));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only these three views are kept in fields; the back and share images are looked up just
        // to attach listeners.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.myRv_storeInfo));
        tvStoreName1 = ((TextView) hasViews.internalFindViewById(R.id.storeName_tView_storeInfoShowAt));
        imgFocus = ((ImageView) hasViews.internalFindViewById(R.id.img_focus_storeInfoAt));
        View backView = hasViews.internalFindViewById(R.id.back_img_storeInfoShowActivity);
        View shareView = hasViews.internalFindViewById(R.id.share_img_storeInfoShowActivity);
        // Back, share and focus all call the same onClick, so it has to tell them apart by view
        // id. A view missing from the layout gets no listener.
        if (backView != null) {
            backView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StoreInfoShowActivity_.this.onClick(view);
                }
            });
        }
        if (shareView != null) {
            shareView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StoreInfoShowActivity_.this.onClick(view);
                }
            });
        }

        if (imgFocus != null) {
            imgFocus.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StoreInfoShowActivity_.this.onClick(view);
                }
            });
        }
        // Runs after every field assignment and listener, so initView sees the views already
        // bound.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<StoreInfoShowActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, StoreInfoShowActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context.
            super(fragment.getActivity(), StoreInfoShowActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), StoreInfoShowActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority is support fragment, platform fragment, Activity context, then plain
            // startActivity for other contexts, where requestCode is ignored and no result
            // returns. lastOptions is dropped only on the support-fragment path.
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
