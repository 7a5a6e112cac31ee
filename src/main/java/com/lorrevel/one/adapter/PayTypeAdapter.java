/*
 * Shows payment options as rows with a name, an icon and a check mark, and lets at most one row be
 * shown as checked. A null or empty list is drawn as one placeholder row instead. A tap does not
 * change the selection by itself: it only passes the tapped position to the listener. For a tap to
 * move the mark, that listener has to call toCheck, which updates both selectedPos and the bean's
 * flag and then redraws every row.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.PayTypeBean;

import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PayTypeBean> mList;
    private final int MY_ITEM = 1;
    private final int NULL_ITEM = 2;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means no row is selected. This index is checked together with each bean's flag when a row
     * is drawn.
     */
    private int selectedPos = -1;   //RecyclerView的选中项

    public PayTypeAdapter(Context context, List<PayTypeBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: item rows when the list has data, otherwise the
        // placeholder type for the single row that getItemCount reports.
        return ((mList != null && mList.size() > 0) ? MY_ITEM : NULL_ITEM);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Tapping the selected position again clears the selection, and any other position becomes
     * selected. When switching from 2 to 5, the bean at 2 keeps its flag of 1, but it draws
     * unchecked because selectedPos is now 5. The position must index a non-empty list.
     */
    public void toCheck(int position) {
        if (selectedPos == position) {
            //不选中任何项
            selectedPos = -1;
            mList.get(position).setIsSelect(0);
        } else {
            //选中当前项
            mList.get(position).setIsSelect(1);
            selectedPos = position;
        }
        // Refreshes the whole list so that the previously checked row is rebound and drawn
        // unchecked.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Stays null only for a type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == MY_ITEM) {
            view = layoutInflater.inflate(R.layout.item_pay_type_choose_show, parent, false);
            holder = new ChooseHolder(view);
        } else if (viewType == NULL_ITEM) {
            view = layoutInflater.inflate(R.layout.layout_empty, parent, false);
            holder = new EmptyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChooseHolder) {
            ChooseHolder chooseHolder = (ChooseHolder) holder;
            chooseHolder.nameText.setText("" + mList.get(position).getName());
            // Glide loads the bean's image id and shows the launcher icon until the load finishes.
            com.bumptech.glide.Glide.with(context).load(mList.get(position).getImgId()).placeholder(R.mipmap.ic_app_launcher).into(chooseHolder.payImage);
            // Both tests are needed because the old row's flag is not reset when another row is
            // picked; see toCheck.
            if (mList.get(position).getIsSelect() == 1 && selectedPos == position) {
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_scan_bot_check).placeholder(R.mipmap.ic_app_launcher).into(chooseHolder.checkImage);
            } else {
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_scan_bot_uncheck).placeholder(R.mipmap.ic_app_launcher).into(chooseHolder.checkImage);
            }
            // The listener is set again on each bind. The position is read when the click happens,
            // not captured from the bind argument, so it matches where the row currently sits.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos);
                    }
                }
            });
        } else if (holder instanceof EmptyHolder) {
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for a null or empty list so the placeholder row has a slot.
        return (mList != null && mList.size() > 0) ? mList.size() : 1;
    }

    class ChooseHolder extends RecyclerView.ViewHolder {
        ImageView checkImage, payImage;
        TextView nameText;

        public ChooseHolder(View itemView) {
            super(itemView);
            checkImage = itemView.findViewById(R.id.imgChoose_item_pay_type_choose_show);
            payImage = itemView.findViewById(R.id.imgPay_item_pay_type_choose_show);
            nameText = itemView.findViewById(R.id.tvName_item_pay_type_choose_show);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

}
