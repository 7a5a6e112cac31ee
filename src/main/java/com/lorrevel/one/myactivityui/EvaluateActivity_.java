/*
 * Wires EvaluateActivity to its layout. onCreate makes this instance's notifier current so that
 * init_ can register the activity as a listener. It then runs the parent's onCreate, puts the
 * earlier notifier back and sets activity_evaluate. That call, like every setContentView overload
 * here, fires onViewChanged. onViewChanged fills the six view fields, sends back and commit clicks
 * to onClick and then calls initView. IntentBuilder_ launches the screen from a Context or from
 * either kind of Fragment.
 */
package com.lorrevel.one.myactivityui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.myview.ContainsEmojiEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluateActivity_
    extends EvaluateActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener; the setContentView overloads use it to trigger
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is kept so it can be restored; meanwhile init_ registers on this
        // instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because the layout is set after the parent's onCreate, initView runs only after that
        // onCreate has finished.
        setContentView(R.layout.activity_evaluate);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Gives onViewChanged view lookups through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static EvaluateActivity_.IntentBuilder_ intent(Context context) {
        return new EvaluateActivity_.IntentBuilder_(context);
    }

    public static EvaluateActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EvaluateActivity_.IntentBuilder_(fragment);
    }

    public static EvaluateActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EvaluateActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the layout gives these ids these widget types, ContainsEmojiEditText
        // included; a missing id leaves its field null.
        myRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_evaluate_imgshow));
        tAlias = ((TextView) hasViews.internalFindViewById(R.id.zuorder_evaluate_Alias));
        tCName = ((TextView) hasViews.internalFindViewById(R.id.zuorder_evaluate_cName));
        imageView = ((ImageView) hasViews.internalFindViewById(R.id.zuorder_evaluate_Image));
        ratingBar = ((RatingBar) hasViews.internalFindViewById(R.id.zuzuOrderEvaluate_rating_show));
        edMsg = ((ContainsEmojiEditText) hasViews.internalFindViewById(R.id.edt_zuzuOrderEvaluate_msg));
        View view_back_img_evaluateActivity = hasViews.internalFindViewById(R.id.back_img_evaluateActivity);
        View view_tCommit_zuzuOrderEva = hasViews.internalFindViewById(R.id.tCommit_zuzuOrderEva);
        // Each listener attaches only if its view exists. Both forward to the same onClick, which
        // tells them apart by view id.
        if (view_back_img_evaluateActivity!= null) {
            view_back_img_evaluateActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EvaluateActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_tCommit_zuzuOrderEva!= null) {
            view_tCommit_zuzuOrderEva.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EvaluateActivity_.this.onClick(view);
                }

            }
            );
        }
        // initView reads tAlias, tCName, imageView and myRecyclerView, so it must stay after the
        // lookups above.
        initView();
    }

    /**
     * Builds the Intent for EvaluateActivity_ and keeps the fragment that created it, so
     * startForResult can route through that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EvaluateActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, EvaluateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context.
            super(fragment.getActivity(), EvaluateActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EvaluateActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, framework fragment, Activity context. A
            // non-Activity context only starts the screen and ignores requestCode, and the
            // support-fragment call omits lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned object is built on the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
