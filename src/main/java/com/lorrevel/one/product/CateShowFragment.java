/*
 * Shows the items of one category as a paged staggered grid with pull-to-refresh and
 * pull-to-load-more. newInstance stores the category id under "ID", onCreate reads it into
 * categoryId, and onCreateView inflates the layout and calls initView, which wires both pull
 * gestures and fires the first load. initData always asks for page 1 and builds a fresh adapter
 * from the reply, while getMore asks for page pageNum and passes the new items to mAdapter.update.
 * pageNum is the state the two share: refresh resets it to 1, load-more raises it first, and
 * getMore lowers it when nothing is added. Tapping an item opens ProductShowMoreActivity_ with
 * that item's id.
 */
package com.lorrevel.one.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CategoryRecyclerAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.NewCategoryBean;
import com.lorrevel.one.utils.MyNotHeaderItemDecoration;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.HttpUtils;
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
 * A simple {@link Fragment} subclass.
 */
public class CateShowFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private CategoryRecyclerAdapter mAdapter;

    /**
     * Page number of the last load-more request; 1 right after a first load or refresh.
     */
    private int pageNum = 1;
    /**
     * Stays 0 when the fragment was made without arguments.
     */
    private int categoryId;

    /**
     * mList is the list the current adapter is built on; nList holds only the items of the last
     * extra page.
     */
    private List<NewCategoryBean> mList = new ArrayList<>();
    private List<NewCategoryBean> nList = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cate_show, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read in onCreate, which runs before onCreateView, so categoryId is set before
            // initView sends the first request.
            categoryId = getArguments().getInt("ID");
        }
    }

    public CateShowFragment() {
        // Required empty public constructor
    }


    /**
     * Putting the id in the arguments Bundle, rather than a field, lets it survive when the system
     * recreates the fragment.
     */
    public static CateShowFragment newInstance(int id) {
        CateShowFragment fragment = new CateShowFragment();
        Bundle args = new Bundle();
        args.putInt("ID", id);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_cateShowAt);
        refreshLayout = view.findViewById(R.id.refresh_cateShowAt);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts paging again, so the next load-more asks for page 2.
                pageNum = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // pageNum is raised before the request. getMore lowers it again on an empty page,
                // a non-success status or a failed request, so the same number is retried. For
                // example, at page 3 an empty reply sets it back to 2, and the next pull asks for 3
                // again. Without a first page yet, the first page is asked for instead.
                if (mAdapter == null) {
                    refreshLayout.finishLoadmore();
                    pageNum = 1;
                    initData();
                } else {
                    ++pageNum;
                    getMore();
                }
            }
        });
        // The next page loads only when the user pulls up, not automatically on reaching the end.
        refreshLayout.setEnableAutoLoadmore(false);
        mRecyclerView.addItemDecoration(new MyNotHeaderItemDecoration(getContext()));

        // The first load runs as soon as the views exist, without the refresh animation.
        initData();
    }

    private void initData() {
        // Always sends pageNum 1, whatever the field holds; the coordinates are read from
        // MyApplication each time.
        FormBody body = new FormBody.Builder()
                .add("cid", "" + categoryId)
                .add("pageNum", "1")
                .add("sort", "-1")
                .add("xpoint", "" + MyApplication.getxPoint())
                .add("ypoint", "" + MyApplication.getyPoint())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemCateListForNewPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCategoryNewShow", "onFailure");
                // The refresh spinner and loading indicator are closed on failure too; the list
                // and adapter are left as they were.
                refreshLayout.finishRefresh();
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCategoryNewShow", result);
                refreshLayout.finishRefresh();
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        // An empty or missing "data" array clears the list and still rebuilds the
                        // adapter, so old items do not stay on screen.
                        if (array != null && array.length() > 0) {
                            mList = JsonUtils.fromJsonArray(array.toString(), NewCategoryBean.class);
                        } else {
                            mList.clear();
                        }
                        initAdapter();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        mList.clear();
                        initAdapter();
                    } else {
                        Toast.makeText(getContext(), "查询失败", Toast.LENGTH_SHORT).show();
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
        // Two columns when there are items, one column when the list is empty.
        if (mList != null && mList.size() > 0) {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        }
        // A new adapter each time drops any pages appended by getMore; once it is set, load-more
        // takes the getMore path.
        mAdapter = new CategoryRecyclerAdapter(getContext(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CategoryRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against an empty list before reading the item at position.
                if (mList!=null&&mList.size()>0) {
                    //跳转详情页
                    Intent intent = new Intent(getContext(), ProductShowMoreActivity_.class);
                    Bundle bundle = new Bundle();
                    // The detail screen gets the item id under "id".
                    bundle.putInt("id", mList.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取更多
     */
    private void getMore() {
        FormBody body = new FormBody.Builder()
                .add("cid", "" + categoryId)
                .add("pageNum", "" + pageNum)
                .add("sort", "-1")
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemCateListForNewPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCategoryNewShowM", "onFailure");
                // Ends the load-more animation on failure as well as on a reply.
                refreshLayout.finishLoadmore();
                pageNum--;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCategoryNewShowM", result);
                refreshLayout.finishLoadmore();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            nList = JsonUtils.fromJsonArray(array.toString(), NewCategoryBean.class);
                            // Only a non-empty page reaches the adapter; pageNum then stays
                            // raised.
                            mAdapter.update(nList);
                        } else {
                            Toast.makeText(getContext(), "已全部加载", Toast.LENGTH_SHORT).show();
                            pageNum--;
                        }
                    } else {
                        // A non-success status shows the same "all loaded" message as an empty
                        // page.
                        Toast.makeText(getContext(), "已全部加载", Toast.LENGTH_SHORT).show();
                        pageNum--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed also gives the page number back, with no
                    // message to the user.
                    pageNum--;
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Only defers to the superclass; no request or listener is released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
