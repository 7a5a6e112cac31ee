/*
 * Shows message contents as a plain list, one TextView per item. update appends a new page to the
 * existing list and redraws everything. A tap reports the position the row was bound at, and only
 * if the listener was set before that row was bound.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.TemplateMsgInfoBean;

import java.util.List;

public class TemplateMsgAdapter extends RecyclerView.Adapter<TemplateMsgAdapter.TemplateMsgViewHolder> {

    private Context context;
    private List<TemplateMsgInfoBean> list;

    private TemplateMsgItemClickListener onItemClickListener;

    public void setOnItemClickListener(TemplateMsgItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public TemplateMsgAdapter(Context context,List<TemplateMsgInfoBean> list){
        this.context=context;
        this.list=list;
    }

    public void update(List<TemplateMsgInfoBean> list){
        // Appends rather than replaces, and it modifies the list given to the constructor, which
        // must be non-null here even though getItemCount tolerates null.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public TemplateMsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_template_info_show,parent,false);
        TemplateMsgViewHolder templateMsgViewHolder=new TemplateMsgViewHolder(view);
        return templateMsgViewHolder;
    }

    @Override
    public void onBindViewHolder(TemplateMsgViewHolder holder, final int position) {
        holder.contentText.setText(list.get(position).getContent());
        // Rows bound before setOnItemClickListener get no tap handler until they are bound again.
        if(onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time, not read when the tap happens.
                    onItemClickListener.onItemClick(v,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    static class TemplateMsgViewHolder extends RecyclerView.ViewHolder{

        private TextView contentText;

        public TemplateMsgViewHolder(View itemView) {
            super(itemView);
            contentText=itemView.findViewById(R.id.tv_info_template_show);
        }
    }

    public interface TemplateMsgItemClickListener{
        void onItemClick(View view, int position);
    }
}
