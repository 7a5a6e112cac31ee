/*
 * Shows venue products as a list with one row per item, each showing a price, a title and a
 * Glide-loaded image. A click forwards only the bound position, with no view, to a
 * ProItemClickListener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.ScenicProBean;

import java.util.List;

public class VenueProAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ScenicProBean> mList;
    private Context context;
    private ProItemClickListener mOnItemClickListener;

    public VenueProAdapter(Context context, List<ScenicProBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_venue_pro_show, parent, false);
        return new ProViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProViewHolder) {
            ProViewHolder viewHolder = (ProViewHolder) holder;
            // Concatenating with "" selects the CharSequence overload of setText whatever type the
            // getter returns, so a number is never taken as a string resource id.
            viewHolder.moneyView.setText("" + mList.get(position).getPrice());
            viewHolder.titleView.setText("" + mList.get(position).getTitle());
            com.bumptech.glide.Glide.with(context)
                    .load(mList.get(position).getImage())
                    .into(viewHolder.imageView);
        }

        // The click handler is attached only if a listener is set when the row binds. It reports
        // the position captured at bind time, not one read from the holder at click time, so set
        // the listener before the data first appears.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * A null list yields zero rows instead of throwing.
     */
    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    public void setOnItemClickListener(ProItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Holds the three views looked up once per inflated row, so rebinding does not repeat
     * findViewById.
     */
    class ProViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, moneyView;
        RoundedImageView imageView;

        public ProViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle_venuePro_show_item);
            moneyView = itemView.findViewById(R.id.tvMoney_venuePro_show_item);
            imageView = itemView.findViewById(R.id.imgPro_venuePro_show_item);
        }
    }

    public interface ProItemClickListener {
        void onItemClick(int position);
    }
}
