/*
 * Shows comments one per row with no header or placeholder, binding content, alias, time and
 * avatar directly by list index. update appends to the shared list and rebinds all rows.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ZeroCommentBean;
import com.lorrevel.one.myview.MultiImageView3;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class ZeroCommentAdapter extends RecyclerView.Adapter<ZeroCommentAdapter.CommentHolder> {

    private Context context;
    /**
     * Must be non-null: getItemCount reads its size without a check, and update adds into it.
     */
    private List<ZeroCommentBean> list;

    public ZeroCommentAdapter(Context context, List<ZeroCommentBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the existing comments and adds the new ones after them.
     */
    public void update(List<ZeroCommentBean> items){
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_commentlist_show, parent, false);

        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        // The time is shown to the second as year-month-day hour:minute:second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.content.setText(""+list.get(position).getContent());
        holder.name.setText(""+list.get(position).getAlias());
        // Zero means no add time, so the time text is cleared rather than showing the epoch start;
        // clearing also overwrites text left from a recycled row.
        if(list.get(position).getAddTime()==0){
            holder.time.setText("");
        }else{
            holder.time.setText(""+sdf.format(list.get(position).getAddTime()));

        }

        // Glide shows the launcher icon until the avatar loads.
        com.bumptech.glide.Glide.with(context).load(list.get(position).getHeadImgurl()).placeholder(R.mipmap.ic_app_launcher).into(holder.avatar);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        TextView content; //评论内容
        TextView name; //名字
        CircleImageView avatar; //头像
        MultiImageView3 images;
        TextView time; //评论时间

        public CommentHolder(View view) {
            super(view);
            content= (TextView) view.findViewById(R.id.txt_item_commentList_show);
            name = (TextView) view.findViewById(R.id.name_item_commentList_show);
            avatar = (CircleImageView) view.findViewById(R.id.icon_item_commentList_show);
            images = (MultiImageView3) view.findViewById(R.id.item_commentlist_imgshow);
            time = (TextView) view.findViewById(R.id.txtTime_item_commentList_show);
        }
    }
}
