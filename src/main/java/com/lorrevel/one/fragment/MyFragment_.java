/*
 * Extends MyFragment to supply its view: it inflates the fragment_my layout when the parent
 * supplies none, then, once the view exists, looks up the header, real-name, raffle and counter
 * views into the inherited fields and routes clicks from those and from further rows to the
 * inherited onClick(View). Lookup and listener setup happen in onViewChanged, which onViewCreated
 * triggers through a private notifier that onCreate registers this fragment with. onDestroyView
 * drops each stored view reference so none outlives the destroyed layout. MyFragmentBuilder
 * creates instances carrying an arguments bundle.
 */
package com.lorrevel.one.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 我的
 */
public final class MyFragment_
    extends MyFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that onCreate registers this fragment with and onViewCreated fires, so
     * binding runs once for each created view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it is null before creation and after onDestroyView, which makes
     * internalFindViewById return null in those windows.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current static one while creation runs, so init_
        // registers with it rather than with a notifier another component installed; the earlier
        // one is kept so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Called while this notifier is current, which is why it comes before the restore below.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so registrations made elsewhere afterwards do not land on
        // this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made before onCreateView or after onDestroyView get null instead of a
        // NullPointerException, and the null checks in onViewChanged then skip those views.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked, so the caller's target type must match the widget declared in the
        // layout or a ClassCastException surfaces where the result is assigned.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to build the view; only a null result falls back to
        // inflating fragment_my, with attach set to false because the fragment manager adds the
        // view to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_my, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Parent teardown runs first while references are still set; clearing them afterwards lets
        // the old view tree be collected while the fragment instance stays alive, for example on
        // the back stack.
        super.onDestroyView();
        contentView_ = null;
        txtUserName = null;
        tvRealName = null;
        imgRealName = null;
        layoutRealName = null;
        circleImageView = null;
        imgHeader = null;
        layoutPartner = null;
        layoutRaffle = null;
        imgRaffle = null;
        tvRaffleTitle = null;
        tvRaffleDesc = null;
        tvCollectNum = null;
        tvCouponNum = null;
        tvCouponCultureNum = null;
        tvMoney = null;
    }

    /**
     * Must run while onViewChangedNotifier_ is the current notifier, as onCreate arranges; at any
     * other time it would register with a different notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fires after the parent's onViewCreated, when contentView_ is already set, so the lookups
        // in onViewChanged resolve against the new view.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating this fragment with arguments; callers receive a MyFragment_ even
     * though build() is typed as MyFragment.
     */
    public static MyFragmentBuilder builder() {
        return new MyFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before any listener is attached and before initView, so both can rely
        // on them; an id missing from the layout leaves its field null.
        txtUserName = (TextView) hasViews.internalFindViewById(R.id.userName_txt_myfm);
        tvRealName = (TextView) hasViews.internalFindViewById(R.id.realName_txt_myfm);
        imgRealName = (ImageView) hasViews.internalFindViewById(R.id.realName_img_myfm);
        layoutRealName = (LinearLayout) hasViews.internalFindViewById(R.id.realName_layout_myfm);
        circleImageView = (CircleImageView) hasViews.internalFindViewById(R.id.cirHeader_myfm);
        imgHeader = (ImageView) hasViews.internalFindViewById(R.id.imgHeader_myfm);
        layoutPartner = (LinearLayout) hasViews.internalFindViewById(R.id.ll_partner_myfm);
        layoutRaffle = (LinearLayout) hasViews.internalFindViewById(R.id.layout_raffle_myFm);
        imgRaffle = (RoundedImageView) hasViews.internalFindViewById(R.id.imgShow_myRaffle_myFm);
        tvRaffleTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle_myRaffle_myFm);
        tvRaffleDesc = (TextView) hasViews.internalFindViewById(R.id.tvDesc_myRaffle_myFm);
        tvCollectNum = (TextView) hasViews.internalFindViewById(R.id.tv_collectNum_myFm);
        tvCouponNum = (TextView) hasViews.internalFindViewById(R.id.tv_couponNum_myFm);
        tvCouponCultureNum = (TextView) hasViews.internalFindViewById(R.id.tv_couponCultureNum_myFm);
        tvMoney = (TextView) hasViews.internalFindViewById(R.id.tv_money_myFm);
        // These views serve only as click targets, so they stay local and need no clearing in
        // onDestroyView.
        View view_coperation = hasViews.internalFindViewById(R.id.coperation_ll_myfm);
        View view_myMessage = hasViews.internalFindViewById(R.id.img_myMessage_myfm);
        View view_yue = hasViews.internalFindViewById(R.id.ll_yue_myfm);
        View view_collect = hasViews.internalFindViewById(R.id.collect_layout_myfm);
        View view_mySetting = hasViews.internalFindViewById(R.id.img_mySetting_myfm);
        View view_Order = hasViews.internalFindViewById(R.id.eventOrder_ll_myfm);
        View view_proOrder = hasViews.internalFindViewById(R.id.proOrder_ll_myfm);
        View view_coupon = hasViews.internalFindViewById(R.id.ll_coupon_myfm);
        View view_couponCulture = hasViews.internalFindViewById(R.id.ll_couponCulture_myfm);
        View view_proZeroOrder = hasViews.internalFindViewById(R.id.proZeroOrder_ll_myfm);
        View view_crowdOrder = hasViews.internalFindViewById(R.id.crowdOrder_ll_myfm);
        View view_storeEnter = hasViews.internalFindViewById(R.id.storeEnter_ll_myfm);
        View view_our_about = hasViews.internalFindViewById(R.id.our_about_myFm);
        View view_ke_fu = hasViews.internalFindViewById(R.id.ll_keFu_myfm);
        View view_scenicOrder_ll_myfm = hasViews.internalFindViewById(R.id.scenicOrder_ll_myfm);
        View view_performanceOrder_ll_myfm = hasViews.internalFindViewById(R.id.performanceOrder_ll_myfm);
        // Each null check skips an id absent from the layout. All listeners forward to the same
        // inherited onClick(View), so the tapped row has to be told apart from the View passed in.
        if (view_coperation!= null) {
            view_coperation.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (view_myMessage!= null) {
            view_myMessage.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (view_yue!= null) {
            view_yue.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (view_collect!= null) {
            view_collect.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (view_mySetting!= null) {
            view_mySetting.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (view_Order!= null) {
            view_Order.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (view_proOrder!= null) {
            view_proOrder.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (view_coupon!= null) {
            view_coupon.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (view_couponCulture!= null) {
            view_couponCulture.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (view_proZeroOrder!= null) {
            view_proZeroOrder.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        // layoutRaffle, circleImageView, layoutPartner and txtUserName are both stored fields and
        // click targets, so they are wired from the fields bound above.
        if (layoutRaffle!= null) {
            layoutRaffle.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (circleImageView!= null) {
            circleImageView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (layoutPartner!= null) {
            layoutPartner.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (view_crowdOrder!= null) {
            view_crowdOrder.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (view_storeEnter!= null) {
            view_storeEnter.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (view_our_about!= null) {
            view_our_about.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (txtUserName!= null) {
            txtUserName.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (view_ke_fu!= null) {
            view_ke_fu.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (view_scenicOrder_ll_myfm!= null) {
            view_scenicOrder_ll_myfm.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        if (view_performanceOrder_ll_myfm!= null) {
            view_performanceOrder_ll_myfm.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onClick(view);
                }
            });
        }
        // Called last, after fields and listeners are set, so initView sees a fully bound view; it
        // runs again each time a new view is created.
        initView();
    }

    /**
     * Collects arguments through FragmentBuilder and hands them to the fragment it constructs.
     */
    public static class MyFragmentBuilder
        extends FragmentBuilder<MyFragmentBuilder, MyFragment>
    {


        @Override
        public MyFragment build() {
            MyFragment_ fragment_ = new MyFragment_();
            // args is the bundle gathered by the builder, set before the fragment is returned and
            // attached.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
