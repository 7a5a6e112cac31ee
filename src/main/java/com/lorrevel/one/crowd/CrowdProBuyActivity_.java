/*
 * Extends CrowdProBuyActivity to bind its fourteen annotated view fields and its click handlers
 * once the layout is set, and supplies builders for Intents that open the screen. onCreate
 * registers this activity with its own OnViewChangedNotifier while super.onCreate runs, then sets
 * activity_crowd_pro_buy. Each setContentView overload fires the notifier, which calls
 * onViewChanged. That method assigns every field by id, attaches listeners that forward six
 * clickable ids to onClick, and only then calls initView, whose detail response writes into the
 * bound views.
 */
package com.lorrevel.one.crowd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CrowdProBuyActivity_ extends CrowdProBuyActivity implements HasViews,
        OnViewChangedListener {

    /**
     * One notifier per instance; it holds this activity as its listener once init_ has run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Makes this notifier current so registerOnViewChangedListener in init_ attaches this
        // activity to it. Restoring the previous notifier afterwards keeps later registrations
        // elsewhere out of this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The notification from this call binds the fields and runs initView, so initView never
        // runs before the layout exists.
        setContentView(R.layout.activity_crowd_pro_buy);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier search this activity's own view hierarchy.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because every overload notifies, a replaced layout is bound again and initView runs
        // again, sending a new detail request.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up in the current hierarchy; an id missing from the layout leaves
        // that field null.
        amountTxt = (TextView) hasViews.internalFindViewById(R.id.edt_crowdProCount_show);
        totalCountMoneyShow = (TextView) hasViews.internalFindViewById(R.id.total_txt_showCrowdPro);
        totalCountShow = (TextView) hasViews.internalFindViewById(R.id.txt_totalCount_showCrowdPro);
        totalTxt = (TextView) hasViews.internalFindViewById(R.id.txt_totalPrice_showCrowdPro);
        txtAddr = (TextView) hasViews.internalFindViewById(R.id.txt_buyerAddress_crowdProBuy);
        txtReceiveInfo = (TextView) hasViews.internalFindViewById(R.id.txt_buyerName_crowdProBuy);
        imgPro = (ImageView) hasViews.internalFindViewById(R.id.img_buyCrowdPro_show);
        txtTitle = (TextView) hasViews.internalFindViewById(R.id.title_buyCrowdPro_show);
        txtDesc = (TextView) hasViews.internalFindViewById(R.id.desc_buyCrowdPro_show);
        txtPrice = (TextView) hasViews.internalFindViewById(R.id.price_buyCrowdPro_show);
        txtPostage = (TextView) hasViews.internalFindViewById(R.id.postage_txt_showCrowdPro);
        llchooseAddr = (LinearLayout) hasViews.internalFindViewById(R.id.ll_toAddress_buyCrowdPro);
        llchooseAddrShow = (LinearLayout) hasViews.internalFindViewById(R.id.ll_toAddress_BuyCrowdPro_show);
        txtReceivePhone = (TextView) hasViews.internalFindViewById(R.id.txt_buyerPhone_crowdProBuy);
        // Click targets that are not fields are fetched into locals only so listeners can be
        // registered on them.
        View view_back_img_buyCrowdPro = hasViews.internalFindViewById(R.id.back_img_buyCrowdPro);
        View view_commit_order_buyCrowdPro = hasViews.internalFindViewById(R.id.commit_order_buyCrowdPro);
        View view_img_toAddress_BuyCrowdPro = hasViews.internalFindViewById(R.id.img_toAddress_BuyCrowdPro);
        View view_subtract_amount_imgCrowdPro = hasViews.internalFindViewById(R.id.subtract_amount_imgCrowdPro);
        View view_add_amount_imgCrowdPro = hasViews.internalFindViewById(R.id.add_amount_imgCrowdPro);
        if (view_back_img_buyCrowdPro != null) {
            view_back_img_buyCrowdPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrowdProBuyActivity_.this.onClick(view);
                }
            });
        }
        if (view_commit_order_buyCrowdPro != null) {
            view_commit_order_buyCrowdPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrowdProBuyActivity_.this.onClick(view);
                }
            });
        }
        // llchooseAddr reuses the field assigned above instead of a second lookup; like the other
        // targets, it gets a listener only if it was found.
        if (llchooseAddr != null) {
            llchooseAddr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrowdProBuyActivity_.this.onClick(view);
                }
            });
        }
        if (view_img_toAddress_BuyCrowdPro != null) {
            view_img_toAddress_BuyCrowdPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrowdProBuyActivity_.this.onClick(view);
                }
            });
        }
        if (view_subtract_amount_imgCrowdPro != null) {
            view_subtract_amount_imgCrowdPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrowdProBuyActivity_.this.onClick(view);
                }
            });
        }
        if (view_add_amount_imgCrowdPro != null) {
            view_add_amount_imgCrowdPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrowdProBuyActivity_.this.onClick(view);
                }
            });
        }
        // Called last, so the extras are read and the detail request is sent only after all fields
        // are set.
        initView();
    }

    /**
     * Remembers a fragment caller so a result goes back to that fragment rather than to its host
     * activity.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, CrowdProBuyActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CrowdProBuyActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CrowdProBuyActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of choice is support fragment, then platform fragment, then the context. A
            // context that is not an Activity cannot receive a result, so it starts the screen
            // normally and the request code is ignored.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
