/*
 * Binds comment records to RecyclerView rows, one row per record and no header. Each bind fills in
 * the date, text and alias, rebuilds a row of star icons that matches the record's star count, and
 * loads the avatar with Glide. It shows a multi-image strip when the record has picture URLs.
 * Tapping one picture opens ImageBrowseActivity at that picture's index, with a copy of the URL
 * list. update appends to the list held since construction and redraws every row.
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
import com.lorrevel.one.bean.CommentListBean;
import com.lorrevel.one.myview.MultiImageView3;
import com.lorrevel.one.product.ImageBrowseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表适配器
 */

public class CommentListShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CommentListBean> list;

    public CommentListShowAdapter(Context context, List<CommentListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends into the list given to the constructor, which the caller still holds, so that list
     * must not be null. Every row is then redrawn, not only the new ones.
     */
    public void update(List<CommentListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_commentlist_show, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CommentViewHolder commentHolder = (CommentViewHolder) holder;
        final CommentListBean bean = list.get(position);
        // A new formatter is made on every bind, and only year, month and day are kept, so the
        // time of day is not shown.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String date = format.format(list.get(position).getAddTime());
        commentHolder.timeText.setText("" + date);
        // Concatenating with "" turns a null content or alias into the text "null" rather than
        // passing null to setText.
        commentHolder.contentText.setText("" + bean.getContent());
        // The like icon is hidden on every row of this list.
        commentHolder.zanIcon.setVisibility(View.GONE);
        commentHolder.aliasText.setText("" + bean.getAlias());
        // Rows are recycled, so the old stars must be cleared first. Without this, a reused 5-star
        // row bound to a 3-star comment would show 8 stars.
        commentHolder.starLayout.removeAllViews();
        // One icon is added per star, so a count of 0 or less adds none.
        for (int i = 0; i < list.get(position).getStar(); i++) {
            ImageView imageView = new ImageView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.mipmap.ic_star_comment);
            commentHolder.starLayout.addView(imageView);
        }
        com.bumptech.glide.Glide.with(context).load(bean.getHeadImgurl()).placeholder(R.mipmap.ic_app_launcher).into(commentHolder.headIcon);
        // Visibility is set in both branches because a recycled row may still carry the last
        // record's visibility. A non-null but empty URL list still leaves the strip visible.
        if (bean.getPicUrls()!=null)
        {
            commentHolder.picView.setVisibility(View.VISIBLE);
            commentHolder.picView.setList(bean.getPicUrls());
        }
        else
        {
            commentHolder.picView.setVisibility(View.GONE);
        }
        // A new listener is set on each bind. It captures this bind's bean, so a tap opens this
        // row's pictures. The inner position parameter hides the row position and is the index of
        // the tapped picture.
        commentHolder.picView.setOnItemClickListener(new MultiImageView3.ImageItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //图片地址进行集合封装
                ImageBrowseActivity.ImageSize imageSize=new ImageBrowseActivity.ImageSize(view.getMeasuredWidth(),view.getMeasuredHeight());
                // The URLs are copied one by one into a fresh list, which is then handed to the
                // browser activity.
                List<String> picList=new ArrayList<>();
                for (int i=0;i<bean.getPicUrls().size();i++)
                {
                    picList.add(bean.getPicUrls().get(i));
                }
                ImageBrowseActivity.startImagePagerActivity(context,picList,position,imageSize);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once when a row is inflated, so binding does not search the view
     * tree again.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView headerZanText;
        LinearLayout starLayout;
        TextView contentText;
        TextView aliasText;
        TextView timeText;
        CircleImageView headIcon;
        ImageView zanIcon;
        MultiImageView3 picView;

        public CommentViewHolder(View view) {
            super(view);
            headerZanText = (TextView) view.findViewById(R.id.tvZan_store_apply_header_show);
            starLayout = (LinearLayout) view.findViewById(R.id.layoutStar_item_commentList_show);
            contentText = (TextView) view.findViewById(R.id.txt_item_commentList_show);
            aliasText = (TextView) view.findViewById(R.id.name_item_commentList_show);
            timeText = (TextView) view.findViewById(R.id.txtTime_item_commentList_show);
            headIcon = (CircleImageView) view.findViewById(R.id.icon_item_commentList_show);
            zanIcon = (ImageView) view.findViewById(R.id.imgZan_store_apply_header_show);
            picView=(MultiImageView3)view.findViewById(R.id.item_commentlist_imgshow);
        }
    }
}
