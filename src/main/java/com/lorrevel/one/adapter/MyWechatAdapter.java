/*
 * Lists bound WeChat accounts with avatar and user name, optionally showing an unbind label on
 * each row. The flag given at construction sets that label for all rows: 1 hides it and any other
 * value shows it. The adapter reads the caller's list directly. It reports taps and long presses
 * to one optional listener, passing the position at tap time.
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
import com.lorrevel.one.bean.MyWeChatBean;

import java.util.List;

public class MyWechatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MyWeChatBean> mList;
    private WeChatItemClickListener onItemClickListener;
    private int flag;

    public void setOnItemClickListener(WeChatItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public MyWechatAdapter(Context context, List<MyWeChatBean> mList,int flag) {
        this.context = context;
        this.mList = mList;
        this.flag = flag;
    }

    /**
     * Only announces the removal. The caller must already have removed the entry from the list,
     * because getItemCount reads the list size and it has to match the announced change.
     */
    public void deleteItem(int position) {
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Every row uses one layout, so the view type is ignored.
        View view = mInflater.inflate(R.layout.item_mywechat_show, parent,
                false);
        return new WeChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WeChatViewHolder) {
            ((WeChatViewHolder) holder).userNameText.setText(mList.get(position).getUserName());
            // A placeholder image shows until the avatar has loaded.
            com.bumptech.glide.Glide.with(context).load(mList.get(position).getHeadImgurl())
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(((WeChatViewHolder) holder).avatar);
        }

        // Both branches are set on every bind because rows are recycled and keep their previous
        // visibility otherwise.
        if(flag==1){
            ((WeChatViewHolder) holder).unbindText.setVisibility(View.GONE);
        }else {
            ((WeChatViewHolder) holder).unbindText.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Read when tapped, not when bound, so the position stays right after
                    // deleteItem shifts later rows.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }

            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);

                }
                // Always consumes the long press, so a normal click does not follow it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields no rows; unlike the coupon adapter, there is no placeholder row.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    public interface WeChatItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Caches the avatar, name and unbind views looked up once in the inflated row.
     */
    class WeChatViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView userNameText,unbindText;

        public WeChatViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.img_item_myWeChat_show);
            userNameText = (TextView) itemView.findViewById(R.id.txtName_item_myWeChat_show);
            unbindText = (TextView) itemView.findViewById(R.id.tv_unBind_myWeChatShow);
        }
    }
}
