/*
 * Lays out a city picker list in which row 0 becomes a grid of located cities and row 1 a grid of
 * hot cities, each only when the MyCity at that position carries the matching pinyin marker, while
 * every other row shows one city name. Grid rows build a fresh nested grid adapter on each bind
 * and hand it the same choose callback that the single-city rows use. scrollToSection needs
 * setLayoutManager to have been called first, and it matches rows through SectionItemDecoration's
 * section text. updateData swaps the whole list and redraws everything.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyCity;
import com.lorrevel.one.bean.MyCityHot;
import com.lorrevel.one.bean.MyCityLocated;
import com.lorrevel.one.callback.CityPickerCallback;
import com.lorrevel.one.myview.SectionItemDecoration;

import java.util.List;

/**
 * City list: the located cities and the hot cities as grids in the rows of their sections
 * ("定位城市" at 0, "热门城市" at 1), then one row per city.
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The three view types only need to differ from each other; both grid types share one holder
     * class and layout.
     */
    private static final int VIEW_TYPE_LOCATION = 10;
    private static final int VIEW_TYPE_HOT = 11;
    private static final int VIEW_TYPE_CITY = 12;

    private Context mContext;
    private List<MyCity> mData;
    private List<MyCityLocated> mLocatedData;
    private List<MyCityHot> mHotData;
    private CityPickerCallback mOnCityChooseListener;
    /**
     * Used only by scrollToSection; while it is null that method returns without scrolling.
     */
    private LinearLayoutManager mLayoutManager;

    public CityListAdapter(Context context, List<MyCity> data, List<MyCityLocated> locatedData, List<MyCityHot> hotData) {
        mContext = context;
        mData = data;
        mLocatedData = locatedData;
        mHotData = hotData;
    }

    /**
     * City rows read this field when tapped, but grid rows copy it into their nested adapter at
     * bind time, so a listener set later reaches the grids only after they are bound again.
     */
    public void setOnCityChooseListener(CityPickerCallback listener) {
        mOnCityChooseListener = listener;
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        mLayoutManager = manager;
    }

    /**
     * The list is kept by reference, and the full refresh rebinds the grid rows too, which
     * rebuilds their nested adapters.
     */
    public void updateData(List<MyCity> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Rebinding row 0 creates a new located-city grid adapter over mLocatedData, so changes made
     * to that list become visible; the empty check keeps getItemViewType(0) from reading past the
     * end of the list.
     */
    public void refreshLocationItem() {
        if (mData != null && !mData.isEmpty() && getItemViewType(0) == VIEW_TYPE_LOCATION) {
            notifyItemChanged(0);
        }
    }

    /**
     * Scrolls to the first row of the section that the index bar names ("定位", "热门" or a letter).
     */
    public void scrollToSection(String index) {
        // Any missing input makes this a no-op rather than an error.
        if (mData == null || mLayoutManager == null || index == null || index.isEmpty()) {
            return;
        }
        // Linear scan in list order: the first row whose section text begins with index wins, so a
        // short bar label matches a longer section title that starts with it; with no match the
        // list stays where it is.
        for (int i = 0; i < mData.size(); i++) {
            if (SectionItemDecoration.getSection(mData.get(i)).startsWith(index)) {
                // An offset of 0 puts the row at the top of the view instead of merely making it
                // visible.
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The markers count only at their fixed positions: a list whose row 0 is "热门城市" (no
        // located section) gets a plain city row there, because the hot grid is recognised only at
        // position 1.
        String pinyin = mData.get(position).getPinyin();
        if (position == 0 && "定位城市".equals(pinyin)) {
            return VIEW_TYPE_LOCATION;
        }
        if (position == 1 && "热门城市".equals(pinyin)) {
            return VIEW_TYPE_HOT;
        }
        return VIEW_TYPE_CITY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Anything other than a single city row gets the grid layout.
        if (viewType == VIEW_TYPE_CITY) {
            return new CityViewHolder(inflater.inflate(R.layout.item_city_list_show, parent, false));
        }
        return new GridViewHolder(inflater.inflate(R.layout.item_city_grid_show, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CityViewHolder) {
            // The position and city are captured at bind time for the click, so a tap reports the
            // row as it was when last bound.
            final int pos = holder.getAdapterPosition();
            final MyCity city = mData.get(pos);
            ((CityViewHolder) holder).name.setText(city.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCityChooseListener != null) {
                        mOnCityChooseListener.onCityChoose(pos, city);
                    }
                }
            });
        } else if (getItemViewType(position) == VIEW_TYPE_LOCATION) {
            // Located and hot grids share GridViewHolder; which nested adapter goes in depends
            // only on the view type.
            CityGridLocatedAdapter adapter = new CityGridLocatedAdapter(mContext, mLocatedData);
            adapter.setOnCityChooseListener(mOnCityChooseListener);
            ((GridViewHolder) holder).grid.setAdapter(adapter);
        } else {
            // Reached for VIEW_TYPE_HOT, the only view type left after the two branches above.
            CityGridListAdapter adapter = new CityGridListAdapter(mContext, mHotData);
            adapter.setOnCityChooseListener(mOnCityChooseListener);
            ((GridViewHolder) holder).grid.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        RecyclerView grid;

        GridViewHolder(View itemView) {
            super(itemView);
            grid = (RecyclerView) itemView.findViewById(R.id.rv_item_city_grid_show);
            // Both grid kinds take their column count from CityGridListAdapter.SPAN_COUNT, so
            // located and hot grids always have the same number of columns.
            grid.setLayoutManager(new GridLayoutManager(itemView.getContext(), CityGridListAdapter.SPAN_COUNT));
        }
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        CityViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name_item_city_list_show);
        }
    }
}
