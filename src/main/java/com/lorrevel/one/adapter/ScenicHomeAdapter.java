/*
 * Drives the scenic home list. Position 0 is a banner header sized to the screen and every later
 * position shows one ScenicListBean, so the data index is always position minus one. getItemCount
 * adds one for the header, getItemViewType maps position 0 to the header type and the rest to item
 * rows, and onCreateViewHolder inflates the header or row layout to match. onBindViewHolder fills
 * name, image, price, region, comment count and booking tag from the bean. Every row, header
 * included, reports taps with its layout position, and update appends a page and redraws.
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
import com.lorrevel.one.bean.ScenicListBean;

import java.util.List;

/**
 * @Explain 景区首页显示适配器
 */

public class ScenicHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type for list entries; ZERO_ITEM below is the header type.
     */
    private final int ONE_ITEM = 1;

    private final int ZERO_ITEM = 2;

    private Context context;

    private List<ScenicListBean> list;

    private OnItemClickListener onItemClickListener;

    public ScenicHomeAdapter(Context context, List<ScenicListBean> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * Appends to the constructor's list, which must be non-null and allow adds; the header stays
     * at position 0.
     */
    public void update(List<ScenicListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 不会有空数据, 位置 0 为头部
     */
    @Override
    public int getItemViewType(int position) {

        // Position 0 is the header even when the list is empty; every positive position is a list
        // row.
        if (position == 0) {
            return ZERO_ITEM;
        } else if (position > 0) {
            return ONE_ITEM;
        }


        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;

        // Any type other than ONE_ITEM, which here means position 0, gets the header layout.
        if (ONE_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_scenic_home_list, parent, false);
            holder = new ScenicItemHolder(view);

        } else {
            View view = inflater.inflate(R.layout.item_crowd_home_list_header, parent, false);
            holder = new HeaderHolder(view);

        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ScenicItemHolder) {

            ScenicItemHolder item = (ScenicItemHolder) holder;

            // Each lookup subtracts 1 to skip the header, e.g. position 1 binds list entry 0.
            item.nameText.setText(list.get(position - 1).getStoreName() + "");

            Glide.with(context).load(list.get(position - 1).getStoreImage())
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(item.coverImage);

            // The minimum ticket price is shown as its plain string form, with no currency sign.
            item.priceText.setText(list.get(position - 1).getTicketMinPrice() + "");

            item.areaText.setText(list.get(position - 1).getRegionName() + "");

            // The count is followed by 条评价, e.g. 12 shows "12条评价".
            item.commentNumText.setText(list.get(position - 1).getTotalCommentNums() + "条评价");


            //  TODO   评价分数
            item.scoreText.setText("5.0");

            // TODO  距离
            item.distanceText.setText("");

            // The tomorrow flag is checked first, so if both flags are set the row shows 可提前订;
            // with neither set the text is cleared so a recycled row shows nothing stale.
            if (list.get(position - 1).getTomorrowBuyFlag()) {
                item.refundText.setText("可提前订");
            } else if (list.get(position - 1).getTodayBuyFlag()) {
                item.refundText.setText("可订今日");
            } else {
                item.refundText.setText("");
            }

        } else if (holder instanceof HeaderHolder) {


            // The screen width is read on each header bind from the application context's window
            // manager.
            WindowManager wm = (WindowManager) MyApplication.getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;

            HeaderHolder headerHolder = (HeaderHolder) holder;
            ViewGroup.LayoutParams layoutParams = headerHolder.headerImage.getLayoutParams();

            layoutParams.width = width;
            // Header height is 35% of the width, e.g. a 1080px-wide screen gives (int) 378.0 =
            // 378px.
            layoutParams.height = (int) (width * 0.35);
            headerHolder.headerImage.setLayoutParams(layoutParams);

            Glide.with(context)
                    .load(R.mipmap.ic_header_secnic)
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(headerHolder.headerImage);

        }


        /**
         * 公用一个点击器,头部没有数据,偏移一个值
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The reported position counts the header, so listeners must subtract 1 to
                    // index the list, and a tap on the header reports 0.
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });


    }

    /**
     * 多一条数据
     */
    @Override
    public int getItemCount() {
        // The header row is shown even with no data, so the count is never below 1.
        if (list == null) {
            return 1;
        }
        return list.size() + 1;
    }

    /**
     * Holds only the banner image of the header layout.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        ImageView headerImage;

        public HeaderHolder(View itemView) {
            super(itemView);
            headerImage = (ImageView) itemView.findViewById(R.id.img_header_crowdHomeAt);
        }
    }


    /**
     * 景区 item
     */
    class ScenicItemHolder extends RecyclerView.ViewHolder {
        //  封面图
        ImageView coverImage;
        //  景区名字
        TextView nameText;
        //  票价格
        TextView priceText;
        //  评分
        TextView scoreText;
        //  评论数
        TextView commentNumText;
        //  景区位置
        TextView areaText;
        //  距离
        TextView distanceText;
        //  退款
        TextView refundText;


        /**
         * Looks up every row view once, when the row is inflated.
         */
        public ScenicItemHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.imgShow_item_scenic_home_list);
            nameText = (TextView) itemView.findViewById(R.id.tvName_item_scenic_home_list);
            priceText = (TextView) itemView.findViewById(R.id.tvPrice_item_scenic_home_list);
            scoreText = (TextView) itemView.findViewById(R.id.tvScore_item_scenic_home_list);
            commentNumText = (TextView) itemView.findViewById(R.id.tvCommentNum_item_scenic_home_list);
            areaText = (TextView) itemView.findViewById(R.id.tvArea_item_scenic_home_list);
            distanceText = (TextView) itemView.findViewById(R.id.tvDistance_item_scenic_home_list);
            refundText = (TextView) itemView.findViewById(R.id.tvRefund_item_scenic_home_list);
        }
    }


    /**
     * Receives the tapped view and its layout position, where 0 is the header.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }


}
