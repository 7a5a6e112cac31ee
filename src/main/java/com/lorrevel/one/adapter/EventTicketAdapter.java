/*
 * Lists an event's ticket types by name and price, with one placeholder row when the list is null
 * or empty, and reports row clicks to a TicketItemClickListener. The list is only read here and
 * has no update method, so the caller must notify the adapter after changing it.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.EventTicketBean;

import java.util.List;

public class EventTicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<EventTicketBean> list;
    private final int NORMAL_ITEM=1;
    /**
     * Unlike the other adapters, the placeholder code here is 0.
     */
    private final int NULL_ITEM=0;
    public EventTicketAdapter(Context context, List<EventTicketBean> list) {
        this.context = context;
        this.list = list;
    }
    /**条目点击监听器*/
    private TicketItemClickListener onItemClickListener;
    @Override
    public int getItemViewType(int position) {
        // The type depends only on list emptiness, so with getItemCount's minimum of 1, an empty
        // list shows a single layout_empty row.
        if (list!=null&&list.size()>0)
            return NORMAL_ITEM;
        else return NULL_ITEM;
    }
    public void setOnItemClickListener(TicketItemClickListener listener){
        this.onItemClickListener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(context);
        RecyclerView.ViewHolder holder=null;
        if (NORMAL_ITEM==viewType){
            View convertView=inflater.inflate(R.layout.item_ticket_show_event,parent,false);
            holder=new TicketViewHolder(convertView);
        }else if (viewType==NULL_ITEM){
            View convertView=inflater.inflate(R.layout.layout_empty,parent,false);
            holder=new EmptyViewHolder(convertView);
        }
        return holder;
    }
    class TicketViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView,priceView;
        public TicketViewHolder(View itemView) {
            super(itemView);
            nameView= (TextView) itemView.findViewById(R.id.tName_item_event_ticketShow);
            priceView= (TextView) itemView.findViewById(R.id.tPrice_item_event_ticketShow);
        }
    }
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TicketViewHolder){
            ((TicketViewHolder) holder).nameView.setText(list.get(position).getTicketName());
            ((TicketViewHolder) holder).priceView.setText(list.get(position).getTicketPrice()+"元");
        }else if (holder instanceof EmptyViewHolder){}

        /**设置条目点击监听器*/
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached to every holder, including the placeholder, so tapping
                // an empty list reports position 0.
                if (null!=onItemClickListener){
                    // getLayoutPosition()为按下ViewHolder的位置
                    int position=holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns at least 1 so the placeholder can appear.
        return list!=null&&list.size()>0?list.size():1;
    }

    /**
     * item点击监听器*/
    public interface TicketItemClickListener{
        /*点击事件*/
        void onItemClick(View view, int position);

    }
}
