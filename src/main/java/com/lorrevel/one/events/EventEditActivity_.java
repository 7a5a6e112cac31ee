/*
 * Extends EventEditActivity so that the edit form comes up wired. onCreate inflates
 * activity_event_edit, and the setContentView overrides fire this instance's notifier.
 * onViewChanged then binds the form's views into parent fields, sends clicks from eight views to
 * myClick, and calls initView. The notifier is made the static current one only while init_
 * registers the listener and super.onCreate runs; after that the previous one is restored.
 * EventEditIntentBuilder_ builds an Intent for this subclass and launches it from a support
 * fragment, a platform fragment or a context.
 */
package com.lorrevel.one.events;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventEditActivity_
    extends EventEditActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; onViewChanged runs whenever it is notified from
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, because registration attaches to the static current
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Fields such as edtTitle or sTime are not bound yet while the parent's onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the layout only after the previous notifier has been restored; binding still
        // happens because the overrides notify onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_event_edit);
    }

    /**
     * Called only from onCreate, inside the window in which this activity's notifier is current.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Platform inflation comes first and notification second, so lookups in onViewChanged find the
     * new views. A later setContentView rebinds everything and calls initView again.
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
     * Callers start the edit screen through this builder, so the launched class is
     * EventEditActivity_ with its binding.
     */
    public static EventEditActivity_ .EventEditIntentBuilder_ intent(Context context) {
        return new EventEditActivity_ .EventEditIntentBuilder_(context);
    }

    public static EventEditActivity_ .EventEditIntentBuilder_ intent(android.app.Fragment fragment) {
        return new EventEditActivity_ .EventEditIntentBuilder_(fragment);
    }

    public static EventEditActivity_ .EventEditIntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EventEditActivity_ .EventEditIntentBuilder_(supportFragment);
    }

    /**
     * Defers to findViewById, which returns null for an id the current layout does not contain.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Called with this activity as hasViews. Each cast throws ClassCastException if the view under
     * that id is of a different type.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // imgPoster, edtTitle and edtAddr are only stored. The other text views here also get
        // click listeners below.
        imgPoster = ((ImageView) hasViews.internalFindViewById(R.id.img_poster_eventEdit));
        // eTime and sTime are bound before the listener blocks, which then test these same fields
        // for null.
        eTime = ((TextView) hasViews.internalFindViewById(R.id.text_eTime_eventEdit));
        sTime = ((TextView) hasViews.internalFindViewById(R.id.text_sTime_eventEdit));
        eTypeShow = ((TextView) hasViews.internalFindViewById(R.id.txt_toSetType_eventEditAt));
        edtTitle = ((EditText) hasViews.internalFindViewById(R.id.edit_title_eventEditAt));
        edtAddr = ((EditText) hasViews.internalFindViewById(R.id.edit_address_eventEditAt));
        tvFeeShow = ((TextView) hasViews.internalFindViewById(R.id.txt_toSetFee_eventEditAt));
        tvDetailsShow = ((TextView) hasViews.internalFindViewById(R.id.tv_detailShow_eventEditAt));
        tvToSetShow = ((TextView) hasViews.internalFindViewById(R.id.txt_toSet_eventEditAt));
        // The back image and the ok text only need click handlers, so they stay local.
        View view_back_img_eventEditActivity = hasViews.internalFindViewById(R.id.back_img_eventEditActivity);
        View view_tv_ok_eventEdit = hasViews.internalFindViewById(R.id.tv_ok_eventEdit);
        // A missing view skips its listener. All eight handlers call the parent's myClick with the
        // clicked view, so myClick must branch on view id.
        if (view_back_img_eventEditActivity!= null) {
            view_back_img_eventEditActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventEditActivity_.this.myClick(view);
                }

            }
            );
        }
        if (sTime!= null) {
            sTime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventEditActivity_.this.myClick(view);
                }

            }
            );
        }
        if (eTime!= null) {
            eTime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventEditActivity_.this.myClick(view);
                }

            }
            );
        }
        if (tvFeeShow!= null) {
            tvFeeShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventEditActivity_.this.myClick(view);
                }

            }
            );
        }
        if (tvToSetShow!= null) {
            tvToSetShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventEditActivity_.this.myClick(view);
                }

            }
            );
        }
        // The ok view goes through the same myClick as the others; only the view id separates
        // confirming from the other actions.
        if (view_tv_ok_eventEdit!= null) {
            view_tv_ok_eventEdit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventEditActivity_.this.myClick(view);
                }

            }
            );
        }
        if (eTypeShow!= null) {
            eTypeShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventEditActivity_.this.myClick(view);
                }

            }
            );
        }
        if (tvDetailsShow!= null) {
            tvDetailsShow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventEditActivity_.this.myClick(view);
                }

            }
            );
        }
        // Runs after all fields and listeners are in place, so initView can fill or read them.
        initView();
    }

    /**
     * Its intent, context and lastOptions fields come from ActivityIntentBuilder and are used in
     * startForResult.
     */
    public static class EventEditIntentBuilder_
        extends ActivityIntentBuilder<EventEditActivity_ .EventEditIntentBuilder_>
    {

        /**
         * Set by the matching fragment constructor. With the Context constructor both stay null
         * and the launch goes through the context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public EventEditIntentBuilder_(Context context) {
            super(context, EventEditActivity_.class);
        }

        /**
         * The fragment's host activity from getActivity() is the context the Intent is built with.
         */
        public EventEditIntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), EventEditActivity_.class);
            fragment_ = fragment;
        }

        public EventEditIntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventEditActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order: support fragment, then platform fragment, then an Activity context via
         * ActivityCompat, then a plain context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // An Activity context keeps both the request code and the options bundle.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context starts the screen with no request code, so no
                        // result returns for it.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
