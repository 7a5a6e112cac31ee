/*
 * Shows a list of CityInfoBean.ChildrenBean entries as text chips and draws one of them
 * highlighted. The host supplies data through the constructor or setNewData, and moves the
 * highlight with setSelectedPosition. Both calls replace state and redraw every row through
 * notifyDataSetChanged. Taps go to an optional CultureCityItemClickListener with the row position.
 * The adapter does not change the selection on a tap, so the host must call setSelectedPosition to
 * follow a click.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.CityInfoBean;

import java.util.List;

/**
 * 文化城市选择适配器
 */

public class CultureCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CityInfoBean.ChildrenBean> list;
    private CultureCityItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first row is highlighted before setSelectedPosition is ever called. A
     * value outside 0..count-1 leaves every row drawn unselected.
     */
    private int selectedPosition = 0;//选中 的位置

    public CultureCityAdapter(Context context, List<CityInfoBean.ChildrenBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setNewData(List<CityInfoBean.ChildrenBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CultureCityItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_culture_city_show, parent, false);
        return new CultureCityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CultureCityViewHolder){
            ((CultureCityViewHolder) holder).textView.setText(""+list.get(position).getText());

            // Both branches set the background and the text colour, because a recycled holder
            // keeps the look of the row it showed before.
            if (selectedPosition==position){
                ((CultureCityViewHolder) holder).textView.setBackgroundResource(R.drawable.color_d6a976_r3_fill_show);
                ((CultureCityViewHolder) holder).textView.setTextColor(ContextCompat.getColor(context,R.color.colorWhite));
            }else{
                ((CultureCityViewHolder) holder).textView.setBackgroundResource(R.drawable.color_dd_r3_fill_show);
                ((CultureCityViewHolder) holder).textView.setTextColor(ContextCompat.getColor(context,R.color.color82));
            }
        }
        //给Item设置点击监听
        if (onItemClickListener != null) {
            // The listener is attached only if one is set at bind time, so a listener set later
            // reaches a row only after that row is rebound. The position passed on a tap is the
            // one captured in this bind call.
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
        // A null list counts as empty instead of throwing.
        if (list==null){
            return 0;
        }else{
            return list.size();
        }
    }
    public void setSelectedPosition(int position){
        this.selectedPosition=position;
        notifyDataSetChanged();
    }
    static class CultureCityViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public CultureCityViewHolder(View itemView) {
            super(itemView);

            textView=itemView.findViewById(R.id.tv_item_culture_city_show);
        }
    }
    public interface CultureCityItemClickListener {
        void onItemClick(View clickView, int position);
    }
}
