/*
 * Feeds a RecyclerView with the stores the user follows, or with a single empty-state row when
 * there are none. getItemCount and getItemViewType look only at the list and never at the
 * position, so at any moment every row has the same type, and a null or empty list gives exactly
 * one NULL_ITEM row. onCreateViewHolder picks the layout from that type. onBindViewHolder fills
 * store rows and sets click and long-click callbacks on every row, including the empty-state row.
 * update appends stores and deleteItem removes one, and both then do a full refresh so the count
 * and the types are worked out again.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.StoreFocusBean;
import com.lorrevel.one.callback.ItemStateListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StoreFocusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<StoreFocusBean> list;
    /**
     * NORMAL_ITEM and NULL_ITEM are view-type codes; their values only need to differ from each
     * other.
     */
    private final int NORMAL_ITEM = 1;
    private final int NULL_ITEM = 2;
    /**
     * Optional; click and long-click callbacks do nothing while it is null.
     */
    private ItemStateListener onItemClickListener;

    public StoreFocusAdapter(Context context, List<StoreFocusBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the list given to the constructor instead of replacing it, so that list must be
     * non-null and modifiable. The full refresh is what lets the first append switch the view from
     * the empty-state row to store rows.
     */
    public void update(List<StoreFocusBean> mList) {
        this.list.addAll(mList);
        notifyDataSetChanged();
    }

    //针对item是否为空分两种
    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type. For example, three stores give NORMAL_ITEM for rows 0
        // to 2, and an empty list gives NULL_ITEM for its single row.
        return (list != null && list.size() > 0) ? NORMAL_ITEM : NULL_ITEM;
    }

    public void setOnItemClickListener(ItemStateListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        // viewType comes from getItemViewType, which returns only these two codes, so one of the
        // branches sets the holder.
        if (NORMAL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_storefocus_show, parent, false);
            holder = new StoreFocusItemViewHolder(view);
        } else if (NULL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.layout_empty_store_collect, parent, false);
            holder = new StoreFocusEmptyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoreFocusItemViewHolder) {
            // A bean with no store still gets a row, filled as a closed and missing store, so row
            // positions keep matching list indices. For a present store, states 1, 3, 4, 5 and 6
            // show the open text in the layout's own color, and any other state shows the closed
            // text in gray 153,153,153.
            if (list.get(position).getStore()!=null) {
                ((StoreFocusItemViewHolder) holder).storeName.setText(list.get(position).getStore().getName());
                ((StoreFocusItemViewHolder) holder).storeAddress.setText(list.get(position).getStore().getAddress());
                //店铺状态
                if(list.get(position).getStore().getState()==1||list.get(position).getStore().getState()==3||list.get(position).getStore().getState()==4||list.get(position).getStore().getState()==5||list.get(position).getStore().getState()==6){
                    ((StoreFocusItemViewHolder) holder).storeStatus.setText("营业中");
                    ((StoreFocusItemViewHolder) holder).storeStatus.setTextColor(((StoreFocusItemViewHolder) holder).storeStatusColors);
                }else {
                    ((StoreFocusItemViewHolder) holder).storeStatus.setText("已停业");
                    ((StoreFocusItemViewHolder) holder).storeStatus.setTextColor(Color.rgb(153,153,153));
                }
                // Glide shows the launcher icon until the store image loads. Holders are reused,
                // so each branch loads something into the image view to replace the previous row's
                // picture.
                com.bumptech.glide.Glide.with(context).load(list.get(position).getStore().getStoreImage()).placeholder(R.mipmap.ic_app_launcher).into(((StoreFocusItemViewHolder) holder).storeImage);
            }else{
                ((StoreFocusItemViewHolder) holder).storeName.setText("店铺已关闭");
                ((StoreFocusItemViewHolder) holder).storeAddress.setText("店铺不存在");
                ((StoreFocusItemViewHolder) holder).storeStatus.setText("已关闭");
                ((StoreFocusItemViewHolder) holder).storeStatus.setTextColor(Color.rgb(153,153,153));
                // With no store there is no image URL, so a fixed drawable is loaded instead.
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_placeholder_event).into(((StoreFocusItemViewHolder) holder).storeImage);
            }
        } else if (holder instanceof StoreFocusEmptyViewHolder) {
        }

        // The listener is set again on every bind, replacing the one from the holder's previous
        // binding. It reads getLayoutPosition at click time, so after deleteItem the click reports
        // the row's current place rather than the bound one. In the empty state the empty-state
        // row reports position 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreFocusAdapter.this.onItemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    StoreFocusAdapter.this.onItemClickListener.onItemSelected(holder.itemView, position);
                }
            }
        });

        // Returning true consumes the long press, so Android does not also fire the click listener
        // for the same touch.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (StoreFocusAdapter.this.onItemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    StoreFocusAdapter.this.onItemClickListener.onItemUnselected(holder.itemView, position);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Three stores give 3 rows; a null or empty list gives 1, the empty-state row.
        return (list != null && list.size() > 0) ? list.size() : 1;
    }

    /**
     * Does nothing for a null or empty list. Otherwise position must be a valid list index, or
     * remove throws. Removing the last store leaves the list empty, and the full refresh then
     * shows the empty-state row.
     */
    public void deleteItem(int position) {
        if (null != list) {
            if (list.isEmpty()) {
                return;
            }
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    class StoreFocusItemViewHolder extends RecyclerView.ViewHolder {
        CircleImageView storeImage;
        TextView storeName,storeAddress,storeStatus;
        /**
         * Read once from the inflated layout so that a reused holder whose status was turned gray
         * can be given the original colors back for an open store.
         */
        ColorStateList storeStatusColors;

        public StoreFocusItemViewHolder(View view) {
            super(view);
            storeImage=view.findViewById(R.id.storeImg_storeFocus_show);
            storeName=view.findViewById(R.id.storeName_storeFocus_show);
            storeAddress=view.findViewById(R.id.storeAddr_storeFocus_show);
            storeStatus=view.findViewById(R.id.storeStatus_storeFocus_show);
            storeStatusColors=storeStatus.getTextColors();
        }
    }

    /**
     * Only holds the empty-state layout; onBindViewHolder binds nothing to it.
     */
    class StoreFocusEmptyViewHolder extends RecyclerView.ViewHolder {
        public StoreFocusEmptyViewHolder(View view) {
            super(view);
        }
    }

}
