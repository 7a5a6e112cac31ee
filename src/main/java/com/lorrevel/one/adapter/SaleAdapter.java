/*
 * Lists OpenExpandBean offers with title, selling point, price, original price and image, and
 * falls back to a single empty-state row when there is no data. getItemViewType and getItemCount
 * test the same condition, list non-null and non-empty, so either every row is a sale row or there
 * is exactly one empty row. updateData swaps in a new list while addPage appends to the current
 * one, and both redraw everything. Taps and long presses on sale rows go to an optional
 * OnItemClickListener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.OpenExpandBean;

import java.util.List;

public class SaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; their values only need to differ from each other.
     */
    private final int NULL_ITEM =0;
    private final int NORMAL_ITEM =2;

    private Context context;
    private List<OpenExpandBean> list;

    private OnItemClickListener onItemClickListener;

    public SaleAdapter(Context context, List<OpenExpandBean> list){
        this.context = context;
        this.list = list;
    }

    public void  setOnItemClickListener(OnItemClickListener onItemClickListener){
         this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference, so later addPage calls append to this new list; passing null or
     * an empty list switches the adapter to its empty row.
     */
    public void updateData(List<OpenExpandBean> list){
        this.list =list;
        notifyDataSetChanged();
    }

    /**
     * Appends a page to the current list, which must be non-null and allow adds.
     */
    public void addPage(List<OpenExpandBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
          // Same test as getItemCount, so with no data the single row gets the empty type.
          if(list!=null&&list.size()>0){
              return NORMAL_ITEM;
          }

        return NULL_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        if(NORMAL_ITEM==viewType){

            View view = inflater.inflate(R.layout.item_sale_fragment_show_normal,parent,false);
            holder =new SaleItemHolder(view);

        }else if(viewType==NULL_ITEM){

            // Empty-state row, created only when the list is null or empty.
            View view = inflater.inflate(R.layout.layout_empty,parent,false);
            holder = new EmptyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof SaleItemHolder){

             SaleItemHolder item = (SaleItemHolder) holder;

            item.titleText.setText(list.get(position).getTitle());

            item.descText.setText(list.get(position).getSellPoint());

            item.moneyText.setText(list.get(position).getPrice()+"");

            // The current price is shown as its plain string form, while the original price gets a
            // leading ￥ sign.
            item.oldMoneyText.setText("￥"+list.get(position).getOriginalPrice());

            Glide.with(context).load(list.get(position).getImage()).placeholder(R.mipmap.ic_placeholder_event).into(item.imageView);

            // Listeners are attached only to sale rows, so the empty row does not react to taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                           holder.getLayoutPosition();
                           // Passes the position captured when this row was bound.
                           onItemClickListener.onItemClick(holder.itemView,position);
                    }
                }
            });


            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(onItemClickListener!=null){
                         holder.getLayoutPosition();
                         onItemClickListener.onItemLongClick(holder.itemView,position);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });
        }else if(holder instanceof EmptyViewHolder){



        }
    }

    @Override
    public int getItemCount() {

        // With data there is one row per item; otherwise there is one row for the empty view, so
        // this never returns 0.
        if(list!= null && list.size()>0){
                return list.size();
        }

        return 1;
    }

    /**
     * Holds the sale row's views, looked up once per inflated row.
     */
    class SaleItemHolder extends RecyclerView.ViewHolder{
        // 图
        private ImageView imageView;
        // 描述
        private TextView descText;
        // 标题
        private TextView titleText;
        // 价格
        private TextView moneyText;
        //  原价
        private TextView oldMoneyText;

        public SaleItemHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imgShow_saleFm_item_show);
            descText = (TextView) itemView.findViewById(R.id.tvDesc_saleFm_item_show);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle_saleFm_item_show);
            moneyText = (TextView) itemView.findViewById(R.id.tvMoney_saleFm_item_show);

            oldMoneyText =(TextView) itemView.findViewById(R.id.tvOldMoney_saleFm_item_show);
        }
    }

    /**
     * Holder for the empty layout; it has no views to bind.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder{

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Receives the row view and the index of its item in the list.
     */
    public interface OnItemClickListener{
          void onItemClick(View view,int position);
          void onItemLongClick(View view,int position);
    }
}
