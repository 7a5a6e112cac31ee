/*
 * Subclass of CenterOfZuzuActivity that binds its annotated views and click handlers. onCreate
 * installs a private notifier while the base onCreate runs, then sets the layout; setContentView
 * notifies the notifier, which calls onViewChanged to look up each view, attach the click
 * listeners and finally run initView. CenterIntentBuilder starts the activity from a context, a
 * platform fragment or a support fragment.
 */
package com.lorrevel.one.zuzufm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.suke.widget.SwitchButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CenterOfZuzuActivity_ extends CenterOfZuzuActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The notifier that setContentView fires, so view binding happens whenever content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CenterOfZuzuActivity_()
    {
    }

    public static com.lorrevel.one.zuzufm.CenterOfZuzuActivity_.CenterIntentBuilder intent(android.content.Context context)
    {
        return new com.lorrevel.one.zuzufm.CenterOfZuzuActivity_.CenterIntentBuilder(context);
    }

    public static com.lorrevel.one.zuzufm.CenterOfZuzuActivity_.CenterIntentBuilder intent(android.app.Fragment fragment)
    {
        return new com.lorrevel.one.zuzufm.CenterOfZuzuActivity_.CenterIntentBuilder(fragment);
    }

    public static com.lorrevel.one.zuzufm.CenterOfZuzuActivity_.CenterIntentBuilder intent(android.support.v4.app.Fragment fragment)
    {
        return new com.lorrevel.one.zuzufm.CenterOfZuzuActivity_.CenterIntentBuilder(fragment);
    }

    /**
     * Registers this activity with whichever notifier is current, which is the private one because
     * onCreate swaps it in first.
     */
    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The swap limits registration to this instance's notifier, and the previous notifier is
        // restored after super.onCreate so other objects are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so initView runs inside onCreate once
        // all fields are bound.
        setContentView(R.layout.activity_center_of_zuzu);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Each lookup fills the matching base-class field; a view missing from the layout leaves
        // its field null.
        tStatus = (TextView)hasViews.internalFindViewById(R.id.txt_centerZuzu_status);
        switchButton = (SwitchButton)hasViews.internalFindViewById(R.id.switch_setting);
        mRecyclerView1 = (RecyclerView)hasViews.internalFindViewById(R.id.recycler_centerOfZuzu_history);
        mRecyclerView2 = (RecyclerView)hasViews.internalFindViewById(R.id.recycler_centerOfZuzu_Visitor);
        emptyView2 = hasViews.internalFindViewById(R.id.center_empty_view2);
        emptyView1 = hasViews.internalFindViewById(R.id.center_empty_view1);
        View view = hasViews.internalFindViewById(R.id.back_img_centerOfZuzuAt);
        View view1 = hasViews.internalFindViewById(R.id.layout_zuzuHis_intent);
        View view2 = hasViews.internalFindViewById(R.id.layout_zuzuCustomer_intent);
        // Each clickable view is wired only when it exists, and every listener forwards to the
        // base onClick, which switches on the view id.
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    CenterOfZuzuActivity_.this.onClick(view3);
                }

            });
        if(view1 != null)
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    CenterOfZuzuActivity_.this.onClick(view3);
                }

            });
        if(view2 != null)
            view2.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    CenterOfZuzuActivity_.this.onClick(view3);
                }

            });
        // Called last so initView sees every bound field and registered click handler.
        initView();
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builds the intent for CenterOfZuzuActivity_ and remembers the fragment, if any, that should
     * receive the result.
     */
    public static class CenterIntentBuilder extends ActivityIntentBuilder<CenterOfZuzuActivity_.CenterIntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // A support fragment takes precedence, then a platform fragment, then an Activity
            // context; a plain context can only start the activity, so no result ever comes back.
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

        public CenterIntentBuilder(Context context1)
        {
            super(context1, com.lorrevel.one.zuzufm.CenterOfZuzuActivity_.class);
        }

        public CenterIntentBuilder(android.app.Fragment fragment1)
        {
            // The fragment's host activity serves as the intent context, while the fragment itself
            // is kept to receive the result.
            super(fragment1.getActivity(), com.lorrevel.one.zuzufm.CenterOfZuzuActivity_.class);
            fragment = fragment1;
        }

        public CenterIntentBuilder(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), com.lorrevel.one.zuzufm.CenterOfZuzuActivity_.class);
            supportFragment = fragment1;
        }
    }
}
