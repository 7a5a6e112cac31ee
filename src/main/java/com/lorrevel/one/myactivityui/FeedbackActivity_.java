/*
 * Extends the feedback screen so that its two input fields and two clickable views are looked up
 * and wired once a layout is set, and gives callers a builder for starting it. onCreate installs a
 * notifier owned by this instance, registers this activity with it through init_, runs the
 * parent's onCreate, puts the earlier notifier back and then sets the layout. Each setContentView
 * overload notifies after inflating, and that runs onViewChanged, which binds the fields, attaches
 * the click listeners and finally calls initView. IntentBuilder_ picks how to start the activity
 * from the caller it was built with.
 */
package com.lorrevel.one.myactivityui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.lorrevel.one.R;
import com.lorrevel.one.myview.ContainsEmojiEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackActivity_
    extends FeedbackActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The body of the activity is only executed when the activity view contet is adding by calling
     * {@link #setContentView(int)}
     * or {@link #setContentView(View)} in {@link #onCreate(Bundle)}
     * 
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current is kept so it can be put back once this activity's own
        // setup is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs while onViewChangedNotifier_ is the current notifier, so this activity
        // registers as a listener on its own notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring here keeps components created afterwards from registering on this activity's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged through the override below, so edtMsg and
        // edtPhone stay unset and initView has not run until this line.
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T is whatever type the caller assigns the result to, so a
        // mismatched view type fails with ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after super.setContentView means listeners see the newly inflated views;
        // the other two overloads keep the same order.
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
        // An id missing from the layout leaves these fields null; unlike the two click targets
        // below, they are not null-checked here.
        edtMsg = ((ContainsEmojiEditText) hasViews.internalFindViewById(R.id.edt_msg_feedbackAt));
        edtPhone = ((ContainsEmojiEditText) hasViews.internalFindViewById(R.id.edt_phone_feedbackAt));
        View view_back_img_feedbackAt = hasViews.internalFindViewById(R.id.back_img_feedbackAt);
        View view_txt_send_feedbackAt = hasViews.internalFindViewById(R.id.txt_send_feedbackAt);
        if (view_back_img_feedbackAt!= null) {
            view_back_img_feedbackAt.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Both listeners hand the clicked view to the same inherited onClick, so one
                    // handler serves both targets.
                    FeedbackActivity_.this.onClick(view);
                }

            });
        }
        if (view_txt_send_feedbackAt!= null) {
            view_txt_send_feedbackAt.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedbackActivity_.this.onClick(view);
                }

            });
        }
        // Called last so that it can rely on the fields and listeners set above.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on which constructor built the builder; both
         * stay null for a plain Context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, FeedbackActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FeedbackActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), FeedbackActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * The route is chosen in order: support fragment, then platform fragment, then an Activity
         * context, else a plain start. Only the support-fragment route leaves out lastOptions.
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
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
