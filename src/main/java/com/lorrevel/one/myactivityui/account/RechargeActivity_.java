/*
 * Adds view binding and launch helpers on top of RechargeActivity. During onCreate it installs its
 * own OnViewChangedNotifier so that it is registered as a listener, then restores the previous
 * notifier and sets the recharge layout. Every setContentView overload notifies that notifier,
 * which calls onViewChanged. onViewChanged looks up the parent's fields by id, routes clicks from
 * the button, back image, bank text and the three payment rows to the inherited onClick, and then
 * runs initView. IntentBuilder_ starts this activity from a Context, a framework Fragment or a
 * support Fragment.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

//充值界面

public final class RechargeActivity_
    extends RechargeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that receives the registration made in init_ and is fired by every
     * setContentView overload below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this one must
        // be swapped in first; the returned notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier afterwards confines the swap to this onCreate call;
        // later notifications use the instance field directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so the fields are bound and initView runs at
        // this point, after super.onCreate has returned.
        setContentView(R.layout.activity_recharge);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view whose type differs from the caller's expected type surfaces as a
        // ClassCastException at the caller's cast, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call rebinds the fields and reruns initView, so setting the content view a second
        // time repeats that setup.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These assignments fill the fields declared in RechargeActivity; an id missing from the
        // current layout leaves its field null.
        edtMoney = ((EditText) hasViews.internalFindViewById(R.id.edt_moneyShow_rechargeAt));
        tBank = ((TextView) hasViews.internalFindViewById(R.id.txt_chooseBank_recharge));
        imgAli = ((ImageView) hasViews.internalFindViewById(R.id.img_zfb_choose_recharge));
        imgWX = ((ImageView) hasViews.internalFindViewById(R.id.img_wx_choose_recharge));
        imgBank = ((ImageView) hasViews.internalFindViewById(R.id.img_bank_choose_recharge));
        btnSure = ((Button) hasViews.internalFindViewById(R.id.btn_rechargeAt));
        View view_backRech = hasViews.internalFindViewById(R.id.back_img_rechargeActivity);
        View view_zfb = hasViews.internalFindViewById(R.id.layout_ali_recharge);
        View view_wx = hasViews.internalFindViewById(R.id.layout_wx_recharge);
        View view_bank = hasViews.internalFindViewById(R.id.layout_bank_recharge);

        // A listener is attached only when the view exists, so a layout without one of these ids
        // skips that wiring instead of throwing. Every listener forwards to the same onClick,
        // which must tell the sources apart by view id.
        if (btnSure != null) {
            btnSure.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.onClick(view);
                }

            }
            );
        }

        if (view_backRech != null) {
            view_backRech.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tBank != null) {
            tBank.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_zfb != null) {
            view_zfb.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_wx != null) {
            view_wx.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_bank != null) {
            view_bank.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RechargeActivity_.this.onClick(view);
                }

            }
            );
        }
        // initView runs after all lookups and listeners are in place, so it can rely on the bound
        // fields.
        initView();
    }

    /**
     * Builder whose startForResult picks the launcher in a fixed order: support fragment, then
     * framework fragment, then the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, RechargeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, and the fragment is kept so that
            // results are delivered back to it.
            super(fragment.getActivity(), RechargeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment .getActivity(), RechargeActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                // This path does not pass lastOptions, unlike the two branches below.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and the activity is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
