/*
 * Subclass of ZeroMoneyReturnActivity that binds its views and starts it through a builder.
 * onCreate puts a private notifier in place while it registers this activity as listener, then
 * sets the layout. Each setContentView overload then fires onViewChanged, which looks up the
 * views, wires the back button and finally calls initView. The static intent factories return an
 * IntentBuilder_ that starts the activity from a Context, a support Fragment or a platform
 * Fragment.
 */
package com.lorrevel.one.product.zero;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZeroMoneyReturnActivity_
    extends ZeroMoneyReturnActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap both init_ and super.onCreate so that the registration in init_ goes
        // to this activity's own notifier. The previous notifier is restored before
        // setContentView, which notifies onViewChangedNotifier_ directly.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_zero_money_return);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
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

    public static ZeroMoneyReturnActivity_.IntentBuilder_ intent(Context context) {
        return new ZeroMoneyReturnActivity_.IntentBuilder_(context);
    }

    public static ZeroMoneyReturnActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ZeroMoneyReturnActivity_.IntentBuilder_(supportFragment);
    }

    public static ZeroMoneyReturnActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ZeroMoneyReturnActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when the lookup returns null. The back listener is attached
        // only if that view exists. initView runs last so it sees the bound fields.
        reFreshLayout = hasViews.internalFindViewById(R.id.refresh_zeroMoneyReturn_show);
        mRecyclerView = hasViews.internalFindViewById(R.id.rv_zeroMoneyReturn_show);
        View view_back_img   = hasViews.internalFindViewById(R.id.back_img_zeroMoneyReturnAt);
        if (view_back_img != null) {
            view_back_img.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ZeroMoneyReturnActivity_.this.myClick(view);
                }

            }
            );
        }
        initView();
    }


    public static class IntentBuilder_
        extends ActivityIntentBuilder<ZeroMoneyReturnActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor used; with the
         * Context constructor both stay null.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ZeroMoneyReturnActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ZeroMoneyReturnActivity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ZeroMoneyReturnActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Tries, in order: support fragment, platform fragment, an Activity context, and otherwise
         * a plain startActivity. In that last case requestCode is dropped, so no result comes
         * back. The support-fragment branch does not pass lastOptions.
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
