/*
 * Lists scenic coupons, one row per entry with no header. Each row shows the name joined to the
 * discount amount, the type the coupon applies to, and a validity range from receive time to end
 * time formatted as yyyy.MM.dd. A tap anywhere on the row goes to the ItemClickListener with the
 * row's adapter position at tap time.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ScenicCouponBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class CouponChooseNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    public interface ItemClickListener{
        void onItemClick(View view,int position);
    }

    private CouponChooseNewAdapter.ItemClickListener onItemClickListener;

    public void setOnItemClickListener(CouponChooseNewAdapter.ItemClickListener onItemClickListener) {
     this.onItemClickListener=onItemClickListener;
    }

    private Context context;
    private List<ScenicCouponBean> mList;

    public CouponChooseNewAdapter(Context context, List<ScenicCouponBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View  view= LayoutInflater.from(context).inflate(R.layout.item_scenic_coupon_show,parent,false);
        return new ChooseCouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CouponChooseNewAdapter.ChooseCouponViewHolder){
            ChooseCouponViewHolder chooseCouponViewHolder=(ChooseCouponViewHolder)holder;
            // The title is name, a dash, the discount value in its default string form, then "元".
            chooseCouponViewHolder.titleText.setText(mList.get(position).getCouponName()+"-"+mList.get(position).getDiscountsMoney()+"元");
            chooseCouponViewHolder.typeText.setText("适用于："+mList.get(position).getCouponTypeName());
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy.MM.dd");
            chooseCouponViewHolder.timeText.setText("有效时间："+dateFormat.format(mList.get(position).getReceiveTime())+"-"+dateFormat.format(mList.get(position).getEndTime()));
            // A click handler is attached only if a listener exists when the row is bound. The
            // handler reads the field again when tapped, so later replacements take effect on rows
            // that already have one.
            if (onItemClickListener!=null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is read at tap time and can be
                        // RecyclerView.NO_POSITION (-1) if the row is being removed.
                        onItemClickListener.onItemClick(view,holder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows at all, with no empty-state view.
        if (mList==null||mList.size()<=0){
            return 0;
        }else {
            return mList.size();
        }
    }

    /**
     * Static, so it holds no reference to the adapter. It only caches the three text views.
     */
    static class ChooseCouponViewHolder extends RecyclerView.ViewHolder{

        private TextView titleText,timeText,typeText;

        public ChooseCouponViewHolder(View itemView) {
            super(itemView);
            titleText=(TextView)itemView.findViewById(R.id.tvTitle_scenic_coupon_item_show);
            timeText=(TextView)itemView.findViewById(R.id.tvTime_scenic_coupon_item_show);
            typeText=(TextView)itemView.findViewById(R.id.tvType_scenic_coupon_item_show);
        }
    }
}
