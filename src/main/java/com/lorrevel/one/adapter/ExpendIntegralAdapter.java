/*
 * Creates one row from item_expend_integral_show for each string in the list, so the row count
 * follows the list's size.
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

public class ExpendIntegralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> list;

    public ExpendIntegralAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(context);
        View convertView=inflater.inflate(R.layout.item_expend_integral_show,parent,false);
        RecyclerView.ViewHolder holder=new IntegralViewHolder(convertView);
        return holder;
    }
    class IntegralViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public IntegralViewHolder(View itemView) {
            super(itemView);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IntegralViewHolder){

        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read directly.
        return list.size();
    }

}
