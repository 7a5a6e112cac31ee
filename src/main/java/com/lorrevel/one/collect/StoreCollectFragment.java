/*
 * Shows the stores the user follows in a RecyclerView under a pull-to-refresh layout: a refresh
 * reloads page 1, load more asks for the next page, a tap opens a store that is in an allowed
 * state, and an unselect action offers to unfollow. The generated StoreCollectFragment_ binds the
 * views and calls initView, which reads the stored user id and token, installs listeners, sets a
 * vertical layout manager and loads page 1. getData, getDataMore and getFocusStoreDel each go
 * through HttpUtils.postAsync and treat a status equal to MyApplication.dataStateSucc as success.
 * mList is the list given to StoreFocusAdapter and backs the tap, unfollow and delete lookups, and
 * initAdapter rebuilds the adapter and its listeners each time it runs.
 */
package com.lorrevel.one.collect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.StoreFocusAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.StoreFocusBean;
import com.lorrevel.one.callback.ItemStateListener;
import com.lorrevel.one.store.StoreWebActivity;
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
@EFragment(R.layout.fragment_store_collect)
public class StoreCollectFragment extends Fragment{

    /**
     * Set by the generated subclass after the view is created and nulled in its onDestroyView.
     */
    @ViewById(R.id.rv_storeCollectFm)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_storeCollectFm)
    SmartRefreshLayout refreshLayout;

    private StoreFocusAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Read once in initView, empty strings when nothing is stored, and sent with every request
     * here.
     */
    private String userid;
    private String token;
    /**
     * Refresh sets the page to 1 and load more adds 1. A load more that fails takes the 1 back.
     */
    private int currentPage = 1;
    /**
     * Replaced on each refresh reply; initAdapter builds the adapter and its click handlers over
     * this list.
     */
    private List<StoreFocusBean> mList = new ArrayList<>();
    /**
     * The page parsed by the latest load more; passed to adapter.update, or copied into mList when
     * no adapter exists yet.
     */
    public List<StoreFocusBean> nList = new ArrayList<>();

    @AfterViews
    void initView() {
        //获取本地存储的用户信息
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                getData();
                // The indicator ends after 400 ms whenever the reply arrives, since the reply
                // callbacks here never end it.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                currentPage++;
                getDataMore(currentPage);
                // As with refresh, the load-more indicator ends after 500 ms regardless of the
                // reply.
                refreshlayout.finishLoadmore(500);
            }
        });
        refreshLayout.setEnableAutoLoadmore(false);

        // A RecyclerView lays out no rows without a layout manager; this one stacks them
        // vertically.
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        getData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    //关注的店铺
    private void getData() {

        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeFavoListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreFocusList", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getStoreFocusList", response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        mList = jsonArray != null ? JsonUtils.fromJsonArray(jsonArray.toString(), StoreFocusBean.class) : new ArrayList<StoreFocusBean>();
                    } else {
                        mList.clear();
                    }
                    initAdapter(); //加载Adapter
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

        // The view may have been destroyed before the reply, in which case no adapter is built.
        if (mRecyclerView == null) {
            return;
        }
        adapter = new StoreFocusAdapter(getContext(), mList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ItemStateListener() {
            @Override
            public void onItemSelected(View view, int position) { //跳转到店铺
                // Guards against an empty list before indexing into it.
                if (mList != null && mList.size() > 0) {
                    //判断店铺的当前状态
                    if (mList.get(position).getStore() != null) {
                        // States 1, 3, 5 and 6 open the store page with its storeId; any other
                        // state toasts that the store is not open, and a null store toasts that it
                        // is closed.
                        if (mList.get(position).getStore().getState() == 1 || mList.get(position).getStore().getState() == 3 || mList.get(position).getStore().getState() == 5 || mList.get(position).getStore().getState() == 6) {
                            //跳转到店铺
                            Intent intent = new Intent(getContext(), StoreWebActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("storeId", mList.get(position).getStoreId());
                            intent.putExtras(bundle);
                            // Because the fragment starts the activity, its result comes back to
                            // this fragment's onActivityResult with request code 131.
                            startActivityForResult(intent, 131);
                        } else {
                            //店铺不在营业中
                            Toast.makeText(getContext(), "店铺不在营业中~", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //店铺已经关闭
                        Toast.makeText(getContext(), "店铺已经关闭~", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onItemUnselected(View view, final int position) {
                //取消关注
                if (mList != null && mList.size() > 0) {
                    // The store id is read now, when the dialog opens.
                    final int storeId = mList.get(position).getStoreId();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("操作提示");
                    builder.setMessage("是否取消该收藏");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The store id was read when the dialog opened.
                            getFocusStoreDel(storeId, position);
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    //加载更多
    private void getDataMore(final int pageNum) {

        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", pageNum + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeFavoListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreFocusList", "onFailure");
                // Only undoes its own increment: if a refresh reset the page to 1 while page 3 was
                // loading, 1 differs from 3 and the page stays 1.
                if (currentPage == pageNum) {
                    currentPage--;
                }
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getStoreFocusList", response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // A non-success status shows no toast; the page is taken back, so the
                    // next pull asks for the same page again.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        nList = jsonArray != null ? JsonUtils.fromJsonArray(jsonArray.toString(), StoreFocusBean.class) : new ArrayList<StoreFocusBean>();

                        //更新Adapter
                        if (adapter == null) {
                            // The page is copied into mList so the new adapter and its handlers
                            // index the same rows.
                            mList = new ArrayList<>(nList);
                            initAdapter();
                        } else {
                            adapter.update(nList);
                        }
                    } else if (currentPage == pageNum) {
                        currentPage--;
                    }
                } catch (JSONException e) {
                    if (currentPage == pageNum) {
                        currentPage--;
                    }
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {

            }
        });


    }

    //删除关注的店铺
    private void getFocusStoreDel(final int storeId, final int position) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("storeId", storeId + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeFavoDeletePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getFocusStore", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getFocusStore", response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        //删除并加载
                        // By store id, wherever a refresh has since put the row.
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getStoreId() == storeId) {
                                // The index comes from mList, the list initAdapter gave to this
                                // adapter.
                                adapter.deleteItem(i);
                                break;
                            }
                        }
                    } else {
                        Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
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
