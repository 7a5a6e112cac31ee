/*
 * Lists the user's saved items from the server with pull-to-refresh and load-more paging. A long
 * press removes an item after a confirm dialog, and a tap opens the event or product detail screen
 * depending on the item's type. Every request carries the user id and token from the "user"
 * preferences. getData replaces mList and rebuilds the adapter, and getDataMore appends one page
 * to the existing adapter. delCollect removes the pressed row once the server confirms. The page
 * counter links successive load-more requests.
 */
package com.lorrevel.one.myactivityui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.MyCollectionAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.MyCollectionBean;
import com.lorrevel.one.events.EventsMoreShowActivity_;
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
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的——我的收藏
 */
@EActivity(R.layout.activity_collect)
public class CollectActivity extends AppCompatActivity {

    @ViewById(R.id.lv_collectActivityShow)
    ListView listView;
    @ViewById(R.id.refresh_collectActivity)
    SmartRefreshLayout refreshlayout;
    @ViewById(R.id.layout_empty_collectAt_show)
    View viewEmpty;

    private MyCollectionAdapter adapter;
    private String userid;
    private String token;
    /**
     * Last page number asked for by load-more. Refresh resets it to 1, so the next load-more asks
     * for page 2.
     */
    private int page = 1;
    /**
     * Items of the first page, which the adapter is built from. The click and long-press handlers
     * index into it by list position.
     */
    private List<MyCollectionBean> mList = new ArrayList<>();
    /**
     * Items of the latest load-more page, passed to the adapter to append.
     */
    public List<MyCollectionBean> nextList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // The light status bar flag needs API 23, so the white bar is set only from there on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //浅色状态栏（深色图标）
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);        //设置状态栏颜色
        }

        // Missing keys give empty strings, and these are sent as they are; nothing here checks
        // that a user is signed in.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page means that, after page 1 reloads, load-more continues from
                // page 2.
                page = 1;
                getData();
                // The spinner closes after a fixed 400 ms whether or not the response has arrived;
                // load-more below does the same with 500 ms.
                refreshLayout.finishRefresh(400);
            }
        });
        refreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number advances before the request. onFailure and a non-success status
                // roll it back.
                page = page + 1;
                getDataMore(page);
                refreshLayout.finishLoadmore(500);
            }
        });

        // Loads the first page once the views and credentials are ready.
        getData();

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CollectActivity.this);
                builder.setTitle("操作提示");
                builder.setMessage("是否取消该收藏");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position is the row captured when the dialog opened. The item id is read
                        // from mList only when the user confirms.
                        int itemId = mList.get(position).getItemId();
                        delCollect(itemId, position);
                    }
                });
                builder.show();

                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // typeId 3 opens the event detail and passes the fields it shows in a Bundle.
                // typeId 1 or 2 opens the product detail with only the item id. Any other typeId
                // does nothing on tap.
                Intent intent;
                //查看活动详情
                if (mList.get(position).getTypeId() == 3) {
                    intent = new Intent(CollectActivity.this, EventsMoreShowActivity_.class);
                    Bundle bundle = new Bundle();
                    // The position is passed as a string, not an int.
                    bundle.putString("position", "" + position);
                    bundle.putString("image", mList.get(position).getImage());
                    bundle.putString("title", mList.get(position).getTitle());
                    bundle.putDouble("price", mList.get(position).getPrice());
                    bundle.putInt("id", mList.get(position).getItemId());
                    bundle.putInt("storeId", mList.get(position).getStoreId());
                    bundle.putString("holdingAddress", mList.get(position).getHoldingAddress());
                    bundle.putLong("holdingTime", mList.get(position).getHoldingTime());
                    bundle.putLong("holdingEndtime", mList.get(position).getHoldingEndTime());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (mList.get(position).getTypeId() == 1 || mList.get(position).getTypeId() == 2) {
                    //商品详情
                    intent = new Intent(CollectActivity.this, ProductShowMoreActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", mList.get(position).getItemId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Always asks for page 1, whatever the page field holds. It reads the credentials from
     * preferences again rather than from the fields.
     */
    private void getData() {
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        String userid = sp.getString("userid", "");
        String token = sp.getString("usertoken", "");
        FormBody fr = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", "1")
                .add("typeId", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemFavoListPath(), fr, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mycollectionlist", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("mycollectionlist", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On success the empty view hides and mList is replaced by the parsed page. On
                    // any other status mList is emptied and the empty view shows. In both cases
                    // the adapter is rebuilt from mList.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        viewEmpty.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        mList = JsonUtils.fromJsonArray(jsonArray.toString(), MyCollectionBean.class);

                    } else {
                        viewEmpty.setVisibility(View.VISIBLE);
                        mList.clear();
                    }
                    // A new adapter is bound over the new mList, so the list starts again from the
                    // first page, matching page being reset to 1.
                    initAdapter();

                } catch (JSONException e) {
                    // A response that fails to parse is only logged, and the list keeps what it
                    // showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Sends the same request as getData but with the given page number, and adds the result to the
     * adapter, which is built first if the first load failed.
     */
    private void getDataMore(int page) {
        // Uses the credentials cached in initView.
        FormBody fr = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", "" + page)
                .add("typeId", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemFavoListPath(), fr, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mycollectionlist", "onFailure");
                // Undoes the advance made in onLoadmore, so the same page is asked for next time.
                // For example, a failed request for page 3 leaves page at 2.
                CollectActivity.this.page = CollectActivity.this.page - 1;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("mycollectionlist", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        nextList = JsonUtils.fromJsonArray(jsonArray.toString(), MyCollectionBean.class);
                        if (adapter == null) {
                            initAdapter();
                        }
                        adapter.addCollections(nextList);
                    } else {
                        // A non-success status is read as the end of the list. The page rolls back
                        // and the user is told that all items are loaded.
                        CollectActivity.this.page = CollectActivity.this.page - 1;
                        Toast.makeText(CollectActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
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
     * Binds a fresh adapter over mList to the list view. It runs after every first-page load, and
     * from load-more when no adapter exists yet.
     */
    private void initAdapter() {
        adapter = new MyCollectionAdapter(CollectActivity.this, mList);
        listView.setAdapter(adapter);
    }

    /**
     * Asks the server to drop the saved item. position is the row removed locally once the server
     * agrees.
     */
    private void delCollect(int itemId, final int position) {
        FormBody fr = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("itemId", "" + itemId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemFavoDeletePath(), fr, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mycollectiondel", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("mycollectiondel", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // Removes by index, so the row must still sit at the same position in
                        // mList when the response arrives.
                        mList.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        // When the server refuses, its msg is shown; if msg is absent, optString
                        // gives an empty toast.
                        Toast.makeText(CollectActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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

    @Click(R.id.back_img_collectActivity)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_collectActivity:
                finish();
                break;
        }
    }
}
