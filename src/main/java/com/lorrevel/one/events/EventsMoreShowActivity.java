/*
 * Shows the detail screen for one store event, chosen by the int extra "id", and runs sign-up,
 * favouriting, sharing, calling and the poster dialog from it. initView starts several independent
 * async requests. Event info fills the header views and decides whether the sign-up button can be
 * used, while the attendee list, a domain lookup and a WebView page of the event description load
 * alongside it. A sign-up tap chains getTicketInfo2, an optional ticket picker, getEventApplyInfo
 * and showBuyerInfo, which ends either in a free order posted through beJson and getFreeEvent or
 * in EventBuyActivity_. Fields such as title, image, alias, holdingTime, storeId, ticketId and
 * price are written by response callbacks and read later by click handlers, so those handlers see
 * default values until the matching request has succeeded.
 */
package com.lorrevel.one.events;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CommentListShowAdapter;
import com.lorrevel.one.adapter.EventInfoApplyAdapter;
import com.lorrevel.one.adapter.EventTicketAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CommentListBean;
import com.lorrevel.one.bean.EventInfoApplyBean;
import com.lorrevel.one.bean.EventPeopleBean;
import com.lorrevel.one.bean.EventTicketBean;
import com.lorrevel.one.bean.NewEventPayBean;
import com.lorrevel.one.product.ImageBrowseActivity;
import com.lorrevel.one.product.PaySuccessActivity_;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.ActionRecorder;
import com.lorrevel.one.utils.EventReporter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.QrCodeUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

@EActivity(R.layout.activity_events_more_show)
public class EventsMoreShowActivity extends AppCompatActivity {

    @ViewById(R.id.web_eventAt_show)
    WebView webView;

    @ViewById(R.id.img_show_event_header)
    ImageView imgHeader;

    @ViewById(R.id.timeStart_eventShowMore)
    TextView txtStartTime;

    @ViewById(R.id.timeEnroll_eventShowMore)
    TextView tvEnrollTime;

    @ViewById(R.id.addr_txt_eventShowMore)
    TextView txtAddr;

    @ViewById(R.id.addr1_txt_eventShowMore)
    TextView txtAddr1;

    @ViewById(R.id.tv_title_eventMoreShow)
    TextView txtTitle;

    @ViewById(R.id.collect_img_eventMoreShow)
    ImageView imgCollect;

    @ViewById(R.id.collect_txt_eventMoreShow)
    TextView txtCollect;

    @ViewById(R.id.num_txt_eventMoreShow)
    TextView txtStoreNum;

    @ViewById(R.id.txt_goToApply_eventMore)
    TextView txtgotoBuy;

    @ViewById(R.id.tv_hot_eventMoreShow)
    TextView tvHot;

    @ViewById(R.id.imgHeader_sponsor_show)
    RoundedImageView cImgSponsor;

    @ViewById(R.id.tvName_sponsor_show)
    TextView tNameSponsor;

    @ViewById(R.id.tvFansNum_sponsor_show)
    TextView tFansNum;

    /**
     * Epoch milliseconds as sent by the server. SimpleDateFormat formats a long as milliseconds,
     * so a missing field, read by optLong as 0, is shown as the epoch date in the device time
     * zone.
     */
    private long holdingTime, enrollEndTime;

    /**
     * image is the poster URL and storeImageUrl the sponsor avatar. Both come from getEventInfo,
     * as do title, holdingAddress and ePhone, and the share, poster and dial handlers read them.
     * myUrl is filled only by getUrl.
     */
    private String myUrl, image, title, holdingAddress, ePhone, storeImageUrl;

    private List<CommentListBean> list = new ArrayList<>();

    private CommentListShowAdapter adapter;

    private List<EventTicketBean> tList = new ArrayList<>();

    /**
     * alias holds the store name. storeId is the store's int id as text: it stays "" until event
     * info arrives and becomes "0" when the field is absent, because optInt returns 0.
     */
    private String alias = "", surplusNum = "", storeId = "";

    /**
     * id stays 0 when the intent has no extras. It is sent with every request and used in share
     * links and the saved file name.
     */
    private int id, applyNum;

    /**
     * mLat is read from the response's "ypoint" field and mLong from "xpoint".
     */
    private double mLat, mLong;

    /**
     * isCollect mirrors the server's collectFlag and is flipped only inside a successful add or
     * cancel response, so the collect click always picks the call that matches the last confirmed
     * state.
     */
    private boolean isCollect=false, isFocus=false;

    /**
     * The ticket chosen for sign-up. It is set from a single ticket automatically or from the
     * picker sheet, and the choice is read by showBuyerInfo and beJson.
     */
    private int ticketId;

    /**
     * Starts as the event's ticketPrice from getEventInfo and is overwritten by the chosen
     * ticket's price before the form opens.
     */
    private double price;

    private EventTicketAdapter ticketAdapter;

    /**
     * Attendee list filled by getPeopleShow; it is replaced only when the server returns a
     * non-empty array.
     */
    private List<EventPeopleBean> pList=new ArrayList<>();

    /**
     * Sign-up form entries from getEventApplyInfo, replaced on each fetch. The form sheet
     * validates them and they are sent either as the free-order applyInfo or as the
     * "applyInfoList" extra.
     */
    private List<EventInfoApplyBean> aList = new ArrayList<>();

    private EventInfoApplyAdapter iAdapter;

    /**
     * Shared by both mini-program share buttons and the poster share, so every successful share,
     * whatever its content, bumps the server share count and sends one share report.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(EventsMoreShowActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            // Tells the server this event was shared once more; the response only raises a toast
            // on failure.
            showShareNum();
            EventReporter.reportShare("event",id+"",title);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(EventsMoreShowActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.i("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // platform is concatenated through its enum name, so the toast shows the platform
            // constant followed by the cancel text.
            Toast.makeText(EventsMoreShowActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API 23 and above. The light status bar flag turns status icons dark so they stay
        // visible on the white bar colour set next. setSystemUiVisibility replaces all earlier
        // visibility flags on the decor view.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(EventsMoreShowActivity.this, ContextCompat.getColor(EventsMoreShowActivity.this, R.color.colorWhite),0);
        }
    }

    @AfterViews
    protected void initView() {
        // Without extras the event id stays 0, and every request below is sent for id 0.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
        }

        getUrl();

        // Both getEventInfo and getPeopleShow dismiss this loader in their failure and finish
        // callbacks, so the first of the two to finish hides it.
        LoadingUtils.show(this, "努力加载中");
        // Kept unclickable until getEventInfo has read the event status, so a tap can't start
        // sign-up for an event whose state is still unknown.
        txtgotoBuy.setClickable(false);
        getEventInfo();
        getPeopleShow();
        initWeb();
    }

    /**
     * Posts the event id and, on success, keeps the attendee list and calls initPraises. Status
     * values other than success show the server msg, a server-error text or an unknown-error text.
     */
    private void getPeopleShow() {
        FormBody formBody = new FormBody.Builder()
                .add("storeActivityId", id+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityApplyUsersPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getEventPeopleInfo", "onFailure");
            }

            @Override
            public void onSuccess(String string) {
                Log.i("getEventPeopleInfo", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // A missing or empty data array leaves pList as it was and skips
                        // initPraises.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            pList = JsonUtils.fromJsonArray(jsonArray.toString(), EventPeopleBean.class);
                            initPraises();
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(EventsMoreShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EventsMoreShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EventsMoreShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * The parameter shadows the id field; onClick passes the field itself. The button that onClick
     * disabled is re-enabled in both the failure and success callbacks, before the body is parsed.
     */
    private void getTicketInfo2(int id) {
        FormBody formBody = new FormBody.Builder()
                .add("storeActivityId", id + "")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityFindTicketListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getTicketList", "onFailure");
                txtgotoBuy.setEnabled(true);
            }

            @Override
            public void onSuccess(String string) {
                txtgotoBuy.setEnabled(true);
                Log.i("getTicketList", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String msg = jsonObject.optString("msg");
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    // The status code isn't checked here. Any response without a non-empty data
                    // array just shows its msg text and opens nothing.
                    if (dataArray != null && dataArray.length() > 0) {
                        tList = JsonUtils.fromJsonArray(dataArray.toString(), EventTicketBean.class);
                        if (tList != null && tList.size() > 0) {
                            // Example: one ticket goes straight to the form with that ticket's id
                            // and price, while three tickets open showTicketInfo so the user
                            // chooses.
                            if (tList.size() == 1) {
                                ticketId = tList.get(0).getId();
                                price = tList.get(0).getTicketPrice();
                                getEventApplyInfo();
                            } else if (tList.size() > 1) {
                                showTicketInfo();
                            }
                        }
                    } else {
                        Toast.makeText(EventsMoreShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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

    private void initWeb() {
        //让WebView支持HTTP与HTTPS混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above the WebView blocks http sub-resources on https pages by default;
            // this setting lets the event page load them.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.getSettings().setJavaScriptEnabled(true);//设置JS可用
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//使用默认缓存模式
        webView.getSettings().setDomStorageEnabled(true);//设置DOM缓存,可用于存储数据

        webView.setWebViewClient(new WebViewClient() {
            //页面开始
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //页面结束
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including same-host navigations, because each
                // new document drops the onclick handlers added to the previous one.
                setWebImageClick(view);
            }

            //重定向
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to the API host stay in the WebView. Anything else, including URIs without
                // a host such as tel:, goes to the system as ACTION_VIEW, and a missing handler is
                // only logged.
                if (isApiHost(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true stops the WebView from loading the URL itself, which is why the
                // same-host branch calls loadUrl explicitly.
                return true;
            }
        });

        // The event id is appended straight to the detail path, so the path must end where an id
        // can follow.
        webView.loadUrl(ApiPaths.apiBaseUrl() + ApiPaths.activityDetailForWebUrl() + id);
        // Registered under the name "jsCallJavaObj", which the script injected by setWebImageClick
        // calls as window.jsCallJavaObj. On API 17 and above only methods annotated with
        // @JavascriptInterface are visible to page scripts.
        webView.addJavascriptInterface(new JsImageBridge() {
            @Override
            @JavascriptInterface
            public void showWebImg(String img) {
                Log.i("myWebShow", img);
                // Opens the image viewer with a one-element list starting at index 0, so only the
                // tapped image can be browsed.
                ImageBrowseActivity.ImageSize mImageSize = new ImageBrowseActivity.ImageSize(800, 800);
                List<String> urls = new ArrayList<>();
                urls.add(img);
                ImageBrowseActivity.startImagePagerActivity(EventsMoreShowActivity.this, urls, 0, mImageSize);
            }
        }, "jsCallJavaObj");
    }

    /**
     * 添加WebView的图片点击事件，用JS调用到Java
     *
     * @param view 加载完成的WebView
     */
    private void setWebImageClick(WebView view) {

        // The script loops over the img elements present when it runs and gives each one an
        // onclick that passes its src to showWebImg. Images added to the page later get no handler
        // until another page finishes loading.
        webView.loadUrl("javascript:(function(){" +

                "var imgs=document.getElementsByTagName(\"img\");" +

                "for(var i=0;i<imgs.length;i++){" +

                "imgs[i].onclick=function(){" +

                "window.jsCallJavaObj.showWebImg(this.src);" +

                "}" +

                "}" +

                "})()");

    }

    /**
     * Shape of the object handed to addJavascriptInterface; only its annotated method is reachable
     * from the page.
     */
    private interface JsImageBridge {
        void showWebImg(String img);
    }

    private boolean isApiHost(String url) {
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(ApiPaths.apiBaseUrl()).getHost();
        return host != null && host.equalsIgnoreCase(baseHost);
    }

    private void initCommentAdapter() {
        adapter = new CommentListShowAdapter(this, list);
    }

    /**
     * 获取评论数据
     *
     * @param itemId
     */
    private void getDatas(int itemId) {

        // type "0" is sent with the item id. On success the comment list field is replaced with
        // the parsed array, and failures are only logged.
        FormBody body = new FormBody.Builder()
                .add("itemId", itemId + "")
                .add("type", "0")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.commentListPath(), body, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("pinglun", "onFailure");
            }

            @Override
            public void onSuccess(String string) {
                Log.i("pinglun", string);
                try {
                    JSONObject object = new JSONObject(string);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = object.optJSONArray("data");
                        list = JsonUtils.fromJsonArray(array.toString(), CommentListBean.class);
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

    private void getEventInfo() {
        // The user id comes from the "user" preferences and is sent as "" when nobody has logged
        // in. The request also carries the device coordinates held by MyApplication.
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userId = sharedPreferences.getString("userid", "");
        String usertoken = sharedPreferences.getString("usertoken","");

        FormBody formBody = new FormBody.Builder()
                .add("storeActivityId", id + "")
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .add("userId", userId)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeActivityByIdPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getEventMoreShow", "onFailure");
            }

            @Override
            public void onSuccess(String string) {
                Log.i("getEventMoreShow", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // Every value is read with opt methods, so missing fields become "", 0,
                        // false or NaN instead of throwing.
                        JSONObject tj = jsonObject.optJSONObject("data");
                        image = tj.optString("posterImage");
                        title = tj.optString("title");
                        holdingAddress = tj.optString("holdingAddress");
                        holdingTime = tj.optLong("holdingStarttime");
                        int activityStatus;
                        int openFlag; // 1：开放报名，其他：报名关闭
                        int browseNum;
                        enrollEndTime = tj.optLong("enrollEndTime");
                        applyNum = tj.optInt("applyNum");
                        activityStatus = tj.optInt("status");
                        openFlag = tj.optInt("openFlag");
                        browseNum = tj.optInt("browseNum");
                        isCollect = tj.optBoolean("collectFlag");
                        ePhone = tj.optString("consultationPhone");
                        String detailsDesc = tj.optString("detailsDesc");
                        storeId = tj.optInt("storeId")+"";
                        String cityName = tj.optString("cityName");
                        mLat = tj.optDouble("ypoint");
                        mLong = tj.optDouble("xpoint");
                        storeImageUrl = tj.optString("storeImage");
                        alias = tj.optString("storeName");
                        int storeFansNum = tj.optInt("storeFansNum");
                        price = tj.optDouble("ticketPrice");
                        int totalTicketNum =tj.optInt("totalTicketNum");
                        int distance = tj.optInt("distance");
                        // Glide.with throws for an activity that is already destroyed, and a
                        // response can arrive after the screen closed, so the load is skipped
                        // then.
                        if (!isDestroyed()) {
                            Glide.with(EventsMoreShowActivity.this).load(storeImageUrl).placeholder(R.mipmap.ic_app_launcher).into(cImgSponsor);
                        }
                        tNameSponsor.setText("" + alias);
                        tFansNum.setText("" + storeFansNum);
                        tvHot.setText("" + browseNum);
                        // Statuses 1, 3, 4, 5 and 6 each show a fixed grey, unclickable label.
                        // Status 2 is clickable only when openFlag is 1 and otherwise shows the
                        // closed label. Any other value falls to the ended label. The clickable
                        // case keeps the layout's own background because it sets none.
                        if (activityStatus ==1) {
                            txtgotoBuy.setText("待审核");
                            txtgotoBuy.setBackgroundResource(R.drawable.gradient_gray_corner23_show);
                            txtgotoBuy.setClickable(false);
                        }else  if (activityStatus ==3) {
                            txtgotoBuy.setText("审核不通过");
                            txtgotoBuy.setBackgroundResource(R.drawable.gradient_gray_corner23_show);
                            txtgotoBuy.setClickable(false);
                        } else if (activityStatus ==4) {
                            txtgotoBuy.setText("已删除");
                            txtgotoBuy.setBackgroundResource(R.drawable.gradient_gray_corner23_show);
                            txtgotoBuy.setClickable(false);
                        }else if (activityStatus ==5) {
                            txtgotoBuy.setText("已下架");
                            txtgotoBuy.setBackgroundResource(R.drawable.gradient_gray_corner23_show);
                            txtgotoBuy.setClickable(false);
                        }else if (activityStatus ==6) {
                            txtgotoBuy.setText("活动已结束");
                            txtgotoBuy.setBackgroundResource(R.drawable.gradient_gray_corner23_show);
                            txtgotoBuy.setClickable(false);
                        }else if (activityStatus ==2 && openFlag ==1) {
                            txtgotoBuy.setText("立即报名");
                            txtgotoBuy.setClickable(true);
                        }else if (activityStatus ==2 && openFlag !=1) {
                            txtgotoBuy.setText("报名已关闭");
                            txtgotoBuy.setBackgroundResource(R.drawable.gradient_gray_corner23_show);
                            txtgotoBuy.setClickable(false);
                        }else {
                            txtgotoBuy.setText("活动已结束");
                            txtgotoBuy.setBackgroundResource(R.drawable.gradient_gray_corner23_show);
                            txtgotoBuy.setClickable(false);
                        }

                        if (!isDestroyed()) {
                            Glide.with(EventsMoreShowActivity.this).load(image)
                                    .placeholder(R.mipmap.ic_app_launcher).into(imgHeader);
                        }
                        txtTitle.setText("" + title);
                        // A total of 0 or less means unlimited places. Example: a total of 50 with
                        // applyNum 12 shows 12 signed up and 38 places left.
                        if (totalTicketNum <= 0) {
                            txtStoreNum.setText("已报" + applyNum + "人/不限报名人数");
                        } else {
                            int rest = totalTicketNum - applyNum;
                            txtStoreNum.setText("已报" + applyNum + "人/剩余" + rest + "个名额");
                        }
                        // Pattern with year, month and day characters and 24-hour time, formatted
                        // in the device's default time zone.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                        txtStartTime.setText("活动开始时间：" + simpleDateFormat.format(holdingTime));
                        tvEnrollTime.setText("报名截止时间：" + simpleDateFormat.format(enrollEndTime));
                        txtAddr.setText("活动地址：" + holdingAddress);
                        txtAddr1.setText("" + holdingAddress);
                        // The icon and text set here are the same pair that addCollect and
                        // delCollect switch between on success.
                        if (isCollect) {
                            imgCollect.setImageResource(R.mipmap.ic_collected_event_show);
                            txtCollect.setText("已收藏");
                        } else {
                            imgCollect.setImageResource(R.mipmap.ic_collect_event_show);
                            txtCollect.setText("收藏");
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(EventsMoreShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EventsMoreShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EventsMoreShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * 检查是否安装了对应包名的 app
     *
     * @param packageName 包名
     * @return true 为安装
     */
    private boolean checkMapAppsIsExist(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that isn't installed. The
        // catch leaves packageInfo null, so the method returns false instead of throwing.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 检查手机安装地图的类别
     *
     * @return 0无地图、1高德、2百度、3腾讯
     */
    private int CheckMapType() {
        // Packages are checked in a fixed order and the first one found wins, so with the second
        // and third both installed the result is 2.
        int TypeFlag = 0;
        if (checkMapAppsIsExist(this, "com.autonavi.minimap")) {
            TypeFlag = 1;
        } else if (checkMapAppsIsExist(this, "com.baidu.BaiduMap")) {
            TypeFlag = 2;
        } else if (checkMapAppsIsExist(this, "com.tencent.map")) {
            TypeFlag = 3;
        }

        return TypeFlag;
    }

    /**
     * Does nothing when the package is absent. setPackage limits the intent to that app. The
     * address is encoded into the URI.
     */
    private void openGaoDeMap(double endLati, double endLong, String address) {

        // The route URI asks for a trip from the user's current position to the given latitude and
        // longitude. The app name from resources is passed as the source.
        if (checkMapAppsIsExist(this, "com.autonavi.minimap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            intent.setData(Uri.parse("androidamap://route?sourceApplication=" + getString(R.string.app_name)
                    + "&sname=我的位置&dlat=" + endLati + "&dlon=" + endLong + "&dname=" + Uri.encode(address) + "&dev=0&m=0&t=1"));
            startActivity(intent);

        }
    }

    /**
     * Unlike openGaoDeMap there is no installed-package check; the VIEW intent with this URI
     * scheme is started directly. The destination is given as an encoded name and as "lat,long".
     */
    private void openTencent(double endLati, double endLong, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("qqmap://map/routeplan?type=bus&from=" + "我的位置" + "&fromcoord=" + "0,0" + "&to=" + Uri.encode(address) + "&tocoord=" + endLati + "," + endLong + "&policy=1&referer=myapp"));
        startActivity(intent);
    }

    /**
     * In the destination parameter "|" separates the name from the coordinates. Uri.encode escapes
     * the address so its own "|" or "&" characters can't split the query.
     */
    private void openBaiduMap(double endLati, double endLong, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("baidumap://map/direction?origin=我的位置" + "&destination=name:" + Uri.encode(address) + "|latlng:"
                + endLati + "," + endLong + "&mode=transit&sy=3&index=0&target=1"));
        startActivity(intent);
    }

    /**
     * One handler for every clickable view in the layout, dispatched by view id.
     */
    @Click({R.id.img_back_eventMoreShow, R.id.share1_ll_eventMoreShow,
            R.id.collect_ll_eventMoreShow, R.id.txt_goToApply_eventMore,
              R.id.phone_ll_eventMoreShow,R.id.tv_store_eventMoreShow,
             R.id.share_ll_eventMoreShow
            ,R.id.tv_guide_eventShow,R.id.tv_people_icon_eventShow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_people_icon_eventShow:
                Intent intent5 = new Intent(EventsMoreShowActivity.this, EventApplyShowActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("id", id);
                intent5.putExtras(bundle1);
                startActivity(intent5);

                break;
            case R.id.tv_guide_eventShow:
                break;
            case R.id.img_back_eventMoreShow:
                finish();
                break;
            case R.id.tv_store_eventMoreShow:
                // The store page needs a login. An empty storeId means event info hasn't arrived
                // yet, so the click does nothing. Once loaded, storeId is always the text of an
                // int, so parseInt succeeds.
                if (MyApplication.isLoginFlag()) {
                    if (TextUtils.isEmpty(storeId)) {
                        break;
                    }
                    Intent intent3 = new Intent(EventsMoreShowActivity.this, StoreWebActivity.class);
                    Bundle bundle3 = new Bundle();
                        bundle3.putInt("storeId", Integer.parseInt(storeId));
                    intent3.putExtras(bundle3);
                    startActivity(intent3);
                } else {
                    Intent indeInt = new Intent(EventsMoreShowActivity.this, LoginActivity_.class);
                    // The login result arrives in onActivityResult, which only forwards it to the
                    // share SDK, so this screen doesn't refresh after login.
                    startActivityForResult(indeInt, 34);
                }

                break;
            case R.id.collect_ll_eventMoreShow:
                if (MyApplication.isLoginFlag()) {
                    // The server call is chosen from the last confirmed collect state; the icon
                    // and flag change only when that call succeeds.
                    if (isCollect) {
                        delCollect();
                    } else {
                        addCollect();
                    }
                } else {
                    Intent indeInt = new Intent(EventsMoreShowActivity.this, LoginActivity_.class);
                    startActivityForResult(indeInt, 34);
                }
                break;
            case R.id.phone_ll_eventMoreShow:
                if (ePhone!=null && ePhone.length()>0) {
                    // ACTION_DIAL opens the dialer with the number filled in and doesn't place the
                    // call, so no call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + ePhone)));
                }else {
                    Toast.makeText(EventsMoreShowActivity.this, "主办方电话获取异常", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.share_ll_eventMoreShow:
                //分享到微信
                if (MyApplication.isLoginFlag()) {
                    // This case and share1 build the same mini-program message. It links to the
                    // event by id, uses the poster URL as the cover and a month-day hour:minute
                    // start time, and is sent to the WEIXIN platform with the shared listener.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                    UMImage thumb = new UMImage(EventsMoreShowActivity.this, image);
                    UMMin umMin = new UMMin( "https://www.events.example/#/activity-detail?id="+id);
                    umMin.setThumb(thumb); //小程序消息封面图片
                    umMin.setTitle(alias + "新发布的活动:" + title);  //小程序消息title
                    umMin.setDescription("时间:"+simpleDateFormat.format(holdingTime)+"\n地点："+holdingAddress);  //小程序消息描述
                    umMin.setPath("pages/Activity/actDes/index?id="+id);  //小程序页面路径
                    //微信小程序ID
                    umMin.setUserName(MyApplication.mini_id);

                    new ShareAction(EventsMoreShowActivity.this)
                            .withMedia(umMin)
                            .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                } else {
                    Intent indeInt = new Intent(EventsMoreShowActivity.this, LoginActivity_.class);
                    startActivityForResult(indeInt, 34);
                }
                break;
            case R.id.share1_ll_eventMoreShow:
                //分享到微信
                if (MyApplication.isLoginFlag()) {

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                    UMImage thumb = new UMImage(EventsMoreShowActivity.this, image);
                    UMMin umMin = new UMMin( "https://www.events.example/#/activity-detail?id="+id);
                    umMin.setThumb(thumb); //小程序消息封面图片
                    umMin.setTitle(alias + "新发布的活动:" + title);  //小程序消息title
                    umMin.setDescription("时间:"+simpleDateFormat.format(holdingTime)+"\n地点："+holdingAddress);  //小程序消息描述
                    umMin.setPath("pages/Activity/actDes/index?id="+id);  //小程序页面路径
                    //微信小程序ID
                    umMin.setUserName(MyApplication.mini_id);
                    new ShareAction(EventsMoreShowActivity.this)
                            .withMedia(umMin)
                            .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                } else {
                    Intent indeInt = new Intent(EventsMoreShowActivity.this, LoginActivity_.class);
                    startActivityForResult(indeInt, 34);
                }

                break;
            case R.id.txt_goToApply_eventMore:
                if (MyApplication.isLoginFlag()) {
                    // Disabled until getTicketInfo2 answers, to block repeat taps while tickets
                    // load. The apply report is sent on the tap, before any server reply. Users
                    // who aren't logged in get a plain login start here rather than
                    // startActivityForResult.
                    txtgotoBuy.setEnabled(false);
                    getTicketInfo2(id);
                    EventReporter.reportApply("event",""+id,title);
                } else {
                    startActivity(new Intent(EventsMoreShowActivity.this, LoginActivity_.class));
                }

                break;
        }
    }

    /**
     * The request code lets onRequestPermissionsResult recognise this request. The array's order
     * matters there, because only the first result is checked.
     */
    private static int REQUEST_PERMISSION_CODE = 0x51;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private void checkPermission() {
        // On API levels above 21 the poster opens at once if write access is held; otherwise the
        // request is made and onRequestPermissionsResult decides whether to open it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //判断是否具有权限
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);

            }else {
                showBigImg();
            }
        } else {
            showBigImg();
        }
    }

    /**
     * Bottom sheet with a horizontal list of tList. Picking an item stores that ticket's id and
     * price, closes the sheet and fetches the sign-up form. The close icon leaves ticketId and
     * price unchanged and opens no form.
     */
    private void showTicketInfo() {
        //创建BottomSheetDialog
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);

        //加载BottomSheetDialog的布局文件
        bottomSheetDialog.setContentView(R.layout.popup_event_ticket_show);

        //处理具体的业务逻辑
        RecyclerView ticketList = (RecyclerView) bottomSheetDialog.findViewById(R.id.rv_event_ticket_show);
        ticketList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        ImageView close = (ImageView) bottomSheetDialog.findViewById(R.id.close_popup_event_ticket_show);


        // The adapter gets the same tList the click listener indexes, so position maps directly to
        // a ticket.
        ticketAdapter = new EventTicketAdapter(this, tList);
        ticketList.setAdapter(ticketAdapter);


        ticketAdapter.setOnItemClickListener(new EventTicketAdapter.TicketItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ticketId = tList.get(position).getId();
                price = tList.get(position).getTicketPrice();

                bottomSheetDialog.dismiss();
                getEventApplyInfo();



            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        //设置点击外部是否可以取消显示
        bottomSheetDialog.setCancelable(false);
        //获取对话框当前的View
        View view = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        // design_bottom_sheet is the container that BottomSheetDialog wraps the content in. Making
        // it transparent leaves only the layout's own background visible.
        view.setBackgroundResource(android.R.color.transparent);

        //展示
        bottomSheetDialog.show();
    }


    private void getUrl() {
        // type "6" is sent as given. On success the returned "proxy_domain_new" value is stored in
        // myUrl; failures are only logged.
        FormBody formBody = new FormBody.Builder()
                .add("type", "6")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.proxyDomainPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mypromotionurl", "onFailure");
            }

            @Override
            public void onSuccess(String string) {
                Log.i("mypromotionurl", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        myUrl = dataObject.optString("proxy_domain_new");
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

    private void showShareNum() {
        // Posts the event id after a successful share. Success is silent, a server-error status
        // gets a generic toast, and any other status shows the server msg.
        FormBody formBody = new FormBody.Builder()
                .add("storeActivityId", id + "")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityUpdateShareNumPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getEventShareTimes", "onFailure");
            }
            @Override
            public void onSuccess(String string) {
                Log.i("getEventShareTimes", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {

                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EventsMoreShowActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EventsMoreShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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

    private void delCollect() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userid = sharedPreferences.getString("userid", "");
        String usertoken = sharedPreferences.getString("usertoken", "");
        // The token, user id and event id are read from the "user" preferences. On success the
        // collect icon, text and isCollect all go back to the uncollected state; any other status
        // shows the server msg and keeps the state.
        FormBody formBody = new FormBody.Builder()
                .add("token", usertoken)
                .add("userId", userid)
                .add("storeActivityId", id + "")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cancelActivityFavoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewEventCancelFocus", "onFailure");
            }

            @Override
            public void onSuccess(String string) {
                Log.i("getNewEventCancelFocus", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        imgCollect.setImageResource(R.mipmap.ic_collect_event_show);
                        txtCollect.setText("收藏");
                        isCollect = false;
                        Toast.makeText(EventsMoreShowActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EventsMoreShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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

    private void addCollect() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userid = sharedPreferences.getString("userid", "");
        String usertoken = sharedPreferences.getString("usertoken", "");
        // Same request shape as delCollect. Success also records the collect through
        // ActionRecorder and EventReporter, while failure statuses map to the msg, server-error or
        // unknown-error toasts.
        FormBody formBody = new FormBody.Builder()
                .add("token", usertoken)
                .add("userId", userid)
                .add("storeActivityId", id + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveActivityFavoPath(), formBody, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("getNewEventFocus", "onFailure");
            }

            @Override
            public void onSuccess(String string) {
                Log.i("getNewEventFocus", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        imgCollect.setImageResource(R.mipmap.ic_collected_event_show);
                        txtCollect.setText("已收藏");
                        isCollect = true;
                        Toast.makeText(EventsMoreShowActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        //记录埋点
                        ActionRecorder.reportCollect(EventsMoreShowActivity.this, "acti", id);
                        EventReporter.reportCollect("event",id+"",title);
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(EventsMoreShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EventsMoreShowActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EventsMoreShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs activity results to deliver its callbacks to umShareListener after
        // the sharing app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the sign-up form in a bottom sheet. aList holds at least one entry. Entry 0 is cleared
     * and entry 1, where the form has one, is prefilled with the user's phone.
     */
    private void showBuyerInfo() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.popup_applyevent_show);

        ImageView img = (ImageView) bottomSheetDialog.findViewById(R.id.close_popup_applyEvent);
        RecyclerView rv = (RecyclerView) bottomSheetDialog.findViewById(R.id.rv_popup_applyEvent_show);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        aList.get(0).setContent("");
        if (aList.size() > 1) {
            aList.get(1).setContent(""+MyApplication.selfUser.getPhone());
        }

        iAdapter = new EventInfoApplyAdapter(this, aList);
        rv.setAdapter(iAdapter);

        TextView next = (TextView) bottomSheetDialog.findViewById(R.id.next_popup_applyEvent);
        TextView title = (TextView) bottomSheetDialog.findViewById(R.id.total_show_popupEvent);
        // The price double is concatenated as is, so a price of 30 shows as 30.0 and 0 shows as
        // 0.0.
        title.setText("合计："+price);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each required entry with blank or whitespace-only content raises its own toast,
                // and the loop doesn't stop early. Example: entries 1 and 3 required and empty
                // give two toasts and keep the sheet open.
                boolean isNext = true;
                for (int i = 0; i < aList.size(); i++) {
                    if (aList.get(i).getRequired() ==1 && (aList.get(i).getContent() == null || aList.get(i).getContent().trim().length() <=0)) {
                        Toast.makeText(EventsMoreShowActivity.this, "第" + (i + 1) + "项，为必填", Toast.LENGTH_SHORT).show();
                        isNext = false;

                    }
                }
                if (isNext) {
                    bottomSheetDialog.dismiss();
                    // Any price below 0.01 counts as free. A price of 0.0 posts the order directly
                    // through beJson; 0.01 or more opens EventBuyActivity_ with the id, ticket,
                    // price and filled form list.
                    if (price<0.01) {
                        beJson();
                    }else {
                        Intent intent1 = new Intent(EventsMoreShowActivity.this, EventBuyActivity_.class);
                        Bundle bundle11 = new Bundle();
                        bundle11.putInt("id", id);
                        bundle11.putInt("ticketId", ticketId);
                        bundle11.putDouble("price", price);
                        intent1.putExtra("applyInfoList", (Serializable) aList);
                        intent1.putExtras(bundle11);
                        startActivity(intent1);
                    }

                }

            }
        });

        //设置点击外部是否可以取消显示
        bottomSheetDialog.setCancelable(false);
        //获取对话框当前的View
        View view = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundResource(android.R.color.transparent);

        //展示
        bottomSheetDialog.show();
    }


    /**
     * Needs the whole string to match: 11 digits starting with 1 and then 3 to 9. Example:
     * "13800000000" matches, while "12800000000" and "+8613800000000" don't.
     */
    private boolean isMobile(String phoneNumber) {

        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        String reg = "[1][3456789]\\d{9}";//手机号匹配规则

        return phoneNumber.matches(reg);
    }

    /**
     * 封装json，提交到后台
     */
    private void beJson() {
        // Builds the free order for one ticket with an empty order number. Integer.parseInt
        // requires the stored user id to be numeric text. Each form entry becomes an applyInfo
        // item with type "1" and its nickName and content, and string concatenation turns a null
        // field into the text "null".
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userid = sharedPreferences.getString("userid", "");
        String usertoken = sharedPreferences.getString("usertoken", "");
       NewEventPayBean newEventPayBean = new NewEventPayBean();
       newEventPayBean.setOrderNo("");
       newEventPayBean.setToken(usertoken);
       newEventPayBean.setActivityId(id);
       newEventPayBean.setStoreId(storeId);
       newEventPayBean.setTicketNum(1);
       newEventPayBean.setBuyerUserId(Integer.parseInt(userid));
       newEventPayBean.setTicketId(ticketId);
       List<NewEventPayBean.ApplyInfoBean> applyInfoBeans = new ArrayList<>();
       for (int i=0; i<aList.size(); i++) {
           NewEventPayBean.ApplyInfoBean applyInfoBean = new NewEventPayBean.ApplyInfoBean();
           applyInfoBean.setNickName(""+aList.get(i).getNickName());
           applyInfoBean.setType("1");
           applyInfoBean.setContent(""+aList.get(i).getContent());
           applyInfoBeans.add(applyInfoBean);
       }
       newEventPayBean.setApplyInfo(applyInfoBeans);
       Gson gson = new Gson();
       String json = gson.toJson(newEventPayBean);
       getFreeEvent(json);
    }

    private void getFreeEvent(String json) {

        // The order is sent as a JSON body with a UTF-8 content type, not as form fields like the
        // other requests.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityOrderFreePayPath(), body, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("getFreeEventBuyNew", "onFailure");
            }

            @Override
            public void onSuccess(String string) {
                Log.i("getFreeEventBuyNew", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // getString throws when "msg" is absent; the catch only logs, so such a
                    // response shows no toast.
                    String msg = jsonObject.getString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(EventsMoreShowActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Success opens the pay-success screen with type "2", price 0 and the
                        // event id, then finishes this screen so Back doesn't return to it.
                        Intent intent = new Intent(EventsMoreShowActivity.this, PaySuccessActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "2");
                        bundle.putDouble("price", 0);
                        bundle.putInt("id", id);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(EventsMoreShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EventsMoreShowActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EventsMoreShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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
     * Fetches the sign-up form fields for the event. aList is replaced and the form opened only
     * when the array is non-empty, which is what lets showBuyerInfo read entry 0.
     */
    private void getEventApplyInfo() {
        FormBody formBody = new FormBody.Builder()
                .add("storeActivityId", id+"")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityApplyInfoListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getEventApplyInfo", "onFailure");
            }

            @Override
            public void onSuccess(String string) {
                Log.i("getEventApplyInfo", string);
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray dataArray = jsonObject.optJSONArray("data");
                        if (dataArray.length()>0) {
                            aList = JsonUtils.fromJsonArray(dataArray.toString(), EventInfoApplyBean.class);
                            showBuyerInfo();
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(EventsMoreShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EventsMoreShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EventsMoreShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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

    private void showBigImg() {
        // Poster dialog with the event's title, time, address, store name and images, plus a QR
        // code of the event link. Both its buttons snapshot mLinearLayout.
        final Dialog deleteDailog = new Dialog(this, R.style.dialog);
        deleteDailog.setContentView(R.layout.big_img_event_share);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        RoundedImageView mRoundedImageView = (RoundedImageView) deleteDailog.findViewById(R.id.event_share_bigImg_imgShow);
        ImageView imgCode = (ImageView) deleteDailog.findViewById(R.id.imgCode_share_bigImg_peopleShow);
        ImageView imgSave = (ImageView) deleteDailog.findViewById(R.id.imgSave_share_bigImg_peopleShow);
        ImageView imgWx = (ImageView) deleteDailog.findViewById(R.id.imWx_share_bigImg_peopleShow);
        ImageView imgStore = (ImageView) deleteDailog.findViewById(R.id.imgStore_share_bigImg_peopleShow);
        TextView tvTitle = (TextView) deleteDailog.findViewById(R.id.event_share_bigImg_titleShow);
        TextView tvTime = (TextView) deleteDailog.findViewById(R.id.event_share_bigImg_timeShow);
        TextView tvAddress = (TextView) deleteDailog.findViewById(R.id.event_share_bigImg_addressShow);
        TextView tvStoreName = (TextView) deleteDailog.findViewById(R.id.event_share_bigImg_storeNameShow);
        final LinearLayout mLinearLayout = (LinearLayout) deleteDailog.findViewById(R.id.event_share_bigImg_linearShow);

        tvTime.setText(formatter.format(holdingTime));

        tvTitle.setText(title);
        tvStoreName.setText(alias);
        tvAddress.setText(holdingAddress);

        Glide.with(this).load(storeImageUrl).into(imgStore);
        String imgUrl = "https://www.events.example/#/activity-detail?id="+id;
        // The QR bitmap is built from the trimmed link with 400 as the size argument to
        // QrCodeUtils.
        imgCode.setImageBitmap(QrCodeUtils.createQrBitmap(imgUrl.trim(), 400));

        Glide.with(this).load(image).into(mRoundedImageView);

        imgWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The snapshot is taken from a click on the dialog, when the layout has a
                    // size, and the same bitmap serves as both image and thumbnail. The share text
                    // joins alias and title.
                    Bitmap srcBitmap = createViewBitmap(mLinearLayout);
                    UMImage image = new UMImage(EventsMoreShowActivity.this, srcBitmap);//本地文件
                    UMImage thumb = new UMImage(EventsMoreShowActivity.this, srcBitmap);
                    image.setThumb(thumb);
                    new ShareAction(EventsMoreShowActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withText(alias+"新发布的活动"+title)
                            .withMedia(image)
                            .setCallback(umShareListener).share();

                deleteDailog.dismiss();
            }
        });


        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bitmap srcBitmap = createViewBitmap(mLinearLayout);
                saveImageToGallery(EventsMoreShowActivity.this,srcBitmap);
                deleteDailog.dismiss();
            }
        });

        deleteDailog.show();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap at its current size. The view must be laid out,
     * since a zero width or height makes createBitmap throw IllegalArgumentException. At 4 bytes
     * per pixel a 1000 by 1500 view needs about 6 MB.
     */
    private Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    private void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "activity_my";
        // mkdir creates only this one folder under the external storage root.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name depends only on the event id, so saving the same event's poster again
        // overwrites the earlier file.
        String fileName = "IMG_shareActivity_151"+id + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess;
            try {
                // JPEG at quality 60. The finally block closes the stream even if compress or
                // flush throws.
                isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // The media-scanner broadcast lets gallery apps find the new file. An IOException
            // anywhere above is only logged and shows no toast.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Toast.makeText(context, isSuccess ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * getPeopleShow calls this once pList holds a non-empty attendee list.
     */
    public void initPraises() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            if (requestCode == REQUEST_PERMISSION_CODE && permissions.length > 0) {

                // Only grantResults[0] is checked; it belongs to READ_EXTERNAL_STORAGE, the first
                // entry of PERMISSIONS_STORAGE.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showBigImg();
                } else {
                    Toast.makeText(this,"获取权限失败,请前往 手机-设置 权限管理进行操作",Toast.LENGTH_SHORT).show();
                }
            }
    }
}
