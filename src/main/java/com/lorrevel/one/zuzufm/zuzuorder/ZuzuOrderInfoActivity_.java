/*
 * Subclass that loads activity_zuzu_order_info into ZuzuOrderInfoActivity, binds its views and
 * click handlers, and runs initView. onCreate registers this instance on its own notifier and then
 * sets the content view. Every setContentView overload fires the notifier, so onViewChanged looks
 * up eleven views, routes clicks on the back image, phone image and code text to onClick, and
 * calls initView. IntentBuilder_ builds an intent for this class from a context or from either
 * kind of fragment, and can start it for a result.
 */
package com.lorrevel.one.zuzufm.zuzuorder;

import android.app.Activity;
import android.app.Fragment;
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

public final class ZuzuOrderInfoActivity_
    extends ZuzuOrderInfoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate. Registration happens
        // then, and later notifications go straight to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set after super.onCreate, so initView runs at the end of onCreate, when the
        // intent extras are already available.
        setContentView(R.layout.activity_zuzu_order_info);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling any setContentView overload again binds the fields again and reruns initView.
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

    public static ZuzuOrderInfoActivity_.IntentBuilder_ intent(Context context) {
        return new ZuzuOrderInfoActivity_.IntentBuilder_(context);
    }

    public static ZuzuOrderInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ZuzuOrderInfoActivity_.IntentBuilder_(fragment);
    }

    public static ZuzuOrderInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ZuzuOrderInfoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns the first view with this id in the window's hierarchy, or null.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tPayTime = ((TextView) hasViews.internalFindViewById(R.id.textPayTime_zuzuorderInfo_show));
        tStatus = ((TextView) hasViews.internalFindViewById(R.id.txt_status_show_zuZuOrderInfo));
        imgShow = ((ImageView) hasViews.internalFindViewById(R.id.img_header_show_zuZuOrderInfo));
        tSkill = ((TextView) hasViews.internalFindViewById(R.id.txt_skill_show_zuZuOrderInfo));
        tAlias = ((TextView) hasViews.internalFindViewById(R.id.txt_alias_show_zuZuOrderInfo));
        tPrice = ((TextView) hasViews.internalFindViewById(R.id.txt_price_show_zuZuOrderInfo));
        imgStatusShow = ((ImageView) hasViews.internalFindViewById(R.id.Emoji_show_zuZuOrderInfo));
        tDate = ((TextView) hasViews.internalFindViewById(R.id.textDate_zuzuorderInfo_show));
        tAddr = ((TextView) hasViews.internalFindViewById(R.id.textAddr_zuzuorderInfo_show));
        layoutCode = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutCode_zuzuorderInfo_show));
        tCode = ((TextView) hasViews.internalFindViewById(R.id.textCode_zuzuorderInfo_show));
        // The back and phone images are only used for their clicks and are not kept in fields.
        View view_back_img_zuzuOrderInfo = hasViews.internalFindViewById(R.id.back_img_zuzuOrderInfo);
        View view_img_phone_show_zuZuOrderInfo = hasViews.internalFindViewById(R.id.img_phone_show_zuZuOrderInfo);
        // If the layout lacks one of these ids, the null check means it just gets no handler.
        if (view_back_img_zuzuOrderInfo!= null) {
            view_back_img_zuzuOrderInfo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuOrderInfoActivity_.this.onClick(view);
                }

            });
        }
        if (view_img_phone_show_zuZuOrderInfo!= null) {
            view_img_phone_show_zuZuOrderInfo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuOrderInfoActivity_.this.onClick(view);
                }

            });
        }
        // tCode gets its listener even while its row is hidden; it can only be tapped once
        // initView makes the row visible.
        if (tCode!= null) {
            tCode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuOrderInfoActivity_.this.onClick(view);
                }

            });
        }
        // initView runs last, after every field and listener is set.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ZuzuOrderInfoActivity_.IntentBuilder_>
    {

        /**
         * The matching constructor sets at most one of these fields. startForResult checks the
         * support fragment first, then the framework fragment, then the context.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ZuzuOrderInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity is used as the context.
            super(fragment.getActivity(), ZuzuOrderInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ZuzuOrderInfoActivity_.class);
            this.supportFragment = supportFragment;
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // This path passes the stored start options; the support-fragment path passes
                    // none.
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // With no fragment, an Activity context starts for a result through
                    // ActivityCompat. Any other context starts the activity plainly, requestCode
                    // is not used, and so no result comes back.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Built from the context whichever path was taken.
            return new PostActivityStarter(context);
        }

    }

}
