/*
 * Shows one VIP product, identified by an id from the launch extras. Once the views are bound it
 * sends separate async requests for the item info, the comment list, the recent-sales ticker and a
 * domain setting, and it loads the item's description page in a WebView. A successful item-info
 * response fills the prices, title, banner images and buyer records, then starts a chain that
 * fetches the store info and, after that succeeds, the store's shipping options. Comments are
 * flattened into one list of header and reply rows, and the like and reply handlers index that
 * list by adapter position. Buying needs a login and, while invitationCode is empty, goes through
 * a location post and an invite-code dialog before the purchase screen opens; sharing sends a
 * WeChat mini-program card.
 */
package com.lorrevel.one.spread;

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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.BuyerShowAdapter;
import com.lorrevel.one.adapter.Comment2showAdapter;
import com.lorrevel.one.adapter.ProductFormatAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.BuyRecordBean;
import com.lorrevel.one.bean.NewProComment1Bean;
import com.lorrevel.one.bean.NewProCommentBean;
import com.lorrevel.one.bean.ProBannerShowBean;
import com.lorrevel.one.bean.ProSaleRecordBean;
import com.lorrevel.one.bean.ProductFormatBean;
import com.lorrevel.one.bean.StoreSendBean;
import com.lorrevel.one.circle.CirlcleActivity_;
import com.lorrevel.one.myview.ContainsEmojiEditText;
import com.lorrevel.one.myview.FadingTextView;
import com.lorrevel.one.myview.GradationScrollView;
import com.lorrevel.one.product.BuyProductActivity_;
import com.lorrevel.one.product.ImageBrowseActivity;
import com.lorrevel.one.product.VideoShowActivity;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.ActionRecorder;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.EventReporter;
import com.lorrevel.one.utils.GlideImageLoader;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.NetworkUtils;
import com.lorrevel.one.utils.QrCodeUtils;
import com.lorrevel.one.utils.ShareUtils;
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

@EActivity(R.layout.activity_vip_pro_show)
public class VipProShowActivity extends AppCompatActivity{

    /**
     * Its vertical scroll offset is fed to changeAphla, which fades the status bar as the banner
     * scrolls out of view.
     */
    @ViewById(R.id.sc_vipProShowAt)
    GradationScrollView mScrollView;
    /**
     * Resized in initView to a square as wide as the screen; its pages come from imgList, built by
     * getProInfo.
     */
    @ViewById(R.id.header_bannerShow_vipPro)
    Banner banner;
    /**
     * Cycles through one line per recent sale from getSaleRecord, is hidden when there are none,
     * and is stopped in onStop.
     */
    @ViewById(R.id.fadingTextView_vipProShowAt)
    FadingTextView fadingTextView;
    @ViewById(R.id.price_textShow_vipPro)
    TextView txtPrice;
    @ViewById(R.id.tv_desc_vipProShowAt)
    TextView tSellDesc;
    @ViewById(R.id.originalPrice_textShow_vipPro)
    TextView txtOriginalPrice;
    /**
     * Greyed out and made unclickable by getProInfo when the item status is 2 or 3; otherwise a
     * tap goes to the buy branch of onMyClick.
     */
    @ViewById(R.id.buy_text_vipProShowAt)
    TextView txtBuyNow;

    /**
     * Video play overlay; it is visible only while the first banner page shows and a video URL is
     * present, and a tap opens VideoShowActivity.
     */
    @ViewById(R.id.img_stop_vipProShowAt)
    ImageView imgVideoStop;
    @ViewById(R.id.tv_storeName_vipProShow)
    TextView storeName;
    @ViewById(R.id.cImg_store_vipProShowAt)
    RoundedImageView cImg;
    @ViewById(R.id.tv_storeLabel_vipProShowAt)
    TextView storeLabel;
    @ViewById(R.id.tv_postType_vipProShowAt)
    TextView tvPost;
    /**
     * Shown only when the item has attributes; a tap opens the full attribute list in
     * showProParams.
     */
    @ViewById(R.id.layout_params_vipProShowAt)
    LinearLayout layoutParams;
    /**
     * Shown only when the store info reports isBail as true; a tap opens showStoreBail.
     */
    @ViewById(R.id.layout_storeBail_vipProShowAt)
    LinearLayout layoutGuarantee;
    @ViewById(R.id.tvParams_show_vipProShowAt)
    TextView tvParams;
    @ViewById(R.id.tv_saleNum_vipProShowAt)
    TextView tvSaleNum;
    @ViewById(R.id.expandMoney_txt_vipProShowAt)
    TextView tvExpandMoney;
    @ViewById(R.id.rv_buyer_vipProShowAt)
    RecyclerView buyRecyclerView;
    @ViewById(R.id.rv_comment_vipProShowAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.webView_vipProShowAt)
    WebView webView;
    @ViewById(R.id.tv_title_vipProShowAt)
    TextView titleTxt;
    @ViewById(R.id.tv_commentAll_vipProShowAt)
    TextView tvCommentAll;
    @ViewById(R.id.layout_commentAll_vipProShowAt)
    LinearLayout layoutCommentAll;

    /**
     * Recent sale records from the first page of the sales list, used only to build the ticker
     * lines.
     */
    private List<ProSaleRecordBean> tvList = new ArrayList<>();
    /**
     * Item attributes; they are replaced when the item info contains any and cleared when it has
     * none, and the same list feeds the attribute bottom sheet.
     */
    private List<ProductFormatBean>fList = new ArrayList<>();
    /**
     * Buyer records read from itemBuyRecords.result_list; this becomes an empty list when either
     * part is missing, so initBuyerAdapter never gets null.
     */
    private List<BuyRecordBean>buyList = new ArrayList<>();
    /**
     * Extra pictures from otherPictureList; their URLs are appended after the main image in
     * imgList.
     */
    private List<ProBannerShowBean>bannerList = new ArrayList<>();
    /**
     * Raw top-level comments from the server, each carrying its own reply list; dataHelper
     * flattens them into cList.
     */
    private List<NewProComment1Bean>commentList = new ArrayList<>();
    private RecyclerView fRecyclerView;
    private ProductFormatAdapter formatAdapter;
    /**
     * Set to the screen width, the same as the square banner's height, so the status-bar fade ends
     * when the banner has scrolled off.
     */
    private int bHeight;//顶部图片高度
    private int status_flag=0;  // 0代表隐藏，1代表显示

    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager linearLayoutManager2;
    private double price;
    private double originalPrice;
    private double promoterRate;
    private String title;
    private String desc;
    private String imgUrl;
    /**
     * Item id from the launch extras; it is sent with every item request, the description URL,
     * analytics and the purchase screen.
     */
    private int producrId;
    /**
     * from is passed unchanged to BuyProductActivity_; invitationCode decides in onMyClick whether
     * a buy tap goes straight to purchase or through getSaveLocation first.
     */
    private String invitationCode ="", from = "expand";
    /**
     * Item status from the item info; values 2 and 3 disable the buy button.
     */
    private int status;
    private String myUrl;
    /**
     * Flattened comment rows shown by comment2showAdapter: each header row (type 1) is followed by
     * its reply rows (type 2). Adapter positions index into this list directly.
     */
    private List<NewProCommentBean> cList;
    private Comment2showAdapter comment2showAdapter;
    /**
     * cList indexes of the row last tapped for a like and for a reply; toZan, toZanCancel and
     * toCommentReply read them when they build their requests.
     */
    private int commentPos,comment2Pos;
    private int storeId;
    private int saledNum;
    /**
     * Starts empty; an empty value or the literal text "null" both mean the item has no video.
     */
    private String video_url ="";
    /**
     * Shipping options for the store, filled by getStoreSendGoods and joined into tvPost.
     */
    private List<StoreSendBean>sList=new ArrayList<>();
    /**
     * Filled by getStoreData; the phone number is used by the dial button, and the name is
     * appended to share titles.
     */
    private String storePhone,nameStore;
    /**
     * Banner and image-browser sources: the main image first, then each banner picture in server
     * order. It stays null until the item info succeeds.
     */
    private List<String> imgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is made transparent here so the banner draws beneath it; changeAphla then
        // adjusts its translucency while scrolling.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
    }


    @AfterViews
    protected void initView() {
        // When offline the code only shows a toast and still sends every request below, which will
        // then go to their onFailure callbacks.
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        }
        // The loading indicator is dismissed by the getProInfo callbacks on both success and
        // failure, and by several later callbacks.
        LoadingUtils.showLoading(this, "");
        // The launch intent must carry extras holding the item id; every request below depends on
        // producrId being set first.
        producrId = getIntent().getExtras().getInt("");
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // The banner becomes a square with the screen width as its side, e.g. 1080 by 1080 pixels
        // on a screen 1080 pixels wide.
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.height = width;
        params.width = width;
        banner.setLayoutParams(params);
        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off on both lists so they lay out at full height and scroll
        // with the outer GradationScrollView instead of on their own.
        mRecyclerView.setNestedScrollingEnabled(false);

        buyRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        buyRecyclerView.setNestedScrollingEnabled(false);
        // These requests are independent and may finish in any order; only getProInfo starts
        // further requests, which need the storeId it reads.
        getProInfo();
        getUrl();
        initWeb();
        getCommentShow(producrId);
        getSaleRecord();
        bHeight = width;
        mScrollView.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                changeAphla(y);  // 修改状态栏的透明度
            }
        });
    }
    //改变顶部状态栏颜色
    private void changeAphla(int distance) {
        // Past the banner height a fixed alpha of 50 is applied just once; status_flag stops the
        // call from repeating on every scroll event until the user scrolls back above the banner.
        if (distance >= bHeight) {
            if (status_flag == 1) {
                return;
            }
            if (status_flag == 0) {
                StatusBarUtil.setTranslucent(this, 50);
                status_flag = 1;
            }
        } else {
            status_flag = 0;
            // Maps the distance onto roughly 0 to 50 with integer division, e.g. with bHeight 1080
            // the divisor is 1080/100 = 10, so distance 540 gives 540/10/2 = 27 and distance 1079
            // gives 107/2 = 53.
            int alpha = distance / (bHeight / 100) / 2;  // 透明度逐渐变化
            StatusBarUtil.setTranslucent(this, alpha);
        }
    }
    /**
     * Exposed to the description page's JavaScript as jsCallJavaObj by initWeb, and called by the
     * click handlers that setWebImageClick attaches to each image.
     */
    class WebImageCallback {
        @JavascriptInterface
        public void showWebImg(String url){
            Log.i("myWebShow",url);
            // The tapped web image opens alone at index 0 in ImageBrowseActivity, with the same
            // 800 by 800 size the banner browser uses.
            ImageBrowseActivity.ImageSize imageSize = new ImageBrowseActivity.ImageSize(800,800);

            List<String> imgs = new ArrayList<>();
            imgs.add(url);
            ImageBrowseActivity.startImagePagerActivity(VipProShowActivity.this,imgs,0,imageSize);
        }
    }

    //查询最新订单来自////////////////////////////////////////////////////////////////////////////////////////////////////
    private void getSaleRecord() {
        // Only the first page of sale records is requested; these are enough to fill the ticker.
        FormBody formBody = new FormBody.Builder()
                .add("itemId","" + producrId)
                .add("pageNum","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemSaledListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getProSaleRecord", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getProSaleRecord",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any non-success status, or a success with a missing or empty data array,
                    // hides the ticker rather than leaving it blank.
                    if (jsonObject.optInt("status")== MyApplication.dataStateSucc){
                        JSONArray jsonArray=jsonObject.optJSONArray("data");
                        if (jsonArray!=null&&jsonArray.length()>0){
                            tvList = JsonUtils.fromJsonArray(jsonArray.toString(),ProSaleRecordBean.class);
                            String[] myList = new String[tvList.size()];
                            for (int i = 0;i<tvList.size();i++){
                                // Each sale becomes one ticker line made of a fixed prefix meaning
                                // "latest order from" and the buyer's alias, in server order.
                                myList[i]="最新订单来自："+ tvList.get(i).getAlias();
                            }
                            fadingTextView.setTexts(myList);
                            fadingTextView.setTextSize(13);
                        }else {
                            fadingTextView.setVisibility(View.GONE);
                        }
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
    //加载url////////////////////////////////////////////////////////////////////////////////////////////////////
    private void initWeb() {
        // From Lollipop on, mixed content is blocked by default; compatibility mode lets the
        // description page load some http resources inside an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // JavaScript must be on both for the page itself and for the image-click script injected
        // after each load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        // The description page is addressed by the item id as a query parameter on the
        // item-description path.
        webView.loadUrl(ApiPaths.apiBaseUrl() + ApiPaths.itemDescPath()+"?itemId=" + producrId);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // The click handlers are injected after every page finish, because a newly loaded
                // page has none of them.
                setWebImageClick(view);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {

            }
        });
        // The name given here must match window.jsCallJavaObj in the script built by
        // setWebImageClick.
        webView.addJavascriptInterface(new WebImageCallback(),"jsCallJavaObj");
    }
    //设置图片点击
    private void setWebImageClick(WebView view) {
        // The script attaches an onclick to each img element on the current page; the handler
        // passes the image's src to WebImageCallback.showWebImg.
        String js="javascript:(function(){"+
                "var imgs=document.getElementsByTagName(\"img\");"+
                "for(var i=0;i<imgs.length;i++){"+
                "imgs[i].onclick=function(){"+
                "window.jsCallJavaObj.showWebImg(this.src);"+
                "}"+
                "}" +
                "})()";
        // Loading a javascript: URL runs the script inside the page that is already shown instead
        // of navigating away.
        webView.loadUrl(js);
    }
    //获取商品信息////////////////////////////////////////////////////////////////////////////////////////////////////
    private void getProInfo() {
        // The item info drives most of the page; its success branch also starts the store chain
        // and the buyer list, so those wait for this response.
        FormBody formBody = new FormBody.Builder()
                .add("itemId","" + producrId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // The loading indicator from initView is cleared here on failure, and at the top
                // of onSuccess on success.
                LoadingUtils.dismissLoading();
                Log.i("getSingleProInfo", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();
                Log.i("getSingleProInfo",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg=jsonObject.optString("msg");
                    // On the success status the data block fills the page; any other status ends
                    // in a toast picked by status: the local-failure code shows the server's msg,
                    // other codes show fixed text.
                    if (jsonObject.optInt("status")== MyApplication.dataStateSucc){
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        JSONArray itemAttrList = dataObject.optJSONArray("itemAttrList");
                        JSONArray bannerArray = dataObject.optJSONArray("otherPictureList");
                        // A missing otherPictureList becomes an empty list, so the loop that
                        // builds imgList can run safely.
                        bannerList = bannerArray == null ? new ArrayList<ProBannerShowBean>() : JsonUtils.fromJsonArray(bannerArray.toString(), ProBannerShowBean.class);
                        price = dataObject.optDouble("price");
                        originalPrice = dataObject.optDouble("originalPrice");
                        title = dataObject.optString("title");
                        imgUrl = dataObject.optString("image");
                        desc = dataObject.optString("sellPoint");
                        status = dataObject.optInt("status");
                        storeId = dataObject.optInt("storeId");
                        video_url = dataObject.optString("videoUrl");
                        saledNum=dataObject.optInt("saledNum");
                        String sellPoint = dataObject.optString("sellPoint");
                        promoterRate = dataObject.optDouble("promoterRate");
                        Log.i("originalPrice",""+ originalPrice);
                        // optDouble returns NaN when originalPrice is missing or not a number; in
                        // that case the original-price text keeps whatever the layout set.
                        if (!Double.isNaN(originalPrice))
                        txtOriginalPrice.setText("" + DoubleFormatter.formatDouble(originalPrice));
                        // The sell point is shown when it is non-empty; otherwise its view is
                        // removed from the layout.
                        if (sellPoint!=null&&sellPoint.length()>0){
                            tSellDesc.setText(sellPoint);
                        }else {
                            tSellDesc.setVisibility(View.GONE);
                        }
                        txtPrice.setText("" + DoubleFormatter.formatDouble(price));
                        titleTxt.setText("" + title);
                        // Status 2 or 3 greys the buy button, changes its text and stops it taking
                        // clicks; other statuses leave it as the layout defines it.
                        if (status==2||status==3){
                            txtBuyNow.setBackgroundColor(Color.rgb(170,170,170));
                            txtBuyNow.setText("");
                            txtBuyNow.setClickable(false);
                        }
                        Log.i("bannerList",new Gson().toJson(bannerList));
                        // imgList is rebuilt on each success. For example, a main image plus two
                        // banner pictures gives three banner pages, with the main image at
                        // position 0.
                        imgList = new ArrayList<>();
                        imgList.add(imgUrl);
                        if (bannerList!=null&&bannerList.size()>0){
                            for (int i = 0;i<bannerList.size();i++){
                                imgList.add(bannerList.get(i).getPictureUrl());
                            }
                        }
                        // The play overlay's first visibility is set here; initBanner's page
                        // listener updates it later as pages scroll.
                        if (video_url!=null&&video_url.length()>0&&!video_url.equals("null")){
                            imgVideoStop.setVisibility(View.VISIBLE);
                        }else {
                            imgVideoStop.setVisibility(View.GONE);
                        }

                        JSONObject buyRecords = dataObject.optJSONObject("itemBuyRecords");
                        // A missing itemBuyRecords object or result_list array both lead to an
                        // empty buyer list.
                        JSONArray brArray = buyRecords == null ? null : buyRecords.optJSONArray("result_list");
                            buyList = brArray == null ? new ArrayList<BuyRecordBean>() : JsonUtils.fromJsonArray(brArray.toString(),BuyRecordBean.class);
                        // The banner is set up only now, because it needs imgList, which is built
                        // just above.
                        initBanner();
                        // Starts the store-info request, which needs the storeId read above and in
                        // turn triggers getStoreSendGoods.
                        getStoreData();
                        if (itemAttrList!=null&&itemAttrList.length()>0){
                            fList=JsonUtils.fromJsonArray(itemAttrList.toString(),ProductFormatBean.class);
                            // The summary shows only the first attribute, followed by an ellipsis,
                            // e.g. name "Color" and value "Red" give "Color Red……"; the full list
                            // appears in showProParams.
                            tvParams.setText(fList.get(0).getAttrName()+" "+fList.get(0).getAttrValue()+"……");
                            layoutParams.setVisibility(View.VISIBLE);
                        }else {
                            fList.clear();
                            layoutParams.setVisibility(View.GONE);
                        }
                        // Called whether or not any buyer records came back; with an empty buyList
                        // the list just shows no rows.
                        initBuyerAdapter();
                        //埋点//////////////////////////////
                        EventReporter.reportItemView("", "" + producrId, title);
                        // Two analytics events are reported for the item, one with its title and
                        // one with just its id.
                        EventReporter.reportItemShow("", ""+ producrId);
                    }else{
                        (jsonObject.optInt("status") == MyApplication.localFail ?
                                Toast.makeText(VipProShowActivity.this, ""+ msg, Toast.LENGTH_SHORT)
                                : jsonObject.optInt("status") == MyApplication.dataStateFail ?
                                Toast.makeText(VipProShowActivity.this, "" , Toast.LENGTH_SHORT)
                                : Toast.makeText(VipProShowActivity.this, "" , Toast.LENGTH_SHORT)
                        ).show();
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
    //初始化埋单adapter
    private void initBuyerAdapter() {
        // A new adapter is created on each call and is given the current buyList.
        BuyerShowAdapter adapter = new BuyerShowAdapter(this,buyList);
        buyRecyclerView.setAdapter(adapter);
    }

    //查看商铺邮寄
    private void getStoreSendGoods() {
        // Reached only from getStoreData's success branch, so storeId has already been read by
        // then.
        FormBody formBody = new FormBody.Builder()
                .add("storeId",""+storeId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storePostTypeNewPath(),formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreSendPro", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreSendPro",result);
                // The loading indicator is dismissed on success only; onFailure just logs.
                LoadingUtils.dismissLoading();
                try {
                    JSONObject j = new JSONObject(result);
                    String msg = j.optString("msg");
                    // On success with options present, tvPost gets the joined text; on success
                    // with none it keeps its layout text; other statuses end in a toast picked by
                    // status.
                    if (j.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray jsonArray=j.optJSONArray("data");
                        if (jsonArray!=null&&jsonArray.length()>0){
                            sList= JsonUtils.fromJsonArray(jsonArray.toString(),StoreSendBean.class);
                            StringBuilder builder = new StringBuilder();
                            // An option whose price is at most 0.01 shows only its delivery name;
                            // otherwise the price follows the name, e.g. a price of 8.0 adds "8.0"
                            // and a closing bracket. Options are concatenated in server order.
                            for (int i = 0;i<sList.size();i++){
                                builder.append(sList.get(i).getPrice()<=0.01 ?
                                        sList.get(i).getDname()+""
                                        : sList.get(i).getDname()+""+sList.get(i).getPrice()+") ");
                            }
                            tvPost.setText(builder.toString());
                        }
                    }else {
                        (j.optInt("status") == MyApplication.localFail ?
                                Toast.makeText(VipProShowActivity.this, msg, Toast.LENGTH_SHORT)
                                : j.optInt("status") == MyApplication.dataStateFail ?
                                Toast.makeText(VipProShowActivity.this, "" +  msg, Toast.LENGTH_SHORT)
                                : Toast.makeText(VipProShowActivity.this, "", Toast.LENGTH_SHORT)
                        ).show();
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

    //获取评论列表/////////////////////////////////////////////////////////////////////////////////////////////////
    private void getCommentShow(int proId) {
        // The stored user id is sent, or an empty value when none is stored, together with the
        // fixed type 0 and the item id passed in.
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String UserId = sharedPreferences.getString("userid", "");
        FormBody formBody = new FormBody.Builder()
                .add("itemId","" + proId)
                .add("type","0")
                .add("userId",UserId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.commentItemListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("pinglun","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("pinglun",result);
                try {
                    JSONObject j = new JSONObject(result);
                    if (j.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject dataObject = j.optJSONObject("data");
                        JSONArray cArray = dataObject.optJSONArray("commnetList");
                        int mCount = dataObject.optInt("commnetTotalNums");
                        // commentList is replaced only when the server sends a non-empty array;
                        // otherwise it keeps its previous contents, which start as an empty list.
                        if (cArray!=null&&cArray.length()>0){
                            commentList = JsonUtils.fromJsonArray(cArray.toString(), NewProComment1Bean.class);
                        }
                        if (commentList!=null&&commentList.size()>0){
                            layoutCommentAll.setVisibility(View.VISIBLE);
                            // The header shows the server's total comment count, which can be
                            // larger than the number of comments in this response.
                            tvCommentAll.setText(""+mCount+"");
                            initCommentAdapter();
                        }else {
                            layoutCommentAll.setVisibility(View.GONE);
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
    //初始化评论列表
    private void initCommentAdapter() {
        // cList must be rebuilt before the adapter is created, because the adapter and the click
        // handlers all work from cList positions.
        dataHelper(commentList);
        comment2showAdapter = new Comment2showAdapter(VipProShowActivity.this,cList);

        mRecyclerView.setAdapter(comment2showAdapter);
        comment2showAdapter.setOnZanClick(new Comment2showAdapter.OnZanClickListener() {
            @Override
            public void onZanClick(View view, int position) {
                // Logged-in users toggle the like: the row's current flag picks cancel or add.
                // Users who are not logged in are sent to the login screen instead.
                if (MyApplication.isLoginFlag()){
                    commentPos=position;
                    // The flag is read from the flattened row, so tapping the like on a reply row
                    // reads that row's own flag.
                    boolean zan = cList.get(position).isUserPariseFlag();
                    if (zan){
                        toZanCancel();
                    }else {
                        toZan();
                    }
                }else {
                    Intent intent = new Intent(VipProShowActivity.this,LoginActivity_.class);
                    startActivityForResult(intent,34);
                }
            }
        });
        comment2showAdapter.setOnReplyClick(new Comment2showAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(View view, int position) {
                // The tapped position is saved before the popup opens, because toCommentReply
                // reads comment2Pos only once the reply is sent.
                if (MyApplication.isLoginFlag()){
                    comment2Pos=position;
                    showPopupWindow();
                }else {
                    Intent intent = new Intent(VipProShowActivity.this,LoginActivity_.class);
                    startActivity(intent);
                }
            }
        });
    }
    //取消点赞
    private void toZanCancel() {
        // The request carries the stored user id and token along with the comment id of the row at
        // commentPos.
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String UserId = sharedPreferences.getString("userid", "");
        String tokenT = sharedPreferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("commnetId",""+cList.get(commentPos).getId())
                .add("userId",UserId)
                .add("token",tokenT)
                .build();
        // The position is copied now because commentPos may change if another row is tapped before
        // this response arrives.
        final int pos = commentPos;
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cancelCommentPraisePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject j = new JSONObject(result);
                    String msg=j.optString("msg");
                    if (j.optInt("status") == MyApplication.dataStateSucc){
                        // On success the adapter marks the row as not liked, passing the like
                        // count stored in cList.
                        comment2showAdapter.changeZan(pos,false,cList.get(pos).getZanNum());
                    }else{
                        Toast.makeText(VipProShowActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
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
    //点赞
    private void toZan() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String UserId = sharedPreferences.getString("userid", "");
        String tokenT = sharedPreferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("commnetId",""+cList.get(commentPos).getId())
                .add("userId",UserId)
                .add("token",tokenT)
                .build();
        // Captured for the same reason as in toZanCancel: the response must update the row that
        // was tapped, not a later one.
        final int pos = commentPos;
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveCommentPraisePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("", result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject j = new JSONObject(result);
                    String msg=j.optString("msg");
                    if (j.optInt("status") == MyApplication.dataStateSucc){
                        // On success the adapter marks the row as liked; any other status shows
                        // the server's msg.
                        comment2showAdapter.changeZan(pos,true,cList.get(pos).getZanNum());
                    }else{
                        Toast.makeText(VipProShowActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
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
    //回复评论
    private void showPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_edt_comment_dialog, null);
        // Passing true as the focusable flag lets the edit field inside the popup receive keyboard
        // input.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        // Adjust-resize keeps the popup above the soft keyboard instead of letting the keyboard
        // cover it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so the user can type right away.
        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

        ContainsEmojiEditText commentEdit = view.findViewById(R.id.ed_comment);
        TextView sendComment = view.findViewById(R.id.btn_fabu_pl);
        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentT = commentEdit.getText().toString();
                // Non-empty text is sent as a reply; empty text only shows a toast. The popup
                // closes in both cases.
                if (contentT!=null&&contentT.length()>0){
                    toCommentReply(contentT);
                }else {
                    Toast.makeText(VipProShowActivity.this,"",Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
        //设置可以获取集点
        popupWindow.setFocusable(true);
        // Anchored to the bottom of the decor view, so it spans the screen width above the
        // keyboard.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
    //开始回复
    private void toCommentReply(String content) {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String UserId = sharedPreferences.getString("userid", "");
        String userToken = sharedPreferences.getString("usertoken", "");
        // The reply targets the comment id of the row at comment2Pos; for a reply row this is the
        // id stored for that row by dataHelper.
        FormBody formBody = new FormBody.Builder()
                .add("userId",UserId)
                .add("token",userToken)
                .add("commentId",""+cList.get(comment2Pos).getId())
                .add("content",content)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveItemCommentChatPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToReplyArticle", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getToReplyArticle", result);
                try {
                    JSONObject j = new JSONObject(result);
                    String msg = j.optString("msg");
                    if (j.optInt("status") == MyApplication.dataStateSucc){
                        NewProCommentBean newData = new NewProCommentBean();
                        newData.setPubUserName("");
                        newData.setContent(content);
                        newData.setHeaderOrChild(2);
                        // The new reply row goes directly below the tapped row, e.g. after tapping
                        // a header at index 3 it lands at index 4 and any older replies move down
                        // by one.
                        cList.add(comment2Pos+1,newData);
                        // The server's own copy of the reply is not fetched again; only this
                        // locally built row is added to the list.
                        comment2showAdapter.addData();
                    }else {
                        (j.optInt("status") == MyApplication.localFail ?
                                Toast.makeText(VipProShowActivity.this, ""+ msg, Toast.LENGTH_SHORT)
                                : j.optInt("status") == MyApplication.dataStateFail ?
                                Toast.makeText(VipProShowActivity.this, "", Toast.LENGTH_SHORT)
                                : Toast.makeText(VipProShowActivity.this, "", Toast.LENGTH_SHORT)
                        ).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // The loading indicator is cleared in onFinish here, unlike the other requests,
                // which clear it in onSuccess.
                LoadingUtils.dismissLoading();
            }
        });
    }

    //评论二级数据
    private void dataHelper(List<NewProComment1Bean> list) {
        // Flattens in order: for example, two comments with two replies and no replies give four
        // rows: header, reply, reply, header. Only header rows copy the id, like count, flag and
        // pictures.
        cList = new ArrayList<>();
        for (int i = 0;i<list.size();i++){
            NewProCommentBean newData = new NewProCommentBean();
            newData.setId(list.get(i).getId());
            newData.setHeader_content(list.get(i).getContent());
            newData.setHeader_name(list.get(i).getAlias());
            newData.setImgUrl(list.get(i).getHeadImgurl());
            newData.setStar(list.get(i).getStar());
            newData.setZanNum(list.get(i).getPariseNums());
            newData.setHeaderOrChild(1);
            newData.setUserPariseFlag(list.get(i).isUserPariseFlag());
            newData.setPicUrls(list.get(i).getPicUrls());
            newData.setHeader_time(list.get(i).getAddTime());
            cList.add(newData);
            // Each comment's reply list must be non-null, since its size is read directly.
            for (int j = 0;j<list.get(i).getCommentChatList().size();j++){
                NewProCommentBean newData1 = new NewProCommentBean();
                newData1.setPubUserName(list.get(i).getCommentChatList().get(j).getPubUserName());
                newData1.setContent(list.get(i).getCommentChatList().get(j).getContent());
                newData1.setHeaderOrChild(2);
                cList.add(newData1);
            }
        }
    }


    //获取商铺信息
    private void getStoreData() {
        FormBody formBody = new FormBody.Builder()
                .add("storeId",""+storeId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getSoreData", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getSoreData", result);
                try {
                    JSONObject j = new JSONObject(result);
                    // The store name, logo and label are filled on success; any other status shows
                    // a fixed toast and the shipping request is never sent.
                    if (j.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject dataObject = j.optJSONObject("data");
                        String headImgUrl = dataObject.optString("storeImage");
                        storePhone = dataObject.optString("mobile");
                        nameStore = dataObject.optString("name");
                        dataObject.optString("introduction");
                        storeName.setText("" + nameStore);
                        String typeName = dataObject.optString("storeTypeName");
                        String regions = dataObject.optString("region");
                        int goodsNum = dataObject.optInt("itemNum");
                        // The store guarantee row is shown only when isBail is true and the row
                        // exists.
                        if (dataObject.optBoolean("isBail")&&layoutGuarantee!=null){
                            layoutGuarantee.setVisibility(View.VISIBLE);
                        }else {
                            layoutGuarantee.setVisibility(View.GONE);
                        }
                        // The response can arrive after the activity is destroyed; Glide is not
                        // given a destroyed activity.
                        if (!isDestroyed())
                        Glide.with(VipProShowActivity.this).load(headImgUrl)
                                .placeholder(R.mipmap.ic_app_launcher)
                                .into(cImg);
                        // With a type name present, the label shows the goods count and region,
                        // e.g. 12 items in region "X" give "12 | X"; without one it shows the app
                        // slogan.
                        if (typeName!=null){
                            storeLabel.setText(""+goodsNum+" | "+regions);
                        }else {
                            storeLabel.setText(MyApplication.slogon);
                        }
                        // Shipping options are fetched only after the store info succeeds.
                        getStoreSendGoods();
                    }else {
                        Toast.makeText(VipProShowActivity.this, "", Toast.LENGTH_SHORT).show();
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

    //初始化图片显示
    private void initBanner() {
        banner.setBannerStyle(2);
        banner.setImageLoader(new GlideImageLoader());
        // imgList must already be built; getProInfo calls this only after filling it.
        banner.setImages(imgList);
        // Pages advance automatically every 3000 ms; onStart and onStop start and stop the
        // auto-play.
        banner.setDelayTime(3000);
        banner.setLongClickable(true);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The play overlay stays visible only while page 0, which holds the main image, is
                // in view and a real video URL is present.
                if (i==0&&video_url!=null&&video_url.length()>0&&!video_url.equals("null")){
                    imgVideoStop.setVisibility(View.VISIBLE);
                }else {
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
                ImageBrowseActivity.ImageSize imageSize = new ImageBrowseActivity.ImageSize(800,800);

                List<String> imgs = new ArrayList<>();
                // A copy of imgList is passed, so the browser opens at the tapped position among
                // the same images the banner shows.
                for (int i = 0;i<imgList.size();i++){
                    imgs.add(imgList.get(i));
                }
                ImageBrowseActivity.startImagePagerActivity(VipProShowActivity.this,imgs,position,imageSize);
            }
        });
        banner.start();
    }

    @Click({R.id.back_img_vipProShowAt,
            R.id.buy_text_vipProShowAt,R.id.share_layout_vipProShowAt,
            R.id.img_stop_vipProShowAt,R.id.tv_store_vipProShowAt,
            R.id.layout_params_vipProShowAt,R.id.layout_commentAll_vipProShowAt,
            R.id.storePhone_layout_vipProShow,R.id.store_layout_vipProShowAt,
    R.id.layout_storeBail_vipProShowAt})
    public void onMyClick(View v) {
        switch (v.getId()) {
            // Opens the full comment screen for this item, passing the item id as a string.
            case R.id.layout_commentAll_vipProShowAt:
                Intent intent12 = new Intent(VipProShowActivity.this, CirlcleActivity_.class);
                Bundle bundle12 = new Bundle();
                bundle12.putString("itemId",""+producrId);
                intent12.putExtras(bundle12);
                startActivity(intent12);
                break;
            case R.id.layout_params_vipProShowAt:
                showProParams();
                break;
            case R.id.layout_storeBail_vipProShowAt:
                showStoreBail();
                break;
            case R.id.tv_store_vipProShowAt:
                // Logged-in users have the product-to-store jump recorded and then open the store
                // page; others are sent to the login screen.
                if (MyApplication.isLoginFlag()){
                    ActionRecorder.reportProductToStore(VipProShowActivity.this, "item", producrId, storeId);
                    Intent intent11 = new Intent(VipProShowActivity.this, StoreWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("storeId",storeId);
                    intent11.putExtras(bundle);
                    startActivity(intent11);
                }else {
                    Intent loginIntent = new Intent(VipProShowActivity.this,LoginActivity_.class);
                    startActivityForResult(loginIntent,34);
                }

                break;
            case R.id.img_stop_vipProShowAt:
                // Passes the video URL, title and main image so the video screen can show them.
                Intent intent = new Intent(this, VideoShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("video_url",video_url);
                bundle.putString("title",title);
                bundle.putString("img_url",imgUrl);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.share_layout_vipProShowAt:
                // Sharing needs a login; showShare builds the card from the item and store fields
                // that have already loaded.
                if (MyApplication.isLoginFlag()){
                    showShare();
                }else {
                    Intent intent13 = new Intent(VipProShowActivity.this,LoginActivity_.class);
                    startActivityForResult(intent13,34);
                }

                break;
            case R.id.storePhone_layout_vipProShow:
                // Opens the dialer with the store phone from getStoreData; no call is placed
                // without the user's action.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("" + storePhone)));
                break;
            case R.id.buy_text_vipProShowAt:
                if (MyApplication.isLoginFlag()){
                    //幸运赠埋点//////////////////////
                    if (invitationCode == null || invitationCode.length() <= 0){
                        getSaveLocation();
                    }else {
                        EventReporter.reportBuyClick("vip", "" + producrId, title);
                        Intent intent1 = new Intent(VipProShowActivity.this, BuyProductActivity_.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("from", from );
                        bundle1.putString("invitationCode", invitationCode);
                        bundle1.putInt("", producrId);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                    }
                }else {
                    Intent intent13 = new Intent(VipProShowActivity.this,LoginActivity_.class);
                    startActivityForResult(intent13,34);
                }

                break;
            case R.id.back_img_vipProShowAt:
                this.finish();
                break;

            case R.id.store_layout_vipProShowAt:
                Intent intent1 = new Intent(this, MainActivity_.class);
                // Starting the main screen with NEW_TASK and CLEAR_TASK removes every activity in
                // the current task, including this one.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                break;

        }
    }

    /**
     * Shared by both share paths; only a successful result reports the share for this item through
     * ShareUtils.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ShareUtils.reportShareSuccess(VipProShowActivity.this,producrId);
            Toast.makeText(VipProShowActivity.this, "", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(VipProShowActivity.this, "", Toast.LENGTH_SHORT).show();
            // The throwable may be null, so its message is logged only when one is present.
            if (throwable != null)
                Log.d("throw", "throw:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(VipProShowActivity.this, share_media + "", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds a share poster from the item fields, namely price, struck-through original price,
     * title, main image and a 400-pixel QR code of the product link, then shares or saves it as a
     * bitmap.
     */
    private void showBigImg() {
        final Dialog dialog = new Dialog(this,R.style.img_AlertDialog_style);
        dialog.setContentView(R.layout.new_share_pro_dialog);
        final LinearLayout shareLayout = dialog.findViewById(R.id.layout_new_share_imgShow);
        ImageView imgWX = dialog.findViewById(R.id.layout_new_share_imgShow_wx);
        ImageView imgSave = dialog.findViewById(R.id.layout_new_share_imgShow_save);
        ImageView imgPro = dialog.findViewById(R.id.pro_layout_new_share_imgShow);
        ImageView imgCode = dialog.findViewById(R.id.imgCode_layout_new_share_imgShow);
        final TextView price1 = dialog.findViewById(R.id.price1_layout_new_share_imgShow);
        TextView price2 = dialog.findViewById(R.id.price2_layout_new_share_imgShow);
        price1.setText(""+ price);
        // The strike-through flag replaces the TextView paint's other flags instead of being added
        // to them.
        price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        price2.setText(""+ originalPrice);
        TextView txtDesc = dialog.findViewById(R.id.txtDesc_layout_new_share_imgShow);
        txtDesc.setText(title);
        if (!isDestroyed())
        Glide.with(this)
                .load(imgUrl)
                .placeholder(R.mipmap.ic_placeholder_event)
                .into(imgPro);
        String myLink = "https://www.shop.example/#/goods-detail?shopId="+ producrId +"&type=true";
        myLink = myLink.trim();
        // The product link is encoded as a 400-pixel QR bitmap and shown on the poster.
        Bitmap bitmapCode = QrCodeUtils.createQrCode(myLink,400);
        imgCode.setImageBitmap(bitmapCode);

        imgWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster is captured when the button is tapped, after the dialog has laid it
                // out, so the bitmap has the layout's real size.
                Bitmap bitmap = createViewBitmap(shareLayout);
                UMImage image = new UMImage(VipProShowActivity.this,bitmap);
                image.setThumb(new UMImage(VipProShowActivity.this,bitmap));
                //埋点////////////////////////////////////
                ActionRecorder.reportZuZuShare(VipProShowActivity.this, "item", producrId, 1);
                // Shares the captured poster image to WeChat, with text made of the title and the
                // store name, through the shared listener.
                new ShareAction(VipProShowActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .withText( title+ "-" + nameStore)//分享内容
                        .withMedia(image)
                        .setCallback(umShareListener)//回调监听器
                        .share();
                dialog.dismiss();
            }
        });
        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = createViewBitmap(shareLayout);

                saveImageToGallery(VipProShowActivity.this,bitmap);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * The view must already be laid out; a zero width or height makes Bitmap.createBitmap throw an
     * IllegalArgumentException.
     */
    private Bitmap createViewBitmap(View v){
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }
    private void saveImageToGallery(Context context, Bitmap bmp) {
        // Images go into a savedimages folder in the root of external storage, which is created if
        // it is missing.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "savedimages";
        File file = new File(savePath);
        if (!file.exists()){
            file.mkdir();
        }
        // Each image is named after the current time in milliseconds, so repeated saves do not
        // overwrite earlier ones.
        String fileName = System.currentTimeMillis() + ".jpg";
        //保存到指定的文件
        File f = new File(file,fileName);
        try (FileOutputStream fos = new FileOutputStream(f)) {
            // JPEG quality 100; the result of compress decides which toast appears.
            boolean isSaveSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(f);
            // The media-scanner broadcast makes the new file show up in gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSaveSuccess){
                Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void showShare(){
        // The main image URL serves both as the image and as its thumbnail.
        UMImage image = new UMImage(this,imgUrl);
        UMImage thumb = new UMImage(this,imgUrl);
        image.setThumb(thumb);
        String myLink = "https://www.shop.example/#/goods-detail?shopId="+ producrId +"&type=true";
        UMWeb web = new UMWeb(myLink);
        web.setTitle(title + "-" + nameStore);
        web.setThumb(thumb);
        // When the sell point is null or empty, the app slogan is used as the description.
        web.setDescription((desc!=null&&!desc.equals(""))?desc:MyApplication.slogon);
        // UMMin sends a WeChat mini-program card; the link passed here is the web page used by
        // clients that cannot open mini programs.
        UMMin min = new UMMin(myLink);
        //兼容低版本的网页链接
        min.setThumb(thumb);
        // 小程序消息封面图片
        min.setTitle(title + "-" + nameStore);
        // 小程序消息title
        min.setDescription((desc!=null&&!desc.equals(""))?desc:MyApplication.slogon);
        // 小程序消息描述
        min.setPath("pages/Goods/GoodsDes/index?id="+producrId+"&name="+title+"&isVip=true");
        //小程序页面路径
        min.setUserName(MyApplication.mini_id);
        // 小程序原始id,在微信平台查询
        new ShareAction(this)
                .withMedia(min)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)//回调监听器
                .share();
    }


    @Override
    protected void onResume() {
        super.onResume();


    }

    //获取url////////////////////////////////////////////////////////////////////////////////////////////////////
    private void getUrl() {
        // Requests the domain setting with the fixed type value and stores proxy_domain_new in
        // myUrl on success.
        FormBody formBody = new FormBody.Builder()
                .add("type", "15")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.proxyDomainPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mypromotionurl", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("mypromotionurl",result);
                try {
                    JSONObject j = new JSONObject(result);
                    String msg = j.optString("msg");
                    if (j.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject dataObject = j.optJSONObject("data");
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


    @Override
    protected void onStart() {
        super.onStart();
        // Each start sends a custom analytics hit named after this screen, with the product id as
        // a property.
        MANHitBuilders.MANCustomHitBuilder customBuilder = new MANHitBuilders.MANCustomHitBuilder("VipProShowActivity");
        customBuilder.setProperty("productId", ""+producrId);
        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(customBuilder.build());
        // Auto-play restarts on every start, pairing with the stop in onStop.
        banner.startAutoPlay();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The banner and the ticker stop animating while the screen is not visible.
        banner.stopAutoPlay();
        fadingTextView.stop();
    }


    //获取幸运赠存储位置////////////////////////////////////////////////////////////////////////////////////////////////////
    private void getSaveLocation() {
        // Posts the user's stored id, token and the app's saved coordinates, city and district
        // before the invite-code step.
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String UserId = sharedPreferences.getString("userid", "");
        String tokenT = sharedPreferences.getString("usertoken", "");
        FormBody body = new FormBody.Builder()
                .add("userId", UserId)
                .add("token", tokenT)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .add("city", MyApplication.getRegionName())
                .add("district", MyApplication.getAreaName())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveUserPositionPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToSaveLocation", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getToSaveLocation", result);

                try {
                    JSONObject j = new JSONObject(result);
                    String msg = j.optString("msg");
                    // Success, or the local-failure status with the fixed message meaning the user
                    // already has position info, opens the invite dialog; other local-failure
                    // messages are shown as a toast, the data-failure code shows fixed text, and
                    // any other status does nothing.
                    if (j.optInt("status") != MyApplication.dataStateSucc){
                        if (j.optInt("status") != MyApplication.localFail){
                            if (j.optInt("status") == MyApplication.dataStateFail){
                                Toast.makeText(VipProShowActivity.this, "", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            if (msg.equals("用户已有定位信息")){
                                showInviteDialog();
                            }else {
                                Toast.makeText(VipProShowActivity.this, "" +  msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else {
                        showInviteDialog();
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
        // Umeng needs the activity result passed to it to deliver share callbacks; this runs for
        // every request code.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
        switch (requestCode){
            case 34:
                break;
        }
    }

    private void showInviteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_invite_show, null);
        builder.setView(v);
        TextView tvSure = v.findViewById(R.id.tvSure_invite_code_dialog);
        final GridPasswordView edtCode = v.findViewById(R.id.edt_invite_code_dialog);
        // The entered code stays visible instead of being masked.
        edtCode.setPasswordVisibility(true);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int codeLength = edtCode.getPassWord().length();
                // Codes shorter than six characters only show a toast and keep the dialog open; a
                // valid code closes it and is checked by getConfirm.
                if (codeLength < 6 || TextUtils.isEmpty(edtCode.getPassWord())){
                    Toast.makeText(VipProShowActivity.this,"",Toast.LENGTH_SHORT).show();
                }else {
                    dialog.dismiss();
                    String passWord = edtCode.getPassWord();
                    getConfirm(passWord);
                }
            }
        });
        dialog.show();
    }
    //查看邀请码------------------------------------------------------------------------------------------------
    private void getConfirm(final String code) {
        // Reads the same user preferences file as the other methods, here through the application
        // context.
        SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        String UserId = sharedPreferences.getString("userid", "");
        String tokenT = sharedPreferences.getString("usertoken", "");
        FormBody body = new FormBody.Builder()
                .add("userId", UserId)
                .add("token", tokenT)
                .add("inviteCode", code)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.promoterProfilePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getExpandInfo", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();
                Log.i("getExpandInfo", result);

                try {
                    JSONObject j = new JSONObject(result);
                    String msg = j.optString("msg");
                    if (j.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject dataObject = j.optJSONObject("data");
                        String userName = dataObject.optString("alias");
                        String phone = dataObject.optString("phone");
                        String realName = dataObject.optString("realName");
                        String headImgUrl = dataObject.optString("");
                        // The confirmation dialog shows the promoter's real name when one is
                        // present, and the alias otherwise.
                        if (!TextUtils.isEmpty(realName)){
                            showInviteNextDialog(realName,phone,code,headImgUrl);
                        }else {
                            showInviteNextDialog(userName,phone,code,headImgUrl);
                        }

                    }else {
                        // Any non-success status keeps the user on this screen with a message
                        // about a wrong invite code plus the server's msg.
                        Toast.makeText(VipProShowActivity.this, "错误的邀请码" +  msg, Toast.LENGTH_SHORT).show();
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

    private void showInviteNextDialog(String userName, String phone, final String code,String headImgUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_invite_confirm_show, null);
        builder.setView(v);
        TextView tvSure = v.findViewById(R.id.tv_sure_invite_confirm_dialog);
        TextView tvCode = v.findViewById(R.id.tv_code_invite_confirm_dialog);
        TextView tvName = v.findViewById(R.id.tv_name_invite_confirm_dialog);
        TextView tvPhone = v.findViewById(R.id.tv_phone_invite_confirm_dialog);
        CircleImageView imgHeader = v.findViewById(R.id.imgHeader_invite_confirm_dialog);
        // The promoter's avatar falls back to the launcher icon when nothing loads.
        Glide.with(this)
                .load(headImgUrl)
                .placeholder(R.mipmap.ic_app_launcher)
                .into(imgHeader);
        tvCode.setText(code);
        tvName.setText(""+ userName);
        tvPhone.setText(""+ phone);
        final AlertDialog dialog = builder.create();
        // The dialog cannot be cancelled, so its confirm button is the only way to close it.
        dialog.setCancelable(false);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //幸运赠埋点///////////////////////////
                EventReporter.reportBuyClick("vip", "" + producrId, title);
                // Opens the purchase screen with the confirmed code instead of invitationCode, and
                // then closes this screen.
                Intent intent = new Intent(VipProShowActivity.this, BuyProductActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", from );
                bundle.putString("invitationCode", code);
                bundle.putInt("", producrId);
                intent.putExtras(bundle);
                startActivity(intent);
                VipProShowActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * Checks whether the user is a promoter: success opens the promoter screen with the returned
     * code, and any other status opens the screen for becoming one.
     */
    private void toIntentExpand() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String UserId = sharedPreferences.getString("userid", "");
        String tokenT = sharedPreferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("userId",UserId)
                .add("token",tokenT)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.isPromoterPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getIsExpandPeople", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getIsExpandPeople",result);
                try {
                    JSONObject j = new JSONObject(result);
                    String msg = j.optString("msg");
                    if (j.optInt("status") == MyApplication.dataStateSucc){
                        String inviCode = j.optString("data");
                        Intent intent = new Intent(VipProShowActivity.this, PeopleExpandActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("code", inviCode);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(VipProShowActivity.this, OpenExpandActivity_.class);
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

    //弹出商品参数
    private void showProParams(){
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.popup_show_pro_params);
        // The list shows every item attribute, while the summary row shows only the first one.
        fRecyclerView = bottomSheetDialog.findViewById(R.id.rv_pro_params_show);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        fRecyclerView.setLayoutManager(layoutManager);
        // A new adapter is built on each open from the current fList.
        formatAdapter = new ProductFormatAdapter(this,fList);
        fRecyclerView.setAdapter(formatAdapter);
        TextView tvClose = bottomSheetDialog.findViewById(R.id.tvClose_popup_show_params);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });


        // Besides the close button, the sheet can be dismissed with back or by touching outside
        // it.
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);


        //使bottomSheetDialog的透明
        View view = bottomSheetDialog.getWindow().findViewById(android.support.design.R.id.design_bottom_sheet);
        // The sheet container's default background is made transparent so only the inflated
        // layout's own background shows.
        view.setBackgroundResource(android.R.color.transparent);

        bottomSheetDialog.show();
    }

    //弹出保证金popup
    private void showStoreBail(){
        // Built fresh on each tap; it shows the store guarantee layout, closed by its button, by
        // back or by touching outside.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.popup_show_store_bail);
        TextView tvClose = bottomSheetDialog.findViewById(R.id.tvClose_popup_show_store_bail);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        //使bottomSheetDialog的透明
        View view = bottomSheetDialog.getWindow().findViewById(android.support.design.R.id.design_bottom_sheet);
        // Same transparency step as in showProParams, applied to this sheet's container.
        view.setBackgroundResource(android.R.color.transparent);

        bottomSheetDialog.show();
    }


}
