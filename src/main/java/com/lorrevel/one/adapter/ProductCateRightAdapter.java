/*
 * Turns a category name and a list of HomeKindBean items into RecyclerView rows: row 0 is a header
 * that shows the category string, and each later row shows one item's image and name. Row
 * positions are offset by one from list indexes because of the header. A listener set through
 * setOnItemClickListener is told about taps on any row, including the header, and gets the row's
 * layout position.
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
import com.lorrevel.one.R;
import com.lorrevel.one.bean.HomeKindBean;

import java.util.List;

public class ProductCateRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HomeKindBean> list;
    /**
     * Text for the header row only; no item row uses it.
     */
    private String cate;
    private OnItemClickListener onItemClickListener;
    private final int TXT_ITEM = 1;
    private final int IMG_ITEM_HEADER = 2;
    public ProductCateRightAdapter(Context context,List<HomeKindBean> list,String cate){
        this.context = context;
        this.list = list;
        this.cate = cate;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is always the header, so there is one header however long the list is.
        if (position == 0){
            return IMG_ITEM_HEADER;
        }else if (position > 0){
            return TXT_ITEM;
        }
        return super.getItemViewType(position);
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        if (TXT_ITEM == viewType){
            View view = inflater.inflate(R.layout.item_find_fm_right_show,parent,false);
            holder = new ItemHolder(view);
        }else if (IMG_ITEM_HEADER == viewType){
            View view = inflater.inflate(R.layout.item_cate_header_tvshow,parent,false);
            holder = new HeaderHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder){
            // Item rows map to list index position-1 because the header takes row 0; for example,
            // row 3 shows list.get(2).
            Glide.with(context).load(list.get(position-1).getImageUrl())
                    .placeholder(R.mipmap.ic_app_launcher)
                    .into(((ItemHolder) holder).imageView);
            ((ItemHolder) holder).nameText.setText(list.get(position-1).getName());

        }else if (holder instanceof HeaderHolder){
            ((HeaderHolder) holder).cateText.setText(cate);
        }

        // The listener is reattached on every bind and reads the layout position only when the row
        // is tapped, so it reports the row's current place. That value includes the header, so a
        // caller indexing the list must subtract one, and 0 means the header was tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the header, while an empty list gives one
        // row, the header.
        return list == null?0:list.size()+1;

    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView imageView;
        public ItemHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_cate_findFm_show_name);
            imageView = (ImageView) itemView.findViewById(R.id.item_cate_findFm_show_image);
        }
    }
    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView cateText;
        public HeaderHolder(View itemView) {
            super(itemView);
            cateText = (TextView) itemView.findViewById(R.id.tvCate_item_cate_header);
        }
    }
}
