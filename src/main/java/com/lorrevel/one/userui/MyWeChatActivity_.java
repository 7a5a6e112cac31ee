/*
 * Subclass that wires MyWeChatActivity to its views and provides an intent builder for starting
 * it. onCreate registers the instance with its own OnViewChangedNotifier and then sets the layout.
 * Every setContentView overload notifies that notifier, which calls onViewChanged to bind
 * mRecyclerView and the back button and then run initView. IntentBuilder_ targets this subclass,
 * so activities started through it get the bound views.
 */
package com.lorrevel.one.userui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyWeChatActivity_
    extends MyWeChatActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Holds this activity as its listener once init_ has run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static MyWeChatActivity_.IntentBuilder_ intent(Context context) {
        return new MyWeChatActivity_.IntentBuilder_(context);
    }

    public static MyWeChatActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyWeChatActivity_.IntentBuilder_(fragment);
    }

    public static MyWeChatActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyWeChatActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance's notifier is made current only while init_ and super.onCreate run, so the
        // registration in init_ goes to it; the previous notifier is restored before the layout is
        // set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so initView runs after super.onCreate and
        // with the views already present.
        setContentView(R.layout.activity_my_we_chat);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a view of a different type fails with
        // ClassCastException where the caller assigns it.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later content change binds the views again and reruns initView, including its list
        // request.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_myWeChatAt));
        View view_back_img_myweChat = hasViews.internalFindViewById(R.id.back_img_myWeChatAt);
        // The click listener is attached only if the layout contains the back image.
        if (view_back_img_myweChat!= null) {
            view_back_img_myweChat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyWeChatActivity_.this.onViewClicked(view);
                }
            });
        }

        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyWeChatActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, MyWeChatActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyWeChatActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), MyWeChatActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Tries a support fragment first, then a platform fragment, then an Activity context, so
         * the result goes back to whichever of them started it. A plain Context falls back to
         * startActivity and gets no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity_ = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity_, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
