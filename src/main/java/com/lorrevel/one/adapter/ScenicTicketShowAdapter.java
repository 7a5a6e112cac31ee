/*
 * Shows a ticket's discount policies in a RecyclerView, with a fixed header row at position 0
 * followed by one row per policy. Positions are shifted by one: getItemCount adds the header,
 * getItemViewType marks only position 0 as the header, and onBindViewHolder reads list entry
 * position − 1. With a null or empty list only the header appears.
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
import com.lorrevel.one.bean.ScenicPolicyBean;

import java.util.List;

public class ScenicTicketShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ScenicPolicyBean> list;
    private Context context;

    /**
     * ONE_ITEM marks a policy row and ZERO_ITEM the header row.
     */
    private final int ONE_ITEM = 1;
    private final int ZERO_ITEM = 2;

    public ScenicTicketShowAdapter(Context context, List<ScenicPolicyBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (ONE_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_scenic_ticket_show, parent, false);
            return new PolicyViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_scenic_ticket_header_show, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header holder has nothing to bind.
        if (holder instanceof PolicyViewHolder) {
            final PolicyViewHolder policyViewHolder = (PolicyViewHolder) holder;
            // The header takes position 0, so position 1 reads index 0; with three policies,
            // positions 1–3 read indices 0–2.
            policyViewHolder.usersView.setText(list.get(position - 1).getUsers());
            policyViewHolder.limitsView.setText(list.get(position - 1).getLimits());
            policyViewHolder.discountPolicyView.setText(list.get(position - 1).getDiscountPolicy());
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; a null or empty list still shows the header alone.
        if (list != null && list.size() > 0) {
            return list.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ZERO_ITEM;
        } else {
            return ONE_ITEM;
        }
    }

    class PolicyViewHolder extends RecyclerView.ViewHolder {
        TextView discountPolicyView, usersView, limitsView;

        public PolicyViewHolder(View view) {
            super(view);
            // The three text fields hold users, limits and discount policy, matching layout ids
            // tv1 to tv3.
            usersView = view.findViewById(R.id.tv1_scenic_ticket_show_item);
            limitsView = view.findViewById(R.id.tv2_scenic_ticket_show_item);
            discountPolicyView = view.findViewById(R.id.tv3_scenic_ticket_show_item);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
