/*
 * Binds the views of the activity_vip_pro_show layout into the fields of VipProShowActivity, sends
 * every click to one handler, and offers an intent builder for starting the screen. onCreate
 * registers this object with its own notifier while the superclass is created, then sets the
 * layout. Each setContentView override fires that notifier, which calls onViewChanged.
 * onViewChanged looks up the views, attaches click listeners and only then calls initView, so
 * initView can rely on the fields being assigned. The nested IntentBuilder_ decides whether a
 * support fragment, a framework fragment or a context starts the activity.
 */
package com.lorrevel.one.spread;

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
import com.lorrevel.one.myview.GradationScrollView;
import com.youth.banner.Banner;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VipProShowActivity_
    extends VipProShowActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: init_ registers this activity on it, and the setContentView overrides
     * fire it to trigger view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier as the current static one and returns
        // the old one. That way the registerOnViewChangedListener call inside init_ lands on
        // onViewChangedNotifier_ rather than on whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The previous notifier is restored right after super.onCreate, so the static slot does
        // not keep pointing at this activity's notifier.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the overridden setContentView, which notifies, binds the
        // fields and runs initView.
        setContentView(R.layout.activity_vip_pro_show);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged. It searches the activity's view hierarchy and returns null
        // for an id absent from the layout, which is why each click wiring below checks for null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant fires the notifier after the content is replaced, so a
        // second call rebinds all fields and calls initView again.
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
     * Entry points to the builder. The Fragment overloads take the host activity from the fragment
     * and also keep the fragment, so a result goes back to it.
     */
    public static VipProShowActivity_.IntentBuilder_ intent(Context context) {
        return new VipProShowActivity_.IntentBuilder_(context);
    }

    public static VipProShowActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new VipProShowActivity_.IntentBuilder_(supportFragment);
    }

    public static VipProShowActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new VipProShowActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the type of the superclass field it fills; a view of another
        // class under that id would throw ClassCastException here.
        imgVideoStop = ((ImageView) hasViews.internalFindViewById(R.id.img_stop_vipProShowAt) );
        tvSaleNum = ((TextView) hasViews.internalFindViewById(R.id.tv_saleNum_vipProShowAt) );
        txtBuyNow = ((TextView) hasViews.internalFindViewById(R.id.buy_text_vipProShowAt) );
        txtPrice = ((TextView) hasViews.internalFindViewById(R.id.price_textShow_vipPro) );
        txtOriginalPrice = ((TextView) hasViews.internalFindViewById(R.id.originalPrice_textShow_vipPro) );
        tvExpandMoney = ((TextView) hasViews.internalFindViewById(R.id.expandMoney_txt_vipProShowAt) );
        banner = ((Banner) hasViews.internalFindViewById(R.id.header_bannerShow_vipPro) );
        storeName = ((TextView) hasViews.internalFindViewById(R.id.tv_storeName_vipProShow) );
        layoutCommentAll = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_commentAll_vipProShowAt) );
        tvCommentAll = ((TextView) hasViews.internalFindViewById(R.id.tv_commentAll_vipProShowAt) );
        storeLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_storeLabel_vipProShowAt) );
        titleTxt = ((TextView) hasViews.internalFindViewById(R.id.tv_title_vipProShowAt) );
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_comment_vipProShowAt) );
        buyRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_buyer_vipProShowAt) );
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView_vipProShowAt) );
        cImg = ((RoundedImageView) hasViews.internalFindViewById(R.id.cImg_store_vipProShowAt) );
        layoutGuarantee = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_storeBail_vipProShowAt) );
        layoutParams = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_params_vipProShowAt) );
        tvParams = ((TextView) hasViews.internalFindViewById(R.id.tvParams_show_vipProShowAt) );
        tvPost = ((TextView) hasViews.internalFindViewById(R.id.tv_postType_vipProShowAt) );
        tSellDesc = ((TextView) hasViews.internalFindViewById(R.id.tv_desc_vipProShowAt) );
        mScrollView = ((GradationScrollView) hasViews.internalFindViewById(R.id.sc_vipProShowAt) );
        fadingTextView = ((FadingTextView) hasViews.internalFindViewById(R.id.fadingTextView_vipProShowAt) );
        // These views are held only as locals: they need a click listener, but there is no field
        // to store them in.
        View view_back_img_vipProShowAt = hasViews.internalFindViewById(R.id.back_img_vipProShowAt);
        View view_share_layout_vipProShowAt = hasViews.internalFindViewById(R.id.share_layout_vipProShowAt);
        View view_tv_store_vipProShowAt = hasViews.internalFindViewById(R.id.tv_store_vipProShowAt);
        View view_store_layout_vipProShowAt = hasViews.internalFindViewById(R.id.store_layout_vipProShowAt);
        View view_storePhone_layout_vipProShow = hasViews.internalFindViewById(R.id.storePhone_layout_vipProShow);
        // Every listener below forwards the clicked view to onMyClick, so that one method has to
        // tell the sources apart, for example by view id. A view missing from the layout simply
        // gets no listener.
        if (view_back_img_vipProShowAt!= null) {
            view_back_img_vipProShowAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VipProShowActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (view_share_layout_vipProShowAt!= null) {
            view_share_layout_vipProShowAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VipProShowActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (txtBuyNow!= null) {
            txtBuyNow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VipProShowActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (view_tv_store_vipProShowAt!= null) {
            view_tv_store_vipProShowAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VipProShowActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (view_store_layout_vipProShowAt!= null) {
            view_store_layout_vipProShowAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VipProShowActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (imgVideoStop!= null) {
            imgVideoStop.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VipProShowActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (view_storePhone_layout_vipProShow!= null) {
            view_storePhone_layout_vipProShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VipProShowActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (layoutGuarantee!= null) {
            layoutGuarantee.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VipProShowActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (layoutParams!= null) {
            layoutParams.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VipProShowActivity_.this.onMyClick(view);
                }

            }
            );
        }
        if (layoutCommentAll!= null) {
            layoutCommentAll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VipProShowActivity_.this.onMyClick(view);
                }

            }
            );
        }
        // Called last, once all fields and listeners are in place.
        initView();
    }

    /**
     * Builds the Intent for VipProShowActivity_ and starts it from whichever owner it was created
     * with. Extras and options are set through the inherited ActivityIntentBuilder methods before
     * start or startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<VipProShowActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, VipProShowActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // fragment.getActivity() becomes the builder's context, so the fragment has to be
            // attached when the builder is created.
            super(fragment.getActivity(), VipProShowActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), VipProShowActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The owner is chosen in a fixed order: support fragment, then framework fragment,
            // then the context if it is an Activity. Starting from a fragment delivers the result
            // to that fragment's onActivityResult instead of the host activity's.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is not used and the activity is just started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the context so a caller can chain a follow-up step after
            // starting.
            return new PostActivityStarter(context);
        }

    }

}
