/*
 * Extends ResetPwsActivity to load its layout, look up its views and wire their clicks, and offers
 * an IntentBuilder_ to start it. During onCreate this activity's own notifier is swapped in as the
 * current one so init_ can register the activity as a listener, then the previous notifier is
 * restored. Each later setContentView call notifies that notifier, which runs onViewChanged to
 * fill the inherited view fields, attach click handlers and call initView. The builder chooses how
 * to launch from the fragment or context it was created with.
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

public final class ResetPwsActivity_
    extends ResetPwsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_, since registerOnViewChangedListener adds to whichever
        // notifier is current; restoring it afterwards leaves any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Loading the layout is what triggers onViewChanged, so the view fields are bound only
        // from here on, after super.onCreate has returned.
        setContentView(R.layout.activity_reset_pws);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a wrong T fails with ClassCastException at the caller, and an id
        // not in the layout gives null.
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

    public static ResetPwsActivity_.IntentBuilder_ intent(Context context) {
        return new ResetPwsActivity_.IntentBuilder_(context);
    }

    public static ResetPwsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ResetPwsActivity_.IntentBuilder_(fragment);
    }

    public static ResetPwsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ResetPwsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout gives that id a different view type.
        phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.phone_edit_resetPwd));
        codeEdit = ((EditText) hasViews.internalFindViewById(R.id.inputCode_edit_resetPwd));
        button = ((TextView) hasViews.internalFindViewById(R.id.getCode_txt_resetPwd));
        View view_back_img_resetPwd = hasViews.internalFindViewById(R.id.back_img_resetPwd);
        View view_reset_next_resetPwd = hasViews.internalFindViewById(R.id.reset_next_resetPwd);
        // These null checks let a layout without one of these views skip its listener instead of
        // crashing.
        if (view_back_img_resetPwd!= null) {
            view_back_img_resetPwd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // All three handlers forward to the single onClick, which must tell the views
                    // apart itself.
                    ResetPwsActivity_.this.onClick(view);
                }

            }
            );
        }
        if (button!= null) {
            button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ResetPwsActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_reset_next_resetPwd!= null) {
            view_reset_next_resetPwd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ResetPwsActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last so initView sees the fields just bound; it runs again each time the content
        // view is replaced.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ResetPwsActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ResetPwsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ResetPwsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ResetPwsActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context,
         * so the result goes back to whoever started it. A plain context can only start the
         * activity, with no request code and so no result.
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
