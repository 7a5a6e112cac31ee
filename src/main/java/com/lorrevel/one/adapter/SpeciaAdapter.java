/*
 * Shows four recommendation cards in a RecyclerView, pairing each bean's title and description
 * with the drawable resource at the same index of a parallel icon array. Rows are inflated from
 * one layout and bound in onBindViewHolder. Taps go to an optional OnItemClickListener registered
 * through setOnItemClickListener.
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
import com.lorrevel.one.bean.FeiYangBean;

import java.util.List;

public class SpeciaAdapter extends RecyclerView.Adapter<SpeciaAdapter.SpeciaViewHolder> {
    private Context context;
    private List<FeiYangBean> list;
    /**
     * Drawable resource ids indexed by the same position as list. They are passed to Glide boxed
     * as Integer, so Glide treats each value as a resource id rather than a path.
     */
    private int[] icon;

    public SpeciaAdapter(Context context, List<FeiYangBean> list, int[] icon)
    {
        this.context=context;
        this.list=list;
        this.icon=icon;
    }

    @Override
    public SpeciaAdapter.SpeciaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_recommend_show,parent,false);
        return new SpeciaAdapter.SpeciaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpeciaViewHolder holder, int position) {
        if (holder instanceof SpeciaViewHolder) {
            holder.desc.setText(list.get(position).getDesc());
            holder.title.setText(list.get(position).getTitle());

            // If the resource cannot be loaded, the launcher icon is shown instead.
            Glide.with(context).load(Integer.valueOf(icon[position])).error(R.mipmap.ic_app_launcher).into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, not captured from the bind-time
                    // position, so it matches the holder's current place in the layout.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 4 whatever the list size, so both list and icon need at least four
        // entries for positions 0 to 3 to bind.
        return 4;
    }

    static class SpeciaViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView image;
        private TextView desc;
        private TextView title;

        public SpeciaViewHolder(View itemView)
        {
            super(itemView);
            image=(ImageView)itemView.findViewById(R.id.img_item_recommend_show);
            desc=(TextView)itemView.findViewById(R.id.name_item_recommend_show);
            title=(TextView)itemView.findViewById(R.id.title_item_recommend_show);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called, and clicks do nothing while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
