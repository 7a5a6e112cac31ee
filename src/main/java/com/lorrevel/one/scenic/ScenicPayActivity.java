/*
 * Runs the order-filling and payment screen for scenic-area tickets, with the ticket, date, unit
 * price and count passed in through the launching Intent's extras. The total shown is unit price ×
 * count minus the chosen coupon's discount. Before the pay dialog can open, the user must pick
 * exactly `num` buyers from a server list (`p1List`); these are copied into `p2List`. The payment
 * method chosen in the pay dialog is stored in `PAY`. `goToPay` then creates the order, and the
 * returned order id goes to balance payment (with a password), Alipay or WeChat Pay. Every server
 * call is asynchronous through `HttpUtils`, and the screen reaches its success page from several
 * callbacks.
 */
package com.lorrevel.one.scenic;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.Context;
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
import com.lorrevel.one.adapter.CouponChooseNewAdapter;
import com.lorrevel.one.adapter.PayTypeAdapter;
import com.lorrevel.one.adapter.PeopleCardInfoAdapter;
import com.lorrevel.one.adapter.PeopleInfoShow2Adapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.PayTypeBean;
import com.lorrevel.one.bean.PeopleInfoBean;
import com.lorrevel.one.bean.ScenicCouponBean;
import com.lorrevel.one.bean.ScenicTicketPayBean;
import com.lorrevel.one.bean.WXPayBean;
import com.lorrevel.one.performance.RealNameBuyerActivity;
import com.lorrevel.one.performance.ScenicPaySuccessActivity;
import com.lorrevel.one.userui.GetPayPwdActivity;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.PayResult;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
景区门票填写的订单
 */
public class ScenicPayActivity extends AppCompatActivity {

    private ImageView imgBack;
    private TextView tvSure;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvPriceAndNum;
    private TextView tvPrice;
    private TextView tvDiscount;
    private TextView tvPayment;
    private TextView tvPeople;
    private TextView tvAddPeople;

    private LinearLayout layoutCoupon;

    private RecyclerView mRecyclerViewPeople;
    private LinearLayoutManager manager;

    /**
     * Payment options shown in the pay dialog, filled once by `getPayMethod` during `initView`.
     * Each entry's id (1 balance, 2 Alipay, 3 WeChat) is copied into `PAY` when tapped.
     */
    private List<PayTypeBean> mList = new ArrayList<>();
    /**
     * `Message.what` tag that `payAli` uses to hand the Alipay result from its worker thread to
     * `mHandler`.
     */
    private static final int SDK_PAY_FLAG = 1;

    private String token;
    private String userId;

    private String storeId;
    private String mDate;
    private String mWeek;
    private String timeId;
    private String price;
    private String title;
    private int id;

    /**
     * Selected payment method id from `mList`, where 0 means none chosen. `showDialogPay` resets
     * it. `goToPay` and `getOpenPay` read it after the order is created, so it must not change
     * between confirming payment and the server's reply.
     */
    private int PAY = 0;

    /**
     * Shown after the title in the pay dialog's header; it stays "" only if the launching extras
     * never set it.
     */
    private String timeAndTime = "";
    /**
     * Number of tickets. It decides how many buyers must be selected and confirmed, and it is the
     * multiplier in `initResultMoney`.
     */
    private int num;

    /**
     * Full buyer list from the server. Each item's `getSelect()` value of 1 marks it as chosen in
     * the buyer dialog. The list object is replaced or cleared on every fetch.
     */
    private List<PeopleInfoBean> p1List = new ArrayList<>();
    /**
     * Confirmed buyers for this order. It stays null until the buyer dialog is confirmed with
     * exactly `num` selections, and the confirm button checks both the null and the size.
     */
    private List<PeopleInfoBean> p2List;

    private PeopleCardInfoAdapter peopleAdapter;
    private PeopleInfoShow2Adapter peopleAdapter2;
    private CouponChooseNewAdapter couponAdapter;
    /**
     * Discount of the currently chosen coupon, 0 until one is picked. It is subtracted in
     * `initResultMoney`.
     */
    private double disMoney = 0;

    /**
     * Unit ticket price. It is multiplied by `num` for the total, and `goToPay` compares it with 0
     * to decide whether any payment step is needed.
     */
    private double singlePrice = 0;
    /**
     * Number of the chosen coupon, sent as `cityCouponNo` in the order. It stays "" when no coupon
     * is picked.
     */
    private String cityCouponNo = "";

    private int payPassword;

    /**
     * Coupons usable for this ticket and quantity, replaced on each successful `getCouponList`
     * that returns data.
     */
    private List<ScenicCouponBean> mCouponList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_pay);
        // From API 23 the status bar is given dark icons on a yellow background. Older versions
        // cannot use `SYSTEM_UI_FLAG_LIGHT_STATUS_BAR`, so they get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            StatusBarUtil.setColor(ScenicPayActivity.this, ContextCompat.getColor(ScenicPayActivity.this, R.color.yellow_ff356), 0);

        } else {
            StatusBarUtil.setColor(ScenicPayActivity.this, ContextCompat.getColor(ScenicPayActivity.this, R.color.colorGrayD), 0);
        }
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        // `onDestroy` undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        switch (event.getMsg()) {
            case 1654:
                break;
        }
        switch (event.getMsg()) {
            case 1655://支付成功，跳转到成功页
                // Opens the success page with the displayed total; the value is trimmed because
                // `initResultMoney`'s format leaves a trailing space.
                Intent intent = new Intent(ScenicPayActivity.this, ScenicPaySuccessActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("price", tvPayment.getText().toString().trim());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity and releases EventBus's
        // reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        // Missing preferences give "" for both the user id and the token, and those empty values
        // are sent as-is in every request below.
        SharedPreferences sharedata = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedata.getString("userid", "");
        token = sharedata.getString("usertoken", "");

        Bundle bundle = getIntent().getExtras();
        // Without extras, every order field keeps its default (null strings, 0 numbers) and is
        // displayed and sent that way.
        if (bundle != null) {
            price = bundle.getString("price");
            title = bundle.getString("title");
            id = bundle.getInt("id");
            singlePrice = bundle.getDouble("singlePrice");
            timeId = bundle.getString("timeId");
            timeAndTime = bundle.getString("timeAndTime");
            mWeek = bundle.getString("week");
            mDate = bundle.getString("date");
            storeId = bundle.getString("storeId");
            num = bundle.getInt("num");
        }

        imgBack = (ImageView) findViewById(R.id.img_close_scenicPayAt);
        tvSure = (TextView) findViewById(R.id.tvSure_scenicPayAt);
        tvTitle = (TextView) findViewById(R.id.tvTitle_scenicPayAt);
        tvTime = (TextView) findViewById(R.id.tvTime_scenicPayAt);
        tvPriceAndNum = (TextView) findViewById(R.id.tvPriceAndNum_scenicPayAt);
        tvPrice = (TextView) findViewById(R.id.tvPrice_scenicPayAt);
        tvDiscount = (TextView) findViewById(R.id.tvDiscount_scenicPayAt);
        tvPayment = (TextView) findViewById(R.id.tvPayment_scenicPayAt);

        tvPeople = (TextView) findViewById(R.id.tvPeople_scenicPayAt);
        tvAddPeople = (TextView) findViewById(R.id.tv_addPeople_scenicPayAt);
        layoutCoupon = (LinearLayout) findViewById(R.id.layout_Coupon_scenicPayAt);
        mRecyclerViewPeople = (RecyclerView) findViewById(R.id.rv_people_scenicPayAt);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerViewPeople.setLayoutManager(manager);

        tvTitle.setText(title);
        // With `num` = 2 this reads "需要选择2位购票人，用于入园身份验证" (choose 2 buyers for park-entry identity
        // checks).
        tvPeople.setText("需要选择" + num + "位购票人，用于入园身份验证");
        tvTime.setText(mDate + mWeek);
        // With `singlePrice` 25.5 and `num` 2 this shows "25.5元 ×2", using Double's `toString`
        // rather than a fixed number of decimals.
        tvPriceAndNum.setText(singlePrice + "元 ×" + num);
        // The price extra arrives as a string and is re-rendered through Double, so "30" is shown
        // as "30.0".
        tvPrice.setText(Double.valueOf(price) + "");
        tvDiscount.setText(DoubleFormatter.formatDouble(disMoney));
        // At this point `disMoney` is 0, so the first total is just unit price × count.
        tvPayment.setText(initResultMoney());
        // `getPayMethod` appends to `mList`, so it relies on being called once per activity
        // instance.
        getPayMethod();


        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `p2List` only exists after the buyer dialog was confirmed with exactly `num`
                // selected, so this check is the gate that forces buyer selection before payment.
                if ((p2List != null) && (p2List.size() == num)) {
                    showDialogPay();
                } else {
                    Toast.makeText(ScenicPayActivity.this, "请添加购票人信息", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvAddPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading indicator is dismissed inside `getPeopleList`'s callbacks, and the
                // buyer dialog is only opened from its success branch.
                LoadingUtils.showLoading(ScenicPayActivity.this, "加载中…");
                getPeopleList();
            }
        });

        layoutCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading indicator is dismissed in `getCouponList`'s callbacks; the coupon
                // dialog opens only when at least one coupon comes back.
                LoadingUtils.showLoading(ScenicPayActivity.this, "加载中…");
                getCouponList();//显示可用优惠券
            }
        });

    }

    private void getPeopleList() {
        // Fetches the user's saved buyers, then opens the selection dialog. Any reply that is
        // neither a network failure nor one of the three handled statuses leaves the screen
        // unchanged apart from hiding the loader.
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .build();
        String url = ApiPaths.apiBaseUrl() + ApiPaths.scenicTicketBuyerListPath();
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getPeopleInfoList", "onFailure");
                LoadingUtils.dismissLoading();
                Toast.makeText(ScenicPayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getPeopleInfoList", "" + response);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        if ((array != null) && (array.length() > 0)) {
                            // The parsed list replaces `p1List` wholesale, so selection flags come
                            // from the freshly parsed beans, not from earlier taps.
                            p1List = JsonUtils.fromJsonArray(array.toString(), PeopleInfoBean.class);
                        } else {
                            // An empty or missing array clears the list, but the dialog still
                            // opens so the user can add a buyer from it.
                            p1List.clear();
                        }
                        showDialogPeopleChoose();

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ScenicPayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ScenicPayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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
     * Computes unit price × count − discount with BigDecimal to avoid binary rounding. For
     * example, 25.5 × 2.0 = 51.00, and 51.00 − 5.0 = 46.00, which formats as "46.00 ".
     */
    private String initResultMoney() {
        // The pattern ends in a space, so every reader of `tvPayment` calls `trim()` before using
        // the text.
        DecimalFormat df = new DecimalFormat("0.00 ");
        BigDecimal resultMoney;
        // Building from `Double.toString` keeps the short decimal form ("25.5") instead of the
        // double's exact binary expansion.
        BigDecimal scenicMoney = new BigDecimal(Double.toString(singlePrice));
        BigDecimal num1 = new BigDecimal(Double.toString(num));
        scenicMoney = scenicMoney.multiply(num1);
        BigDecimal disMoney1 = new BigDecimal(Double.toString(disMoney));
        resultMoney = scenicMoney.subtract(disMoney1);
        return df.format(resultMoney);
    }

    /**
     * Asks the server for coupons valid for this ticket id and quantity; both are sent as decimal
     * strings.
     */
    private void getCouponList() {
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("ticketId", id + "")
                .add("buyNums", num + "")
                .build();
        String url = ApiPaths.apiBaseUrl() + ApiPaths.userCityDiscountCouponForScenicPath();
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCouponList", "onFailure");
                LoadingUtils.dismissLoading();
                Toast.makeText(ScenicPayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getCouponList", "" + response);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        if ((array != null) && (array.length() > 0)) {
                            mCouponList = JsonUtils.fromJsonArray(array.toString(), ScenicCouponBean.class);
                            showDialogCouponChoose();
                        } else {
                            Toast.makeText(ScenicPayActivity.this, "暂无可用优惠券", Toast.LENGTH_SHORT).show();
                        }


                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ScenicPayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ScenicPayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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
     * The three ids become `PAY`'s values and decide which payment branch `goToPay` and
     * `getOpenPay` take.
     */
    private void getPayMethod() {
        PayTypeBean payTypeBeanApp = new PayTypeBean(R.mipmap.ic_scenic_pay_app, "余额支付", 1);
        PayTypeBean payTypeBeanZfb = new PayTypeBean(R.mipmap.ic_scenic_pay_ali, "支付宝支付", 2);

        PayTypeBean payTypeBeanWx = new PayTypeBean(R.mipmap.ic_scenic_pay_wx, "微信支付", 3);

        mList.add(payTypeBeanApp);
        mList.add(payTypeBeanZfb);
        mList.add(payTypeBeanWx);
    }

    /**
     * Bottom sheet listing `mCouponList`. The dialog is not cancelable, so it closes only through
     * the close icon or by picking a coupon.
     */
    private void showDialogCouponChoose() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_coupon_new_choose_show);
        RecyclerView rvCoupon = (RecyclerView) dialog.findViewById(R.id.rv_dialog_choose_newCoupon_show);
        rvCoupon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose_dialog_choose_newCoupon_show);

        couponAdapter = new CouponChooseNewAdapter(this, mCouponList);
        rvCoupon.setAdapter(couponAdapter);

        //Item的点击监听
        couponAdapter.setOnItemClickListener(new CouponChooseNewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a coupon overwrites the previous choice: its number goes into the order,
                // and its discount is applied to both the discount and total fields.
                cityCouponNo = mCouponList.get(position).getCouponNo();
                disMoney = mCouponList.get(position).getDiscountsMoney();
                tvDiscount.setText(DoubleFormatter.formatDouble(disMoney));
                tvPayment.setText(initResultMoney());
                dialog.dismiss();
            }
        });
        //关闭弹出框
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        //此处用于去掉BottomSheetDialog的默认灰色背景
        View view = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Bottom sheet for choosing buyers from `p1List`. The list can be refreshed while open via
     * `onActivityResult` → `getPeopleListNew`, which relies on `peopleAdapter` created here.
     */
    private void showDialogPeopleChoose() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_people_info_show);
        RecyclerView rvPeople = (RecyclerView) dialog.findViewById(R.id.rv_dialog_people_info_show);
        rvPeople.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        TextView tvSure = (TextView) dialog.findViewById(R.id.tvSure_dialog_people_info_show);
        LinearLayout layoutAdd = (LinearLayout) dialog.findViewById(R.id.layoutAdd_dialog_people_info_show);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose_dialog_people_info_show);

        peopleAdapter = new PeopleCardInfoAdapter(this, p1List);
        rvPeople.setAdapter(peopleAdapter);
        //Item的点击监听
        peopleAdapter.setOnItemClickListener(new PeopleCardInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping toggles an item's select value between 1 (chosen) and 2 through the
                // adapter. The confirm step reads these values back from `p1List`.
                if (p1List.get(position).getSelect() == 1) {//已经是被选中的状态
                    peopleAdapter.toCheck(position, 2);
                } else {
                    peopleAdapter.toCheck(position, 1);
                }
            }
        });

        //Item的编辑监听
        peopleAdapter.setOnItemEditListener(new PeopleCardInfoAdapter.OnItemEditListener() {
            @Override
            public void onItemEdit(View view, int position) {
                // Editing opens the buyer form with type 2 and the current values and id filled
                // in. Result code `RESULT_OK` on request 111 triggers a list refresh.
                Intent intent = new Intent(ScenicPayActivity.this, RealNameBuyerActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("type", 2);
                mBundle.putString("buyerId", p1List.get(position).getId() + "");
                mBundle.putString("name", p1List.get(position).getName());
                mBundle.putString("phone", p1List.get(position).getPhone());
                mBundle.putString("certificateNo", p1List.get(position).getCertificateNo());
                intent.putExtras(mBundle);
                startActivityForResult(intent, 111);
            }
        });


        //关闭弹出框
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //添加入园人信息
        layoutAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding a buyer opens the same form with no extras, using the same request code,
                // so a saved new buyer also refreshes the list.
                Intent intent = new Intent(ScenicPayActivity.this, RealNameBuyerActivity.class);
                startActivityForResult(intent, 111);
            }
        });
        //确定添加的入园人员信息
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts selected items; the dialog accepts only an exact match with `num`. With
                // `num` = 2, selecting 1 or 3 keeps the dialog open and shows a toast.
                int forSize = 0;
                for (int i = 0; i < p1List.size(); i++) {
                    if (p1List.get(i).getSelect() == 1) {
                        forSize++;
                    }
                }
                if (forSize == num) {
                    dialog.dismiss();
                    initPeopleInfo2();//待支付填写的购票人信息
                } else {
                    Toast.makeText(ScenicPayActivity.this, "需要选择" + num + "位购票人", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
        dialog.setCancelable(false);
        //此处用于去掉BottomSheetDialog的默认灰色背景
        View view = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Rebuilds `p2List` from scratch on every confirmation, copying only name, phone and ID-card
     * number of the selected buyers (not their ids) into new beans.
     */
    private void initPeopleInfo2() {
        p2List = new ArrayList<>();
        for (int i = 0; i < p1List.size(); i++) {
            if (p1List.get(i).getSelect() == 1) {
                PeopleInfoBean item = new PeopleInfoBean();
                item.setName(p1List.get(i).getName());
                item.setPhone(p1List.get(i).getPhone());
                item.setCertificateNo(p1List.get(i).getCertificateNo());
                p2List.add(item);
            }
        }
        Gson g = new Gson();
        Log.i("p2List", g.toJson(p2List));
        initPeopleInfoAdapter2();
    }

    private void initPeopleInfoAdapter2() {
        // A new adapter is set each time, so the on-screen buyer list always mirrors the latest
        // confirmed `p2List`.
        peopleAdapter2 = new PeopleInfoShow2Adapter(this, p2List);
        mRecyclerViewPeople.setAdapter(peopleAdapter2);
    }


    /**
     * Pay dialog: shows the total and the payment options, and the pay button starts `toPayJson`
     * only once a method is picked.
     */
    private void showDialogPay() {
        // Resetting `PAY` means an earlier choice does not carry over when the dialog is reopened,
        // even though a fresh adapter shows no option checked.
        PAY = 0;
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_order_pay_show);
        TextView tvMoney = (TextView) dialog.findViewById(R.id.tvMoney_dialog_order_pay_show);
        TextView tvPay = (TextView) dialog.findViewById(R.id.tvPay_dialog_order_pay_show);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose_dialog_order_pay_show);
        TextView tvTitleDialog = (TextView) dialog.findViewById((R.id.tvTitle_dialog_order_pay_show));

        RecyclerView rvPay = (RecyclerView) dialog.findViewById(R.id.rv_dialog_order_pay_show);
        rvPay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final PayTypeAdapter adapter = new PayTypeAdapter(this, mList);
        rvPay.setAdapter(adapter);
        //Item的点击监听
        adapter.setOnItemClickListener(new PayTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.toCheck(position);
                // Stores the tapped option's id (1, 2 or 3), not its position, so the branches
                // below depend on the ids set in `getPayMethod`.
                PAY = mList.get(position).getId();
            }
        });

        // The amount shown is the trimmed total text, e.g. "￥46.00".
        tvMoney.setText("￥" + tvPayment.getText().toString().trim());
        tvTitleDialog.setText(title + timeAndTime);
        tvPay.setText("确认支付");
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PAY == 0) {
                    Toast.makeText(ScenicPayActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    dialog.dismiss();
                    toPayJson();
                }
            }
        });
        //关闭弹出框
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        //此处用于去掉BottomSheetDialog的默认灰色背景
        View view = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /*
        购买景区门票的时候转换为json格式
     */
    private void toPayJson() {
        // Builds the order request from the launch extras, the chosen coupon, the displayed total
        // and the confirmed buyers, then serializes it with Gson for `goToPay`.
        ScenicTicketPayBean bean = new ScenicTicketPayBean();
        bean.setToken(token);
        bean.setUserId(userId);
        bean.setStoreId(storeId);
        // The plain coupon number is always sent empty; only the city coupon from the coupon
        // dialog is passed.
        bean.setCouponNo("");
        bean.setCityCouponNo(cityCouponNo);
        // The amount sent is the trimmed display text from `initResultMoney`, e.g. "46.00", not a
        // recomputed number.
        bean.setPayment(tvPayment.getText().toString().trim());
        bean.setTicketId(id + "");
        bean.setTicketName(title);
        bean.setTicketPrice(singlePrice + "");
        bean.setTicketNum(num + "");
        bean.setTicketTimeId(timeId);
        bean.setEnterWeekday(mWeek);
        bean.setEnterDate(mDate);
        List<ScenicTicketPayBean.TbOrderScenicTicketReq> buyerList = new ArrayList<>();
        // One buyer entry per confirmed buyer in `p2List`; the confirm button has already ensured
        // there are exactly `num`.
        for (int i = 0; i < p2List.size(); i++) {
            ScenicTicketPayBean.TbOrderScenicTicketReq item = new ScenicTicketPayBean.TbOrderScenicTicketReq();
            item.setName(p2List.get(i).getName());
            item.setPhone(p2List.get(i).getPhone());
            item.setCertificateNo(p2List.get(i).getCertificateNo());
            buyerList.add(item);
        }
        bean.setBuyerList(buyerList);

        Gson g = new Gson();
        String scenicBuyBean = g.toJson(bean);

        LoadingUtils.showLoading(ScenicPayActivity.this, "支付中…");
        // The "支付中…" loader stays up until a callback in `goToPay` or a later payment step
        // dismisses it.
        goToPay(scenicBuyBean);
    }

    /*
    通过XC接口购买景区门票的时候转换为json格式
     */
    private void toPayXCJson() {
        ScenicTicketPayBean bean = new ScenicTicketPayBean();
        bean.setToken(token);
        bean.setUserId(userId);
        bean.setStoreId(storeId);
        bean.setCouponNo("");
        bean.setCityCouponNo(cityCouponNo);
        bean.setPayment(tvPayment.getText().toString().trim());
        bean.setTicketId(id + "");
        bean.setTicketName(title);
        bean.setTicketPrice(singlePrice + "");
        bean.setTicketNum(num + "");
        bean.setTicketTimeId(timeId);
        bean.setEnterWeekday(mWeek);
        bean.setEnterDate(mDate);
        List<ScenicTicketPayBean.TbOrderScenicTicketReq> buyerList = new ArrayList<>();
        for (int i = 0; i < p2List.size(); i++) {
            ScenicTicketPayBean.TbOrderScenicTicketReq item = new ScenicTicketPayBean.TbOrderScenicTicketReq();
            item.setName(p2List.get(i).getName());
            item.setPhone(p2List.get(i).getPhone());
            item.setCertificateNo(p2List.get(i).getCertificateNo());
            item.setCertificateType("1");
            buyerList.add(item);
        }
        bean.setBuyerList(buyerList);

        Gson g = new Gson();
        String scenicXCBuyBean = g.toJson(bean);

        LoadingUtils.showLoading(ScenicPayActivity.this, "支付中…");
        createXCPay(scenicXCBuyBean);
    }


    private void createXCPay(String json) {
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String url = ApiPaths.apiBaseUrl() + ApiPaths.buyTicketForXCPath();

        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("createScenicXCTicket", "onFailure");
                LoadingUtils.dismissLoading();
                Toast.makeText(ScenicPayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("createScenicXCTicket", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {


                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        LoadingUtils.dismissLoading();
                        Toast.makeText(ScenicPayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        LoadingUtils.dismissLoading();
                        Toast.makeText(ScenicPayActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    } else {
                        LoadingUtils.dismissLoading();
                        Toast.makeText(ScenicPayActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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
     * Creates the order on the server from the JSON body, then routes by amount and by `PAY`. A
     * JSON parse error is only printed, leaving the loader as it is.
     */
    private void goToPay(String json) {
        // The body is sent as raw JSON, not as form fields, which is why the request bean is
        // serialized with Gson first.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        String url = ApiPaths.apiBaseUrl() + ApiPaths.buyTicketPath();

        HttpUtils.postAsync(url, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("createScenicTicket", "onFailure");
                LoadingUtils.dismissLoading();
                Toast.makeText(ScenicPayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("createScenicTicket", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // The reply's `data` is the new order id, and every payment call that
                        // follows is keyed by it.
                        int orderId = jsonObject.optInt("data");//返回的订单id

                        // When the unit price is zero or less, the success page opens with price
                        // "0" and no payment request is made; the check uses `singlePrice`, not
                        // the discounted total.
                        if (singlePrice <= 0) {
                            Intent intent = new Intent(ScenicPayActivity.this, ScenicPaySuccessActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("price", "0");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            // Balance payment first hides the loader and asks for the six-digit
                            // password. Methods 2 and 3 keep the loader up until `getOpenPay`
                            // replies.
                            if (PAY == 1) {
                                LoadingUtils.dismissLoading();
                                showCustomizeDialog(orderId);//余额支付
                            } else {
                                getOpenPay(orderId);//请求三方支付
                            }
                        }

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        LoadingUtils.dismissLoading();
                        Toast.makeText(ScenicPayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        LoadingUtils.dismissLoading();
                        Toast.makeText(ScenicPayActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    } else {
                        LoadingUtils.dismissLoading();
                        Toast.makeText(ScenicPayActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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
     * Pays the order from the account balance with the entered password, sent as the string typed.
     * Each failure status gets its own toast.
     */
    private void getOpenPay_App(int orderId, String payPassword) {
        FormBody formBody = new FormBody.Builder()
                .add("orderId", orderId + "")
                .add("payPassword", payPassword + "")
                .build();
        String url = ApiPaths.apiBaseUrl() + ApiPaths.ticketUserPayPath();

        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("scenicPay", "onFailure");
                LoadingUtils.dismissLoading();
                Toast.makeText(ScenicPayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("scenicPay", result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");
                    // On success the success page opens with the displayed total.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        Intent intent = new Intent(ScenicPayActivity.this, ScenicPaySuccessActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("price", tvPayment.getText().toString().trim());
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ScenicPayActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == 401) {//未设置支付密码
                        Toast.makeText(ScenicPayActivity.this, "未设置支付密码", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == 501) {//密码多次输入错误
                        Toast.makeText(ScenicPayActivity.this, "输入密码错误三次,被冻结三小时", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == 502) {//密码输入错误
                        Toast.makeText(ScenicPayActivity.this, "支付密码输入错误", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == 505) {//账户余额不足
                        Toast.makeText(ScenicPayActivity.this, "账户余额不足", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ScenicPayActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ScenicPayActivity.this, "服务器繁忙", Toast.LENGTH_LONG).show();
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
     * Asks the server for third-party payment parameters for the order. `PAY` can only be 2 or 3
     * here, because `showDialogPay` blocks 0 and `goToPay` sends 1 elsewhere, so the URL is always
     * set.
     */
    private void getOpenPay(int orderId) {
        String url = "";
        if (PAY == 2) {//支付宝
            url = ApiPaths.apiBaseUrl() + ApiPaths.ticketAliPayPath();
        } else if (PAY == 3) {//微信
            url = ApiPaths.apiBaseUrl() + ApiPaths.ticketWxPayPath();
        }
        FormBody formBody = new FormBody.Builder()
                .add("orderId", orderId + "")
                .build();
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("scenicPay", "onFailure");
                LoadingUtils.dismissLoading();
                Toast.makeText(ScenicPayActivity.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("scenicPay", result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.getString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        switch (PAY) {
                            case 2: {//支付宝
                                // For Alipay, `data` is a single order-info string passed
                                // unchanged to the SDK.
                                String orderInfo = jsonObject.optString("data");
                                Log.i("orderInfo", orderInfo);
                                payAli(orderInfo);
                            }
                            break;
                            case 3: {//微信
                                // For WeChat, `data` is an object whose fields are copied
                                // one-to-one into `WXPayBean`; `timestamp` is read as a long and
                                // later sent as a string.
                                JSONObject data = jsonObject.optJSONObject("data");
                                String appid = data.optString("appid");
                                String noncestr = data.optString("noncestr");
                                String packageValue = data.optString("package");
                                String partnerid = data.optString("partnerid");
                                String prepayid = data.optString("prepayid");
                                String sign = data.optString("sign");
                                long timestamp = data.optLong("timestamp");
                                WXPayBean bean = new WXPayBean();
                                bean.setAppid(appid);
                                bean.setNoncestr(noncestr);
                                bean.setPackageValue(packageValue);
                                bean.setPartnerid(partnerid);
                                bean.setPrepayid(prepayid);
                                bean.setSign(sign);
                                bean.setTimestamp(timestamp);
                                payWeChat(bean);
                            }
                            break;
                        }


                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ScenicPayActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ScenicPayActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ScenicPayActivity.this, "服务器繁忙", Toast.LENGTH_LONG).show();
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
     * Alipay's `payV2` blocks while the payment UI runs, so it is called on a new thread and its
     * result is posted to `mHandler` for handling on the main thread.
     */
    private void payAli(final String info) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ScenicPayActivity.this);
                // The second argument asks the SDK to show its loading indicator; the returned map
                // holds the result status and info.
                Map<String, String> result = alipay.payV2(info, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调起支付，结果通过mHandler返回
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so this Handler is bound to
     * the main looper and may start activities and show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // `msg.obj` is the map returned by `payV2` in `payAli`; `PayResult` pulls out
                    // the status code and info from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultInfo();
                    Log.i("resultInfo", resultInfo + "");
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(ScenicPayActivity.this, ScenicPaySuccessActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("price", tvPayment.getText().toString().trim());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ScenicPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值提示支付失败
                            Toast.makeText(ScenicPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Hands the server's signed WeChat parameters to the WeChat SDK. No result is read here; on
     * this path the success page is reached only through the 1655 event in `onEventMainThread`,
     * which this class never posts.
     */
    private void payWeChat(WXPayBean data) {
        Gson g = new Gson();
        Log.i("weixin2", g.toJson(data));
        // The API object is created and registered with the app id from the server reply, not a
        // constant, so the same id must also be set on the request.
        IWXAPI api = WXAPIFactory.createWXAPI(ScenicPayActivity.this, data.getAppid());
        api.registerApp(data.getAppid());
        com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.nonceStr = data.getNoncestr();
        // `PayReq` takes the timestamp as a string, so the long is converted with `+ ""`.
        request.timeStamp = data.getTimestamp() + "";
        request.packageValue = data.getPackageValue();
        request.sign = data.getSign();
        api.sendReq(request);
    }

    /**
     * Password dialog for balance payment. Finishing a full entry closes it and calls
     * `getOpenPay_App`, while both help links open the pay-password screen and leave this dialog
     * open.
     */
    private void showCustomizeDialog(final int orderId) {
        final AlertDialog.Builder customizeDialog = new AlertDialog.Builder(this);
        final AlertDialog alertDialog1 = customizeDialog.create();
        View dialogView = View.inflate(this, R.layout.balance_pay_psw_show, null);
        alertDialog1.setTitle("支付密码");
        alertDialog1.setView(dialogView, 0, 0, 0, 0);
        final GridPasswordView pswView = (GridPasswordView) dialogView.findViewById(R.id.pswView);
        TextView tvForget = (TextView) dialogView.findViewById(R.id.tv_forget_balanceShow);
        TextView tvNoSet = (TextView) dialogView.findViewById(R.id.tv_noSet_balanceShow);
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // Fewer than six characters only shows a toast and keeps the dialog open for
                // another attempt.
                if ((pswView.getPassWord().length() < 6) || TextUtils.isEmpty(pswView.getPassWord())) {
                    Toast.makeText(ScenicPayActivity.this, "请输入六位支付密码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The int copy drops leading zeros ("012345" becomes 12345), but the string
                    // form is what gets sent on the next line, so the digits reach the server
                    // unchanged.
                    payPassword = Integer.parseInt(pswView.getPassWord());
                    alertDialog1.dismiss();
                    getOpenPay_App(orderId, pswView.getPassWord());
                }
            }

        });

        tvNoSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScenicPayActivity.this, GetPayPwdActivity.class);
                startActivity(intent);
            }
        });
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ScenicPayActivity.this, GetPayPwdActivity.class);
                startActivity(intent);
            }
        });

        alertDialog1.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 comes from both the add and edit buttons in the buyer dialog, so a saved add
        // or edit reloads the buyer list.
        if ((requestCode == 111) && (resultCode == RESULT_OK)) {
            getPeopleListNew();
        }
    }

    /**
     * Same request as `getPeopleList`, but instead of opening a new dialog it pushes the fresh
     * list into the buyer dialog's existing adapter.
     */
    private void getPeopleListNew() {
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .build();
        String url = ApiPaths.apiBaseUrl() + ApiPaths.scenicTicketBuyerListPath();
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getPeopleListNew", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getPeopleListNew", "" + response);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        if ((array != null) && (array.length() > 0)) {
                            p1List = JsonUtils.fromJsonArray(array.toString(), PeopleInfoBean.class);
                        } else {
                            p1List.clear();
                        }
                        // `p1List` may now be a different list object, so it is handed to the
                        // adapter explicitly; selections made before the refresh are replaced by
                        // the new beans' values.
                        peopleAdapter.setNewData(p1List);

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ScenicPayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ScenicPayActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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
