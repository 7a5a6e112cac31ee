/*
 * Subclass that sets the activity_my_bank_show layout, binds mRecyclerView and routes clicks on
 * the back image and the add-card row to the parent's onClick, then runs the parent's initView.
 * initView runs at the end of onViewChanged, so the RecyclerView field is bound before the parent
 * reads the credentials and requests the list. The static intent methods return a builder that
 * starts the screen from a context or a fragment; a Flag extra of 1 on the launch Intent puts the
 * parent into picker mode.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyBankShowActivity_ extends MyBankShowActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; every setContentView overload notifies it after the
     * content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers on it, then restores the previous
        // one once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The parent's onCreate does no view work, so all view setup starts here, when the layout
        // is set and onViewChanged fires.
        setContentView(R.layout.activity_my_bank_show);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException where the result is
        // assigned.
        return ((T) findViewById(id));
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
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyBankShowActivity_.IntentBuilder_ intent(Context context) {
        return new MyBankShowActivity_.IntentBuilder_(context);
    }

    public static MyBankShowActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyBankShowActivity_.IntentBuilder_(fragment);
    }

    public static MyBankShowActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyBankShowActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves mRecyclerView null, and a missing clickable view simply gets no
        // listener.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_myBank_show));
        View view_back_img_myBankShowAt = hasViews.internalFindViewById(R.id.back_img_myBankShowAt);
        View view_layout_myBank_addCard = hasViews.internalFindViewById(R.id.layout_myBank_addCard);
        if (view_back_img_myBankShowAt!= null) {
            view_back_img_myBankShowAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Both clickable views share the parent's onClick, whose switch on the view id
                    // tells them apart.
                    MyBankShowActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_layout_myBank_addCard!= null) {
            view_layout_myBank_addCard.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyBankShowActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs the @AfterViews method only after all fields and listeners are bound; each
        // setContentView call repeats it, and with it the list request.
        initView();
    }

    /**
     * Builds the launch Intent for MyBankShowActivity_ and keeps the fragment, if any, that should
     * receive the picked card.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyBankShowActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, MyBankShowActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is used as the context for the Intent.
            super(fragment.getActivity(), MyBankShowActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), MyBankShowActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Result routing goes to the support fragment first, then the framework fragment, then
            // an Activity context; a plain Context falls back to startActivity, so no result comes
            // back. The support-fragment path leaves out lastOptions.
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
            return new PostActivityStarter(context);
        }

    }

}
