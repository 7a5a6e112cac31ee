/*
 * Binds the views and click handlers of FairShowActivity once its layout is set, and offers an
 * intent builder for starting it. onCreate makes this activity's own notifier the current one
 * while init_ registers the activity as a listener and the parent onCreate runs, then restores the
 * previous notifier and sets the layout. Each setContentView override fires the notifier, which
 * calls onViewChanged to look up the parent's view fields, route the back and order clicks to the
 * parent's onClick, and call initView. IntentBuilder_ chooses to launch from a support fragment, a
 * platform fragment or a context.
 */
package com.lorrevel.one.home;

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

public final class FairShowActivity_ extends FairShowActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this activity's notifier rather than on
        // whichever one was current; the previous notifier is put back once the parent onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The view fields are assigned only when a setContentView call fires the notifier, so they
        // are not bound before this point.
        setContentView(R.layout.activity_fair_show);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made by onViewChanged go through here to the plain Activity lookup.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the parent has set the content so that lookups in
        // onViewChanged search the new hierarchy; the other two overloads do the same.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields belong to the parent class; an id that is absent from the layout leaves its
        // field null.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView_fairShow));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_fairShowAt));
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_fairShow);
        tHeader = ((TextView) hasViews.internalFindViewById(R.id.fairShow_txtHeaderShow));
        view = hasViews.internalFindViewById(R.id.fair_header_line);
        View view_backImg = hasViews.internalFindViewById(R.id.back_img_fairShowActivity);
        View view_order = hasViews.internalFindViewById(R.id.order_txt_fairShow);
        // The null checks let a layout without the back or order view skip wiring it instead of
        // throwing.
        if(view_backImg != null)
            view_backImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FairShowActivity_.this.onClick(view);
                }
            });
        if(view_order != null)
            view_order.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FairShowActivity_.this.onClick(view);
                }
            });
        // initView runs only after all of the view fields above are assigned, so it can use them.
        initView();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then platform fragment, then an Activity context; a
            // plain Context falls back to startActivity, which passes no request code. The support
            // fragment branch does not pass lastOptions.
            if(supportFragment != null)
                supportFragment.startActivityForResult(intent, requestCode);
            else
            if(fragment != null)
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context) {
            super(context, com.lorrevel.one.home.FairShowActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, and the fragment is kept
            // so that startForResult can deliver the result back to it.
            super(fragment.getActivity(), com.lorrevel.one.home.FairShowActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), com.lorrevel.one.home.FairShowActivity_.class);
            supportFragment = fragment;
        }
    }

}
