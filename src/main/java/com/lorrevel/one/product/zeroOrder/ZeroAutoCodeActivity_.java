/*
 * Subclass of ZeroAutoCodeActivity that binds its views and builds intents to start it. onCreate
 * makes this activity's notifier current while init_ registers the listener, then sets the layout.
 * Each setContentView overload notifies, and onViewChanged finds every annotated view, wires the
 * back button to onClick and then calls initView, so initView runs with the fields assigned.
 * IntentBuilder_ builds the launch intent from a Context, a framework Fragment or a support
 * Fragment.
 */
package com.lorrevel.one.product.zeroOrder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZeroAutoCodeActivity_
    extends ZeroAutoCodeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current while init_ runs, because registration goes to whichever
        // notifier is current. The previous one is restored right after so other components keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after registration, so the notification it sends reaches
        // onViewChanged. Setting it before registration would leave the view fields null and
        // initView uncalled.
        setContentView(R.layout.activity_zero_auto_code);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies again, so a later content change rebinds the fields and runs initView
     * again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static ZeroAutoCodeActivity_.IntentBuilder_ intent(Context context) {
        return new ZeroAutoCodeActivity_.IntentBuilder_(context);
    }

    public static ZeroAutoCodeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ZeroAutoCodeActivity_.IntentBuilder_(fragment);
    }

    public static ZeroAutoCodeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ZeroAutoCodeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the current layout lacks that id. Only the back view is
        // null-checked before use.
        tvOrderNo = ((TextView) hasViews.internalFindViewById(R.id.tOrderNo_zeroAutoOrderAt));
        tPayType = ((TextView) hasViews.internalFindViewById(R.id.tPayType_zeroAutoOrderAt));
        tStoreName = ((TextView) hasViews.internalFindViewById(R.id.tStoreName_zeroAutoOrderAt));
        tTitle = ((TextView) hasViews.internalFindViewById(R.id.tProTitle_zeroAutoOrderAt));
        tPrice = ((TextView) hasViews.internalFindViewById(R.id.tProPrice_zeroAutoOrderAt));
        QrCodeShow = ((ImageView) hasViews.internalFindViewById(R.id.img_qrCode_zeroAutoOrderAt));
        View view_back_img_zero_autoCodeAt = hasViews.internalFindViewById(R.id.back_img_zero_autoCodeAt);
        if (view_back_img_zero_autoCodeAt!= null) {
            view_back_img_zero_autoCodeAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Clicks go to the base class onClick, which finishes the activity for the
                    // back id.
                    ZeroAutoCodeActivity_.this.onClick(view);
                }

            });
        }
        // initView is called last so that it sees every field already assigned.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ZeroAutoCodeActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ZeroAutoCodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ZeroAutoCodeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZeroAutoCodeActivity_.class);
            supportFragment = fragment;
        }

        /**
         * The request goes through the support fragment first, then the framework fragment, then
         * an Activity context. A non-Activity context can only start the activity plainly, so
         * requestCode is dropped and no result comes back.
         */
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
            // The returned starter wraps the same context whichever route was taken.
            return new PostActivityStarter(context);
        }

    }

}
