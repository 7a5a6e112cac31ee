/*
 * Shows a user's finished raffles as a RecyclerView list. Each entry becomes one of two row
 * layouts: a compact row for entries that have the receive flag set but no award, and a full row
 * for all others. A null or empty list becomes a single placeholder row. Three listener interfaces
 * carry taps on the row, the money button and the more button back to the host, and the host can
 * change one entry's receive flag or append more entries afterwards.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyRaffleShowBean;

import java.util.ArrayList;
import java.util.List;

public class RaffleOpenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder to pick the
     * layout and holder class.
     */
    private final int YES_ITEM = 1;
    private final int NO_ITEM = 2;
    private final int NULL_ITEM = 3;
    /**
     * The constructor stores the caller's list object itself, so update appends into that same
     * list.
     */
    private List<MyRaffleShowBean> list;
    private Context context;

    public RaffleOpenAdapter(Context context, List<MyRaffleShowBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Sets the receive flag on one entry and redraws only that row. This can change the row's
     * type: setting true on a non-winning entry turns it from the full layout into the compact
     * one, while on a winning entry it stays full and the money button is hidden.
     */
    public void updateItem(int position, boolean flag) {
        list.get(position).setIsReceiveApplyMoney(flag);
        // No payload-aware bind is overridden here, so RecyclerView falls back to the full
        // onBindViewHolder for this row.
        notifyItemChanged(position, "fy");
    }

    /**
     * Appends the new page to the end of the existing entries, creating the list first if none was
     * given, then redraws every row because positions and types may all shift.
     */
    public void update(List<MyRaffleShowBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check comes first because getItemCount still reports one row for an empty
        // list, and position 0 must map to the placeholder instead of indexing into the list.
        if (list != null && list.size() > 0) {
            // Example: receive flag true and award false gives NO_ITEM; receive flag true and
            // award true, or receive flag false, gives YES_ITEM.
            if (list.get(position).getIsReceiveApplyMoney() && list.get(position).getIsAward() == false) {
                return NO_ITEM;
            } else {
                return YES_ITEM;
            }
        } else {
            return NULL_ITEM;
        }
    }

    public interface OpenItemClickListener {
        void onClick4(View view, int position);
    }

    public interface OpenGetMoneyClickListener {
        void onClick2(View view, int position);
    }

    public interface OpenGetMoreClickListener {
        void onClick3(View view, int position);
    }

    private OpenItemClickListener onItemClickListener;
    private OpenGetMoneyClickListener onGetMoneyClickListener;
    private OpenGetMoreClickListener onGetMoreClickListener;

    public void setOnItemClickListener(OpenItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnGetMoneyClickListener(OpenGetMoneyClickListener onGetMoneyClickListener) {
        this.onGetMoneyClickListener = onGetMoneyClickListener;
    }

    public void setOnGetMoreClickListener(OpenGetMoreClickListener onGetMoreClickListener) {
        this.onGetMoreClickListener = onGetMoreClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v;
        if (YES_ITEM == viewType) {
            v = inflater.inflate(R.layout.item_raffle_open_show_yes, parent, false);
            return new OpenYesViewHolder(v);
        } else if (NO_ITEM == viewType) {
            v = inflater.inflate(R.layout.item_raffle_open_show_no, parent, false);
            return new OpenNoViewHolder(v);
        } else if (NULL_ITEM == viewType) {
            v = inflater.inflate(R.layout.layout_empty, parent, false);
            return new OpenEmptyViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OpenYesViewHolder) {
            // Full row: cover image, title and sponsor name with the "sponsored" suffix, with the
            // placeholder drawable shown until Glide finishes loading.
            Glide.with(context).load(list.get(position).getDrawMainImage()).placeholder(R.mipmap.ic_placeholder_event).into(((OpenYesViewHolder) holder).cover);
            ((OpenYesViewHolder) holder).title.setText(list.get(position).getDrawTitle());
            ((OpenYesViewHolder) holder).sponsor.setText(list.get(position).getStoreName() + "赞助");
            // Both branches set colour, text and button visibility, so a recycled holder never
            // keeps a previous row's winning state.
            if (list.get(position).getIsAward()) {
                ((OpenYesViewHolder) holder).people.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                ((OpenYesViewHolder) holder).people.setText("恭喜你，中奖了！");
                ((OpenYesViewHolder) holder).moreButton.setVisibility(View.VISIBLE);
            } else {
                ((OpenYesViewHolder) holder).people.setTextColor(ContextCompat.getColor(context, R.color.colorBlack3));
                ((OpenYesViewHolder) holder).people.setText("很遗憾，未中奖。");
                ((OpenYesViewHolder) holder).moreButton.setVisibility(View.GONE);
            }
            ((OpenYesViewHolder) holder).getMoneyButton.setOnClickListener(new View.OnClickListener() {
                // Listeners are reattached on every bind. The position is read from the holder
                // when the tap happens, so it reflects the row's current layout position and not
                // the one it was bound at.
                @Override
                public void onClick(View v) {
                    if (onGetMoneyClickListener != null) {
                        int position = holder.getLayoutPosition();
                        onGetMoneyClickListener.onClick2(((OpenYesViewHolder) holder).getMoneyButton, position);
                    }
                }
            });

            ((OpenYesViewHolder) holder).moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGetMoreClickListener != null) {
                        int position = holder.getLayoutPosition();
                        onGetMoreClickListener.onClick3(((OpenYesViewHolder) holder).moreButton, position);
                    }
                }
            });

            // In this holder a true receive flag only occurs together with an award, since the
            // flag without an award yields the compact type, so the money button is shown only
            // while nothing has been received.
            if (list.get(position).getIsReceiveApplyMoney()) {
                ((OpenYesViewHolder) holder).getMoneyButton.setVisibility(View.GONE);
            } else {
                ((OpenYesViewHolder) holder).getMoneyButton.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof OpenNoViewHolder) {
            ((OpenNoViewHolder) holder).noTitle.setText(list.get(position).getDrawTitle());
            ((OpenNoViewHolder) holder).noPeople.setText("未中奖");
        }

        // Set for every holder type, including the placeholder. With an empty list a tap on the
        // placeholder reports position 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onClick4(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports one row for a null or empty list so the placeholder can appear, and otherwise
        // one row per entry.
        return list != null && list.size() > 0 ? list.size() : 1;
    }

    /**
     * Caches the full row's child views once at creation so binding doesn't search the view tree
     * again.
     */
    class OpenYesViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView sponsor, title, people, state, getMoneyButton, moreButton;

        public OpenYesViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.imgShow_openYes_raffle_item_show);
            sponsor = (TextView) itemView.findViewById(R.id.tvSponsor_openYes_raffle_item_show);
            title = (TextView) itemView.findViewById(R.id.tvTitle_openYes_raffle_item_show);
            people = (TextView) itemView.findViewById(R.id.tvPeople_openYes_raffle_item_show);
            state = (TextView) itemView.findViewById(R.id.tvState_openYes_raffle_item_show);
            getMoneyButton = (TextView) itemView.findViewById(R.id.tvGetMoney_openYes_raffle_item_show);
            moreButton = (TextView) itemView.findViewById(R.id.tvMore_openYes_raffle_item_show);
        }
    }

    class OpenNoViewHolder extends RecyclerView.ViewHolder {
        TextView noTitle, noPeople;

        public OpenNoViewHolder(View itemView) {
            super(itemView);
            noTitle = (TextView) itemView.findViewById(R.id.tvTitle_openNo_raffle_item_show);
            noPeople = (TextView) itemView.findViewById(R.id.tvPeople_openNo_raffle_item_show);
        }
    }

    /**
     * The placeholder holder looks up an image view in the shared empty layout, and this adapter
     * never changes it.
     */
    class OpenEmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView headerImage;

        public OpenEmptyViewHolder(View itemView) {
            super(itemView);
            headerImage = (ImageView) itemView.findViewById(R.id.img_header_crowdHomeAt);
        }
    }
}
