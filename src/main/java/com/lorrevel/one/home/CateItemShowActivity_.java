/*
 * Runs CateItemShowActivity with its layout applied and offers intent builders that start it from
 * a Context, a platform Fragment or a support Fragment. onCreate installs its own
 * OnViewChangedNotifier around init_ and super.onCreate, restores the previous one, then sets
 * activity_cate_item_show. Each setContentView overload notifies listeners after the content is
 * set, so view binding follows any layout change.
 */
package com.lorrevel.one.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/*
* 某一栏目下的信息展示activity
* */
public final class CateItemShowActivity_ extends CateItemShowActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static CateItemShowActivity_.CateItemShowActivityIntentBuilder intent(Context context)
    {
        return new CateItemShowActivity_.CateItemShowActivityIntentBuilder(context);
    }

    public static CateItemShowActivity_.CateItemShowActivityIntentBuilder intent(Fragment fragment)
    {
        return new CateItemShowActivity_.CateItemShowActivityIntentBuilder(fragment);
    }

    public static CateItemShowActivity_.CateItemShowActivityIntentBuilder intent(android.support.v4.app.Fragment fragment)
    {
        return new CateItemShowActivity_.CateItemShowActivityIntentBuilder(fragment);
    }

    private void init_(Bundle bundle)
    {
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Searches the whole window, so a lookup before setContentView finds nothing.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Applied after super.onCreate, so the superclass onCreate runs before any content exists.
        setContentView(R.layout.activity_cate_item_show);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }


    public static class CateItemShowActivityIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<CateItemShowActivity_.CateItemShowActivityIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * Starts through the most specific caller available: a support fragment first, then a
         * platform fragment, then the context if it is an Activity. A plain Context cannot receive
         * a result, so there the request code is dropped and the activity is simply started. The
         * support fragment path passes no options bundle.
         */
        @Override
        public PostActivityStarter startForResult(int i)
        {
            if (supportFragment != null)
            {
                supportFragment.startActivityForResult(intent, i);
            } else if (fragment != null)
            {
                fragment.startActivityForResult(intent, i, lastOptions);
            } else if (context instanceof Activity)
            {
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            } else
            {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public CateItemShowActivityIntentBuilder(Context context)
        {
            super(context, CateItemShowActivity_.class);
        }

        public CateItemShowActivityIntentBuilder(Fragment fragment1)
        {
            // Takes the fragment's activity as the context but keeps the fragment, so
            // startForResult delivers the result to the fragment.
            super(fragment1.getActivity(), CateItemShowActivity_.class);
            fragment = fragment1;
        }

        public CateItemShowActivityIntentBuilder(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), CateItemShowActivity_.class);
            supportFragment = fragment1;
        }
    }

}
