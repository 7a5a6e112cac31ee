/*
 * Wraps the details screen so that its views and clicks get wired up whenever a layout is set, and
 * offers a builder for intents that open it. onCreate makes this activity's own notifier current
 * while it registers itself as the listener, then sets the details layout. Each setContentView
 * overload then notifies that listener. onViewChanged looks the views up into the superclass
 * fields, routes six click targets to the superclass onClick, and finally calls initView. The
 * IntentBuilder picks how to launch the screen from the context, framework fragment or support
 * fragment it was built from.
 */
package com.lorrevel.one.zuzufm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This subclass is the real launch target: intents should name it rather than the superclass,
 * because only here does the view binding below run.
 */
public final class ZuDetailsShowActivity_ extends ZuDetailsShowActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. It only knows listeners that registered while it was the current
     * notifier, which is what the swap in onCreate arranges.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the static current one and keeps the previous one for
        // later; without this, init_ would register on another notifier and onViewChanged would
        // never run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, leaving the static state as it was
        // found.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means the registration above is already in place when
        // setContentView fires notifyViewChanged, so onViewChanged runs with the views present.
        setContentView(R.layout.activity_zu_details_show);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the content is set, so any way of setting content, not
        // only the resource id used in onCreate, re-binds the fields and runs initView again.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    /**
     * Launch entry points; each returns a builder tied to the caller, and startForResult later
     * uses that caller to choose how to start.
     */
    public static ZuDetailsShowActivity_.IntentBuilder intent(Context context) {
        return new ZuDetailsShowActivity_.IntentBuilder(context);
    }

    public static ZuDetailsShowActivity_.IntentBuilder intent(Fragment fragment) {
        return new ZuDetailsShowActivity_.IntentBuilder(fragment);
    }

    public static ZuDetailsShowActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ZuDetailsShowActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are read from the current content; an id absent from the layout leaves its field
        // null.
        banner = (Banner) hasViews.internalFindViewById(R.id.banner_zuzuDetailsShow);
        tCname = (TextView) hasViews.internalFindViewById(R.id.txt_cname_zuzuDetails);
        tPrice = (TextView) hasViews.internalFindViewById(R.id.txt_price_zuzuDetails);
        tOrderNum = (TextView) hasViews.internalFindViewById(R.id.txt_orderNum_zuzuDetails);
        tContent = (TextView) hasViews.internalFindViewById(R.id.txt_content_zuzuDetails);
        imgHeader = (CircleImageView) hasViews.internalFindViewById(R.id.img_header_zuzuDetails);
        tAlias = (TextView) hasViews.internalFindViewById(R.id.txt_alias_zuzuDetails);
        imgCollect = (ImageView) hasViews.internalFindViewById(R.id.collect_img_zuZuDetails);
        txtCollect = (TextView) hasViews.internalFindViewById(R.id.collect_txt_zuZuDetails);
        mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_zuzuDetailsShow_comment);
        view = hasViews.internalFindViewById(R.id.layout_empty_zuzudetails_show);
        llTop = (LinearLayout) hasViews.internalFindViewById(R.id.ll_top_zuzuDetailsShowMore);
        // These six views are held only as locals because they are needed just to attach click
        // listeners.
        View view_back_img_zuDetailsShowAt = hasViews.internalFindViewById(R.id.back_img_zuDetailsShowAt);
        View view_appoint_zuZuDetails = hasViews.internalFindViewById(R.id.appoint_zuZuDetails);
        View view_collect_ll_zuZuDetails = hasViews.internalFindViewById(R.id.collect_ll_zuZuDetails);
        View view_share_ll_zuZuDetails = hasViews.internalFindViewById(R.id.share_ll_zuZuDetails);
        View view_layout_zuzuAllComment_show = hasViews.internalFindViewById(R.id.layout_zuzuAllComment_show);
        View view_layout_zuzuPeople_show = hasViews.internalFindViewById(R.id.layout_zuzuPeople_show);
        // A listener is attached only when its view exists, and all six forward the clicked view
        // to the same inherited onClick(View).
        if (view_back_img_zuDetailsShowAt != null) {
            view_back_img_zuDetailsShowAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuDetailsShowActivity_.this.onClick(view);
                }
            });
        }
        if (view_appoint_zuZuDetails != null) {
            view_appoint_zuZuDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuDetailsShowActivity_.this.onClick(view);
                }
            });
        }
        if (view_collect_ll_zuZuDetails != null) {
            view_collect_ll_zuZuDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuDetailsShowActivity_.this.onClick(view);
                }
            });
        }
        if (view_share_ll_zuZuDetails != null) {
            view_share_ll_zuZuDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuDetailsShowActivity_.this.onClick(view);
                }
            });
        }
        if (view_layout_zuzuAllComment_show != null) {
            view_layout_zuzuAllComment_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuDetailsShowActivity_.this.onClick(view);
                }
            });
        }
        if (view_layout_zuzuPeople_show != null) {
            view_layout_zuzuPeople_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZuDetailsShowActivity_.this.onClick(view);
                }
            });
        }
        // Called last so that initView can rely on every field above already being assigned.
        initView();
    }

    /**
     * Builder that starts ZuDetailsShowActivity_; at most one of the two fragment fields is set,
     * depending on which constructor was used.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<ZuDetailsShowActivity_.IntentBuilder> {

        private Fragment fragment;

        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ZuDetailsShowActivity_.class);
        }

        /**
         * The context comes from fragment.getActivity(), so the fragment must be attached to an
         * activity when the builder is made.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ZuDetailsShowActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZuDetailsShowActivity_.class);
            supportFragment = fragment;
        }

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
                        // A plain Context has no startActivityForResult, so requestCode is dropped
                        // and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
