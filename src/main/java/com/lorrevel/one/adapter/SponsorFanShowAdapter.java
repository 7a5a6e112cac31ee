/*
 * Lists sponsor fans as rows of avatar plus real name, or a single placeholder row when the list
 * is null or empty. getItemViewType and getItemCount both test the whole list rather than the
 * position, so either every row is a fan row or there is exactly one placeholder. update appends a
 * page and refreshes everything.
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
import com.lorrevel.one.bean.SponsorFanBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SponsorFanShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final int NORMAL_ITEM = 1;
    private final int NULL_ITEM =2;

    private Context context;
    private List<SponsorFanBean> mList;

    public SponsorFanShowAdapter(Context context,List<SponsorFanBean> mList){
        this.context=context;
        this.mList=mList;
    }
    @Override
    public int getItemViewType(int position) {
        if(mList!=null&&mList.size()>0){
            return NORMAL_ITEM;
        }else{
            return NULL_ITEM;
        }
    }

    /**
     * Appends to the list given to the constructor, so that list must be non-null and accept
     * addAll. notifyDataSetChanged then rebinds every row, which also replaces the placeholder
     * with fan rows once the first non-empty page arrives.
     */
    public void update(List<SponsorFanBean>list){
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(context);
        // Stays null only for a view type other than the two defined ones, and getItemViewType
        // never returns any other type.
        RecyclerView.ViewHolder holder = null;
        if(NORMAL_ITEM==viewType){
            View view=inflater.inflate(R.layout.item_sponsor_fans_show,parent,false);
            holder = new FanViewHolder(view);
        }else if(NULL_ITEM==viewType){
            View view=inflater.inflate(R.layout.empty_pro_order_show,parent,false);
            holder=new FanEmptyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders need no binding, so only fan rows are filled.
        if(holder instanceof FanViewHolder){
            FanViewHolder viewHolder=(FanViewHolder)holder;
            viewHolder.name.setText(mList.get(position).getRealName());
            Glide.with(context).load(mList.get(position).getHeadImgurl()).error(R.mipmap.ic_app_launcher).into(viewHolder.avatar);
        }
    }

    @Override
    public int getItemCount() {
        if(mList!=null&&mList.size()>0){
            return mList.size();
        }
        // A null or empty list still reports one row, so the placeholder layout is shown.
        return 1;
    }

    class FanEmptyViewHolder extends RecyclerView.ViewHolder{

        public FanEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FanViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView avatar;
        private TextView name;

        public FanViewHolder(View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.txtName_item_sponsor_fans_show);
            avatar=(CircleImageView)itemView.findViewById(R.id.img_item_sponsor_fans_show);
        }
    }
}
