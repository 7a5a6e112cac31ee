/*
 * Lists StoreExpandBean records one row per entry with no header, or shows a single empty-data row
 * when the list is null or empty. getItemCount and getItemViewType test the same condition, so
 * data rows and the empty row never appear together, and data rows use the adapter position
 * directly as the list index. Each row shows the store image, name, creation time and amount. Taps
 * on any row, the empty row included, go to an optional ItemSelectListener through onItemSelect.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.StoreExpandBean;
import com.lorrevel.one.callback.ItemSelectListener;

import java.text.SimpleDateFormat;
import java.util.List;

public class StoreExpandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Uses the shared ItemSelectListener callback rather than a nested interface, so taps arrive
     * through onItemSelect.
     */
    private ItemSelectListener onItemClickListener;
    private List<StoreExpandBean> list;
    private Context context;
    private final int NORMAL = 1;
    private final int EMPTY = 2;

    public StoreExpandAdapter(Context context, List<StoreExpandBean> list) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(ItemSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Appends to the held list, which must be non-null; appending to an empty list switches the
     * adapter from the empty row to data rows on redraw, since the type check reads the list each
     * time.
     */
    public void update(List<StoreExpandBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The type depends only on whether the list has entries, so in either state every row shares
     * one type.
     */
    @Override
    public int getItemViewType(int position) {
        if (list == null || list.size() <= 0) {
            return EMPTY;
        } else {
            return NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        RecyclerView.ViewHolder holder = null;
        if (NORMAL == viewType) {
            view = inflater.inflate(R.layout.item_store_expand_show, parent, false);
            holder = new ExpandViewHolder(view);
        } else if (EMPTY == viewType) {
            view = inflater.inflate(R.layout.layout_empty_datas, parent, false);
            holder = new EmptyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExpandViewHolder) {
            // A new formatter on each bind shows the creation time down to the second.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Glide shows the placeholder resource while the store image loads.
            com.bumptech.glide.Glide.with(context).load(list.get(position).getStoreImage()).placeholder(R.mipmap.ic_placeholder_event).into(((ExpandViewHolder) holder).imageView);
            ((ExpandViewHolder) holder).nameView.setText(list.get(position).getStoreName());
            ((ExpandViewHolder) holder).timeView.setText(sdf.format(list.get(position).getCreateTime()));
            ((ExpandViewHolder) holder).moneyView.setText("￥" + list.get(position).getAmount());
        } else if (holder instanceof EmptyViewHolder) {

        }
        // The empty row is also clickable and reports position 0, the same position as the first
        // data row would have.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemSelect(holder.itemView, pos);
                }
            }
        });
    }

    /**
     * One row when the list is null or empty, which is the empty-data row; otherwise exactly one
     * row per bean.
     */
    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 1;
        }

    }

    /**
     * Holds the views of one record row, looked up once when the row is created.
     */
    class ExpandViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;
        TextView nameView;
        TextView timeView;
        TextView moneyView;

        public ExpandViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundedImageView) itemView.findViewById(R.id.imgStore_storeExpandItem);
            timeView = (TextView) itemView.findViewById(R.id.tTime_storeExpandItem);
            nameView = (TextView) itemView.findViewById(R.id.tName_storeExpandItem);
            moneyView = (TextView) itemView.findViewById(R.id.tMoney_storeExpandItem);
        }
    }

    /**
     * Holder for the empty-data row; its layout has no bound fields.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
