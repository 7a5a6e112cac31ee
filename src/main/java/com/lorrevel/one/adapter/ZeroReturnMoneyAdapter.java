/*
 * Lists the payback periods of one purchase under a summary header. Position 0 shows the remaining
 * amount and the claimed and pending period counts given to the constructor, and each position i
 * after it shows the MoneyBackBean at index i - 1 as period i. Each item row shows the rounded
 * amount and a status button styled by the bean's status code and day count, and forwards taps to
 * OnItemClickListener with its adapter position. The header values stay as given at construction,
 * while item rows read the shared list on every bind.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.MoneyBackBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ZeroReturnMoneyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MoneyBackBean> list;
    private Context context;
    private double reMoney;//剩余待返还金额
    private int reDate;//待领取期数
    private int gData;//已领取期数
    private final int ONE_ITEM = 0x01;
    private final int ZERO_ITEM = 0x02;

    public ZeroReturnMoneyAdapter(Context context, List<MoneyBackBean> list, double reMoney, int gData, int reDate) {
        this.context = context;
        this.list = list;
        this.reMoney = reMoney;
        this.gData = gData;
        this.reDate = reDate;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and every positive position an item; a negative position falls
        // to the default type 0, which onCreateViewHolder builds as a header.
        if (position == 0) {
            return ZERO_ITEM;
        } else if (position > 0) {
            return ONE_ITEM;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        // Any type other than ONE_ITEM, including the default 0, gets the header layout.
        if (ONE_ITEM == i) {//使用返还 item layout
            View view = inflater.inflate(R.layout.item_zeropro_return_show, viewGroup, false);
            holder = new ItemHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_zeropro_return_show_header, viewGroup, false);
            holder = new HeaderHolder(view);
        }


        return holder;
    }


    /**
     * The header joins reMoney as a plain double without rounding, so 12.5 gives 剩余12.5元待返还.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {

        // The period number is the adapter position itself, because the header holds position 0.
        // Values below 10 get a leading zero, so position 3 reads 第03期 and position 12 reads 第12期.
        // Amounts are rounded HALF_UP to two places through BigDecimal, so 3.456 shows 3.46, while
        // 5.0 still prints 5.0 because the result is turned back into a double.
        if (holder instanceof ItemHolder) {
            //期号
            if (i < 10) {
                ((ItemHolder) holder).dateText.setText("第0" + i + "期");
            } else {
                ((ItemHolder) holder).dateText.setText("第" + i + "期");
            }
            //期号的数据
            //截数点后两位
            double temp = new BigDecimal(list.get(i - 1).getrMoney()).setScale(2, RoundingMode.HALF_UP).doubleValue();
            ((ItemHolder) holder).moneyText.setText("" + temp);
            //返还状态
            //0 可领取 1 已领取 2 待领取
            if (list.get(i - 1).getStatus() == 0) {
                //可领取
                ((ItemHolder) holder).getMoneyText.setBackgroundDrawable(((ItemHolder) holder).getMoneyBackground);
                // Status 0 restores the background captured in ItemHolder, because a recycled
                // holder may still carry the white background set for status 1 or 2. A positive
                // cDay shows 可领取; zero or negative shows its absolute value as a wait, so cDay =
                // -3 reads 3天后，可领取 and cDay = 0 reads 0天后，可领取. A status outside 0 to 2 leaves the
                // button as last bound.
                if (list.get(i - 1).getcDay() > 0) {
                    Glide
                            .with(context)
                            .load(R.mipmap.ic_zero_return_get)
                            .into(((ItemHolder) holder).circleImage);
                    ((ItemHolder) holder).getMoneyText.setText("可领取");
                    ((ItemHolder) holder).getMoneyText.setTextColor(Color.rgb(255, 255, 255));
                } else {
                    Glide
                            .with(context)
                            .load(R.mipmap.ic_zero_return_get)
                            .into(((ItemHolder) holder).circleImage);
                    ((ItemHolder) holder).getMoneyText.setText(Math.abs(list.get(i - 1).getcDay()) + "天后，可领取");
                    ((ItemHolder) holder).getMoneyText.setTextColor(Color.rgb(255, 255, 255));
                }


            } else if (list.get(i - 1).getStatus() == 1) {
                //已领取
                Glide
                        .with(context)
                        .load(R.mipmap.ic_zero_return_unget)
                        .into(((ItemHolder) holder).circleImage);
                ((ItemHolder) holder).getMoneyText.setBackgroundResource(R.drawable.bt_corner_white);
                ((ItemHolder) holder).getMoneyText.setText("已领取");
                ((ItemHolder) holder).getMoneyText.setTextColor(Color.rgb(85, 85, 85));
            } else if (list.get(i - 1).getStatus() == 2) {
                //待领取
                Glide
                        .with(context)
                        .load(R.mipmap.ic_zero_return_unget)
                        .into(((ItemHolder) holder).circleImage);
                ((ItemHolder) holder).getMoneyText.setBackgroundResource(R.drawable.bt_corner_white);
                ((ItemHolder) holder).getMoneyText.setText("待领取");
                ((ItemHolder) holder).getMoneyText.setTextColor(Color.rgb(85, 85, 85));
            }
            //点击事件
            ((ItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    // Only item rows get this listener, and it is called without a null check, so
                    // setOnItemClickListener must run before any row can be tapped; pos counts the
                    // header, so the bean is at pos - 1.
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        } else if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).remainText.setText("剩余" + reMoney + "元待返还");
            ((HeaderHolder) holder).receivedText.setText("已领取" + gData + "期，还有" + reDate + "期待领取");

        }
    }


    @Override
    public int getItemCount() {
        // One row per bean plus the header; the list must be non-null, and an empty list shows the
        // header alone.
        return list.size() + 1;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView moneyText;
        TextView getMoneyText;
        ImageView circleImage;
        ImageView topDivider;
        ImageView bottomDivider;
        Drawable getMoneyBackground;


        public ItemHolder(View itemView) {
            super(itemView);
            circleImage = (ImageView) itemView.findViewById(R.id.img_returnZero_circle);
            topDivider = (ImageView) itemView.findViewById(R.id.view_returnZero_divider_1);
            bottomDivider = (ImageView) itemView.findViewById(R.id.view_returnZero_divider_1);
            moneyText = (TextView) itemView.findViewById(R.id.tv_returnZero_money);
            getMoneyText = (TextView) itemView.findViewById(R.id.tv_returnZero_getMoney);
            // Captures the background the layout defines before any binding replaces it, so status
            // 0 rows can put it back on a recycled holder.
            getMoneyBackground = getMoneyText.getBackground();
            dateText = (TextView) itemView.findViewById(R.id.tv_returnZero_date);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView remainText;
        TextView receivedText;

        public HeaderHolder(View itemView) {
            super(itemView);
            remainText = (TextView) itemView.findViewById(R.id.tv1_itemZero_returnMoney_header);
            receivedText = (TextView) itemView.findViewById(R.id.tv2_itemZero_returnMoney_header);
        }
    }


}
