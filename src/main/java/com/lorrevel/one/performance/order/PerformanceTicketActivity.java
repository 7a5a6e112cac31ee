/*
 * Ticket screen for one order. It reads the user id and token from the "user" preferences and the
 * order number from the "orderNo" extra, then posts them to the performance QR-code endpoint. The
 * response's data array becomes pList: the first ticket's details and QR code are shown, and a
 * horizontal tab row is built with one label per ticket. Tapping a tab stores its index in
 * MY_TIME_POS, and initCode redraws the buyer fields, code and status for that ticket. pList,
 * MY_TIME_POS and the view fields are the state shared between the network callback, the adapter
 * listener and initCode.
 */
package com.lorrevel.one.performance.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.TextTabLayoutAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PerformanceTicketBean;
import com.lorrevel.one.utils.ChineseNumberUtils;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.QrCodeUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门票界面
 */
public class PerformanceTicketActivity extends AppCompatActivity {
    private ImageView imgBack,imgCode,imgStatus;
    private String userId, token,orderNo;
    private TextView tvTitle,tvTime,tvBuyerName,tvBuyerPhone,tvBuyerCard,tvPrice,tvOrderNo,tvStoreName,tvCode,tvAddress;
    /**
     * Replaced wholesale by the parsed response; MY_TIME_POS and the tab positions index into it.
     */
    private List<PerformanceTicketBean> pList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextTabLayoutAdapter mAdapter;
    private LinearLayoutManager manager;
    private List<String> mList;
    /**
     * Starts at 0 to match the first ticket shown in onSuccess, so tapping tab 0 before any other
     * tab changes nothing.
     */
    private int MY_TIME_POS = 0; //默认选中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_ticket);
        int color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            color = R.color.colorWhite;
        } else {
            color = R.color.colorGrayD;
        }
        // 沉浸状态栏
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);
        initView();
    }

    private void initView() {
        // Missing keys become empty strings, which are still sent in the request.
        SharedPreferences sharedPreferences = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderNo = extras.getString("orderNo");
        }
        imgBack = (ImageView) findViewById(R.id.back_img_performanceTicketAt);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_performanceTicketAt);
        manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);

        tvTitle = (TextView) findViewById(R.id.tv_title_performanceTicketAt);
        tvTime = (TextView) findViewById(R.id.tv_time_performanceTicketAt);
        tvBuyerName = (TextView) findViewById(R.id.tv_buyerName_performanceTicketAt);
        tvBuyerPhone = (TextView) findViewById(R.id.tv_buyerPhone_performanceTicketAt);
        tvBuyerCard = (TextView) findViewById(R.id.tv_buyerCardNo_performanceTicketAt);
        tvPrice = (TextView) findViewById(R.id.tv_price_scenic_performanceTicketAt);
        tvOrderNo = (TextView) findViewById(R.id.tv_orderNo_scenic_performanceTicketAt);
        tvStoreName = (TextView) findViewById(R.id.tv_storeName_performanceTicketAt);
        tvAddress = (TextView) findViewById(R.id.tv_address_performanceTicketAt);
        tvCode = (TextView) findViewById(R.id.tv_code_performanceTicketAt);
        imgCode = (ImageView) findViewById(R.id.img_code_performanceTicketAt);
        imgStatus = (ImageView) findViewById(R.id.img_status_performanceTicketAt);
        manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Dismissed in both onFailure and onSuccess, so either outcome closes it.
        LoadingUtils.show(this,"加载中…");
        getOrderInfo();
    }

    private void getOrderInfo() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("orderNo",orderNo)
                .build();
        // The result arrives through the callback. onFailure logs and closes the loading dialog,
        // and onFinish does nothing.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storePerformMyQrcodePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("ticketInfo","onFailure");
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String json) {
                try {
                    Log.i("ticketInfo",json);
                    // Closed before parsing, so a JSONException caught below cannot leave the
                    // dialog open.
                    LoadingUtils. dismiss();
                    JSONObject jsonObject = new JSONObject(json);
                    // Only a status equal to MyApplication.dataStateSucc updates the screen; any
                    // other status leaves the views as laid out.
                    if(jsonObject.optInt("status")== MyApplication.dataStateSucc){
                        JSONArray dataArray = jsonObject.optJSONArray("data");
                        pList = JsonUtils.fromJsonArray(dataArray.toString(),PerformanceTicketBean.class);
                        // With no tickets the method returns before touching any view or building
                        // tabs, so the screen keeps its layout defaults.
                        if (pList.isEmpty()) {
                            return;
                        }

                            tvBuyerName.setText(pList.get(0).getBuyerName());
                            tvBuyerPhone.setText(pList.get(0).getBuyerPhone());
                            tvBuyerCard.setText(pList.get(0).getBuyerCertificateNo());
                            tvCode.setText("兑换码："+pList.get(0).getEnterCode());
                            tvStoreName.setText(pList.get(0).getStoreName());
                            tvTitle.setText(pList.get(0).getTitle());
                            tvTime.setText(pList.get(0).getPerformTimeDisplay());
                            tvOrderNo.setText(orderNo);
                        tvAddress.setText(pList.get(0).getPerformAddress());
                            // The payment value is converted to double and formatted by
                            // DoubleFormatter before display.
                            tvPrice.setText(DoubleFormatter.formatDouble(pList.get(0).getPayment().doubleValue()));
                        // checkFlag is parsed as an integer in each branch: 2 shows the check
                        // stamp, 3 shows the out stamp, and 7 hides the stamp; all three fade the
                        // QR code to 0.3. A value of 1, or any other number, hides the stamp and
                        // keeps the QR code at full opacity.
                        if(Integer.parseInt(pList.get(0).getCheckFlag())==2){
                            imgStatus.setVisibility(View.VISIBLE);
                            imgCode.setAlpha(0.3f);
                            imgStatus.setImageResource(R.mipmap.ic_scenic_ticket_check);
                        }else if(Integer.parseInt(pList.get(0).getCheckFlag())==3){
                            imgStatus.setVisibility(View.VISIBLE);
                            imgCode.setAlpha(0.3f);
                            imgStatus.setImageResource(R.mipmap.ic_scenic_ticket_out);
                        }else if(Integer.parseInt(pList.get(0).getCheckFlag())==7){
                            imgStatus.setVisibility(View.GONE);
                            imgCode.setAlpha(0.3f);
                        }else if(Integer.parseInt(pList.get(0).getCheckFlag())==1){
                            imgStatus.setVisibility(View.GONE);
                            imgCode.setAlpha(1f);
                        }else {
                            imgStatus.setVisibility(View.GONE);
                            imgCode.setAlpha(1f);
                        }
                            // The QR content is "perform=" followed by the enter code, with 600
                            // passed as the size to createQrCode.
                            Bitmap bitmap = QrCodeUtils.createQrCode("perform="+pList.get(0).getEnterCode(), 600);
                            imgCode.setImageBitmap(bitmap);

                        // Tabs are built only after the first ticket is on screen, so their labels
                        // always match the size of the list just parsed.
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

    private void initAdapter(){
        // Labels number tickets from 1 through ChineseNumberUtils.toChinese: with two tickets, i =
        // 0 and i = 1 give "门票" plus toChinese(1) and toChinese(2).
        mList = new ArrayList<>();
        for(int i=0;i<pList.size();i++){
            mList.add("门票"+ChineseNumberUtils.toChinese(i+1));
        }
        mAdapter = new TextTabLayoutAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new TextTabLayoutAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the tab already shown returns early, with no redraw and no new QR
                // bitmap.
                if(MY_TIME_POS==position){
                    return;
                }
                mAdapter.setSelectedPosition(position);
                // MY_TIME_POS has to be set before initCode, which reads the ticket through it.
                MY_TIME_POS = position;
                initCode();
            }
        });
    }

    /**
     * Redraws only the buyer fields, enter code, status stamp and QR code for the selected ticket.
     * Title, time, store, address, price and order number keep the values from ticket 0, and faded
     * codes use alpha 0.5 instead of the 0.3 used in onSuccess.
     */
    private void initCode() {
        tvBuyerName.setText(pList.get(MY_TIME_POS).getBuyerName());
        tvBuyerPhone.setText(pList.get(MY_TIME_POS).getBuyerPhone());
        tvBuyerCard.setText(pList.get(MY_TIME_POS).getBuyerCertificateNo());

        tvCode.setText("兑换码："+pList.get(MY_TIME_POS).getEnterCode());
        if(Integer.parseInt(pList.get(MY_TIME_POS).getCheckFlag())==2){
            imgStatus.setVisibility(View.VISIBLE);
            imgCode.setAlpha(0.5f);
            imgStatus.setImageResource(R.mipmap.ic_scenic_ticket_check);
        }else if(Integer.parseInt(pList.get(MY_TIME_POS).getCheckFlag())==3){
            imgStatus.setVisibility(View.VISIBLE);
            imgCode.setAlpha(0.5f);
            imgStatus.setImageResource(R.mipmap.ic_scenic_ticket_out);
        }else if(Integer.parseInt(pList.get(MY_TIME_POS).getCheckFlag())==7){
            imgStatus.setVisibility(View.GONE);
            imgCode.setAlpha(0.5f);
        }else if(Integer.parseInt(pList.get(MY_TIME_POS).getCheckFlag())==1){
            imgStatus.setVisibility(View.GONE);
            imgCode.setAlpha(1f);
        }else {
            imgStatus.setVisibility(View.GONE);
            imgCode.setAlpha(1f);
        }
            // Same "perform=" payload and 600 size as the first ticket, so each ticket's QR code
            // is built the same way.
            Bitmap bitmap = QrCodeUtils.createQrCode("perform=" + pList.get(MY_TIME_POS).getEnterCode(), 600);
            imgCode.setImageBitmap(bitmap);

    }
}
