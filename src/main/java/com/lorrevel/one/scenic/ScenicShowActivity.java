/*
 * Shows the detail page of one scenic store, whose storeId arrives in the launching intent's
 * extras, and turns the store's tickets, products and comments into rows of one RecyclerView.
 * onCreate wires the views in initView, which also starts the coupon request, and then
 * getStoreInfo posts the store request. Its success callback copies store fields into the
 * activity's fields and header views, then appends ticket, product and comment sections to mList
 * in that order, each framed by a data-less row before and after, and only then builds the banner
 * and the adapter. Row and child taps lead to buy activities, refund detail sheets, the
 * all-comments page or a product page. The header and bottom bar open the info and introduction
 * pages, a coupon sheet, the dialer, a map app or a share. refundTicketSource is written by a
 * ticket-notice tap and read later by a sheet's pay button, and mLat and mLong stay empty, keeping
 * the map taps inert, until a successful store response supplies a store.
 */
package com.lorrevel.one.scenic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ScenicShowMultiAdapter;
import com.lorrevel.one.adapter.StoreCouponShowAdapter;
import com.lorrevel.one.adapter.CouponAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ScenicCommentBean;
import com.lorrevel.one.bean.ScenicHomeTicketBean;
import com.lorrevel.one.bean.ScenicProBean;
import com.lorrevel.one.bean.ScenicShowMultiBean;
import com.lorrevel.one.bean.StoreCouponShowBean;
import com.lorrevel.one.bean.StorePictureBean;
import com.lorrevel.one.bean.XcTicketBean;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.store.StoreAllCommentActivity_;
import com.lorrevel.one.utils.GlideImageLoader;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.ScreenUtils;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.HttpUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScenicShowActivity extends AppCompatActivity {

    /**
     * Rows for the multi-type adapter, read directly by the click listeners in initAdapter.
     * handleTicket, handleProduct and handleComment only append to it and never clear it, so each
     * of their calls adds a full section again.
     */
    private List<ScenicShowMultiBean> mList=new ArrayList<>();
    private ScenicShowMultiAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ImageView imgBack,imgShare,imgCityBenefit,imgProvinceBenefit;
    private LinearLayout layoutHome,layoutLocation,layoutPhone,layoutIntroduction,layoutCoupon,layoutMap,
            layoutFlipper,layoutInfo;
    /**
     * Header view inflated without a parent in initView. It holds the banner, store texts, coupon
     * strip and notice views, and it joins the screen only when initAdapter adds it to the
     * adapter, which is why its children are looked up through header rather than through the
     * activity.
     */
    private View header;
    private Banner banner;
    /**
     * Store values start as empty strings and are overwritten from the store object on a
     * successful response; until then the share, dialer and dialog texts use these empty values.
     * mLat and mLong are kept as text so that an empty value can mark coordinates not yet loaded
     * for the map taps.
     */
    private String storeId="",storeName="",address="",introduction="",storeImage="",openTime="",mLong="",mLat="";
    private TextView tvStoreName,tvOpenTime,tvAddress,tvCommentNum,tvScore,tvNotice;
    /**
     * Banner image URLs, rebuilt from pictureList in getStoreInfo just before initBanner.
     */
    private List<String> imgList;
    private ViewFlipper viewFlipper;
    private String phone="";
    private boolean benefitPeopleFlag,cityBenefitPeopleFlag,ticketRefundFlag;
    private int storeCommentsNum;
    /**
     * Parsed arrays from the store response. Each starts empty and is replaced only when its array
     * is present (xcList also needs at least one entry), so a missing array leaves the empty list
     * and its rows are skipped.
     */
    private List<XcTicketBean>  xcList=new ArrayList<>();
    private List<ScenicProBean> proList=new ArrayList<>();
    private List<ScenicHomeTicketBean> mTicketList=new ArrayList<>();
    private List<ScenicCommentBean> mCommentList=new ArrayList<>();
    private List<StorePictureBean> pictureList=new ArrayList<>();
    /**
     * couponList feeds the header strip and is cut to at most two entries by initCouponAdapter;
     * coupon2List keeps the full list for the bottom sheet, and its positions are what getToCoupon
     * indexes.
     */
    private List<StoreCouponShowBean> couponList = new ArrayList<>();
    private List<StoreCouponShowBean> coupon2List=new ArrayList<>();
    private RecyclerView couponRecyclerView;
    private StoreCouponShowAdapter couponAdapter;
    private LinearLayoutManager couponManager;
    /**
     * Ticket source of the row whose notice was tapped last: 2 selects ScenicXcBuyActivity in the
     * refund sheets' pay buttons, any other value ScenicBuyActivity. It is read when the pay
     * button is tapped, not when the sheet is built.
     */
    private int refundTicketSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_show);
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .init();
        // initView must run first: it reads storeId and finds the header views that getStoreInfo's
        // callback writes into.
        initView();
        // The loading dialog is shown before the store request starts; getStoreInfo's success
        // and failure callbacks close it.
        LoadingUtils.show(this, "加载中…");
        getStoreInfo();
    }

    private void initView(){
        // storeId stays empty when the intent has no extras; it must be read before
        // showStoreCoupon further down, which sends it in its request form.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null){
            storeId = bundle.getString("storeId");
        }
        header= LayoutInflater.from(this).inflate(R.layout.header_scenic_show_at,null);
        layoutCoupon=(LinearLayout) header.findViewById(R.id.layout_coupon_scenicShowHeader);
        layoutMap=(LinearLayout) header.findViewById(R.id.layout_map_scenicShowHeader);
        tvStoreName=(TextView) header.findViewById(R.id.tvStoreName_header_scenic_show);
        tvOpenTime=(TextView) header.findViewById(R.id.tvOpenTime_header_scenic_show);
        tvAddress=(TextView) header.findViewById(R.id.tvAddress_header_scenic_show);
        tvCommentNum=(TextView) header.findViewById(R.id.tvCommentNum_header_scenic_show);
        tvScore=(TextView) header.findViewById(R.id.tvScore_header_scenic_show);
        imgCityBenefit=(ImageView) header.findViewById(R.id.imgCityBenefit_header_scenic_show);
        imgProvinceBenefit=(ImageView) header.findViewById(R.id.imgProvinceBenefit_header_scenic_show);
        couponRecyclerView=(RecyclerView) header.findViewById(R.id.rv_coupon_scenicShowHeader);

        // The list, the back and share icons and the bottom bar come from the activity's own
        // layout, unlike the header children above.
        mRecyclerView=(RecyclerView) findViewById(R.id.rv_scenicShowAt);
        LinearLayoutManager manager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        banner=(Banner) header.findViewById(R.id.banner_scenicShowAt);

        layoutInfo=(LinearLayout) header.findViewById(R.id.layout_info_ScenicShowHeader);
        layoutFlipper=(LinearLayout) header.findViewById(R.id.viewFlipper_layout_scenicShowAt);
        viewFlipper=(ViewFlipper) header.findViewById(R.id.viewFlipper_scenicShowAt);
        tvNotice=(TextView) header.findViewById(R.id.tvNotice_scenicShowAt);
        imgBack=(ImageView) findViewById(R.id.back_img_scenicShowAt);
        imgShare=(ImageView) findViewById(R.id.share_img_scenicShowAt);
        layoutHome=(LinearLayout) findViewById(R.id.bottomHome_scenicShowAt);
        layoutLocation=(LinearLayout) findViewById(R.id.bottomLocation_scenicShowAt);
        layoutPhone=(LinearLayout) findViewById(R.id.bottomPhone_scenicShowAt);
        layoutIntroduction=(LinearLayout) findViewById(R.id.bottomIntroduction_scenicShowAt);

        // The header coupon strip scrolls horizontally, separate from the vertical page list.
        couponManager = new LinearLayoutManager(ScenicShowActivity.this, LinearLayoutManager.HORIZONTAL,false);
        couponRecyclerView.setLayoutManager(couponManager);

        int width= ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams para1;
        para1=banner.getLayoutParams();
        // The banner takes the full screen width and two thirds of it as height, in integer
        // arithmetic: a 1080-pixel-wide screen gives 1080*2/3 = 720, and 1081 gives 2162/3 = 720
        // after truncation.
        para1.height=width*2/3;
        para1.width=width;
        banner.setLayoutParams(para1);

        layoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info page receives only storeId through the extras.
                Intent intentInfo = new Intent(ScenicShowActivity.this,ScenicInfoActivity.class);
                Bundle bundleInfo = new Bundle();
                bundleInfo.putString("storeId",storeId);
                intentInfo.putExtras(bundleInfo);
                startActivity(intentInfo);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // storeImage and storeName are read at tap time, so a share before the store
                // response arrives carries an empty thumbnail and title.
                UMImage thumb =  new UMImage(ScenicShowActivity.this, storeImage);
                UMMin min = new UMMin("111");
                min.setThumb(thumb);
                min.setTitle(storeName);
                min.setPath("pages/ViewPointTicket/ViewPointMainPage/index?id=" + "+" + storeId + "&moduleType=1");
                min.setUserName(MyApplication.mini_id);//小程序的原始ID
                // The mini-program card goes to the single platform set below; umShareListener
                // turns the outcome into a toast.
                new ShareAction(ScenicShowActivity.this)
                        .withMedia(min)
                        .setPlatform(SHARE_MEDIA.WEIXIN)  //传入平台
                        .setCallback(umShareListener)//回调监听器
                        .share();
            }
        });

        // Runs alongside getStoreInfo started in onCreate; the two callbacks touch different
        // views, so either may finish first.
        showStoreCoupon();

        layoutCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap issues a fresh coupon request and opens a new sheet when it succeeds;
                // nothing is reused from showStoreCoupon.
                getCouponShow();
            }
        });

        layoutMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLat and mLong start as "" and are filled only by a successful getStoreInfo,
                // so a tap before that does nothing.
                if (mLat.isEmpty() || mLong.isEmpty()) {
                    return;
                }
                // CheckMapType picks one app by a fixed priority, and each case opens navigation
                // to the stored coordinates with address as the destination name. parseDouble
                // cannot fail here because both strings were built by concatenating a double.
                switch (CheckMapType()) {
                    case 0:
                        // 0 means none of the three checked packages is installed, so the user
                        // only sees a toast.
                        Toast.makeText(ScenicShowActivity.this,"手机未安装地图相关的软件",Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        openGaoDeMap(Double.parseDouble(mLat),Double.parseDouble(mLong),address);
                        break;
                    case 2:
                        openBaiduMap(Double.parseDouble(mLat),Double.parseDouble(mLong),address);
                        break;
                    case 3:
                        openTencent(Double.parseDouble(mLat),Double.parseDouble(mLong),address);
                        break;

                }
            }
        });

        layoutLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard and map dispatch as the header map row, reached from the bottom bar.
                if (mLat.isEmpty() || mLong.isEmpty()) {
                    return;
                }
                switch (CheckMapType()) {
                    case 0:
                        Toast.makeText(ScenicShowActivity.this,"手机未安装地图相关的软件",Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        openGaoDeMap(Double.parseDouble(mLat),Double.parseDouble(mLong),address);
                        break;
                    case 2:
                        openBaiduMap(Double.parseDouble(mLat),Double.parseDouble(mLong),address);
                        break;
                    case 3:
                        openTencent(Double.parseDouble(mLat),Double.parseDouble(mLong),address);
                        break;

                }
            }
        });

        layoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a confirm dialog first rather than dialing straight away.
                initPhoneDialog();
            }
        });

        layoutIntroduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentIntroduce = new Intent(ScenicShowActivity.this,ScenicIntroduceActivity.class);
                Bundle bundleIntroduce = new Bundle();
                bundleIntroduce.putString("storeId",storeId);
                intentIntroduce.putExtras(bundleIntroduce);
                startActivity(intentIntroduce);
            }
        });

    }

    private void initPhoneDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialog);
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View layout = inflater.inflate(R.layout.phone_show_dialog, null);
        builder.setView(layout);
        TextView tvSure = (TextView) layout.findViewById(R.id.tv_sure_phone_showDialog);
        TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel_phone_showDialog);
        TextView tvName = (TextView) layout.findViewById(R.id.tv_storeName_phone_showDialog);
        tvName.setText(storeName);
        final AlertDialog dialog = builder.create();
        // Not cancelable: back presses and outside taps are ignored, so only the two buttons below
        // close it.
        dialog.setCancelable(false);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_DIAL fills the dialer with the store's mobile number and leaves the call
                // to the user, so no call permission is needed; before the store loads, phone is
                // empty and the dialer opens blank.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // show is the last step, after both buttons have their listeners.
        dialog.show();
    }

    private void setViewFlipperItem(String notice) {
        // Wraps the single notice in a one-item list and inflates one flipper page per item. Views
        // are appended, so every call adds another page to those already in viewFlipper.
        List<String> mList = new ArrayList<>();
        // 每次增加一个View到ViewFlipper中
        mList.add(notice);
        for (int i=0;i<mList.size();i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.viewflipper_item, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle_view_flipper_show);
            tvTitle.setText(mList.get(i));
            viewFlipper.addView(view);
        }
        // Flipping starts only after the pages are added.
        viewFlipper.startFlipping();
    }

    private void showStoreCoupon(){
        // Requests the first page of the store's coupons with fixed pageNum and status values.
        FormBody formBody = new FormBody.Builder()
                .add("pageNum","1")
                .add("status","4")
                .add("storeId",""+storeId)
                .build();
        Gson gson1=new Gson();
        // Logs the form body as Gson serializes it; nothing later reads this output.
        Log.i("getStoreCouponShow", gson1.toJson(formBody));
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.discountCouponListPath(), formBody, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("getStoreCouponShow", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreCouponShow", result);
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    String msg = json.optString("msg");
                    // Only the success status shows or hides the coupon strip. A localFail status
                    // toasts the server message, and every other status, like a failed request,
                    // leaves the strip as laid out.
                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = json.optJSONObject("data");
                        JSONArray couponArray = data.optJSONArray("result_list");
                        couponList = JsonUtils.fromJsonArray(couponArray.toString(), StoreCouponShowBean.class);
                        // A null or empty parse hides the strip; initCouponAdapter still runs so
                        // that the strip's adapter matches the parsed list.
                        if (couponList != null && couponList.size() > 0){
                            layoutCoupon.setVisibility(View.VISIBLE);
                        }else {
                            layoutCoupon.setVisibility(View.GONE);
                        }
                        initCouponAdapter();
                    } else if (json.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ScenicShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (json.optInt("status") == MyApplication.dataStateFail) {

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

    private void initCouponAdapter(){
        // Keeps at most two coupons for the strip: five parsed coupons leave the first two, and a
        // single coupon is kept as is.
        if (couponList!=null && couponList.size() >= 2){
            couponList = couponList.subList(0, 2);
        }
        Gson gson=new Gson();
        Log.i("mCouponList",gson.toJson(couponList));
        // A new adapter is set on every call instead of updating the old one.
        couponAdapter=new StoreCouponShowAdapter(ScenicShowActivity.this,couponList);
        couponRecyclerView.setAdapter(couponAdapter);
    }

    private void getStoreInfo(){
        // The store request sends only storeId; everything on the page comes from its response.
        FormBody formBody = new FormBody.Builder()
                .add("storeId",""+storeId)
                .build();
        String url = ApiPaths.apiBaseUrl() + ApiPaths.mainPageInfoPath();
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreHomePage","onFailure");
                // The loader closes on failure too, leaving the header and list empty with no
                // retry.
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreHomePage",result);
                // Dismissed before parsing, so a malformed body or an unexpected status still
                // removes the loader.
                LoadingUtils.dismiss();
                JSONObject json= null;
                try {
                    json = new JSONObject(result);
                    // Only a success status fills the page; other statuses leave it empty without
                    // a message.
                    if(json.optInt("status")== MyApplication.dataStateSucc){
                        JSONObject data=json.optJSONObject("data");
                        // store and itemCatList2 are read from data; a missing store is handled
                        // further down with a toast and finish.
                        JSONObject store=data.optJSONObject("store");
                        JSONObject itemCatList2=data.optJSONObject("itemCatList2");
                        JSONArray tickets=data.optJSONArray("ticketList");
                        // Product entries sit one level deeper, under itemCatList2, unlike the
                        // other arrays read from data.
                        JSONArray pros=itemCatList2.optJSONArray("defaultItemList");
                        JSONArray comments=data.optJSONArray("commentList");
                        JSONArray pictures=data.optJSONArray("backUpPicList");
                        JSONArray xcTickets=data.optJSONArray("ticketListXC");
                        String notice=data.optString("noticeTitle");
                        // optString yields an empty string for an absent key, and a JSON null
                        // comes back as the text null, so all three forms mean no notice and hide
                        // both the flipper area and its text.
                        if (notice == null || notice.equals("")|| notice.equals("null")){
                            layoutFlipper.setVisibility(View.GONE);
                            tvNotice.setVisibility(View.GONE);
                        }else {
                            layoutFlipper.setVisibility(View.VISIBLE);
                            tvNotice.setVisibility(View.VISIBLE);
                            tvNotice.setText(notice);
                        }

                        if (store != null){
                            storeName = store.optString("name");
                            storeImage = store.optString("storeImage");
                            address = store.optString("address");
                            // Coordinates fall back to 0 when absent, so a store without a ypoint
                            // gives mLat = "0.0", which passes the empty-string checks of the map
                            // taps. ypoint fills latitude and xpoint longitude.
                            mLat = "" + store.optDouble("ypoint", 0);
                            mLong = "" + store.optDouble("xpoint", 0);
                            openTime = store.optString("openTime");
                            phone = store.optString("mobile");
                            introduction = store.optString("introduction");
                            // The comment count defaults to 0 when the key is absent, and the
                            // benefit flags default to false, which hides both badges below.
                            storeCommentsNum = store.optInt("storeCommentsNum");
                            benefitPeopleFlag = store.optBoolean("benefitPeopleFlag");
                            cityBenefitPeopleFlag = store.optBoolean("cityBenefitPeopleFlag");
                            ticketRefundFlag = store.optBoolean("ticketRefundFlag");

                            tvStoreName.setText(storeName);
                            tvAddress.setText(address);
                            tvOpenTime.setText("今日开放 "+openTime);
                            tvCommentNum.setText(storeCommentsNum+"条评论");
                            // The score text is fixed rather than read from the store object.
                            tvScore.setText("5.0分");
                            if (benefitPeopleFlag){
                                imgProvinceBenefit.setVisibility(View.VISIBLE);
                            }else {
                                imgProvinceBenefit.setVisibility(View.GONE);
                            }
                            if (cityBenefitPeopleFlag){
                                imgCityBenefit.setVisibility(View.VISIBLE);
                            }else {
                                imgCityBenefit.setVisibility(View.GONE);
                            }

                            // A null array leaves the matching list as it was, which before any
                            // response is the empty list set at declaration.
                            if (pictures!=null) {
                                pictureList = JsonUtils.fromJsonArray(pictures.toString(), StorePictureBean.class);
                            }

                            // xcList is replaced only when the array has entries. Its rows are
                            // added inside handleTicket, so they appear only when mTicketList is
                            // non-empty too.
                            if (xcTickets!=null && xcTickets.length()>0){
                                xcList=JsonUtils.fromJsonArray(xcTickets.toString(),XcTicketBean.class);
                            }

                            if (pros!=null) {
                                proList = JsonUtils.fromJsonArray(pros.toString(), ScenicProBean.class);
                            }

                            if (tickets!=null) {
                                mTicketList = JsonUtils.fromJsonArray(tickets.toString(), ScenicHomeTicketBean.class);
                            }

                            if (comments!=null) {
                                mCommentList = JsonUtils.fromJsonArray(comments.toString(), ScenicCommentBean.class);
                            }

                            // Section order in the list follows these calls: tickets, then
                            // products, then comments. Each runs only for a non-empty list, so an
                            // empty category contributes no rows at all, not even its framing
                            // rows.
                            if (mTicketList!=null && mTicketList.size()>0){
                                handleTicket();
                            }

                            if (proList!=null && proList.size()>0){
                                handleProduct();
                            }

                            if (mCommentList!=null && mCommentList.size()>0){
                                handleComment();
                            }

                            // Built from every picture's URL in order; with no pictures the banner
                            // gets an empty list.
                            imgList = new ArrayList<>();
                            for (int i=0;i<pictureList.size();i++){
                                imgList.add(pictureList.get(i).getPictureUrl());
                            }
                            // initAdapter must follow the handle calls because the adapter is
                            // built over mList as it stands.
                            initBanner();
                            initAdapter();
                        }else {
                            // A success response without a store object closes the page after the
                            // toast.
                            Toast.makeText(ScenicShowActivity.this,"未获得店铺数据",Toast.LENGTH_SHORT).show();
                            finish();
                        }


                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; the loader is already dismissed and the page
                    // stays empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void getCouponShow(){
        // Same request as showStoreCoupon; here the whole result list is kept for the sheet.
        FormBody formBody = new FormBody.Builder()
                .add("pageNum","1")
                .add("status","4")
                .add("storeId",""+storeId)
                .build();
        String url = ApiPaths.apiBaseUrl() + ApiPaths.discountCouponListPath();
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("getStoreCouponShow", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreCouponShow", result);
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                    String msg = json.optString("msg");
                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = json.optJSONObject("data");
                        JSONArray couponArray = data.optJSONArray("result_list");
                        coupon2List = JsonUtils.fromJsonArray(couponArray.toString(), StoreCouponShowBean.class);
                        // A new sheet is opened on every successful response, so each successful
                        // tap opens its own sheet.
                        showCouponDialog();
                    } else if (json.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ScenicShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (json.optInt("status") == MyApplication.dataStateFail) {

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

    private void showCouponDialog(){
        // The sheet lists coupon2List as it was when the sheet was built; an item tap claims the
        // coupon at that position.
        BottomSheetDialog dialog=new BottomSheetDialog(ScenicShowActivity.this);
        dialog.setContentView(R.layout.popup_coupon_pro_show);
        ListView listView = (ListView) dialog.findViewById(R.id.lv_coupon_pro_show);
        listView.setAdapter(new CouponAdapter(ScenicShowActivity.this, coupon2List));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getToCoupon(position);
            }
        });
        dialog.setCancelable(true);
        // design_bottom_sheet is the support library's sheet container; clearing its background
        // lets the layout's own shape show.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    private void getToCoupon(int position){
        // Credentials come from the private user preferences; when absent, both default to empty
        // strings and are sent as such.
        SharedPreferences sharedPreferences2 = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences2.getString("userid", "");
        String token = sharedPreferences2.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("userId",userId)
                .add("token",token)
                .add("discountCouponId",""+ coupon2List.get(position).getId())
                .add("source","领取")
                .build();

        String url = ApiPaths.apiBaseUrl() + ApiPaths.shopCouponPath();
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("getUserToCouponStore","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getUserToCouponStore",result);
                JSONObject json= null;
                try {
                    json = new JSONObject(result);
                    String msg = json.optString("msg");
                    // Each of the three known statuses gets its own toast; any other status is
                    // silent.
                    if (json.optInt("status") == MyApplication.dataStateSucc){
                        Toast.makeText(ScenicShowActivity.this,"成功领取", Toast.LENGTH_SHORT).show();
                    } else if (json.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ScenicShowActivity.this,msg, Toast.LENGTH_SHORT).show();
                    } else if (json.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ScenicShowActivity.this,"服务器忙不过来了，请稍候再试", Toast.LENGTH_SHORT).show();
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

    private void handleComment(){
        // Loops that run once add a single data-less row; type 6 comes before the comments and,
        // like type 8 after them, opens the all-comments page when tapped.
        for (int i=0;i<1;i++){
            ScenicShowMultiBean scenicShowMultiBean=new ScenicShowMultiBean();
            scenicShowMultiBean.setType(6);
            mList.add(scenicShowMultiBean);
        }

        for (int i=0;i<mCommentList.size();i++){
            ScenicShowMultiBean scenicShowMultiBean=new ScenicShowMultiBean();
            // One type-7 row per comment, copying the fields the comment row needs.
            scenicShowMultiBean.setType(7);
            scenicShowMultiBean.setHeaderImage(mCommentList.get(i).getHeadImgurl());
            scenicShowMultiBean.setAlias(mCommentList.get(i).getAlias());
            scenicShowMultiBean.setContent(mCommentList.get(i).getContent());
            scenicShowMultiBean.setAddTime(mCommentList.get(i).getAddTime());
            scenicShowMultiBean.setCommentStar(mCommentList.get(i).getStar());
            scenicShowMultiBean.setPicUrls(mCommentList.get(i).getPicUrls());
            scenicShowMultiBean.setHeaderImage(mCommentList.get(i).getHeadImgurl());
            mList.add(scenicShowMultiBean);
        }

        for (int i=0;i<1;i++){
            ScenicShowMultiBean scenicShowMultiBean=new ScenicShowMultiBean();
            scenicShowMultiBean.setType(8);
            mList.add(scenicShowMultiBean);
        }

    }

    private void handleTicket(){
        // Called only when mTicketList has entries. The section is one type-0 row, one type-1 row
        // per own ticket (source 1), one type-1 row per xcList ticket (source 2), then one type-2
        // row.
        for (int i=0;i<1;i++){
            ScenicShowMultiBean scenicShowMultiBean=new ScenicShowMultiBean();
            scenicShowMultiBean.setType(0);
            mList.add(scenicShowMultiBean);
        }

        for (int i=0;i<mTicketList.size();i++){
            ScenicShowMultiBean scenicShowMultiBean=new ScenicShowMultiBean();
            // Source 1 routes a tap on this row, and its refund sheet's pay button, to
            // ScenicBuyActivity.
            scenicShowMultiBean.setTicketSource(1);
            scenicShowMultiBean.setTitle(mTicketList.get(i).getTicketName());
            scenicShowMultiBean.setTicketId(mTicketList.get(i).getId());
            scenicShowMultiBean.setSaleNum(mTicketList.get(i).getSaleNums());
            scenicShowMultiBean.setPrice(mTicketList.get(i).getPrice());
            scenicShowMultiBean.setRefundFlag(mTicketList.get(i).getRefundFlag());
            scenicShowMultiBean.setRefundCondition(mTicketList.get(i).getRefundCondition());
            scenicShowMultiBean.setRefundExplain(mTicketList.get(i).getRefundExplain());
            scenicShowMultiBean.setRefundRate(mTicketList.get(i).getRefundRate());
            scenicShowMultiBean.setOriginalPrice(mTicketList.get(i).getOriginalPrice());
            scenicShowMultiBean.setBookFlag(mTicketList.get(i).getBookFlag());
            scenicShowMultiBean.setBookPreDays(mTicketList.get(i).getBookPreDays());
            scenicShowMultiBean.setType(1);
            mList.add(scenicShowMultiBean);
        }

        for (int i=0;i<xcList.size();i++){
            ScenicShowMultiBean scenicShowMultiBean=new ScenicShowMultiBean();
            // Source 2 routes a tap on this row, and the refund sheets' pay button, to
            // ScenicXcBuyActivity.
            scenicShowMultiBean.setTicketSource(2);
            scenicShowMultiBean.setTitle(xcList.get(i).getName());
            scenicShowMultiBean.setTicketId(xcList.get(i).getId());
            // xcList tickets carry no sale count, refund rate, explanation or booking rule. Fixed
            // values fill them so the type-1 row and the refund dialogs have something to show.
            scenicShowMultiBean.setSaleNum(0);
            scenicShowMultiBean.setPrice(xcList.get(i).getCtripPrice());
            //携程退款规则翻译
            if (xcList.get(i).getRefundNewType()==3){
                scenicShowMultiBean.setRefundFlag(false);
            }else {
                scenicShowMultiBean.setRefundFlag(true);
            }
            // The refund condition is modifyType as text; initAdapter's child listener only acts
            // on "1" and "2", so any other value opens no sheet for a refundable row.
            scenicShowMultiBean.setRefundCondition(""+xcList.get(i).getModifyType());
            scenicShowMultiBean.setRefundExplain("");
            scenicShowMultiBean.setRefundRate(0);
            // An empty bookFlag matches neither branch in the sheets, so their booking texts keep
            // the layout's defaults.
            scenicShowMultiBean.setBookFlag("");
            // The same price fills both price and original price for these rows.
            scenicShowMultiBean.setOriginalPrice(xcList.get(i).getCtripPrice());
            scenicShowMultiBean.setType(1);
            mList.add(scenicShowMultiBean);
        }

        for (int i=0;i<1;i++){
            ScenicShowMultiBean scenicShowMultiBean=new ScenicShowMultiBean();
            scenicShowMultiBean.setType(2);
            mList.add(scenicShowMultiBean);
        }

    }

    private void initAdapter(){
        // The adapter is given mList itself, the same list the click listeners read from.
        mAdapter=new ScenicShowMultiAdapter(mList);
        mAdapter.openLoadAnimation(1);
        // The header goes in at index 0, above every row.
        mAdapter.addHeaderView(header,0);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ticket source is checked before row type, so any row with source 1 or 2 opens a
                // buy page; rows built by handleProduct and handleComment never set a source and
                // fall through to the type checks.
                if (mList.get(position).getTicketSource()==1){
                    Intent intent=new Intent(ScenicShowActivity.this,ScenicBuyActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("id",mList.get(position).getTicketId());
                    bundle.putString("storeId",storeId);
                    // The buy page title is the store name, a hyphen and the ticket title, and the
                    // price is the row's price.
                    bundle.putString("title",storeName+"-"+mList.get(position).getTitle());
                    bundle.putDouble("price",mList.get(position).getPrice());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (mList.get(position).getTicketSource()==2){
                    Intent intent=new Intent(ScenicShowActivity.this,ScenicXcBuyActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("id",mList.get(position).getTicketId());
                    bundle.putString("storeId",storeId);
                    bundle.putString("title",storeName+"-"+mList.get(position).getTitle());
                    bundle.putDouble("price",mList.get(position).getPrice());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (mList.get(position).getType()==4){
                    Intent intent=new Intent(ScenicShowActivity.this, ProductShowMoreActivity_.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("id",mList.get(position).getProductId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (mList.get(position).getType()==6 || mList.get(position).getType()==8){
                    Intent intentComment=new Intent(ScenicShowActivity.this, StoreAllCommentActivity_.class);
                    Bundle bundleComment=new Bundle();
                    bundleComment.putString("storeId",storeId);
                    intentComment.putExtras(bundleComment);
                    startActivity(intentComment);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the notice view of a ticket row reacts; other child views are ignored.
                if (view.getId()== R.id.tvNotice_scenic_show_ticket_normal_item){
                    // Stored before the sheet opens, for its pay button.
                    refundTicketSource = mList.get(position).getTicketSource();
                    // Dispatch: a false refund flag opens the no-refund sheet; otherwise condition
                    // "1" opens the full-refund sheet and "2" the partial one. For example, an
                    // xcList row with refundNewType 3 lands in the first branch.
                    if (!mList.get(position).getRefundFlag()){//不能退款
                        showDialogNoRefund(mList.get(position).getTicketId(),
                                mList.get(position).getPrice(),mList.get(position).getTitle(),
                                mList.get(position).getBookFlag(),mList.get(position).getBookPreDays());
                    }else if (mList.get(position).getRefundCondition().equals("1")){//全额退款
                        showDialogRefund(mList.get(position).getTicketId(),
                                mList.get(position).getPrice(),mList.get(position).getRefundRate(),
                                mList.get(position).getRefundExplain(),mList.get(position).getTitle(),
                                mList.get(position).getBookFlag(),mList.get(position).getBookPreDays());
                    }else if (mList.get(position).getRefundCondition().equals("2")){//部分退款
                        showDialogSomeRefund(mList.get(position).getTicketId(),
                                mList.get(position).getPrice(),mList.get(position).getRefundRate(),
                                mList.get(position).getRefundExplain(),mList.get(position).getTitle(),
                                mList.get(position).getBookFlag(),mList.get(position).getBookPreDays());
                    }
                }

            }
        });

    }

    private void handleProduct(){
        // Product section: a type-3 row, one type-4 row per product, then a type-5 row; it is
        // called only for a non-empty proList.
        for (int i=0;i<1;i++){
            ScenicShowMultiBean scenicShowMultiBean=new ScenicShowMultiBean();
            scenicShowMultiBean.setType(3);
            mList.add(scenicShowMultiBean);
        }
        for (int i=0;i<proList.size();i++){
            ScenicShowMultiBean scenicShowMultiBean=new ScenicShowMultiBean();
            scenicShowMultiBean.setType(4);
            scenicShowMultiBean.setProductId(proList.get(i).getId());
            // Concatenating with an empty string turns a null title, image or sell point into the
            // text null instead of passing null on.
            scenicShowMultiBean.setTitle(proList.get(i).getTitle()+"");
            scenicShowMultiBean.setImage(proList.get(i).getImage()+"");
            scenicShowMultiBean.setIntroduction(proList.get(i).getSellPoint()+"");
            scenicShowMultiBean.setOriginalPrice(proList.get(i).getOriginalPrice());
            scenicShowMultiBean.setPrice(proList.get(i).getPrice());
            mList.add(scenicShowMultiBean);
        }
        for (int i=0;i<1;i++){
            ScenicShowMultiBean scenicShowMultiBean=new ScenicShowMultiBean();
            scenicShowMultiBean.setType(5);
            mList.add(scenicShowMultiBean);
        }

    }

    //设置轮播图
    private void initBanner(){
        //设置banner样式
        banner.setBannerStyle(2);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        // imgList is empty when the response had no pictures.
        banner.setImages(imgList);
        //设置轮播时间
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        // Any slide opens the material page, whatever its position.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int postion) {
                // The intent carries no extras; the store id travels only through
                // MyApplication.setStoreId, set just before starting it.
                MyApplication.setStoreId(storeId);
                Intent intent=new Intent(ScenicShowActivity.this,ScenicMaterialActivity.class);
                startActivity(intent);
            }
        });

    }

    //退款
    private void showDialogRefund(int ticketId,double price,int refundRate,String refundExplain,String title,String bookFlag,int bookPreDays){

        // Full-refund sheet; the partial-refund sheet below fills the same fields from its own
        // layout.
        BottomSheetDialog dialog = new BottomSheetDialog(ScenicShowActivity.this);
        dialog.setContentView(R.layout.dialog_scenic_refund_show);
        TextView tvTitle=(TextView) dialog.findViewById(R.id.tvTitle_dialog_scenic_refund_show);
        TextView tvPay=(TextView) dialog.findViewById(R.id.tvPay_dialog_scenic_refund_show);
        TextView tvRate=(TextView) dialog.findViewById(R.id.tvRate_dialog_scenic_refund_show);
        TextView tvExplain=(TextView) dialog.findViewById(R.id.tvExplain_dialog_scenic_refund_show);
        TextView tvPrice=(TextView) dialog.findViewById(R.id.tvPrice_dialog_scenic_refund_show);
        TextView tvPreBuy=(TextView) dialog.findViewById(R.id.tvPreBuy_dialog_scenic_refund_show);
        TextView tvPreBuyTime=(TextView) dialog.findViewById(R.id.tvPreBuyTime_dialog_scenic_refund_show);
        // bookFlag "1" and "2" set both booking texts; any other value, such as the empty flag on
        // xcList rows, leaves them as in the layout. With bookFlag "2" and bookPreDays 3, the
        // second text embeds 3 days.
        if (bookFlag.equals("1")){
            tvPreBuy.setText("随时可定");
            tvPreBuyTime.setText("随时可定");
        }else if (bookFlag.equals("2")){
            tvPreBuy.setText("需提前定");
            tvPreBuyTime.setText("需要提前"+bookPreDays+"天");
        }
        tvTitle.setText(title);
        // The price text is a currency sign plus DoubleFormatter's rendering of price.
        tvPrice.setText("￥"+ DoubleFormatter.formatDouble(price));
        // refundRate is shown as a plain percentage, so 80 becomes 80%; xcList rows always carry
        // 0.
        tvRate.setText(refundRate+"%");
        tvExplain.setText(""+refundExplain);
        ImageView imgClose=(ImageView) dialog.findViewById(R.id.imgClose_dialog_scenic_refund_show);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // refundTicketSource is read here at tap time: 2 opens ScenicXcBuyActivity,
                // anything else ScenicBuyActivity.
                Intent intentPay=new Intent(ScenicShowActivity.this,refundTicketSource==2 ? ScenicXcBuyActivity.class : ScenicBuyActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("id",ticketId);
                bundle.putString("storeId",storeId);
                // The title extra joins the store name and ticket title directly, without the
                // hyphen that the row tap uses.
                bundle.putString("title",storeName+title);
                bundle.putDouble("price",price);
                intentPay.putExtras(bundle);
                startActivity(intentPay);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Back presses and outside taps close this sheet, unlike the phone dialog.
        dialog.setCancelable(true);
        //设置背景透明
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();

    }

    //不可退
    private void showDialogNoRefund(int ticketId,double price,String title,String bookFlag,int bookPreDays){

        // No-refund sheet: it shows title, price and booking texts only, with no rate or
        // explanation.
        BottomSheetDialog dialog = new BottomSheetDialog(ScenicShowActivity.this);
        dialog.setContentView(R.layout.dialog_scenic_no_refund_show);
        TextView tvTitle=(TextView) dialog.findViewById(R.id.tvTitle_dialog_scenic_no_refund_show);
        TextView tvPay=(TextView) dialog.findViewById(R.id.tvPay_dialog_scenic_no_refund_show);
        TextView tvPrice=(TextView) dialog.findViewById(R.id.tvPrice_dialog_scenic_no_refund_show);
        ImageView imgClose=(ImageView) dialog.findViewById(R.id.imgClose_dialog_no_scenic_refund_show);
        TextView tvPreBuy=(TextView) dialog.findViewById(R.id.tvPreBuy_dialog_no_scenic_refund_show);
        TextView tvPreBuyTime=(TextView) dialog.findViewById(R.id.tvPreBuyTime_dialog_no_scenic_refund_show);
        tvPrice.setText("￥"+ DoubleFormatter.formatDouble(price));
        tvTitle.setText(title);
        if (bookFlag.equals("1")){
            tvPreBuy.setText("随时可定");
            tvPreBuyTime.setText("随时可定");
        }else if (bookFlag.equals("2")){
            tvPreBuy.setText("需提前定");
            tvPreBuyTime.setText("需要提前"+bookPreDays+"天");
        }

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Same destination choice as the full-refund sheet, taken from refundTicketSource.
                Intent intentPay=new Intent(ScenicShowActivity.this,refundTicketSource==2 ? ScenicXcBuyActivity.class : ScenicBuyActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("id",ticketId);
                bundle.putString("storeId",storeId);
                bundle.putString("title",storeName+title);
                bundle.putDouble("price",price);
                intentPay.putExtras(bundle);
                startActivity(intentPay);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        //设置背景透明
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();

    }

    //部分
    private void showDialogSomeRefund(int ticketId,double price,int refundRate,String refundExplain,String title,String bookFlag,int bookPreDays){

        // Partial-refund sheet, reached for refund condition "2"; it shows rate and explanation
        // like the full-refund sheet.
        BottomSheetDialog dialog = new BottomSheetDialog(ScenicShowActivity.this);
        dialog.setContentView(R.layout.dialog_scenic_some_refund_show);
        TextView tvTitle=(TextView) dialog.findViewById(R.id.tvTitle_dialog_scenic_some_refund_show);
        TextView tvPay=(TextView) dialog.findViewById(R.id.tvPay_dialog_scenic_some_refund_show);
        TextView tvRate=(TextView) dialog.findViewById(R.id.tvRate_dialog_scenic_some_refund_show);
        TextView tvExplain=(TextView) dialog.findViewById(R.id.tvExplain_dialog_scenic_some_refund_show);
        TextView tvPrice=(TextView) dialog.findViewById(R.id.tvPrice_dialog_scenic_some_refund_show);
        ImageView imgClose=(ImageView) dialog.findViewById(R.id.imgClose_dialog_some_scenic_refund_show);
        TextView tvPreBuy=(TextView) dialog.findViewById(R.id.tvPreBuy_dialog_some_scenic_refund_show);
        TextView tvPreBuyTime=(TextView) dialog.findViewById(R.id.tvPreBuyTime_dialog_some_scenic_refund_show);
        if (bookFlag.equals("1")){
            tvPreBuy.setText("随时可定");
            tvPreBuyTime.setText("随时可定");
        }else if (bookFlag.equals("2")){
            tvPreBuy.setText("需提前定");
            tvPreBuyTime.setText("需要提前"+bookPreDays+"天");
        }
        tvTitle.setText(title);
        tvPrice.setText("￥"+ DoubleFormatter.formatDouble(price));
        tvRate.setText(refundRate+"%");
        tvExplain.setText(""+refundExplain);

        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intentPay=new Intent(ScenicShowActivity.this,refundTicketSource==2 ? ScenicXcBuyActivity.class : ScenicBuyActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("id",ticketId);
                bundle.putString("storeId",storeId);
                bundle.putString("title",storeName+title);
                bundle.putDouble("price",price);
                intentPay.putExtras(bundle);
                startActivity(intentPay);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        //设置背景透明
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();

    }

    //高德地图
    private void openGaoDeMap(double lat, double lon, String address) {
        // Launches only when the package is installed, and targets it explicitly with setPackage;
        // CheckMapType has already checked the same package.
        if (checkMapAppsIsExist(this,"com.autonavi.minimap")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            // Route request from the current location to dlat/dlon, with the address URL-encoded
            // as the destination name; the app name comes from string resources.
            intent.setData(Uri.parse("androidamap://route?sourceApplication=" + getString(R.string.app_name) + "&sname=我的位置&dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(address) + "&dev=0&m=0&t=1"));
            startActivity(intent);
        }
    }
    //百度地图
    private void openBaiduMap(double latitude, double longitude, String desName) {
        // No package is set, so any installed app handling this URI scheme can answer;
        // CheckMapType returns 2 only when the second package is installed.
        Intent intent = new Intent("android.intent.action.VIEW");
        // The destination is the encoded name plus latitude,longitude in that order.
        intent.setData(Uri.parse("baidumap://map/direction?origin=" + "我的位置" + "&destination=name:"
                + Uri.encode(desName) + "|latlng:" + latitude + "," + longitude +
                "&mode=transit&sy=3&index=0&target=1"));
        startActivity(intent);
    }
    //腾讯地图
    private void openTencent(double latitude, double longitude, String desName) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // Destination coordinates are latitude,longitude; the origin is given as a label with
        // coordinates 0,0.
        intent.setData(Uri.parse("qqmap://map/routeplan?type=bus&from=" + "我的位置" + "&fromcoord=0,0" +
                "&to=" + Uri.encode(desName) + "&tocoord=" + latitude + "," + longitude + "&policy=1&referer=myapp"));
        startActivity(intent);
    }

    private int CheckMapType() {
        // Priority: the first package wins, then the second, then the third. With the second and
        // third installed the result is 2, and 0 means none of the three is installed.
        int result = 0;
        boolean isAutonavi = checkMapAppsIsExist(this, "com.autonavi.minimap");
        if (isAutonavi) {
            result = 1;
        } else {
            boolean isBaidu = checkMapAppsIsExist(this, "com.baidu.BaiduMap");
            if (isBaidu) {
                result = 2;
            } else {
                boolean isTencent = checkMapAppsIsExist(this, "com.tencent.map");
                if (isTencent) {
                    result = 3;
                }
            }
        }
        return result;
    }

    /**
     * 判断是否安装目标应用
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    private boolean checkMapAppsIsExist(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is not installed; the catch leaves
            // packageInfo null and so gives a false result.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * Share callbacks toast success, failure and cancel; onStart does nothing, and errors also log
     * the throwable's message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ScenicShowActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ScenicShowActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // The platform's toString is prefixed to the cancel message.
            Toast.makeText(ScenicShowActivity.this, platform + "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
