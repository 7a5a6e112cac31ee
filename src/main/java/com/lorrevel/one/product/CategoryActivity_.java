/*
 * Adds view binding and the layout to CategoryActivity, plus a builder for intents that start it.
 * onCreate registers this instance with its own OnViewChangedNotifier and then sets the layout.
 * Every setContentView overload fires that notifier, which calls onViewChanged. onViewChanged
 * looks up the annotated views, attaches click listeners that forward to CategoryActivity.onClick,
 * and finally runs initView. Views are therefore bound only after a setContentView call, and
 * initView runs again on each such call.
 */
package com.lorrevel.one.product;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryActivity_
    extends CategoryActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier fired by each setContentView overload. Its listener here is this activity, added
     * through init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's one around init_ and
        // super.onCreate, so registerOnViewChangedListener adds to it. The previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so view binding, initView and its network calls
        // all start from this line.
        setContentView(R.layout.activity_category);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier's listener look views up through the activity.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static CategoryActivity_.IntentBuilder_ intent(Context context) {
        return new CategoryActivity_.IntentBuilder_(context);
    }

    public static CategoryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CategoryActivity_.IntentBuilder_(fragment);
    }

    public static CategoryActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CategoryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtHeaderShow = ((TextView) hasViews.internalFindViewById(R.id.category_txtView_headerShow));
        mRecyclerView = hasViews.internalFindViewById(R.id.recyclerView_category);
        txtOrder = ((TextView) hasViews.internalFindViewById(R.id.order_txt_category));
        viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_category_show);
        txtType = ((TextView) hasViews.internalFindViewById(R.id.type_txt_category));
        refreshLayout = hasViews.internalFindViewById(R.id.refresh_category);
        View view_back_img_categoryActivity = hasViews.internalFindViewById(R.id.back_img_categoryActivity);
        if (view_back_img_categoryActivity!= null) {
            view_back_img_categoryActivity.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CategoryActivity_.this.onClick(view);
                }

            }
            );
        }
        if (txtOrder!= null) {
            txtOrder.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CategoryActivity_.this.onClick(view);
                }

            }
            );
        }
        if (txtType!= null) {
            txtType.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CategoryActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs last, so initView sees every field bound.
        initView();
    }

    /**
     * Builder around an intent for CategoryActivity_. It remembers the fragment it came from so
     * that a result is delivered back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CategoryActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CategoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity becomes the intent's context.
            super(fragment.getActivity(), CategoryActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CategoryActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starting target is chosen in order: support fragment, then framework fragment,
            // then the context if it is an Activity. A non-activity context can only start the
            // activity plainly, so requestCode is not used on that path.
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
