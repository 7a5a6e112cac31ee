/*
 * Extends EventContentActivity with AndroidAnnotations view plumbing. onCreate inflates
 * activity_event_content, and each of the three setContentView overrides then fires this
 * instance's OnViewChangedNotifier. That notifier calls onViewChanged, which looks up views by id
 * into the parent's fields, routes clicks from eleven views to myClick, and finally runs initView.
 * The notifier is the static current one only around init_ and super.onCreate, so listener
 * registration lands on this instance's notifier. The nested builder makes an Intent aimed at this
 * subclass and picks the right launcher in startForResult, whether the caller is a context, a
 * platform fragment or a support fragment.
 */
package com.lorrevel.one.events;

import android.app.Activity;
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

/**
 * Implements both HasViews and OnViewChangedListener, so the activity is the source of views and
 * also the receiver of its own notifier's callback.
 */
public final class EventContentActivity_
    extends EventContentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener that init_ registers; calling notifyViewChanged on it is what drives
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the static current one and keeps the old one, because
        // registerOnViewChangedListener in init_ attaches to whatever notifier is current at that
        // moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate runs before any layout is set, so the fields filled in
        // onViewChanged are still null while it runs.
        super.onCreate(savedInstanceState);
        // Restores the previous notifier, so registrations made elsewhere after this point do not
        // land on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating through the overridden setContentView triggers notifyViewChanged, so view
        // binding and initView happen here, after super.onCreate has returned.
        setContentView(R.layout.activity_event_content);
    }

    /**
     * Must run while onViewChangedNotifier_ is current; called at any other time, it would
     * register this activity on a different notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload calls the platform method first and notifies after, so the views exist before
     * onViewChanged looks them up. Setting another content view later binds every field again and
     * reruns initView.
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
     * Entry point for callers: the returned builder's Intent targets EventContentActivity_, so the
     * started activity is this subclass and gets the binding below.
     */
    public static EventContentActivity_ .EventContentIntentBuilder_ intent(Context context) {
        return new EventContentActivity_ .EventContentIntentBuilder_(context);
    }

    public static EventContentActivity_ .EventContentIntentBuilder_ intent(android.app.Fragment fragment) {
        return new EventContentActivity_ .EventContentIntentBuilder_(fragment);
    }

    public static EventContentActivity_ .EventContentIntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EventContentActivity_ .EventContentIntentBuilder_(supportFragment);
    }

    /**
     * Lets the notifier fetch views through HasViews by deferring to findViewById, so an id that
     * is absent from the layout yields null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * hasViews is this activity. If the layout lacks an id, the lookup returns null: the field
     * stays null and no listener is attached. If the id belongs to a view of another type, the
     * cast throws ClassCastException.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // mTitle, tvShare, tvBrowse, tvApply and tvFocus are only stored here. tvClose is stored
        // and is also wired to myClick further down.
        mTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle_eventContentAt));
        tvClose = ((TextView) hasViews.internalFindViewById(R.id.tView_close_eventContentAt));
        tvShare = ((TextView) hasViews.internalFindViewById(R.id.tvShare_numShow_eventContentAt));
        tvBrowse = ((TextView) hasViews.internalFindViewById(R.id.tvBrowse_numShow_eventContentAt));
        tvApply = ((TextView) hasViews.internalFindViewById(R.id.tvApply_numShow_eventContentAt));
        tvFocus = ((TextView) hasViews.internalFindViewById(R.id.tvFocus_numShow_eventContentAt));
        // These views only need click handlers, so they are kept as locals rather than fields.
        View view_back_img_eventContentActivity = hasViews.internalFindViewById(R.id.back_img_eventContentActivity);
        View view_layout_share_eventContentAt = hasViews.internalFindViewById(R.id.layout_share_eventContentAt);
        View view_layout_order_eventContentAt = hasViews.internalFindViewById(R.id.layout_order_eventContentAt);
        View view_layout_apply_eventContentAt = hasViews.internalFindViewById(R.id.layout_apply_eventContentAt);
        View view_tView_check_eventContentAt = hasViews.internalFindViewById(R.id.tView_check_eventContentAt);
        View view_tView_again_eventContentAt = hasViews.internalFindViewById(R.id.tView_again_eventContentAt);
        View view_layout_editor_eventContentAt = hasViews.internalFindViewById(R.id.layout_editor_eventContentAt);
        View view_layout_loadCode_eventContentAt = hasViews.internalFindViewById(R.id.layout_loadCode_eventContentAt);
        View view_layout_check_eventContentAt = hasViews.internalFindViewById(R.id.layout_check_eventContentAt);
        View view_layout_fans_eventContentAt = hasViews.internalFindViewById(R.id.layout_fans_eventContentAt);
        // Each block checks for null, so a layout without that id skips the listener instead of
        // failing. All eleven handlers pass the clicked view to the parent's myClick, which has to
        // tell them apart by view id.
        if (view_back_img_eventContentActivity!= null) {
            view_back_img_eventContentActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The qualified this is needed because a plain this here would mean the
                    // anonymous listener.
                    EventContentActivity_.this.myClick(view);
                }

            }
            );
        }
        if (view_layout_share_eventContentAt!= null) {
            view_layout_share_eventContentAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventContentActivity_.this.myClick(view);
                }

            }
            );
        }
        if (view_layout_order_eventContentAt!= null) {
            view_layout_order_eventContentAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventContentActivity_.this.myClick(view);
                }

            }
            );
        }
        if (view_layout_apply_eventContentAt!= null) {
            view_layout_apply_eventContentAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventContentActivity_.this.myClick(view);
                }

            }
            );
        }
        // tvClose is the one field that is both kept and clickable, so its null check tests the
        // field assigned above.
        if (tvClose!= null) {
            tvClose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventContentActivity_.this.myClick(view);
                }

            }
            );
        }
        if (view_tView_check_eventContentAt!= null) {
            view_tView_check_eventContentAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventContentActivity_.this.myClick(view);
                }

            }
            );
        }
        if (view_tView_again_eventContentAt!= null) {
            view_tView_again_eventContentAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventContentActivity_.this.myClick(view);
                }

            }
            );
        }
        if (view_layout_editor_eventContentAt!= null) {
            view_layout_editor_eventContentAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventContentActivity_.this.myClick(view);
                }

            }
            );
        }
        if (view_layout_loadCode_eventContentAt!= null) {
            view_layout_loadCode_eventContentAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventContentActivity_.this.myClick(view);
                }

            }
            );
        }
        if (view_layout_check_eventContentAt!= null) {
            view_layout_check_eventContentAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventContentActivity_.this.myClick(view);
                }

            }
            );
        }
        if (view_layout_fans_eventContentAt!= null) {
            view_layout_fans_eventContentAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventContentActivity_.this.myClick(view);
                }

            }
            );
        }
        // initView runs last, after every field and listener has been set, so it can rely on all
        // of them.
        initView();
    }

    /**
     * Extends AndroidAnnotations' ActivityIntentBuilder, which supplies the context, intent and
     * lastOptions fields used in startForResult.
     */
    public static class EventContentIntentBuilder_
        extends ActivityIntentBuilder<EventContentActivity_ .EventContentIntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on which fragment constructor was used. The
         * Context constructor leaves both null.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public EventContentIntentBuilder_(Context context) {
            super(context, EventContentActivity_.class);
        }

        /**
         * The fragment's getActivity() becomes the builder's context, and the fragment itself is
         * kept so the launch can go through it.
         */
        public EventContentIntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), EventContentActivity_.class);
            fragment_ = fragment;
        }

        public EventContentIntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventContentActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in priority order: the support fragment, then the platform fragment,
         * then an Activity context, then any other context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support-fragment path passes only the intent and the request code, without
            // lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // For an Activity context, ActivityCompat passes both the request code and the
                    // options bundle.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context has no startActivityForResult, so requestCode is dropped
                        // here and no result comes back for this launch.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a PostActivityStarter wrapping the context that was used for the launch.
            return new PostActivityStarter(context);
        }

    }

}
