/*
 * Generated subclass of YuEActivity that binds its layout and views. onCreate routes listener
 * registration to this instance's notifier; setContentView then inflates activity_yu_e and fires
 * onViewChanged, which fills the text view fields, attaches click listeners that forward to
 * YuEActivity.onClick, and finally calls initView. IntentBuilder_ builds intents for this class
 * and starts it from a context, a framework fragment or a support fragment.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class YuEActivity_
    extends YuEActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; each setContentView overload below uses it to call onViewChanged
     * after the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that the static registration there targets
        // this instance, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, which ends by calling initView, so initView runs
        // as soon as the layout is set during onCreate.
        setContentView(R.layout.activity_yu_e);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong expected type surfaces as a ClassCastException where the
        // caller uses the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each content change rebinds the fields and listeners and runs initView
        // again, so replacing the content view repeats the initial assets request.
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

    public static YuEActivity_.IntentBuilder_ intent(Context context) {
        return new YuEActivity_.IntentBuilder_(context);
    }

    public static YuEActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new YuEActivity_.IntentBuilder_(fragment);
    }

    public static YuEActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new YuEActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound first, so that the click listeners and initView below find them set.
        yuEText = ((TextView) hasViews.internalFindViewById(R.id.yue_txtShow_yuEActivity));
        yuEText2 = ((TextView) hasViews.internalFindViewById(R.id.yue_txtShow2_yuEActivity));
        View view_back_img_yuEActivity = hasViews.internalFindViewById(R.id.back_img_yuEActivity);
        View view_layout_yueDetails_txt = hasViews.internalFindViewById(R.id.layout_yueDetails_txt);
        View view_layout_getPwd_yueactivity = hasViews.internalFindViewById(R.id.layout_getPwd_yueactivity);
        View view_layout_addBank_yueactivity = hasViews.internalFindViewById(R.id.layout_addBank_yueactivity);
        View view_layout_reFillCard_txt = hasViews.internalFindViewById(R.id.layout_reFillCard_txt);
        View view_txt_getCash_yueAt = hasViews.internalFindViewById(R.id.txt_getCash_yueAt);
        View view_layout_coupon_yueactivity = hasViews.internalFindViewById(R.id.layout_coupon_yueactivity);
        // Each listener is attached only when its id exists in the current layout; all of them
        // forward to the same onClick, which switches on the view id.
        if (view_back_img_yuEActivity!= null) {
            view_back_img_yuEActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    YuEActivity_.this.onClick(view);
                }

            }


            );

        }
        if (view_layout_yueDetails_txt!= null) {
            view_layout_yueDetails_txt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    YuEActivity_.this.onClick(view);
                }

            }


            );

        }
        if (view_layout_getPwd_yueactivity!= null) {
            view_layout_getPwd_yueactivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    YuEActivity_.this.onClick(view);
                }

            }


            );

        }
        if (view_layout_addBank_yueactivity!= null) {
            view_layout_addBank_yueactivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    YuEActivity_.this.onClick(view);
                }

            }


            );

        }
        if (view_layout_reFillCard_txt!= null) {
            view_layout_reFillCard_txt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    YuEActivity_.this.onClick(view);
                }

            }


            );

        }
        if (view_txt_getCash_yueAt!= null) {
            view_txt_getCash_yueAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    YuEActivity_.this.onClick(view);
                }

            }


            );

        }
        if (view_layout_coupon_yueactivity!= null) {
            view_layout_coupon_yueactivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    YuEActivity_.this.onClick(view);
                }

            }


            );

        }
        // This is the last step, so every field and listener is ready before initView sends its
        // first request.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<YuEActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used; startForResult prefers
         * them over the plain context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, YuEActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, since its activity becomes the builder's
            // context; the support-fragment constructor below works the same way.
            super(fragment.getActivity(), YuEActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), YuEActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order is support fragment, then framework fragment, then an Activity
            // context; a non-Activity context starts the activity without a result and ignores
            // requestCode. The support fragment path passes no options.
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
