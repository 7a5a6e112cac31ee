/*
 * Subclass of ZuzuCidChooseActivity that fills its view fields, wires the back button and offers
 * builders to start it. onCreate makes its own OnViewChangedNotifier current around init_ and the
 * parent's onCreate, so that init_ registers this activity on that notifier; it then restores the
 * previous notifier and sets the layout. Each setContentView overload notifies onViewChanged,
 * which looks up the list and the back button and then calls initView, so initView runs only after
 * the views exist. The static intent methods return a builder that launches this class from a
 * Context or from either kind of Fragment.
 */
package com.lorrevel.one.zuzufm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ListView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZuzuCidChooseActivity_
    extends ZuzuCidChooseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance, so it reaches only this activity's listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener is static and adds to whichever notifier is current, so
        // this swap must happen before init_; the old notifier is put back after the parent's
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means onViewChanged, and through it initView, runs after the
        // parent's onCreate has finished.
        setContentView(R.layout.activity_zuzu_cid_choose);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every later setContentView call binds the fields again and runs initView again, which
        // reloads the list and sets a new click listener.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static ZuzuCidChooseActivity_ .CidChooseIntentBuilder_ intent(Context context) {
        return new ZuzuCidChooseActivity_ .CidChooseIntentBuilder_(context);
    }

    public static ZuzuCidChooseActivity_ .CidChooseIntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new ZuzuCidChooseActivity_ .CidChooseIntentBuilder_(supportFragment);
    }

    public static ZuzuCidChooseActivity_ .CidChooseIntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ZuzuCidChooseActivity_ .CidChooseIntentBuilder_(fragment);
    }

    /**
     * Gives onViewChanged a way to look up views through the HasViews interface.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast fails at runtime if the layout uses this id for a view that is not a ListView.
        listView = ((ListView) hasViews.internalFindViewById(R.id.lv_cidChoose));
        View view = hasViews.internalFindViewById(R.id.back_img_zuzuCidChoose);
        // If the layout has no back button, no click handler is attached and the parent's onClick
        // is never reached.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuCidChooseActivity_ .this.onClick(view);
                }
            });
        }
        // Runs only after listView is assigned, which initView relies on when it sets the item
        // click listener.
        initView();
    }

    /**
     * Keeps the starting fragment, if there is one, so the result goes back to that fragment
     * rather than to its activity.
     */
    public static class CidChooseIntentBuilder_
        extends ActivityIntentBuilder<ZuzuCidChooseActivity_ .CidChooseIntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragment_;

        public CidChooseIntentBuilder_(Context context) {
            super(context, ZuzuCidChooseActivity_ .class);
        }

        public CidChooseIntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ZuzuCidChooseActivity_ .class);
            this.fragment = fragment;
        }

        public CidChooseIntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZuzuCidChooseActivity_ .class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context; with any other Context the screen is started without a result and
            // requestCode is not used.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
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
