/*
 * Extends AboutOurActivity to do its view wiring. During onCreate it registers itself with an
 * OnViewChangedNotifier and sets the layout. Each setContentView override then notifies it, so
 * onViewChanged attaches the back button's click handler and calls initView. The static intent
 * methods return a builder that starts this class from a Context, a framework Fragment or a
 * support Fragment, and startForResult picks the matching start call. The base class never sets
 * its own layout, so this class is the one to start.
 */
package com.lorrevel.one.company;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutOurActivity_
        extends AboutOurActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in only around init_ and super.onCreate, so the
        // registration in init_ lands on it. The earlier notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate; the setContentView override below then fires onViewChanged,
        // which needs the views to exist.
        setContentView(R.layout.activity_about_our);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the content is in place, so onViewChanged can find the views by id.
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

    public static AboutOurActivityIntentBuilder intent(Context context) {
        return new AboutOurActivityIntentBuilder(context);
    }

    public static AboutOurActivityIntentBuilder intent(Fragment fragment) {
        return new AboutOurActivityIntentBuilder(fragment);
    }

    public static AboutOurActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new AboutOurActivityIntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged through HasViews to look up views in this activity.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_back_AboutOurActivity = hasViews.internalFindViewById(R.id.img_back_AboutOurActivity);
        // A layout without this id gets no handler and does not throw.
        if (view_back_AboutOurActivity != null) {
            view_back_AboutOurActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutOurActivity_.this.onClick(view);
                }
            });
        }
        // Runs after the click handler is wired, and again after every later setContentView call.
        initView();
    }

    public static class AboutOurActivityIntentBuilder
            extends ActivityIntentBuilder<AboutOurActivityIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public AboutOurActivityIntentBuilder(Context context) {
            super(context, AboutOurActivity_.class);
        }

        public AboutOurActivityIntentBuilder(Fragment fragment) {
            // Uses the fragment's activity as the context, and keeps the fragment so
            // startForResult can return the result to it.
            super(fragment.getActivity(), AboutOurActivity_.class);
            this.fragment = fragment;
        }

        public AboutOurActivityIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), AboutOurActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks in order: support fragment, then framework fragment, then an Activity
            // context. A context that is not an Activity can only start without a result, so
            // requestCode is dropped there.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context for follow-up calls after the start.
            return new PostActivityStarter(context);
        }

    }

}
