/*
 * Shows located cities in the same three-column cell layout used for hot cities and reports a
 * tapped city through a CityPickerCallback. onBindViewHolder computes the cell width from display
 * metrics and dimension resources on each bind and sets the city name. It then wires a click
 * handler that passes the captured position and city to the listener, if one is set.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyCity;
import com.lorrevel.one.bean.MyCityLocated;
import com.lorrevel.one.callback.CityPickerCallback;

import java.util.List;

/**
 * 定位
 */
public class CityGridLocatedAdapter extends RecyclerView.Adapter<CityGridLocatedAdapter.GridViewHolder> {
    public final static int SPAN_COUNT = 3;
    private Context mContext;
    private List<MyCityLocated> mData;
    private CityPickerCallback mOnCityChooseListener;

    public CityGridLocatedAdapter(Context context, List<MyCityLocated> data) {
        mContext = context;
        mData = data;

    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cp_grid_item_layout, parent, false);

        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // getAdapterPosition is read once per bind and the click handler keeps that value, so a
        // click reports the index from the last bind, not from the moment of the click.
        final int index = holder.getAdapterPosition();
        // MyCityLocated elements are read as MyCity, so onCityChoose receives the base type.
        final MyCity city = mData.get(index);
        if (city == null) return;
        int windowWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.cp_grid_item_space);
        int indexBarWidth = mContext.getResources().getDimensionPixelSize(R.dimen.cp_index_bar_width);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.cp_grid_item_padding);
        // Subtracts padding, two margins and the index bar from the screen width and divides by
        // SPAN_COUNT; with 720 px, padding 24, margin 8 and a 48 bar, the cell is (720-24-16-48)/3
        // = 210 px.
        int width = (windowWidth - padding - margin * 2 - indexBarWidth) / SPAN_COUNT;

        ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
        // Height is set to wrap content, so the cell height follows the name text while the width
        // stays fixed.
        lp.width = width;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.container.setLayoutParams(lp);

        holder.name.setText(city.getName());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnCityChooseListener != null) {
                    mOnCityChooseListener.onCityChoose(index, city);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        if (mData == null) return 0;
        return mData.size();
    }

    public void setOnCityChooseListener(CityPickerCallback listener) {
        this.mOnCityChooseListener = listener;
    }

    public static class GridViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        TextView name;
        public GridViewHolder(View itemView) {
            super(itemView);
            container = ((FrameLayout) itemView.findViewById(R.id.cp_grid_item_layout));
            name = (TextView) itemView.findViewById(R.id.cp_gird_item_name);
        }
    }
}
