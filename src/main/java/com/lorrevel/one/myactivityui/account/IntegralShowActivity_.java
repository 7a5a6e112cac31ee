/*
 * Subclass that sets the activity_integral_show layout and connects it to the parent: it binds
 * textView, routes back-image clicks to the parent's onClick, and offers static intent builders
 * for starting the screen from a context or from either fragment type. Binding runs through a
 * per-instance OnViewChangedNotifier: onCreate registers this object as a listener, and every
 * setContentView overload fires onViewChanged once the new content is in place. Only this class
 * sets the layout, so callers start it instead of the parent.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntegralShowActivity_ extends IntegralShowActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; each setContentView overload notifies it, so fields
     * are bound again on every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration in init_ lands on it;
        // restoring the previous notifier afterwards limits the swap to this block.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the parent's onCreate, including its request, runs before
        // any view exists.
        setContentView(R.layout.activity_integral_show);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, and a mismatch shows up as a
        // ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static IntegralShowActivity_.IntentBuilder_ intent(Context context) {
        return new IntegralShowActivity_.IntentBuilder_(context);
    }

    public static IntegralShowActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IntegralShowActivity_.IntentBuilder_(fragment);
    }

    public static IntegralShowActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntegralShowActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks views up in the content just set; textView is null if the layout lacks that id,
        // and the click listener is attached only when the back image exists.
        textView = ((TextView) hasViews.internalFindViewById(R.id.txt_show_integralAt));
        View view_back_img_integralShowActivity = hasViews.internalFindViewById(R.id.back_img_integralShowActivity);
        if (view_back_img_integralShowActivity!= null) {
            view_back_img_integralShowActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Delegates to the parent's @Click method, whose switch on the view id picks
                    // the action.
                    IntegralShowActivity_.this.onClick(view);
                }
            }
            );
        }
    }

    /**
     * Builds the launch Intent for IntegralShowActivity_ and remembers which fragment, if any,
     * should receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntegralShowActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, IntegralShowActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context for the Intent.
            super(fragment.getActivity(), IntegralShowActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), IntegralShowActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, then an Activity context;
            // a plain Context cannot receive a result, so it falls back to startActivity and
            // requestCode is dropped. The support-fragment path does not pass lastOptions.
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
            return new PostActivityStarter(context);
        }

    }

}
