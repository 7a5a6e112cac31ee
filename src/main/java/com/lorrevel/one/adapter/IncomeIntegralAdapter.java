/*
 * Shows one row per string in the income list, each built from the item_income_integral_show
 * layout. It forwards taps and long presses to an optional OnItemClickListener. The handlers are
 * attached in onBindViewHolder, and they read the listener and the row's layout position only when
 * the event fires.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;

import java.util.List;

/**
 * 收入
 */

public class IncomeIntegralAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    private Context context;
    private List<String> list;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public IncomeIntegralAdapter(Context context,List<String> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_income_integral_show,parent,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof ItemHolder){


        }

        // Handlers are re-created on every bind. Because they look up the listener at event time,
        // setting it after binding still works.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView,pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(onItemClickListener != null){
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView,pos);
                }
                // Returns true even without a listener, so a long press is never also delivered as
                // a click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the strings passed in. The list must be non-null, and an empty list shows no
        // rows.
        return list.size();
    }

    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
        void onItemLongClick(View view,int position);
    }

    class ItemHolder extends RecyclerView.ViewHolder{

        /**
         * Not looked up in the constructor below.
         */
        TextView titleText;

        public ItemHolder(View view){
            super(view);
        }
    }

}
