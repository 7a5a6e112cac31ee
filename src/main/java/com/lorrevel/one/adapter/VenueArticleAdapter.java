/*
 * Shows venue articles as cards sized to half the screen width minus a margin, with each image's
 * height following that article's own aspect ratio. Rows carry the image, the title and the like
 * count, and click and long-click go to an ArticleClickListener. toZan marks an article as liked,
 * raises its count in the list, then refreshes only that row.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.VenueArticleBean;
import com.lorrevel.one.utils.DensityUtils;
import com.lorrevel.one.utils.ScreenUtils;

import java.util.List;

public class VenueArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VenueArticleBean> mList;
    private Context context;
    private ArticleClickListener onItemClickListener;
    private ZanClickListener onZanClickListener;

    public VenueArticleAdapter(Context context, List<VenueArticleBean> list) {
        this.context = context;
        this.mList = list;
    }

    public void setOnItemClickListener(ArticleClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnZanClickListener(ZanClickListener onZanClickListener) {
        this.onZanClickListener = onZanClickListener;
    }

    /**
     * Appends to the constructor's list, which therefore must be non-null and mutable, then
     * rebinds everything.
     */
    public void update(List<VenueArticleBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Updates the model first, so the rebind triggered by notifyItemChanged reads the new flag and
     * count. The non-null payload requests a partial update, but the two-argument onBindViewHolder
     * here redraws the whole row. The position must lie within the list.
     */
    public void toZan(int position){
        mList.get(position).setFocusFlag(true);
        mList.get(position).setFocusNum(mList.get(position).getFocusNum() + 1);
        notifyItemChanged(position,"");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_venue_good_pro_show, parent, false);
        return new ArticleViewHolder(view);
    }

    /**
     * Only tells RecyclerView that a row was removed, so the caller must already have removed the
     * item from the same list for the counts to agree.
     */
    public void deleteItem(int position){
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
            // Width is half the screen minus 32dp. For example, a 1080px screen at density 3 gives
            // 540 - 96 = 444px.
            params.width = ScreenUtils.getScreenWidth(context) / 2 - DensityUtils.dp2px(MyApplication.getContext(), 32.0F);
            // Height keeps the image's aspect ratio in integer math, multiplying before dividing
            // so the ratio is not truncated first; for example, 444 * 600 / 800 = 333px.
            // imageHeight and imageWidth must parse as integers, and the width must be non-zero.
            params.height = params.width * Integer.parseInt(mList.get(position).getImageHeight()) / Integer.parseInt(mList.get(position).getImageWidth());
            viewHolder.imageView.setLayoutParams(params);
            com.bumptech.glide.Glide.with(context)
                    .load(mList.get(position).getImgUrl())
                    .placeholder(R.mipmap.ic_event_place)
                    .into(viewHolder.imageView);
            viewHolder.titleView.setText(mList.get(position).getTitle());
            // Concatenating with "" selects the CharSequence overload of setText, so a number is
            // never taken as a string resource id.
            viewHolder.zanView.setText("" + mList.get(position).getFocusNum());
        }

        // getLayoutPosition is read at click time, so the index stays correct after inserts or
        // removals that did not rebind this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                }
                return true;
            }
        });
    }

    /**
     * Both a null list and an empty list give zero rows.
     */
    @Override
    public int getItemCount() {
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }

    class ArticleViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView;
        private TextView titleView, zanView;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_item_venue_good_pro_show);
            titleView = itemView.findViewById(R.id.tvTitle_item_venue_good_pro_show);
            zanView = itemView.findViewById(R.id.tvZan_item_venue_good_pro_show);
        }
    }

    public interface ArticleClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface ZanClickListener {

        void onZanClick(View view, int position);
    }
}
