/*
 * Extends EventReleaseActivity for the event-publishing form. onCreate inflates
 * activity_event_release, and each setContentView override notifies this instance's notifier.
 * onViewChanged then binds the poster, time, fee, area and image-list views into parent fields,
 * sends clicks from twelve views to myClick, and calls initView last. Listener registration
 * depends on the order in onCreate: this notifier is swapped in before init_ and swapped back out
 * after super.onCreate. EventReleaseIntentBuilder_ builds the Intent for this subclass and
 * launches it from a context, platform fragment or support fragment.
 */
package com.lorrevel.one.events;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Acts as the view source and as the listener of its own notifier, so onViewChanged receives this
 * activity.
 */
public final class EventReleaseActivity_
    extends EventReleaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned per activity; notifyViewChanged on it runs onViewChanged for the listener that init_
     * registered.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this notifier so that registration in init_ targets it, and keeps the one it
        // replaced.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // While the parent's onCreate runs, imgPoster, recyclerView and the other bound fields are
        // still null.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation through the override below triggers binding and initView after onCreate's
        // setup.
        setContentView(R.layout.activity_event_release);
    }

    /**
     * Must run only while onViewChangedNotifier_ is the current notifier, as it is in onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The platform call comes before notification so the new views can be looked up. Calling any
     * overload again repeats the binding and initView.
     */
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

    /**
     * Starting through this builder launches EventReleaseActivity_, the class that performs the
     * binding.
     */
    public static EventReleaseActivity_ .EventReleaseIntentBuilder_ intent(Context context) {
        return new EventReleaseActivity_ .EventReleaseIntentBuilder_(context);
    }

    public static EventReleaseActivity_ .EventReleaseIntentBuilder_ intent(android.app.Fragment fragment) {
        return new EventReleaseActivity_ .EventReleaseIntentBuilder_(fragment);
    }

    public static EventReleaseActivity_ .EventReleaseIntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EventReleaseActivity_ .EventReleaseIntentBuilder_(supportFragment);
    }

    /**
     * Lookups go straight to findViewById, so an id missing from the layout comes back as null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Each cast throws ClassCastException if the layout holds a different view type under that id.
     * A missing id leaves the field null and skips its listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // imgPoster, edtTitle, edtAddr and recyclerView are bound without click listeners. The
        // other fields assigned here are also clickable.
        imgPoster = ((ImageView) hasViews.internalFindViewById(R.id.img_poster_eventRelease));
        // The add, delete and edit poster controls are separate views, each with its own listener
        // below. myClick tells them apart by id.
        layoutAddPost = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_posterAdd_eventRelease));
        imgDelPost = ((ImageView) hasViews.internalFindViewById(R.id.img_posterDel_eventRelease));
        imgEditPost = ((ImageView) hasViews.internalFindViewById(R.id.img_posterEdit_eventRelease));
        eTime = ((TextView) hasViews.internalFindViewById(R.id.text_eTime_eventRelease));
        sTime = ((TextView) hasViews.internalFindViewById(R.id.text_sTime_eventRelease));
        edtTitle = ((EditText) hasViews.internalFindViewById(R.id.edit_title_eventReleaseAt));
        edtAddr = ((EditText) hasViews.internalFindViewById(R.id.edit_address_eventReleaseAt));
        tvFeeShow = ((TextView) hasViews.internalFindViewById(R.id.txt_toSetFee_eventReleaseAt));
        tvDetailsShow = ((TextView) hasViews.internalFindViewById(R.id.tv_detailShow_eventReleaseAt));
        tvToSetShow = ((TextView) hasViews.internalFindViewById(R.id.txt_toSet_eventReleaseAt));
        // txtArea is declared a TextView even though its id names an edit field; it is wired to
        // myClick further down.
        txtArea = ((TextView) hasViews.internalFindViewById(R.id.edit_cityShow_eventReleaseAt));
        // The image list is only bound here. Its adapter and layout manager are not set in this
        // method.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_eventRelease_imgShow));
        // The back, ok and add-image views only need click handlers, so they are locals.
        View view_back_img_eventReleaseActivity = hasViews.internalFindViewById(R.id.back_img_eventReleaseActivity);
        View view_tv_ok_eventRelease = hasViews.internalFindViewById(R.id.tv_ok_eventRelease);
        View view_tv_addActImg_eventRelease = hasViews.internalFindViewById(R.id.tv_addActImg_eventRelease);
        // Each null check lets a layout without that id skip the listener. All twelve handlers
        // forward the view to the parent's myClick.
        if (view_back_img_eventReleaseActivity!= null) {
            view_back_img_eventReleaseActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseActivity_.this.myClick(view);
                }

            }
            );
        }
        if (sTime!= null) {
            sTime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseActivity_.this.myClick(view);
                }

            }
            );
        }
        if (eTime!= null) {
            eTime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseActivity_.this.myClick(view);
                }

            }
            );
        }
        if (tvFeeShow!= null) {
            tvFeeShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseActivity_.this.myClick(view);
                }

            }
            );
        }
        // layoutAddPost, imgEditPost and imgDelPost each route to the same myClick, so any
        // visibility switching between them is up to the parent.
        if (layoutAddPost!= null) {
            layoutAddPost.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseActivity_.this.myClick(view);
                }

            }
            );
        }
        if (imgEditPost!= null) {
            imgEditPost.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseActivity_.this.myClick(view);
                }

            }
            );
        }
        if (imgDelPost!= null) {
            imgDelPost.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseActivity_.this.myClick(view);
                }

            }
            );
        }
        if (tvToSetShow!= null) {
            tvToSetShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseActivity_.this.myClick(view);
                }

            }
            );
        }
        if (view_tv_ok_eventRelease!= null) {
            view_tv_ok_eventRelease.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseActivity_.this.myClick(view);
                }

            }
            );
        }
        // The add-image view is a local. Its clicks reach myClick like all the others.
        if (view_tv_addActImg_eventRelease!= null) {
            view_tv_addActImg_eventRelease.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseActivity_.this.myClick(view);
                }

            }
            );
        }
        if (tvDetailsShow!= null) {
            tvDetailsShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseActivity_.this.myClick(view);
                }

            }
            );
        }
        // The area field is the last listener attached before initView runs.
        if (txtArea!= null) {
            txtArea.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventReleaseActivity_.this.myClick(view);
                }

            }
            );
        }
        // Runs once every field and listener is set. A later setContentView runs it again.
        initView();
    }

    /**
     * Inherits context, intent and lastOptions from ActivityIntentBuilder.
     */
    public static class EventReleaseIntentBuilder_
        extends ActivityIntentBuilder<EventReleaseActivity_ .EventReleaseIntentBuilder_>
    {

        /**
         * Only one of these is set, by the fragment constructor that was used. The Context
         * constructor sets neither.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public EventReleaseIntentBuilder_(Context context) {
            super(context, EventReleaseActivity_.class);
        }

        /**
         * The fragment's host activity supplies the context, and the fragment is kept as the
         * launcher.
         */
        public EventReleaseIntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), EventReleaseActivity_.class);
            fragment_ = fragment;
        }

        public EventReleaseIntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventReleaseActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context,
         * then any other context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // This path hands the fragment only the intent and the request code; lastOptions is
            // not passed.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // ActivityCompat delivers the request code and options when the context is an
                    // Activity.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context cannot start for a result, so the request code is not
                        // used here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context that was used for the launch.
            return new PostActivityStarter(context);
        }

    }

}
