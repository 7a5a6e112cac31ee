/*
 * Shows a list of people, each as a round avatar and a name, or one placeholder row from
 * layout_empty when the list is null or empty. getItemViewType and getItemCount both decide on
 * list emptiness alone, and update appends to the same list object the caller passed in.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.EventPeopleBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EventPeopleShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<EventPeopleBean> mList;
    private final int NORMAL_ITEM=1;
    private final int NULL_ITEM=2;
    public EventPeopleShowAdapter(Context context, List<EventPeopleBean> mList) {
        this.context = context;
        this.mList=mList;
    }

    @Override
    public int getItemViewType(int position) {
        // The result ignores position, so every row has the same type: cards when the list has
        // entries, the placeholder otherwise.
        if (mList!=null&&mList.size()>0){
            return NORMAL_ITEM;
        }else {
            return NULL_ITEM;
        }

    }
    /**
     * Appends and redraws everything; mList must be non-null, since addAll is called on it
     * directly.
     */
    public void update(List<EventPeopleBean> list){
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(context);
        RecyclerView.ViewHolder holder=null;
        if (NORMAL_ITEM==viewType){
            View convertView=inflater.inflate(R.layout.item_sponsor_fans_show,parent,false);
            holder=new SponsorFanViewHolder(convertView);
        }else if (NULL_ITEM==viewType){
            View convertView=inflater.inflate(R.layout.layout_empty,parent,false);
            holder=new EmptyViewHolder(convertView);
        }
        return holder;
    }
    class SponsorFanViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nameView;
        public SponsorFanViewHolder(View itemView) {
            super(itemView);
            nameView= (TextView) itemView.findViewById(R.id.txtName_item_sponsor_fans_show);
            avatarView= (CircleImageView) itemView.findViewById(R.id.img_item_sponsor_fans_show);
        }
    }
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SponsorFanViewHolder){
            // A null username, or the literal text "null", shows the fallback name "飞羊用户" instead.
            if (mList.get(position).getUsername() == null || mList.get(position).getUsername().equals(null) || mList.get(position).getUsername().equals("null"))
                ((SponsorFanViewHolder) holder).nameView.setText("飞羊用户");
            else
                ((SponsorFanViewHolder) holder).nameView.setText(""+mList.get(position).getUsername());
            // The avatar is loaded through Glide, with the launcher icon as placeholder.
            com.bumptech.glide.Glide.with(context).load(mList.get(position).getHeadImgurl()).placeholder(R.mipmap.ic_app_launcher).into(((SponsorFanViewHolder) holder).avatarView);
        }else if (holder instanceof EmptyViewHolder){}

    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty or null list so the placeholder row is shown.
        return mList!=null&&mList.size()>0?mList.size():1;
    }

}
