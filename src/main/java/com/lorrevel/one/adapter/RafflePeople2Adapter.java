/*
 * Displays a row of participant avatars. Each entry's image URL is loaded into its own row, and a
 * null or empty list produces one placeholder row built from the shared empty layout.
 * getItemViewType and getItemCount make the same empty check, so the placeholder always sits alone
 * at position 0.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.RafflePeopleShowBean;

import java.util.List;

public class RafflePeople2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * ITEM_NULL is 0 and ITEM_NORMAL is 1, and onCreateViewHolder inflates a different layout for
     * each.
     */
    private static final int ITEM_NORMAL = 1;
    private static final int ITEM_NULL = 0;
    private Context context;
    private List<RafflePeopleShowBean> mList;

    public RafflePeople2Adapter(Context context,List<RafflePeopleShowBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type when data exists. With no data the single counted row
        // becomes the placeholder.
        if(mList != null && mList.size() > 0){
            return ITEM_NORMAL;
        } else {
            return ITEM_NULL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v;
        if(ITEM_NORMAL == viewType){
            v = inflater.inflate(R.layout.item_raffle_people2_show,parent,false);
            return new People2ItemViewHolder(v);
        } else if(ITEM_NULL == viewType){
            v = inflater.inflate(R.layout.layout_empty,parent,false);
            return new People2EmptyViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof People2ItemViewHolder){
            // Glide shows the launcher icon until the avatar URL has loaded, and keeps it if
            // nothing loads.
            Glide.with(context).load(mList.get(position).getHeadImgurl()).placeholder(R.mipmap.ic_app_launcher).into(((People2ItemViewHolder) holder).avatar);
        } else if(holder instanceof People2EmptyViewHolder){

        }
    }

    @Override
    public int getItemCount() {
        // Example: three entries give 3 rows, while null or an empty list gives 1 placeholder row.
        return mList != null && mList.size() > 0 ? mList.size() : 1;
    }

    class People2ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView avatar;
        public People2ItemViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView)itemView.findViewById(R.id.img_show_people2_raffle);
        }
    }

    /**
     * Holds the empty layout unchanged; binding it does nothing.
     */
    class People2EmptyViewHolder extends RecyclerView.ViewHolder{
        public People2EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
