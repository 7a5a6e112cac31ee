/*
 * Shows the category names in a selection column. The row at selectedPosition is highlighted with
 * white text on a red gradient, and the other rows are dark grey on white. setSelectedPosition
 * stores a new index and rebinds all rows to move the highlight. Row taps go to a
 * KindLeftClickListener with the bound position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.HomeKindBean;

import java.util.List;

public class MyKindLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HomeKindBean> list;
    private KindLeftClickListener onItemClickListener;

    public interface KindLeftClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    private int selectedPosition = 0;// 选中的位置

    public MyKindLeftAdapter(Context context, List<HomeKindBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(KindLeftClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_kind_left_show, parent, false);
        return new KindLeftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof KindLeftViewHolder) {
            KindLeftViewHolder itemHolder = (KindLeftViewHolder) holder;
            itemHolder.titleText.setText(list.get(position).getName());
            //设置item点击颜色变化
            if (selectedPosition == position) {
                itemHolder.titleText.setTextColor(Color.rgb(255, 255, 255));
                // Colour and background are set in both branches because a recycled holder keeps
                // the previous row's styling.
                itemHolder.titleText.setBackgroundResource(R.drawable.gradient_red_corner_show);
            } else {
                itemHolder.titleText.setTextColor(Color.rgb(68, 68, 68));
                itemHolder.titleText.setBackgroundResource(R.color.colorWhite);
            }

            // The handler is attached only if a listener exists at bind time. It captures the
            // bind-time position, which the full rebind in setSelectedPosition refreshes.
            if (onItemClickListener != null) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, position);
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows; this adapter has no empty-state layout.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
        // Rebinding every row clears the old highlight and draws the new one in one pass.
        notifyDataSetChanged();
    }


    class KindLeftViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public KindLeftViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTitle_item_kind_Left_show);

        }
    }

}
