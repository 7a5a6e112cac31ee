/*
 * Lists bookable dates with their prices as single-choice cells for a ticket. Each cell shows the
 * month and day, a weekday label that WeekUtils returns for the full yyyy-MM-dd date, and either
 * the price or a closed label. As with the time-slot list, a tap only reaches the host's listener.
 * The highlighted cell changes only when setSelectedPosition stores a new index and redraws every
 * cell.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ScenicXcPriceBean;
import com.lorrevel.one.utils.WeekUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class ScenicXcDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ScenicXcPriceBean> list;
    private Context context;

    /**
     * -1 leaves every cell unselected until the host calls setSelectedPosition.
     */
    private int selectedPosition = -1;

    public ScenicXcDateAdapter(Context context, List<ScenicXcPriceBean> list) {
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
        View view = inflater.inflate(R.layout.item_scenic_ticket_date_single, parent, false);
        return new DateViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DateViewHolder) {
            // Two formatters: the full date feeds the weekday lookup, and the month-day form is
            // what the cell displays.
            SimpleDateFormat sdfYmd = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfMd = new SimpleDateFormat("MM-dd");

            String week = "";
            week = WeekUtils.getWeekdayName(sdfYmd.format(list.get(position).getDate()));

            // A negative price marks a closed day and shows 停业 (closed) instead of an amount; zero
            // and above show "￥" followed by the value.
            if (list.get(position).getCtripPrice() < 0) {
                ((DateViewHolder) holder).priceView.setText("停业");
            } else {
                ((DateViewHolder) holder).priceView.setText("￥" + list.get(position).getCtripPrice());
            }

            DateViewHolder dateViewHolder = (DateViewHolder) holder;

            dateViewHolder.dateView.setText(sdfMd.format(list.get(position).getDate()) + " " + week);

            // Selection styling ignores the price, so a closed date is highlighted like any other
            // when selected.
            if (selectedPosition == position) {
                dateViewHolder.layout.setBackgroundResource(R.drawable.f5f5d0_r5_corner_fill_show);
                dateViewHolder.tagView.setVisibility(View.VISIBLE);
            } else {
                dateViewHolder.layout.setBackgroundResource(R.drawable.white_r5_line_fill_show);
                dateViewHolder.tagView.setVisibility(View.GONE);
            }

            // Attached only when a listener was registered before this bind; closed dates receive
            // taps too.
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
     * Stores the chosen index and redraws all cells so that the old highlight is cleared; -1
     * clears the selection.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * layout carries the selection background and tagView the check mark.
     */
    static class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        private TextView priceView;
        private RelativeLayout layout;
        private ImageView tagView;

        public DateViewHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.tvDate_scenic_ticket_date_single_show);
            priceView = itemView.findViewById(R.id.tvPrice_scenic_ticket_date_single_show);
            layout = itemView.findViewById(R.id.layout_scenic_ticket_date_single_show);
            tagView = itemView.findViewById(R.id.imgTag_scenic_ticket_date_single_show);
        }
    }
}
