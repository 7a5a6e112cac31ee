/*
 * Shows news beans in a RecyclerView, choosing per item between a text-only row and a row with a
 * wide image, depending on whether the item has an image. Each row shows title, body and creation
 * time, plus a dot that stays visible until the item's read flag is 1. updateItem changes one
 * item's read flag and redraws just that row, which is how the dot is cleared or restored. Taps
 * are forwarded to the listener, if one is set, with the row's current position.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.AppNewsBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class AppNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AppNewsBean> list;
    private final int TXT_ITEM = 1;
    private final int IMG_ITEM = 2;

    public AppNewsAdapter(Context context, List<AppNewsBean> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * Does nothing when the flag already equals way, avoiding a needless redraw. Otherwise the
     * bean is changed in place and the row is notified with a payload; since only the two-argument
     * bind is overridden, RecyclerView's default payload bind forwards to it, and the whole row is
     * rebound, dot included.
     */
    public void updateItem(int position, int way) {
        if (list.get(position).getIsRead() == way) {
            return;
        }
        list.get(position).setIsRead(way);
        notifyItemChanged(position, "fy");
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike the other adapters, the type is chosen per position: an item whose image is null
        // gets the text layout, and any non-null image gets the image layout.
        if (list.get(position).getImage() != null) {
            return IMG_ITEM;
        } else {
            return TXT_ITEM;
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        if (TXT_ITEM == viewType) {
            View itemView = inflater.inflate(R.layout.item_mynews_show, parent, false);
            holder = new MyNewsViewHolder(itemView);
        } else if (IMG_ITEM == viewType) {
            View itemView = inflater.inflate(R.layout.item_appnews_show, parent, false);
            holder = new NewsViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The pattern gives month-day and 24-hour time with no year; a new formatter is made on
        // every bind.
        SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
        if (viewHolder instanceof MyNewsViewHolder) {
            ((MyNewsViewHolder) viewHolder).timeText.setText(df.format(list.get(position).getCreateTime()) + "");
            ((MyNewsViewHolder) viewHolder).descText.setText(list.get(position).getBody() + "");
            ((MyNewsViewHolder) viewHolder).titleText.setText(list.get(position).getTitle() + "");

            // Any read value other than 1, such as 0, leaves the unread dot showing.
            if (list.get(position).getIsRead() != 1) {
                ((MyNewsViewHolder) viewHolder).dotImage.setVisibility(View.VISIBLE);

            } else {
                ((MyNewsViewHolder) viewHolder).dotImage.setVisibility(View.GONE);
            }

        } else if (viewHolder instanceof NewsViewHolder) {

            // The width comes from the application context's window service, not from the parent,
            // so the image always spans the full display width.
            WindowManager wm = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int i = outMetrics.widthPixels;

            ViewGroup.LayoutParams para = ((NewsViewHolder) viewHolder).imageView.getLayoutParams();
            para.width = i;
            // Height keeps a 16:5 ratio to the width, using float division then truncation: a
            // 1080-pixel width gives 67.5 × 5 = 337.5, set as 337.
            para.height = (int) ((para.width / (float) 16) * 5);
            ((NewsViewHolder) viewHolder).imageView.setLayoutParams(para);

            ((NewsViewHolder) viewHolder).timeText.setText(df.format(list.get(position).getCreateTime()) + "");
            ((NewsViewHolder) viewHolder).descText.setText(list.get(position).getBody() + "");
            ((NewsViewHolder) viewHolder).titleText.setText(list.get(position).getTitle() + "");
            Glide.with(context).load(list.get(position).getImage()).into(((NewsViewHolder) viewHolder).imageView);

            if (list.get(position).getIsRead() != 1) {
                ((NewsViewHolder) viewHolder).dotImage.setVisibility(View.VISIBLE);

            } else {
                ((NewsViewHolder) viewHolder).dotImage.setVisibility(View.GONE);
            }
        }

        // Attached to both row types. The listener and position are read at tap time, so a
        // listener set after binding still works, and the position reflects any later moves.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener !=null){
                    int position =viewHolder.getLayoutPosition();
                    onItemClickListener.onItemClick(viewHolder.itemView,position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows; there is no placeholder row here.
        return list == null ? 0 : list.size();
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView descText;
        TextView timeText;
        RoundedImageView imageView;
        ImageView dotImage;

        public NewsViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tTitle_item_appNewsShow);
            descText = (TextView) itemView.findViewById(R.id.tDesc_item_appNewsShow);
            timeText = (TextView) itemView.findViewById(R.id.tTime_item_appNewsShow);
            imageView = (RoundedImageView) itemView.findViewById(R.id.img_item_appNewsShow);
            dotImage = (ImageView) itemView.findViewById(R.id.img_dot_appNews_show);

        }
    }

    class MyNewsViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView descText;
        TextView timeText;
        ImageView dotImage;

        public MyNewsViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.txt_myNews_title);
            descText = (TextView) itemView.findViewById(R.id.txt_myNews_desc);
            timeText = (TextView) itemView.findViewById(R.id.txt_myNews_time);
            dotImage = (ImageView) itemView.findViewById(R.id.img_dot_myNews_show);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
