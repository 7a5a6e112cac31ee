/*
 * Lets the user pick a visit day, an entry time slot and a ticket count for one scenic-area ticket
 * product, then hands the choice to ScenicPayActivity. initView reads the product id, store id,
 * title and unit price from the launching intent, wires the buttons and calls getData, which
 * fetches day prices and time slots. Each successful fetch refills the calendar mark map and
 * rebuilds both RecyclerView adapters. A day can be picked from the horizontal price list or from
 * a bottom-sheet calendar, whose month changes call getNewPrice for that month. The choice lives
 * in shared fields (mDate, mWeek, timeId, timeAndTime, ticketPrice, num), and each successful
 * fetch or calendar pick resets the parts that depend on it.
 */
package com.lorrevel.one.scenic;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.lorrevel.one.adapter.ScenicDateAdapter;
import com.lorrevel.one.adapter.ScenicTimeSingleAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ScenicPriceBean;
import com.lorrevel.one.bean.ScenicTimeChooseBean;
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

/**
 * 景区门票购买页面
 */
public class ScenicBuyActivity extends AppCompatActivity {

    private ImageView imgBack,imgSubNum,imgAddNum;
    private TextView tvTitle,tvPrice,tvToBuy,tvNumShow;

    private LinearLayout layoutDate;
    private RecyclerView rvTime,rvPrice;
    /**
     * Both adapters are replaced with new instances on every successful fetch, and their click
     * listeners are registered again there.
     */
    private ScenicTimeSingleAdapter timeAdapter;
    private ScenicDateAdapter priceAdapter;
    private GridLayoutManager timeManager;
    private LinearLayoutManager priceManager;

    /**
     * Replaced by freshly parsed lists or cleared in the fetch callbacks, after which the adapters
     * are rebuilt from them.
     */
    private List<ScenicTimeChooseBean> timeList = new ArrayList<>();
    private List<ScenicPriceBean> mPriceList = new ArrayList<>();

    /**
     * Selected row in each list, where -1 means nothing is selected; comparing with it lets a
     * repeated tap on the current row be ignored.
     */
    private int MY_TIME_POS = -1;
    private int MY_PRICE_POS = -1;

    private CalendarView mCalendarView;
    /**
     * Calendar marks for the dialog, keyed by the string form of a Calendar for each sale day,
     * whose value carries the day price as text. Entries are only ever added or overwritten, so
     * days from months fetched earlier stay in it.
     */
    private Map<String, Calendar> map = new HashMap<>();

    //年 月 日
    private int c_year;
    /**
     * Day the calendar dialog scrolls to when it is opened again; set by a valid calendar pick and
     * zeroed by a list pick or an invalid calendar pick.
     */
    private int c_month;
    private int c_day;
    /**
     * Ticket count, kept at 1 or more by the minus button; the plus button has no upper bound.
     */
    private int num = 1;
    private int id;//景区产品ID

    /**
     * Starts as the intent's price and is replaced by the price of whichever day is picked, from
     * the list or from the calendar.
     */
    private double ticketPrice = 0.0d;//单价
    private double totalPrice = 0.0d;//总价

    private String title = "";

    private String timeId = "";//时间段ID
    private String mDate = "";//选择的日期
    private String mWeek = "";//选择的周
    private String storeId = "";//门店ID
    private String timeAndTime = "";//门票入园时间段

    /**
     * Created in initView before getData runs, because the fetch callbacks need it to fill each
     * price bean's sale day.
     */
    private SimpleDateFormat format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_buy);
        //设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置成字体为黑色
        }
        // The dark status bar text flag above exists only from API 23, so older versions get a
        // grey bar instead of white, which keeps the light status icons visible.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? R.color.colorGrayD : R.color.colorWhite), 0);
        initView();

    }

    private void initView() {
        // Without extras, id stays 0 and storeId, title and price keep their field defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            id = bundle.getInt("id");
            storeId = bundle.getString("storeId");
            title = bundle.getString("title");
            ticketPrice = bundle.getDouble("price");//单价
        }

        tvToBuy = (TextView) findViewById(R.id.tvToBuy_scenicBuyAt);

        rvTime = (RecyclerView) findViewById(R.id.rvTime_scenicBuyAt);
        rvPrice = (RecyclerView) findViewById(R.id.rvPrice_scenicBuyAt);

        tvTitle = (TextView) findViewById(R.id.tvTitle_scenicBuyAt);
        tvPrice = (TextView) findViewById(R.id.tvPrice_scenicBuyAt);

        layoutDate = (LinearLayout) findViewById(R.id.layout_chooseDate_scenicBuyAt);

        imgBack = (ImageView) findViewById(R.id.back_img_scenicBuyAt);
        imgSubNum = (ImageView) findViewById(R.id.img_subNum_scenicBuyAt);
        imgAddNum = (ImageView) findViewById(R.id.img_addNum_scenicBuyAt);

        tvNumShow = (TextView) findViewById(R.id.tv_ticketNum_scenicBuyAt);

        format = new SimpleDateFormat("yyyy-MM-dd");

        // Time slots are laid out three per row; day prices scroll sideways in one row.
        timeManager = new GridLayoutManager(this,3);
        priceManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        rvTime.setLayoutManager(timeManager);
        rvPrice.setLayoutManager(priceManager);

        //初始化一些值
        LoadingUtils.showLoading(this,"加载中…");
        // Adapters are only set in this request's success callback; the title and starting price
        // below do not depend on it.
        getData();//获取数据
        tvTitle.setText(title);
        // The starting price is the plain double text, e.g. 19.9 shows as "19.9", unlike the
        // two-decimal text that getMoney gives after any count or day change.
        tvPrice.setText(""+ticketPrice);
        totalPrice = ticketPrice;

        //点击事件
        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Checkout needs a time slot, a date and a weekday. The list and calendar handlers
                // set and clear date and weekday together, which is why both date branches show
                // the same prompt.
                if (timeId!=null && timeId.length()>=0 && !timeId.equals("")){
                    if (mDate!=null && mDate.length()>=0 && !mDate.equals("")){
                        if (mWeek!=null && mWeek.length()>=0 && !mWeek.equals("")){
                            Intent intent = new Intent(ScenicBuyActivity.this,ScenicPayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id",id);
                            // price is the shown total, trimmed because getMoney's pattern leaves
                            // a trailing space, e.g. "59.70 " becomes "59.70"; singlePrice is the
                            // unit price as a double.
                            bundle.putString("price",tvPrice.getText().toString().trim());
                            bundle.putDouble("singlePrice",ticketPrice);
                            bundle.putString("title",title);
                            bundle.putString("timeId",timeId);
                            bundle.putString("timeAndTime",timeAndTime);
                            bundle.putString("date",mDate);
                            bundle.putString("week",mWeek);
                            bundle.putString("storeId",storeId);
                            bundle.putInt("num",num);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else {
                            Toast.makeText(ScenicBuyActivity.this,"请选择入园日期",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(ScenicBuyActivity.this,"请选择入园日期",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(ScenicBuyActivity.this,"请选择入园时间段",Toast.LENGTH_SHORT).show();
                }


            }
        });

        imgSubNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1; at 1 the tap only shows a prompt.
                if (num==1){
                    Toast.makeText(ScenicBuyActivity.this,"请选择正确数量",Toast.LENGTH_SHORT).show();
                }else {
                    num--;
                    tvNumShow.setText(""+num);
                    tvPrice.setText(""+getMoney(num,Double.valueOf(ticketPrice)));
                }

            }
        });
        imgAddNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each change of count recomputes the shown total from the current unit price.
                num++;
                tvNumShow.setText(""+num);
                tvPrice.setText(""+getMoney(num,Double.valueOf(ticketPrice)));
            }
        });

    }

    //计算总价
    private String getMoney(int num,Double money){
        // The pattern rounds to two decimals with DecimalFormat's default half-even mode and keeps
        // a trailing space in the output.
        DecimalFormat format = new DecimalFormat("0.00 ");
        // Going through Double.toString keeps the value as printed, so 19.9 is exactly 19.9 rather
        // than its binary approximation; with num 3 the product of 19.9 and 3.0 is 59.70,
        // formatted as "59.70 ".
        BigDecimal bigDecimal = new BigDecimal(Double.toString(money));
        BigDecimal integer = new BigDecimal(Double.toString(num));
        return format.format(bigDecimal.multiply(integer));
    }

    //获取数据
    private void getData(){
        //声明post请求参数
        FormBody body = new FormBody.Builder().add("scenicTicketId",""+id).add("searchMonth","").build();
        //发起请求
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.scenicTicketDatePriceListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getScenicTicketPrice","onFailure");
                // Only the loading indicator shown in initView is closed; the lists stay as they
                // were and no adapter is set.
                LoadingUtils.dismissLoading();//关闭加载提示
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();//关闭加载提示
                Log.i("getScenicTicketPrice", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("msg");
                    // Only the success status leads to parsing; the other status values from
                    // MyApplication only choose the toast text.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");

                        //景区门票日城售价
                        JSONArray ticketPriceList = data.optJSONArray("ticketPriceList");
                        //时间段列表
                        JSONArray timeList = data.optJSONArray("timeList");

                        // A missing or empty price array clears the list, so the rebuilt price row
                        // has no days.
                        if (ticketPriceList!=null && ticketPriceList.length()>0){
                            mPriceList = JsonUtils.fromJsonArray(ticketPriceList.toString(),ScenicPriceBean.class);
                            for (int i=0;i<mPriceList.size();i++){
                                // saleDay holds the sale date as yyyy-MM-dd text; initPrice parses
                                // it back into calendar marks, so it has to be filled before
                                // initPrice runs.
                                mPriceList.get(i).setSaleDay(format.format(mPriceList.get(i).getSaleDate()));
                            }
                        }else {
                            mPriceList.clear();
                        }

                        if (timeList!=null && timeList.length()>0){
                            // The local variable timeList hides the field of the same name, so the
                            // field is written through the outer instance.
                            ScenicBuyActivity.this.timeList = JsonUtils.fromJsonArray(timeList.toString(),ScenicTimeChooseBean.class);
                        }else {
                            ScenicBuyActivity.this.timeList.clear();
                        }

                        // initPrice adds the new days to map; rebuilding the two adapters then
                        // resets the chosen day and time slot.
                        initPrice();
                        initPriceAdapter();
                        initTimeAdapter();

                    } else {
                        Toast toast;
                        if (jsonObject.optInt("status") == MyApplication.localFail) {
                            toast = Toast.makeText(ScenicBuyActivity.this,""+message, Toast.LENGTH_SHORT);
                        } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            toast = Toast.makeText(ScenicBuyActivity.this, "服务器忙不过来了", Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(ScenicBuyActivity.this, "未知错误", Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }


                } catch (JSONException e) {
                    // A body that is not valid JSON is only logged; the loading indicator has
                    // already been closed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //获取指定月份的价格
    private void getNewPrice(String time){
        //声明post请求参数
        FormBody body = new FormBody.Builder().add("scenicTicketId",""+id).add("searchMonth",time).build();
        //发起请求
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.scenicTicketDatePriceListPath(), body, new HttpUtils.Callback() {
            // Sends the same request as getData but with searchMonth set to the month the calendar
            // shows. It is only called from the dialog's month listener, so mCalendarView is
            // already set when the success branch uses it.
            @Override
            public void onFailure() {
                Log.i("getScenicTicketPrice","onFailure");
                LoadingUtils.dismissLoading();//关闭加载提示
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();//关闭加载提示
                Log.i("getScenicTicketPrice", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");

                        //景区门票日城售价
                        JSONArray ticketPriceList = data.optJSONArray("ticketPriceList");
                        //时间段列表
                        JSONArray timeList = data.optJSONArray("timeList");

                        // Unlike getData, a missing price array leaves mPriceList as it was
                        // instead of clearing it.
                        if (ticketPriceList!=null){
                            mPriceList = JsonUtils.fromJsonArray(ticketPriceList.toString(),ScenicPriceBean.class);
                            for (int i=0;i<mPriceList.size();i++){
                                mPriceList.get(i).setSaleDay(format.format(mPriceList.get(i).getSaleDate()));
                            }
                        }

                        if (timeList!=null && timeList.length()>0){
                            ScenicBuyActivity.this.timeList = JsonUtils.fromJsonArray(timeList.toString(),ScenicTimeChooseBean.class);
                        }else {
                            ScenicBuyActivity.this.timeList.clear();
                        }

                        initPrice();
                        // Pushes the enlarged map to the open calendar so the new month's prices
                        // appear. Because the adapters are rebuilt next, the chosen day and time
                        // slot are cleared after every successful month fetch.
                        mCalendarView.setSchemeDate(map);//更新价格
                        initPriceAdapter();
                        initTimeAdapter();

                    } else {
                        Toast toast;
                        if (jsonObject.optInt("status") == MyApplication.localFail) {
                            toast = Toast.makeText(ScenicBuyActivity.this,""+message, Toast.LENGTH_SHORT);
                        } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            toast = Toast.makeText(ScenicBuyActivity.this, "服务器忙不过来了", Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(ScenicBuyActivity.this, "未知错误", Toast.LENGTH_SHORT);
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
     * 初始化适配器
     */
    private void initPriceAdapter(){
        // Rebuilding resets the chosen day, so after each successful fetch the user must pick a
        // day again before checkout.
        MY_PRICE_POS = -1;
        mDate = "";
        mWeek = "";
        priceAdapter = new ScenicDateAdapter(this,mPriceList);
        rvPrice.setAdapter(priceAdapter);
        priceAdapter.setOnItemClickListener(new ScenicDateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A repeated tap on the selected day returns at once and also keeps the calendar
                // scroll target.
                if (MY_PRICE_POS==position){//如果是同一个日期
                    return;
                }
                // A negative price marks a closed day, so the tap changes nothing but the
                // scroll-target reset below.
                if(mPriceList.get(position).getTodayPrice()<0){//如果停业，不可点击

                }else {
                    priceAdapter.setSelectedPosition(position);
                    MY_PRICE_POS = position;
                    ticketPrice = mPriceList.get(position).getTodayPrice();//更新价格
                    tvPrice.setText(""+getMoney(num,Double.valueOf(ticketPrice)));
                    // This date text is zero-padded by the yyyy-MM-dd formatter, and the weekday
                    // name is derived from it.
                    mDate = format.format(mPriceList.get(position).getSaleDate());
                    mWeek = WeekUtils.getWeekdayName(mDate);
                }

                // Any list tap except a repeat zeroes the calendar scroll target, so the next
                // dialog gets 0, 0, 0 for scrollToCalendar.
                c_year = 0;
                c_month = 0;
                c_day = 0;
            }
        });
    }

    //获取价格
    private void initPrice(){
        // For each day the key and the value are Calendars for the same day with the same label,
        // differing only in the scheme's other field: the key gets the bean id and the value gets
        // the raw price text that onCalendarSelect parses. Type 1 is passed for every day.
        for (int i =0;i<mPriceList.size();i++){
            map.put(getYMD(mPriceList.get(i).getSaleDay(), 1, DoubleFormatter.formatDouble(mPriceList.get(i).getTodayPrice()),""+mPriceList.get(i).getId()).toString(),
                    getYMD(mPriceList.get(i).getSaleDay(), 1, DoubleFormatter.formatDouble(mPriceList.get(i).getTodayPrice()), ""+mPriceList.get(i).getTodayPrice()));
        }
    }
    /**
     * Returns null if dat is not yyyy-MM-dd. Only ParseException is caught, so a non-numeric
     * price still throws. Any type other than 1 gets the second colour.
     */
    private Calendar getYMD(String dat, int type, String price, String id) {
        Calendar ca = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date d = df.parse(dat);
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy");
            SimpleDateFormat format2 = new SimpleDateFormat("MM");
            SimpleDateFormat format3 = new SimpleDateFormat("dd");
            String year = format1.format(d);
            String month = format2.format(d);
            String day = format3.format(d);
            ca = new Calendar();
            // Year, month and day are split out with separate patterns and parsed as ints, so
            // month and day lose any leading zero.
            ca.setYear(Integer.parseInt(year));
            ca.setMonth(Integer.parseInt(month));
            ca.setDay(Integer.parseInt(day));
            if (type == 1) {
                ca.setSchemeColor(0xffff4546);//如果单独标记颜色、则会使用这个颜色
            } else {
                ca.setSchemeColor(0xffc9c9c9);//如果单独标记颜色、则会使用这个颜色
            }
            List list = new ArrayList();
            Calendar.Scheme schemeVersion = new Calendar.Scheme();
            // A negative price labels the day as closed; otherwise the label is the currency sign
            // followed by the formatted price.
            schemeVersion.setScheme(Double.parseDouble(price) < 0 ? "停业" : "￥" + price);
            // other holds whatever the caller passes: the bean id for map keys and the price text
            // for map values.
            schemeVersion.setOther(id);
            list.add(schemeVersion);
            ca.setSchemes(list);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ca;
    }

    private void showCalendar(){
        // A new dialog and calendar view are built on each open, and mCalendarView is reassigned,
        // so getNewPrice updates the latest one.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_calendar_buy_scenic_ticket);
        final ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_close_calendar_buy_scenic_dialog);
        mCalendarView = (CalendarView) dialog.findViewById(R.id.calendarView_dialog_buy_scenic_ticket);
        final CalendarLayout layout = (CalendarLayout) dialog.findViewById(R.id.calendarLayout_dialog_buy_scenic_ticket);

        // Marks every day already in map, allows one selected day and scrolls to the last valid
        // calendar pick.
        mCalendarView.setSchemeDate(map);
        mCalendarView.setSelectSingleMode();
        mCalendarView.scrollToCalendar(c_year,c_month,c_day);

        final TextView tvToday = (TextView) dialog.findViewById(R.id.tvToday_calendar_buy_scenic_dialog);
        final TextView tvChoose = (TextView) dialog.findViewById(R.id.tvChoose_calendar_buy_scenic_dialog);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tvSure_calendar_buy_scenic_dialog);

        // Shows the current day choice, which may come from the list or from an earlier calendar
        // pick.
        tvChoose.setText(mDate!=null && mDate.length()>0 && !mDate.equals("") ? ""+mDate :"");
        tvToday.setText(""+mCalendarView.getCurMonth()+"月"+mCalendarView.getCurDay()+"日");

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();;
            }
        });

        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Any calendar tap drops both list highlights and the time slot id, so a slot must
                // be chosen again after it.
                MY_TIME_POS = -1;//置空时间段点击位置
                MY_PRICE_POS = -1;//置空日期点击位置
                if (timeAdapter!=null) timeAdapter.setSelectedPosition(MY_TIME_POS);//置空时间适配器点击位置
                if (priceAdapter!=null) priceAdapter.setSelectedPosition(MY_PRICE_POS);//置空日期适配器点击位置
                timeId = "";//置空时间段ID

                tvToday.setText(""+calendar.getYear()+"-"+calendar.getMonth()+"-"+calendar.getDay());
                // Only open days with a scheme, i.e. days present in map with a price not below
                // zero, count as a choice. Any other day clears date and weekday, so checkout is blocked.
                if (calendar.getSchemes() != null && Double.parseDouble(calendar.getSchemes().get(0).getOther()) >= 0) {
                    c_year = calendar.getYear();
                    c_month = calendar.getMonth();
                    c_day = calendar.getDay();
                    // Built from the Calendar's ints, this date has no zero padding, e.g. month 3
                    // and day 5 give "-3-5"; the same text goes to WeekUtils and to checkout.
                    mDate = ""+calendar.getYear()+"-"+calendar.getMonth()+"-"+calendar.getDay();

                    mWeek = WeekUtils.getWeekdayName(mDate);
                    // The price comes back from the scheme's other field, which holds the raw
                    // price text put there by initPrice.
                    ticketPrice = Double.parseDouble(calendar.getSchemes().get(0).getOther());//更新价格
                    tvPrice.setText(""+getMoney(num,Double.valueOf(ticketPrice)));

                    tvChoose.setText(""+mDate);
                } else {
                    c_year = 0;
                    c_month = 0;
                    c_day = 0;
                    mDate = "";
                    mWeek = "";
                }
            }
        });

        //获取当月的价格
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // The label shows the year and month; the month in the request is unpadded, e.g.
                // "-3", and a successful reply rebuilds both lists and clears the current choice.
                tvToday.setText(""+year+" - "+month);
                getNewPrice(""+year+"-"+month);
            }
        });

        dialog.setCancelable(true);
        dialog.getWindow().
                findViewById(R.id.design_bottom_sheet).//dialog解决四个角有边框
                setBackgroundResource(android.R.color.transparent);
        dialog.show();


    }

    //初始化适配器
    private void initTimeAdapter(){
        // Rebuilding clears the slot id; timeAndTime keeps its last text, but checkout only checks
        // timeId.
        MY_TIME_POS = -1;//置空时间段点击位置
        timeId = "";
        timeAdapter = new ScenicTimeSingleAdapter(this,timeList);
        rvTime.setAdapter(timeAdapter);
        timeAdapter.setOnItemClickListener(new ScenicTimeSingleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A full slot clears the slot id and period text so checkout is blocked, while
                // MY_TIME_POS and the highlighted row stay as they were.
                if (timeList.get(position).getStock() <= 0){
                    Toast.makeText(ScenicBuyActivity.this,"该时段游客已满，请选取其他时段",Toast.LENGTH_SHORT).show();
                    timeId = "";
                    timeAndTime = "";
                    return;
                }
                // A repeated tap keeps the current highlight; the slot id and period text are read
                // again either way.
                if(MY_TIME_POS == position){//如果是同一个时间段

                }else {
                    timeAdapter.setSelectedPosition(position);
                    MY_TIME_POS = position;
                }
                timeId = ""+timeList.get(position).getId();
                // Period text is the start and end time joined by " - ", sent to the pay screen as
                // timeAndTime.
                timeAndTime = timeList.get(position).getStartTime() + " - " + timeList.get(position).getEndTime();
            }
        });
    }

}
