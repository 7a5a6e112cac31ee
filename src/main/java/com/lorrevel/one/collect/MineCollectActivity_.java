/*
 * Binds the favourites screen's views and starts its setup once the content is set. onCreate
 * registers this instance with its own notifier and then sets the layout. Each setContentView
 * overload fires the notifier, whose callback finds the refresh layout, the list and the back
 * button, wires the button to onClick, and calls initView. The nested intent builder starts this
 * screen from a context, a platform fragment or a support fragment.
 */
package com.lorrevel.one.collect;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineCollectActivity_
  extends MineCollectActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The notifier swap must wrap init_ so the listener is registered with this instance's
    // notifier; the old one is restored before setContentView fires it.
    OnViewChangedNotifier localViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(localViewChangedNotifier);
    // Setting the layout here, after super.onCreate, is what triggers onViewChanged and so
    // initView.
    setContentView(R.layout.activity_mine_collect);
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Looks up ids in the activity's own content; the result is only meaningful after a
    // setContentView call.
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

  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_myCollectAt));
    mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_myCollectAt));
    View view = hasViews.internalFindViewById(R.id.back_img_myCollectAt);
    // The click listener is attached only if the layout contains the back button.
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MineCollectActivity_.this.onClick(view);
        }
      });
    }
    initView();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder_(Context context)
    {
      super(context, MineCollectActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity becomes the builder's context, so the fragment should be attached
      // when this is called.
      super(fragment.getActivity(), MineCollectActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), MineCollectActivity_.class);
      this.supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Tries the support fragment first, then the platform fragment, then an Activity context. A
      // plain context cannot return a result, so it falls back to startActivity and requestCode is
      // unused.
      if (this.supportFragment != null)
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      else if (this.fragment != null)
        this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
      else if ((this.context instanceof Activity))
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      else {
        this.context.startActivity(this.intent, this.lastOptions);
      }
      PostActivityStarter localPostActivityStarter = new PostActivityStarter(this.context);
      return localPostActivityStarter;
    }
  }
}
