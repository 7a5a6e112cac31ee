/*
 * Shows a store's crowdfunding projects beneath a header that carries a count given by the caller.
 * Position 0 is the header and later positions show list element p-1. Unlike the coupon list, a
 * non-null empty list still gives the header row. update appends projects and refreshes
 * everything. Row clicks pass the adapter position to an optional listener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.CrowdHomeBean;
import com.lorrevel.one.myview.NumberProgressBar;
import com.lorrevel.one.utils.DateUtils;

import java.util.List;

public class StoreHomeCrowdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CrowdHomeBean> list;
    private int num;

    private final int NORMAL=1;
    /**
     * The header type code is 0 and the item code is 1.
     */
    private final int TXT_HEADER=0;
    private StoreHomeCrowdItemClickListener onItemClickListener;

    public StoreHomeCrowdAdapter(Context context, List<CrowdHomeBean> list, int num) {
        this.context=context;
        this.list=list;
        this.num=num;
    }

    /**
     * Appends to the constructor's list, which must be non-null; the full refresh covers both the
     * new rows and the unchanged header.
     */
    public void update(List<CrowdHomeBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(StoreHomeCrowdItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int type) {
        LayoutInflater inflater=LayoutInflater.from(context);
        RecyclerView.ViewHolder holder=null;
        if(NORMAL==type){
            View view=inflater.inflate(R.layout.item_crowd_home_list,parent,false);
            holder=new StoreHomeCrowdItemViewHolder(view);
        }else if(TXT_HEADER==type){
            View view=inflater.inflate(R.layout.header_crowd_store_homepage,parent,false);
            holder=new StoreHomeCrowdHeaderViewHolder(view);
        }
        return holder;
    }

    /**
     * 设置值
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not an item holder falls to the else branch and is cast to the header
        // holder. This relies on onCreateViewHolder making only these two kinds. A missing
        // supporter count is shown as 0 supporters.
        if(holder instanceof StoreHomeCrowdItemViewHolder){
            //截止时间
            ((StoreHomeCrowdItemViewHolder) holder).endTimeText.setText("剩余 "+ DateUtils.formatRemainingTime(list.get(position-1).getEndTime()));
            //图片
            com.bumptech.glide.Glide.with(context).load(list.get(position-1).getMainImage()).placeholder(R.mipmap.ic_placeholder_event).into(((StoreHomeCrowdItemViewHolder) holder).image);
            //价格
            ((StoreHomeCrowdItemViewHolder) holder).priceText.setText("￥ "+list.get(position-1).getLowsetPrice()+"起");
            //商品标题
            ((StoreHomeCrowdItemViewHolder) holder).titleText.setText(""+list.get(position-1).getTitle());
            //支持人
            ((StoreHomeCrowdItemViewHolder) holder).peopleText.setText(list.get(position-1).getPayNum()!=null?list.get(position-1).getPayNum()+"人已支持":"0人已支持");
            //进度
            int progress=0;
            // The total raised arrives as a string. Null or the literal text "null" leaves
            // progress at 0. Otherwise it is parsed, divided by the target amount, multiplied by
            // 100 and rounded; for example, "250" against a target of 1000 gives 0.25, then 25.
            if(list.get(position-1).getTotlePrice()!=null&&!list.get(position-1).getTotlePrice().equals("null")){
                // Math.round on a double returns a long, hence the int cast.
                progress= (int) Math.round(Double.valueOf(list.get(position-1).getTotlePrice())/list.get(position-1).getTargetAmount()*100);
            }
            ((StoreHomeCrowdItemViewHolder) holder).progressBar.setProgress(progress);
        }else{
            ((StoreHomeCrowdHeaderViewHolder) holder).headerText.setText("众筹（"+num+"）");
        }
        // The position is read when the click happens and includes the header, so list index =
        // position - 1.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StoreHomeCrowdAdapter.this.onItemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    StoreHomeCrowdAdapter.this.onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position==0?TXT_HEADER:NORMAL;
    }

    @Override
    public int getItemCount() {
        // Null gives 0 rows, an empty list gives 1 (header only), and five projects give 6.
        return list==null?0:list.size()+1;
    }

    class StoreHomeCrowdItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView priceText,titleText,peopleText,endTimeText;
        NumberProgressBar progressBar;

        public StoreHomeCrowdItemViewHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.item_crowdHomeList_img);
            priceText=itemView.findViewById(R.id.item_crowdHomeList_price);
            titleText=itemView.findViewById(R.id.item_crowdHomeList_title);
            peopleText=itemView.findViewById(R.id.item_crowdHomeList_people);
            endTimeText=itemView.findViewById(R.id.item_crowdHomeList_tvETime);
            progressBar=itemView.findViewById(R.id.item_crowdHomeList_progressBar);
        }
    }

    /**
     * Header holder; its only view shows the count passed to the constructor.
     */
    class StoreHomeCrowdHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;

        public StoreHomeCrowdHeaderViewHolder(View itemView) {
            super(itemView);
            headerText=itemView.findViewById(R.id.tv_header_crowd_store_homepage);
        }
    }

    public interface StoreHomeCrowdItemClickListener {
        void onItemClick(View view, int position);
    }

}
