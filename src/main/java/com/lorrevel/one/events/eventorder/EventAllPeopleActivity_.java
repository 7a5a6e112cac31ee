/*
 * Binds the layout and views for EventAllPeopleActivity and offers intent builders to start it.
 * onCreate installs its own view-change notifier and registers itself. It then runs the parent
 * onCreate, restores the previous notifier and sets the content view. Every setContentView variant
 * notifies, which runs onViewChanged. That method looks up the views, routes the back and export
 * clicks to myClick, and finally calls initView.
 */
package com.lorrevel.one.events.eventorder;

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

public final class EventAllPeopleActivity_
    extends EventAllPeopleActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that init_ registers this instance on it, then the
        // previous one is restored so others are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, which is what eventually
        // runs initView.
        setContentView(R.layout.activity_event_all_people);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets callers pick the view type; a wrong type fails only when the
        // result is used.
        return ((T) findViewById(id));
    }

    /**
     * Each setContentView overload notifies, so calling any of them again reruns onViewChanged and
     * therefore initView.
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

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static EventAllPeopleActivity_.IntentBuilder_ intent(Context context) {
        return new EventAllPeopleActivity_.IntentBuilder_(context);
    }

    public static EventAllPeopleActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EventAllPeopleActivity_.IntentBuilder_(fragment);
    }

    public static EventAllPeopleActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EventAllPeopleActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Any view missing from the layout is assigned null; click listeners are attached only to
     * views that were found.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_eventAllPeopleAt));
        viewEmpty = ((View) hasViews.internalFindViewById(R.id.layout_empty_eventAllPeople_show));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_eventAllPeopleAt));
        tExcel = ((TextView) hasViews.internalFindViewById(R.id.export_excel_eventAllPeopleAt));
        View view_back_img_eventAllPeopleAt = hasViews.internalFindViewById(R.id.back_img_eventAllPeopleAt);
        if (view_back_img_eventAllPeopleAt!= null) {
            view_back_img_eventAllPeopleAt.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventAllPeopleActivity_.this.myClick(view);
                }

            }
            );
        }
        if (tExcel!= null) {
            tExcel.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventAllPeopleActivity_.this.myClick(view);
                }

            }
            );
        }
        // Called last so initView sees every field assigned above.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EventAllPeopleActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EventAllPeopleActivity_.class);
        }

        /**
         * The fragment's activity serves as the context, while the fragment is kept so
         * startForResult can deliver the result to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EventAllPeopleActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventAllPeopleActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context.
         * A non-Activity context cannot receive results, so it falls back to a plain startActivity
         * without the request code. The support-fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
