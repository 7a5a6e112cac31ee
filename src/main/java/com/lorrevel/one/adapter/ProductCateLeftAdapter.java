/*
 * Shows category names with a single highlighted row. The row at selectedPosition, 0 at first,
 * gets 16sp dark text and a grey indicator; other rows get 14sp grey text and a white indicator. A
 * tap is only reported to the listener with its position. The highlight moves when
 * setSelectedPosition is called, which redraws the whole list.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.HomeKindBean;

import java.util.List;

public class ProductCateLeftAdapter extends RecyclerView.Adapter<ProductCateLeftAdapter.CateViewHolder> {

    private Context context;
    private List<HomeKindBean> list;

    /**
     * Index of the highlighted row. No range check is made, so an index outside the list leaves
     * every row unhighlighted.
     */
    private int selectedPosition = 0;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ProductCateLeftAdapter(Context context, List<HomeKindBean> list) {
        this.context = context;
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cate_left_show, parent, false);
        return new CateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CateViewHolder holder, final int position) {
        holder.categoryText.setText(list.get(position).getName());

        // Both branches set the same three properties, so a recycled holder always drops the style
        // of whatever row it showed before.
        if (selectedPosition == position) {
            holder.categoryText.setTextSize(16);
            holder.categoryText.setTextColor(Color.rgb(51, 51, 51));
            holder.indicatorView.setBackgroundColor(Color.rgb(88, 88, 88));
        } else {
            holder.categoryText.setTextSize(14);
            holder.categoryText.setTextColor(Color.rgb(153, 153, 153));
            holder.indicatorView.setBackgroundColor(Color.rgb(255, 255, 255));
        }

        // Rows are clickable only if a listener was registered before they were bound; rows bound
        // earlier gain it on their next rebind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows at all, with no empty-state row.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Redraws all rows, because both the previously highlighted row and the newly chosen one must
     * restyle.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Holds the name text and the indicator view, which carries only a background colour set on
     * each bind.
     */
    static class CateViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryText;

        private View indicatorView;


        public CateViewHolder(View itemView) {
            super(itemView);
            categoryText = (TextView) itemView.findViewById(R.id.tCate_item_cateLeft_show);
            indicatorView = itemView.findViewById(R.id.tView_item_cateLeft_show);
        }
    }

}
