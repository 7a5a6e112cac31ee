/*
 * Shows one city's culture and tourism stores as a paged list from the server, filtered by a
 * horizontal row of category tabs, under a header image chosen by the "pos" extra. onCreate reads
 * cityId, name and pos from the intent and starts getCate. getCate builds the tab list, installs
 * the tab adapter and then calls getData, which fetches page i and rebuilds the main adapter.
 * getDataMore fetches the next page and passes it to the existing adapter. The page counter i,
 * storeTypeId and MY_POS are shared by tab clicks, pull-to-refresh and load-more, so each path
 * must set them before it sends its request.
 */
package com.lorrevel.one.culture;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CityCateAdapter;
import com.lorrevel.one.adapter.CityCultureThemeAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.HomeKindBean;
import com.lorrevel.one.bean.NewCateBean;
import com.lorrevel.one.bean.ScenicListBean;
import com.lorrevel.one.myview.StickHeadScrollView;
import com.lorrevel.one.scenic.ScenicShowActivity;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.venue.VenueShowActivity;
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
 * 城市文旅
 */
public class CityCultureActivity extends AppCompatActivity {
    private ImageView imgBack, imgHeader, imgGuide;
    private RecyclerView recyclerView, tRecyclerView;
    private CityCultureThemeAdapter adapter;
    private CityCateAdapter cateAdapter;
    /**
     * mList holds the rows the main adapter was last built from; nList holds only the most recent
     * extra page from getDataMore.
     */
    private List<ScenicListBean> mList = new ArrayList<>(), nList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * An empty storeTypeId means no type filter, which is the "全部" tab; cityId is sent with every
     * list request.
     */
    private String storeTypeId = "", cityId = "", name = "";
    private TextView tvCityName;
    private List<NewCateBean> mCateList = new ArrayList<>();
    /**
     * Tab entries in display order: index 0 is the "全部" entry with id 0, followed by the server's
     * categories in the order they arrived.
     */
    private List<HomeKindBean> typeList;
    /**
     * Index of the selected tab; clicking that same tab again does nothing.
     */
    private int MY_POS = 0;
    /**
     * Page number of the last list request, starting at 1 and sent as pageNum.
     */
    private int i = 1;
    /**
     * Indexed by the "pos" extra, so only pos values from 0 to 16 select an image; indices 0 and 1
     * show the same picture.
     */
    private int[] topBanner = new int[]{R.mipmap.ic_city_top2_1, R.mipmap.ic_city_top2_1,R.mipmap.ic_city_top2_2, R.mipmap.ic_city_top2_3,
            R.mipmap.ic_city_top2_4,R.mipmap.ic_city_top2_5, R.mipmap.ic_city_top2_6, R.mipmap.ic_city_top2_7,R.mipmap.ic_city_top2_8,
            R.mipmap.ic_city_top2_9, R.mipmap.ic_city_top2_10,R.mipmap.ic_city_top2_11, R.mipmap.ic_city_top2_12,
            R.mipmap.ic_city_top2_13, R.mipmap.ic_city_top2_14,R.mipmap.ic_city_top2_15, R.mipmap.ic_city_top2_16};//头部图片

    /**
     * Bundle.getInt returns 0 when "pos" is missing, which selects the first header image.
     */
    private int POS;

    private StickHeadScrollView mStickHeadScrollView;
    private LinearLayout layoutAdv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_culture);
        int color;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so only there is the bar white
        // with dark icons; older versions get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            color = R.color.colorWhite;
        } else {
            color = R.color.colorGrayD;
        }
        // 设置状态栏颜色
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);
        // Extras read are "cityId" and "name" as strings and "pos" as an int.
        final Bundle bd = getIntent().getExtras();

        if (null != bd) {
            cityId = bd.getString("cityId");
            name = bd.getString("name");
            POS = bd.getInt("pos");
        }

        refreshLayout = findViewById(R.id.refresh_cityCultureAt);

        imgHeader = findViewById(R.id.imgHeader_cityCultureAt);
        tvCityName = findViewById(R.id.tv_name_cityCultureAt);

        layoutAdv = findViewById(R.id.layoutAdv_cityCultureAt);
        imgGuide = findViewById(R.id.imgGuide_cityCultureAt);

        // Only the city whose id is 175 shows the advert layout; every other id hides it.
        if (Integer.parseInt(cityId) == 175) {
            layoutAdv.setVisibility(View.VISIBLE);
        } else {
            layoutAdv.setVisibility(View.GONE);
        }

        // Pull-to-refresh goes back to page 1 of the current category, and getData replaces the
        // list rather than appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                i = 1;
                getData();
            }
        });
        // The page number is raised before the request; getDataMore lowers it again when the page
        // is empty, rejected or fails.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                i = i + 1;
                getDataMore();
            }
        });

        refreshLayout.setEnableLoadmore(true);
        // Auto load-more starts a load when the list is scrolled to its end, without a pull
        // gesture.
        refreshLayout.setEnableAutoLoadmore(true);

        this.imgBack = findViewById(R.id.back_img_cityCultureAt);

        this.recyclerView = findViewById(R.id.rv_cityCultureAt);//主
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        this.tRecyclerView = findViewById(R.id.rv_top_cityCultureAt);
        this.tRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        tvCityName.setText(name + "文旅惠民消费");

        // The first list request is chained from getCate's answer, after the tabs exist; when
        // getCate fails the list is requested without tabs. The loading dialog shown below is
        // dismissed by the list response or failure.
        getCate();
        this.tRecyclerView.setFocusable(true);
        this.tRecyclerView.setFocusableInTouchMode(true);
        this.tRecyclerView.requestFocus();

        mStickHeadScrollView = (StickHeadScrollView) findViewById(R.id.sv);
        mStickHeadScrollView.resetHeight(tRecyclerView, recyclerView);
        LoadingUtils.showLoading(this, "加载中…");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The header background is picked from topBanner by the position passed in the intent.
        imgHeader.setBackgroundResource(topBanner[POS]);

        imgGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide image opens the city's articles and passes on the same cityId.
                Intent mIntent = new Intent(CityCultureActivity.this, CityArticleActivity.class);
                Bundle bd = new Bundle();
                bd.putString("cityId", cityId);
                mIntent.putExtras(bd);
                startActivity(mIntent);
            }
        });
    }

    /**
     * Posts an empty form to fetch store types. For example, if data is
     * [{id:3,name:A},{id:7,name:B}], typeList becomes [全部(0), A(3), B(7)], and tapping tab 2 later
     * sets storeTypeId to "7". A non-success status still loads the unfiltered list, and no tab
     * adapter is installed.
     */
    private void getCate() {
        FormBody formBody = new FormBody.Builder()
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeTypeListPath(), formBody,
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Log.i("getProCate", response);
                        try {
                            JSONObject res = new JSONObject(response);
                            if (res.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray data = res.optJSONArray("data");

                                mCateList = JsonUtils.fromJsonArray(data.toString(), NewCateBean.class);

                                typeList = new ArrayList<>();

                                HomeKindBean mHomeKindBean = new HomeKindBean();
                                mHomeKindBean.setId(0);
                                mHomeKindBean.setName("全部");
                                typeList.add(mHomeKindBean);

                                for (int i = 0; i < mCateList.size(); i++) {
                                    HomeKindBean mBean = new HomeKindBean();
                                    mBean.setId(mCateList.get(i).getId());
                                    mBean.setName(mCateList.get(i).getName());
                                    typeList.add(mBean);
                                }

                                // Tab 0 ("全部") starts out selected, so the first list request
                                // carries no type filter.
                                storeTypeId = "";
                                initCateAdapter();
                                getData();
                            } else {
                                getData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        Log.i("getProCate", "onFailure");
                        getData();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void initCateAdapter() {
        this.cateAdapter = new CityCateAdapter(this, typeList);
        this.tRecyclerView.setAdapter(this.cateAdapter);
        Log.i("typeList", new Gson().toJson(typeList));
        this.cateAdapter.setOnItemClickListener(new CityCateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (MY_POS == position) {
                    return;
                }
                // Position 0 maps to the empty filter; any other position sends that category's id
                // as a string, for example "7".
                storeTypeId = position == 0 ? "" : "" + typeList.get(position).getId();
                i = 1;
                LoadingUtils.showLoading(CityCultureActivity.this, "加载中…");
                MY_POS = position;
                mList.clear();
                nList.clear();
                getData();
                // The highlight moves as soon as the request is sent, without waiting for the
                // response.
                cateAdapter.setSelectedPosition(MY_POS);
            }
        });
    }

    /**
     * Requests page i, ten rows, for the current storeTypeId and cityId, together with the
     * coordinates MyApplication holds. On success mList is replaced and the adapter rebuilt, so a
     * refresh or tab switch shows only that single page. A non-success status or empty data leaves
     * an empty list. A failed request only closes the dialog and the refresh animation, so the old
     * rows stay on screen.
     */
    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("xpoint", "" + MyApplication.getxPoint())
                .add("ypoint", "" + MyApplication.getyPoint())
                .add("storeType", storeTypeId)
                .add("cityId", cityId)
                .add("pageNum", "" + i)
                .add("pageSize", "10")
                .build();
        Log.i("getStoreCateShow", new Gson().toJson(formBody));
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.benefitsPeopleStoreList2021Path(), formBody,
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoadingUtils.dismissLoading();
                        refreshLayout.finishRefresh();
                        Log.i("getStoreCateShow", response);
                        try {
                            JSONObject res = new JSONObject(response);
                            if (res.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray data = res.optJSONArray("data");
                                if (data != null && data.length() > 0) {
                                    // mList now points to a new list object, and initAdapter below
                                    // builds the adapter over this new object.
                                    mList = JsonUtils.fromJsonArray(data.toString(), ScenicListBean.class);
                                } else {
                                    mList.clear();
                                }
                            } else {
                                mList.clear();
                            }
                            initAdapter();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        Log.i("getStoreCateShow", "onFailure");
                        LoadingUtils.dismissLoading();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Builds a fresh adapter over the current mList each time it is called, so any earlier adapter
     * and its appended pages are dropped.
     */
    private void initAdapter() {

        this.adapter = new CityCultureThemeAdapter(this, mList);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new CityCultureThemeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are ignored while the list is empty.
                if (mList != null && mList.size() > 0) {
                    Intent mIntent;
                    Bundle bd;
                    // Routing depends on the exact type-name text. The three hall types open the
                    // venue page and "景区景点" opens the scenic page, both with storeId as a String.
                    // Every other type opens the web page with storeId as an int, so each
                    // receiving screen must read the matching extra type.
                    if (mList.get(position).getStoreTypeName().equals("文化馆") || mList.get(position).getStoreTypeName().equals("博物馆") || mList.get(position).getStoreTypeName().equals("美术馆")) {
                        mIntent = new Intent(CityCultureActivity.this, VenueShowActivity.class);
                        bd = new Bundle();
                        bd.putString("storeId", "" + mList.get(position).getId());
                        mIntent.putExtras(bd);
                        startActivity(mIntent);
                    } else if (mList.get(position).getStoreTypeName().equals("景区景点")) {
                        mIntent = new Intent(CityCultureActivity.this, ScenicShowActivity.class);
                        bd = new Bundle();
                        bd.putString("storeId", "" + mList.get(position).getId());
                        mIntent.putExtras(bd);
                        startActivity(mIntent);
                    } else {
                        mIntent = new Intent(CityCultureActivity.this, StoreWebActivity.class);
                        bd = new Bundle();
                        bd.putInt("storeId", mList.get(position).getId());
                        mIntent.putExtras(bd);
                        startActivity(mIntent);
                    }
                }
            }
        });

    }

    /**
     * Sends the same request as getData, but with the page number already raised by the load-more
     * listener, and adds the result to the current list instead of replacing it. For example, i is
     * 1 and the user pulls up, so i becomes 2; if page 2 comes back empty, i returns to 1, "已全部加载"
     * is shown, and the next pull asks for page 2 again.
     */
    private void getDataMore() {
        FormBody formBody = new FormBody.Builder()
                .add("xpoint", "" + MyApplication.getxPoint())
                .add("ypoint", "" + MyApplication.getyPoint())
                .add("storeType", storeTypeId)
                .add("cityId", cityId)
                .add("pageNum", "" + i)
                .add("pageSize", "10")
                .build();
        Log.i("getStoreCateShowM", new Gson().toJson(formBody));
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.benefitsPeopleStoreList2021Path(), formBody,
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoadingUtils.dismissLoading();
                        refreshLayout.finishLoadmore();
                        Log.i("getCultureCityShowM", response);
                        try {
                            JSONObject res = new JSONObject(response);
                            if (res.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray data = res.optJSONArray("data");
                                if (data != null && data.length() > 0) {
                                    nList = JsonUtils.fromJsonArray(data.toString(), ScenicListBean.class);
                                    // If no adapter exists yet, because no page has been shown,
                                    // this page becomes the whole list and a new adapter is built
                                    // for it.
                                    if (adapter == null) {
                                        mList = nList;
                                        initAdapter();
                                    } else {
                                        // Otherwise only the new page's rows are handed to the
                                        // existing adapter.
                                        adapter.update(nList);
                                    }
                                } else {
                                    i = i - 1;
                                    Toast.makeText(CityCultureActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(CityCultureActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                                i = i - 1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        Log.i("getCultureCityShowM", "onFailure");
                        // A failed request takes back the page number as well, so the same page is
                        // requested on the next pull.
                        i = i - 1;
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
