/*
 * Binds ZeroOrderValueActivity's views and clicks, and offers builders that start it. onCreate
 * makes this instance's notifier current while it registers itself and runs super.onCreate,
 * restores the previous notifier, then sets the layout. Each setContentView overload then calls
 * onViewChanged. That fills the five view fields, sends the back and commit views to onClick, and
 * calls initView to read the stored user data and request the item. IntentBuilder_.startForResult
 * launches through the support fragment, the platform fragment or the context, whichever the
 * builder was made from.
 */
package com.lorrevel.one.product.zeroOrder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZeroOrderValueActivity_ extends ZeroOrderValueActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The earlier notifier is kept and restored right after super.onCreate, so only the
    // registration made in this window attaches to this instance's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after super.onCreate, so the views, click listeners and the item request are all set up
    // once the parent's onCreate has returned.
    setContentView(R.layout.activity_zero_order_value);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // onViewChanged ends with initView, so each call here repeats the view lookup and sends the
    // item request again.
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
    // These field lookups have no null guard, so an id missing from the layout leaves that field
    // null.
    imgShow = ((ImageView) hasViews.internalFindViewById(R.id.order_zeroOrderValueAt_Image));
    tTitle = ((TextView) hasViews.internalFindViewById(R.id.title_zeroOrderValueAt));
    tPrice = ((TextView) hasViews.internalFindViewById(R.id.price_zeroOrderValueAt));
    edtMsg = ((EditText) hasViews.internalFindViewById(R.id.edt_zeroOrderValueAt_msg));
    ratingBar = ((RatingBar) hasViews.internalFindViewById(R.id.zeroOrderValueAt_rating_show));
    View view_res;
    view_res = hasViews.internalFindViewById(R.id.back_img_zeroOrderValueAt);
    // The listener is attached only when the view exists. The commit view below uses the same
    // guard.
    if (view_res != null) {
      view_res.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ZeroOrderValueActivity_.this.onClick(view);
        }
      });
    }
    view_res = hasViews.internalFindViewById(R.id.tCommit_zeroOrderValueAt);
    if (view_res != null) {
      view_res.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ZeroOrderValueActivity_.this.onClick(view);
        }
      });
    }
    // Runs last, so initView and the later click handling can rely on edtMsg, ratingBar and the
    // other fields already being set.
    initView();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder_(Context context) {
      super(context, ZeroOrderValueActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ZeroOrderValueActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ZeroOrderValueActivity_.class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The launch tries the support fragment first, without the options bundle, then the platform
      // fragment, then an Activity context. Otherwise it falls back to a plain start that ignores
      // requestCode.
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
