/*
 * Shows the home page column's activities and topics in a RecyclerView, choosing one of two row
 * layouts per item. Beans with type 1 get a one-image row, and every other type gets a two-image
 * row. Both show title, tag and description, and Glide loads the images with a shared placeholder.
 * update appends to the constructor's list and rebinds everything. Taps go to the listener set
 * through setOnItemClickListener, which is looked up at tap time.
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
import com.lorrevel.one.bean.HomeColumnBean;

import java.util.List;

/**
 *
 * 首页子栏目的 活动 专题展示
 */

public class HomeColumnAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    private Context context;
    private List<HomeColumnBean> list;
    private final int ONE_ITEM = 1;
    private final int TWO_ITEM = 2;

    /**
     * Extends the caller's list in place, so that list must be non-null and modifiable.
     */
    public void update(List<HomeColumnBean> mList){
        this.list.addAll(mList);
        notifyDataSetChanged();
    }
    public HomeColumnAdapter(Context context,List<HomeColumnBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getItemViewType(int position) {

        // A bean type of 1 selects the single-image layout. A type of 2, 0 or any other value
        // falls through to TWO_ITEM.
        if(list.get(position).getType() == ONE_ITEM){
            return ONE_ITEM;
        }else{
            return TWO_ITEM;
        }

    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener (OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        // The else branch takes every type other than ONE_ITEM, so this method never returns null.
        if(ONE_ITEM == viewType){
            View view = inflater.inflate(R.layout.item_home_column_show_one,parent,false);
            holder = new OneItemHolder(view);
        }else{

            View view = inflater.inflate(R.layout.item_home_column_show_two,parent,false);
            holder = new TwoItemHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof  OneItemHolder){

            OneItemHolder oneHolder = (OneItemHolder)holder;
            //标题
            oneHolder.titleText.setText(list.get(position).getTitle());
            //标签
            oneHolder.tagText.setText(list.get(position).getTag());
            //描述信息
            oneHolder.contentText.setText(list.get(position).getContent());
            // One-image rows use getImgOne only. Two-image rows read getImgTwo1 and getImgTwo2
            // instead.
            Glide.with(context).load(list.get(position).getImgOne()).placeholder(R.mipmap.ic_placeholder_event).into(oneHolder.imageView);

        }else if(holder instanceof TwoItemHolder){

            TwoItemHolder twoHolder = (TwoItemHolder)holder;
            //标题
            twoHolder.titleText.setText(list.get(position).getTitle());
            //标签
            twoHolder.tagText.setText(list.get(position).getTag());
            //描述信息
            twoHolder.contentText.setText(list.get(position).getContent());
            Glide.with(context).load(list.get(position).getImgTwo1()).placeholder(R.mipmap.ic_placeholder_event).into(twoHolder.imageOne);
            Glide.with(context).load(list.get(position).getImgTwo2()).placeholder(R.mipmap.ic_placeholder_event).into(twoHolder.imageTwo);

        }
        // The listener field is read only when a tap happens, so a listener set after binding
        // still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(onItemClickListener !=null){

                    // getLayoutPosition is read at tap time, not captured at bind time, so it
                    // reflects where the row currently sits.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView,pos);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows. Unlike the other list adapters here, there is no
        // placeholder row.
        return list.size();
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Holder for type-1 beans: one image plus title, tag and description views.
     */
    class OneItemHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView titleText;
        TextView tagText;
        TextView contentText;
        public OneItemHolder(View view){
            super(view);
            imageView = (ImageView)view.findViewById(R.id.img_item_home_column_show_one);
            contentText = (TextView)view.findViewById(R.id.tvContent_item_home_column_show_one);
            titleText = (TextView)view.findViewById(R.id.tvTitle_item_home_column_show_one);
            tagText = (TextView)view.findViewById(R.id.tvTag_item_home_column_show_one);

        }
    }

    /**
     * Holder for every other type: two images plus the same three text views.
     */
    class TwoItemHolder extends RecyclerView.ViewHolder{
        ImageView imageOne;
        ImageView imageTwo;
        TextView titleText;
        TextView tagText;
        TextView contentText;
        public TwoItemHolder(View view){
            super(view);

            imageOne = (ImageView)view.findViewById(R.id.img1_item_home_column_show_two);
            imageTwo = (ImageView)view.findViewById(R.id.img2_item_home_column_show_two);
            contentText = (TextView)view.findViewById(R.id.tvContent_item_home_column_show_two);
            titleText = (TextView)view.findViewById(R.id.tvTitle_item_home_column_show_two);
            tagText = (TextView)view.findViewById(R.id.tvTag_item_home_column_show_two);

        }
    }
}
