/*
 * Lists the Alipay accounts bound to the signed-in user and lets the user add, pick or unbind one.
 * On start it reads userid and usertoken from the "user" preferences and loads the bound list. A
 * tapped row ends the activity with result 221 carrying its uId and name, and the back button ends
 * it with 220. Adding runs as a chain: getLogin fetches an authorization string from the server,
 * toLoginAli hands it to the Alipay AuthTask on a worker thread, mHandler reads the result on the
 * main thread, toBind posts the auth code and ids, and a successful bind reloads the list through
 * getAliInfo.
 */
package com.lorrevel.one.userui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.MyAliAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.AuthResult;
import com.lorrevel.one.bean.MyWeChatBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAliActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private TextView tvAdd;
    private ImageView imgBack;
    /**
     * userId and token are read once in initView from the "user" preferences, default to an empty
     * string when missing, and are sent as they are with every request.
     */
    private String userId;
    private String token;
    /**
     * Authorization string from the data field of getLogin's response, passed unchanged to
     * AuthTask.authV2; it stays empty until the add flow has reached the server.
     */
    private String userInfo = "";
    /**
     * These three are filled by mHandler after a successful authorization and read by toBind, so
     * they always hold the values of the most recent successful authorization.
     */
    private String auth_code = "";
    private String ali_openId = "";
    private String ali_userId = "";
    /**
     * Index of the row whose unbind button was tapped; unBind's success callback removes this
     * index, so it must be set before the confirm dialog opens.
     */
    private int pos;
    private MyAliAdapter mAdapter;
    /**
     * Replaced by a new list in getAliInfo whenever the server returns rows, and the adapter is
     * then rebuilt around it.
     */
    private List<MyWeChatBean> mList = new ArrayList<>();

    /**
     * Message.what value that tells mHandler the message carries an AuthTask result map.
     */
    private static final int SDK_AUTH_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ali);
        // From API 23 the bar is white and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes its icons dark;
        // older versions lack that flag, so a gray bar is used instead.
        int color = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.color.colorWhite : R.color.colorGrayD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), 0);

        initView();
    }

    private void initView() {

        SharedPreferences userSpf = getSharedPreferences("user", MODE_PRIVATE);
        userId = userSpf.getString("userid", "");
        token = userSpf.getString("usertoken", "");
        tvAdd = (TextView) findViewById(R.id.tv_add_myAliAt);
        imgBack = (ImageView) findViewById(R.id.back_img_myAliAt);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_myAliAt);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator is dismissed in the onSuccess of getAliInfo and toBind,
                // or where a step of the bind flow fails.
                LoadingUtils.showLoading(MyAliActivity.this, "授权处理中…");
                getLogin();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Result 220 carries an empty intent, unlike the 221 result sent from a tapped
                // row.
                setResult(220, intent);
                finish();
            }
        });

        // The list loads on every creation; if the server returns no rows, no adapter is set and
        // the list stays blank.
        getAliInfo();
    }

    /**
     * Posts token and userId. On a success status with a non-empty data array it parses each
     * element into MyWeChatBean and rebuilds the adapter; localFail shows the server's msg,
     * dataStateFail a generic error, and other statuses or JSON errors change nothing on screen.
     */
    private void getAliInfo() {

        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userAliBindingInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A transport failure is only logged; nothing is shown to the user.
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

                            // A new list object is assigned, so initAdapter must run next to give
                            // the click and unbind listeners an adapter built on this same list.
                            mList = JsonUtils.fromJsonArray(dataArr.toString(), MyWeChatBean.class);
                            initAdapter();
                        }

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(MyAliActivity.this, msg + "", Toast.LENGTH_SHORT).show();

                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(MyAliActivity.this, "服务器出现异常", Toast.LENGTH_SHORT).show();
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
     * Attaches a fresh adapter with its click and unbind listeners. Both listeners read rows from
     * mList by adapter position, so mList and the adapter's rows must stay in the same order.
     */
    private void initAdapter() {

        mAdapter = new MyAliAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyAliAdapter.WeChatItemListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent();
                // The row's unionid is returned under the key uId together with its user name, and
                // the activity then closes with result 221.
                intent.putExtra("uId", mList.get(position).getUnionid());
                intent.putExtra("name", mList.get(position).getUserName());

                setResult(221, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        mAdapter.setUnbindClickListener(new MyAliAdapter.UnbindClickListener() {
            @Override
            public void onUnbindClick(View view, int position) {

                // Saved so that unBind's success callback knows which row to remove.
                pos = position;
                showNormalUnbind(mList.get(position).getUnionid());
            }
        });
    }

    /**
     * Confirmation dialog: only the positive button sends the unbind request, and the negative
     * button just closes the dialog.
     */
    private void showNormalUnbind(final String unionId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MyAliActivity.this);
        builder.setTitle("支付宝解绑");
        builder.setMessage("解绑该支付宝账号");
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

    /**
     * Posts token, userId and the row's unionId. On a success status it removes index pos from
     * both mList and the adapter, so pos must still point at the same row when the response
     * arrives.
     */
    private void unBind(String unionId) {

        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("unionId", unionId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cancelUserAliBindingPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getMyAliUnbind", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getMyAliUnbind", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {

                        mList.remove(pos);
                        mAdapter.deleteItem(pos);

                        Toast.makeText(MyAliActivity.this, "解绑成功！", Toast.LENGTH_SHORT).show();

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(MyAliActivity.this, msg + "", Toast.LENGTH_SHORT).show();

                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(MyAliActivity.this, "服务器出现异常", Toast.LENGTH_SHORT).show();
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
     * Sends the auth code, open id and Alipay user id that mHandler collected. Both the failure
     * and the success callback dismiss the loading indicator shown by the add button.
     */
    private void toBind() {

        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("authCode", auth_code)
                .add("openId", ali_openId)
                .add("aliUserId", ali_userId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userBindAliInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("getMyAliUnbind", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getMyAliUnbind", result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(MyAliActivity.this, "绑定成功！", Toast.LENGTH_SHORT).show();
                        // The list is fetched again rather than appended to, so it matches what
                        // the server now holds.
                        getAliInfo();

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(MyAliActivity.this, msg + "", Toast.LENGTH_SHORT).show();

                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(MyAliActivity.this, "服务器出现异常", Toast.LENGTH_SHORT).show();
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
     * First step of the add flow: posts an empty form and expects the authorization string in
     * data. A non-success status, a transport failure or malformed JSON ends the flow and
     * dismisses the loading indicator; on success the indicator keeps showing while toLoginAli
     * runs.
     */
    private void getLogin() {

        FormBody formBody = new FormBody.Builder()
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userAliOauthTokenPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("getAliLogin", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getAliLogin", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {

                        // optString gives an empty string when data is absent, and that value is
                        // still passed on to AuthTask.
                        userInfo = jsonObject.optString("data");
                        toLoginAli();

                    } else {
                        LoadingUtils.dismissLoading();
                        Toast.makeText(MyAliActivity.this, msg + "", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    LoadingUtils.dismissLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * authV2 waits for the Alipay authorization to finish and then returns its result map, so it
     * runs on a new thread. The map goes to mHandler as an SDK_AUTH_FLAG message because the
     * follow-up steps touch the UI.
     */
    private void toLoginAli() {

        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(MyAliActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(userInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();

    }

    /**
     * The handler is created as an instance field while the activity is constructed on the main
     * thread, so handleMessage runs there and can show Toasts and start toBind. Message codes
     * other than SDK_AUTH_FLAG are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(MyAliActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                        // The auth code and open id come from AuthResult getters, but the user id
                        // is cut out of the raw result string between &user_id= and &target_id. If
                        // either marker is missing, ali_userId becomes empty and toBind still
                        // sends it.
                        auth_code = authResult.getAuthCode();
                        ali_openId = authResult.getAlipayOpenId();
                        ali_userId = subString(authResult.getResult(), "&user_id=", "&target_id");

                        toBind();

                    } else {
                        // 其他状态值则为授权失败
                        LoadingUtils.dismissLoading();
                        Toast.makeText(MyAliActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Returns the text between the first strStart and the first strEnd, with both markers
     * excluded, or an empty string when either marker is absent. For "a&user_id=123&target_id=x"
     * the start index is 1 and the end index is 13, so substring(1, 13) gives "&user_id=123", and
     * dropping the 9-character marker leaves "123". The end marker must come after the start
     * marker, otherwise substring throws.
     */
    private String subString(String str, String strStart, String strEnd) {

        /* 找出指定的2个字符在 该字符串里面的 位置 */
        int strStartIndex = str.indexOf(strStart);
        /* index 为负数 即表示该字符串中 没有该字符 */
        int strEndIndex = str.indexOf(strEnd);
        if (strStartIndex < 0) {
            return "";
        }
        if (strEndIndex < 0) {
            return "";
        }
        /* 开始截取 */
        String substring = str.substring(strStartIndex, strEndIndex).substring(strStart.length());

        return substring;
    }
}
