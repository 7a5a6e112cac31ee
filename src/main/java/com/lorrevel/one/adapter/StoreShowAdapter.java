/*
 * Shows a list of stores, each with an image, a name, a type and up to three badges, or a single
 * empty-state row when the list is null or empty. getItemCount and getItemViewType agree on that
 * case, so exactly one empty row is created. Every row, the empty one included, forwards taps to
 * onItemSelected and long presses to onItemUnselected on an ItemStateListener. Both calls pass the
 * row's position at the moment of the event.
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
import com.lorrevel.one.bean.StoreShowBean;
import com.lorrevel.one.callback.ItemStateListener;

import java.util.List;

public class StoreShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemStateListener onItemClickListener;
    private Context context;
    private List<StoreShowBean> list;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int NORMAL_ITEM = 1;
    private final int NULL_ITEM = 2;

    public StoreShowAdapter(Context context, List<StoreShowBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the held list and redraws all rows; once the list stops being empty, rows switch
     * from the empty type to the store type.
     */
    public void update(List<StoreShowBean> resList) {
        list.addAll(resList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list has data, not on position, so all rows share
        // one type at any time.
        if (list != null && list.size() > 0) {
            return NORMAL_ITEM;
        } else {
            return NULL_ITEM;
        }
    }

    public void setOnItemClickListener(ItemStateListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (NORMAL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_store_show_home, parent, false);
            return new StoreViewHolder(view);
        } else if (NULL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.layout_empty_store_collect, parent, false);
            return new EmptyViewHolder(view);
        }

        // getItemViewType only returns NORMAL_ITEM or NULL_ITEM, so this line is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoreViewHolder) {
            // The type name is joined with an empty string, which turns a null type name into the
            // text "null" instead of an empty view.
            Glide.with(context).load(list.get(position).getStoreImage()).into(((StoreViewHolder) holder).image);
            ((StoreViewHolder) holder).name.setText(list.get(position).getStoreName());
            ((StoreViewHolder) holder).type.setText(list.get(position).getStoreTypeName()+"");
            // Each badge is set to VISIBLE or GONE on every bind because holders are reused, and a
            // badge left visible for an earlier store would otherwise carry over.
            if (list.get(position).isBailFlag()){
                ((StoreViewHolder) holder). bailType.setVisibility(View.VISIBLE);
            }else {
                ((StoreViewHolder) holder). bailType.setVisibility(View.GONE );
            }
            if (list.get(position).isActivationFlag()){
                ((StoreViewHolder) holder).activateType.setVisibility(View.VISIBLE);
            }else {
                ((StoreViewHolder) holder).activateType.setVisibility(View.GONE);
            }
            if (list.get(position).isPromoterGoodsFlag()){
                ((StoreViewHolder) holder).promoteType.setVisibility(View.VISIBLE);
            }else {
                ((StoreViewHolder) holder).promoteType.setVisibility(View.GONE);
            }

        } else if (holder instanceof EmptyViewHolder) {

        }

        // Listeners are set on every bind, replacing those of a reused view; the empty row gets
        // them too, so a tap on it reports position 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after rows move.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemSelected(holder.itemView,pos);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemUnselected(holder.itemView,pos);
                }
                // Returning true consumes the long press, so a normal click does not also fire
                // after it.
                return true;
            }
        });


    }

    @Override
    public int getItemCount() {
        // Never below 1: a null or empty list gives one row for the empty-state view, while 5
        // stores give 5 rows.
        return (list != null && list.size() > 0) ? list.size() : 1;
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView type;
        TextView bailType;
        TextView promoteType;
        TextView activateType;

        public StoreViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.img_homeStore_show);
            name = (TextView) itemView.findViewById(R.id.tv_name_homeStore_show);
            type = (TextView) itemView.findViewById(R.id.tv_type_homeStore_show);
            bailType = (TextView) itemView.findViewById(R.id.tv_bail_type_homeStore);
            promoteType = (TextView) itemView.findViewById(R.id.tv_promote_type_homeStore);
            activateType = (TextView) itemView.findViewById(R.id.tv_activate_type_homeStore);
        }
    }

    /**
     * Holds the empty-state layout and binds no data.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
