/*
 * Shows a paged, sortable list of products fetched by form POST from the store item list endpoint,
 * and opens VipProShowActivity_ for a tapped row. initView wires pull-to-refresh and load-more,
 * sizes the header image and starts the first load. initData fetches page 1 and rebuilds the
 * adapter through initAdapter, while initDataMore fetches page pageIndex and hands its rows to
 * adapter.addPage. Each of the three popup builders sets one of distance, price or sale, clears
 * the other two, resets pageIndex and reloads, so at most one sort code is ever non-empty. State
 * shared across these steps is pageIndex, the three sort codes and mList, which item clicks read
 * by position.
 */
package com.lorrevel.one.spread;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.AreaChooseAdapter;
import com.lorrevel.one.adapter.SaleAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.OpenExpandBean;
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

//推广——会员产品
@EActivity(R.layout.activity_vip_pro)
public class VipProActivity extends AppCompatActivity {

    /**
     * Filled by the annotation view binding before initView runs; the three LinearLayouts below
     * also anchor the sort popups.
     */
    @ViewById(R.id.rv_vipProAt)
    RecyclerView mRecyclerView;

    @ViewById(R.id.layout_distance_vipProAt)
    LinearLayout layoutDistance;

    @ViewById(R.id.layout_price_vipProAt)
    LinearLayout layoutPrice;

    @ViewById(R.id.layout_sale_vipProAt)
    LinearLayout layoutSale;

    @ViewById(R.id.refresh_vipProAt)
    SmartRefreshLayout refreshLayout;

    @ViewById(R.id.img_header_vipProAt)
    ImageView imgShow;

    private LinearLayoutManager manager;
    private SaleAdapter adapter;
    /**
     * Rows of the first page; initData replaces it wholesale, and item clicks read it by adapter
     * position.
     */
    private List<OpenExpandBean> mList = new ArrayList<>();
    /**
     * Rows of the latest load-more page, passed to adapter.addPage.
     */
    private List<OpenExpandBean> nList = new ArrayList<>();

    /**
     * 1-based number of the last page requested. It goes back to 1 on refresh or a new sort. It is
     * raised before each load-more and lowered again when that load returns no rows or a
     * non-success status, or fails.
     */
    private int pageIndex = 1;

    /**
     * List of whichever sort popup was opened last; each popup builder overwrites it with a fresh
     * one.
     */
    private RecyclerView dRecyclerView;

    /**
     * Sort codes sent as distianceSort, priceSort and saleNumSort; an empty string still sends the
     * key, with no value.
     */
    private String distance = "";
    private String price = "";
    private String sale = "";

    /**
     * Sets the layout and makes the status bar transparent; view binding and the call to initView
     * come from the subclass's setContentView hook, not from here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pro);
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    @AfterViews
    void initView(){

        // Refresh restarts at page 1, so the next load-more asks for page 2.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                initData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // With no adapter yet there is nothing to append to, so the load-more spinner is
                // stopped and pageIndex is left unchanged.
                if (adapter == null) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // The page is raised before the request so initDataMore sends it; the callbacks
                // lower it again when nothing is added, e.g. an empty page 3 takes pageIndex back
                // to 2.
                pageIndex = pageIndex + 1;
                initDataMore();
            }
        });

        refreshLayout.setEnableLoadmore(true);
        // Load-more runs only when the user drags past the end of the list.
        refreshLayout.setEnableAutoLoadmore(false);

        manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);

        WindowManager wm = (WindowManager) MyApplication.getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        int height = outMetrics.heightPixels;
        int width = outMetrics.widthPixels;

        // The header image is made square at full screen width, e.g. a 1080-pixel-wide display
        // gives a 1080 by 1080 image.
        ViewGroup.LayoutParams params = imgShow.getLayoutParams();
        params.width = width;
        params.height = width;
        imgShow.setLayoutParams(params);

        initData();
    }

    /**
     * Requests 10 rows with the current location and sort codes; pageNum is fixed at "1" whatever
     * pageIndex holds, and every caller sets pageIndex to 1 first.
     */
    private void initData(){
        FormBody formBody = new FormBody.Builder()
                .add("pageNum","1")
                .add("count","10")
                .add("xpoint",MyApplication.getxPoint())
                .add("ypoint",MyApplication.getyPoint())
                .add("distianceSort",distance)
                .add("priceSort",price)
                .add("saleNumSort",sale)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeItemListNewPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                Log.i("homePagePull",result);
                // The loading dialog and refresh spinner are closed before parsing, so they also
                // stop when the body is not valid JSON.
                LoadingUtils.dismiss();
                refreshLayout.finishRefresh();
                JSONObject object;
                JSONArray array;
                try{
                    object = new JSONObject(result);
                    if(object.optInt("status") == MyApplication.dataStateSucc){
                        refreshLayout.finishRefresh();
                        array = object.optJSONObject("data").optJSONArray("result_list");
                        // Rows present: mList is replaced and a new adapter built, which drops any
                        // pages added by load-more. A success with an absent or empty list leaves
                        // the current adapter showing.
                        if(array != null && array.length() > 0){
                            mList = JsonUtils.fromJsonArray(array.toString(),OpenExpandBean.class);
                            initAdapter();
                        }
                    }else if(object.optInt("status") == MyApplication.localFail){
                        // The localFail status empties the list and rebuilds the adapter, so the
                        // screen shows no rows.
                        mList.clear();
                        initAdapter();
                    }else{
                        Toast.makeText(VipProActivity.this, "查询失败,服务器异常", Toast.LENGTH_SHORT).show();
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                    Toast.makeText(VipProActivity.this, "查询失败,服务器异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure() {
                Log.i("getProRecommend","onFailure");
                refreshLayout.finishRefresh();
                LoadingUtils.dismiss();
            }
        });
    }

    /**
     * Requests page pageIndex with the same parameters as initData, so the sort in effect also
     * orders every later page.
     */
    private void initDataMore(){
        FormBody formBody = new FormBody.Builder()
                .add("pageNum", pageIndex+"")
                .add("count","10")
                .add("xpoint",MyApplication.getxPoint())
                .add("ypoint",MyApplication.getyPoint())
                .add("distianceSort",distance)
                .add("priceSort",price)
                .add("saleNumSort",sale)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeItemListNewPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String result) {
                Log.i("getExpandProductShowM",result);
                JSONObject object;
                JSONArray array;
                // The spinner is stopped before parsing, so a JSON error still ends it.
                refreshLayout.finishLoadmore();
                try{
                    object = new JSONObject(result);

                    if(object.optInt("status") == MyApplication.dataStateSucc){
                        refreshLayout.finishLoadmore();
                        array = object.optJSONObject("data").optJSONArray("result_list");
                        if(array != null && array.length() > 0){
                            nList = JsonUtils.fromJsonArray(array.toString(),OpenExpandBean.class);
                            adapter.addPage(nList);
                        }else{
                            Toast.makeText(VipProActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                            pageIndex = pageIndex - 1;
                        }
                    }else{
                        // Any non-success status is handled as the end of the list too.
                        Toast.makeText(VipProActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                        pageIndex = pageIndex - 1;
                    }

                }catch (JSONException e){
                    // A parse error also undoes the increment.
                    pageIndex = pageIndex - 1;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure() {
                // A network failure stops the spinner and undoes the increment, so the next
                // attempt repeats the same page.
                refreshLayout.finishLoadmore();
                pageIndex = pageIndex - 1;
                Log.i("getExpandProductShowM","onFailure");
            }
        });

    }

    /**
     * Builds a new SaleAdapter over mList, sets it on the list and attaches a click listener that
     * opens VipProShowActivity_ with the row's id under the key "id"; long clicks do nothing.
     */
    private void initAdapter(){
        adapter = new SaleAdapter(this,mList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new SaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(VipProActivity.this,VipProShowActivity_.class);
                Bundle bundle = new Bundle();
                // The position indexes mList, the list given to the adapter when it was built.
                bundle.putInt("id",mList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }

    /**
     * Builds and shows a new two-option popup under the distance header on every call; a choice
     * sets distance, clears price and sale, resets pageIndex and reloads page 1.
     */
    private void initDistanceWindow(){
        final List<String> title = Arrays.asList("由远到近","由近到远");
        final String[] type = new String[]{"1","2"};

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        View view1 = LayoutInflater.from(this).inflate(R.layout.item_popup_coupon_area, null, false);
        dRecyclerView = (RecyclerView) view1.findViewById(R.id.rv_coupon_area_show);
        dRecyclerView.setLayoutManager(linearLayoutManager);
        dRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        AreaChooseAdapter chooseAdapter = new AreaChooseAdapter(this, title);
        dRecyclerView.setAdapter(chooseAdapter);
        // 280 pixels wide and focusable, so the popup takes input while it is shown.
        final PopupWindow popupWindow = new PopupWindow(view1, 280,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);

        // Returning false passes every touch on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown 50 pixels right of and 10 pixels below the distance header's lower left corner.
        popupWindow.showAsDropDown(layoutDistance,50,10);

        chooseAdapter.setOnItemClickListener(new AreaChooseAdapter.AreaItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Position 0 sends code "1" and position 1 sends "2"; the popup is dismissed
                // before the reload starts.
                pageIndex = 1;
                distance = type[position];
                price = "";
                sale = "";
                popupWindow.dismiss();
                initData();
            }
        });
    }

    /**
     * Same popup as the distance one, anchored under the price header; a choice sets price, clears
     * distance and sale, resets pageIndex and reloads page 1.
     */
    private void initPriceWindow(){
        final List<String> title = Arrays.asList("由高到低","由低到高");
        final String[] type = new String[]{"1","2"};

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        View view1 = LayoutInflater.from(this).inflate(R.layout.item_popup_coupon_area, null, false);
        dRecyclerView = (RecyclerView) view1.findViewById(R.id.rv_coupon_area_show);
        dRecyclerView.setLayoutManager(linearLayoutManager);
        dRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        AreaChooseAdapter chooseAdapter = new AreaChooseAdapter(this, title);
        dRecyclerView.setAdapter(chooseAdapter);
        final PopupWindow popupWindow = new PopupWindow(view1, 280,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(layoutPrice,50,10);

        chooseAdapter.setOnItemClickListener(new AreaChooseAdapter.AreaItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                pageIndex = 1;
                price = type[position];
                distance = "";
                sale = "";
                popupWindow.dismiss();
                initData();
            }
        });
    }

    /**
     * Same popup again under the sales header; a choice sets sale, clears distance and price,
     * resets pageIndex and reloads page 1.
     */
    private void initSaleWindow(){
        final List<String> title = Arrays.asList("由高到低","由低到高");
        final String[] type = new String[]{"1","2"};

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        View view1 = LayoutInflater.from(this).inflate(R.layout.item_popup_coupon_area, null, false);
        dRecyclerView = (RecyclerView) view1.findViewById(R.id.rv_coupon_area_show);
        dRecyclerView.setLayoutManager(linearLayoutManager);
        dRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        AreaChooseAdapter chooseAdapter = new AreaChooseAdapter(this, title);
        dRecyclerView.setAdapter(chooseAdapter);
        final PopupWindow popupWindow = new PopupWindow(view1, 280,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(layoutSale,50,10);

        chooseAdapter.setOnItemClickListener(new AreaChooseAdapter.AreaItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                pageIndex = 1;
                sale = type[position];
                distance = "";
                price = "";
                popupWindow.dismiss();
                initData();
            }
        });
    }

    /**
     * One handler for the back button and the three sort headers: back finishes the activity, and
     * each header opens its own new popup.
     */
    @Click({R.id.img_back_vipProAt,R.id.layout_distance_vipProAt,R.id.layout_price_vipProAt,R.id.layout_sale_vipProAt})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_back_vipProAt:
                    finish();
                break;
            case R.id.layout_distance_vipProAt:
                    initDistanceWindow();
                break;
            case R.id.layout_price_vipProAt:
                    initPriceWindow();
                break;
            case R.id.layout_sale_vipProAt:
                    initSaleWindow();
                break;
        }
    }
}
