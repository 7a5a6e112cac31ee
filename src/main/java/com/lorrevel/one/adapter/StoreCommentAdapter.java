/*
 * Shows a header row at position 0 followed by one row per CommentListBean, so adapter position p
 * maps to list index p - 1. The header shows the count handed to the constructor, which is stored
 * apart from the list and is not recomputed when update appends more comments. Each comment row
 * shows the star count, text, alias, date, avatar and an image grid that appears only when picture
 * URLs exist. Every row, header included, reports taps to an optional listener with its layout
 * position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.CommentListBean;
import com.lorrevel.one.myview.MultiImageView3;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class StoreCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Count shown in the header title; set once by the constructor and unaffected by later
     * appends.
     */
    private int num;
    private List<CommentListBean> list;
    private ItemClickListener onItemClickListener;
    private final int NORMAL = 1;
    /**
     * View type for the header, returned only for position 0.
     */
    private final int TXT_HEADER = 0;

    public interface ItemClickListener {
        void onItemClick(View view, int position);

    }

    public StoreCommentAdapter(Context context, List<CommentListBean> list, int num) {
        this.context = context;
        this.list = list;
        this.num = num;
    }

    /**
     * Appends to the held list rather than replacing it, so it serves loading further pages; the
     * list must be non-null and the header count stays at num.
     */
    public void update(List<CommentListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        View view;
        if (NORMAL == viewType) {
            view = inflater.inflate(R.layout.item_comment_home_list, parent, false);
            holder = new CommentViewHolder(view);
        } else if (TXT_HEADER == viewType) {
            view = inflater.inflate(R.layout.header_crowd_store_homepage, parent, false);
            holder = new HeaderViewHolder(view);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentViewHolder) {
            // Position 0 is the header, so comment rows are shifted down by one; for example
            // position 3 binds the comment at list index 2.
            int realPosition = position - 1;
            // A new formatter is built on each bind, and the add time is shown as year-month-day
            // only, dropping the time of day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String textTime = sdf.format(list.get(realPosition).getAddTime());
            ((CommentViewHolder) holder).ratingBar.setNumStars(list.get(realPosition).getStar());
            ((CommentViewHolder) holder).contentView.setText(list.get(realPosition).getContent() + "");
            ((CommentViewHolder) holder).nameView.setText(list.get(realPosition).getAlias() + "");
            ((CommentViewHolder) holder).timeView.setText(textTime + "");
            // Glide shows the launcher icon as a placeholder while the avatar loads.
            com.bumptech.glide.Glide.with(context).load(list.get(realPosition).getHeadImgurl()).placeholder(R.mipmap.ic_app_launcher).into(((CommentViewHolder) holder).avatarView);
            // With no picture URLs, the image grid is hidden.
            if (list.get(realPosition).getPicUrls() != null) {
                ((CommentViewHolder) holder).imagesView.setVisibility(View.VISIBLE);
                ((CommentViewHolder) holder).imagesView.setList(list.get(realPosition).getPicUrls());
            } else {
                ((CommentViewHolder) holder).imagesView.setVisibility(View.GONE);
            }
        } else {
            ((HeaderViewHolder) holder).titleView.setText("评价（" + num + "）");
        }
        // The listener is attached to the header and comment rows alike, so a header tap reports
        // position 0 and callers must subtract 1 to index the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });

    }

    /**
     * A null list yields no rows, hiding the header as well; an empty list still yields the header
     * alone, showing num.
     */
    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size() + 1;
        }

    }

    /**
     * Only position 0 is the header; every later position is a comment row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TXT_HEADER;
        } else {
            return NORMAL;
        }
    }

    /**
     * Holds the views of one comment row, looked up once when the row is created.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        RatingBar ratingBar;
        TextView contentView;
        TextView nameView;
        TextView timeView;
        CircleImageView avatarView;
        MultiImageView3 imagesView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ratingBar = (RatingBar) itemView.findViewById(R.id.starBar_comment_storeHome_show);
            contentView = (TextView) itemView.findViewById(R.id.tvContent_comment_storeHome_show);
            nameView = (TextView) itemView.findViewById(R.id.tvName_comment_storeHome_show);
            avatarView = (CircleImageView) itemView.findViewById(R.id.img_comment_storeHome_show);
            imagesView = (MultiImageView3) itemView.findViewById(R.id.imgMulti_comment_storeHome_show);
            timeView = (TextView) itemView.findViewById(R.id.tvTime_comment_storeHome_show);
        }
    }

    /**
     * Header holder; its title view receives the count text on every bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_header_crowd_store_homepage);
        }
    }

}
