/*
 * Subclass that supplies the view plumbing WaitRaffleFragment relies on. onCreate registers it
 * with its own notifier. onCreateView inflates fragment_wait_raffle because the parent returns
 * null. onViewCreated fires the notifier, and onViewChanged binds the list and the refresh layout
 * before calling initView. onDestroyView drops those references again. builder() gives instances
 * of this subclass with their arguments set.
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

public final class WaitRaffleFragment_
  extends WaitRaffleFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Root view returned by onCreateView; view lookups go through it and fail while it is null.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // This fragment's notifier is swapped in only around init_, so the listener registration lands
    // on it; the previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Before onCreateView or after onDestroyView there is no root, so lookups return null.
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      this.contentView_ = inflater.inflate(R.layout.fragment_wait_raffle, container, false);
    }
    return this.contentView_;
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Clears the root and both bound views when the view is destroyed, so the fragment does not
    // keep them.
    this.contentView_ = null;
    this.mRecyclerView = null;
    this.refreshLayout = null;
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Called after super so the view is set up before the listener binds views and runs initView.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static WaitRaffleFragmentBuilder builder()
  {
    return new WaitRaffleFragmentBuilder();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.mRecyclerView = ((RecyclerView)hasViews.internalFindViewById(R.id.rv_waitRaffleFm));
    this.refreshLayout = ((SmartRefreshLayout)hasViews.internalFindViewById(R.id.refresh_waitRaffleFm));
    // Runs on every view creation, so a recreated view rewires its listeners and requests the list
    // again.
    initView();
  }
  
  public static class WaitRaffleFragmentBuilder
    extends FragmentBuilder<WaitRaffleFragment_.WaitRaffleFragmentBuilder, WaitRaffleFragment>
  {
    @Override
    public WaitRaffleFragment build()
    {
      // Creates the subclass rather than WaitRaffleFragment, so the view binding above is present,
      // and passes the builder's arguments.
      WaitRaffleFragment_ fragment = new WaitRaffleFragment_();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}
