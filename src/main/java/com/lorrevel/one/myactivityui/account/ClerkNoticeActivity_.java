/*
 * Extends ClerkNoticeActivity so that its RecyclerView, refresh layout and back image are bound
 * before initView runs. onCreate briefly makes this activity's notifier the current one so that
 * init_ registers the activity with it. It then restores the previous notifier and sets
 * activity_clerk_notice. Each setContentView overload fires onViewChanged, which fills the fields,
 * hooks the back image and calls initView. The intent methods return an IntentBuilder_ that
 * launches this class from a context, a platform fragment or a support fragment.
 */
package com.lorrevel.one.myactivityui.account;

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

public final class ClerkNoticeActivity_
		extends ClerkNoticeActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Only this activity is registered on this notifier, through init_.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap must come before init_, since the static registration targets the current
		// notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout here is what triggers onViewChanged, and with it initView and the
		// first request.
		setContentView(R.layout.activity_clerk_notice);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Used by onViewChanged through HasViews, with the cast done by the caller.
		return findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Notifying after every setContentView means another call would rebind the fields and run
		// initView, and so getData, once more.
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}

	public static ClerkNoticeActivity_.IntentBuilder_ intent(Context context) {
		return new ClerkNoticeActivity_.IntentBuilder_(context);
	}

	public static ClerkNoticeActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new ClerkNoticeActivity_.IntentBuilder_(fragment);
	}

	public static ClerkNoticeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new ClerkNoticeActivity_.IntentBuilder_(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Both fields must be set before initView, which attaches listeners to refreshLayout
		// straight away.
		mRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_clerkNotice);
		refreshLayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_clerkNotice);
		View view_back_img_PayTimeDetailActivity = hasViews.internalFindViewById(R.id.back_img_clerkNoticeActivity);
		if (view_back_img_PayTimeDetailActivity!=null) {
			view_back_img_PayTimeDetailActivity.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Sends the back tap to ClerkNoticeActivity.onClick, which finishes the
					// screen.
					ClerkNoticeActivity_.this.onClick(view);
				}
			});
		}
		// Called last, so every field initView relies on is already assigned.
		initView();
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<ClerkNoticeActivity_.IntentBuilder_> {

		/**
		 * Set by at most one constructor. Both null means the launch goes through the context.
		 */
		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder_(Context context) {
			super(context, ClerkNoticeActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// Takes the fragment's activity as context, so the fragment must be attached when the
			// builder is made.
			super(fragment.getActivity(), ClerkNoticeActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
			super(supportFragment.getActivity(), ClerkNoticeActivity_.class);
			this.supportFragment = supportFragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Prefers the support fragment, then the platform fragment, then an Activity context,
			// so the result goes back to the caller that built the builder.
			if (supportFragment!= null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else {
				if (fragment!= null) {
					fragment.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
					} else {
						// A context that is not an Activity cannot take a result, so requestCode
						// is dropped here.
						context.startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}

	}

}
