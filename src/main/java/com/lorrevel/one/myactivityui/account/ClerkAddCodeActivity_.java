/*
 * Extends ClerkAddCodeActivity so its views are bound once the layout is set. onCreate makes this
 * activity's notifier the current one while init_ registers the activity as its listener. It then
 * restores the previous notifier and sets the layout. Each setContentView overload makes the
 * notifier call onViewChanged, which looks up the header image, alias text and code image, hooks
 * the back image to onClick and then calls initView. The static intent methods return an
 * IntentBuilder_ that starts this class from a context, a platform fragment or a support fragment.
 */
package com.lorrevel.one.myactivityui.account;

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

public final class ClerkAddCodeActivity_
		extends ClerkAddCodeActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * One notifier per instance. It reaches onViewChanged only because init_ registers this
	 * activity while this notifier is the current one.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap has to come before init_, because the static register call in init_ adds the
		// listener to whichever notifier is current at that moment.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Putting the outer notifier back keeps later static registrations from landing on this
		// activity's notifier.
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set after the base onCreate has finished, so the view lookups and initView
		// run last.
		setContentView(R.layout.activity_clerk_add_code);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Lets onViewChanged find views through the HasViews interface. The caller casts the
		// result to the type it expects.
		return findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every overload notifies after the base call, so calling setContentView a second time
		// binds the fields and runs initView again.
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

	public static ClerkAddCodeActivity_.IntentBuilder_ intent(Context context) {
		return new ClerkAddCodeActivity_.IntentBuilder_(context);
	}

	public static ClerkAddCodeActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new ClerkAddCodeActivity_.IntentBuilder_(fragment);
	}

	public static ClerkAddCodeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new ClerkAddCodeActivity_.IntentBuilder_(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// These three fields are assigned straight from the lookup. Only the back view is tested
		// for null, because a listener is attached to it.
		imgHeader = (ImageView) hasViews.internalFindViewById(R.id.clerk_headerImg_show);
		tAlias = (TextView) hasViews.internalFindViewById(R.id.clerk_aliasTxt_show);
		imgCode = (ImageView) hasViews.internalFindViewById(R.id.clerk_codeImg_show);
		View view_back_img_clerkAddCodeDetailActivitys = hasViews.internalFindViewById(R.id.back_img_clerkAddCodeActivity);
		if (view_back_img_clerkAddCodeDetailActivitys!=null) {
			view_back_img_clerkAddCodeDetailActivitys.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Passes the tap on to the activity's own onClick(View).
					ClerkAddCodeActivity_.this.onClick(view);
				}
			});
		}
		// initView runs only after the fields above are assigned, so it can use them.
		initView();
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<ClerkAddCodeActivity_.IntentBuilder_> {

		/**
		 * At most one of these two is set, by the matching constructor. When both are null, the
		 * start goes through the context.
		 */
		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder_(Context context) {
			super(context, ClerkAddCodeActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment's activity becomes the context, so the fragment must be attached when
			// the builder is made.
			super(fragment.getActivity(), ClerkAddCodeActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
			super(supportFragment.getActivity(), ClerkAddCodeActivity_.class);
			this.supportFragment = supportFragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// The start is tried in this order: support fragment, then platform fragment, then an
			// Activity context. That way the result returns to whoever built the intent. For
			// example, a builder made from a support fragment with requestCode 5 delivers the
			// result to that fragment.
			if (supportFragment!= null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else {
				if (fragment!= null) {
					fragment.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
					} else {
						// A context that is not an Activity cannot receive a result, so this does
						// a plain start and requestCode goes unused.
						context.startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}

	}

}
