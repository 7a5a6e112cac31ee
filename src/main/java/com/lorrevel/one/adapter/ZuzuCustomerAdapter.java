/*
 * Shows one row per ZuzuCustomerBean in a RecyclerView. onCreateViewHolder inflates the row
 * layout, and the holder looks up its views once; onBindViewHolder then fills them from the bean
 * at the given position and from its nested user view. The adapter keeps the caller's list: update
 * appends to it and getItemCount reads its size, so the rows match the list only through these
 * calls. A host hears of taps on the phone number through OnPhoneClickListener, which must be set
 * before rows are bound to take effect on them.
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
import com.lorrevel.one.bean.ZuzuCustomerBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class ZuzuCustomerAdapter extends RecyclerView.Adapter<ZuzuCustomerAdapter.ZuzuCustomerViewHolder> {
    private Context context;
    /**
     * Only the reference is stored, so the caller's list and this adapter share the same entries,
     * and update's additions are visible to the caller.
     */
    private List<ZuzuCustomerBean> list;
    private OnPhoneClickListener onPhoneClickListener;

    public ZuzuCustomerAdapter(Context context, List<ZuzuCustomerBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends rather than replaces: a list of 3 rows updated with 2 more shows 5. An empty newList
     * only triggers a redraw.
     */
    public void update(List<ZuzuCustomerBean> newList) {
        list.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public ZuzuCustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zuzucustomer_show, parent, false);
        ZuzuCustomerViewHolder viewHolder = new ZuzuCustomerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ZuzuCustomerViewHolder holder, final int position) {

        /*把时间戳转为年月日格式*/
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
        // SimpleDateFormat.format accepts a Date or a Number taken as epoch milliseconds and uses
        // the device's default time zone; the pattern gives year-month-day followed by a trailing
        // space.
        String time = sdf.format(list.get(position).getAppointmentDate());

        holder.orderNoText.setText(list.get(position).getOrderNo());
        holder.phoneText.setText(list.get(position).getBuyerPhone());
        holder.dateText.setText(time);
        holder.addressText.setText(list.get(position).getAppointmentAddress());

        // Only sex 1 and 2 get a marker and colour. Any other value shows the age alone with no
        // background.
        if (list.get(position).getUserRentView().getSex()==1){
            holder.ageText.setText("♂ "+list.get(position).getUserRentView().getAge());
            holder.ageText.setBackgroundResource(R.color.colorMen);
        }else if (list.get(position).getUserRentView().getSex()==2){
            holder.ageText.setText("♀ "+list.get(position).getUserRentView().getAge());
            holder.ageText.setBackgroundResource(R.color.colorWomen);
        }else {
            holder.ageText.setText(""+list.get(position).getUserRentView().getAge());
            holder.ageText.setBackgroundResource(0);
        }

        holder.aliasText.setText(list.get(position).getUserRentView().getAlias());
        holder.skillText.setText(list.get(position).getUserRentView().getCname());

        // Glide shows the launcher icon until the head image arrives. Calling into() on a reused
        // ImageView replaces any earlier request for it, so a recycled row does not show the
        // previous avatar.
        com.bumptech.glide.Glide.with(context)
                .load(list.get(position).getUserRentView().getHeadImgurl())
                .placeholder(R.mipmap.ic_app_launcher)
                .into(holder.headImage);

        // The handler is attached only if a listener is already set, so rows bound earlier get
        // none until they are bound again. The index reported is the position this row had when it
        // was bound.
        if (onPhoneClickListener != null){
            holder.phoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhoneClickListener.onPhoneClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Resolves every view once per inflated row, so each bind only sets values.
     */
    class ZuzuCustomerViewHolder extends RecyclerView.ViewHolder {
        TextView orderNoText, phoneText, dateText, addressText, aliasText, ageText, skillText;
        ImageView headImage;

        public ZuzuCustomerViewHolder(View itemView) {
            super(itemView);
            orderNoText = (TextView) itemView.findViewById(R.id.item_zuzucustomer_orderno);
            phoneText = (TextView) itemView.findViewById(R.id.item_zuzucustomer_orderPhone);
            dateText = (TextView) itemView.findViewById(R.id.item_zuzucustomer_orderDate);
            addressText = (TextView) itemView.findViewById(R.id.item_zuzucustomer_orderAddr);
            aliasText = (TextView) itemView.findViewById(R.id.item_zuzucustomer_orderAlias);
            ageText = (TextView) itemView.findViewById(R.id.item_zuzucustomer_orderAge);
            skillText = (TextView) itemView.findViewById(R.id.item_zuzucustomer_orderSkill);
            headImage = (ImageView) itemView.findViewById(R.id.item_zuzucustomer_orderHeaderImg);
        }
    }

    /**
     * Receives the adapter position of the row whose phone text was tapped.
     */
    public interface OnPhoneClickListener{
        void onPhoneClick(int i);
    }

    public void setOnPhoneClickListener(OnPhoneClickListener onPhoneClickListener) {
        this.onPhoneClickListener = onPhoneClickListener;
    }
}
