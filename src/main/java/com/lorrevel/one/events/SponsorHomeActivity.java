/*
 * Shows one store's page: a header with the store's image, name, fan count and number of
 * activities, a list of its activities below it, and a follow/unfollow toggle. Loading runs as a
 * chain. initView reads the saved user id and token and the "storeId" extra, then calls
 * isFocusSponsor to ask whether the user follows the store. Its success callback calls
 * getSponsorInfo, which fills headerInfo and mList and only then builds the adapter through
 * initAdapter. isFocus is shared state: it is read when the adapter is created and flipped by
 * addFocus and delFocus. Pull-to-refresh and a login result both restart the chain from
 * isFocusSponsor.
 */
package com.lorrevel.one.events;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.SponsorHomeAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.SponsorEventBean;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_sponsor_home)
public class SponsorHomeActivity extends AppCompatActivity {

    @ViewById(R.id.rv_sponsorHomeShow)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_sponsorHome)
    SmartRefreshLayout refreshLayout;

    /**
     * Rebuilt by every successful getSponsorInfo call, so its listeners and follow state come from
     * the latest load; addFocus and delFocus push later follow changes to it through changeFocus.
     */
    private SponsorHomeAdapter mAdapter;
    private boolean isFocus = false;    //true表示已关注，false表示未关注
    private List<SponsorEventBean> mList = new ArrayList<>();  //商家活动总列表
    private List<SponsorEventBean> nList = new ArrayList<>();
    private int pageIndex = 1;

    private String imgHead;
    private String txtName;
    private int fansNum;
    private int allEvent;
    private String userid,token;
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        //6.0以上设置状态栏为字体黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23 即6.0以上
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.coloA48477), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.coloA48477), 0);//设置状态栏颜色
        }
        // Both values default to an empty string when the "user" preferences hold no entry; they
        // are read only here and sent as form fields by isFocusSponsor, addFocus and delFocus.
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        // The activity expects to be started with a bundle holding "storeId"; every request below
        // sends that value.
        Bundle extras = getIntent().getExtras();
        storeId = extras.getString("storeId");  //商家Id
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets to the first page and restarts the whole load from the
                // follow-state query; finishRefresh(400) closes the indicator after a delay,
                // whatever the requests return.
                pageIndex = 1;
                isFocusSponsor();
                refreshlayout.finishRefresh(400);
            }
        });
        // Auto load-more is off; the whole activity list arrives in one getSponsorInfo response.
        refreshLayout.setEnableAutoLoadmore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SponsorHomeActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts the load chain for the first display.
        isFocusSponsor();
    }

    //adapter
    private String[] headerInfo = new String[4];

    /**
     * Builds a fresh adapter from the current mList, headerInfo and isFocus, so it must run after
     * getSponsorInfo has filled them; the adapter's position 0 is the header, and list row p maps
     * to mList index p - 1.
     */
    private void initAdapter() {
        mAdapter = new SponsorHomeAdapter(SponsorHomeActivity.this, mList, headerInfo, isFocus);
        mRecyclerView.setAdapter(mAdapter);
        //条目点击事件监听
        mAdapter.setOnItemClickListener(new SponsorHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the header opens nothing; a tap on position 3, for example, opens the
                // activity at mList index 2 and passes its id as "id" to EventsMoreShowActivity_.
                if (position == 0) return;
                if (mList == null || mList.size() <= 0) {
                    return;
                }
                Intent intent = new Intent(SponsorHomeActivity.this, EventsMoreShowActivity_.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("id", mList.get(position - 1).getId());
                intent.putExtras(bundle1);
                startActivity(intent);
            }
        });
        //关注按钮监听
        mAdapter.setFocusClickListener(new SponsorHomeAdapter.OnFocusClickListener() {
            @Override
            public void onFocusClick(TextView txt) {
                // A logged-in user toggles according to the current isFocus; otherwise the login
                // screen opens with request code 0x22, which onActivityResult matches to reload.
                if (MyApplication.isLoginFlag()) {
                    if (isFocus) delFocus();
                    else addFocus();
                } else {
                    Intent intent = new Intent(SponsorHomeActivity.this, LoginActivity_.class);
                    startActivityForResult(intent, 0x22);
                }
            }
        });
        //关闭按钮监听
        mAdapter.setOnCloseClickListener(new SponsorHomeAdapter.OnCloseClickListener() {
            @Override
            public void onCloseClick(ImageView imgClose) {
                finish();
            }
        });
    }


    /*
     * 判断用户是否关注商家
     */
    private void isFocusSponsor() {
        // Posts token, user id and store id to ask whether this user follows the store.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("storeId", storeId + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeFavoCollectedPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A failed request ends the chain here: getSponsorInfo is not called, so the
                // adapter is neither built nor refreshed.
                Log.i("getIsFocusSponsor", "onFailure");
            }

            @Override
            public void onSuccess(String s) {
                Log.i("getIsFocusSponsor", "" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    jsonObject.optString("msg");
                    // Only a success status updates isFocus, which takes the boolean "data"; any
                    // other status keeps the previous value.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        isFocus = jsonObject.optBoolean("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after the try block, so the store info loads even when the body is not
                // valid JSON or the status is not a success.
                getSponsorInfo();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /*
     * 取消关注
     */
    private void delFocus() {
        // On a success status isFocus becomes false and the adapter is told through changeFocus.
        // Any other status only shows a toast: the server's "msg" for localFail, a generic server
        // message for dataStateFail, and an unknown-error message otherwise.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("storeId", storeId + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeFavoDeletePath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewEventCancelFocus", "onFailure");
            }

            @Override
            public void onSuccess(String s) {
                Log.i("getNewEventCancelFocus", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.optString("msg");
                    Toast toast;
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        isFocus = false;
                        mAdapter.changeFocus(isFocus);
                        toast = Toast.makeText(SponsorHomeActivity.this, "已取消关注", Toast.LENGTH_SHORT);
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        toast = Toast.makeText(SponsorHomeActivity.this, "" + msg, Toast.LENGTH_SHORT);
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        toast = Toast.makeText(SponsorHomeActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(SponsorHomeActivity.this, "未知错误", Toast.LENGTH_SHORT);
                    }
                    toast.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /*
     * 添加关注
     */
    private void addFocus() {
        // Works like delFocus against the add path: a success status sets isFocus to true and
        // updates the adapter, and other statuses map to the same three toasts.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("storeId", storeId + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeFavoAddPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAddCareSponsor", "onFailure");
            }

            @Override
            public void onSuccess(String s) {
                Log.i("getAddCareSponsor", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.optString("msg");
                    Toast toast;
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        isFocus = true;
                        mAdapter.changeFocus(isFocus);
                        toast = Toast.makeText(SponsorHomeActivity.this, "关注成功", Toast.LENGTH_SHORT);
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        toast = Toast.makeText(SponsorHomeActivity.this, "" + msg, Toast.LENGTH_SHORT);
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        toast = Toast.makeText(SponsorHomeActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(SponsorHomeActivity.this, "未知错误", Toast.LENGTH_SHORT);
                    }
                    toast.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /*
     * 获取活动举办方信息
     */
    private void getSponsorInfo() {
        // Fetches the store's details by store id alone, with no user fields, and fills headerInfo
        // in a fixed order: image, name, fan count and activity count, the last two as strings.
        FormBody formBody = new FormBody.Builder()
                .add("storeId", storeId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityPublisherInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("moneyInfo", "onFailure");
            }

            @Override
            public void onSuccess(String s) {
                Log.i("moneyInfo", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        imgHead = dataObject.optString("storeImage");
                        txtName = dataObject.optString("storeName");
                        fansNum = dataObject.optInt("totalFansNum");

                        JSONArray activityArray = dataObject.optJSONArray("activityList");
                        // allEvent counts the entries in "activityList"; a list of 5 activities
                        // gives headerInfo[3] = "5".
                        allEvent = activityArray.length();
                        headerInfo[0] = imgHead;
                        headerInfo[1] = txtName;
                        headerInfo[2] = fansNum + "";
                        headerInfo[3] = allEvent + "";
                        // A non-empty array replaces mList with a newly parsed list; an empty one
                        // clears the existing list, so items from an earlier load do not linger.
                        if (activityArray.length() > 0) {
                            mList = JsonUtils.fromJsonArray(activityArray.toString(), SponsorEventBean.class);
                        } else {
                            mList.clear();
                        }
                        // Runs on every successful load, refreshes included, so a new adapter
                        // replaces the old one and carries the current isFocus.
                        initAdapter();
                    } else {
                        // On a non-success status the header and list keep their old contents and
                        // only a toast is shown.
                        Toast toast;
                        if (jsonObject.optInt("status") == MyApplication.localFail) {
                            toast = Toast.makeText(SponsorHomeActivity.this, "" + msg, Toast.LENGTH_SHORT);
                        } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            toast = Toast.makeText(SponsorHomeActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(SponsorHomeActivity.this, "未知错误", Toast.LENGTH_SHORT);
                        }
                        toast.show();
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to UMShareAPI before the switch, so its request codes are handled
        // whatever this activity does below.
        UMShareAPI.get(SponsorHomeActivity.this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0x22:
                // A successful login that returns data re-runs the load chain from isFocusSponsor.
                if (resultCode == RESULT_OK && data != null) {
                    isFocusSponsor();
                }
                break;
        }
    }
}
