/*
 * Shows the detail page of one zero-price purchase activity whose integer id arrives as the "id"
 * intent extra, and reads 0 when the extras hold none. initView sizes the banner, shows a loading
 * indicator and starts separate async posts for the activity detail, a proxy domain and the sales
 * record. The detail response fills the price, countdown, buy button, banner, description web page
 * and parameters, and then fires the store and comment requests, so those two always run after
 * goodsId and storeId are set. When either countdown reaches zero the detail request runs again,
 * which moves the page into its next time window. The click handlers open share, purchase, store,
 * dial and bottom-sheet flows using the fields these responses fill.
 */
package com.lorrevel.one.product.zero;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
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

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ProductFormatAdapter;
import com.lorrevel.one.adapter.ZeroBuyerShowAdapter;
import com.lorrevel.one.adapter.ZeroComment2Adapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ProBannerShowBean;
import com.lorrevel.one.bean.ProSaleRecordBean;
import com.lorrevel.one.bean.ProductFormatBean;
import com.lorrevel.one.bean.ZeroCommentBean;
import com.lorrevel.one.myview.FadingTextView;
import com.lorrevel.one.myview.GradationScrollView;
import com.lorrevel.one.product.ImageBrowseActivity;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.ActionRecorder;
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
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品-零元购产品详情显示页面
 */
@EActivity(R.layout.activity_zero_pro_show)
public class ZeroProShowActivity extends AppCompatActivity{


    /**
     * initView resizes this to a square whose side is the screen width in pixels.
     */
    @ViewById(R.id.headerBanner_zeroProductShow)
    Banner banner;
    /**
     * Starts disabled with the not-yet-started text; getData later sets its text and clickability
     * from the activity status and the time window.
     */
    @ViewById(R.id.buy_text_zeroProductShow)
    TextView txtBuyNow;
    /**
     * getStoreInfo loads the store image into this through Glide, with the launcher icon as
     * placeholder.
     */
    @ViewById(R.id.cImg_store_zeroProShow)
    RoundedImageView cImg;
    @ViewById(R.id.storeName_zeroProShow_txt)
    TextView tvStoreName;
    /**
     * Holds at most two comments, because getCommentShow asks for a count of 2.
     */
    @ViewById(R.id.comment_show_some_zeroPro)
    RecyclerView cRecyclerView;
    @ViewById(R.id.txt_storeLabel_zeroProShow)
    TextView storeLabel;
    /**
     * Lists the same sale records that feed the fading ticker.
     */
    @ViewById(R.id.buyer_show_some_zeroPro)
    RecyclerView buyRecyclerView;
    @ViewById(R.id.tv_title_zeroProShowAt)
    TextView tvTitle;
    @ViewById(R.id.price_textShow_zeroProShow)
    TextView tvPrice;
    @ViewById(R.id.productZero_show_scrollView)
    GradationScrollView mScrollView;

    /**
     * Previews the first item attribute, followed by an ellipsis.
     */
    @ViewById(R.id.tvParams_show_proZero)
    TextView tvParams;

    /**
     * Clickable row that opens showProParams; it is hidden when the detail response has no
     * attributes.
     */
    @ViewById(R.id.layout_params_zeroProShow)
    LinearLayout layoutParams;
    @ViewById(R.id.view_params_zeroProShow)
    View viewParams;
    /**
     * Clickable row that opens showStoreBai; it is shown only when the store's isBail flag is
     * true.
     */
    @ViewById(R.id.layout_bail_zeroProShow)
    LinearLayout layoutBail;
    @ViewById(R.id.viewSpace_bail_zeroProShow)
    View viewSpace;

    /**
     * Left empty when the sold count is zero or less.
     */
    @ViewById(R.id.tv_saleNum_zeroProShowAt)
    TextView tvSaleNum;
    /**
     * Shows postType exactly as the detail response returns it.
     */
    @ViewById(R.id.tv_express_zeroProShow)
    TextView tvExpress;

    /**
     * Shown only while the current time lies strictly between startTime and endTime; it holds the
     * countdown to the end.
     */
    @ViewById(R.id.layout_zeroBuy_open_show)
    LinearLayout layoutOpen;
    /**
     * Counts down to endTime, and reaching zero triggers getData again.
     */
    @ViewById(R.id.cv_countdownView)
    CountdownView mCountdownView;
    /**
     * Shown while startTime is at or after the current time.
     */
    @ViewById(R.id.layout_zeroBuy_wait_show)
    LinearLayout layoutWait;
    /**
     * Counts down to startTime, and reaching zero triggers getData again.
     */
    @ViewById(R.id.cv_countdownView_start)
    CountdownView mCountdownViewStart;

    /**
     * Receives installmentCount followed by a day suffix.
     */
    @ViewById(R.id.tv_stagesCount_zeroProShow)
    TextView tvStagesCount;
    /**
     * Receives goodsPrice divided by installmentCount, cut to two decimals by calculateProfit,
     * with a yuan suffix.
     */
    @ViewById(R.id.tv_stagesMoney_zeroProShow)
    TextView tvStagesMoney;

    /**
     * Main product image URL from the detail response; it is the first banner picture, the share
     * thumbnail and the poster image.
     */
    private String imgUrl;
    /**
     * Rebuilt on every detail response: imgUrl first, then each otherPictureList URL in order, so
     * banner position 0 is always the main image.
     */
    private List<String> imgList;

    private int bHeight;//banner高度
    /**
     * Item id, separate from the activity id; it addresses the description page and the
     * store-visit record.
     */
    private int goodsId;
    private String goodsTitle;
    /**
     * The store fields default to empty strings, so share titles and the poster show blanks rather
     * than null before the store response arrives.
     */
    private String nameStore = "";
    private String storeAddr = "";
    private String storePhone;
    private String storeImage = "";
    /**
     * Set from the detail response just before getStoreInfo posts it; it stays 0 until then.
     */
    private int storeId;
    private List<ProBannerShowBean> bannerList = new ArrayList<>();
    /**
     * Share description; an empty value falls back to the app slogan.
     */
    private String sellPoint = "";
    private List<ZeroCommentBean> commentList = new ArrayList<>();
    /**
     * Sale records shared by the fading ticker and the buyer list adapter; a success response with
     * records replaces them, and one without records clears them.
     */
    private List<ProSaleRecordBean> tvList = new ArrayList<>();
    /**
     * Read with optDouble, which gives NaN when the key is absent.
     */
    private double goodsPrice;
    private double originalPrice;
    /**
     * Number of days, used as the divisor for the per-day amount and in the poster text.
     */
    private int installmentCount;
    /**
     * Zero-buy activity id read from the intent extras; every request, share link and report uses
     * it.
     */
    private int id;
    /**
     * getData sets this to 1 inside the window and 2 after it; 0 is only the initial value.
     */
    private int OPEN = 0;//0:未开始,1:开启中,2:已结束
    /**
     * Review or listing state from the detail response; together with OPEN it picks the buy button
     * text.
     */
    private int status;
    private int status_flag = 0;
    @ViewById(R.id.layout1_productZeroShowMoreAt)
    LinearLayout layoutTop;

    /**
     * Rotates the latest-order lines built in getSaleRecord, and is hidden when there are none.
     */
    @ViewById(R.id.fadingTextView_zero)
    FadingTextView fadingTextView;

    /**
     * Loads the item description page addressed by goodsId.
     */
    @ViewById(R.id.webView_zeroProShow)
    WebView webView;

    /**
     * Item attributes from itemAttrList; the first entry is previewed in tvParams, and the whole
     * list feeds the parameters bottom sheet.
     */
    private List<ProductFormatBean> fList = new ArrayList<>();
    private RecyclerView fRecyclerView;
    private ProductFormatAdapter formatAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once the injected views are bound. It fixes the banner to a width-by-width square,
     * reads the id extra, sets both lists to lay out inside the page scroll, and hides both
     * countdown panels until the detail response picks one. It then starts the detail,
     * proxy-domain and sales-record requests and wires both countdown ends to reload the detail.
     */
    @AfterViews
    void initView() {

        ImmersionBar.with(this).init();

        txtBuyNow.setText("即将开始");
        txtBuyNow.setClickable(false);

        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = width;
        params.width = width;
        banner.setLayoutParams(params);

        Bundle bundle = getIntent().getExtras();
        // Without extras, id stays 0 and every request is sent with zerobuyId 0.
        if (bundle != null){
            id = bundle.getInt("id");
        }

        LinearLayoutManager manager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        cRecyclerView.setLayoutManager(manager1);
        cRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Nested scrolling is turned off so each list lays out fully inside the page scroll view
        // instead of scrolling on its own; the buyer list below gets the same setting.
        cRecyclerView.setNestedScrollingEnabled(false);

        // Both countdown panels stay hidden until getData decides which time window applies.
        layoutOpen.setVisibility(View.GONE);
        layoutWait.setVisibility(View.GONE);

        buyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        buyRecyclerView.setNestedScrollingEnabled(false);

        // The loading indicator goes up before any request is sent; it is dismissed when the store
        // response arrives or when the detail or store request does not succeed.
        LoadingUtils.showLoading(this, "加载中…");

        getData();
        getUrl();

        initWeb();

        // When the end countdown finishes, a fresh detail request re-evaluates the window and
        // turns the button to the ended label.
        mCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                getData();
            }
        });

        // When the start countdown finishes, the reload moves the page into the open window and
        // enables buying.
        mCountdownViewStart.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                getData();
            }
        });

        getSaleRecord();

        // bHeight keeps the same square side that was used for the banner.
        bHeight = width;
    }

    /**
     * Fetches page 1 of the activity's sold records. On a success status with at least one record,
     * each record's alias becomes one line of the fading ticker; with an empty or absent array the
     * ticker is hidden and tvList is emptied. In both success cases initBuyerAdapter then binds
     * tvList to the buyer list. Any other status only hides the ticker, and a failed request only
     * logs.
     */
    private void getSaleRecord(){

        FormBody body = new FormBody.Builder()
                .add("zerobuyId", id+"")
                .add("pageNum", "1")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.zeroBuyItemSaledListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getProSaleRecord", "onFailure");
            }

            @Override
            public void onSuccess(String str) {

                Log.i("getProSaleRecord", str);

                try {
                    JSONObject object = new JSONObject(str);
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc){
                        JSONArray array = object.optJSONArray("data");
                        if (array != null && array.length() > 0){

                            tvList = JsonUtils.fromJsonArray(array.toString(), ProSaleRecordBean.class);

                            // One ticker line per record, so three records give three entries,
                            // each prefixed with the latest-order text.
                            String[] strings = new String[tvList.size()];

                            for (int i = 0; i < tvList.size(); i++){
                                strings[i] = "最新订单来自："+tvList.get(i).getAlias();
                            }

                            fadingTextView.setTexts(strings);
                            fadingTextView.setTextSize(13);

                        }else {
                            fadingTextView.setVisibility(View.GONE);
                            tvList.clear();
                        }
                        initBuyerAdapter();

                    }else {
                        fadingTextView.setVisibility(View.GONE);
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
     * Builds a new adapter over the current tvList on each call, so a later call shows the latest
     * records.
     */
    private void initBuyerAdapter(){
        ZeroBuyerShowAdapter adapter = new ZeroBuyerShowAdapter(this, tvList);
        buyRecyclerView.setAdapter(adapter);
    }

    /**
     * Requests at most two comments from page 1 and is called only from the detail response. On a
     * success status the array under data.result_list replaces commentList and the comment list is
     * rebound; other statuses leave the list as it was.
     */
    private void getCommentShow(){
        FormBody body = new FormBody.Builder()
                .add("zerobuyId", id+"")
                .add("pageNum", "1")
                .add("count", "2")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.findListByCommentPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getZeroCommentList", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getZeroCommentList", str);
                try {
                    JSONObject object = new JSONObject(str);
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc){
                        JSONArray array = object.optJSONObject("data").optJSONArray("result_list");
                        commentList = JsonUtils.fromJsonArray(array.toString(), ZeroCommentBean.class);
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

    private void initCommentAdapter(){
        ZeroComment2Adapter adapter = new ZeroComment2Adapter(this, commentList);
        cRecyclerView.setAdapter(adapter);
    }
    /**
     * Holds proxy_domain_new from the proxy-domain response; it stays null if the request fails or
     * the status is not a success.
     */
    private String myUrl;
    /**
     * Asks for the proxy domain of type 15 and stores the result in myUrl on success.
     */
    private void getUrl(){
        FormBody body = new FormBody.Builder()
                .add("type", "15")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.proxyDomainPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mypromotionurl", "onFailure");
            }

            @Override
            public void onSuccess(String str) {
                Log.i("mypromotionurl", str);

                try{
                    JSONObject object = new JSONObject(str);
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc){
                        JSONObject data = object.optJSONObject("data");
                        myUrl = data.optString("proxy_domain_new");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Loads the activity detail and drives most of the page. On a success status it stores prices,
     * ids, status and titles; fills the sale count, express text and per-day amount; picks the
     * time window and starts the matching countdown; sets the buy button; rebuilds the banner; and
     * loads the description page. It then starts the store and comment requests and sends view and
     * visit reports. A non-success status dismisses the loading indicator, and otherwise the store
     * response dismisses it. Each countdown end calls this again, so every step here, reports
     * included, repeats on reload.
     */
    private void getData(){

        FormBody body = new FormBody.Builder()
                .add("zerobuyId", id+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.selectZeroBuyByIdPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getZeroMoreShow", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String str) {

                Log.i("getZeroMoreShow", str);

                try{
                    JSONObject object = new JSONObject(str);
                    if (object.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject data = object.optJSONObject("data");

                        JSONArray fArray = data.optJSONArray("itemAttrList");

                        imgUrl = data.optString("image");
                        JSONArray array = data.optJSONArray("otherPictureList");

                        int goodsInventory = data.optInt("goodsInventory");
                        installmentCount = data.optInt("installmentCount");
                        goodsPrice = data.optDouble("goodsPrice");
                        originalPrice = data.optDouble("originalPrice");

                        // A missing otherPictureList gives an empty list, and the banner then
                        // shows only the main image.
                        bannerList = array != null ? JsonUtils.fromJsonArray(array.toString(), ProBannerShowBean.class) : new ArrayList<ProBannerShowBean>();

                        goodsId = data.optInt("goodsId");
                        storeId = data.optInt("storeId");
                        status = data.optInt("status");
                        goodsTitle = data.optString("goodsTitle");
                        sellPoint = data.optString("sellPoint");

                        // Epoch milliseconds, compared below with System.currentTimeMillis;
                        // optLong gives 0 when the key is absent, which puts a missing time in the
                        // past.
                        long startTime = data.optLong("startTime");
                        long endTime = data.optLong("endTime");
                        status = data.optInt("status");

                        int saleNum = data.optInt("saledNum");
                        String postType = data.optString("postType");
                        tvExpress.setText(postType + "");
                        // A count of zero or less leaves the sold label empty instead of showing a
                        // zero.
                        if (saleNum > 0){
                            tvSaleNum.setText("已售："+saleNum);
                        }else {
                            tvSaleNum.setText("");
                        }

                        tvStagesCount.setText(installmentCount + "天");
                        // Per-day amount: with goodsPrice 100 and installmentCount 3, the quotient
                        // 33.333… becomes 33.33.
                        String money = calculateProfit(goodsPrice / installmentCount);
                        tvStagesMoney.setText(money + "元");

                        // A startTime at or after now means not started, so the start countdown
                        // runs for the remaining milliseconds; for startTime = now + 90000 it
                        // counts 90 seconds.
                        if (startTime >= System.currentTimeMillis()){
                            layoutOpen.setVisibility(View.GONE);
                            layoutWait.setVisibility(View.VISIBLE);

                            long time = startTime - System.currentTimeMillis();
                            mCountdownViewStart.start(time);
                        }else if (System.currentTimeMillis() > startTime && System.currentTimeMillis() < endTime){
                            OPEN = 1;
                            layoutOpen.setVisibility(View.VISIBLE);
                            layoutWait.setVisibility(View.GONE);

                            long time = endTime - System.currentTimeMillis();
                            mCountdownView.start(time);
                        }else if (endTime <= System.currentTimeMillis()){
                            OPEN = 2;
                            layoutOpen.setVisibility(View.GONE);
                            layoutWait.setVisibility(View.GONE);
                        }

                        // Only status 1 depends on the time window. Statuses 0, 2, 3 and 4 each
                        // give a fixed disabled label, and any other value leaves the button as it
                        // was.
                        if (status == 1 && OPEN == 0){
                            txtBuyNow.setText("即将开始");
                            txtBuyNow.setClickable(false);
                        }else if (status == 1 && OPEN == 1){
                            txtBuyNow.setText("立即抢购");
                            txtBuyNow.setClickable(true);
                        }else if (status == 1 && OPEN == 2){
                            txtBuyNow.setText("活动结束");
                            txtBuyNow.setClickable(false);
                        }else if (status == 2){
                            txtBuyNow.setText("审核失败");
                            txtBuyNow.setClickable(false);
                        }else if (status == 0){
                            txtBuyNow.setText("待审核");
                            txtBuyNow.setClickable(false);
                        }else if (status == 3){
                            txtBuyNow.setText("已关闭");
                            txtBuyNow.setClickable(false);
                        }else if (status == 4){
                            txtBuyNow.setText("已下架");
                            txtBuyNow.setClickable(false);
                        }

                        tvTitle.setText(goodsTitle);
                        // The double is concatenated directly, so 9.9 shows as ￥9.9 and 100 shows
                        // as ￥100.0.
                        tvPrice.setText("￥"+goodsPrice);
                        imgList = new ArrayList<>();
                        imgList.add(imgUrl);
                        if (bannerList != null && bannerList.size() > 0){
                            for (int i = 0; i < bannerList.size(); i++){
                                imgList.add(bannerList.get(i).getPictureUrl());
                            }
                        }

                        initBanner();

                        // The description page is addressed by goodsId, not by the activity id.
                        String url = ApiPaths.apiBaseUrl() + ApiPaths.itemDescPath()+"?itemId="+goodsId;
                        webView.loadUrl(url);

                        // Both follow-up requests run only here, after storeId is known.
                        getStoreInfo();
                        getCommentShow();

                        EventReporter.reportView("zero", id + "", goodsTitle);

                        EventReporter.reportVisit("zero", id + "");


                        // With attributes, tvParams previews the first one as name, space, value
                        // and an ellipsis. Without attributes, the row and its divider are hidden
                        // and fList is emptied, so the bottom sheet would list nothing.
                        if (fArray != null && fArray.length() > 0){

                            fList = JsonUtils.fromJsonArray(fArray.toString(), ProductFormatBean.class);

                            tvParams.setText(fList.get(0).getAttrName() + " " + fList.get(0).getAttrValue()+"……");

                            viewParams.setVisibility(View.VISIBLE);
                            layoutParams.setVisibility(View.VISIBLE);
                        }else {
                            fList.clear();
                            viewParams.setVisibility(View.GONE);
                            layoutParams.setVisibility(View.GONE);
                        }
                    }else {
                        LoadingUtils.dismissLoading();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Configures the banner with imgList, Glide loading and no autoplay, then starts it. A tap
     * opens the image browser at the tapped position over a copy of imgList, with an 800 by 800
     * size hint.
     */
    private void initBanner(){
        banner.setBannerStyle(2);
        banner.setImageLoader(new GlideImageLoader());
        //设置图片地址
        banner.setImages(imgList);
        //设置轮播时间
        banner.isAutoPlay(false);
        banner.setDelayTime(3000);
        banner.setLongClickable(true);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ImageBrowseActivity.ImageSize size = new ImageBrowseActivity.ImageSize(800, 800);
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++){
                    urls.add(imgList.get(i));
                }
                ImageBrowseActivity.startImagePagerActivity(ZeroProShowActivity.this, urls, position, size);
            }
        });

        //启动
        banner.start();
    }

    /**
     * Enables JavaScript, DOM storage and default caching, and from API 21 (LOLLIPOP) allows mixed
     * HTTP and HTTPS content, so the description page loaded by getData can render. Setting a
     * WebViewClient keeps navigations inside this WebView; the overridden callbacks add no
     * behavior.
     */
    private void initWeb(){
        //允许混合内容
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //启用js交互接口
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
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
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    /**
     * Posts the storeId set by getData, and dismisses the loading indicator on every response or
     * failure. On success it fills the store name, address, image, phone, bail row and label.
     * Other statuses show a toast chosen by status: the server msg for localFail, a server-error
     * text for dataStateFail, and an unknown-error text otherwise.
     */
    private void getStoreInfo(){
        FormBody body = new FormBody.Builder()
                .add("storeId", storeId+"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreInfo", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String str) {
                Log.i("getStoreInfo", str);
                LoadingUtils.dismissLoading();
                try{
                    JSONObject object = new JSONObject(str);
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc){
                        // 根据result的status处理不同的请求结果
                        JSONObject obj = object.optJSONObject("data");
                        nameStore = obj.optString("name");
                        storeAddr = obj.optString("address");
                        storeImage = obj.optString("storeImage");

                        // isBail toggles the bail row together with its spacer.
                        boolean isBail = obj.optBoolean("isBail");
                        if (isBail){
                            layoutBail.setVisibility(View.VISIBLE);
                            viewSpace.setVisibility(View.VISIBLE);
                        }else {
                            layoutBail.setVisibility(View.GONE);
                            viewSpace.setVisibility(View.GONE);
                        }

                        String storeTypeName = obj.optString("storeTypeName");
                        String region = obj.optString("region");
                        int itemNum = obj.optInt("itemNum");
                        // A non-empty storeTypeName shows the item count and region, so itemNum 12
                        // and region R give 商品12 | R; otherwise the app slogan is shown.
                        if (storeTypeName != null && !storeTypeName.isEmpty()){
                            storeLabel.setText("商品"+itemNum + " | " + region);

                        }else {
                            storeLabel.setText(MyApplication.slogon);
                        }
                        Glide.with(ZeroProShowActivity.this)
                                .load(storeImage)
                                .placeholder(R.mipmap.ic_app_launcher)
                                .into(cImg);
                        // storePhone feeds the dial action and the poster; it is null before this
                        // response arrives.
                        storePhone = obj.optString("mobile");
                        tvStoreName.setText(""+nameStore);
                    }else if (object.optInt("status") == MyApplication.localFail){
                        Toast.makeText(ZeroProShowActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }else if (object.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(ZeroProShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(ZeroProShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * One handler for all eight clickable ids, dispatched by view id. Share, buy and store-page
     * actions need a logged-in user and otherwise open the login screen; the remaining actions run
     * regardless.
     */
    @Click({R.id.share_layout_zeroProductShow, R.id.store_layout_zeroProductShow, R.id.buy_text_zeroProductShow,
            R.id.storePhone_layout_zeroProductShow, R.id.tv_store_zeroProShow, R.id.back_img_zeroProShowAt,
            R.id.layout_bail_zeroProShow,R.id.layout_params_zeroProShow})
    public void onClick(View v){
        switch (v.getId()){

            case R.id.layout_params_zeroProShow:
                showProParams();
                break;
            case R.id.layout_bail_zeroProShow:
                showStoreBai();
                break;
            // Builds a WeChat mini-program card titled goods title, dash, store name, with
            // sellPoint as its description or the app slogan when sellPoint is empty; the card
            // path carries id and goodsTitle.
            case R.id.share_layout_zeroProductShow:
                // 分享
                UMImage thumb = new UMImage(this, imgUrl);
                UMImage thumb1 = new UMImage(this, imgUrl);
                thumb.setThumb(thumb1);
                UMWeb web = new UMWeb("https://www.mall.example/#/limited-shopdetail?detailId="+ id);
                web.setTitle(goodsTitle+"-"+nameStore);
                web.setThumb(thumb1);
                if (sellPoint != null && sellPoint.length() > 0){
                    web.setDescription(sellPoint);
                }else {
                    web.setDescription(MyApplication.slogon);
                }

                if (MyApplication.isLoginFlag()){
                    UMMin umMin = new UMMin("https://www.mall.example/#/limited-shopdetail?detailId=" + id);

                    umMin.setThumb(thumb1);

                    umMin.setTitle(goodsTitle+"-"+nameStore);

                    if (sellPoint != null && !sellPoint.equals("")){
                        umMin.setDescription(sellPoint);
                    }else {
                        umMin.setDescription(MyApplication.slogon);
                    }
                    umMin.setPath("pages/Zero/Des/index?id="+ id + "&name=" + goodsTitle);
                    umMin.setUserName(MyApplication.mini_id);

                    new ShareAction(this)
                            .withMedia(umMin)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .share();
                }else {
                    startActivity(new Intent(ZeroProShowActivity.this, LoginActivity_.class));
                }
                break;

            // Reports the buy action, then opens the purchase screen with the activity id under
            // the key "id".
            case R.id.buy_text_zeroProductShow:
                if (MyApplication.isLoginFlag()){
                    EventReporter.reportBuy("zero", id + "", goodsTitle);

                    Intent intent = new Intent(ZeroProShowActivity.this, ZeroProBuyActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(ZeroProShowActivity.this, LoginActivity_.class));
                }
                break;
            // Returns to the main screen in a fresh task, clearing this activity and everything
            // else on the back stack.
            case R.id.store_layout_zeroProductShow:
                Intent intent3 = new Intent(this, MainActivity_.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent3);
                break;
            // Opens the dialer prefilled with storePhone; ACTION_DIAL only fills the number and
            // needs no call permission.
            case R.id.storePhone_layout_zeroProductShow:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+storePhone)));
                break;
            // Records the item-to-store action with goodsId and storeId before opening the store
            // web page.
            case R.id.tv_store_zeroProShow:
                if (MyApplication.isLoginFlag()){
                    ActionRecorder.reportProductToStore(this, "oitem", goodsId, storeId);
                    Intent intent4 = new Intent(ZeroProShowActivity.this, StoreWebActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("storeId", storeId);
                    intent4.putExtras(bundle2);
                    startActivity(intent4);
                }else {
                    startActivity(new Intent(ZeroProShowActivity.this, LoginActivity_.class));
                }

                break;

            case R.id.back_img_zeroProShowAt:
                finish();
                break;
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static int REQUEST_PERMISSION_CODE = 81;
    /**
     * Both are requested together; onRequestPermissionsResult checks only the first result, which
     * belongs to READ_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * 检查权限
     */
    private void checkPermission(){

        // Above API 21 the runtime check uses WRITE_EXTERNAL_STORAGE; if it is missing, the
        // request goes out and showBigImg runs later from onRequestPermissionsResult, otherwise
        // the poster opens at once. On API 21 and below it opens at once.
        if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP){
            int readPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readPermission != PackageManager.PERMISSION_GRANTED){
                //请求权限
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }else {
                //有权限
                showBigImg();
            }
        }else {
            showBigImg();
        }
    }


    /**
     * 显示大图
     */
    private void showBigImg(){

        // Builds a share-poster dialog from the stored price, days, store name, phone, address,
        // title and images, plus a 400-pixel QR code of the activity detail link. Both buttons
        // render shareLayout into a bitmap as it currently appears, so they work only after the
        // dialog is laid out. One shares the bitmap to WeChat as an image, the other saves it to
        // storage, and each then dismisses the dialog.
        final Dialog dialog = new Dialog(this, R.style.img_AlertDialog_style);
        dialog.setContentView(R.layout.new_share_zeropro_show);
        final LinearLayout shareLayout = dialog.findViewById(R.id.layout_new_share_imgShowZero);

        ImageView wxLayout = dialog.findViewById(R.id.layout_new_share_imgShow_wxZero);
        CircleImageView storeImage_img = dialog.findViewById(R.id.img_new_share_imgStore);
        ImageView save = dialog.findViewById(R.id.layout_new_share_imgShow_saveZero);

        ImageView proImg = dialog.findViewById(R.id.pro_layout_new_share_imgShowZero);
        ImageView codeImg = dialog.findViewById(R.id.imgCode_layout_new_share_imgShowZero);

        TextView tv_price = dialog.findViewById(R.id.price1_layout_new_share_imgShowZero);
        TextView tv_price2 = dialog.findViewById(R.id.price2_layout_new_share_imgShowZero);
        TextView tv_storePhone = dialog.findViewById(R.id.tv_new_share_imgStorePhone);
        TextView tv_storeName = dialog.findViewById(R.id.tv_new_share_imgStoreName);
        TextView tv_storeAddr = dialog.findViewById(R.id.tv_new_share_imgStoreAddr);

        tv_price.setText("￥"+goodsPrice);
        // With installmentCount 30 this reads 30日全额返还.
        tv_price2.setText(installmentCount + "日全额返还");

        tv_storePhone.setText("电话："+storePhone);
        tv_storeName.setText(nameStore);
        tv_storeAddr.setText("地址："+storeAddr);

        TextView textDesc = dialog.findViewById(R.id.txtDesc_layout_new_share_imgShowZero);
        textDesc.setText(goodsTitle);

        Glide.with(this)
                .load(imgUrl)
                .placeholder(R.mipmap.ic_placeholder_event)
                .into(proImg);

        Glide.with(this)
                .load(storeImage)
                .placeholder(R.mipmap.ic_placeholder_event)
                .into(storeImage_img);

        codeImg.setImageBitmap(QrCodeUtils.createQrCode(("https://www.mall.example/#/limited-shopdetail?detailId="+ id).trim(), 400));

        wxLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Bitmap bitmap = createViewBitmap(shareLayout);

                UMImage image = new UMImage(ZeroProShowActivity.this, bitmap);
                UMImage thumb = new UMImage(ZeroProShowActivity.this, bitmap);
                image.setThumb(thumb);

                new ShareAction(ZeroProShowActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(goodsTitle+"-"+nameStore)
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .share();

                dialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = createViewBitmap(shareLayout);
                saveImageToGallery(ZeroProShowActivity.this, bitmap);
                dialog.dismiss();
            }

        });

        dialog.show();
    }

    /**
     * 保存图片
     * @param context
     * @param bmp
     */
    private void saveImageToGallery(Context context, Bitmap bmp) {
        // 保存图片的目录名
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "demouser";
        // Writes the bitmap as a quality-100 JPEG named after the current epoch milliseconds into
        // a folder under the external storage root, creating that one folder if it is absent. The
        // stream is closed in finally even when compress throws. A media-scanner broadcast is sent
        // whenever no IOException occurred, and the toast reports compress's result; an
        // IOException shows the failure toast instead.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess;
            try {
                isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                Toast.makeText(context,"保存成功",Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context,"保存失败",Toast.LENGTH_SHORT).show();

            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context,"保存失败",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 生成bitmap
     * @param view
     * @return
     */
    private Bitmap createViewBitmap(View view) {
        // Draws the view into an ARGB_8888 bitmap of its current size. The view must already be
        // laid out, because Bitmap.createBitmap throws IllegalArgumentException for a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        view.draw(canvas);

        return bitmap;
    }

    /**
     * Shared by both share paths. Success shows a toast and sends a share report with the activity
     * id and title; an error shows a toast and logs the throwable's message; a cancel shows a
     * toast naming the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ZeroProShowActivity.this, "分享成功",Toast.LENGTH_SHORT).show();
            EventReporter.reportShare("zero", id + "", goodsTitle);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ZeroProShowActivity.this, "分享失败",Toast.LENGTH_SHORT).show();
            if(t!=null) {
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast .makeText(ZeroProShowActivity.this, ""+ platform+" 分享取消",Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Opens a bottom sheet that lists fList through a new ProductFormatAdapter; the adapter and
     * list kept in fields are rebuilt on every open. The sheet's container background is made
     * transparent so the layout's own background shows, and the sheet closes on the close text, on
     * back or on an outside touch.
     */
    private void showProParams(){
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.popup_show_pro_params);

        fRecyclerView = dialog.findViewById(R.id.rv_pro_params_show);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        fRecyclerView.setLayoutManager(manager);

        formatAdapter = new ProductFormatAdapter(this, fList);
        fRecyclerView.setAdapter(formatAdapter);

        TextView close = dialog.findViewById(R.id.tvClose_popup_show_params);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View bottomSheet = dialog.getWindow().findViewById(android.support.design.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }
    /**
     * 显示保证金
     */
    private void showStoreBai(){
        // Opens the bail-information bottom sheet, which has no data binding, with the same
        // transparent container and close behavior as showProParams.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.popup_show_store_bail);

        TextView close = dialog.findViewById(R.id.tvClose_popup_show_store_bail);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View bottomSheet = dialog.getWindow().findViewById(android.support.design.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }


    /**
     * Stops the banner autoplay and the ticker rotation when the screen leaves view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
        fadingTextView.stop();
    }

    /**
     * Returns money with exactly two decimals by cutting after the four-decimal format rather than
     * rounding to two. For example, 33.3333… formats as 33.3333 and is cut to 33.33; 2.5 formats
     * as 2.5000 and becomes 2.50; 1.23999 formats as 1.2400 and becomes 1.24. Locale.US ensures a
     * dot separator on any device locale.
     */
    private String calculateProfit(double money){
        //取小数点后2位
        String mm = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US)).format(money);
        // The cut point is two characters past the dot. For a finite value the "0.0000" pattern
        // always puts four digits after the dot; a value without a dot is returned as it is.
        int dot = firstIndexOf(mm, ".");
        if (dot < 0) return mm;
        // dot + 3 keeps the dot and two digits: with the dot at index 2, substring(0, 5) of
        // 33.3333 is 33.33.
        int flag = dot + 3;
        mm = mm.substring(0, flag);
        return mm;
    }
    /**
     * Plain character-by-character search that returns the index where s first fully matches
     * inside str, or -1 when no match is found; for "33.3333" and "." it returns 2.
     */
    private int firstIndexOf(String str, String s){
        for (int i = 0; i < str.length() - s.length(); i++){
            int j = 0;
            while (j < s.length() && str.charAt(i + j) == s.charAt(j)){
                j++;
            }
            if (j == s.length())
                return i;
        }
        return -1;
    }

    /**
     * Forwards results to the share SDK so it can deliver its callbacks to umShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Acts only on request code 81 with a non-empty result. A granted first permission opens the
     * poster dialog; a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE && permissions.length > 0){
            //选择结果
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                showBigImg();
            }else {
                Toast.makeText(this,"获取权限失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

}
