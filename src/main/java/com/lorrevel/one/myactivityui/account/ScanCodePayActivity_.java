/*
 * Extends ScanCodePayActivity to attach the activity_scan_code_pay layout and route clicks on its
 * back image and pay text. Creation registers this instance with its own notifier, restores the
 * previous static notifier and then sets the layout. The resulting notification runs
 * onViewChanged, which attaches the click listeners and calls initView. IntentBuilder_ starts the
 * screen from a Context or from either Fragment type.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScanCodePayActivity_ extends ScanCodePayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that calls onViewChanged whenever a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        // Makes this notifier current only while init_ registers with it, then the previous one is
        // restored.
        OnViewChangedNotifier viewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewchangednotifier);
        // Setting the layout here is what triggers onViewChanged, after super.onCreate has
        // finished.
        setContentView(com.lorrevel.one.R.layout.activity_scan_code_pay);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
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
        // Every overload notifies, so a new layout gets its click listeners attached again.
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
        // No fields are assigned here; both views are looked up only to receive clicks, and a view
        // missing from the layout is skipped.
        View view = hasviews.internalFindViewById(com.lorrevel.one.R.id.img_back_scanPayCode);
        View view1 = hasviews.internalFindViewById(com.lorrevel.one.R.id.txt_pay_scanCodePay);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // Both listeners forward to one onClick, which must tell the views apart by
                    // id.
                    ScanCodePayActivity_.this.onClick(view);
                }
            });
        if(view1 != null)
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    ScanCodePayActivity_.this.onClick(view);
                }
            });
        // Called after the listeners are attached.
        initView();
    }


    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Launch order: support fragment (without lastOptions), then platform fragment, then
            // an Activity context; a plain context starts the activity without a result.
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
            super(context, ScanCodePayActivity_.class);
        }

        public IntentBuilder_(Fragment fragment1)
        {
            // The host activity is the context, and the fragment is kept to receive the result.
            super(fragment1.getActivity(), ScanCodePayActivity_.class);
            fragment = fragment1;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), ScanCodePayActivity_.class);
            supportFragment = fragment1;
        }
    }

}
