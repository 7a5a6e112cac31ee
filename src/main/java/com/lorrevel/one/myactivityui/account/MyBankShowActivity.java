/*
 * Lists the user's bank cards and lets the user unbind one or, in picker mode, hand one back to
 * the caller. After the views are bound, initView reads the stored user id, token and optional
 * Flag extra, then getData posts the credentials and rebuilds the adapter from the response. A tap
 * returns the card when Flag is 1. A long press asks for confirmation, and toCancelBank then posts
 * the unbind request, removes the row and reloads. The adapter is built on mList and the click
 * handlers read the same field, so an adapter position indexes the list the handlers use.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.MyBankShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.MyBankShowBean;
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

@EActivity(R.layout.activity_my_bank_show)
public class MyBankShowActivity extends AppCompatActivity{
    @ViewById(R.id.rv_myBank_show)
    RecyclerView mRecyclerView;

    /**
     * Read once in initView and reused for every request; both are empty strings when no user is
     * stored.
     */
    private String userid, token;
    private MyBankShowAdapter adapter;

    /**
     * 1 puts taps into picker mode; it stays 0 when the Intent has no extras or no Flag key, since
     * Bundle.getInt defaults to 0.
     */
    private int Flag = 0;
    /**
     * Starts empty so the adapter has a list even when the first response is not a success; each
     * successful load replaces it with a new list.
     */
    private List<MyBankShowBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView(){
        // The light status bar flag makes the status icons dark so they stay visible on the white
        // bar set below; older versions keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 修改状态栏颜色
            StatusBarUtil.setColor(MyBankShowActivity.this, Color.WHITE, 0);
        }

        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            Flag = bundle.getInt("Flag");
        }
        // Must follow the preference reads, because getData sends userid and token.
        getData();
    }

    private void getData() {
        FormBody postRequestBody = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("cardType","1")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.bankCardAllListPath(), postRequestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAllBankList", "onFailure");
            }

            @Override
            public void onSuccess(String res) {
                Log.i("getAllBankList", res);
                try {
                    JSONObject listData = new JSONObject(res);
                    String msg = listData.optString("msg");
                    if (listData.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray itemdata = listData.optJSONArray("data");
                        // Replaces the field rather than filling it, so the adapter built next
                        // holds this new list instance.
                        mList = JsonUtils.fromJsonArray(itemdata.toString(), MyBankShowBean.class);
                    }
                    // Runs whatever the status is, so a failed load rebuilds the list from the
                    // previous mList contents, which are empty on the first load.
                    initAdapter();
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
     * Builds a new adapter and layout manager on every load; the listeners read mList and Flag
     * when a click happens, not when they are set.
     */
    private void initAdapter() {
        adapter = new MyBankShowAdapter(R.layout.item_mybankshow_item, mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Outside picker mode a tap does nothing.
                if (Flag == 1) {
                    Intent intent = new Intent();
                    // Both extras are strings: bankId is the numeric id plus "", and bankName
                    // joins card number and bank name, so card 6222 at bank X gives "6222-X". The
                    // caller receives result code 10.
                    intent.putExtra("bankId", mList.get(position).getId()+"");
                    intent.putExtra("bankName", mList.get(position).getCardNo() + "-" + mList.get(position).getBank().getBankName());
                    setResult(10, intent);
                    finish();
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                showNormalDialog(position);
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    /**
     * Only the positive button acts, by showing the loading indicator and starting the unbind
     * request; the negative button just closes the dialog.
     */
    private void showNormalDialog(final int position){
        AlertDialog.Builder normalDialog= new AlertDialog.Builder(this);
        normalDialog.setTitle("操作提示");
        normalDialog.setMessage("是否要解绑该银行卡?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingUtils.show(MyBankShowActivity.this, "请稍候…");
                        toCancelBank(position);
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * The card id is read from mList when the request is built, before any row is removed.
     */
    private void toCancelBank(final int position){
        FormBody postRequestBody = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("bankCardId", mList.get(position).getId()+"")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.bankCardCancelPath(), postRequestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCancelBank", "onFailure");
                // Both callbacks dismiss the indicator shown by the dialog, so it closes whether
                // the request fails or returns.
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String res) {
                Log.i("getCancelBank", res);
                LoadingUtils.dismiss();
                try {
                    JSONObject listData = new JSONObject(res);
                    String msg = listData.optString("msg");
                    // Only a success status removes the row; any other status leaves the list as
                    // it is and shows a failure toast.
                    if (listData.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(MyBankShowActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                        // The adapter shares mList, so remove already drops the card. The reload
                        // then syncs the list with the server.
                        adapter.remove(position);
                        getData();
                    }else
                        Toast.makeText(MyBankShowActivity.this, "解绑失败", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the loading indicator was already dismissed
                    // above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Click({R.id.back_img_myBankShowAt,R.id.layout_myBank_addCard})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.back_img_myBankShowAt:
                finish();
                break;
            // Adding a card opens BankCardActivity_ and finishes this screen, so this list is not
            // reloaded when adding is done.
            case R.id.layout_myBank_addCard:
                startActivity(new Intent(MyBankShowActivity.this, BankCardActivity_.class));
                finish();
                break;
        }

    }
}
