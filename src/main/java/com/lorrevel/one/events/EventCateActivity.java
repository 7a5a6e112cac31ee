/*
 * Shows a paged list of events for the cid and header text passed in the launching Intent's
 * extras. initView reads those extras, sets the header, wires pull-to-refresh and load-more on the
 * SmartRefreshLayout, and then loads the first page through getDatas. getDatas always requests
 * page 1 and builds a new adapter over mList. getDatasMore requests page pageNum and appends it to
 * the existing adapter, moving pageNum back whenever that page brings nothing. Both methods post
 * the same form to the activity list endpoint and parse the data.result_list array into
 * EventHomeBean objects. Tapping a row records the action and opens EventsMoreShowActivity_ with
 * that row's id.
 */
package com.lorrevel.one.events;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.NewEventAdapter2;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventHomeBean;
import com.lorrevel.one.utils.ActionRecorder;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据cid分页获取活动列表
 */

@EActivity(R.layout.activity_event_cate)
public class EventCateActivity extends AppCompatActivity {

    /**
     * The four view fields stay null until EventCateActivity_.onViewChanged assigns them, and that
     * method calls initView only afterwards.
     */
    @ViewById(R.id.listView_eventCategory_show)
    ListView mListView;

    @ViewById(R.id.eventCategory_txtView_headerShow)
    TextView txtHeaderShow;

    /**
     * Shown when a first-page load returns no rows or a non-success status, and hidden when it
     * returns rows.
     */
    @ViewById(R.id.layout_empty_eventCategory_show)
    View viewEmpty;

    @ViewById(R.id.refresh_eventCategory)
    SmartRefreshLayout refreshLayout;

    /**
     * Rows of the latest first-page load. initAdapter passes this list to the adapter, and the
     * item click listener looks up positions in it.
     */
    private List<EventHomeBean> mList = new ArrayList<>();
    /**
     * Holds the last page parsed by getDatasMore before it is appended or becomes mList.
     */
    private List<EventHomeBean> nList = new ArrayList<>();
    /**
     * Page number of the last load-more request. It is raised before each load-more and lowered
     * again when that page is empty or fails, so the next attempt asks for the same page. Example:
     * after pages 2 and 3 load it is 3; if page 4 comes back empty it returns to 3.
     */
    private int pageNum = 1;
    /**
     * Read from the "cid" extra and sent with every list request.
     */
    private String cid;
    /**
     * Read from the "find" extra and shown as the header text.
     */
    private String tHeader;
    private NewEventAdapter2 adapter;

    /**
     * Only delegates to the superclass; the views are not bound here, so setup waits for initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {

        // On API 23 and later the status-bar icons turn dark and StatusBarUtil paints the bar
        // white; older versions keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(EventCateActivity.this, Color.WHITE, 0);
        }

        // Precondition: the launching Intent must carry extras. getExtras returns null when there
        // are none, and the getString calls below would then throw.
        Bundle bundle = getIntent().getExtras();

        //正常显示部分
        tHeader = bundle.getString("find");
        cid = bundle.getString("cid");

        // Concatenating "" turns a missing "find" extra into the text "null" instead of passing
        // null to setText.
        txtHeaderShow.setText(tHeader+"");

        // A refresh resets pageNum to 1, so the next load-more asks for page 2. finishRefresh(400)
        // runs right away rather than from the callback, so the indicator closes on that timer
        // whether or not the response has arrived.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                getDatas();
                refreshLayout.finishRefresh(400);
            }
        });
        // pageNum is raised before the request is sent. getDatasMore lowers it again if the page
        // brings no rows.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageNum = pageNum + 1;
                getDatasMore();
                // As with refresh, the load-more indicator closes after 500 ms no matter when the
                // response comes back.
                refreshLayout.finishLoadmore(500);
            }
        });

        // The first page loads once the views are bound.
        getDatas();
    }

    /**
     * Reloads the first page. The request always sends pageNum "1", whatever the field holds,
     * together with status "2" and the cid.
     */
    private void getDatas() {

        FormBody formBody = new FormBody.Builder()
                .add("pageNum", "1")
                .add("status", "2")
                .add("cid", cid)
                .build();
        HttpUtils.postAsync(ApiPaths.activityBaseUrl() + ApiPaths.activityListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String response) {
                Log.i("getEventReleasedList1", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when "status" is missing, so such a response is treated as
                    // a failure unless dataStateSucc equals 0.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("result_list");
                        // With rows, the empty view is hidden and the parsed list replaces mList.
                        // Control then falls through to initAdapter below.
                        if (jsonArray.length() > 0) {
                            viewEmpty.setVisibility(View.GONE);
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), EventHomeBean.class);
                        } else {
                            // With an empty array, an adapter is still built over the empty list
                            // so earlier rows disappear. The return skips the second initAdapter
                            // call below.
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), EventHomeBean.class);
                            initAdapter();
                            viewEmpty.setVisibility(View.VISIBLE);
                            return;
                        }
                    } else {
                        // On a non-success status, mList is cleared in place and initAdapter below
                        // rebuilds the adapter over the empty list.
                        viewEmpty.setVisibility(View.VISIBLE);
                        mList.clear();
                    }
                    // A fresh adapter is built on every first-page load, so a refresh replaces the
                    // rows instead of adding to them.
                    initAdapter();
                } catch (JSONException e) {
                    // A parse error is only printed, and the list stays as it was.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {
                // A network failure is only logged; the UI and pageNum are left unchanged.
                Log.i("getEventReleasedList1", "onFailure");
            }

            @Override
            public void onFinish() {
            }
        });

    }
    /**
     * Appends page pageNum to the existing adapter. If getDatas has not built one yet, the page
     * becomes mList and a new adapter is built over it.
     */
    private void getDatasMore() {
        // Unlike getDatas, this request uses the current pageNum field.
        FormBody formBody = new FormBody.Builder()
                .add("pageNum", pageNum + "")
                .add("status", "2")
                .add("cid", cid)
                .build();
        HttpUtils.postAsync(ApiPaths.activityBaseUrl() + ApiPaths.activityListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String response) {
                Log.i("getCategoryShow", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray sJsonArray = jsonObject.optJSONObject("data").optJSONArray("result_list");

                        // Rows are added only when result_list is present and non-empty; any other
                        // result counts as the end of the list.
                        if (sJsonArray != null && sJsonArray.length() > 0) {
                            nList = JsonUtils.fromJsonArray(sJsonArray.toString(), EventHomeBean.class);
                            // There is no adapter yet if no first-page response has been handled,
                            // so this page becomes mList and a new adapter is built over it.
                            if (adapter == null) {
                                mList = nList;
                                initAdapter();
                            } else {
                                // An existing adapter receives the page through addEvents, so
                                // earlier rows stay.
                                adapter.addEvents(nList);
                            }
                        } else {
                            // Example: the request for page 4 returns nothing, so pageNum goes
                            // back to 3 and the next load-more asks for page 4 again.
                            pageNum = pageNum - 1;

                            Toast.makeText(EventCateActivity.this, "--已经到底了--", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-success status also undoes the increment and reports that there
                        // are no more events.
                        pageNum = pageNum - 1;
                        Toast.makeText(EventCateActivity.this, "没有更多活动了", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A parse error undoes the increment as well, so the same page is requested
                    // next time.
                    pageNum = pageNum - 1;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A network failure undoes the increment without any message to the user.
                pageNum = pageNum - 1;
                Log.i("getCategoryShow", "onFailure");
            }

            @Override
            public void onFinish() {
            }
        });


    }

    /**
     * Builds a new adapter over the current mList and sets the item click listener again on each
     * call.
     */
    private void initAdapter() {

        adapter = new NewEventAdapter2(EventCateActivity.this, mList);
        mListView.setAdapter(adapter);
        //点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Before opening the detail screen, the tap is reported to ActionRecorder with the
                // value 2 and the event id; the position is looked up in mList.
                ActionRecorder.reportActivityList(EventCateActivity.this, 2, mList.get(position).getId());
                Intent intent = new Intent(EventCateActivity.this, EventsMoreShowActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", mList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * EventCateActivity_ attaches this method to the back image. The id check means that only a
     * click on that image closes the screen.
     */
    @org.androidannotations.annotations.Click(R.id.back_img_eventCategoryActivity)
    public void onClick(View v) {
        if (v.getId() == R.id.back_img_eventCategoryActivity) {
            finish();
        }
    }
}
