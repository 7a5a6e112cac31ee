/*
 * Shows partner regions as a list, one row per PartnerCityBean with the province, city and region
 * names joined. Taps and long presses go to one listener together with the row's current position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.PartnerCityBean;

import java.util.List;

public class PartnerCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PartnerCityBean> mList;
    private CityItemListener onItemClickListener;

    public void setOnItemClickListener(CityItemListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Both callbacks receive the row view and the layout position read at the moment of the
     * gesture.
     */
    public interface CityItemListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

    public PartnerCityAdapter(Context context, List<PartnerCityBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    //幻实现删除条目的效果， 可以去尝试是否能用remove删除后进行局部刷新
    public void deleteItem(int position) {
        // Only notifies the RecyclerView. The entry has to be removed from the backing list before
        // this call, so that getItemCount already returns the smaller size.
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_partner_city_show, parent, false);
        return new CityHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The three names are joined with no separator, so "A", "B" and "C" show as "ABC".
        if (holder instanceof CityHolder) {
            ((CityHolder) holder).cityView.setText(mList.get(position).getProvinceName() +mList.get(position).getCityName() +mList.get(position).getRegionName() );
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                }
                // Returning true consumes the long press, so the plain click listener does not
                // also fire for it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    class CityHolder extends RecyclerView.ViewHolder {
        TextView cityView;

        public CityHolder(View itemView) {
            super(itemView);
            cityView = (TextView) itemView.findViewById(R.id.tv_cityPartner_item_show);
        }
    }
}
