/*
 * Shows titles as a tab-like list: the row at selectedPosition gets red text and a red indicator,
 * and the others get grey text with a white indicator. A tap reports the row's bound position to
 * the listener, and the caller changes the highlight through setSelectedPosition, which rebinds
 * every row. The first row is highlighted until that is called.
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
import com.lorrevel.one.bean.TemplateMsgBean;

import java.util.List;

public class TemplateShowAdapter extends RecyclerView.Adapter<TemplateShowAdapter.TemplateShowViewHolder> {
    private Context context;
    private List<TemplateMsgBean> list;
    /**
     * Starts at 0, so the first title is highlighted before any call to setSelectedPosition.
     */
    private int selectedPosition=0;

    private TemplateShowItemClickListener onItemClickListener;

    public void setOnItemClickListener(TemplateShowItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public TemplateShowAdapter(Context context,List<TemplateMsgBean> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public TemplateShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_template_show,parent,false);
        TemplateShowViewHolder templateShowViewHolder=new TemplateShowViewHolder(view);
        return templateShowViewHolder;
    }

    @Override
    public void onBindViewHolder(TemplateShowViewHolder holder, final int position) {
        holder.titleText.setText(list.get(position).getTitle());
        // Both branches set the text colour and the indicator colour, so a recycled row never
        // keeps an old highlight.
        if(selectedPosition==position){
            holder.titleText.setTextColor(Color.rgb(231,0,18));
            holder.indicatorView.setBackgroundColor(Color.rgb(231,0,18));
        }
        else {
            holder.titleText.setTextColor(Color.rgb(153,153,153));
            holder.indicatorView.setBackgroundColor(Color.rgb(255,255,255));
        }
        // A handler is attached only if a listener exists at bind time; rows bound earlier stay
        // unclickable until they are rebound.
        if(onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound.
                    onItemClickListener.onItemClick(v,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition=selectedPosition;
        // A full rebind repaints both the old and the new highlighted rows.
        notifyDataSetChanged();
    }

    static class TemplateShowViewHolder extends RecyclerView.ViewHolder{

        private TextView titleText;
        private View indicatorView;

        public TemplateShowViewHolder(View itemView) {
            super(itemView);
            titleText=itemView.findViewById(R.id.tCate_item_template_show);
            indicatorView=itemView.findViewById(R.id.tView_item_template_show);
        }
    }

    public interface TemplateShowItemClickListener{
        void onItemClick(View view, int position);
    }
}
