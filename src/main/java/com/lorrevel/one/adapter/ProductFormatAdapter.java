/*
 * Shows a product's attribute name and value pairs as a striped RecyclerView list, with one row
 * per ProductFormatBean and a single row type. The background alternates by position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ProductFormatBean;

import java.util.List;

public class ProductFormatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ProductFormatBean> mList;
    public ProductFormatAdapter(Context context, List<ProductFormatBean> mList){
        this.context = context;
        this.mList = mList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_format_show,parent,false);
        return new FormatHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FormatHolder){
            // Both branches set a colour because holders are recycled: a reused holder that was
            // gray would otherwise stay gray. Row 0 is white, row 1 gray, row 2 white, and so on.
            if (position %2 == 1){
                ((FormatHolder) holder).layout.setBackgroundResource(R.color.colorGray);
            }else {
                ((FormatHolder) holder).layout.setBackgroundResource(R.color.colorWhite);
            }
            ((FormatHolder) holder).nameText.setText(mList.get(position).getAttrName());
            ((FormatHolder) holder).valueText.setText(mList.get(position).getAttrValue());
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows; there is no placeholder row.
        return mList == null?0:mList.size();
    }
    class FormatHolder extends RecyclerView.ViewHolder{
        TextView nameText,valueText;
        LinearLayout layout;
        public FormatHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tName_productFormat_show);
            valueText = (TextView) view.findViewById(R.id.tValue_productFormat_show);
            layout = (LinearLayout) view.findViewById(R.id.layout_productFormat_show);
        }
    }
}
