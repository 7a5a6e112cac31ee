/*
 * Feeds a RecyclerView with event orders: one card per order, or a single placeholder row when the
 * list is null or empty. getItemViewType and getItemCount both test only whether the list has
 * entries, so cards and the placeholder never appear together. onBindViewHolder turns each order's
 * status, and its comment time when the status is 5, into a label and up to two action buttons.
 * Those buttons open the pay, evaluation or e-ticket screen with the order id, or confirm and then
 * cancel the order through cancelOrder. Row clicks and long clicks go to the ItemClickListener the
 * caller sets.
 */
package com.lorrevel.one.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventNewOrderBean;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.events.eventorder.EventOrderETicketActivity_;
import com.lorrevel.one.events.eventorder.EventOrderPayActivity_;
import com.lorrevel.one.events.eventorder.NewEventValueActivity_;
import com.lorrevel.one.utils.HttpUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EventOrderShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list object itself is stored, so update's addAll also grows the caller's list,
     * and update needs it to be non-null.
     */
    private List<EventNewOrderBean> list;
    private final int NORMAL_ITEM=1;
    private final int NULL_ITEM=2;
    public EventOrderShowAdapter(Context context, List<EventNewOrderBean> list){
        this.context=context;
        this.list=list;
    }
    /**
     * Appends to the current orders, as for a further page, then redraws every row; it does not
     * replace what is already shown.
     */
    public void update(List<EventNewOrderBean> newOrderBeen){
        list.addAll(newOrderBeen);
        notifyDataSetChanged();
    }
    /**订单删除点击监听器*/
    private OrderDelClickListener onItemDelClickListener;
    /**设置条目点击监听器*/
    public void setOnItemClickListener(ItemClickListener listener){
        this.onItemClickListener=listener;
    }
    public void setOnOrderDelClickListener(OrderDelClickListener listener){
        this.onItemDelClickListener=listener;
    }
    /**条目点击监听器*/
    private ItemClickListener onItemClickListener;

    @Override
    public int getItemViewType(int position) {
        // The type ignores position and depends only on whether list has entries; with
        // getItemCount returning 1 for an empty list, the one row is then the placeholder.
        if (list!=null&&list.size()>0){
            return NORMAL_ITEM;
        }else {
            return NULL_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(context);
        // Stays null for any type other than the two codes getItemViewType returns.
        RecyclerView.ViewHolder holder=null;
        if (NORMAL_ITEM==viewType){
            View convertView=inflater.inflate(R.layout.item_eventneworder_show,parent,false);
            holder=new EventOrderViewHolder(convertView);
        }else if (NULL_ITEM==viewType){
            View convertView=inflater.inflate(R.layout.layout_empty_event_order,parent,false);
            holder=new EmptyViewHolder(convertView);
        }
        return holder;
    }
    class EventOrderViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView posterImage;
        private TextView titleView;
        private TextView ticketPriceView;
        private TextView addressView;
        private TextView startTimeView;
        private TextView totalPriceView;
        private TextView statusView;
        private TextView ticketCountView;
        private TextView orderNoView;
        private TextView primaryButton;
        private TextView secondaryButton;
        public EventOrderViewHolder(View itemView) {
            super(itemView);
            posterImage= (RoundedImageView) itemView.findViewById(R.id.img_singleEventOrder_itemShow_new);
            titleView= (TextView) itemView.findViewById(R.id.txt_title_singleOrderEvent_itemShow_new);
            ticketPriceView= (TextView) itemView.findViewById(R.id.txt_price_singleOrderEvent_itemShow_new);
            addressView= (TextView) itemView.findViewById(R.id.txt_addr_singleOrderEvent_itemShow_new);
            startTimeView= (TextView) itemView.findViewById(R.id.txt_sTime_singleOrderEvent_itemShow_new);
            totalPriceView= (TextView) itemView.findViewById(R.id.txt_priceTotal_singleOrderEvent_itemShow_new);
            statusView= (TextView) itemView.findViewById(R.id.txt_statusShow_singleEventOrder_itemShow_new);
            ticketCountView= (TextView) itemView.findViewById(R.id.txt_numAll_singleOrderEvent_itemShow_new);
            orderNoView= (TextView) itemView.findViewById(R.id.txt_orderNo_singleEventOrder_itemShow_new);
            primaryButton= (TextView) itemView.findViewById(R.id.itemOrderShowEvent_txt_rOne_new);
            secondaryButton= (TextView) itemView.findViewById(R.id.itemOrderShowEvent_txt_rTwo_new);
        }
    }
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EventOrderViewHolder){
            // The id is captured at bind time so both button handlers act on the order bound here.
            // The unit price below is payment divided by ticketNum, kept to two places with
            // HALF_UP: payment 100 and 3 tickets give 33.333… and then 33.33, shown as "票价：
            // 33.33元". A ticket count of 0 makes BigDecimal.divide throw ArithmeticException.
            final int orderId=list.get(position).getId();
            ((EventOrderViewHolder) holder).titleView.setText(""+list.get(position).getTitle());
            ((EventOrderViewHolder) holder).orderNoView.setText("订单编号："+list.get(position).getOrderNo());
            ((EventOrderViewHolder) holder).ticketPriceView.setText("票价： "+(new BigDecimal(""+list.get(position).getPayment()).divide(new BigDecimal(""+list.get(position).getTicketNum()), 2, RoundingMode.HALF_UP).doubleValue()) +"元");
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ((EventOrderViewHolder) holder).startTimeView.setText("时间："+dateFormat.format(list.get(position).getHoldingStarttime()));
            ((EventOrderViewHolder) holder).addressView.setText("地点："+list.get(position).getHoldingAddress());
            ((EventOrderViewHolder) holder).totalPriceView.setText("￥"+list.get(position).getPayment());
            ((EventOrderViewHolder) holder).ticketCountView.setText("共 "+list.get(position).getTicketNum()+" 张票");
            // The poster loads through Glide with the launcher icon as placeholder. Each status
            // branch below sets both buttons' visibility, because recycled holders would otherwise
            // keep the previous order's buttons.
            com.bumptech.glide.Glide.with(context).load(list.get(position).getPosterImage()).placeholder(R.mipmap.ic_app_launcher).into(((EventOrderViewHolder) holder).posterImage);
//            订单状态：1 待支付，2 已支付，5 待评价/已评价，6 已关闭
            if(list.get(position).getStatus()==1) {
                ((EventOrderViewHolder) holder).statusView.setText("待支付");
                ((EventOrderViewHolder) holder).primaryButton.setVisibility(View.VISIBLE);
                ((EventOrderViewHolder) holder).secondaryButton.setVisibility(View.VISIBLE);
                ((EventOrderViewHolder) holder).primaryButton.setText("去付款");
                ((EventOrderViewHolder) holder).secondaryButton.setText("取消订单");
            }else if(list.get(position).getStatus()==2) {
                ((EventOrderViewHolder) holder).primaryButton.setVisibility(View.VISIBLE);
                ((EventOrderViewHolder) holder).secondaryButton.setVisibility(View.INVISIBLE);
                ((EventOrderViewHolder) holder).statusView.setText("已支付");
                ((EventOrderViewHolder) holder).primaryButton.setText("查看电子票");
            }else if(list.get(position).getStatus()==5&&list.get(position).getCommentTime()==null) {
                ((EventOrderViewHolder) holder).statusView.setText("待评价");
                ((EventOrderViewHolder) holder).primaryButton.setVisibility(View.VISIBLE);
                ((EventOrderViewHolder) holder).secondaryButton.setVisibility(View.VISIBLE);
                ((EventOrderViewHolder) holder).primaryButton.setText("去评价");
                ((EventOrderViewHolder) holder).secondaryButton.setText("查看电子票");
            }else if(list.get(position).getStatus()==5&&list.get(position).getCommentTime()!=null) {
                ((EventOrderViewHolder) holder).statusView.setText("已评价");
                ((EventOrderViewHolder) holder).primaryButton.setVisibility(View.VISIBLE);
                ((EventOrderViewHolder) holder).primaryButton.setText("查看电子票");
                ((EventOrderViewHolder) holder).secondaryButton.setVisibility(View.INVISIBLE);
            }else if(list.get(position).getStatus()==6){
                ((EventOrderViewHolder) holder).statusView.setText("已关闭");
                ((EventOrderViewHolder) holder).primaryButton.setVisibility(View.VISIBLE);
                ((EventOrderViewHolder) holder).primaryButton.setText("交易结束");
                ((EventOrderViewHolder) holder).secondaryButton.setVisibility(View.INVISIBLE);
            }else {
                ((EventOrderViewHolder) holder).statusView.setText("");
                ((EventOrderViewHolder) holder).primaryButton.setVisibility(View.INVISIBLE);
                ((EventOrderViewHolder) holder).secondaryButton.setVisibility(View.INVISIBLE);
            }

            ((EventOrderViewHolder) holder).primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=null;
                    // Status is read again from the list at click time through the bind-time
                    // position, and the chosen screen gets the order id under the key "orderId".
                    // Status 1 opens payment.
                    if (list.get(position).getStatus()==1){
                        intent=new Intent(context, EventOrderPayActivity_.class);
                        Bundle bundle=new Bundle();
                        bundle.putInt("orderId",orderId);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if (list.get(position).getStatus()==6){
                        // A closed order's "交易结束" button is visible but does nothing.
                        return;
                    }else if (list.get(position).getStatus()==5&&list.get(position).getCommentTime()==null){
                        // Status 5 with no comment time opens the evaluation screen.
                        intent=new Intent(context, NewEventValueActivity_.class);
                        Bundle bundle=new Bundle();
                        bundle.putInt("orderId",orderId);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if (list.get(position).getStatus()==5&&list.get(position).getCommentTime()!=null){
                        // Status 5 with a comment time, and status 2 below, both open the e-ticket
                        // screen.
                        intent=new Intent(context, EventOrderETicketActivity_.class);
                        Bundle bundle=new Bundle();
                        bundle.putInt("orderId",orderId);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else if (list.get(position).getStatus()==2){
                        intent=new Intent(context, EventOrderETicketActivity_.class);
                        Bundle bundle=new Bundle();
                        bundle.putInt("orderId",orderId);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else {
                        // Unknown statuses have the button hidden, so this branch does nothing.
                        return;
                    }
                }
            });
            ((EventOrderViewHolder) holder).secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a pending order, cancelling needs a confirm dialog; only its positive
                    // button calls cancelOrder.
                    if (list.get(position).getStatus()==1){
                        AlertDialog.Builder builder=new AlertDialog.Builder(context);
                        builder.setTitle("操作提示");
                        builder.setMessage("是否取消该订单");
                        // A null listener means the negative button only dismisses the dialog.
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelOrder(orderId);
                            }
                        });
                        builder.show();
                    }else if (list.get(position).getStatus()==5){
                        Intent intent=new Intent(context, EventOrderETicketActivity_.class);
                        Bundle bundle=new Bundle();
                        bundle.putInt("orderId",orderId);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
        }else if (holder instanceof EmptyViewHolder){}
            /**设置条目点击监听器*/
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These row listeners are attached to every holder, including the empty
                    // placeholder, where a click reports position 0.
                    if (null!=onItemClickListener){
                        // getLayoutPosition()为按下ViewHolder的位置
                        int position=holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null!=onItemClickListener){
                        // getLayoutPosition()为按下ViewHolder的位置
                        int position=holder.getLayoutPosition();
                        onItemClickListener.onItemLongClick(holder.itemView, position);
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
    }

    @Override
    public int getItemCount() {
        // An empty or null list still yields one row, the placeholder.
        return list!=null&&list.size()>0?list.size():1;
    }

    /**
     * 订单取消
     */
    private void cancelOrder(int orderId) {
        // Credentials come from the "user" preferences, and an empty string is sent when a key is
        // absent.
        SharedPreferences preferences=context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId=preferences.getString("userid","");
        String token=preferences.getString("usertoken","");
        FormBody formBody=new FormBody.Builder()
                .add("token",token)
                .add("userId",userId)
                .add("orderId",orderId+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.closeActivityOrderPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A network failure is only logged and the user sees no message.
                Log.i("getNewEventOrdersCancel","onFailure");
            }

            @Override
            public void onSuccess(final String response) {
                Log.i("getNewEventOrdersCancel",response);
                try {
                    JSONObject object=new JSONObject(response);
                    if (object.optInt("status")== MyApplication.dataStateSucc) {
                        Toast.makeText(context,"取消成功",Toast.LENGTH_SHORT).show();
                        // Success shows a toast and posts FirstEvent(1012) on the default
                        // EventBus; list is not changed here, so the row keeps its old status
                        // until something reloads it.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FirstEvent(1012));
                        return;
                    }
                    // Any other status value shows "操作失败"; a response that is not JSON is only
                    // printed, with no toast.
                    Toast.makeText(context,"操作失败",Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * item点击监听器*/
    public interface ItemClickListener{
        /**点击事件*/
        void onItemClick(View view, int position);
        /**长按事件*/
        void onItemLongClick(View view, int position);
    }
    /**
     * 订单删除点击监听器*/
    public interface OrderDelClickListener{
        /**点击事件*/
        void onOrderDelClick(View view, int position);
    }
}
