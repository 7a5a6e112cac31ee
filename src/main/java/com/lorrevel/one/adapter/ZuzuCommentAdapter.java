/*
 * Shows user comments, each with an avatar loaded through Glide, a grid of pictures, text, a name,
 * a star rating and a formatted time. Tapping a picture opens ImageBrowseActivity with every
 * picture URL of that comment, the tapped index and the tapped view's measured size. update
 * appends new comments and redraws all rows. The list is used without null checks, so it must be
 * non-null from construction on.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.ZuzuCommentBean;
import com.lorrevel.one.myview.MultiImageView;
import com.lorrevel.one.product.ImageBrowseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ZuzuCommentAdapter extends RecyclerView.Adapter<ZuzuCommentAdapter.ZuzuCommentViewHolder> {

    private Context context;
    private List<ZuzuCommentBean> mList;

    public ZuzuCommentAdapter(Context context, List<ZuzuCommentBean> mList){
        this.context=context;
        this.mList=mList;
    }

    /**
     * Appends to the constructor's list instead of replacing it, so paging adds rows below the
     * existing ones.
     */
    public void update(List<ZuzuCommentBean> list){
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ZuzuCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_zuzucomment_show,parent,false);
        ZuzuCommentViewHolder zuzuCommentViewHolder=new ZuzuCommentViewHolder(view);
        return zuzuCommentViewHolder;
    }

    @Override
    public void onBindViewHolder(ZuzuCommentViewHolder holder, int position) {
        // Held in a final local so the picture-tap listener below can reach this row's comment.
        final ZuzuCommentBean bean=mList.get(position);
        // The launcher icon shows until the avatar loads.
        Glide.with(context).load(mList.get(position).getHeadImgurl()).placeholder(R.mipmap.ic_launcher).into(holder.headerImage);
        holder.picturesView.setList(mList.get(position).getPictureList());
        holder.contentText.setText(mList.get(position).getContent());
        holder.nameText.setText(mList.get(position).getAlias());
        // Rating takes the star value as given, so the RatingBar's own star count and step decide
        // how it displays.
        holder.ratingBar.setRating(mList.get(position).getStar());
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Long.valueOf yields a Long, which SimpleDateFormat formats as epoch milliseconds in the
        // device time zone.
        holder.timeText.setText(sdf.format(Long.valueOf(mList.get(position).getAddTime())));
        // The listener is replaced on every bind, so a recycled grid always opens the pictures of
        // the comment it currently shows.
        holder.picturesView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The tapped view's measured size is passed on together with the URLs.
                ImageBrowseActivity.ImageSize imageSize = new ImageBrowseActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                List<String> list=new ArrayList<>();
                // The URL list is rebuilt on each tap in picture-list order, so index i matches
                // the tapped grid cell.
                for(int j=0;j<bean.getPictureList().size();j++){
                    list.add(bean.getPictureList().get(j).getPictureUrl());
                }
                ImageBrowseActivity.startImagePagerActivity(context, list, i, imageSize);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches one comment row's views so binding does no view lookups.
     */
    class ZuzuCommentViewHolder extends RecyclerView.ViewHolder{

        CircleImageView headerImage;
        TextView nameText;
        MultiImageView picturesView;
        TextView contentText;
        RatingBar ratingBar;
        TextView timeText;

        public ZuzuCommentViewHolder(View itemView) {
            super(itemView);
            headerImage=itemView.findViewById(R.id.header_zuzuComment_show);
            nameText=itemView.findViewById(R.id.name_zuzuComment_show);
            picturesView=itemView.findViewById(R.id.multiImagView_zuzuComment_show);
            contentText=itemView.findViewById(R.id.content_zuzuComment_show);
            ratingBar=itemView.findViewById(R.id.rating_zuzuComment);
            timeText=itemView.findViewById(R.id.time_zuzuComment_show);
        }
    }
}
