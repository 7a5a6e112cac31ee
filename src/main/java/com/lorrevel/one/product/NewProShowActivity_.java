/*
 * Subclass of NewProShowActivity that fills its view fields and attaches its click handlers once
 * the content view is set. onCreate makes this instance's notifier the current one, registers the
 * activity as a listener, runs super.onCreate, then restores the previous notifier and sets the
 * layout. Each setContentView overload fires the notifier, which calls onViewChanged; that method
 * looks up every view, routes the clicks to onMyClick and finally calls initView. IntentBuilder_
 * starts the activity from a Context, a platform Fragment or a support Fragment.
 */
package com.lorrevel.one.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.myview.FadingTextView;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewProShowActivity_
    extends NewProShowActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it was the current notifier are
     * called when the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous current notifier so it can be restored at the end
        // of onCreate, keeping this swap from affecting other screens.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while onViewChangedNotifier_ is current, otherwise the registration in init_
        // would land on a different notifier and onViewChanged would never run.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields stay null until a setContentView overload runs; this call triggers
        // onViewChanged, which assigns them and then calls initView.
        setContentView(R.layout.activity_new_pro_show);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made through HasViews search this activity's content, which exists only after
        // setContentView.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload calls super first so the layout is attached before the notifier triggers the
     * view lookups.
     */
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

    /**
     * Each factory returns a fresh builder; the fragment variants let a result be delivered back
     * to that fragment.
     */
    public static NewProShowActivity_.IntentBuilder_ intent(Context context) {
        return new NewProShowActivity_.IntentBuilder_(context);
    }

    public static NewProShowActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new NewProShowActivity_.IntentBuilder_(fragment);
    }

    public static NewProShowActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new NewProShowActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Each id is cast to the type its field expects, so a layout whose element has another type
     * throws ClassCastException here; an id absent from the layout leaves the field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.appbar_layout_toolbar));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapse_layout));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appbar_layout));
        txtAddShopCar = ((TextView) hasViews.internalFindViewById(R.id.shopcar_text_proMore));
        txtBuyNow = ((TextView) hasViews.internalFindViewById(R.id.buy_text_proMore));
        couponRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_proMorwShow_couponStore));
        layoutCoupon = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_coupon_proShowMoreAt));
        txtPrice = ((TextView) hasViews.internalFindViewById(R.id.price_textShow_product));
        txtOriginalPrice = ((TextView) hasViews.internalFindViewById(R.id.originalPrice_textShow_product));
        expandMoneyShow = ((TextView) hasViews.internalFindViewById(R.id.expandMoney_txt_ProductShowAt));
        expandMoneyShowLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.expandMoney_layout_ProductShowAt));
        expandMoneyShowNo = ((LinearLayout) hasViews.internalFindViewById(R.id.expandMoneyNo_layout_ProductShowAt));
        banner = ((Banner) hasViews.internalFindViewById(R.id.header_bannerShow_product));
        storeName = ((TextView) hasViews.internalFindViewById(R.id.storeName_proShowMore_txt));
        storeIntroduce = ((TextView) hasViews.internalFindViewById(R.id.introduce_store_proShowMore_txt));
        storeAddress = ((TextView) hasViews.internalFindViewById(R.id.add_store_proShowMore_txt));
        storeLabel = ((TextView) hasViews.internalFindViewById(R.id.txt_storeLabel_proShowMoreAt));
        titleTxt = ((TextView) hasViews.internalFindViewById(R.id.title_txt_ProductShowMore));
        llTop = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_top_proShowMore));
        collectImg = ((ImageView) hasViews.internalFindViewById(R.id.collect_img_productMore));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.comment_show_some));
        fRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_pro_format));
        rRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recommend_show_rvProMore));
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView_proMoreShow));
        cImg = ((CircleImageView) hasViews.internalFindViewById(R.id.cImg_store_proShow));
        tvGuarantee = ((TextView) hasViews.internalFindViewById(R.id.tv_store_guarantee));
        tSellDesc = ((TextView) hasViews.internalFindViewById(R.id.sellDesc_textShow_product));
        fadingTextView = ((FadingTextView) hasViews.internalFindViewById(R.id.fadingTextView));
        tStoreFocus = ((TextView) hasViews.internalFindViewById(R.id.txt_store_focus_proShowMore));
        layoutLike = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_guess_like_proMoreShow));
        // These four views are not kept as fields; they are looked up only to receive click
        // listeners.
        View view_shopCar_img_productMore = hasViews.internalFindViewById(R.id.shopCar_img_productMore);
        View view_store_proShowMore_txt = hasViews.internalFindViewById(R.id.store_proShowMore_txt);
        View view_txt_showAll_comment = hasViews.internalFindViewById(R.id.txt_showAll_comment);
        View view_store_layout_productMore = hasViews.internalFindViewById(R.id.store_layout_productMore);
        // The null check skips the listener when the id is missing instead of throwing
        // NullPointerException.
        if (view_shopCar_img_productMore!= null) {
            // All eleven listeners call onMyClick with the clicked view, which has to tell the
            // views apart itself.
            view_shopCar_img_productMore.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onMyClick(view);
                }

            });
        }
        if (collectImg!= null) {
            collectImg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onMyClick(view);
                }

            });
        }
        if (txtBuyNow!= null) {
            txtBuyNow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onMyClick(view);
                }

            });
        }
        if (txtAddShopCar!= null) {
            txtAddShopCar.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onMyClick(view);
                }

            });
        }
        if (view_store_proShowMore_txt!= null) {
            view_store_proShowMore_txt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onMyClick(view);
                }

            });
        }
        if (tStoreFocus!= null) {
            tStoreFocus.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onMyClick(view);
                }

            });
        }
        if (view_txt_showAll_comment!= null) {
            view_txt_showAll_comment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onMyClick(view);
                }

            });
        }
        if (view_store_layout_productMore!= null) {
            view_store_layout_productMore.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onMyClick(view);
                }

            });
        }
        if (expandMoneyShowNo!= null) {
            expandMoneyShowNo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onMyClick(view);
                }

            });
        }
        if (layoutCoupon!= null) {
            layoutCoupon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onMyClick(view);
                }

            });
        }
        if (expandMoneyShowLayout!= null) {
            expandMoneyShowLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onMyClick(view);
                }

            });
        }
        // Called last, after every field is assigned and every listener attached, so initView can
        // rely on them.
        this.initView();
    }

    /**
     * Builds the Intent for NewProShowActivity_ and remembers which fragment, if any, started it,
     * so startForResult can route the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<NewProShowActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on which constructor was used;
         * both stay null for the Context constructor.
         */
        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, NewProShowActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context comes from the fragment's host activity, so the fragment should be
            // attached when the builder is created.
            super(fragment.getActivity(), NewProShowActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NewProShowActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence is support fragment, then platform fragment, then an Activity
            // context; only the last branch can start without a result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat is used so the options bundle is handled across API
                        // levels when starting from an Activity.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned after the launch, whichever branch was taken, so further calls can be
            // chained on the same context.
            return new PostActivityStarter(context);
        }

    }

}
