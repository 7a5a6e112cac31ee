/*
 * Subclass of CrowdOrderEvaluateActivity that binds its image, title, price and message views and
 * wires both click targets once the content view is set, then calls initView. onCreate makes this
 * instance's notifier current while init_ registers it, restores the prior notifier after
 * super.onCreate, and only then sets the layout, which triggers onViewChanged through whichever
 * setContentView overload runs. IntentBuilder_ starts the screen from a context, a framework
 * fragment or a support fragment, sending the result back to whichever of them started it.
 */
package com.lorrevel.one.crowd.crowdOrder;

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

public final class CrowdOrderEvaluateActivity_
    extends CrowdOrderEvaluateActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Reaches onViewChanged only because init_ registers this activity on it during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored; the override notifies
        // onViewChangedNotifier_ directly, so the restore does not stop the binding.
        setContentView(R.layout.activity_crowd_order_evaluate);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Gives null for ids absent from the current content; the cast to T is unchecked and fails
        // only at the caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the content is set; a second setContentView would rebind
        // the fields and rerun initView, sending another detail request.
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

    public static CrowdOrderEvaluateActivity_.IntentBuilder_ intent(Context context) {
        return new CrowdOrderEvaluateActivity_.IntentBuilder_(context);
    }

    public static CrowdOrderEvaluateActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CrowdOrderEvaluateActivity_.IntentBuilder_(fragment);
    }

    public static CrowdOrderEvaluateActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CrowdOrderEvaluateActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imgShow = ((ImageView) hasViews.internalFindViewById(R.id.order_crowdOrderEvaluateAt_Image));
        tTitle = ((TextView) hasViews.internalFindViewById(R.id.title_crowdOrderEvaluateAt));
        tPrice = ((TextView) hasViews.internalFindViewById(R.id.price_crowdOrderEvaluateAt));
        edtMsg = ((EditText) hasViews.internalFindViewById(R.id.edt_crowdOrderEvaluateAt_msg));
        // Both click targets go to the inherited onClick, which tells them apart by view id; each
        // is wired only if the layout contains it.
        View view_back_img_crowdOrderEvaluateAt = hasViews.internalFindViewById(R.id.back_img_crowdOrderEvaluateAt);
        View view_tCommit_crowdOrderEvaluateAt = hasViews.internalFindViewById(R.id.tCommit_crowdOrderEvaluateAt);
        if (view_back_img_crowdOrderEvaluateAt!= null) {
            view_back_img_crowdOrderEvaluateAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrowdOrderEvaluateActivity_.this.onClick(view);
                }
            });
        }
        if (view_tCommit_crowdOrderEvaluateAt!= null) {
            view_tCommit_crowdOrderEvaluateAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrowdOrderEvaluateActivity_.this.onClick(view);
                }
            });
        }
        // Runs after all four fields are assigned, because the detail response handler started by
        // initView writes into them.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CrowdOrderEvaluateActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CrowdOrderEvaluateActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Keeps the framework fragment so that its startActivityForResult receives the result.
            super(fragment.getActivity(), CrowdOrderEvaluateActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CrowdOrderEvaluateActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launcher order is support fragment (without the options bundle), framework fragment,
            // Activity context, then a plain context, which cannot return a result.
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
            return new PostActivityStarter(context);
        }

    }

}
