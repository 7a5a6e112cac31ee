/*
 * Subclass that binds the views and builds intents for EditAddressActivity. onCreate registers the
 * activity with its own view-change notifier, and every setContentView then fires that notifier.
 * On that signal, onViewChanged looks up the views, routes both buttons to the base onClick, and
 * finally calls initView. IntentBuilder_ starts this screen from a Context, a framework Fragment
 * or a support Fragment, and a start for result goes through whichever one was given.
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

public final class EditAddressActivity_ extends EditAddressActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this activity's notifier is
        // swapped in first and the previous one restored afterwards; the layout is set only after
        // that, so the notification reaches this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which fires onViewChanged and thus initView.
        setContentView(R.layout.activity_edit_address);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails only where the result is
        // used.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies after the content is set, so replacing the content
     * again rebinds the views and runs initView again.
     */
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

    public static EditAddressActivity_.IntentBuilder_ intent(Context context) {
        return new EditAddressActivity_.IntentBuilder_(context);
    }

    public static EditAddressActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EditAddressActivity_.IntentBuilder_(fragment);
    }

    public static EditAddressActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EditAddressActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = hasViews.internalFindViewById(R.id.rv_editAddressAt);
        View backImgEditaddressView = hasViews.internalFindViewById(R.id.back_img_editAddress);
        View imgAddEditaddrView = hasViews.internalFindViewById(R.id.img_add_editAddr);
        // A view missing from the layout is skipped instead of failing; both buttons call the base
        // onClick, which switches on the view id.
        if (backImgEditaddressView!= null) {
            backImgEditaddressView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EditAddressActivity_.this.onClick(view);
                }

            }
            );
        }
        if (imgAddEditaddrView!= null) {
            imgAddEditaddrView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EditAddressActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs last, after mRecyclerView is assigned, because initView sets the layout manager on
        // it.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EditAddressActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, EditAddressActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context but keeps the fragment, so the result
            // comes back to the fragment.
            super(fragment.getActivity(), EditAddressActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), EditAddressActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context. A plain Context cannot receive results, so it only starts the activity and
            // the request code is dropped.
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
