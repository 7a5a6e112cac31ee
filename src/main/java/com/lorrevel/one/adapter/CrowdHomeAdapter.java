/*
 * Shows a crowd project list behind a fixed header banner: adapter position 0 is always the
 * header, and positions 1..n map to list indexes 0..n-1. When the list is null or empty,
 * getItemCount reports 2, so the header is followed by one row for which getItemViewType returns
 * NULL_ITEM. onCreateViewHolder inflates the layout for each type. onBindViewHolder fills project
 * rows with remaining time, image, lowest price, supporter count and funding percentage, sizes the
 * header to the screen width, and attaches a click listener that forwards the adapter position.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.CrowdHomeBean;
import com.lorrevel.one.myview.NumberProgressBar;
import com.lorrevel.one.utils.DateUtils;

import java.util.List;

public class CrowdHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CrowdHomeBean> list;

    private HomeItemClickListener onItemClickListener;

    /**
     * ZERO_ITEM marks the header, ONE_ITEM a project row and NULL_ITEM the empty-state row; the
     * values only need to be distinct.
     */
    private final int ONE_ITEM = 1;
    private final int ZERO_ITEM = 2;
    private final int NULL_ITEM = 3;


    /**
     * Appends into the caller's list, which must be non-null, and then redraws every row, header
     * included.
     */
    public void update(List<CrowdHomeBean> newList) {
        list.addAll(newList);
        notifyDataSetChanged();
    }

    public CrowdHomeAdapter(Context context, List<CrowdHomeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so position 0 is the header even when the list is empty.
        if(0 == position) {
            return ZERO_ITEM;
        }
        if (list != null && list.size() > 0) {
            return ONE_ITEM;
        }
        return NULL_ITEM;
    }

    public void setOnItemClickListener(HomeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (ONE_ITEM == viewType) {
            view = inflater.inflate(R.layout.item_crowd_home_list, parent, false);
            holder = new HomeItemHolder(view);
        }else if(ZERO_ITEM == viewType){
            view = inflater.inflate(R.layout.item_crowd_home_list_header, parent, false);
            holder = new HomeHeaderHolder(view);
        } else if (NULL_ITEM == viewType) {
            view = inflater.inflate(R.layout.layout_empty, parent, false);
            holder = new HomeEmptyHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Project rows read list.get(position - 1) because the header occupies position 0; adapter
        // position 3, for example, shows the bean at index 2.
        if (holder instanceof HomeItemHolder) {
            ((HomeItemHolder) holder).endTimeText.setText("剩余 "+ DateUtils.formatRemainingTime(list.get(position-1).getEndTime()));
            Glide.with(context).load(list.get(position - 1).getMainImage())
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(((HomeItemHolder) holder).image);
            ((HomeItemHolder) holder).price.setText("￥ " + list.get(position - 1).getLowsetPrice()+"起");
            ((HomeItemHolder) holder).title.setText(list.get(position - 1).getTitle()+"");

            // A null payNum shows as zero supporters instead of the text "null".
            if(list.get(position - 1).getPayNum()!=null){
                ((HomeItemHolder) holder).people.setText(list.get(position-1).getPayNum()+"人已支持");
            }else {
                ((HomeItemHolder) holder).people.setText("0人已支持");
            }
            int progress  = 0;
            // totlePrice is a string that may be null or the literal text "null"; in either case
            // progress stays 0.
            if(list.get(position - 1).getTotlePrice()!=null && !list.get(position - 1).getTotlePrice().equals("null"))
            {
                // This is the rounded percentage of the target reached: a totlePrice of "250" with
                // a targetAmount of 1000 gives 0.25 * 100 = 25. A non-numeric string makes
                // Double.valueOf throw NumberFormatException.
                progress = (int) Math.round((Double.valueOf(list.get(position-1).getTotlePrice())/list.get(position-1).getTargetAmount())*100);
            }
            ((HomeItemHolder) holder).progressBar.setProgress(progress);

        } else if (holder instanceof HomeHeaderHolder) {

            //动态获取屏幕宽,按比例设置高

            WindowManager wm = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            // The screen width is read from the application context's default display each time
            // the header is bound.
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            //改变控件尺寸
            ViewGroup.LayoutParams params = ((HomeHeaderHolder) holder).image.getLayoutParams();
            params.width = screenWidth;
            // Keeps a 2:1 banner; a 1080-pixel-wide screen gives a 540-pixel-high image.
            params.height = (int) (screenWidth * 0.5);
            ((HomeHeaderHolder) holder).image.setLayoutParams(params);

            Glide.with(context).load(Integer.valueOf(R.mipmap.ic_crowd_home_header))
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(((HomeHeaderHolder) holder).image);
        }


        // This applies to every holder type, so the header reports position 0 and the empty row
        // position 1. A listener that indexes the list must use position - 1.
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
        // Four beans give 5 rows, the header plus 4, and an empty or null list gives the header
        // plus one empty row.
        if (list != null && list.size() > 0) {
            return list.size()+1;
        }
        return 2;
    }

    class HomeItemHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView price;
        TextView title;
        TextView people;
        TextView endTimeText;
        NumberProgressBar progressBar;

        public HomeItemHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.item_crowdHomeList_img);
            price = (TextView) view.findViewById(R.id.item_crowdHomeList_price);
            title = (TextView) view.findViewById(R.id.item_crowdHomeList_title);
            people = (TextView) view.findViewById(R.id.item_crowdHomeList_people);
            endTimeText = (TextView) view.findViewById(R.id.item_crowdHomeList_tvETime);
            progressBar = (NumberProgressBar) view.findViewById(R.id.item_crowdHomeList_progressBar);
        }
    }

    class HomeEmptyHolder extends RecyclerView.ViewHolder {

        public HomeEmptyHolder(View view) {
            super(view);
        }
    }

    class HomeHeaderHolder extends RecyclerView.ViewHolder{

        ImageView image;

        public HomeHeaderHolder(View view) {
            super(view);
            image = (ImageView)view.findViewById(R.id.img_header_crowdHomeAt);

        }
    }

    public interface HomeItemClickListener {
        void onItemClick(View view, int position);
    }


}
