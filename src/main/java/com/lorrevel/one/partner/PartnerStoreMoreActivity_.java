/*
 * Adds view binding and launch helpers on top of PartnerStoreMoreActivity. During onCreate the
 * activity registers itself on its own view-change notifier. Each setContentView call then fires
 * that notifier, which calls onViewChanged to look up the list, title and refresh views, attach
 * the back-button click, and finally run initView. The nested IntentBuilder_ records whether a
 * support fragment, a framework fragment or a plain context started it, and startForResult
 * launches from that source.
 */
package com.lorrevel.one.partner;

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

public final class PartnerStoreMoreActivity_
    extends PartnerStoreMoreActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this activity's notifier the current one, so the registration done
        // in init_ goes into it; the previous notifier is restored right after, so later
        // registrations elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The layout is not set yet, so the bound view fields are still null while the parent's
        // onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the override below, which fires the notifier and so runs onViewChanged
        // and initView.
        setContentView(R.layout.activity_partner_store_more);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups from onViewChanged resolve against this activity's view tree; an id that is not
        // in the layout yields null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify, so views are re-bound and initView runs again
        // whenever the content is replaced.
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

    public static PartnerStoreMoreActivity_ .IntentBuilder_ intent(Context context) {
        return new PartnerStoreMoreActivity_ .IntentBuilder_(context);
    }

    public static PartnerStoreMoreActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new PartnerStoreMoreActivity_ .IntentBuilder_(fragment);
    }

    public static PartnerStoreMoreActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PartnerStoreMoreActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view of a different type under one of these ids makes the cast throw; a missing id
        // leaves the field null.
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_partnerStoreMoreAt));
        tName = ((TextView) hasViews.internalFindViewById(R.id.tvName_partnerStoreMoreAt));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_partnerStoreMoreAt));
        View view_back_img_partnerStoreMoreAt = hasViews.internalFindViewById(R.id.back_img_partnerStoreMoreAt);
        // Only the back button is null-checked, because it needs a listener attached.
        if (view_back_img_partnerStoreMoreAt!= null) {
            view_back_img_partnerStoreMoreAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PartnerStoreMoreActivity_ .this.myClick(view);
                }

            }
            );
        }
        // initView is called last so that it sees the fields bound above.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PartnerStoreMoreActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PartnerStoreMoreActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PartnerStoreMoreActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PartnerStoreMoreActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                // The support-fragment call passes no options, so any lastOptions are dropped on
                // this path.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // ignored here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
