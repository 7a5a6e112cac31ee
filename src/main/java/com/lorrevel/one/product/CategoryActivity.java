/*
 * Shows one product category as a two-column staggered grid, fetched page by page from the server,
 * with popups to change the sort order and the sub-category. Setup runs in initView once the views
 * are bound. It reads the category id and title from the intent extras, wires pull-to-refresh and
 * load-more, starts the sub-category request, builds the popups and asks for page one. Every list
 * request sends the shared filter fields cid, currentPage, lowPrice, highPrice and sort, so a
 * popup choice changes one field, resets currentPage to 1 and asks again. getDatas rebuilds the
 * adapter from a fresh first page, while getDatasMore hands a further page to the existing
 * adapter.
 */
package com.lorrevel.one.product;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CategoryRecyclerAdapter;
import com.lorrevel.one.adapter.PopupOrderAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventTypeBean;
import com.lorrevel.one.bean.NewCategoryBean;
import com.lorrevel.one.callback.ItemClickListener;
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

@EActivity(R.layout.activity_category)
public class CategoryActivity extends AppCompatActivity {
    @ViewById(R.id.category_txtView_headerShow)
    TextView txtHeaderShow;
    @ViewById(R.id.recyclerView_category)
    RecyclerView mRecyclerView;
    @ViewById(R.id.order_txt_category)
    TextView txtOrder;
    @ViewById(R.id.layout_empty_category_show)
    View viewEmpty;
    @ViewById(R.id.type_txt_category)
    TextView txtType;
    @ViewById(R.id.refresh_category)
    SmartRefreshLayout refreshLayout;
    /**
     * Title shown in the header and the category id sent as cid. Both come from the intent extras,
     * and cid is replaced later when a sub-category is picked.
     */
    private String tHeader;
    private String cid;

    //排序规则
    private String[] orders = {"默认排序", "价格由低到高", "价格由高到低"};
    /**
     * Price bounds and sort code start at -1 and are sent to the server as they stand. Of the
     * three, only sort is changed in this class, through the order popup.
     */
    private String lowPrice = "-1";
    private String highPrice = "-1";
    private int sort = -1;

    /**
     * Popups for the order, price and type lists. a and c are opened by onClick and dismissed by
     * their list's item listener.
     */
    private PopupWindow aPopupWindow, bPopupWindow, cPopupWindow;

    //初始化popupwindow内容
    private ListView lvOrder, lvPrice, lvType;
    //初始化适配器
    private PopupOrderAdapter myChooseOrderAdapter;
    /**
     * Adapter for the sub-category popup. It is created only after initTypes succeeds, so until
     * then lvType has no adapter.
     */
    private PopupOrderAdapter myChooseOrderAdapter2;
    //列表适配器
    private CategoryRecyclerAdapter adapter;
    /**
     * Items of the first page. The list is replaced on every successful getDatas and passed to a
     * new CategoryRecyclerAdapter.
     */
    private List<NewCategoryBean> mList = new ArrayList<>();

    /**
     * Holds the page most recently fetched by getDatasMore, which is handed to adapter.update.
     */
    private List<NewCategoryBean> nextList=new ArrayList<>();
    //显示页数
    private int currentPage=1;

    //所有类别数据
    private List<EventTypeBean> typeList=new ArrayList<>();
    //所有类别名
    private String[] types;
    /**
     * Parallel arrays filled by initTypes. types[i] is the label shown in the type popup and
     * typeId[i] is the cid used when that label is picked. Index 0 is the no-limit entry.
     */
    private String[] typeId;


    /**
     * Only calls super. The layout is set, and initView is run, by the CategoryActivity_ subclass
     * once the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the annotated views are injected. Order matters here: cid must be read from the
     * extras before initTypes and getDatas, which both send it. The popup ListViews must also
     * exist before initTitleAdapter attaches its adapter to lvOrder.
     */
    @AfterViews
    protected void initView(){
        //沉浸式状态栏
        int targetSdkVersion = Build.VERSION.SDK_INT;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. Newer devices get a white bar
        // with dark icons, and older ones get a gray bar instead.
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        //获取跳转传递值
        Bundle bundle=this.getIntent().getExtras();
        // Both extras are read without defaults, and cid goes into every request as it stands.
        tHeader=bundle.getString("find");
        cid=bundle.getString("cid");
        txtHeaderShow.setText(""+tHeader);

        //刷新控制
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page one. getDatas then rebuilds the adapter,
                // which also drops any pages loaded before.
                currentPage=1;
                getDatas();
                // The spinner closes after 400 ms whether or not the asynchronous request has
                // answered.
                refreshLayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@android.support.annotation.NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; getDatasMore rolls it back when the
                // server reports no more data or the request fails. Without a first page yet, the
                // first page is asked for instead.
                if (adapter==null){
                    currentPage=1;
                    getDatas();
                }else {
                    currentPage+=1;
                    getDatasMore();
                }
                // As with refresh, the footer closes on a fixed 1000 ms timer, not on the
                // response.
                refreshLayout.finishLoadmore(1000);
            }
        });

        //初始化所有类别数据
        initTypes();


        //初始化PopupWindow
        View outerOrder = View.inflate(this, R.layout.popupwindow_order_searchresult, null);
        View outerPrice = View.inflate(this, R.layout.popupwindow_price_searchresult, null);
        View outerType = View.inflate(this, R.layout.popupwindow_type_searchresult, null);

        // Full-screen popups created focusable, so their lists take touches and the back key
        // dismisses them.
        aPopupWindow = new PopupWindow(outerOrder, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT , true);
        bPopupWindow = new PopupWindow(outerPrice, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        cPopupWindow = new PopupWindow(outerType, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        //初始化ListView
        lvOrder = (ListView) outerOrder.findViewById(R.id.listview_usercar_popup_order);
        lvPrice = (ListView) outerPrice.findViewById(R.id.listview_usercar_popup_price);
        lvType= (ListView) outerType.findViewById(R.id.listview_usercar_popup_type);
        //页面布局设置

        aPopupWindow.setTouchable(true);
        aPopupWindow.setFocusable(true);
        aPopupWindow.setOutsideTouchable(true);
        // A non-null background drawable, even one wrapping no bitmap, is what lets outside
        // touches dismiss a popup on older Android versions. The same four settings are applied to
        // each of the three windows.
        aPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        bPopupWindow.setTouchable(true);
        bPopupWindow.setFocusable(true);
        bPopupWindow.setOutsideTouchable(true);
        bPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        cPopupWindow.setTouchable(true);
        cPopupWindow.setFocusable(true);
        cPopupWindow.setOutsideTouchable(true);
        cPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        //初始化适配器
        initTitleAdapter();

        //刷新列表
        getDatas();


    }

    //获取列表内容
    private void getDatas(){
        // Builds the request for a whole list starting at page currentPage, normally 1. Example:
        // after "price low to high" is picked in the order popup, the body carries pageNum=1 and
        // sort=0 with the current cid.
        FormBody formBody=new FormBody.Builder()
                .add("cid",cid)
                .add("pageNum",""+currentPage)
                .add("lowPrice",lowPrice)
                .add("highPrice",highPrice)
                .add("sort",""+sort)
                .add("cityId ","173")
                .build();
        // On a network failure only a log line is written. Neither the list nor currentPage
        // changes.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.itemCateListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCategoryShow","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCategoryShow",result);
                try {
                    JSONObject json=new JSONObject(result);
                    // Three outcomes by status. Success replaces the list. localFail empties the
                    // list and shows the empty view. Any other status shows the empty view and a
                    // toast but keeps the old items in the adapter.
                    if (json.optInt("status")==MyApplication.dataStateSucc){
                        viewEmpty.setVisibility(View.GONE);
                        JSONArray jsonArray=json.optJSONArray("data");
                        // A success without a data array still counts as success. It leaves an
                        // empty grid with the empty view hidden.
                        mList= jsonArray!=null ? JsonUtils.fromJsonArray(jsonArray.toString(), NewCategoryBean.class) : new ArrayList<NewCategoryBean>();
                        // initAdapter builds a new adapter rather than notifying the old one, so
                        // the grid returns to the top.
                        initAdapter();
                    }else if (json.optInt("status")==MyApplication.localFail){
                        viewEmpty.setVisibility(View.VISIBLE);
                        // mList is cleared in place and then wrapped by the new adapter, so the
                        // grid shows no items.
                        mList.clear();
                        initAdapter();
                    }else {
                        viewEmpty.setVisibility(View.VISIBLE);
                        Toast.makeText(CategoryActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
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

    //获取下一页内容
    private void getDatasMore(){
        // Same body as getDatas, but currentPage has already been advanced by the load-more
        // listener.
        FormBody formBody=new FormBody.Builder()
                .add("cid",cid)
                .add("pageNum",""+currentPage)
                .add("lowPrice",lowPrice)
                .add("highPrice",highPrice)
                .add("sort",""+sort)
                .add("cityId ","173")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.itemCateListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCategoryShow","onFailure");
                // Undoes the advance made before the call, so the next load-more asks for the same
                // page again.
                currentPage-=1;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCategoryShow",result);
                try {
                    JSONObject json=new JSONObject(result);
                    if (json.optInt("status")==MyApplication.dataStateSucc){
                        JSONArray jsonArray=json.optJSONArray("data");
                        if (jsonArray!=null){
                            nextList= JsonUtils.fromJsonArray(jsonArray.toString(), NewCategoryBean.class);
                            // Reached only after a first page exists, since the load-more listener
                            // falls back to getDatas while adapter is null.
                            adapter.update(nextList);
                        }

                    }else{
                        // Any non-success status is read as the end of the list, and the counter
                        // steps back to the last page held. Example: pages 1 and 2 are loaded and
                        // load-more asks for page 3. If the server refuses, currentPage returns to
                        // 2.
                        Toast.makeText(CategoryActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
                        currentPage-=1;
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


    //筛选适配器
    private void initTitleAdapter(){
        // The order popup lists the fixed orders array, so positions 0 to 2 are the only ones it
        // can report.
        myChooseOrderAdapter = new PopupOrderAdapter(this, orders);
        lvOrder.setAdapter(myChooseOrderAdapter);
        myChooseOrderAdapter.setOnPopupItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                txtOrder.setText(orders[pos]);
                // Maps popup position to the sort code by subtracting one. Position 0 gives -1,
                // the same as the initial state; 1 gives 0 and 2 gives 1.
                sort=pos-1;
                // Resetting the page before getDatas keeps the request at page one under the new
                // order.
                currentPage=1;
                getDatas();
                aPopupWindow.dismiss();
            }
        });
    }

    //分类标签数据
    private void initTypes(){
        // Asks for the children of the starting cid. This runs once, from initView, so later type
        // choices do not reload this list.
        FormBody formBody=new FormBody.Builder()
                .add("id",cid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.allItemCatListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("eventsMOre","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("eventsMOre",result);
                try {
                    JSONObject json=new JSONObject(result);
                    if (json.optInt("status")== MyApplication.dataStateSucc){
                        JSONArray jsonArray=json.optJSONArray("data");
                        typeList= JsonUtils.fromJsonArray(jsonArray.toString(), EventTypeBean.class);

                        // The arrays are one longer than typeList to make room for the leading
                        // no-limit entry. Example: three children give arrays of length 4, with
                        // child k at index k+1.
                        types=new String[typeList.size()+1];
                        typeId=new String[typeList.size()+1];
                        //将所有一级菜单加一个全部类别
                        types[0]="不限";
                        // Index 0 takes cid as it is when the response arrives. That is still the
                        // starting category, since the type popup has no adapter before this
                        // point, so picking index 0 returns the list to the parent category.
                        typeId[0]= cid;
                        for (int i=0;i<typeList.size();i++){
                            types[i+1]=typeList.get(i).getName();
                            typeId[i+1]=""+typeList.get(i).getId();
                        }
                        // Only now does the type popup get items; before this it opens empty.
                        initTypeAdapter();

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


    //分类适配器
    private void initTypeAdapter(){
        myChooseOrderAdapter2 = new PopupOrderAdapter(this, types);
        lvType.setAdapter(myChooseOrderAdapter2);
        myChooseOrderAdapter2.setOnPopupItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                txtType.setText(types[pos]);
                // The chosen id replaces cid for every later request, including refresh and
                // load-more, until another type is picked.
                cid=""+ typeId[pos];
                currentPage=1;
                getDatas();
                cPopupWindow.dismiss();
            }
        });
    }

    /**
     * Replaces both the layout manager and the adapter on each call. The grid therefore always
     * starts from the top, two columns wide and vertical, with mList as its data.
     */
    private void initAdapter(){
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        adapter=new CategoryRecyclerAdapter(CategoryActivity.this,mList);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Bound to these three views by CategoryActivity_.onViewChanged. Each popup opens as a
     * drop-down below the label that was tapped.
     */
    @Click({R.id.back_img_categoryActivity, R.id.order_txt_category, R.id.type_txt_category})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_categoryActivity:
                finish();
                break;
            case R.id.order_txt_category:
                aPopupWindow.showAsDropDown(view);
                break;
            case R.id.type_txt_category:
                cPopupWindow.showAsDropDown(view);
                break;
            default:
                break;
        }
    }
}
