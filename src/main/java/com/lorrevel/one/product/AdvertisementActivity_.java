/*
 * Subclass of AdvertisementActivity that binds its views, attaches its click handlers and starts
 * initView. During onCreate it installs its own OnViewChangedNotifier as the current notifier, so
 * the listener registered in init_ goes to this instance, and then restores the previous notifier.
 * The setContentView call that follows fires that notifier, which leads to onViewChanged. There
 * the view fields are looked up, listeners are attached, and initView runs. The static intent
 * methods return a builder that targets this class from a Context, a framework Fragment or a
 * support Fragment.
 */
package com.lorrevel.one.product;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdvertisementActivity_
    extends AdvertisementActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate. It is notified after every setContentView
     * overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be put back after super.onCreate. Registration
        // therefore targets only this instance's notifier during that window.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier( this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier( previousNotifier);
        // The layout is set after the notifier swap. This triggers onViewChanged, so the fields
        // are bound and initView runs before onCreate returns.
        setContentView(R.layout.activity_advertisement);
    }

    /**
     * Lets the notifier look up views by id through the activity's findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener( this);
    }

    /**
     * Each overload notifies after the content is replaced, so view fields are bound again if the
     * layout changes.
     */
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


        rlWebView = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlWeb_Advertise_show));
        tTitle = ((TextView) hasViews.internalFindViewById(R.id.txt_title_advertisementAt));
        tvShare = ((TextView) hasViews.internalFindViewById(R.id.share_txt_advAt));
        {
            View view = hasViews.internalFindViewById(R.id.back_img_advActivity);
            // A view missing from the layout gets no listener instead of causing a failure.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AdvertisementActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        if (tvShare!= null) {
            tvShare.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AdvertisementActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last, because initView reads rlWebView and tTitle.
        initView();
    }

    /**
     * Builds an Intent for AdvertisementActivity_ from whatever started it, and starts it for a
     * result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on which constructor was used.
         * Both stay null for a plain Context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, AdvertisementActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AdvertisementActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AdvertisementActivity_.class);
            supportFragment = fragment;
        }

        /**
         * The support fragment is tried first, then the framework fragment, then an Activity
         * context. Any other context falls back to a plain startActivity, so no result comes back
         * in that case.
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is built from the same context the intent was started with.
            return new PostActivityStarter(context);
        }

    }

}
