/*
 * Lists the stores of a category, reading its id, title and banner image URL from the intent
 * extras. The screen first fetches the subcategories into a grid, and only once they arrive does
 * it load the first page of stores into a vertical list. Picking a subcategory switches indexID
 * and reloads page one into the existing adapter. Pull-down reloads page one with a new adapter,
 * and pull-up appends the next page. All of these paths share three fields: indexID, which is the
 * cid sent with every store request, along with pageNum and mList, the list that item clicks read
 * by position.
 */
package com.lorrevel.one.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.EventCateShowAdapter;
import com.lorrevel.one.adapter.StoreCateAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventTypeBean;
import com.lorrevel.one.bean.StoreShowBean;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.ScreenUtils;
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

public class StoreNewCateActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private RecyclerView cRecyclerView;
    private ImageView imgBack;
    private ImageView banner;
    private TextView tvTitle;
    /**
     * This list holds the subcategories returned by getCate, and the grid's click handler reads
     * from it by position.
     */
    private List<EventTypeBean> typeList = new ArrayList<>();
    /**
     * The stores currently shown. Each first-page load assigns a new list here, so the adapter
     * must be rebuilt by initAdapter or fed through updateData before it shows the new stores.
     */
    private List<StoreShowBean> mList = new ArrayList<>();
    /**
     * This list holds only the most recently appended page from getDataMore.
     */
    private List<StoreShowBean> nList = new ArrayList<>();
    /**
     * This id is sent as cid in every store request. It starts as the intent's cid and becomes the
     * subcategory id once a subcategory is picked.
     */
    private String indexID = "";
    private String cid = "";
    private String imgUrl = "";
    private String title = "";
    private StoreCateAdapter myAdapter;
    private AppBarLayout mAppBarLayout;
    private View mLine;
    private SmartRefreshLayout refreshLayout;//下拉刷新控件
    /**
     * The last page asked for by load-more; 1 means only the first page has been requested.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_new_cate);
        // 状态栏字体为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, the light status bar flag draws dark icons, so a white bar
            // stays readable. Older versions lack that flag and get a gray bar instead.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);//白色
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, cid, title and imgUrl keep their empty defaults.
        if (bundle != null) {
            cid = bundle.getString("cid");
            title = bundle.getString("find");
            imgUrl = bundle.getString("imgUrl");
        }
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_storeNewCateAt);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next load-more request page 2 after the list is
                // reloaded.
                pageNum = 1;
                pullToRefresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number moves forward before the request. getDataMore steps it back when
                // the request fails or the page comes back empty, unreadable or with a non-success
                // status.
                pageNum++;
                getDataMore();
            }
        });

        banner = (ImageView) findViewById(R.id.banner_myCateAt);
        tvTitle = (TextView) findViewById(R.id.title_storeNewCateAt);
        imgBack = (ImageView) findViewById(R.id.back_img_storeNewCateAt);
        mRecyclerView = (RecyclerView) findViewById(R.id.vertical_recyclerView_myCateAt);//内容
        cRecyclerView = (RecyclerView) findViewById(R.id.cate_recyclerView_myCateAt);//类目
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);//内容
        cRecyclerView.setLayoutManager(layoutManager);//类目

        // Requests begin with the category passed in the intent until a subcategory is picked.
        indexID = cid;
        tvTitle.setText(title);
        //获取屏幕宽度，重设Banner图片宽高
        int screenWidth = ScreenUtils.getScreenWidth((Context) this);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // The banner keeps a 750:264 ratio; for example, a 1080 px wide screen gives 1080 * 264 /
        // 750 = 380 px, with integer division dropping the fraction.
        params.height = screenWidth * 264 / 750;
        params.width = screenWidth;
        banner.setLayoutParams(params);
        Glide.with(this).load(imgUrl)
                .placeholder(R.mipmap.ic_placeholder_banner).into(banner);
        // getCate calls getData only on a success status, so the store list is first requested
        // after the subcategories arrive.
        getCate();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    //--加载更多
    private void getDataMore() {
        // The location values become strings through concatenation, and pageNum is the value
        // already advanced by the load-more listener.
        FormBody formBody = new FormBody.Builder()
                .add("xpoint", "" + MyApplication.getxPoint())
                .add("ypoint", "" + MyApplication.getyPoint())
                .add("cityName", "" + MyApplication.getRegionName())
                .add("regionName", "" + MyApplication.getAreaName())
                .add("cid", indexID)
                .add("pageNum", "" + pageNum)
                .add("pageSize", "10")
                .build();
        Log.i("getStoreCateShowM", new Gson().toJson(formBody));

        String url = ApiPaths.apiBaseUrl() + ApiPaths.storeSearchByTypeIdPath();
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreCateShowM", "onFailure");
                // The footer is stopped on failure here and on success below, so the load-more
                // spinner always ends.
                refreshLayout.finishLoadmore();
                pageNum--;
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();
                refreshLayout.finishLoadmore();
                Log.i("getStoreCateShowM", result);
                try {
                    JSONObject resultObject = new JSONObject(result);
                    // Any status other than dataStateSucc is treated as the end of the data: it
                    // shows an "all loaded" toast and steps the page back.
                    if (resultObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray dataArray = resultObject.optJSONArray("data");
                        if (dataArray == null || dataArray.length() <= 0) {
                            // For example, a load-more that sent page 3 and got an empty array
                            // resets pageNum to 2, so the next pull asks for page 3 again.
                            pageNum--;
                            return;
                        }
                        nList = JsonUtils.fromJsonArray(dataArray.toString(), StoreShowBean.class);
                        // Load-more can run before any first page has built the adapter; in that
                        // case the adapter is created over mList and then the page is appended.
                        if (myAdapter == null) {
                            initAdapter();
                        }
                        myAdapter.addPage(nList);
                    } else {
                        Toast.makeText(StoreNewCateActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                        pageNum--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pageNum--;
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Each call builds a new adapter over the current mList and sets it on the list, which
     * replaces whatever the previous adapter held.
     */
    private void initAdapter() {
        myAdapter = new StoreCateAdapter(this, mList);
        mRecyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new StoreCateAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opening a store requires login; otherwise the tap goes to the login screen, and
                // the store is not opened afterwards.
                if (MyApplication.isLoginFlag()) {
                    Log.i("showCoupon", new Gson().toJson(mList.get(position)));
                    Intent intent = new Intent(StoreNewCateActivity.this, StoreWebActivity.class);
                    Bundle bundle = new Bundle();
                    // The position indexes mList, so it must be the list the adapter is showing.
                    bundle.putInt("storeId", mList.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StoreNewCateActivity.this, LoginActivity_.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Fetches the subcategories of the intent's cid. On failure or any other status it only logs,
     * so neither the grid nor the store list appears.
     */
    private void getCate() {
        FormBody formBody = new FormBody.Builder()
                .add("id", cid)
                .build();
        String url = ApiPaths.apiBaseUrl() + ApiPaths.itemCategoryListPath();
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("homeFlower", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("eventsMOre", result);
                try {
                    JSONObject resultObject = new JSONObject(result);
                    if (resultObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray arrHot = resultObject.optJSONArray("data");
                        typeList = JsonUtils.fromJsonArray(arrHot.toString(), EventTypeBean.class);
                        initCateAdapter();
                        // Chaining here makes the first store load wait until the subcategory grid
                        // exists.
                        getData();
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
     * Loads the first page for indexID, always sending page 1. Whether the data array is empty or
     * the status fails, it still builds an adapter over an empty mList, so the list shows as
     * empty. A JSON parse error leaves the list as it was.
     */
    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("xpoint", "" + MyApplication.getxPoint())
                .add("ypoint", "" + MyApplication.getyPoint())
                .add("cityName", "" + MyApplication.getRegionName())
                .add("regionName", "" + MyApplication.getAreaName())
                .add("cid", indexID)
                .add("pageNum", "1")
                .add("pageSize", "10")
                .build();
        Log.i("getStoreCateShow", new Gson().toJson(formBody));

        String url = ApiPaths.apiBaseUrl() + ApiPaths.storeSearchByTypeIdPath();
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreCateShow", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreCateShow", result);
                try {
                    JSONObject resultObject = new JSONObject(result);
                    if (resultObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray dataArray = resultObject.optJSONArray("data");
                        if (dataArray == null || dataArray.length() <= 0) {
                            // The list is cleared in place before a fresh adapter is built over
                            // it.
                            mList.clear();
                            initAdapter();
                            return;
                        }
                        mList = JsonUtils.fromJsonArray(dataArray.toString(), StoreShowBean.class);
                        initAdapter();
                    } else {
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
     * Works the same way as getData, but it also ends the pull-down indicator on both failure and
     * success, and it resets pageNum in its listener before it is called.
     */
    private void pullToRefresh() {
        FormBody formBody = new FormBody.Builder()
                .add("xpoint", "" + MyApplication.getxPoint())
                .add("ypoint", "" + MyApplication.getyPoint())
                .add("cityName", "" + MyApplication.getRegionName())
                .add("regionName", "" + MyApplication.getAreaName())
                .add("cid", indexID)
                .add("pageNum", "1")
                .add("pageSize", "10")
                .build();
        Log.i("getStoreCateShow", new Gson().toJson(formBody));

        String url = ApiPaths.apiBaseUrl() + ApiPaths.storeSearchByTypeIdPath();
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreCateShow", "onFailure");
                // Ending the refresh on failure keeps the header from spinning; the list keeps its
                // previous contents.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreCateShow", result);
                // The indicator is stopped before parsing, so a JSON error still ends it.
                refreshLayout.finishRefresh();
                try {
                    JSONObject resultObject = new JSONObject(result);
                    if (resultObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray dataArray = resultObject.optJSONArray("data");
                        if (dataArray == null || dataArray.length() <= 0) {
                            mList.clear();
                            initAdapter();
                            return;
                        }
                        mList = JsonUtils.fromJsonArray(dataArray.toString(), StoreShowBean.class);
                        initAdapter();
                    } else {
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
     * Used when a subcategory is picked. It updates the existing adapter in place rather than
     * rebuilding it, creating it through initAdapter first if no page has loaded yet.
     */
    private void getRefresh() {
        // The page is fixed at "1" because the subcategory click has already reset pageNum.
        FormBody formBody = new FormBody.Builder()
                .add("xpoint", "" + MyApplication.getxPoint())
                .add("ypoint", "" + MyApplication.getyPoint())
                .add("cityName", "" + MyApplication.getRegionName())
                .add("regionName", "" + MyApplication.getAreaName())
                .add("cid", indexID)
                .add("pageNum", "1")
                .add("pageSize", "10")
                .build();
        Log.i("getStoreCateShow", new Gson().toJson(formBody));

        String url = ApiPaths.apiBaseUrl() + ApiPaths.storeSearchByTypeIdPath();
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreCateShow", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getStoreCateShow", result);
                try {
                    JSONObject resultObject = new JSONObject(result);
                    if (resultObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray dataArray = resultObject.optJSONArray("data");
                        // The adapter is created ahead of the empty check so that both branches
                        // below have one to update.
                        if (myAdapter == null) {
                            initAdapter();
                        }
                        if (dataArray == null || dataArray.length() <= 0) {
                            // An empty page clears the previous category's items, as a
                            // non-success status does.
                            mList.clear();
                            myAdapter.updateData(mList);
                            return;
                        }
                        mList = JsonUtils.fromJsonArray(dataArray.toString(), StoreShowBean.class);
                        myAdapter.updateData(mList);
                    } else {
                        mList.clear();
                        if (myAdapter == null) {
                            initAdapter();
                        }
                        myAdapter.updateData(mList);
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
     * Builds the subcategory grid. Its 4-column staggered layout replaces the 2-column grid set on
     * cRecyclerView in initView.
     */
    private void initCateAdapter() {
        EventCateShowAdapter cadapter = new EventCateShowAdapter(this, typeList);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        cRecyclerView.setLayoutManager(layoutManager);//网格
        cRecyclerView.setAdapter(cadapter);
        cadapter.setOnItemClickListener(new EventCateShowAdapter.EventCateShowItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a subcategory switches the cid that every later store request sends,
                // including load-more and pull-down requests.
                indexID = "" + typeList.get(position).getId();
                // The base title is always the one from the intent, so repeated picks do not
                // stack; for example, "Food" with the subcategory "Tea" shows "Food-Tea".
                tvTitle.setText(title + "-" + typeList.get(position).getName());
                // a new category starts again at the first page
                pageNum = 1;
                getRefresh();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }
}
