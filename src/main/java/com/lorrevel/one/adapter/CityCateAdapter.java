/*
 * Shows HomeKindBean names as a row of category labels. The one at selectedPosition is highlighted
 * with a different color and a larger size. setSelectedPosition moves the highlight and rebinds
 * every row, so the previous one returns to the normal style. Clicks report the row's view and
 * position through OnItemClickListener; the adapter does not change the selection itself, so the
 * caller decides whether to call setSelectedPosition.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.HomeKindBean;

import java.util.List;

public class CityCateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<HomeKindBean> list;

    public CityCateAdapter(Context context, List<HomeKindBean> datas) {
        this.context = context;
        this.list = datas;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // There is only one view type, so every row uses the same layout.
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_city_cate_show, parent, false);

        CityViewHolder headerViewHolder = new CityViewHolder(headerView);

        return headerViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CityViewHolder) {
            ((CityViewHolder) holder).nameText.setText(list.get(position).getName());
            // The selected row gets color_fef2e4 at 15 dip and the others get color_fbbdc2 at 12
            // dip. Both branches set color and size explicitly, so a recycled view does not keep
            // the other style.
            if (selectedPosition == position) {
                ((CityViewHolder) holder).nameText.setTextColor(ContextCompat.getColor(context, R.color.color_fef2e4));
                ((CityViewHolder) holder).nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            } else {
                ((CityViewHolder) holder).nameText.setTextColor(ContextCompat.getColor(context, R.color.color_fbbdc2));
                ((CityViewHolder) holder).nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }

            // Attached only if a listener exists at bind time, and it reports the captured
            // position.
            if (onItemClickListener != null)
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
        if (list == null) return 0;
        else return list.size();
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;

        public CityViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvTitle_item_city_cate_show);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Starts at 0, so the first category is highlighted before any call to setSelectedPosition.
     */
    private int selectedPosition = 0;

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }
}
