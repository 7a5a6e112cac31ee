/*
 * Subclass that sets the layout, binds the list view, connects the back button to onClick and then
 * calls initView, so the parent's setup runs only after its views exist. A per-instance
 * OnViewChangedNotifier carries the callback: onCreate registers this activity with it, each
 * setContentView overload fires it, and onViewChanged does the binding. IntentBuilder starts this
 * class from a Context, a platform Fragment or a support Fragment.
 */
package com.lorrevel.one.zuzufm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZuzuPeopleActivity_
        extends ZuzuPeopleActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Private to this instance; it receives the listener registration made in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one for a moment, so the static registration
        // in init_ lands on it. The previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate and after the notifier is restored. This call fires
        // onViewChanged, which binds the views and runs initView.
        setContentView(R.layout.activity_zuzu_people);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so every setContentView call re-runs onViewChanged and therefore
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

    public static ZuzuPeopleActivity_.IntentBuilder intent(Context context) {
        return new ZuzuPeopleActivity_.IntentBuilder(context);
    }

    public static ZuzuPeopleActivity_.IntentBuilder intent(Fragment supportFragment) {
        return new ZuzuPeopleActivity_.IntentBuilder(supportFragment);
    }

    public static ZuzuPeopleActivity_.IntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new ZuzuPeopleActivity_.IntentBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups used for binding go straight to this activity's own view hierarchy.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast has no null check, so the layout must contain this ListView.
        mListView = ((ListView) hasViews.internalFindViewById(R.id.lv_zuzuPeopleAt));
        View viewId_back_img = hasViews.internalFindViewById(R.id.back_img_zuzuPeopleActivity);
        // The back button is optional: when the layout lacks it, no click handler is attached.
        if (viewId_back_img!= null) {
            viewId_back_img.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuPeopleActivity_.this.onClick(view);
                }
            });
        }
        // Runs last, after the fields above are assigned, which is what lets initView use
        // mListView.
        initView();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<ZuzuPeopleActivity_.IntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        /**
         * At most one of the two fragment fields is set, depending on the constructor used. Both
         * stay null when the builder is made from a Context.
         */
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, ZuzuPeopleActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ZuzuPeopleActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZuzuPeopleActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. A context that is not an Activity starts the screen with no request code,
            // so no result comes back to the caller.
            if (supportFragment!= null) {
                // Unlike the other branches, this path does not pass lastOptions.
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
