/*
 * Extends PersonSettingActivity with view binding and launch helpers. onCreate makes this
 * instance's notifier current, registers itself with it, runs the superclass onCreate, restores
 * the previous notifier and then sets the layout. Each setContentView override fires the notifier,
 * which calls onViewChanged; that method fills the superclass's view fields, attaches click
 * listeners and finally calls initView. The nested IntentBuilder_ builds an Intent for this class
 * and starts it from a Context, a platform Fragment or a support Fragment.
 */
package com.lorrevel.one.userui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonSettingActivity_ extends PersonSettingActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; it holds the listener registered in init_ and is fired
     * after every content-view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's one so that the registration
        // inside init_ lands here; the previous one is kept and restored, so other registrations
        // are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns and the notifier is restored, so the
        // superclass fields are still null during its own onCreate and are filled by the callback
        // this call triggers.
        setContentView(R.layout.activity_person_setting);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller asking for the wrong view type fails with ClassCastException
        // where the result is assigned, not here.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity with whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged after each layout swap, so every setContentView call re-reads the
        // view fields and reattaches the listeners.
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
     * Entry point for launching this screen; callers use the builder instead of naming the class
     * in a raw Intent.
     */
    public static PersonSettingActivity_.IntentBuilder_ intent(Context context) {
        return new PersonSettingActivity_.IntentBuilder_(context);
    }

    public static PersonSettingActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PersonSettingActivity_.IntentBuilder_(fragment);
    }

    public static PersonSettingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PersonSettingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields declared in the superclass are filled first, so initView at the end can read
        // them; an id absent from the layout leaves its field null.
        imgHeadPersonData = ((CircleImageView) hasViews.internalFindViewById(R.id.img_head_personData));
        txtNickName = ((TextView) hasViews.internalFindViewById(R.id.nickName_text_person));
        txtPhone = ((TextView) hasViews.internalFindViewById(R.id.phone_text_person));
        txtTrue = ((TextView) hasViews.internalFindViewById(R.id.true_text_person));
        layouTrue = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_personSet_true));
        tCache = ((TextView) hasViews.internalFindViewById(R.id.txt_show_cache_mysettingAt));
        View view_back_personSet = hasViews.internalFindViewById(R.id.back_img_personSet);
        View view_update_headerIcon_person = hasViews.internalFindViewById(R.id.update_headerIcon_person);
        View view_setNickName = hasViews.internalFindViewById(R.id.ll_nameShow_person);
        View view_addr_ayout_Person = hasViews.internalFindViewById(R.id.addr_ayout_Person);
        View view_change_pwd = hasViews.internalFindViewById(R.id.ll_pwd_change);
        View view_layout_cacheClear_mysettingAt = hasViews.internalFindViewById(R.id.layout_cacheClear_mysettingAt);
        View view_centerOfHelp_mysettingAt = hasViews.internalFindViewById(R.id.layout_centerOfHelp_mysettingAt);
        View view_exist_mysettingAt = hasViews.internalFindViewById(R.id.btn_exist_mysettingAt);
        View view_weChat_mysettingAt = hasViews.internalFindViewById(R.id.layout_weChat_mysettingAt);
        // Each listener is attached only when its view exists, so a missing id silently gets no
        // handler instead of throwing.
        if (view_back_personSet!= null) {
            view_back_personSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_back_personSet) {
                    // Every clickable view routes to the single superclass handler onViewClicked,
                    // which receives the clicked view and must tell the views apart itself.
                    PersonSettingActivity_.this.onViewClicked(view_back_personSet);
                }
            });
        }
        if (view_update_headerIcon_person!= null) {
            view_update_headerIcon_person.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_update_headerIcon_person) {
                    PersonSettingActivity_.this.onViewClicked(view_update_headerIcon_person);
                }
            });
        }
        if (view_setNickName!= null) {
            view_setNickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_setNickName) {
                    PersonSettingActivity_.this.onViewClicked(view_setNickName);
                }
            });
        }
        if (view_addr_ayout_Person!= null) {
            view_addr_ayout_Person.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_addr_ayout_Person) {
                    PersonSettingActivity_.this.onViewClicked(view_addr_ayout_Person);
                }
            });
        }
        if (view_change_pwd!= null) {
            view_change_pwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_change_pwd) {
                    PersonSettingActivity_.this.onViewClicked(view_change_pwd);
                }
            });
        }
        // This row reuses the already-bound field layouTrue instead of a fresh lookup, but still
        // checks it for null.
        if (layouTrue!= null) {
            layouTrue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_layout_personSet_true) {
                    PersonSettingActivity_.this.onViewClicked(view_layout_personSet_true);
                }
            });
        }
        if (view_layout_cacheClear_mysettingAt!= null) {
            view_layout_cacheClear_mysettingAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_layout_cacheClear_mysettingAt) {
                    PersonSettingActivity_.this.onViewClicked(view_layout_cacheClear_mysettingAt);
                }
            });
        }
        if (view_centerOfHelp_mysettingAt!= null) {
            view_centerOfHelp_mysettingAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_centerOfHelp_mysettingAt) {
                    PersonSettingActivity_.this.onViewClicked(view_centerOfHelp_mysettingAt);
                }
            });
        }
        if (view_exist_mysettingAt!= null) {
            view_exist_mysettingAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_exist_mysettingAt) {
                    PersonSettingActivity_.this.onViewClicked(view_exist_mysettingAt);
                }
            });
        }
        if (view_weChat_mysettingAt!= null) {
            view_weChat_mysettingAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_weChat_mysettingAt) {
                    PersonSettingActivity_.this.onViewClicked(view_weChat_mysettingAt);
                }
            });
        }
        // Runs last, after all fields and listeners are in place.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PersonSettingActivity_.IntentBuilder_> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PersonSettingActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), PersonSettingActivity_.class);
            // The Fragment's activity serves as the context, so the fragment must be attached when
            // the builder is made; keeping the fragment lets the result come back to it rather
            // than to its activity.
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PersonSettingActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch source is chosen in order: support fragment, platform fragment, Activity
            // context, then any other Context. For example, a builder made from a support Fragment
            // calls that fragment's startActivityForResult and ignores lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity Context cannot receive results, so the activity is
                        // started plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
