/*
 * Binds each CrowdCommentBean in a shared list to one comment row that shows its message and
 * formatted creation time. Every row gets the same fixed user name and the launcher-icon avatar.
 * update appends to the list and refreshes, and there is no empty-state row, so an empty list
 * shows nothing.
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
import com.lorrevel.one.bean.CrowdCommentBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class CrowdCommentAdapter extends RecyclerView.Adapter<CrowdCommentAdapter.CommentHolder> {

    private Context context;
    private List<CrowdCommentBean> list;

    public CrowdCommentAdapter(Context context, List<CrowdCommentBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Requires the constructor's list to be non-null, because the new items are added to that same
     * list object.
     */
    public void update(List<CrowdCommentBean> newList){
        list.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_comment_list_crowd,parent,false);
        CommentHolder holder = new CommentHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        // A fresh formatter is built on each bind, so no SimpleDateFormat instance is shared
        // between calls; it uses the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        holder.content.setText(list.get(position).getCommentMsg() + "");
        holder.userName.setText("青禾用户");


        // A zero timestamp counts as missing and leaves the time blank. Any other value is passed
        // to format as a Number, which SimpleDateFormat reads as milliseconds since the epoch.
        if(list.get(position).getCreateTime() == 0){
            holder.time.setText("");
        }else {
            holder.time.setText(formatter.format(list.get(position).getCreateTime()) + "");
        }

        // The avatar always loads the app launcher icon resource, whatever the comment's author.
        Glide.with(context)
                .load(Integer.valueOf(R.mipmap.ic_app_launcher))
                .placeholder(R.mipmap.ic_app_launcher)
                .into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        // Counts only real comments, with no header or empty row, and needs a non-null list.
        return list.size();
    }

    class CommentHolder extends RecyclerView.ViewHolder{

        TextView content;
        TextView userName;
        TextView time;
        CircleImageView avatar;

        public CommentHolder(View itemView) {
            super(itemView);
            content = (TextView)itemView.findViewById(R.id.txt_item_commentList_crowdShow);
            userName = (TextView)itemView.findViewById(R.id.name_item_commentList_crowdShow);
            time = (TextView)itemView.findViewById(R.id.txtTime_item_commentList_crowdShow);
            avatar = (CircleImageView)itemView.findViewById(R.id.icon_item_commentList_crowdShow);

        }
    }




}
