/*
 * Binds a list of EventApplyInfoBean entries to rows that each show a name, a required or optional
 * label and a delete icon. The list passed to the constructor is kept by reference, so update
 * appends into the caller's own list before redrawing. Delete taps are not handled here: they go
 * to the DelClickListener set through setOnDelClickListener, which decides what to remove.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.EventApplyInfoBean;

import java.util.List;

/**
 * 报名信息设置Adapter
 **/

public class EventApplyInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<EventApplyInfoBean> mDemoList;
    private DelClickListener onDelClickListener;

    public EventApplyInfoAdapter(Context context, List<EventApplyInfoBean> mDemoList) {
        this.mContext = context;
        this.mDemoList = mDemoList;
    }

    /**
     * Appends rather than replaces. Existing rows stay, the new entries follow them, and then
     * every row is rebound.
     */
    public void update(List<EventApplyInfoBean> list) {
        mDemoList.addAll(list);

        notifyDataSetChanged();
    }

    public void setOnDelClickListener(EventApplyInfoAdapter.DelClickListener onDelClickListener1) {
        this.onDelClickListener = onDelClickListener1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View view = inflater.inflate(R.layout.item_event_applyinfo_set, parent, false);

        return new EventApplyInfoAdapter.DemoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EventApplyInfoAdapter.DemoHolder viewHolder = (EventApplyInfoAdapter.DemoHolder) holder;

        EventApplyInfoBean demo = mDemoList.get(position);

        viewHolder.tName.setText(demo.getNickName());
        // The first two rows never show the delete icon, so positions 0 and 1 cannot be removed
        // through this adapter. The else branch restores visibility because a holder reused from
        // row 0 or 1 would otherwise keep its icon hidden.
        if(position==0 || position==1){
            viewHolder.imgDel.setVisibility(View.GONE);
        }else{
            viewHolder.imgDel.setVisibility(View.VISIBLE);
        }
        // A value of 1 shows the required label and 0 shows the optional label. Any other value
        // clears the text so a recycled row does not keep an earlier label.
        if(demo.getRequired()==1) viewHolder.tRequired.setText("必填");
        else if(demo.getRequired()==0) viewHolder.tRequired.setText("选填");
        else viewHolder.tRequired.setText("");
        viewHolder.imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDelClickListener != null) {
                    // The position is read when the icon is tapped, not captured at bind time.
                    int pos = viewHolder.getLayoutPosition();
                    onDelClickListener.onDelClick(viewHolder.imgDel, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return mDemoList == null ? 0 : mDemoList.size();
    }

    public class DemoHolder extends RecyclerView.ViewHolder {
        TextView tName;
        TextView tRequired;
        ImageView imgDel;
        public DemoHolder(View itemView) {
            super(itemView);
            tName = (TextView) itemView.findViewById(R.id.item_tv_apply_info_name);
            tRequired = (TextView) itemView.findViewById(R.id.item_tv_apply_info_required);
            imgDel = (ImageView)itemView.findViewById(R.id.item_img_apply_info_del);
        }
    }

    public interface DelClickListener {
        void onDelClick(View view, int position);
    }
}
