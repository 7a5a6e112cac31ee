/*
 * Shows a two-pane product category browser: a vertical list of top-level categories on the left
 * and a three-column grid of subcategories on the right. Loading starts in initView, which asks
 * the category endpoint for the top-level list. A successful reply fills the left pane and, while
 * the selection is still the first entry, fetches that entry's subcategories. Each subcategory
 * reply rebuilds the right pane, and each tap on a different left entry sends a new request.
 * MY_POS ties the two panes together: it indexes typeList and picks the header name and the id
 * passed on when a grid item opens ProSecondCateActivity_.
 */
package com.lorrevel.one.product;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ProductCateLeftAdapter;
import com.lorrevel.one.adapter.ProductCateRightAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.HomeKindBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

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

@EActivity(R.layout.activity_all_pro_cate)
public class AllProCateActivity extends AppCompatActivity {

    /*左侧RecyclerView*/
    @ViewById(R.id.rv_allProCateAt_left)
    RecyclerView lRecyclerView;

    /**
     * Right-hand grid of subcategories; initZAdapter gives it a new layout manager and adapter
     * after every successful subcategory reply.
     */
    @ViewById(R.id.rv_allProCateAt_right)
    RecyclerView rRecyclerView;

    /*布局组合器*/
    private LinearLayoutManager linearLayoutManager;
    /**
     * Created anew on each initZAdapter call rather than reused.
     */
    private GridLayoutManager gridLayoutManager;

    /*适配器*/
    private ProductCateLeftAdapter lAdapter;
    private ProductCateRightAdapter rAdapter;

    /**
     * Top-level categories from getCate; replaced by a new list on each successful non-empty
     * reply.
     */
    private List<HomeKindBean> typeList = new ArrayList<>();
    /**
     * Subcategories of the selected category; replaced by the parsed list, or cleared when the
     * reply carries no data.
     */
    private List<HomeKindBean> typeList2 = new ArrayList<>();

    /*左侧选中位置*/
    private int MY_POS = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*设置状态栏颜色*/
        int colorId;
        // The light status bar flag, which turns status bar icons dark, exists only from Android
        // 6.0 (API 23); older versions cannot darken the icons, so they get the gray colour
        // instead of white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏黑色字体图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            colorId = R.color.colorWhite;
        } else {
            colorId = R.color.colorGrayD;
        }
        // Applies the colour chosen above to the status bar; the last argument 0 is the alpha
        // passed to the library.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, colorId), 0);
    }

    /**
     * Runs once the view fields are bound. The linear manager must exist before getCate's reply
     * reaches initLeftCate, which attaches it to the left list.
     */
    @AfterViews
    void initView() {
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        getCate();
    }

    /*请求二级分类*/
    private void getNext(int id) {
        // The category id is sent as a form field string, e.g. id 12 becomes "12".
        FormBody body = new FormBody.Builder()
                .add("id", id + "")
                .build();
        // Same endpoint as getCate; only the id differs. Both callbacks dismiss the loading
        // dialog, which only a left-pane tap shows, so the first automatic request dismisses one
        // that may not be showing.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemCategoryListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("eventsMOre2", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("eventsMOre2", response);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    // Only a success status touches typeList2; the two failure statuses show the
                    // server message and keep the grid as it was. A malformed body is caught below
                    // and also leaves the grid unchanged.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = object.optJSONArray("data");
                        // optJSONArray gives null when "data" is missing or not an array; both
                        // that and an empty array clear the list, so the grid shows no
                        // subcategories.
                        if (array != null && array.length() > 0) {
                            typeList2 = JsonUtils.fromJsonArray(array.toString(), HomeKindBean.class);
                        } else {
                            typeList2.clear();
                        }
                        // Rebuilt even when the list is empty, so the previous category's items do
                        // not linger.
                        initZAdapter();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(AllProCateActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(AllProCateActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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

    /*请求一级分类*/
    private void getCate() {
        // The top-level list is requested with the fixed id 1.
        FormBody body = new FormBody.Builder()
                .add("id", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemCategoryListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // Failure only logs; the left pane stays empty and nothing retries.
                Log.i("homeFlower", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                LoadingUtils.dismissLoading();
                Log.i("eventsMOre", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Statuses other than success are ignored without a message.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = object.optJSONArray("data");
                        // A missing or empty array leaves the lists empty.
                        if (array != null && array.length() > 0) {
                            typeList = JsonUtils.fromJsonArray(array.toString(), HomeKindBean.class);
                            initLeftCate();
                        }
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
     * Only called with a non-empty typeList, so get(0) below always has an entry.
     */
    private void initLeftCate() {
        // MY_POS is still 0 on the first load, so the first category's subcategories are fetched
        // without a tap.
        if (MY_POS == 0) {
            getNext(typeList.get(0).getId());
        }
        lAdapter = new ProductCateLeftAdapter(this, typeList);
        lRecyclerView.setLayoutManager(linearLayoutManager);
        lRecyclerView.setAdapter(lAdapter);
        lAdapter.setOnItemClickListener(new ProductCateLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the already-selected category does nothing, avoiding a repeat request.
                if (MY_POS == position) {
                    return;
                }
                LoadingUtils.showLoading(AllProCateActivity.this, "加载中…");
                lAdapter.setSelectedPosition(position);
                // MY_POS is updated after the request is sent; initZAdapter reads it when the
                // reply comes back to pick the header name.
                getNext(typeList.get(position).getId());
                MY_POS = position;
            }
        });
    }

    private void initZAdapter() {
        // Three columns. The span lookup makes position 0 fill a whole row and every other item
        // one cell, so items 1 to 3 share the second row, 4 to 6 the third, and so on.
        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rRecyclerView.setLayoutManager(gridLayoutManager);
        // The selected category's name is handed to the adapter along with the subcategory list.
        rAdapter = new ProductCateRightAdapter(this, typeList2, typeList.get(MY_POS).getName());
        rRecyclerView.setAdapter(rAdapter);
        rAdapter.setOnItemClickListener(new ProductCateRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                // Both branches open ProSecondCateActivity_ with the selected top-level category's
                // name and id; only "pos" differs. Position 0 sends 0 and any other position sends
                // position - 1, so tapping position 3 sends 2 and tapping position 1 also sends 0.
                if (position == 0) {
                    intent = new Intent(AllProCateActivity.this, ProSecondCateActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("find", typeList.get(MY_POS).getName());
                    bundle.putString("cid", typeList.get(MY_POS).getId() + "");
                    bundle.putInt("pos", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    intent = new Intent(AllProCateActivity.this, ProSecondCateActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("find", typeList.get(MY_POS).getName());
                    bundle.putString("cid", typeList.get(MY_POS).getId() + "");
                    bundle.putInt("pos", position - 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Only the back button is bound to this handler, so the switch has a single case, which closes
     * the screen.
     */
    @Click(R.id.back_allProCateAt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_allProCateAt:
                finish();
                break;
        }
    }
}
