/*
 * Subclass of ZuzuReleaseInfoActivity that sets its layout, binds the edit box into the parent's
 * editText field, wires the back and confirm views to the parent's onClick, and offers a static
 * intent builder. onCreate makes its own notifier current while init_ registers this activity and
 * the parent's onCreate runs. It then restores the old notifier and calls setContentView. Each
 * setContentView overload notifies listeners, which leads to onViewChanged and from there to
 * initView.
 */
package com.lorrevel.one.zuzufm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;
import com.lorrevel.one.myview.ContainsEmojiEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZuzuReleaseInfoActivity_
    extends ZuzuReleaseInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a listener through init_, and is fired directly by the
     * setContentView overloads.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ targets whichever notifier is current, so this
        // swap has to come first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The notifier can be restored before setContentView because notification uses the field
        // directly; the swap only matters for registration.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_zuzu_release_info);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinds editText and the click listeners whenever the content view is replaced.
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

    public static ZuzuReleaseInfoActivity_.IntentBuilder_ intent(Context context) {
        return new ZuzuReleaseInfoActivity_.IntentBuilder_(context);
    }

    public static ZuzuReleaseInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ZuzuReleaseInfoActivity_.IntentBuilder_(fragment);
    }

    public static ZuzuReleaseInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ZuzuReleaseInfoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Backs the HasViews lookups in onViewChanged.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initView calls setText on this field right after binding, so the layout must contain
        // this id.
        editText = ((ContainsEmojiEditText) hasViews.internalFindViewById(R.id.edit_zuzuInfo_inputShow));
        View view_backimg = hasViews.internalFindViewById(R.id.back_img_zuzuReleaseInfoActivity);
        View view_txt_over = hasViews.internalFindViewById(R.id.over_txt_zuzuInfo);
        // Both clickable views forward to the parent's onClick, which tells them apart by id; any
        // view missing from the layout is skipped.
        if (view_backimg!= null) {
            view_backimg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuReleaseInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_txt_over!= null) {
            view_txt_over.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZuzuReleaseInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        // The parent's setup runs only after editText is assigned, because it writes the incoming
        // description into that field.
        initView();
    }

    /**
     * startForResult matters for this screen, because the parent hands the edited text back
     * through setResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ZuzuReleaseInfoActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ZuzuReleaseInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ZuzuReleaseInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZuzuReleaseInfoActivity_.class);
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
            return new PostActivityStarter(context);
        }

    }

}
