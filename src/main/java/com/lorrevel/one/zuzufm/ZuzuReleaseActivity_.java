/*
 * Subclass of ZuzuReleaseActivity that inflates the release layout, looks up its widgets into the
 * parent's fields, routes clicks to the parent's onClick, and offers a static intent builder.
 * onCreate makes its own OnViewChangedNotifier current, registers this activity through init_,
 * runs the parent's onCreate, restores the earlier notifier and only then sets the layout. Each
 * setContentView overload fires the notifier, which calls onViewChanged here. That method fills
 * the fields, attaches listeners to the clickable views and ends with initView, so the parent's
 * setup runs after the fields are assigned.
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
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZuzuReleaseActivity_
    extends ZuzuReleaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: listeners registered while it is the current notifier are the ones
     * told when the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current, because registerOnViewChangedListener
        // adds to whichever notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate runs before any layout is set, so onViewChanged and initView fire
        // only after the parent's own setup.
        super.onCreate(savedInstanceState);
        // Put back the notifier that was current before, so registrations made elsewhere later do
        // not land on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here goes through the overridden setContentView below, which triggers
        // onViewChanged.
        setContentView(R.layout.activity_zuzu_release);
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity as a listener on the notifier that onCreate has just made current,
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // After the view hierarchy is replaced, listeners are told so that the field bindings and
        // click listeners are redone against the new views.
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
     * The builder targets ZuzuReleaseActivity_ itself, so the view binding above happens when the
     * started activity is created.
     */
    public static ZuzuReleaseActivity_.IntentBuilder_ intent(Context context) {
        return new ZuzuReleaseActivity_.IntentBuilder_(context);
    }

    public static ZuzuReleaseActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ZuzuReleaseActivity_.IntentBuilder_(fragment);
    }

    public static ZuzuReleaseActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ZuzuReleaseActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Backs the lookups in onViewChanged; the generic return type is inferred from each
        // caller's cast.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the type of the parent's field; if the current layout lacks the
        // id, the field is set to null.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_zuzurelease_imgshow));
        tDetails = ((TextView) hasViews.internalFindViewById(R.id.txt_desc_zuzuRelease));
        radioGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_zuzuRelease_choose));
        tSkill = ((TextView) hasViews.internalFindViewById(R.id.txt_skill_show_zuzuRelease));
        tModelPrice = ((TextView) hasViews.internalFindViewById(R.id.txtModel_skill_price));
        editPrice = ((EditText) hasViews.internalFindViewById(R.id.edit_average_price));
        tAreaShow = ((TextView) hasViews.internalFindViewById(R.id.txt_areaChoose_zuzuRelease));
        // These views are not stored; they only receive click listeners, and each null check skips
        // a view the layout does not contain.
        View view_backimg = hasViews.internalFindViewById(R.id.back_img_zuzuReleaseActivity);
        View view_skill_choose = hasViews.internalFindViewById(R.id.skill_choose_layout);
        View view_skill_throw = hasViews.internalFindViewById(R.id.layout_zuzu_skillDetails);
        View view_area_choose = hasViews.internalFindViewById(R.id.layout_areaChoose_zuzuRelease);
        View view_txt_throw = hasViews.internalFindViewById(R.id.release_toZuzu_txt);
        View view_send_to = hasViews.internalFindViewById(R.id.layout_toHistory_zuzuRelease);
        if (view_backimg!= null) {
            // Every listener forwards to the parent's onClick, which has to tell the clicked view
            // apart by its id.
            view_backimg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuReleaseActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_skill_choose!= null) {
            view_skill_choose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuReleaseActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_skill_throw!= null) {
            view_skill_throw.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuReleaseActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_area_choose!= null) {
            view_area_choose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuReleaseActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_txt_throw!= null) {
            view_txt_throw.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuReleaseActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_send_to!= null) {
            view_send_to.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuReleaseActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last so the parent's setup sees the fields above already assigned; it runs again
        // on every later setContentView call.
        initView();
    }

    /**
     * Builds the intent for ZuzuReleaseActivity_ and keeps the starting fragment, if one is given,
     * so that a result is delivered to that fragment rather than to its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ZuzuReleaseActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ZuzuReleaseActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), ZuzuReleaseActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZuzuReleaseActivity_.class);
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context for any follow-up call the caller chains after the start.
            return new PostActivityStarter(context);
        }

    }

}
