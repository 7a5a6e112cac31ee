/*
 * Lists event types, each row showing a name and an icon loaded by Glide with the launcher icon as
 * placeholder. A tap reports the row's position to the TypeChooseListener set through
 * setOnItemClickListener, and the caller looks the type up in its own list.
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
import com.lorrevel.one.bean.EventTypeBean;

import java.util.List;

/**
 * 活动发布类型选择Adapter
 **/

public class EventTypeChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<EventTypeBean> mList;

    public EventTypeChooseAdapter(Context context, List<EventTypeBean> mList) {
        this.context = context;
        this.mList = mList;

    }

    private TypeChooseListener mOnItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;

        View v = inflater.inflate(R.layout.item_eventrelease_type_choose, parent, false);
        holder = new EventTypeChooseAdapter.TypeHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof EventTypeChooseAdapter.TypeHolder) {
            ((TypeHolder) viewHolder).titleText.setText(mList.get(position).getName());
            com.bumptech.glide.Glide.with(context).load(mList.get(position).getImageUrl()).placeholder(R.mipmap.ic_app_launcher)
                    .into(((TypeHolder) viewHolder).iconImage);
        }
        // The listener is read at bind time. Rows bound before setOnItemClickListener is called
        // get no click handler until they are bound again.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, not the holder's
                    // current position.
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size is called on it without a check.
        return mList.size();
    }

    class TypeHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView titleText;

        public TypeHolder(View view) {
            super(view);
            iconImage = (ImageView) view.findViewById(R.id.iv_icon_eventReleaseTypeItem);
            titleText = (TextView) view.findViewById(R.id.tv_title_eventReleaseTypeItem);

        }
    }

    /**
     * Call this before the list is first shown so that every row gets a click handler.
     */
    public void setOnItemClickListener(TypeChooseListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface TypeChooseListener {
        void onItemClick(int position);
    }

}
