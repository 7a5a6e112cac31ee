/*
 * Runs CodeQuickLoginActivity with its views bound. onCreate registers this activity with its own
 * notifier around super.onCreate, then sets activity_code_quick_login, and each setContentView
 * overload fires onViewChanged. That method fills the phone, code and countdown fields, sends four
 * clickable views to the parent's onClick, and finally calls initView to style the status bar.
 * IntentBuilder_ creates intents aimed at this class and chooses how to launch them for a result.
 */
package com.lorrevel.one.userui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CodeQuickLoginActivity_ extends CodeQuickLoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity through init_ during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle)
    {
        // The previous notifier is saved and then restored around init_ and super.onCreate, so
        // registration reaches onViewChangedNotifier_ only during that span.
        OnViewChangedNotifier viewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewchangednotifier);
        // Because the layout is set after super.onCreate, the base class's onCreate runs before
        // any view field is bound.
        setContentView(R.layout.activity_code_quick_login);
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
        etPhone = (EditText)hasviews.internalFindViewById(R.id.phone_edit_codeQuickLogin);
        etCode = (EditText)hasviews.internalFindViewById(R.id.code_edit_codeQuickLogin);
        // button is both a bound field and a click source; as the countdown view, the parent
        // toggles its clickable flag.
        button = (TextView)hasviews.internalFindViewById(R.id.code_text_codeQuickLogin);
        View view = hasviews.internalFindViewById(R.id.back_img_codeQuickLogin);
        View view1 = hasviews.internalFindViewById(R.id.btn_codeQuickLogin);
        View view2 = hasviews.internalFindViewById(R.id.tv_pwdType_codeQuickLogin);
        if (view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    CodeQuickLoginActivity_.this.onClick(view3);
                }

            });
        // Each view is null-checked like the others, so a layout without one of these ids still
        // binds the rest.
        if (button != null)
            button.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    CodeQuickLoginActivity_.this.onClick(view3);
                }

            });
        if (view1 != null)
            view1.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    CodeQuickLoginActivity_.this.onClick(view3);
                }

            });
        if (view2 != null)
            view2.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view3)
                {
                    CodeQuickLoginActivity_.this.onClick(view3);
                }

            });
        // Called last, so the parent's initView runs with the content view already set.
        initView();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // The cast is unchecked; a mismatched view type throws at the assignment in onViewChanged.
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
         * The support fragment is tried first without lastOptions, then the platform fragment,
         * then an Activity context. A non-Activity context starts without a request code, so no
         * result is returned.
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
            super(context, CodeQuickLoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment1)
        {
            super(fragment1.getActivity(), CodeQuickLoginActivity_.class);
            fragment = fragment1;
        }

        /**
         * Keeps the support fragment so that startForResult delivers the result to it.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), CodeQuickLoginActivity_.class);
            supportFragment = fragment1;
        }
    }

}
