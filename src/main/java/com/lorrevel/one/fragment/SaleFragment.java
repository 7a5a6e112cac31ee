/*
 * Shows a pageable list of store items fetched by POST, with a header image scaled to the screen
 * and three popups that each choose one sort key. initView wires pull-to-refresh to initData,
 * which always asks for page 1 and rebuilds the adapter. It wires load-more to initDataMore, which
 * asks for pageIndex and appends. pageIndex and the three sort strings are shared by both
 * requests, so a sort choice resets pageIndex to 1 and clears the other two keys before calling
 * initData. Tapping a row opens VipProShowActivity_ with that row's id.
 */
package com.lorrevel.one.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.AreaChooseAdapter;
import com.lorrevel.one.adapter.SaleAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.OpenExpandBean;
import com.lorrevel.one.spread.VipProShowActivity_;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_sale)
public class SaleFragment extends Fragment {
    /**
     * These view fields are set by the subclass in onViewChanged before initView runs, and set
     * back to null in onDestroyView, so they are usable only while the view exists.
     */
    @ViewById(R.id.rv_saleFm) RecyclerView mRecyclerView;
    @ViewById(R.id.layout_distance_cultureStoreAt) LinearLayout layoutDistance;
    @ViewById(R.id.layout_price_cultureStoreAt) LinearLayout layoutPrice;
    @ViewById(R.id.layout_sale_cultureStoreAt) LinearLayout layoutSale;
    @ViewById(R.id.refresh_saleFm) SmartRefreshLayout refreshLayout;
    @ViewById(R.id.img_header_saleFm) ImageView imgShow;

    /**
     * Holds the list inside whichever popup was opened last; each popup method replaces it.
     */
    private RecyclerView dRecyclerView;
    private LinearLayoutManager manager;

    /**
     * Rows the adapter was built on. Item clicks read ids from it by position, so it is replaced
     * on refresh, and on load-more only when no adapter exists yet.
     */
    private List<OpenExpandBean> mList = new ArrayList<>();
    /**
     * Latest load-more page, kept only between parsing it and handing it to the adapter.
     */
    private List<OpenExpandBean> nList = new ArrayList<>();
    /**
     * Page last requested. It is 1 after a refresh or a sort change. It is raised before each
     * load-more request and lowered again when that page brings nothing or the request fails.
     */
    private int pageIndex = 1;
    private SaleAdapter adapter;
    /**
     * Sort keys sent with every request. All start empty; after a popup choice at most one is
     * non-empty, holding "1" or "2" for the first or second option.
     */
    private String distance = "";
    private String price = "";
    private String sale = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the generated subclass inflates the layout when this returns null
        return null;
    }


    /**
     * Runs once views are bound. The listeners are set before the first initData, and auto
     * load-more is off, so further pages load only when the user pulls past the end of the list.
     */
    @AfterViews
    void initView(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets paging so the next load-more asks for page 2.
                pageIndex = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before the request so initDataMore sends the new page number; its
                // callbacks lower it again when nothing arrives.
                pageIndex += 1;
                initDataMore();
            }
        });
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableAutoLoadmore(false);
        manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        initData();

        // header image fills the screen width at a 750:815 aspect ratio
        WindowManager wm = (WindowManager)MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = imgShow.getLayoutParams();
        layoutParams.width = width;
        // Integer math: on a 1080-pixel-wide screen the height is 815*1080/750 = 880200/750 = 1173
        // after truncation. Multiplying first keeps the precision that dividing by 750 first would
        // lose.
        layoutParams.height = 815*layoutParams.width/750;
        imgShow.setLayoutParams(layoutParams);
    }

    /**
     * Fetches the first page of 10 rows with the current position and sort keys. pageNum is fixed
     * at 1 whatever pageIndex holds, so callers reset pageIndex themselves.
     */
    private void initData(){
        FormBody requestBody = new FormBody.Builder().add("pageNum",1+"")
                .add("count",10+"")
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .add("distianceSort",distance)
                .add("priceSort",price)
                .add("saleNumSort",sale)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.storeItemListNewPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getProRecommend","onFailure");
                // Only the refresh indicator is stopped; the rows shown before stay on screen.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("homePagePull",result);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Three outcomes: success replaces the rows, the localFail status empties the
                    // list, and any other status keeps the rows and shows a server-error toast.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        refreshLayout.finishRefresh();
                        JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("result_list");
                        // On success, an empty or absent result_list leaves the previous rows and
                        // adapter untouched.
                        if (jsonArray != null && jsonArray.length() > 0){
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), OpenExpandBean.class);
                            // initAdapter builds a fresh adapter from the new mList, which also
                            // drops any pages appended by load-more.
                            initAdapter();
                        }
                    }else if (jsonObject.optInt("status") != MyApplication.localFail){
                        refreshLayout.finishRefresh();
                        Toast.makeText(getContext(), "查询失败,服务器异常", Toast.LENGTH_SHORT).show();
                    }else {
                        refreshLayout.finishRefresh();
                        // Clearing and rebuilding shows an empty list for the localFail status.
                        mList.clear();
                        initAdapter();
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
     * Requests page pageIndex with the same fields as initData and appends what comes back. The
     * caller has already raised pageIndex, so each path that brings no rows lowers it again,
     * keeping the next attempt on the same page.
     */
    private void initDataMore(){
        FormBody requestBody = new FormBody.Builder().add("pageNum",pageIndex+"")
                .add("count",10+"")
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .add("distianceSort",distance)
                .add("priceSort",price)
                .add("saleNumSort",sale)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.storeItemListNewPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getExpandProductShowM","onFailure");
                pageIndex -= 1;
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getExpandProductShowM",result);
                // Stopped before parsing so the indicator ends for every response, whatever its
                // status.
                refreshLayout.finishLoadmore();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        refreshLayout.finishLoadmore();
                        JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("result_list");
                        if (jsonArray != null && jsonArray.length() > 0){
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(), OpenExpandBean.class);
                            // With no adapter yet, because no first page arrived, this page
                            // becomes the whole list so item clicks can index into mList.
                            if (adapter == null){
                                mList = nList;
                                initAdapter();
                            }else {
                                // The new rows go to the adapter only; mList is not reassigned
                                // here.
                                adapter.addPage(nList);
                            }
                        }else{
                            // An empty page and, below, any non-success status are both treated as
                            // the end of the list.
                            Toast.makeText(getContext(), "已全部加载", Toast.LENGTH_SHORT).show();
                            pageIndex -= 1;
                        }
                    }else{
                        Toast.makeText(getContext(), "已全部加载", Toast.LENGTH_SHORT).show();
                        pageIndex -= 1;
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
     * Replaces the adapter on each call, so scroll position and appended pages reset. The click
     * handler reads the mList field at click time, not the list passed here, so it follows later
     * reassignments.
     */
    private void initAdapter(){
        adapter = new SaleAdapter(getContext(),mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SaleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent1 = new Intent(getContext(), VipProShowActivity_.class);
                Bundle bundle1 = new Bundle();
                // position indexes mList, so that field must hold the rows the adapter shows.
                bundle1.putInt("id",mList.get(position).getId());
                intent1.putExtras(bundle1);
                startActivity(intent1);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Opens a drop-down with two choices under the distance tab. The local mList holds only these
     * labels and hides the field of the same name. mNum maps position 0 to "1" and position 1 to
     * "2".
     */
    private void initDistanceWindow(){
        List<String> mList = Arrays.asList("由远到近","由近到远");
        String[] mNum = {"1","2"};
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_popup_coupon_area,null,false);
        dRecyclerView = (RecyclerView) view.findViewById(R.id.rv_coupon_area_show);
        dRecyclerView.setLayoutManager(manager);
        dRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        AreaChooseAdapter areaChooseAdapter = new AreaChooseAdapter(getContext(),mList);
        dRecyclerView.setAdapter(areaChooseAdapter);
        // 280 is a width in pixels; passing true makes the popup focusable so it takes input while
        // open.
        PopupWindow popupWindow = new PopupWindow(view, 280, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        // Returning false passes every touch on to the popup's own handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A background drawable is set so a touch outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown 50 px to the right of and 10 px below the tab.
        popupWindow.showAsDropDown(layoutDistance, 50, 10);

        areaChooseAdapter.setOnItemClickListener(new AreaChooseAdapter.AreaItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A choice restarts paging and clears the other two keys, so the request sorts by
                // distance alone. For example, the second row sets distance to "2" and price and
                // sale to "".
                pageIndex = 1;
                distance = mNum[position];
                price = "";
                sale = "";
                popupWindow.dismiss();
                initData();
            }
        });
    }

    /**
     * Same drop-down as the distance one, anchored under the price tab; a choice sets price,
     * clears distance and sale, and reloads page 1.
     */
    private void initPriceWindow(){
        List<String> mList = Arrays.asList("由高到低","由低到高");
        String[] mNum = {"1","2"};
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_popup_coupon_area,null,false);
        dRecyclerView = (RecyclerView) view.findViewById(R.id.rv_coupon_area_show);
        dRecyclerView.setLayoutManager(manager);
        dRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        AreaChooseAdapter areaChooseAdapter = new AreaChooseAdapter(getContext(),mList);
        dRecyclerView.setAdapter(areaChooseAdapter);
        PopupWindow popupWindow = new PopupWindow(view, 280, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(layoutPrice, 50, 10);

        areaChooseAdapter.setOnItemClickListener(new AreaChooseAdapter.AreaItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                pageIndex = 1;
                price = mNum[position];
                distance = "";
                sale = "";
                popupWindow.dismiss();
                initData();
            }
        });
    }

    /**
     * Same drop-down again under the sales tab; a choice sets sale, clears the other two keys, and
     * reloads page 1.
     */
    private void initSaleWindow(){
        List<String> mList = Arrays.asList("由高到低","由低到高");
        String[] mNum = {"1","2"};
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_popup_coupon_area,null,false);
        dRecyclerView = (RecyclerView) view.findViewById(R.id.rv_coupon_area_show);
        dRecyclerView.setLayoutManager(manager);
        dRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        AreaChooseAdapter areaChooseAdapter = new AreaChooseAdapter(getContext(),mList);
        dRecyclerView.setAdapter(areaChooseAdapter);
        PopupWindow popupWindow = new PopupWindow(view, 280, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(layoutSale, 50, 10);

        areaChooseAdapter.setOnItemClickListener(new AreaChooseAdapter.AreaItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                pageIndex = 1;
                sale = mNum[position];
                price = "";
                distance = "";
                popupWindow.dismiss();
                initData();
            }
        });
    }

    /**
     * Each tab click builds and shows a new popup with a new adapter, switching on the id of the
     * clicked layout.
     */
    @Click({R.id.layout_distance_cultureStoreAt,R.id.layout_price_cultureStoreAt,R.id.layout_sale_cultureStoreAt})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.layout_distance_cultureStoreAt:
                initDistanceWindow();
                break;
            case R.id.layout_price_cultureStoreAt:
                initPriceWindow();
                break;
            case R.id.layout_sale_cultureStoreAt:
                initSaleWindow();
                break;
        }
    }
}
