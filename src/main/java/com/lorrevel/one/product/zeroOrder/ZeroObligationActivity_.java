/*
 * A subclass that wires views into the fields of ZeroObligationActivity. onCreate swaps in this
 * instance's notifier, registers itself as listener, runs the parent's onCreate, restores the
 * previous notifier and then sets the layout. Each setContentView variant fires the notifier, and
 * the callback onViewChanged looks up the back image, tab strip and pager, hooks the back click
 * and calls initView. IntentBuilder_ builds intents aimed at this subclass and starts them from a
 * context, a fragment or a support fragment.
 */
package com.lorrevel.one.product.zeroOrder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the annotated views and forwards the back-button click. Start it through
 * intent(...), which targets this class, so these hooks run.
 */
public final class ZeroObligationActivity_
    extends ZeroObligationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; only listeners registered while it is the current notifier are told
     * of view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so the swap must come before init_
        // and be undone after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView below, which fires the notifier so the views
        // are bound and initView runs.
        setContentView(R.layout.activity_zero_obligation);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views through this activity's findViewById.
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

    public static ZeroObligationActivity_.IntentBuilder_ intent(Context context) {
        return new ZeroObligationActivity_.IntentBuilder_(context);
    }

    public static ZeroObligationActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ZeroObligationActivity_.IntentBuilder_(fragment);
    }

    public static ZeroObligationActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ZeroObligationActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backImg = ((ImageView) hasViews.internalFindViewById(R.id.back_img_zeroObligation));
        tabOrder = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.tabs_zeroObligation));
        vpGroup = ((ViewPager) hasViews.internalFindViewById(R.id.vp_fm_zeroObligation));
        // The click handler is attached only when the layout has the back image, and it passes the
        // click to the inherited onClick.
        if (backImg!= null) {
            backImg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZeroObligationActivity_.this.onClick(view);
                }

            });
        }
        // Runs after the three fields are assigned, and again on each later setContentView call.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ZeroObligationActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever constructor is used; startForResult checks
         * them to choose who starts the activity.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ZeroObligationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ZeroObligationActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZeroObligationActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks in order: support fragment, then platform fragment, then an Activity context.
            // Any other context, e.g. an application context, falls back to startActivity, which
            // returns no result to the caller.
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
            // Returned so further calls can be chained on the starting context.
            return new PostActivityStarter(context);
        }

    }

}
