/*
 * Fills the discovery page's RecyclerView with FindShowBean items. Each row shows a title, a
 * creation date, body text and a full-width poster loaded through Glide. When the list is null or
 * empty, getItemCount reports one row and getItemViewType marks it NULL_ITEM, so a single
 * empty-state layout is inflated instead. update appends more beans and redraws. An optional
 * OnItemClickListener receives taps and long presses on any row, the empty one included.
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
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.FindShowBean;

import java.util.List;

/**
 *
 * 发现页 展示 列表
 */

public class FindShowAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    private Context context;
    private List<FindShowBean> list;
    /**
     * The view type for a real bean row. NULL_ITEM marks the placeholder row shown when there is
     * no data.
     */
    private final int MY_ITEM = 1;
    private final int NULL_ITEM = 2;

    /**
     * Appends to the list handed to the constructor, so that list must be non-null and accept
     * addAll. Every row is rebound, not only the new range.
     */
    public void update(List<FindShowBean> mList){
        this.list.addAll(mList);
        notifyDataSetChanged();

    }
    public FindShowAdapter(Context context,List<FindShowBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getItemViewType(int position) {
        // The type depends on the list as a whole, not on the position. Either every row is
        // MY_ITEM, or the single row is NULL_ITEM.
        if (list == null || list.size() <=0){
            return NULL_ITEM;
        }
        return MY_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == MY_ITEM){
            view = inflater.inflate(R.layout.item_find_show_normal, parent, false);
            holder = new NormalHolder(view);
        } else if (viewType == NULL_ITEM) {
            view = inflater.inflate(R.layout.item_find_show_empty, parent, false);
            holder = new EmptyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof NormalHolder) {

            // The screen width in pixels is read from the application context on every bind and
            // becomes the poster width below.
            WindowManager windowManager = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;

            ((NormalHolder) holder).contentText.setText(""+list.get(position).getContent().getMain_text());
            ((NormalHolder) holder).timeText.setText(""+list.get(position).getContent().getCreate_date());
            ((NormalHolder) holder).titleText.setText(""+list.get(position).getContent().getTitle());
            // 海报宽度占满屏幕，高宽比 5:16
            ViewGroup.LayoutParams params = ((NormalHolder) holder).posterImage.getLayoutParams();
            params.width = width;
            // The height is width / 16 * 5, truncated. For a 1080-pixel screen: 1080 / 16 = 67.5,
            // times 5 = 337.5, so 337 pixels.
            params.height = (int) ((params.width / 16f) * 5f);
            Glide.with(context)
                    .load(list.get(position).getContent().getImg_url()).into(((NormalHolder) holder).posterImage);
        } else if (holder instanceof EmptyHolder) {

        }
        // Handlers are attached only when a listener is set. Each handler captures this bind's
        // position rather than reading it at tap time.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press, so it is not also delivered as a
                    // normal click.
                    return true;
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        // Null or empty data still yields one row, the empty-state placeholder.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 1;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View view) {
            super(view);

        }
    }

    class NormalHolder extends RecyclerView.ViewHolder {

        ImageView posterImage;
        TextView titleText;
        TextView timeText;
        TextView contentText;


        public NormalHolder(View view) {
            super(view);

            contentText = (TextView) view.findViewById(R.id.tv_content_findShow_normal);
            titleText = (TextView) view.findViewById(R.id.tv_title_findShow_normal);
            timeText = (TextView) view.findViewById(R.id.tv_time_findShow_normal);
            posterImage = (ImageView) view.findViewById(R.id.img_poster_findShow_normal);

        }
    }

    /**
     * Both callbacks get the row view and the bound position; for the empty placeholder row that
     * position is 0.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
