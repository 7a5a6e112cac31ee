/*
 * Builds the rows of an order list in a RecyclerView from one mixed list, where each element's
 * class chooses its row: an OrderHeaderBean gives a shop row, a MyOrderBean gives a product row,
 * and an OrderFooterBean gives a totals-and-actions row. getItemViewType maps each element to a
 * view-type id, onCreateViewHolder inflates the matching layout into a holder, and
 * onBindViewHolder fills that holder from the same list position. A null or empty list still
 * yields one placeholder row. Clicks on rows, the header's delete icon and the three footer
 * buttons are passed, with the row's layout position, to listeners the caller sets.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyOrderBean;
import com.lorrevel.one.bean.OrderFooterBean;
import com.lorrevel.one.bean.OrderHeaderBean;
import com.lorrevel.one.utils.DoubleFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.List;

public class NewOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The constructor stores the caller's list object itself, so update() adds to the same list
     * the caller holds, and changes from either side show at the next rebind.
     */
    private List<Object> mList;
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder; each must stay
     * distinct from the others.
     */
    private int ITEM_HEADER = 1;
    private int ITEM_CONTENT = 2;
    private int ITEM_FOOTER = 3;
    /**
     * Used only when the list is null or empty, for the single placeholder row that getItemCount
     * reports in that case.
     */
    private int ITEM_NULL = 4;

    private ItemClickListener mOnItemClickListener;
    private Btn1ClickListener mOnBtn1ClickListener;
    private Btn2ClickListener mOnBtn2ClickListener;
    private Btn3ClickListener mOnBtn3ClickListener;
    private DelClickListener mOnDelClickListener;

    public NewOrderAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }
    /*
    更新数据
     */
    public void update(List<Object> mList){
        // Appends the new items after the current ones rather than replacing them, then redraws
        // every row; a refresh that should start over has to clear the list first.
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Each type id inflates its own layout and holder class; onBindViewHolder later tells the
       // rows apart by holder class, not by the id.
       if (viewType == ITEM_HEADER){
           View view = LayoutInflater.from(context).inflate(R.layout.item_allorder_header, parent, false);
           return new HeaderHolder(view);
       }else if (viewType == ITEM_CONTENT){
            View view = LayoutInflater.from(context).inflate(R.layout.item_allorder_content, parent, false);
           return new ContentHolder(view);

       }else if (viewType == ITEM_FOOTER){
            View view = LayoutInflater.from(context).inflate(R.layout.item_allorder_footer, parent, false);
           return new FooterHolder(view);
       }else if (viewType == ITEM_NULL){
            View view = LayoutInflater.from(context).inflate(R.layout.empty_pro_order_show, parent, false);
            return new EmptyHolder(view);
       }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every branch reads mList.get(position) and casts it to the bean class that
        // getItemViewType matched for this position, so the list must not change between those two
        // calls without a notify.
        if (holder instanceof HeaderHolder){
            OrderHeaderBean orderHeaderBean = (OrderHeaderBean) mList.get(position);
            ((HeaderHolder)holder).shopNameText.setText(orderHeaderBean.getShopName());
            com.bumptech.glide.Glide.with(context)
                    .load(orderHeaderBean.getShopImg())
                    .into(((HeaderHolder)holder).shopAvatar);

            // The header status is a String and is trimmed before the compare, so " 6" matches as
            // well. INVISIBLE hides the icon but keeps its space, so shop names line up across
            // rows.
            if (orderHeaderBean.getStatus().trim().equals("6")){
                ((HeaderHolder) holder).shopDelButton.setVisibility(View.VISIBLE);
            }else {
                ((HeaderHolder) holder).shopDelButton.setVisibility(View.INVISIBLE);
            }
            ((HeaderHolder) holder).shopDelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDelClickListener != null){
                        // The position is read when the click happens rather than captured at bind
                        // time, so the callback gets the row's current place even if rows moved
                        // after binding.
                        int position = holder.getLayoutPosition();
                        mOnDelClickListener.onDelClick(holder.itemView, position);
                    }
                }
            });
        }else if (holder instanceof ContentHolder){
            // The count is shown with a "×" prefix and the price with a "¥" prefix; the price is
            // passed through DoubleFormatter before display.
            MyOrderBean orderContentBean = (MyOrderBean) mList.get(position);
            com.bumptech.glide.Glide.with(context)
                    .load(orderContentBean.getPicPath())
                    .into(((ContentHolder)holder).picImage);
            ((ContentHolder)holder).titleText.setText(orderContentBean.getTitle());
            ((ContentHolder)holder).numText.setText("×"+orderContentBean.getNum());
            ((ContentHolder)holder).priceText.setText("¥"+ DoubleFormatter.formatDouble(orderContentBean.getPrice()));

        }else if (holder instanceof FooterHolder){
            // Button 3 is always shown. Buttons 1 and 2 are hidden first, because the holder may
            // still carry another order's buttons, then shown by the order status. Only statuses
            // 1, 2, 4, 5, 6 and 7 show them.
            OrderFooterBean orderFooterBean = (OrderFooterBean) mList.get(position);
            // Status picks the button set, isCommented matters only for status 5, and promoterId
            // matters only for statuses 2 and 4.
            int status = orderFooterBean.getStatus();
            int isCommented = orderFooterBean.getIsCommented();
            String promoterId = orderFooterBean.getPromoterId();
            ((FooterHolder)holder).statusButton3.setVisibility(View.VISIBLE);
            ((FooterHolder)holder).statusButton3.setText("查看详情");
            ((FooterHolder)holder).statusButton1.setVisibility(View.GONE);
            ((FooterHolder)holder).statusButton2.setVisibility(View.GONE);
            switch (status){
                case 1:
                    ((FooterHolder)holder).statusButton1.setVisibility(View.VISIBLE);
                    ((FooterHolder)holder).statusButton1.setText("去付款");
                    ((FooterHolder)holder).statusButton2.setVisibility(View.VISIBLE);
                    ((FooterHolder)holder).statusButton2.setText("取消订单");
                    break;
                case 2:
                    // A non-empty promoterId shows only the first button; a null or empty one also
                    // shows the "售后服务" button. For example, status 2 with promoterId "" shows both
                    // "待发货" and "售后服务".
                    if (promoterId != null && promoterId.length() > 0){
                        ((FooterHolder)holder).statusButton1.setVisibility(View.VISIBLE);
                        ((FooterHolder)holder).statusButton1.setText("待发货");
                        ((FooterHolder)holder).statusButton2.setVisibility(View.GONE);
                    }else {
                        ((FooterHolder)holder).statusButton1.setVisibility(View.VISIBLE);
                        ((FooterHolder)holder).statusButton1.setText("待发货");
                        ((FooterHolder)holder).statusButton2.setVisibility(View.VISIBLE);
                        ((FooterHolder)holder).statusButton2.setText("售后服务");
                    }
                    break;
                // Same promoterId rule as status 2, with "确认收货" as the first button's text.
                case 4:
                    if (promoterId != null && promoterId.length() > 0){
                        ((FooterHolder)holder).statusButton1.setVisibility(View.VISIBLE);
                        ((FooterHolder)holder).statusButton1.setText("确认收货");
                        ((FooterHolder)holder).statusButton2.setVisibility(View.GONE);
                    }else {
                        ((FooterHolder)holder).statusButton1.setVisibility(View.VISIBLE);
                        ((FooterHolder)holder).statusButton1.setText("确认收货");
                        ((FooterHolder)holder).statusButton2.setVisibility(View.VISIBLE);
                        ((FooterHolder)holder).statusButton2.setText("售后服务");
                    }
                    break;
                case 5:
                    // 1 shows the "交易成功" label and 0 shows the review button. Any other value shows
                    // neither button.
                    if (isCommented == 1){
                        ((FooterHolder)holder).statusButton1.setVisibility(View.VISIBLE);
                        ((FooterHolder)holder).statusButton1.setText("交易成功");
                        ((FooterHolder)holder).statusButton2.setVisibility(View.GONE);
                    }else if (isCommented == 0){
                        ((FooterHolder)holder).statusButton1.setVisibility(View.VISIBLE);
                        ((FooterHolder)holder).statusButton1.setText("写评价");
                        ((FooterHolder)holder).statusButton2.setVisibility(View.GONE);
                    }

                    break;
                case 6:
                    ((FooterHolder)holder).statusButton1.setVisibility(View.VISIBLE);
                    ((FooterHolder)holder).statusButton1.setText("交易关闭");
                    ((FooterHolder)holder).statusButton2.setVisibility(View.GONE);

                    break;
                case 7:
                    ((FooterHolder)holder).statusButton1.setVisibility(View.VISIBLE);
                    ((FooterHolder)holder).statusButton1.setText("退款中");
                    ((FooterHolder)holder).statusButton2.setVisibility(View.GONE);
                    break;

            }

            ((FooterHolder)holder).expressText.setText("(含运费¥"+ DoubleFormatter.formatDouble(orderFooterBean.getExpress())+"元)");
            ((FooterHolder)holder).proPriceAllText.setText(""+ DoubleFormatter.formatDouble(add(orderFooterBean.getPayment(),orderFooterBean.getExpress())));
            ((FooterHolder)holder).proNumText.setText("共"+ orderFooterBean.getProNum()+"件商品，合计¥");

            ((FooterHolder)holder).statusButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each bind sets a fresh listener, replacing the one a recycled holder
                    // carried, and the adapter's listener field is checked only on click, so a
                    // setter called after binding still takes effect.
                    if (mOnBtn1ClickListener != null){
                        int position = holder.getLayoutPosition();
                        mOnBtn1ClickListener.onBtn1Click(holder.itemView, position);
                    }
                }
            });
            ((FooterHolder)holder).statusButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBtn2ClickListener != null){
                        int position = holder.getLayoutPosition();
                        mOnBtn2ClickListener.onBtn2Click(holder.itemView, position);
                    }
                }
            });
            ((FooterHolder)holder).statusButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBtn3ClickListener != null){
                        int position = holder.getLayoutPosition();
                        mOnBtn3ClickListener.onBtn3Click(holder.itemView, position);
                    }
                }
            });
        }else if (holder instanceof EmptyHolder){

        }
            // Set for every holder type, the placeholder row included. On an empty list that row
            // reports position 0 even though the list has no element there.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });

    }


    @Override
    public int getItemViewType(int position) {
        // Only the element's class decides the type. A null or empty list gives ITEM_NULL for
        // every position asked about.
        if (mList != null && mList.size() > 0){
            if (mList.get(position) instanceof OrderHeaderBean){
                return ITEM_HEADER;
            }else if (mList.get(position) instanceof MyOrderBean){
                return ITEM_CONTENT;
            }else if (mList.get(position) instanceof OrderFooterBean){
                return ITEM_FOOTER;
            }else {
                // An element of any other class is treated as a product row, so onBindViewHolder
                // will cast it to MyOrderBean.
                return ITEM_CONTENT;
            }
        }else {
            return ITEM_NULL;
        }



    }

    @Override
    public int getItemCount() {
        // An empty or null list still reports one row, the placeholder, so the empty-state layout
        // is shown instead of a blank list.
        if (mList != null && mList.size() > 0){
            return mList.size();
        }else {
            return 1;
        }

    }

    /**
     * Each setter may be called before or after rows are bound, since clicks read the field at the
     * moment they happen; passing null stops that callback.
     */
    public void setOnDelClickListener(DelClickListener onDelClickListener){
        this.mOnDelClickListener = onDelClickListener;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnBtn1ClickListener(Btn1ClickListener onBtn1ClickListener) {
        this.mOnBtn1ClickListener = onBtn1ClickListener;
    }

    public void setOnBtn2ClickListener(Btn2ClickListener onBtn2ClickListener) {
        this.mOnBtn2ClickListener = onBtn2ClickListener;
    }

    public void setOnBtn3ClickListener(Btn3ClickListener onBtn3ClickListener) {
        this.mOnBtn3ClickListener = onBtn3ClickListener;
    }

    /**
     * In each callback the position is the holder's layout position at click time, which is also
     * the index of the clicked element in the list.
     */
    public interface ItemClickListener {
        void onItemClick(View view,int position);
    }

    public interface Btn1ClickListener {
        void onBtn1Click(View view,int position);
    }

    public interface Btn2ClickListener {
        void onBtn2Click(View view,int position);
    }

    public interface Btn3ClickListener {
        void onBtn3Click(View view,int position);
    }

    public interface DelClickListener {
        void onDelClick(View view,int position);
    }

    /**
     * Holds the shop row's name text, avatar and delete icon, looked up once when the row's view
     * is inflated.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView shopNameText;
        private ImageView shopDelButton;
        private CircleImageView shopAvatar;

        public HeaderHolder(View itemView) {
            super(itemView);
            shopNameText = (TextView) itemView.findViewById(R.id.tName_item_allOrder_shop);
            shopAvatar = (CircleImageView) itemView.findViewById(R.id.img_item_allOrder_shop);
            shopDelButton = (ImageView) itemView.findViewById(R.id.img_item_allOrder_shopDel);
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        private ImageView picImage;
        private TextView titleText;
        private TextView numText;
        private TextView priceText;

        public ContentHolder(View itemView) {
            super(itemView);
            picImage = (ImageView) itemView.findViewById(R.id.iv_item_allOrder_pic);
            titleText = (TextView) itemView.findViewById(R.id.tv_item_allOrder_title);
            priceText = (TextView) itemView.findViewById(R.id.tv_item_allOrder_item_price);
            numText = (TextView) itemView.findViewById(R.id.tv_item_allOrder_item_num);

        }
    }

    /**
     * The three status buttons are TextViews whose text and visibility are reset on every bind;
     * proNumText and proPriceAllText show the item count and total in turn.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        private TextView statusButton1;
        private TextView statusButton2;
        private TextView statusButton3;
        private TextView proNumText;
        private TextView proPriceAllText;//商品总价
        private TextView expressText;//运费


        public FooterHolder(View itemView) {
            super(itemView);
            statusButton1 = (TextView) itemView.findViewById(R.id.tv_allOrder_footer_rOne);
            statusButton2 = (TextView) itemView.findViewById(R.id.tv_allOrder_footer_rTwo);
            statusButton3 = (TextView) itemView.findViewById(R.id.tv_allOrder_footer_rThree);
            proNumText = (TextView) itemView.findViewById(R.id.tv_proNum_footer_show);
            proPriceAllText = (TextView) itemView.findViewById(R.id.tv_proPriceAll_footer_show);
            expressText = (TextView) itemView.findViewById(R.id.tv_express_footer_show);
        }
    }

    /**
     * No views to bind; the placeholder layout is shown as inflated.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View view) {
            super(view);
        }
    }

    /**
     * Sums through BigDecimal built from each value's string form, so decimal amounts add without
     * binary rounding: 0.1 + 0.2 gives 0.3 here, where plain double addition gives
     * 0.30000000000000004. Both arguments must be non-null, since toString is called on each.
     */
    private Double add(Double a1, Double b1) {
        BigDecimal b2 = new BigDecimal(a1.toString());
        BigDecimal b3 = new BigDecimal(b1.toString());
        return b2.add(b3).doubleValue();
    }

}
