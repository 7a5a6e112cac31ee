/*
 * Shows a coupon screen with two coupon sources: a horizontal list of platform coupons inside a
 * header view, and a paged vertical list of store coupons below it. initView reads the stored user
 * id and token once, and every coupon request sends them. The platform request runs first; on
 * success it starts the first store request, and the store adapter that request builds is what
 * attaches the header. Three popup filters (area, distance order, store type) write to shared
 * filter fields and call getStoreRefresh, which restarts paging at page 1, while pull-up loading
 * advances pageNum and rolls it back when a page brings nothing. Tapping a coupon whose isGet is 0
 * posts a claim and updates that row in place, and other taps open a detail or store screen.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.AreaChooseAdapter;
import com.lorrevel.one.adapter.CenterCouponAdapter;
import com.lorrevel.one.adapter.CouponAppAdapter;
import com.lorrevel.one.adapter.LabelChooseAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CouponCenterAppBean;
import com.lorrevel.one.bean.StoreCouponCenterBean;
import com.lorrevel.one.bean.NewStoreLabelBean;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.HttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AndroidAnnotations sets the layout and injects the views in the generated CouponCenterActivity_
 * subclass, so this screen is started through that subclass, and initView runs once the views
 * exist.
 */
@EActivity(R.layout.activity_coupon_center)
public class CouponCenterActivity extends AppCompatActivity {

    /**
     * Read with token from the "user" preferences in initView, each defaulting to an empty string
     * when nothing is stored, and sent as-is with each coupon request.
     */
    private String userId;
    private String token;

    @ViewById(R.id.rv_couponCenterAt)
    RecyclerView mRecyclerView;

    @ViewById(R.id.refresh_couponCenterAt)
    SmartRefreshLayout refreshLayout;

    /**
     * Platform coupons from the last successful getAppData; the same list goes to
     * CouponAppAdapter, and both the item click handler and userGetApp read rows from it by
     * position.
     */
    private List<CouponCenterAppBean> mList = new ArrayList<>();
    private List<CouponCenterAppBean> nList = new ArrayList<>();
    /**
     * Store coupons for the first page: replaced on the first load and on each refresh, while
     * load-more pages arrive in sList2 and go to adapter.addData; the row click handlers read
     * entries from sList by adapter position.
     */
    private List<StoreCouponCenterBean> sList = new ArrayList<>();
    private List<StoreCouponCenterBean> sList2 = new ArrayList<>();
    private CenterCouponAdapter adapter;
    private CouponAppAdapter adapter2;

    private LinearLayoutManager aLinearLayoutManager;

    private View header;
    private RecyclerView aRecyclerView,tRecyclerView;

    private LinearLayout layoutArea, layoutDistance, layoutType;

    private TextView tvArea, tvDistance, tvType;

    /**
     * pageNum is the 1-based store page most recently requested and starts at 1; BPOS holds the
     * platform row currently being claimed.
     */
    private int BPOS,pageNum = 1;

    @ViewById(R.id.linear_couponCenterAt)
    LinearLayout layoutHome;

    /**
     * Store categories from getStoreLabel, rebuilt on each tap of the type bar with a local "全部类型"
     * row inserted at index 0, so popup positions line up with this list.
     */
    private List<NewStoreLabelBean> tList = new ArrayList<>();

    /**
     * Region ids sent as regionId, matched by index to the seven names in initAreaWindow; index 0
     * is the empty string, so the first option sends an empty regionId.
     */
    private final String [] areaIdAttr = {"","1831","1832","1836","1834","1835","1833"};
    /**
     * dsort values matched by index to the three options in initDistanceWindow; option 0 sends an
     * empty dsort.
     */
    private final String [] dSort = {"","1","2"};
    /**
     * Current filters, sent by every store request; each starts empty and is changed only by its
     * own popup, so choices made in different popups stay in effect together across refreshes.
     */
    private String mAreaId = "";
    private String mLabelId = "";
    private String distance = "";

    //初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after injection, so mRecyclerView, refreshLayout and layoutHome are non-null here; it
     * wires refresh and paging, builds the header with the filter bar and platform list, and
     * starts the network chain with getAppData.
     */
    @AfterViews
    void initView() {
        // From API 23 the light-status-bar flag gives dark icons, which allows a white bar; older
        // versions get a gray bar instead. setSystemUiVisibility replaces the decor view's other
        // visibility flags with this single flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(CouponCenterActivity.this, R.color.colorWhite), 0);
        }else {
            com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(CouponCenterActivity.this, R.color.colorGrayD), 0);
        }

        // Credentials must be loaded before getAppData below, because each form builder reads
        // userId and token at the moment its request is built.
        SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
        userId = prefs.getString("userid", "");
        token = prefs.getString("usertoken", "");

        // Pull-down reloads only the store list from page 1 with the current filters; the platform
        // coupons are not requested again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getStoreRefresh();
                // Ends the refresh animation after 400 ms whether or not the request has returned;
                // the list itself updates later in the callback.
                refreshlayout.finishRefresh(400);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request, and getStoreMore lowers it again when
                // the request fails, the page is empty or the status is not success, so the next
                // pull asks for the same page. Example: after page 1 a pull sends pageNum 2; an
                // empty reply sets it back to 1.
                pageNum = pageNum+1;
                getStoreMore();
                refreshlayout.finishLoadmore(500);
            }
        });

        // Load-more then fires only on an explicit pull-up, not automatically when the list
        // reaches its end.
        refreshLayout.setEnableAutoLoadmore(false);

        aLinearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(aLinearLayoutManager);

        // The header holds the platform coupon list and the three filter buttons; initAdapter
        // attaches it to the store adapter, so none of it appears until the first store load
        // succeeds.
        header = LayoutInflater.from(this).inflate(R.layout.header_coupon_center_show, null);

        aRecyclerView = (RecyclerView) header.findViewById(R.id.rv_header_couponCenter_show);

        layoutArea = (LinearLayout) header.findViewById(R.id.layout_area_couponCenter_show);
        layoutDistance = (LinearLayout) header.findViewById(R.id.layout_distance_couponCenter_show);
        layoutType = (LinearLayout) header.findViewById(R.id.layout_type_couponCenter_show);
        tvArea = (TextView) header.findViewById(R.id.tvHeader_area_couponCenter_show);
        tvDistance = (TextView) header.findViewById(R.id.tvHeader_distance_couponCenter_show);
        tvType = (TextView) header.findViewById(R.id.tvHeader_type_couponCenter_show);

        // Starts the chain; the store list is requested from inside this call's success branch,
        // not here.
        getAppData();

        // Each filter button opens its own popup, and the type button first fetches the categories
        // over the network.
        layoutArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initAreaWindow(view);
            }
        });

        layoutDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDistanceWindow(view);
            }
        });

        layoutType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getStoreLabel(view);
            }
        });
    }

    //平台优惠券请求
    private void getAppData() {
        // Posts the credentials to the platform coupon endpoint. A failure only logs, and the
        // store list is then loaded only by a later refresh or load-more.
        FormBody formBody = new FormBody
                .Builder()
                .add("userId",userId)
                .add("token",token)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.adminCouponAllPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAppCoupons","onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getAppCoupons",response);
                try {
                    JSONObject jsonObject  = new JSONObject(response);
                    final String msg = jsonObject.optString("msg");
                    // Any status other than the three MyApplication codes falls through these
                    // branches without a message.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){//逻辑成功
                        // Platform coupons sit under data.result_list, while the store endpoint
                        // returns its array directly as data.
                        final JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("result_list");
                        mList = JsonUtils.fromJsonArray(jsonArray.toString(), CouponCenterAppBean.class);
                        initAdapter2();
                        // Store coupons are requested only after the platform list is bound, so on
                        // first entry both lists come from one chain of calls.
                        getStoreData();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail){//业务失败
                        Toast.makeText(CouponCenterActivity.this,msg,Toast.LENGTH_SHORT).show();

                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail){//数据库失败
                        Toast.makeText(CouponCenterActivity.this,"服务器忙不过来了，请稍候再试",Toast.LENGTH_SHORT).show();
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

    //初始商店优惠券数据
    private void getStoreData(){
        // First store request, using the current pageNum (1 on first entry), all three filters and
        // the location from MyApplication; on success initAdapter builds a new adapter every time
        // it is called.
        FormBody formBody = new FormBody
                .Builder()
                .add("pageNum",""+pageNum)
                .add("userId",userId)
                .add("token",token)
                .add("itemType",mLabelId)
                .add("regionId",mAreaId)
                .add("dsort",distance)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint",MyApplication.getyPoint())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.shopCouponByItemTypePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreCoupons","onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getStoreCoupons",response);
                try {
                    JSONObject jsonObject  = new JSONObject(response);
                    final String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){//逻辑成功
                        final JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // The array is turned back into JSON text and each element is mapped to a
                        // StoreCouponCenterBean.
                        sList = JsonUtils.fromJsonArray(jsonArray.toString(), StoreCouponCenterBean.class);
                        initAdapter();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail){//业务失败
                        Toast.makeText(CouponCenterActivity.this,msg,Toast.LENGTH_SHORT).show();

                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail){//数据库失败
                        Toast.makeText(CouponCenterActivity.this,"服务器忙不过来了，请稍候再试",Toast.LENGTH_SHORT).show();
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

    //刷新商店优惠券数据
    private void getStoreRefresh(){
        // Resets paging so a later load-more continues from page 2; the form below also sends page
        // 1 as a fixed value.
        pageNum = 1;
        FormBody formBody = new FormBody
                .Builder()
                .add("pageNum","1")
                .add("userId",userId)
                .add("token",token)
                .add("itemType",mLabelId)
                .add("regionId",mAreaId)
                .add("dsort",distance)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint",MyApplication.getyPoint())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.shopCouponByItemTypePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAppCoupons","onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getAppCoupons",response);
                try {
                    JSONObject jsonObject  = new JSONObject(response);
                    final String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){//逻辑成功
                        final JSONArray jsonArray = jsonObject.optJSONArray("data");
                        sList = JsonUtils.fromJsonArray(jsonArray.toString(), StoreCouponCenterBean.class);
                        // If no store load has succeeded yet, the adapter is created here by
                        // initAdapter. Otherwise the list is replaced in place rather than
                        // rebuilt.
                        if (adapter == null) {
                            initAdapter();
                        } else {
                            adapter.setNewData(sList);
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail){//业务失败
                        Toast.makeText(CouponCenterActivity.this,msg,Toast.LENGTH_SHORT).show();

                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail){//数据库失败
                        Toast.makeText(CouponCenterActivity.this,"服务器忙不过来了，请稍候再试",Toast.LENGTH_SHORT).show();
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

    //加载商店优惠券更多
    private void getStoreMore() {
        FormBody formBody = new FormBody
                .Builder()
                .add("pageNum", "" + pageNum)
                .add("userId",userId)
                .add("token",token)
                .add("itemType",mLabelId)
                .add("regionId",mAreaId)
                .add("dsort",distance)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint",MyApplication.getyPoint())
                .build();
        // Same form as getStoreData, sent with the pageNum that onLoadmore has already advanced.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.shopCouponByItemTypePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAppCouponsM", "onFailure");
                // Undoes the increment made in onLoadmore, so the failed page is requested again
                // on the next pull.
                pageNum = pageNum-1;
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getAppCouponsM", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {//逻辑成功
                        final JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (adapter == null) {
                            // No store load has succeeded yet, so page 1 is loaded instead.
                            getStoreRefresh();
                        } else if (jsonArray != null && jsonArray.length() > 0) {
                            // A non-empty page is parsed into sList2 and appended after the rows
                            // already shown.
                            sList2 = JsonUtils.fromJsonArray(jsonArray.toString(), StoreCouponCenterBean.class);
                            adapter.addData(sList2);
                        } else {
                            // An empty or missing array shows that everything is loaded and drops
                            // pageNum back to the last page that had rows.
                            Snackbar.make(layoutHome, "已全部加载",
                                    Snackbar.LENGTH_SHORT).show();
                            pageNum = pageNum-1;
                        }
                    } else {
                        // Unlike the other requests, every non-success status here shows the
                        // server's msg, and the page number is rolled back just as for an empty
                        // page.
                        Snackbar.make(layoutHome, msg,
                                Snackbar.LENGTH_SHORT).show();
                        pageNum = pageNum-1;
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

    //商店优惠券
    private void initAdapter(){
        // Called from getStoreData, and from getStoreRefresh when no adapter exists yet. It builds
        // a fresh store adapter over sList, puts the shared header at index 0 above the rows and
        // replaces whatever adapter the list had before.
        adapter = new CenterCouponAdapter(R.layout.item_coupon_app_normal, sList);
        adapter.addHeaderView(header, 0);
        mRecyclerView.setAdapter(adapter);
        adapter.expandAll();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // Child clicks come from the "more coupons" text and the status button of a store row, and
        // position selects that row in sList.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                switch (view.getId()){
                    case R.id.tvMoreCoupon_couponCenter_show_item:
                        intent = new Intent(CouponCenterActivity.this,StoreWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("storeId",sList.get(position).getStoreId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;

                    case R.id.tvStatus_couponCenter_show_item:
                        // Only the first coupon in a store's discount list drives the status
                        // button. isGet 0 posts a claim for it, isGet 1 opens the store page with
                        // the store id, and any other value does nothing.
                        if (sList.get(position).getDiscountCouponList().get(0).getIsGet() == 0){
                            getStoreCoupon(position);
                        }else if (sList.get(position).getDiscountCouponList().get(0).getIsGet() == 1){
                            intent = new Intent(CouponCenterActivity.this,StoreWebActivity.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("storeId",sList.get(position).getStoreId());
                            intent.putExtras(bundle1);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    //平台优惠券
    private void initAdapter2(){
        // Binds mList to the header's list, laid out horizontally so platform coupons scroll
        // sideways above the filter bar.
        adapter2 = new CouponAppAdapter(this, mList);
        aRecyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        aRecyclerView.setAdapter(adapter2);

        adapter2.setOnItemClickListener(new CouponAppAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mList.get(position).getIsGet() == 0){
                    // The tapped position is kept in a field because userGetApp takes no argument.
                    // It copies BPOS once and uses that copy both when building the request and
                    // in the callback to update that item.
                    BPOS = position;
                    userGetApp();
                }else {
                    // An isGet other than 0 opens the coupon detail screen, passing the coupon's
                    // id as "id" in the extras.
                    Intent intent = new Intent(CouponCenterActivity.this, CouponAppActivity_.class);
                    Bundle bundle =new Bundle();
                    bundle.putInt("id",mList.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    //领取平台优惠券
    private void userGetApp() {
        final int pos = BPOS;
        // The claim names the coupon by its mList id and also sends the current location from
        // MyApplication.
        FormBody formBody = new FormBody
                .Builder()
                .add("couponId",""+mList.get(pos).getId())
                .add("userId",userId)
                .add("token",token)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint",MyApplication.getyPoint())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.couponByUserPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getUserToCoupons", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getUserToCoupons", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {//逻辑成功
                        // This marks the item that was sent in the request as claimed.
                        adapter2.updateItem(pos);
                        Snackbar.make(layoutHome, "成功领取",
                                Snackbar.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {//业务失败
                        Snackbar.make(layoutHome, msg,
                                Snackbar.LENGTH_SHORT).show();

                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {//数据库失败
                        Snackbar.make(layoutHome, "服务器忙不过来了，请稍候再试",
                                Snackbar.LENGTH_SHORT).show();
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

    //领取商家优惠券
    private void getStoreCoupon(final int pos) {
        // Claims the first coupon of the store at pos; "source" is always sent as the fixed label
        // string.
        FormBody formBody = new FormBody
                .Builder()
                .add("userId",userId)
                .add("token",token)
                .add("discountCouponId",""+sList.get(pos).getDiscountCouponList().get(0).getId())
                .add("source","领取")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.shopCouponPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getUserToCouponStore", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getUserToCouponStore", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {//逻辑成功
                        // On success only the local entry is set to 1 and the whole list is
                        // redrawn, so the button moves to its store-page action without reloading
                        // the page.
                        sList.get(pos).getDiscountCouponList().get(0).setIsGet(1);
                        adapter.notifyDataSetChanged();
                        Snackbar.make(layoutHome,"领取成功",Snackbar.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {//业务失败
                        Toast.makeText(CouponCenterActivity.this, msg, Toast.LENGTH_SHORT).show();

                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {//数据库失败
                        Toast.makeText(CouponCenterActivity.this, "服务器忙不过来了，请稍候再试", Toast.LENGTH_SHORT).show();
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
     * The generated subclass binds this to the back icon and to the "my coupons" text.
     */
    @Click({R.id.back_img_couponCenterAt, R.id.tvMy_couponCenterAt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_couponCenterAt://返回
                finish();
                break;

            case R.id.tvMy_couponCenterAt://我的优惠券
                // The target is started through its generated underscore class, as the coupon
                // detail screen is.
                startActivity(new Intent(CouponCenterActivity.this, CouponActivity_.class));
                break;
        }
    }

    //商店类型
    private void getStoreLabel(final View v) {
        // Requests the top-level store categories (parentId 0) on every tap of the type bar; the
        // popup opens only after they arrive.
        FormBody formBody = new FormBody
                .Builder()
                .add("parentId", "0")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemCategorySecondListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getStoreLabel", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getStoreLabel", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    Toast toast;
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {//逻辑成功
                        final JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // An empty or missing category list shows neither a popup nor a message.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            tList = JsonUtils.fromJsonArray(jsonArray.toString(), NewStoreLabelBean.class);
                            NewStoreLabelBean bean = new NewStoreLabelBean();
                            bean.setId(0);
                            bean.setName("全部类型");
                            tList.add(0, bean);
                            initTypeWindow(v);
                        }
                        // Returning here keeps the success path away from toast.show, because
                        // toast is assigned only in the two failure branches.
                        return;
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {//数据库失败
                        toast = Toast.makeText(CouponCenterActivity.this, "" + msg, Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(CouponCenterActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT);
                    }
                    toast.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Dismisses the LoadingUtils indicator.
                LoadingUtils.dismiss();
            }
        });
    }

    //商店类型弹窗
    private void initTypeWindow(View v){
        LinearLayoutManager aLinearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        View popupWindow = LayoutInflater.from(this).inflate(R.layout.item_popup_coupon_store_type, null, false);

        tRecyclerView = (RecyclerView) popupWindow.findViewById(R.id.rv_coupon_type_show);
        tRecyclerView.setLayoutManager(aLinearLayoutManager);
        tRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // This local adapter shadows the store adapter field inside this method, so the click
        // handler below never touches the store list's adapter.
        final LabelChooseAdapter adapter = new LabelChooseAdapter(this, tList);
        tRecyclerView.setAdapter(adapter);

        // The last argument makes the popup focusable so it receives input while shown, and the
        // transparent background set below lets a touch outside it close it.
        final PopupWindow pupuls = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pupuls.setAnimationStyle(R.anim.anim_pop);
        pupuls.setTouchable(true);
        // Returning false passes every touch on to the popup's normal handling.
        pupuls.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        pupuls.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown below the tapped filter button, shifted 50 px to the right.
        pupuls.showAsDropDown(v, 50, 0);

        adapter.setOnItemClickListener(new LabelChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tvType.setText(tList.get(position).getName());
                // Row 0, the local "全部类型" entry, sends an empty itemType: no type filter.
                mLabelId = position == 0 ? "" : tList.get(position).getId() + "";
                getStoreRefresh();
                pupuls.dismiss();
            }
        });
    }

    //区域弹窗
    private void initAreaWindow(View v){
        // The seven names are index-aligned with the seven entries of areaIdAttr, so a tapped
        // position picks both the label and the regionId.
        final List<String> areaNames  = Arrays.asList( "全部","市中区", "薛城区", "滕州市", "台儿庄区","山亭区","峄城区");
        LinearLayoutManager aLinearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        View popupWindow = LayoutInflater.from(this).inflate(R.layout.item_popup_coupon_area, null, false);

        // aRecyclerView is pointed at this popup's list; the header's platform list keeps its
        // adapter, but the field no longer refers to it.
        aRecyclerView = (RecyclerView) popupWindow.findViewById(R.id.rv_coupon_area_show);
        aRecyclerView.setLayoutManager(aLinearLayoutManager);
        aRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        final AreaChooseAdapter adapter = new AreaChooseAdapter(this, areaNames);
        aRecyclerView.setAdapter(adapter);

        final PopupWindow pupuls = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pupuls.setAnimationStyle(R.anim.anim_pop);
        pupuls.setTouchable(true);
        pupuls.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        pupuls.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pupuls.showAsDropDown(v, 50, 0);

        adapter.setOnItemClickListener(new AreaChooseAdapter.AreaItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                tvArea.setText(areaNames.get(position));
                // Example: tapping position 2 shows the third name and sets mAreaId to
                // areaIdAttr[2]; getStoreRefresh then reloads page 1 with that region and the
                // current type and distance.
                mAreaId = areaIdAttr[position];
                getStoreRefresh();
                pupuls.dismiss();
            }
        });
    }

    //距离弹窗
    private void initDistanceWindow(View v){
        // Three options index-aligned with dSort; this popup reuses the area popup's layout and
        // adapter class.
        final List<String> distanceNames  = Arrays.asList( "默认","由近到远", "由远到近");
        LinearLayoutManager aLinearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        View popupWindow = LayoutInflater.from(this).inflate(R.layout.item_popup_coupon_area, null, false);

        aRecyclerView = (RecyclerView) popupWindow.findViewById(R.id.rv_coupon_area_show);
        aRecyclerView.setLayoutManager(aLinearLayoutManager);
        aRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        final AreaChooseAdapter adapter = new AreaChooseAdapter(this, distanceNames);
        aRecyclerView.setAdapter(adapter);

        final PopupWindow pupuls = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pupuls.setAnimationStyle(R.anim.anim_pop);
        pupuls.setTouchable(true);
        pupuls.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        pupuls.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pupuls.showAsDropDown(v, 50, 0);

        adapter.setOnItemClickListener(new AreaChooseAdapter.AreaItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                tvDistance.setText(distanceNames.get(position));
                // Position 0 sends an empty dsort, and positions 1 and 2 send "1" and "2"; the
                // refresh keeps the area and type already chosen.
                distance = dSort[position];
                getStoreRefresh();
                pupuls.dismiss();
            }
        });
    }
}
