/*
 * Shows an array of strings as choice buttons, marking the one at selectedPosition with a red
 * background and white text and drawing the rest grey on a round background. A tap anywhere on a
 * row is passed to the ItemClickListener with the row's layout position. The caller turns that tap
 * into a selection by calling setSelectedPosition, which redraws every button.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorrevel.one.R;
import com.lorrevel.one.callback.ItemClickListener;

public class MyZuzuChooseAdapter extends RecyclerView.Adapter<MyZuzuChooseAdapter.ZuzuChooseViewHolder> {

    private ItemClickListener gridViewCallBackItemClick;
    private Context context;
    private String[] strs;
    /**
     * Index of the marked button; a value outside 0..strs.length-1 marks none.
     */
    private int selectedPosition;

    public MyZuzuChooseAdapter(Context context,String[] strs,int selectedPosition){
        this.context=context;
        this.strs=strs;
        this.selectedPosition=selectedPosition;
    }

    public void setItemClickListener(ItemClickListener gridViewCallBackItemClick){
        this.gridViewCallBackItemClick=gridViewCallBackItemClick;
    }

    @Override
    public ZuzuChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_* attributes are not applied from the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zuzu_popup_choosetype, null);
        ZuzuChooseViewHolder zuzuChooseViewHolder=new ZuzuChooseViewHolder(view);
        return zuzuChooseViewHolder;
    }

    @Override
    public void onBindViewHolder(ZuzuChooseViewHolder holder, int position) {
        holder.chooseButton.setText(strs[position]);
        // Both branches set the background and the text colour, so recycled buttons never keep a
        // stale mark.
        if(selectedPosition==position){
            holder.chooseButton.setBackgroundResource(R.drawable.bt_corner_red);
            holder.chooseButton.setTextColor(Color.rgb(255,255,255));
        }
        else {
            holder.chooseButton.setBackgroundResource(R.drawable.bt_corner_circle);
            holder.chooseButton.setTextColor(Color.rgb(102,102,102));
        }
    }

    @Override
    public int getItemCount() {
        // The array is read with no null check, so it must be non-null whenever the list asks for
        // its size.
        return strs.length;
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition=selectedPosition;
        // A full rebind repaints both the previous button and the newly chosen one.
        notifyDataSetChanged();
    }

    class ZuzuChooseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private Button chooseButton;

        public ZuzuChooseViewHolder(View itemView) {
            super(itemView);
            chooseButton=itemView.findViewById(R.id.bt_zuzu_popup);
            // The listener is on the whole item view; a tap is ignored if no ItemClickListener is
            // set.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(gridViewCallBackItemClick!=null){
                gridViewCallBackItemClick.onItemClick(v,getLayoutPosition());
            }
        }
    }
}
