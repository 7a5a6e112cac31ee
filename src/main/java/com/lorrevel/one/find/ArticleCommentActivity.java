/*
 * Shows the comments on one article, with each comment's replies flattened into a single scrolling
 * list, and lets a logged-in user like, unlike or reply to rows. Pull-to-refresh runs getData,
 * which always fetches page 1 and rebuilds the adapter. Pulling up runs getDataMore, which fetches
 * the next page and passes its flattened rows to the adapter. Both paths turn raw
 * ArticleCommentBean pages into MyFindCommentBean rows through dataHelper or dataHelperMore. The
 * position and userId/token fields are written by the click handlers and read by the later network
 * requests and their callbacks.
 */
package com.lorrevel.one.find;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ArticleCommentAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ArticleCommentBean;
import com.lorrevel.one.bean.MyFindCommentBean;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The article id must arrive as the "id" extra of the starting intent, because initView reads it
 * without a fallback and every list request sends it.
 */
public class ArticleCommentActivity extends AppCompatActivity{

    private ImageView imgBack;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Page number of the last page requested. It is reset to 1 on refresh, raised before each
     * load-more, and lowered again whenever that page brings no rows, so a retry asks for the same
     * page.
     */
    private int i=1;
    private LinearLayoutManager linearLayoutManager;//设置线性排序
    /**
     * Raw comments of page 1. getData replaces this list, and dataHelper flattens it.
     */
    private List<ArticleCommentBean> mList = new ArrayList<>();
    private ArticleCommentAdapter adapter;
    /**
     * Raw comments of the most recent extra page only. getDataMore overwrites it on each
     * successful load, and dataHelperMore flattens it.
     */
    private List<ArticleCommentBean> nList = new ArrayList<>();

    /**
     * Article id taken from the intent and sent as "articleId" with each list request.
     */
    private String id="";

    /**
     * Stored login values. They are read in initView and read again before each write request, so
     * later saved values are used.
     */
    private String userId;
    private String token;
    /**
     * Row index of the last like tap. toZan and toZanCancel use it to pick the comment id.
     */
    private int commentPos;
    /**
     * Row index of the last row tapped for reply. toSendComment2 uses it for the commentId and as
     * the place to insert the new reply.
     */
    private int comment2Pos;
    /**
     * Flattened rows handed to the adapter in initAdapter. Like and reply handlers index into it
     * by row position.
     */
    private List<MyFindCommentBean> aList = new ArrayList<>();

    /**
     * Flattened rows of the latest extra page, rebuilt by dataHelperMore and passed to
     * adapter.update.
     */
    private List<MyFindCommentBean> bList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_comment);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. On those versions a white bar
        // with dark icons is used, and older versions fall back to a gray bar, keeping the default
        // light icons readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //文字颜色为黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //白色背景
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        }else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        initView();
    }

    private void initView() {
        // Empty strings are the defaults when nothing is stored, and the requests then send those
        // empty values as they are.
        SharedPreferences sharedPreferences5 = getSharedPreferences("user", MODE_PRIVATE);
        userId = sharedPreferences5.getString("userid", "");
        token = sharedPreferences5.getString("usertoken", "");

        // getExtras returns null if the intent carries no extras, so callers must always supply
        // the "id" extra.
        Bundle bundle = this.getIntent().getExtras();
        id = bundle.getString("id");

        mRecyclerView = (RecyclerView)findViewById(R.id.rv_articleCommentAt);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_commentArticleAt);
        imgBack = (ImageView) findViewById(R.id.back_img_articleCommentAt);

        // Refresh sets the page counter back to 1 before reloading, so the next load-more asks for
        // page 2.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                i=1;
                //读取新的数据
                getData();
            }
        });
        // The counter is raised before the request. getDataMore's callbacks lower it again when no
        // rows arrive. finishLoadmore(500) stops the spinner after half a second whatever the
        // response.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                //更多数据
                i++;
                getDataMore(i);
                refreshLayout.finishLoadmore(500);

            }
        });
        // Disables SmartRefreshLayout's automatic load at the list end, so paging waits for an
        // explicit pull-up.
        refreshLayout.setEnableAutoLoadmore(false);
        //刚进入，默认刷新
        getData();
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArticleCommentActivity.this.finish();
            }
        });
    }

    /**
     * Loads page 1 with 10 comments and, on success, replaces everything shown, including pages
     * appended by load-more, because initAdapter builds a new adapter from mList alone.
     */
    private void getData() {
        FormBody formBody1 = new FormBody.Builder()
                .add("articleId", ""+id)
                .add("pageNum", "1")
                .add("pageSize", "10")
                .add("userId", userId)
                .add("token", token)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.articleCommentListPath(), formBody1, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
               Log.i("getStoreFocusList","onFailure");
                refreshLayout.finishRefresh();
                // On a failed request the adapter is created only the first time, so an earlier
                // list stays visible rather than being replaced by an empty one.
                if (adapter == null) {
                    initAdapter();
                }
            }
            @Override
            public void onSuccess(String result) {
                Log.i("getStoreFocusList",result);
                // The refresh spinner is stopped here and also on failure.
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the success status fills mList from "data". Any other status takes the
                    // else branch, empties mList and shows an empty list.
                    if (jsonObject.optInt("status")== MyApplication.dataStateSucc){
                        //有数据
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        mList = JsonUtils.fromJsonArray(jsonArray.toString(),ArticleCommentBean.class);
                        initAdapter();
                    }else {
                        // Clearing mList before initAdapter makes dataHelper produce zero rows, so
                        // stale comments disappear.
                        mList.clear();
                        initAdapter();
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
     * 把评论及其回复展开成一个列表
     */
    private List dataHelper(){
        // Each comment becomes a type 1 row followed by one type 2 row per reply. For example,
        // comment A with two replies and comment B with none give four rows: A, reply, reply, B.
        // Type 2 rows carry only content, author name, user id and the author flag.
        aList = new ArrayList<>();
        for (int m = 0; m < mList.size(); m++) {
            MyFindCommentBean myFindBean = new MyFindCommentBean();
            myFindBean.setArticleId(mList.get(m).getArticleId());
            myFindBean.setCommentContent(mList.get(m).getCommentContent());
            myFindBean.setCommentUserHead(mList.get(m).getCommentUserHead());
            myFindBean.setCommentUserName(mList.get(m).getCommentUserName());
            myFindBean.setCreateTime(mList.get(m).getCreateTime());
            myFindBean.setId(mList.get(m).getId());
            myFindBean.setType(1);
            myFindBean.setZanNum(mList.get(m).getPraiseCount());
            myFindBean.setUserPraiseFlag(mList.get(m).isUserPraiseFlag());
            myFindBean.setUserId(mList.get(m).getUserId());
            aList.add(myFindBean);
            // Replies are added right after their parent, so a reply's row index is always greater
            // than its comment's and smaller than the next comment's.
            for (int j = 0; j < mList.get(m).getCommentChatList().size(); j++) {
                MyFindCommentBean myFindBean2 = new MyFindCommentBean();

                myFindBean2.setCommentContent(mList.get(m).getCommentChatList().get(j).getContent());
                myFindBean2.setCommentUserName(mList.get(m).getCommentChatList().get(j).getPubUserName());
                myFindBean2.setType(2);
                myFindBean2.setUserId(mList.get(m).getCommentChatList().get(j).getPubUserId());
                myFindBean2.setAuthorFlag(mList.get(m).getCommentChatList().get(j).isAuthorFlag());
                aList.add(myFindBean2);
            }
        }

        // aList is also assigned as a field, and initAdapter relies on that rather than on the
        // return value.
        return aList;
    }

    /**
     * Same flattening as dataHelper, but for the extra page in nList, written into bList. The rows
     * for a page are built fresh each call, so earlier pages are not repeated.
     */
    private List dataHelperMore(){
        bList = new ArrayList<>();
        for (int m = 0; m < nList.size(); m++) {
            MyFindCommentBean myFindBean = new MyFindCommentBean();
            myFindBean.setArticleId(nList.get(m).getArticleId());
            myFindBean.setCommentContent(nList.get(m).getCommentContent());
            myFindBean.setCommentUserHead(nList.get(m).getCommentUserHead());
            myFindBean.setCommentUserName(nList.get(m).getCommentUserName());
            myFindBean.setCreateTime(nList.get(m).getCreateTime());
            myFindBean.setId(nList.get(m).getId());
            myFindBean.setUserPraiseFlag(nList.get(m).isUserPraiseFlag());
            myFindBean.setType(1);
            myFindBean.setZanNum(nList.get(m).getPraiseCount());
            myFindBean.setUserId(nList.get(m).getUserId());
            bList.add(myFindBean);
            for (int j = 0; j < nList.get(m).getCommentChatList().size(); j++) {
                MyFindCommentBean myFindBean2 = new MyFindCommentBean();

                myFindBean2.setCommentContent(nList.get(m).getCommentChatList().get(j).getContent());
                myFindBean2.setCommentUserName(nList.get(m).getCommentChatList().get(j).getPubUserName());
                myFindBean2.setType(2);
                myFindBean2.setUserId(nList.get(m).getCommentChatList().get(j).getPubUserId());
                myFindBean2.setAuthorFlag(nList.get(m).getCommentChatList().get(j).isAuthorFlag());
                bList.add(myFindBean2);
            }

        }

        return bList;
    }


    /**
     * dataHelper must run first, because the new adapter is built over the aList it fills. Each
     * call creates a new adapter and registers both listeners again.
     */
    private void initAdapter() {
        //加载适配器和数据
        dataHelper();
        // Row positions reported by this adapter's listeners are used directly as aList indices by
        // the like and reply code.
        adapter = new ArticleCommentAdapter(this, aList);
        mRecyclerView.setAdapter(adapter);

        // Users who are not logged in are sent to the login screen instead, and no request is
        // made.
        adapter.setOnHomeZanClickListener(new ArticleCommentAdapter.HomeZanClickListener() {
            @Override
            public void onZanClick(View view, final int position) {
                if (MyApplication.isLoginFlag()) {
                    // commentPos is read when the request is built and kept for its
                    // response.
                    commentPos = position;
                    // The row's current praise flag decides the action: a liked row is unliked,
                    // otherwise it is liked.
                    if (aList.get(position).isUserPraiseFlag()){
                        toZanCancel();
                    }else {
                        toZan();
                    }

                } else {
                    Intent intent = new Intent(ArticleCommentActivity.this, LoginActivity_.class);
                    startActivity(intent);
                }
            }
        });


        // Any tapped row opens the reply box, whether it is a comment or a reply row. Logged-out
        // users go to the login screen.
        adapter.setOnItemClickListener(new ArticleCommentAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position is stored before the login check, so it is set even when the popup
                // does not open.
                comment2Pos=position;
                //弹出回复输入框
                if (MyApplication.isLoginFlag()) {
                    showPopupWindow2();
                } else {
                    Intent intent = new Intent(ArticleCommentActivity.this, LoginActivity_.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a bottom-anchored input popup each time it is called. Its send button validates the
     * text, then hands it to toSendComment2.
     */
    private void showPopupWindow2(){
        View contentView = LayoutInflater.from(ArticleCommentActivity.this).inflate(R.layout.layout_edt_comment_dialog, null);
        // The last argument makes the popup focusable at creation, so its EditText can take
        // keyboard input.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard as the popup opens, so the user can type straight away.
        inputMethodManager.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        final ContainsEmojiEditText editText = (ContainsEmojiEditText) contentView.findViewById(R.id.ed_comment);
        final TextView mBtnFabu=(TextView)contentView.findViewById(R.id.btn_fabu_pl);
        mBtnFabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //评论 网络请求

                //部分评论信息校验
                String content = editText.getText().toString();
                // Empty text only shows a toast. No request is sent.
                if (content==null||content.length()<=0){
                    Toast.makeText(ArticleCommentActivity.this, "请输入评论的内容…", Toast.LENGTH_SHORT).show();
                }else {
                    toSendComment2(content);
                }

                // The popup closes in both branches, so an empty send also dismisses the input
                // box.
                popupWindow.dismiss();
            }
        });
        //弹窗是否可以获取到焦点，如果希望点击弹窗以外的地方置弹窗消失，这里设置为true，否则设置false
        popupWindow.setFocusable(true);
        //这里注意，参四是x轴方向的偏移量，参5是y的偏移量，当然用单位dp比较好。我们这里设置为0
        popupWindow.showAtLocation(LayoutInflater.from(ArticleCommentActivity.this).inflate(R.layout.activity_main, null), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 评论
     * @param comment
     */
    private void toSendComment2(final  String comment) {
        // The stored login values are read again, so any values saved since initView, for example
        // after the login screen, are sent.
        SharedPreferences sharedPreferences5 = getSharedPreferences("user", MODE_PRIVATE);
        userId = sharedPreferences5.getString("userid", "");
        token = sharedPreferences5.getString("usertoken", "");

        // The reply targets the row at comment2Pos, and pubUserId is the current user, the same
        // value as userId.
        FormBody formBody4 = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("commentId", ""+aList.get(comment2Pos).getId())
                .add("pubUserId", userId)
                .add("content", comment)
                .build();
        // onFinish dismisses the loading indicator whatever the outcome.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveArticleCommentChatPath(), formBody4, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToReplyArticle", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getToReplyArticle", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // On success the list is updated locally instead of being reloaded, so the
                    // page position and any appended pages stay as they are.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        //回复成功
                        //刷新
                        MyFindCommentBean myFindBean2 = new MyFindCommentBean();

                        myFindBean2.setCommentContent(comment);
                        myFindBean2.setCommentUserName("我");
                        myFindBean2.setType(2);
                        // userId must hold decimal digits here, because parseInt throws on
                        // anything else.
                        myFindBean2.setUserId(Integer.parseInt(userId));
                        myFindBean2.setAuthorFlag(false);
                        // Inserting at comment2Pos + 1 puts the new reply right below the tapped
                        // row. Tapping row 1 inserts the reply at index 2 and moves later rows
                        // down by one.
                        aList.add(comment2Pos+1,myFindBean2);
                        adapter.addData();

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ArticleCommentActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ArticleCommentActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ArticleCommentActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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
     * 加载更多
     */
    private void getDataMore(int i) {

        // Requests page i with size 10. The caller has already raised i, so the first load-more
        // after a refresh asks for page 2.
        FormBody formBody1 = new FormBody.Builder()
                .add("articleId", ""+id)
                .add("pageNum", ""+i)
                .add("pageSize", "10")
                .add("userId", userId)
                .add("token", token)
                .build();

        // Every branch that adds no rows lowers i, so the next pull-up requests the same page
        // again. For example, if page 3 is empty, i goes from 3 back to 2, and the next pull asks
        // for page 3 again.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.articleCommentListPath(), formBody1, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdCollectionList2","onFailure");
                // Network failure undoes the increment made by the load-more listener.
                ArticleCommentActivity.this.i--;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCrowdCollectionList2",result);

                // Stops the load-more spinner right away on any response, ahead of the delayed
                // stop set in the listener.
                refreshLayout.finishLoadmore();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status")== MyApplication.dataStateSucc){
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // A null or empty "data" array on a success status means no more pages. i
                        // is rolled back and an "all loaded" toast is shown.
                        if (jsonArray!=null && jsonArray.length()>0){

                            // nList holds only this page, and dataHelperMore flattens it into
                            // bList.
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(),ArticleCommentBean.class);
                            dataHelperMore();

                            // New rows go through adapter.update, not through initAdapter, so the
                            // adapter and its listeners stay the ones built on the last refresh.
                            adapter.update(bList);
                        }else {
                            // Rolling back here keeps i at the last page that actually returned
                            // rows.
                            ArticleCommentActivity.this.i--;
                            Toast.makeText(ArticleCommentActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                        }

                    }else if(jsonObject.optInt("status")==MyApplication.localFail){
                        // The localFail status shows the server msg, and dataStateFail and unknown
                        // statuses show fixed texts. All three roll back the page counter.
                        ArticleCommentActivity.this.i--;
                        Toast.makeText(ArticleCommentActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }else if ( jsonObject.optInt("status")==MyApplication.dataStateFail){
                        ArticleCommentActivity.this.i--;
                        Toast.makeText(ArticleCommentActivity.this, "服务器忙不过来了", Toast.LENGTH_SHORT).show();
                    }else {
                        ArticleCommentActivity.this.i--;
                        Toast.makeText(ArticleCommentActivity.this, "未知错误-"+jsonObject.optInt("status"), Toast.LENGTH_SHORT).show();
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
     * 取消点赞
     */
    private void toZanCancel() {

        // The stored login values are read again before the write request, as in toSendComment2
        // and toZan.
        SharedPreferences sharedPreferences5 = getSharedPreferences("user", MODE_PRIVATE);
        userId = sharedPreferences5.getString("userid", "");
        token = sharedPreferences5.getString("usertoken", "");

        FormBody formBody4 = new FormBody.Builder()
                .add("commentId", ""+aList.get(commentPos).getId())
                .add("userId", userId)
                .add("token", token)
                .build();

        // The position is copied into a final local when the request is sent, so the callback
        // updates the same row the request was for.
        final int pos = commentPos;
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cancelArticleCommentPraisePath(), formBody4, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToZanCancelArticle", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getToZanCancelArticle", result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // On success the adapter gets the row position, the new flag false and the
                    // row's stored count. Any other status shows the server msg.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        //取消点赞成功
                        //刷新
                        adapter.changeZan(pos,false,aList.get(pos).getZanNum());
                    } else {
                        Toast.makeText(ArticleCommentActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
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
     * 点赞
     */
    private void toZan() {

        // The stored login values are read again before the write request, so they match the
        // current stored login.
        SharedPreferences sharedPreferences5 = getSharedPreferences("user", MODE_PRIVATE);
        userId = sharedPreferences5.getString("userid", "");
        token = sharedPreferences5.getString("usertoken", "");

        FormBody formBody4 = new FormBody.Builder()
                .add("commentId", ""+aList.get(commentPos).getId())
                .add("userId", userId)
                .add("token", token)
                .build();

        // Copied for the callback, as in toZanCancel, so the row that was liked gets the update.
        final int pos = commentPos;
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.saveArticleCommentPraisePath(), formBody4, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getToZanArticle", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getToZanArticle", result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // On success the adapter is told to mark the row liked, with the row's stored
                    // count passed along. A non-success status shows the server msg.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        //点赞成功
                        //刷新
                        adapter.changeZan(pos,true,aList.get(pos).getZanNum());
                    } else {
                        Toast.makeText(ArticleCommentActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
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

}
