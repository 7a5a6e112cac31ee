/*
 * Subclass of AllCateShowActivity that binds the two RecyclerView fields, attaches the back-image
 * click handler and starts initView. In onCreate it swaps in its own OnViewChangedNotifier while
 * super.onCreate runs, so init_ registers this instance with that notifier, and then restores the
 * previous notifier. The setContentView call that follows notifies the registered listener, and
 * onViewChanged does the binding. The static intent methods return a builder that starts this
 * class from a Context, a framework Fragment or a support Fragment.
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

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllCateShowActivity_
    extends AllCateShowActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notified after every setContentView overload. It receives the registration made in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the previous notifier so it can be restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier( this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier( previousNotifier);
        // Setting the layout here triggers onViewChanged, so initView and its first network
        // request start during onCreate.
        setContentView(R.layout.activity_all_cate_show);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener( this);
    }

    /**
     * Each overload notifies after the content is replaced, which rebinds the fields for the new
     * layout.
     */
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Assigns both list views before initView, because the category callbacks set adapters on
     * them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {


        lRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_allCateShowAt_left));
        rRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_allCateShowAt_right));
        View view = hasViews.internalFindViewById(R.id.back_img_allCateShowAt);
        // No listener is attached when the layout lacks the back image.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AllCateShowActivity_.this.onClick(view);
                }

            }
            );
        }
        initView();
    }

    /**
     * Builds an Intent for AllCateShowActivity_ and starts it from the context or fragment it was
     * created with.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, AllCateShowActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AllCateShowActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AllCateShowActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, then an Activity
            // context. Any other context uses a plain startActivity, which returns no result.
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
