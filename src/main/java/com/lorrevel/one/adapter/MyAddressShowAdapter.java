/*
 * Lists MyAddressBean addresses, or a single placeholder row when the list is null or empty, using
 * two view types. Normal rows show receiver name, phone, address and a default marker. The edit
 * icon reports through AddressDelClickListener and the whole row through AddressItemClickListener,
 * each with the layout position read at click time. removeItem changes the caller's list directly.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyAddressBean;

import java.util.List;

public class MyAddressShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MyAddressBean> list;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int NORMAL_ITEM = 1;
    private final int NULL_ITEM = 2;

    public MyAddressShowAdapter(Context context, List<MyAddressBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Removes from the shared list, so the index must be within it. A full redraw is used because
     * removing the last address switches row 0 to the placeholder type, and getItemCount then
     * returns 1.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list has entries, so either every row is a normal
        // address or the single row is the placeholder.
        if (list == null || list.size() <= 0) {
            return NULL_ITEM;
        }
        return NORMAL_ITEM;
    }

    private AddressItemClickListener onItemClickListener;
    private AddressDelClickListener onDelItemClickListener;

    public void setOnItemClickListener(AddressItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDelItemClickListener(AddressDelClickListener onDelItemClickListener) {
        this.onDelItemClickListener = onDelItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View result;
        if (NORMAL_ITEM == viewType) {
            result = inflater.inflate(R.layout.item_address_show, parent, false);
            return new AddressViewHolder(result);
        }else if (NULL_ITEM == viewType) {
            result = inflater.inflate(R.layout.layout_empty, parent, false);
            return new AddressEmptyHolder(result);
        }

        // getItemViewType only yields the two codes above, so this return is reached only for
        // other view types.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof AddressViewHolder){

            // Both branches are needed because a recycled holder keeps the visibility set for the
            // address it showed before. An isDefault of 1 shows the marker, and any other value
            // hides it.
            if(list.get(position).getIsDefault() == 1){//为默认地址
                ((AddressViewHolder)holder).morenView.setVisibility(View.VISIBLE);
            }else{
                ((AddressViewHolder)holder).morenView.setVisibility(View.GONE);
            }
            AddressViewHolder myViewHolder = (AddressViewHolder) holder;
            myViewHolder.receiverNameView.setText(list.get(position).getReceiverName());
            myViewHolder.phoneView.setText(list.get(position).getReceiverMobile());
            myViewHolder.addressView.setText(list.get(position).getReceiverAddress());

            myViewHolder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onDelItemClickListener != null){
                        // The layout position read at click time stays correct after earlier rows
                        // were removed by removeItem.
                        int p = holder.getLayoutPosition();
                        onDelItemClickListener.onItemClick(((AddressViewHolder)holder).editView,p);
                    }
                }
            });
        }else if(holder instanceof AddressEmptyHolder){

        }

        // This listener is set on the placeholder row too, so tapping the empty view reports
        // position 0 to AddressItemClickListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    int p = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView,p);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        }
        // One row is kept for the empty placeholder.
        return 1;
    }


    //holder进行初始化
    class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView receiverNameView;
        TextView phoneView;
        TextView morenView;
        TextView addressView;
        ImageView editView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            morenView = (TextView)itemView.findViewById(R.id.txt_item_address_moren);
            addressView = (TextView)itemView.findViewById(R.id.txt_item_address_show);
            receiverNameView = (TextView) itemView.findViewById(R.id.txt_item_address_name);
            phoneView = (TextView) itemView.findViewById(R.id.txt_item_address_phone);
            editView = (ImageView) itemView.findViewById(R.id.item_edit_addrShow);
        }
    }

    //空的holder进行初始化
    class AddressEmptyHolder extends RecyclerView.ViewHolder {


        public AddressEmptyHolder(View itemView) {
            super(itemView);
        }
    }


    public interface AddressItemClickListener {
        void onItemClick(View view, int pos);
    }

    public interface AddressDelClickListener {
        void onItemClick(View view, int pos);
    }


}
