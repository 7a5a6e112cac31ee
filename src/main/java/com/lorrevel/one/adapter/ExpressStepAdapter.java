/*
 * Shows shipment tracking steps in a RecyclerView, one row per ExpressInfoBean with its time and
 * description. The constructor keeps the caller's list. onCreateViewHolder inflates the step row
 * and caches its two TextViews in ExpressStepHolder. onBindViewHolder copies the bean at each
 * position into those views.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.ExpressInfoBean;

import java.util.List;

/**
 *
 * 物流 详情
 */

public class ExpressStepAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is stored by reference. Changes the caller makes appear only after the
     * caller notifies the adapter.
     */
    private List<ExpressInfoBean> mList;

    public ExpressStepAdapter(Context context,List<ExpressInfoBean> list){
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_express_step_show,parent,false);
        return new ExpressStepHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever returns ExpressStepHolder, so this check always passes. The
        // bean's getContext value fills the info line.
        if(holder instanceof ExpressStepHolder){
            ((ExpressStepHolder) holder).timeText.setText(mList.get(position).getTime());
            ((ExpressStepHolder) holder).infoText.setText(mList.get(position).getContext());
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives an empty RecyclerView instead of failing.
        if(mList == null) return 0;
        return mList.size();
    }

    class ExpressStepHolder extends RecyclerView.ViewHolder{

        private TextView timeText;
        private TextView infoText;

        public ExpressStepHolder(View itemView) {
            super(itemView);

            timeText = (TextView) itemView.findViewById(R.id.tTime1_expressStep_item);
            infoText = (TextView) itemView.findViewById(R.id.tInfo_expressStep_item);

        }
    }
}
