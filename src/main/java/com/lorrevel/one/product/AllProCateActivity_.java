/*
 * Binds AllProCateActivity to its layout at run time and adds intent builders for starting it.
 * onCreate makes a fresh notifier current, registers the activity with it, runs the parent
 * onCreate, restores the previous notifier, then sets the content view. Setting the content view
 * fires onViewChanged, which looks up the two RecyclerViews, hooks the back button to the parent
 * onClick, and finally calls initView, starting the category requests.
 */
package com.lorrevel.one.product;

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

public final class AllProCateActivity_ extends AllProCateActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance's own notifier is current only for the span of init_ and super.onCreate, so
        // registerOnViewChangedListener adds this activity to it and not to whatever notifier was
        // current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Placed after the notifier is restored; the notification goes through the instance field,
        // so onViewChanged still runs here.
        setContentView(R.layout.activity_all_pro_cate);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns; a view of another class fails with
        // ClassCastException at the caller's cast.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static AllProCateActivity_.IntentBuilder_ intent(Context context) {
        return new AllProCateActivity_.IntentBuilder_(context);
    }

    public static AllProCateActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AllProCateActivity_.IntentBuilder_(fragment);
    }

    public static AllProCateActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AllProCateActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_allProCateAt_left));
        rRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_allProCateAt_right));
        {
            View view = hasViews.internalFindViewById(R.id.back_allProCateAt);
            // A layout without the back view simply gets no click handler instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AllProCateActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Called last so both RecyclerView fields are set before getCate's reply uses them.
        initView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Every setContentView variant notifies, so each call rebinds the fields and runs initView
        // again, which sends a new category request.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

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

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AllProCateActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment appFragment;

        public IntentBuilder_(Context context) {
            super(context, AllProCateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AllProCateActivity_.class);
            appFragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AllProCateActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The request is started from the most specific caller: a support fragment, then a
            // platform fragment, then an Activity context. A context that is not an Activity gets
            // a plain startActivity, so no result is ever delivered for requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (appFragment!= null) {
                    appFragment.startActivityForResult(intent, requestCode, lastOptions);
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
