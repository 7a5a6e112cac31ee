/*
 * Shows the signed-in user's published activities in a pull-to-refresh, pageable list, with
 * profile data handed to the adapter for position 0. Startup runs in a fixed chain: initView reads
 * userid and token from the "user" preferences, getUserInfo fetches avatar, name, fan and follow
 * counts and the promoter flag, and only its success calls getData, which loads page 1 and builds
 * the adapter. Load-more calls getDataMore to append later pages to that adapter. The callbacks
 * share pageNum (the page last requested), mStatus (the status filter, 0 meaning none is sent) and
 * num (total, fans, follows). Tapping an item opens its details, a long press offers deletion, and
 * the popup changes mStatus and reloads.
 */
package com.lorrevel.one.events;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.EventReleasedShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EvenReleasedShowBean;
import com.lorrevel.one.myview.MyDialog;
import com.lorrevel.one.userui.RealNameActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.LoginUtil;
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

@EActivity(R.layout.activity_even_released_show)
public class EvenReleasedShowActivity extends AppCompatActivity {
    @ViewById(R.id.rv_eventReleasedShow)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_eventReleasedShow)
    SmartRefreshLayout refreshLayout;

    /**
     * userid and token are read once in initView and are empty strings if the preferences lack
     * them. headerImg and name are set by getUserInfo and reach the adapter only when initAdapter
     * runs.
     */
    private String userid, token, headerImg, name;
    /**
     * Promoter flag from getUserInfo; it stays false until that request succeeds.
     */
    private boolean isSpread;
    /**
     * mList holds the page-1 result and is what the click handlers index with position - 1; nList
     * holds only the latest extra page passed to adapter.update.
     */
    private List<EvenReleasedShowBean> mList = new ArrayList<>(), nList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private EventReleasedShowAdapter adapter;
    /**
     * pageNum is raised by onLoadmore before getDataMore runs, and each non-success path of
     * getDataMore lowers it again, so the next pull asks for the same page.
     */
    private int pageNum = 1, mStatus = 0;
    /**
     * Index 0 is totalData from the list response, index 1 the fan count, index 2 the follow
     * count.
     */
    private int[] num = new int[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once the views are bound, because initView dereferences mRecyclerView and
     * refreshLayout.
     */
    @AfterViews
    void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep the
        // default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 浅色状态栏(深色图标)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 修改状态栏的颜色
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1. finishRefresh(400) closes the indicator
                // after a fixed delay, whether or not the reply has arrived.
                pageNum = 1;
                getData();
                refreshLayout.finishRefresh(400);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The indicator closes after 800 ms regardless of the request's outcome.
                refreshLayout.finishLoadmore(800);
                // Without a first page there is nothing to append to, so the first load is
                // tried again instead.
                if (adapter == null) {
                    getUserInfo();
                    return;
                }
                // Example: after page 1, the first pull sends pageNum=2; if page 2 comes back
                // empty, getDataMore lowers it to 1, so the next pull sends 2 again.
                pageNum += 1;
                getDataMore();
            }
        });

        // With auto load-more off, the next page loads only when the user pulls up.
        refreshLayout.setEnableAutoLoadmore(false);
        isSpread = false;

        linearLayoutManager = new LinearLayoutManager(EvenReleasedShowActivity.this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // User info comes first because the adapter built in getData needs headerImg, name and
        // num[1..2].
        getUserInfo();
    }

    /**
     * Sends the same request as getData but with the current pageNum, and appends the rows through
     * adapter.update instead of building a new adapter. It needs a non-null adapter, which
     * onLoadmore checks first.
     */
    private void getDataMore() {
        FormBody body;
        // When mStatus is 0, no "status" field is sent, so the server returns the list unfiltered.
        if (mStatus == 0) {
            body = new FormBody.Builder()
                    .add("userId", userid + "")
                    .add("token", token + "")
                    .add("pageNum", pageNum + "")
                    .build();
        } else {
            body = new FormBody.Builder()
                    .add("userId", userid + "")
                    .add("token", token + "")
                    .add("pageNum", pageNum + "")
                    .add("status", mStatus + "")
                    .build();
        }

        HttpUtils.post(ApiPaths.activityBaseUrl() + ApiPaths.activityListPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Toast.makeText(EvenReleasedShowActivity.this, "服务器接口无法调用", Toast.LENGTH_SHORT).show();
                Log.i("getUserEventReleased", "onFailure");
                // Undo the increment from onLoadmore so this page is requested again on the next
                // pull.
                pageNum -= 1;
            }

            @Override
            public void onSuccess(String json) {
                Log.i("getUserEventReleased", json);
                try {
                    JSONObject object = new JSONObject(json);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        // An empty or missing "result_list" means there are no more pages.
                        JSONArray data_array = object.optJSONObject("data").optJSONArray("result_list");
                        if (data_array != null && data_array.length() > 0) {
                            nList = JsonUtils.parseList(data_array.toString(), EvenReleasedShowBean.class);
                            adapter.update(nList);
                        } else {
                            pageNum -= 1;
                            Toast.makeText(EvenReleasedShowActivity.this, "--已经到底了--", Toast.LENGTH_SHORT).show();
                        }
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        // Each non-success branch below also undoes the page increment.
                        pageNum -= 1;
                        Toast.makeText(EvenReleasedShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        pageNum -= 1;
                        Toast.makeText(EvenReleasedShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pageNum -= 1;
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Click(R.id.back_img_eventReleasedShowAt)
    void myClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_eventReleasedShowAt:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Always reloads page 1 under the current mStatus, replaces mList and builds a new adapter
     * through initAdapter. Startup, pull-to-refresh, a filter choice and a return from the details
     * screen all use it; it also stores totalData in num[0].
     */
    private void getData() {
        pageNum = 1;
        FormBody body;
        if (mStatus == 0) {
            body = new FormBody.Builder()
                    .add("userId", userid + "")
                    .add("token", token + "")
                    .add("pageNum", "1")
                    .build();
        } else {
            body = new FormBody.Builder()
                    .add("userId", userid + "")
                    .add("token", token + "")
                    .add("pageNum", "1")
                    .add("status", mStatus + "")
                    .build();
        }
        HttpUtils.post(ApiPaths.activityBaseUrl() + ApiPaths.activityListPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Toast.makeText(EvenReleasedShowActivity.this, "服务器接口无法调用", Toast.LENGTH_SHORT).show();
                Log.i("getUserEventReleased", "onFailure");
                // LoadingUtils.dismiss is called on failure, success and finish, so the loading
                // indicator is hidden whichever callback arrives.
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String json) {
                LoadingUtils.dismiss();
                Log.i("getUserEventReleased", json);
                try {
                    JSONObject object = new JSONObject(json);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject myObject = object.optJSONObject("data");
                        // optInt gives 0 when "totalData" is absent, so num[0] is 0 in that case.
                        int num1 = myObject.optInt("totalData");
                        num[0] = num1;
                        JSONArray data_array = myObject.optJSONArray("result_list");
                        if (data_array != null && data_array.length() > 0) {
                            mList = JsonUtils.parseList(data_array.toString(), EvenReleasedShowBean.class);
                            initAdapter();
                        } else {
                            // An empty result still rebuilds the adapter, so rows left over from a
                            // previous filter are replaced. A null array becomes an empty list.
                            mList = data_array != null
                                    ? JsonUtils.parseList(data_array.toString(), EvenReleasedShowBean.class)
                                    : new ArrayList<EvenReleasedShowBean>();
                            initAdapter();
                        }
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EvenReleasedShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EvenReleasedShowActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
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
     * Builds a new adapter from the current mList, header values, num, mStatus and isSpread, then
     * sets its four listeners. Adapter positions are offset by one: the click handlers ignore
     * position 0 and map position n to mList.get(n - 1).
     */
    private void initAdapter() {
        adapter = new EventReleasedShowAdapter(EvenReleasedShowActivity.this, mList, headerImg, name, num, mStatus, isSpread);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new EventReleasedShowAdapter.ShowItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (position != 0) {
                    // Example: a tap on position 3 opens the item at mList index 2. When mList is
                    // empty, a tap on a non-zero position goes to getUserRealName instead.
                    if (mList != null && mList.size() > 0) {
                        Intent intent = new Intent(EvenReleasedShowActivity.this, EventContentActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", mList.get(position - 1).getId() + "");
                        intent.putExtras(bundle);
                        // Request code 1770 is matched in onActivityResult, which reloads page 1
                        // when the details screen returns.
                        startActivityForResult(intent, 1770);
                    } else {
                        getUserRealName();
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                if (position != 0) {
                    if (mList != null && mList.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(EvenReleasedShowActivity.this);
                        builder.setTitle("操作提示");
                        builder.setMessage("是否删除该活动");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //根据活动的id进行删除
                                int id = mList.get(position - 1).getId();
                                // eventDel receives the list index, not the adapter position. A
                                // long press on position 1 deletes the activity at mList index 0.
                                eventDel(id, position - 1);
                            }
                        });
                        builder.show();
                    }
                }
            }
        });

        adapter.setOnChangeClickListener(new EventReleasedShowAdapter.ChooseClickListener() {
            @Override
            public void onChooseClick(View view, int position) {
                // The tapped view is the anchor the status popup drops down from.
                initPopWindow(view);
            }
        });

        adapter.setFansLayoutClickListener(new EventReleasedShowAdapter.FansClickListener() {
            @Override
            public void onFansClick(View view, int position) {
                Intent intent = new Intent(EvenReleasedShowActivity.this, FansManagerActivity.class);
                Bundle bundle = new Bundle();
                // The user's own userid is sent as "id" to the fans screen.
                bundle.putString("id", userid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        adapter.setFocusLayoutClickListener(new EventReleasedShowAdapter.FocusClickListener() {
            @Override
            public void onFocusClick(View view, int position) {
                Intent intent = new Intent(EvenReleasedShowActivity.this, SponsorFocusActivity_.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Asks the server whether the user has passed real-name verification. isRealname 0 shows the
     * verification prompt, 1 opens the release screen, and any other value does nothing. For
     * localFail, only the exact expired-login message triggers LoginUtil.onLoginExpired, but the
     * toast shows for every localFail.
     */
    private void getUserRealName() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        HttpUtils.post(ApiPaths.ipBaseUrl() + ApiPaths.remindRealNamePath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("myfmshow", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("myfmshowinfo", json);
                LoadingUtils.dismiss();
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject jsonObject = object.optJSONObject("data");
                        int isRealname = jsonObject.optInt("isRealname");
                        if (isRealname == 0) {
                            showRealName1();
                        } else if (isRealname == 1) {
                            Intent intent = new Intent(EvenReleasedShowActivity.this, EventReleaseActivity_.class);
                            startActivity(intent);
                        }
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        // This is an exact string match against the server's message, so different
                        // wording skips the expiry handling.
                        if (object.optString("msg").equals("用户登陆已过期")) {
                            LoginUtil.onLoginExpired(EvenReleasedShowActivity.this);
                        }
                        Toast.makeText(EvenReleasedShowActivity.this, "登录异常，请先注销", Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EvenReleasedShowActivity.this, "服务器出现异常", Toast.LENGTH_SHORT).show();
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
     * "Yes" dismisses the dialog and opens RealNameActivity_ with FLAG 0; "No" only dismisses it.
     */
    private void showRealName1() {
        final MyDialog dialog = new MyDialog(EvenReleasedShowActivity.this);
        dialog.setTitle("示例应用提示");
        dialog.setMessage("为保证活动的真实性，需您先进行实名认证");
        dialog.setYesOnclickListener("好的", new MyDialog.YesClickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                //进行实名认证
                Intent intent = new Intent(EvenReleasedShowActivity.this, RealNameActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("FLAG", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        dialog.setNoOnclickListener("取消", new MyDialog.NoClickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Loads the values for the header and num[1..2]. Only the success branch goes on to getData,
     * so any failure leaves no adapter; a later pull-up then calls this method again, because
     * onLoadmore sees a null adapter.
     */
    private void getUserInfo() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.userInfoPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getUserInfo", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("getUserInfo", json);
                try {
                    JSONObject object = new JSONObject(json);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject myObject = object.optJSONObject("data");
                        int fansnum = myObject.optInt("fansNum");
                        int attentionnum = myObject.optInt("concernNum");
                        headerImg = myObject.optString("headImage");
                        name = myObject.optString("userName");
                        // optBoolean gives false when "promoterFlag" is absent.
                        isSpread = myObject.optBoolean("promoterFlag");
                        num[1] = fansnum;
                        num[2] = attentionnum;
                        getData();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(EvenReleasedShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EvenReleasedShowActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EvenReleasedShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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
     * id is the activity's server id, and position is its index in the list. The row is removed
     * from the adapter only after the server reports success, so a failed delete leaves the list
     * unchanged.
     */
    private void eventDel(int id, final int position) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("activityId", id + "")
                .build();
        HttpUtils.post(ApiPaths.activityBaseUrl() + ApiPaths.deleteActivityByIdPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getDelMyEvent", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("getDelMyEvent", json);
                try {
                    JSONObject object = new JSONObject(json);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        // Deleting shifts later rows down by one index, so position captured by
                        // older dialogs can point at a different row.
                        adapter.deleteItem(position);
                        Toast.makeText(EvenReleasedShowActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(EvenReleasedShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(EvenReleasedShowActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EvenReleasedShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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

    //弹出状态框
    private void initPopWindow(View v) {
        // Each of the five options closes the popup, sets mStatus and reloads page 1 through
        // getData. The options map in order to status values 0, 2, 3, 6 and 1.
        View view = LayoutInflater.from(EvenReleasedShowActivity.this).inflate(R.layout.item_popup, null, false);
        // The final true makes the popup focusable, so it receives key events such as Back.
        final PopupWindow popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.anim.anim_pop);

        TextView item_event_release_status_0 = (TextView) view.findViewById(R.id.item_event_release_status_0);
        TextView item_event_release_status_1 = (TextView) view.findViewById(R.id.item_event_release_status_1);
        TextView item_event_release_status_2 = (TextView) view.findViewById(R.id.item_event_release_status_2);
        TextView item_event_release_status_3 = (TextView) view.findViewById(R.id.item_event_release_status_3);
        TextView item_event_release_status_4 = (TextView) view.findViewById(R.id.item_event_release_status_4);


        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        item_event_release_status_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // 0 clears the filter, so getData sends no "status" field.
                mStatus = 0;
                getData();
            }
        });
        item_event_release_status_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                mStatus = 2;
                getData();
            }
        });
        item_event_release_status_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                mStatus = 3;
                getData();
            }
        });
        item_event_release_status_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                mStatus = 6;
                getData();
            }
        });
        item_event_release_status_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                mStatus = 1;
                getData();
            }
        });

        // Shown below the anchor view, shifted 50 pixels to the right.
        popupWindow.showAsDropDown(v, 50, 0);
    }

    /**
     * Only request code 1770, from the details screen, is handled. It reloads page 1 whatever
     * resultCode is, so changes made there show up in the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1770) {
            pageNum = 1;
            getData();
        }
    }
}
