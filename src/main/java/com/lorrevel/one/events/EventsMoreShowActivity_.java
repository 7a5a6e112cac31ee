/*
 * Subclass of EventsMoreShowActivity that binds its views, wires its click handlers and provides
 * an intent builder for it. onCreate installs this instance's OnViewChangedNotifier while init_
 * registers the activity as a listener and super.onCreate runs, then restores the previous
 * notifier and sets the layout. Each setContentView overload fires the notifier, which calls
 * onViewChanged. That method fills the parent's view fields by id, routes clicks from nine views
 * to the parent's single onClick and ends by calling initView. IntentBuilder_ builds intents for
 * this class and starts them for a result through whichever host it was given.
 */
package com.lorrevel.one.events;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventsMoreShowActivity_
    extends EventsMoreShowActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance; it only reaches listeners registered while it was
     * installed as the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saves the notifier that was current before, so the shared static slot can be restored
        // once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while this notifier is installed; otherwise the activity would be registered
        // elsewhere and onViewChanged would never fire for it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the overridden setContentView then triggers
        // onViewChanged, so binding and initView finish inside onCreate.
        setContentView(R.layout.activity_events_more_show);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload lets the framework attach the content before notifying, so the lookups in
        // onViewChanged can find the new views.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The two View-based overloads notify as well, so binding happens however the content is
        // set.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fifteen lookups fill fields declared in the parent; an id absent from the layout
        // leaves its field null, and a view of another type than the cast fails with
        // ClassCastException.
        imgCollect = ((ImageView) hasViews.internalFindViewById(R.id.collect_img_eventMoreShow));
        txtCollect = ((TextView) hasViews.internalFindViewById(R.id.collect_txt_eventMoreShow));
        txtgotoBuy = ((TextView) hasViews.internalFindViewById(R.id.txt_goToApply_eventMore));
        txtAddr1 = ((TextView) hasViews.internalFindViewById(R.id.addr1_txt_eventShowMore));
        imgHeader = ((ImageView) hasViews.internalFindViewById(R.id.img_show_event_header));
        txtTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_title_eventMoreShow));
        txtStoreNum = ((TextView) hasViews.internalFindViewById(R.id.num_txt_eventMoreShow));
        txtStartTime = ((TextView) hasViews.internalFindViewById(R.id.timeStart_eventShowMore));
        txtAddr = ((TextView) hasViews.internalFindViewById(R.id.addr_txt_eventShowMore));
        webView = ((WebView) hasViews.internalFindViewById(R.id.web_eventAt_show));
        cImgSponsor = ((RoundedImageView) hasViews.internalFindViewById(R.id.imgHeader_sponsor_show));
        tNameSponsor = ((TextView) hasViews.internalFindViewById(R.id.tvName_sponsor_show));
        tFansNum = ((TextView) hasViews.internalFindViewById(R.id.tvFansNum_sponsor_show));
        tvHot = ((TextView) hasViews.internalFindViewById(R.id.tv_hot_eventMoreShow));
        tvEnrollTime = ((TextView) hasViews.internalFindViewById(R.id.timeEnroll_eventShowMore));
        // These eight views are needed only for click wiring, so they are kept in locals instead
        // of fields.
        View view_img_back_eventMoreShow = hasViews.internalFindViewById(R.id.img_back_eventMoreShow);
        View view_collect_ll_eventMoreShow = hasViews.internalFindViewById(R.id.collect_ll_eventMoreShow);
        View view_share_ll_eventMoreShow = hasViews.internalFindViewById(R.id.share_ll_eventMoreShow);
        View view_tv_store_eventMoreShow = hasViews.internalFindViewById(R.id.tv_store_eventMoreShow);
        View view_phone_ll_eventMoreShow = hasViews.internalFindViewById(R.id.phone_ll_eventMoreShow);
        View view_tv_people_icon_eventShow = hasViews.internalFindViewById(R.id.tv_people_icon_eventShow);
        View view_tv_guide_eventShow = hasViews.internalFindViewById(R.id.tv_guide_eventShow);
        View view_share1_ll_eventMoreShow = hasViews.internalFindViewById(R.id.share1_ll_eventMoreShow);
        // Each null check skips wiring when the view is missing, so a layout without that id
        // causes no NullPointerException.
        if (view_img_back_eventMoreShow!= null) {
            view_img_back_eventMoreShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Every listener passes the clicked view to the same parent onClick, which has
                    // to tell the sources apart by view id.
                    EventsMoreShowActivity_.this.onClick(view);
                }

            });
        }
        // The apply text is the only clickable view that is also kept in a field, so this check
        // reuses that field.
        if (txtgotoBuy!= null) {
            txtgotoBuy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventsMoreShowActivity_.this.onClick(view);
                }

            });
        }
        // Same forwarding as the other listeners; which action runs depends only on the id seen by
        // onClick.
        if (view_collect_ll_eventMoreShow!= null) {
            view_collect_ll_eventMoreShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventsMoreShowActivity_.this.onClick(view);
                }

            });
        }
        // The two share rows, share and share1, are wired separately but reach the same handler
        // with different ids.
        if (view_share_ll_eventMoreShow!= null) {
            view_share_ll_eventMoreShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventsMoreShowActivity_.this.onClick(view);
                }

            });
        }
        // The store text is wired like the rest and is not kept in a field.
        if (view_tv_store_eventMoreShow!= null) {
            view_tv_store_eventMoreShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventsMoreShowActivity_.this.onClick(view);
                }

            });
        }
        // The phone row likewise only forwards to onClick.
        if (view_phone_ll_eventMoreShow!= null) {
            view_phone_ll_eventMoreShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventsMoreShowActivity_.this.onClick(view);
                }

            });
        }
        // The people-icon text view is made clickable here even though it is a TextView, not a
        // layout row.
        if (view_tv_people_icon_eventShow!= null) {
            view_tv_people_icon_eventShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventsMoreShowActivity_.this.onClick(view);
                }

            });
        }
        // The guide text forwards its clicks in the same way.
        if (view_tv_guide_eventShow!= null) {
            view_tv_guide_eventShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventsMoreShowActivity_.this.onClick(view);
                }

            });
        }
        // Second share row; onClick gets its own id, separate from the first.
        if (view_share1_ll_eventMoreShow!= null) {
            view_share1_ll_eventMoreShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventsMoreShowActivity_.this.onClick(view);
                }

            });
        }
        // Called last, so initView sees every bound field and every listener already in place.
        initView();
    }

    /**
     * Static entry points; each picks the IntentBuilder_ constructor that matches the caller's
     * type.
     */
    public static EventsMoreShowActivity_.IntentBuilder_ intent(Context context) {
        return new EventsMoreShowActivity_.IntentBuilder_(context);
    }

    public static EventsMoreShowActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EventsMoreShowActivity_.IntentBuilder_(supportFragment);
    }

    public static EventsMoreShowActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EventsMoreShowActivity_.IntentBuilder_(fragment);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Delegates to the activity's own findViewById, which is what onViewChanged uses for all
        // lookups.
        return findViewById(id);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EventsMoreShowActivity_.IntentBuilder_>
    {

        /**
         * Exactly one of these or neither is set, depending on the constructor; startForResult
         * checks them in this order.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, EventsMoreShowActivity_.class);
        }

        /**
         * Takes the host activity from the fragment, so the fragment must already be attached when
         * the builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EventsMoreShowActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventsMoreShowActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The first route that applies is the only one used: support fragment, platform
            // fragment, Activity context, then plain startActivity.
            if (supportFragment!= null) {
                // This route passes no lastOptions, unlike the others.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // When context is not an Activity, the screen is started without a request code
                        // and no result can be delivered.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned on every route; it wraps the builder's context for any follow-up call.
            return new PostActivityStarter(context);
        }

    }

}
