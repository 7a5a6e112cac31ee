/*
 * Binds the consume-history screen's views and launches it. onCreate installs this instance's
 * OnViewChangedNotifier so that init_ can register the activity as its listener. It then runs the
 * parent's onCreate, restores the earlier notifier and sets the layout. Each setContentView
 * overload notifies the listener, so onViewChanged fills the refresh layout and list view fields,
 * routes back-image clicks to onClick and calls initView. The static intent methods return an
 * IntentBuilder_ that starts this activity from a Context, a framework Fragment or a support
 * Fragment.
 */
package com.lorrevel.one.myactivityui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConsumeHistoryActivity_
    extends ConsumeHistoryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; every setContentView overload uses it to call onViewChanged
     * after the layout changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back afterwards;
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current, which
        // at this point is this instance's.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate has run; onViewChangedNotifier_ still
        // holds this listener, so the call reaches onViewChanged even though the earlier notifier
        // has been restored.
        setContentView(R.layout.activity_consume_history);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look up views through the HasViews interface.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ConsumeHistoryActivity_.IntentBuilder_ intent(Context context) {
        return new ConsumeHistoryActivity_.IntentBuilder_(context);
    }

    public static ConsumeHistoryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConsumeHistoryActivity_.IntentBuilder_(fragment);
    }

    public static ConsumeHistoryActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConsumeHistoryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume these ids carry these widget types; an id absent from the layout leaves
        // the field null.
        refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_consumeHistoryActivity));
        listView = ((ListView) hasViews.internalFindViewById(R.id.lv_orderSuccess));
        View view_back_img_consumeHistoryActivity = hasViews.internalFindViewById(R.id.back_img_consumeHistoryActivity);
        if (view_back_img_consumeHistoryActivity!= null) {
            view_back_img_consumeHistoryActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ConsumeHistoryActivity_.this.onClick(view);
                }

            }
            );
        }
        // initView runs last, once every field above has been assigned.
        initView();
    }

    /**
     * Builds the Intent for ConsumeHistoryActivity_ and remembers which kind of caller created it,
     * so a result request goes through that caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConsumeHistoryActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ConsumeHistoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the Intent's context.
            super(fragment.getActivity(), ConsumeHistoryActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConsumeHistoryActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment first, then the framework fragment, then an Activity
            // context. A plain Context cannot receive a result, so there the activity is simply
            // started and requestCode is dropped. The support-fragment branch passes no
            // lastOptions.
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
