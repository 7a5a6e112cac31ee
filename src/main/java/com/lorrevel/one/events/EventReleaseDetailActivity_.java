/*
 * Subclass of EventReleaseDetailActivity that looks up its views, binds their clicks and starts
 * its setup once the layout is in place, and offers builders that launch it. While super.onCreate
 * runs, onCreate puts this instance's OnViewChangedNotifier in place, so the registration in init_
 * lands on it. It then restores the previous notifier and sets the layout. Each setContentView
 * override fires notifyViewChanged, which calls onViewChanged: it fills edtDetails, routes both
 * buttons to myClick and finally calls initView. IntentBuilder decides how the activity is started
 * for a result.
 */
package com.lorrevel.one.events;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;
import com.lorrevel.one.myview.ContainsEmojiEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventReleaseDetailActivity_
        extends EventReleaseDetailActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, so it can be put back after
        // super.onCreate and listeners from other screens are not mixed into this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ has to run while this instance's notifier is current; run any later, its
        // registration would go to the previous notifier and onViewChanged would never be called.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the old notifier is back. The setContentView override below
        // then triggers onViewChanged, so edtDetails and the click handlers exist only from this
        // point on.
        setContentView(R.layout.activity_event_release_detail);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity with the notifier that is current, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after super.setContentView, so the views already exist when
        // onViewChanged looks them up.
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
     * Static entry points; each wraps its argument in an IntentBuilder that targets this subclass,
     * so the injection above runs when the activity starts.
     */
    public static EventReleaseDetailActivity_.IntentBuilder intent(Context context) {
        return new EventReleaseDetailActivity_.IntentBuilder(context);
    }

    public static EventReleaseDetailActivity_.IntentBuilder intent(android.app.Fragment fragment) {
        return new EventReleaseDetailActivity_.IntentBuilder(fragment);
    }

    public static EventReleaseDetailActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new EventReleaseDetailActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // findViewById returns null for an id that is not in the current layout, and the callers
        // below allow for that.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast expects the view to be a ContainsEmojiEditText; a different widget under this
        // id throws ClassCastException, and a missing one leaves edtDetails null.
        edtDetails = ((ContainsEmojiEditText) hasViews.internalFindViewById(R.id.edt_eventReleaseDetailsAt));
        View view_back_img_eventReleaseDetailActivity = hasViews.internalFindViewById(R.id.back_img_eventReleaseDetailActivity);
        View view_finish_text_eventReleaseDetailActivity = hasViews.internalFindViewById(R.id.finish_text_eventReleaseDetailActivity);
        // A button that is absent from the layout is skipped instead of failing.
        if (view_back_img_eventReleaseDetailActivity != null) {
            view_back_img_eventReleaseDetailActivity.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Both buttons pass the clicked view to myClick.
                    EventReleaseDetailActivity_.this.myClick(view);

                }

            }
            );

        }
        if (view_finish_text_eventReleaseDetailActivity != null) {
            view_finish_text_eventReleaseDetailActivity.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EventReleaseDetailActivity_.this.myClick(view);

                }

            }
            );

        }

        // initView runs last, once edtDetails and both listeners are set.
        this.initView();

    }

    /**
     * At most one of fragment and supportFragment is set, depending on the constructor used, and
     * that choice decides how startForResult launches.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder < EventReleaseDetailActivity_.IntentBuilder > {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, EventReleaseDetailActivity_.class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent.
            super(fragment.getActivity(), EventReleaseDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventReleaseDetailActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then framework fragment, then an Activity
            // context. Any other context falls back to a plain start.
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
                        // Only an Activity can receive a result, so on this path requestCode is
                        // not passed along.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
