/*
 * A RecyclerView adapter that turns each ZuzuShowBean into one card showing the skill name,
 * availability, price with a unit suffix, up to three thumbnails, completed order count, alias, a
 * sex badge and an avatar loaded with Glide. The list given to the constructor is kept by
 * reference, and update or updateData appends to it and then rebinds every row. Clicks go to an
 * optional ZuzuShowItemClickListener. That listener is checked while a row binds, so it must be
 * set before binding, or rows get a handler only once they are rebound.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.ZuzuShowBean;
import com.lorrevel.one.myview.MultiImageView2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/*
 * desc   : 出租的身份展示的适配器
 */
public class ZuzuShowAdapter extends RecyclerView.Adapter<ZuzuShowAdapter.ShowViewHolder> {

    /**
     * Used to get the LayoutInflater and to start Glide requests.
     */
    private Context context;
    /**
     * Holds the caller's list itself, so appending in update also changes the list the caller
     * owns.
     */
    private List<ZuzuShowBean> mList;
    private ZuzuShowItemClickListener mOnItemClickListener;

    public ZuzuShowAdapter(Context context, List<ZuzuShowBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Appends instead of replacing, so 10 rows plus 5 new beans gives 15 rows;
     * notifyDataSetChanged then rebinds all visible rows, which also refreshes the positions
     * captured by the click handlers.
     */
    public void update(List<ZuzuShowBean> newDatas) {
        mList.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void updateData(List<ZuzuShowBean> newDatas) {
        update(newDatas);
    }

    @Override
    public ShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the item's layout params, and leaves adding
        // the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_zuzufm_show, parent, false);
        return new ShowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowViewHolder holder, final int position) {

        holder.skillText.setText(mList.get(position).getCname());
        //1:可接单,其他:休息中;
        if (mList.get(position).getRentState() == 1) {
            holder.statusText.setText("可接单");
        } else {
            holder.statusText.setText("休息中");
        }
        //单位(1单,2小时,3天,4半天)
        if (mList.get(position).getPriceUnit() == 1) {
            holder.priceText.setText(mList.get(position).getPrice() + "元/单");
        } else if (mList.get(position).getPriceUnit() == 2) {
            holder.priceText.setText(mList.get(position).getPrice() + "元/时");
        } else if (mList.get(position).getPriceUnit() == 3) {
            holder.priceText.setText(mList.get(position).getPrice() + "元/天");
        } else if (mList.get(position).getPriceUnit() == 4) {
            holder.priceText.setText(mList.get(position).getPrice() + "元/半天");
        } else {
            holder.priceText.setText(mList.get(position).getPrice() + "");
        }

        //设置用户上传图片的缩略图，最多显示3张
        if (mList.get(position).getPictureList().size() > 3) {
            holder.pictureView.setList(mList.get(position).getPictureList().subList(0, 3));
        } else {
            holder.pictureView.setList(mList.get(position).getPictureList());
        }
        //抛出出租接单数
        holder.orderNumText.setText(mList.get(position).getEndOrderNum() + "/单");

        //抛出艺名
        holder.nameText.setText(mList.get(position).getAlias());
        //抛出性别
        if (mList.get(position).getSex() == 1) {
            // Every branch sets both the text and the background because holders are recycled; the
            // last branch clears them, so a reused row does not keep the previous badge.
            holder.sexAgeText.setText("♂" + "  男");
            holder.sexAgeText.setBackgroundResource(R.color.colorMen);
        } else if (mList.get(position).getSex() == 2) {
            holder.sexAgeText.setText("♀" + "  女");
            holder.sexAgeText.setBackgroundResource(R.color.colorWomen);
        } else {
            holder.sexAgeText.setText("");
            holder.sexAgeText.setBackgroundResource(0);
        }

        //CircleImageView直接使用Glide加载
        Glide.with(context).load(mList.get(position).getHeadImgurl()).placeholder(R.mipmap.ic_app_launcher).into(holder.headerImage);

        // The position captured here is the one at bind time; the listener is only attached when
        // it is already set at this point.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    static class ShowViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headerImage;
        private TextView skillText, statusText, priceText, orderNumText;
        private TextView nameText, sexAgeText;
        private MultiImageView2 pictureView;

        public ShowViewHolder(View itemView) {
            super(itemView);
            headerImage = (CircleImageView) itemView.findViewById(R.id.imageHeader_zuZuItem_show);
            skillText = (TextView) itemView.findViewById(R.id.skill_text_zuZuItem_show);
            statusText = (TextView) itemView.findViewById(R.id.status_text_zuZuItem_show);
            priceText = (TextView) itemView.findViewById(R.id.price_text_zuZuItem_show);
            orderNumText = (TextView) itemView.findViewById(R.id.orderNum_text_zuZuItem_show);
            nameText = (TextView) itemView.findViewById(R.id.name_text_zuZuItem_show);
            sexAgeText = (TextView) itemView.findViewById(R.id.sexAge_text_zuZuItem_show);
            pictureView = (MultiImageView2) itemView.findViewById(R.id.multiImagView_zuzufmList_show);
        }
    }


    /**
     * 设置Item点击监听
     */
    public void setOnItemClickListener(ZuzuShowItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * item点击监听
     */
    public interface ZuzuShowItemClickListener {
        /**
         * Gets the adapter position captured when the row was bound.
         */
        void onItemClick(int position);//点击

        void onItemLongClick(int position);//长按

    }

}
