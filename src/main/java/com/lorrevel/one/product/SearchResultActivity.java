/*
 * Shows product search results for the query passed in the msgSearch extra, fetched page by page
 * from the search API and laid out in a staggered grid. A full load resets currentPage to 1 and
 * calls getData, which replaces mList and builds a fresh adapter. Full loads come from the first
 * display, the search key, the search button, a sort choice and pull to refresh. Pulling up calls
 * getDataMore with the next page and hands that page to the existing adapter. Both request methods
 * read the search box text, sort, price bounds and currentPage from shared fields, so a new query
 * or sort must reset the page before fetching.
 */
package com.lorrevel.one.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.PopupOrderAdapter;
import com.lorrevel.one.adapter.ProSearchResultAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.SearchProBean;
import com.lorrevel.one.callback.ItemClickListener;
import com.lorrevel.one.utils.ActionRecorder;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.MyNotHeaderItemDecoration;
import com.lorrevel.one.utils.NetworkUtils;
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

@EActivity(R.layout.activity_search_result)
public class SearchResultActivity extends AppCompatActivity {

    @ViewById(R.id.search_edit_searchResult)
    EditText editText;
    @ViewById(R.id.order_txt_searchResult)
    TextView txtOrder;
    @ViewById(R.id.recyclerView_search_result)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_search_result)
    SmartRefreshLayout refreshLayout;

    /**
     * Popup entries in display order; an entry's index minus one is the sort value sent to the
     * server, so reordering this array changes which sort each label requests.
     */
    private String[] orders = {"默认排序", "价格由低到高", "价格由高到低"};
    private PopupWindow aPopupWindow;
    private PopupOrderAdapter myChooseOrderAdapter;
    private ListView lvOrder;
    /**
     * Query received from the launching intent; it only prefills the search box, while requests
     * read the box's current text.
     */
    private String msgSearch;
    /**
     * One-based page of the most recent request; full loads reset it to 1 and load-more advances
     * it before sending.
     */
    private int currentPage = 1;
    /**
     * Sort parameter sent with every request; -1 matches the first popup entry, see
     * initTitleAdapter.
     */
    private int sort = -1;
    /**
     * Private and never reassigned in this class, so every request sends both bounds as -1.
     */
    private String lowPrice = "-1";//最低价格：用于价格区间搜索
    private String highPrice = "-1";//最高价格：用于价格区间搜索
    /**
     * First page of the current result set; each full load replaces it, and the item click handler
     * indexes it by adapter position.
     */
    private List<SearchProBean> mList = new ArrayList<>();
    /**
     * Most recent page returned by load-more, passed to adapter.update and kept apart from mList.
     */
    public List<SearchProBean> nextList = new ArrayList<>();
    /**
     * Null until the first successful full load; the load-more listener uses that to choose
     * between page 1 and the next page.
     */
    private ProSearchResultAdapter adapter;

    /**
     * Only defers to the superclass; SearchResultActivity_ sets the layout and calls initView once
     * the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after view binding, so the annotated view fields are non-null here.
     */
    @AfterViews
    protected void initView() {
        //动态设置黑色
        int i;
        //设置沉浸式状态栏，根据Android的版本是否》=M，进行设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏底色白色
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // On M and later the light status bar flag darkens the status icons so they stay
            // visible on the white bar; the flag does not exist before M, so a gray bar is used
            // there.
            i = R.color.colorWhite;
        } else {
            i = R.color.colorGrayD;
        }
        //设置状态栏颜色
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, i), 0);
        // Requires the launching intent to carry extras with a msgSearch string; prefilling the
        // box makes the getData call below send it as the query.
        msgSearch = getIntent().getExtras().getString("msgSearch");
        editText.setText(msgSearch);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, and getData replaces the list rather than
                // appending.
                currentPage = 1;
                getData();
                // Closes the indicator after a fixed 400 ms delay, independent of when or whether
                // the request finishes.
                refreshLayout.finishRefresh(400);
            }
        });
        //上拉加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page counter is advanced before the request is sent, and getDataMore
                // receives the new value. Without a first page yet, the first page is asked for.
                if (adapter == null) {
                    currentPage = 1;
                    getData();
                } else {
                    currentPage++;
                    getDataMore(currentPage);
                }
                // As with refresh, the indicator stops after 800 ms regardless of the response.
                refreshLayout.finishLoadmore(800);
            }
        });

        // Load-more fires only on an explicit pull, not automatically on reaching the bottom.
        refreshLayout.setEnableAutoLoadmore(false);
        //画线
        mRecyclerView.addItemDecoration(new MyNotHeaderItemDecoration(this));//画线
        // The first request starts here, asynchronously, before the popup and search listeners
        // below are set up.
        getData();
        //弹出框
        View view = View.inflate(this, R.layout.popupwindow_order_searchresult, null);
        aPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lvOrder = (ListView) view.findViewById(R.id.listview_usercar_popup_order);
        aPopupWindow.setTouchable(true);
        // The popup takes focus while shown, and with outside touch enabled and a background
        // drawable set, a touch outside dismisses it.
        aPopupWindow.setFocusable(true);
        aPopupWindow.setOutsideTouchable(true);
        aPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        initTitleAdapter();

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean isSolved = false;
                // Only the keyboard's search action is handled and consumed; other actions return
                // false so default handling applies.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) editText.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchResultActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    //进行搜索操作的方法实现
                    search();
                    isSolved = true;
                }
                return isSolved;
            }
        });
        // Only warns; the request above is still sent, and its onFailure merely logs.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(SearchResultActivity.this, "网络连接异常，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 执行搜索操作
     */
    private void search() {
        // After trimming, the two checks are equivalent; either rejects blank input with a toast
        // instead of requesting.
        if (!editText.getText().toString().trim().equals("")
                && (!TextUtils.isEmpty(editText.getText().toString().trim()))) {
            currentPage = 1;
            getData();
        } else {
            Toast.makeText(this, "输入搜索内容", Toast.LENGTH_SHORT).show();
        }
    }

    //获取http数据
    private void getData() {
        // Requests read the box's live text, so text edited without submitting is used by any
        // later refresh, load-more or sort change.
        String queryString = editText.getText().toString().trim();
        FormBody formBody = new FormBody.Builder()
                .add("queryString", queryString)
                .add("page", currentPage + "")
                .add("lowPrice", lowPrice)
                .add("highPrice", highPrice)
                .add("sort", sort + "")
                .build();
        Log.i("searchResult", "" + new Gson().toJson(formBody));
        Log.i("searchResult", queryString);
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.searchPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A failed full load leaves the previous list, adapter and page counter unchanged.
                Log.i("searchResult", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("searchResult", json);
                try {
                    JSONObject obj = new JSONObject(json);
                    String msg = obj.optString("msg");
                    // Success rebuilds the list, dataStateFail shows a busy message, and any other
                    // status shows the server's msg.
                    if (obj.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = obj.optJSONObject("data");
                        JSONArray array = data.optJSONArray("itemList");
                        // Replaces the whole list; initAdapter then builds a new adapter, which
                        // also makes adapter non-null for load-more.
                        mList = JsonUtils.fromJsonArray(array.toString(), SearchProBean.class);
                        //初始化列表adapter
                        initAdapter();
                    } else if (obj.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(SearchResultActivity.this, "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SearchResultActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and nothing on screen changes.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //获取http数据Moer
    private void getDataMore(int pageM) {
        String queryString = editText.getText().toString().trim();
        FormBody formBody = new FormBody.Builder()
                .add("queryString", queryString)
                .add("page", pageM + "")
                .add("lowPrice", lowPrice)
                .add("highPrice", highPrice)
                .add("sort", sort + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.searchPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("searchResultM", "onFailure");
                // Rolls the counter back only if nothing reset or advanced it meanwhile. Example:
                // at page 2 a pull sets 3 and the request fails; 3 equals pageM, so currentPage
                // returns to 2 and the next pull asks for page 3 again. If a refresh set it to 1
                // during the request, it stays 1.
                if (currentPage == pageM) currentPage--;
            }

            @Override
            public void onSuccess(String json) {
                Log.i("searchResultM", json);
                try {
                    JSONObject obj = new JSONObject(json);
                    String msg = obj.optString("msg");
                    if (obj.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = obj.optJSONObject("data");
                        JSONArray array = data.optJSONArray("itemList");
                        nextList = JsonUtils.fromJsonArray(array.toString(), SearchProBean.class);
                        // The new page goes only to the adapter; mList keeps the first page.
                        adapter.update(nextList);
                    } else if (obj.optInt("status") == MyApplication.dataStateFail) {
                        // Same guarded rollback as in onFailure, so the refused page is asked for
                        // again on the next pull.
                        if (currentPage == pageM) currentPage--;
                        Toast.makeText(SearchResultActivity.this, "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        if (currentPage == pageM) currentPage--;
                        Toast.makeText(SearchResultActivity.this, msg, Toast.LENGTH_SHORT).show();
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
     * Wires the sort popup so that picking an entry updates the label, sets sort and reloads page
     * 1.
     */
    private void initTitleAdapter() {
        myChooseOrderAdapter = new PopupOrderAdapter(this, orders);
        lvOrder.setAdapter(myChooseOrderAdapter);
        myChooseOrderAdapter.setOnPopupItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                txtOrder.setText(orders[position]);
                //列表位置转换为排序参数
                sort = position - 1;
                // Without this reset, getData would fetch the current page number under the new
                // order and show it as the whole list.
                currentPage = 1;
                getData();
                aPopupWindow.dismiss();
            }
        });
    }

    //初始化列表adapter
    private void initAdapter() {

        // Two columns when there are results, one column when the list is empty or null.
        if (mList != null && mList.size() > 0) {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL));
        } else {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,
                    StaggeredGridLayoutManager.VERTICAL));
        }

        // Every full load creates a new adapter, replacing the previous one and its items.
        adapter = new ProSearchResultAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ProSearchResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Click positions index mList, the first-page list.
                if (mList != null && mList.size() > 0) {

                    // Only type_id 1 and 2 open the detail screen; 3 and any other value do
                    // nothing.
                    if (mList.get(position).getType_id() == 1 || mList.get(position).getType_id() == 2) {
                        // Records the click with the item id, the trimmed query and the current
                        // page counter before navigating.
                        ActionRecorder.reportSearchListToMore(SearchResultActivity.this, currentPage,
                                mList.get(position).getId(), editText.getText().toString().trim());
                        // Opens ProductShowMoreActivity_ with the item's id under the key id.
                        Intent intent = new Intent(SearchResultActivity.this, ProductShowMoreActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", mList.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (mList.get(position).getType_id() == 3) {
                        //其他类型不跳转
                    }

                }
            }
        });

    }

    //点击事件
    @Click({R.id.back_img_searchResult, R.id.order_txt_searchResult, R.id.toSearch_result_txtview})
    public void onClick(View view) {
        // Handles the three ids whose listeners SearchResultActivity_.onViewChanged attaches; any
        // other id is ignored.
        switch (view.getId()) {
            case R.id.order_txt_searchResult:
                // Opens the sort popup below the order label.
                aPopupWindow.showAsDropDown(view);
                break;
            case R.id.back_img_searchResult:
                finish();
                break;
            case R.id.toSearch_result_txtview:
                // Unlike search(), this path leaves the keyboard alone; a blank query shows a
                // toast, and anything else reloads page 1.
                if (editText.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    currentPage = 1;
                    getData();
                }
                break;
        }
    }


}
