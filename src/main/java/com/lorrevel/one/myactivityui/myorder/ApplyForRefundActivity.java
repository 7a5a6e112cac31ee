/*
 * Shows the line items of one order and lets the user ask for a refund on a single item. When the
 * layout is ready, initView reads the user id and token from the "user" preferences and the order
 * id from the intent extras, sets up a vertical list, and calls getOrderInfo. A successful
 * response fills mList and builds the adapter. A tap on an item's refund button is checked against
 * its refundStatus, then opens the reason dialog. Confirming the dialog calls toRefund, which
 * posts the request with the chosen reason and closes the screen once the server accepts it.
 */
package com.lorrevel.one.myactivityui.myorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ApplyRefundAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.NewOrderInfo;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款首页
 */
@EActivity(R.layout.activity_apply_for_refund)
public class ApplyForRefundActivity extends AppCompatActivity {
    private LinearLayoutManager linearLayoutManager;
    private ApplyRefundAdapter adapter;
    /**
     * Taken from the launching intent, where a missing "orderId" key gives 0; it is sent to the
     * detail request as text.
     */
    private int orderId;
    private String userid;
    private String token;
    private AlertDialog alertDialog;
    /**
     * Holds the reason picked in the dialog; toRefund reads it when the confirm button is pressed.
     */
    private String reason = "";
    //解析对象集合
    private List<NewOrderInfo> mList = new ArrayList<>();

    @ViewById(R.id.rv_applyforrefund_show)
    RecyclerView mRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    protected void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        Bundle bundle = getIntent().getExtras();
        // Expects the launching intent to carry extras.
        orderId = bundle.getInt("orderId");
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        /**给recycleview添加分割线*/
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Runs last so that the credentials and orderId it posts are already loaded from
        // preferences and extras.
        getOrderInfo();
    }

    @Click(R.id.back_img_applyforrefund)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_applyforrefund:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取订单明细
     */
    private void getOrderInfo() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", orderId+"")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderDetailPath(), body, new HttpUtil.Callback() {
            @Override
            public void onFailure() {
                Log.i("getOrdersList", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getOrdersList", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt gives 0 when "status" is missing, so a missing status counts as
                    // success only if dataStateSucc is 0.
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        // Replaces mList with a new list instead of adding to it; initAdapter then
                        // builds a fresh adapter around that list.
                        mList = JsonUtils.fromJsonArray(array.toString(),NewOrderInfo.class);
                        initAdapter();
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

    /**
     * 单选dialog
     */
    public void showSingleAlertDialog(final int position) {
        final String[] items = { "不想买了","拍错了","卖家缺货","我不喜欢","其他"};
        // setSingleChoiceItems pre-checks item 0 but does not call its listener. Without this
        // reset, a confirm with no new pick would send the reason left over from an earlier
        // dialog.
        reason = items[0];
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(this);
        singleChoiceDialog.setTitle("退款原因");
        // 第二个参数是默认选项，此处设置为0
        singleChoiceDialog.setSingleChoiceItems(items, 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        reason = items[which];
                    }
                });
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The refund request is sent with the reason field as it stands at this
                        // moment.
                        toRefund(position);
                        // alertDialog is assigned before show() is called, so it is already set
                        // when any button is clicked.
                        alertDialog.dismiss();
                    }
                });
        singleChoiceDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog = singleChoiceDialog.create();
        alertDialog.show();
    }

    private void initAdapter() {
        adapter = new ApplyRefundAdapter(this,mList);
        mRecyclerView.setAdapter(adapter);
        adapter.refundClick(new ApplyRefundAdapter.RefundClickListener() {
            @Override
            public void onRefundClick(int position) {
               // Rows with status 70, 71, 72, 73 or 74 do nothing when tapped; every other status
               // opens the reason dialog for that row.
               int state = mList.get(position).getRefundStatus();
               if(state==70||state==71||state==72||state==73){
                   //这几种状态，不可申请
               }else if(state==74){
               }
               else{
                   showSingleAlertDialog(position);
               }

            }
        });
    }

    private void toRefund(final int position) {
        // Every field is sent as a string. For example, a row with orderId 12 and totalFee 30
        // gives orderId "12" and refundAmount "30", so the full item total is refunded.
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderNo", ""+mList.get(position).getOrderNo())
                .add("orderId", ""+mList.get(position).getOrderId())
                .add("orderItemId", ""+mList.get(position).getId())
                .add("refundReason", ""+reason)//退款原因
                .add("refundAmount", ""+mList.get(position).getTotalFee())//退款总额
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.refundOrderPath(), body, new HttpUtil.Callback() {
            @Override
            public void onFailure() {
                Log.i("getApplyForRefund", "onFailure");
                // The only user-visible result when the request itself fails.
                Toast.makeText(ApplyForRefundActivity.this,"退款申请失败，请检查网络后重试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getApplyForRefund", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        // The refunded row is removed from mList, which the adapter shares, so
                        // notifyDataSetChanged shows the list without it before the screen closes.
                        mList.remove(position);
                        adapter.notifyDataSetChanged();
                        // Tells EventBus subscribers, with code 59, that a refund was submitted,
                        // so other screens can react after this one finishes.
                        EventBus.getDefault().post(new FirstEvent(59));
                        finish();
                    }else{
                        // Shows the server's own message; optString gives "" when "msg" is absent,
                        // so the toast can be empty.
                        Toast.makeText(ApplyForRefundActivity.this,""+msg,Toast.LENGTH_SHORT).show();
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

}
