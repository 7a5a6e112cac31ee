/*
 * Lays out hot-city entries as fixed-width grid cells and passes the tapped city to a
 * CityPickerCallback. Each bind sizes the cell container from the screen width, then sets the name
 * and a click handler. The callback receives the position and the city object captured at bind
 * time.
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
import com.lorrevel.one.bean.MyCityHot;
import com.lorrevel.one.callback.CityPickerCallback;

import java.util.List;

/**
 * 热门城市选择
 */
public class CityGridListAdapter extends RecyclerView.Adapter<CityGridListAdapter.GridViewHolder> {
    public final static int SPAN_COUNT = 3;
    private Context mContext;
    private List<MyCityHot> mData;
    private CityPickerCallback mOnCityChooseListener;

    public CityGridListAdapter(Context context, List<MyCityHot> data) {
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
        // The position is taken from the holder at bind time and captured by the click handler, so
        // a later click reports this index rather than the row's position at the moment of the
        // click.
        final int index = holder.getAdapterPosition();
        final MyCity city = mData.get(index);
        // A null element leaves the recycled cell with whatever name, width and listener it had
        // before.
        if (city == null) return;
        int windowWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.cp_grid_item_space);
        int indexBarWidth = mContext.getResources().getDimensionPixelSize(R.dimen.cp_index_bar_width);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.cp_grid_item_padding);
        // Width is the screen minus padding, both margins and the index bar, split across three
        // columns with integer division; for example, 1080 wide, 30 padding, 10 margin and a 60
        // bar give (1080-30-20-60)/3 = 323 px.
        int width = (windowWidth - padding - margin * 2 - indexBarWidth) / SPAN_COUNT;

        ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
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
        // A null list counts as empty, so no cell is bound and mData.get is never reached.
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
