/*
 * Lists entries by their getDname text, each with a checked or unchecked icon, and keeps one
 * selected position in selectedPos. Tapping a row reports the position to an OnItemSelectListener,
 * records it as selected and rebinds every row, so only that row shows the checked icon.
 * refreshItem sets the selection from outside without calling the listener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.StoreSendBean;

import java.util.List;

public class StoreSendAdapter extends RecyclerView.Adapter<StoreSendAdapter.SendViewHolder> {
    private Context context;
    private List<StoreSendBean> list;
    private OnItemSelectListener mOnItemClickListener;
    /**
     * -1 means nothing is selected, so no row matches and all rows show unchecked, unless the list
     * has a single item.
     */
    private int selectedPos = -1;

    public StoreSendAdapter(Context context, List<StoreSendBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_store_send_show, parent, false);
        return new SendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SendViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getDname());

        // With one entry the row always shows checked, whatever selectedPos holds.
        if (list.size() <= 1) {
            Glide.with(context).load(R.mipmap.ic_pay_check_show).error(R.mipmap.ic_app_launcher).into(holder.image);
        } else {
            if (selectedPos == position) {
                Glide.with(context).load(R.mipmap.ic_pay_check_show).error(R.mipmap.ic_app_launcher).into(holder.image);
            } else {
                Glide.with(context).load(R.mipmap.ic_pay_uncheck_show).error(R.mipmap.ic_app_launcher).into(holder.image);
            }
        }

        // The tap handler is attached only if a listener was set before this bind, so
        // setOnItemClickListener has to be called before the rows are bound; rows bound earlier
        // stay untappable until they are rebound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemSelected(position);
                    selectedPos = position;
                    // Rebinding every row is what switches the previously selected row back to the
                    // unchecked icon.
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public void setOnItemClickListener(OnItemSelectListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Moves the check mark to pos without calling the listener; a pos outside the list leaves
     * every row unchecked when the list has two or more entries.
     */
    public void refreshItem(int pos) {
        selectedPos = pos;
        notifyDataSetChanged();
    }

    static class SendViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;

        public SendViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.img_name_storeSendShow);
            name = (TextView) itemView.findViewById(R.id.tv_name_storeSendShow);
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
