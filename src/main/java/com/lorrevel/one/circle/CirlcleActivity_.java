/*
 * Wires CirlcleActivity for AndroidAnnotations. onCreate makes this activity's notifier current,
 * registers itself as its listener, runs the base onCreate, restores the previous notifier and
 * then sets the layout. Each setContentView override fires the notifier, whose callback
 * onViewChanged looks up the annotated views, hooks the back image to onClick and finally calls
 * initView. The nested IntentBuilder_ builds the launch intent from a context or either kind of
 * fragment and starts it for a result.
 */
package com.lorrevel.one.circle;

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

public final class CirlcleActivity_
		extends CirlcleActivity
		implements HasViews, OnViewChangedListener
{

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Order matters: the listener is registered while this notifier is current, the old one is
	 * restored, and only then does setContentView fire it, so the annotated fields are set before
	 * initView reads them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.activity_cirlcle);
	}

	@Override
	public <T_VIEW_ extends View>
			T_VIEW_ internalFindViewById(int id) {
		return findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
	}

	public static CirlcleActivity_.IntentBuilder_ intent(Context context) {
		return new CirlcleActivity_.IntentBuilder_(context);
	}

	public static CirlcleActivity_.IntentBuilder_ intent(Fragment supportFragment) {
		return new CirlcleActivity_.IntentBuilder_(supportFragment);
	}

	public static CirlcleActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
		return new CirlcleActivity_.IntentBuilder_(fragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Fields are filled from the content view before initView, which uses refreshlayout and
		// recyclerView.
		refreshlayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_CircleAt));
		recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_circle));
		viewEmpty = hasViews.internalFindViewById(R.id.layout_empty_circleAt);
		{
			View view = hasViews.internalFindViewById(R.id.back_img_circleAt);
			// Without a back image in the layout no click handler is set.
			if (view!= null) {
				view.setOnClickListener(new View.OnClickListener() {


					@Override
					public void onClick(View view) {
						CirlcleActivity_.this.onClick(view);
					}
				}
				);
			}
		}
		initView();
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<CirlcleActivity_.IntentBuilder_>
	{

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder_(Context context) {
			super(context, CirlcleActivity_.class);
		}

		/**
		 * Fragment constructors build the intent from the fragment's host activity but keep the
		 * fragment so it receives the result.
		 */
		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), CirlcleActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), CirlcleActivity_.class);
			supportFragment = fragment;
		}

		/**
		 * A support fragment is preferred, then a platform fragment, then an activity context; any
		 * other context falls back to a plain start, where no result can be delivered.
		 */
		@Override
		public PostActivityStarter startForResult(int requestCode) {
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
