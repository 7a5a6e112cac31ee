/*
 * Shows one product category as a pull-to-refresh, two-column staggered grid and opens a product
 * page when an item is tapped. The layout and view fields come from the ProSecondCateActivity_
 * subclass, which calls initView once the views exist. initView reads the category id and title
 * from the launch extras, installs the refresh and load-more listeners and requests the first
 * page. getNext posts a page-1 request and rebuilds the adapter from mList through initAdapter,
 * while getNextMore posts the page held in pageNum and hands its rows to the existing adapter. The
 * load-more listener and getNextMore's callbacks share pageNum, and those callbacks step it back
 * when a page yields nothing.
 */
package com.lorrevel.one.product;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CategoryRecyclerAdapter;
import com.lorrevel.one.bean.NewCategoryBean;
import com.lorrevel.one.utils.MyNotHeaderItemDecoration;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_pro_second_cate)
public class ProSecondCateActivity extends AppCompatActivity {

    @ViewById(R.id.title_pro_secondCateAt)
    TextView tHeader;

    @ViewById(R.id.rv_proSecondCateAt_bottom)
    RecyclerView bRecyclerView;

    @ViewById(R.id.refresh_proSecondCateAt)
    SmartRefreshLayout refreshLayout;

    /**
     * mHeader is the title text and id is the category id sent as the cid form field; both stay
     * null when the activity is started without extras.
     */
    private String mHeader, id;
    /**
     * Last page requested by load-more; it is reset to 1 on refresh, raised before each
     * getNextMore and lowered again when that page fails or comes back empty.
     */
    private int pageNum = 1;

    /**
     * Null until the first getNext response reaches initAdapter; the load-more listener tests it
     * to choose between a first-page and a next-page request.
     */
    private CategoryRecyclerAdapter bAdapter;
    /**
     * Rows of page 1; initAdapter builds the adapter on this list, and the item click handler
     * reads ids from it by position.
     */
    private List<NewCategoryBean> mList = new ArrayList<>();
    /**
     * Rows of the latest page fetched by getNextMore, passed to bAdapter.update.
     */
    private List<NewCategoryBean> nList = new ArrayList<>();

    /**
     * Only defers to the superclass: the subclass sets the layout after this returns, so no view
     * may be touched here and view setup lives in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs from the subclass's onViewChanged after setContentView has bound tHeader, bRecyclerView
     * and refreshLayout, so those fields are set by the time this runs.
     */
    @AfterViews
    void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so a white bar with dark icons
        // is used there and a gray bar on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            //6.0以下沉浸式处理
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        //初始化获取数据的参数
        Bundle bundle = getIntent().getExtras();
        // Without extras the title keeps its layout text and id stays null.
        if (bundle != null) {
            mHeader = bundle.getString("find");
            id = bundle.getString("cid");
            tHeader.setText(mHeader + "");
        }

        //刷新与加载
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            getNext();
            refreshLayout.finishRefresh(400);
        });
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // The page is raised before the request, and getNextMore steps it back when no rows
            // come or the request fails. For example, after a refresh and two pulls, page 3 is
            // requested. Without a first page yet, the first page is asked for instead.
            if (bAdapter == null) {
                pageNum = 1;
                getNext();
            } else {
                pageNum++;
                getNextMore();
            }
            // As with refresh, the load-more animation ends after a fixed 800 ms, independent of
            // the request.
            refreshLayout.finishLoadmore(800);
        });

        // With auto load-more off, the next page is fetched only on an explicit pull.
        refreshLayout.setEnableAutoLoadmore(false);//关闭自动加载功能

        // Dismissed in getNext's onSuccess or onFailure.
        LoadingUtils.show(this, "加载中…");

        //底部列表
        bRecyclerView.addItemDecoration(new MyNotHeaderItemDecoration(this));
        // The check only warns; getNext still runs, and its onFailure then dismisses the loading
        // dialog.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, "网络连接异常，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }

        getNext();
    }

    //上拉加载下一页列表
    private void getNextMore() {

        // Same endpoint and fields as getNext, except that pageNum carries the current page, e.g.
        // 2 on the first pull after a refresh.
        FormBody formBody = new FormBody.Builder()
                .add("cid", String.valueOf(id))
                .add("pageNum", String.valueOf(pageNum))
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .build();

        HttpUtils.postAsync(com.lorrevel.one.api.ApiPaths.apiBaseUrl() + com.lorrevel.one.api.ApiPaths.itemCateListForNewPath(), formBody,
                new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        Log.i("getCategoryNewShowM", "onFailure");
                        // Steps back the page raised by the listener, so the next pull asks for
                        // the same page again.
                        pageNum--;
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("getCategoryNewShowM", result);
                        try {
                            JSONObject obj = new JSONObject(result);
                            // bAdapter is non-null in this callback because the load-more listener
                            // calls getNextMore only after initAdapter has run.
                            if (obj.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray jsonArray = obj.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    nList = JsonUtils.fromJsonArray(jsonArray.toString(), NewCategoryBean.class);
                                    bAdapter.update(nList);
                                } else {
                                    // An empty data array means there are no more pages; the toast
                                    // says everything is loaded.
                                    Toast.makeText(ProSecondCateActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                                    //没有更多数据，页码回退
                                    pageNum--;
                                }
                            } else {
                                // A non-success status is handled the same way as an empty page.
                                Toast.makeText(ProSecondCateActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                                pageNum--;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                }
        );
    }

    //数据请求与解析
    private void getNext() {
        // The page is sent as the literal 1 rather than the pageNum field, so this always fetches
        // the first page whatever pageNum holds.
        FormBody formBody = new FormBody.Builder()
                .add("cid", String.valueOf(id))
                .add("pageNum", "1")
                .add("xpoint", "" + MyApplication.getxPoint())
                .add("ypoint", "" + MyApplication.getyPoint())
                .build();

        HttpUtils.postAsync(com.lorrevel.one.api.ApiPaths.apiBaseUrl() + com.lorrevel.one.api.ApiPaths.itemCateListForNewPath(), formBody,
                new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        Log.i("getCategoryNewShow", "onFailure");
                        LoadingUtils.dismiss();
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("getCategoryNewShow", result);
                        // Dismissed before parsing, so the dialog closes even when the JSON is
                        // malformed.
                        LoadingUtils.dismiss();
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray jsonArray = obj.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // Replaces mList with a new list, which initAdapter below
                                    // binds to a fresh adapter.
                                    mList = JsonUtils.fromJsonArray(jsonArray.toString(), NewCategoryBean.class);
                                } else {
                                    // An empty success still rebuilds the adapter, so an old grid
                                    // is replaced by an empty one.
                                    mList.clear();
                                }
                                initAdapter();
                            } else if (obj.optInt("status") == MyApplication.localFail) {
                                mList.clear();
                                initAdapter();
                            } else {
                                Toast.makeText(ProSecondCateActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                }
        );
    }

    //展示列表方法
    private void initAdapter() {
        // Two staggered columns when there are rows, one when the list is empty.
        if (mList != null && mList.size() > 0) {
            bRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            bRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        }

        // A new adapter is created on each call, so a refresh drops the rows that earlier
        // load-more pages added.
        bAdapter = new CategoryRecyclerAdapter(ProSecondCateActivity.this, mList);
        bRecyclerView.setAdapter(bAdapter);
        bAdapter.setOnItemClickListener(new CategoryRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens ProductShowMoreActivity_ with the tapped row's id as the int extra "id";
                // position indexes mList.
                if (mList != null && mList.size() > 0) {
                    //跳到购物页
                    Intent intent = new Intent(ProSecondCateActivity.this, ProductShowMoreActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", mList.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Bound to the back image by the subclass's onViewChanged; the switch finishes the activity
     * only for that id.
     */
    @Click(R.id.back_img_proSecondCateAt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_proSecondCateAt:
                finish();
                break;
        }
    }

}
