/*
 * Builds a sponsor's home page as one list. Row 0 is a header with avatar, name, fans text, count
 * text and a follow button. The remaining rows are the sponsor's events, or a single placeholder
 * when there are none, so event data is read at position - 1. Header text comes from the
 * headerInfo array and the follow label from isFocus. Taps go to three optional listeners: one for
 * rows, one for the follow button and one for the back image. update appends events, and
 * changeFocus redraws only the header.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.SponsorEventBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class SponsorHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Type ids returned by getItemViewType; ZERO_ITEM marks the header row at position 0.
     */
    private final int ONE_ITEM=1;
    private final int ZERO_ITEM=2;
    private final int NULL_ITEM=3;

    private Context context;
    private boolean isFocus;
    private List<SponsorEventBean> list;
    /**
     * Read by index in the header: 0 is the avatar source for Glide, 1 the name, 2 the fans text
     * and 3 the count text, so the array needs at least four entries.
     */
    private String[] headerInfo;

    public SponsorHomeAdapter(Context context,List<SponsorEventBean>list,String[] headerInfo,boolean isFocus){
        this.context=context;
        this.list=list;
        this.headerInfo=headerInfo;
        this.isFocus=isFocus;
    }

    public void update(List<SponsorEventBean>list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Updates the follow flag and rebinds only position 0. The payload is not read here, because
     * the three-argument bind is not overridden. RecyclerView's default therefore falls through to
     * onBindViewHolder, which redraws the whole header.
     */
    public void changeFocus(boolean isFocus){
        this.isFocus=isFocus;
        this.notifyItemChanged(0,"fy");
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. It is checked before the list, so the header exists
        // even when the list is empty or null.
        if(position==0){
            return ZERO_ITEM;
        }
        if(list!=null&&list.size()>0){
            return ONE_ITEM;
        }else{
            return NULL_ITEM;
        }
    }

    private OnItemClickListener onItemClickListener;
    private OnFocusClickListener onFocusClickListener;
    private OnCloseClickListener onCloseClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setFocusClickListener(OnFocusClickListener listener) {
        this.onFocusClickListener = listener;
    }

    public void setOnCloseClickListener(OnCloseClickListener listener){
        this.onCloseClickListener=listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(context);
        RecyclerView.ViewHolder holder =null;
        if(ONE_ITEM==viewType){
            View view=inflater.inflate(R.layout.item_sponsor_home_show,parent,false);
            holder=new EventViewHolder(view);
        }else if(NULL_ITEM==viewType){
            View view=inflater.inflate(R.layout.item_sponsor_home_null,parent,false);
            holder=new EmptyViewHolder(view);
        }else if(ZERO_ITEM==viewType){
            View view=inflater.inflate(R.layout.item_sponsor_home_header,parent,false);
            holder=new HeaderViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof EventViewHolder){
            // Positions are shifted by one for the header, so row 1 binds list element 0.
            long endTime = list.get(position-1).getHoldingEndtime();
            long currentTime = System.currentTimeMillis();
            long startTime=list.get(position-1).getHoldingStarttime();
            // The start time is formatted as year.month.day hour:minute in the device's default
            // time zone. A new formatter is created on each bind.
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String time=simpleDateFormat.format(list.get(position-1).getHoldingStarttime());

            EventViewHolder viewHolder=(EventViewHolder)holder;
            viewHolder.title.setText(list.get(position-1).getTitle());
            viewHolder.time.setText(""+time);
            // Prices below 0.01 count as free, so both 0 and a tiny remainder show the free label.
            // Any other price is printed raw, before the currency unit.
            if(list.get(position-1).getTicketPrice()<0.01){
                viewHolder.price.setText("免费");
            }else{
                viewHolder.price.setText(list.get(position-1).getTicketPrice()+" 元");
            }
            viewHolder.address.setText(list.get(position-1).getHoldingAddress());
            // A total of zero or less means there is no cap. Otherwise the remaining places are
            // total minus applications: 50 tickets with 12 applications show 38 left.
            if(list.get(position-1).getTotalTicketNum()<=0){
                viewHolder.people.setText("已报"+list.get(position-1).getApplyNum()+"人/不限报名人数");
            }else{
                viewHolder.people.setText("已报"+list.get(position-1).getApplyNum()+"人/剩余"
                        +(list.get(position - 1).getTotalTicketNum()-list.get(position-1).getApplyNum())+"个名额");
            }
            // Status comes from millisecond times. With start 1000 and end 2000, a current time of
            // 1500, or exactly 2000, shows in progress, because this branch is tested first. Any
            // time after 2000 shows ended, and 1000 or earlier falls through to the sign-up label.
            if(currentTime <= endTime && currentTime > startTime){
                viewHolder.apply.setText("进行中");
                viewHolder.apply.setTextColor(Color.rgb(225,0,0));
                viewHolder.apply.setBackgroundResource(R.drawable.rectframe_red);
            }else if(currentTime >= endTime){
                viewHolder.apply.setText("已结束");
                viewHolder.apply.setTextColor(Color.rgb(153,153,153));
                viewHolder.apply.setBackgroundResource(R.drawable.rect_frame_gray);
            }else{
                viewHolder.apply.setText("立即报名");
                viewHolder.apply.setTextColor(Color.rgb(225,0,0));
                viewHolder.apply.setBackgroundResource(R.drawable.rectframe_red);
            }
            Glide.with(context).load(list.get(position-1).getPosterImage()).error(R.mipmap.ic_app_launcher).into(viewHolder.poster);
        }else if(holder instanceof HeaderViewHolder){
            HeaderViewHolder headerHolder=(HeaderViewHolder)holder;
            // The header indexes headerInfo directly. The follow label reflects isFocus as of this
            // bind, which changeFocus updates before rebinding.
            headerHolder.name.setText(headerInfo[1]);
            headerHolder.fans.setText(headerInfo[2]);
            headerHolder.count.setText(headerInfo[3]);
            if(isFocus){
                headerHolder.focus.setText("已关注");
            }else{
                headerHolder.focus.setText("+关注");
            }
            // The follow TextView is passed to the listener. The adapter itself sets that label
            // only from isFocus during binding.
            headerHolder.focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关注或取消关注
                    if(onFocusClickListener!=null){
                        onFocusClickListener.onFocusClick(((HeaderViewHolder)holder).focus);
                    }
                }
            });
            Glide.with(context).load(headerInfo[0]).error(R.mipmap.ic_placeholder_event).into(headerHolder.avatar);
            headerHolder.backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //返回
                    if(onCloseClickListener!=null){
                        onCloseClickListener.onCloseClick(((HeaderViewHolder)holder).backImage);
                    }
                }
            });
        }else if(holder instanceof EmptyViewHolder){

        }
        // Every row type, including the header and the placeholder, gets the row click listener.
        // The reported value is the layout position, so an event's list index is that value minus
        // 1.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(list!=null&&list.size()>0){
            return 1+list.size();
        }
        // With no events the count is 2: the header plus one placeholder row.
        return 2;
    }

    class EventViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView poster;
        TextView title;
        TextView address;
        TextView time;
        TextView price;
        TextView apply;
        TextView people;

        public EventViewHolder(View itemView) {
            super(itemView);
            poster=(RoundedImageView)itemView.findViewById(R.id.img_show_sponsorHome);
            title=(TextView)itemView.findViewById(R.id.tv_title_sponsorHome);
            address=(TextView)itemView.findViewById(R.id.tv_address_sponsorHome);
            time=(TextView)itemView.findViewById(R.id.tv_time_sponsorHome);
            price=(TextView)itemView.findViewById(R.id.tv_price_sponsorHome);
            apply=(TextView)itemView.findViewById(R.id.tv_apply_sponsorHome);
            people=(TextView)itemView.findViewById(R.id.tv_people_sponsorHome);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder{
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder{
        LinearLayout background;
        CircleImageView avatar;
        TextView name;
        TextView focus;
        TextView fans;
        TextView count;
        ImageView backImage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            avatar=(CircleImageView)itemView.findViewById(R.id.cImg_header_sponsorHomeHeader);
            background=(LinearLayout) itemView.findViewById(R.id.layout_bg_sponsorHomeHeader);
            name=(TextView)itemView.findViewById(R.id.tv_Name_sponsorHomeHeader);
            focus=(TextView)itemView.findViewById(R.id.tv_focus_sponsorHomeHeader);
            count=(TextView)itemView.findViewById(R.id.tv_num_sponsorHomeHeader);
            fans=(TextView)itemView.findViewById(R.id.tv_fans_sponsorHomeHeader);
            backImage=(ImageView)itemView.findViewById(R.id.img_back_sponsorHomeHeader);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnFocusClickListener {
        void onFocusClick(TextView view);
    }

    public interface OnCloseClickListener{
        void onCloseClick(ImageView view);
    }
}
