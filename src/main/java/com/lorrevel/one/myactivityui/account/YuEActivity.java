/*
 * Shows a wallet screen. After the layout is bound, initView reads the user id and token from the
 * "user" preferences, and getDatas posts them to the assets endpoint and writes the total and a
 * derived amount into the two text views. Clicks open related screens; recharge and withdrawal are
 * started for a result, so onActivityResult can call getDatas again on return. A chain of dialogs
 * (dialogShow2, dialogShow3, dialogShow4) gathers a store name, an address and an optional
 * promotion code into fields that toBind sends, and a successful bind leads on to hasScan and the
 * pay code screen.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.myactivityui.RefillCardActivity_;
import com.lorrevel.one.userui.GetPayPwdActivity;
import com.lorrevel.one.userui.RealNameActivity_;
import com.lorrevel.one.userui.SetPayPwdActivity;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.NetworkUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包界面
 */

@EActivity(R.layout.activity_yu_e)
public class YuEActivity extends AppCompatActivity {
    /**
     * Filled in initView from the "user" preferences, defaulting to an empty string when the key
     * is missing; every request in this class posts it together with token.
     */
    private String userid;
    private String token;
    /**
     * Shows totalMoney from the assets response.
     */
    @ViewById(R.id.yue_txtShow_yuEActivity)
    TextView yuEText;
    /**
     * Shows totalMoney minus usefullMoney as computed by sub, or the award sum when getAward runs.
     */
    @ViewById(R.id.yue_txtShow2_yuEActivity)
    TextView yuEText2;

    /**
     * Layout inflation and view binding happen in the generated subclass, so nothing here touches
     * the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the views are bound, so yuEText and yuEText2 are already set when responses
     * arrive.
     */
    @AfterViews
    protected void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so dark status icons over a
        // white bar are used there; older versions get a gray bar so the light icons stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        // Credentials must be read before getDatas, because the form body takes the field values
        // at the moment it is built.
        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");
        getDatas();
        // The check only warns; the request above has already been sent regardless.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, "网络连接异常，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the credentials to the award-sum endpoint and, on a success status, writes the numeric
     * data field into yuEText2, replacing the derived amount there. A missing or non-numeric data
     * field reads as NaN through optDouble and is shown as such.
     */
    private void getAward() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userAwardSumPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getYueAward", "onFailure");
            }

            @Override
            public void onSuccess(String responseStr) {
                Log.i("getYueAward", responseStr);
                try {
                    JSONObject response = new JSONObject(responseStr);
                    // Any other status or unparsable JSON leaves the text unchanged; JSON errors
                    // are only printed.
                    if (response.optInt("status") == MyApplication.dataStateSucc) {
                        double i = response.optDouble("data");
                        yuEText2.setText("" + i);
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
     * Requests the user's assets and fills both balance views; it is called from initView and
     * again from onActivityResult.
     */
    private void getDatas() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userAssetsPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAssetsUser", "onFailure");
            }

            @Override
            public void onSuccess(String responseStr) {
                Log.i("getAssetsUser", responseStr);
                try {
                    JSONObject response = new JSONObject(responseStr);
                    String msg = response.optString("msg");
                    if (response.optInt("status") == MyApplication.dataStateSucc) {
                        // optJSONObject returns null when data is absent or not an object, so the
                        // views keep their previous text.
                        JSONObject jsonObject = response.optJSONObject("data");
                        if (jsonObject == null) {
                            return;
                        }
                        double kongTotal = jsonObject.optDouble("totalMoney");
                        double yuETotal = jsonObject.optDouble("usefullMoney");
                        // optDouble yields NaN for missing or non-numeric fields; both values are
                        // needed for the subtraction, so either one being NaN skips all updates.
                        if (Double.isNaN(kongTotal) || Double.isNaN(yuETotal)) {
                            return;
                        }
                        yuEText.setText("" + kongTotal);
                        // Example: totalMoney 100.5 and usefullMoney 30.2 put "100.5" in yuEText
                        // and the result of sub(100.5, 30.2), which is 70.3, in yuEText2.
                        yuEText2.setText("" + sub(Double.valueOf(kongTotal), Double.valueOf(yuETotal)));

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
     * One handler serves all seven listed views and dispatches on the clicked view's id; the
     * generated subclass attaches it to each of these views that exists in the layout.
     */
    @Click({R.id.back_img_yuEActivity, R.id.layout_yueDetails_txt, R.id.layout_getPwd_yueactivity,
            R.id.layout_addBank_yueactivity, R.id.layout_reFillCard_txt, R.id.txt_getCash_yueAt,
            R.id.layout_coupon_yueactivity})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_img_yuEActivity:
                finish();
                break;
            // The detail, password, bank and coupon screens are started without a result, so
            // returning from them does not refresh the balances.
            case R.id.layout_yueDetails_txt:
                intent = new Intent(this, BillDetailShowActivity_.class);
                startActivity(intent);
                break;
            case R.id.layout_getPwd_yueactivity:
                intent = new Intent(this, GetPayPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_addBank_yueactivity:
                intent = new Intent(this, MyBankShowActivity_.class);
                startActivity(intent);
                break;
            case R.id.layout_coupon_yueactivity:
                intent = new Intent(this, CouponActivity_.class);
                startActivity(intent);
                break;
            case R.id.layout_reFillCard_txt:
                intent = new Intent(this, RefillCardActivity_.class);
                // Request code 77 is matched in onActivityResult, which calls getDatas when the
                // result code is neither 2 nor 3.
                startActivityForResult(intent, 77);
                break;
            case R.id.txt_getCash_yueAt:
                intent = new Intent(this, WalletToCashActivity_.class);
                // Request code 79 gets the same refresh on return as 77.
                startActivityForResult(intent, 79);

                break;
        }

    }

    /**
     * Asks the promoter endpoint about the user. A success status opens the pay code screen, the
     * localFail status opens ExpandAlertActivity, and any other status shows the server message in
     * a toast.
     */
    private void getIsExpand() {
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.isPromoterPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getIsExpandPeople", "onFailure");
            }

            @Override
            public void onSuccess(String responseStr) {
                Log.i("getIsExpandPeople", responseStr);
                Intent intent;
                try {
                    JSONObject response = new JSONObject(responseStr);
                    String msg = response.optString("msg");
                    if (response.optInt("status") == MyApplication.dataStateSucc) {
                        if (response.optString("data") == null) {
                        } else {
                            intent = new Intent(YuEActivity.this, PayCodeShowActivity_.class);
                            startActivity(intent);
                        }
                    } else if (response.optInt("status") == MyApplication.localFail) {
                        intent = new Intent(YuEActivity.this, ExpandAlertActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(YuEActivity.this, "服务器异常\n" + msg, Toast.LENGTH_SHORT).show();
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
     * Non-cancelable prompt for real-name verification. Confirming opens RealNameActivity_ with
     * FLAG 1 under request code 76, and a result code of 3 for that request triggers getDatas in
     * onActivityResult. The negative button only closes the dialog.
     */
    private void showNormalDialog() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setIcon(R.mipmap.ic_app_launcher);
        normalDialog.setTitle("云帆温馨提示");
        normalDialog.setMessage("用户未实名，据国家相关法律，请您先实名认证,再进行提现操作。");
        normalDialog.setCancelable(false);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(YuEActivity.this, RealNameActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("FLAG", 1);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 76);
                    }
                });
        normalDialog.setNegativeButton("以后再说",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }


    /**
     * Prompt to set a payment password; unlike showNormalDialog, it stays cancelable. Confirming
     * opens SetPayPwdActivity under request code 75, which onActivityResult refreshes only when
     * the result code is 2.
     */
    private void showNormalDialog2() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setIcon(R.mipmap.ic_app_launcher);
        normalDialog.setTitle("云帆提醒");
        normalDialog.setMessage("用户未设置支付密码，为保障财产安全、便于余额支付，请先设置支付密码");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(YuEActivity.this, SetPayPwdActivity.class);
                        startActivityForResult(intent, 75);
                    }
                });
        normalDialog.setNegativeButton("以后再说",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }


    /**
     * Custom dialog that chooses between store and individual. The store button moves on to
     * dialogShow3 to collect store details, and the other button opens the pay code screen
     * directly.
     */
    private void dialogShow2() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.people_or_store, null);
        final Button btnSuccess = view.findViewById(R.id.btn_store_peopleOrStore);
        final Button btnFail = view.findViewById(R.id.btn_people_peopleOrStore);

        final Dialog dialog = alertDialog.create();
        dialog.show();
        // The custom view is set on the window after show(), since the dialog installs its own
        // content when it is first shown and would otherwise replace it.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        btnSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialogShow3();
            }
        });
        btnFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(YuEActivity.this, PayCodeShowActivity_.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Store address and name captured by dialogShow3 and sent by toBind; they stay null until that
     * dialog is submitted with both fields filled.
     */
    private String storeAddr;
    private String storeName;

    private void dialogShow3() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.store_info_paycode, null);
        Button btn_commit = view.findViewById(R.id.btn_commit_storeInfoPayCode);
        final EditText edtName = view.findViewById(R.id.edt_name_storeInfoPayCode);
        final EditText edtAddr = view.findViewById(R.id.edt_addr_storeInfoPayCode);
        final Dialog dialog = alertDialog.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // An AlertDialog built without a view keeps the window flag that blocks the soft keyboard;
        // clearing it lets the EditText fields here receive typed input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-blank after trimming; otherwise a toast is shown and the
                // dialog stays open for correction.
                if (edtName.getText().toString().trim().equals("") ||
                        edtAddr.getText().toString().trim().equals("")) {
                    Toast.makeText(YuEActivity.this, "请输入店铺相关信息", Toast.LENGTH_SHORT).show();
                } else {
                    storeAddr = edtAddr.getText().toString().trim();
                    storeName = edtName.getText().toString().trim();
                    // The next dialog is shown before this one is dismissed, so both values are
                    // already stored by the time dialogShow4 can trigger toBind.
                    dialogShow4();
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Optional promotion code that toBind sends as invitecode; it is empty when the user skips.
     */
    private String storeCode;

    /**
     * Final, non-cancelable step of the store flow. The user either leaves the code empty and
     * skips, or enters a code that must match the expected format before toBind is called.
     */
    private void dialogShow4() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.store_code_invitate, null);
        final Button btn_commit = view.findViewById(R.id.btn_commit_storePayCodeInvitation);
        final EditText edtCode = view.findViewById(R.id.edt_code_storePayCodeInvitation);
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The button label follows the field: empty shows skip and anything typed shows
            // submit. The click handler decides by the trimmed text, so input made only of spaces
            // reads submit but proceeds as a skip.
            @Override
            public void afterTextChanged(Editable s) {
                //判断s是否为空
                if (TextUtils.isEmpty(s)) {
                    btn_commit.setText("跳 过");
                } else {
                    btn_commit.setText("提 交");
                }
            }
        });
        final Dialog dialog = alertDialog.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input binds with an empty code and skips the format check.
                if (edtCode.getText().toString().trim().equals("")) {
                    storeCode = "";
                    toBind();
                } else {
                    storeCode = edtCode.getText().toString().trim();
                    // The code must be T or t followed by at least one digit: "T123" and "t7"
                    // pass, while "T", "T12a" and "123" fail.
                    Pattern pattern = Pattern.compile("^(T|t)\\d+$");
                    Matcher matcher = pattern.matcher(storeCode);
                    boolean rs = matcher.matches();
                    if (!rs) {
                        Toast.makeText(YuEActivity.this, "推广码格式不正确", Toast.LENGTH_SHORT).show();
                        // Returning before dismiss keeps the non-cancelable dialog open, so the
                        // user can fix the code or clear it to skip.
                        return;
                    }
                    toBind();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the credentials, code, store name and address to the promoted-create endpoint. A
     * success status shows a toast and goes on to hasScan; any other status shows the server
     * message.
     */
    private void toBind() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("invitecode", storeCode)
                .add("storeName", storeName)
                .add("address", storeAddr)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.promotedCreatePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getSaleManBind", "onFailure");
                // This toast is the only feedback on a transport failure, and no retry is
                // attempted.
                Toast.makeText(YuEActivity.this, "操作失败，请输入正确推荐码", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String responseStr) {
                Log.i("getSaleManBind", responseStr);
                try {
                    JSONObject response = new JSONObject(responseStr);
                    String msg = response.optString("msg");
                    if (response.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(YuEActivity.this, "推荐码绑定成功", Toast.LENGTH_SHORT).show();
                        hasScan();
                    } else {
                        Toast.makeText(YuEActivity.this, "" + msg, Toast.LENGTH_LONG).show();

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
     * Second step after a successful bind. On a success status it opens the pay code screen and
     * finishes this activity, so going back skips the wallet; otherwise the server message is
     * shown in a toast.
     */
    private void hasScan() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.promotedPassInvitePath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("hasScanBindCode", "onFailure");

            }

            @Override
            public void onSuccess(String responseStr) {
                Log.i("hasScanBindCode", responseStr);
                try {
                    JSONObject response = new JSONObject(responseStr);
                    String msg = response.optString("msg");
                    if (response.optInt("status") == MyApplication.dataStateSucc) {
                        Intent intent = new Intent(YuEActivity.this, PayCodeShowActivity_.class);
                        startActivity(intent);
                        finish();

                    } else {

                        Toast.makeText(YuEActivity.this, "" + msg, Toast.LENGTH_LONG).show();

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
     * Result code 2 refreshes only for request 75, result code 3 only for request 76, and any
     * other result code refreshes for requests 77, 78 and 79. For example, returning from recharge
     * (77) with result code 2 does not refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            if (requestCode == 75) {
                getDatas();
            }
        } else if (resultCode == 3) {
            if (requestCode == 76) {
                getDatas();
            }
        } else {
            if (requestCode == 77) {
                getDatas();

            } else if (requestCode == 78) {
                getDatas();

            } else if (requestCode == 79) {
                getDatas();

            }
        }


    }

    /**
     * Subtracts using BigDecimal values built from each number's decimal string, so 0.3 minus 0.1
     * yields 0.2 instead of the 0.19999999999999998 that plain double subtraction gives. Both
     * arguments must be non-null, because toString is called on them.
     */
    private Double sub(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.subtract(b2).doubleValue());
    }
}
