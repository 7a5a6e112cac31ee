/*
 * Lists ticket types as a single-choice list, reusing the performance-time item layout and its
 * view ids. The selected row is held in selectedPosition, set by the host through
 * setSelectedPosition, and taps are only reported to the listener. A ticket whose count is zero or
 * less is drawn greyed out with no tag, even when selectedPosition points at it.
 * setSelectedPosition does not look at the count, so it is up to the caller to keep such a row
 * from being chosen.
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
import com.lorrevel.one.bean.Performance2BuyBean;

import java.util.List;

public class Performance2SingleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Performance2BuyBean> list;

    private Performance2SingleAdapter.OnItemClickListener onItemClickListener;
    /**
     * -1 means no ticket is chosen.
     */
    private int selectedPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public Performance2SingleAdapter(Context context, List<Performance2BuyBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_performance_1_single, parent, false);
        return new Performance2SingleAdapter.SingleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SingleHolder) {
            SingleHolder singleHolder = (SingleHolder) holder;
            // Builds the label from the name, two spaces, the price and a currency suffix. For
            // example, name "VIP" with price 180 gives "VIP  180元".
            singleHolder.timeText.setText(list.get(position).getTicketName() + "  " + list.get(position).getTicketPrice() + "元");
            // The stock test comes before the selection test, so a sold-out row never shows the
            // highlight or the tag, whatever selectedPosition holds.
            if (list.get(position).getTicketNum() <= 0) {
                singleHolder.timeText.setBackgroundResource(R.drawable.f1_r5_fill_show);
                singleHolder.tagImage.setVisibility(View.GONE);
                singleHolder.tagImage.setImageResource(R.mipmap.ic_scenic_check_over);
            } else {
                // For rows with stock, both branches set the background and the tag visibility so
                // recycled views do not keep a previous row's state.
                if (selectedPosition == position) {
                    singleHolder.timeText.setBackgroundResource(R.drawable.f5f5d0_r5_corner_fill_show);
                    singleHolder.tagImage.setVisibility(View.VISIBLE);
                    singleHolder.tagImage.setImageResource(R.mipmap.ic_scenic_check);
                } else {
                    singleHolder.timeText.setBackgroundResource(R.drawable.white_r5_line_fill_show);
                    singleHolder.tagImage.setVisibility(View.GONE);
                }
            }
            // Rows bound before a listener is set have no click handler until they are rebound.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time and can be NO_POSITION (-1) if the
                        // row has no adapter position at that moment.
                        onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (list == null) return 0;
        return list.size();
    }

    /**
     * Rebinds all rows so that only the new position can show the highlight, and only if that
     * ticket still has stock.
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
