/*
 * Shows a venue's detail page for the storeId passed in the launching intent, filling a picture
 * banner, ticket, article, product and comment lists, an announcement flipper and a coupon strip
 * from two POST requests started in initView. getStoreInfo parses the response into the fields,
 * then builds the banner and the four list adapters from them; showStoreCoupon separately fills
 * the coupon strip. Tapping the strip makes getCouponShow fetch the same coupon query again and
 * show it in a bottom sheet whose rows are claimed through getToCoupon. Click handlers read the
 * shared fields (storeId, storeName, address, mLat, mLong, phone and the lists), so their result
 * depends on whether the store response has arrived yet. Ticket info taps open one of three refund
 * sheets that lead to the purchase screen, map taps hand a route URI to the first installed map
 * app, and the share button sends a mini program card through the share SDK.
 */
package com.lorrevel.one.venue;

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
import android.support.v7.widget.StaggeredGridLayoutManager;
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

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CouponAdapter;
import com.lorrevel.one.adapter.StoreCouponShowAdapter;
import com.lorrevel.one.adapter.VenueArticleAdapter;
import com.lorrevel.one.adapter.VenueCommentAdapter;
import com.lorrevel.one.adapter.VenueProAdapter;
import com.lorrevel.one.adapter.VenueTicketAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ScenicCommentBean;
import com.lorrevel.one.bean.ScenicHomeTicketBean;
import com.lorrevel.one.bean.ScenicProBean;
import com.lorrevel.one.bean.StoreCouponShowBean;
import com.lorrevel.one.bean.StorePictureBean;
import com.lorrevel.one.bean.VenueArticleBean;
import com.lorrevel.one.myactivityui.MyArticleShowActivity;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.scenic.ScenicBuyActivity;
import com.lorrevel.one.scenic.ScenicInfoActivity;
import com.lorrevel.one.scenic.ScenicIntroduceActivity;
import com.lorrevel.one.scenic.ScenicMaterialActivity;
import com.lorrevel.one.store.StoreAllCommentActivity_;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.GlideImageLoader;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.ScreenUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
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

public class VenueShowActivity extends AppCompatActivity {

    private Banner banner;
    private TextView tvStoreName, tvOpenTime, tvAddress, tvCommentNum, tvScore;
    private LinearLayout layout2, layout3, layoutInfo, layoutMap, layoutCoupon;
    private ImageView imgCityBenefit, imgProvinceBenefit, imgBack, imgShare;
    private LinearLayout layoutLocation, layoutPhone, layoutIntroduction, layoutFlipper;
    private ViewFlipper viewFlipper;
    /**
     * Lists start empty and are replaced, not appended to, when a response carries a usable array;
     * each adapter is created over whichever list object the field holds at that moment.
     */
    private List<ScenicHomeTicketBean> ticketList = new ArrayList<>();
    private List<ScenicCommentBean> commentList = new ArrayList<>();
    private VenueTicketAdapter adapter1;
    private RecyclerView mRecyclerView1;
    private LinearLayoutManager layoutManager1, couponManager;
    private StaggeredGridLayoutManager layoutManager2;
    private RecyclerView mRecyclerView2, couponRecyclerView;
    private LinearLayoutManager layoutManager3, layoutManager4;
    private RecyclerView mRecyclerView3;
    private RecyclerView mRecyclerView4;
    private VenueArticleAdapter adapter2;
    private VenueProAdapter adapter3;
    private VenueCommentAdapter adapter4;
    /**
     * Store text fields default to empty strings, so handlers tapped before the store response use
     * empty text rather than null.
     */
    private String storeName="", address ="", introduction ="" ,storeImage="";
    /**
     * mLat and mLong hold coordinates as text and stay empty until the store response arrives,
     * which is how the map handlers tell that no location is known yet; storeId stays null when
     * the intent has no extras.
     */
    private String openTime = "", storeId, mLong = "",mLat = "", phone = "";
    private List<VenueArticleBean> articleList = new ArrayList<>();
    private List<ScenicProBean> proList = new ArrayList<>();
    private List<StorePictureBean> pictureList = new ArrayList<>();
    /**
     * Read from the store JSON; the two benefit flags decide whether the matching badge images are
     * shown.
     */
    private boolean benefitPeopleFlag,cityBenefitPeopleFlag,ticketRefundFlag;
    /**
     * Rebuilt on each successful store response from pictureList, in picture order.
     */
    private List<String> imgList;
    /**
     * couponList feeds the inline strip and is cut to at most two entries; coupon2List keeps the
     * full list fetched for the bottom sheet, and its indexes are the ones getToCoupon uses.
     */
    private List<StoreCouponShowBean> couponList = new ArrayList<>();
    private List<StoreCouponShowBean> coupon2List = new ArrayList<>();
    private StoreCouponShowAdapter couponAdapter;
    private int storeCommentsNum;//评论数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_show);
        // Makes the status bar transparent so the page draws beneath it.
        ImmersionBar.with(this)
                .transparentStatusBar()//透明状态栏
                .init();
        initView();

    }

    /**
     * Runs once from onCreate: finds every view, sets up the list layouts, starts both requests
     * and attaches the click handlers; later changes to the page come from the request callbacks.
     */
    private void initView() {
        // Without extras storeId stays null, and the form bodies then send the text "null" because
        // ""+storeId concatenates it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            storeId = bundle.getString("storeId");
        }
        mRecyclerView1 = findViewById(R.id.rv_ticket_venueShowAt);
        mRecyclerView2 = findViewById(R.id.rv_2_venueShowAt);
        mRecyclerView3 = findViewById(R.id.rv_3_venueShowAt);
        mRecyclerView4 = findViewById(R.id.rv_comment_venueShowAt);
        banner = findViewById(R.id.banner_venueShowAt);
        couponRecyclerView = findViewById(R.id.rv_coupon_venueShowAt);
        tvStoreName = findViewById(R.id.tvStoreName_venueShowAt);
        tvOpenTime = findViewById(R.id.tvOpenTime_venueShowAt);
        tvAddress = findViewById(R.id.tvAddress_venueShowAt);
        tvCommentNum = findViewById(R.id.tvCommentNum_venueShowAt);
        tvScore = findViewById(R.id.tvScore_venueShowAt);
        imgCityBenefit = findViewById(R.id.imgCityBenefit_venueShowAt);
        imgProvinceBenefit = findViewById(R.id.imgProvinceBenefit_venueShowAt);
        imgBack = findViewById(R.id.back_img_venueShowAt);
        imgShare = findViewById(R.id.share_img_venueShowAt);
        layout2 = findViewById(R.id.layout_2_venueShowAt);
        layout3 = findViewById(R.id.layout_3_venueShowAt);
        layoutInfo = findViewById(R.id.layout_info_venueShowHeader);
        layoutMap = findViewById(R.id.layout_map_venueShowHeader);
        layoutCoupon = findViewById(R.id.layout_coupon_venueShowAtr);
        layoutLocation = findViewById(R.id.bottomLocation_venueShowAt);
        layoutPhone = findViewById(R.id.bottomPhone_venueShowAt);
        layoutIntroduction = findViewById(R.id.bottomIntroduction_venueShowAt);
        layoutFlipper = findViewById(R.id.viewFlipper_layout_venueShowAt);
        viewFlipper = findViewById(R.id.viewFlipper);

        // The banner takes the full screen width at a 3:2 ratio; a 1080-pixel-wide screen gives a
        // height of 1080*2/3 = 720, with integer division dropping any remainder.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = screenWidth * 2 / 3;
        layoutParams.width = screenWidth;
        banner.setLayoutParams(layoutParams);
        // This listener is in effect until initBanner sets another one after the store data
        // arrives; until then a tap also shows a toast.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Toast.makeText(VenueShowActivity.this, "点击", Toast.LENGTH_SHORT).show();
                // The id is handed over through MyApplication, not the intent, which carries no
                // extras.
                MyApplication.setStoreId(storeId);
                Intent intent = new Intent(VenueShowActivity.this, ScenicMaterialActivity.class);
                startActivity(intent);
            }
        });

        // The coupon strip and the product row scroll sideways, tickets and comments are vertical
        // lists, and articles use a two-column staggered grid.
        couponManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        couponRecyclerView.setLayoutManager(couponManager);
        layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView1.setLayoutManager(layoutManager1);
        layoutManager2 = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView2.setLayoutManager(layoutManager2);
        layoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView3.setLayoutManager(layoutManager3);
        layoutManager4 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView4.setLayoutManager(layoutManager4);
        // Nested scrolling is turned off on all four lists, so drags on them are not dispatched as
        // nested scrolls to a scrolling parent.
        mRecyclerView1.setNestedScrollingEnabled(false);
        mRecyclerView2.setNestedScrollingEnabled(false);
        mRecyclerView3.setNestedScrollingEnabled(false);
        mRecyclerView4.setNestedScrollingEnabled(false);
        // Shown before getStoreInfo and dismissed in its onSuccess or onFailure callback.
        LoadingUtils.showLoading(this, "加载中…");
        // Fills the fields and lists asynchronously; the handlers set below read whatever has
        // arrived at the moment they are tapped.
        getStoreInfo();

        //店铺详情
        layoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VenueShowActivity.this, ScenicInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("storeId", storeId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //跳转到地图
        layoutMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coordinates are empty only before a successful store response; after it they
                // hold at least "0.0" because optDouble defaults to 0, so a store without
                // coordinates still passes this check.
                if (mLat.isEmpty() || mLong.isEmpty()) {
                    return;
                }
                // CheckMapType returns 0 when none of the checked map apps is installed, otherwise
                // the first one found; the text coordinates are parsed back to doubles, e.g.
                // "30.25" becomes 30.25.
                switch (CheckMapType()) {
                    case 0:
                        Toast.makeText(VenueShowActivity.this, "手机未安装地图相关的软件", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        openGaoDeMap(Double.parseDouble(mLat), Double.parseDouble(mLong), address);
                        break;
                    case 2:
                        openBaiduMap(Double.parseDouble(mLat), Double.parseDouble(mLong), address);
                        break;
                    case 3:
                        openTencent(Double.parseDouble(mLat), Double.parseDouble(mLong), address);
                        break;
                }

            }
        });
        // The bottom bar's location button repeats the header map button's logic step for step.
        layoutLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLat.isEmpty() || mLong.isEmpty()) {
                    return;
                }
                switch (CheckMapType()) {
                    case 0:
                        Toast.makeText(VenueShowActivity.this, "手机未安装地图相关的软件", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        openGaoDeMap(Double.parseDouble(mLat), Double.parseDouble(mLong), address);
                        break;
                    case 2:
                        openBaiduMap(Double.parseDouble(mLat), Double.parseDouble(mLong), address);
                        break;
                    case 3:
                        openTencent(Double.parseDouble(mLat), Double.parseDouble(mLong), address);
                        break;
                }

            }
        });

        //拨打电话
        layoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打电话弹窗
                initPhoneDialog();
            }
        });
        // Opens the introduction screen with storeId in the bundle, the same way the info header
        // opens its screen.
        layoutIntroduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VenueShowActivity.this, ScenicIntroduceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("storeId", storeId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Loads the inline coupon strip now; the coupon layout's visibility is decided only when
        // that response succeeds.
        showStoreCoupon();
        layoutCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends a fresh request, and the sheet appears only if the response has
                // the success status.
                getCouponShow();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //分享
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card is built from values set by the store response; tapping before it
                // arrives shares an empty title and image text.
                UMImage thumb = new UMImage(VenueShowActivity.this, storeImage);
                UMMin umMin = new UMMin("111");
                umMin.setThumb(thumb);
                umMin.setTitle(storeName);
                umMin.setPath("pages/ViewPointTicket/ViewPointMainPage/index?id=+"
                        + storeId + "&moduleType=2");
                // The card's user name comes from MyApplication.mini_id; outcomes are reported
                // through umShareListener.
                umMin.setUserName(MyApplication.mini_id);
                new ShareAction(VenueShowActivity.this).withMedia(umMin)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .share();
            }
        });
    }

    //关于公告
    private void setViewFlipperItem(String title){
        // Wraps the single title in a list, so the loop adds one flipper item per call; each
        // successful store response calls this once, adding to any items already in the flipper.
        List<String> titleList = new ArrayList<>();
        titleList.add(title);
        for (int i = 0; i < titleList.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.viewflipper_item, null);
            TextView tvTitle = inflate.findViewById(R.id.tvTitle_view_flipper_show);
            tvTitle.setText(titleList.get(i));
            viewFlipper.addView(inflate);
        }
        // Flipping is started even with a single child, in which case the shown item does not
        // change.
        viewFlipper.startFlipping();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK can complete shares that return through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only reports outcomes with toasts; the start callback does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(VenueShowActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(VenueShowActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                // The error may arrive without a throwable, so the message is logged only when one
                // exists.
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(VenueShowActivity.this, platform + "分享取消", Toast.LENGTH_SHORT).show();

        }
    };

    //获取优惠券列表
    private void getCouponShow() {
        // Same form that showStoreCoupon sends: first page, status "4" and the store id, so both
        // requests ask for the same list.
        FormBody formBody = new FormBody.Builder()
                .add("pageNum", "1")
                .add("status", "4")
                .add("storeId",""+storeId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.discountCouponListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreCouponShow", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreCouponShow", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    //判断请求是否处理成功
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // Only the success status opens the sheet; the parsed list replaces
                        // coupon2List so the sheet's row positions match it. The local failure
                        // status shows the server's msg and the data failure status does nothing.
                        JSONObject object = jsonObject.optJSONObject("data");
                        JSONArray jsonArray = object.optJSONArray("result_list");
                        coupon2List = JsonUtils.fromJsonArray(jsonArray.toString(), StoreCouponShowBean.class);
                        showCouponDialog();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(VenueShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {

                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and no sheet appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
    //领取优惠券弹窗
    private void showCouponDialog(){
        // The sheet is built anew on each call and lists coupon2List through CouponAdapter.
        final BottomSheetDialog dialogCoupon = new BottomSheetDialog(this);
        dialogCoupon.setContentView(R.layout.popup_coupon_pro_show);
        ListView listView = dialogCoupon.findViewById(R.id.lv_coupon_pro_show);
        CouponAdapter adapter = new CouponAdapter(this, coupon2List);
        listView.setAdapter(adapter);
        // The row position is used directly as the coupon2List index in getToCoupon, against
        // whatever that field holds at tap time.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //领取优惠券
                getToCoupon(position);
            }
        });
        dialogCoupon.setCancelable(true);
        // The bottom sheet container's default background is cleared so only the content layout's
        // own background shows.
        View view1 = dialogCoupon.getWindow().findViewById(R.id.design_bottom_sheet);
        view1.setBackgroundResource(android.R.color.transparent);
        dialogCoupon.show();
    }
    //领取优惠券
    private void getToCoupon(int index) {
        // User id and token come from the "user" preferences; when absent, both are sent as empty
        // strings.
        SharedPreferences sharedPreferences = this.getSharedPreferences("user", MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String userToken = sharedPreferences.getString("usertoken", "");
        // discountCouponId is the id of the tapped row, e.g. tapping row 1 sends
        // coupon2List.get(1).getId().
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", userToken)
                .add("discountCouponId", "" + coupon2List.get(index).getId())
                .add("source", "领取")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.shopCouponPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getUserToCouponStore", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getUserToCouponStore", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    //判断请求是否处理成功
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // The sheet stays open after success, so further rows can be tapped, each
                        // sending its own request.
                        Toast.makeText(VenueShowActivity.this, "成功领取", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(VenueShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(VenueShowActivity.this, "服务器忙不过来了，请稍候再试", Toast.LENGTH_SHORT).show();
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
     * Called after each store response so the adapter wraps the ticketList just parsed; it sets
     * one listener for buying and one for refund info.
     */
    private void initTicketAdapter() {
        adapter1 = new VenueTicketAdapter(this, ticketList);
        mRecyclerView1.setAdapter(adapter1);
        /**
         * 购买门票的item点击监听器
         */
        adapter1.setOnItemClickListener(new VenueTicketAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Item positions are offset by one: position 0 and ticketList.size()+1 are
                // skipped, and a position p between them maps to ticket p-1. With three tickets,
                // positions 1 to 3 open tickets 0 to 2 and position 4 is ignored.
                if (position == 0) {
                    return;
                }
                if (position == ticketList.size() + 1) {
                    return;
                }
                Intent intent = new Intent(VenueShowActivity.this, ScenicBuyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", ticketList.get(position - 1).getId());
                bundle.putString("storeId", storeId);
                // Joins store and ticket names with a dash, e.g. "Park" and "Adult" give
                // "Park-Adult".
                bundle.putString("title", storeName + "-" + ticketList.get(position - 1).getTicketName());
                bundle.putDouble("price", ticketList.get(position - 1).getPrice());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        /**
         * 关于退款说明图标的点击监听器
         */
        adapter1.setOnInfoClickListener(new VenueTicketAdapter.OnInfoClickListener() {
            @Override
            public void onInfoClick(View view, int position) {
                // Info taps index ticketList directly by position. A ticket whose refundFlag is
                // false gets the no-refund sheet; otherwise refundCondition "1" opens
                // showDialogRefund, "2" opens showDialogSomeRefund, and any other value opens
                // nothing.
                if (!ticketList.get(position).getRefundFlag()) {
                    showDialogNoRefund(ticketList.get(position).getId(), ticketList.get(position).getPrice(),ticketList.get(position).getTicketName());
                } else {
                    if (ticketList.get(position).getRefundCondition().equals("1")) {
                        showDialogRefund(ticketList.get(position).getId(), ticketList.get(position).getPrice(),
                                ticketList.get(position).getRefundRate(), ticketList.get(position).getRefundExplain(),
                                ticketList.get(position).getTicketName());
                    } else if (ticketList.get(position).getRefundCondition().equals("2")) {
                        showDialogSomeRefund(ticketList.get(position).getId(), ticketList.get(position).getPrice(),
                                ticketList.get(position).getRefundRate(), ticketList.get(position).getRefundExplain(),
                                ticketList.get(position).getTicketName());
                    }
                }
            }
        });
    }

    /**
     * Comment positions 0 and commentList.size()+1 open the all-comments screen for this store;
     * taps on other positions do nothing.
     */
    private void initCommentAdapter() {
        adapter4 = new VenueCommentAdapter(this, commentList);
        mRecyclerView4.setAdapter(adapter4);
        adapter4.setOnItemClickListener(new VenueCommentAdapter.CommentClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(position==0||position==commentList.size()+1){
                    Intent intent = new Intent(VenueShowActivity.this, StoreAllCommentActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("storeId", storeId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Product taps pass only the product id to the product screen.
     */
    private void initVenueProAdapter() {
        adapter3 = new VenueProAdapter(this, proList);
        mRecyclerView3.setAdapter(adapter3);
        adapter3.setOnItemClickListener(new VenueProAdapter.ProItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(VenueShowActivity.this, ProductShowMoreActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", proList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Article ids are sent as strings, e.g. id 42 becomes "42"; long clicks do nothing.
     */
    private void initVenueArticleAdapter() {
        adapter2 = new VenueArticleAdapter(this, articleList);
        mRecyclerView2.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new VenueArticleAdapter.ArticleClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(VenueShowActivity.this, MyArticleShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", articleList.get(position).getId() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {


            }
        });

    }

    //景点退票说明弹出框
    private void showDialogRefund(int ticketId, double price, int refundRate, String refundExplain, String title) {
        // The three refund sheets share one pattern: fill the title, price and, where the layout
        // has them, rate and explanation; then Pay dismisses the sheet and opens the purchase
        // screen with the given ticket values.
        final BottomSheetDialog dialogRefund = new BottomSheetDialog(this);
        dialogRefund.setContentView(R.layout.dialog_scenic_refund_show);
        TextView tvTitle = dialogRefund.findViewById(R.id.tvTitle_dialog_scenic_refund_show);
        TextView tvPay = dialogRefund.findViewById(R.id.tvPay_dialog_scenic_refund_show);
        TextView tvRate = dialogRefund.findViewById(R.id.tvRate_dialog_scenic_refund_show);
        TextView tvExplain = dialogRefund.findViewById(R.id.tvExplain_dialog_scenic_refund_show);
        TextView tvPrice = dialogRefund.findViewById(R.id.tvPrice_dialog_scenic_refund_show);
        tvTitle.setText(title);
        // Price is shown through DoubleFormatter after a yuan sign; the rate is printed as a whole
        // number with a percent sign, e.g. 80 gives "80%".
        tvPrice.setText("￥" + DoubleFormatter.formatDouble(price));
        tvRate.setText(refundRate + "%");
        // Prefixing "" turns a null explanation into the text "null".
        tvExplain.setText("" + refundExplain);
        ImageView imgClose = dialogRefund.findViewById(R.id.imgClose_dialog_scenic_refund_show);
        //立即支付
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the purchase screen starts, so the sheet is gone when the user
                // comes back.
                dialogRefund.dismiss();
                //跳转到支付界面
                Intent intent = new Intent(VenueShowActivity.this, ScenicBuyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", ticketId);
                bundle.putString("storeId", storeId);
                // This title joins store name and ticket name directly, with no separator between
                // them.
                bundle.putString("title", storeName + title);
                bundle.putDouble("price", price);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //关闭
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogRefund.dismiss();
            }
        });

        // Cancelable, so Back or a tap outside also closes it, besides the close icon.
        dialogRefund.setCancelable(true);
        View view = dialogRefund.getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundResource(android.R.color.transparent);
        dialogRefund.show();

    }

    //不可退票的弹窗说明
    private void showDialogNoRefund(int ticketId, double price,String title) {
        // Same flow as showDialogRefund without the rate and explanation fields.
        final BottomSheetDialog dialogNo = new BottomSheetDialog(this);
        dialogNo.setContentView(R.layout.dialog_scenic_no_refund_show);
        TextView tvTitle = dialogNo.findViewById(R.id.tvTitle_dialog_scenic_no_refund_show);
        TextView tvPay = dialogNo.findViewById(R.id.tvPay_dialog_scenic_no_refund_show);
        TextView tvPrice = dialogNo.findViewById(R.id.tvPrice_dialog_scenic_no_refund_show);
        ImageView imgClose = dialogNo.findViewById(R.id.imgClose_dialog_no_scenic_refund_show);
        tvPrice.setText("￥" + DoubleFormatter.formatDouble(price));
        tvTitle.setText(title);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogNo.dismiss();
                //跳转到支付界面
                Intent intent = new Intent(VenueShowActivity.this, ScenicBuyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", ticketId);
                bundle.putString("storeId", storeId);
                bundle.putString("title", storeName + title);
                bundle.putDouble("price", price);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogNo.dismiss();
            }
        });

        dialogNo.setCancelable(true);
        View view = dialogNo.getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundResource(android.R.color.transparent);
        dialogNo.show();

    }

    //部分退说明
    private void showDialogSomeRefund(int ticketId, double price, int refundRate, String refundExplain, String title) {
        // Same fields and flow as showDialogRefund, drawn from the partial refund layout.
        final BottomSheetDialog dialogSomeRefund = new BottomSheetDialog(this);
        dialogSomeRefund.setContentView(R.layout.dialog_scenic_some_refund_show);
        TextView tvTitle = dialogSomeRefund.findViewById(R.id.tvTitle_dialog_scenic_some_refund_show);
        TextView tvPay = dialogSomeRefund.findViewById(R.id.tvPay_dialog_scenic_some_refund_show);
        TextView tvRate = dialogSomeRefund.findViewById(R.id.tvRate_dialog_scenic_some_refund_show);
        TextView tvExplain = dialogSomeRefund.findViewById(R.id.tvExplain_dialog_scenic_some_refund_show);
        TextView tvPrice = dialogSomeRefund.findViewById(R.id.tvPrice_dialog_scenic_some_refund_show);
        ImageView imgClose = dialogSomeRefund.findViewById(R.id.imgClose_dialog_some_scenic_refund_show);
        tvTitle.setText(title);
        tvPrice.setText("￥" + DoubleFormatter.formatDouble(price));
        tvRate.setText( refundRate + "%");
        tvExplain.setText("" + refundExplain);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSomeRefund.dismiss();
                //跳转到支付界面
                Intent intent = new Intent(VenueShowActivity.this, ScenicBuyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", ticketId);
                bundle.putString("storeId", storeId);
                bundle.putString("title", storeName + title);
                bundle.putDouble("price", price);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSomeRefund.dismiss();
            }
        });

        dialogSomeRefund.setCancelable(true);
        View view = dialogSomeRefund.getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundResource(android.R.color.transparent);
        dialogSomeRefund.show();
    }

    //获取优惠券
    private void showStoreCoupon(){
        // Asks for the first page of coupons; the strip shows at most two of them, while
        // getCouponShow repeats this query for the full sheet.
        FormBody formBody = new FormBody.Builder()
                .add("pageNum", "1")
                .add("status", "4")
                .add("storeId",""+storeId)
                .build();
        // Logs the form body as Gson serializes it, by reflecting over the FormBody object's
        // fields.
        Log.i("getStoreCouponShow", new Gson().toJson(formBody));
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.discountCouponListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreCouponShow", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreCouponShow", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    //判断请求是否处理成功
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        JSONArray jsonArray = object.optJSONArray("result_list");
                        couponList = JsonUtils.fromJsonArray(jsonArray.toString(), StoreCouponShowBean.class);
                        // The strip layout is shown only when the parsed list has entries; a null
                        // or empty list hides it. The adapter is built in either case.
                        if(couponList!=null&&couponList.size()>0){
                            layoutCoupon.setVisibility(View.VISIBLE);
                        }else{
                            layoutCoupon.setVisibility(View.GONE);
                        }
                        initCouponAdapter();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(VenueShowActivity.this, msg, Toast.LENGTH_SHORT).show();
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
    //优惠券列表
    private void initCouponAdapter(){
        // Keeps the first two entries: five coupons become two, and a single coupon stays one.
        // subList returns a view backed by the parsed list.
        if(couponList!=null&&couponList.size()>=2) {
            couponList = couponList.subList(0, 2);
        }
        Log.i("mCouponList", new Gson().toJson(couponList));
        // A fresh adapter replaces any earlier one on each successful response.
        couponAdapter = new StoreCouponShowAdapter(this,couponList);
        couponRecyclerView.setAdapter(couponAdapter);
    }

    //获取店铺信息
    private void getStoreInfo() {
        // Only the store id is sent; the response holds the store object plus ticket, product,
        // comment, picture and article arrays.
        FormBody formBody = new FormBody.Builder()
                .add("storeId",""+storeId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.mainPageInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreHomePage", "onFailure");
                // Both outcomes dismiss the loading dialog shown in initView; a non-success status
                // leaves the page unfilled with no message.
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreHomePage", result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    //判断请求是否处理成功
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        JSONObject jsonObject1 = object.optJSONObject("store");
                        // Products come from defaultItemList inside the itemCatList2 object, one
                        // level deeper than the other arrays.
                        JSONObject jsonObjectType = object.optJSONObject("itemCatList2");
                        JSONArray ticketArray = object.optJSONArray("ticketList");
                        JSONArray proArray = jsonObjectType.optJSONArray("defaultItemList");
                        JSONArray commentArray = object.optJSONArray("commentList");
                        JSONArray pictureArray = object.optJSONArray("backUpPicList");
                        JSONArray articleArray = object.optJSONArray("articleList");
                        String announcement = object.optString("noticeTitle");

                        //设置公告
                        if(announcement==null||announcement.equals("")||announcement.equals("null")){
                            layoutFlipper.setVisibility(View.GONE);
                        }else{
                            //设置ViewFlipper
                            layoutFlipper.setVisibility(View.VISIBLE);
                            setViewFlipperItem(announcement);
                        }

                        if (jsonObject1 != null) {
                           storeName = jsonObject1.optString("name");
                            storeImage = jsonObject1.optString("storeImage");
                            address = jsonObject1.optString("address");
                            // ypoint is taken as latitude and xpoint as longitude; missing values
                            // default to 0 and are stored as text, e.g. 0 becomes "0.0".
                            mLat = "" + jsonObject1.optDouble("ypoint", 0);
                            mLong = "" + jsonObject1.optDouble("xpoint", 0);
                            openTime = jsonObject1.optString("openTime");
                            phone = jsonObject1.optString("mobile");
                            introduction = jsonObject1.optString("introduction");
                            storeCommentsNum = jsonObject1.optInt("storeCommentsNum");
                            benefitPeopleFlag = jsonObject1.optBoolean("benefitPeopleFlag");
                            cityBenefitPeopleFlag = jsonObject1.optBoolean("cityBenefitPeopleFlag");
                            ticketRefundFlag = jsonObject1.optBoolean("ticketRefundFlag");

                            tvStoreName.setText(storeName);
                            // The address is blanked when empty or the text "null"; otherwise it
                            // is shown as sent.
                            if(address.equals("")||address.equals(null)||address.equals("null")||address==null){
                                tvAddress.setText("");
                            }else {
                                tvAddress.setText(address);
                            }

                            // Open time is shown after a fixed prefix; the score text is fixed at
                            // 5.0 and is not read from the response.
                            tvOpenTime.setText("今日开放 " + openTime);
                            tvCommentNum.setText(storeCommentsNum + "条评论");
                            tvScore.setText("5.0分");
                            if (benefitPeopleFlag) {
                                imgProvinceBenefit.setVisibility(View.VISIBLE);
                            } else {
                                imgProvinceBenefit.setVisibility(View.GONE);
                            }
                            if (cityBenefitPeopleFlag) {
                                imgCityBenefit.setVisibility(View.VISIBLE);
                            } else {
                                imgCityBenefit.setVisibility(View.GONE);
                            }
                            // Each array is parsed only when present. Tickets and comments also
                            // keep their previous list when their array is empty, while empty
                            // product and article arrays hide their sections instead.
                            if (pictureArray != null) {
                                pictureList = JsonUtils.fromJsonArray(pictureArray.toString(), StorePictureBean.class);
                            }
                            if(proArray!=null&&proArray.length()>0) {
                                layout3.setVisibility(View.VISIBLE);
                                proList = JsonUtils.fromJsonArray(proArray.toString(), ScenicProBean.class);
                            }else{
                                layout3.setVisibility(View.GONE);
                            }
                            if (ticketArray != null) {
                                if(ticketArray.length()>0) {
                                    ticketList = JsonUtils.fromJsonArray(ticketArray.toString(), ScenicHomeTicketBean.class);
                                }
                            }

                            if(articleArray!=null&&articleArray.length()>0){
                                layout2.setVisibility(View.VISIBLE);
                                articleList = JsonUtils.fromJsonArray(articleArray.toString(), VenueArticleBean.class);
                            }else{
                                layout2.setVisibility(View.GONE);
                            }
                            if (commentArray != null) {
                                if(commentArray.length()>0) {
                                    commentList = JsonUtils.fromJsonArray(commentArray.toString(), ScenicCommentBean.class);
                                }
                            }

                            // Banner URLs are collected from pictureList in order; an empty
                            // pictureList gives the banner an empty list.
                            imgList = new ArrayList<>();
                            for (int i = 0; i < pictureList.size(); i++) {
                                imgList.add(pictureList.get(i).getPictureUrl());
                            }

                            //初始化轮播图
                            initBanner();
                            //加载门票列表
                            initTicketAdapter();
                            //攻略列表
                            initVenueArticleAdapter();
                            //热销商品列表
                            initVenueProAdapter();
                            //加载评论
                            initCommentAdapter();

                        } else {
                            // Without a store object there is nothing to show, so the page closes
                            // after the toast.
                            Toast.makeText(VenueShowActivity.this, "未获得店铺数据", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // A parse error stops filling at the point it is thrown, leaving later views
                    // unset.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 设置图片轮播框架
     */
    private void initBanner() {

        //设置banner样式
        banner.setBannerStyle(2);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imgList);
        // Autoplay advances every 4000 ms, i.e. every four seconds.
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // Set after start and without the toast, this listener handles taps once data has loaded;
        // like the earlier one, it passes storeId through MyApplication.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                MyApplication.setStoreId(storeId);
                Intent intent = new Intent(VenueShowActivity.this, ScenicMaterialActivity.class);
                startActivity(intent);
            }
        });
    }

    //打电话弹窗
    private void initPhoneDialog() {
        // Uses the app's dialog style and a custom layout that shows the store name.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);//R.style.dialog为自定义dialog样式
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.phone_show_dialog, null);//加载自定义的xml视图
        builder.setView(view);
        TextView sure = view.findViewById(R.id.tv_sure_phone_showDialog);
        TextView cancel = view.findViewById(R.id.tv_cancel_phone_showDialog);
        TextView storeName_phone = view.findViewById(R.id.tv_storeName_phone_showDialog);
        storeName_phone.setText(storeName);
        final AlertDialog dialog = builder.create();
        // Not cancelable, so Back and outside taps do nothing; only the two buttons close it.
        dialog.setCancelable(false);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed; before the store data arrives phone is empty and the
                // dialer opens blank.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 判断手机安装了哪些地图
     *
     * @return 地图类型
     */
    private int CheckMapType() {
        int type = 0;//0-未安装，1-高德，2-百度，3-腾讯
        // Checks run in a fixed order and stop at the first hit, so with several map apps
        // installed the first package in this order wins.
        if (checkMapAppsIsExist(this, "com.autonavi.minimap")) {
            type = 1;
        } else if (checkMapAppsIsExist(this, "com.baidu.BaiduMap")) {
            type = 2;
        } else if (checkMapAppsIsExist(this, "com.tencent.map")) {
            type = 3;
        }
        return type;
    }

    /**
     * getPackageInfo throws when the package is not installed; the exception is caught,
     * packageInfo stays null, and false is returned.
     */
    private boolean checkMapAppsIsExist(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private void openGaoDeMap(double lat, double lng, String address) {
        // Only this opener rechecks the package before launching; the other two rely on
        // CheckMapType having found theirs.
        if (checkMapAppsIsExist(this, "com.autonavi.minimap")) {

            // Binding the intent to the package makes only that app handle the route URI.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            // Builds a route from the user's position to the venue; the address is URI-encoded so
            // spaces or & in it do not break the query, and coordinates print as Java doubles,
            // e.g. 30.25.
            Uri uri = Uri.parse("androidamap://route?sourceApplication="
                    + getString(R.string.app_name)
                    + "&sname=" + "我的位置"
                    + "&dlat=" + lat
                    + "&dlon=" + lng
                    + "&dname=" + Uri.encode(address)
                    + "&dev=0&m=0&t=1");
            intent.setData(uri);
            startActivity(intent);
        }
    }

    private void openBaiduMap(double lat, double lng, String address) {

        // An implicit VIEW intent resolved by the URI scheme; the origin is fixed text and the
        // destination combines the encoded name with lat,lng.
        Intent intent = new Intent("android.intent.action.VIEW");
        // 启动路线图
        Uri mUri = Uri.parse("baidumap://map/direction?"
                + "origin=" + "我的位置"
                + "&destination=name:" + Uri.encode(address)
                + "|latlng:" + lat + "," + lng
                + "&mode=transit" + "&sy=3" + "&index=0" + "&target=1");
        intent.setData(mUri);
        startActivity(intent);
    }

    private void openTencent(double lat, double lng, String address) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // 启动路线图
        Uri mUri = Uri.parse("qqmap://map/routeplan?type=bus"
                + "&from=" + "我的位置"
                + "&fromcoord=0,0"
                + "&to=" + Uri.encode(address)
                + "&tocoord=" + lat + "," + lng
                + "&policy=1&referer=myapp");
        intent.setData(mUri);
        startActivity(intent);
    }

}
