/*
 * Subclass of PartnerExpandActivity that binds its views and launches it through an intent
 * builder. onCreate temporarily installs its own view-changed notifier so that init_ registers
 * this activity on it, restores the previous notifier after the parent onCreate, and then sets the
 * layout. Setting the layout notifies, and onViewChanged assigns mRecyclerView and refreshLayout,
 * routes back-image clicks to myClick and calls initView. The nested builder chooses how to start
 * the activity for a result.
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

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PartnerExpandActivity_ extends PartnerExpandActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The notifier that was current before is saved here and restored after the parent
        // onCreate, so the swap stays local to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout must be set after registration: this call triggers onViewChanged, which runs
        // initView. initView in turn may call finish() when the intent carries no partner id.
        setContentView(R.layout.activity_partner_expand);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // onViewChanged looks views up through this method. It returns null until a content view
        // exists.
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
        // Each content change rebinds the view fields and reruns initView, which reissues the
        // first data request.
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
        // The fields are assigned before initView runs, because initView configures both views
        // straight away.
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_partnerExpandAt);
        refreshLayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_partnerExpandAt);
        {
            View view = hasViews.internalFindViewById(R.id.back_img_partnerExpandAt);
            // The back image is optional; without it no click handler is attached and binding
            // continues.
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
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, PartnerExpandActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity of the fragment is the intent's context. The fragment is stored so
            // that the result is delivered back to it.
            super(fragment.getActivity(), PartnerExpandActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), PartnerExpandActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a platform fragment, then an Activity
            // context.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the
                        // activity is started without requestCode.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
