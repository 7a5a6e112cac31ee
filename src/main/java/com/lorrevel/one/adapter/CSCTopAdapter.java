/*
 * Shows a list of city tabs for the coupon screen and highlights one of them. The selected index
 * lives in the adapter. A tap only reports the view and position through OnTopItemClickListener;
 * the highlight changes only through setSelectedPosition, which redraws every tab so the old
 * highlight is cleared and the new one is drawn.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.bean.CityInfoBean;

import java.util.List;

/*
 * 文化优惠券/城市选择没 列表 adapter
 * */
public class CSCTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CityInfoBean> list;

    public CSCTopAdapter(Context context, List<CityInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    /*
     * 设置点击监听
     * */
    private OnTopItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnTopItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Starts at 0, so the first city is highlighted before any tap; an index outside the list
     * highlights nothing.
     */
    private int selectedPosition = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_culture_coupon_show_top, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        // Both branches set the background and the text colour, so a recycled view never keeps a
        // highlight from the position it showed before.
        if (h instanceof CityViewHolder) {
            //填充数据
            ((CityViewHolder) h).cateText.setText("" + list.get(position).getText());
            //变色
            if (selectedPosition == position) {
                ((CityViewHolder) h).cateText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorF5F5F6));
                ((CityViewHolder) h).cateText.setTextColor(ContextCompat.getColor(context, R.color.color31));
            } else {
                ((CityViewHolder) h).cateText.setBackgroundResource(R.drawable.white_corner_10_fill);
                ((CityViewHolder) h).cateText.setTextColor(ContextCompat.getColor(context, R.color.color82));
            }
        }
        //点击事件
        if (onItemClickListener != null) {
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the value captured at bind time; the tap itself does not
                    // change selectedPosition.
                    onItemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no tabs.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        private TextView cateText;
        private View root;

        public CityViewHolder(View itemView) {
            super(itemView);
            cateText = (TextView) itemView.findViewById(R.id.tCate_item_culture_show_coupon);
        }
    }

    public interface OnTopItemClickListener {
        void onItemClick(View view, int position);
    }

    /*
     *  选中的颜色变化用到
     * */
    public void setSelectedPosition(int selectedPosition) {
        // A full refresh is needed because both the old and the new tab must be redrawn.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
