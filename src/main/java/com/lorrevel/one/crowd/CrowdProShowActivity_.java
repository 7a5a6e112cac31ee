/*
 * AndroidAnnotations subclass of CrowdProShowActivity. It inflates activity_crowd_pro_show,
 * assigns the base class's view fields by id, routes ten views' clicks to the base onClick(View),
 * then calls the base initView. onCreate swaps in its own OnViewChangedNotifier so init_ registers
 * this activity, runs the base onCreate, restores the old notifier and sets the layout, which
 * triggers onViewChanged. IntentBuilder_ starts the screen from a Context or either Fragment type,
 * and startForResult sends the result to the fragment when one was given.
 */
package com.lorrevel.one.crowd;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.myview.NumberProgressBar;
import com.lorrevel.one.myview.PileLayout;
import com.youth.banner.Banner;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("unchecked")
public final class CrowdProShowActivity_
    extends CrowdProShowActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that the setContentView overloads fire; init_ registers this activity
     * on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, and it is put back after the base
        // onCreate. Between these calls, any static registration, such as the one in init_, goes
        // to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the base onCreate means onViewChanged, and so initView, runs
        // after whatever the base onCreate sets up.
        setContentView(R.layout.activity_crowd_pro_show);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the target field's type decides the view class. A mismatch
        // surfaces as ClassCastException in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload calls the base first, so the new content exists before the fields are
        // rebound. initView therefore runs again each time the content is replaced.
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

    /**
     * Static factories for launch Intents; the Fragment overloads take the host activity from the
     * fragment as the Context.
     */
    public static CrowdProShowActivity_ .IntentBuilder_ intent(Context context) {
        return new CrowdProShowActivity_ .IntentBuilder_(context);
    }

    public static CrowdProShowActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new CrowdProShowActivity_ .IntentBuilder_(supportFragment);
    }

    public static CrowdProShowActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new CrowdProShowActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Sets fields inherited from CrowdProShowActivity by id. An id absent from the layout
        // leaves its field null, and a view whose class differs from the field's throws
        // ClassCastException here.
        banner = ((Banner) hasViews.internalFindViewById(R.id.headerBanner_crowdProductShow));
        cImg = ((RoundedImageView) hasViews.internalFindViewById(R.id.cImg_store_crowdShow));
        storeName = ((TextView) hasViews.internalFindViewById(R.id.storeName_crowdShowMore_txt));
        storeLabel = ((TextView) hasViews.internalFindViewById(R.id.txt_storeLabel_crowdShowMoreAt));
        imgBail = ((ImageView) hasViews.internalFindViewById(R.id.img_bail_crowdShowMore_txt));
        collectImg = ((ImageView) hasViews.internalFindViewById(R.id.collect_img_productMore));
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView_crowdProShow));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_title_crowdProShowAt));
        tvDes = ((TextView) hasViews.internalFindViewById(R.id.tv_des_crowdProShowAt));
        tvCMoney = ((TextView) hasViews.internalFindViewById(R.id.tv_cMoney_crowdProShowAt));
        tvTargetMoney = ((TextView) hasViews.internalFindViewById(R.id.tv_targetMoney_crowdProShowAt));
        tvPayNum = ((TextView) hasViews.internalFindViewById(R.id.tv_tPayNum_crowdProShowAt));
        tvETime = ((TextView) hasViews.internalFindViewById(R.id.tv_tEndTime_crowdProShowAt));
        mProgress = ((NumberProgressBar) hasViews.internalFindViewById(R.id.tv_progress_crowdProShowAt));
        layoutHome = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_activity_pro_show));
        tvPaybackAll = ((TextView) hasViews.internalFindViewById(R.id.tv_allNum_payBack_one));
        tvPriceBackOne = ((TextView) hasViews.internalFindViewById(R.id.tv_price_payBack_one));
        layoutPayBack = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_payback_show));
        tvBuy = ((TextView) hasViews.internalFindViewById(R.id.buy_text_crowdMore));
        tvOnePayback = ((TextView) hasViews.internalFindViewById(R.id.tv_payBack_one_toBuy));
        // Two RecyclerViews are bound, one for comments and one for recommendations; neither gets
        // an adapter in this method.
        cRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_comment_crowdProShowAt));
        layoutComment = ((LinearLayout) hasViews.internalFindViewById(R.id.comments_layout_crowdProSHow));
        rRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recommend_show_rvCrowdMore));
        layoutIcon = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_people_icon_crowdShow));
        tvNum = ((TextView) hasViews.internalFindViewById(R.id.tv_peopleShowNum_crowdShowAt));
        pileLayout = ((PileLayout) hasViews.internalFindViewById(R.id.pile_crowdShowAt));
        tvStatus = ((TextView) hasViews.internalFindViewById(R.id.tv_status_crowdProShowAt));
        // These five views are kept only as locals because they are needed just for listeners; the
        // other five clickable views reuse fields bound above.
        View view_back_img_crowProShowAt = hasViews.internalFindViewById(R.id.back_img_crowProShowAt);
        View view_share_layout_crowdMore = hasViews.internalFindViewById(R.id.share_layout_crowdMore);
        View view_home_layout_crowdMore = hasViews.internalFindViewById(R.id.home_layout_crowdMore);
        View view_collect_layout_productMore = hasViews.internalFindViewById(R.id.collect_layout_productMore);
        View view_store_crowdShowMore_txt = hasViews.internalFindViewById(R.id.store_crowdShowMore_txt);
        {
            // Each block is scoped in braces, so every block can name its local view the same way
            // without a clash.
            View view = view_back_img_crowProShowAt;
            // The null check lets binding continue when the layout lacks this id; that view then
            // simply gets no listener.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The qualifier is required. An unqualified onClick(view) here would call
                        // this listener's own onClick and recurse instead of reaching the
                        // activity's handler.
                        CrowdProShowActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = view_share_layout_crowdMore;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The share row goes to the same base handler as the others, so that
                        // handler must tell the views apart by id.
                        CrowdProShowActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = view_home_layout_crowdMore;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CrowdProShowActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = view_collect_layout_productMore;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CrowdProShowActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = view_store_crowdShowMore_txt;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CrowdProShowActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            // The listener goes on the field bound above, so the base class can change this view's
            // content and still receive its clicks.
            View view = tvBuy;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CrowdProShowActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = tvOnePayback;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CrowdProShowActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = tvPaybackAll;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CrowdProShowActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            // layoutComment and layoutIcon are LinearLayouts, so a listener on each makes the
            // whole container area a tap target.
            View view = layoutComment;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CrowdProShowActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = layoutIcon;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CrowdProShowActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Called last so initView sees every field and listener already in place.
        initView();
    }

    /**
     * Builder that keeps the starting fragment, if any, so startForResult can deliver the result
     * to it instead of to the host activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CrowdProShowActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, CrowdProShowActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CrowdProShowActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CrowdProShowActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context. A plain Context cannot return a result, so in that case the request code is
            // dropped.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity)(context)), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
