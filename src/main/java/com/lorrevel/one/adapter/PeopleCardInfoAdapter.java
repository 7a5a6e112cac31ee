/*
 * Lists saved people with name, phone, ID number and a check mark, plus an edit label on each row.
 * Each row has two tap targets, the whole row and the edit label, and each forwards its position
 * to its own listener. Selection is kept only in each bean's select flag, set one bean at a time
 * through toCheck, so no index is stored and any number of rows can show as checked. setNewData
 * swaps in another list and redraws. A null or empty list shows one placeholder row.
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
import com.lorrevel.one.bean.PeopleInfoBean;

import java.util.List;

public class PeopleCardInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PeopleInfoBean> mList;
    private final int MY_ITEM = 1;
    private final int NULL_ITEM = 2;
    private OnItemClickListener onItemClickListener;
    /**
     * Kept apart from onItemClickListener; only the edit label's click calls it.
     */
    private OnItemEditListener onItemEditListener;

    public PeopleCardInfoAdapter(Context context, List<PeopleInfoBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemEditListener {
        void onItemEdit(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item type for every position when there is data, otherwise the placeholder
        // type for the single row.
        return ((mList != null && mList.size() > 0) ? MY_ITEM : NULL_ITEM);
    }

    /**
     * Holds the passed list itself and rebinds all rows. Passing null or an empty list switches
     * the view to the placeholder row.
     */
    public void setNewData(List<PeopleInfoBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemEditListener(OnItemEditListener onItemEditListener) {
        this.onItemEditListener = onItemEditListener;
    }

    /**
     * Sets only this bean's flag and leaves other rows as they are. A value of 1 draws the row
     * checked, and any other value draws it unchecked. The position must index the current list.
     */
    public void toCheck(int position, int select) {
        mList.get(position).setSelect(select);
        // A full refresh is needed because only the flag changed, not the list structure.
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
            view = layoutInflater.inflate(R.layout.item_people_card_info_choose, parent, false);
            holder = new CardInfoHolder(view);
        } else if (viewType == NULL_ITEM) {
            view = layoutInflater.inflate(R.layout.layout_empty, parent, false);
            holder = new EmptyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardInfoHolder) {
            CardInfoHolder cardInfoHolder = (CardInfoHolder) holder;
            // Concatenating with "" makes a null name show as the text "null" instead of passing
            // null to setText.
            cardInfoHolder.nameText.setText("" + mList.get(position).getName());
            // Phone and ID are shown after fixed label prefixes. A null value would show as "null"
            // after the prefix.
            cardInfoHolder.phoneText.setText("手机号 " + mList.get(position).getPhone());
            cardInfoHolder.cardText.setText("身份证 " + mList.get(position).getCertificateNo());
            // The check mark follows the bean flag alone, so toCheck must run before this bind for
            // a change to appear.
            if (mList.get(position).getSelect() == 1) {
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_scan_bot_check).placeholder(R.mipmap.ic_app_launcher).into(cardInfoHolder.checkImage);
            } else {
                com.bumptech.glide.Glide.with(context).load(R.mipmap.ic_scan_bot_uncheck).placeholder(R.mipmap.ic_app_launcher).into(cardInfoHolder.checkImage);
            }
            ((CardInfoHolder) holder).editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemEditListener != null) {
                        // The position is read at click time so it reflects the row's current
                        // place rather than the one captured at bind.
                        int pos = holder.getLayoutPosition();
                        onItemEditListener.onItemEdit(((CardInfoHolder) holder).editText, pos);
                    }
                }
            });
            // The row-wide listener is attached separately from the edit label's listener, so the
            // two report through different callbacks.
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
        // Returns 1 for a null or empty list so the placeholder row appears.
        return (mList != null && mList.size() > 0) ? mList.size() : 1;
    }

    class CardInfoHolder extends RecyclerView.ViewHolder {
        ImageView checkImage;
        TextView nameText, cardText, phoneText, editText;

        public CardInfoHolder(View itemView) {
            super(itemView);
            checkImage = itemView.findViewById(R.id.imgChoose_item_people_card_info_choose);
            nameText = itemView.findViewById(R.id.tvName_item_people_card_info_choose);
            cardText = itemView.findViewById(R.id.tvCard_item_people_card_info_choose);
            phoneText = itemView.findViewById(R.id.tvPhone_item_people_card_info_choose);
            editText = itemView.findViewById(R.id.tvEdit_item_people_card_info_choose);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

}
