/*
 * Concrete subclass of PwdLoginActivity that binds its two input fields and four clickable views.
 * onCreate makes its own notifier current, registers itself, runs the superclass onCreate,
 * restores the old notifier and sets the login layout. Every setContentView then fires
 * onViewChanged, which looks up the views, attaches listeners that forward to the superclass
 * onClick, and calls initView. IntentBuilder_ launches this class from a Context or from either
 * kind of Fragment.
 */
package com.lorrevel.one.userui;

import android.app.Activity;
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

public final class PwdLoginActivity_ extends PwdLoginActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ must land on this instance's notifier, so it is current only for
        // the duration of init_ and super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so etPhone and etPwd stay null until
        // this line.
        setContentView(R.layout.activity_pwd_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatched view type fails where the result is assigned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change re-runs binding, including listener attachment and initView.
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

    public static PwdLoginActivity_.IntentBuilder_ intent(Context context) {
        return new PwdLoginActivity_.IntentBuilder_(context);
    }

    public static PwdLoginActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PwdLoginActivity_.IntentBuilder_(fragment);
    }

    public static PwdLoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PwdLoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both edit fields are assigned before any listener is attached, so toLogin always finds
        // them set when a click arrives.
        etPwd = ((EditText) hasViews.internalFindViewById(R.id.pwd_edit_pwdLogin));
        etPhone = ((EditText) hasViews.internalFindViewById(R.id.phone_edit_pwdLogin));
        View view_btn_pwdLoginAt = hasViews.internalFindViewById(R.id.btn_pwdLoginAt);
        View view_back_pwdLoginAt = hasViews.internalFindViewById(R.id.back_img_pwdLogin);
        View view_forgetPwd_txt_pwdLoginAt = hasViews.internalFindViewById(R.id.forgetPwd_txt_pwdLoginAt);
        View view_tv_codeType_codeQuickLogin = hasViews.internalFindViewById(R.id.tv_codeType_codeQuickLogin);
        // All four listeners delegate to the superclass onClick, whose switch on the view id
        // decides the action; a missing view simply gets no listener.
        if (view_btn_pwdLoginAt!= null) {
            view_btn_pwdLoginAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_btn_pwdLoginAt) {
                    PwdLoginActivity_.this.onClick(view_btn_pwdLoginAt);
                }
            });
        }
        if (view_back_pwdLoginAt!= null) {
            view_back_pwdLoginAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_back_pwdLoginAt) {
                    PwdLoginActivity_.this.onClick(view_back_pwdLoginAt);
                }
            });
        }
        if (view_forgetPwd_txt_pwdLoginAt!= null) {
            view_forgetPwd_txt_pwdLoginAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_forgetPwd_txt_pwdLoginAt) {
                    PwdLoginActivity_.this.onClick(view_forgetPwd_txt_pwdLoginAt);
                }
            });
        }
        if (view_tv_codeType_codeQuickLogin!= null) {
            view_tv_codeType_codeQuickLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_tv_codeType_codeQuickLogin) {
                    PwdLoginActivity_.this.onClick(view_tv_codeType_codeQuickLogin);
                }
            });
        }
        // initView runs after binding and after the layout is set, so the window's decor view
        // exists when it sets the status bar.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PwdLoginActivity_.IntentBuilder_> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PwdLoginActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The Fragment's activity is used as the context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), PwdLoginActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PwdLoginActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Results are delivered to the support fragment first, then the platform fragment,
            // then an Activity context; only the support path omits lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is nowhere to deliver a result, so requestCode
                        // is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
