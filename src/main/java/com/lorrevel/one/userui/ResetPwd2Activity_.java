/*
 * Carries out the view binding and click routing that ResetPwd2Activity declares with annotations,
 * and offers intent builders that start this class. onCreate makes a private notifier current,
 * registers this instance with it, runs the parent onCreate, restores the previous notifier, then
 * sets the layout. Each setContentView overload tells the notifier, which calls onViewChanged.
 * onViewChanged finds the password field and the two buttons, sends their clicks to
 * ResetPwd2Activity.onClick, and calls initView last. Starting ResetPwd2Activity directly would
 * leave these views unbound.
 */
package com.lorrevel.one.userui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResetPwd2Activity_
        extends ResetPwd2Activity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance. It holds the listener registered in init_ and is told about every
     * content view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this instance's notifier is put
        // in place first. The returned previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // The layout is set only after the notifier is restored. The override below then calls
        // onViewChanged, so binding happens here and not in the parent onCreate.
        setContentView(R.layout.activity_reset_pwd2);
    }

    /**
     * Used by onViewChanged for lookups. The unchecked cast means a view of the wrong type fails
     * with ClassCastException where the result is assigned.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The parent inflates first so the views exist before listeners look them up. This runs
        // for every overload, so each call binds again and reruns initView.
        super.setContentView(layoutResID);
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
     * Starting point for launching this class from a Context; each intent overload returns a
     * builder tied to its caller.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field is assigned even when the id is absent, leaving it null, while the two buttons
        // below are null-checked before use.
        pwdEdt1 = ((EditText) hasViews.internalFindViewById(R.id.pwd1_edit_resetPwd));
        View view_back_img_resetPwd2 = hasViews.internalFindViewById(R.id.back_img_resetPwd2);
        View view_reset_sure_resetPwd = hasViews.internalFindViewById(R.id.reset_sure_resetPwd);
        // A click listener is attached only when the view exists in the layout. Both buttons
        // forward to the same onClick, which switches on the view id.
        if (view_back_img_resetPwd2 != null) {
            view_back_img_resetPwd2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ResetPwd2Activity_.this.onClick(view);
                }
            });
        }
        if (view_reset_sure_resetPwd != null) {
            view_reset_sure_resetPwd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ResetPwd2Activity_.this.onClick(view);
                }
            });
        }
        // Runs last, after the field and listeners are set up, so initView sees bound views and
        // can read the intent extras.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of these two is set, depending on the constructor. startForResult uses
         * whichever one is non-null.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ResetPwd2Activity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached so that getActivity() returns a context to build the
            // intent with; the fragment is kept so its own startActivityForResult can be used.
            super(fragment.getActivity(), ResetPwd2Activity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ResetPwd2Activity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // Wraps the builder's context so the caller can chain further steps after launch.
            return new PostActivityStarter(context);
        }

    }

}
