/*
 * Adds view binding and launch helpers on top of RulesCollectionActivity. In onCreate it
 * temporarily installs its own OnViewChangedNotifier so that init_ registers it, then restores the
 * previous notifier and sets the invite-code layout. Each setContentView overload fires
 * onViewChanged, which binds edtCode and tSure, sends clicks from tSure and the back view to the
 * inherited onClick, and calls initView. IntentBuilder_ launches the activity from a Context or
 * either kind of Fragment.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RulesCollectionActivity_
    extends RulesCollectionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity's listener registration and is fired by all three setContentView
     * overloads.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ targets the current notifier, so this instance's
        // notifier has to be current before init_ runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This triggers binding and initView; because it comes after super.onCreate, the parent's
        // onCreate cannot use the views.
        setContentView(R.layout.activity_rules_collection);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and initView dereferences edtCode
        // without a check.
        edtCode = ((EditText) hasViews.internalFindViewById(R.id.edt_inviteCode_rulesCollection));
        tSure = ((TextView) hasViews.internalFindViewById(R.id.txt_ensure_rulesCollection));

        View backlayout = hasViews.internalFindViewById(R.id.back_rulesCollectionActivity);

        // The back view gets a listener only, with no field; clicks reach the parent's onClick,
        // which calls finish for this id.
        if (backlayout!= null) {
            backlayout.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RulesCollectionActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tSure!= null) {
            tSure.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RulesCollectionActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs last so that the text watcher in initView attaches to an already bound edtCode.
        this.initView();
    }

    /**
     * Builder that launches RulesCollectionActivity_ from the most specific host available.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, RulesCollectionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RulesCollectionActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment .getActivity(), RulesCollectionActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then framework fragment, then an Activity context; each
            // receives the result itself.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context has no result channel, so requestCode is ignored here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
