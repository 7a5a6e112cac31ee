/*
 * Shows one order's cash-back receipts on a calendar and lets the user claim today's amount.
 * onCreate styles the status bar and calls initView. initView reads the user id and token from the
 * "user" preferences and orderNo from the intent, wires the calendar and buttons, shows a loading
 * indicator and calls getData. getData fills the summary texts, keeps successMoney, turns the
 * receiveRecord array into mList, may lock both claim buttons, and hands off to initData, which
 * marks each record's date on the calendar. Either claim button calls getMoney, and a successful
 * claim opens showDialog, whose confirm button closes the screen.
 */
package com.lorrevel.one.product.zero;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ZeroMoneyBean;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @包名 com.lorrevel.one.product.zero
 * @描述 零元购返现领取activity
 */
public class ZeroMoneyGetActivity extends AppCompatActivity implements View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

    TextView mTextMonthDay;       //月和日期
    TextView mTextYear;         //年份
    TextView mTextLunar;        //农历日期
    RelativeLayout mRelativeTool;
    CalendarView mCalendarView;
    TextView mTextCurrentDay;
    CalendarLayout mCalendarLayout;

    private String token;
    private String userid;
    private ImageView imgBack;
    TextView todayMoney;                    //今日定额
    TextView tvAllMoney;                    //剩余返现金额
    TextView tvAllTimes;                    //累计领取***次
    TextView tvCanTimes;                    //还可领取****次
    TextView tvGet;                         //立即领取
    TextView tvGet2;                        //立即领取2

    private List<ZeroMoneyBean> mList=new ArrayList<>();

    private String orderNo = "";
    /**
     * Set from "succMoney" in getData and read later by showDialog, so the dialog shows the amount
     * from the last completed load; it stays 0.0 if a claim succeeds before any load has filled
     * it.
     */
    private double successMoney;
    /**
     * Year handed to showYearSelectLayout when the header is tapped; starts as the calendar's
     * current year and follows onCalendarSelect.
     */
    private int mYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero_money_get);
        // Gray is the fallback; on API 23 and later the light-status-bar flag gives dark icons, so
        // the bar colour is switched to white.
        int colorId = R.color.colorGrayD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            colorId = R.color.colorWhite;
        }
        com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this, colorId), 0);

        initView();
    }

    private void initView() {
        // Missing keys give empty strings, which every request of this screen then sends
        // unchanged.
        SharedPreferences sp = ZeroMoneyGetActivity.this.getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        imgBack = findViewById(R.id.back_img_zeroMoneyGetAt);
        mTextMonthDay = findViewById(R.id.tv_month_day);
        todayMoney = findViewById(R.id.tv_todayMoney1_zeroMoneyGetAt);
        tvAllMoney = findViewById(R.id.tv_allMoney2_zeroMoneyGetAt);
        tvAllTimes = findViewById(R.id.tv_allTime_zeroMoneyGetAt);
        tvCanTimes = findViewById(R.id.tv_canTime_zeroMoneyGetAt);
        tvGet = findViewById(R.id.tv_getMoneyNow_zeroMoneyGetAt);
        tvGet2 = findViewById(R.id.tv_getMoneyNow2_zeroMoneyGetAt);
        mTextYear = findViewById(R.id.tv_year);
        mTextLunar = findViewById(R.id.tv_lunar);
        mRelativeTool = findViewById(R.id.rl_tool);
        mCalendarView = findViewById(R.id.calendarView);
        mTextCurrentDay = findViewById(R.id.tv_current_day);
        // The caller must put "orderNo" into the intent extras; getData and getMoney both post it.
        orderNo=this.getIntent().getExtras().getString("orderNo");
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCalendarLayout is assigned further down and read only at click time. While isExpand()
                // is false the tap only calls expand(); the year view is reached only when isExpand() is true.
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }
                mCalendarView.showYearSelectLayout(mYear);
                mTextLunar.setVisibility(View.GONE);
                mTextYear.setVisibility(View.GONE);
                mTextMonthDay.setText(String.valueOf(mYear));
            }
        });

        // Scrolls the calendar back to today's date.
        findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCurrent();
            }
        });

        mCalendarLayout = findViewById(R.id.calendarLayout);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        // The header starts on today with the label "今日"; onCalendarSelect and onYearChange
        // overwrite these texts later.
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mYear = mCalendarView.getCurYear();
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));

        // Dismissed in initData after a successful load, or when the load fails.
        LoadingUtils.showLoading(this,"加载中…");

        getData();

        // Both claim buttons run the same request; getData may have disabled both of them before
        // the user can tap.
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMoney();
            }
        });

        tvGet2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMoney();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Posts token, userId and orderNo to the receive-info endpoint. Only the success branch leaves
     * the loading indicator up, because initData dismisses it at the end. Every failure status, a
     * JSON parse error and a transport failure dismiss it here instead.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderNo", orderNo)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userZeroOrderReceiveInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                Log.i("getZeroNewGetMoney", result);
                try {
                    JSONObject response = new JSONObject(result);
                    String msg = response.optString("msg");
                    if (response.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = response.optJSONObject("data");
                        JSONArray jsonArray = data.optJSONArray("receiveRecord");

                        data.optDouble("rMoney");
                        int rCount = data.optInt("rCount");
                        double surplusMoney = data.optDouble("surplusMoney");
                        int sCount = data.optInt("surplusCount");
                        // Kept in a field rather than a local because showDialog reads it after a
                        // later claim.
                        successMoney = data.optDouble("succMoney");

                        // The amounts are joined to "¥" as raw doubles, so 12.5 shows as "¥12.5",
                        // with no formatting.
                        ZeroMoneyGetActivity.this.tvAllMoney.setText("¥" + surplusMoney);
                        ZeroMoneyGetActivity.this.todayMoney.setText("¥" +successMoney);
                        ZeroMoneyGetActivity.this.tvAllTimes.setText("累计领取 " + rCount + "次");
                        ZeroMoneyGetActivity.this.tvCanTimes.setText("还可领取 " + sCount + "次");

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        mList = JsonUtils.fromJsonArray(jsonArray.toString(), ZeroMoneyBean.class);

                        // Only the last record in the server's order is checked. If its
                        // receiveDate equals today formatted as yyyy-MM-dd in the device's time
                        // zone and its rflag is 1, both buttons turn gray and are disabled. With
                        // the same date and rflag 0, or with an empty list, they stay enabled.
                        // Nothing in this screen enables them again.
                        if(!mList.isEmpty() && mList.get(mList.size() - 1).getReceiveDate().equals(sdf.format(System.currentTimeMillis())) && mList.get(mList.size() - 1).getRflag()==1){               //领取了，不能再领取了
                            ZeroMoneyGetActivity.this.tvGet.setBackgroundResource(R.drawable.my_gray_corner_fill);
                            ZeroMoneyGetActivity.this.tvGet2.setBackgroundResource(R.drawable.my_gray_corner_fill);
                            ZeroMoneyGetActivity.this.tvGet.setText("已领取");
                            ZeroMoneyGetActivity.this.tvGet2.setText("今日已领取");
                            ZeroMoneyGetActivity.this.tvGet.setEnabled(false);
                            ZeroMoneyGetActivity.this.tvGet2.setEnabled(false);
                        }

                        // initData paints the calendar and ends the loading indicator shown in
                        // initView.
                        initData();
                    } else if (response.optInt("status") == MyApplication.localFail) {
                        LoadingUtils.dismissLoading();
                        Toast.makeText(ZeroMoneyGetActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (response.optInt("status") == MyApplication.dataStateFail) {
                        LoadingUtils.dismissLoading();
                        Toast.makeText(ZeroMoneyGetActivity.this, "服务器忙不过来，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        LoadingUtils.dismissLoading();
                        Toast.makeText(ZeroMoneyGetActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    LoadingUtils.dismissLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getZeroNewGetMoney", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onFinish() {

            }
        });
    }
    //领取钱
    private void getMoney() {
        // Posts the same three fields to the claim endpoint. The loading indicator is dismissed
        // before the response is examined, whatever the status. Only dataStateSucc opens the
        // success dialog; the other statuses show a long toast, and a JSON parse error is only
        // printed.
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderNo", orderNo)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.receiveMoneyPath(), body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();
                Log.i("getToGetZeroMoney", result);
                try {
                    JSONObject response = new JSONObject(result);
                    String msg = response.optString("msg");
                    if (response.optInt("status") == MyApplication.dataStateSucc) {

                        // The dialog reads successMoney as stored by the last getData; this
                        // response's data is not used.
                        showDialog();
                    } else if (response.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ZeroMoneyGetActivity.this, msg, Toast.LENGTH_LONG).show();
                    } else if (response.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ZeroMoneyGetActivity.this, "服务器忙不过来，请稍后再试", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(ZeroMoneyGetActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getToGetZeroMoney", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //这是背景
    private Calendar getYMD(String date, int flag) {

        // Parses a yyyy-MM-dd string, then formats the parsed date back into year, month and day
        // strings that parseInt turns into the library Calendar's fields. "MM" is 1-based, so
        // "…-03-…" becomes month 3. A flag of 1 colours the mark red (claimed); any other value,
        // including 0, colours it gray (not claimed).
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Stays null when parsing fails, and is returned as null in that case.
        Calendar scheme = null;
        try {
            Date date1 = format.parse(date);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM");
            SimpleDateFormat sdf3 = new SimpleDateFormat("dd");
            String year = sdf1.format(date1);
            String month = sdf2.format(date1);
            String day = sdf3.format(date1);
            scheme = new Calendar();
            scheme.setYear(Integer.parseInt(year));
            scheme.setMonth(Integer.parseInt(month));
            scheme.setDay(Integer.parseInt(day));
            if (flag == 1) {           //领取了
                scheme.setSchemeColor(0xffff4546);
            } else {                //未领取
                scheme.setSchemeColor(0xffc9c9c9);
            }
            scheme.setScheme("");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return scheme;
    }

    private void initData() {
        // getYMD runs twice per record, once for the key (the Calendar's toString) and once for
        // the value. When two records give the same key, the later one in mList replaces the
        // earlier. An empty mList sets an empty map, so no dates are marked.
        Map<String, Calendar> map = new HashMap<>();
        for (int i = 0; i < mList.size(); i++) {
            map.put(getYMD(mList.get(i).getReceiveDate(),mList.get(i).getRflag()).toString(), getYMD(mList.get(i).getReceiveDate(),mList.get(i).getRflag()));
        }
        mCalendarView.setSchemeDate(map);
        // Closes the loading indicator shown in initView for the successful load path.
        LoadingUtils.dismissLoading();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {


    }

    @Override
    public void onYearChange(int year) {
        // While years are being browsed the header shows only the year number.
        mTextMonthDay.setText(String.valueOf(year));
    }

    @Override
    public void onClick(View v) {
        // Runs for views registered with the activity itself as their listener; the listeners set
        // in initView are separate anonymous classes.
        Toast.makeText(this, "点击", Toast.LENGTH_SHORT).show();
    }

    //显示弹框
    private void showDialog() {
        // Builds the success dialog from its own layout with the my_dialog style. The text shows
        // successMoney through DoubleFormatter. The confirm button both dismisses the dialog and
        // finishes the activity, so a successful claim returns the user to the previous screen.
        AlertDialog.Builder builder =  new AlertDialog.Builder(this, R.style.my_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_success_zero_getmoney, null, false);
        builder.setView(view);

        TextView tvCotent=view.findViewById(R.id.tv_content_zeroGet_dialog);
        tvCotent.setText("恭喜您今日\n领取"+ DoubleFormatter.formatDouble(successMoney)+"元返现金额");            //设置钱
        TextView tvSure=view.findViewById(R.id.tv_sure_zeroGet_dialog);

        // The dialog is created first and held in a final local, so the confirm button's listener
        // can capture it and dismiss it.
        final AlertDialog builder1=builder.create();
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder1.dismiss();
                ZeroMoneyGetActivity.this.finish();
            }
        });
        builder1.show();
    }
}
