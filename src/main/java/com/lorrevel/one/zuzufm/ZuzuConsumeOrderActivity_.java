/*
 * Extends ZuzuConsumeOrderActivity to bind its views and to offer builders that launch it. During
 * onCreate this class's notifier is made current so init_ registers the activity on it, and the
 * layout is set only after the base onCreate returns and the earlier notifier is back. Each
 * setContentView overload fires the notifier, which calls onViewChanged: it fills etCode, sends
 * clicks on the back, consume and scanner views to the base onClick, then calls initView. The
 * nested builder starts the activity for a result through a support fragment, a platform fragment
 * or a context, tried in that order.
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

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZuzuConsumeOrderActivity_
    extends ZuzuConsumeOrderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this activity alone; listeners reach it only while onCreate holds it as the
     * current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Register listeners on this activity's notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while this notifier is current, or the registration would land on whichever
        // notifier was current before.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back keeps listeners registered later by other objects off
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because this comes after super.onCreate, etCode and the click listeners are not yet set
        // while the base onCreate runs.
        setContentView(R.layout.activity_zuzu_consume_order);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so any later setContentView call binds the views again and
        // reruns initView.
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

    public static ZuzuConsumeOrderActivity_.ZuzuConsumeOrderIntentBuilder intent(Context context) {
        return new ZuzuConsumeOrderActivity_.ZuzuConsumeOrderIntentBuilder(context);
    }

    public static ZuzuConsumeOrderActivity_.ZuzuConsumeOrderIntentBuilder intent(Fragment fragment) {
        return new ZuzuConsumeOrderActivity_.ZuzuConsumeOrderIntentBuilder(fragment);
    }

    public static ZuzuConsumeOrderActivity_.ZuzuConsumeOrderIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ZuzuConsumeOrderActivity_.ZuzuConsumeOrderIntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves etCode null, and a view of another type at this id makes the cast
        // throw ClassCastException.
        etCode = ((EditText) hasViews.internalFindViewById(R.id.code_verify_zuzu_edt));
        View view_back_img_zuzuConsumeActivity = hasViews.internalFindViewById(R.id.back_img_zuzuConsumeActivity);
        View view_consume_btn_atOnce = hasViews.internalFindViewById(R.id.consume_btn_atOnce);
        View view_scanner_img_zuzuConsumeActivity = hasViews.internalFindViewById(R.id.scanner_img_zuzuConsumeActivity);
        // The null checks let a layout without one of these ids skip that listener instead of
        // failing; all three views forward to the same base onClick.
        if (view_back_img_zuzuConsumeActivity!= null) {
            view_back_img_zuzuConsumeActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuConsumeOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_consume_btn_atOnce!= null) {
            view_consume_btn_atOnce.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuConsumeOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_scanner_img_zuzuConsumeActivity!= null) {
            view_scanner_img_zuzuConsumeActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuConsumeOrderActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last, so initView finds etCode and the listeners already in place.
        initView();
    }

    public static class ZuzuConsumeOrderIntentBuilder
        extends ActivityIntentBuilder<ZuzuConsumeOrderActivity_.ZuzuConsumeOrderIntentBuilder>
    {

        /**
         * At most one of these is set, by the constructor used; both stay null for the Context
         * constructor.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ZuzuConsumeOrderIntentBuilder(Context context) {
            super(context, ZuzuConsumeOrderActivity_.class);
        }

        public ZuzuConsumeOrderIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ZuzuConsumeOrderActivity_.class);
            this.fragment = fragment;
        }

        public ZuzuConsumeOrderIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ZuzuConsumeOrderActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Chooses the launcher: support fragment first, then platform fragment, then an Activity
         * context, so the result returns to the caller.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot take a result, so requestCode is dropped
                        // and a plain start is done.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter keeps the same context for any follow-up call.
            return new PostActivityStarter(context);
        }

    }

}
