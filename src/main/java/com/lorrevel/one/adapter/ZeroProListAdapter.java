/*
 * Feeds a RecyclerView with a list of goods topped by one header row. Position 0 always shows a
 * banner image plus four sort tabs, and each later position i shows the ZeroListBean at index i -
 * 1. When the list is null or empty, the count is forced to two, so a single empty-layout row
 * follows the header. getItemViewType picks the row kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it from the shared list and from the sort index fixed at
 * construction. Sort-tab taps go to OnChooseClickListener with an index from 0 to 3, and taps on
 * any row, the header included, go to OnItemClickListener with the adapter position.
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

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.ZeroListBean;
import com.lorrevel.one.utils.ScreenUtils;
import com.lorrevel.one.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ZeroProListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ZeroListBean> list;
    private Context context;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder: ZERO_ITEM is
     * the header, ONE_ITEM a goods row and NULL_ITEM the empty placeholder, so a new row kind must
     * be handled in both methods.
     */
    private final int ONE_ITEM = 0x01;
    private final int ZERO_ITEM = 0x02;
    private final int NULL_ITEM = 0x03;
    //筛选条件
    //0 默认 1 距离 2 销量 3 最新

    private int myIndex = 0;


    /**
     * @param context
     * @param list1
     * @param type    初始筛选条件
     */
    public ZeroProListAdapter(Context context, List<ZeroListBean> list1, int type) {
        this.context = context;
        this.list = list1;
        // myIndex is assigned only here, so the highlighted sort tab stays the one given at
        // construction; showing a different tab as selected needs a new adapter.
        this.myIndex = type;
    }

    /**
     * 添加数据更新
     *
     * @param list01
     */
    public void update(List<ZeroListBean> list01) {
        // Appends to the same list object given to the constructor, so the caller's list grows
        // too, and that list must not be null here; notifyDataSetChanged then rebinds every row,
        // the header included.
        this.list.addAll(list01);
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header whatever the data holds; later positions are goods rows when
        // the list has entries, otherwise the single placeholder row at position 1.
        if (position == 0) {
            return ZERO_ITEM;
        } else {
            if (list != null && list.size() > 0) {
                return ONE_ITEM;
            } else {
                return NULL_ITEM;
            }
        }
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Read only when a row is tapped, so it may be set before or after rows are bound; while it is
     * null, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 筛选条件点击
     */
    public interface OnChooseClickListener {
        void onChooseClick(View v, int position);
    }

    /**
     * Checked when the header is bound, not when a tab is tapped: the tab listeners are attached
     * only if this was set before the header was bound, so set it before the adapter is shown or
     * rebind afterwards.
     */
    private OnChooseClickListener onChooseClickListener;

    public void setOnChooseClickListener(OnChooseClickListener onChooseClickListener) {
        this.onChooseClickListener = onChooseClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        if (ONE_ITEM == i) {//使用zeroPro item layout
            View view = inflater.inflate(R.layout.item_zero_pro_list, viewGroup, false);
            holder = new ItemHolder(view);
        } else if (ZERO_ITEM == i) {
            View view = inflater.inflate(R.layout.item_zero_pro_list_header, viewGroup, false);
            holder = new HeaderHolder(view);
        } else if (NULL_ITEM == i) {
            View view = inflater.inflate(R.layout.layout_empty, viewGroup, false);
            holder = new EmptyHolder(view);
        }


        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vHolder, int i) {
        // Goods rows read list index i - 1 because the header takes position 0; position 1 shows
        // the first bean, position 2 the second.
        if (vHolder instanceof ItemHolder) {
            //图片加载
            Glide.with(context)
                    .load(list.get(i - 1).getImage())
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(((ItemHolder) vHolder).image);

            Glide.with(context)
                    .load(list.get(i - 1).getStoreImage())
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(((ItemHolder) vHolder).storeImage);
            //店铺名称
            ((ItemHolder) vHolder).storeNameText.setText(list.get(i - 1).getStoreName());
            //价格
            ((ItemHolder) vHolder).priceText.setText("￥" + list.get(i - 1).getGoodsPrice() + "");
            //标题
            ((ItemHolder) vHolder).titleText.setText(list.get(i - 1).getGoodsTitle() + "");

            //支持方式
            ((ItemHolder) vHolder).postTypeText.setText("配送支持：" + list.get(i - 1).getPostType());

            //截止时间
            String[] time = TimeUtils.splitTimeDifference(list.get(i - 1).getEndTime());
            //天
            ((ItemHolder) vHolder).dayText.setText(time[0]);
            //小时
            ((ItemHolder) vHolder).hourText.setText(time[1]);
            //分钟
            ((ItemHolder) vHolder).minuteText.setText(time[2]);
            //区域展示
            ((ItemHolder) vHolder).areaText.setText(list.get(i - 1).getCityName() + "•" + list.get(i - 1).getRegionName());
            //销量展示
            ((ItemHolder) vHolder).saleNumText.setText("销量：" + list.get(i - 1).getSaledNum());
            // Start and end times are compared with System.currentTimeMillis, so they are taken as
            // epoch milliseconds. A start at or after now shows 即将开始, now strictly between start
            // and end shows 去抢购, and an end at or before now shows 已结束. With start = 1000, end =
            // 5000 and now = 3000, the second branch applies. The label is fixed at bind time and
            // only changes when the row is rebound.
            if (list.get(i - 1).getStartTime() >= System.currentTimeMillis()) {
                ((ItemHolder) vHolder).statusText.setText("即将开始");
            } else if (System.currentTimeMillis() > list.get(i - 1).getStartTime() && System.currentTimeMillis() < list.get(i - 1).getEndTime()) {
                ((ItemHolder) vHolder).statusText.setText("去抢购");
            } else if (list.get(i - 1).getEndTime() <= System.currentTimeMillis()) {
                ((ItemHolder) vHolder).statusText.setText("已结束");
            } else {
                ((ItemHolder) vHolder).statusText.setText("去抢购");
            }
        } else if (vHolder instanceof HeaderHolder) {
            //头部图片
            int width = (ScreenUtils.getScreenWidth(MyApplication.getContext()));
            // The banner is sized to the full screen width, with height width * 1304 / 3125 in
            // integer math to keep that ratio; a 1080-pixel-wide screen gives 1080 * 1304 / 3125 =
            // 450 after truncation.
            ViewGroup.LayoutParams params = ((HeaderHolder) vHolder).headerImage.getLayoutParams();
            params.width = width;
            params.height = width * 1304 / 3125;
            ((HeaderHolder) vHolder).headerImage.setLayoutParams(params);
            // After the banner load, the tab matching myIndex gets the ic_zero_order_show icon and
            // the other three get ic_zero_order_down. A myIndex outside 0 to 3 leaves all four
            // icons as the layout inflated them.
            Glide.with(context)
                    .load(R.mipmap.ic_zero_header_show)
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(((HeaderHolder) vHolder).headerImage);
            //筛选条件显示
            //默认
            if (myIndex == 0) {
                ((HeaderHolder) vHolder).defaultImage.setImageResource(R.mipmap.ic_zero_order_show);
                ((HeaderHolder) vHolder).distanceImage.setImageResource(R.mipmap.ic_zero_order_down);
                ((HeaderHolder) vHolder).saleImage.setImageResource(R.mipmap.ic_zero_order_down);
                ((HeaderHolder) vHolder).timeImage.setImageResource(R.mipmap.ic_zero_order_down);
            } else if (myIndex == 1) {
                ((HeaderHolder) vHolder).defaultImage.setImageResource(R.mipmap.ic_zero_order_down);
                ((HeaderHolder) vHolder).distanceImage.setImageResource(R.mipmap.ic_zero_order_show);
                ((HeaderHolder) vHolder).saleImage.setImageResource(R.mipmap.ic_zero_order_down);
                ((HeaderHolder) vHolder).timeImage.setImageResource(R.mipmap.ic_zero_order_down);
            } else if (myIndex == 2) {
                ((HeaderHolder) vHolder).defaultImage.setImageResource(R.mipmap.ic_zero_order_down);
                ((HeaderHolder) vHolder).distanceImage.setImageResource(R.mipmap.ic_zero_order_down);
                ((HeaderHolder) vHolder).saleImage.setImageResource(R.mipmap.ic_zero_order_show);
                ((HeaderHolder) vHolder).timeImage.setImageResource(R.mipmap.ic_zero_order_down);
            } else if (myIndex == 3) {
                ((HeaderHolder) vHolder).defaultImage.setImageResource(R.mipmap.ic_zero_order_down);
                ((HeaderHolder) vHolder).distanceImage.setImageResource(R.mipmap.ic_zero_order_down);
                ((HeaderHolder) vHolder).saleImage.setImageResource(R.mipmap.ic_zero_order_down);
                ((HeaderHolder) vHolder).timeImage.setImageResource(R.mipmap.ic_zero_order_show);
            }
            //筛选条件点击
            if (onChooseClickListener != null) {
                ((HeaderHolder) vHolder).defaultLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tab reports a fixed index, 0 default, 1 distance, 2 sales, 3
                        // newest, matching the meaning of myIndex, together with its own layout
                        // view; the adapter does not update myIndex itself, so the listener
                        // decides what to reload.
                        onChooseClickListener.onChooseClick(((HeaderHolder) vHolder).defaultLayout, 0);
                    }
                });
            }
            if (onChooseClickListener != null) {
                ((HeaderHolder) vHolder).distanceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChooseClickListener.onChooseClick(((HeaderHolder) vHolder).distanceLayout, 1);
                    }
                });
            }
            if (onChooseClickListener != null) {
                ((HeaderHolder) vHolder).saleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChooseClickListener.onChooseClick(((HeaderHolder) vHolder).saleLayout, 2);
                    }
                });
            }
            if (onChooseClickListener != null) {
                ((HeaderHolder) vHolder).timeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChooseClickListener.onChooseClick(((HeaderHolder) vHolder).timeLayout, 3);
                    }
                });
            }
        }
        // Attached to every row kind, header and placeholder included, so a listener receives
        // position 0 for a header tap and must subtract 1 to reach a bean. getLayoutPosition is
        // read at tap time, so it reflects where the row sits then, not where it was bound.
        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int pos = vHolder.getLayoutPosition();
                    onItemClickListener.onItemClick(vHolder.itemView, pos);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Adds one slot for the header; with a null or empty list the count is 2, header plus
        // placeholder, so size() is never called on a null list.
        if (list != null && list.size() > 0) {
            return list.size() + 1;
        } else {
            return 2;
        }
    }

    /**
     * Holds a goods row's views, looked up once when the layout is inflated, so each rebind only
     * writes text and images into them.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        private RoundedImageView image;
        private TextView priceText;
        private TextView oldPriceText;
        private TextView titleText;
        private TextView statusText;
        private TextView dayText;
        private TextView hourText;
        private TextView minuteText;
        private TextView postTypeText;
        private TextView areaText;
        private TextView saleNumText;
        private CircleImageView storeImage;
        private TextView storeNameText;

        public ItemHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView.findViewById(R.id.item_zeroProList1_img);
            priceText = (TextView) itemView.findViewById(R.id.item_zeroProList1_tPrice);
            oldPriceText = (TextView) itemView.findViewById(R.id.item_zeroProList1_tPriceOld);
            titleText = (TextView) itemView.findViewById(R.id.item_zeroProList1_tTitle);
            statusText = (TextView) itemView.findViewById(R.id.item_zeroProList1_tStatus);
            dayText = (TextView) itemView.findViewById(R.id.item_zeroProList1_tTime_day);
            hourText = (TextView) itemView.findViewById(R.id.item_zeroProList1_tTime_hour);
            minuteText = (TextView) itemView.findViewById(R.id.item_zeroProList1_tTime_min);
            postTypeText = (TextView) itemView.findViewById(R.id.item_zeroProList1_postType);
            areaText = (TextView) itemView.findViewById(R.id.item_zeroProList1_areaShow);
            saleNumText = (TextView) itemView.findViewById(R.id.item_zeroProList1_saleNum);
            storeImage = (CircleImageView) itemView.findViewById(R.id.item_zeroProList1_imgStore);
            storeNameText = (TextView) itemView.findViewById(R.id.item_zeroProList1_tvStoreName);
        }
    }

    /**
     * 头部
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        private ImageView headerImage;
        private LinearLayout defaultLayout;
        private LinearLayout distanceLayout;
        private LinearLayout saleLayout;
        private LinearLayout timeLayout;
        private ImageView defaultImage;
        private ImageView distanceImage;
        private ImageView saleImage;
        private ImageView timeImage;


        /**
         * Looks up the banner, the four clickable tab layouts and their four indicator icons;
         * onBindViewHolder pairs each layout and icon by the same sort index.
         */
        public HeaderHolder(View itemView) {
            super(itemView);
            headerImage = (ImageView) itemView.findViewById(R.id.img_header_zeroProList_show);
            distanceLayout = (LinearLayout) itemView.findViewById(R.id.layout_zeroPro_list_order_distance);
            saleLayout = (LinearLayout) itemView.findViewById(R.id.layout_zeroPro_list_order_sale);
            timeLayout = (LinearLayout) itemView.findViewById(R.id.layout_zeroPro_list_order_time);
            defaultLayout = (LinearLayout) itemView.findViewById(R.id.layout_zeroPro_list_order_default);
            distanceImage = (ImageView) itemView.findViewById(R.id.img_zeroPro_list_order_distance);
            saleImage = (ImageView) itemView.findViewById(R.id.img_zeroPro_list_order_sale);
            timeImage = (ImageView) itemView.findViewById(R.id.img_zeroPro_list_order_time);
            defaultImage = (ImageView) itemView.findViewById(R.id.img_zeroPro_list_order_default);

        }
    }

    /**
     * 空布局
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        /**
         * Holds no views of its own; onBindViewHolder only gives it the shared item click
         * listener.
         */
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

}
