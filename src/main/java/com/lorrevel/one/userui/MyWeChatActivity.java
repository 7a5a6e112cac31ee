/*
 * Shows the WeChat accounts bound to the signed-in user and, depending on the flag extra, either
 * returns a chosen account or unbinds one. Layout and view binding come from the
 * AndroidAnnotations @EActivity setup: MyWeChatActivity_ sets the layout, injects mRecyclerView
 * and the back button, then calls initView, which reads the credentials and the flag and loads the
 * list through getWeChat. With flag 1 a tap closes the activity with result 221 and the row's uId
 * and name; with flag 2 it asks for confirmation, and unBind removes the row once the server
 * agrees.
 */
package com.lorrevel.one.userui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.MyWechatAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.MyWeChatBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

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

@EActivity(R.layout.activity_my_we_chat)
public class MyWeChatActivity extends AppCompatActivity {
    /**
     * Assigned only by MyWeChatActivity_ in onViewChanged before initView runs, so the activity
     * has to be launched as that subclass.
     */
    @ViewById(R.id.rv_myWeChatAt)
    RecyclerView mRecyclerView;
    private String userid;
    private String token;
    private MyWechatAdapter mAdapter;
    private int pos;
    private List<MyWeChatBean> mList = new ArrayList<>();
    /**
     * Click mode taken from the flag extra: 1 returns the tapped row and 2 unbinds it. 0, the
     * value when the extra or all extras are missing, makes taps do nothing.
     */
    private int flag;


    /**
     * Does no setup of its own; the layout and the call to initView come from the subclass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs after the views are bound. The status bar is set the same way as on the Alipay screen:
     * white with dark icons from API 23, gray below that.
     */
    @AfterViews
    void initView() {

        int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.color.colorWhite : R.color.colorGrayD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);

        SharedPreferences userSpf = getSharedPreferences("user", MODE_PRIVATE);
        userid = userSpf.getString("userid", "");
        token = userSpf.getString("usertoken", "");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when extras exist but have no "flag" key.
            flag = extras.getInt("flag");
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        getWeChat();
    }

    /**
     * Posts token and userId. A success status with rows builds the adapter, while a success
     * status with no rows and a localFail status both open showError, which ends the activity once
     * acknowledged. dataStateFail and malformed JSON show a toast and leave the list empty.
     */
    private void getWeChat() {

        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userWxBindingInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getMyWeChatInfo", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getMyWeChatInfo", result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {

                        JSONArray dataArr = jsonObject.optJSONArray("data");
                        if (dataArr != null && dataArr.length() > 0) {

                            mList = JsonUtils.fromJsonArray(dataArr.toString(), MyWeChatBean.class);
                            initAdapter();
                        } else {
                            showError("用户未绑定微信\n须退出后使用--微信登录");
                        }

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        showError(msg);

                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(MyWeChatActivity.this, "服务器出现异常", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MyWeChatActivity.this, "服务器出现异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Bottom sheet that shows msg as its title next to a fixed image. Its "知道了" button closes the
     * sheet and finishes the activity; because the sheet is cancelable, back and other cancel
     * gestures only close the sheet.
     */
    private void showError(String msg) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_bottom_wallet_cash_show);
        TextView show = (TextView) dialog.findViewById(R.id.tv_tDialog_wallet_cash);
        TextView hint = (TextView) dialog.findViewById(R.id.tTitle_tDialog_wallet_cash);
        ImageView hint_img = (ImageView) dialog.findViewById(R.id.img_bDialog_wallet_cash);
        hint.setText(msg);
        Glide.with(this).load(R.mipmap.ic_wallet_cash_1).into(hint_img);
        show.setText("知道了");
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCancelable(true);
        // Clears the background of the bottom sheet container so that only the dialog layout's own
        // background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Builds the adapter from the current list and the flag; the click listener indexes mList by
     * adapter position.
     */
    private void initAdapter() {

        mAdapter = new MyWechatAdapter(this, mList, flag);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyWechatAdapter.WeChatItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Recorded before the confirm dialog opens. unBind takes the row at this index, and
                // its success callback removes that row from mList and the adapter.
                pos = position;
                if (flag == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("uId", mList.get(position).getUnionid());
                    intent.putExtra("name", mList.get(position).getUserName());

                    setResult(221, intent);
                    finish();
                } else if (flag == 2) {
                    showNormalUnbind(mList.get(position).getUnionid());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    private void showNormalUnbind(final String unionId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MyWeChatActivity.this);
        builder.setTitle("微信解绑");
        builder.setMessage("解绑后，无法使用微信登录");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                unBind(unionId);

            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });
        builder.show();
    }

    private void unBind(String unionId) {
        // The bean is captured now and looked up again with indexOf on success, so the removed row
        // is the one that was confirmed even if pos or the list changed during the request. If the
        // bean is no longer found, nothing is removed.
        final MyWeChatBean target = mList.get(pos);

        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("unionId", unionId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cancelUserWxBindingPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getMyWeChatUnbind", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getMyWeChatUnbind", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {

                        int index = mList.indexOf(target);
                        if (index >= 0) {
                            mList.remove(index);
                            mAdapter.deleteItem(index);
                        }

                        Toast.makeText(MyWeChatActivity.this, "解绑成功！", Toast.LENGTH_SHORT).show();

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(MyWeChatActivity.this, msg + "", Toast.LENGTH_SHORT).show();

                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(MyWeChatActivity.this, "服务器出现异常", Toast.LENGTH_SHORT).show();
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
     * The back button closes the activity with result 220 and no extras.
     */
    @Click({R.id.back_img_myWeChatAt})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img_myWeChatAt:

                Intent intent = new Intent();
                setResult(220, intent);
                finish();
                break;
        }
    }
}
