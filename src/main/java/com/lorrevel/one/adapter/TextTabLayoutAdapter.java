/*
 * Shows a row of text tabs in a RecyclerView, with one tab, tracked by index, drawn as
 * highlighted. Each bind sets the title, then gives the selected index dark text with a yellow
 * indicator and every other row lighter text with a white indicator. A tap only reports its
 * position to the click listener. The caller has to call setSelectedPosition to move the
 * highlight, and that rebinds every row.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;

import java.util.List;

public class TextTabLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> list;
    private ItemClickListener onItemClickListener;
    /**
     * Index of the highlighted tab. It starts at 0, so the first tab is highlighted before any
     * selection is made. It is not checked against the list size.
     */
    private int selectedPosition = 0;


    public TextTabLayoutAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_text_tab_title_show, parent, false);
        return new TabViewHolder(view);
    }

    /**
     * The click handler is attached only if a listener is already set at bind time, and it reports
     * the position this row was bound with, so set the listener before the list first binds.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TabViewHolder) {
            TabViewHolder viewHolder = (TabViewHolder) holder;
            viewHolder.titleView.setText(list.get(position));
            if (selectedPosition == position) {
                viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.colorBlack0));
                viewHolder.indicatorView.setBackgroundResource(R.color.colorBtnYellow);
            } else {
                viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.colorBlack6));
                viewHolder.indicatorView.setBackgroundResource(R.color.colorWhite);
            }
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClick(view, position);
                    }
                });
            }
        }
    }

    /**
     * A null list yields zero tabs instead of throwing.
     */
    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * notifyDataSetChanged rebinds all rows, which clears the old highlight and draws the new one
     * in a single pass.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private View indicatorView;

        public TabViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvName_text_tab_title_show);
            indicatorView = itemView.findViewById(R.id.view_text_tab_title_show);
        }


    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
