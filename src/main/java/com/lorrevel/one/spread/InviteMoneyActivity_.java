/*
 * Subclass of InviteMoneyActivity that binds its views and can be started through an intent
 * builder. onCreate makes its own notifier current, registers itself as a listener, and then sets
 * the layout. Each setContentView call fires that notifier, which calls onViewChanged.
 * onViewChanged fills the inherited list, refresh and empty-text fields, hooks the back button to
 * the inherited onClick, and finally runs initView. The static intent methods return a builder
 * that launches this class from a context or from either kind of fragment.
 */
package com.lorrevel.one.spread;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InviteMoneyActivity_
    extends InviteMoneyActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in init_ attaches to whichever notifier is current, so this
        // one must be swapped in first. The parent's onCreate also runs while it is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the prior notifier so that later registrations elsewhere do not attach to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, but binding still runs because
        // setContentView notifies this instance's own notifier directly.
        setContentView(R.layout.activity_invite_money);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of another type surfaces as a ClassCastException where
        // the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change reruns onViewChanged, so views are rebound and initView runs again
        // each time.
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

    public static InviteMoneyActivity_.IntentBuilder_ intent(Context context) {
        return new InviteMoneyActivity_.IntentBuilder_(context);
    }

    public static InviteMoneyActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InviteMoneyActivity_.IntentBuilder_(supportFragment);
    }

    public static InviteMoneyActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InviteMoneyActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields stay null if the layout lacks the ids, because the lookups are not checked.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_inviteMoneyAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_inviteMoneyAt));
        tEmpty = ((TextView) hasViews.internalFindViewById(R.id.txt_inviteMoneyAt_empty));
        View view_back_img_inviteMoneyAt = hasViews.internalFindViewById(R.id.back_img_inviteMoneyAt);
        if (view_back_img_inviteMoneyAt!= null) {
            view_back_img_inviteMoneyAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view_back_img_inviteMoneyAt) {
                    InviteMoneyActivity_.this.onClick(view_back_img_inviteMoneyAt);

                }

            }
            );
        }
        // Called last so that initView sees the fields bound above.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<InviteMoneyActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, InviteMoneyActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InviteMoneyActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InviteMoneyActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch target is chosen in order: support fragment, then framework fragment,
            // then activity context. A plain context gets startActivity, which delivers no result
            // and drops requestCode. The support-fragment path does not pass lastOptions.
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
