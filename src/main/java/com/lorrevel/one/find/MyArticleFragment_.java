/*
 * Subclass that supplies the view creation and view binding that MyArticleFragment relies on.
 * onCreate makes its own OnViewChangedNotifier current while registering itself, then restores the
 * previous notifier. onCreateView inflates fragment_my_article when the parent returns null.
 * onViewCreated then fires the notifier, so onViewChanged looks up recyclerView and refreshLayout
 * in that content view and calls initView.
 */
package com.lorrevel.one.find;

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

@SuppressWarnings("ALL")
public final class MyArticleFragment_ extends MyArticleFragment
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ has to run between the two replaceNotifier calls so that the listener registers on
    // onViewChangedNotifier_ and not on the notifier that was current before.
    OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(oldNotifier);
  }

  @SuppressWarnings("TypeParameterUnusedInFormals")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Before onCreateView, or after onDestroyView, there is no content view, so every lookup
    // returns null.
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_my_article, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // The view fields are cleared after the view is destroyed and set again by the next
    // onViewChanged, so they never refer to a torn-down hierarchy between the two.
    super.onDestroyView();
    contentView_ = null;
    recyclerView = null;
    refreshLayout = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static MyArticleFragment_.Builder builder() {
    return new MyArticleFragment_.Builder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_findFragment));
    refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_findFragment));
    // initView runs only after both fields are assigned, because it uses refreshLayout and
    // recyclerView straight away.
    initView();
  }

  public static class Builder extends FragmentBuilder<MyArticleFragment_.Builder, MyArticleFragment> {

    @Override
    public MyArticleFragment build() {
      MyArticleFragment_ fragment_ = new MyArticleFragment_();
      // args collected by the FragmentBuilder become the fragment's arguments before it is
      // returned.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
