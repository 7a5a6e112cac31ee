/*
 * Lists ZuzuFocusBean entries as avatar, name and skill description rows, reading all three from
 * each bean's nested user view. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder, which also wires tap and long press to a single OnItemClickListener when one
 * is set. The list passed in is shared with the caller: update appends to it and deleteItem
 * removes from it, and each is followed by a full refresh.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ZuzuFocusBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ZuzuFocusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ZuzuFocusBean> list;
    private OnItemClickListener mOnItemClickListener;

    public ZuzuFocusAdapter(Context context, List<ZuzuFocusBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends the new entries after the existing ones and redraws every row.
     */
    public void update(List<ZuzuFocusBean> newList) {
        list.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zuzufocuslist_show, parent, false);
        return new ZuzuFocusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder creates only this holder type, so the cast inside is always valid.
        if (holder instanceof ZuzuFocusViewHolder) {
            ((ZuzuFocusViewHolder) holder).nameText.setText(list.get(position).getUserRentView().getCname());
            ((ZuzuFocusViewHolder) holder).descText.setText(list.get(position).getUserRentView().getSkillDetails());

            com.bumptech.glide.Glide.with(context)
                    .load(list.get(position).getUserRentView().getHeadImgurl())
                    .placeholder(R.mipmap.ic_app_launcher)
                    .into(((ZuzuFocusViewHolder) holder).avatarImage);
        }

        // Both handlers report the position captured when the row was bound, and are attached only
        // if the listener was set before binding. Any change to the list therefore needs a rebind
        // to keep the reported positions right.
        if (mOnItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }

        if (mOnItemClickListener != null){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(position);
                    // Returning true consumes the long press, so the plain click handler does not
                    // fire as well.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ZuzuFocusViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatarImage;
        TextView nameText,descText;

        public ZuzuFocusViewHolder(View itemView) {
            super(itemView);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.img_focus_zuzuList);
            nameText = (TextView) itemView.findViewById(R.id.txtName_focus_zuzuList);
            descText = (TextView) itemView.findViewById(R.id.txtDesc_focus_zuzuList);
        }
    }

    /**
     * Does nothing on a null or empty list; a position outside the list makes remove throw
     * IndexOutOfBoundsException. notifyDataSetChanged rebinds every row so the captured positions
     * shift along: after removing index 1 of 3, the row that was at index 2 reports 1.
     */
    public void deleteItem(int position) {
        if (list != null && !list.isEmpty()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    //创建ItemClick接口
    public interface OnItemClickListener{
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    //提供set方法
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
