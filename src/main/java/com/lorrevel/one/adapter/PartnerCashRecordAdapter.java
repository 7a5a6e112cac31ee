/*
 * Lists withdrawal records, one fixed row layout per PartnerCashBean, showing the time, the bank
 * name with the card's last four digits, the status and the amount.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.PartnerCashBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class PartnerCashRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PartnerCashBean> mList;

    public PartnerCashRecordAdapter(Context context, List<PartnerCashBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Appends rather than replaces the records, then redraws every row.
     */
    public void update(List<PartnerCashBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_getcashdetails_show, parent, false);
        return new CashRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CashRecordHolder) {
            // A new formatter is made on each bind, with year-month-day and 24-hour time with
            // seconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // cardNo must be non-null with at least four characters, since only its last four are
            // shown. For example, "123456789" shows as (6789).
            String cardNo=mList.get(position).getCardNo();
            ((CashRecordHolder) holder).timeView.setText(sdf.format(mList.get(position).getCreateTime()));
            ((CashRecordHolder) holder).bankView.setText("提现至--" + mList.get(position).getBankName() + "(" + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")");
            // Pay states 0, 1 and 2 get fixed labels. Any other value is shown as its raw number
            // after a prefix, so 5 shows the prefix followed by 5.
            if (mList.get(position).getPayState() == 0) {
                ((CashRecordHolder) holder).statusView.setText("申请中");
            } else if (mList.get(position).getPayState() == 1) {
                ((CashRecordHolder) holder).statusView.setText("提现成功");
            } else if (mList.get(position).getPayState() == 2) {
                ((CashRecordHolder) holder).statusView.setText("提现失败");
            } else {
                ((CashRecordHolder) holder).statusView.setText("状态：" + mList.get(position).getPayState());
            }
            ((CashRecordHolder) holder).moneyView.setText("¥ " + mList.get(position).getAmount());

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows and no placeholder.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    class CashRecordHolder extends RecyclerView.ViewHolder {
        TextView bankView;
        TextView moneyView;
        TextView timeView;
        TextView statusView;

        public CashRecordHolder(View itemView) {
            super(itemView);
            bankView = (TextView) itemView.findViewById(R.id.txt_bank_bankName_getCashExpand);
            moneyView = (TextView) itemView.findViewById(R.id.txt_money_bankName_getCashExpand);
            timeView = (TextView) itemView.findViewById(R.id.txt_time_bankName_getCashExpand);
            statusView = (TextView) itemView.findViewById(R.id.txt_status_bankName_getCashExpand);
        }
    }
}
