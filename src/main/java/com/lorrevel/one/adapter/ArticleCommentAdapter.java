/*
 * Renders a flat list of article comments. Beans of type 1 become top-level comments with avatar,
 * date, content, like count and reply button; all other types become replies drawn as one styled
 * line. A null or empty list gives a single placeholder row, because getItemViewType and
 * getItemCount share the same check. Like state lives in the beans: changeZan updates the flag and
 * count, then rebinds one row. update appends a further page of comments to the same list.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyFindCommentBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 文章评论的Adapter
 *
 */
public class ArticleCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MyFindCommentBean> list;

    /**
     * NULL_ITEM is 0, the same as the default in getItemViewType, so the placeholder type and that
     * default coincide.
     */
    private final int NULL_ITEM = 0;
    private final int HOME_ITEM = 1;
    private CommentItemClickListener mOnItemClickListener;
    private final int CHILD_ITEM = 2;
    private HomeZanClickListener mOnHomeZanClickListener;

    public ArticleCommentAdapter(Context context, List<MyFindCommentBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Adds the new comments to the end of the current list and redraws everything; the caller's
     * list object is the one that grows.
     */
    public void update(List<MyFindCommentBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //赞的状态,赞的数量
    public void changeZan(int position, boolean userPraiseFlag, int zanNum) {
        // zanNum is the count before the change: a comment with 5 likes becomes 6 when liked and 4
        // when unliked.
        list.get(position).setUserPraiseFlag(userPraiseFlag);
        if (userPraiseFlag) {
            list.get(position).setZanNum(zanNum + 1);
        } else {
            list.get(position).setZanNum(zanNum - 1);
        }
        // The payload is not read by this adapter, so RecyclerView falls back to the full
        // onBindViewHolder for this row.
        notifyItemChanged(position, "fy");
    }

    /**
     * Only redraws, for callers that changed the shared list directly.
     */
    public void addData() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Stays null for any type other than the three constants; getItemViewType never returns
        // anything else.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == HOME_ITEM) {
            View view = inflater.inflate(R.layout.item_article_comment_show, parent, false);
            viewHolder = new CommentViewHolder(view);
        } else if (viewType == NULL_ITEM) {
            View view = inflater.inflate(R.layout.item_commentlist_show_null, parent, false);
            viewHolder = new NullViewHolder(view);
        } else if (viewType == CHILD_ITEM) {
            View view = inflater.inflate(R.layout.item_article_comment_child_show, parent, false);
            viewHolder = new ChildViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentViewHolder) {
            // Shows the comment date as yyyy-MM-dd; a new formatter is made per bind.
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            ((CommentViewHolder) holder).userNameText.setText(list.get(position).getCommentUserName());
            ((CommentViewHolder) holder).timeText.setText("" + format.format(list.get(position).getCreateTime()));
            ((CommentViewHolder) holder).contentText.setText("" + list.get(position).getCommentContent());
            ((CommentViewHolder) holder).zanCountText.setText("" + list.get(position).getZanNum());

            com.bumptech.glide.Glide.with(context)
                    .load(list.get(position).getCommentUserHead())
                    .placeholder(R.mipmap.ic_app_launcher)
                    .into(((CommentViewHolder) holder).headImage);

            if (list.get(position).isUserPraiseFlag()) {
                ((CommentViewHolder) holder).zanIcon.setImageResource(R.mipmap.ic_zan_find_red);
            } else {
                ((CommentViewHolder) holder).zanIcon.setImageResource(R.mipmap.ic_zan_find_red_un);
            }

            // The like and reply handlers are attached only if their listeners were set before
            // binding, and they report the position captured at bind time.
            if (mOnHomeZanClickListener != null) {
                ((CommentViewHolder) holder).zanLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnHomeZanClickListener.onZanClick(((CommentViewHolder) holder).zanLayout, position);
                    }
                });
            }

            if (mOnItemClickListener != null) {
                ((CommentViewHolder) holder).replyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(((CommentViewHolder) holder).replyText, position);
                    }
                });
            }
        } else if (holder instanceof ChildViewHolder) {
            // An author reply reads name, space, 作者, space, content. With a name of length n, the
            // name is blue over 0 to n, and the label is red on a pink background over n+1 to n+3.
            // For example, the name Li puts the label at 3 to 5.
            if (list.get(position).isAuthorFlag()) {
                if (list.get(position).getCommentUserName() != null && list.get(position).getCommentUserName().length() > 0) {
                    SpannableString string1 = new SpannableString(list.get(position).getCommentUserName() + " 作者 " + list.get(position).getCommentContent());
                    ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.argb(255, 58, 106, 179));
                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.argb(255, 255, 58, 57));
                    string1.setSpan(foregroundColorSpan1, 0, list.get(position).getCommentUserName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    string1.setSpan(foregroundColorSpan2, list.get(position).getCommentUserName().length() + 1, list.get(position).getCommentUserName().length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    BackgroundColorSpan bgSpan = new BackgroundColorSpan(Color.parseColor("#FFDCDC"));
                    string1.setSpan(bgSpan, list.get(position).getCommentUserName().length() + 1, list.get(position).getCommentUserName().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((ChildViewHolder) holder).contentText.setText(string1);
                } else {
                    SpannableString string1 = new SpannableString(" 作者 " + list.get(position).getCommentContent());
                    ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.argb(255, 58, 106, 179));
                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.argb(255, 255, 58, 57));
                    // With no name this is an empty span, so nothing is coloured blue.
                    string1.setSpan(foregroundColorSpan1, 0, 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // 用户名为空时，“作者”标签位于下标1到3
                    string1.setSpan(foregroundColorSpan2, 1, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    BackgroundColorSpan bgSpan = new BackgroundColorSpan(Color.parseColor("#FFDCDC"));
                    string1.setSpan(bgSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((ChildViewHolder) holder).contentText.setText(string1);
                }
            } else {
                // A non-author reply reads name, full-width colon, content, with only the name in
                // grey.
                if (list.get(position).getCommentUserName() != null && list.get(position).getCommentUserName().length() > 0) {
                    SpannableString string2 = new SpannableString(list.get(position).getCommentUserName() + "：" + list.get(position).getCommentContent());
                    ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.rgb(180, 180, 180));
                    string2.setSpan(foregroundColorSpan1, 0, list.get(position).getCommentUserName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    ((ChildViewHolder) holder).contentText.setText(string2);
                } else {
                    // Without a name, a space stands before the colon and the grey span is empty.
                    SpannableString string2 = new SpannableString(" ：" + list.get(position).getCommentContent());
                    ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.rgb(180, 180, 180));
                    string2.setSpan(foregroundColorSpan1, 0, 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    ((ChildViewHolder) holder).contentText.setText(string2);
                }
            }
        } else if (holder instanceof NullViewHolder) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (list != null && list.size() > 0) {
            // Only type 1 counts as a top-level comment; every other type value, including 0, is
            // drawn as a reply.
            if (list.get(position).getType() == 1) {
                viewType = HOME_ITEM;
            } else {
                viewType = CHILD_ITEM;
            }
        } else {
            viewType = NULL_ITEM;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list so the placeholder row has a slot.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 1;
        }
    }

    /**
     * Holds the top-level comment views, found once per inflate; zanLayout is the tap target for
     * liking.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headImage;
        TextView userNameText;
        TextView contentText;
        TextView timeText;
        ImageView zanIcon;
        TextView zanCountText;
        TextView replyText;
        private LinearLayout zanLayout;


        public CommentViewHolder(View itemView) {
            super(itemView);
            userNameText = (TextView) itemView.findViewById(R.id.tv_userName_articleCommentShow_item);
            contentText = (TextView) itemView.findViewById(R.id.tv_content_articleCommentShow_item);
            timeText = (TextView) itemView.findViewById(R.id.tv_time_articleCommentShow_item);
            headImage = (CircleImageView) itemView.findViewById(R.id.img_user_articleCommentShow_item);
            zanIcon = (ImageView) itemView.findViewById(R.id.img_zan_articleCommentShow_item);
            zanCountText = (TextView) itemView.findViewById(R.id.tv_zan_articleCommentShow_item);
            replyText = (TextView) itemView.findViewById(R.id.tv_reply_articleCommentShow_item);
            zanLayout = (LinearLayout) itemView.findViewById(R.id.layout_zan_articleCommentShow_item);

        }
    }

    /**
     * A reply row has only one text view, which carries the whole styled line.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        public ChildViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content_articleCommentShow_item_child);
        }
    }

    class NullViewHolder extends RecyclerView.ViewHolder {
        public NullViewHolder(View itemView) {
            super(itemView);
        }
    }

    //设置item的监听器
    public void setOnItemClickListener(CommentItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 设置首页item赞的监听
     *
     */
    public void setOnHomeZanClickListener(HomeZanClickListener mOnHomeZanClickListener) {
        this.mOnHomeZanClickListener = mOnHomeZanClickListener;
    }

    /**
     * item的监听接口
     */
    public interface CommentItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * 定义首页item赞的监听接口
     *
     */
    public interface HomeZanClickListener {
        void onZanClick(View view, int position);
    }
}
