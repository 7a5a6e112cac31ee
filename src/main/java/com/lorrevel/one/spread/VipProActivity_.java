/*
 * Extends VipProActivity to bind its annotated views, route their clicks to onClick and call
 * initView once a content view is set, and offers intent builders for starting it. onCreate makes
 * its own OnViewChangedNotifier current, registers itself on it through init_, runs the parent
 * onCreate and then restores the previous notifier. Each setContentView overload notifies that
 * notifier, which calls back into onViewChanged. Both setContentView calls made during creation,
 * the parent's and the one after it, go through this path.
 */
package com.lorrevel.one.spread;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VipProActivity_
  extends VipProActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap comes before init_ so registerOnViewChangedListener attaches this activity to
    // onViewChangedNotifier_; the previous notifier is put back only after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_vip_pro);
  }

  /**
   * Lets onViewChanged look up views through HasViews; the cast is unchecked, so a view of the
   * wrong type fails at the explicit cast in onViewChanged.
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return ((T)(findViewById(id)));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Notifies only after the parent has installed the layout, so the views exist when onViewChanged
   * looks them up.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(android.view.View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Static entry points that build an intent from a Context or from either fragment type.
   */
  public static VipProActivity_.IntentBuilder_ intent(Context context) {
    return new VipProActivity_.IntentBuilder_(context);
  }

  public static VipProActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
    return new VipProActivity_.IntentBuilder_(supportFragment);
  }

  public static VipProActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
    return new VipProActivity_.IntentBuilder_(fragment);
  }

  /**
   * Fills each annotated field, sends clicks on the three headers and the back button to the
   * parent's onClick, then runs initView; a view absent from the layout stays null and gets no
   * listener.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_vipProAt));
    layoutDistance = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_distance_vipProAt));
    layoutPrice = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_price_vipProAt));
    layoutSale = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_sale_vipProAt));
    refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_vipProAt));
    imgShow = ((ImageView) hasViews.internalFindViewById(R.id.img_header_vipProAt));
    View view_img_back_vipProAt = hasViews.internalFindViewById(R.id.img_back_vipProAt);
    if (layoutDistance!= null) {
      layoutDistance.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          VipProActivity_.this.onClick(view);
        }

      }
      );
    }
    if (layoutPrice!= null) {
      layoutPrice.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          VipProActivity_.this.onClick(view);
        }

      }
      );
    }
    if (layoutSale!= null) {
      layoutSale.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          VipProActivity_.this.onClick(view);
        }

      }
      );
    }
    if (view_img_back_vipProAt!= null) {
      view_img_back_vipProAt.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          VipProActivity_.this.onClick(view);
        }

      }
      );
    }
    initView();
  }

  /**
   * Keeps the fragment it was built from so that a start for a result is delivered back to that
   * fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<VipProActivity_.IntentBuilder_>
  {

    private android.app.Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, VipProActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), VipProActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), VipProActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Tries the support fragment first, then the platform fragment, then the context if it is an
     * Activity; any other context gets a plain startActivity, which returns no result for
     * requestCode.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
