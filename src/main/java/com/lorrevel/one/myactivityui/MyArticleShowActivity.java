/*
 * Shows one article: the id from the launching Intent drives a WebView for the article body and
 * parallel form POSTs for the detail header, liker avatars, first comment page and, after the
 * detail arrives, the store type. Detail results fill shared fields that the share, video, store
 * and linked-item handlers read later, so those see empty or zero values until it returns.
 * Comments are flattened into one row list for the adapter; like and reply taps record an index
 * into it, and successful like, reply and comment requests patch that list and the counters
 * locally instead of reloading.
 */
package com.lorrevel.one.myactivityui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ArticleCommentAdapter;
import com.lorrevel.one.adapter.ZanHeaderIconAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ArticleCommentBean;
import com.lorrevel.one.bean.EventPeopleBean;
import com.lorrevel.one.bean.MyFindCommentBean;
import com.lorrevel.one.crowd.CrowdProShowActivity_;
import com.lorrevel.one.events.EventsMoreShowActivity_;
import com.lorrevel.one.find.ArticleCommentActivity;
import com.lorrevel.one.myview.ContainsEmojiEditText;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.product.VideoShowActivity;
import com.lorrevel.one.product.zero.ZeroProShowActivity_;
import com.lorrevel.one.raffle.OpenRaffleShowActivity;
import com.lorrevel.one.raffle.WaitRaffleShowActivity;
import com.lorrevel.one.scenic.ScenicShowActivity;
import com.lorrevel.one.spread.VipProShowActivity_;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.EventReporter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.venue.VenueShowActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the six views wired in initListener and tells them apart by view
 * id in onClick; the share, store name, back and close views get their own anonymous listeners
 * instead.
 */
public class MyArticleShowActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgBack, imgPro, imgZanNum;
    private WebView mWebView;
    private LinearLayout layoutShare, layoutZan, layoutPro, layoutZanNum, layoutClose;
    private TextView mTitle, mTime, mStoreName, tClickNum, tvTitle, tvDesc;

    private RecyclerView headerRecyclerView;
    private ArticleCommentAdapter mAdapter; //评论适配器
    private ZanHeaderIconAdapter headerIconAdapter;//点赞头像适配器

    private TextView tvFocus, tvCommentNum, tvCommentAll, tvAddComment;//关注人数，评论人数,所有评论,填写评论
    private CircleImageView imgStore;//店铺logo

    /**
     * id is the article id taken from the Intent extras and sent by every request; the other
     * strings stay empty until the detail response fills them, so sharing or opening full screen
     * video before then passes empty values.
     */
    private String id = "", userId = "", token = "", title = "",
            storeName = "", targetUrl = "", imgUrl = "", videoUrl = "";
    private long createTime;
    /**
     * itemType decides which linked item card initData shows and which screen a tap on that card
     * opens; proId is the id handed to that screen and stays 0 if no branch sets it.
     */
    private int itemType, proId;
    /**
     * Both counters start from the detail response and are then only raised locally, by one per
     * successful like or comment, without asking the server again.
     */
    private int focusNum, commentNum;

    /**
     * Read only when itemType is 6: a value of 2 opens the waiting raffle screen, 3 the opened
     * raffle screen, and any other value makes the card tap do nothing.
     */
    private int statusDraw;//用于中奖的状态

    /**
     * Replaced by a new list when likers load and appended to after the user's own like, so the
     * avatar row can grow past the ten loaded per page.
     */
    private List<EventPeopleBean> pList = new ArrayList<>();//点赞人数列表
    /**
     * mList holds comments as parsed from the server, while aList is the flattened row list the
     * adapter shows; every position reported by the adapter is an index into aList, not mList.
     */
    private List<ArticleCommentBean> mList = new ArrayList<>();//评论列表
    private List<MyFindCommentBean> aList = new ArrayList<>();
    private RecyclerView mRecyclerView;

    /**
     * Comes from focusFlag in the detail response and is set to true after a successful like;
     * nothing here sets it back, so once true, like taps only show a toast.
     */
    private boolean isFocus = false;//为false：未关注,为true:已关注
    /**
     * storeId arrives with the article detail, storeType only later from the store info request,
     * so a tap on the store name before that response sees storeType 0 and opens StoreWebActivity.
     */
    private int storeId, storeType;

    /**
     * Set by the adapter's like listener before toZan or toZanCancel reads it to build the
     * request.
     */
    private int commentPos;//当前评论于list的点击位置
    /**
     * Set on every comment row tap, even when the user is sent to log in, and used by
     * toSendComment2 both for the request and to place the new reply row.
     */
    private int comment2Pos;//当前评论回复位置

    /**
     * Kept hidden until initData finds a usable video URL.
     */
    private JzvdStd jzvdStd;//视频播放组件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is chosen before initView, so it applies even if later view setup
        // or requests fail.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_find_show);
        int statusColor;
        // The light status bar flag exists only from API 23; with it the icons turn dark so a
        // white bar stays readable, while older versions keep light icons and so get a gray bar
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            statusColor = R.color.colorWhite;
        } else {
            statusColor = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, statusColor), 0);

        initView();
    }

    private void initView() {
        // Cached login values; when the user is logged out they are empty strings and are still
        // sent as form fields by the requests below.
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        imgZanNum = (ImageView) findViewById(R.id.img_focusNum_myFindShowAt);
        imgBack = (ImageView) findViewById(R.id.img_back_myFindShowAt);
        mWebView = (WebView) findViewById(R.id.web_myFindShowAt);
        mTitle = (TextView) findViewById(R.id.tv_title_myFindShowAt);
        mTime = (TextView) findViewById(R.id.tv_time_myFindShowAt);
        mStoreName = (TextView) findViewById(R.id.tv_storeName_myFindShowAt);
        tClickNum = (TextView) findViewById(R.id.tv_clickNum_myFindShowAt);
        tvTitle = (TextView) findViewById(R.id.tv_proTitle_myFindShowAt);
        tvDesc = (TextView) findViewById(R.id.tv_proDesc_myFindShowAt);
        layoutClose = (LinearLayout) findViewById(R.id.layout_close_myFindShowAt);
        imgPro = (ImageView) findViewById(R.id.img_pro_myFindShowAt);
        layoutShare = (LinearLayout) findViewById(R.id.layout_share_myFindShowAt);
        layoutZan = (LinearLayout) findViewById(R.id.layout_zan_myFindShowAt);
        layoutZanNum = (LinearLayout) findViewById(R.id.layout_focusNum_myFindShowAt);
        layoutPro = (LinearLayout) findViewById(R.id.layout_pro_myFindShowAt);
        headerRecyclerView = (RecyclerView) findViewById(R.id.rv_header_myFindShowAt);
        tvFocus = (TextView) findViewById(R.id.tv_focusNum_myFindShowAt);
        tvCommentNum = (TextView) findViewById(R.id.tv_commentNum_myFindShowAt);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_myFindShowAt);
        imgStore = (CircleImageView) findViewById(R.id.imgStore_myFindShowAt);
        tvCommentAll = (TextView) findViewById(R.id.tv_commentAll_myFindShowAt);
        tvAddComment = (TextView) findViewById(R.id.tv_addComment_myFindShowAt);

        jzvdStd = (JzvdStd) findViewById(R.id.jz_video_myFindShowAt);//视频控件
        JzvdStd.setVideoImageDisplayType(1);

        jzvdStd.setVisibility(View.GONE);

        // Horizontal list for the liker avatars that initPraises fills.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        headerRecyclerView.setLayoutManager(linearLayoutManager);

        //视频展示页面跳转
        jzvdStd.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes over the player's own full screen button: it opens VideoShowActivity with
                // the raw video URL, title and cover read at tap time, so they are the values
                // initData stored, or empty before it returns.
                Intent intent = new Intent(MyArticleShowActivity.this, VideoShowActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("video_url", videoUrl);
                bundle.putString("title", title);
                bundle.putString("img_url", imgUrl);

                intent.putExtras(bundle);//Intent传递Bundle对象

                startActivity(intent);
            }
        });

        // Vertical list for the flattened comment rows; nested scrolling is off so the list moves
        // with its scrolling parent rather than scrolling by itself.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Stays hidden until getComment finds at least one comment or the user posts one.
        tvCommentAll.setVisibility(View.GONE);

        // id has to be read before initWeb, initData, getPeopleShow and getComment below, because
        // each of them puts it in its URL or form.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back icon steps back through the article page history first; only when there is
                // none does it stop all video and close the screen.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    Jzvd.releaseAllVideos();
                    finish();
                }
            }
        });

        // These calls start independent requests without waiting for one another, so their
        // responses may arrive in any order; only getStoreData depends on another response and is
        // therefore started from inside initData.
        initWeb();
        initData();
        getPeopleShow();
        initListener();
        getComment();

        //分享
        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share panel; the result comes back through umShareListener.
                showShare();
            }
        });

        mStoreName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Routes by storeType: 6 opens ScenicShowActivity and 17, 23 or 24 open
                // VenueShowActivity, both with storeId as a String, while every other value,
                // including 0 before getStoreData returns, opens StoreWebActivity with storeId as
                // an int.
                if (storeType == 6) {
                    intent = new Intent(MyArticleShowActivity.this, ScenicShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("storeId", storeId + "");

                    intent.putExtras(bundle);//Intent传递Bundle对象

                    startActivity(intent);
                } else if (storeType == 17 || storeType == 23 || storeType == 24) {
                    intent = new Intent(MyArticleShowActivity.this, VenueShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("storeId", storeId + "");

                    intent.putExtras(bundle);//Intent传递Bundle对象

                    startActivity(intent);
                } else {
                    intent = new Intent(MyArticleShowActivity.this, StoreWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("storeId", storeId);

                    intent.putExtras(bundle);//Intent传递Bundle对象

                    startActivity(intent);
                }
            }
        });

        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes at once, skipping the web history step of the back icon; playback still
                // stops because onPause releases all videos.
                finish();
            }
        });
    }

    /**
     * Builds a share for the WeChat platform and passes the mini program card to ShareAction; its
     * web URL and mini program path both carry the article id, its title is the article title and
     * its description the store name.
     */
    private void showShare() {
        UMImage umImage = new UMImage(this, imgUrl);
        UMImage umImage1 = new UMImage(this, imgUrl);
        umImage.setThumb(umImage1);

        String url = "http://www.share-site.example/#/messageInfoDetail?id=" + id;

        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title + "-" + storeName);
        umWeb.setThumb(umImage1);
        umWeb.setDescription(MyApplication.slogon);

        UMMin umMin = new UMMin(url);
        umMin.setThumb(umImage1);
        umMin.setTitle(title);
        umMin.setDescription(storeName);
        umMin.setPath("pages/discovery/articleDetail/index?id=" + id);
        // The mini program is identified by MyApplication.mini_id, and the path opens the article
        // page inside it with the same id as the web URL.
        umMin.setUserName(MyApplication.mini_id);

        new ShareAction(MyArticleShowActivity.this)
                .withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Fetches the store info for storeId and keeps only storeType, which the store name click
     * handler uses for routing; a failure or non-success status leaves storeType at its previous
     * value.
     */
    private void getStoreData() {
        FormBody formBody = new FormBody.Builder()
                .add("storeId", "" + storeId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getSoreData", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getSoreData", data);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        storeType = dataObject.optInt("storeType");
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

    //保存文章分享次数
    private void toSaveShare() {
        // Tells the server that the article was shared once; it is called only from
        // umShareListener.onResult and its response is just logged.
        FormBody formBody = new FormBody.Builder()
                .add("articleId", "" + id)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveArticleShareNumPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getSaveArticleShareNum", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getSaveArticleShareNum", data);
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismiss();
            }
        });
    }

    //获取文章评论
    private void getComment() {
        // Loads only the first page of ten comments; the full list is opened through tvCommentAll.
        // On success a non-empty array replaces mList and an empty or missing one clears it, and
        // both paths rebuild the adapter.
        FormBody formBody = new FormBody.Builder()
                .add("articleId", "" + id)
                .add("pageNum", "1")
                .add("userId", userId)
                .add("token", token)
                .add("pageSize", "10")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.articleCommentListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getArticleCommentShow", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getArticleCommentShow", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONArray dataArray = jsonObject.optJSONArray("data");
                        if (dataArray != null && dataArray.length() > 0) {
                            // mList is replaced by a new list, so dataHelper later reads the fresh
                            // comments rather than appending to the old ones.
                            mList = JsonUtils.fromJsonArray(dataArray.toString(), ArticleCommentBean.class);
                            //适配适配器
                            initCommentAdapter();
                            tvCommentAll.setVisibility(View.VISIBLE);
                        } else {
                            // On an empty result tvCommentAll keeps its current visibility; it is
                            // not hidden again here.
                            mList.clear();
                            initCommentAdapter();
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(MyArticleShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(MyArticleShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyArticleShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * Flattens mList into aList: each comment becomes one type 1 row followed by one type 2 row
     * per reply. For comments A with two replies and B with none, aList becomes A, A reply 1, A
     * reply 2, B, four rows. aList is replaced by the new list, which is also returned, so the
     * adapter and the click handlers work on the same list object.
     */
    private List dataHelper() {
        aList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            MyFindCommentBean bean = new MyFindCommentBean();
            bean.setArticleId(mList.get(i).getArticleId());
            bean.setCommentContent(mList.get(i).getCommentContent());
            bean.setCommentUserHead(mList.get(i).getCommentUserHead());
            bean.setCommentUserName(mList.get(i).getCommentUserName());
            bean.setCreateTime(mList.get(i).getCreateTime());
            bean.setId(mList.get(i).getId());
            // The like count comes from getPraiseCount and the liked state from isUserPraiseFlag,
            // which decides in the like listener whether a tap likes or unlikes.
            bean.setZanNum(mList.get(i).getPraiseCount());
            bean.setUserPraiseFlag(mList.get(i).isUserPraiseFlag());
            bean.setType(1);
            bean.setUserId(mList.get(i).getUserId());
            aList.add(bean);

            // Reply rows copy content, author name, author id and author flag, plus the id of
            // their parent comment so that a reply to them goes to it. They carry no time or like
            // data.
            for (int j = 0; j < mList.get(i).getCommentChatList().size(); j++) {
                MyFindCommentBean bean2 = new MyFindCommentBean();
                bean2.setCommentContent(mList.get(i).getCommentChatList().get(j).getContent());
                bean2.setCommentUserName(mList.get(i).getCommentChatList().get(j).getPubUserName());
                bean2.setType(2);
                bean2.setUserId(mList.get(i).getCommentChatList().get(j).getPubUserId());
                bean2.setAuthorFlag(mList.get(i).getCommentChatList().get(j).isAuthorFlag());
                bean2.setId(mList.get(i).getId());
                aList.add(bean2);
            }
        }
        return aList;
    }

    private void initCommentAdapter() {
        // A fresh adapter is built on every call and handed the list dataHelper returns, so later
        // changes to aList and the adapter's positions refer to the same rows.
        mAdapter = new ArticleCommentAdapter(this, dataHelper());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnHomeZanClickListener(new ArticleCommentAdapter.HomeZanClickListener() {
            @Override
            public void onZanClick(View view, int position) {
                // Without a login no request is sent; the login screen opens instead and the tap
                // is not retried afterwards.
                if (MyApplication.isLoginFlag()) {
                    // commentPos is read when the request is built and kept for its
                    // response.
                    commentPos = position;
                    // The row's current liked flag picks the request: a liked row sends the cancel
                    // request, an unliked one the like request.
                    if (aList.get(position).isUserPraiseFlag()) {
                        toZanCancel();
                    } else {
                        toZan();
                    }
                } else {
                    Intent intent = new Intent(MyArticleShowActivity.this, LoginActivity_.class);
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnItemClickListener(new ArticleCommentAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // comment2Pos is stored before the login check, so it keeps pointing at the tapped
                // row even when the user is sent to log in.
                comment2Pos = position;
                if (MyApplication.isLoginFlag()) {
                    showPopupWindow2();
                } else {
                    Intent intent = new Intent(MyArticleShowActivity.this, LoginActivity_.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Removes the user's like from the comment row at commentPos. Credentials are read again from
     * preferences because the user may have logged in after the screen opened; on success the
     * adapter is told the row is no longer liked, and on a non-success status the server's msg is
     * shown.
     */
    private void toZanCancel() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("commentId", "" + aList.get(commentPos).getId())
                .add("userId", userId)
                .add("token", token)
                .build();
        // pos is fixed for the callback, so the response updates the row that was tapped even if
        // another tap moves commentPos before it arrives.
        final int pos = commentPos;
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cancelArticleCommentPraisePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToZanCancelArticle", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getToZanCancelArticle", data);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        mAdapter.changeZan(pos, false, aList.get(pos).getZanNum());
                    } else {
                        Toast.makeText(MyArticleShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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
     * Counterpart of toZanCancel: sends the like for the row at commentPos and, on success, tells
     * the adapter that row is now liked, passing its stored like count.
     */
    private void toZan() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("commentId", "" + aList.get(commentPos).getId())
                .add("userId", userId)
                .add("token", token)
                .build();
        final int pos = commentPos;
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveArticleCommentPraisePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToZanArticle", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getToZanArticle", data);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        mAdapter.changeZan(pos, true, aList.get(pos).getZanNum());
                    } else {
                        Toast.makeText(MyArticleShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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

    private void initListener() {
        // Both imgZanNum and its parent layoutZanNum are registered, and onClick handles the two
        // ids the same way.
        layoutPro.setOnClickListener(this);
        tvCommentAll.setOnClickListener(this);
        layoutZanNum.setOnClickListener(this);
        tvAddComment.setOnClickListener(this);
        layoutZan.setOnClickListener(this);
        imgZanNum.setOnClickListener(this);
    }

    /**
     * Loads the first ten users who liked the article; no user id or token is sent. initPraises
     * runs for both a non-empty and an empty result, so the avatar row always reflects the latest
     * response.
     */
    private void getPeopleShow() {
        FormBody formBody = new FormBody.Builder()
                .add("articleId", "" + id)
                .add("pageNum", "1")
                .add("pageSize", "10")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.articleFocusListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getZanArticlePeopleShow", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getZanArticlePeopleShow", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONArray dataArray = jsonObject.optJSONArray("data");
                        if (dataArray != null && dataArray.length() > 0) {
                            // Replaces pList with a new list instead of adding to it, which drops
                            // any avatar toFocus appended earlier.
                            pList = JsonUtils.fromJsonArray(dataArray.toString(), EventPeopleBean.class);
                        } else {
                            pList.clear();
                        }
                        //适配适配器
                        initPraises();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(MyArticleShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(MyArticleShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyArticleShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * Builds a new avatar adapter over the current pList each time, which is how toFocus makes the
     * user's own avatar appear.
     */
    private void initPraises() {
        headerIconAdapter = new ZanHeaderIconAdapter(this, pList);
        headerRecyclerView.setAdapter(headerIconAdapter);
    }

    /**
     * Loads the article detail with articleId and userId. On success it fills the shared fields,
     * the header, the linked item card and the video player, reports browse events and then starts
     * getStoreData; localFail shows the raw status number, dataStateFail a generic error and other
     * statuses nothing.
     */
    private void initData() {
        FormBody formBody = new FormBody.Builder()
                .add("articleId", id)
                .add("userId", userId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.articleDetailPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getArticleMore", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getArticleMore", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        title = dataObject.optString("title");
                        storeName = dataObject.optString("storeName");
                        String stroeImg = dataObject.optString("storeImg");
                        imgUrl = dataObject.optString("imgUrl");

                        videoUrl = dataObject.optString("videoUrl");
                        // The player gets the URL passed through the application's proxy, while
                        // the full screen button still hands on the raw videoUrl.
                        String proxyUrl = MyApplication.getProxy(MyArticleShowActivity.this).getProxyUrl(videoUrl);

                        createTime = dataObject.optLong("createTime");

                        itemType = dataObject.optInt("itemType");//1:产品体验，2：0元购，3：众筹

                        // optJSONObject yields null when a key is missing or is not an object, and
                        // these nulls are what the card branches below test.
                        JSONObject eventObject = dataObject.optJSONObject("storeActivity");
                        JSONObject crowdObject = dataObject.optJSONObject("crowdfundingGoods");
                        JSONObject zeroObject = dataObject.optJSONObject("zerobuyGoods");
                        JSONObject drawObject = dataObject.optJSONObject("storeDraw");
                        JSONObject itemOject = dataObject.optJSONObject("item");//体验产品

                        focusNum = dataObject.optInt("focusNum");
                        commentNum = dataObject.optInt("commentNum");
                        int clickNum = dataObject.optInt("clickNum");

                        storeId = dataObject.optInt("storeId");
                        isFocus = dataObject.optBoolean("focusFlag");

                        // Styles the like badge from the server's flag before the counters are
                        // written.
                        setLayoutZan(isFocus);

                        Glide.with(MyArticleShowActivity.this).load(stroeImg).placeholder(R.mipmap.ic_placeholder_event).into(imgStore);

                        // An item object, when present, always wins and is shown whatever itemType
                        // is; only without it does itemType pick which other object fills the
                        // card. For itemType 3 with crowdfundingGoods the card shows its title and
                        // mainImage and proId takes its id; itemType 3 without that object hides
                        // the card.
                        if (itemOject != null) {
                            //体验产品
                            layoutPro.setVisibility(View.VISIBLE);

                            // Only this branch fills tvDesc with the selling point; the zero
                            // purchase, crowdfunding, event and raffle branches set the title and
                            // image and leave tvDesc as it was.
                            String proTitle = itemOject.optString("title");
                            String proDesc = itemOject.optString("sellPoint");
                            String proImage = itemOject.optString("image");
                            double proPrice = itemOject.optDouble("price");
                            proId = itemOject.optInt("id");

                            tvDesc.setText(proDesc);
                            tvTitle.setText(proTitle);

                            Glide.with(MyArticleShowActivity.this).load(proImage).placeholder(R.mipmap.ic_placeholder_event).into(imgPro);
                        } else {
                            // 零元购产品
                            if (itemType == 2 && zeroObject != null) {
                                layoutPro.setVisibility(View.VISIBLE);

                                proId = zeroObject.optInt("id");
                                String proTitle = zeroObject.optString("goodsTitle");

                                String poster = zeroObject.optString("image");

                                double proPrice = zeroObject.optDouble("goodsPrice");

                                tvTitle.setText(proTitle);

                                Glide.with(MyArticleShowActivity.this).load(poster).into(imgPro);
                            } else if (itemType == 3 && crowdObject != null) {
                                layoutPro.setVisibility(View.VISIBLE);

                                proId = crowdObject.optInt("id");

                                String proTitle = crowdObject.optString("title");
                                String poster = crowdObject.optString("mainImage");

                                tvTitle.setText(proTitle);

                                Glide.with(MyArticleShowActivity.this).load(poster).into(imgPro);
                            } else if (itemType == 4 && itemOject != null) {
                                //产品
                                layoutPro.setVisibility(View.VISIBLE);
                                proId = zeroObject.optInt("id");
                                String proTitle = itemOject.optString("title");
                                String proDesc = itemOject.optString("sellPoint");
                                String proImage = itemOject.optString("image");
                                double proPrice = itemOject.optDouble("price");

                                tvDesc.setText(proDesc);
                                tvTitle.setText(proTitle);

                                Glide.with(MyArticleShowActivity.this).load(proImage).into(imgPro);
                            } else if (itemType == 5 && eventObject != null) {
                                //活动
                                layoutPro.setVisibility(View.VISIBLE);
                                proId = eventObject.optInt("id");
                                String proTitle = eventObject.optString("title");
                                String poster = eventObject.optString("posterImage");

                                tvTitle.setText(proTitle);

                                Glide.with(MyArticleShowActivity.this).load(poster).into(imgPro);
                            } else if (itemType == 6 && drawObject != null) {
                                //抽奖
                                layoutPro.setVisibility(View.VISIBLE);

                                String proTitle = drawObject.optString("title");
                                String proImage = drawObject.optString("mainImage");
                                proId = drawObject.optInt("id");
                                // The raffle status is kept for onClick, where it decides between
                                // the waiting and the opened raffle screen.
                                statusDraw = drawObject.optInt("status");

                                tvTitle.setText(proTitle);

                                Glide.with(MyArticleShowActivity.this).load(proImage).into(imgPro);
                            } else {
                                layoutPro.setVisibility(View.GONE);
                            }
                        }

                        mTitle.setText(title);

                        // createTime is epoch milliseconds, formatted in the device's default time
                        // zone; in a UTC+8 zone a value of 0 renders as 1970.01.01.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                        mTime.setText(simpleDateFormat.format(createTime));

                        mStoreName.setText(storeName);
                        tClickNum.setText(clickNum + "次观看");

                        // Caps the comment label: 120 comments show as 99+, while 99 is shown as
                        // is.
                        if (commentNum > 99) {
                            tvCommentNum.setText("评论 " + "99+");
                        } else {
                            tvCommentNum.setText("评论 " + commentNum);
                        }

                        tvFocus.setText(focusNum + "");

                        // Two browse reports are sent for the same article, one including the
                        // title and one without it.
                        EventReporter.reportBrowse("article", "" + id, title);//浏览事件上报
                        EventReporter.reportBrowse("article",  "" + id);

                        // Started only here because it needs the storeId set above.
                        getStoreData();

                        // An empty value or the literal text null counts as no video, so the
                        // player stays hidden; any other value makes it visible, loads the proxied
                        // URL, shows imgUrl as its cover and starts playback after preloading.
                        if (videoUrl == null || videoUrl.equals("null") || videoUrl.equals("") || videoUrl.equals(null)) {
                        } else {
                            jzvdStd.setVisibility(View.VISIBLE);
                            jzvdStd.setUp(proxyUrl, "", 0);
                            Glide.with(MyArticleShowActivity.this).load(imgUrl).into(jzvdStd.thumbImageView);   //加载封面图

                            jzvdStd.startPreloading();
                            jzvdStd.startVideoAfterPreloading();
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(MyArticleShowActivity.this, jsonObject.optInt("status") + "", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(MyArticleShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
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
     * true gives the like badge its filled background, white icon and white count text; false
     * gives the outlined background, the unfilled icon and dark text.
     */
    private void setLayoutZan(boolean status) {
        if (status) {
            layoutZanNum.setBackgroundResource(R.drawable.corner_r5_color_ff4f81_fill);
            imgZanNum.setImageResource(R.mipmap.ic_zan_find_white);
            tvFocus.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        } else {
            layoutZanNum.setBackgroundResource(R.drawable.corner_r3_color_black_line);
            imgZanNum.setImageResource(R.mipmap.ic_zan_find_white_un);
            tvFocus.setTextColor(ContextCompat.getColor(this, R.color.colorBlack3));
        }
    }

    /**
     * Configures the WebView for JavaScript, DOM storage and the default cache mode, and on API 21
     * and later sets the mixed content mode, before loading the article body from the base URL,
     * content path and article id.
     */
    private void initWeb() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 启用javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.loadUrl(ApiPaths.apiBaseUrl() + ApiPaths.articleContentUrl() + id);
        mWebView.setWebViewClient(new ArticleWebViewClient());

        // The chrome client is attached with an empty progress handler, so page loading progress
        // is not shown anywhere.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the views wired in initListener by id; each branch either asks
        // for a login, sends a request or opens another screen with the article or item id.
        switch (v.getId()) {
            case R.id.img_focusNum_myFindShowAt:
                if (MyApplication.isLoginFlag()) {
                    // A user who already liked the article gets a toast and no request; the same
                    // rule holds for the badge container below.
                    if (isFocus) {
                        Toast.makeText(MyArticleShowActivity.this, "您已点赞", Toast.LENGTH_SHORT).show();
                    } else {
                        toFocus();
                    }
                } else {
                    Intent intent = new Intent(MyArticleShowActivity.this, LoginActivity_.class);
                    startActivity(intent);
                }

                break;
            case R.id.layout_zan_myFindShowAt:
                // Opens the full list of users who liked the article, passing the article id as a
                // String.
                Intent intent = new Intent(MyArticleShowActivity.this, ZanArticleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);

                intent.putExtras(bundle);//Intent传递Bundle对象

                startActivity(intent);
                break;
            case R.id.layout_focusNum_myFindShowAt:
                if (MyApplication.isLoginFlag()) {
                    if (isFocus) {
                        Toast.makeText(MyArticleShowActivity.this, "您已点赞", Toast.LENGTH_SHORT).show();
                    } else {
                        toFocus();
                    }
                } else {
                    Intent intent2 = new Intent(MyArticleShowActivity.this, LoginActivity_.class);
                    startActivity(intent2);
                }

                break;
            case R.id.layout_pro_myFindShowAt:
                // Item types 1 to 5 each open their own detail screen with proId as an int, type 6
                // opens a raffle screen with proId as a String, and any other type, including 0
                // before the detail arrives, does nothing.
                if (itemType == 1) {
                    Intent intent1 = new Intent(MyArticleShowActivity.this, ProductShowMoreActivity_.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("id", proId);

                    intent1.putExtras(bundle1);//Intent传递Bundle对象

                    startActivity(intent1);
                } else if (itemType == 2) {
                    Intent intent1 = new Intent(MyArticleShowActivity.this, ZeroProShowActivity_.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("id", proId);

                    intent1.putExtras(bundle1);//Intent传递Bundle对象

                    startActivity(intent1);
                } else if (itemType == 3) {
                    Intent intent1 = new Intent(MyArticleShowActivity.this, CrowdProShowActivity_.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("id", proId);

                    intent1.putExtras(bundle1);//Intent传递Bundle对象

                    startActivity(intent1);
                } else if (itemType == 4) {
                    Intent intent1 = new Intent(MyArticleShowActivity.this, VipProShowActivity_.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("id", proId);

                    intent1.putExtras(bundle1);//Intent传递Bundle对象

                    startActivity(intent1);
                } else if (itemType == 5) {
                    Intent intent1 = new Intent(MyArticleShowActivity.this, EventsMoreShowActivity_.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("id", proId);
                    intent1.putExtras(bundle1);//Intent传递Bundle对象

                    startActivity(intent1);
                } else if (itemType == 6) {
                    //抽奖活动
                    if (statusDraw == 2) {
                        // Only raffle statuses 2 and 3 lead anywhere; the raffle card ignores
                        // other statuses.
                        Intent intent1 = new Intent(MyArticleShowActivity.this, WaitRaffleShowActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", "" + proId);
                        intent1.putExtras(bundle1);//Intent传递Bundle对象

                        startActivity(intent1);
                    } else if (statusDraw == 3) {
                        Intent intent1 = new Intent(MyArticleShowActivity.this, OpenRaffleShowActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", "" + proId);
                        intent1.putExtras(bundle1);//Intent传递Bundle对象

                        startActivity(intent1);
                    }
                }

                break;
            case R.id.tv_addComment_myFindShowAt:
                // Posting a top level comment needs a login; otherwise the login screen opens.
                if (MyApplication.isLoginFlag()) {
                    showPopupWindow();
                } else {
                    Intent intent2 = new Intent(MyArticleShowActivity.this, LoginActivity_.class);
                    startActivity(intent2);
                }
                break;
            case R.id.tv_commentAll_myFindShowAt:
                // Opens the full comment list for this article, passing the id as a String.
                Intent intent3 = new Intent(MyArticleShowActivity.this, ArticleCommentActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("id", id);
                intent3.putExtras(bundle3);//Intent传递Bundle对象

                startActivity(intent3);
                break;
        }
    }

    /**
     * Cancels loading on SSL certificate errors, keeps every link inside the article page from
     * loading by returning true after logging its URL, and switches JavaScript on again when a
     * page finishes.
     */
    private class ArticleWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时取消加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("advTheme", url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key first steps back through the article page history; when there is
        // none it falls through to the default key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();   //后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy; mWebView must not be used after this call.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    /**
     * Posts a new top level comment. On success a local type 1 row with the user's avatar, alias
     * and current time goes to index 0 of aList, the adapter is told through addData, commentNum
     * rises by one with the same 99+ cap as initData, and the view all link is shown.
     */
    private void toSendComment(final String content) {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("articleId", "" + id)
                .add("content", content)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveArticleCommentPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToSendComment", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getToSendComment", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        MyFindCommentBean bean = new MyFindCommentBean();
                        bean.setCommentContent(content);
                        bean.setCommentUserHead(MyApplication.selfUser.getHeadImgurl());
                        bean.setCommentUserName(MyApplication.selfUser.getAlias());
                        bean.setCreateTime(System.currentTimeMillis());
                        bean.setType(1);
                        // The new row is added to aList only, not to mList, so it disappears if
                        // the list is rebuilt by dataHelper before a reload.
                        aList.add(0, bean);

                        mAdapter.addData();

                        ++commentNum;
                        if (commentNum > 99) {
                            tvCommentNum.setText("评论 " + "99+");
                        } else {
                            tvCommentNum.setText("评论 " + commentNum);
                        }

                        if (tvCommentAll.getVisibility() == View.GONE) {
                            tvCommentAll.setVisibility(View.VISIBLE);
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(MyArticleShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(MyArticleShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyArticleShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismiss();
            }
        });
    }

    private void toSendComment2(final String content) {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");
        // commentId is the id of the row at comment2Pos; because dataHelper gives reply rows their
        // parent comment's id, replying to a reply still targets the parent comment.
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("commentId", "" + aList.get(comment2Pos).getId())
                .add("pubUserId", userId)
                .add("content", content)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveArticleCommentChatPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToReplyArticle", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getToReplyArticle", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    // comment2Pos is read again when the response arrives, so the new row goes
                    // right after whichever row it names at that time.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {

                        MyFindCommentBean bean = new MyFindCommentBean();
                        bean.setCommentContent(content);
                        bean.setCommentUserName("我");
                        bean.setType(2);
                        // userId must be numeric text here for Integer.parseInt; the catch below
                        // handles only JSONException.
                        bean.setUserId(Integer.parseInt(userId));
                        bean.setAuthorFlag(false);
                        bean.setId(aList.get(comment2Pos).getId());
                        // The reply goes directly after the tapped row: tapping the first reply of
                        // A at index 1 places the new reply at index 2, ahead of A's second reply.
                        aList.add(comment2Pos + 1, bean);
                        mAdapter.addData();

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(MyArticleShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(MyArticleShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyArticleShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * Likes the article. On success the user's avatar is appended to pList and the avatar row
     * rebuilt, focusNum rises by one without a cap, isFocus becomes true so later taps only toast,
     * the badge is restyled and a focus event is reported.
     */
    private void toFocus() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("articleId", "" + id)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.focusArticlePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToFocusArticle", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getToFocusArticle", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {

                        EventPeopleBean bean = new EventPeopleBean();
                        bean.setHeadImgurl(MyApplication.selfUser.getHeadImgurl());
                        pList.add(bean);
                        initPraises();
                        ++focusNum;
                        isFocus = true;
                        tvFocus.setText(focusNum + "");
                        setLayoutZan(isFocus);
                        EventReporter.reportFocus("article", "" + id, title);
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(MyArticleShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();

                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(MyArticleShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyArticleShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismiss();
            }
        });
    }

    //弹出输入法窗口
    private void showPopupWindow() {
        // Opens a bottom aligned input popup for a new top level comment; the resize mode lets the
        // keyboard push it up instead of covering it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_edt_comment_dialog, null);
        //设置PopupWindow的视图
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow弹出窗体的布局View
        popupWindow.setContentView(contentView);
        //设置输入法设置模式
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置PopupWindow弹出窗体显示输入法
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //显示或者隐藏输入法
        inputMethodManager.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        final ContainsEmojiEditText commentEdit = (ContainsEmojiEditText) contentView.findViewById(R.id.ed_comment);

        TextView btnComment = (TextView) contentView.findViewById(R.id.btn_fabu_pl);
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String comment = commentEdit.getText().toString();
                // Any non-empty text is sent, including text made only of spaces; the popup closes
                // whether or not something was sent.
                if (comment != null && comment.length() > 0) {
                    toSendComment(comment);
                } else {
                    Toast.makeText(MyArticleShowActivity.this, "请输入评论的内容…", Toast.LENGTH_SHORT).show();
                }

                popupWindow.dismiss();
            }
        });
        //设置PopupWindow获取焦点
        popupWindow.setFocusable(true);
        //显示PopupWindow，其中：
        //第一个参数是PopupWindow的父View
        //第二个参数是PopupWindow相对父View的位置：
        //Gravity.TOP(相对于父View顶对齐)，Gravity.BOTTOM（相对于父View底部对齐），Gravity.LEFT（相对于父View左对齐），Gravity.RIGHT（相对于父View右对齐），Gravity.CENTER_VERTICAL(相对于父View垂直居中)，Gravity.CENTER_HORIZONTAL(相对于父View水平居中)
        //第三个和第四个参数是相对于父view的偏移位置
        //这样的话，可以通过设置Gravity以及偏移位置，实现PopupWindow出现在任何位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    //弹出输入法窗口
    private void showPopupWindow2() {
        // Same popup as showPopupWindow, but its send button posts a reply to the row at
        // comment2Pos through toSendComment2.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_edt_comment_dialog, null);
        //设置PopupWindow的视图
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow弹出窗体的布局View
        popupWindow.setContentView(contentView);
        //设置输入法设置模式
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置PopupWindow弹出窗体显示输入法
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //显示或者隐藏输入法
        inputMethodManager.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        final ContainsEmojiEditText commentEdit = (ContainsEmojiEditText) contentView.findViewById(R.id.ed_comment);

        TextView btnComment = (TextView) contentView.findViewById(R.id.btn_fabu_pl);
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String comment = commentEdit.getText().toString();
                // Unlike the top level comment popup, this one stays open when the text is empty
                // so the user can keep typing.
                if (comment != null && comment.length() > 0) {
                    toSendComment2(comment);
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(MyArticleShowActivity.this, "请输入评论的内容…", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //设置PopupWindow获取焦点
        popupWindow.setFocusable(true);
        //显示PopupWindow，其中：
        //第一个参数是PopupWindow的父View
        //第二个参数是PopupWindow相对父View的位置：
        //Gravity.TOP(相对于父View顶对齐)，Gravity.BOTTOM（相对于父View底部对齐），Gravity.LEFT（相对于父View左对齐），Gravity.RIGHT（相对于父View右对齐），Gravity.CENTER_VERTICAL(相对于父View垂直居中)，Gravity.CENTER_HORIZONTAL(相对于父View水平居中)
        //第三个和第四个参数是相对于父view的偏移位置
        //这样的话，可以通过设置Gravity以及偏移位置，实现PopupWindow出现在任何位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK, which needs them to call umShareListener
        // after returning from the share target.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press ends here and the activity stays open.
        if (Jzvd.backPress()) return;

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all videos here stops playback whenever the screen leaves the foreground,
        // including when the full screen video activity opens; nothing restarts it on return.
        Jzvd.releaseAllVideos();
    }

    /**
     * Receives the share outcome: a result reports the share event, records it on the server
     * through toSaveShare and shows a toast; an error or cancel only shows a toast, and the error
     * path also logs the throwable's message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            EventReporter.reportShare("article", "" + id, title);

            toSaveShare();

            Toast.makeText(MyArticleShowActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyArticleShowActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyArticleShowActivity.this, platform + "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
