/*
 * Lists a user's orders grouped by store. Each TestBean row holds a list of MyOrderBean entries,
 * which a nested RecyclerView shows one per product. The row itself shows the store, the item
 * count, the total with postage, and up to three action controls. The first entry's status,
 * orderType, isCommented and promoterId decide which controls are shown and what their clicks do:
 * open the pay, evaluation or refund screen, or confirm and then post a cancel, delete or
 * receipt-confirm request. Those requests read the user id and token from shared preferences. On
 * success they post a FirstEvent(0) on the default EventBus rather than changing the adapter's
 * list.
 */
package com.lorrevel.one.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.MyOrderBean;
import com.lorrevel.one.bean.TestBean;
import com.lorrevel.one.myactivityui.OrderEvaluteActivity_;
import com.lorrevel.one.myactivityui.myorder.ApplyForRefundActivity_;
import com.lorrevel.one.myactivityui.myorder.OrderToPayActivity_;
import com.lorrevel.one.utils.HttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends BaseAdapter {

    private Context context;
    private List<TestBean> orders;

    public OrderListAdapter(Context context, List<TestBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * Appends into the list given to the constructor, so the caller's list grows too, then redraws
     * the rows.
     */
    public void addOrders(List<TestBean> orders){
        this.orders.addAll(orders);
        this.notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder = null;
        // The first time a row view is used, it is inflated and every child is cached in a holder
        // kept in its tag. Later binds read the holder back.
        if(convertView==null){
            holder = new OrderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ordershow_store, parent, false);
            holder.productList = (RecyclerView) convertView.findViewById(R.id.rv_allOrder_proShow);
            holder.primaryButton = (TextView) convertView.findViewById(R.id.itemOrderShow_txt_rOne);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.img_orderDel_proOrder_show);
            holder.secondaryButton = (TextView) convertView.findViewById(R.id.itemOrderShow_txt_rTwo);
            holder.detailButton = (TextView) convertView.findViewById(R.id.itemOrderShow_txt_rThree);
            holder.storeImage = (CircleImageView) convertView.findViewById(R.id.imgStore_proOrder_show);
            holder.storeName = (TextView) convertView.findViewById(R.id.txtSName_proOrder_show);
            holder.itemCountText = (TextView) convertView.findViewById(R.id.tv_proNumAll_proOrder_show);
            holder.totalPriceText = (TextView) convertView.findViewById(R.id.tv_priceAll_proOrder_show);
            holder.expressText = (TextView) convertView.findViewById(R.id.tv_express_proOrder_show);
            convertView.setTag(holder);
        }else{
            holder = (OrderViewHolder) convertView.getTag();
        }
        // Rebuilds the nested product list for this order each time the row is bound.
        bindStoreRow(holder.productList, orders.get(position));


        //get order status for later use
        final List<MyOrderBean> orderList=orders.get(position).getList();
        // Every row-level value comes from the first entry, so each order's list must be non-empty
        // or get(0) throws. All entries of one group are treated as sharing status, order id and
        // type.
        final int status = orderList.get(0).getStatus();
        // This order id is captured by every click listener below and sent as the orderId extra or
        // form field.
        final int orderId = orderList.get(0).getOrderId();
        final int isCommented = orderList.get(0).getIsCommented();
        final int orderType = orderList.get(0).getOrderType();
        // A non-null promoter id hides the after-sale control in the pending-shipment and
        // pending-receipt states below.
        String recommend=orderList.get(0).getPromoterId();


        //calculate the number of goods and set text
        int goodCount = 0;
        // Sums quantities over all entries. Entries with num 2 and 3 give the text "共5件商品，合计¥",
        // followed by the total in the next view.
        for(int i = 0; i< orderList.size(); i++){
            goodCount += orderList.get(i).getNum();
        }
        holder.itemCountText.setText("共" + goodCount + "件商品，合计¥");
        // The total is the first entry's payment plus postage, added through BigDecimal, so 0.1
        // and 0.2 show as 0.3.
        holder.totalPriceText.setText(""+ sumPrices(orderList.get(0).getPayment(), orderList.get(0).getPostFee()));
        // Postage is shown again on its own, even though it is already included in the total
        // above.
        holder.expressText.setText("(含运费¥"+orderList.get(0).getPostFee()+"元)");
        com.bumptech.glide.Glide.with(context).load(orderList.get(0).getStoreImage()).placeholder(R.mipmap.ic_placeholder_event).into(holder.storeImage);
        holder.storeName.setText(""+orders.get(position).getList().get(0).getStoreName());




        //set order deal text and whether it has some deal
        holder.detailButton.setVisibility(View.VISIBLE);
        // Each branch below sets the visibility of the primary control, the secondary control and
        // the delete icon. Otherwise a recycled row would keep the controls of the order it showed
        // before.
        holder.detailButton.setText("查看详情");

        //set some deal
        if(status==1){ //待付款
            holder.primaryButton.setVisibility(View.VISIBLE);
            holder.primaryButton.setText("去付款");
            holder.secondaryButton.setVisibility(View.VISIBLE);
            holder.secondaryButton.setText("取消订单");
            holder.deleteIcon.setVisibility(View.INVISIBLE);
        }else if(status==6){ //交易关闭
            holder.primaryButton.setVisibility(View.VISIBLE);
            holder.primaryButton.setText("交易关闭");
            holder.secondaryButton.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
        }else if(status==2 && orderType==1){ //待发货
            if (recommend!=null){ //推广商品特殊:无售后服务
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.primaryButton.setText("待发货");
                holder.secondaryButton.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.INVISIBLE);
            }else { //普通商品:售后服务
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.primaryButton.setText("待发货");
                holder.secondaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setText("售后服务");
                holder.deleteIcon.setVisibility(View.INVISIBLE);
            }
        }else if(status==2&&orderType==3){//待参加
            holder.primaryButton.setVisibility(View.VISIBLE);
            holder.primaryButton.setText("待参加");
            holder.secondaryButton.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.INVISIBLE);
        }else if(status==5&&isCommented==1){ //交易成功
            holder.primaryButton.setVisibility(View.VISIBLE);
            holder.primaryButton.setText("交易成功");
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.secondaryButton.setVisibility(View.GONE);
        }else if(status==5 && isCommented==0){ //写评价
            holder.primaryButton.setVisibility(View.VISIBLE);
            holder.primaryButton.setText("写评价");
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.secondaryButton.setVisibility(View.GONE);
        }else if(status==4&&orderType==1){ //待收货
            if (recommend!=null){ //推广商品特殊:无售后服务
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.primaryButton.setText("确认收货");
                holder.secondaryButton.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.INVISIBLE);
            }else { //普通商品:售后服务
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.primaryButton.setText("确认收货");
                holder.secondaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setText("售后服务");
                holder.deleteIcon.setVisibility(View.INVISIBLE);
            }
        }else if(status==4&&orderType==3){//确认参加
            holder.primaryButton.setVisibility(View.VISIBLE);
            holder.primaryButton.setText("确认参加");
            holder.deleteIcon.setVisibility(View.INVISIBLE);
            holder.secondaryButton.setVisibility(View.GONE);
        }else if(status==7){ //退款中
            holder.primaryButton.setVisibility(View.VISIBLE);
            holder.primaryButton.setText("退款中");
            holder.deleteIcon.setVisibility(View.INVISIBLE);
            holder.secondaryButton.setVisibility(View.GONE);
        }else {
            // Reached for any status not matched above. That includes status 2 or 4 with an
            // orderType other than 1 or 3, and status 5 with isCommented other than 0 or 1. All
            // controls are hidden.
            holder.primaryButton.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.INVISIBLE);
            holder.secondaryButton.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind and capture this row's final values, so a recycled
        // view acts on the order it now shows. The primary click depends on status alone: status 4
        // asks to confirm receipt whatever the orderType, and statuses with no branch do nothing.
        holder.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据不同的订单状态 设置不同的点击事件
                if (status==1){
                    // Opens the payment screen with the order id as the "orderId" extra. The
                    // evaluation and refund screens below take the same extra.
                    Intent buyNow = new Intent(context, OrderToPayActivity_.class);
                    buyNow.putExtra("orderId", orderId);
                    context.startActivity(buyNow);

                }else if(status==6){ //交易关闭
                    return;
                }else if(status==5&&isCommented==0){ //待评论
                    Intent buyNow = new Intent(context, OrderEvaluteActivity_.class);
                    buyNow.putExtra("orderId", orderId);
                    context.startActivity(buyNow);
                }else if(status==2){
                    return;
                }else if(status==4){ // 待收货
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle("操作提示");
                    dialog.setMessage("是否确认收货");
                    dialog.setNegativeButton("取消", null);
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only after the user taps the positive button. The negative
                            // button has a null listener, so tapping it just dismisses the dialog.
                            confirmReceipt(orderId,position);
                        }
                    });
                    dialog.show();
                }
            }
        });




        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据不同的订单状态 设置不同的点击事件
                if(status==5||status==6){ // 交易关闭||交易完成可删除
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle("操作提示");
                    dialog.setMessage("是否删除该订单");
                    dialog.setNegativeButton("取消", null);
                    dialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteOrder(orderId);
                        }
                    });
                    dialog.show();
                }
            }
        });

        holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据不同的订单状态 设置不同的点击事件
                if (status==1){
                    // For an unpaid order, the secondary control cancels it, but the request is
                    // sent only after the user confirms in the dialog.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle("操作提示");
                    dialog.setMessage("是否取消该订单");
                    dialog.setNegativeButton("取消", null);
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelOrder(orderId,position);
                        }
                    });
                    dialog.show();

                }else if(status==4&&orderType==1){ //待收货 申请售后
                    // Status 4 and status 2 with orderType 1 both open the refund screen. The
                    // control is GONE for promoted orders in those states, so they never reach
                    // these branches.
                    Intent applyForRefund = new Intent(context, ApplyForRefundActivity_.class);
                    applyForRefund.putExtra("orderId", orderId);
                    context.startActivity(applyForRefund);
                }else if(status==2&&orderType==1){ //待发货 申请售后
                    Intent applyForRefund = new Intent(context, ApplyForRefundActivity_.class);
                    applyForRefund.putExtra("orderId", orderId);
                    context.startActivity(applyForRefund);
                }
            }
        });

        return convertView;
    }

    private void bindStoreRow(RecyclerView storeList, TestBean order){
        // Turns off vertical scrolling on the nested list so that touch scrolling is left to the
        // outer list.
        LinearLayoutManager storeLayoutManger = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        storeList.setLayoutManager(storeLayoutManger);

        final List<MyOrderBean> orderLists = order.getList();

        // A new layout manager and adapter are made on each bind, so the nested list always shows
        // the entries of the order passed in.
        AllorderShowAdapter2 orOrderShowAdapter=new AllorderShowAdapter2(context,orderLists);
        storeList.setAdapter(orOrderShowAdapter);
    }

    static class OrderViewHolder {
        RecyclerView productList;
        ImageView deleteIcon;
        CircleImageView storeImage;
        TextView primaryButton, secondaryButton, detailButton, storeName, itemCountText, totalPriceText,expressText;
    }


    //删除订单
    private void deleteOrder(int orderId){
        //gen authorization info
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // The credentials come from the "user" preferences file. The same token, userId and
        // orderId form is sent by deleteOrder, cancelOrder and confirmReceipt.
        String userId = preferences.getString("userid", "");
        String userToken = preferences.getString("usertoken", "");
        //gen post request body
        okhttp3.FormBody body = new okhttp3.FormBody.Builder()
                .add("token", userToken)
                .add("userId", userId)
                .add("orderId", ""+orderId)
                .build();

        // The request is sent asynchronously and the result arrives in the callback, after the
        // dialog that started it has closed.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderDeletePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A network failure is only logged; the user gets no message.
                Log.i("getDelProOrder", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getDelProOrder", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    Toast toast;
                    String msg = obj.optString("msg");
                    int status = obj.optInt("status");
                    // optInt gives 0 when the status field is absent. Success, local failure
                    // showing the server's message, and any other code each get their own toast.
                    // After success only a FirstEvent(0) is posted, and this adapter's list is
                    // left as it is.
                    if (status == MyApplication.dataStateSucc) {
                        toast = Toast.makeText(context, "订单已删除", Toast.LENGTH_SHORT);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FirstEvent(0));
                    } else if (status == MyApplication.localFail) {
                        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(context, "服务器异常" + msg, Toast.LENGTH_SHORT);
                    }
                    toast.show();
                } catch (JSONException e) {
                    // A response that is not JSON is only printed; no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //取消订单
    private void cancelOrder(int orderId,int position){
        //gen authorization info
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Builds the same credentials and form as deleteOrder; only the endpoint path differs.
        String userId = preferences.getString("userid", "");
        String userToken = preferences.getString("usertoken", "");
        //gen post request body
        okhttp3.FormBody body = new okhttp3.FormBody.Builder()
                .add("token", userToken)
                .add("userId", userId)
                .add("orderId", ""+orderId)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderCancelPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mycollectionlist","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("mycollectionlist", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String msg = obj.optString("msg");
                    int status = obj.optInt("status");
                    if(status == MyApplication.dataStateSucc){
                        Toast.makeText(context, "订单已取消", Toast.LENGTH_SHORT).show();

                        //如果成功则更新页面
                            org.greenrobot.eventbus.EventBus.getDefault().post(new FirstEvent(0));
                    }else {
                        // Any non-success status, including the local-failure code, shows the
                        // server message after a fixed prefix.
                        Toast.makeText(context, "操作失败+\n" + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //确认收货
    private void confirmReceipt(int orderId,int position){
        //gen authorization info
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Uses the same request shape as the other two order actions, sent to the confirm
        // endpoint.
        String userId = preferences.getString("userid", "");
        String userToken = preferences.getString("usertoken", "");
        //gen post request body
        okhttp3.FormBody body = new okhttp3.FormBody.Builder()
                .add("token", userToken)
                .add("userId", userId)
                .add("orderId", ""+orderId)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderConfirmPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("ensureOrder","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("ensureOrder", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    int status = obj.optInt("status");
                    Toast toast;
                    if(status == MyApplication.dataStateSucc){
                        // The server's message is ignored here: success and failure each show a
                        // fixed text.
                        toast = Toast.makeText(context, "确认收货", Toast.LENGTH_SHORT);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FirstEvent(0));
                    }else {
                        toast = Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT);
                    }
                    toast.show();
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
     * 使用BigDecimal的加法计算，避免直接相加的精度问题
     * @param price1
     * @param price2
     * @return sum
     */
    private Double sumPrices(Double price1, Double price2){
        // Going through Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1
        // rather than its binary expansion. Both arguments must be non-null. The exact sum is
        // turned back into a double, so 12.5 plus 8.0 gives 20.5.
        BigDecimal b1 = new BigDecimal(price1.toString());
        BigDecimal b2 = new BigDecimal(price2.toString());
        return b1.add(b2).doubleValue();
    }
}
