/*
 * Shows a list of store beans in a RecyclerView, one row per store with its name, address, region,
 * distance and an image loaded through Glide. When the list is null or empty, the adapter instead
 * reports a single row using the empty-data layout, so getItemCount, getItemViewType and
 * onCreateViewHolder must agree on that one placeholder case. update appends to the list the
 * constructor received and redraws everything. A listener set through setOnItemClickListener is
 * attached to rows only as they are bound, so it must be set before binding to reach them.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.CultureStoreBean;

import java.text.DecimalFormat;
import java.util.List;

public class AllCultureStoreShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference rather than copied, and appended to by update; a null or empty list means
     * one placeholder row.
     */
    private List<CultureStoreBean> mList;
    private final int NORMAL_ITEM = 1;
    private final int NULL_ITEM = 2;
    private OnItemClickListener mOnItemClickListener;

    public AllCultureStoreShowAdapter(Context context, List<CultureStoreBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Adds the new items after the current ones rather than replacing them, then redraws every
     * row; it needs a non-null list from the constructor to append to.
     */
    public void update(List<CultureStoreBean> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not on the position: every row is a store row while
        // the list has items, and the only row is the placeholder when it has none.
        if (mList != null && mList.size() > 0) {
            return NORMAL_ITEM;
        } else {
            return NULL_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        if (NORMAL_ITEM == viewType) {
            View itemView = inflater.inflate(R.layout.all_culture_store_show_item, parent, false);
            holder = new CultureStoreViewHolder(itemView);
        } else if (NULL_ITEM == viewType) {
            View itemView = inflater.inflate(R.layout.layout_empty_datas, parent, false);
            holder = new EmptyViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CultureStoreViewHolder) {
            CultureStoreViewHolder normalHolder = (CultureStoreViewHolder) holder;
            normalHolder.nameText.setText(mList.get(position).getStoreName());
            normalHolder.addressText.setText(mList.get(position).getAddress());
            // Concatenating with an empty string turns a null region into the text "null" rather
            // than failing.
            normalHolder.areaText.setText(mList.get(position).getRegionName() + "");
            // Under 1000 the distance is shown in whole meters, e.g. 356.4 gives "356m". At 1000
            // or more it is shown in kilometers with one decimal, e.g. 2345 gives "2.3km". At zero
            // or below, or when unknown, the distance view is cleared.
            if (mList.get(position).getDistance() < 1000 && mList.get(position).getDistance() > 0){
                // DecimalFormat rounds half-even by default, so 356.5 shows as "356m" and 357.5 as
                // "358m".
                DecimalFormat df = new DecimalFormat("#");
                normalHolder.distanceText.setText(df.format(mList.get(position).getDistance()) + "m");
            }else if (mList.get(position).getDistance() >= 1000){
                DecimalFormat df = new DecimalFormat("#.0");
                normalHolder.distanceText.setText(df.format(mList.get(position).getDistance()/1000.0) + "km");
            }else{
                normalHolder.distanceText.setText("");
            }
            Glide.with(context)
                    .load(mList.get(position).getStoreImage())
                    .into(normalHolder.logoImage);

        }

            // This also runs for the placeholder row, so with a listener set, a tap on the empty
            // view reports position 0. The position passed is the one captured at bind time, not
            // read again at click time.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(position);
                    }
                });
            }
    }

    @Override
    public int getItemCount() {
        // An empty list still counts as one item, the empty-state row: 0 stores give 1, and 5
        // stores give 5.
        return mList != null && mList.size() > 0 ? mList.size() : 1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class CultureStoreViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView logoImage;
        private TextView nameText;
        private TextView addressText;
        private TextView areaText;
        private TextView distanceText;

        public CultureStoreViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tvName_allCulture_store_show_item);
            addressText = (TextView) itemView.findViewById(R.id.tvAddress_allCulture_store_show_item);
            distanceText = (TextView) itemView.findViewById(R.id.tvDistance_allCulture_store_show_item);
            logoImage = (RoundedImageView) itemView.findViewById(R.id.img_logo_allCulture_store_show_item);
            areaText = (TextView) itemView.findViewById(R.id.tvArea_allCulture_store_show_item);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
