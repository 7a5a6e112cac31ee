/*
 * Lists scenic comments between a header row at position 0 and a "more" row at the end, so comment
 * rows are offset by one from the list. A list of n comments gives n + 2 rows: the header, n
 * comment rows, then the bottom row. An empty or null list shows nothing. Comment rows show the
 * alias, the content, a formatted time and a Glide-loaded avatar. Taps on any row, header and
 * footer included, report the layout position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ScenicCommentBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class VenueCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ScenicCommentBean> list;
    private Context context;
    private CommentClickListener onItemClickListener;
    private final int BOTTOM_ITEM = 2;
    private final int NORMAL_ITEM = 1;
    /**
     * The three view type codes, each of which onCreateViewHolder maps to its own layout and
     * holder.
     */
    private final int HEADER_ITEM = 0;


    public VenueCommentAdapter(Context context, List<ScenicCommentBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the constructor's list, which must be non-null and mutable, then rebinds
     * everything so the footer moves to the new last position.
     */
    public void update(List<ScenicCommentBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Worked case with 3 comments: position 0 is the header, positions 1 to 3 are comments, and
     * position 4, equal to 3 + 2 - 1, is the bottom row.
     */
    @Override
    public int getItemViewType(int position) {
        //如果是第一个位置，就返回 HEADER_ITEM
        if (position == 0) {
            return HEADER_ITEM;
        }

        //如果 position 的值是前面“通知栏 + 正常条目”的总条目，就返回 BOTTOM_ITEM
        if (position == list.size() + 2 - 1) {
            return BOTTOM_ITEM;
        }

        return NORMAL_ITEM;
    }

    public void setOnItemClickListener(CommentClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (NORMAL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_scenic_show_comment_normal, parent, false);
            viewHolder = new CommentViewHolder(view);
        } else if (HEADER_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_scenic_show_comment_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else if (BOTTOM_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_scenic_show_comment_more, parent, false);
            viewHolder = new MoreViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentViewHolder) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            // position - 1 skips the header, so comment row 1 reads list index 0. The "" + prefix
            // turns a null alias or content into the text null instead of throwing.
            viewHolder.aliasView.setText("" + list.get(position - 1).getAlias());
            viewHolder.contentView.setText("" + list.get(position - 1).getContent());
            // addTime is formatted as year.month.day hour:minute in the device time zone.
            viewHolder.timeView.setText("" + sdf.format(list.get(position - 1).getAddTime()));
            com.bumptech.glide.Glide.with(context)
                    .load(list.get(position - 1).getHeadImgurl())
                    .into(viewHolder.avatarView);
        } else if (holder instanceof HeaderViewHolder) {

        } else if (holder instanceof MoreViewHolder) {

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reported positions include the header offset. A listener indexing the list
                    // must subtract 1, and it must handle position 0 and the last position, which
                    // are not comments.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
    }

    /**
     * Returning zero rows for an empty list means neither the header nor the footer appears when
     * there are no comments.
     */
    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0) {
            return list.size() + 2;
        } else {
            return 0;
        }
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView aliasView, contentView, timeView;
        CircleImageView avatarView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            aliasView = itemView.findViewById(R.id.tvAlias_item_scenic_show_comment_normal);
            contentView = itemView.findViewById(R.id.tvContent_item_scenic_show_comment_normal);
            timeView = itemView.findViewById(R.id.tvTime_item_scenic_show_comment_normal);
            avatarView = itemView.findViewById(R.id.imgHeader_item_scenic_show_comment_normal);
        }
    }

    public interface CommentClickListener {

        void onItemClick(View view, int position);
    }
}
