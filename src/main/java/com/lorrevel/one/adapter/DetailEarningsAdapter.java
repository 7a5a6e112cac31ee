/*
 * Lists balance change records. Each row shows a signed amount, a label chosen by change type, a
 * formatted time and an alternating background. When there are no records, one empty placeholder
 * is shown instead. getItemViewType and getItemCount share the emptiness test, so an empty list
 * gives exactly one NULL_ITEM row. New pages are appended through update, which adds to the list
 * passed to the constructor and redraws every row.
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

import com.lorrevel.one.R;
import com.lorrevel.one.bean.DetailEarningBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 收益明细
 */

public class DetailEarningsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * MY_ITEM and NULL_ITEM only need to differ, because onCreateViewHolder chooses the layout by
     * them.
     */
    private final int MY_ITEM = 1;
    private final int NULL_ITEM = 2;

    private Context context;
    private List<DetailEarningBean> mList;

    public DetailEarningsAdapter(Context context, List<DetailEarningBean> list) {
        this.context=context;
        this.mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        if (mList != null && mList.size() > 0) {
            return MY_ITEM;
        } else {
            return NULL_ITEM;
        }
    }

    public void update(List<DetailEarningBean> list) {
        // Adds to the constructor's list in place, so that list must not be null, and the caller's
        // list grows too. A page passed twice appears twice.
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;

        if (viewType == MY_ITEM) {
            View view = inflater.inflate(R.layout.item_yuedetails_show, parent, false);
            holder = new DetailEarningViewHolder(view);
        } else if (viewType == NULL_ITEM) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            holder = new DetailEarningsEmptyViewHolder(view);
        }

        // Any view type other than the two constants returns null.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DetailEarningViewHolder) {
            int changeType = mList.get(position).getChangeType();
            // Change types 1, 4, 5 and 6 get a + prefix and their own label. Type 7 gets a -
            // prefix. Any other type shows the amount with no sign and a general label. For
            // example, type 7 with amount 20 shows -20元.
            if (changeType==1){
                ((DetailEarningViewHolder)holder).countView.setText("+"+mList.get(position).getUserMoney()+"元");
                ((DetailEarningViewHolder)holder).moneyView.setText("推广商品收益");
            }else if (changeType==4){
                ((DetailEarningViewHolder)holder).countView.setText("+"+mList.get(position).getUserMoney()+"元");
                ((DetailEarningViewHolder)holder).moneyView.setText("邀请奖励");
            }else if (changeType==5){
                ((DetailEarningViewHolder)holder).countView.setText("+"+mList.get(position).getUserMoney()+"元");
                ((DetailEarningViewHolder)holder).moneyView.setText("奖励金收入");
            }else if (changeType==6){
                ((DetailEarningViewHolder)holder).countView.setText("+"+mList.get(position).getUserMoney()+"元");
                ((DetailEarningViewHolder)holder).moneyView.setText("团队奖金");
            }else if (changeType==7){
                ((DetailEarningViewHolder)holder).countView.setText("-"+mList.get(position).getUserMoney()+"元");
                ((DetailEarningViewHolder)holder).moneyView.setText("提现");
            }else{
                ((DetailEarningViewHolder)holder).countView.setText(mList.get(position).getUserMoney()+"元");
                ((DetailEarningViewHolder)holder).moneyView.setText("余额明细");
            }

            // A new formatter is built on every bind, with a 24-hour pattern down to seconds.
            // getChangeTime must return something DateFormat.format accepts, such as a Date or a
            // Number of milliseconds; otherwise the call throws IllegalArgumentException.
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
            String date = formatter.format(mList.get(position).getChangeTime());
            ((DetailEarningViewHolder) holder).timeView.setText(date);
                // Even positions get white and odd positions gray, so rows 0, 1 and 2 read white,
                // gray, white. Both branches set the colour because holders are recycled.
                if (position % 2 == 0) {
                    ((DetailEarningViewHolder) holder).incomeLayout.setBackgroundResource(R.color.colorWhite);
                } else {
                    ((DetailEarningViewHolder) holder).incomeLayout.setBackgroundResource(R.color.colorGray);
                }
        }
    }


    @Override
    public int getItemCount() {
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 1;
        }
    }

    class DetailEarningViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView moneyView,countView, timeView;
        private LinearLayout incomeLayout;

        public DetailEarningViewHolder(View itemView) {
            super(itemView);
            moneyView = itemView.findViewById(R.id.txt_itemyuedetails_money);
            countView=itemView.findViewById(R.id.count_itemyuedetails_money);
            timeView = itemView.findViewById(R.id.txt_itemyuedetails_time);
            incomeLayout=itemView.findViewById(R.id.layout_income_details_show);
        }
    }

    class DetailEarningsEmptyViewHolder extends RecyclerView.ViewHolder {

        public DetailEarningsEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
