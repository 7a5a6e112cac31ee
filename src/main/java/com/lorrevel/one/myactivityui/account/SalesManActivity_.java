/*
 * Extends SalesManActivity with view binding, click wiring and typed launch intents for the
 * activity_sales_man screen. During creation it registers itself as the listener of its own
 * notifier and then sets the layout. Each setContentView variant fires that notifier, which calls
 * onViewChanged to look up the views, attach click listeners and run initView. The nested
 * IntentBuilder_ starts this activity from a Context, a platform Fragment or a support Fragment.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SalesManActivity_ extends SalesManActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is the current static notifier
     * receive its view-changed calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        // Makes this instance's notifier the static current one so the registration in init_ lands
        // on it; the previous one is kept and put back afterwards so other screens keep theirs.
        OnViewChangedNotifier viewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewchangednotifier);
        // The layout is set only after the notifier is restored, and this call is what triggers
        // onViewChanged, so view fields stay unassigned during super.onCreate.
        setContentView(com.lorrevel.one.R.layout.activity_sales_man);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Lets the notifier's listener look up views through this activity without knowing its
        // concrete type.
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
        // Every content-view overload notifies, so replacing the layout rebinds the views and
        // rewires the clicks.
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
        // A lookup returns null when the layout lacks that id, so each listener below is attached
        // only to a view that was found.
        mText = (TextView)hasviews.internalFindViewById(com.lorrevel.one.R.id.txt_toSalesMan_apply);
        rText = (TextView)hasviews.internalFindViewById(com.lorrevel.one.R.id.txt_toSalesMan_record);
        View view = hasviews.internalFindViewById(com.lorrevel.one.R.id.img_back_salesManActivity);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // Every click, whichever view it comes from, goes to the activity's single
                    // onClick, which has to tell the views apart by id.
                    SalesManActivity_.this.onClick(view);
                }
            });
        if(mText != null)
            mText.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    SalesManActivity_.this.onClick(view);
                }
            });
        if(rText != null)
            rText.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    SalesManActivity_.this.onClick(view);
                }
            });
        // Runs after the fields are assigned, so initView can use them.
        initView();
    }


    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Picks the launcher in priority order: support fragment (without the stored options),
            // then platform fragment, then an Activity context through ActivityCompat; any other
            // context can only start the activity without a result.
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
            super(context, SalesManActivity_.class);
        }

        public IntentBuilder_(Fragment fragment1)
        {
            // The fragment's host activity serves as the context, and the fragment is kept so the
            // result is delivered to it.
            super(fragment1.getActivity(), SalesManActivity_.class);
            fragment = fragment1;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), SalesManActivity_.class);
            supportFragment = fragment1;
        }
    }

}
