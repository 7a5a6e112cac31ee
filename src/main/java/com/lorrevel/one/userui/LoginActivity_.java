/*
 * Extends LoginActivity to bind its layout and clicks. onCreate swaps in its own
 * OnViewChangedNotifier, registers itself, restores the previous notifier and then sets
 * activity_login. Each setContentView override notifies listeners, which runs onViewChanged: it
 * looks up six views, routes their clicks to LoginActivity.onClick and finally calls initView. The
 * static intent methods return IntentBuilder_, which starts this activity from a context, a
 * framework fragment or a support fragment.
 */
package com.lorrevel.one.userui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so the registration in init_ and the notifications from
     * setContentView stay tied to this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration call in init_ target this instance's notifier.
        // Afterwards, whatever notifier was current before is put back.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Called after super.onCreate, so LoginActivity.onCreate runs before any view exists, and
        // initView runs only through the notification this triggers.
        setContentView(R.layout.activity_login);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super has inflated the layout, so onViewChanged can find the views.
        // Every setContentView variant follows the same order.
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

    public static LoginActivity_ .IntentBuilder_ intent(Context context) {
        return new LoginActivity_ .IntentBuilder_(context);
    }

    public static LoginActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_ .IntentBuilder_(fragment);
    }

    public static LoginActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout comes back null, and the checks below skip it instead of
        // failing.
        View backImgLogin = hasViews.internalFindViewById(R.id.back_img_login);
        View tvOtherloginAt = hasViews.internalFindViewById(R.id.tv_other_loginAt);
        View llQqLogin = hasViews.internalFindViewById(R.id.ll_qq_login);
        View llSinaLogin = hasViews.internalFindViewById(R.id.ll_sina_login);
        View tvLoginAt = hasViews.internalFindViewById(R.id.tv_login_LoginAt);
        View tv_agreement_loginAt = hasViews.internalFindViewById(R.id.tv_agreement_loginAt);
        if (backImgLogin!= null) {
            backImgLogin.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Every listener forwards to the single LoginActivity.onClick, which tells the
                    // views apart by id.
                    LoginActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tvOtherloginAt!= null) {
            tvOtherloginAt.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onClick(view);
                }

            }
            );
        }
        if (llQqLogin!= null) {
            llQqLogin.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onClick(view);
                }

            }
            );
        }
        if (llSinaLogin!= null) {
            llSinaLogin.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tvLoginAt!= null) {
            tvLoginAt.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_agreement_loginAt!= null) {
            tv_agreement_loginAt.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last, so the status bar styling and the static reference are set only after all
        // listeners are attached.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_ .IntentBuilder_>
    {

        /**
         * At most one fragment field is set, depending on the constructor used; the context-only
         * constructor leaves both null.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must already be
            // attached when the builder is created.
            super(fragment.getActivity(), LoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the framework fragment, so the result
            // goes to the fragment that asked for it rather than its activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so it falls back to a
                        // plain start and the request code is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context the launch used, so calls chained after the start act on that
            // context.
            return new PostActivityStarter(context);
        }

    }

}
