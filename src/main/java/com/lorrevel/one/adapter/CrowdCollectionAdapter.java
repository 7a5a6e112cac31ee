/*
 * Feeds a RecyclerView with crowd project cards from a shared list of CrowdHomeBean, and falls
 * back to a single placeholder row when the list is null or empty. getItemCount and
 * getItemViewType make the same emptiness check, so the row count and the view type always agree.
 * onCreateViewHolder picks the card or placeholder layout from that type. onBindViewHolder fills a
 * card from the bean at the same position and forwards clicks and long clicks to the registered
 * CollectionItemClickListener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.CrowdHomeBean;

import java.util.List;

public class CrowdCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The constructor stores the caller's list object itself, so update appends into that same
     * list, and it must be non-null before update is called.
     */
    private List<CrowdHomeBean> list;

    private CollectionItemClickListener onItemClickListener;

    /**
     * These values are returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private final int NORMAL = 1;
    private final int EMPTY = 2;

    public void setOnItemClickListener(CollectionItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Appends rather than replaces, then redraws every row; an empty newList still triggers a full
     * refresh.
     */
    public void update(List<CrowdHomeBean> newList) {
        list.addAll(newList);
        notifyDataSetChanged();
    }

    public CrowdCollectionAdapter(Context context, List<CrowdHomeBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: with data all rows are cards, and without it the
        // single row counted by getItemCount is the placeholder.
        if(list != null && list.size()>0){
            return NORMAL;
        }
        return EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        View view = null;

        if(NORMAL == viewType){
            view = inflater.inflate(R.layout.item_crowd_collection_show,parent,false);
            holder = new CollectionItemHolder(view);
        }else if(EMPTY == viewType){
            view = inflater.inflate(R.layout.layout_empty_event_collect, parent, false);
            holder = new EmptyHolder(view);
        }
        // Stays null for any type other than NORMAL or EMPTY, which getItemViewType never returns.
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CollectionItemHolder){
            // Glide shows the placeholder until the main image arrives, and loading into a
            // recycled holder's ImageView replaces that view's earlier request.
            DrawableRequestBuilder<String> load = Glide.with(context).load(list.get(position).getMainImage())
                    .placeholder(R.mipmap.ic_placeholder_event);

            load.into(((CollectionItemHolder) holder).image);
            ((CollectionItemHolder)holder).price.setText("￥ " + list.get(position).getTargetAmount());
            ((CollectionItemHolder)holder).title.setText(list.get(position).getTitle()+"");
            ((CollectionItemHolder)holder).desc.setText(list.get(position).getSellPoint()+"");

        }else if (holder instanceof EmptyHolder){

        }


        // Listeners are set on both holder kinds, so tapping the placeholder also reports position
        // 0 to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    // The position is read at click time rather than captured at bind time,
                    // because rows may have moved since binding.
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(onItemClickListener != null){
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView,position);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }



    @Override
    public int getItemCount() {
        // Mirrors getItemViewType: an empty list gives 1 row of type EMPTY, and three beans give 3
        // NORMAL rows.
        if (list != null && list.size()>0){
            return list.size();
        }
        return 1;
    }

    class CollectionItemHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView price;
        TextView title;
        TextView desc;

        public CollectionItemHolder(View view) {
            super(view);
            image = (ImageView)view.findViewById(R.id.item_crowdCollectList_img);
            price = (TextView)view.findViewById(R.id.item_crowdCollectList_price);
            title = (TextView)view.findViewById(R.id.item_crowdCollectList_title);
            desc = (TextView)view.findViewById(R.id.item_crowdCollectList_desc);
        }
    }
    class EmptyHolder extends RecyclerView.ViewHolder{

        public EmptyHolder(View view) {
            super(view);
        }
    }

    public interface CollectionItemClickListener{
        void onItemClick(View view,int position);
        void onItemLongClick(View view,int position);
    }


}
