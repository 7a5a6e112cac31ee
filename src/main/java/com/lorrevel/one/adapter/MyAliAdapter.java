/*
 * Shows a list of MyWeChatBean accounts, each with a user name, a head image loaded through Glide
 * and an unbind text. Taps on the unbind text go to UnbindClickListener. Taps and long presses on
 * the whole row go to WeChatItemListener. Each handler reads the layout position at click time and
 * does nothing when its listener is unset.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.MyWeChatBean;

import java.util.List;

public class MyAliAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MyWeChatBean> mList;

    public MyAliAdapter(Context context, List<MyWeChatBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Only notifies the RecyclerView of a removal; mList is not changed here. The caller must
     * remove the entry from the same list before calling, so that getItemCount drops by one to
     * match the notification.
     */
    public void deleteItem(int position) {
        notifyItemRemoved(position);
    }


    private MyAliAdapter.WeChatItemListener onItemClickListener;
    private MyAliAdapter.UnbindClickListener unbindClickListener;

    public void setOnItemClickListener(MyAliAdapter.WeChatItemListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setUnbindClickListener(MyAliAdapter.UnbindClickListener unbindClickListener) {
        this.unbindClickListener = unbindClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View result;

        result = inflater.inflate(R.layout.item_mywechat_show, parent, false);
        return new MyAliAdapter.WeChatViewHolder(result);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyAliAdapter.WeChatViewHolder) {
            MyAliAdapter.WeChatViewHolder myViewHolder = (MyAliAdapter.WeChatViewHolder) holder;
            myViewHolder.nameView.setText(mList.get(position).getUserName());
            // The placeholder image shows until the head image URL has loaded.
            Glide.with(context).load(mList.get(position).getHeadImgurl()).placeholder(R.mipmap.ic_placeholder_event).into(myViewHolder.headImage);
            myViewHolder.unbindView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(unbindClickListener != null){
                        int p = holder.getLayoutPosition();
                        unbindClickListener.onUnbindClick(((MyAliAdapter.WeChatViewHolder)holder).unbindView,p);
                    }
                }
            });

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    int p = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView,p);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(onItemClickListener != null){
                    int p = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView,p);
                }
                // Returning true consumes the long press, so the row click does not also fire.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }
    //holder进行初始化
    class WeChatViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nameView;
        TextView unbindView;

        public WeChatViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.img_item_myWeChat_show);
            nameView = (TextView) itemView.findViewById(R.id.txtName_item_myWeChat_show);
            unbindView = (TextView) itemView.findViewById(R.id.tv_unBind_myWeChatShow);

        }
    }

    public interface WeChatItemListener {
        void onItemClick(View view, int pos);
        void onItemLongClick(View view, int pos);
    }
    public interface UnbindClickListener {
        void onUnbindClick(View view, int pos);
    }
}
