/*
 * Subclass of EventCateActivity that sets the activity_event_cate layout in onCreate, then assigns
 * the annotated view fields and the back-button click in onViewChanged, and only after that calls
 * initView. Every setContentView overload fires this instance's notifier, so any later content
 * change binds the views again and reruns initView. The static intent methods return an
 * IntentBuilder_ that starts this subclass from a Context, a platform Fragment or a support
 * Fragment.
 */
package com.lorrevel.one.events;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventCateActivity_ extends EventCateActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * A notifier owned by this instance. The setContentView overloads fire it, and it calls back
     * into onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in while init_ registers the listener, so the
        // registration lands here. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate. Setting it triggers onViewChanged, so the views
        // are bound and initView has run by the end of onCreate.
        setContentView(R.layout.activity_event_cate);
    }

    /**
     * Supplies the view lookups in onViewChanged with the activity's own findViewById.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity with the notifier that onCreate has just installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload sets the content first and then notifies, so the lookups in onViewChanged
        // see the new views.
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

    public static EventCateActivity_ .IntentBuilder_ intent(Context context) {
        return new EventCateActivity_ .IntentBuilder_(context);
    }

    public static EventCateActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new EventCateActivity_ .IntentBuilder_(fragment);
    }

    public static EventCateActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new EventCateActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field becomes null if its id is missing from the current layout.
        txtHeaderShow = ((TextView) hasViews.internalFindViewById(R.id.eventCategory_txtView_headerShow));
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_eventCategory_show);
        mListView = ((ListView) hasViews.internalFindViewById(R.id.listView_eventCategory_show));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_eventCategory));
        View view_back_img_eventCategoryActivity = hasViews.internalFindViewById(R.id.back_img_eventCategoryActivity);
        // The back image is optional; a click listener is attached only when the image exists, and
        // it forwards to onClick.
        if (view_back_img_eventCategoryActivity!= null) {
            view_back_img_eventCategoryActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventCateActivity_.this.onClick(view);
                }
            });
        }
        // initView runs last, after all fields are assigned, because it uses them right away.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Only one constructor sets a fragment field, and startForResult checks these fields to
         * decide how to launch.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, EventCateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EventCateActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventCateActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first, then platform fragment, then an Activity
            // context. A non-Activity context uses startActivity with no request code, so no
            // result comes back. The support-fragment path does not pass lastOptions.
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
            // The returned starter is built from the builder's context in every branch.
            return new PostActivityStarter(context);
        }

    }

}
