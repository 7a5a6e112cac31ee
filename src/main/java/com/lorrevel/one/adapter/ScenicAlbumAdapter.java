/*
 * Shows scenic pictures or videos as image tiles sized from the screen width. The type set at
 * construction chooses between plain images and video covers with a play icon. getItemViewType
 * returns the item type when the list has entries and the empty type otherwise, and
 * onCreateViewHolder inflates the matching layout. update appends more entries and redraws, and
 * every bound row reports taps to an optional listener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.ScenicPictureBean;
import com.lorrevel.one.utils.DensityUtils;

import java.util.List;

public class ScenicAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes compared in onCreateViewHolder; any value other than NORMAL_ITEM gets the
     * empty layout.
     */
    private final int NORMAL_ITEM = 1;
    private final int NULL_ITEM = 2;

    private Context context;
    private List<ScenicPictureBean> list;
    // 列表类型 1 图片 2 视频
    private int type;

    private OnItemClickListener onItemClickListener;

    public ScenicAlbumAdapter(Context context, List<ScenicPictureBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    /**
     * Appends to the list given to the constructor, so that list must be non-null and allow adds.
     */
    public void update(List<ScenicPictureBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        if (list != null && list.size() > 0) {
            return NORMAL_ITEM;
        }

        return NULL_ITEM;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;

        if (NORMAL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_scenic_album_show, parent, false);
            holder = new AlbumItemHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            holder = new EmptyViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof AlbumItemHolder) {
            AlbumItemHolder item = (AlbumItemHolder) holder;

            /**
             * 图片统一为 1.25 的缩放
             */

            WindowManager wm = (WindowManager) MyApplication.getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Gives each tile half the screen width minus 17dp; e.g. if 17dp converts to 51px on a
            // 1080px-wide screen, the width is 540 - 51 = 489px.
            int width = dm.widthPixels/2-DensityUtils.dipToPx(MyApplication.getContext(),17);
            ViewGroup.LayoutParams layoutParams  = item.pictureImage.getLayoutParams();
            layoutParams.width = width;
            // Height is 0.8 of the width and the cast truncates, e.g. a width of 489 gives (int)
            // 391.2 = 391px.
            layoutParams.height = (int)(width*0.8);
            item.pictureImage.setLayoutParams(layoutParams);


            // 1 是专辑的图片展示  2 是视频播放
            if (type == 1) {
                // Image albums hide the play icon and load the picture URL; any other type shows
                // the icon and loads the video's cover frame. Setting visibility in both branches
                // keeps recycled tiles from showing the wrong icon state.
                item.playIcon.setVisibility(View.GONE);
                Glide.with(context).load(list.get(position).getPictureUrl())
                        .placeholder(R.mipmap.ic_event_place)
                        .into(item.pictureImage);

            } else {
                item.playIcon.setVisibility(View.VISIBLE);
                Glide.with(context).load(list.get(position).getVideoFrontImage())
                        .placeholder(R.mipmap.ic_event_place)
                        .into(item.pictureImage);
            }


        } else if (holder instanceof EmptyViewHolder) {

        }


        // Attached for every holder type, and the position is read at tap time rather than
        // captured at bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        // Counts list entries only, so the list must be non-null; an empty list gives 0 rows.
        return list.size();
    }

    class AlbumItemHolder extends RecyclerView.ViewHolder {

        /**
         * Cast to RoundedImageView, so the view with this ID in the layout must be of that type.
         */
        RoundedImageView pictureImage;

        ImageView playIcon;

        public AlbumItemHolder(View itemView) {
            super(itemView);

            pictureImage = (RoundedImageView) itemView.findViewById(R.id.img_item_scenic_album_show);

            playIcon = (ImageView) itemView.findViewById(R.id.imgPlay_item_scenic_album_show);

        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Receives the tapped row and its current layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
