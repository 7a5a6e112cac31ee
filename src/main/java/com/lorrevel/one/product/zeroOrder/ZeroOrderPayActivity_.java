/*
 * Binds ZeroOrderPayActivity's views and clicks, and offers builders that start this activity.
 * onCreate makes this instance's notifier current while init_ registers the activity and
 * super.onCreate runs, then restores the earlier notifier and sets the layout. Every
 * setContentView overload fires the notifier, which calls onViewChanged. That looks up nine views,
 * sends four click targets to the inherited onClick and finally calls initView. IntentBuilder_
 * keeps whichever context, platform fragment or support fragment it was built from, and
 * startForResult launches through that holder.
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

public final class ZeroOrderPayActivity_ extends ZeroOrderPayActivity
    implements HasViews, OnViewChangedListener {

  /**
   * The listener registered in init_ is held here, so later setContentView calls still reach
   * onViewChanged after the global notifier has been put back.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier hands back the notifier that was current before, which is kept so it can be
    // restored. No layout is set yet, so the view fields are still null while super.onCreate runs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout last goes through the overridden setContentView, so view binding and
    // initView happen here, after super.onCreate has returned.
    setContentView(R.layout.activity_zero_order_pay);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // This is an unchecked cast whose type the caller picks, so a view of another class only fails
    // with ClassCastException where the result is cast or assigned.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with whichever notifier is current, and onCreate has just made that
    // onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each later call with a new layout repeats the view lookup and runs initView again.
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

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tvTitle = ((TextView) hasViews.internalFindViewById(R.id.title_txt_zeroOrder_payShow));
    tvNum = ((TextView) hasViews.internalFindViewById(R.id.num_txt_zeroOrder_payShow));
    tvPrice = ((TextView) hasViews.internalFindViewById(R.id.price_txt_zeroOrder_payShow));
    tvPostage = ((TextView) hasViews.internalFindViewById(R.id.postage_txt_zeroOrder_payShow));
    tvPriceAll = ((TextView) hasViews.internalFindViewById(R.id.totalFee_txt_zeroOrder_payShow));
    imgHeader = ((ImageView) hasViews.internalFindViewById(R.id.img_zeroOrder_payShow));
    imgWx = ((ImageView) hasViews.internalFindViewById(R.id.imgWX_show_zeroOrderToPay));
    imgAli = ((ImageView) hasViews.internalFindViewById(R.id.imgAli_show_zeroOrderToPay));
    tvPay = ((TextView) hasViews.internalFindViewById(R.id.tv_pay_zeroOrderPay));
    View view_res;
    view_res = hasViews.internalFindViewById(R.id.back_img_zeroOrderToPay);
    // An id absent from the layout yields null, so a listener is attached only when the view
    // exists. The same guard covers the next three click targets.
    if (view_res != null) {
      view_res.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ZeroOrderPayActivity_.this.onClick(view);
        }
      });
    }
    view_res = hasViews.internalFindViewById(R.id.llWX_zeroOrderToPay_show);
    if (view_res != null) {
      view_res.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ZeroOrderPayActivity_.this.onClick(view);
        }
      });
    }
    view_res = hasViews.internalFindViewById(R.id.llAli_zeroOrderToPay_show);
    if (view_res != null) {
      view_res.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ZeroOrderPayActivity_.this.onClick(view);
        }
      });
    }
    // The pay button reuses the tvPay field found above instead of a fresh lookup. Like the other
    // targets, its clicks go to the shared onClick, which tells them apart by view id.
    if (tvPay != null) {
      tvPay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ZeroOrderPayActivity_.this.onClick(view);
        }
      });
    }
    // Called last so that initView sees every field bound and every listener attached.
    initView();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, ZeroOrderPayActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's host activity becomes the builder's context. The fragment itself is kept so
      // that startForResult can launch from it.
      super(fragment.getActivity(), ZeroOrderPayActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ZeroOrderPayActivity_.class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The launch tries the support fragment first, then the platform fragment, then an Activity
      // context. Only the platform-fragment and Activity paths pass the lastOptions bundle.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // Here the context is not an Activity, so the intent is started plainly and
            // requestCode is not used.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Wraps the builder's context for any step that follows the launch.
      return new PostActivityStarter(context);
    }

  }

}
