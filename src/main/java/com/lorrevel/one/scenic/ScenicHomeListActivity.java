/*
 * Shows one category of scenic spots as a paged vertical list. onCreate tints the status bar, then
 * initView reads the category id and title from the launching intent and wires pull-to-refresh and
 * load-more, and getData fetches the first page. getData and getDataMore post the same search
 * form, with the shared counter i as pageNum and ten rows per page. getData replaces the whole
 * list; getDataMore passes later pages to the existing adapter and steps i back when a page brings
 * nothing. Tapping a row opens its detail screen, or the login screen when the user is not logged
 * in.
 */
package com.lorrevel.one.scenic;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ScenicHomeAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ScenicListBean;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.HttpUtil;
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
 * 景区列表
 */
public class ScenicHomeListActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView imgBack;
    private TextView tvTitle;

    //数据
    private List<ScenicListBean> mList = new ArrayList<>();
    /**
     * Holds only the rows of the latest load-more reply. It becomes the main list only when no
     * adapter exists yet.
     */
    private List<ScenicListBean> nList = new ArrayList<>();
    private ScenicHomeAdapter mAdapter;

    /**
     * Category id sent as storeTypeId on every request. It stays null when the intent carries no
     * extras.
     */
    private String cid;
    /**
     * Read from the "find" extra and shown as the page title.
     */
    private String title;

    /**
     * Page number shared by both requests. It starts at 1, is reset to 1 on refresh and raised
     * before each load-more. It always points at the page being asked for or the last page that
     * returned rows.
     */
    private int i = 1;

    /**
     * 调用生命周期方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_home_list);//设置布局文件
        // On API 23 (M) and up, the light-status-bar flag turns the bar's icons dark, so a white
        // bar stays readable. Older versions cannot do this, so they get a gray bar instead.
        int state = Build.VERSION.SDK_INT;
        int color;
        if (state >= Build.VERSION_CODES.M) {//浅色状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            color = R.color.colorWhite;
        } else {
            color = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,
                color), 0);
        initView();//调用方法
        getData();//获取数据
    }

    private void initView() {
        // Extras must be read before tvTitle.setText below, which shows the title taken from them.
        Bundle bundle = getIntent().getExtras();//获取跳转的信息，并指定为bundle存储
        if (bundle != null) {
            cid = bundle.getString("cid");//通过存储空间中的键名进行取值
            title = bundle.getString("find");
        }
        mRecyclerView = findViewById(R.id.rv_scenicHomeListAt);//通过控件Id去引用控件
        refreshLayout = findViewById(R.id.refresh_scenicHomeListAt);
        tvTitle = findViewById(R.id.tvTitle_scenicHomeListAt);
        imgBack = findViewById(R.id.back_img_scenicHomeListAt);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));//布局

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//设置下拉监听
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always starts again from page 1, whatever page load-more had reached.
                i = 1;//页码重置为1
                getData();//重新获取数据
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {//上拉监听
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request is sent. getDataMore lowers it again when
                // no rows come back, so i stays on the last page that had data. Without a list yet
                // (the first page failed or was empty), page 1 is asked for.
                i = mAdapter == null ? 1 : i + 1;//页码加一
                getDataMore();//调用第二个数据获取方法
            }
        });
        // Load-more fires by itself when the list is scrolled to its end, so getDataMore can run
        // without the user pulling up.
        refreshLayout.setEnableAutoLoadmore(true);//开启自动加载更多
        tvTitle.setText(title);//文本赋值
        imgBack.setOnClickListener(new View.OnClickListener() {//点击返回键，则销毁该界面
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * 获取数据
     */
    private void getData() {
        //参数
        FormBody body = new FormBody.Builder()
                .add("xpoint", MyApplication.getxPoint() + "")
                .add("ypoint", MyApplication.getyPoint() + "")
                .add("cityName", MyApplication.getRegionName() + "")//城市
                .add("regionName", MyApplication.getAreaName() + "")//区县
                .add("storeTypeId", cid)//分类Id
                .add("pageNum", i + "")//页码
                .add("pageSize", "10")//每一页数量
                .add("distance", "")//距离
                .add("recentIncome", "")//近期收益
                .add("commentRate", "")//评论星数
                .build();
        // Sends the current i as pageNum. On first open and after a refresh this is page 1.
        Log.i("getStoreCateShow", new Gson().toJson(body));
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeSearchByTypeIdPath(), //调用获取分类信息接口
                body,
                new HttpUtil.ResponseCallback() {//回调
                    @Override
                    public void onSuccess(String data) {
                        // Both the loading indicator and the refresh spinner are closed before
                        // parsing, so they close even when the JSON is malformed.
                        LoadingUtils.dismiss();
                        refreshLayout.finishRefresh();
                        Log.i("getStoreCateShow", data);

                        try {
                            JSONObject object = new JSONObject(data);
                            // Only a status equal to MyApplication.dataStateSucc counts as
                            // success. Any other status empties the list and rebuilds the adapter,
                            // so the screen shows no rows.
                            if (object.optInt("status") == MyApplication.dataStateSucc) {//判断请求状态，即判断是否成功
                                JSONArray jsonArray = object.optJSONArray("data");//获取json数据
                                // A successful reply with a missing or empty data array changes
                                // nothing, so rows from the previous load stay on screen.
                                if (jsonArray != null && jsonArray.length() > 0) {//对数组进行判断
                                    // The list is replaced, not appended, and a new adapter is
                                    // built around it.
                                    mList = JsonUtils.fromJsonArray(jsonArray.toString(), ScenicListBean.class);//JsonArray转换成Bean列表
                                    initAdapter();
                                }
                            } else {
                                mList.clear();//清空List
                                initAdapter();//初始化数据列表
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure() {
                        Log.i("getStoreCateShow", "onFailure");
                        // On a network failure the spinner is stopped and the list is left as it
                        // was.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 请求更多数据
     */
    private void getDataMore() {
        // Sends the same fields as getData; only the pageNum value from i differs.
        FormBody body = new FormBody.Builder()
                .add("xpoint", MyApplication.getxPoint() + "")
                .add("ypoint", MyApplication.getyPoint() + "")
                .add("cityName", MyApplication.getRegionName() + "")
                .add("regionName", MyApplication.getAreaName() + "")
                .add("storeTypeId", cid)
                .add("pageNum", i + "")
                .add("pageSize", "10")
                .add("distance", "")
                .add("recentIncome", "")
                .add("commentRate", "")
                .build();
        Log.i("getStoreCateShowM", new Gson().toJson(body));
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeSearchByTypeIdPath(),
                body,
                new HttpUtil.ResponseCallback() {//回调
                    @Override
                    public void onSuccess(String data) {
                        LoadingUtils.dismiss();
                        // Stops the load-more footer before parsing, so it stops even if parsing
                        // throws.
                        refreshLayout.finishLoadmore();//加载更多完成
                        Log.i("getStoreCateShowM", data);

                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray jsonArray = object.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    nList = JsonUtils.fromJsonArray(jsonArray.toString(), ScenicListBean.class);
                                    // Without a list yet, this page starts it.
                                    if (mAdapter == null) {
                                        // Here the fetched page becomes mList, so item clicks can
                                        // look up rows in it.
                                        mList = nList;
                                        initAdapter();
                                    } else {
                                        // With an adapter already present, the new page's rows go
                                        // to the adapter's update method.
                                        mAdapter.update(nList);
                                    }
                                } else {
                                    // Steps back the raise made in onLoadmore. Example: pages 1
                                    // and 2 are loaded, load-more sets i to 3, page 3 comes back
                                    // empty, and i returns to 2, so the next pull asks for page 3
                                    // again.
                                    i--;
                                    Toast.makeText(ScenicHomeListActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // A non-success status is treated as the end of the data and also
                                // undoes the page raise.
                                Toast.makeText(ScenicHomeListActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                                i--;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON undoes the page raise as well, so the same page is
                            // asked for again next time.
                            i--;
                            Toast.makeText(ScenicHomeListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }


                    @Override
                    public void onFailure() {
                        Log.i("getStoreCateShowM", "onFailure");
                        refreshLayout.finishLoadmore();
                        // A network failure likewise keeps i on the last page that loaded.
                        i--;
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        // The adapter is built around the current mList object, which is also the list the click
        // listener reads.
        mAdapter = new ScenicHomeAdapter(this, mList);//设置数据源
        mRecyclerView.setAdapter(mAdapter);//设置给RecyclerView

        mAdapter.setOnItemClickListener(new ScenicHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is ignored, and position p maps to mList row p - 1. Example: tapping
                // position 3 opens the store in mList index 2.
                if (position == 0) return;
                Intent intent;//创建意图
                // Logged-in users go to the detail screen; everyone else is sent to the login
                // screen without a storeId.
                if (MyApplication.isLoginFlag()) {//判断是否登陆
                    intent = new Intent(ScenicHomeListActivity.this, ScenicShowActivity.class);
                    Bundle bundle = new Bundle();
                    // The id is passed as a string under "storeId", the key that
                    // ScenicInfoActivity and ScenicIntroduceActivity read.
                    bundle.putString("storeId", mList.get(position - 1).getId() + "");//将商店Id存储起来，进行传递
                    intent.putExtras(bundle);
                } else {
                    intent = new Intent(ScenicHomeListActivity.this, LoginActivity_.class);
                }
                startActivity(intent);
            }
        });
    }
}
