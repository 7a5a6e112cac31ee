/*
 * Shows the buyer's rental orders. Each row has the provider's alias, skill name, head image and
 * order number, plus action texts chosen by the order status. onBindViewHolder fills these,
 * forwards row taps and long presses to an optional OnItemClickListener, and wires the action
 * texts. The first text opens the payment or rating screen; the second asks for confirmation
 * before cancelOrder posts a cancel request. On a successful reply, cancelOrder removes the order
 * from the shared list and refreshes all rows.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ZuzuOrderBean;
import com.lorrevel.one.myactivityui.EvaluateActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.zuzufm.zuzuorder.ZuzuOrdrTopayActivity_;

import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ZuzuOrderShowAdapter extends RecyclerView.Adapter<ZuzuOrderShowAdapter.ZuzuOrderViewHolder> {
    /**
     * Used to inflate rows, load images, build the confirmation dialog, start activities and read
     * the stored user preferences.
     */
    private Context context;
    private List<ZuzuOrderBean> list;
    private OnItemClickListener onItemClickListener;

    public ZuzuOrderShowAdapter(Context context, List<ZuzuOrderBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the list shared with the caller and redraws every row.
     */
    public void update(List<ZuzuOrderBean> newList) {
        list.addAll(newList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ZuzuOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zuzuorder_show, parent, false);
        ZuzuOrderViewHolder viewHolder = new ZuzuOrderViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ZuzuOrderViewHolder holder, final int position) {
        // Captured at bind time so the cancel request sends the id of the order this row showed;
        // cancelOrder then finds the row by this id rather than by position.
        final int orderId = list.get(position).getId();

        // Status 1 offers pay and cancel. Status 2 is usable. Status 5 splits on buyerRate: 0
        // means rate, 1 means done. Status 6 is closed. Only status 1 sets actionTwoText back to VISIBLE.
        // Other values leave the texts and visibility as a reused row had them.
        if (list.get(position).getStatus() == 1) {
            holder.actionOneText.setText("去付款");
            holder.actionTwoText.setText("取消订单");
            holder.actionTwoText.setVisibility(View.VISIBLE);
            holder.actionThreeText.setVisibility(View.GONE);
        } else if (list.get(position).getStatus() == 2) {
            holder.actionOneText.setText("可使用");
            holder.actionTwoText.setVisibility(View.GONE);
            holder.actionThreeText.setVisibility(View.GONE);
        } else if ((list.get(position).getStatus() == 5) && list.get(position).getBuyerRate() == 0) {
            holder.actionOneText.setText("去评价");
            holder.actionTwoText.setVisibility(View.GONE);
            holder.actionThreeText.setVisibility(View.GONE);
        } else if ((list.get(position).getStatus() == 5) && list.get(position).getBuyerRate() == 1) {
            holder.actionOneText.setText("交易成功");
            holder.actionTwoText.setVisibility(View.GONE);
            holder.actionThreeText.setVisibility(View.GONE);
        } else if (list.get(position).getStatus() == 6) {
            holder.actionOneText.setText("交易关闭");
            holder.actionTwoText.setVisibility(View.GONE);
            holder.actionThreeText.setVisibility(View.GONE);
        }

        holder.aliasText.setText(list.get(position).getUserRentView().getAlias());
        holder.cnameText.setText(list.get(position).getUserRentView().getCname());
        holder.orderNoText.setText("订单编号：" + list.get(position).getOrderNo());

        com.bumptech.glide.Glide.with(context)
                .load(list.get(position).getUserRentView().getHeadImgurl())
                .placeholder(R.mipmap.ic_app_launcher)
                .into(holder.headImage);

        // These two handlers read the current layout position at tap time, whereas the action
        // handlers below use the position captured at bind.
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
                // Returning true consumes the long press, so it is not also reported as a tap.
                return true;
            }
        });

        // The status is checked again at tap time, so only a status 1 order opens the dialog. The
        // negative button has no listener and only dismisses it; the positive button cancels.
        holder.actionTwoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getStatus() == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("操作提示");
                    builder.setMessage("是否取消该订单");
                    builder.setNegativeButton("取消",null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelOrder(orderId,position);
                        }
                    });
                    builder.show();
                }
            }
        });

        // Only two states launch a screen: status 5 with buyerRate 0 opens the rating screen, and
        // status 1 opens the payment screen. A tap in any other state does nothing. Each branch
        // copies order and provider fields into a Bundle, and the started activity must read them
        // back under these keys.
        holder.actionOneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((list.get(position).getStatus() == 5) && list.get(position).getBuyerRate() == 0) {
                    Intent intent = new Intent(context, EvaluateActivity_.class);

                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", list.get(position).getId());
                    bundle.putInt("rentId", list.get(position).getRentId());
                    bundle.putString("imgUrl",list.get(position).getUserRentView().getHeadImgurl());
                    bundle.putString("alias",list.get(position).getUserRentView().getAlias());
                    bundle.putString("cname",list.get(position).getUserRentView().getCname());
                    bundle.putInt("pubUserId",list.get(position).getUserRentView().getUserId());
                    intent.putExtras(bundle);

                    context.startActivity(intent);
                } else if (list.get(position).getStatus() == 1) {
                    Intent intent = new Intent(context, ZuzuOrdrTopayActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId",list.get(position).getId());
                    bundle.putString("orderNo",list.get(position).getOrderNo());
                    bundle.putInt("rentId",list.get(position).getRentId());
                    // payment goes in as a double and appointmentDate as a long, so the receiving
                    // side has to use getDouble and getLong for these keys.
                    bundle.putDouble("payment",list.get(position).getPayment());
                    bundle.putInt("pubUserId",list.get(position).getUserRentView().getUserId());
                    bundle.putLong("appointmentDate",list.get(position).getAppointmentDate());
                    bundle.putString("appointmentTime",list.get(position).getAppointmentTime());
                    bundle.putString("appointmentAddress",list.get(position).getAppointmentAddress());
                    bundle.putString("imgUrl",list.get(position).getUserRentView().getHeadImgurl());
                    bundle.putString("alias",list.get(position).getUserRentView().getAlias());
                    bundle.putString("cname",list.get(position).getUserRentView().getCname());
                    intent.putExtras(bundle);

                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(final int orderId, final int position) {
        // Reads the user id and token from the private preferences file named user; if they are
        // missing, both are sent as empty strings.
        SharedPreferences userSP = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = userSP.getString("userid", "");
        String userToken = userSP.getString("usertoken", "");

        // The order is identified by orderRentId, the int id converted to text; for example, id 42
        // is sent as "42".
        FormBody body = new FormBody.Builder()
                .add("token", userToken)
                .add("userId", userId)
                .add("orderRentId", orderId + "")
                .build();

        // The result is handled in onSuccess. onFailure only logs, so a failed request leaves the
        // row in place and shows no message.
        HttpUtils.postForm(ApiPaths.apiBaseUrl() + ApiPaths.rentOrderCancelPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("zuzucancel", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("zuzucancel", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt gives 0 when status is missing or not a number; only a value equal to
                    // MyApplication.dataStateSucc counts as success, and anything else shows the
                    // failure toast.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(context, "订单已取消", Toast.LENGTH_SHORT).show();
                        // Removes the row whose id matches the cancelled order. The full refresh then rebinds
                        // every row so the positions held by their button listeners are renewed.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getId() == orderId) {
                                list.remove(i);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON only prints the stack trace; no toast is
                    // shown and the list is left unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 1 : list.size();
    }

    /**
     * Receives the row view and its layout position at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Finds all seven views once per inflated row. The bind code only ever hides actionThreeText
     * and never shows it.
     */
    class ZuzuOrderViewHolder extends RecyclerView.ViewHolder {
        TextView aliasText, cnameText, orderNoText, actionOneText, actionTwoText, actionThreeText;
        ImageView headImage;

        public ZuzuOrderViewHolder(View itemView) {
            super(itemView);
            aliasText = (TextView) itemView.findViewById(R.id.alias_item_zuzuorder_show);
            cnameText = (TextView) itemView.findViewById(R.id.cName_item_zuzuorder_show);
            orderNoText = (TextView) itemView.findViewById(R.id.orderNo_item_zuzuOrder_show);
            headImage = (ImageView) itemView.findViewById(R.id.img_item_zuzuorder_show);
            actionOneText = (TextView) itemView.findViewById(R.id.itemZuzuOrderShow_txt_rOne);
            actionTwoText = (TextView) itemView.findViewById(R.id.itemZuzuOrderShow_txt_rTwo);
            actionThreeText = (TextView) itemView.findViewById(R.id.itemZuzuOrderShow_txt_rThree);
        }
    }
}
