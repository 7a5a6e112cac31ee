/*
 * Lists a raffle's winners, each with an avatar and a display name, using a single row layout.
 * Unlike the other raffle adapters it has no placeholder: a null or empty list reports zero rows
 * and nothing is drawn.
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
import com.lorrevel.one.bean.WinnerRaffleBean;

import java.util.List;

public class RaffleWinnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<WinnerRaffleBean> mList;

    public RaffleWinnerAdapter(Context context,List<WinnerRaffleBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so the view type is ignored.
        View v = LayoutInflater.from(context).inflate(R.layout.item_raffle_winner_show,parent,false);
        return new WinnerItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only WinnerItemViewHolder is ever created here, so this check passes for every bound
        // row.
        if(holder instanceof WinnerItemViewHolder){
            // Loads the winner's head image with the launcher icon as a placeholder, then shows
            // the alias beneath it.
            Glide.with(context).load(mList.get(position).getHeadImgurl()).placeholder(R.mipmap.ic_app_launcher).into(((WinnerItemViewHolder) holder).avatar);
            ((WinnerItemViewHolder) holder).name.setText(mList.get(position).getAlias());
        }
    }

    @Override
    public int getItemCount() {
        // Example: a null or empty list gives 0, so the list simply stays blank; five winners give
        // 5 rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    class WinnerItemViewHolder extends RecyclerView.ViewHolder{
        ImageView avatar;
        TextView name;

        public WinnerItemViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.imgAward_noLayout_openRaffleShowAt);
            name = (TextView) itemView.findViewById(R.id.tvNameAward_noLayout_openRaffleShowAt);
        }
    }
}
