/*
 * Shows purchase records below a header row, or a single placeholder row when there are none.
 * getItemCount and getItemViewType branch on the same non-empty check: with records, position 0 is
 * the header and position p shows record p - 1; without records, the only position is the
 * placeholder. Each record row shows the alias, payment date, quantity and avatar.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ProSaleRecordBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class ZeroBuyerShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ProSaleRecordBean>list;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int NORMAL_ITEM=1;
    private final int NULL_ITEM = 2;
    private final int HEADER_ITEM = 3;


    public ZeroBuyerShowAdapter(Context context, List<ProSaleRecordBean> list) {
        this.context = context;
        this.list=list;
    }


    @Override
    public int getItemViewType(int position) {
        // A null or empty list yields NULL_ITEM for every position; getItemCount then reports
        // exactly one.
        if(list!=null&&list.size()>0){
            if(position==0){
                return HEADER_ITEM;
            }else{
                return NORMAL_ITEM;
            }
        }else{
            return NULL_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        View view;
        if (NORMAL_ITEM == viewType) {
            view = inflater.inflate(R.layout.item_buyer_record_show, parent, false);
            holder = new BuyerHolder(view);

        } else if(NULL_ITEM == viewType){
            view = inflater.inflate(R.layout.item_commentlist_show_null, parent, false);
            holder = new NullHolder(view);
        }else if(HEADER_ITEM == viewType){
            view = inflater.inflate(R.layout.item_buyer_record_header_show, parent, false);
            holder = new NullHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof BuyerHolder){

            BuyerHolder h = (BuyerHolder)holder;
            // The payment time is shown as year-month-day only, without the time of day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Records start at position 1 because position 0 is the header.
            h.name.setText(""+list.get(position-1).getAlias());
            h.time.setText(""+sdf.format(list.get(position-1).getPaymentTime()));
            h.num.setText(""+list.get(position-1).getNum());
            // The launcher icon shows while the avatar loads.
            com.bumptech.glide.Glide.with(context).load(list.get(position-1).getHeadImg()).placeholder(R.mipmap.ic_app_launcher).into(h.avatar);

        }else if(holder instanceof NullHolder){

        }else if(holder instanceof FooterHolder){

        }

    }

    @Override
    public int getItemCount() {
        // Two records give 3 rows (the header plus 2); no records give 1 row, the placeholder.
        if(list!=null&&list.size()>0){
            return list.size()+1;
        }else{
            return 1;
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {


        public FooterHolder(View view) {
            super(view);
        }
    }
    class NullHolder extends RecyclerView.ViewHolder {


        public NullHolder(View view) {
            super(view);
        }
    }

    class BuyerHolder extends RecyclerView.ViewHolder {

        CircleImageView avatar;
        TextView name;
        TextView time;
        TextView num;


        public BuyerHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(R.id.img_header_buyer_show_item);
            name = (TextView) view.findViewById(R.id.tv_name_buyer_show_item);
            time = (TextView) view.findViewById(R.id.tv_time_buyer_show_item);
            num = (TextView) view.findViewById(R.id.tv_num_buyer_show_item);
        }
    }
}
