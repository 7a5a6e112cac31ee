/*
 * Concrete subclass of PayCodeShowActivity that wires its views and is the class to start.
 * onCreate installs this instance's notifier, registers itself, runs the parent onCreate, restores
 * the previous notifier and then sets the layout. Every setContentView override fires the
 * notifier, which calls onViewChanged to look up the views, route three clicks to the parent's
 * onClick and finally call initView. IntentBuilder_ builds the intent for this class from a
 * Context, a platform Fragment or a support Fragment, and chooses how to start it for a result.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final, and launched in place of PayCodeShowActivity so that the views and click listeners are
 * bound before initView uses them.
 */
public final class PayCodeShowActivity_
    extends PayCodeShowActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier; init_ registers this activity on it, and each setContentView call
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the static current one, so the registration in init_
        // lands here. The old one is restored after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView notifies the listener, so onViewChanged and initView run
        // during onCreate.
        setContentView(R.layout.activity_pay_code_show);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged through the HasViews interface; it searches the activity's
        // content view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the listener. A second call would look up the views
        // again and run initView again, which starts another QR thread.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    /**
     * Entry points that return a builder; each overload matches one IntentBuilder_ constructor.
     */
    public static PayCodeShowActivity_.IntentBuilder_ intent(Context context) {
        return new PayCodeShowActivity_.IntentBuilder_(context);
    }

    public static PayCodeShowActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new PayCodeShowActivity_.IntentBuilder_(supportFragment);
    }

    public static PayCodeShowActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new PayCodeShowActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are filled from the inflated layout by id. An id missing from the layout
        // leaves its field null.
        imgShow = ((RoundedImageView) hasViews.internalFindViewById(R.id.payCode_img_show));
        imgLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_payCodeImg_show));
        View view_back_img_payCodeActivity = hasViews.internalFindViewById(R.id.back_img_payCodeActivity);
        View view_save_img_payCodeActivity = hasViews.internalFindViewById(R.id.layout_save_payCodeImg);
        View view_rule_txt_payCodeActivity = hasViews.internalFindViewById(R.id.rule_text_payCodeShow);
        // Each listener is attached only when its view exists in the layout.
        if (view_back_img_payCodeActivity!= null) {
            view_back_img_payCodeActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // All three listeners forward to the parent's single onClick, which switches
                    // on the view id.
                    PayCodeShowActivity_
                        .this
                        .onClick(view);
                }

            }
            );
        }
        if (view_save_img_payCodeActivity!= null) {
            view_save_img_payCodeActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PayCodeShowActivity_
                        .this
                        .onClick(view);
                }

            }
            );
        }
        if (view_rule_txt_payCodeActivity!= null) {
            view_rule_txt_payCodeActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PayCodeShowActivity_
                        .this
                        .onClick(view);
                }

            }
            );
        }
        // Runs last, so initView sees imgShow and imgLayout already bound.
        initView();
    }

    /**
     * Intent builder for this activity. Which constructor is used decides which component starts
     * it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PayCodeShowActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used; both stay null for the
         * Context form.
         */
        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PayCodeShowActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), PayCodeShowActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), PayCodeShowActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context.
         * A plain Context starts the activity without a result, so requestCode is dropped in that
         * case.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                // This path does not pass lastOptions, unlike the other three.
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
