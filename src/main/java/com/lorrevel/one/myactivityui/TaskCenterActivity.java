/*
 * Shows a fixed list of five tasks. The only server-driven part is whether real-name verification
 * is done. initView reads the user id and token from the "user" preferences, and getUserInfo posts
 * them. Both its success and failure callbacks end in initData, which builds the list with the
 * current IS_REALNAME and attaches a new adapter. Tapping a row opens another screen, shows a
 * toast or shows a bottom-sheet dialog, depending on its position. Returning from a screen started
 * for result runs getUserInfo again, so the list is rebuilt after the verification screen closes.
 */
package com.lorrevel.one.myactivityui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.TaskCenterAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.TaskCenterBean;
import com.lorrevel.one.spread.OpenExpandActivity_;
import com.lorrevel.one.spread.PeopleExpandActivity_;
import com.lorrevel.one.userui.RealNameActivity_;
import com.lorrevel.one.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCenterActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private ImageView imgBack;

    private List<TaskCenterBean> mList;
    private TaskCenterAdapter mAdapter;

    //User
    private String userId, token;

    /**
     * Real-name state fed into the second task row, and the click handler opens the verification
     * screen only while it is 0. It starts at 0, and getUserInfo changes it only when the server
     * reports exactly 0 or 1. Any other value, error status or failed request keeps the previous
     * state.
     */
    private int IS_REALNAME = 0;
    private String data = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);

        // The light-status-bar flag exists from API 23 and makes the status-bar icons dark, so
        // they stay visible on the white bar. Older versions cannot darken the icons, so they get
        // a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(this,ContextCompat.getColor(this, R.color.colorWhite),0);
        }else {
            com.jaeger.library.StatusBarUtil.setColor(this,ContextCompat.getColor(this, R.color.colorGrayD),0);
        }

        initView();
    }

    private void initView() {
        // Empty strings are the defaults when no user is stored, and they are sent unchanged in
        // the requests.
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        userId = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_taskCenterAt);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        imgBack = (ImageView) findViewById(R.id.back_img_taskCenterAt);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list is built from the user-info callback, not here. If the request fails outright,
        // onFailure still calls initData, with the last known real-name state.
        getUserInfo();
    }

    /**
     * Builds mList from scratch on each call, so repeated user-info responses replace the rows
     * rather than append to them. Only the second row's last argument varies; every other row
     * passes 0.
     */
    private void initData() {
        mList = new ArrayList<>();

        TaskCenterBean bean1 = new TaskCenterBean(R.mipmap.ic_task_center_1,
                "邀请好友下载APP","星橙精选",0);
        mList.add(bean1);
        TaskCenterBean bean2 = new TaskCenterBean(R.mipmap.ic_task_center_2,
                "实名认证","星橙精选",IS_REALNAME);
        mList.add(bean2);
        TaskCenterBean bean3 = new TaskCenterBean(R.mipmap.ic_task_center_3,
                "推广VIP","可获得100元可提现奖金",0);
        mList.add(bean3);
        TaskCenterBean bean4 = new TaskCenterBean(R.mipmap.ic_task_center_4,
                "分享商品","可获得商品分润奖金",0);
        mList.add(bean4);
        TaskCenterBean bean5 = new TaskCenterBean(R.mipmap.ic_task_center_5,
                "邀请商家入驻","可获得100元可提现奖金",0);
        mList.add(bean5);

        initAdapter();
    }

    /**
     * Creates a new adapter on every call instead of notifying the old one, and this is how a
     * changed IS_REALNAME reaches the screen. The click listener is attached to each new adapter.
     */
    private void initAdapter() {
        mAdapter = new TaskCenterAdapter(this,mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new TaskCenterAdapter.TaskItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Positions are treated as one-based against mList. Position 2 reads mList.get(1),
                // which is the real-name row, and position 0 matches no branch. For example, a tap
                // reported as position 2 while IS_REALNAME is 1 does nothing.
                if (position == 1){
                    Intent intent1 = new Intent(TaskCenterActivity.this,PromotionActivity.class);
                    startActivity(intent1);
                }else if (position == 2){
                    if (mList.get(position - 1).getIsDo() == 0){
                        Intent intent2 = new Intent(TaskCenterActivity.this, RealNameActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("FLAG", 0);
                        intent2.putExtras(bundle);
                        // onActivityResult does not check this request code; any return refreshes
                        // the user info.
                        startActivityForResult(intent2, 212);
                    }
                }else if (position == 3){
                    Toast.makeText(TaskCenterActivity.this, "星橙会员中心已关闭", Toast.LENGTH_SHORT).show();
                }else if (position == 4){
                    showDialogProfitProduce();
                }else if (position == 5){
                    showDialogProfitStore();
                }
            }
        });
    }

    /**
     * Reads isRealname from the response's "data" object only when the status is success. On
     * localFail the server's msg is shown, on dataStateFail a fixed busy toast is shown, and any
     * other status shows nothing.
     */
    private void getUserInfo() {
        FormBody formBody = new FormBody
                .Builder()
                .add("token", token)
                .add("userId", userId)
                .build();

        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.userInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("myfmshow", "onFailure");
                initData();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("myfmshowinfo", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject object = jsonObject.optJSONObject("data");

                        int isRealname = object.optInt("isRealname");
                        if (isRealname == 0){
                            IS_REALNAME = 0;
                        }else if (isRealname == 1){
                            IS_REALNAME = 1;
                        }

                    }else if (jsonObject.optInt("status") == MyApplication.localFail){
                        Toast.makeText(TaskCenterActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }else if (jsonObject.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(TaskCenterActivity.this, "服务器繁忙，请稍候再试…", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This call sits outside the try, so a malformed response or an error status still
                // produces the list, with IS_REALNAME unchanged.
                initData();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * On a success status, the "data" string is passed as "code" to PeopleExpandActivity_.
     * optString yields an empty string rather than null when "data" is absent, so that screen
     * opens for every success status. Any other status opens OpenExpandActivity_, and a network
     * failure only logs.
     */
    private void getIsExpand(){
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.isPromoterPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getIsExpandPeople", "onFailure");

            }

            @Override
            public void onSuccess(String response) {
                Log.i("getIsExpandPeople", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");

                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        String id = jsonObject.optString("data");
                        if (id != null){
                            Intent intent = new Intent(TaskCenterActivity.this, PeopleExpandActivity_.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("code", id);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(TaskCenterActivity.this, OpenExpandActivity_.class);
                        startActivity(intent);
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
     * The two dialog methods share one layout and image and differ only in the title text. Because
     * setCancelable(false) is set, the back key and outside taps do not close the sheet; only the
     * button does.
     */
    private void showDialogProfitProduce() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_bottom_wallet_cash_show);
        TextView tv = dialog.findViewById(R.id.tv_tDialog_wallet_cash);
        TextView tvTitle = dialog.findViewById(R.id.tTitle_tDialog_wallet_cash);
        ImageView bgImg = dialog.findViewById(R.id.img_bDialog_wallet_cash);
        tvTitle.setText("成为VIP，向好友分享星橙的商品，\n好友成功购买，即可获得分润提成");
        Glide.with(this).load(R.mipmap.ic_wallet_cash_2).into(bgImg);
        tv.setText("知道了");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        // Clears the bottom-sheet container's default background, so only the inflated layout's
        // own background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    private void showDialogProfitStore() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_bottom_wallet_cash_show);
        TextView tv = dialog.findViewById(R.id.tv_tDialog_wallet_cash);
        TextView tvTitle = dialog.findViewById(R.id.tTitle_tDialog_wallet_cash);
        ImageView bgImg = dialog.findViewById(R.id.img_bDialog_wallet_cash);
        tvTitle.setText("成为VIP后，邀请商家成功入驻，\n即可获得100元现金");
        Glide.with(this).load(R.mipmap.ic_wallet_cash_2).into(bgImg);
        tv.setText("知道了");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        // Same construction as showDialogProfitProduce, with only the title text changed.
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code, including a cancelled return. The real-name
        // state is read again and the whole list is rebuilt from the callback.
        getUserInfo();
    }
}
