/*
 * Extends ScanCodeActivity with AndroidAnnotations view binding and intent building. During
 * onCreate it installs its own view-change notifier and registers itself on it. After the
 * superclass has run, it sets the scan-code layout, which fires onViewChanged. That callback binds
 * the scanner view and the flashlight label, sends clicks on the back, gallery and flashlight
 * views to myClick, and finally calls initView. The nested builder makes intents that open this
 * subclass from a Context, a platform Fragment or a support Fragment.
 */
package com.lorrevel.one.myactivityui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScanCodeActivity_ extends ScanCodeActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds the listeners registered while this instance's onCreate is running. Each
     * setContentView override notifies it once the content is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in first so that init_'s static registration lands on it. The
        // previous notifier is restored after super.onCreate, and only then is the layout set,
        // which drives onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_scan_code);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked because the caller chooses T, so a wrong type fails with
        // ClassCastException where the result is used.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the superclass call means the new layout's views exist when
        // onViewChanged looks them up. A later setContentView binds the fields again and reruns
        // initView.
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

    public static ScanCodeActivity_.IntentBuilder_ intent(Context context) {
        return new ScanCodeActivity_.IntentBuilder_(context);
    }

    public static ScanCodeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ScanCodeActivity_.IntentBuilder_(fragment);
    }

    public static ScanCodeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ScanCodeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields must be bound before initView runs at the end of this method, because
        // initView calls setDelegate on mZXingView and sets text on tvLight.
        mZXingView = (ZXingView) hasViews.internalFindViewById(R.id.zxingview);
        tvLight = (TextView) hasViews.internalFindViewById(R.id.tv_open_light_qrCode);
        View view_back_img_scanCodeAt = hasViews.internalFindViewById(R.id.back_img_scanCodeAt);
        View view_linear_open_album_qrCode = hasViews.internalFindViewById(R.id.linear_open_album_qrCode);
        View view_linear_open_light_qrCode = hasViews.internalFindViewById(R.id.linear_open_light_qrCode);

        // A view missing from the layout gives null and is skipped. Each present view sends its
        // clicks to myClick, which switches on the view id.
        if (view_back_img_scanCodeAt != null) {
            view_back_img_scanCodeAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScanCodeActivity_.this.myClick(view);
                }
            });
        }
        if (view_linear_open_album_qrCode != null) {
            view_linear_open_album_qrCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScanCodeActivity_.this.myClick(view);
                }
            });
        }
        if (view_linear_open_light_qrCode != null) {
            view_linear_open_light_qrCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScanCodeActivity_.this.myClick(view);
                }
            });
        }
        // Called last, so the scanner delegate, the status-bar color, the stored user data and the
        // flashlight label are set up only once every view field is bound.
        initView();
    }

    /**
     * Builds an intent aimed at ScanCodeActivity_. The fragment constructors take their context
     * from the fragment's activity and keep the fragment so that results go back to it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ScanCodeActivity_.IntentBuilder_> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ScanCodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ScanCodeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ScanCodeActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in priority order: support fragment, then platform fragment, then
            // an Activity context. Without an Activity, no result can come back, so the intent is
            // started plainly and requestCode is dropped.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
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
