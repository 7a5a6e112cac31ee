/*
 * Product search list that shows results in a staggered grid and pages through them. getData
 * requests the current page and replaces the whole list by building a new adapter. getDataMore
 * requests the next page and hands it to adapter.update. Both post the same form fields: query
 * text, page, price bounds and sort. Query text arrives through EventBus as a FirstEvent with
 * message 775, which resets to page 1 and reloads. Pull-to-refresh, load-more and that event all
 * share the page counter.
 */
package com.lorrevel.one.product.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ProSearchResultAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.SearchProBean;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.MyProSearchDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_search_product)
public class SearchProductFragment extends Fragment {
    @ViewById(R.id.rv_searchProFm)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refreshLayout_searchProFm)
    SmartRefreshLayout refreshLayout;

    /**
     * Page sent with the next request: refresh and new queries reset it to 1, load-more raises it,
     * and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Sort and both price bounds keep these -1 values, which are sent as they are in every
     * request.
     */
    private int sort = -1;
    private String lowPrice = "-1";
    private String highPrice = "-1";
    private List<SearchProBean> mList = new ArrayList<>();
    /**
     * Last page received by load-more; each success replaces it rather than adding to it.
     */
    public List<SearchProBean> nextList = new ArrayList<>();
    private ProSearchResultAdapter adapter;
    private String info = "";   //内容


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Registers here, and the check keeps a second onCreateView from registering twice.
        // Returning null leaves the inflation to the subclass.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return null;
    }

    @AfterViews
    void initView() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 and rebuilds the adapter through getData.
                page = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                // The page number is raised before the request. After the first load-more from a
                // fresh list it is 2. Without a first page yet, the first page is asked for.
                if (adapter == null) {
                    refreshlayout.finishLoadmore();
                    page = 1;
                    getData();
                } else {
                    page++;
                    getDataMore();
                }
            }
        });

        // Load-more runs only on an explicit pull, not when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadmore(false);//关闭自动加载更多
        mRecyclerView.addItemDecoration(new MyProSearchDecoration(getContext()));
        // The first search runs with the empty query text, before any event has set one.
        getData();
    }


    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("queryString", info)
                .add("page", "" + page)
                .add("lowPrice", lowPrice)
                .add("highPrice", highPrice)
                .add("sort", "" + sort)
                .build();
        // Serialises the form body with Gson, only for the log line below.
        String log = "" + new Gson().toJson(formBody);
        Log.i("searchResult", log);

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.searchPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("searchResult", "onFailure");
                // On failure only the refresh animation ends; the list already shown stays.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String result) {
                // The spinner stops before parsing, so it ends even if the parsing below throws.
                refreshLayout.finishRefresh();
                Log.i("searchResult", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // Three outcomes: the success status loads the list, the fail status shows a
                    // fixed busy message, and any other status shows the server's msg text.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // Reads data.itemList; a JSONException from a body that does not parse is
                        // only printed.
                        JSONArray mDataArray = jsonObject.optJSONObject("data").optJSONArray("itemList");
                        // The list is replaced with this page and a new adapter is built, so
                        // earlier pages are dropped.
                        mList = JsonUtils.fromJsonArray(mDataArray.toString(), SearchProBean.class);
                        initAdapter();

                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(getContext(), "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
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

    private void getDataMore() {
        FormBody formBody = new FormBody.Builder()
                .add("queryString", info)
                .add("page", "" + page)
                .add("lowPrice", lowPrice)
                .add("highPrice", highPrice)
                .add("sort", "" + sort)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.searchPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("searchResultM", "onFailure");
                // Undoes the increment from onLoadmore. For example, page 3 fails, page goes back
                // to 2, and the next pull asks for 3 again.
                page--;
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("searchResultM", result);
                refreshLayout.finishLoadmore();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray mDataArray = jsonObject.optJSONObject("data").optJSONArray("itemList");
                        nextList = JsonUtils.fromJsonArray(mDataArray.toString(), SearchProBean.class);
                        // The new page goes to the adapter's update method; getDataMore runs only
                        // once an adapter exists.
                        adapter.update(nextList);
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(getContext(), "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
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

    private void initAdapter() {
        // Two columns when there are results; an empty result uses a one-column layout.
        if (mList != null && mList.size() > 0) {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
        } else {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, OrientationHelper.VERTICAL));
        }
        // Each full load builds a new adapter over the list held at that moment.
        adapter = new ProSearchResultAdapter(getContext(), mList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ProSearchResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                if (mList != null && mList.size() > 0) {
                    // Types 1 and 2 open ProductShowMoreActivity_ with the item's id under "id";
                    // type 0 and any other type do nothing.
                    if (mList.get(position).getType_id() == 1 || mList.get(position).getType_id() == 2) {
                        Intent intent = new Intent(getContext(), ProductShowMoreActivity_.class);
                        Bundle b = new Bundle();
                        b.putInt("id", mList.get(position).getId());
                        intent.putExtras(b);
                        startActivity(intent);
                    } else if (mList.get(position).getType_id() == 0) {
                        //其他类型
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, which pairs with registering in onCreateView, so events keep
        // arriving while only the view is destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Other FirstEvent messages are ignored. The event's info becomes the query, and the
        // search restarts from page 1.
        if (event.getMsg() == 775) {
            info = event.getInfo();
            page = 1;
            getData();
        }
    }


}
