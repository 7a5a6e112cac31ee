/*
 * Builds the venue home list: a full-width banner image at position 0, then one row per venue, so
 * venue rows read the list at position - 1. The banner's height is 35% of the screen width, and
 * its image is a bundled drawable loaded through Glide. Venue rows show the name, the image, the
 * minimum ticket price, the region and the comment count, plus fixed score, distance and booking
 * text. Taps on any row, the banner included, report the layout position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.ScenicListBean;

import java.util.List;

public class VenueHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ScenicListBean> list;
    private Context context;
    /**
     * ONE_ITEM marks venue rows and ZERO_ITEM marks the banner. The values only need to be
     * distinct.
     */
    private final int ONE_ITEM = 1;
    private final int ZERO_ITEM = 2;
    private ItemClickListener mOnItemClickListener;

    public VenueHomeAdapter(Context context, List<ScenicListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the constructor's list, which must be non-null and mutable, then rebinds
     * everything.
     */
    public void update(List<ScenicListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Position 0 is the banner and every positive position is a venue. The negative branch defers
     * to the default type, which onCreateViewHolder also treats as a banner because it is not
     * ONE_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ZERO_ITEM;
        } else if (position > 0) {
            return ONE_ITEM;
        } else {
            return super.getItemViewType(position);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Any type other than ONE_ITEM falls through to the banner layout, so this method never
     * returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (ONE_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_venue_home_list, parent, false);
            return new VenueViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_crowd_home_list_header, parent, false);
            return new BannerViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VenueViewHolder) {
            VenueViewHolder viewHolder = (VenueViewHolder) holder;
            // Subtracting 1 undoes the banner offset, so row 1 shows list item 0.
            viewHolder.nameView.setText("" + list.get(position - 1).getStoreName());
            com.bumptech.glide.Glide.with(context)
                    .load(list.get(position - 1).getStoreImage())
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(viewHolder.imageView);
            viewHolder.priceView.setText("" + list.get(position - 1).getTicketMinPrice());
            viewHolder.areaView.setText("" + list.get(position - 1).getRegionName());
            viewHolder.commentNumView.setText(list.get(position - 1).getTotalCommentNums() + "条评价");
            // The score, distance and booking text are fixed values and are not taken from the
            // venue data.
            viewHolder.scoreView.setText("5.0");
            viewHolder.distanceView.setText("");
            viewHolder.refundView.setText("可提前订");
        } else {
            // The screen width comes from the application's WindowManager and not from the parent
            // view, so the banner spans the whole display even if the list is narrower.
            WindowManager wm = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            ViewGroup.LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
            layoutParams.width = width;
            // Height is 35% of the width, truncated to an int. For example, a 1080px-wide screen
            // gives 378px.
            layoutParams.height = (int) (layoutParams.width * 0.35);
            viewHolder.imageView.setLayoutParams(layoutParams);
            com.bumptech.glide.Glide.with(context)
                    .load(Integer.valueOf(R.mipmap.ic_venue_header))
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(viewHolder.imageView);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    // Reported positions include the banner, so 0 is the banner and the venue at
                    // position n is list item n - 1.
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
    }

    /**
     * There is always at least one row, because a null list still shows the banner on its own.
     */
    @Override
    public int getItemCount() {
        if (list == null) {
            return 1;
        } else {
            return list.size() + 1;
        }
    }


    class VenueViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView, priceView, scoreView, commentNumView, areaView, distanceView, refundView;

        public VenueViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgShow_item_venue_home_list);
            nameView = itemView.findViewById(R.id.tvName_item_venue_home_list);
            priceView = itemView.findViewById(R.id.tvPrice_item_venue_home_list);
            scoreView = itemView.findViewById(R.id.tvScore_item_venue_home_list);
            commentNumView = itemView.findViewById(R.id.tvCommentNum_item_venue_home_list);
            areaView = itemView.findViewById(R.id.tvArea_item_venue_home_list);
            distanceView = itemView.findViewById(R.id.tvDistance_item_venue_home_list);
            refundView = itemView.findViewById(R.id.tvRefund_item_venue_home_list);
        }

    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_header_crowdHomeAt);
        }
    }

    public interface ItemClickListener {

        void onItemClick(View view, int position);
    }
}
