/*
 * Shows one text row per AreaBean name and reports clicks on that text with the holder's layout
 * position. update appends to whatever list is current, while setNewData swaps in a different list
 * reference. Both refresh every row.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.AreaBean;

import java.util.List;

/**
 * 地区筛选栏adapter
 */

public class CultureAreaChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private Context context;
    private List<AreaBean> list;
    private OnItemClickListener onItemClickListener;
    
    //列表项的点击事件接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    
    public CultureAreaChooseAdapter(Context context, List<AreaBean> mList) {
        this.list = mList;
        this.context = context;
    }
    
    /**
     * 向list中追加item数据
     */
    public void update(List<AreaBean> mList) {
        // Appends into the current list, which is either the constructor's or the one last given
        // to setNewData, so the caller's list changes. If that list is null, this throws.
        this.list.addAll(mList);
        notifyDataSetChanged();
    }
    
    public void setNewData(List<AreaBean> list) {
        // Keeps the given reference, so later changes the caller makes show after the next notify.
        // Null gives 0 rows.
        this.list = list;
        notifyDataSetChanged();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_area_choose_show, parent, false);
        return new CultureAreaChooseAdapter.AreaViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AreaViewHolder) {
            final AreaViewHolder areaHolder = (AreaViewHolder) holder;
            // Concatenating "" turns a null name into the text "null".
            areaHolder.nameView.setText(list.get(position).getName() + "");
            areaHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read at click time, so it stays correct after rows move.
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(((AreaViewHolder) holder).nameView, pos);
                    }
                }
            });
            
        }
        
    }
    
    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (list == null) ? 0 : list.size();
    }
    
    /**
     * 内容ViewHolder
     */
    class AreaViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        
        AreaViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name_area_choose_show);
        }
    }
    
}
