/*
 * Shows the sponsors a user follows as avatar and real-name rows, reusing the fan row layout, or
 * one placeholder row when the list is null or empty. View type and row count are decided from the
 * whole list, never from the position. update appends a page before a full refresh.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.SponsorFocusBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SponsorFocusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final int NORMAL_ITEM = 1;
    private final int NULL_ITEM =2;

    private Context context;
    private List<SponsorFocusBean> mList;

    public SponsorFocusAdapter(Context context,List<SponsorFocusBean>mList){
        this.context=context;
        this.mList=mList;
    }

    public void update(List<SponsorFocusBean>list){
        // Adds to the constructor's list in place, so that list must be non-null and support
        // addAll. The full refresh also replaces the placeholder once the first items arrive.
        mList.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, chosen only by whether the list has any entries.
        if(mList!=null&&mList.size()>0){
            return NORMAL_ITEM;
        }else{
            return NULL_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(context);
        // Left null only for an unknown view type, because both types returned by getItemViewType
        // assign it.
        RecyclerView.ViewHolder holder = null;
        if(NORMAL_ITEM==viewType){
            View view=inflater.inflate(R.layout.item_sponsor_fans_show,parent,false);
            holder = new FocusViewHolder(view);
        }else if(NULL_ITEM==viewType){
            View view=inflater.inflate(R.layout.empty_pro_order_show,parent,false);
            holder=new FocusEmptyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound for the empty placeholder; only followed-sponsor rows get a name and
        // avatar.
        if(holder instanceof FocusViewHolder){
            FocusViewHolder viewHolder=(FocusViewHolder)holder;
            viewHolder.name.setText(mList.get(position).getRealName());
            Glide.with(context).load(mList.get(position).getHeadImgurl()).error(R.mipmap.ic_app_launcher).into(viewHolder.avatar);
        }
    }

    @Override
    public int getItemCount() {
        if(mList!=null&&mList.size()>0){
            return mList.size();
        }
        // A null or empty list still reports one row, which getItemViewType turns into the
        // placeholder.
        return 1;
    }
    class FocusEmptyViewHolder extends RecyclerView.ViewHolder{

        public FocusEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FocusViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView avatar;
        private TextView name;

        public FocusViewHolder(View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.txtName_item_sponsor_fans_show);
            avatar=(CircleImageView)itemView.findViewById(R.id.img_item_sponsor_fans_show);
        }
    }
}
