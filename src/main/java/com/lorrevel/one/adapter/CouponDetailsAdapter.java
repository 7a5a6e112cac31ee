/*
 * Lists the stores where a coupon applies, under a header row holding a label and two filter
 * controls. Position 0 is the header, and positions 1 to n map to list index position-1. Store
 * rows show the distance in metres or kilometres, region, type, a badge for some states, an
 * optional explanation block, address, name and image. Header filter taps go to the choose
 * listener with code 0 or 1, the go button goes to the address listener, and a tap on any row,
 * header included, goes to the item listener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.StoreCouponBean;

import java.text.DecimalFormat;
import java.util.List;

public class CouponDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final int HEADER_ITEM=1;
	private final int MY_ITEM=2;

	private List<StoreCouponBean> list;
	private Context context;
	private String area;
	/**
	 * Shown as the header row's title.
	 */
	private String label;

	public CouponDetailsAdapter(Context context, List<StoreCouponBean> list, String area, String label) {
		this.context = context;
		this.list = list;
		this.area = area;
		this.label = label;
	}

	/**
	 * Appends into the constructor's list, so that list must not be null. Every row is then
	 * redrawn.
	 */
	public void update(List<StoreCouponBean> list){
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the header, and every other position is a store.
		if (position==0){
			return HEADER_ITEM;
		}else {
			return MY_ITEM;
		}
	}

	//回调接口
	public interface  OnItemClickListener{
		void onItemClick(View view,int position);
	}

	//回调接口
	public interface  OnChooseClickListener{
		void onChooseClick(View view,int position);
	}

	//回调接口
	public interface  OnPhoneClickListener{
		void onPhoneClick(View view,int position);
	}

	//回调接口
	public interface  OnAddressClickListener{
		void onAddressClick(View view,int position);
	}

	private OnItemClickListener onItemClickListener;

	private OnChooseClickListener onChooseClickListener;

	private OnPhoneClickListener onPhoneClickListener;

	private OnAddressClickListener onAddressClickListener;

	//添加回调接口
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener=onItemClickListener;
	}

	public void setOnChooseClickListener(OnChooseClickListener onChooseClickListener) {
		this.onChooseClickListener = onChooseClickListener;
	}

	public void setOnPhoneClickListener(OnPhoneClickListener onPhoneClickListener) {
		this.onPhoneClickListener = onPhoneClickListener;
	}

	public void setOnAddressClickListener(OnAddressClickListener onAddressClickListener) {
		this.onAddressClickListener = onAddressClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null only for an unknown type, and getItemViewType never produces one.
		RecyclerView.ViewHolder holder=null;
		LayoutInflater inflater=LayoutInflater.from(context);
		if (HEADER_ITEM==viewType){
			View view=inflater.inflate(R.layout.item_coupon_store_header,parent,false);
			return new HeaderViewHolder(view);
		}else if (MY_ITEM==viewType){
			View view=inflater.inflate(R.layout.item_coupon_store_normal,parent,false);
			return new CouponDetailsAdapter.StoreViewHolder(view);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// The header's two areas pass fixed codes rather than positions: 0 for distance and 1 for
		// type.
		if (holder instanceof HeaderViewHolder){
			((HeaderViewHolder)holder).titleText.setText(label);
			((HeaderViewHolder)holder).distanceLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (null!=onChooseClickListener){
						onChooseClickListener.onChooseClick(((HeaderViewHolder)holder).distanceLayout,0);
					}
				}
			});
			((HeaderViewHolder)holder).typeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (null!=onChooseClickListener){
						onChooseClickListener.onChooseClick(((HeaderViewHolder)holder).typeLayout,1);
					}
				}
			});
		} else if (holder instanceof StoreViewHolder){
			// Distances between 0 and 1000 are shown as whole metres, so 356 becomes "356米".
			// Distances of 1000 or more are divided by 1000 with one decimal, so 2000 becomes
			// "2.0千米". Zero or negative values show the error text.
			if (list.get(position-1).getDistance()<1000&&list.get(position-1).getDistance()>0){
				DecimalFormat df=new DecimalFormat("#");
				((StoreViewHolder)holder).mileText.setText(""+df.format(list.get(position-1).getDistance())+"米");
			}else if (list.get(position-1).getDistance()>=1000){
				DecimalFormat df=new DecimalFormat("#.0");
				((StoreViewHolder)holder).mileText.setText(""+df.format(list.get(position-1).getDistance()/1000)+"千米");
			}else {
				((StoreViewHolder)holder).mileText.setText("定位数据错误");
			}
			((StoreViewHolder)holder).areaText.setText(list.get(position-1).getRegion());
			((StoreViewHolder)holder).kindText.setText(list.get(position-1).getStoreTypeName());
			// Only states 1 and 5 show the logo badge.
			if (list.get(position-1).getState()==1||list.get(position-1).getState()==5){
				((StoreViewHolder)holder).logoIcon.setVisibility(View.VISIBLE);
			}else {
				((StoreViewHolder)holder).logoIcon.setVisibility(View.GONE);
			}
			// The explanation block and its divider are shown together, and only for a non-null,
			// non-empty explanation. Both are hidden otherwise, so recycled rows reset.
			if (list.get(position-1).getAdminCouponStoreExplain()!=null&&list.get(position-1).getAdminCouponStoreExplain().length()>0){
				((StoreViewHolder)holder).complainLayout.setVisibility(View.VISIBLE);
				((StoreViewHolder)holder).lineView.setVisibility(View.VISIBLE);
				((StoreViewHolder)holder).complainText.setText(""+list.get(position-1).getAdminCouponStoreExplain()+"");
			}else {
				((StoreViewHolder)holder).complainLayout.setVisibility(View.GONE);
				((StoreViewHolder)holder).lineView.setVisibility(View.GONE);
			}
			((StoreViewHolder)holder).addressText.setText(list.get(position-1).getAddress());
			((StoreViewHolder)holder).nameText.setText(list.get(position-1).getName());
			// Glide shows the app logo until the store image loads.
			com.bumptech.glide.Glide.with(context).load(list.get(position-1).getStoreImage()).placeholder(R.mipmap.ic_app_logo).into(((StoreViewHolder)holder).storeImage);
			((StoreViewHolder)holder).goLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (null!=onAddressClickListener){
						// Adapter position at tap time, header included, so the list index is
						// position-1.
						int position=holder.getLayoutPosition();
						onAddressClickListener.onAddressClick(((StoreViewHolder)holder).goLayout,position);
					}
				}
			});
		}

		// Attached to every row, header included. A header tap reports position 0, so handlers
		// must subtract one for a store index.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (null!=onItemClickListener){
					int position=holder.getLayoutPosition();
					onItemClickListener.onItemClick(holder.itemView,position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// The header row is always counted: a null list gives 1 row, and n stores give n+1.
		if (list == null) {
			return 1;
		}else {
			return 1+list.size();
		}
	}

	/**
	 * Caches a store row's child views once at inflation.
	 */
	class StoreViewHolder extends RecyclerView.ViewHolder{

		TextView mileText;
		RoundedImageView storeImage;
		TextView nameText;
		TextView addressText;
		ImageView logoIcon;
		LinearLayout goLayout;
		TextView kindText;
		TextView areaText;
		LinearLayout addressLayout;
		View lineView;
		LinearLayout complainLayout;
		TextView complainText;

		public StoreViewHolder(View view) {
			super(view);
			mileText=(TextView)view.findViewById(R.id.tvMile_item_details_show);
			storeImage=(RoundedImageView)view.findViewById(R.id.imgStore_item_details_show);
			nameText=(TextView)view.findViewById(R.id.tvName_item_details_show);
			addressText=(TextView)view.findViewById(R.id.tvAddress_item_details_show);
			logoIcon=(ImageView)view.findViewById(R.id.imgLogo_item_details_show);
			goLayout=(LinearLayout)view.findViewById(R.id.layoutGo_item_details_show);
			kindText=(TextView)view.findViewById(R.id.tvKind_item_details_show);
			areaText=(TextView)view.findViewById(R.id.tvArea_item_details_show);
			addressLayout=(LinearLayout)view.findViewById(R.id.layoutAddress_item_details_show);
			lineView=view.findViewById(R.id.viewLine_item_details_show);
			complainLayout=(LinearLayout)view.findViewById(R.id.layoutComplain_item_details_show);
			complainText=(TextView)view.findViewById(R.id.tvComplain_item_details_show);
		}
	}

	/**
	 * Caches the header's title and its two filter areas.
	 */
	class HeaderViewHolder extends RecyclerView.ViewHolder{
		private TextView titleText;
		private LinearLayout typeLayout;
		private LinearLayout distanceLayout;
		private TextView distanceText;

		public HeaderViewHolder(View v) {
			super(v);
			titleText=(TextView)v.findViewById(R.id.tvType_couponDetails_header_show);
			distanceText=(TextView)v.findViewById(R.id.tvDistance_couponDetails_header_show);
			typeLayout=(LinearLayout)v.findViewById(R.id.layoutType_couponDetails_header_show);
			distanceLayout=(LinearLayout)v.findViewById(R.id.layoutDistance_couponDetails_header_show);
		}
	}

}
