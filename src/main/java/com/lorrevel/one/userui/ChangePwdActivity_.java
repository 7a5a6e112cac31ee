/*
 * Binds the views and click handling of the change-password screen on top of ChangePwdActivity.
 * onCreate registers this activity with its own notifier around super.onCreate and then sets
 * activity_change_pwd. Each setContentView overload fires onViewChanged, which fills the three
 * EditText fields, sends taps on the back image and the change button to the parent's onClick, and
 * then calls initView. IntentBuilder_ builds intents aimed at this class and picks how to start
 * them for a result.
 */
package com.lorrevel.one.userui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePwdActivity_ extends ChangePwdActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity through init_ during onCreate, and fires after every setContentView
     * call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        // replaceNotifier returns the previous notifier, so init_ registers this activity with
        // onViewChangedNotifier_ only; the old notifier is restored right after, so later
        // registrations do not land here.
        OnViewChangedNotifier viewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewchangednotifier);
        // The layout is set after super.onCreate, so the view fields are still null while the
        // parent's onCreate runs; this call leads to onViewChanged.
        setContentView(R.layout.activity_change_pwd);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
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
        // An id missing from the layout leaves its field null; the two clickable views are
        // null-checked and then simply get no listener.
        firstEdit = (EditText)hasviews.internalFindViewById(R.id.first_pwd_changePwd);
        ensureEdit = (EditText)hasviews.internalFindViewById(R.id.ensure_pwd_changePwd);
        phoneEdit = (EditText)hasviews.internalFindViewById(R.id.phone_edit_changePwd);
        View view = hasviews.internalFindViewById(R.id.back_img_changePwd);
        View view1 = hasviews.internalFindViewById(R.id.change_pwd_btn);
        if (view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view2)
                {
                    ChangePwdActivity_.this.onClick(view2);
                }

            });
        if (view1 != null)
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view2)
                {
                    ChangePwdActivity_.this.onClick(view2);
                }

            });
        // initView is called last, after every field and listener above is set.
        initView();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // The cast is unchecked, so a view of the wrong type throws ClassCastException at the
        // caller's assignment, not here.
        return (T)findViewById(i);
    }

    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }


    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        /**
         * The launcher is tried in a fixed order: support fragment (without lastOptions), platform
         * fragment, then an Activity context. Any other context, such as an application context,
         * falls back to startActivity, so request code i is dropped and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int i)
        {
            if (supportFragment != null)
            {
                supportFragment.startActivityForResult(intent, i);
            } else
            if (fragment != null)
            {
                fragment.startActivityForResult(intent, i, lastOptions);
            } else
            if (context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, ChangePwdActivity_.class);
        }

        /**
         * Keeps the fragment so that startForResult sends the result to it rather than to its
         * activity.
         */
        public IntentBuilder_(Fragment fragment1)
        {
            super(fragment1.getActivity(), ChangePwdActivity_.class);
            fragment = fragment1;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), ChangePwdActivity_.class);
            supportFragment = fragment1;
        }
    }

}
