/*
 * Shows the signed-in user's rental status, with a switch that toggles it, plus the first three
 * history entries and first three visitors, each loaded from the server. After the views are
 * bound, initView reads the stored user id and token, sets the status from the shared user object,
 * attaches the switch listener and fires both list requests. Toggling the switch posts the new
 * state; success updates the label and the shared user object, while failure or a non-success
 * status flips the switch back without sending again. The history list reloads when the history
 * screen returns.
 */
package com.lorrevel.one.zuzufm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ZuzuCustomerAdapter;
import com.lorrevel.one.adapter.ZuzuHistoryAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ZuzuCustomerBean;
import com.lorrevel.one.bean.ZuzuShowBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.suke.widget.SwitchButton;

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

@EActivity(R.layout.activity_center_of_zuzu)
public class CenterOfZuzuActivity extends AppCompatActivity {
    @ViewById(R.id.txt_centerZuzu_status)
    TextView tStatus;  //状态
    @ViewById(R.id.switch_setting)
    SwitchButton switchButton;
    @ViewById(R.id.recycler_centerOfZuzu_history)
    RecyclerView mRecyclerView1;
    @ViewById(R.id.recycler_centerOfZuzu_Visitor)
    RecyclerView mRecyclerView2;
    private ZuzuHistoryAdapter adapter1;
    private ZuzuCustomerAdapter adapter2;
    private LinearLayoutManager linearLayoutManager1;
    private LinearLayoutManager linearLayoutManager2;
    /**
     * Both lists are replaced wholesale by each successful parse rather than appended to, so every
     * load shows only that response's rows.
     */
    private List<ZuzuShowBean> mList1 = new ArrayList<>();
    private List<ZuzuCustomerBean> mList2 = new ArrayList<>();
    /**
     * Filled from the "user" preferences in initView; either falls back to an empty string when
     * nothing is stored, and every request below sends these values.
     */
    private String userid, token;
    @ViewById(R.id.center_empty_view2)
    View emptyView2;
    @ViewById(R.id.center_empty_view1)
    View emptyView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //giao dien
    @AfterViews
    protected void initView() {
        // The light status bar flag only exists from API 23 (M), so older devices keep their
        // default status bar colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        // Must run before the requests below, because they read userid and token when building
        // their bodies.
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");

        // State 1 means the switch is on ("可接单") and 2 means off ("休息中"); any other value leaves
        // the label and switch as the layout defines them.
        if (MyApplication.selfUser.getRentState() == 1) {
            tStatus.setText("可接单");
            switchButton.setChecked(true);
        } else if (MyApplication.selfUser.getRentState() == 2) {
            tStatus.setText("休息中");
            switchButton.setChecked(false);
        }
        // The listener is attached only after the initial setChecked calls, so restoring the
        // stored state here never posts an update to the server.
        initButton();
        getDataHis();
        getDataVisitor();
    }

    //wangluo  访客
    private void getDataVisitor() {
        // Fetches page 1 with a page size of 3, so the server returns at most three visitors for
        // this summary.
        FormBody body = new FormBody.Builder().add("token", token)
                .add("userId", userid)
                .add("pageNum", "1")
                .add("pageSize", "3")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentVisitorListPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getZuzuCustomer", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getZuzuCustomer", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // Only a status equal to MyApplication.dataStateSucc counts as success;
                    // anything else shows the empty view.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = object.optJSONArray("data");
                        if (jsonArray.length() > 0) {
                            emptyView2.setVisibility(View.GONE);
                            // The parsed list replaces mList2, and the adapter is rebuilt around
                            // the new list rather than notified.
                            mList2 = JsonUtils.jsonToList(jsonArray.toString(), ZuzuCustomerBean.class);
                            initAdapter2();
                        } else {
                            emptyView2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        emptyView2.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so the list and empty view keep whatever they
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
     * Builds a fresh vertical adapter for the visitor list; nested scrolling is turned off so the
     * list scrolls together with its parent layout.
     */
    private void initAdapter2() {
        adapter2 = new ZuzuCustomerAdapter(CenterOfZuzuActivity.this, mList2);
        mRecyclerView2.setAdapter(adapter2);

        linearLayoutManager2 = new LinearLayoutManager(CenterOfZuzuActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView2.setLayoutManager(linearLayoutManager2);
        mRecyclerView2.addItemDecoration(new DividerItemDecoration(CenterOfZuzuActivity.this, DividerItemDecoration.VERTICAL));
        mRecyclerView2.setAdapter(adapter2);
        mRecyclerView2.setNestedScrollingEnabled(false);
    }

    //wangluo  历史
    private void getDataHis() {
        // Same paging as the visitor request (page 1, size 3), but this body carries no token.
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .add("pageNum", "1")
                .add("pageSize", "3")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentHistoryListPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getDataHis", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getDataHis", response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = object.optJSONArray("data");
                        if (jsonArray.length() > 0) {
                            emptyView1.setVisibility(View.GONE);
                            mList1 = JsonUtils.jsonToList(jsonArray.toString(), ZuzuShowBean.class);
                            initAdapter1();
                        } else {
                            // Clearing and rebuilding the adapter removes rows left from an
                            // earlier load, for example when the history screen returns with
                            // request code 39 and the server now has no entries.
                            mList1.clear();
                            initAdapter1();
                            emptyView1.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mList1.clear();
                        initAdapter1();
                        emptyView1.setVisibility(View.VISIBLE);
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
     * Rebuilds the history adapter and layout manager on each call, so it can be called again
     * after every reload.
     */
    private void initAdapter1() {
        adapter1 = new ZuzuHistoryAdapter(CenterOfZuzuActivity.this, mList1);
        linearLayoutManager1 = new LinearLayoutManager(CenterOfZuzuActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView1.setLayoutManager(linearLayoutManager1);
        mRecyclerView1.setAdapter(adapter1);
        mRecyclerView1.setNestedScrollingEnabled(false);
    }

    //点击开关
    private void initButton() {
        // A checked switch requests state "1" and an unchecked one requests "2", matching the
        // mapping used in initView.
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    updateZuzu("1");
                } else {
                    updateZuzu("2");
                }
            }
        });
    }

    //wangluo
    private void updateZuzu(final String state) {
        // The state is final because the callbacks below compare it, to update the label on
        // success or to undo the toggle on failure.
        FormBody body = new FormBody.Builder().add("token", token)
                .add("userId", userid)
                .add("rentState", state)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentStateUpdatePath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("updateMsg", "onFailure");
                // A network failure puts the switch back where it was, so the switch does not show
                // a state the server never accepted.
                revertSwitch(state);
            }

            @Override
            public void onSuccess(String response) {
                Log.i("updateMsg", response);
                try {
                    JSONObject object = new JSONObject(response);
                    final String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        // Writing the new state into MyApplication.selfUser keeps it in step, so a
                        // later initView shows the same status without asking the server.
                        if (state.equals("1")) {
                            tStatus.setText("可接单");
                            switchButton.setChecked(true);
                            MyApplication.selfUser.setRentState(1);
                        } else if (state.equals("2")) {
                            tStatus.setText("休息中");
                            switchButton.setChecked(false);
                            MyApplication.selfUser.setRentState(2);
                        }
                        Toast.makeText(CenterOfZuzuActivity.this, "更改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // The server's msg text is shown to the user as the reason the change was
                        // refused.
                        revertSwitch(state);
                        Toast.makeText(CenterOfZuzuActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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

    // Puts the switch back to the position before the requested state, without sending an update.
    private void revertSwitch(String state) {
        // The listener is removed first so this programmatic change does not post another update;
        // for example, a refused "1" sets the switch back to off, and initButton then reattaches
        // the listener.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(!state.equals("1"));
        initButton();
    }

    //dianji
    @Click({R.id.back_img_centerOfZuzuAt, R.id.layout_zuzuHis_intent, R.id.layout_zuzuCustomer_intent})
    public void onClick(View view) {
        // The back button closes the screen; the two list headers open the full history and
        // visitor screens for a result.
        switch (view.getId()) {
            case R.id.back_img_centerOfZuzuAt:
                this.finish();
                break;
            case R.id.layout_zuzuHis_intent: //历史接单
                startActivityForResult(new Intent(CenterOfZuzuActivity.this, ZuzuHistoryActivity_.class), 39);
                break;
            case R.id.layout_zuzuCustomer_intent://到访问记录
                startActivityForResult(new Intent(CenterOfZuzuActivity.this, ZuzuVisitorActivity_.class), 37);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 39, the history screen, triggers a reload; results for 37, the visitor
        // screen, are ignored.
        switch (requestCode) {
            case 39:
                getDataHis();
                break;
            default:
                break;
        }
    }
}
