/*
 * Loads one existing event by the id passed in the intent extras, fills the edit form from the
 * server, then fetches the event's tickets and enrollment fields into feeList and applyList. The
 * user edits the form in place, through two time pickers, and through child screens started for a
 * result; onActivityResult writes each child's answer back into the fields and the status labels.
 * The label texts also act as flags: a placeholder or "未设置" means a part is missing. On confirm,
 * the labels are checked in order, the form and lists are packed into an EventEditBean, and the
 * bean is posted as JSON. On success the event's id is handed to the success screen and this
 * screen closes. userid and token come from the "user" shared preferences and are sent with the
 * load and the submit.
 */
package com.lorrevel.one.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventApplyInfoBean;
import com.lorrevel.one.bean.EventEditBean;
import com.lorrevel.one.bean.EventFeeSetBean;
import com.lorrevel.one.bean.EventInfoApplyBean;
import com.lorrevel.one.bean.EventTicketBean;
import com.lorrevel.one.utils.DateUtils;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情及修改设置页
 */
@EActivity(R.layout.activity_event_edit)

public class EventEditActivity extends AppCompatActivity {
    @ViewById(R.id.img_poster_eventEdit)
    ImageView imgPoster; // 封面图片
    @ViewById(R.id.edit_title_eventEditAt)
    EditText edtTitle; // 活动主题
    @ViewById(R.id.text_sTime_eventEdit)
    TextView sTime; // 活动开始时间
    @ViewById(R.id.text_eTime_eventEdit)
    TextView eTime; // 活动结束时间
    @ViewById(R.id.edit_address_eventEditAt)
    EditText edtAddr; // 活动举办地址
    @ViewById(R.id.tv_detailShow_eventEditAt)
    TextView tvDetailsShow; // 详细描述
    @ViewById(R.id.txt_toSetType_eventEditAt)
    TextView eTypeShow; // 要设置的活动分类显示
    @ViewById(R.id.txt_toSetFee_eventEditAt)
    TextView tvFeeShow; // 要设置的费用显示
    @ViewById(R.id.txt_toSet_eventEditAt)
    TextView tvToSetShow; // 要设置的报名显示

    private String userid;
    private String token; // 用户id,token代码
    /**
     * Fee rows. They are filled from the event's tickets on load or replaced by the fee screen's
     * result, and become the ticket entries on submit.
     */
    private List<EventFeeSetBean> feeList = new ArrayList<>();
    /**
     * Enrollment fields shown to applicants. They are filled from the server on load or replaced
     * by the enrollment screen's result, and become applyInfo on submit.
     */
    private List<EventApplyInfoBean> applyList = new ArrayList<>();
    /**
     * Raw enrollment records as parsed from the server; applyList holds the converted copies that
     * are actually submitted.
     */
    private List<EventInfoApplyBean> aList = new ArrayList<>();

    private String id; // 活动id
    private String posterUrl; // 封面图片地址
    private String hotLine; // 报名热线
    private long sEventTime; // 活动开始时间
    private long eEventTime; // 活动结束时间
    private String eventDesc; // 活动描述
    private String eventHtml; // 活动的html图片
    /**
     * Enrollment end time as a "yyyy-MM-dd HH:mm:00" string. It starts as the event end time and
     * is overwritten by the enrollment screen's "enrollTime".
     */
    private String finishTime;
    private List<EventTicketBean> tList; // 票务
    /**
     * Category id from the server's "cid" or the category screen; 0 is treated as no category at
     * submit.
     */
    private int typeId; // 分类id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        // The light status bar flag needs API 23 or higher; on older devices the status bar is
        // left as is.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        // These are the same credentials that getData and eventToJson send with their requests.
        SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        // 获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams params = imgPoster.getLayoutParams();
        // The poster is sized to a 16:9 box across the full width; for a width of 1080, the height
        // is 1080 * 9 / 16 = 607 after integer division.
        params.height = (screenWidth * 9) / 16;
        params.width = screenWidth;
        imgPoster.setLayoutParams(params);

        LoadingUtils.showLoading(this, "加载中…");
        // The event is only requested when extras are present; the spinner shown above is
        // dismissed by getData's callbacks.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            getData();
        }
    }

    // 获取活动信息
    private void getData() {
        RequestBody requestBody = new FormBody.Builder()
                .add("userId", "" + userid)
                .add("token", "" + token)
                .add("id", id)
                .build();
        // Loads the event's main record; its success path is what triggers the ticket and
        // enrollment requests.
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.storeActivityByIdPath(), requestBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getEventEdit", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getEventEdit", response);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    // status is compared with the app-wide constants. A success status fills the
                    // form, a fail status shows the server's msg, and any other status shows a
                    // generic error.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        posterUrl = data.optString("posterImage");
                        String posterTitle = data.optString("title"); //活动主题
                        eventDesc = data.optString("detailsDesc");
                        eventHtml = data.optString("detailImgs");
                        hotLine = data.optString("consultationPhone");
                        typeId = data.optInt("cid");
                        // Start and end are read as millisecond timestamps;
                        // SimpleDateFormat.format accepts a Number and treats it as milliseconds.
                        sEventTime = data.optLong("holdingStarttime");
                        String eventAddr = data.optString("holdingAddress");
                        eEventTime = data.optLong("holdingEndtime");

                        // 封面图片
                        if (posterUrl != null) {
                            Glide.with(EventEditActivity.this).load(posterUrl)
                                    .placeholder(R.mipmap.ic_placeholder_event)
                                    .into(imgPoster);
                        }

                        edtTitle.setText("" + posterTitle);
                        tvDetailsShow.setText(eventDesc);
                        // The seconds are always written as 00, so a timestamp at 14:05:37 shows
                        // as "… 14:05:00", matching getTime's format.
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
                        // A loaded event already has a category, so the label is marked as set
                        // without a name.
                        eTypeShow.setText("已设置");
                        sTime.setText("" + sDateFormat.format(sEventTime));
                        eTime.setText("" + sDateFormat.format(eEventTime));
                        edtAddr.setText(eventAddr);
                        // Until the enrollment screen returns, the enrollment deadline is the
                        // event end time.
                        finishTime = sDateFormat.format(eEventTime);

                        // Both follow-up requests run only after the main record loads, and each
                        // fills its own list and status label.
                        getTicketInfo();
                        getEventApplyInfo();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EventEditActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EventEditActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismissLoading();
            }
        });
    }

    // 点击事件
    @Click({R.id.back_img_eventEditActivity, R.id.text_sTime_eventEdit, R.id.text_eTime_eventEdit, R.id.txt_toSet_eventEditAt, R.id.txt_toSetFee_eventEditAt, R.id.txt_toSetType_eventEditAt, R.id.tv_detailShow_eventEditAt, R.id.tv_ok_eventEdit})
    void myClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_eventEditActivity:
                finish();
                break;
            case R.id.tv_ok_eventEdit: // 确定发布
                // Each check trims the shown text and stops at the first failure with a toast;
                // submission starts only when all of them pass.
                if (edtTitle.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请填写活动主题", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A placeholder text here means that no time has been picked.
                if (sTime.getText().toString().equals("开始时间") ||
                        eTime.getText().toString().equals("结束时间")) {
                    Toast.makeText(this, "请设置活动时间范围", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edtAddr.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请填写活动举办地点", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvFeeShow.getText().toString().trim().equals("未设置")) {
                    Toast.makeText(this, "请设置活动费用", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvToSetShow.getText().toString().trim().equals("未设置")) {
                    Toast.makeText(this, "请设置报名详情", Toast.LENGTH_SHORT).show();
                    return;
                }
                // typeId is 0 only when neither the server nor the category screen supplied a
                // category.
                if (typeId == 0 || eTypeShow.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请选择活动类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tvDetailsShow.getText().toString().trim().equals("详细描述")) {
                    Toast.makeText(this, "请输入活动详情", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The spinner is dismissed by submitData1's onFinish.
                LoadingUtils.showLoading(this, "发布中，请耐心等候……");
                eventToJson();
                break;
            case R.id.text_sTime_eventEdit: // 开始时间选择
                // When the chosen start is not before the current end, the end is reset to its
                // placeholder, which forces a new end pick.
                new TimePickerBuilder(EventEditActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        sTime.setTextColor(Color.rgb(51, 51, 51));
                        sTime.setText("" + getTime(date));
                        // DateUtils compares the two formatted strings; this check is skipped
                        // while the end still shows its placeholder.
                        if (!eTime.getText().toString().trim().equals("结束时间")
                                && !DateUtils.isBefore(getTime(date), eTime.getText().toString().trim())) {
                            Toast.makeText(EventEditActivity.this, "结束时间应大于开始时间", Toast.LENGTH_SHORT).show();
                            eTime.setTextColor(Color.rgb(189, 188, 195));
                            eTime.setText("结束时间");
                        }
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setLabel("年", "月", "日", "时", "分", "")// 单位
                        .setSubmitColor(ContextCompat.getColor(EventEditActivity.this, R.color.colorAccent))
                        .setCancelColor(ContextCompat.getColor(EventEditActivity.this, R.color.colorAccent))
                        .isDialog(false)
                        .setTitleText("活动开始时间")
                        .build()
                        .show();
                break;
            case R.id.text_eTime_eventEdit: // 结束时间选择
                // An end time is only accepted when a start exists, the end is after the start,
                // and DateUtils.isOverOneWeek reports false; otherwise the label is reset to its
                // placeholder in grey.
                new TimePickerBuilder(EventEditActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (sTime.getText().toString().trim().equals("开始时间")) {
                            Toast.makeText(EventEditActivity.this, "请选择活动开始时间", Toast.LENGTH_SHORT).show();
                        } else {
                            if (DateUtils.isBefore(sTime.getText().toString().trim(), getTime(date))) {
                                if (DateUtils.isOverOneWeek(sTime.getText().toString().trim(), getTime(date))) {
                                    Toast.makeText(EventEditActivity.this, "活动周期应低于一周", Toast.LENGTH_SHORT).show();
                                    eTime.setTextColor(Color.rgb(189, 188, 195));
                                    eTime.setText("结束时间");
                                } else {
                                    eTime.setTextColor(Color.rgb(51, 51, 51));
                                    eTime.setText("" + getTime(date));
                                }
                            } else {
                                Toast.makeText(EventEditActivity.this, "结束时间应大于开始时间", Toast.LENGTH_SHORT).show();
                                eTime.setTextColor(Color.rgb(189, 188, 195));
                                eTime.setText("结束时间");
                            }
                        }

                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setLabel("年", "月", "日", "时", "分", "")// 单位
                        .setSubmitColor(ContextCompat.getColor(EventEditActivity.this, R.color.colorAccent))
                        .setCancelColor(ContextCompat.getColor(EventEditActivity.this, R.color.colorAccent))
                        .isDialog(false)
                        .setTitleText("活动结束时间")
                        .build()
                        .show();

                break;
            case R.id.txt_toSetFee_eventEditAt: // 设置费用
                // The current fee rows are passed in with the "edit" flag; the result returns
                // under request code 508.
                Intent intent1 = new Intent(this, EventReleaseFeeActivity_.class);
                Bundle b1 = new Bundle();
                b1.putSerializable("fList", (Serializable) feeList);
                b1.putString("flag", "edit");
                intent1.putExtras(b1);
                startActivityForResult(intent1, 508);
                break;
            case R.id.txt_toSet_eventEditAt: // 设置报名信息
                // The end time is required here because it is passed to the enrollment screen as
                // "enrollTime".
                if (eTime.getText().toString().trim().equals("结束时间")) {
                    Toast.makeText(this, "请先选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent2 = new Intent(this, EventReleaseSetActivity_.class);
                Bundle b2 = new Bundle();
                b2.putString("enrollTime", eTime.getText().toString().trim());
                // The list is cast to Serializable to fit in the bundle, so the concrete list type
                // must be serializable.
                b2.putSerializable("list", (Serializable) applyList);
                intent2.putExtras(b2);
                startActivityForResult(intent2, 509);
                break;
            case R.id.txt_toSetType_eventEditAt: // 活动分类
                Intent intent3 = new Intent(this, EventReleaseTypeActivity_.class);
                // The category screen takes no input; its result returns under 507.
                startActivityForResult(intent3, 507);
                break;
            case R.id.tv_detailShow_eventEditAt: // 详细描述
                Intent intent4 = new Intent(this, EventReleaseDetailActivity_.class);
                Bundle b4 = new Bundle();
                // The current description text is passed in so that it can be edited; the result
                // returns under 512.
                b4.putString("info", "" + tvDetailsShow.getText().toString().trim());
                intent4.putExtras(b4);
                startActivityForResult(intent4, 512);
                break;
            default:
                break;
        }
    }

    //处理所返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled child screen leaves the form and lists
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle;
            // Each case matches a request code used in myClick: 507 category, 508 fees, 509
            // enrollment, 512 description.
            switch (requestCode) {
                case 507: // 活动类型
                    if (data != null) {
                        bundle = data.getExtras();
                        eTypeShow.setText(bundle.getString("typeName"));
                        typeId = bundle.getInt("typeId");
                        Log.i("chooseId", "" + typeId);
                    }
                    break;
                case 508: // 活动费用
                    if (data != null) {
                        bundle = data.getExtras();
                        // The fee screen's list replaces feeList entirely, so tickets loaded
                        // earlier are no longer used once a fee result arrives.
                        if (tList != null) {
                            tList.clear();
                        }
                        feeList = (List<EventFeeSetBean>) bundle.getSerializable("feeList");
                        tvFeeShow.setText("已设置");
                        Log.i("feeListBack", new Gson().toJson(feeList));
                    }
                    break;
                case 509: // 报名详情
                    if (data != null) {
                        bundle = data.getExtras();
                        // The returned enrollment list replaces applyList, and the phone and
                        // deadline returned with it replace the loaded values.
                        aList.clear();
                        hotLine = bundle.getString("hotLine");
                        finishTime = bundle.getString("enrollTime");
                        applyList = (List<EventApplyInfoBean>) bundle.getSerializable("applyList");
                        tvToSetShow.setText("已设置");
                        Log.i("applyListBack", new Gson().toJson(applyList));
                        Log.i("finishTime", finishTime);
                    }
                    break;
                case 512: // 活动描述
                    if (data != null) {
                        bundle = data.getExtras();
                        eventDesc = bundle.getString("eventDesc");
                        tvDetailsShow.setText(eventDesc);
                        // The text is switched from the placeholder colour to the set-value
                        // colour.
                        tvDetailsShow.setTextColor(Color.rgb(51, 51, 51));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Formats a picked date with the seconds fixed to 00, in the same form that DateUtils compares
     * and that is sent on submit.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        return format.format(date);
    }

    // 获得该活动的门票信息
    private void getTicketInfo() {
        // Tickets are looked up by the activity id alone, without userid or token.
        RequestBody requestBody = new FormBody.Builder()
                .add("activityId", "" + id)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.activityFindTicketListPath(), requestBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getTicketList", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getTicketList", response);
                LoadingUtils.dismissLoading();
                // tList is reset before parsing, so after any successful callback it is non-null
                // even when the event has no tickets.
                tList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray tArray = jsonObject.optJSONArray("data");
                        // An empty array leaves feeList and the fee label unchanged.
                        if (tArray.length() > 0) {
                            tList = JsonUtils.jsonToList(tArray.toString(), EventTicketBean.class);
                            // Each ticket is converted to a fee row field by field, keeping its
                            // id. For example, a ticket with price 20 and num 100 becomes a fee
                            // row with money 20 and count 100. The rows are appended to feeList.
                            for (int i = 0; i < tList.size(); i++) {
                                EventFeeSetBean set = new EventFeeSetBean();
                                set.setFeeName(tList.get(i).getTicketName());
                                set.setFeeMoney(tList.get(i).getTicketPrice());
                                set.setFeeCount(tList.get(i).getTicketNum());
                                set.setId(tList.get(i).getId());
                                feeList.add(set);
                            }
                            tvFeeShow.setText("已设置");
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(EventEditActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EventEditActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EventEditActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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

    // 获得该活动的报名信息
    private void getEventApplyInfo() {
        RequestBody requestBody = new FormBody.Builder()
                .add("activityId", "" + id)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.activityApplyInfoListPath(), requestBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getEventApplyInfo", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getEventApplyInfo", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray tArray = jsonObject.optJSONArray("data");
                        if (tArray.length() > 0) {
                            // The server's records are kept in aList, and each one is copied into
                            // an EventApplyInfoBean in applyList.
                            aList = JsonUtils.jsonToList(tArray.toString(), EventInfoApplyBean.class);
                            for (int i = 0; i < aList.size(); i++) {
                                EventApplyInfoBean bean = new EventApplyInfoBean();
                                // The numeric type is turned into a String by string
                                // concatenation, because EventApplyInfoBean stores it as text.
                                bean.setType(aList.get(i).getType() + "");
                                bean.setRequired(aList.get(i).getRequired());
                                bean.setNickName(aList.get(i).getNickName());
                                applyList.add(bean);
                            }
                            tvToSetShow.setText("已设置");
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(EventEditActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EventEditActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EventEditActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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


    // 将当前修改的活动数据封装成json并提交
    private void eventToJson() {
        // Builds the request body from what is currently shown and stored. The times are sent as
        // the displayed strings rather than as the timestamps that were loaded.
        EventEditBean eventEditBean = new EventEditBean();
        EventEditBean.TbUserActivityBean tbUserActivityBean = new EventEditBean.TbUserActivityBean();
        // Integer.parseInt throws NumberFormatException if id or userid is not a plain integer,
        // and nothing here catches it.
        tbUserActivityBean.setId(Integer.parseInt(id));
        tbUserActivityBean.setTitle(edtTitle.getText().toString().trim());
        tbUserActivityBean.setHoldingStarttime(sTime.getText().toString().trim());
        tbUserActivityBean.setHoldingEndtime(eTime.getText().toString().trim());
        tbUserActivityBean.setHoldingAddress(edtAddr.getText().toString().trim());
        // The province, city, region and coordinates are fixed literals and are not taken from the
        // form.
        tbUserActivityBean.setProvinceId(37);
        tbUserActivityBean.setCityId(4);
        tbUserActivityBean.setUserId(Integer.parseInt(userid));
        tbUserActivityBean.setRegionId(1);
        tbUserActivityBean.setXpoint("117.31");
        tbUserActivityBean.setYpoint("34.50");
        // Percent signs in the description are sent escaped as %25; for example, "50% off" is sent
        // as "50%25 off".
        tbUserActivityBean.setDetailsDesc(eventDesc.replace("%", "%25"));
        tbUserActivityBean.setDetailImgs(eventHtml);
        tbUserActivityBean.setPosterImage(posterUrl);
        tbUserActivityBean.setCid(typeId);
        eventEditBean.setTbUserActivity(tbUserActivityBean);

        EventEditBean.TbActivityEnrollsettingBean tbActivityEnrollsettingBean =
                new EventEditBean.TbActivityEnrollsettingBean();
        // hotLine and finishTime hold either the loaded values or the ones returned by the
        // enrollment screen.
        tbActivityEnrollsettingBean.setConsultationPhone(hotLine);
        tbActivityEnrollsettingBean.setEnrollEndtime(finishTime);
        List<EventEditBean.TbActivityInfo> applyInfo = new ArrayList<>();
        for (int i = 0; i < applyList.size(); i++) {
            EventEditBean.TbActivityInfo arr = new EventEditBean.TbActivityInfo();
            arr.setNickName(applyList.get(i).getNickName());
            arr.setType(applyList.get(i).getType());
            arr.setRequired(applyList.get(i).getRequired());
            applyInfo.add(arr);
        }
        tbActivityEnrollsettingBean.setApplyInfo(applyInfo);
        eventEditBean.setTbActivityEnrollsetting(tbActivityEnrollsettingBean);

        // Every fee row becomes a ticket whose remaining count is set equal to its total; a row
        // with count 100 is sent with ticketNum 100 and surplusNum 100.
        List<EventEditBean.TbActivityTicketBean> tbActivityTicketBean = new ArrayList<>();
        for (int i = 0; i < feeList.size(); i++) {
            EventEditBean.TbActivityTicketBean bean = new EventEditBean.TbActivityTicketBean();
            bean.setTicketName(feeList.get(i).getFeeName());
            bean.setTicketPrice(feeList.get(i).getFeeMoney());
            bean.setTicketNum(feeList.get(i).getFeeCount());
            bean.setId(feeList.get(i).getId());
            bean.setSurplusNum(feeList.get(i).getFeeCount());
            tbActivityTicketBean.add(bean);
        }
        eventEditBean.setTbActivityTicket(tbActivityTicketBean);

        eventEditBean.setToken(token); // 把token也封装进去
        // Gson serializes the whole bean, token included, into the JSON string that is posted.
        String jGson = new Gson().toJson(eventEditBean);
        submitData1(jGson);
    }


    /**
     * 提交修改后的活动数据
     */
    private void submitData1(String jGson) {
        Log.i("submitData", jGson);
        // The bean is sent as a raw UTF-8 JSON body, not as form fields like the load requests.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jGson);
        // This post goes to activityBaseUrl, while the load requests use apiBaseUrl.
        HttpUtils.post(ApiPaths.activityBaseUrl() + ApiPaths.editActivityPath(), requestBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getEventReleasedList1", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getEventReleasedList1", response);
                try {
                    JSONObject jObject = new JSONObject(response);
                    // getString throws when "msg" is absent; the catch below then only prints the
                    // trace and shows nothing.
                    String msg = jObject.getString("msg");
                    if (jObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jObject.optJSONObject("data");
                        // On success, the saved event's id is read from data.tbUserActivity and
                        // handed to the success screen as "eId". finish then removes the edit
                        // screen from the back stack.
                        JSONObject info = data.optJSONObject("tbUserActivity");
                        int eId = info.optInt("id");
                        Intent intent = new Intent(EventEditActivity.this, EventReleaseSuccActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("eId", eId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else if (jObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(EventEditActivity.this, msg, Toast.LENGTH_LONG).show();
                    } else if (jObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EventEditActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(EventEditActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismissLoading();
            }
        });
    }


    /**
     * 提交修改后的活动数据
     */
    private void submitData(String jGson) {
        // Posts the same JSON through OkGo instead of HttpUtils, and its success handling matches
        // submitData1's.
        Log.i("submitData", jGson);
        JSONObject jObject = null;
        try {
            // If the string does not parse, jObject stays null and is still passed to upJson.
            jObject = new JSONObject(jGson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGo.<String>post(ApiPaths.activityBaseUrl() + ApiPaths.editActivityPath())
                .tag(this)
                .upJson(jObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("doEventEdit", response.body());
                        // Unlike submitData1, the spinner is dismissed on success and on error,
                        // not in a shared finish callback.
                        LoadingUtils.dismissLoading();
                        try {
                            JSONObject jObject = new JSONObject(response.body());
                            String msg = jObject.getString("msg");
                            if (jObject.optInt("status") == MyApplication.dataStateSucc) {
                                JSONObject data = jObject.optJSONObject("data");
                                JSONObject info = data.optJSONObject("tbUserActivity");
                                int eId = info.optInt("id");
                                Intent intent = new Intent(EventEditActivity.this, EventReleaseSuccActivity_.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("eId", eId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            } else if (jObject.optInt("status") == MyApplication.localFail) {
                                Toast.makeText(EventEditActivity.this, msg, Toast.LENGTH_LONG).show();
                            } else if (jObject.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(EventEditActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(EventEditActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.i("doOrderRelease", "onError");
                        LoadingUtils.dismissLoading();
                    }
                });
    }


}
