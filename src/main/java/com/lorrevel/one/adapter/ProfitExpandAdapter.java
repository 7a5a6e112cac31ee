/*
 * Lists profit records (ProfitExpandBean) as RecyclerView rows showing goods, amounts, order
 * number, status, time, store and buyer. When the list is null or empty, it shows a single
 * placeholder row from layout_empty instead. update appends a further batch and redraws
 * everything. Taps and long presses on every row, including the placeholder, go to one optional
 * listener along with the row's layout position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.ProfitExpandBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class ProfitExpandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ProfitExpandBean> mList;
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int MY_ITEM = 1;
    private final int NULL_ITEM = 2;
    private OnItemClickListener onItemClickListener;
    public ProfitExpandAdapter(Context context,List<ProfitExpandBean> mList){
        this.context = context;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not the position, so at any moment every row has the
        // same type. A non-empty list gives only record rows; otherwise there is only the
        // placeholder.
        if (mList != null && mList.size() > 0){
            return MY_ITEM;
        }else {
            return NULL_ITEM;
        }
    }

    /**
     * mList must be non-null, since addAll is called on it. A full refresh is needed because going
     * from empty to non-empty replaces the placeholder row with record rows of another type.
     */
    public void update(List<ProfitExpandBean> list){
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        if (viewType == MY_ITEM){
            View view = inflater.inflate(R.layout.item_profit_expand_show,parent,false);
            holder = new ProfitHolder(view);
        }else if (viewType == NULL_ITEM){
            View view = inflater.inflate(R.layout.layout_empty,parent,false);
            holder = new EmptyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProfitHolder){
            ((ProfitHolder) holder).titleText.setText(mList.get(position).getGoodsTitle());
            ((ProfitHolder) holder).priceText.setText("￥"+mList.get(position).getAmount());
            ((ProfitHolder) holder).orderNoText.setText("订单编号："+mList.get(position).getOrderNo());
            // Status codes map to labels: 0 means awaiting settlement, 1 settled and 3 closed. Any
            // other code, 2 included, shows the abnormal label followed by the raw number; for
            // example, status 2 shows "异常2".
            if (mList.get(position).getStatus() == 0){
                ((ProfitHolder) holder).statusText.setText("待结算");
            }else if (mList.get(position).getStatus() == 1){
                ((ProfitHolder) holder).statusText.setText("已结算");
            }else if (mList.get(position).getStatus() == 3){
                ((ProfitHolder) holder).statusText.setText("已关闭");
            }else {
                ((ProfitHolder) holder).statusText.setText("异常"+mList.get(position).getStatus());
            }
            // A new formatter is created on each bind. The pattern uses a 24-hour clock with
            // seconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ((ProfitHolder) holder).timeText.setText(format.format(mList.get(position).getCreateTime()));
            ((ProfitHolder) holder).profitText.setText("￥"+mList.get(position).getExtractAmount());
            ((ProfitHolder) holder).storeText.setText("店铺名称："+mList.get(position).getStoreName());
            ((ProfitHolder) holder).peopleText.setText("客户名称："+mList.get(position).getBuyUserName());
            // The placeholder drawable shows until the goods image has loaded, and it stays if the
            // load fails.
            Glide.with(context)
                    .load(mList.get(position).getGoodsImg())
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(((ProfitHolder) holder).imageView);
        }
        // Listeners are attached to record and placeholder rows alike, so a tap on the empty
        // placeholder reports position 0. The position is read at tap time, not taken from the
        // bind argument.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null){
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView,position);
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire for the same gesture.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is never below 1, because an empty or null list still shows the placeholder
        // row.
        return mList != null && mList.size() > 0?mList.size():1;
    }

    /**
     * The placeholder holder binds nothing; the layout alone is its content.
     */
    class EmptyHolder extends RecyclerView.ViewHolder{
        public EmptyHolder(View view){
            super(view);
        }
    }
    class ProfitHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView;
        private TextView titleText,priceText,orderNoText,statusText,timeText,profitText,storeText,peopleText;
        public ProfitHolder(View view) {
            super(view);
            imageView = (RoundedImageView) view.findViewById(R.id.img_item_profit_expand);
            titleText = (TextView) view.findViewById(R.id.tvTitle_item_profit_expand);
            priceText = (TextView) view.findViewById(R.id.tvAllPrice_item_profit_expand);
            orderNoText = (TextView) view.findViewById(R.id.tvOrderNo_item_profit_expand);
            statusText = (TextView) view.findViewById(R.id.tvStatus_item_profit_expand);
            timeText = (TextView) view.findViewById(R.id.tvTime_item_profit_expand);
            profitText = (TextView) view.findViewById(R.id.tvProfit_item_profit_expand);
            storeText = (TextView) view.findViewById(R.id.tvStore_item_profit_expand);
            peopleText = (TextView) view.findViewById(R.id.tvPeople_item_profit_expand);
        }
    }
}
