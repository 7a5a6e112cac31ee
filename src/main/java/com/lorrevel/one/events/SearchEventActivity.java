/*
 * Shows a searchable, paged list of events for one city and opens a detail screen for a tapped
 * row. Every query is one form POST to the activity list endpoint. It carries the search text, the
 * city from the launching intent, the sort code and the price filter. getSearchData replaces the
 * list with page 1, while initDataMore appends page pageIndex. The order and price popups and the
 * search actions share the sort, mprice and pageIndex fields: each sets them, resets pageIndex to
 * 1 and queries again.
 */
package com.lorrevel.one.events;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.NewEventAdapter2;
import com.lorrevel.one.adapter.PopupOrderAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventHomeBean;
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

@EActivity(R.layout.activity_search_event)
public class SearchEventActivity extends AppCompatActivity {


    @ViewById(R.id.refresh_search_event)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.listView_search_event)
    ListView listView;
    @ViewById(R.id.search_edit_searchEvent)
    EditText editText;
    /**
     * Made visible when the first-page query returns no rows or a non-success status, and hidden
     * when rows arrive.
     */
    @ViewById(R.id.layout_empty_searchEvent_show)
    View viewEmpty;

    /**
     * Tapping this label opens the order popup, and its text becomes the chosen order entry.
     */
    @ViewById(R.id.order_txt_searchEvent)
    TextView txtOrder;
    @ViewById(R.id.range_txt_searchEvent)
    TextView txtRange;


    private NewEventAdapter2 adapter;
    private PopupWindow aPopupWindow;
    private PopupOrderAdapter myChooseOrderAdapter;
    /**
     * Each index is sent as sort = position - 1, so index 0 sends -1, index 1 sends 0 and index 2
     * sends 1.
     */
    private String[] orders = {"默认排序", "价格由低到高", "价格由高到低"};
    /**
     * The page last asked for by load-more. A new query resets it to 1, and a load-more that adds
     * nothing steps it back.
     */
    private int pageIndex = 1;

    private PopupWindow bPopupWindow;
    private PopupOrderAdapter myChooseOrderAdapter1;
    /**
     * Index 0 sends an empty price filter, index 1 sends "zero" and index 2 sends "more".
     */
    private String[] price = {"不限", "免费", "收费"};
    private ListView lvOrder;
    private ListView lvPrice;
    /**
     * -1 is the value for the first order entry, so the first request uses the default order.
     */
    private int sort = -1;

    private String mprice = "";
    /**
     * Rows from the latest page-1 query; a row click looks up the event id here by list position.
     */
    private List<EventHomeBean> mList = new ArrayList<>();
    /**
     * Rows of the most recent load-more page, handed to the adapter's addEvents.
     */
    public List<EventHomeBean> nextList = new ArrayList<>();

    /**
     * Filled from the "cityName" intent extra in initView and posted with every request.
     */
    private String cityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs after view injection. It styles the status bar, wires refresh and load-more, reads the
     * city and issues the first query. Then it builds both popups and sets the row-click and
     * keyboard-search listeners.
     */
    @AfterViews
    protected void initView() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // light status bar icons on a white status bar
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            com.jaeger.library.StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts over at page 1. finishRefresh(400) stops the spinner after a
                // fixed delay, not when the response arrives.
                pageIndex = 1;
                getSearchData();
                refreshLayout.finishRefresh(400);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // pageIndex is advanced before the request, and initDataMore's callbacks step it
                // back if no rows come.
                pageIndex++;
                initDataMore();
                refreshLayout.finishLoadmore(700);
            }
        });

        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        cityName = getIntent().getExtras().getString("cityName");

        // The first query has empty search text, the default sort and no price filter, so the
        // city's events show before any search.
        getSearchData();

        View viewOrder = View.inflate(this, R.layout.popupwindow_order_searchresult, null);
        View viewPrice = View.inflate(this, R.layout.popupwindow_price_searchresult, null);

        // Both popups are focusable and fill the screen. With outside touch enabled and a
        // background drawable set, a tap outside the list closes them.
        aPopupWindow = new PopupWindow(viewOrder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        bPopupWindow = new PopupWindow(viewPrice, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        lvOrder = viewOrder.findViewById(R.id.listview_usercar_popup_order);
        lvPrice = viewPrice.findViewById(R.id.listview_usercar_popup_price);

        aPopupWindow.setTouchable(true);
        aPopupWindow.setFocusable(true);
        aPopupWindow.setOutsideTouchable(true);
        aPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        bPopupWindow.setTouchable(true);
        bPopupWindow.setFocusable(true);
        bPopupWindow.setOutsideTouchable(true);
        bPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // This must come after the inflation above, because it attaches adapters to lvOrder and
        // lvPrice.
        initTitleAdapter();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchEventActivity.this, EventsMoreShowActivity_.class);
                Bundle bundle = new Bundle();
                // The position indexes mList, which holds the rows of the latest page-1 query.
                bundle.putInt("id", mList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false leaves any other
                // action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchEventActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Blank or whitespace-only text gets a toast and no request; otherwise the query restarts at
     * page 1.
     */
    private void search() {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        } else {
            pageIndex = 1;
            getSearchData();
        }
    }

    /**
     * Always posts pageNum 1, whatever pageIndex holds. On a success status it replaces mList and
     * attaches a new adapter. The filters come from sort and mprice, and the text is trimmed from
     * the edit box.
     */
    private void getSearchData() {
        String s = editText.getText().toString().trim();
        FormBody body = new FormBody.Builder()
                .add("pageNum", "1")
                .add("cityName", cityName)
                .add("searchContent", s)
                .add("sort", "" + sort)
                .add("price", mprice)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityListPath(), body, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("getEventReleasedList1", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getEventReleasedList1", result);
                try {
                    JSONObject root = new JSONObject(result);

                    // A non-success status shows the empty view but keeps the current rows and
                    // adapter.
                    if (root.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray nodes = root.optJSONArray("data");

                        // When no data comes back, an empty list and adapter clear the old rows
                        // before the empty view appears.
                        if (nodes == null || nodes.length() <= 0) {
                            mList = new ArrayList<>();
                            initAdapter();
                            viewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            viewEmpty.setVisibility(View.GONE);
                            mList = JsonUtils.fromJsonArray(nodes.toString(), EventHomeBean.class);
                            initAdapter();
                        }

                    } else {
                        viewEmpty.setVisibility(View.VISIBLE);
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
     * Requests page pageIndex with the same filters and appends the rows through the adapter. A
     * network failure, an empty page or a non-success status decrements pageIndex, so the next
     * load-more asks for that page again. For example, at page 2 a pull-up sends pageNum 3, and an
     * empty reply sets pageIndex back to 2.
     */
    private void initDataMore() {
        String s = editText.getText().toString().trim();
        FormBody body = new FormBody.Builder()
                .add("pageNum", "" + pageIndex)
                .add("cityName", cityName)
                .add("searchContent", s)
                .add("sort", "" + sort)
                .add("price", mprice)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityListPath(), body, new HttpUtils.Callback() {

            @Override
            public void onFailure() {
                Log.i("getEventReleasedList2", "onFailure");
                pageIndex = pageIndex - 1;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getEventReleasedList2", result);
                try {
                    JSONObject root = new JSONObject(result);
                    if (root.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray nodes = root.optJSONArray("data");
                        if (nodes == null || nodes.length() <= 0) {
                            pageIndex = pageIndex - 1;
                            Toast.makeText(SearchEventActivity.this, "--已经到底了--", Toast.LENGTH_SHORT).show();
                        } else {
                            nextList = JsonUtils.fromJsonArray(nodes.toString(), EventHomeBean.class);
                            // Covers a load-more reply that arrives before the first query has
                            // built an adapter.
                            if (adapter == null) {
                                initAdapter();
                            }
                            adapter.addEvents(nextList);
                        }

                    } else {
                        pageIndex = pageIndex - 1;
                        Toast.makeText(SearchEventActivity.this, "没有更多活动了", Toast.LENGTH_SHORT).show();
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
     * Binds the option arrays to the popup lists. Picking an item updates its label, changes sort
     * or mprice, restarts at page 1, queries again and closes the popup.
     */
    private void initTitleAdapter() {
        myChooseOrderAdapter = new PopupOrderAdapter(this, orders);
        lvOrder.setAdapter(myChooseOrderAdapter);
        myChooseOrderAdapter.setOnPopupItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View myView, int position) {
                txtOrder.setText(orders[position]);//标题更换
                // For example, the second entry (position 1) sends sort 0.
                sort = position - 1;
                pageIndex = 1;
                getSearchData();
                aPopupWindow.dismiss();
            }
        });

        myChooseOrderAdapter1 = new PopupOrderAdapter(this, price);
        lvPrice.setAdapter(myChooseOrderAdapter1);
        myChooseOrderAdapter1.setOnPopupItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View myView, int position) {
                txtRange.setText(price[position]);//标题更换
                pageIndex = 1;
                // The position picks the price filter; any position other than 0 to 2 changes
                // nothing and sends no request, but still closes the popup.
                if (position == 0) {
                    mprice = "";
                    getSearchData();
                } else if (position == 1) {
                    mprice = "zero";
                    getSearchData();
                } else if (position == 2) {
                    mprice = "more";
                    getSearchData();
                }
                bPopupWindow.dismiss();
            }
        });

    }

    /**
     * Builds a new adapter over the current mList and attaches it to the list view.
     */
    private void initAdapter() {
        adapter = new NewEventAdapter2(this, mList);
        listView.setAdapter(adapter);
    }

    /**
     * One handler for the back icon, the search button and the two filter labels, chosen by view
     * id.
     */
    @Click({R.id.back_img_searchEvent, R.id.order_txt_searchEvent, R.id.range_txt_searchEvent, R.id.toSearch_event_txtview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_searchEvent:
                finish();
                break;

            case R.id.toSearch_event_txtview:

                // Same blank check as search(), but it compares with "" after trimming.
                if (editText.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    pageIndex = 1;
                    getSearchData();
                }

                break;
            case R.id.order_txt_searchEvent:
                // Each popup drops down under the label that was tapped.
                aPopupWindow.showAsDropDown(view);

                break;
            case R.id.range_txt_searchEvent:
                bPopupWindow.showAsDropDown(view);
                break;

            default:
                break;
        }
    }
}
