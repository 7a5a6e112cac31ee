/*
 * Shows a paged, two-column staggered grid of articles for one city, with pull-to-refresh, auto
 * load-more and a like button. initData always fetches page 1 and rebuilds the adapter through
 * initAdapter. initDataMore fetches the page named by pageIndex and appends it through the
 * adapter's update2. The refresh and load-more listeners adjust pageIndex before calling these
 * methods, and initDataMore winds it back whenever a page yields nothing. The like button updates
 * the adapter first, then posts the like to the server through toZanArticle.
 */
package com.lorrevel.one.culture;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.PushArticleShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PushArticleShowBean;
import com.lorrevel.one.myactivityui.MyArticleShowActivity;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.ToastUtil;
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

public class CityArticleActivity extends AppCompatActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * First page of articles. It is replaced wholesale on each refresh and is the list the click
     * and like listeners index into.
     */
    private List<PushArticleShowBean> mList = new ArrayList<>();
    private PushArticleShowAdapter mAdapter;
    /**
     * Holds only the most recently loaded extra page, which is handed to the adapter.
     */
    private List<PushArticleShowBean> nList = new ArrayList<>();
    private String userId = "";
    private String cityId = "";
    /**
     * Page number last requested. It starts at 1 to match initData, which always asks for page 1.
     */
    private int pageIndex = 1;
    private ImageView imgBack;
    /**
     * Column count for the grid: 2 when there are articles and 1 when empty, so an empty list uses
     * a single column.
     */
    private int spanCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_article);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏中字体为暗色
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        // cityId keeps its "" default when no extras are passed. It would become null if the
        // bundle exists but has no "cityId" key.
        Bundle bundle =getIntent().getExtras();
        if (bundle!=null){
            cityId = bundle.getString("cityId");
        }

        initView();
    }

    private void initView() {
        SharedPreferences sp = getSharedPreferences("user",MODE_PRIVATE);
        userId = sp.getString("userid","");
        refreshLayout = findViewById(R.id.refresh_cityArticleAt);
        recyclerView = findViewById(R.id.rv_cityArticleAt);
        imgBack = findViewById(R.id.back_img_cityArticleAt);
        // Pull-to-refresh resets paging to page 1, so the next load-more asks for page 2.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                initData();
            }
        });
        // pageIndex is incremented before the request. For example, 1 becomes 2 and page 2 is
        // fetched; initDataMore decrements it again if that page fails or is empty.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageIndex ++;
                initDataMore();
            }
        });
        // With auto load-more enabled, reaching the bottom of the list triggers onLoadmore without
        // a pull gesture.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableAutoLoadmore(true);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initData();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Always sends pageNum "1" and pageSize "10", ignoring pageIndex. It reloads the first page
     * from scratch and replaces mList.
     */
    private void initData() {
        FormBody body = new FormBody.Builder()
                .add("pageNum","1")
                .add("pageSize","10")
                .add("userId",userId)
                .add("cityId",cityId)
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.articleListForCityPath(), body, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String res) {
                // The refresh animation is ended before parsing, so it stops even when the JSON is
                // malformed.
                refreshLayout.finishRefresh();
                Log.i("getFindCityArticle",res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // A success status with no "data" array would fail here. An empty array
                        // yields an empty mList and a one-column layout.
                        mList = JsonUtils.fromJsonArray(jsonArray.toString(),PushArticleShowBean.class);
                        initAdapter();
                    }else if (jsonObject.optInt("status") == MyApplication.localFail){
                        Toast.makeText(CityArticleActivity.this,""+jsonObject.optString("msg"),Toast.LENGTH_LONG).show();
                    }else if (jsonObject.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(CityArticleActivity.this,"服务器异常，请稍候再试",Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getFindCityArticle","onFailure");
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Requests the page held in pageIndex. Every outcome that adds no items restores pageIndex, so
     * the same page number is retried on the next load-more.
     */
    private void initDataMore() {
        FormBody body = new FormBody.Builder()
                .add("pageNum",""+pageIndex)
                .add("pageSize","10")
                .add("userId",userId)
                .add("cityId",cityId)
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.articleListForCityPath(), body, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String res) {
                Log.i("getFindCityArticle2",res);
                // Ends the load-more animation before parsing, for the same reason as
                // finishRefresh in initData.
                refreshLayout.finishLoadmore();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(), PushArticleShowBean.class);
                            // mAdapter exists only after a successful initData has run
                            // initAdapter; without it this page starts the list.
                            if (mAdapter == null) {
                                mList = nList;
                                initAdapter();
                            } else {
                                mAdapter.update2(nList);
                            }
                        }else {
                            // An empty page means the end was reached. For example, pageIndex 4
                            // returns to 3, so a later load-more asks for page 4 again.
                            pageIndex--;
                            ToastUtil.showToast(CityArticleActivity.this, "--已经到底了--");
                        }
                    }else {
                        // Any non-success status also rolls pageIndex back and shows the
                        // no-more-data toast.
                        pageIndex--;
                        ToastUtil.showToast(CityArticleActivity.this, "--没有更多数据了--");
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getFindCityArticle2","onFailure");
                refreshLayout.finishLoadmore();
                // A network failure rolls pageIndex back too, keeping it pointing at the last page
                // that actually loaded.
                pageIndex--;
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Replaces both the layout manager and the adapter on each call, so the span count follows the
     * current mList and scroll position starts fresh.
     */
    private void initAdapter() {
        if (mList!=null && mList.size()>0) {
            spanCount = 2;
        }else {
            spanCount = 1;
        }
        layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The listeners registered below read the mList field at event time, not a copy.
        mAdapter = new PushArticleShowAdapter(this,mList);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new PushArticleShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The list guard avoids indexing into an empty list. The article id is passed as a
                // String extra.
                if (mList != null && mList.size()>0){
                    Intent mIntent = new Intent(CityArticleActivity.this, MyArticleShowActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id",""+mList.get(position).getId());
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (mList!=null && mList.size()>0){

                }
            }
        });

        // Liking requires a logged-in user. An article whose focus flag is already set is skipped,
        // so it cannot be liked twice from this screen.
        mAdapter.setOnZanClickListener(new PushArticleShowAdapter.OnZanClickListener() {
            @Override
            public void onZanClick(final View v, final int position) {
                if (MyApplication.isLoginFlag()){
                    if (mList!=null && mList.size()>0){
                        if (mList.get(position).getFocusFlag()){
                            return;
                        }else {
                            // The adapter is updated before the request is sent. If the server
                            // then rejects the like, only a toast reports it; the adapter is not
                            // changed back here.
                            mAdapter.toZan(position);
                            toZanArticle(mList.get(position).getId());
                        }
                    }
                }else {
                    Toast.makeText(CityArticleActivity.this,"请先登录账号",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads the user id and token from the "user" preferences at call time rather than using the
     * userId field, because the token is needed as well.
     */
    private void toZanArticle(int id) {
        SharedPreferences sp = getSharedPreferences("user",MODE_PRIVATE);
        String userid = sp.getString("userid","");
        String token = sp.getString("usertoken","");
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("articleId", id+"")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.focusArticlePath(), body, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String res) {
                Log.i("getToFocusArticle",res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String msg = jsonObject.optString("msg");
                    // A success status needs no further work, since the adapter already shows the
                    // like. Any other status only shows a toast.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){

                    }else if (jsonObject.optInt("status") == MyApplication.localFail){
                        Toast.makeText(CityArticleActivity.this,""+msg,Toast.LENGTH_SHORT).show();

                    }else if (jsonObject.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(CityArticleActivity.this,"服务器异常，请稍候再试",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(CityArticleActivity.this,"未知错误",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getToFocusArticle","onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
