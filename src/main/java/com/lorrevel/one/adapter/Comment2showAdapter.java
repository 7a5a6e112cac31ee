/*
 * Renders a flat list of NewProCommentBean entries, where each entry is either a full comment card
 * or a reply line, chosen by its headerOrChild value. getItemViewType maps that value to
 * HEADER_ITEM or MY_ITEM, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills a card with stars, date, avatar, pictures and like state, or fills a reply with its author
 * and text. Like and reply taps go, with the holder's current position, to listeners set from
 * outside, and changeZan is how a caller updates one row's like state.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.NewProCommentBean;
import com.lorrevel.one.callback.ItemSelectListener;
import com.lorrevel.one.myview.MultiImageView3;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class Comment2showAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<NewProCommentBean> list;
    private final int HEADER_ITEM=1;
    private final int MY_ITEM=2;
    private ItemSelectListener onItemClick;
    private OnZanClickListener onZanClick;
    private OnReplyClickListener onReplyClick;
    public Comment2showAdapter(Context context, List<NewProCommentBean> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(context);
        View view;
        RecyclerView.ViewHolder viewHolder=null;
        if(viewType==HEADER_ITEM){
            view=inflater.inflate(R.layout.item_commentlist_show,parent,false);
            viewHolder=new HeaderViewHolder(view);
        } else if(viewType==MY_ITEM){
            view=inflater.inflate(R.layout.item_commentlist_show_content,parent,false);
            viewHolder=new ContentViewHolder(view);
        }
        return viewHolder;
    }
    public interface OnZanClickListener{
        void onZanClick(View view, int position);
    }
    public interface OnReplyClickListener{
        void onReplyClick(View view,int position);
    }
    /**
     * Sets the like flag and derives the count from the caller's currentZan, not from the stored
     * count: with currentZan 7, flag true stores 8 and flag false stores 6. The payload is passed
     * along, but only the two-argument onBindViewHolder is overridden, so the whole row is
     * rebound.
     */
    public void changeZan(int position,boolean flag,int currentZan){
        list.get(position).setUserPariseFlag(flag);
        if(flag){
            list.get(position).setZanNum(currentZan+1);
        }else {
            list.get(position).setZanNum(currentZan-1);
        }
        notifyItemChanged(position,"fy");
    }
    /**
     * Only redraws; callers that have changed the shared list themselves use this to show the
     * change.
     */
    public void addData(){
        notifyDataSetChanged();
    }

    /**
     * Appends the new entries to the existing list, which must be non-null and must accept addAll.
     */
    public void update(List<NewProCommentBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void setShowAllComment(ItemSelectListener listener){
        this.onItemClick=listener;
    }
    public void setOnZanClick( OnZanClickListener onZanClick) {
        this.onZanClick = onZanClick;
    }

    public void setOnReplyClick( OnReplyClickListener onReplyClick) {
        this.onReplyClick = onReplyClick;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeaderViewHolder){
            // The MM月dd日 pattern prints only month and day, and the bean's header time is
            // formatted as epoch milliseconds.
            SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
            long time=list.get(position).getHeader_time();
            String date = formatter.format(time);
            HeaderViewHolder header=(HeaderViewHolder)holder;
            // Clearing first matters because holders are recycled; otherwise stars from an earlier
            // binding would add up. A rating of 3 yields exactly three star images.
            header.starLayout.removeAllViews();
            for (int i = 0; i <list.get(position).getStar() ; i++) {
                ImageView img=new ImageView(context);
                img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                img.setImageResource(R.mipmap.ic_star_store);
                header.starLayout.addView(img);
            }
            header.commentText.setText(""+list.get(position).getHeader_content());
            header.userName.setText(""+list.get(position).getHeader_name());
            header.timeText.setText(""+date+"·");
            com.bumptech.glide.Glide.with(context)
                    .load(list.get(position).getImgUrl())
                    .placeholder(R.mipmap.ic_app_launcher)
                    .into(header.avatar);
            // Pictures appear only when the URL list is non-null; otherwise the view is hidden, so
            // a recycled card does not keep an earlier comment's images.
            if(list.get(position).getPicUrls()!=null){
                header.picsView.setVisibility(View.VISIBLE);
                header.picsView.setList(list.get(position).getPicUrls());
            }else {
                header.picsView.setVisibility(View.GONE);
            }
            // The icon reflects whether the current user has liked this comment, and it is set in
            // both cases for the same recycling reason.
            if(list.get(position).isUserPariseFlag()){
                header.zanIcon.setImageResource(R.mipmap.ic_zan_show);
            }else {
                header.zanIcon.setImageResource(R.mipmap.ic_find_zan_show);
            }
            header.zanCount.setText(""+list.get(position).getZanNum());
            header.zanIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onZanClick!=null){
                        // Reading getLayoutPosition at click time gives the row's current
                        // position, which the listener can pass to changeZan.
                        int layoutPosition=holder.getLayoutPosition();
                        onZanClick.onZanClick(((HeaderViewHolder)holder).zanIcon,layoutPosition);
                    }
                }
            });
            header.replyText.setText("回复TA");
            header.replyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onReplyClick!=null){
                        int layoutPosition=holder.getLayoutPosition();
                        onReplyClick.onReplyClick(((HeaderViewHolder)holder).replyText,layoutPosition);
                    }
                }
            });

        }else if(holder instanceof ContentViewHolder){
            ContentViewHolder content=(ContentViewHolder)holder;
            // A reply row is a single line: the author name, a full-width colon, then the text.
            content.contentText.setText(""+list.get(position).getPubUserName()+"："+list.get(position).getContent());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Value 1 means a comment card and 2 means a reply line; any other value falls back to the
        // card layout, so onCreateViewHolder never gets a type for which it would return null.
        if(list.get(position).getHeaderOrChild()==1){
            return HEADER_ITEM;
        } else if(list.get(position).getHeaderOrChild()==2){
            return MY_ITEM;
        }
        return HEADER_ITEM;
    }

    @Override
    public int getItemCount() {
        if(list!=null&&list.size()>0){
            return list.size();
        }
        // A null or empty list shows nothing; unlike CityCultureThemeAdapter, there is no
        // empty-state row.
        return 0;
    }
    class HeaderViewHolder extends RecyclerView.ViewHolder{
        CircleImageView avatar;
        TextView userName;
        LinearLayout starLayout;
        TextView timeText;
        TextView commentText;
        MultiImageView3 picsView;
        TextView replyText;
        TextView zanCount;
        ImageView zanIcon;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            commentText=(TextView)itemView.findViewById(R.id.txt_item_commentList_show);
            userName=(TextView)itemView.findViewById(R.id.name_item_commentList_show);
            avatar=(CircleImageView) itemView.findViewById(R.id.icon_item_commentList_show);
            picsView=(MultiImageView3)itemView.findViewById(R.id.item_commentlist_imgshow);
            replyText=(TextView)itemView.findViewById(R.id.txtReply_item_commentList_show);
            zanCount=(TextView)itemView.findViewById(R.id.tvZan_store_apply_header_show);
            timeText=(TextView)itemView.findViewById(R.id.txtTime_item_commentList_show);
            starLayout=(LinearLayout) itemView.findViewById(R.id.layoutStar_item_commentList_show);
            zanIcon = (ImageView)itemView.findViewById(R.id.imgZan_store_apply_header_show);
        }
    }
    class ContentViewHolder extends RecyclerView.ViewHolder{
        private TextView contentText;
        public ContentViewHolder(View itemView) {
            super(itemView);
            contentText=(TextView)itemView.findViewById(R.id.tvContent_item_pro_comment_show);
        }
    }
}
