/*
 * Lists the bookable time slots of a ticket as single-choice cells, each showing its start and end
 * time. The adapter never changes the selection on a tap: the tap only goes to the host's
 * listener, and the highlight moves only when setSelectedPosition stores an index and redraws all
 * cells. Slots with zero or negative stock are drawn greyed with no check mark whatever the
 * selection. Other slots show the check mark only when they match selectedPosition.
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
import com.lorrevel.one.bean.ScenicTimeChooseBean;

import java.util.List;

public class ScenicTimeSingleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ScenicTimeChooseBean> list;
    private Context context;

    /**
     * -1 means nothing is selected, so no cell shows the check mark until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1;

    public ScenicTimeSingleAdapter(Context context, List<ScenicTimeChooseBean> list) {
        this.context = context;
        this.list = list;
    }

    //---------------------点击事件
    private ItemClickListener onItemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int itemPosition);
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_scenic_ticket_time_single, parent, false);
        return new TimeViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TimeViewHolder) {
            TimeViewHolder timeViewHolder = (TimeViewHolder) holder;

            timeViewHolder.timeView.setText(list.get(position).getStartTime() + " - " + list.get(position).getEndTime());

            // The stock test comes before the selection test, so a selected slot that has run out
            // still looks unavailable.
            if (list.get(position).getStock() <= 0) {
                timeViewHolder.timeView.setBackgroundResource(R.drawable.f1_r5_fill_show);
                timeViewHolder.tagView.setVisibility(View.GONE);
                timeViewHolder.tagView.setImageResource(R.mipmap.ic_scenic_check_over);
            } else {
                // Only the cell at selectedPosition gets the highlighted background and the
                // visible check; all others reset to the plain style, which recycled holders need.
                if (selectedPosition == position) {
                    timeViewHolder.timeView.setBackgroundResource(R.drawable.f5f5d0_r5_corner_fill_show);
                    timeViewHolder.tagView.setVisibility(View.VISIBLE);
                    timeViewHolder.tagView.setImageResource(R.mipmap.ic_scenic_check);
                } else {
                    timeViewHolder.timeView.setBackgroundResource(R.drawable.white_r5_line_fill_show);
                    timeViewHolder.tagView.setVisibility(View.GONE);
                }
            }

            // The click listener is attached only if one was registered before this bind. Sold-out
            // slots get it too, because the adapter does not filter taps by stock.
            if (null != onItemClickListener) {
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
        // A null list shows no cells.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Redraws every cell so that the previously selected one loses its highlight; passing -1
     * clears the selection.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    static class TimeViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private ImageView tagView;

        public TimeViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.tvTime_scenic_ticket_time_single_show);
            tagView = itemView.findViewById(R.id.imgTag_scenic_ticket_time_single_show);

        }
    }
}
