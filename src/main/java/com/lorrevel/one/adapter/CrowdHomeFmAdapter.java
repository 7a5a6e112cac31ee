/*
 * Lists crowd projects under a header row that has no bound content: position 0 is the header, and
 * positions 1..n show list entries 0..n-1. A null or empty list yields zero rows, so the header
 * disappears along with the items. Each project row shows remaining days and hours, image, target
 * amount, title, selling point, supporter count with amount raised, and a progress bar of the
 * raised share. Clicks on any row, header included, go to the registered FmItemClickListener with
 * the adapter position.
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
import com.lorrevel.one.bean.CrowdHomeBean;
import com.lorrevel.one.myview.CustomHorizontalProgressNoNum;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.DateUtils;

import java.util.List;

public class CrowdHomeFmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CrowdHomeBean> list;

    private FmItemClickListener onItemClickListener;

    /**
     * getItemViewType returns TXT_ITEM_HEADER for position 0 and TXT_ITEM for every other
     * position; the values only need to differ.
     */
    private final int TXT_ITEM = 1;
    private final int TXT_ITEM_HEADER = 4;


    public CrowdHomeFmAdapter(Context context, List<CrowdHomeBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(FmItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Stays null for any other type, which getItemViewType never produces.
        if(TXT_ITEM_HEADER == viewType){
            view = inflater.inflate(R.layout.item_crowd_home_fm_header,parent,false);
            holder = new FmHeaderHolder(view);
        }else if(TXT_ITEM == viewType){
            view = inflater.inflate(R.layout.item_homefm_crowd_show, parent, false);
            holder = new FmItemHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only project rows are bound, and the header keeps its inflated layout. The bean index is
        // position - 1 because the header takes position 0. Index 0 of the DateUtils array fills
        // dayLeft and index 1 fills hourLeft, with the helper called once for each.
        if (holder instanceof FmItemHolder) {

            ((FmItemHolder)holder).dayLeft.setText(DateUtils.getRemainingDaysAndHours(list.get(position - 1).getEndTime())[0] + "");

            ((FmItemHolder)holder).hourLeft.setText(DateUtils.getRemainingDaysAndHours(list.get(position - 1).getEndTime())[1] + "");

            // Glide shows the placeholder until the project's main image loads into the recycled
            // ImageView.
            Glide.with(context).load(list.get(position - 1).getMainImage())
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(((FmItemHolder)holder).image);

            ((FmItemHolder) holder).total.setText("￥" + DoubleFormatter.formatDouble(list.get(position-1).getTargetAmount())+ "元");
            ((FmItemHolder)holder).title.setText(list.get(position - 1).getTitle()+"");
            ((FmItemHolder)holder).desc.setText(list.get(position - 1).getSellPoint()+"");
            // A null payNum shows as 0 supporters. totlePrice is concatenated as is, so a null
            // value appears as the text "null".
            if(list.get(position - 1).getPayNum()!=null){
                ((FmItemHolder) holder).peopleAndMoney.setText(list.get(position-1).getPayNum()+"人支持|已筹" + list.get(position-1).getTotlePrice() + "元");
            }else {
                ((FmItemHolder) holder).peopleAndMoney.setText("0人支持|已筹" + list.get(position-1).getTotlePrice() + "元");
            }

            int progress  = 0;
            // A null totlePrice or the literal string "null" leaves progress at 0.
            if(list.get(position - 1).getTotlePrice()!=null && !list.get(position - 1).getTotlePrice().equals("null"))
            {
                // This is the rounded percentage of the target: a totlePrice of "75" against a
                // targetAmount of 300 gives 0.25 * 100 = 25. A non-numeric string throws
                // NumberFormatException.
                progress = (int) Math.round((Double.valueOf(list.get(position-1).getTotlePrice())/list.get(position-1).getTargetAmount())*100);
            }
            ((FmItemHolder)holder).progress.setProgress(progress);

        }

        // The header also gets this listener and reports position 0, so item positions are one
        // more than list indexes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Three beans give 4 rows; with no beans there is no header row either.
        if (list != null && list.size() > 0) {
            return list.size()+1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if(0 == position){
            return TXT_ITEM_HEADER;
        }
        return TXT_ITEM;
    }

    class FmItemHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;
        TextView desc;
        TextView peopleAndMoney;
        TextView percent;
        TextView total;
        CustomHorizontalProgressNoNum progress;
        TextView dayLeft;
        TextView hourLeft;

        public FmItemHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.img_pro_homeFm_crowd_show);
            title = (TextView) view.findViewById(R.id.tv_title_homeFm_crowd_show);
            desc = (TextView) view.findViewById(R.id.tv_desc_homeFm_crowd_show);
            peopleAndMoney = (TextView) view.findViewById(R.id.tv_peopleAndMoney_homeFm_crowd_show);
            percent = (TextView) view.findViewById(R.id.tv_percent_homeFm_crowd_show);
            total = (TextView) view.findViewById(R.id.tv_total_homeFm_crowd_show);
            progress = (CustomHorizontalProgressNoNum) view.findViewById(R.id.progress_homeFm_crowd_show);
            dayLeft = (TextView) view.findViewById(R.id.tv_day_homeFm_crowd_show);
            hourLeft = (TextView) view.findViewById(R.id.tv_hour_homeFm_crowd_show);
        }
    }

    class FmHeaderHolder extends RecyclerView.ViewHolder{

        public FmHeaderHolder(View view) {
            super(view);
        }
    }

    public interface FmItemClickListener {
        void onItemClick(View view, int position);
    }


}
