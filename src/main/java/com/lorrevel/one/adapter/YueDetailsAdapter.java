/*
 * ListView adapter over a list of YueDetailsBean balance records. For each row, getView turns the
 * record's changeType into a sign prefix for the amount and a fixed type label, and formats
 * changeTime as a date-time string. addData appends a further batch to the held list and refreshes
 * the view, so that list must be mutable. Rows are read straight from the list by position, not
 * through getItem.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.YueDetailsBean;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 功能描述： 余额明细数据适配器
 */

public class YueDetailsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the caller by reference; addData appends to this same list, and the list must
     * not be null because getCount calls size on it.
     */
    private List<YueDetailsBean> data;

    public YueDetailsAdapter(Context context, List<YueDetailsBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The list passed in must not be null; notifyDataSetChanged makes the ListView ask for its
     * rows again so that the appended records appear.
     */
    public void addData(List<YueDetailsBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ViewHolder is stored in the row's tag when the row is inflated, so a recycled row
        // skips findViewById and reuses the cached TextViews.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yuedetails_show, parent, false);
            holder = new ViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_itemyuedetails_time);
            holder.typeView = (TextView) convertView.findViewById(R.id.txt_itemyuedetails_money);
            holder.amountView = (TextView) convertView.findViewById(R.id.count_itemyuedetails_money);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The code range picks the sign: 1 to 9 get "+", 11 to 19 get "-", the single codes 21 to
        // 27 and 32 get "+", and everything else gets no sign. For example, 12 shows "-" plus the
        // amount and the label "用户提现", while 9, which has no case of its own, shows "+" and the
        // generic label "收入".
        int changeType = data.get(position).getChangeType();
        if (changeType > 0 && changeType < 10) {
            holder.amountView.setText("+" + data.get(position).getUserMoney() + "元");
            switch (changeType){
                case 1:
                    holder.typeView.setText("用户充值");
                    break;
                case 2:
                    holder.typeView.setText("推广赠送");
                    break;
                case 3:
                    holder.typeView.setText("租租收入");
                    break;
                case 4:
                    holder.typeView.setText("余额支付退款");
                    break;
                case 5:
                    holder.typeView.setText("实名奖励金");
                    break;
                case 6:
                    holder.typeView.setText("扫码付款收入");
                    break;
                case 7:
                    holder.typeView.setText("扫码奖金");
                    break;
                case 8:
                    holder.typeView.setText("扫码累积奖金");
                    break;
                default:
                    holder.typeView.setText("收入");
                    break;
            }
        } else if (changeType > 10 && changeType < 20) {
            // Codes 18 and 19 pass the range check but have no case of their own, so they show "-"
            // with the generic label "支出".
            holder.amountView.setText("-" + data.get(position).getUserMoney() + "元");
            switch (changeType){
                case 11:
                    holder.typeView.setText("用户商品购买余额支付");
                    break;
                case 12:
                    holder.typeView.setText("用户提现");
                    break;
                case 13:
                    holder.typeView.setText("推广员扣钱");
                    break;
                case 14:
                    holder.typeView.setText("用户活动报名余额支付");
                    break;
                case 15:
                    holder.typeView.setText("用户租租预约余额支付");
                    break;
                case 16:
                    holder.typeView.setText("用户提现至微信");
                    break;
                case 17:
                    holder.typeView.setText("用户提现至支付宝");
                    break;
                default:
                    holder.typeView.setText("支出");
                    break;
            }
        } else if (changeType == 21) {
            // Each code from here on is tested on its own; code 23 shows the same label as code 1
            // even though it falls outside the 1 to 9 range.
            holder.amountView.setText("+" + data.get(position).getUserMoney() + "元");
            holder.typeView.setText("推广店家审核通过奖励");
        } else if (changeType == 22) {
            holder.amountView.setText("+" + data.get(position).getUserMoney() + "元");
            holder.typeView.setText("推广员收店家分红");
        } else if(changeType == 23){
            holder.amountView.setText("+" + data.get(position).getUserMoney() + "元");
            holder.typeView.setText("用户充值");
        }else if (changeType == 24) {
            holder.amountView.setText("+" + data.get(position).getUserMoney() + "元");
            holder.typeView.setText("推广员二次奖励");
        } else if (changeType == 25) {
            holder.amountView.setText("+" + data.get(position).getUserMoney() + "元");
            holder.typeView.setText("商家导入用户奖励");
        } else if (changeType == 26) {
            holder.amountView.setText("+" + data.get(position).getUserMoney() + "元");
            holder.typeView.setText("活动检票收入");
        } else if(changeType == 27){
            holder.amountView.setText("+" + data.get(position).getUserMoney() + "元");
            holder.typeView.setText("零元购分期返现");
        } else if(changeType == 32){
            holder.amountView.setText("+" + data.get(position).getUserMoney() + "元");
            holder.typeView.setText("众筹失败退款");
        } else {
            // Reached for 0, 10, 20, 28 to 31, codes above 32 and negative codes; the amount is
            // shown exactly as returned, with no sign added.
            holder.amountView.setText(data.get(position).getUserMoney() + "元");
            holder.typeView.setText("余额明细");
        }

        // HH gives 24-hour time; the formatter uses the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The boxed Long is passed to DateFormat.format, which treats a Number as epoch
        // milliseconds; a null changeTime cannot be formatted.
        Long date = data.get(position).getChangeTime();
        String time = formatter.format(date);
        holder.timeView.setText(time);

        return convertView;
    }

    /**
     * Caches the three text views of a row so they are looked up only once, when the row is
     * inflated.
     */
    class ViewHolder {
        TextView timeView;      //流水时间
        TextView amountView;    //数额
        TextView typeView;      //流水类型
    }
}
