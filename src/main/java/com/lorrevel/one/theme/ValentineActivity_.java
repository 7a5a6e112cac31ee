/*
 * Subclass that makes ValentineActivity's AndroidAnnotations work: it sets the layout, looks up
 * the annotated views, wires their clicks to onClick and then calls initView. While the parent
 * onCreate runs, this instance's notifier is installed, and the previous one is restored
 * afterwards. Each setContentView overload then signals the notifier, which calls onViewChanged.
 * IntentBuilder_ starts this screen from a Context, a framework Fragment or a support Fragment,
 * and startForResult routes through whichever one was given.
 */
package com.lorrevel.one.theme;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ValentineActivity_
    extends ValentineActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register this instance as a listener on this instance's own
        // notifier. Restoring the previous notifier afterwards leaves other screens' notifiers
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the parent onCreate, so views are bound and initView is called at this point;
        // the field notifier is used directly, so the restore above does not stop the
        // notification.
        setContentView(R.layout.activity_valentine);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type only fails with ClassCastException at the
        // assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so replacing the content binds the views again and calls
        // initView again.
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

    public static ValentineActivity_.IntentBuilder_ intent(Context context) {
        return new ValentineActivity_.IntentBuilder_(context);
    }

    /**
     * Takes a framework android.app.Fragment and uses its hosting activity as the context.
     */
    public static ValentineActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new ValentineActivity_.IntentBuilder_(supportFragment);
    }

    public static ValentineActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ValentineActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView_valentineAt));
        floatingActionButton = ((FloatingActionButton) hasViews.internalFindViewById(R.id.share_txt_valentineAt));
        View view_back_img_valentineAt = hasViews.internalFindViewById(R.id.back_img_valentineAt);
        // If the layout lacks this id, the click handler is simply not attached.
        if (view_back_img_valentineAt!= null) {
            view_back_img_valentineAt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ValentineActivity_.this.onClick(view);
                }

            }
            );
        }
        if (floatingActionButton!= null) {
            floatingActionButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ValentineActivity_.this.onClick(view);
                }

            }
            );
        }
        // Called last because initView uses both webView and floatingActionButton, which are
        // assigned above.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ValentineActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor was used.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ValentineActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ValentineActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ValentineActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context. A
            // non-Activity context cannot receive a result, so it falls back to startActivity and
            // the request code is not used.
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
            // The returned starter is bound to the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
