/*
 * Shows a row for each bean in one of two states. When isSuccess is true, the row shows the bean's
 * head image URL and name. Otherwise it shows an add-person icon and fixed text. update appends
 * new beans to the held list and redraws. Every row's tap is passed to the listener with the row's
 * position at click time.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.CouponHelperBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PeopleHelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    private List<CouponHelperBean> list;
    private Context context;
    private final int ONE_ITEM = 1;
    private final int ZERO_ITEM = 2;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public PeopleHelpAdapter(Context context, List<CouponHelperBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Adds to the list object given at construction rather than replacing it, so repeated calls
     * keep growing it. The held list must not be null.
     */
    public void update(List<CouponHelperBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // getItemViewType always returns ONE_ITEM, so the item layout is inflated for every row.
        if (ONE_ITEM == viewType) {
            view = layoutInflater.inflate(R.layout.item_people_help_show, parent, false);
            return new HelpHolder(view);
        } else {
            view = layoutInflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HelpHolder) {
            // The success flag decides which image and text this row gets. Both branches set both
            // views, so a recycled row does not keep the previous row's content.
            if (list.get(position).isSuccess()) {
                // Before the URL loads, or when it fails, the launcher icon placeholder is shown.
                com.bumptech.glide.Glide.with(context).load(list.get(position).getHelpHeadImgurl()).placeholder(R.mipmap.ic_launcher).into(((HelpHolder) holder).headerImage);
                ((HelpHolder) holder).nameText.setText(list.get(position).getHelpName());
            } else {
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_add_people).placeholder(R.mipmap.ic_launcher).into(((HelpHolder) holder).headerImage);
                ((HelpHolder) holder).nameText.setText("待邀请");
            }
        }
        // This sits outside the HelpHolder check, so the listener is attached to any holder type.
        // The position is read when the click happens.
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
        // Unlike the other adapters here, there is no placeholder row: an empty list gives zero
        // rows.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ONE_ITEM;
    }

    class HelpHolder extends RecyclerView.ViewHolder {
        CircleImageView headerImage;
        TextView nameText, statusText, subtitleText;

        public HelpHolder(View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.imgHeader_people_help_item);
            nameText = itemView.findViewById(R.id.tvName_people_help_item);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
