/*
 * Subclass of EventReleaseSetActivity that injects its phone field, time label and list, binds
 * four click targets and then runs initView. It also provides builders that start it for a result.
 * onCreate installs this instance's OnViewChangedNotifier during super.onCreate so that init_
 * registers the activity on it, then restores the prior notifier and sets the layout. Any
 * setContentView call fires the notifier, and onViewChanged assigns the fields, sends clicks to
 * myClick and calls initView last.
 */
package com.lorrevel.one.events;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventReleaseSetActivity_
    extends EventReleaseSetActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The prior notifier is saved so it can be put back after super.onCreate, keeping this
        // registration confined to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Has to run while onViewChangedNotifier_ is current, or onViewChanged would never be
        // called here.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The override below turns this call into the view lookup, listener binding and initView.
        setContentView(R.layout.activity_event_release_set);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which during onCreate is this instance's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after super.setContentView so the views can be found; the other two overloads do
        // the same.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    /**
     * Each factory wraps its argument in an IntentBuilder for this subclass, so the started screen
     * is wired as above.
     */
    public static EventReleaseSetActivity_.IntentBuilder intent(Context context) {
        return new EventReleaseSetActivity_.IntentBuilder(context);
    }

    public static EventReleaseSetActivity_.IntentBuilder intent(android.app.Fragment fragment) {
        return new EventReleaseSetActivity_.IntentBuilder(fragment);
    }

    public static EventReleaseSetActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new EventReleaseSetActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to the activity's findViewById; an id that is not in the layout gives null.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast expects the matching widget type; a different type throws ClassCastException.
        // A missing id leaves the field null, which initView then uses.
        edtPhone = ((EditText) hasViews.internalFindViewById(R.id.edt_phone_eventReleaseSetAt));
        tvTime = ((TextView) hasViews.internalFindViewById(R.id.txt_time_eventReleaseSetAt));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_event_release_setApplyInfo));
        View view_back_img_eventReleaseSetActivity = hasViews.internalFindViewById(R.id.back_img_eventReleaseSetActivity);
        View view_tView_finish_eventReleaseSetAt = hasViews.internalFindViewById(R.id.tView_finish_eventReleaseSetAt);
        View view_add_item_eventInfo_set_tview = hasViews.internalFindViewById(R.id.add_item_eventInfo_set_tview);
        if (view_back_img_eventReleaseSetActivity!= null) {
            view_back_img_eventReleaseSetActivity.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EventReleaseSetActivity_.this.myClick(view);
                }
            });
        }
        // tvTime is both an injected field and a click target, so tapping the deadline label opens
        // the picker through myClick.
        if (tvTime!= null) {
            tvTime.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EventReleaseSetActivity_.this.myClick(view);
                }
            });
        }
        // Missing views are skipped; every bound view hands itself to myClick, which picks an
        // action by id.
        if (view_tView_finish_eventReleaseSetAt!= null) {
            view_tView_finish_eventReleaseSetAt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EventReleaseSetActivity_.this.myClick(view);
                }

            }
            );

        }
        if (view_add_item_eventInfo_set_tview!= null) {
            view_add_item_eventInfo_set_tview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EventReleaseSetActivity_.this.myClick(view);
                }
            });
        }
        // Last, because initView sets tvTime's text and configures mRecyclerView.
        this.initView();
    }

    /**
     * At most one fragment field is set, depending on the constructor, and startForResult uses it.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<EventReleaseSetActivity_.IntentBuilder> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, EventReleaseSetActivity_.class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            // The fragment's host activity supplies the context for the intent.
            super(fragment.getActivity(), EventReleaseSetActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventReleaseSetActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, framework fragment, Activity context, then a
            // plain start.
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
                        // Only an Activity can receive a result, so a non-Activity context starts
                        // the screen without requestCode.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
