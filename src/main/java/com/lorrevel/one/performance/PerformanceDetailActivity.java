/*
 * Shows one performance: it reads an id and a store id from the launching intent, posts them to
 * the perform-detail endpoint, and fills the poster, blurred background, dates, price, sponsor and
 * HTML body from the reply. The same reply also stores the title, address, phone, coordinates and
 * store type, so the buy, enter-store, dial and route buttons use whatever the last successful
 * load left behind. Two tabs swap the read-only rich editor between the detail HTML and the notice
 * HTML. Routing picks the first installed map app of three checked by package name and hands it a
 * URI built from the stored coordinates and address.
 */
package com.lorrevel.one.performance;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.flyco.tablayout.CommonTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.TabEntity;
import com.lorrevel.one.scenic.ScenicShowActivity;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.venue.VenueShowActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.richeditor.RichEditor;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceDetailActivity extends AppCompatActivity {

    /**
     * Performance id from the intent extras; stays 0 when no extras are given, is sent as
     * storePerformId and is passed on to the buy screen.
     */
    private int id;

    private ImageView imgBack;

    private TextView tvTitle;

    private RoundedImageView imgPoster;

    private RichEditor richEditor;

    /**
     * Tab labels in position order; index 0 shows html_detailImgs and index 1 shows html_notice,
     * so this order must match the branch in newTab's listener.
     */
    private String[] mTitles = {"详情", "须知"};
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> mTabEntities = new ArrayList<>();

    private TextView tvTime;

    private TextView tvPrice;

    private TextView tvProvinceStore;

    private TextView tvAddress;

    private TextView tvStoreName;

    private TextView tvEnterStore;

    private TextView tvFansNum;

    private TextView tvBuy;

    private String title;

    /**
     * HTML for the first tab, filled by getData and rendered straight after loading.
     */
    private String html_detailImgs;

    private String html_notice;

    private CircleImageView imgStore;

    /**
     * Venue address from the reply, used for the address text, the buy extras and as the
     * destination name in each route URI.
     */
    private String holdingAddress;

    private LinearLayout layoutPhone, layoutShare;

    /**
     * Sponsor phone from the reply's mobile field; optString gives an empty string when the field
     * is absent, which the dial handler treats as missing.
     */
    private String storePhone;

    /**
     * Destination latitude and longitude from ypoint and xpoint; both start at 0.0 and keep their
     * previous value when a reply omits the field.
     */
    private double mLat, mLong;

    private ImageView mBgShow;

    private CommonTabLayout mTabLayout;

    private NestedScrollView scroll;

    /**
     * Store id kept as a string; it is sent with the detail request and parsed to an int only for
     * the generic store screen.
     */
    private String storeId;

    private ImageView imgGuide;

    /**
     * Store type from the reply, which picks the screen the enter-store button opens; it is 0
     * until a load succeeds.
     */
    private int storeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_detail);

        // Applies the immersion bar library's default status bar styling to this window.
        ImmersionBar.with(this).init();

        initView();
    }

    private void initView() {
        // Extras are optional here; without them id stays 0 and storeId stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            storeId = bundle.getString("storeId");
        }

        mTabLayout = findViewById(R.id.tab_performanceDetailAt);
        mBgShow = findViewById(R.id.myBg_performanceDetailAt);
        scroll = findViewById(R.id.scrollview_performanceDetailAt);
        tvBuy = findViewById(R.id.tvBuy_performanceDetailAt);
        tvTime = findViewById(R.id.tv_time_performanceDetailAt);
        tvPrice = findViewById(R.id.tv_price_performanceDetailAt);
        tvProvinceStore = findViewById(R.id.tv_provinceStoreName_performanceDetailAt);
        tvAddress = findViewById(R.id.tv_address_performanceDetailAt);
        tvStoreName = findViewById(R.id.tvName_sponsor_performanceDetailAt);
        tvEnterStore = findViewById(R.id.tv_enterStore_performanceDetailAt);
        tvFansNum = findViewById(R.id.tvFansNum_sponsor_performanceDetailAt);
        imgStore = findViewById(R.id.imgHeader_sponsor_performanceDetailAt);
        imgBack = findViewById(R.id.img_back_performanceDetailAt);
        tvTitle = findViewById(R.id.tv_title_performanceDetailAt);
        imgPoster = findViewById(R.id.imgPoster_performanceDetailAt);
        richEditor = findViewById(R.id.richEdit_performanceDetailAt);
        layoutPhone = findViewById(R.id.phone_ll_performanceDetailAt);
        layoutShare = findViewById(R.id.share_ll_performanceDetailAt);
        imgGuide = findViewById(R.id.imgGuide_performanceDetailAt);

        // Makes the rich editor display-only, so it acts as an HTML viewer for the two tabs.
        richEditor.setInputEnabled(false);

        // Builds the two tabs; their listener reads the HTML fields that getData fills in later.
        newTab();

        // The loading dialog is dismissed in both getData callbacks, on failure as well as on
        // success.
        LoadingUtils.show(this, "加载中……");
        getData();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras carry the id and store id from the intent plus the title and address from
                // the last successful load; before that load, title and address are null.
                Intent buyIntent = new Intent(PerformanceDetailActivity.this, PerformanceBuyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putString("storeId", storeId);
                bundle.putString("title", title);
                bundle.putString("address", holdingAddress);
                buyIntent.putExtras(bundle);
                startActivity(buyIntent);
            }
        });

        tvEnterStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Store type 6 opens ScenicShowActivity, 17, 23 or 24 open VenueShowActivity, and
                // any other value, including the default 0, opens StoreWebActivity.
                if (storeType == 6) {
                    Intent intent3 = new Intent(PerformanceDetailActivity.this, ScenicShowActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("storeId", storeId);
                    intent3.putExtras(bundle3);
                    startActivity(intent3);
                } else if (storeType == 17||storeType == 23||storeType == 24) {
                    Intent intent2 = new Intent(PerformanceDetailActivity.this, VenueShowActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("storeId", storeId);
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                } else {
                    Intent intent1 = new Intent(PerformanceDetailActivity.this, StoreWebActivity.class);
                    Bundle bundle1 = new Bundle();
                    // Only this target takes the store id as an int, so storeId must hold decimal
                    // digits here for Integer.parseInt to accept it.
                    bundle1.putInt("storeId", Integer.parseInt(storeId));
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                }
            }
        });

        initWebView();

        layoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty phone, which is what optString gives for a missing mobile field, shows
                // a toast instead of opening the dialer.
                if (storePhone != null && storePhone.length() > 0) {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storePhone));
                    startActivity(dialIntent);
                } else {
                    Toast.makeText(PerformanceDetailActivity.this, "主办方电话获取异常", Toast.LENGTH_LONG).show();
                }
            }
        });

        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PerformanceDetailActivity.this, "功能即将开放…", Toast.LENGTH_SHORT).show();
            }
        });

        imgGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckMapType returns 1 to 3 for the first installed app it finds and 0 for none;
                // each case hands the stored coordinates and address to the matching opener.
                switch (CheckMapType()) {
                    case 0:
                        Toast.makeText(PerformanceDetailActivity.this, "手机未安装地图相关的软件", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        openGaoDeMap(mLat, mLong, holdingAddress);
                        break;
                    case 2:
                        openBaiduMap(mLat, mLong, holdingAddress);
                        break;
                    case 3:
                        openTencent(mLat, mLong, holdingAddress);
                        break;
                }
            }
        });
    }

    private void initWebView() {

    }

    private void getData() {
        // The int id becomes a string by concatenation, while storeId is added exactly as received
        // from the intent.
        FormBody formBody = new FormBody.Builder()
                .add("storePerformId", "" + id)
                .add("storeId", storeId)
                .build();
        // The reply read below has a status, a msg and a data object holding the performance
        // fields.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storePerformDetailPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getPerformanceInfo", "onFailure");
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String result) {
                // Dismissed before parsing, so the dialog closes even when the reply is not valid
                // JSON.
                LoadingUtils.dismiss();
                Log.i("getPerformanceInfo", result);
                try {
                    JSONObject mJsonObject = new JSONObject(result);
                    String msg = mJsonObject.optString("msg");
                    // Status is compared with constants from MyApplication: success fills the
                    // page, localFail shows the server's msg, dataStateFail shows a busy message,
                    // and any other status shows a generic error toast.
                    if (mJsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // Only this branch writes the fields used by later clicks, so a reply with
                        // a failing status leaves them as they were.
                        JSONObject resultObj = mJsonObject.optJSONObject("data");
                        title = resultObj.optString("title");
                        storeType = resultObj.optInt("storeType");
                        String posterImage = resultObj.optString("posterImage");
                        String storeImage = resultObj.optString("storeImage");
                        holdingAddress = resultObj.optString("holdingAddress");
                        String cityName = resultObj.optString("cityName");
                        long startT = resultObj.optLong("holdingStartTime");
                        long endT = resultObj.optLong("holdingEndTime");
                        double price = resultObj.optDouble("minPrice");
                        String storeName = resultObj.optString("storeName");
                        int fansNum = resultObj.optInt("totalFansNum");
                        html_detailImgs = resultObj.optString("detailImgs");
                        html_notice = resultObj.optString("notice");
                        storePhone = resultObj.optString("mobile");
                        // The fallbacks are the current values, so a reply without ypoint or
                        // xpoint keeps the earlier coordinates, which are 0.0 at first.
                        mLat = resultObj.optDouble("ypoint", mLat);
                        mLong = resultObj.optDouble("xpoint", mLong);

                        // SimpleDateFormat.format accepts the epoch-millisecond longs as Numbers
                        // and renders each as a date in the device's time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        tvFansNum.setText("" + fansNum);
                        tvProvinceStore.setText(cityName + "·" + storeName);
                        tvTitle.setText(title);
                        // The background gets the poster blurred by BlurTransformation with radius
                        // 10 and sampling 1, showing the placeholder until the image loads.
                        Glide.with(PerformanceDetailActivity.this)
                                .load(posterImage)
                                .placeholder(R.mipmap.ic_myfm_header_show)
                                .bitmapTransform(new Transformation[]{new BlurTransformation(PerformanceDetailActivity.this, 10, 1)})
                                .into(mBgShow);
                        Glide.with(PerformanceDetailActivity.this)
                                .load(posterImage)
                                .into(imgPoster);
                        Glide.with(PerformanceDetailActivity.this)
                                .load(storeImage)
                                .into(imgStore);
                        tvAddress.setText(holdingAddress);
                        tvStoreName.setText(storeName);
                        // Start and end dates, each in yyyy-MM-dd, joined by the 至 separator.
                        tvTime.setText(sdf.format(startT) + " 至 " + sdf.format(endT));
                        // The double is appended as Java prints it, so a minPrice of 80 shows as
                        // ￥80.0 and a missing one, which optDouble returns as NaN, shows as ￥NaN.
                        tvPrice.setText("￥" + price);

                        // Shows the detail HTML as the initial body, matching tab 0.
                        richEditor.setHtml(html_detailImgs);
                    } else if (mJsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(PerformanceDetailActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (mJsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(PerformanceDetailActivity.this, "服务器忙不过来了", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PerformanceDetailActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply only prints the stack trace; the dialog was already
                    // dismissed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void newTab() {
        // One TabEntity is added per title in order, so a tab's position equals its index in
        // mTitles.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs swaps the editor HTML; before the first successful load both HTML
                // fields are still null.
                mTabLayout.setCurrentTab(position);
                if (position == 0) {
                    richEditor.setHtml(html_detailImgs);
                } else {
                    richEditor.setHtml(html_notice);
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private boolean checkMapAppsIsExist(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            // getPackageInfo throws when the package is not installed; the catch turns that into
            // false, so any exception here counts as not installed.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    // 1: 高德地图, 2: 百度地图, 3: 腾讯地图, 0: 均未安装
    private int CheckMapType() {
        // Apps are checked in a fixed order, so when several are installed the first one found
        // wins; with only the second and third installed, the result is 2.
        if (checkMapAppsIsExist(this, "com.autonavi.minimap")) {
            return 1;
        } else if (checkMapAppsIsExist(this, "com.baidu.BaiduMap")) {
            return 2;
        } else if (checkMapAppsIsExist(this, "com.tencent.map")) {
            return 3;
        } else {
            return 0;
        }
    }

    private void openGaoDeMap(double lat, double lon, String address) {
        // The package is checked again and the intent is pinned to that package, so nothing starts
        // if the app was removed after the choice.
        if (checkMapAppsIsExist(this, "com.autonavi.minimap")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Route URI from the current position to the stored coordinates; only the address is
            // percent-encoded, while the app name and the fixed origin label go in as they are.
            Uri uri = Uri.parse("androidamap://route?sourceApplication=" + getString(R.string.app_name) +
                    "&sname=我的位置&dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(address)
                    + "&dev=0&m=0&t=1");
            intent.setData(uri);
            startActivity(intent);
        }
    }

    private void openTencent(double lat, double lon, String address) {
        // No package is set, so the system picks whichever app handles the qqmap scheme; this runs
        // only after CheckMapType found the matching package.
        Intent intent = new Intent("android.intent.action.VIEW");
        // Transit route from the current position to the stored address, with tocoord given as
        // latitude first, then longitude.
        intent.setData(Uri.parse("qqmap://map/routeplan?type=bus&from=我的位置&fromcoord=0,0&to=" + Uri.encode(address) + "&tocoord=" + lat + "," + lon + "&policy=1&referer=myapp"));
        startActivity(intent);
    }

    private void openBaiduMap(double lat, double lon, String address) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // The destination packs the encoded address name and the lat,lng pair into one parameter
        // separated by a pipe, and mode asks for transit.
        intent.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:" + Uri.encode(address) + "|latlng:" + lat + "," + lon + "&mode=transit&sy=3&index=0&target=1"));
        startActivity(intent);
    }
}
