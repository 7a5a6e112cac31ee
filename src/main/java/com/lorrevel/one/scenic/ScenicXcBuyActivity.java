/*
 * Lets the user pick a visit date and a ticket count for one scenic resource, then hands that
 * choice to ScenicPayActivity. On creation it reads the resource id, store id, title and base
 * price from the intent, then posts the id to the ticket price calendar endpoint. The returned day
 * list feeds both a horizontal date strip and a map of day schemes shown in a bottom-sheet
 * calendar. The strip and the calendar write the same state (mDate, mWeek, ticketPrice, the strip
 * position and the calendar scroll target), and each clears the other's selection. The buy button
 * only goes on once a date and a weekday are set.
 */
package com.lorrevel.one.scenic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ScenicXcDateAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ScenicXcPriceBean;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.WeekUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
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

public class ScenicXcBuyActivity extends AppCompatActivity {

    private ImageView imgBack;
    private TextView tvTitle;
    private TextView tvPrice;
    private TextView tvToBuy;
    private RecyclerView rvPrice;
    private LinearLayout layoutDate;
    /**
     * Day price entries from the last successful load, replaced by the parsed list or emptied. The
     * strip's click handler reads it by position, so positions must match the adapter built from
     * it.
     */
    private List<ScenicXcPriceBean> mPriceList = new ArrayList<>();
    private ScenicXcDateAdapter priceAdapter;
    private LinearLayoutManager priceManager;

    /**
     * Index of the selected strip item, or -1 when none. Strip clicks set it; it goes back to -1
     * on every reload and on any calendar selection.
     */
    private int MY_PRICE_POS = -1;

    private CalendarView mCalendarView;
    /**
     * "yyyy-MM-dd" formatter, created in initView before getData. The response handler uses it to
     * turn each entry's date into saleDay, and the strip click uses it to build mDate.
     */
    private SimpleDateFormat format;

    /**
     * Calendar schemes by day, filled by initPrice and handed to the calendar view each time the
     * dialog opens; entries are added or overwritten per key and never removed here.
     */
    private Map<String, Calendar> map = new HashMap<>();
    private ImageView imgSubNum;
    private ImageView imgAddNum;
    private TextView tvNumShow;
    /**
     * Ticket count, starting at 1; the minus button refuses to go below 1 and the plus button has
     * no upper limit.
     */
    private int num = 1;
    /**
     * Unit price. It holds the value from the intent until a strip item or an open calendar day
     * replaces it with that day's price.
     */
    private double ticketPrice = 0;
    private String title = "";
    private String timeId = "";
    private String mDate = "";
    private String mWeek = "";
    private String storeId = "";
    private String timeAndTime = "";
    private int id;
    /**
     * Year, month and day of the last open day picked in the calendar, used to scroll the calendar
     * when it next opens. All three return to 0 after a strip click or after a pick of a closed or
     * unpriced day.
     */
    private int c_year;
    private int c_month;
    private int c_day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_xc_buy);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        initView();
    }

    private void initView() {
        //获取上个界面所传数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            storeId = bundle.getString("storeId");
            title = bundle.getString("title");
            ticketPrice = bundle.getDouble("price");
        }
        tvToBuy = findViewById(R.id.tvToBuy_scenicXcBuyAt);
        rvPrice = findViewById(R.id.rvPrice_scenicXcBuyAt);
        tvTitle = findViewById(R.id.tvTitle_scenicXcBuyAt);
        tvPrice = findViewById(R.id.tvPrice_scenicXcBuyAt);
        layoutDate = findViewById(R.id.layout_chooseDate_scenicXcBuyAt);
        imgBack = findViewById(R.id.back_img_scenicXcBuyAt);

        imgSubNum = findViewById(R.id.img_subNum_scenicXcBuyAt);
        imgAddNum = findViewById(R.id.img_addNum_scenicXcBuyAt);
        tvNumShow = findViewById(R.id.tv_ticketNum_scenicXcBuyAt);


        format = new SimpleDateFormat("yyyy-MM-dd");
        //日历价格列表RecyclerView初始化
        priceManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvPrice.setLayoutManager(priceManager);
        //加载数据，设置标题和价格
        LoadingUtils.show(this, "加载中…");
        // The request is asynchronous: the title and price below are set at once, while the strip
        // and map fill in when the response arrives.
        getData();
        tvTitle.setText(title);
        // The total text is recomputed by the quantity buttons and date picks, from ticketPrice at
        // that moment.
        tvPrice.setText(ticketPrice + "");


        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展示日历
                showCalendar();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvToBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks show the same toast, so a strip or calendar choice must have set
                // mDate and mWeek; reloads and closed-day calendar picks reset them to empty.
                if (mDate == null || mDate.length() < 0 || mDate.equals("")) {
                    Toast.makeText(ScenicXcBuyActivity.this, "请选择入园日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mWeek == null || mWeek.length() < 0 || mWeek.equals("")) {
                    Toast.makeText(ScenicXcBuyActivity.this, "请选择入园日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(ScenicXcBuyActivity.this, ScenicPayActivity.class);
                Bundle bundle = new Bundle();

                bundle.putInt("id", id);
                // The displayed total goes as text, and trim drops the trailing space that
                // getMoney's pattern adds; singlePrice carries the unit price as a number.
                bundle.putString("price", tvPrice.getText().toString().trim());
                bundle.putDouble("singlePrice", ticketPrice);
                bundle.putString("title", title);
                bundle.putString("timeAndTime", timeAndTime);
                bundle.putString("date", mDate);
                bundle.putString("week", mWeek);
                bundle.putString("storeId", storeId);
                bundle.putInt("num", num);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        imgSubNum.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The count never drops below 1; a tap at 1 only shows a toast.
                if (num == 1) {
                    Toast.makeText(ScenicXcBuyActivity.this, "请选择正确数量", Toast.LENGTH_SHORT).show();
                    return;
                }
                num -= 1;
                tvNumShow.setText(num + "");
                // The total is recomputed from the current unit price, so it follows whichever
                // date was chosen last.
                tvPrice.setText(getMoney(num, ticketPrice) + "");
            }
        });
        imgAddNum.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                num += 1;
                tvNumShow.setText(num + "");
                tvPrice.setText(getMoney(num, ticketPrice) + "");

            }
        });
    }

    /**
     * Multiplies with BigDecimal values built from Double.toString, so the decimal text of the
     * price is used rather than its binary value. It then formats to two decimals with a trailing
     * space from the pattern. Example: price 19.9 and num 3 give 59.70, shown as "59.70 ".
     */
    private String getMoney(int num, Double price) {
        DecimalFormat df = new DecimalFormat("0.00 ");
        BigDecimal b1 = new BigDecimal(Double.toString(price));
        BigDecimal b2 = new BigDecimal(Double.toString(num));
        return df.format(b1.multiply(b2));
    }

    private void getData() {
        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("resouceId", id + "");
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.ticketPriceCalendarListPath(), formBuilder.build(), new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getScenicTicketPrice", "onFailure");
                LoadingUtils.dismiss();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(final String responseStr) {
                LoadingUtils.dismiss();
                Log.i("getScenicTicketPrice", responseStr);
                try {
                    JSONObject responseJson = new JSONObject(responseStr);
                    // Only the success status loads days; every other status ends in one of three
                    // toasts below.
                    if (responseJson.optInt("status") == MyApplication.dataStateSucc) {

                        JSONArray ja = responseJson.optJSONObject("data").optJSONArray("DateList");
                        if (ja != null && ja.length() > 0) {
                            mPriceList = JsonUtils.fromJsonArray(ja.toString(), ScenicXcPriceBean.class);
                            for (int i = 0; i < mPriceList.size(); i++) {
                                // Each entry's date is formatted into saleDay as yyyy-MM-dd
                                // because initPrice parses that string back through getYMD.
                                mPriceList.get(i).setSaleDay(format.format(mPriceList.get(i).getDate()));
                            }
                        } else {
                            // An empty or missing DateList empties the list, so the strip shows
                            // nothing and map gains no new days.
                            mPriceList.clear();
                        }
                        // Both run on every successful load. initPrice adds the days to map, and
                        // initPriceAdapter rebuilds the strip and clears any earlier choice, so
                        // after a reload a date must be picked again.
                        initPrice();
                        initPriceAdapter();
                    } else {
                        Toast toast;
                        // localFail shows the server's own msg text; dataStateFail and any other
                        // status show fixed messages.
                        if (responseJson.optInt("status") == MyApplication.localFail) {
                            toast = Toast.makeText(ScenicXcBuyActivity.this, responseJson.optString("msg") + "", Toast.LENGTH_SHORT);
                        } else if (responseJson.optInt("status") == MyApplication.dataStateFail) {
                            toast = Toast.makeText(ScenicXcBuyActivity.this, "服务器忙不过来了", Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(ScenicXcBuyActivity.this, "未知错误", Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed; the loading indicator was already
                    // dismissed above, so the screen stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the same request and handles it as getData does, but also pushes map into the calendar
     * view before the strip is rebuilt.
     */
    private void getNewPrice(String baseUrl) {
        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("resouceId", id + "");
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.ticketPriceCalendarListPath(), formBuilder.build(), new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getScenicTicketPrice", "onFailure");
                LoadingUtils.dismiss();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(final String responseStr) {
                LoadingUtils.dismiss();
                Log.i("getScenicTicketPrice", responseStr);
                try {
                    JSONObject responseJson = new JSONObject(responseStr);
                    if (responseJson.optInt("status") == MyApplication.dataStateSucc) {

                        JSONArray ja = responseJson.optJSONObject("data").optJSONArray("DateList");
                        if (ja != null && ja.length() > 0) {
                            mPriceList = JsonUtils.fromJsonArray(ja.toString(), ScenicXcPriceBean.class);
                            for (int i = 0; i < mPriceList.size(); i++) {
                                mPriceList.get(i).setSaleDay(format.format(mPriceList.get(i).getDate()));
                            }
                        } else {
                            mPriceList.clear();
                        }
                        initPrice();
                        // mCalendarView is only assigned in showCalendar, so this call needs the
                        // dialog to have been opened at least once.
                        mCalendarView.setSchemeDate(map);
                        initPriceAdapter();
                    } else {
                        Toast toast;
                        if (responseJson.optInt("status") == MyApplication.localFail) {
                            toast = Toast.makeText(ScenicXcBuyActivity.this, responseJson.optString("msg") + "", Toast.LENGTH_SHORT);
                        } else if (responseJson.optInt("status") == MyApplication.dataStateFail) {
                            toast = Toast.makeText(ScenicXcBuyActivity.this, "服务器忙不过来了", Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(ScenicXcBuyActivity.this, "未知错误", Toast.LENGTH_SHORT);
                        }
                        toast.show();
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
     * Builds a fresh adapter over mPriceList on each load and first clears the strip position and
     * the chosen date, so no selection from older data survives.
     */
    private void initPriceAdapter() {
        MY_PRICE_POS = -1;
        mDate = "";
        mWeek = "";
        priceAdapter = new ScenicXcDateAdapter(this, mPriceList);

        rvPrice.setAdapter(priceAdapter);
        priceAdapter.setOnItemClickListener(new ScenicXcDateAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the item that is already selected does nothing, and the calendar scroll
                // target stays as it is.
                if (MY_PRICE_POS == position) {
                    return;
                }
                if (mPriceList.get(position).getCtripPrice() < 0) {
                    // 价格为负表示停业，不可选

                } else {
                    // For an open day, selecting it sets the unit price, recomputes the total for
                    // the current count and records the date and its weekday.
                    priceAdapter.setSelectedPosition(position);
                    MY_PRICE_POS = position;
                    ticketPrice = mPriceList.get(position).getCtripPrice();
                    tvPrice.setText(getMoney(num, ticketPrice) + "");
                    // The date here is zero-padded yyyy-MM-dd, while calendar picks produce
                    // unpadded parts.
                    mDate = format.format(mPriceList.get(position).getDate());
                    mWeek = WeekUtils.getWeekdayName(mDate);
                }
                // This runs for every tap that passes the same-position check, even on a closed
                // day, so the calendar no longer scrolls to an earlier calendar pick.
                c_year = 0;
                c_month = 0;
                c_day = 0;

            }
        });
    }

    /**
     * For each entry, the key is the string form of a Calendar for that day built with other "0".
     * The value is the same day with other holding the raw price, which onCalendarSelect parses
     * back into ticketPrice. Example: price -1.0 gives other "-1.0", which parses below zero and
     * makes the day unselectable.
     */
    private void initPrice() {
        for (int i = 0; i < mPriceList.size(); i++) {

            map.put(getYMD(mPriceList.get(i).getSaleDay(), 1, DoubleFormatter.formatDouble(mPriceList.get(i).getCtripPrice()), "0").toString(), getYMD(mPriceList.get(i).getSaleDay(), 1, DoubleFormatter.formatDouble(mPriceList.get(i).getCtripPrice()), mPriceList.get(i).getCtripPrice() + ""));


        }
    }

    /**
     * Parses a yyyy-MM-dd string into a calendar-view Calendar with one scheme; color 1 picks the
     * first scheme color and any other value picks the second. scheme must parse as a double:
     * below zero gives the closed label, otherwise it is shown after the currency sign. other is
     * stored as given, and an unparsable time is printed and null is returned.
     */
    private Calendar getYMD(String time, int color, String scheme, String other) {
        Calendar calendar = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(time);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM");
            SimpleDateFormat sdf3 = new SimpleDateFormat("dd");

            String mYear = sdf1.format(date); // 年
            String mMonth = sdf2.format(date); // 月
            String mDay = sdf3.format(date); // 日

            calendar = new Calendar();

            // The month comes from "MM", so it is 1-based here: "03" becomes 3.
            calendar.setYear(Integer.parseInt(mYear));
            calendar.setMonth(Integer.parseInt(mMonth));
            calendar.setDay(Integer.parseInt(mDay));
            if (color == 1) {
                calendar.setSchemeColor(0xffff4546);//如果单独标记颜色、则会使用这个颜色
            } else {
                calendar.setSchemeColor(0xffc9c9c9);//如果单独标记颜色、则会使用这个颜色
            }
            List<Calendar.Scheme> schemes = new ArrayList<>();
            Calendar.Scheme day = new Calendar.Scheme();

            if (Double.parseDouble(scheme) < 0) {
                day.setScheme("停业");
            } else {
                day.setScheme("￥" + scheme);
            }

            day.setOther(other);
            schemes.add(day);
            calendar.setSchemes(schemes);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Builds a new bottom sheet each time it opens, so mCalendarView always points at the latest
     * dialog's view. Schemes come from map as filled so far, and the view scrolls to the last open
     * day picked, or to 0, 0, 0 when there is none.
     */
    private void showCalendar() {

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        // 初始化布局
        dialog.setContentView(R.layout.dialog_calendar_buy_scenic_ticket);
        ImageView imgClose = dialog.findViewById(R.id.img_close_calendar_buy_scenic_dialog);
        // 初始化日历
        mCalendarView = dialog.findViewById(R.id.calendarView_dialog_buy_scenic_ticket);
        CalendarLayout calendarLayout = (CalendarLayout) dialog.findViewById(R.id.calendarLayout_dialog_buy_scenic_ticket);

        mCalendarView.setSchemeDate(map);
        mCalendarView.setSelectSingleMode();
        mCalendarView.scrollToCalendar(c_year, c_month, c_day);
        final TextView todayTv = dialog.findViewById(R.id.tvToday_calendar_buy_scenic_dialog);

        final TextView chooseDate = dialog.findViewById(R.id.tvChoose_calendar_buy_scenic_dialog);

        TextView btn_ok = dialog.findViewById(R.id.tvSure_calendar_buy_scenic_dialog);

        // The header starts as today's month and day, then is replaced by the picked date, or by
        // "year - month" when the month changes.
        todayTv.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");

        // Both buttons only dismiss; the selection listener has already applied the choice.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // A calendar pick clears the strip's highlight, so only one picker shows a
                // selection.
                MY_PRICE_POS = -1;
                if (priceAdapter != null) priceAdapter.setSelectedPosition(MY_PRICE_POS);

                todayTv.setText(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
                // Only open days with schemes, i.e. days that have a price entry not below zero,
                // count as a choice, at that price. Others clear the date so purchase is refused.
                if (calendar.getSchemes() != null && Double.parseDouble(calendar.getSchemes().get(0).getOther()) >= 0) {
                    c_year = calendar.getYear();
                    c_month = calendar.getMonth();
                    c_day = calendar.getDay();
                    // The parts are not zero-padded, unlike strip dates: month 3, day 5 ends in
                    // "-3-5" rather than "-03-05".
                    mDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                    mWeek = WeekUtils.getWeekdayName(mDate);
                    ticketPrice = Double.parseDouble(calendar.getSchemes().get(0).getOther());
                    tvPrice.setText(getMoney(num, ticketPrice) + "");

                    // chooseDate changes only for open days; a closed-day pick keeps the earlier
                    // text while clearing mDate.
                    chooseDate.setText("" + mDate);
                } else {
                    c_year = 0;
                    c_month = 0;
                    c_day = 0;
                    mDate = "";
                    mWeek = "";
                }

            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
        });
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {


                todayTv.setText(year + " - " + month);

            }
        });


        dialog.setCancelable(true);
        // 底部弹窗背景设为透明
        View bottomSheetInternal = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheetInternal.setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

}
