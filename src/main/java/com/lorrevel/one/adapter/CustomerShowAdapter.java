/*
 * Shows customer videos as square cover cards, or one empty placeholder when the list is null or
 * empty. getItemViewType and getItemCount test the same emptiness condition. With no data there is
 * exactly one ITEM_NULL row, and with data every row is ITEM_NORMAL. The store image and name are
 * fixed at construction and repeated on every card. Click and long click on any row, the
 * placeholder included, go to an optional CustomerShowItemClickListener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.CustomerVideoBean;
import com.lorrevel.one.utils.DensityUtils;
import com.lorrevel.one.utils.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 客户秀适配器
 */

public class CustomerShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CustomerVideoBean> mList;
    private CustomerShowItemClickListener onItemClickListener;
    private String storeImage;
    private String storeName;
    /**
     * The two view type values only need to differ, because onCreateViewHolder picks the layout by
     * them.
     */
    private static final int ITEM_NORMAL = 1;//有数据
    private static final int ITEM_NULL = 0; //空布局

    public CustomerShowAdapter(Context context, List<CustomerVideoBean> list,String storeImage,String storeName) {
        this.context = context;
        this.mList = list;
        this.storeImage=storeImage;
        this.storeName=storeName;
    }

    public void setOnItemClickListener(CustomerShowItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The result ignores position: the whole list is either all data rows or a single
        // placeholder.
        if (mList != null && mList.size() > 0) {
            return ITEM_NORMAL;
        } else {
            return ITEM_NULL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;

        if (ITEM_NORMAL == viewType) {
            View view = inflater.inflate(R.layout.item_store_customer_show, parent, false);
            holder = new CustomerVideoViewHolder(view);
        } else if (viewType == ITEM_NULL) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            holder = new CustomerShowEmptyViewHolder(view);
        }
        // Only the two known view types produce a holder. Any other value returns null.
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CustomerVideoViewHolder){
            ViewGroup.LayoutParams layoutParams = ((CustomerVideoViewHolder) holder).coverImage.getLayoutParams();
            // Each cover is a square whose side is half the screen width minus 12dp. For example,
            // at 1080px with 12dp as 36px, the side is 540 - 36 = 504.
            layoutParams.width=ScreenUtils.getScreenWidth(context)/2-DensityUtils.dp2px(MyApplication.getContext(),12);
            layoutParams.height=layoutParams.width;
            ((CustomerVideoViewHolder) holder).coverImage.setLayoutParams(layoutParams);
            // Glide loads the cover and the store icon asynchronously into views that may be
            // recycled.
            Glide.with(context).load(mList.get(position).getFrontImage()).into(((CustomerVideoViewHolder) holder).coverImage);
            ((CustomerVideoViewHolder) holder).titleView.setText(mList.get(position).getTitle());
            ((CustomerVideoViewHolder) holder).storeNameView.setText(storeName);
            ((CustomerVideoViewHolder) holder).timeView.setText(""+mList.get(position).getTimeLength());
            Glide.with(context).load(storeImage).into(((CustomerVideoViewHolder) holder).storeIcon);
        }else if(holder instanceof CustomerShowEmptyViewHolder){

        }
        //给Item设置点击监听
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read at tap time. On the placeholder it is 0, which
                        // matches no video.
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });

            // The long click is wired the same way as the click, and it also checks for a listener
            // on each press.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListener != null) {
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, position);
                    }
                    // Returning true consumes the long press, so the plain click does not also
                    // fire.
                    return true;
                }
            });
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row, the placeholder.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 1;
        }
    }
    class CustomerVideoViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        CircleImageView storeIcon;
        TextView titleView;
        TextView timeView;
        TextView storeNameView;

        public CustomerVideoViewHolder(View itemView) {
            super(itemView);
            coverImage =itemView.findViewById(R.id.img_store_customer_show_item);
            storeIcon=itemView.findViewById(R.id.img_storeIcon_customer_show_item);
            titleView=itemView.findViewById(R.id.tv_title_customer_show_item);
            storeNameView=itemView.findViewById(R.id.tv_storeName_customer_show_item);
            timeView=itemView.findViewById(R.id.tv_time_customer_show_item);

        }
    }
    class CustomerShowEmptyViewHolder extends RecyclerView.ViewHolder {

        public CustomerShowEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
    public interface CustomerShowItemClickListener {
        void onItemClick(View clickView, int position);
        void onItemLongClick(View clickView, int position);
    }
}
