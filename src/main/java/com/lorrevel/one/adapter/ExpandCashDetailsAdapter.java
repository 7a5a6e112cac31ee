/*
 * Shows a user's withdrawal records, each with a destination line, a status, the time and the
 * amount. There is only one view type, so an empty list shows no rows at all. update appends
 * records and creates the backing list first if the constructor was given null.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ExpandGetCashBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpandCashDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ExpandGetCashBean> mList;

    public ExpandCashDetailsAdapter(Context context, List<ExpandGetCashBean> list) {
        this.context = context;
        mList=list;
    }
    /**
     * Lets the adapter start with a null list and be filled later; new records are appended and
     * every row is redrawn.
     */
    public void update(List<ExpandGetCashBean> list){
        if (mList==null){
            mList=new ArrayList<>();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(context);
        View convertView=inflater.inflate(R.layout.item_getcashdetails_show,parent,false);
        RecyclerView.ViewHolder holder=new CashDetailViewHolder(convertView);
        return holder;
    }

    class CashDetailViewHolder extends RecyclerView.ViewHolder {
        TextView bankNameView,moneyView,timeView,statusView;

        public CashDetailViewHolder(View itemView) {
            super(itemView);
            bankNameView= (TextView) itemView.findViewById(R.id.txt_bank_bankName_getCashExpand);
            moneyView= (TextView) itemView.findViewById(R.id.txt_money_bankName_getCashExpand);
            timeView= (TextView) itemView.findViewById(R.id.txt_time_bankName_getCashExpand);
            statusView= (TextView) itemView.findViewById(R.id.txt_status_bankName_getCashExpand);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CashDetailViewHolder){
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // For payState 1 the destination shows the bank name plus the card's last four
            // characters, e.g. "6222021234567890" gives "(7890)". cardNo must then be non-null and
            // at least four characters long, or substring throws.
            String cardNum=mList.get(position).getCardNo();
            ((CashDetailViewHolder) holder).timeView.setText(sdf.format(mList.get(position).getCreateTime()));
            // The destination text and the status text below come from two separate chains on
            // payState: 2 gives "银行卡提现失败" with "已拒绝", and 101 gives "提现至微信" with "微信提现".
            if (mList.get(position).getPayState()==1) {
                ((CashDetailViewHolder) holder).bankNameView.setText("提现至--"+mList.get(position).getBankName() + "(" + cardNum.substring(cardNum.length() - 4, cardNum.length()) + ")");
            }else if (mList.get(position).getPayState()==2){
                ((CashDetailViewHolder) holder).bankNameView.setText("银行卡提现失败");
            }else if (mList.get(position).getPayState()==101){
                ((CashDetailViewHolder) holder).bankNameView.setText("提现至微信");
            }else if (mList.get(position).getPayState()==102){
                ((CashDetailViewHolder) holder).bankNameView.setText("提现至支付宝");
            }else {
                ((CashDetailViewHolder) holder).bankNameView.setText("提现异常："+mList.get(position).getPayState());
            }
            // Values outside 0, 1, 2, 101 and 102 show the raw number, e.g. 7 gives "状态：7".
            if (mList.get(position).getPayState()==0){
                ((CashDetailViewHolder) holder).statusView.setText("处理中");
            }else if (mList.get(position).getPayState()==1){
                ((CashDetailViewHolder) holder).statusView.setText("已通过");
            }else if (mList.get(position).getPayState()==2){
                ((CashDetailViewHolder) holder).statusView.setText("已拒绝");
            }else if (mList.get(position).getPayState()==101){
                ((CashDetailViewHolder) holder).statusView.setText("微信提现");
            }else if (mList.get(position).getPayState()==102){
                ((CashDetailViewHolder) holder).statusView.setText("支付宝提现");
            }else {
                ((CashDetailViewHolder) holder).statusView.setText("状态："+mList.get(position).getPayState());
            }
            ((CashDetailViewHolder) holder).moneyView.setText("¥ "+mList.get(position).getAmount());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList==null?0:mList.size();
    }

}
