/*
 * Subclass of BankCardActivity that performs the view binding and click wiring its annotations ask
 * for. onCreate registers this object on its own OnViewChangedNotifier, runs the parent onCreate,
 * restores the previous notifier and then sets the layout. Each setContentView overload then
 * notifies, which calls onViewChanged. onViewChanged looks up each annotated view, routes the
 * three listed clicks to BankCardActivity.onClick, and only then calls initView, so initView sees
 * bound fields. The static intent methods return an IntentBuilder_ that starts this class from a
 * context or from either kind of fragment.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BankCardActivity_ extends BankCardActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_, so notifications reach only this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current lets init_'s registration attach to it. The previous
        // notifier is put back afterwards, so other objects created later register on their own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the parent's onCreate runs before any view
        // exists. initView runs only from the notification this call sends.
        setContentView(R.layout.activity_bank_card);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    @Override
    public void onViewChanged(HasViews hasViews) {
        button = (Button) hasViews.internalFindViewById(R.id.btn_next_bankCard);
        edtUserName = (EditText) hasViews.internalFindViewById(R.id.userName_edt_bankCardAt);
        edtAddr = (EditText) hasViews.internalFindViewById(R.id.addr_edt_bankCardAt);
        tBankName = (TextView) hasViews.internalFindViewById(R.id.txt_bankName_show);
        edtNo = (EditText) hasViews.internalFindViewById(R.id.edt_number_bankCard);
        View view_back_img_bankCardActivity = hasViews.internalFindViewById(R.id.back_img_bankCardActivity);
        View view_layout_chooseBank = hasViews.internalFindViewById(R.id.layout_chooseBank);
        // Each listener is attached only if its view exists, so a missing id leaves that click
        // unhandled instead of throwing.
        if (view_back_img_bankCardActivity!= null) {
            view_back_img_bankCardActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BankCardActivity_.this.onClick(view);
                }
            }
            );
        }
        if (button!= null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BankCardActivity_.this.onClick(view);
                }
            }
            );
        }
        if (view_layout_chooseBank!= null) {
            view_layout_chooseBank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BankCardActivity_.this.onClick(view);
                }
            }
            );
        }
        // Called last because initView adds a text watcher to edtNo and sets the button's
        // background, so those fields must already be assigned.
        initView();
    }

    public static BankCardActivity_.IntentBuilder_ intent(Context context) {
        return new BankCardActivity_.IntentBuilder_(context);
    }

    public static BankCardActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BankCardActivity_.IntentBuilder_(supportFragment);
    }

    public static BankCardActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BankCardActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BankCardActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BankCardActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BankCardActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BankCardActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
