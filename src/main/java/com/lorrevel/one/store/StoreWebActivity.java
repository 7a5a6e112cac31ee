/*
 * Shows one store's web page inside a JS-bridge WebView and answers the page's bridge calls with
 * native screens, a dial dialog, a mini-program share and map navigation. initView reads the
 * user's credentials and the store id, loads the page and starts two async requests. getStoreInfo
 * fills the store name, image, address, coordinates and introduction. getUrl fills the share
 * domain. Bridge handlers read these fields later, so a share or navigation tapped before the
 * replies arrive sees the empty or zero defaults. A WebChromeClient swaps the page for a
 * full-screen video container and flips orientation on entry and exit.
 */
package com.lorrevel.one.store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.crowd.CrowdProShowActivity_;
import com.lorrevel.one.events.EventsMoreShowActivity_;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.product.zero.ZeroProShowActivity_;
import com.lorrevel.one.raffle.OpenRaffleShowActivity;
import com.lorrevel.one.raffle.WaitRaffleShowActivity;
import com.lorrevel.one.spread.VipProShowActivity_;
import com.lorrevel.one.utils.EventReporter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.ShareUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreWebActivity extends AppCompatActivity {
    private BridgeWebView mWebView;
    private FrameLayout flVideoContainer;
    /**
     * Read from the "user" preferences in initView; each is "" when the key is absent and is
     * passed as-is into the page URL.
     */
    private String userId, token;
    /**
     * Taken from the launching intent's "storeId" extra; it keys the page URL, the info request,
     * share links, analytics and every child screen opened from here.
     */
    private int storeId;
    /**
     * Share domain from getUrl; stays "" until that request succeeds, so an early share builds a
     * link that starts with "/#/".
     */
    private String myUrl = "";
    private String storeImage = "";
    private String storeName = "";
    private String address = "";
    /**
     * mLat and mLong come from the store's "ypoint" and "xpoint" respectively; they stay 0.0 until
     * getStoreInfo succeeds.
     */
    private double mLat;
    private double mLong;
    private String introduction = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_web);
        StatusBarUtil.setTranslucentForImageView(this, 0, mWebView);
        initView();
    }

    private void initView() {
        SharedPreferences user = getSharedPreferences("user", MODE_PRIVATE);
        userId = user.getString("userid", "");
        token = user.getString("usertoken", "");
        // The launching intent must carry extras, or getExtras() returns null here; a missing
        // "storeId" key reads as 0.
        storeId = getIntent().getExtras().getInt("storeId");
        mWebView = (BridgeWebView) findViewById(R.id.web_storeWebAt);
        flVideoContainer = (FrameLayout) findViewById(R.id.flVideoContainer_storeWebAt);
        // The page load and handler registration run before both requests, so the page can call
        // the bridge before storeName, address or myUrl are filled.
        initWeb2();
        getUrl();
        getStoreInfo();
    }

    /**
     * Posts the store id to the main-page-info endpoint and copies the "store" object into the
     * fields used by sharing, the phone dialog and map navigation.
     */
    private void getStoreInfo() {
        FormBody formBody = new FormBody.Builder()
                .add("storeId", "" + storeId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.mainPageInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreHomePage", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("getStoreHomePage", json);
                // The loading indicator is dismissed only on a parsed success reply; onFailure and
                // onFinish leave it alone.
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("status");
                    // Any other status is ignored silently: the fields keep their defaults and the
                    // screen stays open.
                    if (status == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONObject o = data.optJSONObject("store");
                        if (o != null) {
                            storeName = o.optString("name");
                            storeImage = o.optString("storeImage");
                            address = o.optString("address");
                            // optDouble yields NaN when the key is missing, and that NaN would
                            // reach the map URIs as text.
                            mLat = o.optDouble("ypoint");
                            mLong = o.optDouble("xpoint");
                            introduction = o.optString("introduction");

                            // Visit and visit-count events are reported only once real store data
                            // is present, so they carry the store name.
                            EventReporter.reportVisit("store", "" + storeId, storeName);

                            EventReporter.reportVisitCount("store", "" + storeId);
                        } else {
                            Toast.makeText(StoreWebActivity.this, "未获得店铺数据", Toast.LENGTH_SHORT).show();
                            finish();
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
     * Configures the WebView, loads the store page and registers one bridge handler per page
     * action name. None of the handlers replies through function, so the page gets no return value
     * from any call.
     */
    private void initWeb2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets the page load http sub-resources while it is served over
            // https; the API only exists from Lollipop on.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        Window window = StoreWebActivity.this.getWindow();
        // Hardware acceleration is needed for HTML5 video playback in the WebView; the full-screen
        // flag hides the status bar.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setUseWideViewPort(true);
        //DOM Storage
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new FullScreenChromeClient());

        // The page reads storeId, userId and token from the hash query; inApp=1 is passed so the
        // page can tell it runs inside the app.
        mWebView.loadUrl("https://www.shop.example/#/storePage?storeId=" + storeId + "&userId=" + userId + "&token=" + token + "&inApp=1");
        mWebView.registerHandler("toSwitchBar", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("myBackInfo", data);
                // This one handler multiplexes several page actions; toIntent picks the target
                // from the "methodsName" field of the same JSON.
                toIntent(data);
            }
        });
        mWebView.registerHandler("callPhone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                callPhone(data);
            }
        });
        mWebView.registerHandler("navicatToHome", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(StoreWebActivity.this, MainActivity_.class);
                // NEW_TASK together with CLEAR_TASK removes every screen in the task, so the main
                // screen becomes the only one and back leaves the app.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        mWebView.registerHandler("shareStore", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                toShare();
            }
        });
        mWebView.registerHandler("toWitnessList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                toWitness();
            }
        });

        mWebView.registerHandler("toTeamList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                toTeam();
            }
        });
        mWebView.registerHandler("closeMainPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });
        mWebView.registerHandler("toTeamMember", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("myBackInfo", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optInt yields 0 when "id" is absent, and that 0 is still sent on as the
                    // string "0".
                    int id = jsonObject.optInt("id");
                    Intent intent_team_more = new Intent(StoreWebActivity.this, StoreTeamMoreActivity.class);
                    Bundle bundle_team_more = new Bundle();
                    // The team screen expects its id as a String extra, unlike the int "storeId"
                    // used by toTeam and toWitness.
                    bundle_team_more.putString("teamId", "" + id);
                    intent_team_more.putExtras(bundle_team_more);
                    startActivity(intent_team_more);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mWebView.registerHandler("navicatToStore", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Uses whatever mLat, mLong and address hold right now; if getStoreInfo hasn't
                // answered, the route points at 0,0 with an empty name.
                int MapType = CheckMapType();
                switch (MapType) {
                    case 0:
                        Toast.makeText(StoreWebActivity.this, "手机未安装地图相关的软件", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        openGaoDeMap(mLat, mLong, address);
                        break;
                    case 2:
                        openBaiduMap(mLat, mLong, address);
                        break;
                    case 3:
                        openTencent(mLat, mLong, address);
                        break;
                }
            }
        });
    }

    /**
     * toTeam and toWitness pass the store id as an int "storeId" extra, the same key this screen
     * reads in initView.
     */
    private void toTeam() {
        Intent intent = new Intent(this, StoreTeamsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("storeId", storeId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void toWitness() {
        Intent intent = new Intent(this, StoreWitnessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("storeId", storeId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Builds a WeChat mini-program card for the store and shares it through the share SDK; the
     * result reaches umShareListener. The shared media is mMin, whose fallback web address is
     * myUrl plus the store page route, e.g. storeId 42 gives myUrl + "/#/storePage?storeId=42".
     */
    private void toShare() {
        UMImage thumb = new UMImage(this, storeImage);
        UMImage image = new UMImage(this, storeImage);
        image.setThumb(thumb);
        // This local shadows the store address field, so only the share link is meant by address
        // inside this method.
        String address = myUrl + "/#/storePage?storeId=" + storeId;
        UMWeb web = new UMWeb(myUrl + "/#/storePage?storeId=" + storeId);
        web.setTitle(storeName);//标题
        web.setThumb(thumb);  //缩略图
        // An empty or null introduction falls back to the app-wide slogan for the web card and to
        // storeName + "欢迎您" for the mini-program card.
        if (introduction == null || introduction.length() <= 0) {
            web.setDescription(MyApplication.slogon);//描述
        } else {
            web.setDescription(introduction);//描述
        }
        UMMin mMin = new UMMin(address);
        mMin.setThumb(thumb);  //缩略图
        mMin.setTitle(storeName);
        //小程序消息描述
        if (introduction == null || introduction.length() <= 0) {
            mMin.setDescription(storeName + "欢迎您");
        } else {
            mMin.setDescription(introduction);
        }
        //小程序页面路径
        mMin.setPath("pages/Goods/storePage/index?id=" + storeId);
        //小程序原始id
        mMin.setUserName(MyApplication.mini_id);

        // storeImage may still be "" if the store info hasn't loaded, so the thumbnail is built
        // from an empty source in that case.
        new ShareAction(StoreWebActivity.this).withMedia(mMin).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    /**
     * Shows HTML5 video full screen by hiding the WebView and hosting the player view in
     * flVideoContainer, then undoes both on exit.
     */
    private class FullScreenChromeClient extends WebChromeClient {
        CustomViewCallback customViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.i("ToVmp", "onShowCustomView");
            // fullScreen toggles rather than sets orientation, so entering here from portrait
            // requests landscape and the matching call in onHideCustomView turns it back.
            fullScreen();//转屏
            mWebView.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            flVideoContainer.addView(view);
            // The callback is kept but never invoked here; exit is driven by the WebView calling
            // onHideCustomView.
            customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            Log.i("ToVmp", "onHideCustomView");
            fullScreen();
            mWebView.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            // Removing the player view drops the container's reference, so the next
            // onShowCustomView starts from an empty container.
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
        }
    }

    /**
     * Dispatches a bridge payload on its "methodsName" field. A missing name reads as "", so no
     * branch matches and nothing happens. Goods and event branches pass "goodsId" as an int "id"
     * extra; the draw branch passes it as a String.
     */
    private void toIntent(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String methodsName = jsonObject.optString("methodsName");
            if (methodsName.equals("navicatToVipGoods")) {
                int id = jsonObject.optInt("goodsId");
                // The result of this read is discarded; the VIP screen receives only the id.
                jsonObject.optBoolean("isVipGoods");
                Intent intent_vip_pro = new Intent(StoreWebActivity.this, VipProShowActivity_.class);
                Bundle bundle_vip_home = new Bundle();
                bundle_vip_home.putInt("id", id);
                intent_vip_pro.putExtras(bundle_vip_home);
                startActivity(intent_vip_pro);
            } else if (methodsName.equals("navicatToZeroGoods")) {
                int id = jsonObject.optInt("goodsId");
                Intent intent_zeroProShowActivity = new Intent(StoreWebActivity.this, ZeroProShowActivity_.class);
                Bundle bundle_zeroProShowActivity = new Bundle();
                bundle_zeroProShowActivity.putInt("id", id);
                intent_zeroProShowActivity.putExtras(bundle_zeroProShowActivity);
                startActivity(intent_zeroProShowActivity);
            } else if (methodsName.equals("navicatToCommonGoods")) {
                int id = jsonObject.optInt("goodsId");
                Intent intent_productShowMoreActivity = new Intent(StoreWebActivity.this, ProductShowMoreActivity_.class);
                Bundle bundle_productShowMoreActivity = new Bundle();
                bundle_productShowMoreActivity.putInt("id", id);
                intent_productShowMoreActivity.putExtras(bundle_productShowMoreActivity);
                startActivity(intent_productShowMoreActivity);
            } else if (methodsName.equals("navicatToActivity")) {
                int id = jsonObject.optInt("goodsId");
                Intent intent_eventsMoreShowActivity = new Intent(StoreWebActivity.this, EventsMoreShowActivity_.class);
                Bundle bundle_eventsMoreShowActivity = new Bundle();
                bundle_eventsMoreShowActivity.putInt("id", id);
                intent_eventsMoreShowActivity.putExtras(bundle_eventsMoreShowActivity);
                startActivity(intent_eventsMoreShowActivity);
            } else if (methodsName.equals("navicatToCrowdGoods")) {
                int id = jsonObject.optInt("goodsId");
                Intent intent_crowdProShowActivity = new Intent(StoreWebActivity.this, CrowdProShowActivity_.class);
                Bundle bundle_crowdProShowActivity = new Bundle();
                bundle_crowdProShowActivity.putInt("id", id);
                intent_crowdProShowActivity.putExtras(bundle_crowdProShowActivity);
                startActivity(intent_crowdProShowActivity);
            } else if (methodsName.equals("callPhone")) {
                // The whole payload is handed over, so callPhone must find "phone" at the top
                // level of this same JSON.
                callPhone(data);
            } else if (methodsName.equals("navicatToDraw")) {
                int id = jsonObject.optInt("goodsId");
                int status = jsonObject.optInt("status");
                // Draw status 2 opens the waiting screen, 3 opens the drawn-result screen; any
                // other status opens nothing.
                if (status == 2) {
                    Intent intent_wait_draw = new Intent(StoreWebActivity.this, WaitRaffleShowActivity.class);
                    Bundle bundle_wait_draw = new Bundle();
                    bundle_wait_draw.putString("id", "" + id);
                    intent_wait_draw.putExtras(bundle_wait_draw);
                    startActivity(intent_wait_draw);
                } else if (status == 3) {
                    Intent intent_open_draw = new Intent(StoreWebActivity.this, OpenRaffleShowActivity.class);
                    Bundle bundle_open_draw = new Bundle();
                    bundle_open_draw.putString("id", "" + id);
                    intent_open_draw.putExtras(bundle_open_draw);
                    startActivity(intent_open_draw);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancellable confirm dialog with the store name before dialing; only the two
     * buttons close it. Numbers of five characters or fewer, including a missing "phone" which
     * reads as "", are ignored with no feedback.
     */
    private void callPhone(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            final String phone = jsonObject.optString("phone");
            if (phone != null && phone.length() > 5) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
                View view = LayoutInflater.from(this).inflate(R.layout.phone_show_dialog, null);
                builder.setView(view);
                TextView cancel = (TextView) view.findViewById(R.id.tv_cancel_phone_showDialog);
                TextView sure = (TextView) view.findViewById(R.id.tv_sure_phone_showDialog);
                final TextView storeName_phone = (TextView) view.findViewById(R.id.tv_storeName_phone_showDialog);
                storeName_phone.setText(storeName);

                final AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // ACTION_DIAL only opens the dialer pre-filled with the number, e.g.
                        // "tel:4001234567"; the user still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the requested orientation: if the current configuration is portrait it requests
     * landscape, otherwise it requests portrait. Both full-screen callbacks call it, which is what
     * pairs the rotations.
     */
    private void fullScreen() {
        String log = "";
        if (this.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 强制为横屏
            log = "横屏";
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            log = "竖屏";
        }
        Log.i("ToVmp", log);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its page, timers and bridge stop with
        // the screen.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Fetches the share domain with the fixed request type "15"; on a success status myUrl takes
     * "proxy_domain_new", otherwise it stays "".
     */
    private void getUrl() {
        FormBody formBody = new FormBody.Builder()
                .add("type", "15")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.proxyDomainPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mypromotionurl", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("mypromotionurl", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // An absent key gives "", which leaves the share link relative just as if
                        // the request had failed.
                        myUrl = data.optString("proxy_domain_new");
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
     * Receives the outcome of the share started in toShare; only onResult records anything.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A completed share is both recorded on the server for this store and reported as an
            // analytics event with the store name.
            ShareUtils.recordShare(storeId);

            EventReporter.reportShare("store", "" + storeId, storeName);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.i("throw", "throw:" + t.getMessage());
            Toast.makeText(StoreWebActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(StoreWebActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets its result back through this activity's result, so forwarding here is
        // what lets umShareListener fire after the platform app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns 1, 2 or 3 for the first installed map app in that fixed priority, or 0 when none is
     * installed; navicatToStore switches on these values.
     */
    private int CheckMapType() {
        int MapType = 0;
        if (checkMapAppsIsExist(this, "com.autonavi.minimap")) {
            //高德
            MapType = 1;
        } else if (checkMapAppsIsExist(this, "com.baidu.BaiduMap")) {
            //百度
            MapType = 2;
        } else if (checkMapAppsIsExist(this, "com.tencent.map")) {
            //腾讯
            MapType = 3;
        }
        return MapType;
    }

    private boolean checkMapAppsIsExist(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is not installed; the catch leaves
            // packageInfo null, which is read as "not installed".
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

    /**
     * Checks again that the package is present and targets it explicitly, so the route URI opens
     * only in that app.
     */
    private void openGaoDeMap(double mLat3, double mLong3, String mName3) {
        if (checkMapAppsIsExist(this, "com.autonavi.minimap")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            // The app name marks the request source, the start point is the user's current
            // location, and only the destination name is URI-encoded; the coordinates are written
            // as plain doubles.
            intent.setData(Uri.parse("androidamap://route?sourceApplication=" + getString(R.string.app_name) + "&sname=我的位置&dlat=" + mLat3 + "&dlon=" + mLong3 + "&dname=" + Uri.encode(mName3) + "&dev=0&m=0&t=1"));
            startActivity(intent);
        }
    }

    private void openTencent(double mLat_starter, double mLong_starter, String arriveLoc) {
        // Unlike openGaoDeMap, no package is set, so the system resolves the qqmap scheme;
        // navicatToStore calls this only after CheckMapType found the app.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Coordinates are concatenated as lat,long, e.g. "&tocoord=30.5,114.3". arriveLoc goes in
        // encoded.
        intent.setData(Uri.parse("qqmap://map/routeplan?type=bus&from=我的位置&fromcoord=0,0&to=" + Uri.encode(arriveLoc) + "&tocoord=" + mLat_starter + "," + mLong_starter + "&policy=1&referer=myapp"));
        startActivity(intent);
    }

    /**
     * Builds a transit route to the store; the destination combines name and coordinates, e.g. lat
     * 30.5 and long 114.3 give "latlng:30.5,114.3".
     */
    private void openBaiduMap(double mLat2, double mLong2, String mName2) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package is not set; the system resolves the baidumap scheme, which CheckMapType has
        // already confirmed is installed.
        intent.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:" + Uri.encode(mName2) + "|latlng:" + mLat2 + "," + mLong2 + "&mode=transit&sy=3&index=0&target=1"));
        startActivity(intent);
    }
}
