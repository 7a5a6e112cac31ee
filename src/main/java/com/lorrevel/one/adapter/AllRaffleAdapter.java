/*
 * Shows raffle beans in a RecyclerView, one row per raffle with its image, prize count, title,
 * fee, win chance, participant counts and a fill progress bar. The list starts out null, so until
 * setNewData supplies one, the adapter shows a single empty-layout row; getItemCount and
 * getItemViewType both fall back to that placeholder. setNewData replaces the list by reference
 * and update appends to it, so update needs setNewData to have run first. Only raffle rows get a
 * click handler, and it looks up the row's current position when tapped.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.AllRaffleBean;
import com.lorrevel.one.myview.CustomHorizontalProgressNoNum;
import com.lorrevel.one.utils.DoubleFormatter;

import java.util.List;

public class AllRaffleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Null until setNewData is called; held by reference rather than copied.
     */
    private List<AllRaffleBean> list;
    private OnItemClickListener onItemClickListener;
    private final int MY_ITEM = 1;
    private final int NULL_ITEM = 2;
    private int mWidth;

    public AllRaffleAdapter(Context context, int mWidth) {
        this.context = context;
        this.mWidth = mWidth;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Appends after the current items and redraws every row; it needs setNewData to have supplied
     * a list first.
     */
    public void update(List<AllRaffleBean> list) {

        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void setNewData(List<AllRaffleBean> list) {
        this.list = list;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        if (viewType == MY_ITEM) {
            View itemView = inflater.inflate(R.layout.item_all_raffle_show, parent, false);
            holder = new RaffleViewHolder(itemView);
        } else if (viewType == NULL_ITEM) {
            View itemView = inflater.inflate(R.layout.layout_empty, parent, false);
            holder = new EmptyViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof RaffleViewHolder) {
            Glide.with(context)
                    .load(list.get(position).getMainImage())
                    .into(((RaffleViewHolder) viewHolder).imageView);
            ((RaffleViewHolder) viewHolder).raffleNumText.setText("奖品：" + list.get(position).getAwardNums() + "");
            ((RaffleViewHolder) viewHolder).titleText.setText(list.get(position).getTitle() + "");
            ((RaffleViewHolder) viewHolder).peopleMoneyText.setText("参与费用：" + DoubleFormatter.formatDouble(list.get(position).getPayAmount().doubleValue()) + "元");
            // Win chance is the prize count over the person count, as a rounded percent: 3 prizes
            // and 40 people give 0.075, then 7.5, rounded to 8 and shown as "8%". With no person
            // count it stays 0.
            int round = 0;
            if (list.get(position).getPersonNums() != null) {
                double a = Double.valueOf(list.get(position).getAwardNums());
                double b = list.get(position).getPersonNums().doubleValue();
                double c = a / b;
                round = (int) Math.round(c * 100);
            }
            ((RaffleViewHolder) viewHolder).rateText.setText("中奖概率：" + round + "%");

            ((RaffleViewHolder) viewHolder).peopleText.setText(list.get(position).getPersonNums() + "");
            ((RaffleViewHolder) viewHolder).peoplePayText.setText(list.get(position).getApplyNum() + "");

            // Fill percent is applicants over the person count, rounded: 15 of 40 gives 37.5,
            // rounded to 38, shown both on the bar and as "38%". A null person count leaves it at
            // 0.
            int progress = 0;
            if (list.get(position).getPersonNums() == null || list.get(position).getPersonNums().equals("null")) {
                progress = 0;
            } else {
                double applyNum = Double.valueOf(list.get(position).getApplyNum());
                double personNum = list.get(position).getPersonNums().doubleValue();

                progress = (int) Math.round(applyNum / personNum * 100);
            }

            (((RaffleViewHolder) viewHolder).progressBar).setProgress(progress);
            (((RaffleViewHolder) viewHolder).progressText).setText(progress + "%");
            // The listener is read when the row is tapped, so one set after binding still takes
            // effect. getLayoutPosition gives the row's position at that moment rather than the
            // one at bind time.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener !=null){
                        int position = viewHolder.getLayoutPosition();
                        onItemClickListener.onItemClick(viewHolder.itemView,position);
                    }
                }
            });
        } else if (viewHolder instanceof EmptyViewHolder) {

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Decided by the whole list rather than the position: all rows are raffle rows while the
        // list has items, and otherwise the single row is the placeholder.
        if (list != null && list.size() > 0) {
            return MY_ITEM;
        } else {
            return NULL_ITEM;
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list still counts as one row, the empty placeholder.
        return list != null && list.size() > 0 ? list.size() : 1;
    }

    class RaffleViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;

        TextView raffleNumText;
        TextView titleText;
        TextView peopleMoneyText;

        TextView rateText;
        TextView peopleText;
        TextView peoplePayText;
        TextView progressText;
        CustomHorizontalProgressNoNum progressBar;

        public RaffleViewHolder(View itemView) {
            super(itemView);
            raffleNumText = (TextView) itemView.findViewById(R.id.tvRaffleNum_allRaffle_show_item);
            imageView = (RoundedImageView) itemView.findViewById(R.id.img_allRaffle_show_item);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle_allRaffle_show_item);

            peopleText = (TextView) itemView.findViewById(R.id.tvPeople_allRaffle_show_item);
            peoplePayText = (TextView) itemView.findViewById(R.id.tvPeoplePay_allRaffle_show_item);
            peopleMoneyText = (TextView) itemView.findViewById(R.id.tvPeopleMoney_allRaffle_show_item);

            rateText = (TextView) itemView.findViewById(R.id.tvRate_allRaffle_show_item);
            progressText = (TextView) itemView.findViewById(R.id.tvProgress_allRaffle_show_item);

            progressBar = (CustomHorizontalProgressNoNum) itemView.findViewById(R.id.progress_allRaffle_show_item);


        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
