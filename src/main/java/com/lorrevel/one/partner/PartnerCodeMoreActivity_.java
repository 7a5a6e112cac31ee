/*
 * Subclass of PartnerCodeMoreActivity that binds its views and launches it through an intent
 * builder. onCreate installs its own view-changed notifier, registers itself as the listener, runs
 * the parent onCreate, restores the previous notifier, and only then inflates the layout. Each
 * setContentView overload then notifies, which calls onViewChanged to assign tvName, mRecyclerView
 * and refreshLayout, route back-image clicks to myClick and call initView. The nested builder
 * chooses how to start the activity for a result.
 */
package com.lorrevel.one.partner;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartnerCodeMoreActivity_ extends PartnerCodeMoreActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // replaceNotifier returns the notifier that was current so it can be put back after the
        // parent onCreate. Between the two calls, the registration in init_ lands on this
        // activity's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here, after registration, is what triggers onViewChanged. Inflating before the
        // listener existed would leave the view fields null and initView uncalled.
        setContentView(R.layout.activity_partner_code_more);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // onViewChanged looks views up through this method of HasViews. It searches the activity's
        // content view, so it returns null before a layout is set.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Every layout change reruns onViewChanged, which rebinds the fields and calls initView
        // again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment)
    {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        tvName = (TextView) hasViews.internalFindViewById(R.id.tvName_partnerCodeMoreAt);
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_partnerCodeMoreAt);
        refreshLayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_partnerCodeMoreAt);
        {
            View view = hasViews.internalFindViewById(R.id.back_img_partnerCodeMoreAt);
            // If the layout has no back image, no click handler is attached and the rest of the
            // binding still runs.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        myClick(view);
                    }

                }
                );
            }
        }
        // initView runs last, so all three view fields are already assigned when it starts.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, PartnerCodeMoreActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the intent's context. The fragment itself is
            // kept so startForResult can deliver the result back to it.
            super(fragment.getActivity(), PartnerCodeMoreActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), PartnerCodeMoreActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of precedence: support fragment, then platform fragment, then an Activity
            // context. Any other context can only start the activity without a result, so
            // requestCode is ignored in that case.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is bound to the same context, so follow-up calls can be chained
            // on it.
            return new PostActivityStarter(context);
        }

    }

}
