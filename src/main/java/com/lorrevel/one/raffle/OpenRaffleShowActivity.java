/*
 * Shows the result page of one finished raffle draw, whose id arrives as the "id" intent extra.
 * onCreate styles the status bar and calls initView, which binds views, sizes the banner, builds
 * two tabs and starts getData. getData posts the user and draw ids and fills the page: banner
 * images, texts, progress bar, store block, win or lose layout and the winner list. When that
 * succeeds, a second request loads the applicant strip. The fields filled by getData are later
 * read by the click handlers and by showShare, and a successful share posts back to count it.
 */
package com.lorrevel.one.raffle;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.RafflePeople2Adapter;
import com.lorrevel.one.adapter.RaffleWinnerAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ProBannerShowBean;
import com.lorrevel.one.bean.RafflePeopleShowBean;
import com.lorrevel.one.bean.TabEntity;
import com.lorrevel.one.bean.WinnerRaffleBean;
import com.lorrevel.one.myview.NumberProgressBar;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.utils.GlideImageLoader;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in fields because the async HTTP callbacks and the click listeners read values
 * that getData stores after the views are bound.
 */
public class OpenRaffleShowActivity extends AppCompatActivity {
    private ImageView imgBack;
    private TextView tvEnterStore, tvPeople, tvTitle, tvStoreName, tvDesc, tvSlogan, tvTitleYes, tvTitleNo, tvAwardYes;
    private NumberProgressBar mProgress;
    private Banner banner;
    private CommonTabLayout mTabLayout;
    private CircleImageView imgStoreShow, imgAwardYes;
    private LinearLayout layoutYes, layoutNo, layoutAddress, layoutShare;

    private RecyclerView pRecyclerView;
    private RafflePeople2Adapter pAdapter;
    private RecyclerView winnerRecyclerView;
    private RaffleWinnerAdapter winnerAdapter;
    private LinearLayoutManager winnerManager;

    /**
     * All four counters and ids stay 0 until getData succeeds; storeId and orderId are then
     * forwarded to the store and address screens.
     */
    private int orderId, mApplyNum, mPeople, storeId;
    private String userId, drawId, mTitle, mDesc, mImage, mSlogan, storeName;
    private String[] mTitles = {"开奖结果","奖品介绍"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Holds the server's isAward flag; the tab listener, the address click and getData's first
     * layout choice all branch on it, and it stays false until the detail request succeeds.
     */
    private boolean IS_RAFFLE = false;

    //banner轮播图
    private List<String> imgList;
    /**
     * Starts as an empty list so the size check in getData still works when the response has no
     * otherPictureList array.
     */
    private List<ProBannerShowBean> bannerList = new ArrayList<>();

    /**
     * Filled from the response's isSubmitAddress; only read when IS_RAFFLE is true, to stop a
     * second trip to the address form.
     */
    private boolean isSubmitAddress = false;

    // 抽奖申请人
    private List<RafflePeopleShowBean> pList = new ArrayList<>();
    // 获奖用户
    private List<WinnerRaffleBean> wList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_raffle_show);
        int mColor;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23 (M), so dark icons on a white
        // bar are used there; older devices keep light icons and get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            mColor = R.color.colorWhite;
        }else {
            mColor = R.color.colorGrayD;
        }
        com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this,mColor),0);
        initView();
    }

    /**
     * Reads the user id, binds views and listeners, squares the banner, adds the tabs and starts
     * the detail request.
     */
    private void initView() {
        // An empty string is used when no user is stored, and that empty value is still sent as
        // userId in getData.
        userId = getSharedPreferences("user",MODE_PRIVATE).getString("userid","");
        // The launching intent must carry a Bundle with the draw id under "id"; every request and
        // share link is built from it.
        drawId = getIntent().getExtras().getString("id");

        imgBack = findViewById(R.id.img_back_raffleOpenMoreShowAt);

        banner = findViewById(R.id.banner_raffleOpenMoreShowAt);
        mProgress = findViewById(R.id.progress_raffleOpenMoreShowAt);
        mTabLayout = findViewById(R.id.tabs_openRaffleAt);
        layoutYes = findViewById(R.id.layout_openYes_openRaffleShowAt);
        layoutNo = findViewById(R.id.layout_openNo_openRaffleShowAt);
        tvEnterStore = findViewById(R.id.tvEnterStore_openRaffleShowAt);
        pRecyclerView = findViewById(R.id.rv_people_openRaffleShowAt);
        winnerRecyclerView = findViewById(R.id.rv_winner_show);

        tvTitle = findViewById(R.id.tvTitle_openRaffleShowAt);
        tvPeople = findViewById(R.id.tvPeople_openRaffleShowAt);
        imgStoreShow = findViewById(R.id.imgStore_show_openRaffleShowAt);
        tvStoreName = findViewById(R.id.tvStoreName_openRaffleShowAt);
        tvSlogan = findViewById(R.id.tvSlogan_openRaffleShowAt);
        tvDesc = findViewById(R.id.tv_more_openRaffleShowAt);

        layoutAddress = findViewById(R.id.layout_toAddress_openRaffleShow);

        tvTitleYes = findViewById(R.id.tvTitle2_yesLayout_openRaffleShowAt);
        tvTitleNo = findViewById(R.id.tvTitle2_noLayout_openRaffleShowAt);
        tvAwardYes = findViewById(R.id.tvNameAward_yesLayout_openRaffleShowAt);
        imgAwardYes = findViewById(R.id.imgAward_yesLayout_openRaffleShowAt);
        layoutShare = findViewById(R.id.layoutShare_raffleOpenMoreShowAt);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDetail = new Intent(OpenRaffleShowActivity.this, RafflePeopleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",drawId);
                intentDetail.putExtras(bundle);
                startActivity(intentDetail);
            }
        });

        // Reads the display width so the banner can be made a square exactly as wide as the
        // screen, e.g. a 1080 px wide screen gives a 1080x1080 banner.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // 获取屏幕宽度
        int widthPixels= dm.widthPixels;
        ViewGroup.LayoutParams bannerLP = banner.getLayoutParams();
        bannerLP.height = widthPixels;
        bannerLP.width = widthPixels;
        banner.setLayoutParams(bannerLP);

        // Tabs are added before the request so the tab bar is usable while the loader shows.
        addTabs();
        // The loader is closed in the success or failure callback of getData.
        LoadingUtils.show(this,"加载中…");
        getData();

        tvEnterStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDetail = new Intent(OpenRaffleShowActivity.this, StoreWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("storeId",storeId);
                intentDetail.putExtras(bundle);
                startActivity(intentDetail);
            }
        });

        // Clicks that happen before getData succeeds see IS_RAFFLE as false, so they show the "not
        // won" toast.
        layoutAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Winners who have not yet submitted go to the address form with the draw id and
                // the orderId from the detail response; winners who already did get a toast
                // instead.
                if (IS_RAFFLE) {
                    // 是否已提交地址
                    if (isSubmitAddress) {
                        Toast.makeText(OpenRaffleShowActivity.this,"你已提交领奖信息~",Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intentDetail = new Intent(OpenRaffleShowActivity.this, RaffleAddressActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id",drawId);
                        bundle.putInt("orderId",orderId);
                        intentDetail.putExtras(bundle);
                        startActivity(intentDetail);
                    }
                } else {
                    Toast.makeText(OpenRaffleShowActivity.this,"很遗憾，未中奖",Toast.LENGTH_SHORT).show();
                }
            }
        });

        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
    }

    /**
     * Builds one tab per entry of mTitles and switches content by position: tab 0 shows the win or
     * lose layout, tab 1 shows only the description text.
     */
    private void addTabs() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Keeps the tab indicator in step with the content that is switched below.
                mTabLayout.setCurrentTab(position);
                if (position == 0) {
                    tvDesc.setVisibility(View.GONE);
                    // The choice is made again on each switch back to tab 0, so it always matches
                    // the latest IS_RAFFLE value from the server.
                    if (IS_RAFFLE) {
                        layoutYes.setVisibility(View.VISIBLE);
                        layoutNo.setVisibility(View.GONE);
                    } else {
                        layoutYes.setVisibility(View.GONE);
                        layoutNo.setVisibility(View.VISIBLE);
                    }
                } else if (position == 1) {
                    layoutYes.setVisibility(View.GONE);
                    layoutNo.setVisibility(View.GONE);
                    tvDesc.setVisibility(View.VISIBLE);
                }
            }
            // Tapping the tab that is already selected changes nothing.
            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    // 获取抽奖详情
    private void getData() {
        // Both ids are sent as form fields; userId lets the server work out isAward and
        // isSubmitAddress for this user.
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("drawId", drawId)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.drawInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getRaffleDetailsShow", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(OpenRaffleShowActivity.this,"网络异常，请稍候再试",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getRaffleDetailsShow", result);

                // The loader is closed before parsing, so a malformed response or an unknown
                // status still removes it.
                LoadingUtils.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    // Only three status values are handled; any other status leaves the page
                    // unfilled with no message.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = object.optJSONObject("data");
                        mTitle = data.optString("title");
                        mImage = data.optString("mainImage");
                        mDesc = data.optString("detailDesc");
                        mSlogan = data.optString("content");
                        storeId = data.optInt("storeId");
                        orderId = data.optInt("orderId");
                        IS_RAFFLE = data.optBoolean("isAward"); // 获取判断中奖条件
                        int browseNum = data.optInt("browseNum");
                        int shareNum = data.optInt("shareNum");
                        mApplyNum = data.optInt("applyNum");
                        mPeople = data.optInt("personNums");
                        storeName = data.optString("storeName");
                        String storeImage = data.optString("storeImage");
                        isSubmitAddress = data.optBoolean("isSubmitAddress");
                        String winnerName = data.optString("winnerName");
                        String winnerImage = data.optString("winnerImage");
                        JSONArray bannerArray = data.optJSONArray("otherPictureList");
                        // Lists are replaced only when the arrays are present, otherwise the
                        // earlier (initially empty) lists are kept.
                        if (bannerArray != null) {
                            bannerList = JsonUtils.fromJsonArray(bannerArray.toString(), ProBannerShowBean.class);
                        }
                        JSONArray winnerArray = data.optJSONArray("winnerList");
                        if (winnerArray != null) {
                            wList = JsonUtils.fromJsonArray(winnerArray.toString(), WinnerRaffleBean.class);
                        }

                        // The main image is always the first banner slide, followed by each
                        // otherPictureList entry in order; e.g. a main image plus two extra
                        // pictures gives three slides.
                        imgList = new ArrayList<>();
                        imgList.add(mImage);
                        if (bannerList != null && bannerList.size() > 0) {
                            for (int i = 0; i < bannerList.size(); i++) {
                                imgList.add(bannerList.get(i).getPictureUrl());
                            }
                        }
                        initBanner();

                        tvTitle.setText(mTitle);
                        tvDesc.setText(mDesc);
                        tvSlogan.setText(mSlogan);
                        tvTitleYes.setText("奖品：" + mTitle);
                        tvTitleNo.setText("奖品：" + mTitle);
                        // The applicant count uses the same mApplyNum that the progress bar and
                        // share text use.
                        tvPeople.setText("感谢" + mApplyNum + "人参加，查看全部>");
                        // Double.valueOf forces floating division; with ints, 30/40 would give 0.
                        // Example: 30 applicants of 40 needed gives 0.75*100 = 75, rounded to a
                        // long and cast to an int percent.
                        mProgress.setProgress((int) Math.round(Double.valueOf(mApplyNum)/mPeople*100));

                        Glide.with(OpenRaffleShowActivity.this).load(storeImage).placeholder(R.mipmap.ic_app_launcher).into(imgStoreShow);
                        tvStoreName.setText(storeName);

                        // Sets the first layout choice directly, because the tab listener only
                        // runs when a tab is selected.
                        if (IS_RAFFLE) {
                            layoutYes.setVisibility(View.VISIBLE);
                            layoutNo.setVisibility(View.GONE);
                        } else {
                            layoutYes.setVisibility(View.GONE);
                            layoutNo.setVisibility(View.VISIBLE);
                        }
                        Glide.with(OpenRaffleShowActivity.this).load(winnerImage).placeholder(R.mipmap.ic_app_launcher).into(imgAwardYes);
                        tvAwardYes.setText(winnerName);
                        // The applicant request starts only after details load, so the page never
                        // shows applicants without draw data. The winner list is bound right away
                        // from the wList parsed above.
                        getRafflePeople();
                        initWinnerAdapter();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(OpenRaffleShowActivity.this,""+msg,Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(OpenRaffleShowActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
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

    // 获奖用户 Adapter
    private void initWinnerAdapter() {
        // The adapter gets the wList reference parsed in getData and scrolls horizontally.
        winnerAdapter = new RaffleWinnerAdapter(this, wList);
        winnerManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        winnerRecyclerView.setLayoutManager(winnerManager);
        winnerRecyclerView.setAdapter(winnerAdapter);
    }

    // 获取抽奖申请人
    private void getRafflePeople() {
        FormBody body = new FormBody.Builder()
                .add("drawId", drawId)
                .build();

        // Uses only drawId, so the applicant list does not depend on the current user.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.allDrawApplyUserListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getRaffleApplyPeople", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getRaffleApplyPeople", result);

                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = object.optJSONObject("data");
                        JSONArray array = data.optJSONArray("userList");
                        // pList is replaced only by a non-empty array; initAdapter below runs
                        // either way, so an empty strip is still bound.
                        if (array != null && array.length() > 0) {
                            pList = JsonUtils.fromJsonArray(array.toString(), RafflePeopleShowBean.class);
                        }
                        initAdapter();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(OpenRaffleShowActivity.this,""+msg,Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(OpenRaffleShowActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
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
     * Shows at most the first eight applicants in a horizontal strip; the full list is on the
     * screen opened by tvPeople.
     */
    private void initAdapter() {
        // Example: 12 applicants become items 0 to 7; with 5 all stay, and with exactly 8 the
        // sublist is the whole list.
        if (pList.size() >= 8) {
            pList = pList.subList(0,8);
        }
        LinearLayoutManager pManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pRecyclerView.setLayoutManager(pManager);
        pAdapter = new RafflePeople2Adapter(this, pList);
        pRecyclerView.setAdapter(pAdapter);
    }

    // 初始化 banner
    private void initBanner() {
        //设置banner样式
        banner.setBannerStyle(2);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imgList);
        //设置轮播时间
        banner.setDelayTime(3000);
        // The banner settings above must all be applied before start(), which begins loading the
        // images and the 3000 ms auto-scroll.
        banner.setLongClickable(true);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    // 保存分享次数
    private void toSaveShare() {
        // Sends only drawId, so each successful share adds to the draw's share count no matter who
        // shares; the reply is only logged.
        FormBody body = new FormBody.Builder()
                .add("drawId", drawId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveDrawShareNumPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("toSaveShare", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("toSaveShare", result);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    // 分享
    private void showShare() {
        // Reads mImage, mTitle, storeName, mPeople and mApplyNum from getData; until it succeeds
        // they still hold their initial null strings and zero counts.
        UMImage localImage = new UMImage(this, mImage);
        UMImage localImage2 = new UMImage(this, mImage);// 网络图片
        localImage.setThumb(localImage2);// 缩略图

        String shareUrl = "https://www.raffle-app.example/#/rewardDetail?drawId=" + drawId + "&inviteUserId=" + userId;
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle("[免费抽奖]" + mTitle + "-" + storeName);
        web.setDescription("满"+mPeople+"人自动开奖，已报名"+mApplyNum+"人");
        web.setThumb(localImage2);  //缩略图

        // The mini-program card carries the same title and "full at N, M joined" description as
        // the web card, e.g. 40 and 30.
        UMMin uMin = new UMMin(shareUrl);
        uMin.setThumb(localImage2);
        uMin.setTitle("[免费抽奖]" + mTitle + "-" + storeName);
        uMin.setDescription("满"+mPeople+"人自动开奖，已报名"+mApplyNum+"人");
        // The mini-program path passes drawId and the sharer's userId as inviteUserId, like the
        // query of shareUrl.
        uMin.setPath("pages/draw/index?drawId="+drawId+"&inviteUserId="+userId); // 自己定义的小程序页面路径
        uMin.setUserName(MyApplication.mini_id);

        // Only the mini-program media is shared, to WEIXIN, and the outcome goes to
        // umShareListener.
        new ShareAction(this).withMedia(uMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).share();
    }

    /**
     * The share outcome callbacks: only onResult counts the share on the server through
     * toSaveShare; errors and cancels only toast, and errors also log.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            toSaveShare();
            Toast.makeText(OpenRaffleShowActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(OpenRaffleShowActivity.this,"分享失败",Toast.LENGTH_SHORT).show();
            if(throwable != null){
                // The throwable may be null, so its message is logged only when one exists.
                Log.d("throw","throw:"+throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // The platform name is put in front of the cancel text, so the toast shows which
            // target was dropped.
            Toast.makeText(OpenRaffleShowActivity.this,share_media + "分享取消",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share SDK so it can finish the WeChat round trip
        // and call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }
}
