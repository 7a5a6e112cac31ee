/*
 * Shows event ticket orders as list rows, each with the buyer's form answers, a check-in status
 * badge, the price and the payment time. The adapter keeps the caller's list as its data: `update`
 * appends entries to that same list and redraws every row. Taps and long presses go to an optional
 * listener, which receives the row's position at the moment of the click.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.EventAllPeopleBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class EventAllPeopleAdapter extends RecyclerView.Adapter<EventAllPeopleAdapter.AllPeopleViewHolder> {
    /**
     * Held by reference, so `update` grows the list the caller passed in, and every bind reads
     * rows straight from it.
     */
    private List<EventAllPeopleBean> mList;
    private Context context;
    private EventAllPeopleItemClickListener onItemClickListener;
    public EventAllPeopleAdapter(Context context, List<EventAllPeopleBean> list){
        this.context = context;
        this.mList = list;
    }
    /**
     * Appends instead of replacing, so passing the same entries twice shows them twice.
     * `notifyDataSetChanged` then rebinds every visible row.
     */
    public void update(List<EventAllPeopleBean> list){
        mList.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * The click handlers read this field when a click happens, so a listener set after binding
     * still works. Null turns clicks off.
     */
    public void setOnItemClickListener(EventAllPeopleItemClickListener listener){
        this.onItemClickListener = listener;
    }
    /**
     * Caches the five text views of one row so binding does not search the view tree again.
     */
    static class AllPeopleViewHolder extends RecyclerView.ViewHolder{
        private TextView ticketInfoView, buyerInfoView;
        private TextView priceView, payTimeView, statusView;
        public AllPeopleViewHolder(View view) {
            super(view);
            ticketInfoView = view.findViewById(R.id.ticketInfo_eventAllPeople_itemShow);
            buyerInfoView = view.findViewById(R.id.buyerInfo_eventAllPeople_itemShow);
            priceView = view.findViewById(R.id.price_eventAllPeople_itemShow);
            payTimeView = view.findViewById(R.id.payTime_eventAllPeople_itemShow);
            statusView = view.findViewById(R.id.statusInfo_eventAllPeople_itemShow);
        }
    }

    @Override
    public AllPeopleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_event_all_people_show,parent,false);
        return new AllPeopleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AllPeopleViewHolder holder, int position) {
        if (holder instanceof AllPeopleViewHolder){
            // Each apply-info entry becomes one line of nickname, a full-width colon and the
            // content. Entries A/x and B/y give "A：x\nB：y\n". An empty list shows a fixed message
            // instead.
            if (mList.get(position).getApplyInfo().size()>0){
                StringBuffer sb = new StringBuffer();
                for (int j=0; j<mList.get(position).getApplyInfo().size(); j++){
                    String info = mList.get(position).getApplyInfo().get(j).getNickName()+"："+mList.get(position).getApplyInfo().get(j).getContent()+"\n";
                    sb.append(info);
                }
                holder.buyerInfoView.setText(sb.toString());
            }else {
                holder.buyerInfoView.setText("参与者信息获取失败");
            }
            // Type 1 means checked by hand, type 2 checked automatically and type 0 still waiting.
            // Each picks its own background drawable and label.
            if (mList.get(position).getCheckTicketType() == 1){
                holder.statusView.setBackgroundResource(R.drawable.bt_corner_red);
                holder.statusView.setText("已人工检票");
            }else if (mList.get(position).getCheckTicketType() == 2){
                holder.statusView.setBackgroundResource(R.drawable.bt_corner_red_two);
                holder.statusView.setText("已自动检票");
            }else if (mList.get(position).getCheckTicketType() == 0){
                holder.statusView.setBackgroundResource(R.drawable.rectframe_gray);
                holder.statusView.setText("待检票");
            }
            holder.ticketInfoView.setText("活动票名："+mList.get(position).getTicketName());
            // Payments below 0.01 show the free label. A payment of 0.005 shows free, while 12.5
            // shows "¥ 12.5".
            holder.priceView.setText(mList.get(position).getPayment()<0.01?"免费":"¥ "+mList.get(position).getPayment());
            // A new formatter is built on every bind. It gives year-month-day and 24-hour time
            // with seconds.
            String payTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(mList.get(position).getPaymentTime());
            holder.payTimeView.setText("支付时间："+payTime);
        }
        // Handlers are set again on each bind. The position is read with `getLayoutPosition` when
        // the click happens, so rows inserted or removed after binding do not make it stale.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null){
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                }
                // Returning true marks the long press as handled, so a normal click does not fire
                // after it.
                return true;
            }
        });
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Both callbacks get the row view and its position in the layout at click time.
     */
    public interface EventAllPeopleItemClickListener{
        public void onItemClick(View view, int pos);
        public void onItemLongClick(View view, int pos);
    }
}
