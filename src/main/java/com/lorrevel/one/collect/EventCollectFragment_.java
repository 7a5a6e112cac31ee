/*
 * Wraps the collect fragment so its view fields are bound and its setup runs once its view exists.
 * onCreate registers this instance with its own change notifier, and onCreateView keeps the root
 * view. onViewCreated then fires the notifier, whose callback finds the refresh layout and the
 * list inside that root and calls initView. onDestroyView drops those view references, and the
 * nested builder creates this subclass with the arguments it was given.
 */
package com.lorrevel.one.collect;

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

public final class EventCollectFragment_
  extends EventCollectFragment
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The global notifier is swapped for this instance's own while init_ registers, so the
    // listener is added here; the previous notifier is put back afterwards.
    OnViewChangedNotifier localViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(localViewChangedNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Returns null before onCreateView and after onDestroyView, when no root view is held.
    return (T)(contentView_ == null ? null : contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to inflating the declared layout when the superclass returns no view;
    // attachToRoot is false because the fragment manager adds the view itself.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_event_collect, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // These are cleared so the fragment holds no views once its view is torn down; the next
    // onCreateView and onViewCreated bind fresh ones.
    contentView_ = null;
    refreshLayout = null;
    mRecyclerView = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static EventCollectFragmentBuilder builder() {
    return new EventCollectFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_eventCollectFm));
    mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_eventCollectFmShow));
    initView();
  }

  public static class EventCollectFragmentBuilder extends FragmentBuilder<EventCollectFragment_.EventCollectFragmentBuilder, EventCollectFragment>
  {
    @Override
    public EventCollectFragment build() {
      EventCollectFragment_ fragment_ = new EventCollectFragment_();
      fragment_.setArguments(this.args);
      EventCollectFragment localEventCollectFragment = fragment_;
      return localEventCollectFragment;
    }
  }
}
