/*
 * Shows a plain list of area name strings. Tapping a row's name reports that row's current layout
 * position to the registered listener. update appends to the existing data rather than replacing
 * it.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;

import java.util.List;

public class AreaChooseAdapter extends RecyclerView.Adapter<AreaChooseAdapter.AreaViewHolder> {
    private AreaItemClickListener onItemClickListener;
    private List<String> list;
    private Context context;

    /**
     * Appends to the same list object given to the constructor, so the caller's list grows too.
     * Duplicates are kept, and a null list here would throw.
     */
    public void update(List<String> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AreaItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public AreaChooseAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_area_choose_show, parent, false);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AreaViewHolder holder, int position) {
        if (holder instanceof AreaViewHolder) {
            // String concatenation shows a null entry as the text null instead of failing.
            holder.nameText.setText("" + list.get(position));
        }

        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reads the layout position at tap time, so the index matches where the row is
                    // drawn then.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.nameText, pos);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows; no placeholder is shown.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    class AreaViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public AreaViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name_area_choose_show);
        }
    }

    /**
     * 地区列表Item的监听接口
     */
    public interface AreaItemClickListener {
        void onItemClick(View v, int position);
    }
}
