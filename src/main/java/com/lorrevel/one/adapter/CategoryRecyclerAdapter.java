/*
 * Shows NewCategoryBean items as cards with a square cover image, title, store name and price, or
 * a single empty-state row when the list is null or empty. The view type and the item count both
 * depend only on whether the list has items, so all rows share one type at a time. update appends
 * a page of items to the list given to the constructor and rebinds everything. Click positions go
 * out through OnItemClickListener.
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
import com.lorrevel.one.R;
import com.lorrevel.one.bean.NewCategoryBean;
import com.lorrevel.one.utils.DensityUtils;

import java.util.List;

public class CategoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference and extended in place by update.
     */
    private List<NewCategoryBean> mList;

    private final int NORMAL_ITEM = 1;

    private final int NULL_ITEM = 2;

    /**
     * Appends rather than replaces, so the list passed to the constructor must be non-null and
     * mutable.
     */
    public void update(List<NewCategoryBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }


    public CategoryRecyclerAdapter(Context context, List<NewCategoryBean> list) {
        this.context = context;
        this.mList = list;
    }


    @Override
    public int getItemViewType(int position) {
        // Ignores position: a non-empty list makes every row a normal item, otherwise the single
        // row from getItemCount is the empty view.
        if (mList != null && mList.size() > 0)
            return NORMAL_ITEM;
        else
            return NULL_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(context);
        if (NORMAL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.new_cate_item_show, parent, false);
            holder = new ItemViewHolder(view);
        } else if (NULL_ITEM == viewType) {
            View view = inflater.inflate(R.layout.layout_empty_datas, parent, false);
            holder = new EmptyViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).titleText.setText(mList.get(position).getTitle());
            ((ItemViewHolder) holder).storeNameText.setText("[" + mList.get(position).getStoreName() + "]");
            ((ItemViewHolder) holder).priceText.setText("¥ " + mList.get(position).getPrice());

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metric = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels; // 屏幕宽度（像素）

            ViewGroup.LayoutParams params = ((ItemViewHolder) holder).imgCover.getLayoutParams();
            // The cover is square: half the screen width minus 3 dp. On a 1080 px screen where 3
            // dp converts to 9 px, this gives 531 x 531.
            params.width = width / 2 - DensityUtils.dp2px(context, 3.0F);
            params.height = width / 2 - DensityUtils.dp2px(context, 3.0F);
            ((ItemViewHolder) holder).imgCover.setLayoutParams(params);


            // The same placeholder image is shown while loading and when loading fails.
            Glide.with(context).load(mList.get(position).getImage()).error(R.mipmap.ic_placeholder_event).placeholder(R.mipmap.ic_placeholder_event).into(((ItemViewHolder) holder).imgCover);

            ((ItemViewHolder) holder).distanceText.setText("");
        }

        // Only attached when a listener is already set at bind time. The click reports the
        // position captured here, and the empty row reports position 0.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty or null list so the empty view has a row to occupy.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 1;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgCover;
        private TextView titleText, storeNameText, priceText, distanceText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imgCover = (ImageView) itemView.findViewById(R.id.img_new_cate_item_show);
            titleText = (TextView) itemView.findViewById(R.id.title_new_cate_item_show);
            storeNameText = (TextView) itemView.findViewById(R.id.desc_new_cate_item_show);
            priceText = (TextView) itemView.findViewById(R.id.price_new_cate_item_show);
            distanceText = (TextView) itemView.findViewById(R.id.distance_new_cate_item_show);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
