/*
 * Wires the views and click handlers of the zero product detail screen into the fields of
 * ZeroProShowActivity, and builds intents that open it. onCreate installs a private
 * OnViewChangedNotifier and registers this activity on it, then inflates the layout. Each
 * setContentView call then triggers onViewChanged, which looks up every view by id, stores it in
 * the inherited fields, and sends clicks on eight views to the inherited onClick. After that it
 * calls initView. IntentBuilder_ picks how to launch the screen: from a support fragment, a
 * platform fragment, an Activity, or a plain Context.
 */
package com.lorrevel.one.product.zero;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.myview.FadingTextView;
import com.lorrevel.one.myview.GradationScrollView;
import com.youth.banner.Banner;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZeroProShowActivity_ extends ZeroProShowActivity implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance only, so view-change events go to this activity's listener and to
     * no other screen.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier as the current static one, so the static registration
        // inside init_ lands on it. The previous notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the outer notifier right after super.onCreate, so later registrations elsewhere
        // do not attach to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This is what binds the views: the setContentView override below fires onViewChanged once
        // the layout is inflated.
        setContentView(R.layout.activity_zero_pro_show);
    }

    /**
     * Gives onViewChanged its lookup through HasViews; it searches this activity's own content
     * views.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Called while the notifier from onCreate is still installed, so this activity becomes the
     * listener that notifyViewChanged will call.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    /**
     * Each of the three setContentView overloads notifies after the layout is set, so replacing
     * the content again rebinds every field and runs initView again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * Entry point for building a launch intent, for example intent(this).startForResult(5) from an
     * Activity.
     */
    public static ZeroProShowActivity_.IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * The fragment's activity becomes the builder's context, so the fragment must be attached when
     * this is called.
     */
    public static ZeroProShowActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static ZeroProShowActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Runs after the layout is in place. View fields are bound first and click listeners second,
     * and initView runs last so it can rely on both.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        banner = (Banner) hasViews.internalFindViewById(R.id.headerBanner_zeroProductShow);
        tvSaleNum = (TextView) hasViews.internalFindViewById(R.id.tv_saleNum_zeroProShowAt);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tv_title_zeroProShowAt);
        tvPrice = (TextView) hasViews.internalFindViewById(R.id.price_textShow_zeroProShow);
        tvExpress = (TextView) hasViews.internalFindViewById(R.id.tv_express_zeroProShow);
        layoutBail = (LinearLayout) hasViews.internalFindViewById(R.id.layout_bail_zeroProShow);
        viewSpace = hasViews.internalFindViewById(R.id.viewSpace_bail_zeroProShow);
        tvStagesMoney = (TextView) hasViews.internalFindViewById(R.id.tv_stagesMoney_zeroProShow);
        tvStagesCount = (TextView) hasViews.internalFindViewById(R.id.tv_stagesCount_zeroProShow);
        tvStoreName = (TextView) hasViews.internalFindViewById(R.id.storeName_zeroProShow_txt);
        webView = (WebView) hasViews.internalFindViewById(R.id.webView_zeroProShow);
        mCountdownView = (CountdownView) hasViews.internalFindViewById(R.id.cv_countdownView);
        storeLabel = (TextView) hasViews.internalFindViewById(R.id.txt_storeLabel_zeroProShow);
        mCountdownViewStart = (CountdownView) hasViews.internalFindViewById(R.id.cv_countdownView_start);
        layoutOpen = (LinearLayout) hasViews.internalFindViewById(R.id.layout_zeroBuy_open_show);
        layoutWait = (LinearLayout) hasViews.internalFindViewById(R.id.layout_zeroBuy_wait_show);
        txtBuyNow = (TextView) hasViews.internalFindViewById(R.id.buy_text_zeroProductShow);
        cRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.comment_show_some_zeroPro);
        buyRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.buyer_show_some_zeroPro);
        layoutTop = (LinearLayout) hasViews.internalFindViewById(R.id.layout1_productZeroShowMoreAt);
        cImg = (RoundedImageView) hasViews.internalFindViewById(R.id.cImg_store_zeroProShow);
        fadingTextView = (FadingTextView) hasViews.internalFindViewById(R.id.fadingTextView_zero);
        mScrollView = (GradationScrollView) hasViews.internalFindViewById(R.id.productZero_show_scrollView);
        tvParams = (TextView) hasViews.internalFindViewById(R.id.tvParams_show_proZero);
        layoutParams = (LinearLayout) hasViews.internalFindViewById(R.id.layout_params_zeroProShow);
        viewParams = hasViews.internalFindViewById(R.id.view_params_zeroProShow);
        // These five views are only needed to attach click listeners, so they stay local instead
        // of being stored in fields.
        View view_back_img_zeroProShowAt = hasViews.internalFindViewById(R.id.back_img_zeroProShowAt);
        View view_tv_store_zeroProShow = hasViews.internalFindViewById(R.id.tv_store_zeroProShow);
        View view_share_layout_zeroProductShow = hasViews.internalFindViewById(R.id.share_layout_zeroProductShow);
        View view_store_layout_zeroProductShow = hasViews.internalFindViewById(R.id.store_layout_zeroProductShow);
        View view_storePhone_layout = hasViews.internalFindViewById(R.id.storePhone_layout_zeroProductShow);
        // A view with no match in the inflated layout comes back null, so its listener is skipped
        // and no exception is thrown.
        if (view_back_img_zeroProShowAt != null) {
            view_back_img_zeroProShowAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every listener forwards to the one inherited onClick, which must tell the
                    // views apart by the view it receives.
                    ZeroProShowActivity_.this.onClick(view);
                }
            });
        }
        if (view_tv_store_zeroProShow != null) {
            view_tv_store_zeroProShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZeroProShowActivity_.this.onClick(view);
                }
            });
        }
        if (txtBuyNow != null) {
            txtBuyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZeroProShowActivity_.this.onClick(view);
                }
            });
        }
        if (view_share_layout_zeroProductShow != null) {
            view_share_layout_zeroProductShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZeroProShowActivity_.this.onClick(view);
                }
            });
        }
        if (view_store_layout_zeroProductShow != null) {
            view_store_layout_zeroProductShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZeroProShowActivity_.this.onClick(view);
                }
            });
        }
        if (view_storePhone_layout != null) {
            view_storePhone_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZeroProShowActivity_.this.onClick(view);
                }
            });
        }
        // layoutParams and layoutBail are both stored in fields and made clickable, so they reuse
        // the fields instead of new locals.
        if (layoutParams != null) {
            layoutParams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZeroProShowActivity_.this.onClick(view);
                }
            });
        }
        if (layoutBail != null) {
            layoutBail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZeroProShowActivity_.this.onClick(view);
                }
            });
        }
        // Called only after all lookups and listeners are in place, so initView sees the bound
        // views.
        initView();
    }

    /**
     * Inherits the intent and the options bundle from ActivityIntentBuilder. At most one of the
     * two fragment fields is set, depending on which constructor ran.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ZeroProShowActivity_.IntentBuilder_> {

        /**
         * Remembered so that a result goes back to the fragment that started the screen, not just
         * to its host activity.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, ZeroProShowActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ZeroProShowActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Takes the support-library fragment type. It is stored separately because that class does
         * not share a type with android.app.Fragment.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZeroProShowActivity_.class);
            supportFragment_ = fragment;
        }

        /**
         * Launches in priority order: support fragment, then platform fragment, then the context.
         * That way onActivityResult reaches the fragment when one was given.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                // With an Activity context, for example intent(activity).startForResult(5), the
                // request code 5 is kept and the result returns to that activity.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so this branch starts the
                    // screen without any request code.
                    context.startActivity(intent, lastOptions);
                }
            }
            // Wraps the same context so the caller can chain a follow-up step after the start.
            return new PostActivityStarter(context);
        }

    }

}
