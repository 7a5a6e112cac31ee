/*
 * Subclass of OpenExpandActivity that binds its views and offers intent builders to start it.
 * onCreate swaps in its own notifier, registers itself, runs the parent onCreate (which colours
 * the status bar) and then sets the layout. The notifier then calls onViewChanged, which binds
 * tShare, routes the back, buy and share clicks to the inherited onClick, and runs initView. The
 * intent methods return a builder that launches this class from a context or a fragment.
 */
package com.lorrevel.one.spread;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OpenExpandActivity_
    extends OpenExpandActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whatever notifier is current, so this instance's notifier must be
        // current first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent sets the status bar colour here, before any layout exists.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after restoring the notifier still triggers binding, because
        // setContentView notifies this instance's notifier.
        setContentView(R.layout.activity_open_expand);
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
        // Rebinding runs after every layout change, so initView and the click listeners are
        // applied again each time.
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

    public static OpenExpandActivity_.IntentBuilder_ intent(Context context) {
        return new OpenExpandActivity_.IntentBuilder_(context);
    }

    public static OpenExpandActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OpenExpandActivity_.IntentBuilder_(supportFragment);
    }

    public static OpenExpandActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OpenExpandActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // tShare doubles as the share button, so its listener is attached through the bound field.
        tShare = ((TextView) hasViews.internalFindViewById(R.id.txt_share_openExpandAt));
        View view_back_img_openExpendAt = hasViews.internalFindViewById(R.id.back_img_openExpendAt);
        View view_txt_buy_openExpandAt = hasViews.internalFindViewById(R.id.txt_buy_openExpandAt);
        // Each listener is attached only if its view exists in the layout. All three forward to
        // the same onClick, which switches on the view id.
        if (view_back_img_openExpendAt!= null) {
            view_back_img_openExpendAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view_back_img_openExpendAt) {
                    OpenExpandActivity_.this.onClick(view_back_img_openExpendAt);

                }

            }
            );
        }
        if (view_txt_buy_openExpandAt!= null) {
            view_txt_buy_openExpandAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view_txt_buy_openExpandAt) {
                    OpenExpandActivity_.this.onClick(view_txt_buy_openExpandAt);

                }

            }
            );
        }
        if (tShare!= null) {
            tShare.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view_txt_share_openExpandAt) {
                    OpenExpandActivity_.this.onClick(view_txt_share_openExpandAt);

                }

            }
            );
        }
        // Runs after binding, so initView can find the background image in the layout that was
        // set.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OpenExpandActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, OpenExpandActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), OpenExpandActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OpenExpandActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, then an activity context,
            // so the result returns to the caller. A plain context just starts the activity and
            // ignores requestCode. The support-fragment path drops lastOptions.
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
