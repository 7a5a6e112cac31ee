/*
 * Shows a buyer's purchase records in a RecyclerView, with one header row in front of the records,
 * or a single no-data row when there are none. getItemCount and getItemViewType must agree. With n
 * records the list has n+1 rows: row 0 is the header and row p shows record p-1. With a null or
 * empty list it has exactly one row, typed as the empty row. onBindViewHolder fills only record
 * rows, because the header and empty layouts carry no data.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.BuyRecordBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/*
 * 查看购物记录 adapter
 */
public class BuyerShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<BuyRecordBean> list;
    private final int NORMAL_ITEM = 1;//购买记录
    private final int NULL_ITEM = 2;//暂无数据
    private final int HEADER_ITEM = 3;//header的item

    public BuyerShowAdapter(Context context, List<BuyRecordBean> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * The empty case is checked first, so the lone row of an empty list, which also sits at
     * position 0, is never treated as the header.
     */
    @Override
    public int getItemViewType(int position) {
        //先判断是否有购买记录，有则逐个展示。没有的话提示暂无数据
        //只有一条header item
        if (list == null || list.size() <= 0) {
            return NULL_ITEM;
        } else {
            if (position == 0) {
                return HEADER_ITEM;//第一条为头部
            } else {
                return NORMAL_ITEM;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        if (NORMAL_ITEM == viewType) {
            View view = mInflater.inflate(R.layout.item_buyer_record_show, parent, false);
            RecordViewHolder holder = new RecordViewHolder(view);
            return holder;
        } else if (NULL_ITEM == viewType) {
            View view = mInflater.inflate(R.layout.item_commentlist_show_null, parent, false);
            NullViewHolder holder = new NullViewHolder(view);
            return holder;
        } else if (HEADER_ITEM == viewType) {
            // The header reuses NullViewHolder because it binds nothing, and onBindViewHolder
            // leaves it untouched just like the empty row.
            View view = mInflater.inflate(R.layout.item_buyer_record_header_show, parent, false);
            NullViewHolder holder = new NullViewHolder(view);
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecordViewHolder) {
            RecordViewHolder viewHolder = (RecordViewHolder) holder;
            // Record rows start at position 1, so the list index is position - 1; for example, the
            // row at position 3 shows list.get(2).
            viewHolder.nameText.setText("" + list.get(position - 1).getUserName());//name
            viewHolder.timeText.setText("" + list.get(position - 1).getCreateDate());//time
            viewHolder.numText.setText("" + list.get(position - 1).getBuyNum());//num
            // The launcher icon is shown while the avatar loads.
            com.bumptech.glide.Glide.with(context).load(list.get(position - 1).getHeadImg()).placeholder(R.mipmap.ic_app_launcher)
                    .into(viewHolder.headerImage);//头像
        } else if (holder instanceof NullViewHolder) {
            //暂无数据
        } else if (holder instanceof PlaceholderViewHolder) {
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row, so the no-data view appears.
        if (list == null) {
            return 1;
        }
        //解决header问题
        return list.size() > 0 ? list.size() + 1 : 0 + 1;
    }


    //暂无数据
    class NullViewHolder extends RecyclerView.ViewHolder {
        public NullViewHolder(View itemView) {
            super(itemView);
        }
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    //购货详情
    class RecordViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headerImage;//买家头像
        TextView nameText;//姓名
        TextView timeText;//时间
        TextView numText;//购买数量

        public RecordViewHolder(View itemView) {
            super(itemView);
            headerImage = (CircleImageView) itemView.findViewById(R.id.img_header_buyer_show_item);
            nameText = (TextView) itemView.findViewById(R.id.tv_name_buyer_show_item);
            timeText = (TextView) itemView.findViewById(R.id.tv_time_buyer_show_item);
            numText = (TextView) itemView.findViewById(R.id.tv_num_buyer_show_item);
        }
    }
}
