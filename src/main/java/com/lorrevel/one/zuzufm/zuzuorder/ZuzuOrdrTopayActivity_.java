/*
 * Subclass of the payment screen that binds its views, wires its clicks and exposes Intent
 * builders for starting it. onCreate registers this object on its own notifier and then sets the
 * layout. Every setContentView overload notifies listeners, which runs onViewChanged: it assigns
 * the parent's view fields, sends each click target to the parent's onClick, and then calls
 * initView. IntentBuilder lets a Context, a framework Fragment or a support Fragment start the
 * screen, optionally for a result.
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
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZuzuOrdrTopayActivity_
    extends ZuzuOrdrTopayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered in init_. It is notified after every setContentView, so view
     * lookups happen only once content exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier so that init_ registers on it, then restores the
        // previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last makes binding and initView run only after super.onCreate, and
        // initView needs the Intent extras already present.
        setContentView(R.layout.activity_zuzu_ordr_topay);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies after the content is set, so replacing the content view binds the
     * fields again and calls initView again.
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
     * Entry points for starting this screen. Callers must add the extras that initView reads
     * before starting it.
     */
    public static ZuzuOrdrTopayActivity_.IntentBuilder intent(Context context) {
        return new ZuzuOrdrTopayActivity_.IntentBuilder(context);
    }

    public static ZuzuOrdrTopayActivity_.IntentBuilder intent(Fragment fragment) {
        return new ZuzuOrdrTopayActivity_.IntentBuilder(fragment);
    }

    public static ZuzuOrdrTopayActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ZuzuOrdrTopayActivity_.IntentBuilder(supportFragment);
    }

    /**
     * Lets the notifier's listener find views in this activity's own content.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the parent's view fields by id. The click targets below get a listener only when
        // the layout contains them.
        imgShow = ((ImageView) hasViews.internalFindViewById(R.id.img_header_show_zuZuOrderTopayAt));
        tCname = ((TextView) hasViews.internalFindViewById(R.id.txt_skill_show_zuZuOrderTopayAt));
        tAlias = ((TextView) hasViews.internalFindViewById(R.id.txt_alias_show_zuZuOrderTopayAt));
        tPrice = ((TextView) hasViews.internalFindViewById(R.id.txt_price_show_zuZuOrderTopayAt));
        imgWX = ((ImageView) hasViews.internalFindViewById(R.id.imgWX_zuzuorderToPayAt));
        imgAli = ((ImageView) hasViews.internalFindViewById(R.id.imgAli_zuzuOrderToPayAt));
        imgYue = ((ImageView) hasViews.internalFindViewById(R.id.imgYue_zuzuorderToPayAt));
        View view_back_img_zuzuOrderTopayAt = hasViews.internalFindViewById(R.id.back_img_zuzuOrderTopayAt);
        View view_llAli_zuzuorderToPayAt = hasViews.internalFindViewById(R.id.llAli_zuzuorderToPayAt);
        View view_llWX_zuzuOrderToPayAt = hasViews.internalFindViewById(R.id.llWX_zuzuOrderToPayAt);
        View view_llYue_zuzuOrderToPayAt = hasViews.internalFindViewById(R.id.llYue_zuzuOrderToPayAt);
        View view_ll_zuzuorderToPay = hasViews.internalFindViewById(R.id.ll_zuzuorderToPay);
        // Each listener forwards to the parent's single onClick, which dispatches on the view id.
        if (view_back_img_zuzuOrderTopayAt!= null) {
            view_back_img_zuzuOrderTopayAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuzuOrdrTopayActivity_.this.onClick(view);
                }
            });
        }
        if (view_llAli_zuzuorderToPayAt!= null) {
            view_llAli_zuzuorderToPayAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuzuOrdrTopayActivity_.this.onClick(view);
                }
            });
        }
        if (view_llWX_zuzuOrderToPayAt!= null) {
            view_llWX_zuzuOrderToPayAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuzuOrdrTopayActivity_.this.onClick(view);
                }
            });
        }
        if (view_llYue_zuzuOrderToPayAt!= null) {
            view_llYue_zuzuOrderToPayAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuzuOrdrTopayActivity_.this.onClick(view);
                }
            });
        }
        if (view_ll_zuzuorderToPay!= null) {
            view_ll_zuzuorderToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuzuOrdrTopayActivity_.this.onClick(view);
                }
            });
        }
        // Runs after the fields and listeners are set, so initView can fill the views.
        initView();
    }

    /**
     * Builds an Intent for this class. The fragment fields decide who receives the result in
     * startForResult.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<ZuzuOrdrTopayActivity_.IntentBuilder>
    {

        /**
         * At most one of these two fields is set, depending on the constructor used. Both are null
         * for a plain Context.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, ZuzuOrdrTopayActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ZuzuOrdrTopayActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZuzuOrdrTopayActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, then framework fragment, then an Activity
            // context. The support fragment path passes no options. A non-Activity context just
            // starts the screen and drops requestCode.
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
            // Returned so callers can chain work after the start using the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
