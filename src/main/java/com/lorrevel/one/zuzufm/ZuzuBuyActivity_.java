/*
 * Binds ZuzuBuyActivity to its layout. It sets activity_zuzu_buy, and on every setContentView it
 * looks up the annotated views, wires their clicks to ZuzuBuyActivity.onClick and then runs
 * initView. During onCreate the instance's notifier is made current, so this class is registered
 * as its listener before any content view is set. IntentBuilder starts the screen from a Context,
 * a platform Fragment or a support Fragment and routes results back to whichever one built it.
 */
package com.lorrevel.one.zuzufm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZuzuBuyActivity_
    extends ZuzuBuyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this instance's view-change listener; notifyViewChanged on it calls onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the registration
        // lands on this instance's notifier before the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This setContentView fires onViewChanged, which binds fields and calls initView, so the
        // Intent extras must already be present here.
        setContentView(R.layout.activity_zuzu_buy);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView variant rebinds the views afterwards, so setting a new content view also
     * reruns initView.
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
     * Entry points for starting this screen; the Fragment variants use the fragment's activity as
     * context.
     */
    public static ZuzuBuyActivity_.IntentBuilder intent(Context context) {
        return new ZuzuBuyActivity_.IntentBuilder(context);
    }

    public static ZuzuBuyActivity_.IntentBuilder intent(android.app.Fragment fragment) {
        return new ZuzuBuyActivity_.IntentBuilder(fragment);
    }

    public static ZuzuBuyActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ZuzuBuyActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; it returns null for ids not present in the current layout.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled by id; an id missing from the layout leaves its field null.
        imgHeader = ((ImageView) hasViews.internalFindViewById(R.id.imgHeader_zuBuyAt));
        tAlias = ((TextView) hasViews.internalFindViewById(R.id.tAlias_zuBuyAt));
        tSkill = ((TextView) hasViews.internalFindViewById(R.id.tSkill_zuBuyAt));
        tSkill2 = ((TextView) hasViews.internalFindViewById(R.id.tSkill2_zuBuyAt));
        tPrice = ((TextView) hasViews.internalFindViewById(R.id.tPrice_zuBuyAt));
        tDate = ((TextView) hasViews.internalFindViewById(R.id.tDate_zuzuBuy_show));
        tHour1 = ((TextView) hasViews.internalFindViewById(R.id.tHour_zuzuBuy_show));
        tHour2 = ((TextView) hasViews.internalFindViewById(R.id.tHour2_zuzuBuy_show));
        tPayShow = ((TextView) hasViews.internalFindViewById(R.id.pay_zuzuBuy_show));
        edAddr = ((EditText) hasViews.internalFindViewById(R.id.etAddr_zuzuBuyAt));
        View view_back_img_zuzuBuyAt = hasViews.internalFindViewById(R.id.back_img_zuzuBuyAt);
        View view_tBuy_zuzuBuy = hasViews.internalFindViewById(R.id.tBuy_zuzuBuy);
        // Listeners are attached only to views that exist, and each forwards to the one onClick,
        // which switches on the view id.
        if (view_back_img_zuzuBuyAt!= null) {
            view_back_img_zuzuBuyAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuzuBuyActivity_.this.onClick(view);
                }
            });
        }
        if (tDate!= null) {
            tDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuzuBuyActivity_.this.onClick(view);
                }
            });
        }
        if (tHour1 != null) {
            tHour1 .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuzuBuyActivity_.this.onClick(view);
                }
            });
        }
        if (tHour2 != null) {
            tHour2 .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuzuBuyActivity_.this.onClick(view);
                }
            });
        }
        if (tPayShow != null) {
            tPayShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuzuBuyActivity_.this.onClick(view);
                }
            });
        }
        if (view_tBuy_zuzuBuy!= null) {
            view_tBuy_zuzuBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuzuBuyActivity_.this.onClick(view);
                }
            });
        }
        // initView runs last, after every field has been bound and every click listener attached.
        initView();
    }

    /**
     * The Fragment constructors keep the fragment so that startForResult delivers the result to it
     * rather than to its host activity.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<ZuzuBuyActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ZuzuBuyActivity_.class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), ZuzuBuyActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ZuzuBuyActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, platform fragment, Activity context;
            // otherwise a plain start with no request code, since only an Activity can receive a
            // result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context),intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain follow-up steps on the same context.
            return new PostActivityStarter(context);
        }

    }

}
