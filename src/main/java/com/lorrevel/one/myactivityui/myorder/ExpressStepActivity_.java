/*
 * Subclass of ExpressStepActivity that binds its views once a layout is set, and gives callers an
 * intent builder for starting it. onCreate installs its own OnViewChangedNotifier while the
 * superclass onCreate runs, then sets activity_express_step as the content view. Each of the three
 * setContentView overrides fires that notifier, which reaches onViewChanged. There the
 * RecyclerView and the back button's click handler are looked up before initView runs. The nested
 * IntentBuilder_ picks how to start the activity for a result, depending on whether it was made
 * from a support fragment, a platform fragment or a plain context.
 */
package com.lorrevel.one.myactivityui.myorder;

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

public final class ExpressStepActivity_
    extends ExpressStepActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the current notifier so that init_ registers this activity
        // with it. The previous notifier is put back right after super.onCreate, so later
        // registrations don't land on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier has been restored. This call then leads to
        // onViewChanged, so views are bound and initView runs before onCreate returns.
        setContentView(R.layout.activity_express_step);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current; onCreate has just made that
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Sets the content view to the one provided and initializes the injected views.
     */
    @Override
    public void setContentView(int resID) {
        super.setContentView(resID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Sets the content view to the one provided and initializes the injected views.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Sets the content view to the one provided and initializes the injected views.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ExpressStepActivity_.IntentBuilder_ intent(Context context) {
        return new ExpressStepActivity_.IntentBuilder_(context);
    }

    public static ExpressStepActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ExpressStepActivity_.IntentBuilder_(fragment);
    }

    public static ExpressStepActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ExpressStepActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through internalFindViewById, which here is the activity's own findViewById.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.mRv_express_step_at));
        View view = hasViews.internalFindViewById(R.id.back_img_expressStepAt);
        // The click listener is attached only when the back view exists in the layout; clicks are
        // passed on to the superclass onClick.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ExpressStepActivity_ .this.onClick(view);
                }

            });
        }
        // initView runs last, so mRecyclerView is already assigned when it starts.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExpressStepActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExpressStepActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ExpressStepActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExpressStepActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context, so the result goes back to whoever started the screen. The support-fragment
            // path doesn't pass lastOptions. A context that is not an Activity can't receive a
            // result, so the request code is dropped and the activity is simply started.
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
