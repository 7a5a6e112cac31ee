/*
 * Shows one rental offer whose fields all arrive as intent extras, then fills in three server-side
 * parts: the first page of comments, whether the current user has collected the offer, and a base
 * address used for share links. initView reads the extras, renders the text and the picture
 * banner, then starts three independent POST requests whose callbacks write into shared fields
 * (mList, isCollect, myUrl) and update the views. onClick routes taps: collect toggles through
 * addCollect or delCollect depending on isCollect, share builds a link from myUrl, and booking
 * forwards the extras to another screen. Actions that need a login open the login screen with
 * request code 34, and onActivityResult re-checks the collection state when that screen returns
 * successfully.
 */
package com.lorrevel.one.zuzufm;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ZuzuCommentAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ZuzuCommentBean;
import com.lorrevel.one.bean.ZuzuFocusBean;
import com.lorrevel.one.bean.ZuzuShowBean;
import com.lorrevel.one.product.ImageBrowseActivity;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.GlideImageLoader;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.ShareStatUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_zu_details_show)
public class ZuDetailsShowActivity extends AppCompatActivity {
    @ViewById(R.id.ll_top_zuzuDetailsShowMore)
    LinearLayout llTop;
    @ViewById(R.id.txt_cname_zuzuDetails)
    TextView tCname;
    @ViewById(R.id.txt_price_zuzuDetails)
    TextView tPrice;
    @ViewById(R.id.txt_orderNum_zuzuDetails)
    TextView tOrderNum;
    @ViewById(R.id.txt_content_zuzuDetails)
    TextView tContent;
    @ViewById(R.id.banner_zuzuDetailsShow)
    Banner banner;
    @ViewById(R.id.txt_alias_zuzuDetails)
    TextView tAlias;
    @ViewById(R.id.img_header_zuzuDetails)
    CircleImageView imgHeader;
    @ViewById(R.id.collect_img_zuZuDetails)
    ImageView imgCollect;
    @ViewById(R.id.collect_txt_zuZuDetails)
    TextView txtCollect;

    /**
     * Placeholder that is shown when the comment request returns a non-success status and hidden
     * once comments have been parsed.
     */
    @ViewById(R.id.layout_empty_zuzudetails_show)
    View view;
    @ViewById(R.id.rv_zuzuDetailsShow_comment)
    RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ZuzuCommentAdapter adapter;
    /**
     * Replaced as a whole, not appended to, by each successful getComments response.
     */
    private List<ZuzuCommentBean> mList = new ArrayList<>();
    private String skillDetails;
    private double price;
    private int priceUnit;
    private int endOrderNum;
    /**
     * Rent item id: sent as rentId to the collect check, add and delete calls, appended to the
     * share link and passed on to booking.
     */
    private int id;
    /**
     * Picture URLs in picList order, used when flag is 2; imgList1 serves flag 1.
     */
    private List<String> imgList = new ArrayList<>();
    private List<ZuzuShowBean.PictureListBean> list;
    /**
     * Starts false and is set only from server responses, so a collect tap made before
     * isCollection answers is treated as an add.
     */
    private boolean isCollect = false;
    private String userid;
    private String token;

    private List<ZuzuFocusBean.UserRentViewBean.PictureListBean> list1;
    /**
     * Chooses which bean type the picList extra holds: 1 reads ZuzuFocusBean pictures into
     * imgList1, 2 reads ZuzuShowBean pictures into imgList, and any other value leaves both lists
     * empty and the banner unconfigured.
     */
    private int flag;
    private String cname;
    private String headImgurl;
    private String alias;
    /**
     * Publisher's user id, sent as pubUserId for comments and passed to the profile and
     * all-comments screens.
     */
    private int zuId;
    private List<String> imgList1 = new ArrayList<>();
    /**
     * Stays null until getUrl succeeds; the share action checks it before building a link.
     */
    private String myUrl;

    /**
     * Only defers to the superclass; all setup happens in initView, because the views are not
     * injected yet at this point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // On API 23 and above, the light status bar flag draws dark icons so they stay visible on
        // the white bar set next; older versions keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        // The launching intent must carry an extras bundle, since getExtras() returns null without
        // one and every read below would then throw. Keys that are absent read as 0 or null.
        flag = getIntent().getExtras().getInt("flag");
        cname = getIntent().getExtras().getString("cname");
        skillDetails = getIntent().getExtras().getString("skillDetails");
        price = getIntent().getExtras().getDouble("price");
        priceUnit = getIntent().getExtras().getInt("priceUnit");
        endOrderNum = getIntent().getExtras().getInt("endOrderNum");
        id = getIntent().getExtras().getInt("id");
        zuId = getIntent().getExtras().getInt("zuId");
        headImgurl = getIntent().getExtras().getString("headImgurl");
        alias = getIntent().getExtras().getString("alias");

        tCname.setText(cname);
        // Each known unit code picks a suffix after the price; for price 50.0 and priceUnit 2 the
        // text becomes "￥50.0/小时". Any other unit leaves the price view with its layout text.
        if (priceUnit == 1) {
            tPrice.setText("￥" + price + "/单");
        } else if (priceUnit == 2) {
            tPrice.setText("￥" + price + "/小时");
        } else if (priceUnit == 3) {
            tPrice.setText("￥" + price + "/天");
        } else if (priceUnit == 4) {
            tPrice.setText("￥" + price + "/半天");
        }
        tOrderNum.setText("已成交 " + endOrderNum + " 单");
        // Prefixing an empty string turns a missing skillDetails into the text "null" instead of
        // passing null to setText.
        tContent.setText("" + skillDetails);
        tAlias.setText(alias);
        // Glide shows the launcher icon as a placeholder until the header image loads.
        Glide.with(this).load(headImgurl).placeholder(R.mipmap.ic_app_launcher).into(imgHeader);
        // The picture lists must be filled before initBanner, which hands that same list to the
        // banner. The unchecked cast assumes the sender stored the bean type that matches flag.
        if (flag == 1) {
            list1 = (List<ZuzuFocusBean.UserRentViewBean.PictureListBean>) getIntent().getSerializableExtra("picList");
            for (int i = 0; i < list1.size(); i++) {
                imgList1.add(list1.get(i).getPictureUrl());
            }
        } else if (flag == 2) {
            list = (List<ZuzuShowBean.PictureListBean>) getIntent().getSerializableExtra("picList");
            for (int i = 0; i < list.size(); i++) {
                imgList.add(list.get(i).getPictureUrl());
            }
        }
        // The three requests started from here run independently, and their callbacks can arrive
        // in any order; each one touches its own views and fields.
        initBanner();
        isCollection();
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Turning nested scrolling off stops the list from taking nested scroll events itself,
        // which leaves scrolling to any enclosing scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        getComments();
        getUrl();
    }

    /**
     * Posts type 15 and, on a success status, stores the proxy_domain_new value in myUrl. On
     * failure or any other status myUrl keeps its previous value, which lets the share action
     * retry by calling this again.
     */
    private void getUrl() {
        FormBody formBody = new FormBody.Builder().add("type", "15").build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.proxyDomainPath(), formBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("mypromotionurl", "onFailure");
            }

            @Override
            public void onSuccess(String s) {
                Log.i("mypromotionurl", s);
                try {
                    JSONObject obj = new JSONObject(s);
                    String msg = obj.optString("msg");
                    int status = obj.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONObject jsonData = obj.optJSONObject("data");
                        myUrl = jsonData.optString("proxy_domain_new");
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
     * Creates a new adapter around the current mList on every call, so a later successful response
     * replaces the list shown rather than merging with it.
     */
    private void initAdapter() {
        adapter = new ZuzuCommentAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);

    }


    /**
     * Requests only page 1 of the comments for publisher zuId.
     */
    private void getComments() {
        FormBody formBody = new FormBody.Builder()
                .add("pubUserId", "" + zuId)
                .add("pageNum", "1").build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentCommentListPath(), formBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("zuzucomment", "onFailure");
            }

            @Override
            public void onSuccess(String s) {
                Log.i("zuzucomment", s);
                try {
                    JSONObject obj = new JSONObject(s);
                    int status = obj.optInt("status");
                    // On success the parsed list becomes mList and gets a new adapter. On a
                    // non-success status the empty view is shown; a network failure changes
                    // neither.
                    if (status == MyApplication.dataStateSucc) {
                        JSONArray jsonData = obj.optJSONArray("data");
                        mList = JsonUtils.parseList(jsonData.toString(), ZuzuCommentBean.class);
                        initAdapter();
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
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
     * Reads the id and token from preferences on every call, so the re-check after login sends the
     * new token. The userid and token fields are read again from preferences by addCollect and
     * delCollect.
     */
    private void isCollection() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String userToken = sharedPreferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("token", userToken)
                .add("userId", userId)
                .add("rentId", "" + id)
                .build();
        // A success status means the item is collected; any other status is treated as not
        // collected, so isCollect becomes false and the uncollected icon and label are shown.
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentFavoCollectedPath(), formBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("focusis", "onFailure");
            }

            @Override
            public void onSuccess(String s) {
                Log.i("focusis", s);
                try {
                    JSONObject obj = new JSONObject(s);
                    int status = obj.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        isCollect = true;
                        imgCollect.setImageResource(R.mipmap.ic_collected);
                        txtCollect.setText("已关注");
                    } else {
                        isCollect = false;
                        imgCollect.setImageResource(R.mipmap.ic_uncollect);
                        txtCollect.setText("关注");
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
     * Removes item id from the user's collection. Only a success status sets isCollect to false
     * and updates the icon and label; otherwise the server's msg appears in a toast and the state
     * stays as it was.
     */
    private void delCollect() {
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("rentId", "" + id)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentFavoDeletePath(), formBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("focusdel", "onFailure");
            }

            @Override
            public void onSuccess(String s) {
                Log.i("focusdel", s);
                try {
                    JSONObject obj = new JSONObject(s);
                    String msg = obj.optString("msg");
                    int status = obj.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        imgCollect.setImageResource(R.mipmap.ic_uncollect);
                        txtCollect.setText("关注");
                        isCollect = false;
                        Toast.makeText(ZuDetailsShowActivity.this, "取消关注", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ZuDetailsShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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
     * Adds item id to the collection. On success it updates the icon, the label and isCollect, and
     * records a focus statistic for this rent item. A non-success status leaves everything
     * unchanged and, unlike delCollect, shows no message.
     */
    private void addCollect() {
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("rentId", "" + id)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentFavoAddPath(), formBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("focusadd", "onFailure");
            }

            @Override
            public void onSuccess(String s) {
                Log.i("focusadd", s);
                try {
                    JSONObject obj = new JSONObject(s);
                    String msg = obj.optString("msg");
                    int status = obj.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        imgCollect.setImageResource(R.mipmap.ic_collected);
                        txtCollect.setText("已关注");
                        isCollect = true;
                        Toast.makeText(ZuDetailsShowActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                        ShareStatUtil.recordFocus(ZuDetailsShowActivity.this, "rent", id);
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
     * Both branches set up the banner the same way (style 2, a Glide-backed loader, a 3000 ms
     * autoplay delay) and differ only in the URL list they show, which matches flag.
     */
    private void initBanner() {
        if (flag == 1) {
            //设置banner样式
            banner.setBannerStyle(2);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(imgList1);
            //设置轮播的时间
            banner.setDelayTime(3000);
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Tapping a slide opens the image browser at that slide's position, with a
                    // copy of the URL list and an 800 by 800 image size.
                    ImageBrowseActivity.ImageSize imageSize = new ImageBrowseActivity.ImageSize(800, 800);
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < imgList1.size(); i++) {
                        list.add(imgList1.get(i));
                    }
                    ImageBrowseActivity.startImagePagerActivity(ZuDetailsShowActivity.this, list, position, imageSize);
                }
            });
        } else if (flag == 2) {
            //设置banner样式
            banner.setBannerStyle(2);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            banner.setImages(imgList);
            //设置轮播的时间
            banner.setDelayTime(3000);
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Same as the flag 1 branch but over imgList; the copy is made at tap time, so
                    // it reflects the list as it stands then.
                    ImageBrowseActivity.ImageSize imageSize = new ImageBrowseActivity.ImageSize(800, 800);
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < imgList.size(); i++) {
                        list.add(imgList.get(i));
                    }
                    ImageBrowseActivity.startImagePagerActivity(ZuDetailsShowActivity.this, list, position, imageSize);
                }
            });
        }

    }


    /**
     * One handler for six views, dispatched by view id. Collect, share and booking need a login;
     * without one they start the login screen with request code 34, which onActivityResult uses to
     * re-check collection.
     */
    @Click({R.id.back_img_zuDetailsShowAt, R.id.layout_zuzuPeople_show, R.id.layout_zuzuAllComment_show, R.id.collect_ll_zuZuDetails, R.id.share_ll_zuZuDetails, R.id.appoint_zuZuDetails})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_zuDetailsShowAt:
                this.finish();
                break;
            case R.id.layout_zuzuPeople_show:  //用户主页
                // Records a visit statistic for item id and publisher zuId, then opens the
                // publisher's profile with the alias and header image already known here.
                ShareStatUtil.recordVisit(this,id,zuId);
                Intent intent4=new Intent(this, ZuzuPeopleActivity_.class);
                Bundle bundle4=new Bundle();
                bundle4.putInt("zuId",zuId);
                bundle4.putString("alias",alias);
                bundle4.putString("headImgurl",headImgurl);
                intent4.putExtras(bundle4);
                startActivity(intent4);
                break;
            case R.id.layout_zuzuAllComment_show://全部评论
                Intent allCommentIntent = new Intent(this, ZuzuCommentAllActivity_.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("zuId", zuId);
                allCommentIntent.putExtras(bundle1);
                startActivity(allCommentIntent);
                break;
            case R.id.collect_ll_zuZuDetails:
                if (MyApplication.isLoginFlag()) {
                    // isCollect decides the direction of the toggle; it holds the last server
                    // answer from isCollection, addCollect or delCollect.
                    if (isCollect) {
                        delCollect();
                    } else {
                        addCollect();
                    }
                } else {
                    startActivityForResult(new Intent(this, LoginActivity_.class), 34);
                }
                break;
            case R.id.share_ll_zuZuDetails:
                if (MyApplication.isLoginFlag()) {
                    UMImage imgthumb = new UMImage(this, headImgurl);
                    UMImage imgWeb = new UMImage(this, headImgurl);
                    imgthumb.setThumb(imgWeb);
                    // Without a domain from getUrl no link can be built, so the request is sent
                    // again and the user is asked to retry; the dialog is not shown on this tap.
                    if (myUrl == null) {
                        getUrl();
                        Toast.makeText(this, "请稍后再试", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The link is myUrl followed by the path and the item id; with myUrl D and id
                    // 42 it becomes D/toZuDes?rentId=42. The title is cname and the thumbnail is
                    // the publisher's header image.
                    final UMWeb media = new UMWeb(myUrl + "/toZuDes?rentId=" + id);
                    media.setTitle(cname);
                    media.setThumb(imgWeb);
                    media.setDescription(MyApplication.slogon);

                    final BottomSheetDialog dialog = new BottomSheetDialog(this);
                    dialog.setContentView(R.layout.share_bottom_sheet_dailog);
                    LinearLayout wetchat = (LinearLayout) dialog.findViewById(R.id.ll_toWeChat_share);//微信
                    LinearLayout friendCircle = (LinearLayout) dialog.findViewById(R.id.ll_toFriend_share);//朋友圈
                    LinearLayout qq = (LinearLayout) dialog.findViewById(R.id.ll_toQQ_share);//qq
                    TextView cancel = (TextView) dialog.findViewById(R.id.text_share_cancel);//取消
                    // Each platform button records a share statistic with its own channel number
                    // (1, 2 or 3) before starting the share, then closes the dialog; the outcome
                    // arrives at umShareListener.
                    wetchat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareStatUtil.recordShare(ZuDetailsShowActivity.this, "rent", id, 1);
                            new ShareAction(ZuDetailsShowActivity.this)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(media)
                                    .setCallback(umShareListener)
                                    .share();
                            dialog.dismiss();
                        }
                    });
                    friendCircle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareStatUtil.recordShare(ZuDetailsShowActivity.this, "rent", id, 2);
                            new ShareAction(ZuDetailsShowActivity.this)
                                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(media)
                                    .setCallback(umShareListener)
                                    .share();
                            dialog.dismiss();
                        }
                    });
                    qq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareStatUtil.recordShare(ZuDetailsShowActivity.this, "rent", id, 3);
                            new ShareAction(ZuDetailsShowActivity.this)
                                    .setPlatform(SHARE_MEDIA.QQ)
                                    .withMedia(media)
                                    .setCallback(umShareListener)
                                    .share();
                            dialog.dismiss();
                        }
                    });

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // With cancel disabled, back presses and outside taps do not close the sheet;
                    // only the cancel text or a platform button dismisses it. The sheet container
                    // is made transparent so the layout's own background shows.
                    dialog.setCancelable(false);
                    dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                    dialog.show();
                } else {
                    startActivityForResult(new Intent(this, LoginActivity_.class), 34);
                }

                break;
            case R.id.appoint_zuZuDetails://立即预约
                if (MyApplication.isLoginFlag()) {
                    // Booking receives the item id, the price and the raw unit code rather than
                    // the formatted price text, plus the publisher's alias and image.
                    Intent intent3 = new Intent(this, ZuzuBuyActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cname", cname);
                    bundle.putInt("id", id);
                    bundle.putString("alias", alias);
                    bundle.putString("headImgurl", headImgurl);
                    bundle.putDouble("price", price);
                    bundle.putInt("priceUnit", priceUnit);
                    intent3.putExtras(bundle);
                    startActivity(intent3);
                } else {
                    startActivityForResult(new Intent(this, LoginActivity_.class), 34);
                }
                break;
        }
    }

    /**
     * Reports each share outcome with a toast and does nothing on start. On error the throwable's
     * message is also logged when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(ZuDetailsShowActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(ZuDetailsShowActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (throwable != null) {
                Log.i("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // The platform enum's text is placed in front of the cancel message.
            Toast.makeText(ZuDetailsShowActivity.this, share_media + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to UMShareAPI lets the share SDK receive results from the platform apps it
        // opened; this runs for every request code, before the login check below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 34:
                // After a login that returns RESULT_OK with data, the collection state is fetched
                // again so the icon and isCollect reflect the signed-in user.
                if (resultCode == RESULT_OK && data != null) {
                    isCollection();
                }
                break;
        }
    }
}
