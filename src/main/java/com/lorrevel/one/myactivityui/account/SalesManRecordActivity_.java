/*
 * Extends SalesManRecordActivity so that its annotated view fields and back-button click are wired
 * to the activity_sales_man_record layout. During onCreate it registers itself with its own
 * notifier, restores the prior static notifier and then sets the layout. That call notifies
 * onViewChanged, which fills in the seven view fields, attaches the back click and finally calls
 * initView. IntentBuilder_ launches this class from a Context, a platform Fragment or a support
 * Fragment, with or without a result.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SalesManRecordActivity_ extends SalesManRecordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it calls onViewChanged each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        // Makes this instance's notifier current just long enough for init_ to register with it;
        // putting the previous one back keeps the registration from reaching other screens.
        OnViewChangedNotifier viewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewchangednotifier);
        // Called after the notifier is restored; this call is what binds the views, so they are
        // null throughout super.onCreate.
        setContentView(com.lorrevel.one.R.layout.activity_sales_man_record);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Generic lookup the notifier uses to find views on this activity.
        return findViewById(i);
    }

    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Each overload notifies, so a replaced layout rebinds all fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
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

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // All seven fields are assigned before initView, which uses the recycler view, spinner,
        // refresh layout and text views; a missing id leaves that field null.
        refreshlayout = (SmartRefreshLayout)hasviews.internalFindViewById(com.lorrevel.one.R.id.refresh_salesManRecord);
        viewEmpty = hasviews.internalFindViewById(com.lorrevel.one.R.id.layout_empty_saleManRecord_show);
        spinner = (Spinner)hasviews.internalFindViewById(com.lorrevel.one.R.id.spinner_salesManRecord);
        tShopSum = (TextView)hasviews.internalFindViewById(com.lorrevel.one.R.id.shopSum_salesManRecord);
        tShopCount = (TextView)hasviews.internalFindViewById(com.lorrevel.one.R.id.shopCount_salesManRecord);
        tManSum = (TextView)hasviews.internalFindViewById(com.lorrevel.one.R.id.promoteSum_salesManRecord);
        mRecyclerView = (RecyclerView)hasviews.internalFindViewById(com.lorrevel.one.R.id.rv_salesManRecord);
        View view = hasviews.internalFindViewById(com.lorrevel.one.R.id.img_back_salesManRecordActivity);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // Delegates to onClick, which finishes the activity for the back image.
                    SalesManRecordActivity_.this.onClick(view);
                }
            });
        // Runs last, once every field is set.
        initView();
    }


    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Chooses how to launch: support fragment first (without lastOptions), then platform
            // fragment, then an Activity context; any other context starts the activity with no
            // result.
            if(supportFragment != null)
                supportFragment.startActivityForResult(intent, i);
            else
            if(fragment != null)
                fragment.startActivityForResult(intent, i, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, SalesManRecordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment1)
        {
            // Uses the fragment's activity as the context and keeps the fragment so the result is
            // delivered to it.
            super(fragment1.getActivity(), SalesManRecordActivity_.class);
            fragment = fragment1;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), SalesManRecordActivity_.class);
            supportFragment = fragment1;
        }
    }

}
