/*
 * Binds the views of the activity_people_expand layout to the fields of PeopleExpandActivity and
 * sends clicks on eleven views to its onClick, using the AndroidAnnotations view-change notifier.
 * onCreate makes this activity a listener of its own notifier and then sets the layout. Each
 * setContentView override fires that notifier, which calls onViewChanged to look up the views,
 * attach the click listeners and finally call initView. The nested IntentBuilder_ builds an Intent
 * for this class from a Context, a platform Fragment or a support Fragment, and chooses how to
 * start it for a result.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PeopleExpandActivity_
    extends PeopleExpandActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier for this instance only: each setContentView override fires it, and it passes the
     * event to the listeners registered while it was the current notifier, which here means this
     * activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one and returns the one it
        // replaced, so init_ registers this activity with its own notifier rather than with
        // whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // super.onCreate runs while this notifier is still current. Restoring the previous
        // notifier only afterwards keeps the swap from reaching objects that register later.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged, and through it initView, runs only after
        // super.onCreate has returned and the views exist.
        setContentView(R.layout.activity_people_expand);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast to whatever type the caller assigns. A wrong target type fails
        // with a ClassCastException at the caller, and an id that is not in the layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload fires the notifier after the content is set, so any later setContentView
        // call runs onViewChanged again: it rebinds the fields, replaces the listeners and calls
        // initView once more.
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

    /**
     * Static entry points, for example PeopleExpandActivity_.intent(context), return a builder
     * aimed at this class, and the start call is made on that builder.
     */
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
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_peopleExpandAt));
        cirImgHeader = ((CircleImageView) hasViews.internalFindViewById(R.id.cir_header_peopleExpandAt));
        tName = ((TextView) hasViews.internalFindViewById(R.id.tv_name_peopleExpandAt));
        tvUsefulMoney = ((TextView) hasViews.internalFindViewById(R.id.tv_usefulMoney_peopleExpandAt));
        tvAllMoney = ((TextView) hasViews.internalFindViewById(R.id.tv_allMoney_peopleExpandAt));
        tvTeam = ((TextView) hasViews.internalFindViewById(R.id.my_team_peopleExpandAt));
        tvInvite = ((TextView) hasViews.internalFindViewById(R.id.my_invite_peopleExpandAt));
        tvProfit = ((TextView) hasViews.internalFindViewById(R.id.my_profit_peopleExpandAt));
        tvInviteCode = ((TextView) hasViews.internalFindViewById(R.id.txtCode_invite_peopleExpendAt));
        View view_back = hasViews.internalFindViewById(R.id.back_img_peopleExpendAt);
        View view_getCash = hasViews.internalFindViewById(R.id.layout_getCash_peopleExpandAt);
        View view_myProfit = hasViews.internalFindViewById(R.id.layout_myProfit_peopleExpandAt);
        View view_myInvite = hasViews.internalFindViewById(R.id.layout_myInvite_peopleExpandAt);
        View view_myTeam = hasViews.internalFindViewById(R.id.layout_myTeam_peopleExpandAt);
        View view_poster = hasViews.internalFindViewById(R.id.layout_poster_peopleExpandAt);
        View view_getCashRecord = hasViews.internalFindViewById(R.id.layout_getCashRecord_peopleExpandAt);
        View view_rank = hasViews.internalFindViewById(R.id.layout_rank_peopleExpandAt);
        View view_moneyDetails = hasViews.internalFindViewById(R.id.layout_moneyDetails_peopleExpandAt);
        View view_buy = hasViews.internalFindViewById(R.id.img_buy_peopleExpendAt);
        View view_copy = hasViews.internalFindViewById(R.id.layout_copy_peopleExpandAt);
        // Each listener is attached only when its view exists, so a layout without one of these
        // ids loses that click instead of throwing. Every listener passes the clicked view itself
        // to the same onClick.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeopleExpandActivity_.this.onClick(view);
                }
            });
        }
        if (view_getCash!= null) {
            view_getCash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeopleExpandActivity_.this.onClick(view);
                }
            });
        }
        if (view_myProfit!= null) {
            view_myProfit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeopleExpandActivity_.this.onClick(view);
                }
            });
        }
        if (view_myInvite!= null) {
            view_myInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeopleExpandActivity_.this.onClick(view);
                }
            });
        }
        if (view_myTeam!= null) {
            view_myTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeopleExpandActivity_.this.onClick(view);
                }
            });
        }
        if (view_poster!= null) {
            view_poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeopleExpandActivity_.this.onClick(view);
                }
            });
        }
        if (view_getCashRecord!= null) {
            view_getCashRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeopleExpandActivity_.this.onClick(view);
                }
            });
        }
        if (view_rank!= null) {
            view_rank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeopleExpandActivity_.this.onClick(view);
                }
            });
        }
        if (view_moneyDetails!= null) {
            view_moneyDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeopleExpandActivity_.this.onClick(view);
                }
            });
        }
        if (view_buy!= null) {
            view_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeopleExpandActivity_.this.onClick(view);
                }
            });
        }
        if (view_copy!= null) {
            view_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeopleExpandActivity_.this.onClick(view);
                }
            });
        }
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PeopleExpandActivity_.IntentBuilder_>
    {

        /**
         * Each constructor sets at most one of these fields, and startForResult uses them to
         * decide which object launches the activity.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PeopleExpandActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The builder's context is the fragment's host activity, which getActivity returns
            // only while the fragment is attached.
            super(fragment.getActivity(), PeopleExpandActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), PeopleExpandActivity_.class);
            this.supportFragment = supportFragment;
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context, whichever branch started the
            // activity.
            return new PostActivityStarter(context);
        }

    }

}
