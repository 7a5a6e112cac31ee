/*
 * AndroidAnnotations subclass that the app actually starts in place of ZuzuFoucsActivity. onCreate
 * installs its own notifier, registers itself as a listener, restores the previous notifier and
 * then sets the layout. Each setContentView sends a notification that runs onViewChanged, which
 * looks up the parent's views, wires the back button and calls initView. IntentBuilder starts this
 * screen from a Context, a platform Fragment or a support Fragment.
 */
package com.lorrevel.one.myactivityui;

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

public final class ZuzuFoucsActivity_
    extends ZuzuFoucsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier has to be swapped in before init_, because registration goes to whichever
        // notifier is current at that moment; restoring the old one afterwards keeps the swap
        // confined to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means the views are bound, and initView runs,
        // only once the parent's onCreate has finished.
        setContentView(R.layout.activity_zuzu_foucs);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change rebinds the fields and runs initView again, so a second layout call
        // would add listeners and fire another request.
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

    public static ZuzuFoucsActivity_.IntentBuilder intent(Context context) {
        return new ZuzuFoucsActivity_.IntentBuilder(context);
    }

    public static ZuzuFoucsActivity_.IntentBuilder intent(Fragment supportFragment) {
        return new ZuzuFoucsActivity_.IntentBuilder(supportFragment);
    }

    public static ZuzuFoucsActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ZuzuFoucsActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is not in the current layout, which the back button check
        // relies on.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout_zuzuFocus));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_zuzuFocus_show));
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_zuzufocusAt_show);
        View view_back = hasViews.internalFindViewById(R.id.back_img_zuzuFocusActivity);
        // The back image is optional, so a layout without it simply gets no back handler.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuFoucsActivity_.this.onClick(view);
                }

            });
        }
        // Called last so that refreshlayout, mRecyclerView and viewEmpty are already assigned when
        // initView uses them.
        initView();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<ZuzuFoucsActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ZuzuFoucsActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must already be
            // attached when the builder is created.
            super(fragment.getActivity(), ZuzuFoucsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZuzuFoucsActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, so the result is delivered
            // to the fragment that asked for it.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the screen
                        // is started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
