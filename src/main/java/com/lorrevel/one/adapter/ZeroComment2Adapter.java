/*
 * Shows comments under a header row, or a single placeholder row when the list is null or empty.
 * getItemViewType and getItemCount share one non-empty check, and onBindViewHolder fills only
 * comment rows, reading list index position - 1. update appends more comments into the same list
 * and refreshes everything, so later pages extend what is shown.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ZeroCommentBean;
import com.lorrevel.one.myview.MultiImageView3;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class ZeroComment2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference; update adds into it, so it must be non-null and mutable for update to
     * work.
     */
    private List<ZeroCommentBean> list;
    private final int HEADER_ITEM=1;
    private final int MY_ITEM=2;
    private final int NULL_ITEM=3;

    public ZeroComment2Adapter(Context context, List<ZeroCommentBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only when there is at least one comment; with none, position 0
        // is the placeholder.
        if(list!=null&&list.size()>0){
            if(position==0){
                return HEADER_ITEM;
            }else{
                return MY_ITEM;
            }
        }else{
            return NULL_ITEM;
        }
    }

    /**
     * Appends without clearing, so each call adds rows after the existing ones; the whole list is
     * then rebound.
     */
    public void update(List<ZeroCommentBean> items){
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType==HEADER_ITEM) {
            view = inflater.inflate(R.layout.item_commentlist_show_header, parent, false);
            holder = new HeaderHolder(view);
        }else if(viewType==MY_ITEM){
            view = inflater.inflate(R.layout.item_commentlist_show, parent, false);
            holder = new CommentHolder(view);
        }else if(viewType == NULL_ITEM){
            view = inflater.inflate(R.layout.item_commentlist_show_null, parent, false);
            holder = new NullHolder(view);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof CommentHolder){
            CommentHolder h = (CommentHolder)holder;
            // Shows the full date and time to the second.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // position 0 is the header, so list entries start at position 1
            h.content.setText(""+list.get(position-1).getContent());
            h.name.setText(""+list.get(position-1).getAlias());
            // An add time of zero is treated as unset and shows an empty time instead of the
            // formatted epoch start.
            if(list.get(position-1).getAddTime()==0){
                h.time.setText("");
            }else{
                h.time.setText(""+sdf.format(list.get(position-1).getAddTime()));

            }

            // The launcher icon is the placeholder while the avatar loads.
            com.bumptech.glide.Glide.with(context).load(list.get(position-1).getHeadImgurl()).placeholder(R.mipmap.ic_app_launcher).into(h.avatar);

        }
    }

    @Override
    public int getItemCount() {
        // Five comments give 6 rows; no comments give 1 row, the placeholder.
        if(list!=null&&list.size()>0){
            return list.size()+1;
        }else{
            return 1;
        }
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
    /**
     * Holds the header's container; onBindViewHolder does not touch it, so the header shows its
     * layout as inflated.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        private LinearLayout headerLayout;

        public HeaderHolder(View view) {
            super(view);
            headerLayout = (LinearLayout) view.findViewById(R.id.layout_comment_all_header);

        }
    }

    class NullHolder extends RecyclerView.ViewHolder {


        public NullHolder(View view) {
            super(view);
        }
    }
}
