/*
 * Shows a list of order records as rows with a store header, product image, price lines and up to
 * three action controls whose labels and visibility come from each record's status. The adapter
 * keeps the caller's list and renders rows from it; update and remove change that list and then
 * redraw. Tapping the primary control acts directly: it opens the payment screen or the review
 * screen, or asks for confirmation and then posts a receipt confirmation to the server. The
 * secondary control, the delete icon and taps or long presses on the row are handed to listeners
 * the host registers, along with the row's current position.
 */
package com.lorrevel.one.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.ZeroOrderBean;
import com.lorrevel.one.product.zeroOrder.ZeroOrderPayActivity_;
import com.lorrevel.one.product.zeroOrder.ZeroOrderValueActivity_;
import com.lorrevel.one.utils.HttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ZeroOrderShowAdapter extends RecyclerView.Adapter<ZeroOrderShowAdapter.ZeroOrderShowViewHolder> {
    private Context context;
    /**
     * Stored as passed in, not copied, so changes made through update and remove also show in the
     * caller's list, and outside changes show here after the next redraw.
     */
    private List<ZeroOrderBean> list;
    /**
     * All three listeners start as null; a tap on a control whose listener was never set is
     * ignored.
     */
    private OnGetMoneyClickListener onGetMoneyClickListener;
    private OnDeleteClickListener onDeleteClickListener;
    private OnItemClickListener onItemClickListener;

    public ZeroOrderShowAdapter(Context context, List<ZeroOrderBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Adds to the end of the current rows instead of replacing them, which suits loading more
     * pages; notifyDataSetChanged then redraws every row.
     */
    public void update(List<ZeroOrderBean> ls) {
        list.addAll(ls);
        this.notifyDataSetChanged();
    }

    /**
     * List.remove throws IndexOutOfBoundsException when pos is outside 0..size-1; the full redraw
     * also refreshes the positions held by the rows after it.
     */
    public void remove(int pos) {
        list.remove(pos);
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnGetMoneyClickListener(OnGetMoneyClickListener onGetMoneyClickListener) {
        this.onGetMoneyClickListener = onGetMoneyClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public ZeroOrderShowAdapter.ZeroOrderShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params from the XML are kept.
        View v = LayoutInflater.from(context).inflate(R.layout.item_zero_order_show, parent, false);
        return new ZeroOrderShowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ZeroOrderShowAdapter.ZeroOrderShowViewHolder holder, final int position) {
        // Read once at bind time and captured by the primary click handler, so that handler acts
        // on the status as it was when the row was last bound.
        final int status = list.get(position).getStatus();

        holder.storeInfo.setText("" + list.get(position).getStoreName());
        holder.productDesc.setText("" + list.get(position).getGoodsTitle());
        holder.expressFee.setText("(含运费¥" + list.get(position).getExpressPrice() + "元)");
        holder.unitPrice.setText("¥" + list.get(position).getGoodsPrice());
        holder.quantity.setText("×" + list.get(position).getBuyNum());
        holder.totalQuantity.setText("共 " + list.get(position).getBuyNum() + " 件商品 合计：");

        // Going through Double.toString keeps the decimal text the user sees. For example,
        // payAmount 9.9 and expressPrice 0.1 become "9.9" + "0.1" = 10.0 and show as ¥10.0. new
        // BigDecimal(0.1) would instead carry the long binary expansion of 0.1.
        BigDecimal price1 = new BigDecimal(Double.toString(list.get(position).getPayAmount()));
        BigDecimal price2 = new BigDecimal(Double.toString(list.get(position).getExpressPrice()));

        holder.totalPrice.setText("¥" + price1.add((price2)));

        // Glide shows the placeholder until the image loads, and it also replaces whatever image a
        // recycled row was still showing.
        Glide.with(context).load(list.get(position).getImage())
                .placeholder(R.mipmap.ic_placeholder_event)
                .into(holder.productImage);

        Glide.with(context).load(list.get(position).getStoreImage())
                .placeholder(R.mipmap.ic_placeholder_event)
                .into(holder.storeIcon);

        // 规则：
        // status==1，立即支付，取消订单
        // status==2，等待发货
        // status==4，确认收货
        // status==5，按评价与返现情况显示
        // status==6，交易结束
        // 其他状态，按钮全部隐藏
        switch (status){
            // Holders are reused for other records, so every branch sets the visibility of all
            // three controls. Otherwise a row could keep buttons from the record it showed before.
            case 1:
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the space of the hidden view, so the row layout
                // does not shift between statuses.
                holder.deleteButton.setVisibility(View.INVISIBLE);
                holder.primaryButton.setText("立即支付");
                // The outline and text color are set again here because case 5 may have given this
                // reused view a red style.
                holder.secondaryButton.setBackgroundResource(R.drawable.line_black_corner);
                holder.secondaryButton.setTextColor(Color.rgb(119, 119, 119));
                holder.secondaryButton.setText("取消订单");
                break;
            case 2:
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.primaryButton.setText("等待发货");
                holder.deleteButton.setVisibility(View.INVISIBLE);
                holder.secondaryButton.setVisibility(View.INVISIBLE);
                break;
            case 4:
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.primaryButton.setText("确认收货");
                holder.deleteButton.setVisibility(View.INVISIBLE);
                holder.secondaryButton.setVisibility(View.INVISIBLE);
                break;
            case 5:
                // The four branches pair "not yet reviewed" or "reviewed" (commentTime null or
                // not) with "cashback left" or "cashback used up" (surplus above zero, or zero and
                // below). The primary label follows the review state and the secondary label
                // follows the cashback state.
                if (list.get(position).getCommentTime() == null && list.get(position).getSurplusMoney() > 0) {
                    holder.primaryButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setVisibility(View.INVISIBLE);
                    holder.secondaryButton.setVisibility(View.VISIBLE);
                    holder.primaryButton.setText("立即评价");
                    holder.secondaryButton.setBackgroundResource(R.drawable.line_red_corner);
                    holder.secondaryButton.setTextColor(Color.rgb(231, 0, 18));
                    holder.secondaryButton.setText("返现领取");
                } else if (list.get(position).getCommentTime() != null && list.get(position).getSurplusMoney() > 0) {
                    holder.primaryButton.setVisibility(View.VISIBLE);
                    holder.primaryButton.setText("交易完成");
                    holder.deleteButton.setVisibility(View.INVISIBLE);
                    holder.secondaryButton.setVisibility(View.VISIBLE);
                    holder.secondaryButton.setBackgroundResource(R.drawable.line_red_corner);
                    holder.secondaryButton.setTextColor(Color.rgb(231, 0, 18));
                    holder.secondaryButton.setText("返现领取");
                } else if (list.get(position).getCommentTime() == null && list.get(position).getSurplusMoney() <= 0) {
                    holder.primaryButton.setVisibility(View.VISIBLE);
                    holder.primaryButton.setText("立即评价");
                    holder.deleteButton.setVisibility(View.INVISIBLE);
                    holder.secondaryButton.setVisibility(View.VISIBLE);
                    holder.secondaryButton.setBackgroundResource(R.drawable.line_red_corner);
                    holder.secondaryButton.setTextColor(Color.rgb(102, 102, 102));
                    holder.secondaryButton.setText("返现完成");
                } else if (list.get(position).getCommentTime() != null && list.get(position).getSurplusMoney() <= 0) {
                    holder.primaryButton.setVisibility(View.VISIBLE);
                    // Among the case 5 rows, the delete icon appears only when the order is both
                    // reviewed and has no cashback left.
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    holder.secondaryButton.setVisibility(View.VISIBLE);
                    holder.primaryButton.setText("交易完成");
                    holder.secondaryButton.setBackgroundResource(R.drawable.line_red_corner);
                    holder.secondaryButton.setTextColor(Color.rgb(102, 102, 102));
                    holder.secondaryButton.setText("返现完成");
                }
                break;
            // Java matches cases by value, not by order, so status 6 still reaches its own case
            // below. The break here keeps the default branch from running into it.
            default: // 其他状态
                holder.primaryButton.setVisibility(View.INVISIBLE);
                holder.secondaryButton.setVisibility(View.INVISIBLE);
                holder.deleteButton.setVisibility(View.INVISIBLE);
                break;
            case 6: // 交易结束
                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.primaryButton.setText("交易结束");
                // Finished orders are the other state in which the delete icon is shown.
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setVisibility(View.INVISIBLE);
                break;
        }

        /*点击监听*/
        holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGetMoneyClickListener != null) {
                    // getLayoutPosition is read at tap time so the listener gets where the row is
                    // now, which can differ from the bind-time position after removals.
                    int pos = holder.getLayoutPosition();
                    onGetMoneyClickListener.onGetMoneyClick(holder.secondaryButton, pos);
                }
            }
        });

        holder.primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only statuses 1, 4 and 5 do anything here. The status 2 and status 6 labels do
                // nothing when tapped.
                if (status == 1) {
                    // 立即支付
                    Intent intent = new Intent(context, ZeroOrderPayActivity_.class);
                    Bundle b = new Bundle();
                    // The next screen reads the order number from the "orderNo" extra.
                    b.putString("orderNo", list.get(position).getOrderNo());
                    intent.putExtras(b);
                    context.startActivity(intent);
                } else if (status == 4) {
                    // 确认收货
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle("操作提示");
                    dialog.setMessage("是否确认收货");
                    // A null listener on the negative button just closes the dialog; nothing is
                    // sent.
                    dialog.setNegativeButton("取消", null);
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Runs only after the user confirms. The outcome comes back later
                            // through the server callback, not to this dialog.
                            ensureOrder(list.get(position).getOrderNo());
                        }
                    });
                    dialog.show();
                } else if (status == 5) {
                    // 立即评价
                    if (list.get(position).getCommentTime() != null ) {
                        // 评价过了,无效
                    }else{
                        Intent intent = new Intent(context, ZeroOrderValueActivity_.class);
                        Bundle b = new Bundle();
                        b.putString("orderNo", list.get(position).getOrderNo());
                        intent.putExtras(b);
                        context.startActivity(intent);
                    }


                }

            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    // Deletion is left entirely to the host, which can call remove once it is
                    // done.
                    onDeleteClickListener.onDeleteClick(holder.deleteButton, pos);
                }
            }
        });

        // setOnClickListener on every bind replaces the listener left on a recycled row, so only
        // the latest record's handlers stay attached.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (null != onItemClickListener) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                }

                // Returning true consumes the long press, so a plain click does not also fire when
                // the finger lifts.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Finds each child view once when the row is inflated. Binds then reuse these references
     * instead of searching the layout again.
     */
    static class ZeroOrderShowViewHolder extends RecyclerView.ViewHolder {

        private TextView storeInfo;
        private TextView productDesc;
        private TextView unitPrice;
        private TextView quantity;
        private TextView totalQuantity;
        private TextView expressFee;
        private TextView totalPrice;
        private TextView primaryButton;
        private TextView secondaryButton;
        private RoundedImageView productImage;
        private CircleImageView storeIcon;
        private ImageView deleteButton;

        public ZeroOrderShowViewHolder(View itemView) {
            super(itemView);

            storeInfo = (TextView) itemView.findViewById(R.id.tv_storeInfo_zeroOrder_show);
            productDesc = (TextView) itemView.findViewById(R.id.tv_proDesc_zeroOrder_show);
            unitPrice = (TextView) itemView.findViewById(R.id.tv_priceSingle_zeroOrder_show);
            quantity = (TextView) itemView.findViewById(R.id.tv_proNum_zeroOrder_show);
            totalQuantity = (TextView) itemView.findViewById(R.id.tv_proNumAll_zeroOrder_show);
            totalPrice = (TextView) itemView.findViewById(R.id.tv_priceAll_zeroOrder_show);
            // primaryButton and secondaryButton are TextViews styled as buttons, which is why
            // their text, color and background are set directly.
            primaryButton = (TextView) itemView.findViewById(R.id.txt_zero_order_btn1);
            secondaryButton = (TextView) itemView.findViewById(R.id.txt_zero_order_btn2);

            expressFee = (TextView) itemView.findViewById(R.id.tv_express_zeroOrder_show);

            productImage = (RoundedImageView) itemView.findViewById(R.id.img_zeroPro_zeroOrder_show);
            storeIcon = (CircleImageView) itemView.findViewById(R.id.img_storeIcon_zeroOrder_show);
            deleteButton = (ImageView) itemView.findViewById(R.id.img_orderDel_zeroOrder_show);
        }
    }

    /**
     * onItemLongClick shares the same listener as the plain tap, so a host that registers one must
     * implement both.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface OnGetMoneyClickListener {
        void onGetMoneyClick(View view, int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position);
    }

    /**
     * 客户取消订单
     */
    private void cancelOrder(String order) {
        // If nothing is saved, the user id and token fall back to empty strings, and the request
        // is still sent with those values.
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String id = preferences.getString("userid", ""); // 获取用户id
        String ut = preferences.getString("usertoken", ""); // 获取userToken

        FormBody body = new FormBody.Builder().add("token", ut).add("userId", id).add("orderNo", order).build();
        // The request is asynchronous, and the order is only known to be closed once onSuccess
        // reads the reply.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.closeZeroBuyOrderPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewEventOrdersCancel", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getNewEventOrdersCancel", result);
                try {
                    JSONObject o = new JSONObject(result);
                    String msg = o.optString("msg");

                    // optInt returns 0 when "status" is missing or not a number. Any value that
                    // matches none of the three MyApplication codes lands in the final else
                    // branch.
                    if (o.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(context, "订单取消成功", Toast.LENGTH_SHORT).show();
                        // The event carries code 2032 so EventBus subscribers elsewhere can react,
                        // for example by reloading their order lists. This adapter does not change
                        // its own rows here.
                        EventBus.getDefault().post(new FirstEvent(2032));

                    } else if (o.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(context, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else if (o.optInt("status") == MyApplication.localFail) {
                        // For this status the server's own "msg" text is shown to the user as it
                        // is.
                        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "未知错误…", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON only prints the stack trace; the user sees no
                    // toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * Both values go through their decimal text before multiplying. For example, num 3 and price
     * 2.5 give "2.5" × "3.0" = 7.50, because the scales add (1 + 1 = 2). A null price fails with
     * NullPointerException when it is unboxed for Double.toString.
     */
    private BigDecimal multiply(int num, Double price) {
        BigDecimal n = new BigDecimal(Double.toString(price));
        BigDecimal n2 = new BigDecimal(Double.toString(num));

        return n.multiply(n2);
    }

    /**
     * 确认收货
     */
    private void ensureOrder(String order) {
        // Uses the same "user" preferences and form fields as cancelOrder and differs only in the
        // path it posts to and the messages it shows.
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String id = preferences.getString("userid", ""); // 获取用户id
        String ut = preferences.getString("usertoken", ""); // 获取userToken

        FormBody body = new FormBody.Builder().add("token", ut).add("userId", id).add("orderNo", order).build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.confirmGoodsPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("ensureOrder", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("ensureOrder", result);
                try {
                    JSONObject o = new JSONObject(result);
                    String msg = o.optString("msg");

                    // The reply is read the same way as in cancelOrder. Success posts event code
                    // 2031 rather than 2032, so subscribers can tell a receipt confirmation from a
                    // cancellation.
                    if (o.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(context, "已确认收货", Toast.LENGTH_SHORT).show();

                        EventBus.getDefault().post(new FirstEvent(2031));


                    } else if (o.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(context, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else if (o.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "未知错误…", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A parse failure only prints the stack trace, so the dialog's confirmation
                    // ends without any message to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });

    }
}
