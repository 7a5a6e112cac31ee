/*
 * Subclass that does the AndroidAnnotations wiring for CollectActivity. It sets the layout, finds
 * the annotated views, binds the back-image click, and then runs the @AfterViews method initView.
 * onCreate registers this object with its own view-change notifier, and each setContentView
 * variant fires that notifier, which calls onViewChanged. The nested IntentBuilder_ builds intents
 * that start this class from a context, a framework fragment or a support fragment.
 */
package com.lorrevel.one.myactivityui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectActivity_
    extends CollectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier for this instance. Only listeners registered while it is the current static
     * notifier, during onCreate, are called by it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier makes init_ register the activity with onViewChangedNotifier_.
        // The previous notifier is restored right after, so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so onViewChanged, and with it initView, runs
        // only after the base activity is created.
        setContentView(R.layout.activity_collect);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change binds the views again and runs initView again.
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
     * Entry point for starting this screen, for example CollectActivity_.intent(context).start().
     */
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
        // The fields are filled before initView, which uses them straight away.
        refreshlayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_collectActivity);
        listView = (ListView) hasViews.internalFindViewById(R.id.lv_collectActivityShow);
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_collectAt_show);
        View view_back_img_collectActivity = hasViews.internalFindViewById(R.id.back_img_collectActivity);
        // The click is bound only if the current layout has the back image.
        if (view_back_img_collectActivity!= null) {
            view_back_img_collectActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CollectActivity_.this.onClick(view);
                }

            });

        }
        // Runs last, so initView sees the views already bound.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Which fragment field is set depends on the constructor used, and startForResult checks
         * supportFragment first.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CollectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CollectActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CollectActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to the support fragment if there is one, otherwise to the framework
            // fragment, otherwise to the starting activity. A context that is not an activity
            // starts the screen without a request code, so no result comes back.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
