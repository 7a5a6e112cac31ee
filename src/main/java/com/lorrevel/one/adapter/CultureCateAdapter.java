/*
 * Shows one text row per CultureStoreCateBean name, reusing the area-choice row layout and its
 * text id. Clicks on the text report the holder's layout position. The list only grows through
 * update, which appends to the constructor's list and refreshes every row.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.CultureStoreCateBean;

import java.util.List;

/**
 * 分类选择列表adapter
 */

public class CultureCateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private Context context;
    private List<CultureStoreCateBean> list;
    private OnItemClickListener onItemClickListener;
    
    //列表项的点击事件接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    
    public CultureCateAdapter(Context context, List<CultureStoreCateBean> mList) {
        this.list = mList;
        this.context = context;
    }
    
    /**
     * 向list中追加item数据
     */
    public void update(List<CultureStoreCateBean> mList) {
        // Adds to the caller's list in place. If the constructor received null, this throws.
        this.list.addAll(mList);
        notifyDataSetChanged();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_area_choose_show, parent, false);
        return new CateViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CateViewHolder) {
            final CateViewHolder cateHolder = (CateViewHolder) holder;
            // Concatenating "" turns a null name into the text "null".
            cateHolder.nameView.setText(list.get(position).getName() + "");
            cateHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read at click time, so it reflects moves made after
                        // binding.
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(((CateViewHolder) holder).nameView, pos);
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
    class CateViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        
        CateViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name_area_choose_show);
        }
    }
    
}
