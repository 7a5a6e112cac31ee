/*
 * AndroidAnnotations subclass of CrowdProPayActivity that inflates its layout, binds the annotated
 * views and click handlers, then calls initView. onCreate installs its own OnViewChangedNotifier
 * so init_ registers this activity as the listener. It then runs the base onCreate, restores the
 * previous notifier and sets the layout, and setContentView fires onViewChanged. IntentBuilder_
 * starts this class from a Context or either kind of Fragment.
 */
package com.lorrevel.one.crowd;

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

@SuppressWarnings("unchecked")
public final class CrowdProPayActivity_
    extends CrowdProPayActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the static registration in init_ land on this instance's notifier.
        // Restoring the returned notifier afterwards leaves the global one as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the base onCreate has registered with EventBus, so view
        // binding and initView follow it.
        setContentView(R.layout.activity_crowd_pro_pay);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets callers choose the view type. A layout view of another type
        // fails with ClassCastException where it is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the views are rebound and initView reruns
        // whenever the content is replaced.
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
     * Entry points for building a launch Intent; the Fragment variants take the host activity as
     * the Context.
     */
    public static CrowdProPayActivity_ .IntentBuilder_ intent(Context context) {
        return new CrowdProPayActivity_ .IntentBuilder_(context);
    }

    public static CrowdProPayActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new CrowdProPayActivity_ .IntentBuilder_(supportFragment);
    }

    public static CrowdProPayActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new CrowdProPayActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the base class's @ViewById fields by id; an id missing from the layout leaves its
        // field null.
        imgWechat = ((ImageView) hasViews.internalFindViewById(R.id.img_wChatPay_buyCrowd));
        tMoney = ((TextView) hasViews.internalFindViewById(R.id.txt_money_BuyCrowdPayAt));
        imgAlipay = ((ImageView) hasViews.internalFindViewById(R.id.img_AliPay_buyCrowd));
        // The four clickable views are kept only as locals, because they are needed just to
        // receive listeners.
        View view_back_img_buyCrowdPay = hasViews.internalFindViewById(R.id.back_img_buyCrowdPay);
        View view_ll_wChat_buyCrowd = hasViews.internalFindViewById(R.id.ll_wChat_buyCrowd);
        View view_ll_alipay_buyCrowd = hasViews.internalFindViewById(R.id.ll_alipay_buyCrowd);
        View view_btn_toPay_buyCrowdPayAt = hasViews.internalFindViewById(R.id.btn_toPay_buyCrowdPayAt);
        {
            View view = view_back_img_buyCrowdPay;
            // Each listener is attached only if the id exists in the layout. All four forward to
            // myClick, which switches on the view id.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CrowdProPayActivity_.this.myClick(view);
                    }

                }
                );
            }
        }
        {
            View view = view_ll_wChat_buyCrowd;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CrowdProPayActivity_.this.myClick(view);
                    }

                }
                );
            }
        }
        {
            View view = view_ll_alipay_buyCrowd;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CrowdProPayActivity_.this.myClick(view);
                    }

                }
                );
            }
        }
        {
            View view = view_btn_toPay_buyCrowdPayAt;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CrowdProPayActivity_.this.myClick(view);
                    }

                }
                );
            }
        }
        // initView runs last, so the fields it touches, such as tMoney, are already bound.
        initView();
    }

    /**
     * Builder that keeps the starting fragment, if any, so a result can be delivered to that
     * fragment rather than to its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CrowdProPayActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, CrowdProPayActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CrowdProPayActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CrowdProPayActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then the context as
            // an Activity. A plain Context has no result channel, so it just starts the activity
            // and drops the request code.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity)(context)), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
