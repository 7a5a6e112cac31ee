/*
 * Shows the stores where one coupon applies, as a paged list with pull-to-refresh and pull-up
 * load-more, plus a sort popup and a store type filter popup. The coupon id comes from the
 * launching intent, and the user id and token come from the "user" shared preferences. Every list
 * request posts these together with the current page, sort key, type id and location. getData
 * rebuilds the adapter from mList, while getDataMore fetches the next page and hands it to the
 * existing adapter. Both popups only change distance or mLabelId and label, reset pageNum to 1 and
 * call getData again; tapping a row's address opens a map app, and tapping a row opens the store
 * page.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.AreaChooseAdapter;
import com.lorrevel.one.adapter.CouponDetailsAdapter;
import com.lorrevel.one.adapter.LabelChooseAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.NewStoreLabelBean;
import com.lorrevel.one.bean.StoreCouponBean;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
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
 * Fields marked with ViewById and the click handler are bound by CouponAppActivity_, which
 * inflates the layout named here and then calls initView, so initView can rely on mRecyclerView
 * and refreshLayout being set.
 */
@EActivity(R.layout.activity_coupon_app)
public class CouponAppActivity extends AppCompatActivity {

    @ViewById(R.id.rv_couponAppAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_couponAppAt)
    SmartRefreshLayout refreshLayout;

    /**
     * Coupon id read from the launching extras under "id" and sent as couponId; it stays 0 if no
     * extras were passed.
     */
    private int id;
    /**
     * Rows shown by the current adapter; getData replaces the whole list, and every adapter
     * listener reads it at index position - 1.
     */
    private List<StoreCouponBean> mList = new ArrayList<>();
    private CouponDetailsAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Recycler views inside the sort popup and the type popup; each is reassigned whenever its
     * popup is built.
     */
    private RecyclerView aRecyclerView, tRecyclerView;
    /**
     * Header texts passed to the adapter; label is overwritten with the chosen store type name
     * before the list is reloaded.
     */
    private String area, label;

    private String userid;
    private String token;

    /**
     * Rows of the latest page from getDataMore, passed on to adapter.update.
     */
    private List<StoreCouponBean> nList = new ArrayList<>();

    /**
     * Store types for the filter popup; after a successful load, index 0 is the added "全部类型" entry
     * with id 0.
     */
    private List<NewStoreLabelBean> tList = new ArrayList<>();

    // 翻页
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the status bar, reads the user, coupon id and paging listeners, then loads page one. It
     * must run after the views are bound because it uses refreshLayout and mRecyclerView.
     */
    @AfterViews
    void initView() {
        // The light status bar flag needs API 23, so only those devices get a white bar with dark
        // icons; older ones keep light icons and get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 只改变状态栏字体颜色  白底黑字
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            // 只改变状态栏颜色
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        // Missing preferences fall back to empty strings, which are still sent as userId and
        // token.
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
        } else {
            this.finish();
        }
        // 下拉 + 上拉
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down always restarts from page one, and getData rebuilds the list.
                pageNum = 1;
                getData();
                // The refresh header closes after 400 ms whether or not the request has returned.
                refreshLayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore(800);
                // The page is incremented before the request, so getDataMore asks for the next
                // page; its failure and empty paths step it back again.
                pageNum++;
                getDataMore();
            }
        });
        refreshLayout.setEnableLoadmore(true);
        // With auto load-more off, the next page is fetched only when the user pulls up.
        refreshLayout.setEnableAutoLoadmore(false);
        area = "区域";
        label = "分类";
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        getData();
    }

    /**
     * Posts the first or current page with the active sort and type filters and, on success,
     * replaces mList and builds a fresh adapter. Server status dataStateFail shows the server's
     * msg, and any other status shows a generic error toast.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("pageNum", pageNum + "")
                .add("couponId", id + "")
                .add("userId", userid)
                .add("token", token)
                .add("dsort", distance)
                .add("storeType", mLabelId)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.adminCouponApplyStorePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCouponOfStore", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getCouponOfStore", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray dataA = jsonObject.optJSONArray("data");
                        // An empty or missing data array still calls initAdapter with an empty
                        // list, so earlier rows are cleared rather than left on screen.
                        if (dataA == null || dataA.length() <= 0) {
                            mList = new ArrayList<>();
                        } else {
                            mList = JsonUtils.fromJsonArray(dataA.toString(), StoreCouponBean.class);
                        }
                        initAdapter();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CouponAppActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CouponAppActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Runs after either outcome and closes any loading dialog.
                LoadingUtils.dismiss();
            }
        });
    }

    // 分页
    private void getDataMore() {
        // Same request as getData, but for pageNum after the load-more increment; it does not
        // rebuild the adapter.
        FormBody body = new FormBody.Builder()
                .add("pageNum", pageNum + "")
                .add("couponId", id + "")
                .add("userId", userid)
                .add("token", token)
                .add("dsort", distance)
                .add("storeType", mLabelId)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.adminCouponApplyStorePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCouponOfStoreM", "onFailure");
                // Undo the increment so the next pull-up asks for the same page again.
                pageNum--;
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getCouponOfStoreM", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray dataA = jsonObject.optJSONArray("data");
                        // No rows means the end of the list: with pageNum 3 returning nothing, it
                        // drops back to 2, and the next pull-up asks for 3 again.
                        if (dataA == null || dataA.length() <= 0) {
                            // 如果是空页面 页面数减一
                            pageNum--;
                            Toast.makeText(CouponAppActivity.this, "--已经到底了--", Toast.LENGTH_SHORT).show();
                        } else {
                            nList = JsonUtils.fromJsonArray(dataA.toString(), StoreCouponBean.class);
                            // If no adapter exists yet, the extra page is dropped and the list is
                            // reloaded from page one.
                            if (adapter == null) {
                                pageNum = 1;
                                getData();
                            } else {
                                adapter.update(nList);
                            }
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        pageNum--;
                        Toast.makeText(CouponAppActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                    } else {
                        pageNum--;
                        Toast.makeText(CouponAppActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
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
     * Creates a new adapter over mList each time and attaches the three listeners. Adapter
     * positions are offset by one against mList, so position p reads mList.get(p - 1).
     */
    private void initAdapter() {
        adapter = new CouponDetailsAdapter(this, mList, area, label);
        mRecyclerView.setAdapter(adapter);

        // 查看地址，用已安装的地图应用导航
        adapter.setOnAddressClickListener(new CouponDetailsAdapter.OnAddressClickListener() {
            @Override
            public void onAddressClick(View view, int position) {
                if (mList != null && mList.size() > 0) {
                    // CheckMapType returns 0 when no supported map app is installed, otherwise 1,
                    // 2 or 3 for the first match in its fixed order.
                    switch (CheckMapType()) {
                        case 0:
                            Toast.makeText(CouponAppActivity.this, "手机未安装地图相关的软件", Toast.LENGTH_SHORT).show();
                            break;
                        // Row coordinates are stored as strings; ypoint is parsed and passed as
                        // latitude and xpoint as longitude.
                        case 1:
                            // 高德地图
                            openGaoDeMap(Double.parseDouble(mList.get(position - 1).getYpoint())
                                    , Double.parseDouble(mList.get(position - 1).getXpoint())
                                    , mList.get(position - 1).getAddress());
                            break;
                        case 2:
                            // 百度地图
                            openBaiduMap(Double.parseDouble(mList.get(position - 1).getYpoint())
                                    , Double.parseDouble(mList.get(position - 1).getXpoint())
                                    , mList.get(position - 1).getAddress());
                            break;
                        case 3:
                            // 腾讯地图
                            openTencent(Double.parseDouble(mList.get(position - 1).getYpoint())
                                    , Double.parseDouble(mList.get(position - 1).getXpoint())
                                    , mList.get(position - 1).getAddress());
                            break;
                    }
                }
            }
        });

        // 筛选  距离和分类
        adapter.setOnChooseClickListener(new CouponDetailsAdapter.OnChooseClickListener() {
            @Override
            public void onChooseClick(View view, int position) {
                // Position 0 of the filter bar opens the distance sort popup, and position 1 loads
                // the store types and then opens their popup.
                switch (position) {
                    case 0:
                        initDistanceWindow(view);
                        break;
                    case 1:
                        getStoreLabel(view);
                        break;
                }
            }
        });

        // item 点击
        adapter.setOnItemClickListener(new CouponDetailsAdapter.OnItemClickListener() {
            // Only rows whose state is 1 or 5 open the store page; taps on other rows do nothing.
            @Override
            public void onItemClick(View view, int position) {
                // 状态为1或5时才可跳转查看
                if (mList.get(position - 1).getState() == 1 || mList.get(position - 1).getState() == 5) {
                    // 门店详情
                    Intent intent = new Intent(CouponAppActivity.this, StoreWebActivity.class);
                    Bundle bundle = new Bundle();
                    // The store page receives the row's id under "storeId".
                    bundle.putInt("storeId", mList.get(position - 1).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 检测地图应用是否安装
     */
    private boolean checkMapAppsIsExist(Context context, String packagename) {
        // Any exception, such as the package not being found, leaves packageInfo null, so the
        // method returns false instead of throwing.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks three map app packages in a fixed order and returns the number of the first installed
     * one, so when several are installed the first in this order wins.
     */
    private int CheckMapType() {
        // 1高德，2百度，3腾讯
        if (checkMapAppsIsExist(CouponAppActivity.this, "com.autonavi.minimap")) {
            return 1;
        } else if (checkMapAppsIsExist(CouponAppActivity.this, "com.baidu.BaiduMap")) {
            return 2;
        } else if (checkMapAppsIsExist(CouponAppActivity.this, "com.tencent.map")) {
            return 3;
        } else {
            return 0;
        }
    }

    // 高德地图
    private void openGaoDeMap(double lat, double lon, String address) {

        // Checks again here, so nothing is started if the app was removed after CheckMapType ran.
        if (checkMapAppsIsExist(this, "com.autonavi.minimap")) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            String sourceApplication = getString(R.string.app_name);
            String poiname = "我的位置";
            // Only the address is URI-encoded; the coordinates use Java's default double text, so
            // 31.2 is written as "31.2".
            Uri uri = Uri.parse("androidamap://route?sourceApplication=" + sourceApplication + "&sname=" + poiname + "&dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(address) + "&dev=0&m=0&t=1");
            intent.setData(uri);
            startActivity(intent);

        }
    }

    // 腾讯地图
    private void openTencent(double lat, double lon, String address) {
        // No target package is set, so the view intent goes to whatever app handles this URI
        // scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("qqmap://map/routeplan?type=bus&from=我的位置&fromcoord=0,0&to=" + Uri.encode(address) + "&tocoord=" + lat + "," + lon + "&policy=1&referer=myapp"));
        startActivity(intent);
    }

    // 百度地图
    private void openBaiduMap(double lat, double lon, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Requests a transit route from the current position to the encoded address, with the
        // destination given as "lat,lon".
        intent.setData(Uri.parse("baidumap://map/direction?" +
                "origin=我的位置&destination=name:" + Uri.encode(address) + "|latlng:" + lat + "," + lon +
                "&mode=transit&sy=3&index=0&target=1"));
        startActivity(intent);
    }

    /**
     * 获取门店分类标签分类，点击选择
     */
    private void getStoreLabel(final View view) {
        // The store type list needs no parameters, so an empty form is posted.
        FormBody body = new FormBody.Builder().build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeTypeListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreLabel", "onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getStoreLabel", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String msg = jsonObject.optString("msg");

                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray d = jsonObject.optJSONArray("data");
                        // An empty or missing type list opens no popup, and the tap then has no
                        // visible effect.
                        if (d != null && d.length() > 0) {
                            tList = JsonUtils.fromJsonArray(d.toString(), NewStoreLabelBean.class);
                            // A synthetic "all types" entry is added at index 0; selecting it
                            // clears the type filter.
                            NewStoreLabelBean bean = new NewStoreLabelBean();
                            bean.setId(0);
                            bean.setName("全部类型");
                            tList.add(0, bean);
                            initTypeWindow(view);
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CouponAppActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CouponAppActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * Store type id sent as storeType; the empty string means no type filter.
     */
    private String mLabelId = "";

    /**
     * 点击分类后弹出
     */
    private void initTypeWindow(View view) {
        // Builds a drop-down list of tList under the tapped filter button. Choosing an entry
        // applies it as the type filter, reloads page one and closes the popup.
        LinearLayoutManager layoutManager = new LinearLayoutManager(CouponAppActivity.this, LinearLayoutManager.VERTICAL, false);
        View popupView = LayoutInflater.from(CouponAppActivity.this).inflate(R.layout.item_popup_coupon_store_type, null, false);
        tRecyclerView = (RecyclerView) popupView.findViewById(R.id.rv_coupon_type_show);
        tRecyclerView.setLayoutManager(layoutManager);
        tRecyclerView.addItemDecoration(new DividerItemDecoration(CouponAppActivity.this, DividerItemDecoration.VERTICAL));
        final LabelChooseAdapter adapter = new LabelChooseAdapter(CouponAppActivity.this, tList);
        tRecyclerView.setAdapter(adapter);

        // Focusable popup as wide as the screen and as tall as its list.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        // Returning false lets every touch reach the popup's own views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The transparent background lets a touch outside the focusable popup dismiss it on
        // platform versions that need a background for that.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown below the tapped view, shifted 50 px to the right.
        popupWindow.showAsDropDown(view, 50, 0);

        adapter.setOnItemClickListener(new LabelChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Index 0 is the added "all types" entry, so it maps to "" and not to its id 0.
                mLabelId = position == 0 ? "" : tList.get(position).getId() + "";
                label = tList.get(position).getName();
                pageNum = 1;
                getData();
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Sort key sent as dsort; "" is the default order.
     */
    private String distance = "";

    /**
     * Maps the sort popup index to its dsort value; its order must match the labels in
     * initDistanceWindow.
     */
    private final String[] dSort = {"", "1", "2"};

    /**
     * 点击距离弹出排序选项
     */
    private void initDistanceWindow(View view) {
        // Labels in the same order as dSort: default, nearest first, farthest first.
        List<String> pList = Arrays.asList("默认", "由近到远", "由远到近");
        LinearLayoutManager layoutManager = new LinearLayoutManager(CouponAppActivity.this, LinearLayoutManager.VERTICAL, false);
        View popupView = LayoutInflater.from(CouponAppActivity.this).inflate(R.layout.item_popup_coupon_area, null, false);
        aRecyclerView = (RecyclerView) popupView.findViewById(R.id.rv_coupon_area_show);
        aRecyclerView.setLayoutManager(layoutManager);
        aRecyclerView.addItemDecoration(new DividerItemDecoration(CouponAppActivity.this, DividerItemDecoration.VERTICAL));
        final AreaChooseAdapter areaAdapter = new AreaChooseAdapter(CouponAppActivity.this, pList);
        aRecyclerView.setAdapter(areaAdapter);

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(view, 50, 0);

        areaAdapter.setOnItemClickListener(new AreaChooseAdapter.AreaItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking "由近到远" at position 1 sets distance to "1", and page one is then reloaded
                // with dsort=1.
                distance = dSort[position];
                pageNum = 1;
                getData();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The back image closes the screen.
     */
    @Click({R.id.back_img_couponAppActivity})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_couponAppActivity:
                this.finish();
                break;
        }
    }
}
