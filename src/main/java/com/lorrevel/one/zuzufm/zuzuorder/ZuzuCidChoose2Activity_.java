/*
 * Wires the annotated activity to its layout at runtime. onCreate installs this instance's
 * OnViewChangedNotifier while the parent's onCreate runs, then sets the content view. Each
 * setContentView overload tells that notifier the views changed. onViewChanged then looks up the
 * ListView and the back image, attaches the back click, and calls initView last, so the parent's
 * view code sees its fields filled. IntentBuilder starts this subclass from a Context, a platform
 * Fragment or a support Fragment, and startForResult launches through whichever one it was built
 * with.
 */
package com.lorrevel.one.zuzufm.zuzuorder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZuzuCidChoose2Activity_ extends ZuzuCidChoose2Activity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the current notifier so the registration in init_ lands on
        // it. The previous notifier is restored after super.onCreate so later registrations
        // elsewhere are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after super.onCreate: setting the content view triggers notifyViewChanged,
        // which runs onViewChanged and then the parent's initView.
        setContentView(R.layout.activity_zuzu_cid_choose2);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static ZuzuCidChoose2Activity_.IntentBuilder intent(Context context) {
        return new ZuzuCidChoose2Activity_.IntentBuilder(context);
    }

    public static ZuzuCidChoose2Activity_.IntentBuilder intent(Fragment fragment) {
        return new ZuzuCidChoose2Activity_.IntentBuilder(fragment);
    }

    public static ZuzuCidChoose2Activity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ZuzuCidChoose2Activity_.IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain Activity lookup; an id missing from the current layout yields null.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.lv_cidChoose2));
        View view_back_img_zuzuCidChoose2 = hasViews.internalFindViewById(R.id.back_img_zuzuCidChoose2);
        // The back listener is attached only when the layout holds the image, while listView is
        // assigned without a null check and is used right away by initView.
        if (view_back_img_zuzuCidChoose2 != null) {
            view_back_img_zuzuCidChoose2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ZuzuCidChoose2Activity_.this.onClick(view);
                }
            });
        }
        // Runs after listView is assigned, because initView sets its item click listener
        // immediately.
        initView();
    }

    public static class IntentBuilder
            extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ZuzuCidChoose2Activity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ZuzuCidChoose2Activity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZuzuCidChoose2Activity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment first, then platform fragment, then an Activity
            // context with a request code. Any other Context uses plain startActivity, which sends
            // no result back. The support fragment path does not pass lastOptions.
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
            return new PostActivityStarter(context);
        }
    }

}
