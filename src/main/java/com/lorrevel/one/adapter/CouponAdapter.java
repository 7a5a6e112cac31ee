/*
 * Binds store coupons to a list view, one row per coupon, showing the spend threshold, the
 * discount amount and the validity range. A null list is shown as an empty list.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.StoreCouponShowBean;
import com.lorrevel.one.utils.DoubleFormatter;

import java.text.SimpleDateFormat;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    private List<StoreCouponShowBean> coupons;

    public CouponAdapter(Context context, List<StoreCouponShowBean> coupons){
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        if(coupons == null){
            return 0;
        }
        return coupons.size();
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
        CouponViewHolder holder = null;
        // The first time a row is used, it is inflated and its four text views are cached in a
        // holder kept as the view's tag, so a recycled row skips the findViewById lookups.
        if(convertView==null){
            holder = new CouponViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_show_pro, null);
            holder.title = (TextView) convertView.findViewById(R.id.tvTitle_item_coupon_proShow);
            holder.discountText = (TextView) convertView.findViewById(R.id.tvDisMoney_item_coupon_proShow);
            holder.getButton = (TextView) convertView.findViewById(R.id.tvGet_item_coupon_proShow);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvTime_item_coupon_proShow);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        // Both ends of the validity range use this year.month.day pattern and are joined with a
        // hyphen. A new formatter is built on every bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // The threshold and discount amounts both pass through DoubleFormatter before they go into
        // the fixed text around them.
        holder.title.setText("满" + DoubleFormatter.formatDouble(coupons.get(position).getExceedMoney()) + "可用");
        holder.discountText.setText("" + DoubleFormatter.formatDouble(coupons.get(position).getDiscountsMoney()));
        holder.timeText.setText(sdf.format(coupons.get(position).getBeginTime())+"-"+ sdf.format(coupons.get(position).getEndTime()));
        // The claim label is the same for every coupon, but it is set again on each bind along
        // with the other fields.
        holder.getButton.setText("立即领取");
        return convertView;
    }

    class CouponViewHolder{
        private TextView title, discountText, getButton, timeText;
    }
}
