/*
 * Builds a ranking list: position 0 is a header image scaled to the screen width, and each later
 * position shows one ranked entry. Because of the header, every data index is the adapter position
 * minus one, and getItemCount adds one. The first three ranks show medal images and later ranks
 * show their number as text. A null or empty list drops the header and shows only a single
 * placeholder row.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.RaffleRankBean;
import com.lorrevel.one.utils.DoubleFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RaffleRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RaffleRankBean> mList;

    /**
     * Type codes: 2 for the header, 1 for a ranked entry, 0 for the empty placeholder.
     */
    private static final int ITEM_HEADER = 2;
    private static final int ITEM_NORMAL = 1;
    private static final int ITEM_NULL = 0;

    public RaffleRankAdapter(Context context, List<RaffleRankBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs only when data exists, so an empty list never gets a header, just
        // the placeholder.
        if(mList != null && mList.size() > 0){
            if(position == 0){
                return ITEM_HEADER;
            } else {
                return ITEM_NORMAL;
            }
        } else {
            return ITEM_NULL;
        }
    }

    public interface RankDelClickListener{
        void onClick(View view);
    }

    public interface RankItemClickListener{
        void onClick(View view,int position);
    }

    private RankDelClickListener onDelClickListener;
    private RankItemClickListener onItemClickListener;

    public void setOnDelClickListener(RankDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    public void setOnItemClickListener(RankItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v;
        if(ITEM_NORMAL == viewType){
            v = inflater.inflate(R.layout.item_raffle_rank_show,parent,false);
            return new RankItemViewHolder(v);
        } else if(ITEM_HEADER == viewType){
            v = inflater.inflate(R.layout.item_raffle_rank_header_show,parent,false);
            return new RankHeaderViewHolder(v);
        }else if(ITEM_NULL == viewType){
            v = inflater.inflate(R.layout.layout_empty,parent,false);
            return new RankEmptyViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof RankItemViewHolder){
            ((RankItemViewHolder) holder).name.setText(""+mList.get(position-1).getAlias());
            ((RankItemViewHolder) holder).rate.setText(DoubleFormatter.formatDouble(mList.get(position-1).getRankRate()) + "%");
            ((RankItemViewHolder) holder).invite.setText(mList.get(position-1).getInviteNums()+"人");
            // The avatar goes into a circular image view, with the launcher icon shown until
            // loading finishes.
            Glide.with(context).load(mList.get(position-1).getHeadImgurl()).placeholder(R.mipmap.ic_app_launcher).into(((RankItemViewHolder) holder).header);
            // Because of the header offset, adapter position equals rank. Positions 1 to 3 show
            // the matching medal image and hide the number text.
            if(position == 1){
                ((RankItemViewHolder) holder).rankImage.setVisibility(View.VISIBLE);
                ((RankItemViewHolder) holder).rank.setVisibility(View.GONE);
                // Glide loads a bundled drawable here by passing its resource id as an Integer.
                Glide.with(context).load(Integer.valueOf(R.mipmap.ic_rank_raffle_1)).placeholder(R.mipmap.ic_app_launcher).into(((RankItemViewHolder) holder).rankImage);
            }else if(position == 2){
                ((RankItemViewHolder) holder).rankImage.setVisibility(View.VISIBLE);
                ((RankItemViewHolder) holder).rank.setVisibility(View.GONE);
                Glide.with(context).load(Integer.valueOf(R.mipmap.ic_rank_raffle_2)).placeholder(R.mipmap.ic_app_launcher).into(((RankItemViewHolder) holder).rankImage);
            }else if(position == 3){
                ((RankItemViewHolder) holder).rankImage.setVisibility(View.VISIBLE);
                ((RankItemViewHolder) holder).rank.setVisibility(View.GONE);
                Glide.with(context).load(Integer.valueOf(R.mipmap.ic_rank_raffle_3)).placeholder(R.mipmap.ic_app_launcher).into(((RankItemViewHolder) holder).rankImage);
            }else{
                ((RankItemViewHolder) holder).rankImage.setVisibility(View.GONE);
                ((RankItemViewHolder) holder).rank.setVisibility(View.VISIBLE);
                ((RankItemViewHolder) holder).rank.setText(""+position);
            }
        } else if(holder instanceof RankEmptyViewHolder){

        } else if(holder instanceof RankHeaderViewHolder){
            //获取屏幕宽度
            WindowManager windowManager = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            // The screen width is read again on each header bind.
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            ViewGroup.LayoutParams params = ((RankHeaderViewHolder) holder).headerImage.getLayoutParams();
            params.width = width;
            // The header fills the screen width, and its height is 0.62 of that width with the
            // fraction dropped. Example: 1080 gives 669.6, stored as 669.
            params.height = (int)(width * 0.62);
            ((RankHeaderViewHolder) holder).headerImage.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        // Example: four entries give 5 rows (header plus four). Null or empty gives 1 placeholder
        // row.
        return mList != null && mList.size() > 0 ? mList.size() + 1 : 1;
    }

    /**
     * Caches the ranked row's views, including the text view and medal image view that swap
     * visibility by rank.
     */
    class RankItemViewHolder extends RecyclerView.ViewHolder{
        private TextView name,rank,rate,invite;
        private ImageView rankImage;
        private LinearLayout layout;
        private CircleImageView header;

        public RankItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tvName_item_raffle_rank_show);
            rank = (TextView) itemView.findViewById(R.id.tvRank_item_raffle_rank_show);
            rankImage = (ImageView) itemView.findViewById(R.id.imgRank_item_raffle_rank_show);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_item_raffle_rank_show);
            header = (CircleImageView) itemView.findViewById(R.id.imgHeader_item_raffle_rank_show);
            rate = (TextView) itemView.findViewById(R.id.tvRate_item_raffle_rank_show);
            invite = (TextView) itemView.findViewById(R.id.tvInvite_item_raffle_rank_show);
        }
    }

    class RankEmptyViewHolder extends RecyclerView.ViewHolder{
        public RankEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the header image whose size is set in onBindViewHolder.
     */
    class RankHeaderViewHolder extends RecyclerView.ViewHolder{

        private ImageView headerImage;

        public RankHeaderViewHolder(View itemView) {
            super(itemView);
            headerImage = (ImageView) itemView.findViewById(R.id.layout_raffle_rank_header_show);
        }
    }
}
