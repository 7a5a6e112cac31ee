/*
 * Builds a promotion screen as a single RecyclerView. Row 0 is a header sized from the screen
 * width, showing three figures from the str array and a share button; rows 1 to n are invited
 * users; the last row is a footer. With a null or empty list there are three rows: header, an
 * empty placeholder, and footer. update appends more users and redraws everything. Taps on the
 * share button go to a listener set through setShareClickListener.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.PromoterUserBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class PromoterUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PromoterUserBean> list;
    /**
     * Needs at least three entries: the first two are shown as doubles, and the third is shown
     * truncated to an int.
     */
    private double[] str;
    /**
     * The numeric values of these type ids do not follow row order; ZERO_ITEM is the header and
     * TWO_ITEM is the footer.
     */
    private final int ONE_ITEM = 1;
    private final int ZERO_ITEM = 2;
    private final int TWO_ITEM = 3;
    private final int NONE_ITEM = 4;
    private OnShareClickListener onItemClickListener;
    public PromoterUserAdapter(Context context,List<PromoterUserBean> list,double[] str){
        this.context = context;
        this.list = list;
        this.str = str;
    }

    /**
     * list must be non-null. A full refresh is needed because the placeholder row becomes a user
     * row and the footer moves down.
     */
    public void update(List<PromoterUserBean> list1){
        list.addAll(list1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The order of checks matters: the header is tested first, then the footer at the last
        // index, and only middle rows depend on the list. With two users there are four rows, so 0
        // is the header, 1 and 2 are users and 3 is the footer. With no users, row 1 becomes the
        // placeholder.
        if (position == 0){
            return ZERO_ITEM;
        }else if (position == getItemCount() -1){
            return TWO_ITEM;
        }else if (list != null && list.size()>0){
            return ONE_ITEM;
        }else {
            return NONE_ITEM;
        }
    }
    public interface OnShareClickListener{
        void onShareClick(View view, int position);
    }
    public void setShareClickListener(OnShareClickListener listener){
        this.onItemClickListener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        if (ONE_ITEM == viewType){
            View view = inflater.inflate(R.layout.item_user_promotion_show,parent,false);
            holder = new UserHolder(view);
        }else if (ZERO_ITEM == viewType){
            View view = inflater.inflate(R.layout.item_header_promotion_show,parent,false);
            holder = new HeaderHolder(view);
        }else if (TWO_ITEM == viewType){
            View view = inflater.inflate(R.layout.item_footer_promotion_show,parent,false);
            holder = new FooterHolder(view);
        }else if (NONE_ITEM == viewType){
            View view = inflater.inflate(R.layout.item_empty_promotion_show,parent,false);
            holder = new EmptyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserHolder){
            // User rows read list index position-1 because the header takes row 0.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ((UserHolder) holder).phoneText.setText(""+list.get(position-1).getPhone());
            ((UserHolder) holder).timeText.setText(""+format.format(list.get(position-1).getRegTime()));
            ((UserHolder) holder).resultText.setText(""+list.get(position-1).getInviteResult());
        }else if (holder instanceof HeaderHolder){
            //通过获取系统的WindowManager，调用getDefaultDisplay()方法，得到显示信息的DisplayMetrics对象
            WindowManager wm = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            // Metrics are filled from the application context's default display, so width is the
            // full screen width in pixels.
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            //获取了宽度的像素点
            int width=dm.widthPixels;

            // The header is forced to full screen width with a height 1.2 times that width; for
            // example, 1080 px wide gives 1296 px high. The cast truncates any fraction.
            ViewGroup.LayoutParams headerParams = ((HeaderHolder) holder).headerLayout.getLayoutParams();
            headerParams.width = width;
            headerParams.height = (int) (width * 1.2);
            ((HeaderHolder) holder).headerLayout.setLayoutParams(headerParams);
            ((HeaderHolder) holder).firstText.setText(""+str[0]);
            ((HeaderHolder) holder).secondText.setText(""+str[1]);
            ((HeaderHolder) holder).thirdText.setText(""+((int)str[2]));
            ((HeaderHolder) holder).shareText.setOnClickListener(new View.OnClickListener() {
                // The share button reports the header holder's layout position, which is 0 while
                // the header is in place.
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null){
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onShareClick(holder.itemView,position);
                    }
                }
            });
        }else if (holder instanceof FooterHolder){

        }else if (holder instanceof EmptyHolder){

        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows are added for the header and footer. An empty or null list gives 3 rows
        // so that the placeholder fits between them.
        return list != null && list.size()>0?list.size()+2:3;
    }
    class UserHolder extends RecyclerView.ViewHolder {
        TextView phoneText,resultText,timeText;
        public UserHolder(View view) {
            super(view);
            phoneText = (TextView) view.findViewById(R.id.tv_phone_promotionUserItem);
            resultText = (TextView) view.findViewById(R.id.tv_result_promotionUserItem);
            timeText = (TextView) view.findViewById(R.id.tv_time_promotionUserItem);
        }
    }
    class HeaderHolder extends RecyclerView.ViewHolder{
        LinearLayout headerLayout;
        TextView firstText,secondText,thirdText,shareText;
        public HeaderHolder(View view){
            super(view);
            headerLayout = (LinearLayout) view.findViewById(R.id.linear_header_promotionAt);
            firstText = (TextView) view.findViewById(R.id.tv_header_promotion_1);
            secondText = (TextView) view.findViewById(R.id.tv_header_promotion_2);
            thirdText = (TextView) view.findViewById(R.id.tv_header_promotion_3);
            shareText = (TextView) view.findViewById(R.id.tv_share_header_promotion);
        }
    }
    /**
     * The footer and placeholder holders bind nothing; their layouts supply all their content.
     */
    class FooterHolder extends RecyclerView.ViewHolder{
        public FooterHolder(View view){
            super(view);
        }
    }
    class EmptyHolder extends RecyclerView.ViewHolder{
        public EmptyHolder(View view){
            super(view);
        }
    }
}
