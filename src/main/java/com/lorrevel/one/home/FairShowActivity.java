/*
 * Shows one category's items in a two-column staggered grid, with pull-to-refresh, load-more and a
 * three-way sort popup. The category name and id come from the starting Intent's extras. getDatas
 * and getDatasMore post the same form (category id, page, sort and the coordinates held by
 * MyApplication) to the same endpoint. getDatas replaces mList and rebuilds the adapter, while
 * getDatasMore hands a further page to the existing adapter. The page counter i and the sort value
 * are shared by both requests.
 */
package com.lorrevel.one.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CategoryRecyclerAdapter;
import com.lorrevel.one.adapter.PopupOrderAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.NewCategoryBean;
import com.lorrevel.one.callback.ItemClickListener;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.MyNotHeaderItemDecoration;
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

@EActivity(R.layout.activity_fair_show)
public class FairShowActivity extends AppCompatActivity {
    @ViewById(R.id.recyclerView_fairShow)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_fairShowAt)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.layout_empty_fairShow)
    View viewEmpty;
    @ViewById(R.id.fairShow_txtHeaderShow)
    TextView tHeader;
    @ViewById(R.id.fair_header_line)
    View view;
    private String mHeader;
    /**
     * Sent as pageNum. It goes back to 1 on refresh and on a sort change, and rises before a
     * load-more. An empty page or a failed or non-success load-more steps it back, so the same page
     * is asked for next time.
     */
    private int i = 1;//请求页数
    /**
     * -1 is sent until a sort is picked; the popup rows 0, 1 and 2 map to -1, 0 and 1.
     */
    private int sort = -1;
    private String cid;

    /**
     * Backs the adapter and the click handler; it is replaced by a new list on each non-empty
     * first page.
     */
    private List<NewCategoryBean> mList = new ArrayList<>();
    /**
     * Holds only the most recent load-more page.
     */
    private List<NewCategoryBean> nList = new ArrayList<>();
    private CategoryRecyclerAdapter adapter;

    private ListView lvOrder;
    /**
     * The row index of each label maps to the sort value through position − 1.
     */
    private String[] orders = {"默认排序", "价格由低到高", "价格由高到低"};
    private PopupOrderAdapter myChooseOrderAdapter;

    private PopupWindow aPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //onCreate和bind Layout结束后执行
    @AfterViews
    protected void initView() {
        // The light status bar flag exists only from API 23 (M), so both calls are gated on it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 设置状态栏字体颜色和背景色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        // Reads the category title under "find" and the id under "cid"; both feed the header and
        // every request.
        Bundle bundle = getIntent().getExtras();
        mHeader = bundle.getString("find");
        cid = bundle.getString("cid");
        tHeader.setText("" + mHeader);

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                i = 1;
                getDatas();
                // The header is closed after a fixed 400 ms rather than when the response arrives.
                refreshLayout.finishRefresh(400);
            }
        });
        //加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Moves to the next page before the request; finishLoadmore(1000) likewise closes
                // the footer on a timer, not on the response.
                i++;
                getDatasMore();
                refreshLayout.finishLoadmore(1000);
            }
        });
        // orderbyprice popupWindow view
        View vOrder = View.inflate(this, R.layout.popupwindow_order_searchresult, null);
        aPopupWindow = new PopupWindow(vOrder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        aPopupWindow.setTouchable(true);
        aPopupWindow.setFocusable(true);
        aPopupWindow.setOutsideTouchable(true);
        // The popup gets a background drawable so that outside touches can dismiss it on older
        // platform versions.
        aPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        lvOrder = vOrder.findViewById(R.id.listview_usercar_popup_order);
        // Must follow the lookup of lvOrder, because initTitleAdapter sets the adapter on it.
        initTitleAdapter();

        // Added once here; initAdapter replaces only the layout manager and the adapter, so
        // decorations do not pile up across reloads.
        mRecyclerView.addItemDecoration(new MyNotHeaderItemDecoration(this));
        getDatas();
    }

    //加载排序标题数据
    private void initTitleAdapter() {
        myChooseOrderAdapter = new PopupOrderAdapter(this, orders);
        lvOrder.setAdapter(myChooseOrderAdapter);
        myChooseOrderAdapter.setOnPopupItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Any sort change restarts from page 1 and closes the popup.
                sort = position - 1;
                i = 1;
                getDatas();
                aPopupWindow.dismiss();
            }
        });
    }

    private void getDatas() {
        // The form carries the same five fields as getDatasMore; only the handling of the response
        // differs.
        FormBody body = new FormBody.Builder()
                .add("cid", cid)
                .add("pageNum", "" + i)
                .add("sort", "" + sort)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemCateListForNewPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A failed request only logs, so the current list stays on screen.
                Log.i("getCategoryNewShow", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getCategoryNewShow", response);
                try {
                    JSONObject jsBase = new JSONObject(response);
                    // Three outcomes are handled. A success status replaces the list, showing the
                    // empty view when the data is missing or empty. MyApplication.localFail clears
                    // the list. Any other status shows the empty view and a toast but keeps the
                    // old list and adapter.
                    if (jsBase.optInt("status") == MyApplication.dataStateSucc) {
                        if (viewEmpty != null) {
                            viewEmpty.setVisibility(View.GONE);
                        }
                        JSONArray dataJsonArray = jsBase.optJSONArray("data");
                        if (dataJsonArray != null && dataJsonArray.length() > 0) {
                            // The list object is replaced, then initAdapter builds a new adapter
                            // on it, so click indexes match the rows shown.
                            mList = JsonUtils.fromJsonArray(dataJsonArray.toString(), NewCategoryBean.class);
                        } else {
                            if (viewEmpty != null) {
                                viewEmpty.setVisibility(View.VISIBLE);
                            }
                            mList.clear();
                        }
                        initAdapter();
                    } else if (jsBase.optInt("status") == MyApplication.localFail) {
                        if (viewEmpty != null) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        }
                        mList.clear();
                        initAdapter();
                    } else {
                        if (viewEmpty != null) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(FairShowActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the list and empty view keep their
                    // previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void getDatasMore() {
        FormBody body = new FormBody.Builder()
                .add("cid", cid)
                .add("pageNum", "" + i)
                .add("sort", "" + sort)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemCateListForNewPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCategoryNewShow", "onFailure");
                // Undoes the increment made in onLoadmore, so the same page is asked for on the
                // next attempt.
                i--;
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getCategoryNewShow", response);
                try {
                    JSONObject jsBase = new JSONObject(response);
                    if (jsBase.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray dataJsonArray = jsBase.optJSONArray("data");
                        if (dataJsonArray != null && dataJsonArray.length() > 0) {
                            // Only the new page is parsed; it is passed to the adapter below.
                            nList = JsonUtils.fromJsonArray(dataJsonArray.toString(), NewCategoryBean.class);
                        } else {
                            Toast.makeText(FairShowActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                            i--;
                            return;
                        }
                        // Needs the adapter built by an earlier successful getDatas; without one,
                        // the first page is loaded instead.
                        if (adapter == null) {
                            i--;
                            getDatas();
                            return;
                        }
                        adapter.update(nList);
                    } else {
                        // Any non-success status is shown to the user as everything being loaded.
                        Toast.makeText(FairShowActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                        i--;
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

    //列表显示
    private void initAdapter() {
        // Each first-page response gets a fresh two-column vertical staggered layout and a fresh
        // adapter.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new CategoryRecyclerAdapter(FairShowActivity.this, mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CategoryRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int itemposition) {
                Intent intent = new Intent(FairShowActivity.this, ProductShowMoreActivity_.class);
                Bundle bundle = new Bundle();
                // The tapped row's index is looked up in mList, and its id is sent under "id" to
                // the product detail screen.
                bundle.putInt("id", mList.get(itemposition).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Click({R.id.back_img_fairShowActivity, R.id.order_txt_fairShow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_fairShowActivity:
                finish();
                break;
            case R.id.order_txt_fairShow:
                // The sort popup opens below the header divider view.
                aPopupWindow.showAsDropDown(view);
                break;
        }
    }
}
