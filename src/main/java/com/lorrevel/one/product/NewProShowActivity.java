/*
 * Product-detail screen that reads a product id, store id and entry source from the launching
 * intent, then fires independent HTTP posts for the product data, the promotion domain, favorite
 * state, the description web page, comments, similar items and recent sale records. The
 * product-info callback sets the price, title, image and storeId fields and then chains the store,
 * follow-state, coupon and commission requests, since those read the values it has just stored.
 * Click handlers, bottom sheets and the share poster all read these shared fields (price, title,
 * imgUrl, myUrl, invitateCode, storeId). Login state comes from MyApplication, and the user id and
 * token come from the "user" SharedPreferences for every authenticated request.
 */
package com.lorrevel.one.product;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.adapter.Comment2showAdapter;
import com.lorrevel.one.adapter.CouponAdapter;
import com.lorrevel.one.adapter.ProductFormatAdapter;
import com.lorrevel.one.adapter.SpecialtyAdapter;
import com.lorrevel.one.adapter.StoreCouponShowAdapter;
import com.lorrevel.one.bean.CategoryBean;
import com.lorrevel.one.bean.CommentListBean;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.ProBannerShowBean;
import com.lorrevel.one.bean.ProSaleRecordBean;
import com.lorrevel.one.bean.ProductFormatBean;
import com.lorrevel.one.bean.StoreCouponShowBean;
import com.lorrevel.one.bean.StoreSendBean;
import com.lorrevel.one.circle.CirlcleActivity_;
import com.lorrevel.one.myview.FadingTextView;
import com.lorrevel.one.spread.OpenExpandActivity_;
import com.lorrevel.one.spread.ReferrerCodeActivity_;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.GlideImageLoader;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.HttpUtils.HttpCallback;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.MyNotHeaderItemDecoration;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.utils.QrCodeUtils;
import com.lorrevel.one.utils.ShareUtils;
import com.lorrevel.one.utils.ActionRecorder;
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

@EActivity(R.layout.activity_new_pro_show)
public class NewProShowActivity extends AppCompatActivity {

    /**
     * Header carousel fed from imgList by initBanner; auto-play is resumed in onStart and halted
     * in onStop so it does not run while the screen is hidden.
     */
    @ViewById(R.id.header_bannerShow_product)
    Banner banner;
    /**
     * Renders the server-side product description page; initWeb loads it and wires a JavaScript
     * bridge so images inside the page open the image browser.
     */
    @ViewById(R.id.webView_proMoreShow)
    WebView webView;
    @ViewById(R.id.cImg_store_proShow)
    CircleImageView cImg;
    @ViewById(R.id.storeName_proShowMore_txt)
    TextView storeName;
    @ViewById(R.id.txt_storeLabel_proShowMoreAt)
    TextView storeLabel;
    @ViewById(R.id.introduce_store_proShowMore_txt)
    TextView storeIntroduce;
    @ViewById(R.id.add_store_proShowMore_txt)
    TextView storeAddress;
    /**
     * Filled by getProInfo only when the server's originalPrice is a number; otherwise the
     * layout's own text stays.
     */
    @ViewById(R.id.originalPrice_textShow_product)
    TextView txtOriginalPrice;
    @ViewById(R.id.title_txt_ProductShowMore)
    TextView titleTxt;
    @ViewById(R.id.price_textShow_product)
    TextView txtPrice;
    @ViewById(R.id.sellDesc_textShow_product)
    TextView tSellDesc;
    /**
     * Both purchase buttons are greyed out and made unclickable by getProInfo when the product
     * status is 2 or 3.
     */
    @ViewById(R.id.shopcar_text_proMore)
    TextView txtAddShopCar;
    @ViewById(R.id.buy_text_proMore)
    TextView txtBuyNow;
    @ViewById(R.id.txt_store_focus_proShowMore)
    TextView tStoreFocus;
    @ViewById(R.id.collect_img_productMore)
    ImageView collectImg;
    /**
     * Vertical comment list with a divider; getCommentShow parses the comment data into
     * listComment.
     */
    @ViewById(R.id.comment_show_some)
    RecyclerView mRecyclerView;
    private Comment2showAdapter comment2showAdapter;
    /**
     * Replaced wholesale by the parsed list when getCommentShow succeeds, so holding a reference
     * to the old list elsewhere would go stale.
     */
    private List<CommentListBean> listComment = new ArrayList<>();
    @ViewById(R.id.rv_proMorwShow_couponStore)
    RecyclerView couponRecyclerView;
    @ViewById(R.id.rv_pro_format)
    RecyclerView fRecyclerView;
    private StoreCouponShowAdapter couponAdapter;
    /**
     * Preview coupons for the strip on the page; initCouponAdapter cuts it down to at most two
     * entries before showing it.
     */
    private List<StoreCouponShowBean> couponList = new ArrayList<>();
    /**
     * Full first page of store coupons for the claim dialog; getToCoupon reads it by the clicked
     * row position, so it must not be replaced while that dialog is open.
     */
    private List<StoreCouponShowBean> coupon2List = new ArrayList<>();
    @ViewById(R.id.recommend_show_rvProMore)
    RecyclerView rRecyclerView;
    /**
     * Similar-item list shared by the grid adapter and its click handler, which reads
     * rList.get(position); replacing the list therefore goes together with a new adapter in
     * initRAdapter.
     */
    private List<CategoryBean> rList = new ArrayList<>();
    @ViewById(R.id.tv_store_guarantee)
    TextView tvGuarantee;
    /**
     * Set from the product-info response; price and promoterRate together give the commission
     * shown by getIsExpand1, and price is also passed to the purchase screen and printed on the
     * share poster.
     */
    private double price;
    private double originalPrice;
    private double promoterRate;
    private String title = "";
    private String desc;
    private String imgUrl;
    /**
     * saledNum and the following status, typeId fields are read from the same product-info
     * response; numSale caps the quantity in the cart sheet.
     */
    private int numSale;
    private int saledNum;
    private int status;
    private int typeId;
    /**
     * Starts as the "storeId" extra, but getProInfo overwrites it with the product's own storeId
     * before it chains the store, follow, coupon and commission requests.
     */
    private int storeId;
    @ViewById(R.id.expandMoney_txt_ProductShowAt)
    TextView expandMoneyShow;
    /**
     * Exactly one of this and the amount layout is made visible by getIsExpand1: the amount layout
     * for a promoter with a positive commission, this one when the user is not a promoter; both
     * start hidden in initView.
     */
    @ViewById(R.id.expandMoneyNo_layout_ProductShowAt)
    LinearLayout expandMoneyShowNo;
    @ViewById(R.id.expandMoney_layout_ProductShowAt)
    LinearLayout expandMoneyShowLayout;
    /**
     * Three managers: linearLayoutManager for comments, linearLayoutManager2 for the attribute
     * list and linearLayoutManager3 for the horizontal coupon strip.
     */
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager linearLayoutManager2;
    private LinearLayoutManager linearLayoutManager3;
    /**
     * Promoter code returned by the promoter endpoint; appended as the invitecode parameter of the
     * share link and QR code. It is distinct from invitationCode, which arrives only through the
     * intent extras of the "expand" entry.
     */
    private String invitateCode;
    /**
     * Product id from the "id" extra; sent as itemId by nearly every request here and used in all
     * share reports.
     */
    private int producrId;
    /**
     * These two flags mirror server state; the favorite and follow clicks read them to pick the
     * add or the delete request, and the callbacks update them only on a success status.
     */
    private boolean isCollect = false;
    private boolean isFocus = false;
    /**
     * Views of the add-to-cart bottom sheet; they are looked up again each time the sheet is
     * opened, so they point at the most recent sheet.
     */
    private TextView txtProductShopPop;
    private TextView txtPriceShopPop;
    private ImageView imgProductShopPop;
    private TextView txtAmountShopPop;
    private ImageView imgAddShopPop;
    private ImageView imgSubShopPop;
    private String nameStore;
    private String storePhone;
    private String storeAddr;
    /**
     * Promotion domain filled asynchronously by getUrl; it prefixes both the share link in
     * showShare and the QR code in showBigImg.
     */
    private String myUrl;
    private SpecialtyAdapter rAdapter;
    private List<ProductFormatBean> fList = new ArrayList<>();
    private ProductFormatAdapter formatAdapter;
    private TextView btnAddShop;
    private List<ProBannerShowBean> bannerList = new ArrayList<>();

    @ViewById(R.id.layout_coupon_proShowMoreAt)
    LinearLayout layoutCoupon;
    /**
     * Bail label set by getStoreData when the store reports isBail; getStoreSendGoods, which
     * getStoreData calls afterwards, prefixes it to the delivery text, so the label is in place
     * before it is read.
     */
    private String strGuarantee = "";
    /**
     * Main image followed by the extra pictures, built in getProInfo; index 0 is therefore the
     * main image both in the carousel and in the image browser.
     */
    private List<String> imgList;
    /**
     * Quantity chosen in the cart sheet; as a field it starts at 1 and keeps its value between
     * openings of the sheet within the same screen.
     */
    private int carCount = 1;
    /**
     * Entry source from the extras: "expand" hides recommendations and sends the buy button to the
     * location-and-referrer flow, "product" sends it to BuyProductActivity_, and any other value
     * makes the buy button do nothing.
     */
    private String from;
    @ViewById(R.id.ll_top_proShowMore)
    LinearLayout llTop;
    @ViewById(R.id.collapse_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @ViewById(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @ViewById(R.id.appbar_layout_toolbar)
    Toolbar toolbar;
    @ViewById(R.id.layout_guess_like_proMoreShow)
    LinearLayout layoutLike;
    @ViewById(R.id.fadingTextView)
    FadingTextView fadingTextView;

    /**
     * Delivery options of the store, filled by getStoreSendGoods and joined into the guarantee
     * text.
     */
    private List<StoreSendBean> sList = new ArrayList<>();
    /**
     * Invitation code passed in only for the "expand" entry; a non-empty value makes the buy
     * button refuse a second purchase.
     */
    private String invitationCode;

    /**
     * Views are not bound yet at this point; the generated subclass binds them and then runs
     * initView, where all setup happens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once after view binding; configures the collapsing header and toolbar, reads the extras
     * and starts every initial request, so the fields it sets (producrId, storeId, from) must be
     * in place before those requests are built.
     */
    @AfterViews
    void initView() {
        // Makes the status bar translucent with the toolbar offset below it, so the square header
        // image draws under the status bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, toolbar);
        // The toolbar's own title is kept invisible; the collapsing layout's title is used instead
        // and switched in the offset listener below.
        toolbar.setTitleTextColor(Color.TRANSPARENT);
        toolbar.inflateMenu(R.menu.menu_search);
        //设置折叠菜单栏大小，宽高一致
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width and height both take the screen width, e.g. a 1080-pixel-wide screen gives a 1080
        // x 1080 header.
        int w = dm.widthPixels;
        ViewGroup.LayoutParams lp = collapsingToolbarLayout.getLayoutParams();
        lp.height = w;
        lp.width = w;
        collapsingToolbarLayout.setLayoutParams(lp);

        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.colorWhite));
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.colorWhite));
        // This call runs after the white one on the previous line, so the expanded header ends up
        // with a transparent title.
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        /**
         * 设置滑动监听事件，根据折叠出的高度设置toolbar中的文字显示
         */
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Despite the names, totalScrollRange holds the bar's full height and scrollRange
                // its scroll range; both only feed the log line.
                int totalScrollRange = appBarLayout.getHeight();
                int scrollRange = appBarLayout.getTotalScrollRange();
                Log.e("appbarOffset", "appbarHeight:" + totalScrollRange + " getTotalScrollRange:" + scrollRange + " offSet:" + i);
                //当此时高度达到这个ToolBar最大高度时
                if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
                    toolbar.setTitle("");
                    // title is the empty string until getProInfo has stored the product title, so
                    // an early collapse shows no text.
                    collapsingToolbarLayout.setTitle(title);
                } else {
                    //当不在最大高度，就取消显示顶部文字。
                    collapsingToolbarLayout.setTitle("");
                }
            }
        });
        //添加返回箭头的监听
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The share item needs the promoter code, so a logged-in tap goes through getIsExpand,
        // which fetches the code and then opens the share sheet; logged-out users are sent to
        // login.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {//设置右上角点击事件
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.item_share_pro) {//menu文件中的item
                    if (MyApplication.isLoginFlag()) {
                        getIsExpand();
                    } else {
                        Intent intent = new Intent(NewProShowActivity.this, LoginActivity_.class);
                        startActivity(intent);
                    }
                }
                return true;
            }
        });
        // Without extras the ids stay 0 and from stays null; callers are expected to pass "id",
        // "storeId" and "from", since from is dereferenced below and in the click handlers.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            storeId = bundle.getInt("storeId");
            producrId = bundle.getInt("id");
            from = bundle.getString("from");
            if (from.equals("expand")){
                invitationCode = bundle.getString("invitationCode");
            }
        }
        // Both commission layouts start hidden; getIsExpand1 decides which one to show once price
        // and promoterRate are known.
        expandMoneyShowLayout.setVisibility(View.GONE);
        expandMoneyShowNo.setVisibility(View.GONE);
        linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        fRecyclerView.setLayoutManager(linearLayoutManager2);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Nested scrolling is turned off so the comment list scrolls with the outer page instead
        // of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        linearLayoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        couponRecyclerView.setLayoutManager(linearLayoutManager3);
        // These requests run independently and their callbacks may arrive in any order; getProInfo
        // chains the store-related requests itself because they need the storeId it returns.
        getProInfo();
        getUrl();
        isCollection();
        initWeb();
        getCommentShow(producrId);
        // In the "expand" entry the recommendation block is made INVISIBLE, which hides it but
        // keeps its space, and no recommendation request is sent.
        if (from.equals("expand")){
            layoutLike.setVisibility(View.INVISIBLE);
        }else {
            getRecommendShow();
        }
        getSaleRecord();
    }

    /**
     * Asks the promoter endpoint whether the current user is a promoter and updates the commission
     * area from the result. It is called from getProInfo after price and promoterRate are stored,
     * and again from onActivityResult for request code 36 after a login.
     */
    private void getIsExpand1() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String token = sharedPreferences.getString("usertoken", "");
        final FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.isPromoterPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getInviteCode", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    // A non-success status is treated as "not a promoter" and shows the
                    // open-rebate layout.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        invitateCode = jsonObject.optString("data");
                        // A non-empty code in data marks the user as a promoter; an empty string
                        // shows the open-rebate layout.
                        if (invitateCode != null && invitateCode.length() > 0) {
                            if (MyApplication.isLoginFlag()) {
                                // In the "expand" entry neither layout is touched, so both keep
                                // the hidden state set in initView.
                                if (!from.equals("expand")) {
                                    // optDouble yields NaN when promoterRate is missing or not
                                    // numeric; then nothing is shown.
                                    if (Double.isNaN(promoterRate)) {
                                    } else {
                                        // Both values go through Double.toString into BigDecimal
                                        // so the product is exact, e.g. rate 0.1 times price 19.9
                                        // gives exactly 1.99, which "0.00" formats as "¥1.99",
                                        // where plain double multiplication would give
                                        // 1.9900000000000002.
                                        BigDecimal bigDecimalRat = new BigDecimal(Double.toString(promoterRate));
                                        BigDecimal bigDecimalPrice = new BigDecimal(Double.toString(price));
                                        DecimalFormat dfRat = new DecimalFormat("0.00");
                                        // A zero or negative commission hides both layouts rather
                                        // than showing "¥0.00".
                                        if (bigDecimalRat.multiply(bigDecimalPrice).doubleValue() > 0.00) {
                                            expandMoneyShowLayout.setVisibility(View.VISIBLE);
                                            expandMoneyShowNo.setVisibility(View.GONE);
                                            expandMoneyShow.setText("¥" + dfRat.format(bigDecimalRat.multiply(bigDecimalPrice).doubleValue()));
                                        } else {
                                            expandMoneyShowNo.setVisibility(View.GONE);
                                            expandMoneyShowLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                expandMoneyShowLayout.setVisibility(View.GONE);
                                expandMoneyShowNo.setVisibility(View.VISIBLE);
                            }
                        } else {
                            expandMoneyShowLayout.setVisibility(View.GONE);
                            expandMoneyShowNo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        expandMoneyShowLayout.setVisibility(View.GONE);
                        expandMoneyShowNo.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getInviteCode", "onFailure");
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /*获取邀请码后分享*/
    private void getIsExpand() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String token = sharedPreferences.getString("usertoken", "");
        final FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.isPromoterPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getInviteCode", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        invitateCode = jsonObject.optString("data");
                    }
                    showShare();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A network failure only logs, so the share sheet does not open in that case.
                Log.i("getInviteCode", "onFailure");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private List<ProSaleRecordBean> tvList = new ArrayList<>();

    /**
     * Requests the first page of sale records and turns each record's alias into one line for the
     * fading ticker; an empty array or a non-success status hides the ticker.
     */
    private void getSaleRecord() {
        FormBody formBody = new FormBody.Builder()
                .add("itemId", "" + producrId)
                .add("pageNum", "1")

                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.itemSaledListPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getProSaleRecord", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            tvList = JsonUtils.parseList(array.toString(), ProSaleRecordBean.class);
                            // One text per record, in the server's order, e.g. three records give
                            // three lines that the view cycles through.
                            String[] texts = new String[tvList.size()];
                            for (int i = 0; i < tvList.size(); i++) {
                                texts[i] = "最新订单来自：" + tvList.get(i).getAlias();
                            }
                            fadingTextView.setTexts(texts);
                            fadingTextView.setTextSize(13);
                        } else {
                            fadingTextView.setVisibility(View.GONE);
                        }

                    } else {
                        fadingTextView.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getProSaleRecord", "onFailure");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * JavaScript is enabled because the image-click script injected in onPageFinished and the Java
     * bridge both depend on it; DOM storage is enabled for the page itself.
     */
    private void initWeb() {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        // The page address is the API base plus the description path with the product id as query,
        // e.g. id 57 gives ...?itemId=57.
        webView.loadUrl(ApiPaths.apiBaseUrl() + ApiPaths.itemDescPath() + "?itemId=" + producrId);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The script is injected when the page has finished loading so that every img
                // element already exists when the click handlers are attached.
                setWebImageClick(view);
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

        // The object is exposed to page scripts as window.jsCallJavaObj, the name the injected
        // script calls; only methods annotated @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(new WebImageCallback() {
            @JavascriptInterface
            @Override
            public void showWebImg(String img) {
                Log.i("myWebShow", img);
                // Opens the image browser with the single tapped image at index 0 and an 800 x 800
                // size hint.
                ImageBrowseActivity.ImageSize imageSize = new ImageBrowseActivity.ImageSize(800, 800);
                List<String> images = new ArrayList<>();
                images.add(img);
                ImageBrowseActivity.startImagePagerActivity(NewProShowActivity.this, images, 0, imageSize);
            }
        }, "jsCallJavaObj");

    }

    /**
     * Loads a javascript: URL that walks every img tag on the current page and sets its onclick to
     * pass this.src to the bridge registered in initWeb.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebImageClick(WebView webView) {
        webView.loadUrl(
                "javascript:(function(){"
                        + "var imgs=document.getElementsByTagName(\"img\");"
                        + "for(var i=0;i<imgs.length;i++){"
                        + "imgs[i].onclick=function(){"
                        + "window.jsCallJavaObj.showWebImg(this.src);"
                        + "}"
                        + "}" + "})()");
    }

    /*web界面回调*/
    private interface WebImageCallback {
        /**
         * The method name must match the one called from the injected script, or page clicks will
         * not reach Java.
         */
        void showWebImg(String img);
    }

    /*获取商品相关信息*/
    private void getProInfo() {
        FormBody formBody = new FormBody.Builder()
                .add("itemId", producrId + "")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.itemInfoPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // LoadingUtils.dismiss() is called first in both the success and failure
                // callbacks.
                LoadingUtils.dismiss();
                Log.i("getSingleProInfo", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data1 = jsonObject.optJSONObject("data");
                        JSONArray itemAttrList = data1.optJSONArray("itemAttrList");
                        JSONArray otherPictureList = data1.optJSONArray("otherPictureList");
                        // When otherPictureList is absent, bannerList keeps its previous
                        // (initially empty) value.
                        if (otherPictureList != null) {
                            bannerList = JsonUtils.parseList(otherPictureList.toString(), ProBannerShowBean.class);
                        }
                        // optDouble gives NaN and optInt gives 0 for missing keys, so absent
                        // fields appear as NaN prices or zero counts in later steps.
                        price = data1.optDouble("price");
                        originalPrice = data1.optDouble("originalPrice");
                        title = data1.optString("title");
                        imgUrl = data1.optString("image");
                        desc = data1.optString("sellPoint");
                        numSale = data1.optInt("num");
                        saledNum = data1.optInt("saledNum");
                        status = data1.optInt("status");
                        typeId = data1.optInt("typeId");
                        // Overwrites the storeId extra so the store requests chained below use the
                        // product's own store.
                        storeId = data1.optInt("storeId");
                        String sellDesc = data1.optString("sellPoint");
                        promoterRate = data1.optDouble("promoterRate");
                        Log.i("originalPrice", "" + originalPrice);

                        if (Double.isNaN(originalPrice)) {
                        } else {
                            txtOriginalPrice.setText("原价 ￥" + originalPrice);
                        }
                        if (sellDesc != null && sellDesc.length() > 0) {
                            tSellDesc.setText(sellDesc);
                        } else {
                            tSellDesc.setVisibility(View.GONE);
                        }
                        // Price is shown as Java prints the double, e.g. 19.9 becomes "19.9" and
                        // 20.0 becomes "20.0", with no currency formatting.
                        txtPrice.setText("" + price);
                        titleTxt.setText("" + title);
                        // For status 2 or 3 both buttons are greyed to rgb(170,170,170) and made
                        // unclickable, and the buy button's text is replaced.
                        if (status == 2 || status == 3) {
                            txtAddShopCar.setBackgroundColor(Color.rgb(170, 170, 170));
                            txtAddShopCar.setClickable(false);
                            txtBuyNow.setBackgroundColor(Color.rgb(170, 170, 170));
                            txtBuyNow.setText("已下架");
                            txtBuyNow.setClickable(false);
                        }
                        Log.i("bannerList", new Gson().toJson(bannerList));
                        // Rebuilt on every response with the main image first, followed by each
                        // extra picture URL in server order.
                        imgList = new ArrayList<>();
                        imgList.add(imgUrl);
                        if (bannerList != null && bannerList.size() > 0) {
                            for (int i = 0; i < bannerList.size(); i++) {
                                imgList.add(bannerList.get(i).getPictureUrl());
                            }
                        }
                        // The carousel is started only after imgList is complete, since setImages
                        // receives this list.
                        initBanner();
                        getStoreData();
                        getIsFocusStore();
                        showStoreCoupon();
                        getIsExpand1();
                        // With attributes present a new format adapter is created; with none,
                        // fList is emptied and no adapter is created.
                        if (itemAttrList != null && itemAttrList.length() > 0) {
                            fList = JsonUtils.parseList(itemAttrList.toString(), ProductFormatBean.class);
                            initFadapter();
                        } else {
                            fList.clear();
                        }
                    } else {
                        // Status localFail shows the server message, dataStateFail a generic
                        // server-error text, and any other status an unknown-error text.
                        Toast toast = jsonObject.optInt("status") == MyApplication.localFail ? Toast.makeText(NewProShowActivity.this, "" + msg, Toast.LENGTH_SHORT)
                                : jsonObject.optInt("status") == MyApplication.dataStateFail ? Toast.makeText(NewProShowActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT)
                                : Toast.makeText(NewProShowActivity.this, "未知错误…", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getSingleProInfo", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Loads the store's delivery options and appends them to the guarantee line after the bail
     * label in strGuarantee; it is called from getStoreData so that label is already set.
     */
    private void getStoreSendGoods() {
        FormBody formBody = new FormBody.Builder()
                .add("storeId", "" + storeId)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.storePostTypeNewPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getStoreSendPro", data);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            sList = JsonUtils.parseList(array.toString(), StoreSendBean.class);
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < sList.size(); i++) {
                                sb.append("　· " + sList.get(i).getDname() + "　");
                            }
                            // An empty or absent array leaves the guarantee text untouched, so the
                            // bail label alone is not written in that case.
                            tvGuarantee.setText(strGuarantee + sb.toString());
                        }
                    } else {
                        Toast toast = jsonObject.optInt("status") == MyApplication.localFail ? Toast.makeText(NewProShowActivity.this, msg, Toast.LENGTH_SHORT)
                                : jsonObject.optInt("status") == MyApplication.dataStateFail ? Toast.makeText(NewProShowActivity.this, "服务器异常\n" + msg, Toast.LENGTH_SHORT)
                                : Toast.makeText(NewProShowActivity.this, "未知错误", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getStoreSendPro", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Creates a new attribute adapter over the current fList each time it is called.
     */
    private void initFadapter() {
        formatAdapter = new ProductFormatAdapter(this, fList);
        fRecyclerView.setAdapter(formatAdapter);
    }

    /*查询佣金数额*/
    private void getExpandMoney() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        final String userId = sharedPreferences.getString("userid", "");
        FormBody formBody = new FormBody.Builder()
                .add("storeId", "" + storeId)
                .add("userId", userId)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.itemPromoterRewardPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getMoneyExpand", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        double dat = jsonObject.optDouble("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getMoneyExpand", "onFailure");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void initCommentAdapter() {
    }


    //获取商品评论
    private void getCommentShow(int id) {
        FormBody formBody = new FormBody.Builder()
                .add("itemId", "" + id)
                .add("type", "0")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.commentListPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("pinglun", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        listComment = JsonUtils.parseList(jsonArray.toString(), CommentListBean.class);
                        initCommentAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("pinglun", "onFailure");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /*判断是否收藏*/
    private void isCollection() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String token = sharedPreferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("itemId", "" + producrId)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.itemFavoCollectedPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("isCollection", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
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
            public void onFailure() {
                Log.i("isCollection", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //获取店铺信息
    private void getStoreData() {
        FormBody formBody = new FormBody.Builder()
                .add("storeId", storeId + "")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.storeInfoPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getSoreData", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data1 = jsonObject.optJSONObject("data");
                        String cImgUrl = data1.optString("storeImage");
                        nameStore = data1.optString("name");
                        String label = data1.optString("introduction");
                        storeAddr = data1.optString("address");
                        storePhone = data1.optString("mobile");

                        storeName.setText("" + nameStore);
                        String types = data1.optString("storeTypeName");
                        int itemNum = data1.optInt("itemNum");

                        // optBoolean is false when isBail is missing, which leaves strGuarantee
                        // empty.
                        boolean isBail = data1.optBoolean("isBail");
                        if (isBail) {
                            if (tvGuarantee != null) {
                                strGuarantee = "· 担保交易";
                            }

                        }
                        // Glide refuses to load into a destroyed activity, so the avatar load is
                        // skipped if the response arrives after the screen is gone.
                        if (!isDestroyed()) {
                            Glide.with(NewProShowActivity.this)
                                    .load(cImgUrl)
                                    .placeholder(R.mipmap.ic_app_launcher)
                                    .into(cImg);
                        }
                        storeIntroduce.setText(label);
                        if (types != null) {
                            // The label shows the store type and item count, e.g. type "Fruit"
                            // with 12 items gives "Fruit | 商品 12".
                            storeLabel.setText(types + " | 商品 " + itemNum);
                        } else {
                            storeLabel.setText("青禾—品质生活倡导者");
                        }

                        // TextUtils.isEmpty is true for both null and "", so either shows the
                        // placeholder text.
                        if (TextUtils.isEmpty(storeAddr)) {
                            storeAddress.setText("(商家未填写)");
                        } else {
                            storeAddress.setText(storeAddr);
                        }
                        // Called last so the bail label set above is already in strGuarantee when
                        // the delivery text is built.
                        getStoreSendGoods();
                    } else {
                        Toast.makeText(NewProShowActivity.this, "店铺信息获取失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getSoreData", "onFailure");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /*商品详情Banner轮播图*/
    private void initBanner() {
        //设置banner样式
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());

        //设置图片集合
        banner.setImages(imgList);
        //设置轮播时间
        banner.setDelayTime(3000);
        banner.setLongClickable(true);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ImageBrowseActivity.ImageSize imageSize = new ImageBrowseActivity.ImageSize(800, 800);
                List<String> images = new ArrayList<>();
                // Copies imgList so the image browser receives its own list rather than the
                // carousel's source.
                for (int i = 0; i < imgList.size(); i++) {
                    images.add(imgList.get(i));
                }
                ImageBrowseActivity.startImagePagerActivity(NewProShowActivity.this, images, position, imageSize);
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }


    /**
     * Single handler for all listed views; most cases check login first and send a logged-out user
     * to LoginActivity_, some with request codes 34 or 36 so onActivityResult can refresh state
     * afterwards.
     */
    @Click({R.id.txt_showAll_comment, R.id.buy_text_proMore, R.id.store_layout_productMore, R.id.store_proShowMore_txt, R.id.shopCar_img_productMore,
            R.id.shopcar_text_proMore, R.id.collect_img_productMore, R.id.txt_store_focus_proShowMore, R.id.expandMoneyNo_layout_ProductShowAt,
            R.id.expandMoney_layout_ProductShowAt, R.id.layout_coupon_proShowMoreAt})
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.layout_coupon_proShowMoreAt://领券中心
                if (MyApplication.isLoginFlag()) {
                    // Loads the full coupon list and opens the claim dialog; the list on the page
                    // itself holds only the two-item preview.
                    getTicketInfo2();
                } else {
                    Intent intent = new Intent(this, LoginActivity_.class);
                    startActivity(intent);
                }
                break;
            case R.id.txt_showAll_comment://全部评论
                Intent intent = new Intent(this, CirlcleActivity_.class);
                Bundle bundle = new Bundle();
                // The comment screen receives the product id as a string under "itemId".
                bundle.putString("itemId", "" + producrId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.expandMoneyNo_layout_ProductShowAt://开通返利
                if (MyApplication.isLoginFlag()) {
                    Intent intent2 = new Intent(this, OpenExpandActivity_.class);
                    startActivity(intent2);
                } else {
                    Intent intent6 = new Intent(this, LoginActivity_.class);
                    // Request code 36 makes onActivityResult call getIsExpand1 so the commission
                    // area updates after login.
                    startActivityForResult(intent6, 36);
                }
                break;
            case R.id.expandMoney_layout_ProductShowAt://分享
                if (MyApplication.isLoginFlag()) {
                    getIsExpand();
                } else {
                    Intent intent3 = new Intent(this, LoginActivity_.class);
                    startActivity(intent3);
                }
                break;
            case R.id.shopCar_img_productMore://购物车
                if (MyApplication.isLoginFlag()) {
                    Toast.makeText(this, "功能升级中，即将开放", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent2 = new Intent(this, LoginActivity_.class);
                    // Request code 34 makes onActivityResult refresh the favorite and follow state
                    // after login.
                    startActivityForResult(intent2, 34);
                }
                break;
            case R.id.shopcar_text_proMore://加入购物车
                if (MyApplication.isLoginFlag()) {
                    // A new sheet is built on each tap; its views are stored in the pop fields and
                    // its listeners change the carCount field.
                    final BottomSheetDialog dialog = new BottomSheetDialog(this);
                    dialog.setContentView(R.layout.popup_shoppingcar_show);

                    btnAddShop = dialog.findViewById(R.id.ensure_btn_addToShopCar_popView);
                    txtPriceShopPop = dialog.findViewById(R.id.price_txt_addToShopCar_popView);
                    txtProductShopPop = dialog.findViewById(R.id.product_txt_addToShopCar_popView);
                    txtAmountShopPop = dialog.findViewById(R.id.amount_txt_addToShopCar_popView);
                    imgAddShopPop = dialog.findViewById(R.id.add_img_addToShopCar_popView);
                    imgSubShopPop = dialog.findViewById(R.id.sub_img_addToShopCar_popView);
                    imgProductShopPop = dialog.findViewById(R.id.product_img_addToShopCar_popView);
                    if (!isDestroyed()) {
                        Glide.with(this)
                                .load(imgUrl)
                                .placeholder(R.mipmap.ic_app_launcher)
                                .into(imgProductShopPop);
                    }
                    txtProductShopPop.setText("" + title);
                    txtPriceShopPop.setText("￥" + price);


                    imgAddShopPop.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onClick(View view) {


                            // The count cannot rise above the stock, e.g. with numSale 3 and
                            // carCount 3 the toast shows and the count stays 3.
                            if (carCount >= numSale) {
                                Toast.makeText(NewProShowActivity.this, "超过库存数量", Toast.LENGTH_SHORT).show();
                            } else {
                                carCount = carCount + 1;
                            }
                            txtAmountShopPop.setText("" + carCount);
                        }
                    });

                    imgSubShopPop.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onClick(View view) {
                            // The count cannot fall below 1; at 1 only a toast is shown and the
                            // displayed amount is left as it is.
                            if (carCount == 1) {
                                Toast.makeText(NewProShowActivity.this, "不能再减了", Toast.LENGTH_SHORT).show();
                            } else {
                                carCount = carCount - 1;
                                txtAmountShopPop.setText("" + carCount);
                            }

                        }
                    });
                    btnAddShop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(NewProShowActivity.this, "功能升级中，即将开放", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });

                    //设置背景透明
                    View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                    bottomSheet.setBackgroundResource(android.R.color.transparent);
                    dialog.show();
                } else {
                    Intent intent2 = new Intent(this, LoginActivity_.class);
                    startActivity(intent2);
                }
                break;
            case R.id.buy_text_proMore://立即购买
                if (MyApplication.isLoginFlag()) {
                    // In the "expand" entry a non-empty invitationCode blocks the purchase;
                    // otherwise the user's location is saved first and the referrer screen is
                    // opened from that request's callback.
                    if (from.equals("expand")){
                        if (invitationCode != null && invitationCode.length() > 0) {
                            Toast.makeText(NewProShowActivity.this, "VIP不可重复购买", Toast.LENGTH_SHORT).show();
                        } else {
                            getSaveLocation();
                        }
                    }else {
                        if (from.equals("product")) {
                            // The purchase screen receives everything it needs from the fields
                            // filled by getProInfo and getStoreData, so tapping before those
                            // responses arrive passes default or null values.
                            Intent intent1 = new Intent(this, BuyProductActivity_.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("from", from);
                            bundle1.putDouble("price", price);
                            bundle1.putString("title", title);
                            bundle1.putString("desc", desc);
                            bundle1.putString("invitationCode", invitationCode);
                            bundle1.putString("storePhone", storePhone);
                            bundle1.putString("storeAddr", storeAddr);
                            bundle1.putString("storeName", nameStore);
                            bundle1.putString("img", imgUrl);
                            bundle1.putInt("id", producrId);
                            bundle1.putInt("typeId", typeId);
                            bundle1.putInt("num", numSale);
                            bundle1.putInt("storeId", storeId);
                            intent1.putExtras(bundle1);
                            startActivity(intent1);
                        }
                    }
                } else {
                    Intent intent2 = new Intent(this, LoginActivity_.class);
                    startActivity(intent2);
                }
                break;
            case R.id.collect_img_productMore://收藏
                if (MyApplication.isLoginFlag()) {
                    // isCollect picks delete or add; it is updated only in the callbacks, so quick
                    // repeated taps before a response send the same request again.
                    if (isCollect) {
                        delCollect();
                    } else {
                        addCollect();
                    }
                } else {
                    Intent intent2 = new Intent(this, LoginActivity_.class);
                    startActivityForResult(intent2, 34);
                }
                break;
            case R.id.store_proShowMore_txt://进入到店铺
                if (MyApplication.isLoginFlag()) {
                    // The store visit is reported before the store page is opened.
                    ActionRecorder.reportProductToStore(this, "item", producrId,storeId);
                    Intent intent1 = new Intent(this, StoreWebActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("storeId", storeId);
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                } else {
                    Intent intent2 = new Intent(this, LoginActivity_.class);
                    startActivity(intent2);
                }

                break;
            case R.id.store_layout_productMore://返回主界面
                Intent intent1 = new Intent(this, MainActivity_.class);

                // NEW_TASK together with CLEAR_TASK clears the current task, so the main screen
                // becomes its only activity and back does not return here.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                break;
            case R.id.txt_store_focus_proShowMore://关注店铺
                if (MyApplication.isLoginFlag()) {
                    if (isFocus) {
                        getFocusStoreDel();
                    } else {
                        // Only the follow action is reported; unfollowing sends the delete request
                        // without a report.
                        ActionRecorder.reportFocusStore(this,storeId);
                        getFocusStore();
                    }
                } else {
                    Intent intent2 = new Intent(this, LoginActivity_.class);
                    startActivity(intent2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the same coupon query as showStoreCoupon (page 1, status "1", this store) but keeps
     * the full result in coupon2List and opens the claim dialog with it.
     */
    private void getTicketInfo2() {
        FormBody formBody = new FormBody.Builder()
                .add("pageNum", "1")
                .add("status", "1")
                .add("storeId", storeId + "")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.discountCouponListPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getStoreCouponShow", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data1 = jsonObject.optJSONObject("data");
                        JSONArray result_list = data1.optJSONArray("result_list");
                        coupon2List = JsonUtils.parseList(result_list.toString(), StoreCouponShowBean.class);
                        showCouponDialog();
                    } else {
                        // localFail shows the server message; a dataStateFail status opens no
                        // dialog and shows nothing.
                        if (jsonObject.optInt("status") == MyApplication.localFail) {
                            Toast.makeText(NewProShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getStoreCouponShow", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Lists coupon2List in a bottom sheet; a row tap claims the coupon at that position, and the
     * sheet stays open so several coupons can be claimed.
     */
    private void showCouponDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.popup_coupon_pro_show);
        ListView lv = dialog.findViewById(R.id.lv_coupon_pro_show);
        lv.setAdapter(new CouponAdapter(this, coupon2List));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getToCoupon(position);
            }
        });
        dialog.setCancelable(true);
        //设置背景透明
        View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Claims the coupon at the given position of coupon2List for the current user; the position
     * comes from the dialog's list, which was built from the same coupon2List.
     */
    private void getToCoupon(final int position) {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String token = sharedPreferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("discountCouponId", "" + coupon2List.get(position).getId())
                .add("source", "领取")
                .build();
        // 请求体含 token，只记录优惠券 id
        Log.i("myCoupon", "" + coupon2List.get(position).getId());
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.shopCouponPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getUserToCouponStore", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    // Only the toast reflects the result; the dialog and the coupon lists are not
                    // refreshed after a claim.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(NewProShowActivity.this, "成功领取", Toast.LENGTH_SHORT).show();
                    } else {
                        if (jsonObject.optInt("status") == MyApplication.localFail) {
                            Toast.makeText(NewProShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(NewProShowActivity.this, "服务器忙不过来了，请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getUserToCouponStore", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /*分享*/
    private void showBigImg() {

        final Dialog dialog = new Dialog(this, R.style.img_AlertDialog_style);
        dialog.setContentView(R.layout.new_share_pro_dialog);
        final LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout_new_share_imgShow);
        final ImageView imgWx = (ImageView) dialog.findViewById(R.id.layout_new_share_imgShow_wx);
        final ImageView imgSave = (ImageView) dialog.findViewById(R.id.layout_new_share_imgShow_save);
        ImageView imgP = (ImageView) dialog.findViewById(R.id.pro_layout_new_share_imgShow);
        ImageView imgCode = (ImageView) dialog.findViewById(R.id.imgCode_layout_new_share_imgShow);
        TextView txtPrice = (TextView) dialog.findViewById(R.id.price1_layout_new_share_imgShow);
        TextView txtOrPrice = (TextView) dialog.findViewById(R.id.price2_layout_new_share_imgShow);

        txtPrice.setText("￥" + price);
        // The strike-through flag is OR-ed onto the paint's existing flags so anti-aliasing and
        // other flags are kept.
        txtOrPrice.getPaint().setFlags(txtOrPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        txtOrPrice.setText("￥" + originalPrice);
        TextView txtDesc = (TextView) dialog.findViewById(R.id.txtDesc_layout_new_share_imgShow);
        txtDesc.setText(title);
        if (!isDestroyed()) {
            Glide.with(this)
                    .load(imgUrl)
                    .placeholder(R.mipmap.ic_placeholder_event)
                    .into(imgP);
        }
        // The QR encodes myUrl + "/toGoodsDes?itemId=" + id + "&invitecode=" + code, e.g. id 57
        // and code AB12 give <domain>/toGoodsDes?itemId=57&invitecode=AB12, at a size of 400.
        imgCode.setImageBitmap(QrCodeUtils.create((myUrl + "/toGoodsDes?itemId=" + producrId + "&invitecode=" + invitateCode).trim(), 400));

        imgWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The poster is captured at tap time, when the dialog has been laid out and the
                // layout has a real width and height.
                Bitmap loadBitmapFromView = createViewBitmap(layout);
                UMImage image = new UMImage(NewProShowActivity.this, loadBitmapFromView);
                //缩略图
                UMImage thumb = new UMImage(NewProShowActivity.this, loadBitmapFromView);
                image.setThumb(thumb);
                ActionRecorder.reportZuZuShare(NewProShowActivity.this,"item",producrId,1);
                new ShareAction(NewProShowActivity.this)

                        .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台

                        .withText(title + "-" + nameStore)//分享内容

                        .withMedia(image)
                        .setCallback(umShareListener)//回调监听器
                        .share();
                dialog.dismiss();
            }
        });

        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same capture is saved instead of shared; the dialog closes after the save
                // attempt either way.
                Bitmap loadBitmapFromView = createViewBitmap(layout);
                saveImageToGallery(NewProShowActivity.this, loadBitmapFromView);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; the view must be laid out,
     * as createBitmap rejects a zero width or height. At 4 bytes per pixel a 720 x 1280 view takes
     * 3,686,400 bytes.
     */
    private Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named by the current milliseconds into a
     * "savedimages" folder at the external storage root, then asks the media scanner to index it
     * so gallery apps can see it.
     */
    private void saveImageToGallery(Context context, Bitmap bmp) {
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "savedimages";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only the last path level, which is enough here because the parent is
            // the storage root.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Toast toast;
            // The toast reports the result of compress; an IOException while opening or writing
            // skips the toast and only prints the stack trace.
            if (isSuccess) {
                toast = Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a web share card whose link has the same format as the poster's QR code, then shows a
     * sheet with six targets; each tap shares through the Umeng ShareAction with umShareListener
     * and closes the sheet.
     */
    private void showShare() {
        UMImage image = new UMImage(NewProShowActivity.this, imgUrl);//分享icon的地址
        //缩略图
        UMImage thumb = new UMImage(NewProShowActivity.this, imgUrl);
        image.setThumb(thumb);

        final UMWeb web = new UMWeb(myUrl + "/toGoodsDes?itemId=" + producrId + "&invitecode=" + invitateCode);//分享跳转地址
        web.setTitle(title + "-" + nameStore);//标题
        web.setThumb(thumb);  //缩略图
        // The product's sell point is the description when present, otherwise the app slogan from
        // MyApplication.
        web.setDescription(desc != null && !desc.equals("") ? desc : MyApplication.slogon);//描述

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.share_bottom_sheet_dailog_pro);
        LinearLayout linearLayout1 = (LinearLayout) dialog.findViewById(R.id.ll_toWeChat_share_pro);
        LinearLayout linearLayout2 = (LinearLayout) dialog.findViewById(R.id.ll_toFriend_share_pro);
        LinearLayout linearLayout3 = (LinearLayout) dialog.findViewById(R.id.ll_toQQ_share_pro);
        LinearLayout linearLayout4 = (LinearLayout) dialog.findViewById(R.id.ll_toSina_share_pro);
        LinearLayout linearLayout5 = (LinearLayout) dialog.findViewById(R.id.ll_toSave_share_pro);
        LinearLayout linearLayout6 = (LinearLayout) dialog.findViewById(R.id.ll_toWxWok_share_pro);

        TextView tv = (TextView) dialog.findViewById(R.id.text_share_cancel_pro);

        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share taps on WEIXIN, WEIXIN_CIRCLE and QQ report channel 1, 2 and 3 before
                // sharing; the WXWORK and SINA taps share without a report.
                ActionRecorder.reportZuZuShare(NewProShowActivity.this,"item",producrId,1);
                new ShareAction(NewProShowActivity.this)

                        .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台

                        .withMedia(web)
                        .setCallback(umShareListener)//回调监听器
                        .share();
                dialog.dismiss();
            }
        });

        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionRecorder.reportZuZuShare(NewProShowActivity.this,"item",producrId,2);
                new ShareAction(NewProShowActivity.this)

                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台

                        .withMedia(web)
                        .setCallback(umShareListener)//回调监听器
                        .share();
                dialog.dismiss();
            }
        });
        linearLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareAction(NewProShowActivity.this)
                        .setPlatform(SHARE_MEDIA.WXWORK)//传入平台
                        .withMedia(web)
                        .setCallback(umShareListener)//回调监听器
                        .share();
                dialog.dismiss();
            }
        });
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionRecorder.reportZuZuShare(NewProShowActivity.this,"item",producrId,3);
                new ShareAction(NewProShowActivity.this)

                        .setPlatform(SHARE_MEDIA.QQ)//传入平台

                        .withMedia(web)
                        .setCallback(umShareListener)//回调监听器
                        .share();
                dialog.dismiss();
            }
        });

        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The SINA share also carries text made of the title, store name and a fixed
                // suffix.
                new ShareAction(NewProShowActivity.this)

                        .setPlatform(SHARE_MEDIA.SINA)//传入平台

                        .withText(title + "-" + nameStore + "·青禾精选")//分享内容

                        .withMedia(web)
                        .setCallback(umShareListener)//回调监听器
                        .share();
                dialog.dismiss();
            }
        });

        linearLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is closed before the poster dialog opens so the two are not shown
                // together.
                dialog.dismiss();
                showBigImg();
            }
        });
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        /*
         * 对话框不可取消，只能通过按钮关闭
         */
        dialog.setCancelable(false);
        //设置背景透明
        View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /*分享回调*/
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ShareUtils.recordShare(NewProShowActivity.this, producrId);
        }

        /**
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(NewProShowActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(NewProShowActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    //加入收藏夹
    private void addCollect() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String token = sharedPreferences.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("itemId", "" + producrId)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.itemFavoAddPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("mycollection", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        collectImg.setImageResource(R.mipmap.ic_collected);
                        isCollect = true;
                        Toast.makeText(NewProShowActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
                        ActionRecorder.reportCollect(NewProShowActivity.this,"item",producrId);
                    } else {
                        Toast toast = jsonObject.optInt("status") == MyApplication.localFail ? Toast.makeText(NewProShowActivity.this, "" + msg, Toast.LENGTH_SHORT)
                                : jsonObject.optInt("status") == MyApplication.dataStateFail ? Toast.makeText(NewProShowActivity.this, "服务器异常", Toast.LENGTH_SHORT)
                                : Toast.makeText(NewProShowActivity.this, "未知错误", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("mycollection", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });

    }

    //删除收藏夹
    private void delCollect() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String token = sharedPreferences.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("itemId", producrId + "")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.itemFavoDeletePath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("mycollectiondel", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    Toast toast;
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        collectImg.setImageResource(R.mipmap.ic_uncollect);
                        isCollect = false;
                        toast = Toast.makeText(NewProShowActivity.this, "取消收藏", Toast.LENGTH_SHORT);

                    } else {
                        toast = jsonObject.optInt("status") == MyApplication.localFail ? Toast.makeText(NewProShowActivity.this, "" + msg, Toast.LENGTH_SHORT)
                                : jsonObject.optInt("status") == MyApplication.dataStateFail ? Toast.makeText(NewProShowActivity.this, "服务器异常", Toast.LENGTH_SHORT)
                                : Toast.makeText(NewProShowActivity.this, "未知错误", Toast.LENGTH_SHORT);

                    }
                    toast.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("mycollectiondel", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });


    }

    //加入购物车
    private void addToCar() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String token = sharedPreferences.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("itemId", "" + producrId)
                .add("num", "" + carCount)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.cartAddPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("shoppingcar", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        EventBus.getDefault().post(new FirstEvent(165));
                        Toast.makeText(NewProShowActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        carCount = 1;
                        ActionRecorder.reportAddToCart(NewProShowActivity.this,producrId,carCount,price);
                    } else {
                        Toast toast = jsonObject.optInt("status") == MyApplication.localFail ? Toast.makeText(NewProShowActivity.this, "" + msg, Toast.LENGTH_SHORT)
                                : jsonObject.optInt("status") == MyApplication.dataStateFail ? Toast.makeText(NewProShowActivity.this, "服务器异常", Toast.LENGTH_SHORT)
                                : Toast.makeText(NewProShowActivity.this, "未知错误", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("shoppingcar", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });

    }


    /*获取推广链接*/
    private void getUrl() {
        FormBody formBody = new FormBody.Builder()
                .add("type", "15")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.proxyDomainPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("mypromotionurl", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data1 = jsonObject.optJSONObject("data");
                        myUrl = data1.optString("proxy_domain_new");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("mypromotionurl", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });


    }


    /**
     * Sends a custom analytics hit with the product id; initView has already run by this point, so
     * producrId holds the extra.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MANHitBuilders.MANCustomHitBuilder builder = new MANHitBuilders.MANCustomHitBuilder("NewProShowActivity");
        builder.setProperty("productId", "" + producrId);
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(builder.build());

        //开始轮播
        banner.startAutoPlay();

    }

    /**
     * Re-checks the favorite state when the user comes back from another screen, which may have
     * changed it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        /*判断是否收藏*/
        isCollection();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //停止轮播
        banner.stopAutoPlay();
        // The fading ticker is halted together with the carousel while the screen is not visible.
        fadingTextView.stop();
    }

    /*创建推荐*/
    private void getRecommendShow() {
        FormBody formBody = new FormBody.Builder()
                .add("itemId", "" + producrId)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.simiItemsPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getProRecommend", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            rList = JsonUtils.parseList(array.toString(), CategoryBean.class);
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
            public void onFailure() {
                Log.i("getProRecommend", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Creates a new SpecialtyAdapter over rList in a two-column grid with scale-in animation; its
     * click handler reads rList at the tapped position.
     */
    private void initRAdapter() {
        rRecyclerView.setNestedScrollingEnabled(false);
        rRecyclerView.addItemDecoration(new MyNotHeaderItemDecoration(this));

        rAdapter = new SpecialtyAdapter(R.layout.item_storeproshow_layout, rList);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rRecyclerView.setLayoutManager(manager);
        rRecyclerView.setAdapter(rAdapter);
        rAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);

        rAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActionRecorder.reportHomeToProMore(NewProShowActivity.this,0,rList.get(position).getId());
                // The recommended item opens in a new instance of this screen with "from" set to
                // "product", so its buy button leads to the purchase screen.
                Intent intent = new Intent(NewProShowActivity.this, NewProShowActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", rList.get(position).getId());
                bundle.putString("from", "product");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /*关注店铺*/
    private void getFocusStore() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String token = sharedPreferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("storeId", "" + storeId)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.storeFavoAddPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getFocusStore", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        isFocus = true;
                        tStoreFocus.setText("已关注");
                    } else {
                        Toast.makeText(NewProShowActivity.this, "操作失败" + msg, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getFocusStore", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });


    }

    /*取消关注*/
    private void getFocusStoreDel() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String token = sharedPreferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("storeId", "" + storeId)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.storeFavoDeletePath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getFocusStore", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        isFocus = false;
                        tStoreFocus.setText("+关注");
                    } else {
                        Toast.makeText(NewProShowActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getFocusStore", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });


    }

    /*是否关注店铺*/
    private void getIsFocusStore() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String token = sharedPreferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("storeId", "" + storeId)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.storeFavoCollectedPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getIsFocusStore", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        isFocus = true;
                        tStoreFocus.setText("已关注");
                    } else {
                        isFocus = false;
                        tStoreFocus.setText("+关注");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getIsFocusStore", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });


    }

    /*保存定位信息*/
    private void getSaveLocation() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String token = sharedPreferences.getString("usertoken", "");

        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .add("city", MyApplication.getRegionName())
                .add("district", MyApplication.getAreaName())
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.saveUserPositionPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getToSaveLocation", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        Intent intent2 = new Intent(NewProShowActivity.this, ReferrerCodeActivity_.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("from", from);
                        bundle2.putInt("id", producrId);
                        intent2.putExtras(bundle2);
                        startActivity(intent2);

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        // A localFail carrying exactly this server message is treated as success,
                        // because the location already exists, and also opens the referrer screen;
                        // other localFail messages are shown as a toast.
                        if (msg.equals("用户已有定位信息")) {
                            Intent intent2 = new Intent(NewProShowActivity.this, ReferrerCodeActivity_.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("from", from);
                            bundle2.putInt("id", producrId);
                            intent2.putExtras(bundle2);
                            startActivity(intent2);

                        } else {
                            Toast.makeText(NewProShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(NewProShowActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getToSaveLocation", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Loads the first page of active store coupons for the preview strip; a non-empty list shows
     * the coupon row, an empty one hides it, and either way the adapter is rebuilt.
     */
    private void showStoreCoupon() {
        FormBody formBody = new FormBody.Builder()
                .add("pageNum", "1")
                .add("status", "1")
                .add("storeId", storeId + "")
                .build();
        Log.i("getStoreCouponShow", new Gson().toJson(formBody));
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.discountCouponListPath(), formBody, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getStoreCouponShow", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data1 = jsonObject.optJSONObject("data");
                        JSONArray result_list = data1.optJSONArray("result_list");
                        couponList = JsonUtils.parseList(result_list.toString(), StoreCouponShowBean.class);
                        if (couponList != null && couponList.size() > 0) {
                            layoutCoupon.setVisibility(View.VISIBLE);
                        } else {
                            layoutCoupon.setVisibility(View.GONE);
                        }
                        initCouponAdapter();
                    } else {
                        if (jsonObject.optInt("status") == MyApplication.localFail) {
                            Toast.makeText(NewProShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getStoreCouponShow", "onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Keeps at most two coupons for the preview, e.g. five coupons become the first two while one
     * coupon stays as it is; subList returns a view of the parsed list.
     */
    private void initCouponAdapter() {
        if (couponList != null && couponList.size() >= 2) {
            couponList = couponList.subList(0, 2);
        }
        Log.i("mCouponList", new Gson().toJson(couponList));
        couponAdapter = new StoreCouponShowAdapter(this, couponList);
        couponRecyclerView.setAdapter(couponAdapter);
    }

    /**
     * Umeng must receive every result first so its share callbacks fire; the request codes then
     * pick which state to refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**分享结果交给友盟处理 */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // After login both branches refresh the follow state; only a RESULT_OK with data also
            // refreshes the favorite state.
            case 34://登录返回
                if (resultCode == RESULT_OK && data != null) {
                    /*判断是否收藏*/
                    isCollection();
                    getIsFocusStore();
                } else {
                    getIsFocusStore();
                }
                break;
            case 35:
                getIsFocusStore();
                break;
            // Re-evaluates the commission area after the login started from the open-rebate tap.
            case 36://开通推广->登录
                getIsExpand1();
                break;
            default:
                break;
        }
    }



}
