/*
 * Shows a partner list in a RecyclerView with one summary header row at the top, followed by one
 * row per NewPartnerBean. Position 0 is always the header and position p shows list element p - 1,
 * so the row count is the list size plus one. The header shows four figures fixed at construction,
 * with a cash button whose click goes to a caller-set listener, and each partner row shows contact
 * details plus store-guarantee and activation state. Both row types are resized at bind time to
 * the screen width less a fixed margin.
 */
package com.lorrevel.one.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.NewPartnerBean;
import com.lorrevel.one.utils.DensityUtils;
import com.lorrevel.one.utils.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class NewPartnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids: ZERO_ITEM marks the header at position 0 and ONE_ITEM marks every partner row
     * after it.
     */
    private final int ONE_ITEM = 1;
    private final int ZERO_ITEM = 2;
    private Context context;
    private List<NewPartnerBean> mList;

    private PartnerItemClickListener onItemClickListener;
    private GetCashClickListener onGetCashClickListener;

    /**
     * Header figures are set only by the constructor; update() changes the partner rows but not
     * these values.
     */
    private double allMoney;
    private int num;
    private double oldMoney;
    private double todayMoney;

    /**
     * The caller's list is stored as is, not copied, so update() appends to the same list object
     * the caller holds.
     */
    public NewPartnerAdapter(Context context, List<NewPartnerBean> mList, double allMoney, int num, double oldMoney, double todayMoney) {
        this.context = context;
        this.mList = mList;
        this.num = num;
        this.allMoney = allMoney;
        this.oldMoney = oldMoney;
        this.todayMoney = todayMoney;

    }


    public void setOnItemClickListener(PartnerItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnGetCashClickListener(GetCashClickListener onGetCashClickListener) {
        this.onGetCashClickListener = onGetCashClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The header always takes position 0, even on an empty list, so data indices elsewhere are
        // position - 1.
        if (position == 0) {
            return ZERO_ITEM;
        } else if (position > 0) {
            return ONE_ITEM;
        }
        // Reached only for a negative position; the super call returns 0, which onCreateViewHolder
        // treats as a header.
        return super.getItemViewType(position);
    }

    /*
    更新数据
     */
    public void update(List<NewPartnerBean> mList) {
        // Appends after the existing rows and redraws all of them, the header included.
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Any type other than ONE_ITEM inflates the header layout, so only ONE_ITEM gives a
        // partner row.
        if (ONE_ITEM == viewType) {
            View view = inflater.inflate(R.layout.item_new_partner_show, parent, false);
            return new PartnerHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_new_partner_header_show, parent, false);
            return new PartnerHeaderHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PartnerHolder) {
            int mScreenWidth = ScreenUtils.getScreenWidth(MyApplication.getContext());
            ViewGroup.LayoutParams itemLayoutParams = ((PartnerHolder) holder).itemLayout.getLayoutParams();
            // The row is made as wide as the screen less the pixel value DensityUtils.dp2px
            // returns for 30; with a 1080-pixel screen and a result of 90, the width becomes 990.
            itemLayoutParams.width = (mScreenWidth - (DensityUtils.dp2px(context,30f)));
            ((PartnerHolder) holder).itemLayout.setLayoutParams(itemLayoutParams);
            ((PartnerHolder) holder).nameText.setText(mList.get(position - 1).getName());
            ((PartnerHolder) holder).phoneText.setText(mList.get(position - 1).getMobile());
            ((PartnerHolder) holder).addressText.setText(mList.get(position - 1).getAddress());
            ((PartnerHolder) holder).peopleText.setText("已招募VIP：" + mList.get(position - 1).getSaledPromoterGoodsNumber() + "人");
            com.bumptech.glide.Glide.with(context)
                    .load(mList.get(position - 1).getStoreImage())
                    .placeholder(R.mipmap.ic_launcher)
                    .into(((PartnerHolder) holder).headerImage);


            // Only bail status 2 counts as joined, with the yellow corner background; every other
            // value gets the "消保未开通" text and the gray background.
            if (mList.get(position - 1).getBailStatus() == 2) {
                ((PartnerHolder) holder).bailText.setText("已加入消保");
                ((PartnerHolder) holder).bailText.setBackgroundResource(R.drawable.btn_right_top_corner_yellow);
            } else {
                ((PartnerHolder) holder).bailText.setText("消保未开通");
                ((PartnerHolder) holder).bailText.setBackgroundResource(R.drawable.btn_right_top_corner_gray);

            }
            // Built on each bind; it prints the activation end time as year-month-day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Only activation status 2 counts as opened. Any other value sets gray "未开通" text for
            // both the state and type fields and masks the time.
            if (mList.get(position - 1).getActivationStatus() == 2) {
                ((PartnerHolder) holder).openText.setTextColor(ContextCompat.getColor(context, R.color.color_f5576c));
                ((PartnerHolder) holder).openText.setText("已开通");
                // Types 1, 2 and 3 map to "微信", "支付宝" and "激活码"; any other type sets no text in
                // this branch.
                if (mList.get(position - 1).getActivationType() == 1) {
                    ((PartnerHolder) holder).typeText.setText("微信");
                } else if (mList.get(position - 1).getActivationType() == 2) {
                    ((PartnerHolder) holder).typeText.setText("支付宝");
                } else if (mList.get(position - 1).getActivationType() == 3) {
                    ((PartnerHolder) holder).typeText.setText("激活码");
                }
                // Zero means no end time and is shown as "****". A non-zero value goes to
                // DateFormat.format(Object), which reads a Number as milliseconds since the epoch.
                if (mList.get(position - 1).getActivationEndTime() != 0) {
                    ((PartnerHolder) holder).timeText.setText(sdf.format(mList.get(position - 1).getActivationEndTime()));
                } else {
                    ((PartnerHolder) holder).timeText.setText("****");
                }


            } else {
                ((PartnerHolder) holder).openText.setTextColor(ContextCompat.getColor(context, R.color.colorBlack9));
                ((PartnerHolder) holder).openText.setText("未开通");
                ((PartnerHolder) holder).typeText.setText("未开通");
                ((PartnerHolder) holder).timeText.setText("****");

            }


        } else if (holder instanceof PartnerHeaderHolder) {
            // The header background gets the same screen-width-minus-30 width as the partner rows,
            // so both line up.
            int mScreenWidth = ScreenUtils.getScreenWidth(MyApplication.getContext());
            ViewGroup.LayoutParams bgLayoutParams = ((PartnerHeaderHolder) holder).bgLayout.getLayoutParams();
            bgLayoutParams.width = (mScreenWidth - (DensityUtils.dp2px(context,30f)));
            ((PartnerHeaderHolder) holder).bgLayout.setLayoutParams(bgLayoutParams);
            ((PartnerHeaderHolder) holder).numText.setText(num + "");
            ((PartnerHeaderHolder) holder).oldMoneyText.setText(oldMoney + "");
            ((PartnerHeaderHolder) holder).allMoneyText.setText(allMoney + "");
            ((PartnerHeaderHolder) holder).todayMoneyText.setText(todayMoney + "");
            ((PartnerHeaderHolder) holder).getCashButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at click time and receives the cash button view,
                    // not a position.
                    if (onGetCashClickListener != null) {
                        int position = holder.getLayoutPosition();
                        onGetCashClickListener.onGetCashClick(((PartnerHeaderHolder) holder).getCashButton);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // The count is the list size plus the header; a null or empty list still gives 1, so the
        // header alone is shown.
        if (mList != null && mList.size() > 0) {
            return mList.size() + 1;
        } else {
            return 1;
        }

    }

    public interface PartnerItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Gets the clicked cash button view; the header row has only this one action.
     */
    public interface GetCashClickListener {
        void onGetCashClick(View view);
    }

    class PartnerHeaderHolder extends RecyclerView.ViewHolder {
        private FrameLayout bgLayout;
        private TextView allMoneyText;
        private TextView numText;
        private TextView oldMoneyText;
        private TextView todayMoneyText;
        private TextView getCashButton;

        public PartnerHeaderHolder(View itemView) {
            super(itemView);

            bgLayout = (FrameLayout) itemView.findViewById(R.id.layout_bg_new_partnerHeaderShow);
            getCashButton = (TextView) itemView.findViewById(R.id.tv_getCash_new_partnerHeaderShow);

            allMoneyText = (TextView) itemView.findViewById(R.id.tv_allMoney_new_partnerHeaderShow);
            numText = (TextView) itemView.findViewById(R.id.tv_num_new_partnerHeaderShow);
            oldMoneyText = (TextView) itemView.findViewById(R.id.tv_oldMoney_new_partnerHeaderShow);
            todayMoneyText = (TextView) itemView.findViewById(R.id.tv_todatMoney_new_partnerHeaderShow);

        }
    }

    /**
     * Holds the partner row's views, looked up once on inflation; itemLayout is the view whose
     * width is set on each bind.
     */
    class PartnerHolder extends RecyclerView.ViewHolder {
        private RoundedImageView headerImage;
        private LinearLayout itemLayout;
        private TextView nameText;
        private TextView phoneText;
        private TextView addressText;
        private TextView peopleText;
        private TextView bailText;
        private TextView openText;
        private TextView typeText;
        private TextView timeText;

        public PartnerHolder(View view) {
            super(view);
            headerImage = (RoundedImageView) view.findViewById(R.id.img_header_new_partnerShow);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_layout_newPartner_show);
            nameText = (TextView) view.findViewById(R.id.tv_name_new_partnerShow);
            phoneText = (TextView) view.findViewById(R.id.tv_phone_new_partnerShow);
            addressText = (TextView) view.findViewById(R.id.tv_address_new_partnerShow);
            peopleText = (TextView) view.findViewById(R.id.tv_people_new_partnerShow);
            bailText = (TextView) view.findViewById(R.id.tv_bail_new_partnerShow);
            openText = (TextView) view.findViewById(R.id.tv_open_new_partnerShow);
            typeText = (TextView) view.findViewById(R.id.tv_type_new_partnerShow);
            timeText = (TextView) view.findViewById(R.id.tv_time_new_partnerShow);

        }
    }
}
