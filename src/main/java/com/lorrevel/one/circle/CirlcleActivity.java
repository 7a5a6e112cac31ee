/*
 * Shows the comment thread for one item, named by the itemId extra, as a refreshable list and lets
 * a logged-in user like, unlike or reply to a comment. Page 1 is fetched by getDatas on start and
 * on pull-to-refresh; the parsed comments are flattened by dataHelper into cList, where each
 * top-level comment row (headerOrChild 1) is followed by its reply rows (headerOrChild 2), and a
 * new adapter is built over that list. Load-more fetches the next page through getDataMore,
 * flattens it into dList and hands it to the adapter. Click handlers store the tapped row in
 * commentPos or comment2Pos before the like, unlike or reply request, and the response callbacks
 * use that position in cList again.
 */
package com.lorrevel.one.circle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.Comment2showAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.NewProComment1Bean;
import com.lorrevel.one.bean.NewProCommentBean;
import com.lorrevel.one.myview.ContainsEmojiEditText;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

@EActivity(R.layout.activity_cirlcle)
public class CirlcleActivity extends AppCompatActivity {
    @ViewById(R.id.refresh_CircleAt)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.rv_circle)
    RecyclerView recyclerView;
    @ViewById(R.id.layout_empty_circleAt)
    View viewEmpty;
    private LinearLayoutManager linearLayoutManager;
    private Comment2showAdapter adapter;
    /**
     * Parsed top-level comments of page 1; replaced on each successful first-page load and
     * flattened into cList by initAdapter.
     */
    private List<NewProComment1Bean> mList = new ArrayList<>();
    /**
     * Parsed comments of the latest load-more page only, flattened into dList.
     */
    private List<NewProComment1Bean> nList = new ArrayList<>();
    /**
     * Flattened rows of page 1 that back the adapter; positions passed to the like and reply
     * listeners are used as indexes into this list, and a successful reply inserts a row into it.
     */
    private List<NewProCommentBean> cList;
    /**
     * Flattened rows of the latest extra page; rebuilt on each load-more and passed to
     * adapter.update.
     */
    private List<NewProCommentBean> dList;
    /**
     * 1-based page number sent by both loaders; refresh resets it to 1 and load-more advances it.
     */
    private int pageNum = 1;
    /**
     * Item whose comments are listed, read from the launching intent's extras.
     */
    private String itemId;
    /**
     * toZan and toZanCancel copy this into a final local before their request, so a later tap
     * cannot change which row the response updates.
     */
    private int commentPos;//点赞的评论
    private int comment2Pos;//被回复的评论


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        // The light status bar flag needs API 23 (M), so the white bar color is used only there
        // and older versions get the gray color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                R.color.colorWhite : R.color.colorGrayD;
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);
        // getExtras returns null when the intent carries no extras, so this screen must be
        // launched with an itemId extra.
        Bundle mBundle = getIntent().getExtras();
        itemId = mBundle.getString("itemId");

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads page 1 so the list restarts from the top; finishRefresh(1200)
                // ends the spinner after a fixed delay, not when the request completes.
                pageNum = 1;
                getDatas();
                refreshlayout.finishRefresh(1200);
            }
        });
        //加载更多
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request. getDataMore moves it back when
                // the request fails or the server answers with no rows or a non-success status.
                pageNum += 1;
                getDataMore();

                // The load-more indicator is closed after a fixed 1000 ms, whatever the request's
                // outcome.
                refreshlayout.finishLoadmore(1000);
            }
        });

        // getDatas only starts the request; the adapter is attached later in its success callback,
        // after the layout manager below is set.
        getDatas();
        linearLayoutManager = new LinearLayoutManager(CirlcleActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Called after each successful page-1 load, and from getDataMore when no adapter exists yet;
     * it rebuilds cList from mList and replaces the RecyclerView's adapter with a new one over
     * that list, registering fresh like and reply listeners on it.
     */
    private void initAdapter() {
        dataHelper(mList);
        adapter = new Comment2showAdapter(CirlcleActivity.this, cList);
        recyclerView.setAdapter(adapter);
        adapter.setOnZanClick(new Comment2showAdapter.OnZanClickListener() {
            @Override
            public void onZanClick(View view, int position) {
                // Guests are sent to the login screen and nothing is posted.
                if (MyApplication.isLoginFlag()) {
                    commentPos = position;
                    // The row's current like flag picks the request: an already-liked comment is
                    // unliked, any other is liked.
                    if (cList.get(position).isUserPariseFlag()) {
                        toZanCancel();
                    } else {
                        toZan();
                    }
                } else {
                    Intent intent = new Intent(CirlcleActivity.this, LoginActivity_.class);
                    startActivity(intent);
                }

            }
        });
        adapter.setOnReplyClick(new Comment2showAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(View view, int position) {
                if (MyApplication.isLoginFlag()) {
                    // Stored so toCommentReply can read the parent comment's id and the insertion
                    // point once the popup's publish button is pressed.
                    comment2Pos = position;
                    showPopupWindow();
                } else {
                    Intent intent = new Intent(CirlcleActivity.this, LoginActivity_.class);
                    startActivity(intent);
                }

            }
        });

    }

    //加载下一页评论
    private void getDataMore() {
        // Same request as getDatas; only the callback differs, because pageNum has already been
        // advanced by the load-more listener.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        String userid = sp.getString("userid", "");
        FormBody body = new FormBody.Builder()
                .add("itemId", "" + itemId)
                .add("type", "1")
                .add("pageNum", "" + pageNum)
                .add("userId", userid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.commentItemListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewProCommentM", "onFailure");
                // Undoes the advance made before the call, so the next load-more asks for the same
                // page again.
                pageNum = pageNum - 1;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getNewProCommentM", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray dataArray = jsonObject.optJSONObject("data").optJSONArray("commnetList");
                        if (dataArray != null && dataArray.length() > 0) {
                            nList = JsonUtils.fromJsonArray(dataArray.toString(), NewProComment1Bean.class);
                            dataMoreHelper(nList);
                            // If page 1 came back empty no adapter exists yet; initAdapter then
                            // builds one over cList from mList so update has a target.
                            if (adapter == null) {
                                initAdapter();
                            }
                            // The adapter receives only this page's rows in dList; cList is not
                            // extended with them.
                            adapter.update(dList);
                        } else {
                            pageNum = pageNum - 1;
                        }
                    } else {
                        // A non-success status is treated as the end of the list: the page number
                        // is restored and the user is told everything is loaded.
                        pageNum = pageNum - 1;
                        Toast.makeText(CirlcleActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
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


    //加载第一页评论
    private void getDatas() {
        // Page-1 request: the item id, a fixed type of 1, pageNum and the stored user id (empty
        // when none is saved) are posted.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        String userid = sp.getString("userid", "");
        FormBody body = new FormBody.Builder()
                .add("itemId", "" + itemId)
                .add("type", "1")
                .add("pageNum", "" + pageNum)
                .add("userId", userid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.commentItemListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A failed first load leaves the current list and adapter unchanged.
                Log.i("getNewProComment", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getNewProComment", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray dataArray = jsonObject.optJSONObject("data").optJSONArray("commnetList");
                        // An empty or missing array leaves the previous list and adapter in place,
                        // so a refresh that returns nothing does not clear the screen.
                        if (dataArray != null && dataArray.length() > 0) {
                            // mList is replaced rather than appended because this path loads page
                            // 1, whether on start or on refresh.
                            mList = JsonUtils.fromJsonArray(dataArray.toString(), NewProComment1Bean.class);
                            initAdapter();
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

    //点赞取消
    private void toZanCancel() {
        // Sends the unlike for the comment at commentPos, with the stored user id and token for
        // authentication.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        String userid = sp.getString("userid", "");
        String usertoken = sp.getString("usertoken", "");
        FormBody body = new FormBody.Builder()
                .add("commnetId", "" + cList.get(commentPos).getId())
                .add("userId", userid)
                .add("token", usertoken)
                .build();
        // Captured now because commentPos changes if another row is tapped before the response
        // arrives.
        final int pos = commentPos;
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cancelCommentPraisePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToZanCancelPro", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getToZanCancelPro", result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // Tells the adapter that row pos is no longer liked, passing the count
                        // currently held in cList for that row.
                        adapter.changeZan(pos, false, cList.get(pos).getZanNum());
                    } else {
                        // The server's message is shown as-is and the row keeps its like state.
                        Toast.makeText(CirlcleActivity.this, "" + message, Toast.LENGTH_SHORT).show();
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
        // Mirror of toZanCancel against the save-praise path; on success the row is marked liked.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        String userid = sp.getString("userid", "");
        String usertoken = sp.getString("usertoken", "");
        FormBody body = new FormBody.Builder()
                .add("commnetId", "" + cList.get(commentPos).getId())
                .add("userId", userid)
                .add("token", usertoken)
                .build();
        // Captured for the same reason as in toZanCancel.
        final int pos = commentPos;
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveCommentPraisePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToZanPro", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("toZan", result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        adapter.changeZan(pos, true, cList.get(pos).getZanNum());
                    } else {
                        Toast.makeText(CirlcleActivity.this, "" + message, Toast.LENGTH_SHORT).show();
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

    @Click(R.id.back_img_circleAt)

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_circleAt:
                finish();
                break;
        }
    }

    //数据转换助手，将返回的postsList转换成cList
    private void dataHelper(List<NewProComment1Bean> postsList) {
        // Example: two comments, the first with two replies and the second with none, give cList =
        // [header A, reply A1, reply A2, header B], so A2 sits at index 2 and B at index 3. Reply
        // rows carry no id, only the poster name and text.
        cList = new ArrayList<>();
        for (int i = 0; i < postsList.size(); i++) {
            NewProCommentBean rvCell = new NewProCommentBean();
            rvCell.setId(postsList.get(i).getId());
            rvCell.setHeader_content(postsList.get(i).getContent());
            rvCell.setHeader_name(postsList.get(i).getAlias());
            rvCell.setImgUrl(postsList.get(i).getHeadImgurl());
            rvCell.setStar(postsList.get(i).getStar());
            rvCell.setZanNum(postsList.get(i).getPariseNums());
            rvCell.setHeaderOrChild(1);
            rvCell.setUserPariseFlag(postsList.get(i).isUserPariseFlag());
            rvCell.setPicUrls(postsList.get(i).getPicUrls());
            rvCell.setHeader_time(postsList.get(i).getAddTime());
            cList.add(rvCell);
            // getCommentChatList must not be null for any comment; each reply becomes a child row
            // placed right after its parent.
            for (int j = 0; j < postsList.get(i).getCommentChatList().size(); j++) {
                NewProCommentBean rvCell2 = new NewProCommentBean();
                rvCell2.setPubUserName(postsList.get(i).getCommentChatList().get(j).getPubUserName());
                rvCell2.setContent(postsList.get(i).getCommentChatList().get(j).getContent());
                rvCell2.setHeaderOrChild(2);
                cList.add(rvCell2);
            }
        }
    }

    //数据转换助手，将返回的postsList转换成dList
    private void dataMoreHelper(List<NewProComment1Bean> postsList) {
        // Same flattening as dataHelper but into a fresh dList, so each load-more replaces the
        // rows of the previous extra page held in this field.
        dList = new ArrayList<>();
        for (int i = 0; i < postsList.size(); i++) {
            NewProCommentBean rvCell = new NewProCommentBean();
            rvCell.setId(postsList.get(i).getId());
            rvCell.setHeader_content(postsList.get(i).getContent());
            rvCell.setHeader_name(postsList.get(i).getAlias());
            rvCell.setImgUrl(postsList.get(i).getHeadImgurl());
            rvCell.setStar(postsList.get(i).getStar());
            rvCell.setZanNum(postsList.get(i).getPariseNums());
            rvCell.setHeaderOrChild(1);
            rvCell.setUserPariseFlag(postsList.get(i).isUserPariseFlag());
            rvCell.setPicUrls(postsList.get(i).getPicUrls());
            rvCell.setHeader_time(postsList.get(i).getAddTime());
            dList.add(rvCell);
            for (int j = 0; j < postsList.get(i).getCommentChatList().size(); j++) {
                NewProCommentBean rvCell2 = new NewProCommentBean();
                rvCell2.setPubUserName(postsList.get(i).getCommentChatList().get(j).getPubUserName());
                rvCell2.setContent(postsList.get(i).getCommentChatList().get(j).getContent());
                rvCell2.setHeaderOrChild(2);
                dList.add(rvCell2);
            }
        }
    }

    //回复
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(CirlcleActivity.this)
                .inflate(R.layout.layout_edt_comment_dialog, null);
        // The last constructor argument makes the popup focusable so its edit text can take
        // keyboard input.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setContentView(contentView);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's visibility, so it opens for typing when it was
        // hidden.
        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

        final ContainsEmojiEditText editText = (ContainsEmojiEditText) contentView.findViewById(R.id.ed_comment);
        TextView fabu = (TextView) contentView.findViewById(R.id.btn_fabu_pl);
        fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tpContext = editText.getText().toString();
                // Empty input shows a toast instead of sending; the popup closes in both cases.
                if (tpContext != null && tpContext.length() > 0) {

                    toCommentReply(tpContext);
                } else {
                    Toast.makeText(CirlcleActivity.this, "请输入评论的内容…", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    //回复评论
    private void toCommentReply(final String tpContext) {
        // Posts the reply to the comment at comment2Pos, with the stored user id and token for
        // authentication.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        String userid = sp.getString("userid", "");
        String usertoken = sp.getString("usertoken", "");
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .add("token", usertoken)
                .add("commentId", "" + cList.get(comment2Pos).getId())
                .add("content", tpContext)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveItemCommentChatPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToReplyArticle", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getToReplyArticle", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // On success a local reply row is inserted right after the parent instead
                        // of reloading; for example, replying to header A at index 0 puts the new
                        // row at index 1, ahead of A's older replies.
                        NewProCommentBean rvCell2 = new NewProCommentBean();
                        rvCell2.setPubUserName("我");
                        rvCell2.setContent(tpContext);
                        rvCell2.setHeaderOrChild(2);
                        cList.add(comment2Pos+1, rvCell2);
                        adapter.addData();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CirlcleActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CirlcleActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CirlcleActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
