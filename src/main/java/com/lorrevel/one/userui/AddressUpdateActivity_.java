/*
 * Adds the setup that AddressUpdateActivity declares through annotations: it sets the layout,
 * binds the annotated fields by id, attaches click listeners that route to onClick, and then calls
 * initView. OnViewChangedNotifier drives the binding. onCreate registers this activity while its
 * own notifier is installed, and each setContentView overload notifies it, which runs
 * onViewChanged. The static intent methods build intents for this class and start it from a
 * context or from either kind of fragment.
 */
package com.lorrevel.one.userui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.suke.widget.SwitchButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressUpdateActivity_
    extends AddressUpdateActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * A per-instance notifier, so only listeners registered during this activity's onCreate are
     * told about its content view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own during init_ and super.onCreate,
        // so the registration lands on it, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds the views and calls initView, so
        // initView runs before onCreate returns.
        setContentView(R.layout.activity_address_update);
    }

    /**
     * The notifier looks up views through this method.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Runs on each setContentView. Each field is bound by id, and a click listener is attached
     * only when that view exists in the layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        etName = ((EditText) hasViews.internalFindViewById(R.id.et_name_addressUpdateActivity));
        etPhone = ((EditText) hasViews.internalFindViewById(R.id.et_phone_addressUpdateActivity));
        txtArea = ((TextView) hasViews.internalFindViewById(R.id.txt_area_addressUpdateActivity));
        etDetail = ((EditText) hasViews.internalFindViewById(R.id.et_street_addressUpdateActivity));
        button = ((Button) hasViews.internalFindViewById(R.id.btn_ensure_addressUpdateActivity));
        tvDel = ((TextView) hasViews.internalFindViewById(R.id.tv_del_addressUpdateActivity));
        switchButton = ((SwitchButton) hasViews.internalFindViewById(R.id.switch_setting_addressUpdateAt));
        View view_img_back_addressUpdateActivity = hasViews.internalFindViewById(R.id.img_back_addressUpdateActivity);
        View view_ll_chooseArea_addressUpdateActivity = hasViews.internalFindViewById(R.id.ll_chooseArea_addressUpdateActivity);
        if (view_img_back_addressUpdateActivity!= null) {
            view_img_back_addressUpdateActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ;AddressUpdateActivity_.this.onClick(view);
                }

            }
            );
        }
        if (button!= null) {
            button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ;AddressUpdateActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_ll_chooseArea_addressUpdateActivity!= null) {
            view_ll_chooseArea_addressUpdateActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ;AddressUpdateActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tvDel!= null) {
            tvDel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ;AddressUpdateActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last so every field is bound before initView reads it; another setContentView
        // call would run initView again.
        initView();
    }

    /**
     * Remembers the fragment it was created from, so startForResult can return the result to that
     * fragment instead of its host activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, AddressUpdateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, because getActivity() supplies the context
            // here.
            super(fragment.getActivity(), AddressUpdateActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddressUpdateActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Picks the start route by priority: support fragment, then platform fragment, then an
         * Activity context. A plain Context can only call startActivity, so the request code is
         * dropped and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
