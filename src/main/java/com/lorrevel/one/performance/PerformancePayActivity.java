/*
 * Collects a ticket-collector name and phone plus exactly num real-name buyers for a performance
 * ticket, then creates the order and pays it by account balance, Alipay or WeChat. Order details
 * arrive as intent extras in initView. Buyers are fetched into p1List, ticked in a bottom-sheet
 * chooser, and copied into p2List, which the page's confirm button requires to hold exactly num
 * entries. The payment sheet sets PAY, toJson builds the order JSON and goToPay creates the order.
 * PAY then routes the returned order id either to the balance password dialog or to getOpenPay,
 * whose response feeds the Alipay or WeChat SDK. Alipay runs on a worker thread and reports back
 * through mHandler.
 */
package com.lorrevel.one.performance;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.PayTypeAdapter;
import com.lorrevel.one.adapter.PeopleCardInfoAdapter;
import com.lorrevel.one.adapter.PeopleInfoShow2Adapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PayTypeBean;
import com.lorrevel.one.bean.PeopleInfoBean;
import com.lorrevel.one.bean.PerformanceBuyBean;
import com.lorrevel.one.bean.WXPayBean;
import com.lorrevel.one.performance.order.PerformancePaySuccessActivity;
import com.lorrevel.one.userui.GetPayPwdActivity;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformancePayActivity extends AppCompatActivity {

    private ImageView imgBack;
    private TextView tvTitle, tvTime, tvAddress, tvPrice, tvTotalPrice, tvPayment, tvSure;
    private EditText edtName, edtPhone;
    private LinearLayout layoutAddBuyer;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager manager;
    private PeopleCardInfoAdapter peopleAdapter;
    /**
     * p1List holds every buyer fetched from the server, and each bean carries a select flag where
     * 1 means ticked. p2List stays null until the chooser is confirmed, and the page's confirm
     * button treats null as no buyers chosen yet.
     */
    private List<PeopleInfoBean> p1List = new ArrayList<>(), p2List;
    /**
     * These are filled from intent extras. storeId, ticketTimeId and ticketPriceId must hold
     * integer text, and price must hold decimal text, because toJson parses all of them.
     */
    private String userId, token, sTitle = "", sTime = "", sAddress = "", address, price, ticketName, storeId, ticketTimeId, ticketPriceId, performTime, performTimeDisplay;
    private Double ticketPrice;
    /**
     * PAY is the chosen payment type id: 0 for none, or the 1/2/3 ids built in getPayMethod. num
     * is the ticket count, and buyer selection must match it exactly.
     */
    private int payPassword, id, num, PAY = 0;
    private List<PayTypeBean> mList = new ArrayList<>();//支付集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_pay);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
        }
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(PerformancePayActivity.this, ContextCompat.getColor(PerformancePayActivity.this, R.color.yellow_ff356), 0);
        } else {
            StatusBarUtil.setColor(PerformancePayActivity.this, ContextCompat.getColor(PerformancePayActivity.this, R.color.colorGrayD), 0);
        }

        initView();
    }

    private void initView() {
        // Missing preferences give empty strings, and those empty values are still sent to the
        // server as userId and token.
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        // Without extras every field keeps its default: num is 0 and the strings are null, so
        // toJson would later throw when it parses storeId.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            price = bundle.getString("price");
            ticketPrice = bundle.getDouble("singlePrice");
            sTitle = bundle.getString("title");
            address = bundle.getString("address");
            ticketName = bundle.getString("ticketName");
            ticketTimeId = bundle.getString("ticketTimeId");
            ticketPriceId = bundle.getString("ticketPriceId");
            performTime = bundle.getString("performTime");
            performTimeDisplay = bundle.getString("performTimeDisplay");
            storeId = bundle.getString("storeId");
            num = bundle.getInt("num");
        }

        tvTitle = (TextView) findViewById(R.id.tvTitle_performancePayAt);
        tvTime = (TextView) findViewById(R.id.tvTime_performancePayAt);
        tvAddress = (TextView) findViewById(R.id.tvAddress_performancePayAt);
        tvPrice = (TextView) findViewById(R.id.tvPrice_performancePayAt);

        layoutAddBuyer = (LinearLayout) findViewById(R.id.layoutAddBuyer_performancePayAt);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_buyer_performancePayAt);

        imgBack = (ImageView) findViewById(R.id.back_img_performancePayAt);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice_performancePayAt);
        tvPayment = (TextView) findViewById(R.id.tvPayment_performancePayAt);
        tvSure = (TextView) findViewById(R.id.tvSure_performancePayAt);

        edtName = (EditText) findViewById(R.id.edtName_performancePayAt);
        edtPhone = (EditText) findViewById(R.id.edtPhone_performancePayAt);

        //设值
        tvTitle.setText(sTitle);
        tvTime.setText(performTimeDisplay);
        tvAddress.setText(address);
        // For example, ticketName "VIP" with num 2 shows "VIP×2".
        tvPrice.setText(ticketName + "×" + num);
        tvTotalPrice.setText("￥" + price);
        // tvPayment holds the bare amount. The payment sheet later prefixes it with ￥, and both
        // success paths pass it on as "price".
        tvPayment.setText("" + price);

        // This runs once here and appends to mList, so a second call would list each payment type
        // twice.
        getPayMethod();

        // The buyer list starts with no adapter; initPeopleInfo2 attaches one only after the
        // chooser is confirmed.
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layoutAddBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the failure and the success callback of getPeopleList dismiss this
                // indicator.
                LoadingUtils.show(PerformancePayActivity.this, "加载中…");
                getPeopleList();
            }
        });

        //确定
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first failing one shows its toast. For
                // example, with both fields filled, num 2 and one buyer chosen, only the third
                // branch fires.
                if (edtName.getText().toString().trim().equals("") || TextUtils.isEmpty(edtName.getText().toString().trim())) {
                    Toast.makeText(PerformancePayActivity.this, "请输入取票人名字", Toast.LENGTH_SHORT).show();
                } else if (edtPhone.getText().toString().trim().equals("") || TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
                    Toast.makeText(PerformancePayActivity.this, "请输入取票人手机号码", Toast.LENGTH_SHORT).show();
                } else if (p2List == null || p2List.size() != num) {
                    Toast.makeText(PerformancePayActivity.this, "请添加购票人信息", Toast.LENGTH_SHORT).show();
                } else {
                    showDialogPay();
                }
            }
        });
    }

    /**
     * 展示支付方式
     */
    private void showDialogPay() {
        //给定一个初始值
        PAY = 0;

        final BottomSheetDialog dialog = new BottomSheetDialog(PerformancePayActivity.this);
        dialog.setContentView(R.layout.dialog_order_pay_show);

        final TextView tvMoney = (TextView) dialog.findViewById(R.id.tvMoney_dialog_order_pay_show);
        TextView tvPay = (TextView) dialog.findViewById(R.id.tvPay_dialog_order_pay_show);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose_dialog_order_pay_show);
        final TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tvTitle_dialog_order_pay_show);

        RecyclerView rvPayType = (RecyclerView) dialog.findViewById(R.id.rv_dialog_order_pay_show);
        LinearLayoutManager manager = new LinearLayoutManager(PerformancePayActivity.this, LinearLayoutManager.VERTICAL, false);
        rvPayType.setLayoutManager(manager);
        final PayTypeAdapter adapter = new PayTypeAdapter(PerformancePayActivity.this, mList);
        rvPayType.setAdapter(adapter);
        adapter.setOnItemClickListener(new PayTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.toCheck(position);
                // The bean's id is stored rather than the row position, so PAY always holds 1, 2
                // or 3 as defined in getPayMethod.
                PAY = mList.get(position).getId();//记录选择的支付方式 1——余额，2——支付宝，3——微信支付
            }
        });

        // The amount is read from tvPayment so the sheet matches the page.
        tvMoney.setText("￥" + tvPayment.getText().toString().trim());
        tvDialogTitle.setText(sTitle + ticketName);
        tvPay.setText("确认支付");
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PAY == 0) {
                    Toast.makeText(PerformancePayActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    // The sheet is closed before toJson shows the loading indicator and sends the
                    // order.
                    dialog.dismiss();
                    toJson();
                }
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        // The design library's sheet container is made transparent so the layout's own background
        // shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * 初始化支付方式
     */
    private void getPayMethod() {
        // goToPay and getOpenPay branch on these ids through PAY.
        PayTypeBean payTypeBean1 = new PayTypeBean(R.mipmap.ic_scenic_pay_app, "余额支付", 1);
        PayTypeBean payTypeBean2 = new PayTypeBean(R.mipmap.ic_scenic_pay_ali, "支付宝支付", 2);
        PayTypeBean payTypeBean3 = new PayTypeBean(R.mipmap.ic_scenic_pay_wx, "微信支付", 3);
        mList.add(payTypeBean1);
        mList.add(payTypeBean2);
        mList.add(payTypeBean3);
    }


    /**
     * 转换对象
     */
    private void toJson() {
        //定义请求对象
        PerformanceBuyBean performanceBuyBean = new PerformanceBuyBean();

        //设置参数
        performanceBuyBean.setStoreId(Integer.parseInt(storeId));
        performanceBuyBean.setAdmissionType(1);//入场方式
        performanceBuyBean.setCityCouponNo("");//城市券码
        performanceBuyBean.setCityCouponNo("");//城市券码
        performanceBuyBean.setDiscountMoney("0");//折扣金额
        // Double.valueOf throws NumberFormatException for non-numeric text and
        // NullPointerException for null, so price must come in as numeric text.
        performanceBuyBean.setPayment(Double.valueOf(price));//支付金额
        performanceBuyBean.setUserId(userId);//用户id
        performanceBuyBean.setToken(token);//token
        performanceBuyBean.setUserTicketCollectionName(edtName.getText().toString().trim());//取票人名字
        performanceBuyBean.setUserTicketCollectionPhone(edtPhone.getText().toString().trim());//取票人电话
        // id comes from getInt, so it is 0 when the extra is absent.
        performanceBuyBean.setTicketId(id);//门票id
        performanceBuyBean.setTicketName(ticketName);//门票名称
        performanceBuyBean.setTicketPrice(ticketPrice);//门票价格
        performanceBuyBean.setTicketNum(num);//门票数量
        // ticketTimeId and ticketPriceId, like storeId above, go through Integer.parseInt, which
        // throws on null or non-integer text.
        performanceBuyBean.setTicketTimeId(Integer.parseInt(ticketTimeId));//门票时间id
        performanceBuyBean.setTicketPriceId(Integer.parseInt(ticketPriceId));//门票价格id
        performanceBuyBean.setPerformTime(performTime);//演出时间
        performanceBuyBean.setBenefitFlag(false);//是否福利票

        //设置订单购票人信息
        List<PerformanceBuyBean.TbOrderScenicTicketReq> list = new ArrayList<>();
        // One request entry is added per confirmed buyer, and the confirm button has already
        // checked that there are num of them.
        for (int i = 0; i < p2List.size(); i++) {
            PerformanceBuyBean.TbOrderScenicTicketReq tbOrderScenicTicketReq = new PerformanceBuyBean.TbOrderScenicTicketReq();
            tbOrderScenicTicketReq.setName(p2List.get(i).getName());//名字
            tbOrderScenicTicketReq.setPhone(p2List.get(i).getPhone());//电话
            tbOrderScenicTicketReq.setCertificateNo(p2List.get(i).getCertificateNo());//证件号码

            list.add(tbOrderScenicTicketReq);
        }
        performanceBuyBean.setBuyerList(list);

        //转换对象
        Gson gson = new Gson();
        // Gson turns the bean's fields into the JSON body, which goToPay sends unchanged.
        String json = gson.toJson(performanceBuyBean);

        // The indicator stays up through order creation and, for Alipay and WeChat, through the
        // payment request; each of those paths dismisses it.
        LoadingUtils.show(PerformancePayActivity.this, "支付中…");
        goToPay(json);
    }

    /**
     * 获取购票人信息
     */
    private void getPeopleList() {
        // getPeopleListNew posts the same form to the same endpoint. This version opens the
        // chooser, while that one refreshes a chooser that is already open.
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.scenicTicketBuyerListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getPeopleInfoList", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(PerformancePayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getPeopleInfoList", "" + result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // The status is compared against MyApplication constants; any other status
                    // value does nothing visible.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");

                        if (jsonArray != null && jsonArray.length() > 0) {
                            // On a non-empty list p1List is replaced with a new object, while an
                            // empty or missing list clears the current object in place.
                            p1List = JsonUtils.fromJsonArray(jsonArray.toString(), PeopleInfoBean.class);
                        } else {
                            p1List.clear();
                        }

                        // The chooser opens on any success status, even with an empty list, so the
                        // user can still add a buyer from it.
                        showDialogPeopleChoose();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(PerformancePayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(PerformancePayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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
     * 展示购票人列表 弹窗
     */
    private void showDialogPeopleChoose() {
        final BottomSheetDialog dialog = new BottomSheetDialog(PerformancePayActivity.this);
        dialog.setContentView(R.layout.dialog_people_info_show);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rv_dialog_people_info_show);
        LinearLayoutManager manager = new LinearLayoutManager(PerformancePayActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tvSure_dialog_people_info_show);
        LinearLayout layoutAdd = (LinearLayout) dialog.findViewById(R.id.layoutAdd_dialog_people_info_show);
        ImageView img = (ImageView) dialog.findViewById(R.id.imgClose_dialog_people_info_show);

        // The adapter is given the p1List object as it is now, which is why getPeopleListNew must
        // pass its replacement list through setNewData.
        peopleAdapter = new PeopleCardInfoAdapter(PerformancePayActivity.this, p1List);
        recyclerView.setAdapter(peopleAdapter);
        peopleAdapter.setOnItemClickListener(new PeopleCardInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap passes 2 to toCheck when the item's select is 1, and 1 otherwise. The
                // chooser's confirm counts only items whose select is 1.
                if (p1List.get(position).getSelect() == 1) {
                    peopleAdapter.toCheck(position, 2);
                } else {
                    peopleAdapter.toCheck(position, 1);
                }
            }
        });
        peopleAdapter.setOnItemEditListener(new PeopleCardInfoAdapter.OnItemEditListener() {
            @Override
            public void onItemEdit(View view, int position) {
                Intent intent = new Intent(PerformancePayActivity.this, RealNameBuyerActivity.class);
                Bundle bundle = new Bundle();
                // Unlike the add path, this start passes type 2 along with the buyer's id and
                // current fields.
                bundle.putInt("type", 2);
                bundle.putString("buyerId", "" + p1List.get(position).getId());
                bundle.putString("name", p1List.get(position).getName());
                bundle.putString("phone", p1List.get(position).getPhone());
                bundle.putString("certificateNo", p1List.get(position).getCertificateNo());
                intent.putExtras(bundle);
                // Request code 111 is shared with the add path, and onActivityResult refetches the
                // list when either returns RESULT_OK.
                startActivityForResult(intent, 111);//此处传值表明回来的时候必须刷新列表
            }
        });


        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        layoutAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PerformancePayActivity.this, RealNameBuyerActivity.class);
                startActivityForResult(intent, 111);//此处传值表明回来的时候必须刷新列表
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with num 2 and three rows ticked, number is 3, so the toast reads
                // "需要选择2位购票人" and the dialog stays open.
                int number = 0;
                for (int i = 0; i < p1List.size(); i++) {
                    if (p1List.get(i).getSelect() == 1) {
                        number++;
                    }
                }

                if (number == num) {
                    dialog.dismiss();
                    initPeopleInfo2();
                } else {
                    Toast.makeText(PerformancePayActivity.this, "需要选择" + num + "位购票人", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A non-cancelable sheet ignores back presses and outside taps, so it closes only through
        // the close icon or a valid confirm.
        dialog.setCancelable(false);
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * 整理已选购票人信息
     */
    private void initPeopleInfo2() {
        //选择之后的购票人信息
        p2List = new ArrayList<>();
        // A fresh list is built on each confirm, replacing the earlier selection. Only name, phone
        // and certificate number are copied into new beans, so later refreshes of p1List leave the
        // shown buyers unchanged.
        for (int i = 0; i < p1List.size(); i++) {
            if (p1List.get(i).getSelect() == 1) {
                PeopleInfoBean bean = new PeopleInfoBean();
                bean.setName(p1List.get(i).getName());
                bean.setPhone(p1List.get(i).getPhone());
                bean.setCertificateNo(p1List.get(i).getCertificateNo());

                p2List.add(bean);
            }
        }
        Log.i("p2List", new Gson().toJson(p2List));

        initPeopleInfoAdapter2();
    }

    private PeopleInfoShow2Adapter peopleAdapter2;

    /**
     * 初始化购票人列表适配器
     */
    private void initPeopleInfoAdapter2() {
        // A new adapter is built each time, so the page list shows exactly the latest confirmed
        // selection.
        peopleAdapter2 = new PeopleInfoShow2Adapter(PerformancePayActivity.this, p2List);
        mRecyclerView.setAdapter(peopleAdapter2);
    }

    /**
     * 获取购票人信息
     */
    private void getPeopleListNew() {
        // This runs only from onActivityResult, after the chooser has created peopleAdapter. It
        // updates that open dialog instead of opening a new one.
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.scenicTicketBuyerListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getPeopleListNew", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getPeopleListNew", "" + result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");

                        if (jsonArray != null && jsonArray.length() > 0) {
                            p1List = JsonUtils.fromJsonArray(jsonArray.toString(), PeopleInfoBean.class);
                        } else {
                            p1List.clear();
                        }

                        // setNewData is needed because p1List may now be a different object from
                        // the one the adapter was built with.
                        peopleAdapter.setNewData(p1List);

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(PerformancePayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(PerformancePayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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
     * 去下单支付
     *
     * @param json
     */
    private void goToPay(String json) {
        // The order is sent as a JSON body, unlike the other requests here, which are
        // form-encoded.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderCreatePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("createScenicTicket", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(PerformancePayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("createScenicTicket", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");

                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // 成功
                        final int orderId = jsonObject.optInt("data");

                        // The balance path dismisses the indicator itself because the password
                        // dialog waits for user input. The other path keeps the indicator until
                        // getOpenPay's callback.
                        if (PAY == 1) {//余额支付
                            LoadingUtils.dismiss();
                            showCustomizeDialog(orderId);
                        } else {//支付宝/微信支付
                            // PAY can only be 2 or 3 here, because the payment sheet blocks 0 and
                            // the branch above handles 1.
                            getOpenPay(orderId);
                        }

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        LoadingUtils.dismiss();
                        Toast.makeText(PerformancePayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        LoadingUtils.dismiss();
                        Toast.makeText(PerformancePayActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    } else {
                        LoadingUtils.dismiss();
                        Toast.makeText(PerformancePayActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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
     * 自定义弹窗 余额支付密码
     *
     * @param orderId
     */
    private void showCustomizeDialog(final int orderId) {
        // The orderId parameter is captured for the balance payment request sent once the password
        // is entered.
        final AlertDialog dialog = new AlertDialog.Builder(PerformancePayActivity.this).create();
        View view = View.inflate(PerformancePayActivity.this, R.layout.balance_pay_psw_show, null);
        dialog.setTitle("支付密码");
        dialog.setView(view, 0, 0, 0, 0);
        final GridPasswordView passwordView = (GridPasswordView) view.findViewById(R.id.pswView);
        TextView tvForget = (TextView) view.findViewById(R.id.tv_forget_balanceShow);
        TextView tvNoSet = (TextView) view.findViewById(R.id.tv_noSet_balanceShow);

        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // onInputFinish fires when the grid is filled, and the length check also rejects
                // shorter input.
                if (passwordView.getPassWord().length() < 6 || TextUtils.isEmpty(passwordView.getPassWord())) {
                    Toast.makeText(PerformancePayActivity.this, "请输入六位支付密码", Toast.LENGTH_SHORT).show();
                } else {
                    payPassword = Integer.parseInt(passwordView.getPassWord());
                    dialog.dismiss();
                    // The raw string is sent, so a password with leading zeros such as 012345
                    // reaches the server unchanged.
                    getOpenPay_App(orderId, passwordView.getPassWord());
                }
            }
        });

        tvNoSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links open the same pay-password screen without dismissing this dialog.
                Intent intent = new Intent(PerformancePayActivity.this, GetPayPwdActivity.class);
                startActivity(intent);
            }
        });

        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PerformancePayActivity.this, GetPayPwdActivity.class);
                startActivity(intent);
            }
        });

        dialog.show();
    }

    /**
     * 余额支付
     *
     * @param orderId
     * @param pwd
     */
    private void getOpenPay_App(int orderId, String pwd) {
        FormBody formBody = new FormBody.Builder()
                .add("orderId", "" + orderId)
                .add("payPassword", "" + pwd)
                .build();

        // Pays the order from the account balance. Each known server status gets its own toast,
        // and any unknown status falls to "服务器繁忙".
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storePerformUserPayPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("performancePay_app", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(PerformancePayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("performancePay_app", result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");

                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // 成功
                        Intent intent = new Intent(PerformancePayActivity.this, PerformancePaySuccessActivity.class);
                        Bundle bundle = new Bundle();
                        // The success screen receives the payment text shown on this page.
                        bundle.putString("price", tvPayment.getText().toString().trim());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(PerformancePayActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == 401) {
                        Toast.makeText(PerformancePayActivity.this, "未设置支付密码", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == 501) {
                        Toast.makeText(PerformancePayActivity.this, "输入密码错误三次,被冻结三小时", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == 502) {
                        Toast.makeText(PerformancePayActivity.this, "支付密码输入错误", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == 505) {
                        Toast.makeText(PerformancePayActivity.this, "账户余额不足", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(PerformancePayActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PerformancePayActivity.this, "服务器繁忙", Toast.LENGTH_LONG).show();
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
     * 支付宝/微信支付请求
     *
     * @param orderId
     */
    private void getOpenPay(final int orderId) {
        // url would stay empty only if PAY were neither 2 nor 3, which goToPay never lets through.
        String url = "";
        if (PAY == 2) {//支付宝
            url = ApiPaths.apiBaseUrl() + ApiPaths.storePerformAlipayPath();
        } else if (PAY == 3) {//微信
            url = ApiPaths.apiBaseUrl() + ApiPaths.storePerformWxPayPath();
        }

        FormBody body = new FormBody.Builder()
                .add("orderId", "" + orderId)
                .build();
        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("performancePay", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(PerformancePayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("performancePay", result);
                // The indicator is dismissed before parsing, so it is already gone when the SDK
                // step starts.
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");

                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // 成功
                        switch (PAY) {
                            case 2://支付宝支付
                                // For Alipay, data is the order string, which is handed unchanged
                                // to payV2.
                                final String orderInfo = jsonObject.optString("data");
                                Log.i("orderInfo", orderInfo);
                                payAli(orderInfo);
                                break;
                            case 3://微信支付
                                // For WeChat, data is an object whose fields are copied into
                                // WXPayBean and then into a PayReq. Its "package" key maps to
                                // packageValue because package is a Java keyword.
                                JSONObject objectWx = jsonObject.optJSONObject("data");
                                String appid = objectWx.optString("appid");
                                String noncestr = objectWx.optString("noncestr");
                                String packageValue = objectWx.optString("package");
                                String partnerid = objectWx.optString("partnerid");
                                String prepayid = objectWx.optString("prepayid");
                                String sign = objectWx.optString("sign");
                                // timestamp is read as a long and turned back into text in
                                // payWeChat.
                                long timestamp = objectWx.optLong("timestamp");

                                WXPayBean wxPayBean = new WXPayBean();
                                wxPayBean.setAppid(appid);
                                wxPayBean.setNoncestr(noncestr);
                                wxPayBean.setPackageValue(packageValue);
                                wxPayBean.setPartnerid(partnerid);
                                wxPayBean.setPrepayid(prepayid);
                                wxPayBean.setSign(sign);
                                wxPayBean.setTimestamp(timestamp);

                                payWeChat(wxPayBean);
                                break;
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(PerformancePayActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(PerformancePayActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PerformancePayActivity.this, "服务器繁忙", Toast.LENGTH_LONG).show();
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
     * 支付宝支付接入
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * This Handler is created along with the activity on the main thread, so the Alipay result
     * posted from the worker thread is handled there, where starting activities and showing toasts
     * belong.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    Log.i("resultInfo", "" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(PerformancePayActivity.this, PerformancePaySuccessActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("price", tvPayment.getText().toString().trim());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PerformancePayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(PerformancePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        }

    };

    /**
     * 支付宝支付业务
     *
     * @param orderInfo
     */
    private void payAli(final String orderInfo) {
        // payV2 returns only once the Alipay flow ends, so it runs on a new thread, and its result
        // goes back through mHandler with what set to SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PerformancePayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     *
     * @param wxPayBean
     */
    private void payWeChat(WXPayBean wxPayBean) {
        Log.i("weixin2", new Gson().toJson(wxPayBean));

        // The API object is created and registered with the appid taken from the server response.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(PerformancePayActivity.this, wxPayBean.getAppid());
        // 将该app注册到微信
        msgApi.registerApp(wxPayBean.getAppid());

        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        request.nonceStr = wxPayBean.getNoncestr();
        request.timeStamp = wxPayBean.getTimestamp() + "";
        request.packageValue = wxPayBean.getPackageValue();
        request.sign = wxPayBean.getSign();

        // sendReq hands the request to WeChat. This method neither waits for nor reads the payment
        // result, and no success screen is opened here.
        msgApi.sendReq(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 购票人页面返回后重新加载列表
        if (requestCode == 111 && resultCode == RESULT_OK) {
            getPeopleListNew();
        }
    }
}
