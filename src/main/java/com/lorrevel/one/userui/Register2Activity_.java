/*
 * Subclass of Register2Activity that wires its views without reflection. onCreate registers the
 * instance on its own notifier and then sets the password layout. That fires onViewChanged, which
 * looks up the password field, connects the back image and confirm button to the inherited
 * onClick, and calls initView. The static intent methods return an IntentBuilder_ that launches
 * this screen from a context or either kind of fragment.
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

public final class Register2Activity_ extends Register2Activity implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; listeners registered while it is current are called from the
     * setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in before init_ so its registration lands on this notifier, and swapped back
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so initView runs with pwdEdt already bound.
        setContentView(R.layout.activity_register2);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return is an unchecked cast; a mismatched target type fails at the caller.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each content change rebinds pwdEdt and the listeners to the new views.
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
        // These ids match Register2Activity's @ViewById and @Click, which is how onClick's switch
        // recognises the clicked view.
        pwdEdt = ((EditText) hasViews.internalFindViewById(R.id.pwd1_edit_register2At));
        View view_img_back = hasViews.internalFindViewById(R.id.back_img_register2At);
        View view_reset_sure = hasViews.internalFindViewById(R.id.reset_sure_register2At);
        if (view_img_back!= null) {
            view_img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Register2Activity_.this.onClick(view);
                }
            }
            );
        }
        if (view_reset_sure!= null) {
            view_reset_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Register2Activity_.this.onClick(view);
                }
            }
            );
        }
        // Called after the lookups and listeners, so the view tree is ready.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, Register2Activity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity becomes the context; getActivity returns null if the fragment is
            // not attached.
            super(fragment.getActivity(), Register2Activity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), Register2Activity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The first non-null launcher wins: support fragment, framework fragment, Activity,
            // then any other context, which returns no result.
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
            // Returned on every route, built from the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
