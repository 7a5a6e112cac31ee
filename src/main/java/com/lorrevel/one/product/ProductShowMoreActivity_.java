/*
 * Subclass of ProductShowMoreActivity that sets the activity_product_show_more layout, binds its
 * view fields and offers intent builders for starting it. As in ProSecondCateActivity_, onCreate
 * registers this instance on its own OnViewChangedNotifier, and each setContentView overload
 * notifies it, which calls onViewChanged. onViewChanged assigns thirty view fields by id, attaches
 * click listeners to thirteen views that all forward to the single onMyClick method, and finally
 * calls initView. ProSecondCateActivity starts this class with an int extra named id.
 */
package com.lorrevel.one.product;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.myview.FadingTextView;
import com.lorrevel.one.myview.ObservableScrollView;
import com.youth.banner.Banner;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductShowMoreActivity_
    extends ProductShowMoreActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the registration in init_, and the previous one is
        // restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because the layout is set last, the superclass onCreate cannot reach any bound view; the
        // resulting notification runs onViewChanged.
        setContentView(R.layout.activity_product_show_more);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Any later setContentView call repeats the lookups and listener wiring and calls initView
     * again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProductShowMoreActivity_.IntentBuilder_ intent(Context context) {
        return new ProductShowMoreActivity_.IntentBuilder_(context);
    }

    public static ProductShowMoreActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ProductShowMoreActivity_.IntentBuilder_(fragment);
    }

    public static ProductShowMoreActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProductShowMoreActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is missing from the layout; fields are assigned
        // unchecked, while the listener attachments below check for null first.
        mScrollView = ((ObservableScrollView) hasViews.internalFindViewById(R.id.scroll_view_productShowMoreAt));
        txtAddShopCar = ((TextView) hasViews.internalFindViewById(R.id.shopcar_text_proMore));
        imgVideoStop = ((ImageView) hasViews.internalFindViewById(R.id.img_stop_proShowMoreAt));
        tvSaleNum = ((TextView) hasViews.internalFindViewById(R.id.tv_saleNum_proShowMoreAt));
        layoutCommentAll = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_commentAll_proShowMoreAt));
        tvCommentAll = ((TextView) hasViews.internalFindViewById(R.id.tv_commentAll_proShowMoreAt));
        txtBuyNow = ((TextView) hasViews.internalFindViewById(R.id.buy_text_proMore));
        couponRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_proMorwShow_couponStore));
        mRecyclerViewBenefit = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_benefitFlag_proShowMoreAt));
        layoutCoupon = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_coupon_proShowMoreAt));
        txtPrice = ((TextView) hasViews.internalFindViewById(R.id.price_textShow_product));
        txtOriginalPrice = ((TextView) hasViews.internalFindViewById(R.id.originalPrice_textShow_product));
        banner = ((Banner) hasViews.internalFindViewById(R.id.header_bannerShow_product));
        storeName = ((TextView) hasViews.internalFindViewById(R.id.storeName_proShowMore_txt));
        storeLabel = ((TextView) hasViews.internalFindViewById(R.id.txt_storeLabel_proShowMoreAt));
        titleTxt = ((TextView) hasViews.internalFindViewById(R.id.title_txt_ProductShowMore));
        collectImg = ((ImageView) hasViews.internalFindViewById(R.id.collect_img_productMore));
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.comment_show_some));
        buyRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.buyer_show_some));
        rRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recommend_show_rvProMore));
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView_proMoreShow));
        cImg = ((RoundedImageView) hasViews.internalFindViewById(R.id.cImg_store_proShow));
        // The casts to View for viewSpace and viewParams accept any view type.
        viewSpace = ((View) hasViews.internalFindViewById(R.id.viewSpace_bail_proShowAt));
        layoutBail = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_store_guarantee));
        tvPost = ((TextView) hasViews.internalFindViewById(R.id.tv_postType_productShowMore));
        tSellDesc = ((TextView) hasViews.internalFindViewById(R.id.sellDesc_textShow_product));
        fadingTextView = ((FadingTextView) hasViews.internalFindViewById(R.id.fadingTextView));
        tvParams = ((TextView) hasViews.internalFindViewById(R.id.tvParams_show_proShowAt));
        layoutParams = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_params_proShowAt));
        viewParams = ((View) hasViews.internalFindViewById(R.id.view_params_proShowAt));
        // These five views are held only in locals because they serve as click targets, not as
        // fields.
        View view_back_img_productMore = hasViews.internalFindViewById(R.id.back_img_productMore);
        View view_shopCar_img_productMore = hasViews.internalFindViewById(R.id.shopCar_img_productMore);
        View view_share_layout_productMore = hasViews.internalFindViewById(R.id.share_layout_productMore);
        View view_store_proShowMore_txt = hasViews.internalFindViewById(R.id.store_proShowMore_txt);
        View view_store_layout_productMore = hasViews.internalFindViewById(R.id.store_layout_productMore);
        // All thirteen listeners pass the tapped view on unchanged, so onMyClick has to tell the
        // targets apart by view id.
        if (view_back_img_productMore!= null) {
            view_back_img_productMore.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductShowMoreActivity_.this.onMyClick(view);
                }

            }
            );
        }
        // The shopping-cart icon goes to the same handler as the back image.
        if (view_shopCar_img_productMore!= null) {
            view_shopCar_img_productMore.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductShowMoreActivity_.this.onMyClick(view);
                }

            }
            );
        }
        // collectImg is both a bound field and a click target, so the listener is attached to the
        // same instance assigned above.
        if (collectImg!= null) {
            collectImg.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductShowMoreActivity_.this.onMyClick(view);
                }

            }
            );
        }
        // Share layout; like every target it is null-checked, so a layout without this id simply
        // has no share handler.
        if (view_share_layout_productMore!= null) {
            view_share_layout_productMore.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductShowMoreActivity_.this.onMyClick(view);
                }

            }
            );
        }
        // The buy-now and add-to-cart texts are fields too, so onMyClick receives the same objects
        // the superclass holds.
        if (txtBuyNow!= null) {
            txtBuyNow.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductShowMoreActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (txtAddShopCar!= null) {
            txtAddShopCar.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductShowMoreActivity_.this.onMyClick(view);
                }

            }
            );
        }
        // Two separate store views, the store text and the store layout, both go to onMyClick, and
        // they are told apart only if onMyClick branches on their ids.
        if (view_store_proShowMore_txt!= null) {
            view_store_proShowMore_txt.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductShowMoreActivity_.this.onMyClick(view);
                }

            }
            );
        }
        // The coupon target is a LinearLayout, so a tap on it arrives with that layout as the view
        // argument.
        if (layoutCoupon!= null) {
            layoutCoupon.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductShowMoreActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (view_store_layout_productMore!= null) {
            view_store_layout_productMore.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductShowMoreActivity_.this.onMyClick(view);
                }

            }
            );
        }
        // The comment-all layout is forwarded the same way.
        if (layoutCommentAll!= null) {
            layoutCommentAll.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductShowMoreActivity_.this.onMyClick(view);
                }

            }
            );
        }
        // The video stop image is wired like the others; what a tap on it does is decided in
        // onMyClick.
        if (imgVideoStop!= null) {
            imgVideoStop.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductShowMoreActivity_.this.onMyClick(view);
                }

            }
            );
        }
        // layoutBail and layoutParams are the last two targets; the order in which listeners are
        // attached does not change how taps are dispatched.
        if (layoutBail!= null) {
            layoutBail.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductShowMoreActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (layoutParams!= null) {
            layoutParams.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductShowMoreActivity_.this.onMyClick(view);
                }

            }
            );
        }
        // initView runs only after every field and listener is in place.
        initView();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Same unchecked cast as in ProSecondCateActivity_: the caller's target type decides the
        // cast.
        return ((T) findViewById(id));
    }

    /**
     * Builder returned by the intent factories; its intent, context and lastOptions come from
     * ActivityIntentBuilder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProductShowMoreActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProductShowMoreActivity_.class);
        }

        /**
         * fragment.getActivity() supplies the context, so the context is whatever that call
         * returns when the builder is created.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ProductShowMoreActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProductShowMoreActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Each branch starts the same intent; the first available of support fragment, platform
         * fragment and Activity context is used.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The support-fragment path passes no options bundle, so lastOptions is not used
                // here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity Context cannot receive results, so the request code is
                        // not used on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // PostActivityStarter is built from the context whichever branch ran.
            return new PostActivityStarter(context);
        }

    }

}
