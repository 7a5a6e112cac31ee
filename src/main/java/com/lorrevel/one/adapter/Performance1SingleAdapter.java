/*
 * Shows performance times as a single-choice list. The chosen row is held only in
 * selectedPosition, which the host sets through setSelectedPosition. That row gets a highlighted
 * background and a visible check tag, and every other row gets a plain background with the tag
 * hidden. Taps are only reported to the listener, so picking a row takes a call back into
 * setSelectedPosition. A null list gives zero rows, with no placeholder.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.Performance1BuyBean;

import java.util.List;

public class Performance1SingleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Performance1BuyBean> list;

    private Performance1SingleAdapter.OnItemClickListener onItemClickListener;
    /**
     * -1 highlights nothing, since no row has that position.
     */
    private int selectedPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public Performance1SingleAdapter(Context context, List<Performance1BuyBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_performance_1_single, parent, false);
        return new Performance1SingleAdapter.SingleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SingleHolder) {
            SingleHolder singleHolder = (SingleHolder) holder;
            singleHolder.timeText.setText(list.get(position).getPerformTimeDisplay());
            // Both branches set the background and the tag visibility. Holders are reused, so a
            // recycled view would otherwise keep a previous row's highlight.
            if (selectedPosition == position) {
                singleHolder.timeText.setBackgroundResource(R.drawable.f5f5d0_r5_corner_fill_show);
                singleHolder.tagImage.setVisibility(View.VISIBLE);
                singleHolder.tagImage.setImageResource(R.mipmap.ic_scenic_check);
            } else {
                singleHolder.timeText.setBackgroundResource(R.drawable.white_r5_line_fill_show);
                singleHolder.tagImage.setVisibility(View.GONE);
            }
            // A row gets a click handler only if a listener exists when it is bound. Setting the
            // listener later reaches rows only once they are rebound, for example by
            // setSelectedPosition's refresh.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is taken at click time. RecyclerView returns NO_POSITION
                        // (-1) if the row has no adapter position at that moment.
                        onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        if (list == null) return 0;
        return list.size();
    }

    /**
     * Refreshes the whole list so the old row loses its highlight and the new one gains it. The
     * value is not range-checked, and any out-of-range value highlights nothing.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    static class SingleHolder extends RecyclerView.ViewHolder {

        private TextView timeText;
        private ImageView tagImage;

        public SingleHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tvTime_performance_1_single_show);
            tagImage = itemView.findViewById(R.id.imgTag_performance_1_single_show);
        }
    }

}
