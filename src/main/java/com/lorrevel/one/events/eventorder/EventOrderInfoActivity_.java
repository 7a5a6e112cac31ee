/*
 * Subclass that wires EventOrderInfoActivity to AndroidAnnotations. onCreate registers it with a
 * per-instance notifier and sets the layout, and every setContentView overload then fires that
 * notifier. Its onViewChanged callback binds each view field, attaches click listeners that
 * forward to the parent onClick, and calls initView last. IntentBuilder_ builds the launch intent
 * from a context, a platform fragment or a support fragment and starts it for a result.
 */
package com.lorrevel.one.events.eventorder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventOrderInfoActivity_ extends EventOrderInfoActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Owned by this instance; setContentView fires it, and it reaches onViewChanged because init_
	 * registered this activity with it.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static current notifier is swapped in so that init_ registers with this instance's
		// notifier, then restored so other code keeps its own.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		// Called after super.onCreate; this override fires the notifier, so view binding and
		// initView both run from here.
		setContentView(R.layout.activity_event_order_info);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast is unchecked: a view of another type fails with ClassCastException at the
		// caller's assignment.
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each overload notifies after the content is set, so calling any of them again rebinds
		// the views and reruns initView, which sends the order request again.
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

	public static EventOrderInfoActivity_.IntentBuilder_ intent(Context context) {
		return new EventOrderInfoActivity_.IntentBuilder_(context);
	}

	public static EventOrderInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new EventOrderInfoActivity_.IntentBuilder_(fragment);
	}

	public static EventOrderInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
		return new EventOrderInfoActivity_.IntentBuilder_(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Fields are filled before any listener or initView runs, since initView's request
		// callbacks write to them.
		imgEvent = ((ImageView) hasViews.internalFindViewById(R.id.img_eventImg_eventOrderInfoAt));
		eTitle = ((TextView) hasViews.internalFindViewById(R.id.txt_eventTitle_eventOrderInfoAt));
		eTime = ((TextView) hasViews.internalFindViewById(R.id.txt_eventTime_eventOrderInfoAt));
		eAddr = ((TextView) hasViews.internalFindViewById(R.id.txt_eventAddr_eventOrderInfoAt));
		eAddr2 = ((TextView) hasViews.internalFindViewById(R.id.txt_eventAddr2_eventOrderInfoAt));
		ePay = ((TextView) hasViews.internalFindViewById(R.id.txt_eventPricePay_eventOrderInfoAt));
		eNum = ((TextView) hasViews.internalFindViewById(R.id.txt_eventNum_eventOrderInfoAt));
		eOrderNo = ((TextView) hasViews.internalFindViewById(R.id.txt_eventOrderNo_eventOrderInfoAt));
		eOrderTime = ((TextView) hasViews.internalFindViewById(R.id.txt_eventOrderTime_eventOrderInfoAt));
		eOrderPay = ((TextView) hasViews.internalFindViewById(R.id.txt_eventOrderPay_eventOrderInfoAt));
		tvStorePhone = ((TextView) hasViews.internalFindViewById(R.id.tv_storePhone_eventOrderInfoAt));
		tvStoreName = ((TextView) hasViews.internalFindViewById(R.id.tv_storeName_eventOrderInfoAt));
		imgStoreShow = ((RoundedImageView) hasViews.internalFindViewById(R.id.img_storeShow_eventOrderInfoAt));
		View view_back_img_eventOrderInfoAt = hasViews.internalFindViewById(R.id.back_img_eventOrderInfoAt);
		View view_txt_eventOrderHotLine_eventOrderInfoAt = hasViews.internalFindViewById(R.id.txt_eventOrderHotLine_eventOrderInfoAt);
		View view_tv_location_storeDetailAt = hasViews.internalFindViewById(R.id.tv_location_event_orderInfoAy);
		// A view missing from the layout comes back null and gets no listener; these four ids
		// match the ones handled in onClick.
		if (view_back_img_eventOrderInfoAt != null) {
			view_back_img_eventOrderInfoAt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					EventOrderInfoActivity_.this.onClick(view);
				}
			});
		}
		if (view_txt_eventOrderHotLine_eventOrderInfoAt != null) {
			view_txt_eventOrderHotLine_eventOrderInfoAt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					EventOrderInfoActivity_.this.onClick(view);
				}
			});
		}
		if (view_tv_location_storeDetailAt != null) {
			view_tv_location_storeDetailAt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					EventOrderInfoActivity_.this.onClick(view);
				}
			});
		}
		if (imgEvent != null) {
			imgEvent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					EventOrderInfoActivity_.this.onClick(view);
				}
			});
		}
		// Runs last, once fields and listeners are in place.
		initView();
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<EventOrderInfoActivity_.IntentBuilder_> {

		private android.support.v4.app.Fragment supportFragment;
		private android.app.Fragment fragment;

		public IntentBuilder_(Context context) {
			super(context, EventOrderInfoActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), EventOrderInfoActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder_(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), EventOrderInfoActivity_.class);
			this.supportFragment = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Picks the launcher in this order: support fragment, platform fragment, an Activity
			// context, and finally a plain startActivity, where requestCode is dropped and no
			// result comes back.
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
			// Returned for follow-up calls bound to the builder's context.
			return new PostActivityStarter(context);
		}

	}

}
