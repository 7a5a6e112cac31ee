/*
 * Lists the goods in an order, one row per NewOrderInfo, with a rounded picture, title, price
 * after a yuan sign and quantity after a multiplication sign. Rows are recycled through a holder
 * kept in the view tag. Glide shows the launcher icon as a placeholder while the picture loads.
 * sumPrices is a private helper that adds two prices through BigDecimal.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.NewOrderInfo;

import java.math.BigDecimal;
import java.util.List;

public class OrderInfoAdapter extends BaseAdapter {
    private Context context;
    private List<NewOrderInfo> orders;

    public OrderInfoAdapter(Context context, List<NewOrderInfo> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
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
        OrderInfoHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_orderinfo_more_show, parent, false);
            holder = new OrderInfoHolder();
            holder.image = (RoundedImageView) convertView.findViewById(R.id.img_orderinfo_moreShow);
            holder.title = (TextView) convertView.findViewById(R.id.title_txt_orderinfo_moreShow);
            holder.price = (TextView) convertView.findViewById(R.id.price_txt_orderinfo_moreShow);
            holder.num = (TextView) convertView.findViewById(R.id.num_txt_orderinfo_moreShow);
            convertView.setTag(holder);
        } else {
            holder = (OrderInfoHolder) convertView.getTag();
        }

        holder.title.setText(orders.get(position).getTitle());
        // The price is shown after a yuan sign and a space, so 19.9 shows as the sign, a space,
        // then 19.9.
        holder.price.setText("¥ " + orders.get(position).getPrice());
        // The quantity follows a multiplication sign, so num 3 shows as ×3.
        holder.num.setText("×" + orders.get(position).getNum());
        com.bumptech.glide.Glide.with(context).load(orders.get(position).getPicPath()).placeholder(R.mipmap.ic_app_launcher).into(holder.image);
        return convertView;
    }

    /**
     * Each BigDecimal is built from the Double's decimal string rather than its binary value. So
     * 0.1 plus 0.2 yields 0.3 instead of 0.30000000000000004. A null argument throws
     * NullPointerException at toString.
     */
    private Double sumPrices(Double price1,
                             Double price2) {
        BigDecimal bp1 = new BigDecimal(price1.toString());
        BigDecimal bp2 = new BigDecimal(price2.toString());
        return bp1.add(bp2).doubleValue();
    }

    class OrderInfoHolder {
        RoundedImageView image;
        TextView title;
        TextView price;
        TextView num;
    }
}
