/*
 * Shows the detail screen for one crowdfunding project: the project id comes from the launching
 * intent, and most content arrives through asynchronous form POSTs whose callbacks fill the
 * injected views. The detail reply is the hub: it stores the title, prices, counts, end time,
 * status and store id in fields, sets the buy buttons, and then starts the banner, the
 * payback-tier request and the store request, which needs that store id. Separate requests fill
 * the participant avatars, the collection state, the two-comment preview, the four-item
 * recommendation grid and the share domain. Sharing is a chain: a click fetches the invite code,
 * then opens a share sheet, and from there a poster dialog that can be rendered to a bitmap and
 * shared or saved.
 */
package com.lorrevel.one.crowd;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CrowdCommentAdapter;
import com.lorrevel.one.adapter.CrowdRecommendAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CrowdCommentBean;
import com.lorrevel.one.bean.CrowdHomeBean;
import com.lorrevel.one.bean.CrowdPaybackBean;
import com.lorrevel.one.bean.EventPeopleBean;
import com.lorrevel.one.myview.NumberProgressBar;
import com.lorrevel.one.myview.PileLayout;
import com.lorrevel.one.product.ImageBrowseActivity;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.CrowdRecommendDecoration;
import com.lorrevel.one.utils.DateUtils;
import com.lorrevel.one.utils.EventReporter;
import com.lorrevel.one.utils.GlideImageLoader;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.QrCodeUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_crowd_pro_show)
public class CrowdProShowActivity extends AppCompatActivity {

    /**
     * Project id read from the "id" extra. It stays 0 when the intent has no extras, and every
     * request on this screen sends it.
     */
    private int id;

    /**
     * Store that owns the project, known only after the detail reply. getStoreData and the store
     * link both send it.
     */
    private int storeId;

    private String title;
    private String imgUrl;
    /**
     * Amount raised so far, kept as the raw string from the reply. It is null when the key is
     * absent; both progress calculations also treat the literal text "null" as nothing raised.
     */
    private String totalPrice;
    /**
     * Goal amount, the divisor of the progress percentage on the page and on the poster.
     */
    private double targetAmount;
    /**
     * Starting price, shown on the poster and in the share titles; string concatenation prints a
     * double, so 99 appears as "99.0".
     */
    private double lowPrice;
    /**
     * Number of paying participants, shown in the participant header, the count field and on the
     * poster.
     */
    private int payNum;
    /**
     * Project end time from the reply, turned into remaining-time text by DateUtils on the page
     * and on the poster.
     */
    private long endTime;
    /**
     * Starts as an empty string, so the share description can fall back to the app slogan before
     * the detail reply arrives.
     */
    private String sellPoint = "";
    /**
     * Passed as the "rate" extra to the payback screen from both the tier-list button and the buy
     * button.
     */
    private double promoterRate = 0;

    @ViewById(R.id.layout_activity_pro_show)
    LinearLayout layoutHome;

    @ViewById(R.id.cImg_store_crowdShow)
    RoundedImageView cImg;
    @ViewById(R.id.storeName_crowdShowMore_txt)
    TextView storeName;
    @ViewById(R.id.txt_storeLabel_crowdShowMoreAt)
    TextView storeLabel;

    @ViewById(R.id.headerBanner_crowdProductShow)
    Banner banner;
    /**
     * Banner images. Only getData fills it, with the main image as its single entry, and the
     * banner click copies it for the image browser.
     */
    private List<String> imgList;

    @ViewById(R.id.webView_crowdProShow)
    WebView webView;

    @ViewById(R.id.tv_title_crowdProShowAt)
    TextView tvTitle;
    @ViewById(R.id.tv_des_crowdProShowAt)
    TextView tvDes;
    @ViewById(R.id.tv_cMoney_crowdProShowAt)
    TextView tvCMoney;
    @ViewById(R.id.tv_tEndTime_crowdProShowAt)
    TextView tvETime;
    @ViewById(R.id.tv_targetMoney_crowdProShowAt)
    TextView tvTargetMoney;
    @ViewById(R.id.tv_tPayNum_crowdProShowAt)
    TextView tvPayNum;

    @ViewById(R.id.tv_progress_crowdProShowAt)
    NumberProgressBar mProgress;

    @ViewById(R.id.tv_peopleShowNum_crowdShowAt)
    TextView tvNum;

    @ViewById(R.id.tv_status_crowdProShowAt)
    TextView tvStatus;
    @ViewById(R.id.collect_img_productMore)
    ImageView collectImg;
    /**
     * Mirrors the server's collection state for this user. isCollection sets it, addCollect and
     * delCollect set it only on a success reply, and the collect click reads it to pick add or
     * delete.
     */
    private boolean isCollect = false;

    @ViewById(R.id.buy_text_crowdMore)
    TextView tvBuy;

    @ViewById(R.id.recommend_show_rvCrowdMore)
    RecyclerView rRecyclerView;
    private CrowdRecommendAdapter rAdapter;
    /**
     * Recommendation items. A grid tap reads the id of the tapped item from this list, so it must
     * stay the list the adapter was built with.
     */
    private List<CrowdHomeBean> rList = new ArrayList<>();

    @ViewById(R.id.pile_crowdShowAt)
    PileLayout pileLayout;
    @ViewById(R.id.layout_people_icon_crowdShow)
    LinearLayout layoutIcon;
    /**
     * Participants from the first page of six; initPraises makes one avatar for each entry.
     */
    private List<EventPeopleBean> pList = new ArrayList<>();

    @ViewById(R.id.layout_payback_show)
    LinearLayout layoutPayBack;
    @ViewById(R.id.tv_allNum_payBack_one)
    TextView tvPaybackAll;
    @ViewById(R.id.tv_price_payBack_one)
    TextView tvPriceBackOne;
    @ViewById(R.id.tv_payBack_one_toBuy)
    TextView tvOnePayback;
    /**
     * Payback tiers in reply order. The single-tier buy button reads the id and maximum count of
     * the first entry.
     */
    private List<CrowdPaybackBean> gList = new ArrayList<>();

    @ViewById(R.id.comments_layout_crowdProSHow)
    LinearLayout layoutComment;

    @ViewById(R.id.rv_comment_crowdProShowAt)
    RecyclerView cRecyclerView;
    private CrowdCommentAdapter cAdapter;
    /**
     * Comments for the preview list. The adapter is rebuilt with this list on each success reply.
     */
    private List<CrowdCommentBean> cList = new ArrayList<>();

    @ViewById(R.id.img_bail_crowdShowMore_txt)
    ImageView imgBail;

    /**
     * Only calls the superclass. The generated subclass sets the content view, and setup happens
     * in initView once views are injected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once the views are injected. It sizes the banner, turns off the buy buttons, sets up
     * the comment list and then starts every request; the replies arrive in any order, so each
     * callback updates only its own part of the screen.
     */
    @AfterViews
    void initView() {
        // The light-status-bar flag, which draws dark icons, exists only from Android M. Older
        // versions keep light icons, which is why they get a gray bar below instead of white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        // getExtras returns null when the intent carries no extras, and then id keeps its default
        // of 0.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
        }

        // Makes the banner a square as wide as the screen; a 1080-pixel-wide display gives a 1080
        // by 1080 banner.
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        lp.height = width;
        lp.width = width;
        banner.setLayoutParams(lp);

        // The buy button and both payback buttons start disabled. Only a detail reply with status
        // 1 enables them, so they stay off until the project is known to be running.
        tvBuy.setClickable(false);
        tvPaybackAll.setClickable(false);
        tvOnePayback.setClickable(false);

        // Vertical list with dividers for the comment preview. Nested scrolling is off so the list
        // scrolls with the page around it instead of on its own.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        cRecyclerView.setLayoutManager(manager);
        cRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        cRecyclerView.setNestedScrollingEnabled(false);

        // initWeb and getData depend on id, which must already be read from the intent above.
        initWeb();
        getData();
        getPeopleShow();
        getUrl();
        isCollection();
        // The comment block starts hidden and getComment shows it only when at least one comment
        // comes back.
        layoutComment.setVisibility(View.GONE);
        getComment();
        getRecommendShow();
    }

    /**
     * Posts the project id to the detail endpoint and fills the page from the "data" object. On
     * success it also starts the banner, the payback and store requests and reports the view; a
     * local-failure status shows the server's message, a data-failure status shows a generic
     * server-error toast, and any other status does nothing.
     */
    private void getData() {
        FormBody body = new FormBody.Builder().add("crowdfundingId", "" + id)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingDetailPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdProDetail", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getCrowdProDetail", str);
                try {
                    JSONObject object = new JSONObject(str);
                    String msg = object.optString("msg");
                    // The status codes compared here are shared constants on MyApplication; the
                    // same three-way check is used by most requests on this screen.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject obj = object.optJSONObject("data");
                        imgUrl = obj.optString("mainImage");
                        title = obj.optString("title");
                        sellPoint = obj.optString("sellPoint");
                        // The explicit null default keeps a missing key as null rather than an
                        // empty string, which the progress branch below relies on.
                        totalPrice = obj.optString("totlePrice", null);
                        targetAmount = obj.optDouble("targetAmount");
                        lowPrice = obj.optDouble("lowsetPrice");
                        payNum = obj.optInt("payNum");
                        endTime = obj.optLong("endTime");
                        promoterRate = obj.optDouble("promoterRate");
                        int status = obj.optInt("status");
                        storeId = obj.optInt("storeId");

                        tvNum.setText("参与人数（" + payNum + "）");

                        tvTitle.setText(title);
                        tvDes.setText(sellPoint);
                        // Progress is the raised amount as a rounded percentage of the goal: with
                        // "2500" raised toward 10000 the percentage is 2500 / 10000 * 100 = 25. An
                        // amount above the goal gives a value over 100, for example 15000 toward
                        // 10000 gives 150.
                        if (totalPrice != null && !totalPrice.equals("null")) {
                            double sum = Double.valueOf(totalPrice);
                            int progress = (int) Math.round(sum / targetAmount * 100);
                            mProgress.setProgress(progress);
                            tvCMoney.setText("" + totalPrice);
                        } else {
                            tvCMoney.setText("0");
                            mProgress.setProgress(0);
                        }
                        tvETime.setText(DateUtils.formatRemainingTime(endTime));
                        tvTargetMoney.setText("" + targetAmount);
                        tvPayNum.setText("" + payNum);
                        // Maps the project status to the labels and backgrounds of the status tag
                        // and the buy button. Only status 1 makes the buy button and both payback
                        // buttons clickable; 0 and 5 use the gray tag, and any value outside 0 to
                        // 5 leaves the initial disabled state.
                        switch (status) {
                            case 0:
                                tvBuy.setClickable(false);
                                tvBuy.setText("待审核");
                                tvStatus.setText("待审核");
                                tvStatus.setBackgroundResource(R.drawable.deep_gray_fill_show);
                                tvBuy.setBackgroundResource(R.drawable.my_gray_corner_fill);
                                break;
                            case 1:
                                tvBuy.setText("立即预订");
                                tvBuy.setClickable(true);
                                tvStatus.setText("进行中");
                                tvStatus.setBackgroundResource(R.drawable.deep_red_fill_show);
                                tvOnePayback.setClickable(true);
                                tvBuy.setBackgroundResource(R.drawable.my_red_corner_fill);
                                tvPaybackAll.setClickable(true);
                                break;
                            case 2:
                                tvBuy.setClickable(false);
                                tvBuy.setText("已筹到");
                                tvStatus.setText("已筹到");
                                tvStatus.setBackgroundResource(R.drawable.deep_red_fill_show);
                                tvBuy.setBackgroundResource(R.drawable.my_gray_corner_fill);
                                break;
                            case 3:
                                tvBuy.setClickable(false);
                                tvBuy.setText("待回报");
                                tvStatus.setText("待回报");
                                tvStatus.setBackgroundResource(R.drawable.deep_red_fill_show);
                                tvBuy.setBackgroundResource(R.drawable.my_gray_corner_fill);
                                break;
                            case 4:
                                tvBuy.setClickable(false);
                                tvBuy.setText("已完成");
                                tvStatus.setText("已完成");
                                tvStatus.setBackgroundResource(R.drawable.deep_red_fill_show);
                                tvBuy.setBackgroundResource(R.drawable.my_gray_corner_fill);
                                break;
                            case 5:
                                tvBuy.setClickable(false);
                                tvBuy.setText("已关闭");
                                tvStatus.setText("已关闭");
                                tvStatus.setBackgroundResource(R.drawable.deep_gray_fill_show);
                                tvBuy.setBackgroundResource(R.drawable.my_gray_corner_fill);
                                break;
                        }
                        // The banner receives a new one-item list holding the main image; a repeat
                        // call replaces it rather than adding to it.
                        imgList = new ArrayList<>();
                        imgList.add(imgUrl);
                        initBanner();
                        // These two requests start only after a successful detail reply;
                        // getStoreData in particular needs the storeId read above.
                        getPayBackList();
                        getStoreData();
                        // Two view reports are sent, one with the title and one without.
                        EventReporter.reportView("crowd", "" + id, title);
                        EventReporter.reportView("crowd", "" + id);
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CrowdProShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CrowdProShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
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
     * Loads the project's payback tiers. With at least one tier, the header shows the tier count
     * and the single-tier row shows the first tier's price; the payback block is made visible only
     * in that case.
     */
    private void getPayBackList() {
        FormBody body = new FormBody.Builder().add("crowdfundingId", "" + id)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingSetmealListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdPaybackList", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getCrowdPaybackList", str);
                try {
                    JSONObject object = new JSONObject(str);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = object.optJSONArray("data");
                        // An empty or missing array leaves gList as it was and the payback block
                        // untouched.
                        if (array != null && array.length() > 0) {
                            gList = JsonUtils.fromJsonArray(array.toString(), CrowdPaybackBean.class);
                            tvPaybackAll.setText("众筹回报（" + array.length() + "档）");
                            // With three tiers the header reads 众筹回报（3档）and the row shows the
                            // price of the first tier in the reply.
                            tvPriceBackOne.setText("￥" + gList.get(0).getPrice());
                            layoutPayBack.setVisibility(View.VISIBLE);
                        }
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CrowdProShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CrowdProShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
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
     * Loads the store card: name, logo, bail badge and a label made of the store type and item
     * count. Any status other than success shows a store-failure toast.
     */
    private void getStoreData() {
        FormBody body = new FormBody.Builder().add("storeId", "" + storeId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getSoreData", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getSoreData", str);
                try {
                    JSONObject object = new JSONObject(str);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject obj = object.optJSONObject("data");
                        String name = obj.optString("name");
                        obj.optString("introduction");
                        obj.optString("address");
                        obj.optString("mobile");

                        storeName.setText(name + "");
                        // A null default again separates a missing store type from an empty one,
                        // so a store without a type gets the fixed slogan label instead.
                        String typeName = obj.optString("storeTypeName", null);
                        int itemNum = obj.optInt("itemNum");
                        // optBoolean returns false when the key is absent, so the bail badge is
                        // hidden unless the reply sets it to true.
                        if (obj.optBoolean("isBail")) {
                            imgBail.setVisibility(View.VISIBLE);
                        } else {
                            imgBail.setVisibility(View.GONE);
                        }

                        Glide.with(CrowdProShowActivity.this).load(obj.optString("storeImage"))
                                .placeholder(R.mipmap.ic_app_launcher)
                                .into(cImg);
                        // With type name T and 12 items the label reads "T | 商品 12".
                        if (typeName != null) {
                            storeLabel.setText(typeName + " | 商品 " + itemNum);
                        } else {
                            storeLabel.setText("星禾—品质生活倡导者");
                        }
                    } else {
                        Toast.makeText(CrowdProShowActivity.this, "店铺信息获取失败", Toast.LENGTH_SHORT).show();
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
     * Sets up the WebView for the project description page: JavaScript, DOM storage, default
     * caching and, from Lollipop on, mixed content always allowed. The client overrides are empty,
     * so page events get the default handling.
     */
    private void initWeb() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }


        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        // The description page is addressed by the project id as a query parameter on the API base
        // URL.
        String url = ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingDescPath() + "?crowdfundingId=" + id;
        webView.loadUrl(url);
    }

    /**
     * Asks the server whether the logged-in user has collected this project, sending the user id
     * and token saved in the "user" preferences. They default to empty strings when nothing is
     * stored, for example before login.
     */
    private void isCollection() {
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        String userId = preferences.getString("userid", "");
        String userToken = preferences.getString("usertoken", "");
        FormBody body = new FormBody.Builder().add("token", userToken)
                .add("userId", userId)
                .add("crowdfundingId", id + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingGetCollectionPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("isCollection", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("isCollection", str);
                try {
                    JSONObject object = new JSONObject(str);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        // The state is carried in the msg field: "1" means collected, while "0",
                        // any other text or any non-success status all show the uncollected icon.
                        // A JSON parse error leaves both the icon and the flag unchanged.
                        if (msg.equals("1")) {
                            isCollect = true;
                            collectImg.setImageResource(R.mipmap.ic_collected);
                        } else if (msg.equals("0")) {
                            isCollect = false;
                            collectImg.setImageResource(R.mipmap.ic_uncollect);
                        } else {
                            isCollect = false;
                            collectImg.setImageResource(R.mipmap.ic_uncollect);
                        }
                    } else {
                        isCollect = false;
                        collectImg.setImageResource(R.mipmap.ic_uncollect);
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
     * Adds this project to the user's collection. Only a success reply sets the flag and icon and
     * reports the collect event; every other status leaves the state alone and shows a snackbar on
     * the root layout.
     */
    private void addCollect() {
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        String userId = preferences.getString("userid", "");
        String userToken = preferences.getString("usertoken", "");

        FormBody body = new FormBody.Builder().add("token", userToken)
                .add("userId", userId)
                .add("crowdfundingId", id + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingAddCollectionPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mycollection", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("mycollection", str);
                try {
                    JSONObject object = new JSONObject(str);
                    String msg = object.optString("msg");
                    Snackbar snackbar;
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        //收藏成功
                        collectImg.setImageResource(R.mipmap.ic_collected);
                        isCollect = true;
                        snackbar = Snackbar.make(layoutHome, "收藏成功!", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                        EventReporter.reportCollect("crowd", "" + id, title);
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        snackbar = Snackbar.make(layoutHome, msg, Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        snackbar = Snackbar.make(layoutHome, "服务器忙不过来了", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    } else {
                        snackbar = Snackbar.make(layoutHome, "未知错误", Snackbar.LENGTH_SHORT);
                        snackbar.show();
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
     * Removes this project from the user's collection. As in addCollect, only a success reply
     * changes the icon and flag, and failures are reported in a snackbar.
     */
    private void delCollect() {
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        String userId = preferences.getString("userid", "");
        String userToken = preferences.getString("usertoken", "");

        FormBody body = new FormBody.Builder()
                .add("token", userToken)
                .add("userId", userId)
                .add("crowdfundingId", id + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingCloseCollectionPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mycollectiondel", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("mycollectiondel", str);
                try {
                    JSONObject object = new JSONObject(str);
                    String msg = object.optString("msg");
                    Snackbar snackbar;
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        //取消收藏成功
                        collectImg.setImageResource(R.mipmap.ic_uncollect);
                        isCollect = false;
                        snackbar = Snackbar.make(layoutHome, "取消收藏", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        snackbar = Snackbar.make(layoutHome, msg, Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        snackbar = Snackbar.make(layoutHome, "服务器忙不过来了", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    } else {
                        snackbar = Snackbar.make(layoutHome, "未知错误", Snackbar.LENGTH_SHORT);
                        snackbar.show();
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

    /*
    *  初始化广告栏
    * */
    private void initBanner() {
        // The banner shows a number indicator, loads images through GlideImageLoader and advances
        // automatically every 3000 ms.
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imgList);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setLongClickable(true);
        // A tap opens the image browser at the tapped position with a copy of the banner URLs and
        // a requested size of 800 by 800.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                List<String> urls;
                ImageBrowseActivity.ImageSize imageSize = new ImageBrowseActivity.ImageSize(800, 800);
                urls = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++) {
                    urls.add(imgList.get(i));
                }
                ImageBrowseActivity.startImagePagerActivity(CrowdProShowActivity.this, urls, position, imageSize);
            }
        });
        // start is called last, after the images, loader and listener are set, so it builds the
        // pages from the finished configuration.
        banner.start();
    }

    /*
    *  众筹留言
    * */
    private void getComment() {
        // Asks for the first page with a count of two, so the preview holds at most two comments;
        // the comment screen opened from this block receives the project id as "crowdId".
        FormBody body = new FormBody.Builder().add("pageNum", "1")
                .add("count", "2")
                .add("crowdfundingId", id + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingCommentListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdCommentShow", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getCrowdCommentShow", str);
                try {
                    JSONObject object = new JSONObject(str);
                    // On success the adapter is always rebuilt, empty or not; a non-success status
                    // leaves the list and its visibility as they were.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject obj = object.optJSONObject("data");
                        JSONArray array = obj.optJSONArray("result_list");
                        // The null checks on layoutComment guard the callback in case the view
                        // field is not set when the reply arrives.
                        if (array != null && array.length() > 0) {
                            if (layoutComment != null) {
                                layoutComment.setVisibility(View.VISIBLE);
                            }
                            cList = JsonUtils.fromJsonArray(array.toString(), CrowdCommentBean.class);

                        } else {
                            if (layoutComment != null) {
                                layoutComment.setVisibility(View.GONE);
                            }
                            // For an empty array the list is parsed from it anyway, and for a
                            // missing array it becomes a new empty list, so initCommentAdapter
                            // never gets null.
                            cList = array != null
                                    ? JsonUtils.fromJsonArray(array.toString(), CrowdCommentBean.class)
                                    : new ArrayList<CrowdCommentBean>();
                        }
                        initCommentAdapter();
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
     * Builds a new adapter over the current cList on each call rather than updating the old one.
     */
    private void initCommentAdapter() {
        cAdapter = new CrowdCommentAdapter(this, cList);
        cRecyclerView.setAdapter(cAdapter);
    }

    /*
    * 推荐众筹
    * */
    private void getRecommendShow() {
        // Asks for the first page of four projects with status 1, the same status that enables
        // booking in getData.
        FormBody body = new FormBody.Builder().add("pageNum", "1")
                .add("status", "1")
                .add("count", "4")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdHomeR", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getCrowdHomeR", str);
                try {
                    JSONObject object = new JSONObject(str);
                    // Every outcome that parses rebinds the grid: a full list, an empty list, or a
                    // cleared list when the status is not success.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject obj = object.optJSONObject("data");
                        JSONArray array = obj.optJSONArray("result_list");
                        if (array != null && array.length() > 0) {
                            rList = JsonUtils.fromJsonArray(array.toString(), CrowdHomeBean.class);
                            initRAdapter();
                        } else {
                            rList = array != null
                                    ? JsonUtils.fromJsonArray(array.toString(), CrowdHomeBean.class)
                                    : new ArrayList<CrowdHomeBean>();
                            initRAdapter();
                        }
                    } else {
                        rList.clear();
                        initRAdapter();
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
     * Binds the recommendation grid: two columns, nested scrolling off so it scrolls with the
     * page, the project decoration, and a scale-in animation for items.
     */
    private void initRAdapter() {
        rRecyclerView.setNestedScrollingEnabled(false);
        rRecyclerView.addItemDecoration(new CrowdRecommendDecoration(this));
        rAdapter = new CrowdRecommendAdapter(R.layout.item_recommend_crowd_show, rList);
        // With the four requested items the grid shows two rows of two.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rRecyclerView.setLayoutManager(manager);
        rRecyclerView.setAdapter(rAdapter);
        rAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // A tap opens this screen again for the tapped project and finishes the current one, so
        // browsing recommendations does not pile up detail screens on the back stack.
        rAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CrowdProShowActivity.this, CrowdProShowActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", rList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
    }

    /*
        * 众筹参与人群
        * */
    private void getPeopleShow() {
        // Loads the first page of up to six participants for the avatar pile. A success with at
        // least one entry shows the row and adds the avatars; every other outcome hides the row,
        // and the error statuses also show a toast.
        FormBody body = new FormBody.Builder().add("crowdfundingId", "" + id)
                .add("pageNum", "1")
                .add("pageSize", "6")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdBuyerUserPath(), body, new HttpUtils.Callback() {
            // The loading indicator is hidden here and again in onFinish.
            @Override
            public void onFailure() {
                LoadingUtils.hide();
                Log.i("getCrowdPeopleIcon", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getCrowdPeopleIcon", str);
                try {
                    JSONObject object = new JSONObject(str);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = object.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            layoutIcon.setVisibility(View.VISIBLE);
                            pList = JsonUtils.fromJsonArray(array.toString(), EventPeopleBean.class);
                            initPraises();
                        } else {
                            layoutIcon.setVisibility(View.GONE);
                        }
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        layoutIcon.setVisibility(View.GONE);
                        Toast.makeText(CrowdProShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        layoutIcon.setVisibility(View.GONE);
                        Toast.makeText(CrowdProShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        layoutIcon.setVisibility(View.GONE);
                        Toast.makeText(CrowdProShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.hide();
            }
        });
    }

    /**
     * Inflates one round avatar per participant without attaching it, loads the head image through
     * Glide with a placeholder, and then adds it to the pile layout. With six participants, six
     * views are added in list order.
     */
    public void initPraises() {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < pList.size(); i++) {
            CircleImageView iv = (CircleImageView) inflater.inflate(R.layout.item_praise, pileLayout, false);
            Glide.with(this).load(pList.get(i).getHeadImgurl())
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(iv);
            pileLayout.addView(iv);
        }
    }

    /*
    *  分享
    * */
    private UMShareListener umShareListener = new UMShareListener() {
        // Runs when the share library reports success; besides the snackbar it reports the share
        // event with the project id and title.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Snackbar.make(layoutHome, "分享成功!", Snackbar.LENGTH_SHORT).show();
            EventReporter.reportShare("crowd", "" + id, title);
        }

        // The throwable is checked for null before its message is logged.
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Snackbar.make(layoutHome, "分享失败!", Snackbar.LENGTH_SHORT).show();
            if (throwable != null) {
                Log.i("throw", "throw:" + throwable.getMessage());
            }
        }

        // A cancelled share only shows a snackbar; no event is reported.
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Snackbar.make(layoutHome, "分享取消!", Snackbar.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * The result is forwarded to the share library first so its share callbacks can complete after
     * the target app returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 34 is used by every login prompt that is launched for a result here. When
        // any such screen returns, the collection state is fetched again with whatever credentials
        // are now stored, whatever the result code.
        switch (requestCode) {
            case 34:
                //收藏刷新
                isCollection();
                break;
        }
    }

    /**
     * Invite code placed in the share and poster URLs. It stays empty until getIsExpand gets a
     * success reply, and the URL then ends with an empty invitecode parameter.
     */
    private String invitateCode = "";
    /**
     * Share domain from getUrl; the share and poster URLs are built by appending the page path to
     * it.
     */
    private String myUrl;

    /**
     * The share domain is read only on success. Until then myUrl is null, and a share tap asks for
     * it again instead of opening the share sheet.
     */
    private void getUrl() {
        // Asks the proxy-domain endpoint with type 15 and stores the proxy_domain_new value from
        // the data object on success.
        FormBody body = new FormBody.Builder().add("type", "15")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.proxyDomainPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mypromotionurl", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("mypromotionurl", str);
                try {
                    JSONObject object = new JSONObject(str);
                    object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject obj = object.optJSONObject("data");
                        myUrl = obj.optString("proxy_domain_new");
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
     * Builds the share poster dialog: project image, progress, starting price, title, supporter
     * count, remaining time and a QR code of the share link. The buttons either share the rendered
     * poster as an image or save it to the gallery.
     */
    private void showBigImg() {
        final Dialog dialog = new Dialog(this, R.style.img_AlertDialog_style);
        dialog.setContentView(R.layout.crowd_pro_big_img_dialog);

        // This layout is the part rendered into the bitmap, so only the views inside it appear on
        // the shared or saved poster.
        LinearLayout layout = dialog.findViewById(R.id.layout_new_shareCrowd_imgShow);

        ImageView img_wx = dialog.findViewById(R.id.layout_new_shareCrowd_imgShow_wx);
        ImageView img_save = dialog.findViewById(R.id.layout_new_shareCrowd_imgShow_save);

        ImageView img_pro = dialog.findViewById(R.id.pro_layout_new_shareCrowd_imgShow);
        ImageView img_code = dialog.findViewById(R.id.imgCode_layout_new_shareCrowd_imgShow);

        NumberProgressBar mProgress = dialog.findViewById(R.id.progress_layout_new_shareCrowd_imgShow);
        TextView tvTitle = dialog.findViewById(R.id.title_layout_new_shareCrowd_imgShow);
        TextView tvPrice = dialog.findViewById(R.id.price_layout_new_shareCrowd_imgShow);
        TextView tvTime = dialog.findViewById(R.id.tvTime_layout_new_shareCrowd_imgShow);
        TextView tvNum = dialog.findViewById(R.id.peopleNum_layout_new_shareCrowd_imgShow);

        // Same percentage rule as the main page: 2500 raised toward 10000 gives 25.
        if (totalPrice != null && !totalPrice.equals("null")) {
            double sum = Double.valueOf(totalPrice);
            int progress = (int) Math.round(sum / targetAmount * 100);
            mProgress.setProgress(progress);
        } else {
            mProgress.setProgress(0);
        }
        // A starting price of 99 prints as "￥99.0起", because the double is concatenated directly.
        tvPrice.setText("￥" + lowPrice + "起");
        tvTitle.setText(title);
        tvNum.setText(payNum + "人已支持");
        tvTime.setText("剩余" + DateUtils.formatRemainingTime(endTime));

        Glide.with(this).load(imgUrl)
                .placeholder(R.mipmap.ic_placeholder_event)
                .into(img_pro);
        // With domain D, project id 12 and an empty invite code, this gives D +
        // "/toCrowdDesc?zcId=12&invitecode="; trim removes surrounding whitespace only.
        String url = (myUrl + "/toCrowdDesc?zcId=" + id + "&invitecode=" + invitateCode).trim();

        // The QR bitmap is made 400 pixels in size from the trimmed share URL.
        img_code.setImageBitmap(QrCodeUtils.createQrBitmap(url, 400));

        // The poster is rendered when the button is tapped, not when the dialog is built, because
        // the layout has a size only after the dialog is shown.
        img_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bp = createViewBitmap(layout);
                UMImage image = new UMImage(CrowdProShowActivity.this, bp);
                image.setThumb(new UMImage(CrowdProShowActivity.this, bp));
                new ShareAction(CrowdProShowActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText("[众筹]" + title + "-" + storeName.getText())
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .share();
                dialog.dismiss();
            }
        });
        // Saving renders the same layout and writes it as a JPEG before the dialog closes.
        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bp = createViewBitmap(layout);
                saveImageToGallery(CrowdProShowActivity.this, bp);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's current laid-out size. It needs a
     * view that has been laid out, since createBitmap rejects a width or height of zero.
     */
    private Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a full-quality JPEG into a fixed folder under the external storage
     * root, then asks the media scanner to index the file so the gallery can show it.
     */
    private void saveImageToGallery(Context context, Bitmap bmp) {
        //生成路径
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // mkdir creates only this last folder level; its result is not checked, and a missing
        // folder makes the stream constructor throw, which ends in the failure toast.
        String dirName = "demouser";
        File appDir = new File(root, dirName);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        //文件名为时间
        long timeStamp = System.currentTimeMillis();
        // The file name is the current time in milliseconds plus ".jpg", so two saves in the same
        // millisecond would use the same name.
        String sd = timeStamp + ".jpg";
        File file = new File(appDir, sd);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the result tells whether the encoding
            // succeeded.
            boolean success = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // The scan broadcast is sent after the stream is closed and whether or not compression
            // succeeded.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // The toast reports the compress result. An IOException shows the failure toast too.
            if (success) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        } finally {
            // Closing again in finally covers the case where writing threw before the close in the
            // try block.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * One handler for all clickable areas, bound through AndroidAnnotations. Store, collect,
     * single-tier, tier-list and buy clicks send a logged-out user to login for a result with code
     * 34; the share click opens login without a result, so returning from it triggers no refresh.
     */
    @Click({R.id.back_img_crowProShowAt, R.id.store_crowdShowMore_txt, R.id.home_layout_crowdMore,
            R.id.share_layout_crowdMore, R.id.comments_layout_crowdProSHow,
            R.id.tv_payBack_one_toBuy, R.id.tv_allNum_payBack_one, R.id.buy_text_crowdMore,
            R.id.layout_people_icon_crowdShow, R.id.collect_layout_productMore})
    public void onClick(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.back_img_crowProShowAt:
                finish();
                break;
            case R.id.store_crowdShowMore_txt:
                // Login is checked through the MyApplication flag before the store page is opened
                // with the store id read by getData.
                if (MyApplication.isLoginFlag()) {
                    intent = new Intent(CrowdProShowActivity.this, StoreWebActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("storeId", storeId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    intent = new Intent(CrowdProShowActivity.this, LoginActivity_.class);
                    startActivityForResult(intent, 34);
                }
                break;
            case R.id.home_layout_crowdMore:
                intent = new Intent(CrowdProShowActivity.this, MainActivity_.class);
                // Starts the main screen as the root of a fresh task, clearing every activity in
                // the current task including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.comments_layout_crowdProSHow:
                intent = new Intent(CrowdProShowActivity.this, CrowdCommentActivity_.class);
                bundle = new Bundle();
                bundle.putInt("crowdId", id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.share_layout_crowdMore:
                if (MyApplication.isLoginFlag()) {
                    // Until the share domain has arrived the click fetches it again and asks the
                    // user to retry, instead of opening the sheet.
                    if (myUrl == null) {
                        getUrl();
                        Toast.makeText(CrowdProShowActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The share sheet opens only after the invite-code request answers, so sharing
                    // is a two-step asynchronous chain.
                    getIsExpand();
                } else {
                    intent = new Intent(CrowdProShowActivity.this, LoginActivity_.class);
                    startActivity(intent);
                }
                break;

            case R.id.collect_layout_productMore:
                if (MyApplication.isLoginFlag()) {
                    // The stored flag decides the request: a collected project is removed,
                    // anything else is added.
                    if (isCollect) {
                        delCollect();
                    } else {
                        addCollect();
                    }
                } else {
                    intent = new Intent(CrowdProShowActivity.this, LoginActivity_.class);
                    startActivityForResult(intent, 34);
                }
                break;
            case R.id.tv_payBack_one_toBuy:
                if (MyApplication.isLoginFlag()) {
                    intent = new Intent(CrowdProShowActivity.this, CrowdProBuyActivity_.class);
                    bundle = new Bundle();
                    bundle.putInt("id", id);
                    // Passes the first tier's id and maximum count to the purchase screen; this
                    // assumes getPayBackList has filled gList, which the button being enabled does
                    // not itself ensure.
                    bundle.putInt("payBackId", gList.get(0).getId());
                    bundle.putInt("maxNum", gList.get(0).getMaxNum());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    intent = new Intent(CrowdProShowActivity.this, LoginActivity_.class);
                    startActivityForResult(intent, 34);
                }
                break;
            case R.id.tv_allNum_payBack_one:
                if (MyApplication.isLoginFlag()) {
                    // The tier-list click reports a payback event before opening the payback
                    // screen; the buy button opens the same screen with the same extras but
                    // reports nothing.
                    EventReporter.reportPayback("crowd", "" + id, title);
                    intent = new Intent(this, CrowdPaybackActivity_.class);
                    bundle = new Bundle();
                    bundle.putDouble("rate", promoterRate);
                    bundle.putInt("id", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    intent = new Intent(CrowdProShowActivity.this, LoginActivity_.class);
                    startActivityForResult(intent, 34);
                }
                break;
            case R.id.buy_text_crowdMore:
                if (MyApplication.isLoginFlag()) {
                    intent = new Intent(this, CrowdPaybackActivity_.class);
                    bundle = new Bundle();
                    bundle.putDouble("rate", promoterRate);
                    bundle.putInt("id", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    intent = new Intent(CrowdProShowActivity.this, LoginActivity_.class);
                    startActivityForResult(intent, 34);
                }
                break;
            case R.id.layout_people_icon_crowdShow:
                // The participant screen opens without a login check, passing only the project id.
                intent = new Intent(this, CrowdApplyShowActivity.class);
                bundle = new Bundle();
                bundle.putInt("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the share content and shows a bottom sheet with one row per target. Each share row
     * sends a web card for the share URL with the main image as thumbnail and dismisses the sheet;
     * the row for one target shows an unsupported toast and leaves the sheet open.
     */
    private void myShare() {
        final UMImage image = new UMImage(CrowdProShowActivity.this, imgUrl);
        UMImage thumb = new UMImage(CrowdProShowActivity.this, imgUrl);
        image.setThumb(thumb);

        // The card links to the same page as the poster QR code, with the invite code from
        // getIsExpand.
        final UMWeb web = new UMWeb(myUrl + "/toCrowdDesc?zcId=" + id + "&invitecode=" + invitateCode);
        // With title T and starting price 99 the card title reads "[众筹]T,99.0元起".
        web.setTitle("[众筹]" + title + "," + lowPrice + "元起");
        web.setThumb(thumb);
        // Uses the selling point as the card description, or the app slogan when it is null or
        // empty.
        web.setDescription(sellPoint != null && sellPoint.length() > 0 ? sellPoint : MyApplication.slogon);

        final BottomSheetDialog bottomSheetDialogFragment = new BottomSheetDialog(this);
        bottomSheetDialogFragment.setContentView(R.layout.share_bottom_sheet_dailog_pro);
        LinearLayout wxLayout = bottomSheetDialogFragment.findViewById(R.id.ll_toWeChat_share_pro);
        LinearLayout friLayout = bottomSheetDialogFragment.findViewById(R.id.ll_toFriend_share_pro);
        LinearLayout wxMiniLayout = bottomSheetDialogFragment.findViewById(R.id.ll_toWxMini_share_pro);
        LinearLayout qqLayout = bottomSheetDialogFragment.findViewById(R.id.ll_toQQ_share_pro);
        LinearLayout saveLayout = bottomSheetDialogFragment.findViewById(R.id.ll_toSave_share_pro);
        LinearLayout sinaLayout = bottomSheetDialogFragment.findViewById(R.id.ll_toSina_share_pro);
        LinearLayout wkLayout = bottomSheetDialogFragment.findViewById(R.id.ll_toWxWok_share_pro);
        TextView tvCancel = bottomSheetDialogFragment.findViewById(R.id.text_share_cancel_pro);

        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareAction(CrowdProShowActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                bottomSheetDialogFragment.dismiss();
            }
        });
        friLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareAction(CrowdProShowActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                bottomSheetDialogFragment.dismiss();
            }
        });
        wxMiniLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(CrowdProShowActivity.this, "暂不支持此功能", Toast.LENGTH_SHORT).show();
            }
        });
        wkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareAction(CrowdProShowActivity.this)
                        .setPlatform(SHARE_MEDIA.WXWORK)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                bottomSheetDialogFragment.dismiss();
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareAction(CrowdProShowActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                bottomSheetDialogFragment.dismiss();
            }
        });
        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The SINA row also sets share text, the same title string as the card; the other
                // rows send the card alone.
                new ShareAction(CrowdProShowActivity.this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .withText("[众筹]" + title + "," + lowPrice + "元起")
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                bottomSheetDialogFragment.dismiss();
            }
        });
        // The save row closes the sheet first and then opens the poster dialog, where saving and
        // image sharing happen.
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialogFragment.dismiss();
                showBigImg();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialogFragment.dismiss();
            }
        });

        // The sheet cannot be dismissed by back or by touching outside, so only the cancel text or
        // an action row closes it.
        bottomSheetDialogFragment.setCancelable(false);
        // Clears the background of the library's bottom-sheet container so only the inflated
        // layout's own background shows.
        View bottomSheet = bottomSheetDialogFragment.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        bottomSheetDialogFragment.show();
    }

    /**
     * Fetches the user's invite code with the stored user id and token, then opens the share
     * sheet.
     */
    private void getIsExpand() {
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        String userId = preferences.getString("userid", "");
        String userToken = preferences.getString("usertoken", "");

        FormBody body = new FormBody.Builder().add("userId", userId)
                .add("token", userToken)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.isPromoterPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getInviteCode", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getInviteCode", str);
                try {
                    JSONObject object = new JSONObject(str);
                    object.optString("msg");
                    // Only a success reply replaces the invite code; any other status keeps the
                    // previous value, which is empty unless an earlier call succeeded.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        invitateCode = object.optString("data");
                    }
                    // The sheet opens for any reply that parses, whatever its status; a network
                    // failure or a parse error means no sheet appears for that click.
                    myShare();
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
