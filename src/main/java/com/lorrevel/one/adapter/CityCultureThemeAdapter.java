/*
 * Shows a list of ScenicListBean entries in a RecyclerView, or a single empty-state row when the
 * list is null or empty. getItemCount and getItemViewType work as a pair. An empty list gives a
 * count of 1 and the ZERO_ITEM type, so onCreateViewHolder inflates the empty layout, while a
 * non-empty list makes every row ONE_ITEM. update appends to the same list the adapter was built
 * with. A click on any row, the empty one included, goes to the listener set through
 * setOnItemClickListener.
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
import com.lorrevel.one.bean.ScenicListBean;

import java.util.List;

public class CityCultureThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<ScenicListBean> list;
    private final int ONE_ITEM=1;
    private final int ZERO_ITEM=2;
    private OnItemClickListener onItemClickListener;
    public CityCultureThemeAdapter(Context context,List<ScenicListBean> list){
        this.context=context;
        this.list=list;
    }
    /**
     * Appends rather than replaces, then redraws everything, so the list given to the constructor
     * must be non-null and must accept addAll.
     */
    public void update(List<ScenicListBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list has data and not on the position, so all rows
        // share one type at any moment.
        if(list!=null&&list.size()>0){
            return ONE_ITEM;
        }
        return ZERO_ITEM;
    }
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener=listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(context);
        View view;
        if(ONE_ITEM==viewType){
            view=inflater.inflate(R.layout.item_culture_city_list_show,parent,false);
            return new ItemViewHolder(view);
        }
        view=inflater.inflate(R.layout.layout_empty,parent,false);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder){
            ItemViewHolder view=(ItemViewHolder)holder;
            // Concatenating with an empty string turns a null store name into the text null
            // instead of throwing.
            view.name.setText(""+list.get(position).getStoreName());
            com.bumptech.glide.Glide.with(context)
                    .load(list.get(position).getStoreImage())
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(view.image);
            view.area.setText(""+list.get(position).getRegionName());
            // Score is fixed at 5.0 and distance is cleared for every row; neither value comes
            // from the bean.
            view.score.setText("5.0");
            // Both branches set visibility because holders are recycled; without the else, a logo
            // shown for one store would stay visible on the next.
            if(list.get(position).getCityBenefitPeopleFlag()){
                view.logo.setVisibility(View.VISIBLE);
            }else {
                view.logo.setVisibility(View.GONE);
            }
            view.distance.setText("");
        }
       // Attached for both holder types, so the empty row is clickable too. The position is read
       // when the click happens, so it stays correct after rows move.
       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(onItemClickListener!=null){
                   int layoutPosition=holder.getLayoutPosition();
                   onItemClickListener.onItemClick(holder.itemView,layoutPosition);
               }
           }
       });
    }

    @Override
    public int getItemCount() {
        if(list!=null&&list.size()>0){
            return list.size();
        }
        // Returning 1 for an empty or null list keeps one slot for the EmptyViewHolder.
        return 1;
    }
    class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView name;
        ImageView logo;
        TextView score;
        TextView area;
        TextView distance;
        public ItemViewHolder(View itemView) {
            super(itemView);
            image=(ImageView)itemView.findViewById(R.id.imgShow_item_culture_city_list_show);
            name=(TextView) itemView.findViewById(R.id.tvName_item_culture_city_list_show);
            logo=(ImageView) itemView.findViewById(R.id.imgLogo_item_culture_city_list_show);
            score=(TextView)itemView.findViewById(R.id.tvScore_item_culture_city_list_show);
            area=(TextView)itemView.findViewById(R.id.tvArea_item_culture_city_list_show);
            distance=(TextView) itemView.findViewById(R.id.tvDistance_item_culture_city_list_show);
        }
    }
    class EmptyViewHolder extends RecyclerView.ViewHolder{
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
