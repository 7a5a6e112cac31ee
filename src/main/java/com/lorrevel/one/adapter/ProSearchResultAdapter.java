/*
 * Shows product search results as cards, or one empty-state row when there are none. getItemCount
 * and getItemViewType share the same empty test, so the placeholder appears exactly when the list
 * is null or empty. Each card's width is computed from the screen width and its image is made
 * square inside it. update appends results, first creating the list if it was null. Clicks go to a
 * listener that receives only the position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.SearchProBean;
import com.lorrevel.one.utils.DensityUtils;
import com.lorrevel.one.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ProSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SearchProBean> mList;

    private final int NORMAL_ITEM = 1;
    private final int NULL_ITEM = 2;

    public ProSearchResultAdapter(Context context, List<SearchProBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * A null list is replaced by a new ArrayList first, so update works even if the adapter was
     * built with null.
     */
    public void update(List<SearchProBean> datas){
        if (mList == null) {
            mList = new ArrayList<SearchProBean>();
        }
        mList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (mList !=null && mList.size() >0){
            return NORMAL_ITEM;
        }else {
            return NULL_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;
        // Only the two codes produced by getItemViewType reach this method, and each has its own
        // branch.
        if (NORMAL_ITEM == viewType){
            View view = inflater.inflate(R.layout.item_search_pro_show,parent,false);
            viewHolder = new ItemViewHolder(view);
        }else if(NULL_ITEM == viewType){
            View view = inflater.inflate(R.layout.layout_empty_datas,parent,false);
            viewHolder = new EmptyViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder){
            // Card width is half of the screen width less 42dp. For example, a 1080px screen at
            // density 3 (42dp = 126px) gives (1080 - 126) / 2 = 477px per card.
            int pictureWidth = ScreenUtils.getScreenWidth(MyApplication.getContext());
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            ViewGroup.LayoutParams params = viewHolder.layout.getLayoutParams();
            params.width = (pictureWidth - DensityUtils. dp2px(MyApplication. getContext() , 42)) / 2;
            viewHolder.layout.setLayoutParams(params);

            ViewGroup.LayoutParams imgParams = viewHolder.image.getLayoutParams();
            // The image is 26dp narrower than its card and equally tall. At density 3 that is a
            // 477 - 78 = 399px square.
            imgParams.width = params.width - DensityUtils. dp2px(MyApplication. getContext() , 26);
            imgParams.height = imgParams.width;
            viewHolder.image.setLayoutParams(imgParams);

            viewHolder.titleView.setText(mList.get(position).getTitle());
            // Concatenating "" turns a null store name into the text "null" rather than passing
            // null to setText.
            viewHolder.storeNameView.setText(mList.get(position).getStore_name() + "");
            viewHolder.priceView.setText("￥" + mList.get(position).getPrice());

            Glide.with(context)
                    .load(mList.get(position).getImage())
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(viewHolder.image);
        }
        // The click handler is attached only if a listener is registered at bind time, and it also
        // runs for the empty-state row, which reports position 0.
        if (null != mOnItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mList !=null && mList.size() >0){
            return mList.size();
        }
        return 1;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder{
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView image;
        private TextView titleView,storeNameView;
        private TextView priceView;
        private LinearLayout layout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView.findViewById(R.id.img_searchProFm_show_item);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_searchProFm_show_item);
            storeNameView = (TextView) itemView.findViewById(R.id.tv_name_searchProFm_show_item);
            priceView = (TextView) itemView.findViewById(R.id.tv_price_searchProFm_show_item);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_searchProFm_show_item);

        }
    }

}
