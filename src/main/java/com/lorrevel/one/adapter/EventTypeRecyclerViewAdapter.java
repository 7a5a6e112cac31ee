/*
 * Shows an array of strings as selectable rows, highlighting the row at selectedPosition with
 * orange text on an accent background and drawing all other rows grey. A tap on a row is passed to
 * the ItemClickListener with that row's layout position. The adapter never changes the selection
 * by itself, so the listener has to call setSelectedPosition, which redraws every row.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.callback.ItemClickListener;

public class EventTypeRecyclerViewAdapter extends RecyclerView.Adapter<EventTypeRecyclerViewAdapter.EventTypeViewHolder> {

    private ItemClickListener gridViewCallBackItemClick;
    private Context context;
    private String[] strs;
    /**
     * Index of the highlighted row; a value outside 0..strs.length-1 highlights no row.
     */
    private int selectedPosition;

    public EventTypeRecyclerViewAdapter(Context context,String[] strs,int selectedPosition){
        this.context=context;
        this.strs=strs;
        this.selectedPosition=selectedPosition;
    }

    public void setItemClickListener(ItemClickListener gridViewCallBackItemClick){
        this.gridViewCallBackItemClick=gridViewCallBackItemClick;
    }

    @Override
    public EventTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_* attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_eventfm_choosetype, null);
        EventTypeViewHolder eventTypeViewHolder=new EventTypeViewHolder(view);
        return eventTypeViewHolder;
    }

    @Override
    public void onBindViewHolder(EventTypeViewHolder holder, int position) {
        holder.titleText.setText(strs[position]);
        // Both branches set the text colour and the background, so a recycled row never keeps an
        // earlier highlight.
        if(selectedPosition==position){
            holder.titleText.setTextColor(Color.rgb(248,119,54));
            holder.backgroundView.setBackgroundResource(R.color.colorAccent);
        }
        else {
            holder.titleText.setTextColor(Color.rgb(102,102,102));
            holder.backgroundView.setBackgroundResource(R.color.colorGrayE);
        }
    }

    @Override
    public int getItemCount() {
        // A null array gives zero rows, so onBindViewHolder never indexes into it.
        return strs==null?0:strs.length;
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition=selectedPosition;
        // Rebinds every row, so the old and the new selection both repaint in one call.
        notifyDataSetChanged();
    }

    class EventTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView titleText;
        private View backgroundView;

        public EventTypeViewHolder(View itemView) {
            super(itemView);
            titleText=itemView.findViewById(R.id.txt_choosetype_item);
            backgroundView=itemView.findViewById(R.id.view_choosetype_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(gridViewCallBackItemClick!=null){
                // The position is read when the tap happens, and the tap is dropped if no listener
                // has been set.
                gridViewCallBackItemClick.onItemClick(v,getLayoutPosition());
            }
        }
    }
}
