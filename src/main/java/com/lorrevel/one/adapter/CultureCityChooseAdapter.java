/*
 * Lists CityBean names for a second-level city choice and reports which name was tapped. Data only
 * grows, by appending through update, which adds to the list passed to the constructor and redraws
 * all rows. A tap goes to an optional CultureCityChooseItemClickListener with the tapped name view
 * and the holder's current layout position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.CityBean;

import java.util.List;

/**
 * 文化城市二级
 */

public class CultureCityChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CityBean> list;
    private CultureCityChooseItemClickListener onItemClickListener;

    public CultureCityChooseAdapter(Context context, List<CityBean> list) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(CultureCityChooseItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

    public void update(List<CityBean> list) {
        // Appends instead of replacing, so passing the same page twice shows those cities twice.
        // The constructor's list is changed in place, so it must be a mutable list that is not
        // null, and the caller's own reference grows as well.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_area_choose_show, parent, false);
        return new CityChooseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CityChooseViewHolder) {
            ((CityChooseViewHolder) holder).nameView.setText("" + list.get(position).getName());

            ((CityChooseViewHolder) holder).nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked on each tap, so one that is set after binding still
                    // receives clicks.
                    if (onItemClickListener != null) {
                        // The position is read when the tap happens, not at bind time, so it stays
                        // correct for rows that have moved since they were bound.
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(((CityChooseViewHolder) holder).nameView, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    class CityChooseViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public CityChooseViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name_area_choose_show);

        }
    }

    public interface CultureCityChooseItemClickListener {
        void onItemClick(View clickView, int position);
    }
}
