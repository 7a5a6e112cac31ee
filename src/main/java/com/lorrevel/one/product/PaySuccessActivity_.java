/*
 * Subclass that is launched in place of PaySuccessActivity to apply its layout, view and click
 * annotations. While the parent's onCreate runs, this activity registers with its own
 * OnViewChangedNotifier; the layout is then set, and the notifier calls onViewChanged.
 * onViewChanged finds the three buttons and the price TextView, forwards each click to the
 * parent's onClick, and only then calls initView, so the intent extras are handled once tvPrice
 * exists. IntentBuilder_ and the static intent methods launch this class from a Context, a
 * framework fragment or a support fragment.
 */
package com.lorrevel.one.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaySuccessActivity_
    extends PaySuccessActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; it collects this activity's registration and fires it whenever a
     * setContentView overload runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current around init_ and super.onCreate routes the registration
        // here; the earlier notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means the status bar is already tinted when
        // onViewChanged binds the views and runs initView.
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller that expects the wrong view type gets a ClassCastException at
        // the point of use.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload notifies after the parent call, so replacing the content view rebinds
        // tvPrice and the listeners and runs initView again.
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

    public static PaySuccessActivity_ .IntentBuilder_ intent(Context context) {
        return new PaySuccessActivity_ .IntentBuilder_(context);
    }

    public static PaySuccessActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PaySuccessActivity_ .IntentBuilder_(fragment);
    }

    public static PaySuccessActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PaySuccessActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A null lookup means the id is not in the layout; the null checks below then leave that
        // button without a listener.
        View view = hasViews.internalFindViewById(R.id.back_img_paySuccessAt);
        View view_order_btn_sucessAt = hasViews.internalFindViewById(R.id.order_btn_sucessAt);
        View view_goHome_btn_successAt = hasViews.internalFindViewById(R.id.goHome_btn_successAt);
        // tvPrice is assigned without a null check, so initView's setText needs this id in the
        // layout.
        tvPrice = ((TextView) hasViews.internalFindViewById(R.id.tvPrice_successAt));
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // All three buttons share the parent's onClick, which branches on the view id.
                    PaySuccessActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_order_btn_sucessAt!= null) {
            view_order_btn_sucessAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaySuccessActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_goHome_btn_successAt!= null) {
            view_goHome_btn_successAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaySuccessActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called only after tvPrice and the listeners are set, because initView writes the price
        // label and may open dialogs.
        initView();
    }

    /**
     * Intent builder for PaySuccessActivity_; the extras that initView reads ("type", "price",
     * "id") must be added to it by the caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PaySuccessActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PaySuccessActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity is used as the Context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), PaySuccessActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PaySuccessActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first, then a framework fragment, then the Context as an
            // Activity, so the result goes back to whoever built the intent.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity Context cannot receive results, so the activity is
                        // started plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Lets the caller chain a follow-up step, such as a transition animation, on the
            // launching Context.
            return new PostActivityStarter(context);
        }

    }

}
