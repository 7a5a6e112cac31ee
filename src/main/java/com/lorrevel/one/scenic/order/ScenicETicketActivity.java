/*
 * Shows the e-ticket for one scenic-spot order. It reads the stored user id and token, takes the
 * order number from the launching intent, posts them to the ticket QR-code endpoint and fills the
 * screen from the reply. Codes in the reply come in one of three formats, chosen by codeSource,
 * and each is turned into a CodeInfoBean in codeList, so the display code only needs to read one
 * shape. setData shows the first code and then builds a horizontal tab strip with one tab per
 * code. Tapping a tab updates selectedPosition and calls initCode to redraw that entry, so setData
 * must run before any tab can be tapped.
 */
package com.lorrevel.one.scenic.order;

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

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.TextTabLayoutAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CodeInfoBean;
import com.lorrevel.one.bean.DmCodeInfoBean;
import com.lorrevel.one.bean.PftCodeInfoBean;
import com.lorrevel.one.utils.ChineseNumberUtils;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.QrCodeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title 景点电子票
 */

public class ScenicETicketActivity extends AppCompatActivity {
    private ImageView imgBack, imgCode, imgStatus;
    private TextTabLayoutAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private List<String> mList;
    private LinearLayoutManager manager;
    private TextView tvTitle, tvTime, tvBuyerName, tvBuyerPhone, tvBuyerCard, tvPrice, tvOrderNo,
            tvStoreName, tvAddress, tvCode;
    /**
     * Read from the "user" shared preferences in initView and sent with the order request; each is
     * an empty string when nothing is stored.
     */
    private String token, userId;
    /**
     * orderNo comes from the "orderNo" intent extra and stays null when the activity starts
     * without extras; enterCode holds the code of the entry now on screen.
     */
    private String orderNo, enterCode;
    /**
     * The one list all display methods read; tab i always shows codeList.get(i), and getOrderInfo
     * replaces the list when the reply holds codes.
     */
    private List<CodeInfoBean> codeList = new ArrayList<>();
    /**
     * Parsed lists for sources 2 and 3, used only as input when copying fields into codeList.
     */
    private List<DmCodeInfoBean> dmCodeList = new ArrayList<>();
    private List<PftCodeInfoBean> pftCodeList = new ArrayList<>();
    /**
     * Starts at 0 to match setData, which always shows the first entry before any tab is tapped.
     */
    private int selectedPosition = 0;
    /**
     * Set from the reply; it picks the parsing branch and decides whether the code image is
     * downloaded (3) or generated on the device (any other value).
     */
    private int codeSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_e_ticket);
        int statusColor;
        // From Android M the light status bar flag turns the status icons dark, so a white bar
        // stays readable; older versions cannot darken the icons, so a grey bar is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            statusColor = R.color.colorWhite;
        } else {
            statusColor = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, statusColor), 0);
        // The content view must already be set, because initView looks up views and then starts
        // the network load.
        initView();
    }


    private void initView() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");
        Bundle extras = getIntent().getExtras();
        // The order number is read only when extras exist; otherwise orderNo stays null.
        if (extras != null) {
            orderNo = extras.getString("orderNo");
        }
        imgBack = findViewById(R.id.back_img_scenic_e_ticketAt);
        mRecyclerView = findViewById(R.id.rv_scenic_e_ticketAt);
        // A horizontal layout makes the code tabs sit in one scrolling row.
        manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        tvTitle = findViewById(R.id.tv_title_scenic_e_ticketAt);
        tvTime = findViewById(R.id.tv_time_scenic_e_ticketAt);
        tvBuyerName = findViewById(R.id.tv_buyerName_scenic_e_ticketAt);
        tvBuyerPhone = findViewById(R.id.tv_buyerPhone_scenic_e_ticketAt);
        tvBuyerCard = findViewById(R.id.tv_buyerCardNo_scenic_e_ticketAt);
        tvPrice = findViewById(R.id.tv_price_scenic_e_ticketAt);
        tvOrderNo = findViewById(R.id.tv_orderNo_scenic_e_ticketAt);
        tvStoreName = findViewById(R.id.tv_storeName_scenic_e_ticketAt);
        tvAddress = findViewById(R.id.tv_address_scenic_e_ticketAt);
        tvCode = findViewById(R.id.tv_code_scenic_e_ticketAt);
        imgCode = findViewById(R.id.img_code_scenic_e_ticketAt);
        imgStatus = findViewById(R.id.img_status_scenic_e_ticketAt);
        manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The loading dialog is shown before the request starts; both onFailure and onSuccess
        // dismiss it.
        LoadingUtils.showLoading(this, "加载中…");
        getOrderInfo();
    }

    private void getOrderInfo() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("orderNo", orderNo)
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.myTicketQrcodePath(), body,
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onFailure() {
                        // A failure only logs and hides the dialog, so the screen keeps its empty
                        // views.
                        Log.i("getScenicETicketInfo", "onFailure");
                        LoadingUtils.dismissLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("getScenicETicketInfo", response);
                        LoadingUtils.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Views are filled only when the status equals
                            // MyApplication.dataStateSucc; any other status leaves the screen
                            // blank with the dialog already gone.
                            if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                String ticketName = data.optString("ticketName");
                                String enterWeekday = data.optString("enterWeekday");
                                String enterDate = data.optString("enterDate");
                                String storeName = data.optString("storeName");
                                String storeAddress = data.optString("storeAddress");
                                // optDouble returns NaN when ticketPrice is missing, and that
                                // value is passed unchanged to DoubleFormatter below.
                                double ticketPrice = data.optDouble("ticketPrice");
                                JSONArray array = data.optJSONArray("codeList");
                                codeSource = data.optInt("codeSource");
                                // A missing or empty array leaves codeList as it was (empty on
                                // first load), so setData is skipped below.
                                if (array != null && array.length() > 0) {
                                    // Source 1 items already match CodeInfoBean and are parsed
                                    // directly.
                                    if (codeSource == 1) {
                                        codeList = JsonUtils.fromJsonArray(array.toString(), CodeInfoBean.class);
                                    } else if (codeSource == 2) {
                                        // Source 2 items are copied field by field; the ticket
                                        // barcode number becomes the enter code shown and encoded.
                                        dmCodeList = JsonUtils.fromJsonArray(array.toString(), DmCodeInfoBean.class);
                                        codeList = new ArrayList<>();
                                        for (int i = 0; i < dmCodeList.size(); i++) {
                                            CodeInfoBean codeInfoBean = new CodeInfoBean();
                                            codeInfoBean.setBuyerName(dmCodeList.get(i).getBuyerName());
                                            codeInfoBean.setBuyerPhone(dmCodeList.get(i).getBuyerPhone());
                                            codeInfoBean.setBuyerCertificateNo(dmCodeList.get(i).getBuyerCertificateNo());
                                            codeInfoBean.setEnterCode(dmCodeList.get(i).getTicketBarcodeNo());
                                            codeInfoBean.setCheckFlag(dmCodeList.get(i).getCheckFlag());
                                            codeList.add(codeInfoBean);
                                        }
                                    } else if (codeSource == 3) {
                                        // Source 3 items carry their own QR image URL, which is
                                        // copied into codeUrl so the display methods can load it
                                        // instead of generating a code.
                                        pftCodeList = JsonUtils.fromJsonArray(array.toString(), PftCodeInfoBean.class);
                                        codeList = new ArrayList<>();
                                        for (int i = 0; i < pftCodeList.size(); i++) {
                                            CodeInfoBean codeInfoBean = new CodeInfoBean();
                                            codeInfoBean.setBuyerName(pftCodeList.get(i).getUUordername());
                                            codeInfoBean.setBuyerPhone(pftCodeList.get(i).getUUcontacttel());
                                            // Source 3 items give no certificate number here, so a
                                            // fixed asterisk string is shown in that field.
                                            codeInfoBean.setBuyerCertificateNo("*****");
                                            codeInfoBean.setEnterCode(pftCodeList.get(i).getUUcode());
                                            codeInfoBean.setCheckFlag(pftCodeList.get(i).getCheckFlag());
                                            codeInfoBean.setCodeUrl(pftCodeList.get(i).getQrcodeImg());
                                            codeList.add(codeInfoBean);
                                        }
                                    }
                                }
                                // setData reads codeList.get(0), so it runs only when at least
                                // one code was mapped above.
                                if (!codeList.isEmpty()) {
                                    setData();
                                }
                                tvTitle.setText(ticketName);
                                // enterDate is expected in the pattern Date.toString() produces,
                                // with English day and month names, so Locale.US is needed
                                // whatever the device locale is.
                                SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
                                try {
                                    Date date = sdf.parse(enterDate);
                                    // The output uses the device's default locale, and the weekday
                                    // string is appended with no separator.
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    tvTime.setText(format.format(date) + enterWeekday);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                tvOrderNo.setText(orderNo);
                                tvPrice.setText(DoubleFormatter.formatDouble(ticketPrice));
                                tvStoreName.setText(storeName);
                                tvAddress.setText(storeAddress);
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

    private void initAdapter() {
        // Builds one label per code: a fixed prefix plus the Chinese numeral of i + 1, so three
        // codes give labels for 1, 2 and 3.
        mList = new ArrayList<>();
        for (int i = 0; i < codeList.size(); i++) {
            mList.add("门票" + ChineseNumberUtils.toChineseNumber(i + 1));
        }
        mAdapter = new TextTabLayoutAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new TextTabLayoutAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // enterCode is updated first; tapping the tab that is already selected then
                // returns without redrawing.
                enterCode = codeList.get(position).getEnterCode();
                if (selectedPosition == position) {
                    return;
                }
                // The adapter's highlight and selectedPosition are updated before initCode,
                // because initCode reads selectedPosition to choose the entry.
                mAdapter.setSelectedPosition(position);
                selectedPosition = position;
                initCode();
            }
        });
    }

    /**
     * Shows entry 0 and then builds the tabs; the caller runs it only when codeList is not empty,
     * since every line here reads index 0.
     */
    private void setData() {
        tvBuyerName.setText(codeList.get(0).getBuyerName());
        tvBuyerPhone.setText(codeList.get(0).getBuyerPhone());
        tvBuyerCard.setText(codeList.get(0).getBuyerCertificateNo());
        tvCode.setText("兑换码：" + codeList.get(0).getEnterCode());
        enterCode = codeList.get(0).getEnterCode();
        // Flags "2" and "7" dim the code to 0.3 and show the check badge, "3" dims it and shows
        // the other badge, and "1" or any other value hides the badge at full opacity.
        if (codeList.get(0).getCheckFlag().equals("2")) {
            imgStatus.setVisibility(View.VISIBLE);

            imgCode.setAlpha(0.3f);
            imgStatus.setImageResource(R.mipmap.ic_scenic_ticket_check);
        } else if (codeList.get(0).getCheckFlag().equals("3")) {
            imgStatus.setVisibility(View.VISIBLE);

            imgCode.setAlpha(0.3f);
            imgStatus.setImageResource(R.mipmap.ic_scenic_ticket_out);
        } else if (codeList.get(0).getCheckFlag().equals("7")) {
            imgCode.setAlpha(0.3f);
            imgStatus.setVisibility(View.VISIBLE);
            imgStatus.setImageResource(R.mipmap.ic_scenic_ticket_check);
        } else if (codeList.get(0).getCheckFlag().equals("1")) {
            imgStatus.setVisibility(View.GONE);
            imgCode.setAlpha(1.0f);
        } else {
            imgCode.setAlpha(1.0f);
            imgStatus.setVisibility(View.GONE);
        }
        // For source 3, Glide loads the code image from the URL in the reply; for other sources,
        // the text "scenic=" plus the enter code is encoded into a QR bitmap with size argument
        // 600.
        if (codeSource == 3) {
            Glide.with(this).load(codeList.get(0).getCodeUrl()).into(imgCode);
        } else {
            Bitmap bitmap = QrCodeUtils.createQrCode("scenic=" + codeList.get(0).getEnterCode(), 600);
            imgCode.setImageBitmap(bitmap);
        }
        // The tab strip is built only after the first entry is on screen, with one tab per element
        // of codeList.
        initAdapter();

    }

    /**
     * Redraws the fields, badge and code image for selectedPosition using the same rules as
     * setData, but it neither sets enterCode (the click handler does) nor rebuilds the adapter.
     */
    private void initCode() {
        tvBuyerName.setText(codeList.get(selectedPosition).getBuyerName());
        tvBuyerPhone.setText(codeList.get(selectedPosition).getBuyerPhone());
        tvBuyerCard.setText(codeList.get(selectedPosition).getBuyerCertificateNo());
        tvCode.setText("兑换码：" + codeList.get(selectedPosition).getEnterCode());
        // The same flag mapping as setData: "2" and "7" dim and show the check badge, "3" dims and
        // shows the other badge, and anything else shows the code at full opacity.
        if (codeList.get(selectedPosition).getCheckFlag().equals("2")) {
            imgStatus.setVisibility(View.VISIBLE);

            imgCode.setAlpha(0.3f);
            imgStatus.setImageResource(R.mipmap.ic_scenic_ticket_check);
        } else if (codeList.get(selectedPosition).getCheckFlag().equals("3")) {
            imgStatus.setVisibility(View.VISIBLE);

            imgCode.setAlpha(0.3f);
            imgStatus.setImageResource(R.mipmap.ic_scenic_ticket_out);
        } else if (codeList.get(selectedPosition).getCheckFlag().equals("7")) {
            imgCode.setAlpha(0.3f);
            imgStatus.setVisibility(View.VISIBLE);
            imgStatus.setImageResource(R.mipmap.ic_scenic_ticket_check);
        } else if (codeList.get(selectedPosition).getCheckFlag().equals("1")) {
            imgStatus.setVisibility(View.GONE);
            imgCode.setAlpha(1.0f);
        } else {
            imgCode.setAlpha(1.0f);
            imgStatus.setVisibility(View.GONE);
        }
        // The image source follows codeSource as in setData, so switching tabs either reloads a
        // URL or regenerates a QR bitmap for the chosen entry.
        if (codeSource == 3) {
            Glide.with(this).load(codeList.get(selectedPosition).getCodeUrl()).into(imgCode);
        } else {
            Bitmap bitmap = QrCodeUtils.createQrCode("scenic=" + codeList.get(selectedPosition).getEnterCode(), 600);
            imgCode.setImageBitmap(bitmap);
        }
    }
}
