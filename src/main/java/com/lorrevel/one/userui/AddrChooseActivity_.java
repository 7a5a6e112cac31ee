/*
 * Binds views and clicks for AddrChooseActivity. onCreate makes its own notifier current while
 * init_ registers this object as a listener, then restores the previous notifier and calls
 * setContentView. Every setContentView override fires notifyViewChanged, which runs onViewChanged
 * to look up the RecyclerView, attach the two click handlers and finally call initView. The static
 * intent methods return an IntentBuilder_ that starts this class from a context or from either
 * fragment type.
 */
package com.lorrevel.one.userui;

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

public final class AddrChooseActivity_ extends AddrChooseActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so the swap must come
        // before init_ and be undone after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored; the base onCreate sets none, so
        // this call is what triggers binding and initView.
        setContentView(R.layout.activity_addr_choose);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's expected type decides T, and a mismatch shows up as
        // a ClassCastException where the result is used.
        return ((T) findViewById(id));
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

    public static AddrChooseActivity_.IntentBuilder_ intent(Context context) {
        return new AddrChooseActivity_.IntentBuilder_(context);
    }

    public static AddrChooseActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddrChooseActivity_.IntentBuilder_(fragment);
    }

    public static AddrChooseActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddrChooseActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_addrChoose));
        View view_back = hasViews.internalFindViewById(R.id.back_img_addChoose);
        View view_tv = hasViews.internalFindViewById(R.id.tv_add_addrChoose);
        // The null checks let a layout lacking either view still bind; the missing view simply
        // gets no handler.
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both handlers forward to the base onClick, which switches on the view id.
                    AddrChooseActivity_.this.onClick(view);
                }

            });
        }
        if (view_tv != null) {
            view_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddrChooseActivity_.this.onClick(view);
                }

            });
        }
        // initView runs last, so mRecyclerView is already assigned when it sets the layout
        // manager.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddrChooseActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, AddrChooseActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddrChooseActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddrChooseActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, so the result
            // returns to the fragment that asked; the context is used only when neither is set.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that isn't an Activity can't receive a result, so it starts
                        // the activity plainly and the request code is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return (new PostActivityStarter(context));
        }

    }

}
