/*
 * Subclass that makes CashWechatActivity usable by binding its views and clicks and then running
 * initView. onCreate swaps in this instance's notifier, registers the activity as a listener on
 * it, runs the parent onCreate and restores the old notifier. It then sets the layout, and each
 * setContentView override fires onViewChanged. onViewChanged looks up the views, attaches click
 * listeners that forward to onMyClick, and calls initView last, so fields are filled before use.
 * IntentBuilder_ starts this class from a Context, a platform Fragment or a support Fragment.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CashWechatActivity_
    extends CashWechatActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: init_ registers the listener on it, and every setContentView override
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ so registerOnViewChangedListener lands on this instance's
        // notifier; restoring afterwards leaves any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the swap is undone, but the overrides fire the instance field
        // directly, so binding still runs.
        setContentView(R.layout.activity_cash_wechat);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast trusts the caller's type; a wrong type fails later with a
        // ClassCastException at the assignment site.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three setContentView variants notify, so views are bound whichever form is used to set
     * the layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
     * Factories for IntentBuilder_; the caller chooses what the screen is started from, and that
     * decides who receives the result.
     */
    public static CashWechatActivity_.IntentBuilder_ intent(Context context) {
        return new CashWechatActivity_.IntentBuilder_(context);
    }

    public static CashWechatActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CashWechatActivity_.IntentBuilder_(fragment);
    }

    public static CashWechatActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CashWechatActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tName = ((TextView) hasViews.internalFindViewById(R.id.txt_name_cashWeChatAt));
        edtMoney = ((EditText) hasViews.internalFindViewById(R.id.edtMoney_cashWeChatAt));
        layoutAli = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_ali_cashWeChatAt));
        layoutWx = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_wx_cashWeChatAt));
        View view_back_img_cashWechatAt = hasViews.internalFindViewById(R.id.back_img_cashWechatAt);
        View view_btn_getCashAt_weChatAt = hasViews.internalFindViewById(R.id.btn_getCashAt_weChatAt);
        View tChange = hasViews.internalFindViewById(R.id.tv_change_cashWeChatAt);
        // A view missing from the layout comes back null, and its listener is then skipped rather
        // than failing.
        if (view_back_img_cashWechatAt!= null) {
            view_back_img_cashWechatAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CashWechatActivity_.this.onMyClick(view);
                }
            });
        }
        if (view_btn_getCashAt_weChatAt!= null) {
            view_btn_getCashAt_weChatAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CashWechatActivity_.this.onMyClick(view);
                }
            });
        }
        if (layoutAli!= null) {
            layoutAli.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CashWechatActivity_.this.onMyClick(view);
                }
            });
        }
        if (layoutWx!= null) {
            layoutWx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CashWechatActivity_.this.onMyClick(view);
                }
            });
        }
        if (tChange!=null){
            tChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CashWechatActivity_.this.onMyClick(view);
                }
            });
        }
        initView();
    }

    /**
     * Builds the intent for CashWechatActivity_; each fragment constructor keeps its fragment so
     * startForResult can deliver the result to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CashWechatActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CashWechatActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent.
            super(fragment.getActivity(), CashWechatActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CashWechatActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context),intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the screen
                        // is started plainly and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
