/*
 * Binds the views of ZeroOrderInfoActivity to its fields and supplies a builder for intents that
 * open it. onCreate installs this activity's own OnViewChangedNotifier, registers the activity
 * with it, runs the parent's onCreate, restores the previous notifier, and only then sets the
 * layout. Each setContentView override calls notifyViewChanged, which leads to onViewChanged. That
 * method looks up the parent's view fields, attaches click listeners that forward to the parent's
 * onClick, and calls initView last. IntentBuilder_ remembers whether it came from a context, a
 * framework fragment or a support fragment, and startForResult launches through that same source.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZeroOrderInfoActivity_
  extends ZeroOrderInfoActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listeners registered in init_ and is notified after every setContentView call, so
   * view binding is tied to this activity's own layout.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  /**
   * Each static intent overload returns a new builder aimed at this class; the caller adds extras
   * to it and then starts it.
   */
  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }
  
  public static IntentBuilder_ intent(Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
  {
    return new IntentBuilder_(fragment);
  }
  
  private void init_(Bundle bundle)
  {
    // The static call registers this activity with whichever notifier is installed at that moment,
    // and onCreate installs onViewChangedNotifier_ just before calling init_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    // onViewChanged looks up views through HasViews, and this method answers those lookups with
    // Activity.findViewById.
    return findViewById(id);
  }
  
  public void onCreate(Bundle bundle)
  {
    // replaceNotifier returns the notifier it displaces; it is put back after super.onCreate so
    // that later registrations do not land in this activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after super.onCreate, so the fields are bound and initView runs only once
    // the views exist.
    setContentView(R.layout.activity_zero_order_info);
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    // Each cast assumes the view type declared in the layout; a view of another type under one of
    // these ids throws ClassCastException here.
    this.tvSuccess = ((TextView)hasViews.internalFindViewById(R.id.tvStatus_zeroOrder_info));
    this.imgSuccess = ((ImageView)hasViews.internalFindViewById(R.id.img_sIcon_zeroOrderInfo));
    this.tvNamePhone = ((TextView)hasViews.internalFindViewById(R.id.tv_namePhone_zeroOrderInfo));
    this.tvAddress = ((TextView)hasViews.internalFindViewById(R.id.tv_address_zeroOrderInfo));
    this.tvStoreName = ((TextView)hasViews.internalFindViewById(R.id.tv_storeName_zeroOrderInfo));
    this.imgProShow = ((ImageView)hasViews.internalFindViewById(R.id.img_zeroPro_zeroOrderInfo));
    this.tvTitlePro = ((TextView)hasViews.internalFindViewById(R.id.tv_titlePro_zeroOrderInfo));
    this.tvOrderNo = ((TextView)hasViews.internalFindViewById(R.id.tv_orderNo_zeroOrderInfo));
    this.tvOrderTime = ((TextView)hasViews.internalFindViewById(R.id.tv_orderTime_zeroOrderInfo));
    this.tvOrderPayTime = ((TextView)hasViews.internalFindViewById(R.id.tv_orderPayTime_zeroOrderInfo));
    this.tvOrderPriceAll = ((TextView)hasViews.internalFindViewById(R.id.tv_priceProAll_zeroOrderInfo));
    this.tvPostType = ((TextView)hasViews.internalFindViewById(R.id.tv_postTypePro_zeroOrderInfo));
    this.tvNum = ((TextView)hasViews.internalFindViewById(R.id.tv_numPro_zeroOrderInfo));
    this.tvPrice = ((TextView)hasViews.internalFindViewById(R.id.tv_pricePro_zeroOrderInfo));
    this.tvPrice2 = ((TextView)hasViews.internalFindViewById(R.id.tv_price2Pro_zeroOrderInfo));
    this.tvPostage = ((TextView)hasViews.internalFindViewById(R.id.tv_postagePro_zeroOrderInfo));
    // The status view is stored in mLayout as a TextView and also receives a click listener below.
    this.mLayout = ((TextView)hasViews.internalFindViewById(R.id.tv_status_zeroOrderInfo));
    this.layoutBottom = ((LinearLayout)hasViews.internalFindViewById(R.id.layout_bottom_zeroOorderInfoAt));
    // These views are kept only as locals because they are needed only for their click listeners.
    View backView = hasViews.internalFindViewById(R.id.back_img_zeroOrderInfo);
    View qrCodeView = hasViews.internalFindViewById(R.id.tv_showQRCode_zeroOrderInfo);
    View zeroShowView = hasViews.internalFindViewById(R.id.layout_zeroShow_orderInfo);
    View ensureGoodsView = hasViews.internalFindViewById(R.id.tv_ensureGoods_zeroOrderInfoAt);
    View expressStepView = hasViews.internalFindViewById(R.id.tv_expressStep_zeroOrderInfoAt);
    View storePhoneView = hasViews.internalFindViewById(R.id.tv_storePhone_zeroOrderInfoAt);
    View appPhoneView = hasViews.internalFindViewById(R.id.tv_appPhone_zeroOrderInfoAt);
    // Each listener is attached only when its view exists in the layout, and every click goes to
    // the parent's single onClick, which must tell the views apart by id.
    if (backView != null) {
      backView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZeroOrderInfoActivity_.this.onClick(view);
        }
      });
    }
    if (qrCodeView != null) {
      qrCodeView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZeroOrderInfoActivity_.this.onClick(view);
        }
      });
    }
    if (this.mLayout != null) {
      this.mLayout.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZeroOrderInfoActivity_.this.onClick(view);
        }
      });
    }
    if (zeroShowView != null) {
      zeroShowView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZeroOrderInfoActivity_.this.onClick(view);
        }
      });
    }
    if (ensureGoodsView != null) {
      ensureGoodsView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZeroOrderInfoActivity_.this.onClick(view);
        }
      });
    }
    if (expressStepView != null) {
      expressStepView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZeroOrderInfoActivity_.this.onClick(view);
        }
      });
    }
    if (storePhoneView != null) {
      storePhoneView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZeroOrderInfoActivity_.this.onClick(view);
        }
      });
    }
    if (appPhoneView != null) {
      appPhoneView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ZeroOrderInfoActivity_.this.onClick(view);
        }
      });
    }
    // initView is called last so that every field and listener is already in place when it runs.
    initView();
  }
  
  public void setContentView(int layoutResId)
  {
    // All three setContentView variants notify the listener, so replacing the content rebinds the
    // fields, reattaches the listeners and runs initView again.
    super.setContentView(layoutResId);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams layoutParams)
  {
    super.setContentView(view, layoutParams);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  /**
   * The builder records the fragment it was built from so that a result launched through it
   * returns to that fragment rather than to the hosting activity.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder_(Context context)
    {
      super(context, ZeroOrderInfoActivity_.class);
    }
    
    public IntentBuilder_(Fragment fragment)
    {
      // The builder uses the fragment's hosting activity as its context.
      super(fragment.getActivity(), ZeroOrderInfoActivity_.class);
      this.fragment = fragment;
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment supportFragment)
    {
      super(supportFragment.getActivity(), ZeroOrderInfoActivity_.class);
      this.supportFragment = supportFragment;
    }
    
    public PostActivityStarter startForResult(int requestCode)
    {
      // The sources are tried in a fixed order: support fragment, framework fragment, Activity,
      // and finally a plain context.
      if (this.supportFragment != null)
      {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
        return new PostActivityStarter(this.context);
      }
      if (this.fragment != null)
      {
        this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        return new PostActivityStarter(this.context);
      }
      if ((this.context instanceof Activity))
      {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
        return new PostActivityStarter(this.context);
      }
      // A context that is not an Activity cannot receive a result, so the launch falls back to
      // startActivity and requestCode is dropped.
      this.context.startActivity(this.intent, this.lastOptions);
      return new PostActivityStarter(this.context);
    }
  }
}
