/*
 * Shows order entries in a RecyclerView, one row each with store name, product title, unit and
 * total price, quantity, shipping cost, a status label and up to two action buttons. When the list
 * is null or empty, it shows a single empty-state row instead. getItemCount and getItemViewType
 * work together for that case: count 1, and type NULL_ITEM for that one row. The row click,
 * long-click and two button callbacks are optional listeners set after construction, and each
 * handler reads the holder's layout position when it fires. update appends straight into the list
 * given to the constructor.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.CrowdOrderBean;

import java.util.List;

public class CrowdOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private Context mContext;
	/**
	 * Held by reference, so update changes the caller's list. A null list makes update throw,
	 * while getItemCount and getItemViewType treat null as empty.
	 */
	private List<CrowdOrderBean> mList;
	
	/**
	 * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
	 */
	private final int NORMAL_ITEM = 1;
	private final int NULL_ITEM = 2;
	
	private OnItemClickListener onItemClickListener;  //列表点击长按接口
	private BtnOneClickListener onBtnOneClickListener;  //列表按钮1点击接口
	private OnBtnTwoClickListener onBtnTwoClickListener;  //列表按钮2点击接口
	
	//列表项的点击事件接口
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
		void onItemLongClick(View view, int position);
	}
	//按钮1点击事件接口
	public interface BtnOneClickListener{
		void onBtnOneClick(View view, int position);
	}
	//按钮2点击事件接口
	public interface OnBtnTwoClickListener{
		void onBtnTwoClick(View view, int position);
	}
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}
	public void setOnBtnOneClickListener(BtnOneClickListener listener){
		this.onBtnOneClickListener = listener;
	}
	public void setOnBtnTwoClickListener(OnBtnTwoClickListener listener){
		this.onBtnTwoClickListener = listener;
	}
	
	public CrowdOrderAdapter(Context context, List<CrowdOrderBean> list) {
		this.mList = list;
		this.mContext = context;
	}
	
	/**
	 * 向list中追加item数据
	 */
	public void update(List<CrowdOrderBean> newList){
		// A full refresh is needed here, not a range insert, because going from 0 to n entries
		// replaces the single empty-state row rather than adding to it.
		this.mList.addAll(newList);
		notifyDataSetChanged();
	}
	
	/**
	 * 通知列表移除某个item
	 */
	public void deleteItem(int position){
		// Only sends the removal notice, so the caller must already have removed the entry from
		// mList or the count and the rows disagree.
		notifyItemRemoved(position);
	}
	
	/**
	 * 用于区分普通item和空布局
	 */
	@Override
	public int getItemViewType(int position) {
		// The type depends on the whole list, not the position: a non-empty list makes every row
		// NORMAL_ITEM, and an empty one yields NULL_ITEM for its only row, position 0.
		if(null != mList && mList.size() > 0){
			return NORMAL_ITEM;
		}else{
			return NULL_ITEM;
		}
	}
	
	/**
	 * 创建item的布局
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = null;
		RecyclerView.ViewHolder holder = null;
		// Only these two codes are ever returned by getItemViewType; any other value would leave
		// holder null.
		if (NORMAL_ITEM == viewType) {
			view = inflater.inflate(R.layout.item_crowd_order_show, parent, false);
			holder = new ItemViewHolder(view);
		}else if (NULL_ITEM == viewType) {
			view = inflater.inflate(R.layout.layout_empty_event_order, parent, false);
			holder = new EmptyViewHolder(view);
		}
		return holder;
	}
	
	/**
	 * item布局和数据处理
	 */
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// The empty-state holder binds nothing, but it still gets the row click listeners set
		// below, so onItemClick can fire with position 0 when there are no entries.
		if (holder instanceof ItemViewHolder) {
			ItemViewHolder itemHolder = (ItemViewHolder) holder;
			
			itemHolder.tvStoreName.setText(mList.get(position).getName());
			itemHolder.tvProTitle.setText(mList.get(position).getTitle());
			// Values are concatenated without formatting, e.g. a single price of 12.5 shows as
			// "￥12.5".
			itemHolder.tvProPrice.setText("￥"+mList.get(position).getSinglePrice());
			itemHolder.tvProTotal.setText("￥"+mList.get(position).getTotlePrice());
			itemHolder.tvProNum.setText("×"+mList.get(position).getPayNum());
			itemHolder.tvProExpress.setText("（含运费"+mList.get(position).getPostPrice()+"元）");
			// Status 0 shows both buttons, and 1 to 5, 7 and 8 show only btnOne. Because holders
			// are recycled, each branch must reset btnTwo's visibility. Any other status matches
			// no branch and keeps the text and buttons from the row this holder last showed.
			if (mList.get(position).getStatus() == 0){
				itemHolder.tvStatus.setText("待付款");
				itemHolder.btnOne.setVisibility(View.VISIBLE);
				itemHolder.btnOne.setBackgroundResource(R.drawable.red_line_shape);
				itemHolder.btnOne.setText("立即付款");
				itemHolder.btnTwo.setVisibility(View.VISIBLE);
				itemHolder.btnTwo.setText("取消订单");
				itemHolder.btnTwo.setBackgroundResource(R.drawable.rectframe_corner);
			}else if (mList.get(position).getStatus() == 1){
				itemHolder.tvStatus.setText("已付款");
				itemHolder.btnOne.setVisibility(View.VISIBLE);
				itemHolder.btnOne.setBackgroundResource(R.drawable.red_line_shape);
				itemHolder.btnOne.setText("已付款");
				// Hides btnTwo, which a recycled holder may still show from a status-0 row.
				itemHolder.btnTwo.setVisibility(View.INVISIBLE);
			}else if (mList.get(position).getStatus() == 2){
				itemHolder.tvStatus.setText("待发货");
				itemHolder.btnOne.setVisibility(View.VISIBLE);
				itemHolder.btnOne.setText("待发货");
				itemHolder.btnOne.setBackgroundResource(R.drawable.red_line_shape);
				itemHolder.btnTwo.setVisibility(View.INVISIBLE);
			}else if (mList.get(position).getStatus() == 3){
				itemHolder.tvStatus.setText("待收货");
				itemHolder.btnOne.setVisibility(View.VISIBLE);
				itemHolder.btnOne.setText("确认收货");
				itemHolder.btnOne.setBackgroundResource(R.drawable.red_line_shape);
				itemHolder.btnTwo.setVisibility(View.INVISIBLE);
			}else if (mList.get(position).getStatus() == 4){
				itemHolder.tvStatus.setText("已完成");
				itemHolder.btnOne.setVisibility(View.VISIBLE);
				itemHolder.btnOne.setText("立即评价");
				itemHolder.btnOne.setBackgroundResource(R.drawable.red_line_shape);
				itemHolder.btnTwo.setVisibility(View.INVISIBLE);
			}else if (mList.get(position).getStatus() == 5){
				itemHolder.tvStatus.setText("已完成");
				itemHolder.btnOne.setVisibility(View.VISIBLE);
				itemHolder.btnOne.setText("已完成");
				itemHolder.btnOne.setBackgroundResource(R.drawable.rectframe_corner);
				itemHolder.btnTwo.setVisibility(View.INVISIBLE);
			}else if (mList.get(position).getStatus() == 7){
				itemHolder.tvStatus.setText("已失败");
				itemHolder.btnOne.setVisibility(View.VISIBLE);
				itemHolder.btnOne.setText("众筹失败");
				itemHolder.btnOne.setBackgroundResource(R.drawable.rectframe_corner);
				itemHolder.btnTwo.setVisibility(View.INVISIBLE);
			}else if (mList.get(position).getStatus() == 8){
				itemHolder.tvStatus.setText("已关闭");
				itemHolder.btnOne.setVisibility(View.VISIBLE);
				itemHolder.btnOne.setText("已关闭");
				itemHolder.btnOne.setBackgroundResource(R.drawable.rectframe_corner);
				itemHolder.btnTwo.setVisibility(View.INVISIBLE);
			}
			
			// Loading again on every bind replaces the image left in a recycled holder, and the
			// placeholder shows until the load finishes.
			Glide.with(mContext).load(mList.get(position).getMainImage())
					.placeholder(R.mipmap.ic_placeholder_event)
					.into(itemHolder.imgProduct);
			Glide.with(mContext).load(mList.get(position).getStoreImage())
					.placeholder(R.mipmap.ic_placeholder_event)
					.into(itemHolder.imgStore);
			
			// The listener captures the holder, not the position argument, so the position is read
			// at click time and stays correct if rows moved after binding. The button view itself
			// is passed to the callback.
			itemHolder.btnOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onBtnOneClickListener != null) {
						int pos = holder.getLayoutPosition();
						onBtnOneClickListener.onBtnOneClick(((ItemViewHolder)holder).btnOne, pos);
					}
				}
			});
			itemHolder.btnTwo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onBtnTwoClickListener != null) {
						int pos = holder.getLayoutPosition();
						onBtnTwoClickListener.onBtnTwoClick(((ItemViewHolder)holder).btnTwo, pos);
					}
				}
			});
			
		}else if (holder instanceof EmptyViewHolder) {
		}
		
		// Set for both holder types, so the row callbacks also reach the empty-state row.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					int pos = holder.getLayoutPosition();
					onItemClickListener.onItemClick(holder.itemView, pos);
				}
			}
		});
		
		//长按
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (onItemClickListener != null) {
					int pos = holder.getLayoutPosition();
					onItemClickListener.onItemLongClick(holder.itemView, pos);
				}
				
				//表示此事件已经消费，不会触发单击事件
				return true;
			}
		});
		
	}
	
	/**
	 * 返回item数量，无数据时返回1以显示空布局
	 */
	@Override
	public int getItemCount() {
		// Null or empty gives 1 so the empty layout has a row: 0 entries gives 1, 3 entries gives
		// 3.
		return (mList == null || mList.size()<=0) ? 1 : mList.size();
	}
	
	/**
	 * 内容ViewHolder
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Child views are looked up once per holder and reused on every bind.
		 */
		ImageView imgProduct,imgStore;
		TextView tvStoreName,tvProTitle,tvProPrice,tvProTotal,tvProExpress,tvProNum,tvStatus;
		TextView btnOne,btnTwo;
		
		ItemViewHolder(View itemView) {
			super(itemView);
			
			imgProduct = (ImageView)itemView.findViewById(R.id.item_imgPro_crowdOrder_show);
			imgStore = (ImageView)itemView.findViewById(R.id.item_imgStore_crowdOrder_show);
			tvStoreName = (TextView)itemView.findViewById(R.id.item_tvStoreName_crowdOrder_show);
			tvProTitle = (TextView)itemView.findViewById(R.id.item_tvProTitle_crowdOrder_show);
			tvProPrice = (TextView)itemView.findViewById(R.id.item_tvProPrice_crowdOrder_show);
			tvProNum = (TextView)itemView.findViewById(R.id.item_tvProNum_crowdOrder_show);
			tvProTotal = (TextView)itemView.findViewById(R.id.item_tvProTotal_crowdOrder_show);
			tvProExpress= (TextView)itemView.findViewById(R.id.item_tvProExpress_crowdOrder_show);
			btnOne = (TextView)itemView.findViewById(R.id.item_one_crowdOrder_show);
			btnTwo = (TextView)itemView.findViewById(R.id.item_two_crowdOrder_show);
			tvStatus = (TextView)itemView.findViewById(R.id.item_tvStatus_crowdOrder_show);
		
		}
	}
	
	class EmptyViewHolder extends RecyclerView.ViewHolder {
		public EmptyViewHolder(View itemView) {
			super(itemView);
		}
	}
	
}
