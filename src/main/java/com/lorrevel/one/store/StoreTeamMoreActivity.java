/*
 * Shows one store team member's detail page: a banner of the video cover and pictures, the
 * member's name, role, motto, introduction, like count and a QR image, plus actions to dial the
 * phone, route to the store in a map app, play the video and like or unlike. initView reads the
 * user id, token and teamId, then getData posts them and, on a success status, fills the fields
 * and views and builds the banner through initBanner. isZan and likesNum are the shared state that
 * the like button reads to choose between toZan and toZanCancel, and that their callbacks update.
 */
package com.lorrevel.one.store;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PicTeamBean;
import com.lorrevel.one.product.ImageBrowseActivity;
import com.lorrevel.one.product.VideoShowActivity;
import com.lorrevel.one.utils.GlideImageLoader;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreTeamMoreActivity extends AppCompatActivity {

    private String userId;
    private String token;
    private String teamId;

    private ImageView imgBack, imgWx, imgZan, imgPlay;
    private Banner banner;
    private TextView tvName, tvRole, tvIntro, tvMotto, tvZan, tvVideo, tvPic;
    /**
     * Whether the current user has liked this member; set from likeFlag in getData and flipped
     * only by a successful like or unlike response, it decides which request the like button
     * sends.
     */
    private boolean isZan;
    /**
     * Like count shown in tvZan; adjusted locally by one on each successful like or unlike instead
     * of being fetched again, e.g. 12 becomes 13 after toZan succeeds.
     */
    private int likesNum;
    private LinearLayout layoutPhone, layoutAddress;

    /**
     * Banner sources built in getData: the video cover first when present, then each picture URL;
     * also the list copied to the image browser on a banner click.
     */
    private List<String> imgList;

    private List<PicTeamBean> picList = new ArrayList<>();

    /**
     * Empty until getData runs; the play button and the banner page listener test video_url for
     * length and for the literal text null, which optString returns when the JSON field is null.
     */
    private String video_url = "";
    private String video_image = "";
    /**
     * Destination latitude and longitude read from the store's ypoint and xpoint in getData and
     * passed to whichever map intent the address click picks.
     */
    private double mLat;
    private double mLong;
    private String phone;
    private String tearcherName = "";
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_team_more);
        initView();
        // Runs after initView so imgBack is bound; the status bar gets alpha 0 and imgBack is the
        // view offset below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, imgBack);
    }

    /**
     * Reads the stored user id and token (empty string when absent) and the teamId extra, binds
     * views and wires handlers. The loading dialog shown here is dismissed in getData's
     * callbacks.
     */
    private void initView() {
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // teamId stays null when the activity starts without extras; StoreTeamsActivity passes
            // it as a string.
            teamId = bundle.getString("teamId");
        }

        imgBack = findViewById(R.id.img_back_storeTeamsAt);
        imgWx = findViewById(R.id.img_wx_storeTeamsAt);
        imgZan = findViewById(R.id.ic_zan_storeTeamMoreAt);
        banner = findViewById(R.id.banner_show_storeTeamsAt);
        tvName = findViewById(R.id.tv_name_storeTeamsAt);
        tvRole = findViewById(R.id.tv_role_storeTeamsAt);
        tvIntro = findViewById(R.id.tv_intro_storeTeamsAt);
        tvMotto = findViewById(R.id.tv_motto_storeTeamsAt);
        tvZan = findViewById(R.id.tv_zan_storeTeamsAt);
        tvVideo = findViewById(R.id.tv_video_storeTeamsAt);
        tvPic = findViewById(R.id.tv_pic_storeTeamsAt);
        layoutPhone = findViewById(R.id.layout_phone_storeTeamsAt);
        layoutAddress = findViewById(R.id.layout_address_storeTeamsAt);
        imgPlay = findViewById(R.id.img_play_storeTeamsAt);

        LoadingUtils.showLoading(this, "加载中…");
        getData();

        //拨打电话
        layoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Opens a non-cancelable dialog showing the phone number; only the confirm button starts
        // ACTION_DIAL, which opens the dialer with the number filled in rather than placing the
        // call.
        layoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(StoreTeamMoreActivity.this,R.style.dialog);
                View view = LayoutInflater.from(StoreTeamMoreActivity.this).inflate(R.layout.call_phone_show_dialog,null);
                builder.setView(view);
                TextView sure = view.findViewById(R.id.tv_sure_callPhone_showDialog);
                TextView cancel = view.findViewById(R.id.tv_cancel_callPhone_showDialog);
                TextView msg = view.findViewById(R.id.tv_msg_callPhone_showDialog);
                // Concatenating with an empty string shows the word null while phone is still
                // unset.
                msg.setText(phone+"");
                sure.setText("立即联系");

                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);

                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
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
        });

        //返回
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //播放视频
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the URL, the member's name as title and the cover image to
                // VideoShowActivity; nothing happens before getData has stored a non-empty URL.
                if (video_url != null && video_url.length() > 0) {
                    Intent intent = new Intent(StoreTeamMoreActivity.this, VideoShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_url", video_url);
                    bundle.putString("title", tearcherName);
                    bundle.putString("img_url", video_image);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        imgZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before either request; each request's callback dismisses it.
                LoadingUtils.showLoading(StoreTeamMoreActivity.this, "加载中…");
                // isZan picks the request: an already liked member is unliked, otherwise liked;
                // the flag itself changes only when the server reports success.
                if (isZan) {
                    toZanCancel();
                } else {
                    toZan();
                }
            }
        });

        layoutAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckMapType returns the first installed of three map packages in fixed order as
                // 1, 2 or 3, or 0 when none is found, so with several installed the one checked
                // first always wins.
                switch (CheckMapType()) {
                    case 0:
                        Toast.makeText(StoreTeamMoreActivity.this, "手机未安装地图相关的软件", Toast.LENGTH_SHORT).show();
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
                    default:
                }
            }
        });

    }

    /**
     * Posts teamId, userId and token to the remove-like endpoint; on a success status it shows the
     * unliked icon, clears isZan and lowers likesNum by one. Any other status or a parse error
     * leaves the UI unchanged.
     */
    private void toZanCancel() {
        FormBody body = new FormBody.Builder()
                .add("teamId", teamId)
                .add("userId", userId)
                .add("token", token)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.delStoreTeamPraisePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreTeamDetail", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String res) {
                Log.i("getStoreTeamDetail", res);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject object = new JSONObject(res);
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        imgZan.setImageResource(R.mipmap.ic_zan_show_un);
                        isZan = false;
                        likesNum = likesNum - 1;
                        tvZan.setText(likesNum + "赞");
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
     * Same flow as toZanCancel against the save-like endpoint: on success it shows the liked icon,
     * sets isZan and raises likesNum by one.
     */
    private void toZan() {
        FormBody body = new FormBody.Builder()
                .add("teamId", teamId)
                .add("userId", userId)
                .add("token", token)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveStoreTeamPraisePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("toZan", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String res) {
                Log.i("toZan", res);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject object = new JSONObject(res);
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        imgZan.setImageResource(R.mipmap.ic_zan_show);
                        isZan = true;
                        likesNum = likesNum + 1;
                        tvZan.setText(likesNum + "赞");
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
     * Loads the member detail; both callbacks dismiss the loading dialog shown in initView, and
     * fields are filled only when the status equals MyApplication.dataStateSucc.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("teamId", teamId)
                .add("userId", userId)
                .add("token", token)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeTeamDetailPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreTeamDetail", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String res) {
                Log.i("getStoreTeamDetail", res);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject object = new JSONObject(res);
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONObject resInfo = object.optJSONObject("data");
                        // A success response is expected to carry data with storeTeam and store
                        // objects, as each is used directly below.
                        isZan = resInfo.optBoolean("likeFlag");
                        JSONObject teamBean = resInfo.optJSONObject("storeTeam");
                        JSONObject storeBean = resInfo.optJSONObject("store");

                        teamBean.optString("frontImgUrl");
                        String wxUrl = teamBean.optString("wxQrcode");
                        String intro = teamBean.optString("introduction");
                        String role = teamBean.optString("tearcherRole");
                        tearcherName = teamBean.optString("tearcherName");
                        String motto = teamBean.optString("tearcherMotto");
                        likesNum = teamBean.optInt("likesNum");
                        phone = teamBean.optString("phone");
                        JSONArray picInfo = teamBean.optJSONArray("pictureList");
                        // A missing pictureList is treated as empty so the parse, the picture
                        // count and the banner still run; no list gives a count of 0.
                        if (picInfo == null) {
                            picInfo = new JSONArray();
                        }
                        picList = JsonUtils.fromJsonArray(picInfo.toString(), PicTeamBean.class);
                        video_url = teamBean.optString("videoUrl");
                        video_image = teamBean.optString("videoImgUrl");

                        // The video count is 0 or 1: empty, or the text null that optString
                        // returns for a JSON null, counts as no video and hides the play button.
                        if (video_url == null || TextUtils.isEmpty(video_url) || video_url.equals("null")) {
                            tvVideo.setText("0");
                            imgPlay.setVisibility(View.GONE);
                        } else {
                            tvVideo.setText("1");
                            imgPlay.setVisibility(View.VISIBLE);
                        }

                        tvName.setText(tearcherName);
                        tvRole.setText(role);
                        tvMotto.setText("座右铭：" + motto);
                        tvIntro.setText("个人介绍：" + intro);
                        tvZan.setText(likesNum + "赞");
                        tvPic.setText("" + picInfo.length());

                        Glide.with(StoreTeamMoreActivity.this)
                                .load(wxUrl)
                                .into(imgWx);

                        // ypoint is taken as latitude and xpoint as longitude.
                        mLat = storeBean.optDouble("ypoint");
                        mLong = storeBean.optDouble("xpoint");
                        address = storeBean.optString("address");

                        // The icon starts from the server's likeFlag; afterwards only toZan and
                        // toZanCancel change it.
                        if (isZan) {
                            imgZan.setImageResource(R.mipmap.ic_zan_show);
                        } else {
                            imgZan.setImageResource(R.mipmap.ic_zan_show_un);
                        }

                        // The cover is added only when video_url is longer than 8 characters,
                        // which rules out empty and the text null (4 characters); it then sits at
                        // banner index 0, which the page listener relies on.
                        imgList = new ArrayList<>();
                        if (video_image != null && video_url.length() > 8) {
                            imgList.add(video_image);
                        }
                        // Picture URLs follow in server order, so a video plus 3 pictures gives 4
                        // banner pages.
                        if (picList != null && picList.size() > 0) {
                            for (int i = 0; i < picList.size(); i++) {
                                imgList.add(picList.get(i).getPictureUrl());
                            }
                        }
                        initBanner();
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
     * Package presence is tested in the order of the returned codes, which match the cases of the
     * switch in the address click handler.
     */
    private int CheckMapType() {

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

    /**
     * getPackageInfo throws when the package is not installed; the exception is caught,
     * packageInfo stays null and the result is false.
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

    /**
     * Builds a route URI from a fixed start label to the given point and address, aimed at that
     * package; it checks the package again and does nothing if it is absent.
     */
    private void openGaoDeMap(double endLatitude, double endLongitude,
                              String address) {

        if (checkMapAppsIsExist(this, "com.autonavi.minimap")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            // The address is URI-encoded since it may hold spaces and non-ASCII text; the
            // coordinates are appended as Java prints doubles.
            intent.setData(Uri.parse("androidamap://route?sourceApplication=" + getString(R.string.app_name) + "&sname="
                    + "我的位置"
                    + "&dlat="
                    + endLatitude
                    + "&dlon="
                    + endLongitude
                    + "&dname="
                    + Uri.encode(address)
                    + "&dev=0&m=0&t=1"));
            startActivity(intent);

        }
    }

    /**
     * Sets no target package, so the system resolves the handler from the URI scheme; CheckMapType
     * returns 3 only after finding the matching package.
     */
    private void openTencent(double endLatitude, double endLongitude, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("qqmap://map/routeplan?type=bus&from=我的位置&fromcoord=0,0&to="
                + Uri.encode(address)
                + "&tocoord="
                + endLatitude
                + ","
                + endLongitude
                + "&policy=1&referer=myapp"));
        startActivity(intent);

    }

    /**
     * Same pattern as openTencent with a direction URI; the destination combines the encoded name
     * with the latitude,longitude pair.
     */
    private void openBaiduMap(double endLatitude, double endLongitude, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:"
                + Uri.encode(address)
                + "|latlng:"
                + endLatitude
                + ","
                + endLongitude
                + "&mode=transit&sy=3&index=0&target=1"));
        startActivity(intent);
    }

    /**
     * Configures the banner with GlideImageLoader, the imgList sources and a 3000 ms autoplay
     * delay, then starts it; it must run after imgList is built.
     */
    private void initBanner() {
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imgList);
        //设置轮播时间
        banner.setDelayTime(3000);

        banner.setLongClickable(true);

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The play overlay shows only while page 0 is in view and a usable video URL
                // exists, since page 0 is then the video cover.
                if (position == 0 && video_url != null && video_url.length() > 0 && !video_url.equals("null")) {
                    imgPlay.setVisibility(View.VISIBLE);
                } else {
                    imgPlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int pos) {
                // The browser gets a copy of imgList and the tapped index, so the tapped image
                // opens first; 800 by 800 is the size passed along for display.
                ImageBrowseActivity.ImageSize size = new ImageBrowseActivity.ImageSize(800, 800);
                List<String> mList = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++) {
                    mList.add(imgList.get(i));
                }
                ImageBrowseActivity.startImagePagerActivity(StoreTeamMoreActivity.this, mList, pos, size);
            }
        });
        //开始调用的方法，启动图片轮播
        banner.start();
    }

}
