/*
 * Shows one product's detail page and lets the user buy, collect, share, claim store coupons, and
 * like or reply to comments. initView reads the product id and starts several independent POST
 * requests for product info, collected state, sale records, comments and similar items; each
 * callback fills its own views. Only the product-info callback sets storeId, so it is the one that
 * chains the store-info and store-coupon requests, and store info then chains the delivery-fee
 * request. Comment actions index cList, the flattened row list built from the fetched comments.
 * Most clicks send a logged-out user to login with request code 34.
 */
package com.lorrevel.one.product;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jaeger.library.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.BuyerShowAdapter;
import com.lorrevel.one.adapter.Comment2showAdapter;
import com.lorrevel.one.adapter.CouponAdapter;
import com.lorrevel.one.adapter.ProTagAdapter;
import com.lorrevel.one.adapter.ProductFormatAdapter;
import com.lorrevel.one.adapter.SpecialtyAdapter;
import com.lorrevel.one.adapter.StoreCouponShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.BuyRecordBean;
import com.lorrevel.one.bean.CategoryBean;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.NewProComment1Bean;
import com.lorrevel.one.bean.NewProCommentBean;
import com.lorrevel.one.bean.ProBannerShowBean;
import com.lorrevel.one.bean.ProBenefitBean;
import com.lorrevel.one.bean.ProSaleRecordBean;
import com.lorrevel.one.bean.ProductFormatBean;
import com.lorrevel.one.bean.StoreCouponShowBean;
import com.lorrevel.one.bean.StoreSendBean;
import com.lorrevel.one.circle.CirlcleActivity_;
import com.lorrevel.one.myview.ContainsEmojiEditText;
import com.lorrevel.one.myview.FadingTextView;
import com.lorrevel.one.myview.ObservableScrollView;
import com.lorrevel.one.scenic.ScenicShowActivity;
import com.lorrevel.one.spread.OpenExpandActivity_;
import com.lorrevel.one.spread.PeopleExpandActivity_;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.ActionRecorder;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.EventReporter;
import com.lorrevel.one.utils.GlideImageLoader;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.MyNotHeaderItemDecoration;
import com.lorrevel.one.utils.NetworkUtils;
import com.lorrevel.one.utils.QrCodeUtils;
import com.lorrevel.one.utils.ShareUtils;
import com.lorrevel.one.venue.VenueShowActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//更多商品展示
@EActivity(R.layout.activity_product_show_more)
public class ProductShowMoreActivity extends AppCompatActivity {
    /**
     * Cycles one line per recent buyer, filled by getSaleRecord; hidden when there are no records
     * and stopped in onStop.
     */
    @ViewById(R.id.fadingTextView)
    FadingTextView fadingTextView;
    @ViewById(R.id.tvParams_show_proShowAt)
    TextView tvParams;
    @ViewById(R.id.tv_commentAll_proShowMoreAt)
    TextView tvCommentAll;
    @ViewById(R.id.layout_commentAll_proShowMoreAt)
    LinearLayout layoutCommentAll;
    /**
     * Top-level comments parsed from the server. It stays the initial empty list when the response
     * has no array, which is what hides the comment section.
     */
    private List<NewProComment1Bean> commentList = new ArrayList<>();
    /**
     * Flattened comment rows (headers followed by their replies) built by dataHelper. The like and
     * reply handlers receive adapter positions and index this list with them, so it must stay in
     * step with what the adapter shows.
     */
    private List<NewProCommentBean> cList;
    @ViewById(R.id.comment_show_some)
    RecyclerView mRecyclerView;
    private Comment2showAdapter comment2showAdapter;
    @ViewById(R.id.layout_store_guarantee)
    LinearLayout layoutBail;

    @ViewById(R.id.collect_img_productMore)
    ImageView collectImg;
    @ViewById(R.id.cImg_store_proShow)
    RoundedImageView cImg;
    @ViewById(R.id.storeName_proShowMore_txt)
    TextView storeName;
    @ViewById(R.id.txt_storeLabel_proShowMoreAt)
    TextView storeLabel;

    @ViewById(R.id.tv_saleNum_proShowMoreAt)
    TextView tvSaleNum;
    @ViewById(R.id.rv_proMorwShow_couponStore)
    RecyclerView couponRecyclerView;
    /**
     * Coupon preview list is cut to at most two entries for the inline row, while coupon2List
     * holds the full list fetched again each time the coupon dialog is opened.
     */
    private StoreCouponShowAdapter couponAdapter;
    private List<StoreCouponShowBean> couponList = new ArrayList<>();
    private List<StoreCouponShowBean> coupon2List = new ArrayList<>();
    @ViewById(R.id.recommend_show_rvProMore)
    RecyclerView rRecyclerView;
    /**
     * Similar products for the two-column grid; filled by getRecommendShow and read again by the
     * grid's click handler to find the tapped id.
     */
    private List<CategoryBean> rList = new ArrayList<>();
    private SpecialtyAdapter rAdapter;
    @ViewById(R.id.title_txt_ProductShowMore)
    TextView titleTxt;
    @ViewById(R.id.originalPrice_textShow_product)
    TextView txtOriginalPrice;
    @ViewById(R.id.price_textShow_product)
    TextView txtPrice;
    @ViewById(R.id.sellDesc_textShow_product)
    TextView tSellDesc;
    @ViewById(R.id.tv_postType_productShowMore)
    TextView tvPost;
    @ViewById(R.id.header_bannerShow_product)
    Banner banner;
    @ViewById(R.id.webView_proMoreShow)
    WebView webView;
    @ViewById(R.id.scroll_view_productShowMoreAt)
    ObservableScrollView mScrollView;
    @ViewById(R.id.layout_coupon_proShowMoreAt)
    LinearLayout layoutCoupon;
    @ViewById(R.id.layout_params_proShowAt)
    LinearLayout layoutParams;
    @ViewById(R.id.view_params_proShowAt)
    View viewParams;
    @ViewById(R.id.viewSpace_bail_proShowAt)
    View viewSpace;
    @ViewById(R.id.rv_benefitFlag_proShowMoreAt)
    RecyclerView mRecyclerViewBenefit;
    @ViewById(R.id.buyer_show_some)
    RecyclerView buyRecyclerView;
    @ViewById(R.id.img_stop_proShowMoreAt)
    ImageView imgVideoStop;
    /**
     * Parameter sheet state: fList holds every attribute from the product info, and the sheet's
     * RecyclerView and adapter are rebuilt each time showProParams runs.
     */
    private ProTagAdapter tagAdapter;
    private List<ProductFormatBean> fList = new ArrayList<>();
    private ProductFormatAdapter formatAdapter;
    private RecyclerView fRecyclerView;

    /**
     * Product id from the launching intent's "id" extra; it is sent as itemId in most requests
     * here and built into the share paths and the QR code.
     */
    private int producrId;
    private int storeId;
    /**
     * Both prices come from optDouble, which yields NaN when the key is absent, which is why
     * originalPrice is checked with isNaN before it is shown.
     */
    private double price;
    private double originalPrice;
    private String title;
    private String imgUrl;
    /**
     * Stock count from the "num" field; the cart sheet's plus button will not raise carCount above
     * it.
     */
    private int numSale;
    private String nameStore;
    private int saleNum;
    private String storePhone;
    private LinearLayoutManager linearLayoutManager, benefitManager;
    /**
     * Local copy of whether the product is in the user's collection. The collect button reads it
     * to pick delCollect or addCollect, and isCollection, addCollect and delCollect keep it in
     * step with the icon.
     */
    private boolean isCollect = false;
    private LinearLayoutManager linearLayoutManager3;
    private List<ProBenefitBean> tagList = new ArrayList<>();
    /**
     * Flags from the product info; benefitItemFlag is forwarded to the buy screen as an extra of
     * the same name.
     */
    private boolean benefitItemFlag, cityBenefitItemFlag;

    private String desc;
    /**
     * Product status from the server; values 2 and 3 grey out and disable both purchase buttons.
     */
    private int status;
    private List<ProSaleRecordBean> tvList = new ArrayList<>();
    private List<BuyRecordBean> buyList = new ArrayList<>();
    private List<ProBannerShowBean> bannerList = new ArrayList<>();
    /**
     * Banner image URLs with the main image first and the other pictures after it. The banner and
     * the full-screen browser both index this list, so a banner position opens the same picture in
     * the browser.
     */
    private List<String> imgList;
    /**
     * Quantity shown in the cart sheet. It starts at 1 and, being a field, keeps its value between
     * openings of the sheet until a successful addToCar resets it.
     */
    private int carCount = 1;
    private String myUrl;
    private int storeType;

    /**
     * Views of the cart bottom sheet, looked up again each time the sheet is built in onMyClick.
     */
    private ImageView imgProductShopPop, imgAddShopPop, imgSubShopPop;
    private TextView txtProductShopPop, txtPriceShopPop, txtAmountShopPop, btnAddShop;

    private double promoterRate;//推广商家的利润百分比

    @ViewById(R.id.shopcar_text_proMore)
    TextView txtAddShopCar;
    @ViewById(R.id.buy_text_proMore)
    TextView txtBuyNow;
    /**
     * Source tag passed to the buy screen as the "from" extra.
     */
    private String from = "product";
    /**
     * Video URL from the product info. The literal "null" check used with it covers a JSON null,
     * which org.json's optString returns as that text.
     */
    private String video_url = "";

    /**
     * Row index of the last like tap, read by toZan and toZanCancel when they build their request.
     */
    private int commentPos;

    private List<StoreSendBean> sList = new ArrayList<>();
    /**
     * Banner side length in pixels, equal to the screen width set in initView, used as the fade
     * distance in changeAlpha.
     */
    private int bHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * AndroidAnnotations calls this after the views are injected. It needs the launching intent to
     * carry an int extra "id". A missing network only shows a toast and loading still goes on; the
     * loading dialog opened here is dismissed by the product-info callback on success or failure.
     */
    @AfterViews
    protected void initView() {
        ImmersionBar.with(this).init();
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, "网络连接异常，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
        LoadingUtils.showLoading(this, "加载中…");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        producrId = bundle.getInt("id");


        //获取屏宽
        WindowManager wm = this.getWindowManager();
        // Makes the banner square at full screen width, for example 1080 px wide gives a 1080 x
        // 1080 banner and bHeight of 1080.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int mPager = displayMetrics.widthPixels;
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = mPager;
        layoutParams.width = mPager;
        banner.setLayoutParams(layoutParams);
        bHeight = mPager;

        mScrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, boolean isUserScroll) {
            }
        });

        // Nested scrolling is turned off so these lists move with the outer scroll view instead of
        // scrolling on their own.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        benefitManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewBenefit.setLayoutManager(benefitManager);

        buyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        buyRecyclerView.setNestedScrollingEnabled(false);

        linearLayoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        couponRecyclerView.setLayoutManager(linearLayoutManager3);

        // These requests run at the same time and their callbacks may return in any order; each
        // writes separate views, and only getProInfo starts further store requests once storeId is
        // known.
        getProInfo();
        isCollection();
        initWeb();//初始化webview并加载数据

        getCommentShow(producrId);
        getRecommendShow();//获取推荐品

        getSaleRecord();
    }

    private int status_flag = 0;

    /**
     * Fades the status bar as the page scrolls. Below bHeight the alpha is the scroll distance
     * over one percent of bHeight, halved with integer division: with bHeight 1080 and scrollY 540
     * it gives 540 / 10 / 2 = 27. At or past bHeight it is fixed at 50, and status_flag makes that
     * call happen once until the user scrolls back above bHeight.
     */
    private void changeAlpha(int scrollY) {
        if (Math.abs(scrollY) >= bHeight) {
            if (status_flag == 1) {
                return;
            } else if (status_flag == 0) {
                StatusBarUtil.setTranslucent(this, 50);
                status_flag = 1;
            }
        } else {
            status_flag = 0;
            StatusBarUtil.setTranslucent(this, Math.abs(scrollY) / (bHeight / 100) / 2);
        }
    }

    /**
     * Fetches the first page of recent sales and turns each record into one ticker line for
     * fadingTextView.
     */
    private void getSaleRecord() {
        FormBody formBody = new FormBody.Builder()
                .add("itemId", "" + producrId)
                .add("pageNum", "1")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemSaledListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getProSaleRecord", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("getProSaleRecord", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // A missing or empty array hides the ticker instead of leaving it blank; a
                        // non-success status does the same below.
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            fadingTextView.setVisibility(View.GONE);
                        } else {
                            tvList = JsonUtils.fromJsonArray(jsonArray.toString(), ProSaleRecordBean.class);
                            String[] arr = new String[tvList.size()];
                            for (int i = 0; i < tvList.size(); i++) {
                                // Each line is a fixed prefix plus the buyer's alias, so three
                                // records give three rotating lines.
                                arr[i] = "最新订单来自：" + tvList.get(i).getAlias();
                            }
                            fadingTextView.setTexts(arr);
                            fadingTextView.setTextSize(13);
                        }
                    } else {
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
     * Loads the product description page into the WebView and wires image taps on it to the native
     * image browser.
     */
    private void initWeb() {
        // Mixed content is allowed on API 21 and later so http resources can load inside the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // JavaScript must be on for both the page and the injected click script that calls back
        // into jsCallJavaObj.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);

        webView.loadUrl(ApiPaths.apiBaseUrl() + ApiPaths.itemDescPath() + "?itemId=" + producrId);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // The click script is injected after each finished load, so only images present
                // when the load ends get handlers.
                setWebImageClick(webView);//添加图片点击事件
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
            }
        });
        // Exposed to page scripts as window.jsCallJavaObj. The injected script passes the tapped
        // image's src, which opens the image browser on a one-item list at index 0 with an 800 x
        // 800 size hint.
        webView.addJavascriptInterface(new WebImageJsInterface() {
            @JavascriptInterface
            @Override
            public void showWebImg(String imgUrl) {
                Log.i("myWebShow", imgUrl);
                ImageBrowseActivity.ImageSize imageSize = new ImageBrowseActivity.ImageSize(800, 800);
                List<String> list = new ArrayList<>();
                list.add(imgUrl);
                ImageBrowseActivity.startImagePagerActivity(ProductShowMoreActivity.this, list, 0, imageSize);
            }
        }, "jsCallJavaObj");
    }

    private interface WebImageJsInterface {
        void showWebImg(String data);
    }

    /**
     * Runs a javascript: URL that loops over every img element present at that moment and sets its
     * onclick to send this.src to showWebImg.
     */
    private void setWebImageClick(WebView webView) {
        webView.loadUrl("javascript:(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].onclick=function()" +
                "{" +
                "window.jsCallJavaObj.showWebImg(this.src);" +
                "}" +
                "}" +
                "})()");
    }

    /**
     * Fetches the product details and stores them in fields used by the cart sheet, sharing,
     * buying and the banner, then starts the store requests that need storeId.
     */
    private void getProInfo() {
        FormBody formBody = new FormBody.Builder()
                .add("itemId", "" + producrId)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("getSingleProInfo", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                // Dismissing first means the loading dialog closes even when the body fails to
                // parse.
                LoadingUtils.dismissLoading();
                Log.i("getSingleProInfo", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // Attribute list, tag list and extra pictures; the attributes and tags may
                        // be missing and are checked below before use.
                        JSONArray js3 = data.optJSONArray("itemAttrList");
                        JSONArray js4 = data.optJSONArray("tagsList");
                        JSONArray js5 = data.optJSONArray("otherPictureList");
                        bannerList = JsonUtils.fromJsonArray(js5.toString(), ProBannerShowBean.class);
                        price = data.optDouble("price");
                        originalPrice = data.optDouble("originalPrice");
                        title = data.optString("title");
                        imgUrl = data.optString("image");
                        desc = data.optString("sellPoint");
                        numSale = data.optInt("num");
                        saleNum = data.optInt("saledNum");
                        benefitItemFlag = data.optBoolean("benefitItemFlag");
                        cityBenefitItemFlag = data.optBoolean("cityBenefitItemFlag");
                        status = data.optInt("status");
                        storeId = data.optInt("storeId");
                        video_url = data.optString("videoUrl");
                        String desc5 = data.optString("sellPoint");
                        promoterRate = data.optDouble("promoterRate");
                        Log.i("originalPrice", originalPrice + "");
                        if (!Double.isNaN(originalPrice)) {
                            // A missing original price leaves the text view as laid out; a present
                            // one is shown with a currency sign after DoubleFormatter.
                            txtOriginalPrice.setText("￥" + DoubleFormatter.formatDouble(originalPrice));
                        }
                        // An empty selling point hides its row; the same value is kept in desc for
                        // the share description.
                        if (desc5 == null || desc5.length() <= 0) {
                            tSellDesc.setVisibility(View.GONE);
                        } else {
                            tSellDesc.setText(desc5);
                        }
                        txtPrice.setText(DoubleFormatter.formatDouble(price) + "");
                        titleTxt.setText(title + "");

                        // Statuses 2 and 3 turn both buttons grey and unclickable, and the buy
                        // button reads as removed from sale.
                        if (status == 2 || status == 3) {
                            txtAddShopCar.setBackgroundColor(Color.rgb(170, 170, 170));
                            txtAddShopCar.setClickable(false);
                            txtBuyNow.setBackgroundColor(Color.rgb(170, 170, 170));
                            txtBuyNow.setText("已下架");
                            txtBuyNow.setClickable(false);
                        }
                        Log.i("bannerList", new Gson().toJson(bannerList));
                        // Rebuilt on each response: the main image, then every extra picture, so
                        // one main image and three extras give four banner pages.
                        imgList = new ArrayList<>();
                        imgList.add(imgUrl);
                        if (bannerList != null && bannerList.size() > 0) {
                            for (int i = 0; i < bannerList.size(); i++) {
                                imgList.add(bannerList.get(i).getPictureUrl());
                            }
                        }
                        if (js4 != null && js4.length() > 0) {
                            tagList = JsonUtils.fromJsonArray(js4.toString(), ProBenefitBean.class);
                            initTagAdapter();
                        }
                        // The play button shows only when a real video URL is present; the
                        // banner's page listener then keeps it limited to the first page.
                        if (video_url != null && video_url.length() > 0 && !video_url.equals("null")) {
                            imgVideoStop.setVisibility(View.VISIBLE);
                        } else {
                            imgVideoStop.setVisibility(View.GONE);
                        }

                        // Buyer records are read from the "result_list" array inside
                        // "itemBuyRecords" and shown by initBuyerAdapter below.
                        JSONObject js = data.optJSONObject("itemBuyRecords");
                        JSONArray records = js.optJSONArray("result_list");
                        buyList = JsonUtils.fromJsonArray(records.toString(), BuyRecordBean.class);

                        BigDecimal b1 = Double.isNaN(promoterRate) ? BigDecimal.ZERO : new BigDecimal(Double.toString(promoterRate));
                        BigDecimal b2 = new BigDecimal(Double.toString(price));
                        DecimalFormat df = new DecimalFormat("0.00");//格式化小数

                        // Must come after imgList and storeId are set above, since the banner
                        // reads imgList and both store requests send storeId.
                        initBanner();//初始化banner图片
                        getStoreData();//获取商家信息
                        showStoreCoupon();
                        // With no attributes the parameter row and its divider are hidden;
                        // otherwise the first pair is previewed, for example "Color Red……", and
                        // the full list opens from that row.
                        if (js3 == null || js3.length() <= 0) {
                            fList.clear();
                            viewParams.setVisibility(View.GONE);
                            layoutParams.setVisibility(View.GONE);
                        } else {
                            fList = JsonUtils.fromJsonArray(js3.toString(), ProductFormatBean.class);
                            tvParams.setText(fList.get(0).getAttrName() + " " + fList.get(0).getAttrValue() + "……");
                            viewParams.setVisibility(View.VISIBLE);
                            layoutParams.setVisibility(View.VISIBLE);
                        }

                        initBuyerAdapter();

                        // Analytics for the product view, run only on a successful response.
                        EventReporter.reportView("product", producrId + "", title);
                        EventReporter.reportVisit("product", producrId + "");

                    } else {
                        // Failure statuses map to toasts: a local failure shows the server
                        // message, a data failure a server-error text, anything else an
                        // unknown-error text.
                        if (jsonObject.optInt("status") == MyApplication.localFail) {
                            Toast.makeText(ProductShowMoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(ProductShowMoreActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProductShowMoreActivity.this, "未知错误…", Toast.LENGTH_SHORT).show();
                        }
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

    private void initTagAdapter() {
        // A new adapter is created per call with the current tagList.
        tagAdapter = new ProTagAdapter(this, tagList);
        mRecyclerViewBenefit.setAdapter(tagAdapter);
    }

    private void initBuyerAdapter() {
        // Built once per product response from buyList.
        BuyerShowAdapter buyerAdapter = new BuyerShowAdapter(this, buyList);
        buyRecyclerView.setAdapter(buyerAdapter);
    }

    /**
     * Fetches the store's delivery options and joins them into one line for tvPost.
     */
    private void getStoreSendGoods() {
        FormBody formBody = new FormBody.Builder()
                .add("storeId", storeId + "")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storePostTypeNewPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreSendPro", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("getStoreSendPro", result);
                // Dismisses the loading dialog here as well.
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // An empty result leaves tvPost with its layout text.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            sList = JsonUtils.fromJsonArray(jsonArray.toString(), StoreSendBean.class);
                            StringBuilder stringBuilder = new StringBuilder();
                            // Options are joined with "  |  ", and a price of 0.01 or less shows
                            // only the name. For example options Express at 0 and Courier at 8
                            // give "Express  |  Courier：8.0元", since the double prints with a
                            // decimal point.
                            for (int i = 0; i < sList.size(); i++) {
                                if (i == 0) {
                                    if (sList.get(i).getPrice() <= 0.01) {
                                        stringBuilder.append("" + sList.get(i).getDname());
                                    } else {
                                        stringBuilder.append(sList.get(i).getDname() + "：" + sList.get(i).getPrice() + "元");
                                    }
                                } else {
                                    if (sList.get(i).getPrice() <= 0.01) {
                                        stringBuilder.append("  |  " + sList.get(i).getDname());
                                    } else {
                                        stringBuilder.append("  |  " + sList.get(i).getDname() + "：" + sList.get(i).getPrice() + "元");
                                    }
                                }
                            }
                            tvPost.setText(stringBuilder.toString());
                        }

                    } else {
                        if (jsonObject.optInt("status") == MyApplication.localFail) {
                            Toast.makeText(ProductShowMoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(ProductShowMoreActivity.this, "服务器异常\n" + msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProductShowMoreActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                        }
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
     * Fetches the product's comments with type "0" and the stored user id, which is an empty
     * string when none is saved, then shows the comment section.
     */
    private void getCommentShow(int id) {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");

        FormBody formBody = new FormBody.Builder()
                .add("itemId", "" + id)
                .add("type", "0")
                .add("userId", userId)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.commentItemListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("pinglun", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("pinglun", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONArray array = data.optJSONArray("commnetList");
                        // The header shows the server's total, which can differ from the number of
                        // comments in the returned page.
                        int total = data.optInt("commnetTotalNums");
                        if (array != null && array.length() > 0) {
                            commentList = JsonUtils.fromJsonArray(array.toString(), NewProComment1Bean.class);
                        }
                        // The comment list view is built only when at least one comment came back.
                        if (commentList == null || commentList.size() <= 0) {
                            layoutCommentAll.setVisibility(View.GONE);
                        } else {
                            layoutCommentAll.setVisibility(View.VISIBLE);
                            tvCommentAll.setText("评价（" + total + "）");
                            initCommentAdapter();
                        }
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
     * dataHelper must run first because the adapter is built on cList and tap positions index it.
     */
    private void initCommentAdapter() {
        dataHelper(commentList);
        comment2showAdapter = new Comment2showAdapter(this, cList);
        mRecyclerView.setAdapter(comment2showAdapter);
        comment2showAdapter.setOnZanClick(new Comment2showAdapter.OnZanClickListener() {
            @Override
            public void onZanClick(View view, int position) {
                // Logged-out users go to login; otherwise the row's current praise flag picks
                // cancelling or adding the like.
                if (MyApplication.isLoginFlag()) {
                    commentPos = position;
                    boolean zanflag = cList.get(position).isUserPariseFlag();
                    if (zanflag) {
                        toZanCancel();
                    } else {
                        toZan();
                    }
                } else {
                    Intent toLogin = new Intent(ProductShowMoreActivity.this, LoginActivity_.class);
                    startActivityForResult(toLogin, 34);
                }
            }
        });
        comment2showAdapter.setOnReplyClick(new Comment2showAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(View view, int position) {
                if (MyApplication.isLoginFlag()) {
                    // Stores the tapped row so toCommentReply knows which comment gets the reply
                    // and where to insert it.
                    comment2Pos = position;
                    showPopupWindow();
                } else {
                    Intent toLogin = new Intent(ProductShowMoreActivity.this, LoginActivity_.class);
                    startActivity(toLogin);
                }
            }
        });
    }

    /**
     * Flattens comments into display rows: each comment becomes a header row (type 1) with id,
     * text, author, avatar, stars, like count, praise flag, pictures and time, followed by one
     * child row (type 2) per reply with only author and text. For example two comments, the first
     * with two replies, give rows header, child, child, header. Each comment needs a non-null
     * reply list.
     */
    private void dataHelper(List<NewProComment1Bean> list) {
        cList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            NewProCommentBean bean = new NewProCommentBean();
            bean.setId(list.get(i).getId());
            bean.setHeader_content(list.get(i).getContent());
            bean.setHeader_name(list.get(i).getAlias());
            bean.setImgUrl(list.get(i).getHeadImgurl());
            bean.setStar(list.get(i).getStar());
            bean.setZanNum(list.get(i).getPariseNums());
            bean.setHeaderOrChild(1);
            bean.setUserPariseFlag(list.get(i).isUserPariseFlag());
            bean.setPicUrls(list.get(i).getPicUrls());
            bean.setHeader_time(list.get(i).getAddTime());
            cList.add(bean);

            for (int j = 0; j < list.get(i).getCommentChatList().size(); j++) {
                NewProCommentBean chat = new NewProCommentBean();
                chat.setPubUserName(list.get(i).getCommentChatList().get(j).getPubUserName());
                chat.setContent(list.get(i).getCommentChatList().get(j).getContent());
                chat.setHeaderOrChild(2);
                cList.add(chat);
            }
        }
    }

    /**
     * Cancels the like on the row saved in commentPos, sending that row's comment id with the
     * stored user id and token.
     */
    private void toZanCancel() {
        final int pos = commentPos;
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userId = sharedPreferences.getString("userid", "");
        final String token = sharedPreferences.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder()
                .add("commnetId", cList.get(commentPos).getId() + "")
                .add("userId", userId)
                .add("token", token)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cancelCommentPraisePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToZanCancelPro", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("getToZanCancelPro", result);
                // The loading dialog is dismissed here in case one is showing.
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // The row is the one captured when the request was sent, so a tap on
                        // another row before then does not change which row is updated.
                        comment2showAdapter.changeZan(pos, false, cList.get(pos).getZanNum());
                    } else {
                        Toast.makeText(ProductShowMoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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
     * Adds a like on the row saved in commentPos; on success it updates the row through the
     * adapter and reports a like event.
     */
    private void toZan() {
        final int pos = commentPos;
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userId = sharedPreferences.getString("userid", "");
        final String token = sharedPreferences.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder()
                .add("commnetId", cList.get(commentPos).getId() + "")
                .add("userId", userId)
                .add("token", token)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveCommentPraisePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToZanPro", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("toZan", result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // The adapter receives the row, the new state and the row's current like
                        // count from cList.
                        comment2showAdapter.changeZan(pos, true, cList.get(pos).getZanNum());
                        EventReporter.reportLike("product", producrId + "", title);
                    } else {
                        Toast.makeText(ProductShowMoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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
     * Asks the server whether this product is collected and sets isCollect and the icon. Any
     * status other than success counts as not collected, which includes the case where no user id
     * or token is stored.
     */
    private void isCollection() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userId = sharedPreferences.getString("userid", "");
        final String token = sharedPreferences.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("itemId", "" + producrId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemFavoCollectedPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("isCollection", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("isCollection", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        isCollect = true;
                        collectImg.setImageResource(R.mipmap.ic_collected);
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
     * Fetches store details for the header, the guarantee row and the routing store type, then
     * chains the delivery-fee request.
     */
    private void getStoreData() {
        FormBody formBody = new FormBody.Builder()
                .add("storeId", storeId + "")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getSoreData", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("getSoreData", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        String headImg = data.optString("storeImage");
                        nameStore = data.optString("name");
                        String intro = data.optString("introduction");
                        storePhone = data.optString("mobile");

                        storeName.setText(nameStore + "");
                        String create = data.optString("storeTypeName");
                        String region = data.optString("region");
                        boolean isFlag = data.optBoolean("benefitPeopleFlag");
                        int itemNum = data.optInt("itemNum");
                        storeType = data.optInt("storeType");

                        // The guarantee row and its spacer are shown or hidden together.
                        boolean isBail = data.optBoolean("isBail");
                        if (isBail) {
                            layoutBail.setVisibility(View.VISIBLE);
                            viewSpace.setVisibility(View.VISIBLE);
                        } else {
                            layoutBail.setVisibility(View.GONE);
                            viewSpace.setVisibility(View.GONE);
                        }

                        // Glide rejects loads for a destroyed activity, so the check skips the
                        // avatar if the response arrives after the page is gone.
                        if (!isDestroyed()) {
                            Glide.with(ProductShowMoreActivity.this).load(headImg).placeholder(R.mipmap.ic_app_launcher).into(cImg);
                        }
                        if (create != null) {
                            // Label reads as item count and region, for example 12 items in a
                            // region gives "商品12 | region".
                            storeLabel.setText("商品" + itemNum + " | " + region);
                        } else {
                            storeLabel.setText(MyApplication.slogon);
                        }
                        // Runs only after a successful store response, so tvPost stays as laid out
                        // when store info fails.
                        getStoreSendGoods();

                    } else {
                        Toast.makeText(ProductShowMoreActivity.this, "店铺信息获取失败", Toast.LENGTH_SHORT).show();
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
     * Sets up the image carousel from imgList using Glide, a 3000 ms page delay, and long clicks.
     */
    private void initBanner() {
        banner.setBannerStyle(2);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imgList);
        banner.setDelayTime(3000);
        banner.setLongClickable(true);

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The play button overlays the first page only, and only when a real video URL
                // exists; this runs while pages move so it hides as soon as the user swipes away
                // from page 0.
                if (i == 0 && video_url != null && video_url.length() > 0 && !video_url.equals("null")) {
                    imgVideoStop.setVisibility(View.VISIBLE);
                } else {
                    imgVideoStop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the browser on a copy of every banner image, starting at the tapped
                // position.
                ImageBrowseActivity.ImageSize imageSize = new ImageBrowseActivity.ImageSize(800, 800);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++) {
                    list.add(imgList.get(i));
                }
                ImageBrowseActivity.startImagePagerActivity(ProductShowMoreActivity.this, list, position, imageSize);
            }
        });
        banner.start();
    }

    /**
     * AndroidAnnotations binds every listed view id to this one handler, and the switch picks the
     * action by id.
     */
    @Click({R.id.shopCar_img_productMore, R.id.layout_params_proShowAt, R.id.store_layout_productMore, R.id.shopcar_text_proMore, R.id.buy_text_proMore, R.id.collect_img_productMore, R.id.share_layout_productMore, R.id.back_img_productMore, R.id.layout_store_guarantee, R.id.layout_commentAll_proShowMoreAt, R.id.layout_coupon_proShowMoreAt, R.id.store_proShowMore_txt, R.id.img_stop_proShowMoreAt})
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.layout_params_proShowAt:
                showProParams();
                break;
            // The cart icon only shows a feature-coming toast for logged-in users.
            case R.id.shopCar_img_productMore:
                if (MyApplication.isLoginFlag()) {
                    Toast.makeText(this, "功能升级中，即将开放", Toast.LENGTH_SHORT).show();
                } else {
                    Intent toLogin = new Intent(this, LoginActivity_.class);
                    startActivityForResult(toLogin, 34);
                }
                break;
            case R.id.layout_coupon_proShowMoreAt:
                if (MyApplication.isLoginFlag()) {
                    getTicketInfo2();
                } else {
                    Intent toLogin = new Intent(this, LoginActivity_.class);
                    startActivityForResult(toLogin, 34);
                }
                break;
            case R.id.layout_commentAll_proShowMoreAt:
                // Opens the comment list screen with the product id as a String extra "itemId".
                Intent intent = new Intent(this, CirlcleActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("itemId", producrId + "");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_store_guarantee:
                showStoreBai();
                break;
            case R.id.img_stop_proShowMoreAt:
                Intent intent1 = new Intent(this, VideoShowActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("video_url", video_url);
                bundle1.putString("title", title);
                bundle1.putString("img_url", imgUrl);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.back_img_productMore:
                finish();
                break;
            case R.id.store_proShowMore_txt:
                if (MyApplication.isLoginFlag()) {
                    //reportProductToStore
                    ActionRecorder.reportProductToStore(this, "item", producrId, storeId);

                    // Store type picks the screen: 6 opens ScenicShowActivity, 17, 23 and 24 open
                    // VenueShowActivity, and any other opens StoreWebActivity. The first two get
                    // storeId as a String and the last as an int, so each receiver reads its own
                    // type.
                    if (storeType == 6) {
                        Intent toStore = new Intent(this, ScenicShowActivity.class);
                        Bundle bundle6 = new Bundle();
                        bundle6.putString("storeId", storeId + "");
                        toStore.putExtras(bundle6);
                        startActivity(toStore);
                    } else if (storeType == 17 || storeType == 23 || storeType==24) {//场所店铺
                        Intent toStore = new Intent(this, VenueShowActivity.class);
                        Bundle bundle6 = new Bundle();
                        bundle6.putString("storeId", storeId + "");
                        toStore.putExtras(bundle6);
                        startActivity(toStore);
                    } else {
                        Intent toStore = new Intent(this, StoreWebActivity.class);
                        Bundle bundle6 = new Bundle();
                        bundle6.putInt("storeId", storeId);
                        toStore.putExtras(bundle6);
                        startActivity(toStore);
                    }
                } else {
                    Intent toLogin = new Intent(this, LoginActivity_.class);
                    startActivityForResult(toLogin, 34);
                }
                break;
            case R.id.buy_text_proMore:
                if (MyApplication.isLoginFlag()) {
                    // Reports the buy event and opens checkout with the product id, source tag, an
                    // empty invitation code and the benefit flag.
                    EventReporter.reportBuy("product", producrId + "", title);
                    Intent toBuy = new Intent(this, BuyProductActivity_.class);
                    Bundle buyBundle = new Bundle();
                    buyBundle.putString("from", from);
                    buyBundle.putString("invitationCode", "");
                    buyBundle.putBoolean("benefitItemFlag", benefitItemFlag);
                    buyBundle.putInt("id", producrId);
                    toBuy.putExtras(buyBundle);
                    startActivity(toBuy);
                } else {
                    Intent toLogin = new Intent(this, LoginActivity_.class);
                    startActivityForResult(toLogin, 34);
                }
                break;
            case R.id.shopcar_text_proMore:
                if (MyApplication.isLoginFlag()) {
                    // Cart sheet: shows image, title, price and carCount. Plus stops at numSale,
                    // for example with 3 in stock it goes 1, 2, 3 and then toasts. Minus toasts at
                    // 1. Confirm only shows a toast and closes.
                    final BottomSheetDialog dialog = new BottomSheetDialog(this);
                    dialog.setContentView(R.layout.popup_shoppingcar_show);

                    btnAddShop = (TextView) dialog.findViewById(R.id.ensure_btn_addToShopCar_popView);
                    txtPriceShopPop = (TextView) dialog.findViewById(R.id.price_txt_addToShopCar_popView);
                    txtProductShopPop = (TextView) dialog.findViewById(R.id.product_txt_addToShopCar_popView);
                    txtAmountShopPop = (TextView) dialog.findViewById(R.id.amount_txt_addToShopCar_popView);
                    imgAddShopPop = (ImageView) dialog.findViewById(R.id.add_img_addToShopCar_popView);
                    imgSubShopPop = (ImageView) dialog.findViewById(R.id.sub_img_addToShopCar_popView);
                    imgProductShopPop = (ImageView) dialog.findViewById(R.id.product_img_addToShopCar_popView);
                    txtAmountShopPop.setText(carCount + "");

                    if (!isDestroyed()) {
                        Glide.with(this).load(imgUrl).placeholder(R.mipmap.ic_app_launcher).into(imgProductShopPop);
                    }
                    txtProductShopPop.setText(title + "");
                    txtPriceShopPop.setText("￥" + price);
                    imgAddShopPop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (carCount >= numSale) {
                                Toast.makeText(ProductShowMoreActivity.this, "超过库存数量", Toast.LENGTH_SHORT).show();
                            } else {
                                carCount++;
                            }
                            txtAmountShopPop.setText(carCount + "");
                        }
                    });
                    imgSubShopPop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (carCount == 1) {
                                Toast.makeText(ProductShowMoreActivity.this, "不能再减了", Toast.LENGTH_SHORT).show();
                            } else {
                                carCount--;
                                txtAmountShopPop.setText(carCount + "");
                            }
                        }
                    });
                    btnAddShop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(ProductShowMoreActivity.this, "功能升级中，即将开放", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });

                    // The sheet's default container background is made transparent so only the
                    // layout's own background shows.
                    dialog.getWindow().findViewById(R.id.design_bottom_sheet)
                            .setBackgroundResource(android.R.color.transparent);
                    dialog.show();
                } else {
                    Intent toLogin = new Intent(this, LoginActivity_.class);
                    startActivityForResult(toLogin, 34);
                }

                break;
            case R.id.collect_img_productMore:
                if (MyApplication.isLoginFlag()) {
                    // Toggles the collection using the last known state in isCollect.
                    if (isCollect) {
                        delCollect();
                    } else {
                        addCollect();
                    }
                } else {
                    Intent toLogin = new Intent(this, LoginActivity_.class);
                    startActivityForResult(toLogin, 34);
                }
                break;
            case R.id.share_layout_productMore:
                if (MyApplication.isLoginFlag()) {
                    showShare();
                } else {
                    Intent toLogin = new Intent(this, LoginActivity_.class);
                    startActivityForResult(toLogin, 34);
                }
                break;
            case R.id.store_layout_productMore:
                //回到主页
                Intent toMain = new Intent(this, MainActivity_.class);
                // Clearing the task leaves MainActivity_ as the only screen on the stack.
                toMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(toMain);
                break;
            default:
                break;
        }
    }

    /**
     * Shows all attributes of fList in a bottom sheet; the row that opens it is hidden when the
     * list is empty.
     */
    private void showProParams() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.popup_show_pro_params);
        fRecyclerView = (RecyclerView) dialog.findViewById(R.id.rv_pro_params_show);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        fRecyclerView.setLayoutManager(linearLayoutManager);
        formatAdapter = new ProductFormatAdapter(this, fList);
        fRecyclerView.setAdapter(formatAdapter);

        TextView txtClose = (TextView) dialog.findViewById(R.id.tvClose_popup_show_params);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Shows the store-guarantee text in a bottom sheet closed by its close label, a tap outside,
     * or back.
     */
    private void showStoreBai() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.popup_show_store_bail);

        TextView txtClose = (TextView) dialog.findViewById(R.id.tvClose_popup_show_store_bail);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Repeats the coupon list request of showStoreCoupon but keeps the full list in coupon2List
     * for the dialog. A data-failure status is silent.
     */
    private void getTicketInfo2() {
        FormBody formBody = new FormBody.Builder()
                .add("pageNum", "1")
                .add("status", "4")
                .add("storeId", storeId + "")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.discountCouponListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreCouponShow", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("getStoreCouponShow", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONArray jsonArray = data.optJSONArray("result_list");
                        coupon2List = JsonUtils.fromJsonArray(jsonArray.toString(), StoreCouponShowBean.class);
                        showCouponDialog();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ProductShowMoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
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

    private void showCouponDialog() {
        // Lists coupon2List in a bottom sheet; tapping a row claims that coupon by position.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.popup_coupon_pro_show);
        ListView lv = (ListView) dialog.findViewById(R.id.lv_coupon_pro_show);
        lv.setAdapter(new CouponAdapter(this, coupon2List));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getToCoupon(position);
            }
        });

        dialog.setCancelable(true);

        dialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Claims the coupon at the given position of coupon2List for the stored user, tagging the
     * source as "领取".
     */
    private void getToCoupon(int position) {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userId = sharedPreferences.getString("userid", "");
        final String token = sharedPreferences.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("discountCouponId", coupon2List.get(position).getId() + "")
                .add("source", "领取")
                .build();
        // 只记录优惠券id，不把token写进日志
        Log.i("myCoupon", "discountCouponId=" + coupon2List.get(position).getId());
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.shopCouponPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getUserToCouponStore", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("getUserToCouponStore", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(ProductShowMoreActivity.this, "成功领取", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ProductShowMoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ProductShowMoreActivity.this, "服务器忙不过来了，请稍候再试", Toast.LENGTH_SHORT).show();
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
     * Builds a share card in a dialog with price, struck-through original price, title, product
     * image and a 400 px QR code for the product page. One button shares the rendered card to
     * SHARE_MEDIA.WEIXIN and the other saves it to storage.
     */
    private void showBigImg() {
        final Dialog myDialog = new Dialog(this, R.style.img_AlertDialog_style);
        myDialog.setContentView(R.layout.new_share_pro_dialog);

        final LinearLayout sLayout = (LinearLayout) myDialog
                .findViewById(R.id.layout_new_share_imgShow);
        ImageView sImg1 = (ImageView) myDialog
                .findViewById(R.id.layout_new_share_imgShow_wx);
        ImageView sImg2 = (ImageView) myDialog
                .findViewById(R.id.layout_new_share_imgShow_save);
        ImageView imgPro = (ImageView) myDialog
                .findViewById(R.id.pro_layout_new_share_imgShow);
        ImageView imgCode = (ImageView) myDialog
                .findViewById(R.id.imgCode_layout_new_share_imgShow);
        TextView txtNewPrice = (TextView) myDialog.findViewById(R.id.price1_layout_new_share_imgShow);
        TextView txtOldPrice = (TextView) myDialog.findViewById(R.id.price2_layout_new_share_imgShow);
        txtNewPrice.setText("￥" + price);
        // ORs in the strike-through flag so the paint's other flags are kept.
        txtOldPrice.getPaint().setFlags(txtOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        txtOldPrice.setText("￥" + originalPrice);
        TextView txtTitle = (TextView) myDialog.findViewById(R.id.txtDesc_layout_new_share_imgShow);
        txtTitle.setText(title);
        if (!isDestroyed()) {
            Glide.with(this).load(imgUrl).placeholder(R.mipmap.ic_placeholder_event).into(imgPro);
        }
        Bitmap bitmap = QrCodeUtils.createQrCode(("https://www.shop.example/#/goods-detail?shopId=" + producrId).trim(), 400);
        imgCode.setImageBitmap(bitmap);

        sImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //执行分享
                Bitmap b = createViewBitmap(sLayout);
                UMImage image = new UMImage(ProductShowMoreActivity.this, b);
                image.setThumb(new UMImage(ProductShowMoreActivity.this, b));
                ActionRecorder.reportZuZuShare(ProductShowMoreActivity.this, "item", producrId, 1);
                new ShareAction(ProductShowMoreActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(title + "-" + nameStore)
                        .withMedia(image)
                        .setCallback(umShareListener).share();
                myDialog.dismiss();
            }
        });
        sImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap b = createViewBitmap(sLayout);
                saveImageToGallery(ProductShowMoreActivity.this, b);
                myDialog.dismiss();
            }
        });

        myDialog.show();
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap of its current size. The view must already have a
     * non-zero width and height, since createBitmap rejects zero sizes.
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
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "shareimages";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The time in milliseconds gives each saved JPEG, written at quality 100, a distinct file
        // name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // The media scan broadcast makes the new file show up in gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // The toast reflects the compress result. An IOException shows the failure toast.
            if (isSuccess) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Shares the product as a mini program card with the product page link, the main image as
     * thumbnail, title "title-store name", and the selling point as description, using the slogan
     * when it is empty. The path carries the product id and title, and the target comes from
     * MyApplication.mini_id.
     */
    private void showShare() {
        UMImage image = new UMImage(this, imgUrl);//网络图片
        UMImage thumb = new UMImage(this, imgUrl);
        String secondUrl = "https://www.shop.example/#/goods-detail?shopId=" + producrId;//小程序分享用到
        image.setThumb(thumb);

        UMWeb web = new UMWeb(secondUrl);
        web.setTitle(title + "-" + nameStore);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(desc == null || desc.equals("") ? MyApplication.slogon : desc);//描述

        //微信小程序
        UMMin min = new UMMin(secondUrl);
        min.setThumb(thumb);
        min.setTitle(title + "-" + nameStore); //标题
        min.setDescription(desc == null || desc.equals("") ? MyApplication.slogon : desc);
        min.setPath("pages/Goods/GoodsDes/index?id=" + producrId + "&name=" + title);
        min.setUserName(MyApplication.mini_id);

        new ShareAction(this)
                .withMedia(min)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    /**
     * Shared by showShare and the share card. A success records the share, reports an event and
     * toasts; errors and cancels only toast, and errors also log the message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ShareUtils.recordShare(ProductShowMoreActivity.this, producrId);
            EventReporter.reportShare("product", producrId + "", title);
            Toast.makeText(ProductShowMoreActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ProductShowMoreActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }


        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ProductShowMoreActivity.this, platform + "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    //添加收藏
    private void addCollect() {
        // Adds the product to the user's collection; on success it sets the icon and isCollect and
        // reports the collect action.
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userId = sharedPreferences.getString("userid", "");
        final String token = sharedPreferences.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("itemId", "" + producrId)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemFavoAddPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mycollection", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("mycollection", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        collectImg.setImageResource(R.mipmap.ic_collected);
                        isCollect = true;
                        Toast.makeText(ProductShowMoreActivity.this, "已收藏", Toast.LENGTH_SHORT).show();

                        //reportCollect
                        ActionRecorder.reportCollect(ProductShowMoreActivity.this, "item", producrId);
                        //event For android
                        EventReporter.reportCollect("product", producrId + "", title);
                    } else {
                        if (jsonObject.optInt("status") == MyApplication.localFail) {
                            Toast.makeText(ProductShowMoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(ProductShowMoreActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProductShowMoreActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                        }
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

    //删除收藏
    private void delCollect() {
        // Removes the product from the collection; on success it sets the uncollected icon and
        // clears isCollect. Other statuses keep the old state.
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userId = sharedPreferences.getString("userid", "");
        final String token = sharedPreferences.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("itemId", "" + producrId)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemFavoDeletePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mycollectiondel", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("mycollectiondel", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        collectImg.setImageResource(R.mipmap.ic_uncollect);
                        isCollect = false;
                        Toast.makeText(ProductShowMoreActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                    } else {
                        if (jsonObject.optInt("status") == MyApplication.localFail) {
                            Toast.makeText(ProductShowMoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(ProductShowMoreActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProductShowMoreActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                        }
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
     * Adds carCount units of the product to the cart. On success it posts FirstEvent(165) on
     * EventBus, toasts, and resets carCount to 1 for the next cart sheet.
     */
    private void addToCar() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userId = sharedPreferences.getString("userid", "");
        final String token = sharedPreferences.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("itemId", "" + producrId)
                .add("num", "" + carCount)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cartAddPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("shoppingcar", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("shoppingcar", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        EventBus.getDefault().post(new FirstEvent(165));
                        Toast.makeText(ProductShowMoreActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        carCount = 1;
                        //reportAddToCart
                        ActionRecorder.reportAddToCart(ProductShowMoreActivity.this, producrId, carCount, price);
                    } else {
                        if (jsonObject.optInt("status") == MyApplication.localFail) {
                            Toast.makeText(ProductShowMoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(ProductShowMoreActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProductShowMoreActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                        }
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
    protected void onStart() {
        // Paired with onStop so the banner only auto-plays while the page is visible.
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-checks the collected state when the user returns to this page.
        isCollection();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
        // Stops both the banner and the ticker while hidden; onStart restarts only the banner.
        fadingTextView.stop();
    }

    /**
     * Fetches similar products. An empty array returns without building the grid; a non-success
     * status clears rList and builds the grid empty.
     */
    private void getRecommendShow() {

        FormBody formBody = new FormBody.Builder()
                .add("itemId", "" + producrId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.simiItemsPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getProRecommend", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("getProRecommend", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray == null || jsonArray.length() <= 0) {
                            return;
                        } else {
                            rList = JsonUtils.fromJsonArray(jsonArray.toString(), CategoryBean.class);
                        }
                    } else {
                        rList.clear();
                    }
                    initRAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    private void initRAdapter() {
        rRecyclerView.setNestedScrollingEnabled(false);
        // Adds one item decoration per call; it is called once per successful fetch from initView.
        rRecyclerView.addItemDecoration(new MyNotHeaderItemDecoration(this));
        //设置布局管理
        rAdapter = new SpecialtyAdapter(R.layout.item_storeproshow_layout, rList);
        // Two columns, so six products fill three rows.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        rRecyclerView.setLayoutManager(linearLayoutManager);
        rRecyclerView.setAdapter(rAdapter);
        //设置加载动画
        rAdapter.openLoadAnimation(2);
        //监听事件
        rAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a new instance of this page, through the generated
                // ProductShowMoreActivity_, for the tapped product, and finishes the current one
                // so moving between products does not stack pages.
                Intent intent = new Intent(ProductShowMoreActivity.this, ProductShowMoreActivity_.class);
                Bundle bundle = new Bundle();

                ActionRecorder.reportHomeToProMore(ProductShowMoreActivity.this, 0, rList.get(position).getId());
                bundle.putInt("id", rList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Fetches the store's coupons for the inline preview row and hides the row when there are
     * none.
     */
    private void showStoreCoupon() {
        FormBody formBody = new FormBody.Builder()
                .add("pageNum", "1")
                .add("status", "4")
                .add("storeId", storeId + "")
                .build();
        Log.i("getStoreCouponShow", new Gson().toJson(formBody));
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.discountCouponListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreCouponShow", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("getStoreCouponShow", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONArray jsonArray = data.optJSONArray("result_list");
                        couponList = JsonUtils.fromJsonArray(jsonArray.toString(), StoreCouponShowBean.class);

                        if (couponList == null || couponList.size() <= 0) {
                            layoutCoupon.setVisibility(View.GONE);
                        } else {
                            layoutCoupon.setVisibility(View.VISIBLE);
                        }

                        initCouponAdapter();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ProductShowMoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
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

    private void initCouponAdapter() {
        // Keeps at most the first two coupons, so five become two and one stays one.
        if (couponList != null && couponList.size() >= 2) {
            couponList = couponList.subList(0, 2);
        }
        Log.i("mCouponList", new Gson().toJson(couponList));
        couponAdapter = new StoreCouponShowAdapter(this, couponList);
        couponRecyclerView.setAdapter(couponAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the share SDK so it can complete share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 34:
                // Only a login that succeeded and returned data refreshes the collected state.
                if (resultCode == RESULT_OK && data != null) {
                    isCollection();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks whether the stored user is a promoter. Success opens the promotion page with the
     * returned code, and any other status opens the page for becoming one.
     */
    private void toIntentExpand() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userId = sharedPreferences.getString("userid", "");
        final String token = sharedPreferences.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.isPromoterPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getIsExpandPeople", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("getIsExpandPeople", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        //去推广页
                        String code = jsonObject.optString("data");
                        Intent intent = new Intent(ProductShowMoreActivity.this, PeopleExpandActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("code", code);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ProductShowMoreActivity.this, OpenExpandActivity_.class);
                        startActivity(intent);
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
     * Shows a bottom input box for replying to the comment at comment2Pos and toggles the soft
     * keyboard.
     */
    private void showPopupWindow() {
        //加载自定义布局文件
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_edt_comment_dialog, null);

        // 得到宽高 得到焦点
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //加载对应的布局文件
        popupWindow.setContentView(inflate);
        //软键盘不会挡着popupwindow
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

        final ContainsEmojiEditText editText = inflate.findViewById(R.id.ed_comment);

        inflate.findViewById(R.id.btn_fabu_pl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发布评论
                String msg = editText.getText().toString();
                // Empty text only shows a prompt; either way the popup closes after the publish
                // tap.
                if (msg != null && msg.length() > 0) {
                    toCommentReply(msg);
                } else {
                    Toast.makeText(ProductShowMoreActivity.this, "请输入评论的内容…", Toast.LENGTH_SHORT).show();
                }

                popupWindow.dismiss();
            }
        });

        //点击外部popupwindow消失
        popupWindow.setFocusable(true);
        //在底部显示popupwindow
        View rootView = LayoutInflater.from(ProductShowMoreActivity.this).inflate(R.layout.activity_main, null);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);


    }

    private int comment2Pos;

    /**
     * Posts a reply to the comment at comment2Pos with the stored user id and token. On success it
     * inserts a child row authored "我" right after the tapped row, ahead of any older replies; for
     * example a tap on row 0 inserts at row 1. It then asks the adapter to refresh.
     */
    private void toCommentReply(final String content) {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userId = sharedPreferences.getString("userid", "");
        final String token = sharedPreferences.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("commentId", "" + cList.get(comment2Pos).getId())
                .add("content", content)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveItemCommentChatPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToReplyArticle", "onFailure");
            }

            @Override
            public void onSuccess(final String result) {
                Log.i("getToReplyArticle", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        NewProCommentBean bean = new NewProCommentBean();
                        bean.setPubUserName("我");
                        bean.setContent(content);
                        bean.setHeaderOrChild(2);
                        cList.add(comment2Pos + 1, bean);
                        comment2showAdapter.addData();
                    } else {
                        if (jsonObject.optInt("status") == MyApplication.localFail) {
                            Toast.makeText(ProductShowMoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(ProductShowMoreActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProductShowMoreActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Runs after either outcome, so the loading dialog closes whether the reply
                // succeeded or not.
                LoadingUtils.dismissLoading();
            }
        });
    }

}
