/*
 * Shows one store's page as a single scrolling RecyclerView: the header carries store details, the
 * category tabs and nested lists for coupons, crowd, zero, vip and event items; the adapter rows
 * are a two-column product grid; the footer holds comments. initView runs after view injection,
 * reads the user's saved credentials and the storeId extra, inflates the header and footer, and
 * starts three async requests: page data, share link base and follow state. The getData callback
 * fills the store fields and section lists, builds each section adapter and the tabs, and then
 * builds the product adapter over sList. Picking a tab refetches products into that same sList.
 * Fields written by these callbacks (storePhone, mLat, mLong, address, myUrl, isFocus) are read
 * later by the call, map, share and follow click handlers.
 */
package com.lorrevel.one.store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.StoreCommentAdapter;
import com.lorrevel.one.adapter.StoreEventShowAdapter;
import com.lorrevel.one.adapter.StoreHomeCouponAdapter;
import com.lorrevel.one.adapter.StoreHomeCrowdAdapter;
import com.lorrevel.one.adapter.StoreHomePageAdapter;
import com.lorrevel.one.adapter.StoreHomeVipAdapter;
import com.lorrevel.one.adapter.StoreHomeZeroAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CommentListBean;
import com.lorrevel.one.bean.CrowdHomeBean;
import com.lorrevel.one.bean.StoreHomeBean;
import com.lorrevel.one.bean.StoreHomeCouponBean;
import com.lorrevel.one.bean.StorePageCateBean;
import com.lorrevel.one.bean.StorePageEventBean;
import com.lorrevel.one.bean.VipStoreProBean;
import com.lorrevel.one.bean.ZeroListBean;
import com.lorrevel.one.crowd.CrowdProShowActivity_;
import com.lorrevel.one.events.EventsMoreShowActivity_;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.product.zero.ZeroProShowActivity_;
import com.lorrevel.one.spread.VipProShowActivity_;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.ImageLoader2;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.MyItemDecoration;
import com.lorrevel.one.utils.ShareUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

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

/**
 * @title: 店铺信息展示页
 */
@EActivity(R.layout.activity_store_info_show)
public class StoreInfoShowActivity extends AppCompatActivity {
    /**
     * Outer list that hosts the header view, the product grid and the footer view; its adapter and
     * layout manager are set in setAdapter.
     */
    @ViewById(R.id.myRv_storeInfo)
    RecyclerView mRecyclerView;
    /**
     * Follow button; getIsFocusStore, toFocusStore and getFocusStoreDel swap its icon so it
     * matches isFocus.
     */
    @ViewById(R.id.img_focus_storeInfoAt)
    ImageView imgFocus;
    /**
     * Store name in the title bar, set together with the header's tvStoreName in getData.
     */
    @ViewById(R.id.storeName_tView_storeInfoShowAt)
    TextView tvStoreName1;
    /**
     * userId and token come from the "user" preferences in initView and are sent by getCoupon;
     * storePhone stays null until getData succeeds and gates the call dialog.
     */
    private String userId, token, storePhone;
    private TabLayout mTab;
    /**
     * Read from the "storeId" extra; sent with every store request and built into the share link
     * and mini-program path.
     */
    private int storeId;
    /**
     * address and introduction start as "" so the map intents and share description have a
     * non-null value before getData fills them.
     */
    private String storeName, storeArea, address = "", storeImage, introduction = "", myUrl;
    /**
     * Filled from the response's "xpoint"; mLat below comes from "ypoint". Both are read from the
     * data object, not from the store object, and both are 0.0 until getData succeeds.
     */
    private double mLong;
    private double mLat;
    /**
     * isFocus decides whether a tap on imgFocus removes or adds the follow; the three follow
     * callbacks keep it in step with the icon.
     */
    private boolean isBail = false, isFocus = false;
    private TextView tvStoreName, tvStoreOpen, tvStoreArea, tvBail;
    private RoundedImageView cImgView;
    private LinearLayout layoutLocation, layoutPhone;
    //商品adapter
    private StoreHomePageAdapter adapter;
    //众筹adapter
    private StoreHomeCrowdAdapter crowdAdapter;
    //0元adapter
    private StoreHomeZeroAdapter zeroAdapter;
    /**
     * Nested lists for the crowd and zero sections, found inside the header view. They scroll with
     * the outer list because the header is a row of it.
     */
    private RecyclerView crowdRecyclerView;
    private RecyclerView zeroRecyclerView;
    //优惠券adapter
    private StoreHomeCouponAdapter couponAdapter;
    /**
     * Coupon list inside the header; its layout manager is set in setCouponAdapter, not in
     * initView.
     */
    private RecyclerView couponRecyclerView;
    //会员
    private StoreHomeVipAdapter vipAdapter;
    /**
     * Vip list inside the header; initVipAdapter gives it its own vertical layout manager.
     */
    private RecyclerView vipRecyclerView;
    //评论
    private StoreCommentAdapter commentAdapter;
    /**
     * Comment list found inside the footer view, not the header.
     */
    private RecyclerView commentRecyclerView;
    //活动adapter
    private StoreEventShowAdapter eAdapter;
    /**
     * Event list inside the header, laid out vertically in initView.
     */
    private RecyclerView eventRecyclerView;

    /**
     * Bail badge; it and tvBail start hidden and are shown only when the store's "isBail" is true.
     */
    private ImageView imgBail;
    /**
     * The list handed to StoreHomePageAdapter. getData appends to it and getUpdate clears and
     * refills it. It is never reassigned, so the adapter keeps seeing the same object and
     * notifyDataSetChanged is enough to show new products.
     */
    private List<StoreHomeBean> sList = new ArrayList<>();
    /**
     * tList holds the parsed default products and nList the parsed products for a tab; their
     * entries are copied into sList.
     */
    private List<StoreHomeBean> tList = new ArrayList<>();
    private List<StoreHomeBean> nList = new ArrayList<>();
    private List<CrowdHomeBean> crowdList = new ArrayList<>();
    private List<ZeroListBean> zeroList = new ArrayList<>();
    private List<VipStoreProBean> vList = new ArrayList<>();
    /**
     * Category names in tab order; a tab's position is used directly as an index into this list.
     */
    private List<StorePageCateBean> cateList = new ArrayList<>();
    private List<StorePageEventBean> eList = new ArrayList<>();
    private List<CommentListBean> listComment = new ArrayList<>();
    private List<StoreHomeCouponBean> mCouponList = new ArrayList<>();
    /**
     * Inflated once in initView and attached to the outer adapter in setAdapter, so all views
     * looked up from them stay valid for the activity's life.
     */
    private View header, footer;
    //分享
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // A finished share is reported for this store through ShareUtils.
            ShareUtils.recordShare(storeId);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // share_media is turned to text in the toast by its toString.
            Toast.makeText(StoreInfoShowActivity.this, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, final Throwable throwable) {
            // Logs the share error and tells the user the share failed.
            Log.i("throw", "throw:" + throwable.getMessage());
            Toast.makeText(StoreInfoShowActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        // Nothing is done when the share starts.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once the views are injected. It sets up the status bar, reads the credentials and
     * storeId, binds the header and footer views and starts the three network loads, then wires
     * the phone and location rows.
     */
    @AfterViews
    protected void initView() {
        //状态栏样式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag (API 23+) draws dark status icons so they stay visible on
            // the white bar set below.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // White only where dark icons are available; on older versions a gray bar keeps the light
        // icons readable.
        int statusColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.color.colorWhite
                : R.color.colorGrayD;
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, statusColor), 0);
        // Missing keys give "", so a signed-out user sends empty userId and token.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        userId = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");
        // The caller must put an int "storeId" extra; if it is absent getInt gives 0.
        storeId = getIntent().getExtras().getInt("storeId");
        // Inflated with no parent; they become part of the outer list only when setAdapter adds
        // them as header and footer.
        header = LayoutInflater.from(this).inflate(R.layout.add_headershow_storepage, null);
        footer = LayoutInflater.from(this).inflate(R.layout.add_footershow_storepage, null);
        commentRecyclerView = footer.findViewById(R.id.rv_storeHome_comment);
        crowdRecyclerView = header.findViewById(R.id.rv_storeHome_crowd);
        zeroRecyclerView = header.findViewById(R.id.rv_storeHome_zero);
        couponRecyclerView = header.findViewById(R.id.rv_storeHome_coupon);
        vipRecyclerView = header.findViewById(R.id.rv_storeHome_vipPro);
        eventRecyclerView = header.findViewById(R.id.rv_storeHome_event);
        layoutLocation = header.findViewById(R.id.layout_storeArea_storeHome_show);
        layoutPhone = header.findViewById(R.id.layout_store_page_phone);
        mTab = header.findViewById(R.id.tab_kind_storePageAt);
        tvStoreName = header.findViewById(R.id.storeName_tView_storeHome_show);
        tvStoreOpen = header.findViewById(R.id.storeOpen_tView_storeHome_show);
        cImgView = header.findViewById(R.id.cImg_header_storeHome_show);
        tvStoreArea = header.findViewById(R.id.storeArea_tView_storeHome_show);
        imgBail = header.findViewById(R.id.img_bail_storeHome_show);
        tvBail = header.findViewById(R.id.tv_bail_storeHome_show);
        // Only these four get layout managers here; the coupon and vip lists get theirs when their
        // adapters are built.
        crowdRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        zeroRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        eventRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new MyItemDecoration(this));
        // Hidden until getData learns whether the store has a bail.
        imgBail.setVisibility(View.GONE);
        tvBail.setVisibility(View.GONE);
        // The spinner is closed by getData's success or failure callback.
        LoadingUtils.showLoading(this, "加载中…");
        // The three requests run in parallel and their callbacks may come back in any order;
        // getData is the only one that builds the page.
        getData();
        getUrl();
        getIsFocusStore();

        layoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // storePhone is null before getData succeeds, and "" if the response had no
                // "mobile", since optString returns "" for a missing key.
                if (storePhone != null && storePhone.length() > 0) {
                    initPhoneDialog();
                } else {
                    Toast.makeText(StoreInfoShowActivity.this, "暂未获得商家电话", Toast.LENGTH_SHORT).show();
                }

            }
        });

        layoutLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckMapType returns 0 when none is found, else 1, 2 or 3 for the first
                // installed app in its fixed check order, and each case opens that app's route to
                // the store.
                int mapType = CheckMapType();//检测地图应用
                switch (mapType) {
                    case 0:
                        Toast.makeText(StoreInfoShowActivity.this, "手机未安装地图相关的软件", Toast.LENGTH_SHORT).show();
                        break;
                    case 1://打开高德地图
                        // Before getData succeeds these are 0.0, 0.0 and an empty address.
                        openGaoDeMap(mLat, mLong, address);
                        break;
                    case 2://打开百度地图
                        openBaiduMap(mLat, mLong, address);
                        break;
                    case 3://打开腾讯地图
                        openTencent(mLat, mLong, address);
                        break;
                }
            }
        });

    }

    /**
     * 获取相关数据
     */
    private void getData() {
        // Loads the whole page for storeId in one request. The success path fills the store
        // header, builds every section adapter for which data came back, then the tabs, then the
        // product grid.
        FormBody formBody = new FormBody.Builder()
                .add("storeId", storeId + "")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.mainPageInfoPath(),
                formBody, new HttpUtil.ResponseCallback() {
                    @Override
                    public void onFailure() {
                        Log.i("getStoreHomePage", "onFailure");
                        // Closes the spinner shown in initView so a failed load does not leave it
                        // up.
                        LoadingUtils.dismissLoading();

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("getStoreHomePage", result);
                        // Dismissed before parsing, so a parse error still leaves no spinner.
                        LoadingUtils.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            int status = object.optInt("status");
                            // Any other status is dropped with no message and the page stays
                            // empty.
                            if (status == MyApplication.dataStateSucc) {
                                JSONObject dataObject = object.optJSONObject("data");
                                // Store details are read from "store"; everything else is read
                                // from "data" itself.
                                JSONObject storeObject = dataObject.optJSONObject("store");
                                if (storeObject != null) {
                                    // optString gives "" for a missing key, so these fields are
                                    // never null after this point.
                                    storeName = storeObject.optString("name");
                                    introduction = storeObject.optString("introduction");
                                    storeArea = storeObject.optString("region");
                                    storeImage = storeObject.optString("storeImage");
                                    address = storeObject.optString("address");
                                    storePhone = storeObject.optString("mobile");
                                    isBail = storeObject.optBoolean("isBail");
                                    // optDouble gives NaN when a key is absent, and NaN would then
                                    // go into the map URIs.
                                    mLat = dataObject.optDouble("ypoint");
                                    mLong = dataObject.optDouble("xpoint");
                                    int storeFansNum = storeObject.optInt("storeFansNum");
                                    // Appending "" turns the value into a String for setText.
                                    tvStoreArea.setText(address + "");
                                    tvStoreName.setText(storeName);
                                    tvStoreName1.setText(storeName);
                                    // The phone number is what the "open" text view shows.
                                    tvStoreOpen.setText(storePhone);
                                    ImageLoader2.getInstance().loadImage(StoreInfoShowActivity.this,
                                            storeImage, cImgView, R.mipmap.ic_placeholder_event);
                                    // Both bail views switch together, so the badge and its label
                                    // always match.
                                    if (isBail) {
                                        imgBail.setVisibility(View.VISIBLE);
                                        tvBail.setVisibility(View.VISIBLE);
                                    } else {
                                        imgBail.setVisibility(View.GONE);
                                        tvBail.setVisibility(View.GONE);
                                    }
                                } else {
                                    Toast.makeText(StoreInfoShowActivity.this, "未获得店铺数据", Toast.LENGTH_SHORT).show();
                                    // finish() only schedules closing; the rest of this callback
                                    // still runs on this data object.
                                    finish();
                                }

                                // These totals come from the server and are handed to the section
                                // adapters apart from the list sizes; optInt gives 0 when missing.
                                int activityCount = dataObject.optInt("activityCount");
                                int crowdGoodsCount = dataObject.optInt("crowdGoodsCount");
                                int zeroGoodsCount = dataObject.optInt("zeroGoodsCount");
                                int couponCount = dataObject.optInt("couponCount");
                                int commentCount = dataObject.optInt("commentCount");

                                JSONArray itemCatArray = dataObject.optJSONArray("itemCatList");
                                JSONArray crowdArray = dataObject.optJSONArray("crowdGoodsList");
                                JSONArray couponArray = dataObject.optJSONArray("couponList");
                                JSONArray zeroArray = dataObject.optJSONArray("zeroGoodsList");
                                JSONArray activityArray = dataObject.optJSONArray("activityList");
                                JSONArray commentArray = dataObject.optJSONArray("commentList");
                                // The single vip product is wrapped in a one-entry list so it fits
                                // the same adapter pattern as the other sections.
                                JSONObject vipObject = dataObject.optJSONObject("vipGoods");
                                if (vipObject != null) {
                                    int vipId = vipObject.optInt("goodsId");
                                    String vipImage = vipObject.optString("image");
                                    String title = vipObject.optString("goodsTitle");
                                    String describe = vipObject.optString("sellPoint");
                                    double price = vipObject.optDouble("goodsPrice");
                                    vList = new ArrayList<>();
                                    vList.add(new VipStoreProBean(vipId, vipImage, title, describe, price));
                                }
                                // Built even when there is no vip object; the adapter then shows
                                // vList as it stands, which starts out empty.
                                initVipAdapter();
                                // "itemCatList2" carries both the category list for the tabs and
                                // the default product list.
                                JSONObject item2Object = dataObject.optJSONObject("itemCatList2");
                                JSONArray cateArray = item2Object.optJSONArray("storeCatList");
                                // Each section gets its adapter only when its array is present and
                                // non-empty; otherwise its nested list has no adapter.
                                if (couponArray != null && couponArray.length() > 0) {
                                    mCouponList = JsonUtils.fromJsonArray(couponArray.toString(), StoreHomeCouponBean.class);
                                    setCouponAdapter(couponCount);
                                }
                                if (crowdArray != null && crowdArray.length() > 0) {
                                    crowdList = JsonUtils.fromJsonArray(crowdArray.toString(), CrowdHomeBean.class);
                                    Gson gson = new Gson();
                                    // Logs the parsed crowd list re-serialised with Gson.
                                    Log.i("crowdList", gson.toJson(crowdList));
                                    setCrowdAdapter(crowdGoodsCount);

                                }
                                if (zeroArray != null && zeroArray.length() > 0) {
                                    zeroList = JsonUtils.fromJsonArray(zeroArray.toString(), ZeroListBean.class);
                                    Gson gson = new Gson();
                                    Log.i("zeroGoodsList", gson.toJson(zeroArray));
                                    setZeroAdapter(zeroGoodsCount);
                                }
                                if (activityArray != null && activityArray.length() > 0) {
                                    eList = JsonUtils.fromJsonArray(activityArray.toString(), StorePageEventBean.class);
                                    setEventAdapter(activityCount);
                                }
                                if (commentArray != null && commentArray.length() > 0) {
                                    listComment = JsonUtils.fromJsonArray(commentArray.toString(), CommentListBean.class);
                                    setCommentAdapter(commentCount);
                                }
                                // An "全部" entry with id 0 goes at the front only when categories
                                // exist, so tab 0 always means every product.
                                cateList = JsonUtils.fromJsonArray(cateArray.toString(), StorePageCateBean.class);
                                if (cateList != null && cateList.size() > 0) {
                                    StorePageCateBean bean = new StorePageCateBean();
                                    bean.setId(0);
                                    bean.setName("全部");
                                    cateList.add(0, bean);
                                }
                                // Must come after the "全部" entry is added, because tab positions
                                // are used as indices into cateList.
                                initTab();
                                JSONArray defaultArray = item2Object.optJSONArray("defaultItemList");
                                // Each default product is copied into a StoreHomeBean built with
                                // 2, keeping id, title, both prices and image. They are appended
                                // to sList, not swapped in.
                                tList = JsonUtils.fromJsonArray(defaultArray.toString(), StoreHomeBean.class);
                                for (int i = 0; i < tList.size(); i++) {
                                    StoreHomeBean bean = new StoreHomeBean(2);
                                    bean.setId(tList.get(i).getId());
                                    bean.setTitle(tList.get(i).getTitle());
                                    bean.setOriginalPrice(tList.get(i).getOriginalPrice());
                                    bean.setPrice(tList.get(i).getPrice());
                                    bean.setImage(tList.get(i).getImage());
                                    sList.add(bean);
                                }
                                // Created last so the grid starts with the default products and
                                // the header it attaches is already filled.
                                setAdapter();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 评论
     */

    private void setCommentAdapter(int commentCount) {
        // The comment count goes to the adapter together with the list, so the footer can show a
        // total larger than the entries sent.
        commentAdapter = new StoreCommentAdapter(this, listComment, commentCount);
        commentRecyclerView.setAdapter(commentAdapter);
    }

    /**
     * 会员
     */
    private void initVipAdapter() {
        // A vertical list for the vip section; the click handler maps a row to vList by the same
        // position.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        vipRecyclerView.setLayoutManager(manager);
        vipAdapter = new StoreHomeVipAdapter(this, vList);
        vipRecyclerView.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener(new StoreHomeVipAdapter.StoreHomeVipItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(StoreInfoShowActivity.this, VipProShowActivity_.class);
                Bundle bundle = new Bundle();
                // Unlike the coupon, crowd, zero and event sections, row positions here map
                // straight to vList with no offset.
                bundle.putInt("id", vList.get(position).getGoodsId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * tab
     */
    private void initTab() {
        // Tabs are added in cateList order before the listener is set, so a tab's position equals
        // its index in cateList.
        for (int i = 0; i < cateList.size(); i++) {
            mTab.addTab(mTab.newTab().setText(cateList.get(i).getName()));
        }
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The spinner is closed by getUpdate's callbacks.
                LoadingUtils.showLoading(StoreInfoShowActivity.this, "加载中…");
                String cid = "";
                // Tab 0 is the "全部" entry and sends an empty cid. Others send that category's id:
                // with cateList [全部(0), A(7), B(9)], picking position 2 sends "9".
                if (tab.getPosition() == 0) {
                    cid = "";
                } else {
                    cid = cateList.get(tab.getPosition()).getId() + "";
                }
                // Reselecting the current tab does nothing; only a change of tab reloads.
                getUpdate(cid);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 切换tab更新
     */
    private void getUpdate(String cid) {
        // Fetches the products of one category, or of all when cid is empty, and replaces the
        // product rows in place.
        FormBody formBody = new FormBody.Builder()
                .add("storeId", storeId + "")
                .add("cid", cid)
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.mainPageInfoCidPath(),
                formBody, new HttpUtil.ResponseCallback() {
                    @Override
                    public void onFailure() {
                        Log.i("getStoreHomePage", "onFailure");
                        LoadingUtils.dismissLoading();

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("getStoreHomePage", result);
                        LoadingUtils.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            int status = object.optInt("status");
                            if (status == MyApplication.dataStateSucc) {
                                JSONObject dataObject = object.optJSONObject("data");
                                // The product array sits in a second "data" key inside the outer
                                // "data" object.
                                JSONArray array = dataObject.optJSONArray("data");
                                nList = JsonUtils.fromJsonArray(array.toString(), StoreHomeBean.class);
                                // Cleared first, so the grid shows only the chosen category; the
                                // copy then repeats the one in getData.
                                sList.clear();
                                for (int i = 0; i < nList.size(); i++) {
                                    StoreHomeBean bean = new StoreHomeBean(2);
                                    bean.setId(nList.get(i).getId());
                                    bean.setTitle(nList.get(i).getTitle());
                                    bean.setOriginalPrice(nList.get(i).getOriginalPrice());
                                    bean.setPrice(nList.get(i).getPrice());
                                    bean.setImage(nList.get(i).getImage());
                                    sList.add(bean);
                                }
                                // Relies on adapter having been created by setAdapter in getData's
                                // success path.
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取推广链接
     */
    private void getUrl() {
        // Asks for the base domain that initStoreShare builds its share link from.
        FormBody formBody = new FormBody.Builder()
                .add("type", "15")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.proxyDomainPath(),
                formBody, new HttpUtil.ResponseCallback() {
                    @Override
                    public void onFailure() {
                        Log.i("mypromotionurl", "onFailure");
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("mypromotionurl", result);
                        try {
                            JSONObject object = new JSONObject(result);
                            String msg = object.optString("msg");
                            int status = object.optInt("status");
                            if (status == MyApplication.dataStateSucc) {
                                JSONObject dataObject = object.optJSONObject("data");
                                // myUrl stays null until this succeeds, and it is the only place
                                // myUrl is set.
                                myUrl = dataObject.optString("proxy_domain_new");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 优惠券
     */
    private void setCouponAdapter(int couponCount) {
        // A vertical coupon list; the total coupon count goes to the adapter along with the list.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        couponRecyclerView.setLayoutManager(manager);
        couponAdapter = new StoreHomeCouponAdapter(this, mCouponList, couponCount);
        couponRecyclerView.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener(new StoreHomeCouponAdapter.StoreHomeCouponItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row 0 of the coupon adapter is not a coupon and does nothing; row n claims
                // mCouponList entry n-1, so row 1 claims coupon index 0.
                if (position == 0) {
                } else
                    getCoupon(position - 1);
            }
        });
    }

    /**
     * 优惠券领取
     */
    private void getCoupon(int position) {
        // Claims one coupon for the signed-in user with the userId and token read in initView;
        // position is already an index into mCouponList.
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("discountCouponId", mCouponList.get(position).getId() + "")
                .add("source", "领取")
                .build();
        Log.i("myCoupon", "discountCouponId:" + mCouponList.get(position).getId());
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.shopCouponPath(),
                formBody, new HttpUtil.ResponseCallback() {
                    @Override
                    public void onFailure() {
                        Log.i("getUserToCouponStore", "onFailure");
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("getUserToCouponStore", result);
                        try {
                            JSONObject object = new JSONObject(result);
                            String msg = object.optString("msg");
                            // The toast depends on status: success, a server message for
                            // localFail, or a busy notice for dataStateFail. Any other status
                            // shows nothing.
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                Toast.makeText(StoreInfoShowActivity.this, "成功领取", Toast.LENGTH_SHORT).show();
                            } else if (object.optInt("status") == MyApplication.localFail) {
                                Toast.makeText(StoreInfoShowActivity.this, msg, Toast.LENGTH_SHORT).show();

                            } else if (object.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(StoreInfoShowActivity.this, "服务器忙不过来了，请稍候再试", Toast.LENGTH_SHORT).show();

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
     * 0元商品
     */
    private void setZeroAdapter(int zeroCount) {
        // Row 0 of this adapter is not a product. Tapping row n opens the zero product at zeroList
        // index n-1.
        zeroAdapter = new StoreHomeZeroAdapter(this, zeroList, zeroCount);
        zeroRecyclerView.setAdapter(zeroAdapter);
        zeroAdapter.setOnItemClickListener(new StoreHomeZeroAdapter.StoreHomeZeroItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Example: tapping row 3 opens zeroList.get(2).
                if (position == 0) {
                } else {
                    Intent intent = new Intent(StoreInfoShowActivity.this, ZeroProShowActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", zeroList.get(position - 1).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 活动
     */

    private void setEventAdapter(int activityCount) {
        // Same offset as the zero section: row n opens event eList.get(n-1), and row 0 does
        // nothing.
        eAdapter = new StoreEventShowAdapter(this, eList, activityCount);
        eventRecyclerView.setAdapter(eAdapter);
        eAdapter.setOnItemClickListener(new StoreEventShowAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                } else {
                    Intent intent = new Intent(StoreInfoShowActivity.this, EventsMoreShowActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", eList.get(position - 1).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 众筹
     */
    private void setCrowdAdapter(int crowdCount) {
        // Same offset again: row n opens crowdList.get(n-1) in the crowd product page, and row 0
        // does nothing.
        crowdAdapter = new StoreHomeCrowdAdapter(this, crowdList, crowdCount);
        crowdRecyclerView.setAdapter(crowdAdapter);
        crowdAdapter.setOnItemClickListener(new StoreHomeCrowdAdapter.StoreHomeCrowdItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                } else {
                    Intent intent = new Intent(StoreInfoShowActivity.this, CrowdProShowActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", crowdList.get(position - 1).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 其他商品
     */
    private void setAdapter() {
        // Builds the outer two-column grid over sList, adds the header and footer, and routes taps
        // by item id.
        adapter = new StoreHomePageAdapter(sList);
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Rows with id <= 0 span both columns and products with id > 0 take one. So sList
                // ids [0, 5, 6, 7] give a full-width row, then products 5 and 6 side by side, then
                // 7 alone.
                int span = 1;
                if (sList.get(i).getId() <= 0) {
                    span = manager.getSpanCount();
                } else if (sList.get(i).getId() > 0) {
                    span = 1;
                }
                return span;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Header and footer go in at index 0 of their sections, so the store header sits above the
        // grid and the comments below it.
        adapter.addHeaderView(header, 0);
        adapter.addFooterView(footer, 0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // id > 0 opens that product. id == 0 opens the store's more-products list with the
                // row's cid, storeId and title. Negative ids do nothing.
                if (sList.get(i).getId() > 0) {
                    Intent intent = new Intent(StoreInfoShowActivity.this, ProductShowMoreActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", sList.get(i).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if (sList.get(i).getId() == 0) {
                    Intent intent = new Intent(StoreInfoShowActivity.this, MoreProductsStoreActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("typeId", sList.get(i).getCid() + "");//商品子分类id
                    bundle.putString("storeId", storeId + "");
                    bundle.putString("typeName", sList.get(i).getTitle());
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            }
        });
    }

    /**
     * 点击事件
     */
    @Click({R.id.back_img_storeInfoShowActivity, R.id.share_img_storeInfoShowActivity, R.id.img_focus_storeInfoAt})
    public void onClick(View view) {
        // Handles the back, share and follow buttons wired through @Click.
        switch (view.getId()) {
            //返回
            case R.id.back_img_storeInfoShowActivity:
                // Hands result code 132 and an empty intent back to the caller before closing.
                setResult(132, new Intent());
                finish();
                // Must come right after finish() so the zoom animation replaces the default exit
                // transition.
                overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                break;
            //分享
            case R.id.share_img_storeInfoShowActivity:
                initStoreShare();
                break;
            case R.id.img_focus_storeInfoAt:
                // isFocus picks the action, and the chosen request's callback flips isFocus and
                // the icon only on success.
                if (isFocus) {//已关注
                    getFocusStoreDel();
                } else {
                    toFocusStore();
                }
                break;

            default:
                break;
        }
    }

    /*******
     * 分享
     *********/
    private void initStoreShare() {
        // Only a logged-in user can share; others are sent to the login page.
        if (MyApplication.isLoginFlag()) {
            UMImage image = new UMImage(this, storeImage);//网络图片
            UMImage thumb = new UMImage(this, storeImage);
            image.setThumb(thumb);
            // The H5 store link; it also becomes the mini-program card's web address for clients
            // that cannot open the mini-program.
            final String webUrl = myUrl + "/#/storePage?storeId=" + storeId;
            UMWeb mShareWeb = new UMWeb(myUrl + "/#/storePage?storeId=" + storeId);
            mShareWeb.setTitle(storeName);
            mShareWeb.setThumb(thumb);
            mShareWeb.setDescription((introduction != null && introduction.length() > 0) ? introduction : MyApplication.slogon);

            UMMin umMin;
            // The card carries the store image as thumbnail, the store name, the introduction or
            // "<name>欢迎您" when it is empty, the mini-program page path with storeId and the
            // mini-program id, and is sent to WeChat with umShareListener as the callback.
            umMin = new UMMin(webUrl);//兼容低版本的网页链接
            // 小程序消息封面图片
            umMin.setThumb(thumb);
            // 小程序消息title
            umMin.setTitle(storeName);
            // 小程序消息描述
            umMin.setDescription((introduction != null && introduction.length() > 0) ? introduction : storeName + "欢迎您");
            //小程序页面路径
            umMin.setPath("pages/Goods/storePage/index?id=" + storeId);
            // 小程序原始id,在微信平台查询
            umMin.setUserName(MyApplication.mini_id);
            //分享到哪
            new ShareAction(this).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
        } else {
            startActivity(new Intent(this, LoginActivity_.class));
        }
    }

    public void initPhoneDialog() {
        // Asks the user to confirm before calling, showing the store name in a custom layout.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        //设置对话框布局
        View dialogView = LayoutInflater.from(this).inflate(R.layout.phone_show_dialog, null);
        builder.setView(dialogView);
        TextView sureText = dialogView.findViewById(R.id.tv_sure_phone_showDialog);
        TextView cancelText = dialogView.findViewById(R.id.tv_cancel_phone_showDialog);
        TextView storeNameText = dialogView.findViewById(R.id.tv_storeName_phone_showDialog);
        storeNameText.setText(storeName);
        final AlertDialog dialog = builder.create();
        // Not cancelable, so only the confirm or cancel text can close it.
        dialog.setCancelable(false);
        //确定
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storePhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);//打电话

            }
        });
        //取消
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 关注
     */
    private void toFocusStore() {
        // Reads the credentials again from preferences into locals instead of using the fields.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        String userId = preferences.getString("userid", "");
        String token = preferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("storeId", storeId + "")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeFavoAddPath(),
                formBody, new HttpUtil.ResponseCallback() {
                    @Override
                    public void onFailure() {
                        Log.i("getFocusStore", "onFailure");
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("getFocusStore", result);
                        try {
                            JSONObject object = new JSONObject(result);
                            String msg = object.optString("msg");
                            Toast toast;
                            // On success both isFocus and the icon switch to followed; on failure
                            // the server's msg is added to the toast.
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                isFocus = true;
                                imgFocus.setImageResource(R.mipmap.ic_store_page_focused);
                                toast = Toast.makeText(StoreInfoShowActivity.this, "关注成功", Toast.LENGTH_SHORT);
                            } else {
                                toast = Toast.makeText(StoreInfoShowActivity.this, "操作失败" + msg, Toast.LENGTH_SHORT);
                            }
                            toast.show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 取消关注
     */
    private void getFocusStoreDel() {
        // Same credential read as toFocusStore; on success isFocus goes back to false and the icon
        // to its unfollowed form.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        String userId = preferences.getString("userid", "");
        String token = preferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("storeId", storeId + "")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeFavoDeletePath(),
                formBody, new HttpUtil.ResponseCallback() {
                    @Override
                    public void onFailure() {
                        Log.i("getFocusStore", "onFailure");
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("getFocusStore", result);
                        try {
                            JSONObject object = new JSONObject(result);
                            Toast toast;
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                isFocus = false;
                                imgFocus.setImageResource(R.mipmap.ic_store_page_focus);
                                toast = Toast.makeText(StoreInfoShowActivity.this, "关注已取消", Toast.LENGTH_SHORT);
                            } else {
                                toast = Toast.makeText(StoreInfoShowActivity.this, "操作失败", Toast.LENGTH_SHORT);
                            }
                            toast.show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 查询是否已关注店铺
     */
    private void getIsFocusStore() {
        // Any status other than success counts as not followed, so a signed-out user or a failed
        // check shows the follow icon.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        String userId = preferences.getString("userid", "");
        String token = preferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("storeId", storeId + "")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeFavoCollectedPath(),
                formBody, new HttpUtil.ResponseCallback() {
                    @Override
                    public void onFailure() {
                        Log.i("getIsFocusStore", "onFailure");
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("getIsFocusStore", result);
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                imgFocus.setImageResource(R.mipmap.ic_store_page_focused);
                                isFocus = true;
                            } else {
                                imgFocus.setImageResource(R.mipmap.ic_store_page_focus);
                                isFocus = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 检查应用是否已安装
     */
    private boolean checkMapAppsIsExist(Context context, String packageName) {
        // getPackageInfo throws when the package is not installed; the catch leaves packageInfo
        // null, so the method returns false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 检测地图应用
     */
    private int CheckMapType() {
        //判断手机是否安装高德地图
        boolean isGaode = checkMapAppsIsExist(StoreInfoShowActivity.this, "com.autonavi.minimap");
        // Checked in a fixed order and the first app found wins, so with both the first and second
        // installed this returns 1.
        if (isGaode) {
            return 1;
        }
        //判断手机是否安装百度地图
        boolean isBaidu = checkMapAppsIsExist(StoreInfoShowActivity.this, "com.baidu.BaiduMap");
        if (isBaidu) {
            return 2;
        }
        //判断手机是否安装腾讯地图
        boolean isTap = checkMapAppsIsExist(StoreInfoShowActivity.this, "com.tencent.map");
        if (isTap) {
            return 3;
        }
        return 0;
    }

    /**
     * 打开高德地图
     */
    private void openGaoDeMap(double lat, double lon, String address) {
        // The install check is repeated here, so nothing starts if the app is gone.
        if (checkMapAppsIsExist(StoreInfoShowActivity.this, "com.autonavi.minimap")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            // The route runs from the user's location to the store; the address is URI-encoded so
            // spaces and non-ASCII characters survive, and the coordinates go in unencoded.
            intent.setData(Uri.parse("androidamap://route?sourceApplication=" + getString(R.string.app_name) + "&sname=我的位置" +
                    "&dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(address) + "&dev=0&m=0&t=1"));
            startActivity(intent);
        }
    }

    /**
     * 打开腾讯地图
     */
    private void openTencent(double lat, double lon, String address) {
        // This method does not check installation itself; it is reached only after CheckMapType
        // has found the app.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("qqmap://map/routeplan?type=bus&from=我的位置&fromcoord=0,0" +
                "&to=" + Uri.encode(address) + "&tocoord=" + lat + "," + lon + "&policy=1&referer=myapp"));
        startActivity(intent);
    }

    /**
     * 打开百度地图
     */
    private void openBaiduMap(double lat, double lon, String address) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // Destination name and coordinates go in one parameter split by "|", with the address
        // encoded as in the other map methods.
        intent.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:" + Uri.encode(address) + "|latlng:" + lat + "," + lon +
                "&mode=transit&sy=3&index=0&target=1"));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so it can report the share outcome to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
