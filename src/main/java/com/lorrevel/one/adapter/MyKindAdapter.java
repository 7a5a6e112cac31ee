/*
 * Renders a mixed list of HomeKindBean entries in one RecyclerView, choosing a layout for each
 * entry from its type field. The layouts are section titles, plain images, large images with title
 * and text, and small circular images with a title. getItemViewType maps the type to a view-type
 * code and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then fills
 * the holder from the same entry after checking the holder's class. A null or empty list shows a
 * single empty-state row, and one KindClickListener receives taps on any row.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.HomeKindBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 导览里的适配器
 */
public class MyKindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setOnItemClickListener is called; rows bound before that get no click handler.
     */
    private KindClickListener onItemClickListener;

    public interface KindClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    private List<HomeKindBean> mList;
    /**
     * View-type codes: getItemViewType returns one of them and onCreateViewHolder inflates the
     * layout that matches it.
     */
    private final int TITLE_ITEM = 1;
    private final int IMG_ITEM = 2;
    private final int BIG_ITEM = 3;
    private final int SMALL_ITEM = 4;
    private final int NULL_ITEM = 5;

    public MyKindAdapter(Context mContext, List<HomeKindBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    public void setOnItemClickListener(KindClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A type of 0 gives TITLE_ITEM, 1 gives IMG_ITEM, 2 gives BIG_ITEM and 3 gives SMALL_ITEM.
        // Any other value, such as 7, falls back to TITLE_ITEM.
        if (mList != null && mList.size() > 0) {
            if (mList.get(position).getType() == 0) {
                return TITLE_ITEM;
            } else if (mList.get(position).getType() == 1) {
                return IMG_ITEM;
            } else if (mList.get(position).getType() == 2) {
                return BIG_ITEM;
            } else if (mList.get(position).getType() == 3) {
                return SMALL_ITEM;

            } else {
                return TITLE_ITEM;
            }
        } else {
            // Reached only for an empty or null list, where getItemCount reports one row, so
            // position 0 becomes the empty-state layout.
            return NULL_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder holder = null;
        if (TITLE_ITEM == viewType) {
            //标题
            View view = inflater.inflate(R.layout.item_kind_title_show, parent, false);
            holder = new TitleViewHolder(view);

        } else if (IMG_ITEM == viewType) {
            //图片
            View view = inflater.inflate(R.layout.item_kind_image_show, parent, false);
            holder = new ImageViewHolder(view);

        } else if (BIG_ITEM == viewType) {
            //大文字图片
            View view = inflater.inflate(R.layout.item_kind_image_big_show, parent, false);
            holder = new BigImageViewHolder(view);

        } else if (SMALL_ITEM == viewType) {
            //小文字图片
            View view = inflater.inflate(R.layout.item_kind_image_small_show, parent, false);
            holder = new SmallImageViewHolder(view);

        } else if (NULL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.empty_pro_order_show, parent, false);
            holder = new EmptyViewHolder(view);
        }

        // Every code that getItemViewType can return has a branch above, so the holder returned
        // here is not null for those codes.
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Dispatching on the holder's class keeps binding in step with the layout that
        // getItemViewType chose from the entry's type.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleText.setText("" + mList.get(position).getName());

        } else if (holder instanceof ImageViewHolder) {
            // The image id is passed as an Integer, so Glide loads it as an app resource rather
            // than a URL.
            Glide.with(mContext).load(Integer.valueOf(mList.get(position).getImageId())).into(((ImageViewHolder) holder).image);

        } else if (holder instanceof BigImageViewHolder) {
            BigImageViewHolder itemHolder = (BigImageViewHolder) holder;
            Glide.with(mContext).load(Integer.valueOf(mList.get(position).getImageId())).into(itemHolder.bgImage);
            // Concatenating with an empty string shows "null" for a missing name or content rather
            // than passing null to setText.
            itemHolder.titleText.setText("" + mList.get(position).getName());
            itemHolder.contentText.setText(mList.get(position).getContent() + "");


        } else if (holder instanceof SmallImageViewHolder) {
            SmallImageViewHolder itemHolder = (SmallImageViewHolder) holder;
            itemHolder.titleText.setText("" + mList.get(position).getName());
            // Small items load from a URL, and the launcher icon is shown until the image arrives.
            Glide.with(mContext).load(mList.get(position).getImageUrl()).placeholder(R.mipmap.ic_app_launcher).into(itemHolder.circleImage);

        } else if (holder instanceof EmptyViewHolder) {

        }

        // The handler captures the bind-time position. The empty-state row gets one too, reporting
        // position 0.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // At least one row is always reported, so the empty layout has a slot.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 1;
        }
    }

    /**
     * Each holder looks up its views once at creation, so binding does not search the layout
     * again.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tvTitle_kind_title_show_item);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);

            image = (RoundedImageView) itemView.findViewById(R.id.imgShow_kind_image_show_item);
        }
    }

    class BigImageViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText, contentText;
        private RoundedImageView bgImage;

        public BigImageViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tvTitle_img_big_show_kind_item);
            contentText = (TextView) itemView.findViewById(R.id.tvContent_img_big_show_kind_item);
            bgImage = (RoundedImageView) itemView.findViewById(R.id.imgBg_img_big_show_kind_item);
        }
    }


    class SmallImageViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private CircleImageView circleImage;

        public SmallImageViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tvTitle_kind_img_small_show_item);
            circleImage = (CircleImageView) itemView.findViewById(R.id.imgShow_kind_img_small_show_item);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


}
