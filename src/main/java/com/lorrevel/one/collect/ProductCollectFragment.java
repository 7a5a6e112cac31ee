/*
 * Shows the signed-in user's favorited items in a pull-to-refresh list: a refresh loads page 1,
 * load more appends later pages, and a long press offers to remove a favorite. The generated
 * ProductCollectFragment_ binds the views and then calls initView, which reads the stored user id
 * and token, installs the listeners and asks for the first page. getData, getDataMore and
 * delCollect each post a form through HttpUtils.postAsync and read the JSON reply in the callback,
 * where a status equal to MyApplication.dataStateSucc means success. mList holds the rows and is
 * the list handed to the adapter, so a refresh replaces it and a delete edits it in place.
 */
package com.lorrevel.one.collect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.MyCollectionAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.MyCollectionBean;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generated subclass inflates the layout named here, which is why this class's onCreateView
 * returns null.
 */
@EFragment(R.layout.fragment_product_collect)
public class ProductCollectFragment extends Fragment {

    /**
     * Bound by the generated subclass once the view exists and set back to null in its
     * onDestroyView, so reply callbacks that arrive later must check these fields for null.
     */
    @ViewById(R.id.refresh_productCollectFm)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.lv_productCollectFm)
    ListView listView;
    @ViewById(R.id.layout_empty_productCollectFm_show)
    View viewEmpty;

    /**
     * Refresh sets the page to 1 and load more adds 1 before its request. A failed request or a
     * non-success status on load more takes the 1 back.
     */
    private int currentPage = 1;
    /**
     * Read once in initView; an empty string if nothing is stored. getDataMore and delCollect send
     * these, while getData reads the preferences again itself.
     */
    private String userid;
    private String token;
    /**
     * Replaced with a new list on a successful refresh and cleared on a non-success one;
     * initAdapter hands this same object to the adapter, and click and long-press handlers index
     * into it.
     */
    private List<MyCollectionBean> mList = new ArrayList<>();
    /**
     * Holds only the page parsed by the latest load more, which is passed to the adapter's
     * addCollections.
     */
    public List<MyCollectionBean> nextList = new ArrayList<>();
    private MyCollectionAdapter adapter;

    @AfterViews
    protected void initView() {
        //获取本地存储的用户信息
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        // Load more then runs only on an explicit pull up, not on its own when the list end is
        // reached.
        refreshLayout.setEnableAutoLoadmore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the next load more ask for page 2.
                currentPage = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request; the failure paths in getDataMore lower it
                // again.
                currentPage++;
                getDataMore(currentPage);
            }
        });

        refreshLayout.setEnableAutoLoadmore(false);
        // Loads the first page as soon as the views exist, without waiting for a pull.
        getData();

        //长按取消收藏
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The row is captured at press time, so the dialog acts on this item even if the
                // list changes before the user confirms.
                final MyCollectionBean item = mList.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("操作提示");
                builder.setMessage("是否取消该收藏");
                // A null listener makes the negative button only dismiss the dialog.
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item and its id are taken at the long-press.
                        int itemId = item.getItemId();

                        delCollect(itemId, position);
                    }
                });
                builder.show();

                // Returning true consumes the long press so the normal item click does not fire as
                // well.
                return true;
            }
        });

        //ListView item Click
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Type 3 rows open nothing; types 1 and 2 open the detail screen with the item id
                // under "id"; any other type also does nothing.
                if (mList.get(position).getTypeId() == 3) {
                    return;
                } else if (mList.get(position).getTypeId() == 1 || mList.get(position).getTypeId() == 2) {
                    Intent intent = new Intent(getContext(), ProductShowMoreActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", mList.get(position).getItemId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves inflation to the generated subclass, which falls back to the
        // @EFragment layout.
        return null;
    }

    /**
     * Always asks for page 1 of type 1 favorites. On success it replaces mList with the parsed
     * data and hides the empty view; on any other status it clears mList and shows the empty view;
     * both paths then build a new adapter. A failed request only ends the refresh indicator.
     */
    private void getData() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String userToken = sharedPreferences.getString("usertoken", "");

        FormBody body = new FormBody.Builder()
                .add("token", userToken)
                .add("userId", userId)
                .add("pageNum", "1")
                .add("typeId", "1")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemFavoListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mycollectionlist", "onFailure");
                // The view may have been destroyed before the reply arrives, leaving this field
                // null.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String response) {
                Log.i("mycollectionlist", response);

                // When the view is gone the reply is dropped and mList keeps its old rows.
                if (refreshLayout == null || viewEmpty == null) {
                    return;
                }
                refreshLayout.finishRefresh();  //结束刷新效果

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        viewEmpty.setVisibility(View.GONE);

                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // mList becomes a new list object here, so initAdapter below is what gives
                        // the adapter the new rows.
                        mList = JsonUtils.fromJsonArray(jsonArray.toString(), MyCollectionBean.class);

                    } else {
                        //显示缺省页
                        viewEmpty.setVisibility(View.VISIBLE);
                        mList.clear();
                    }
                    // Runs for both status branches, so the adapter always matches the current
                    // mList.
                    initAdapter();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //加载更多
    private void getDataMore(final int pageNum) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", "" + pageNum)
                .add("typeId", "1")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemFavoListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mycollectionlist", "onFailure");
                // Undoing the increment lets the next pull retry the same page.
                currentPage--;
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(String response) {
                Log.i("mycollectionlist", response);

                // listView is checked because initAdapter may run below and sets its adapter.
                if (refreshLayout == null || listView == null) {
                    return;
                }
                refreshLayout.finishLoadmore();  //结束加载更多效果

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        nextList = JsonUtils.fromJsonArray(jsonArray.toString(), MyCollectionBean.class);

                        //刷新适配器
                        if (adapter == null) {
                            initAdapter();
                        }
                        adapter.addCollections(nextList);
                    } else {
                        // A non-success status is taken as the end of the data.
                        currentPage--;
                        Toast.makeText(getContext(), "已全部加载", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    currentPage--;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds a new adapter over the current mList and sets it on the list; called after every
     * refresh reply and by load more when no adapter exists yet.
     */
    private void initAdapter() {
        adapter = new MyCollectionAdapter(getContext(), mList);
        listView.setAdapter(adapter);
    }

    //取消产品收藏
    private void delCollect(final int itemId, final int position) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("itemId", itemId + "")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemFavoDeletePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mycollectiondel", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("mycollectiondel", response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // optString gives an empty string when "msg" is absent, so the toast never
                    // gets null.
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // This removes the entry with the deleted item id, wherever it now sits.
                        for (int k = 0; k < mList.size(); k++) {
                            if (mList.get(k).getItemId() == itemId) {
                                mList.remove(k);
                                break;
                            }
                        }
                        // Redraws the list after the entry is removed from mList.
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getContext(), msg + "", Toast.LENGTH_SHORT).show();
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
