/*
 * Lists payback tiers below one header row whose text shows the count num passed in.
 * getItemViewType returns TYPE_TXT only for position 0, and getItemCount adds one for that header,
 * so each later position p binds mList.get(p - 1). When isExpand is set, each tier also shows an
 * earnings amount, rate times price. Positions passed to the listeners include the header, so
 * position 1 is the first list entry.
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

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.CrowdPaybackBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class CrowdPaybackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private static final int TYPE_TXT = 0;
	private static final int TYPE_ITEM = 1;
	
	private Context mContext;
	private List<CrowdPaybackBean> mList;
	/**
	 * Chosen once in the constructor; while false, the earnings layout is hidden on every tier.
	 */
	private boolean isExpand; //是否显示赚多少
	/**
	 * Only used in the header text; it is not derived from mList.
	 */
	private int num;
	/**
	 * Multiplied by each tier price to get the earnings amount.
	 */
	private double rate;
	
	private ItemClickListener onItemClickListener;  //列表点击长按接口
	private ShareClickListener onShareClickListener;
	
	//列表项的点击事件接口
	public interface ItemClickListener {
		void onItemClick(View view, int position);
		void onItemLongClick(View view, int position);
	}
	
	public interface ShareClickListener {
		void onShareClick(View view, int position);
	}
	
	public void setOnItemClickListener(ItemClickListener listener) {
		this.onItemClickListener = listener;
	}
	
	public void setShareClickListener(ShareClickListener onShareClickListener) {
		this.onShareClickListener = onShareClickListener;
	}
	
	public CrowdPaybackAdapter(Context context, List<CrowdPaybackBean> list, int num, boolean isExpand, double rate) {
		this.mList = list;
		this.num = num;
		this.mContext = context;
		this.isExpand = isExpand;
		this.rate = rate;
	}
	
	/**
	 * 创建item的布局
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = null;
		RecyclerView.ViewHolder holder = null;
		if (viewType == TYPE_TXT) {
			view = inflater.inflate(R.layout.item_crowd_payback_header, parent, false);
			holder = new HeaderViewHolder(view);
		}else if (TYPE_ITEM == viewType){
			view = inflater.inflate(R.layout.item_crowd_payback_show, parent, false);
			holder = new ItemViewHolder(view);
		}
		return holder;
	}
	
	/**
	 * item布局和数据处理，位置0为头部
	 */
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemViewHolder) {
			ItemViewHolder itemHolder = (ItemViewHolder) holder;
			
			// The offset of one skips the header at position 0.
			itemHolder.tvTitle.setText(mList.get(position-1).getTitle());
			itemHolder.tvPrice.setText("￥"+mList.get(position-1).getPrice());
			itemHolder.tvAllNum.setText("共"+mList.get(position-1).getTotalNum()+"份 丨剩余"+mList.get(position-1).getStock()+"份");
			if (isExpand){
				// BigDecimal built from Double.toString multiplies the decimal digits as written.
				// For example, rate 0.1 times price 99.9 gives 9.99, formatted by "0.00" as
				// "9.99". A product of zero or less hides the layout. Every branch sets the
				// visibility because holders are recycled.
				BigDecimal b1 = new BigDecimal(Double.toString(rate));
				BigDecimal b2 = new BigDecimal(Double.toString(mList.get(position - 1).getPrice()));
				DecimalFormat df = new DecimalFormat("0.00");
				if ((b1.multiply(b2).doubleValue()) <= 0){
					itemHolder.layoutExpandMoney.setVisibility(View.GONE);
				}else {
					itemHolder.layoutExpandMoney.setVisibility(View.VISIBLE);
					itemHolder.tvExpandMoney.setText("赚 ¥"+df.format(b1.multiply(b2).doubleValue()));
				}
			}else {
				itemHolder.layoutExpandMoney.setVisibility(View.GONE);
			}
			// Stock above 0 shows "预订", exactly 0 shows "已满", and a negative stock shows "售罄".
			if (mList.get(position - 1).getStock() > 0){
				itemHolder.tvStatus.setText("预订");
			}else{
				if (mList.get(position - 1).getStock() == 0){
					itemHolder.tvStatus.setText("已满");
				}else{
					itemHolder.tvStatus.setText("售罄");
				}
			}
			// A post price of exactly 0 shows the free-shipping text. Any other value is printed
			// as-is with "元".
			if (mList.get(position - 1).getPostPrice() == 0){
				itemHolder.tvExpress.setText("运费：包邮");
			}else {
				itemHolder.tvExpress.setText("运费：" + mList.get(position - 1).getPostPrice() + "元");
			}
			Glide.with(mContext).load(mList.get(position-1).getDetail())
					.placeholder(R.mipmap.ic_placeholder_event)
					.into(itemHolder.img);
			
			// Only reachable while the layout is visible. pos counts the header, so the caller
			// must subtract 1 to index mList.
			itemHolder.layoutExpandMoney.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onShareClickListener != null) {
						int pos = holder.getLayoutPosition();
						onShareClickListener.onShareClick(((ItemViewHolder)holder).layoutExpandMoney, pos);
					}
				}
			});
			
		}else if (holder instanceof HeaderViewHolder){
			HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
			// The header binds only num and never reads mList.
			headerHolder.tvAllNum.setText("全部档位选择("+num+")：");
		}
		
		
		// Also set on the header, so onItemClick can fire with position 0.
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
	 * 返回header和普通item的总数量
	 */
	@Override
	public int getItemCount() {
		// A null list gives 0 rows, so the header is not shown either. An empty list gives 1 row,
		// the header alone.
		return (mList == null) ? 0 : (mList.size()+1);
	}
	
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_TXT;
		}else {
			return TYPE_ITEM;
		}
	}
	
	/**
	 * 头部ViewHolder
	 */
	class HeaderViewHolder extends RecyclerView.ViewHolder {
		TextView tvAllNum;
		
		HeaderViewHolder(View itemView) {
			super(itemView);
			tvAllNum = (TextView) itemView.findViewById(R.id.tv_all_num_payBack);
		}
	}
	
	/**
	 * 内容ViewHolder
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		ImageView img;
		TextView tvTitle,tvPrice,tvAllNum,tvStatus,tvExpress,tvExpandMoney;
		LinearLayout layoutExpandMoney;
		
		ItemViewHolder(View itemView) {
			super(itemView);
			
			img = (ImageView) itemView.findViewById(R.id.img_crowd_payback_item_show);
			tvTitle = (TextView) itemView.findViewById(R.id.tTitle_crowd_payback_item_show);
			tvPrice = (TextView) itemView.findViewById(R.id.tPrice_crowd_payback_item_show);
			tvAllNum = (TextView) itemView.findViewById(R.id.tAllNum_crowd_payback_item_show);
			tvStatus = (TextView) itemView.findViewById(R.id.tStatus_crowd_payback_item_show);
			tvExpress = (TextView) itemView.findViewById(R.id.tExpress_crowd_payback_item_show);
			tvExpandMoney = (TextView) itemView.findViewById(R.id.tv_expandMoney_crowd_payback_item_show);
			layoutExpandMoney = (LinearLayout) itemView.findViewById(R.id.layout_expandMoney_crowd_payback_item_show);
		}
	}
	
}
