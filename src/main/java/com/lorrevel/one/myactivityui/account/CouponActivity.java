/*
 * Shows the user's store coupons in three tabs with status codes "1", "2" and "3", and can delete
 * checked coupons in a manage mode. initView reads the user id and token that every request sends,
 * loads the first page and builds the tabs. getStoreData replaces mList2 and rebuilds adapter2
 * through initAdapter2. getStoreDataMore passes later pages to adapter2.update, so it needs
 * adapter2 to exist first. SHOW_FLAG, switched by the manage button, decides whether a row click
 * opens the detail screen and whether the bottom button closes the screen or deletes. A deletion,
 * or an OK result from the detail screen, reloads the first page.
 */
package com.lorrevel.one.myactivityui.account;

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
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.MyStoreCouponAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.MyStoreCouponBean;
import com.lorrevel.one.bean.TabEntity;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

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

@EActivity(R.layout.activity_coupon)
public class CouponActivity extends AppCompatActivity {

    @ViewById(R.id.rv_coupon_show)
    RecyclerView recyclerView;
    @ViewById(R.id.tl_6)
    CommonTabLayout mTabLayout;

    @ViewById(R.id.tv_manager_couponActivity)
    TextView tvManager;
    @ViewById(R.id.tv_bottom_couponAt)
    TextView tvBottom;

    @ViewById(R.id.refresh_coupon_show)
    SmartRefreshLayout refreshLayout;

    /**
     * mList2 holds the first page that adapter2 was built from. Row clicks, check toggles and
     * deletion all index into it. getStoreData replaces it; load-more never adds to it.
     */
    private List<MyStoreCouponBean> mList2 = new ArrayList<>();
    private List<MyStoreCouponBean> nList2 = new ArrayList<>();

    /**
     * Ids of the checked coupons. toDelCoupon fills it just before toDelStoreCoupon sends it.
     */
    private List<Integer> couponID;

    private MyStoreCouponAdapter adapter2;
    private String userId, token;
    /**
     * Status codes sent to the server, indexed by tab position in the same order as mTitles. For
     * example, tab 1 sends "2".
     */
    private String[] attr = {"1", "2", "3"};
    private String[] mTitles = {"待使用", "已使用", "已过期"};
    /**
     * Code of the selected tab. It starts at "1", matching tab 0. It is also parsed to an int for
     * the adapter and the detail screen.
     */
    private String status = "1";
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Given to each new adapter when it is built, and to an existing one through updateModel when
     * it changes.
     */
    private int SHOW_FLAG = 0;//  0：默认。  1：编辑。
    /**
     * Number of the last page requested. Load-more raises it before sending and lowers it again on
     * failure, so the next pull-up asks for the same page. For example, with page 1 shown, a
     * pull-up sends 2; if that fails, the value goes back to 1.
     */
    private int pageNum = 1;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so only those versions get dark
        // icons on a white bar. Older versions get a gray bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(CouponActivity.this, ContextCompat.getColor(CouponActivity.this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(CouponActivity.this, ContextCompat.getColor(CouponActivity.this, R.color.colorGrayD), 0);
        }

        SharedPreferences sp_user = getSharedPreferences("user", MODE_PRIVATE);
        // Missing keys give empty strings, which are still sent as the form fields.
        userId = sp_user.getString("userid", "");
        token = sp_user.getString("usertoken", "");

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number goes up before the request. Every failure path in
                // getStoreDataMore takes it back down.
                pageNum++;
                getStoreDataMore();
            }
        });
        // Pull-down refresh is off. The first page reloads only on a tab switch, after a deletion,
        // or on an OK result from the detail screen. With auto load-more also off, later pages
        // load only when the user pulls up.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableAutoLoadmore(false);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The first load uses status "1", the tab selected at start.
        getStoreData();
        newTab();
    }

    private void newTab() {
        // One tab per title, in the same order as attr, so tab positions map directly to status
        // codes.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        mTabLayout.setTabData(mTabEntities);

        // tabLayout的点击监听
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mTabLayout.setCurrentTab(position);
                // The loading dialog shown here is dismissed by getStoreData's failure and success
                // callbacks. pageNum is also set to 1 inside getStoreData.
                LoadingUtils.show(CouponActivity.this, "加载中…");
                status = attr[position];
                pageNum = 1;
                getStoreData();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Resets pageNum to 1 and posts userId, token and status with no page field. On the success
     * code it rebuilds the list. Other codes show a toast and leave the current list and adapter
     * as they are.
     */
    private void getStoreData() {
        pageNum = 1;
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("status", status)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.allStoreCouponForUserPath(), formBody,
                new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        // On failure the list on screen is left unchanged.
                        LoadingUtils.dismiss();
                        Log.i("getMyStoreCouponMore", "FFFF");
                    }

                    @Override
                    public void onFinish() {
                    }


                    @Override
                    public void onSuccess(String resultBean) {
                        try {
                            // The dialog is dismissed before parsing, so it closes even if the
                            // JSON is malformed and the exception is only printed.
                            LoadingUtils.dismiss();
                            Log.i("getMyStoreCouponMore", resultBean);
                            JSONObject jsonObjectA = new JSONObject(resultBean);
                            String msg = jsonObjectA.optString("msg");

                            // The status code is compared with three MyApplication codes. Any
                            // other value gets the generic error toast.
                            if (jsonObjectA.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray jsonArray = jsonObjectA.optJSONArray("data");
                                if (!(jsonArray == null || jsonArray.length() <= 0)) {
                                    // The field gets a new list object rather than being filled in
                                    // place, so initAdapter2 must build a new adapter around it.
                                    mList2 = JsonUtils.fromJsonArray(jsonArray.toString(), MyStoreCouponBean.class);
                                } else {
                                    // Missing or empty data clears the list, so the new adapter
                                    // shows no rows. This happens, for example, after the last
                                    // coupon is deleted.
                                    mList2.clear();
                                }
                                initAdapter2();
                            } else if (jsonObjectA.optInt("status") == MyApplication.localFail) {
                                Toast.makeText(CouponActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                            } else if (jsonObjectA.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(CouponActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CouponActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends pageNum, which onLoadmore has already raised, along with the same user and status
     * fields as getStoreData.
     */
    private void getStoreDataMore() {
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("status", status)
                .add("pageNum", pageNum + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.allStoreCouponForUserPath(), formBody,
                new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        // The load-more indicator is stopped, and the page number goes back so the
                        // next pull-up retries the same page.
                        refreshLayout.finishLoadmore();
                        pageNum--;
                        Log.i("getMyStoreCoupon", "FFFFFF");
                    }

                    @Override
                    public void onFinish() {
                    }


                    @Override
                    public void onSuccess(String resultBean) {
                        try {
                            // The indicator is stopped before parsing, so a JSON error does not
                            // leave it spinning.
                            refreshLayout.finishLoadmore();
                            Log.i("getMyStoreCoupon", resultBean);
                            JSONObject jsonObjectA = new JSONObject(resultBean);
                            String msg = jsonObjectA.optString("msg");

                            if (jsonObjectA.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray jsonArray = jsonObjectA.optJSONArray("data");
                                if (adapter2 == null) {
                                    // No first page is shown yet, so it is loaded again.
                                    getStoreData();
                                } else if (jsonArray != null) {
                                    // Only the new page goes to adapter2.update; mList2 is not
                                    // changed. If data is null, nothing is shown and pageNum keeps
                                    // its raised value.
                                    nList2 = JsonUtils.fromJsonArray(jsonArray.toString(), MyStoreCouponBean.class);
                                    adapter2.update(nList2);
                                }
                            } else if (jsonObjectA.optInt("status") == MyApplication.localFail) {
                                // Each non-success code lowers pageNum, so the failed page is
                                // requested again on the next pull-up.
                                pageNum--;
                                Toast.makeText(CouponActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                            } else if (jsonObjectA.optInt("status") == MyApplication.dataStateFail) {
                                pageNum--;
                                Toast.makeText(CouponActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                            } else {
                                pageNum--;
                                Toast.makeText(CouponActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initAdapter2() {
        // A new adapter is built on every first-page load from mList2, the current SHOW_FLAG and
        // the tab's status as an int. It replaces the old adapter, so both listeners are attached
        // again below.
        adapter2 = new MyStoreCouponAdapter(this, mList2, SHOW_FLAG, Integer.parseInt(status));
        recyclerView.setAdapter(adapter2);

        adapter2.setOnItemClickListener(new MyStoreCouponAdapter.CouponItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks in edit mode (SHOW_FLAG 1) do nothing. Only default mode opens the detail
                // screen.
                if (mList2 != null && mList2.size() > 0 && SHOW_FLAG == 0) {
                    // Request code 202 is checked in onActivityResult, which reloads the first
                    // page when the detail screen returns RESULT_OK.
                    Intent intent = new Intent(CouponActivity.this, CouponStoreDetailActivity.class);
                    Bundle b = new Bundle();
                    // 通过Bundle(Map)存储数据
                    b.putInt("id", mList2.get(position).getId());
                    b.putString("header", mList2.get(position).getStoreImage());
                    b.putString("name", mList2.get(position).getStoreName());
                    // Passes the current tab's status, so the detail screen gets the same code the
                    // list was loaded with.
                    b.putInt("status", Integer.parseInt(status));
                    b.putString("title", mList2.get(position).getName());
                    // storeId is sent as a string, unlike the int id above.
                    b.putString("storeId", mList2.get(position).getStoreId() + "");
                    b.putString("phone", mList2.get(position).getStorePhone());
                    b.putDouble("price1", mList2.get(position).getDiscountsMoney());
                    b.putDouble("price2", mList2.get(position).getExceedMoney());
                    b.putLong("sTime", mList2.get(position).getBeginTime());
                    b.putLong("eTime", mList2.get(position).getFinishTime());

                    // 存Bundle到Intent
                    intent.putExtras(b);
                    // 携带数据跳转页面
                    startActivityForResult(intent, 202);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        adapter2.setOnCheckListener(new MyStoreCouponAdapter.CouponCheckListener() {
            @Override
            public void onCheck(View view, int position) {
                // Reads the current check state from the mList2 bean and asks the adapter to set
                // the opposite value.
                if (mList2.get(position).isCheck()) {
                    adapter2.toCheck(position, false);
                } else {
                    adapter2.toCheck(position, true);
                }
            }
        });
    }

    /**
     * 把List集合转化为String字符串的方法
     */
    private String listToString(List list, String separator) {
        // Puts the separator only between elements. For example, [4, 7, 9] with "," gives "4,7,9",
        // and an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(separator);
            }
        }

        return sb.toString();
    }

    @Click({R.id.back_img_couponActivity, R.id.tv_manager_couponActivity, R.id.tv_bottom_couponAt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_couponActivity:
                finish();
                break;
            case R.id.tv_manager_couponActivity://  管理
                // Switches between default and edit mode. In edit mode the bottom button becomes a
                // red delete button.
                if (SHOW_FLAG == 0) {
                    SHOW_FLAG = 1;
                    tvManager.setText("完成");
                    tvBottom.setText("删除");
                    tvBottom.setTextColor(ContextCompat.getColor(CouponActivity.this, R.color.colorWhite));
                    tvBottom.setBackgroundColor(ContextCompat.getColor(CouponActivity.this, R.color.colorRed));
                } else {
                    SHOW_FLAG = 0;
                    tvManager.setText("管理");
                    tvBottom.setText("领更多好券");
                    tvBottom.setTextColor(ContextCompat.getColor(CouponActivity.this, R.color.colorBlack3));
                    tvBottom.setBackgroundColor(ContextCompat.getColor(CouponActivity.this, R.color.colorWhite));
                }
                // adapter2 is null until the first successful load. The flag is still kept and
                // passed in when the adapter is built.
                if (adapter2 != null) {
                    adapter2.updateModel(SHOW_FLAG);
                }
                break;
            case R.id.tv_bottom_couponAt:
                // In default mode the bottom button just closes the screen.
                if (SHOW_FLAG == 0) {
                    finish();
                } else if (SHOW_FLAG == 1) {
                    toDelCoupon();
                }
                break;
        }
    }

    private void toDelCoupon() {
        // Counts the checked coupons first, so no request is sent when none are checked; the user
        // gets a toast instead.
        int num = 0;
        for (int p = 0; p < mList2.size(); p++) {
            if (mList2.get(p).isCheck()) {
                num++;
            }
        }

        if (num <= 0) {
            Toast.makeText(this, "请先选择优惠券", Toast.LENGTH_SHORT).show();
        } else {
            // A new list each time, so ids from an earlier deletion are not carried over.
            couponID = new ArrayList<>();
            for (int q = 0; q < mList2.size(); q++) {
                if (mList2.get(q).isCheck()) {
                    couponID.add(mList2.get(q).getId());
                }
            }
            toDelStoreCoupon();
        }
    }

    private void toDelStoreCoupon() {
        // Sends all checked ids as one comma-joined field. On the success code it reloads the
        // first page of the current tab, which rebuilds the adapter in the current SHOW_FLAG.
        // Other codes leave the list unchanged.
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("discountCouponIds", listToString(couponID, ","))
                .build();
        Log.i("hahaha", listToString(couponID, ","));
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.batchDelStoreCouponPath(), formBody,
                new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        LoadingUtils.dismiss();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(String resultBean) {
                        try {
                            LoadingUtils.dismiss();
                            Log.i("getMyAppCouponDel", resultBean);
                            JSONObject jsonObjectA = new JSONObject(resultBean);
                            String msg = jsonObjectA.optString("msg");

                            if (jsonObjectA.optInt("status") == MyApplication.dataStateSucc) {
                                Toast.makeText(CouponActivity.this, "优惠券已删除", Toast.LENGTH_SHORT).show();
                                getStoreData();
                            } else if (jsonObjectA.optInt("status") == MyApplication.localFail) {
                                Toast.makeText(CouponActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                            } else if (jsonObjectA.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(CouponActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CouponActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 202, from the detail screen, is handled.
        switch (requestCode) {
            case 202:
                if (resultCode == RESULT_OK) {
                    // Only RESULT_OK triggers a reload; any other result keeps the current list.
                    getStoreData();
                }
                break;

            default:
                break;
        }
    }
}
