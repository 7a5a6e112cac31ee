/*
 * Shows a read-only list of people, each row with a name and an ID number. It has no click
 * handling. A null or empty list is shown as one placeholder row. setNewData swaps in another list
 * and redraws all rows.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.PeopleInfoBean;

import java.util.List;

public class PeopleInfoShow2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PeopleInfoBean> list;
    private final int MY_ITEM = 1;
    private final int NULL_ITEM = 2;

    public PeopleInfoShow2Adapter(Context context, List<PeopleInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Holds the passed list itself. Null or empty switches the view to the placeholder row.
     */
    public void setNewData(List<PeopleInfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Stays null only for a type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == MY_ITEM) {
            view = layoutInflater.inflate(R.layout.item_people_info_show_scenic, parent, false);
            holder = new InfoHolder(view);
        } else if (viewType == NULL_ITEM) {
            view = layoutInflater.inflate(R.layout.layout_empty, parent, false);
            holder = new EmptyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item rows are filled in; the placeholder row has nothing to bind. The ID text
        // carries a fixed label prefix, and a null name or number shows as "null".
        if (holder instanceof InfoHolder) {
            ((InfoHolder) holder).cardText.setText("身份证：" + list.get(position).getCertificateNo());
            ((InfoHolder) holder).nameText.setText("" + list.get(position).getName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type for every position: item rows when there is data, placeholder
        // otherwise.
        return ((list != null && list.size() > 0) ? MY_ITEM : NULL_ITEM);
    }

    @Override
    public int getItemCount() {
        // Returns 1 when there is no data so the placeholder row has a slot.
        return ((list != null && list.size() > 0) ? list.size() : 1);
    }

    class InfoHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView cardText;

        public InfoHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName_item_people_info_show_scenic);
            cardText = itemView.findViewById(R.id.tvCard_item_people_info_show_scenic);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

}
