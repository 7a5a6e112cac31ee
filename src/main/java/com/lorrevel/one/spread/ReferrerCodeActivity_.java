/*
 * Subclass that binds the views and clicks declared in ReferrerCodeActivity, and offers builders
 * to launch it. During onCreate it temporarily swaps in its own notifier. It registers itself as
 * listener, runs the parent onCreate and restores the old notifier before setting the layout. The
 * setContentView overrides fire onViewChanged. That method fills edtCode and imgHeader, sends both
 * clickable views to the parent onClick and then calls initView. IntentBuilder_ starts the screen
 * from a context, a framework fragment or a support fragment, choosing which one receives any
 * result.
 */
package com.lorrevel.one.spread;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReferrerCodeActivity_
        extends ReferrerCodeActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance only, so notifications from its setContentView reach only this
     * activity's listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier in place before onCreate is kept here and put back once the parent onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires the notifier, so binding and initView happen inside
        // onCreate.
        setContentView(R.layout.activity_referrer_code);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return is unchecked; a mismatched view type surfaces as ClassCastException
        // at the caller's cast.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which during onCreate is this instance's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A later setContentView call repeats the binding and reruns initView, which rereads the
        // extras and resizes the header.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static ReferrerCodeActivity_.IntentBuilder_ intent(Context context) {
        return new ReferrerCodeActivity_.IntentBuilder_(context);
    }

    public static ReferrerCodeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ReferrerCodeActivity_.IntentBuilder_(fragment);
    }

    public static ReferrerCodeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ReferrerCodeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before initView, which needs imgHeader to size the header and edtCode to read the
        // code on click.
        edtCode = ((EditText) hasViews.internalFindViewById(R.id.edt_code_referrerCodeAt));
        imgHeader = ((ImageView) hasViews.internalFindViewById(R.id.imgHeader_referrerCodeAt));
        View view_back_img_referrerCodeAt = hasViews.internalFindViewById(R.id.back_img_referrerCodeAt);
        View view_tv_next_referrerCodeAt = hasViews.internalFindViewById(R.id.tv_next_referrerCodeAt);
        // Each click target gets a listener only if the layout contains it; both route to the same
        // onClick, which switches on the view id.
        if (view_back_img_referrerCodeAt != null) {
            view_back_img_referrerCodeAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReferrerCodeActivity_.this.onClick(view);
                }
            });
        }
        if (view_tv_next_referrerCodeAt != null) {
            view_tv_next_referrerCodeAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReferrerCodeActivity_.this.onClick(view);
                }
            });
        }
        // Called after all lookups, so initView finds both fields set.
        initView();
    }

    /**
     * The fragment constructors take fragment.getActivity() as the context and keep the fragment,
     * so it can receive the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ReferrerCodeActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ReferrerCodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ReferrerCodeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReferrerCodeActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then framework fragment, then an Activity
            // context, then a plain start; only the support-fragment call leaves out lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get results back, so this
                        // starts the screen without using requestCode.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the context used for the launch and is returned on every branch.
            return new PostActivityStarter(context);
        }

    }

}
