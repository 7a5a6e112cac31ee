/*
 * Subclass that connects BindPhoneActivity to its layout. Setting the content view fires a
 * view-changed notifier; the handler then looks up the annotated fields, attaches a click listener
 * that forwards to onClick on each clickable view found, and calls initView. The nested builder
 * creates intents for this subclass and starts it from a context or from either kind of fragment,
 * with or without a result.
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
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindPhoneActivity_ extends BindPhoneActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so that the registration in init_ goes to this
        // activity's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, so views are bound and
        // initView runs at this point.
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so replacing the layout binds the fields and
        // listeners again.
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

    public static BindPhoneActivity_.IntentBuilder_ intent(Context context) {
        return new BindPhoneActivity_.IntentBuilder_(context);
    }

    public static BindPhoneActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BindPhoneActivity_.IntentBuilder_(fragment);
    }

    public static BindPhoneActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BindPhoneActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is not in the layout, and listeners are attached only
        // to views that were found.
        etPhone = ((EditText) hasViews.internalFindViewById(R.id.phone_edit_bindPhoneAt));
        etCode = ((EditText) hasViews.internalFindViewById(R.id.code_edit_bindPhoneAt));
        button = ((TextView) hasViews.internalFindViewById(R.id.code_text_bindPhoneAt));
        View view_back_img_bindPhoneAt = hasViews.internalFindViewById(R.id.back_img_bindPhoneAt);
        View view_btn_bindPhoneAt = hasViews.internalFindViewById(R.id.btn_bindPhoneAt);
        if (view_back_img_bindPhoneAt != null) {
            view_back_img_bindPhoneAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindPhoneActivity_.this.onClick(view);
                }
            });
        }
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindPhoneActivity_.this.onClick(view);
                }
            });
        }
        if (view_btn_bindPhoneAt != null) {
            view_btn_bindPhoneAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BindPhoneActivity_.this.onClick(view);
                }
            });
        }
        // initView runs last, after every field it reads has been assigned.
        this.initView();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<BindPhoneActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, BindPhoneActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BindPhoneActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BindPhoneActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
