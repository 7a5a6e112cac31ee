/*
 * Subclass of OpenRaffleFragment that inflates its layout, looks up its views and starts initView
 * once they exist. onCreate registers it with its own OnViewChangedNotifier, onCreateView inflates
 * fragment_open_raffle when the base returns null, and onViewCreated fires the notifier, whose
 * onViewChanged binds mRecyclerView and refreshLayout and calls initView. onDestroyView clears the
 * views.
 */
package com.lorrevel.one.raffle;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.one.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OpenRaffleFragment_
  extends OpenRaffleFragment
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  public static OpenRaffleFragment_.OpenRaffleFragmentBuilder builder() {
    return new OpenRaffleFragment_.OpenRaffleFragmentBuilder();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is restored afterwards, so the registration in init_ reaches only this
    // fragment's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // contentView_ is null before onCreateView and after onDestroyView, so lookups then return
    // null.
    if (contentView_ == null) {
      return null;
    }
    return ((T) contentView_.findViewById(id));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_open_raffle, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // Cleared so the old view tree is not held while the fragment has no view.
    mRecyclerView = null;
    refreshLayout = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_openRaffleFm));
    refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_openRaffleFm));
    // Runs only after both views are bound, since initView uses them directly.
    initView();
  }

  public static class OpenRaffleFragmentBuilder
    extends FragmentBuilder<OpenRaffleFragmentBuilder, OpenRaffleFragment>
  {


    @Override
    public OpenRaffleFragment build() {
      OpenRaffleFragment_ fragment_ = new OpenRaffleFragment_();
      // The args collected by the FragmentBuilder become the fragment's arguments.
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
