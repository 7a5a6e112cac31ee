/*
 * Subclass that inflates the layout, binds the four text views and the back image, routes their
 * clicks to onClick and then calls initView. During onCreate it swaps in its own notifier so that
 * init_ registers this object as the listener, and it restores the previous notifier after
 * super.onCreate. setContentView then fires notifyViewChanged, which calls onViewChanged. The
 * static intent methods return a builder that starts this class from a context or from either kind
 * of fragment.
 */
package com.lorrevel.one.spread;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReferrerConfirmActivity_
  extends ReferrerConfirmActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * After init_, this notifier holds the activity as its listener. Each setContentView overload
   * notifies it, so the views are rebound after any of them.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  

  public void onCreate(Bundle savedInstanceState)
  {
    // Registration in init_ goes to whichever notifier is current, so this swap must come first.
    // The restore afterwards keeps later registrations from landing on this activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Calling this after super.onCreate means the base class's onCreate runs before any view is
    // bound.
    setContentView(R.layout.activity_referrer_confirm);
  }
  
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }
  
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  

  public static ReferrerConfirmActivity_.IntentBuilder_ intent(Context context) {
    return new ReferrerConfirmActivity_.IntentBuilder_(context);
  }
  
  public static ReferrerConfirmActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ReferrerConfirmActivity_.IntentBuilder_(fragment);
  }
  
  public static ReferrerConfirmActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment)
  {
    return new ReferrerConfirmActivity_.IntentBuilder_(supportFragment);
  }
  
  /**
   * Fields are assigned before initView at the end, so initView sees bound views. An id that is
   * not found leaves its field null, and click listeners are attached only to views that were
   * found.
   */
  public void onViewChanged(HasViews hasViews) {
    tName = ((TextView)hasViews.internalFindViewById(R.id.tName_referrer_confirm));
    tPhone = ((TextView)hasViews.internalFindViewById(R.id.tPhone_referrer_confirm));
    tCode = ((TextView)hasViews.internalFindViewById(R.id.tCode_show_referrerConfirmAt));
    tNext = ((TextView)hasViews.internalFindViewById(R.id.tv_next_referrerConfirmAt));
    View view = hasViews.internalFindViewById(R.id.back_img_referrerConfirmAt);
    if (view != null) {
      view.setOnClickListener(new android.view.View.OnClickListener() {
        public void onClick(View view) {
          ReferrerConfirmActivity_.this.onClick(view);
        }
      });
    }
    // setOnClickListener makes a view clickable. Setting it here, before initView, lets initView's
    // setClickable(false) take effect.
    if (tNext != null) {
      tNext.setOnClickListener(new android.view.View.OnClickListener() {
        public void onClick(View view) {
          ReferrerConfirmActivity_.this.onClick(view);
        }
      });
    }
    initView();
  }
  
  public static class IntentBuilder_
    extends ActivityIntentBuilder<ReferrerConfirmActivity_.IntentBuilder_>
  {
    private android.app.Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;
    
    public IntentBuilder_(Context context)
    {
      super(context, ReferrerConfirmActivity_.class);
    }
    
    public IntentBuilder_(android.app.Fragment fragment) {
      super(fragment.getActivity(), ReferrerConfirmActivity_.class);
      this.fragment = fragment;
    }
    
    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ReferrerConfirmActivity_.class);
      supportFragment = fragment;
    }
    

    /**
     * Prefers the support fragment, then the platform fragment, then an activity context, so the
     * result returns to whichever one started it. A plain context cannot receive a result and just
     * starts the activity.
     */
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode)
    {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);

      }
      else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      }
      else if ((context instanceof Activity)) {
        android.support.v4.app.ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);

      }
      else
      {
        context.startActivity(intent, lastOptions);
      }
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }
  }
}
