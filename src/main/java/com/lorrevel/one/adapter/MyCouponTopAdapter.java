/*
 * Shows coupon-type names as a row of selectable labels, with one label highlighted. The host
 * passes the list to the constructor and registers a CouponTypeClickListener. Calling
 * setSelectedPosition stores the index and rebinds every row, so only the label at that index
 * takes the highlight colours. Click handlers are attached during binding, so a listener set after
 * rows are bound reaches them only on their next bind.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyCouponTypeBean;

import java.util.List;

/**
 * 文化券顶部RecyclerView展示
 */

public class MyCouponTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MyCouponTypeBean> list;
    private CouponTypeClickListener onItemClickListener;
    public interface CouponTypeClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * onBindViewHolder compares each position against this index. It starts at 0, so the first
     * label is highlighted before any tap, and an index outside the list highlights none.
     */
    private int selectedPosition=0;// 选中的位置

    public MyCouponTopAdapter(Context context, List<MyCouponTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(CouponTypeClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_my_culture_coupon_show_top, parent, false);
        return new CouponTypeViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof CouponTypeViewHolder) {
            CouponTypeViewHolder itemHolder = (CouponTypeViewHolder) holder;
            // Appending an empty string turns a null name into the text "null" rather than passing
            // null to setText.
            itemHolder.nameText.setText(list.get(position).getCouponTypeName() + "");
            //设置item点击颜色变化
            if (selectedPosition == position) {
                itemHolder.nameText.setBackgroundColor(ContextCompat.getColor(context,R.color.colorF5F5F6));
                itemHolder.nameText.setTextColor(ContextCompat.getColor(context,R.color.color31));
            } else{
                // Both branches set the background and the text colour, because a recycled holder
                // keeps whatever styling its previous row set.
                itemHolder.nameText.setBackgroundResource(R.drawable.white_corner_10_fill);
                itemHolder.nameText.setTextColor(ContextCompat.getColor(context,R.color.color82));
            }

        }

        // The handler is added only when a listener exists at bind time, and it captures the
        // bind-time position; the full rebind in setSelectedPosition refreshes that position.
        if (onItemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if(list==null){
            return 0;
        }
        return list.size();
    }

    /**
     * 更新选中的position
     */
    public void setSelectedPosition(int pos) {
        // notifyDataSetChanged rebinds every row, not just the old and new selection, so the old
        // label loses the highlight and the new one gains it in one pass.
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }


    static class CouponTypeViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameText;

        public CouponTypeViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tCate_item_my_culture_show_coupon);

        }
    }

}
