/*
 * Subclass of RegisterActivity that performs its view binding by hand. onCreate registers the
 * instance on a private notifier, and setting the registration layout then calls onViewChanged.
 * That method binds the phone, code and button fields, routes clicks from the back image, next
 * text and code button to the inherited onClick, and ends with initView. Code starts this screen
 * through the static intent factories, and IntentBuilder_.startForResult picks the launcher.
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

public final class RegisterActivity_ extends RegisterActivity implements HasViews, OnViewChangedListener {

    /**
     * Private to this activity; the setContentView overrides fire it to reach onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so init_'s registration targets
        // onViewChangedNotifier_, then restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the restore and triggers binding, so initView sets mRegisterActivity once
        // the views exist.
        setContentView(R.layout.activity_register);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast to the caller's target type.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so fields and listeners follow whichever content is set.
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
        // Fills the fields RegisterActivity declares with @ViewById; a missing id gives null and,
        // for the clickable views, no listener.
        editPhone = ((EditText) hasViews.internalFindViewById(R.id.phone_edit_eregister));
        button = ((TextView) hasViews.internalFindViewById(R.id.getCode_btn_register));
        editCode = ((EditText) hasViews.internalFindViewById(R.id.code_edit_eregister));
        View view_img_back = hasViews.internalFindViewById(R.id.img_back_registerActivity);
        View view_next = hasViews.internalFindViewById(R.id.txt_next_register);
        if (view_img_back!= null) {
            view_img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onClick(view);
                }
            }
            );
        }
        if (view_next!= null) {
            view_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onClick(view);
                }
            }
            );
        }
        // Although it is a TextView, the code button routes clicks to onClick like the others; the
        // countdown later sets it not clickable.
        if (button!= null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.onClick(view);
                }
            }
            );
        }
        // Runs after all three listeners are set.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, RegisterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity becomes the context, and the fragment is kept so a result is
            // delivered to it.
            super(fragment.getActivity(), RegisterActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch attempts in order: support fragment without options, framework fragment,
            // Activity through ActivityCompat, else a plain start with no result.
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
            // Returned for every route, built from the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
