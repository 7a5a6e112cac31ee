/*
 * Shows a ranked list of RankExpandBean entries, one row per entry in list order, with each row's
 * index deciding its rank badge. onCreateViewHolder inflates the same row layout for every
 * position. onBindViewHolder fills name, total money and avatar, then shows a medal image for the
 * first three rows and a number for the rest. Taps and long presses go to one OnItemClickListener
 * set through setOnItemClickListener. update appends a further page to the same backing list and
 * redraws.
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
import com.lorrevel.one.bean.RankExpandBean;

import java.util.List;

public class RankSpreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * The rank shown for a row comes only from its index in this list, so entries must be passed
     * in rank order; a null list makes getItemCount report no rows.
     */
    private List<RankExpandBean> mList;

    /**
     * Optional; while it is null, taps do nothing but long presses are still consumed.
     */
    private OnItemClickListener onItemClickListener;


    public RankSpreadAdapter(Context context, List<RankExpandBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;

        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the root's layout params are resolved.
        View view = inflater.inflate(R.layout.item_rank_spread_show, parent, false);
        holder = new SpreadItemHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SpreadItemHolder) {
            SpreadItemHolder item = (SpreadItemHolder) holder;

            /**
             * 设置相关属性
             */

            item.nameText.setText(mList.get(position).getAlias());

            // Shows the total's string form followed by the unit 元, with no formatting of
            // decimals.
            item.priceText.setText(mList.get(position).getTotalMoney() + "元");

            Glide.with(context).load(mList.get(position).getHeadImgurl())
                    .placeholder(R.mipmap.ic_app_launcher)
                    .into(item.headerImage);


            // 前三个排名
            if (position == 0) {
                // Positions 0, 1 and 2 get the first, second and third medal images; each branch
                // sets both visibilities because a recycled holder may still carry the other
                // state.
                item.levelImage.setVisibility(View.VISIBLE);
                item.levelText.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.img_rank_1_spread).into(item.levelImage);
            } else if (position == 1) {
                item.levelImage.setVisibility(View.VISIBLE);
                item.levelText.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.img_rank_2_spread).into(item.levelImage);
            } else if (position == 2) {
                item.levelImage.setVisibility(View.VISIBLE);
                item.levelText.setVisibility(View.GONE);
                Glide.with(context).load(R.mipmap.img_rank_3_spread).into(item.levelImage);
            } else {
                // From position 3 on the medal is hidden and the 1-based rank is shown as text,
                // e.g. position 3 shows "4".
                item.levelImage.setVisibility(View.GONE);
                item.levelText.setVisibility(View.VISIBLE);
                item.levelText.setText((position + 1) + "");
            }


        }


        // Listeners are rebuilt on each bind, and the position is read at tap time with
        // getLayoutPosition, so it reflects where the row is now rather than where it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, position);
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        if (mList == null) {
            return 0;
        }

        return mList.size();
    }


    /**
     * Looks up each row view once so onBindViewHolder can set them directly on every rebind.
     */
    class SpreadItemHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;
        //  前3显示图片  其他的切换成文字
        ImageView levelImage;
        TextView levelText;
        ImageView headerImage;
        //  名字
        TextView nameText;
        //  推广金额
        TextView priceText;


        public SpreadItemHolder(View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.img_logo_rankSpread_item);
            levelImage = (ImageView) itemView.findViewById(R.id.img_level_rankSpread_item);
            headerImage = (ImageView) itemView.findViewById(R.id.img_header_rankSpread_item);
            nameText = (TextView) itemView.findViewById(R.id.txt_name_rankSpread_item);
            priceText = (TextView) itemView.findViewById(R.id.txt_price_rankSpread_item);
            levelText = (TextView) itemView.findViewById(R.id.txt_level_rankSpread_item);


        }
    }


    /**
     * Callback for row taps; the position passed is the layout position, which equals the shown
     * rank minus one.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);


        void onItemLongClick(View view, int position);


    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Appends rather than replaces, and mList must be non-null and allow adds;
     * notifyDataSetChanged redraws every row, so ranks are renumbered from the combined order.
     */
    public void update(List<RankExpandBean> list) {

        mList.addAll(list);

        notifyDataSetChanged();
    }


}
