/*
 * Runs the withdrawal screen for three withdrawal kinds, chosen by the int extra "source": 1
 * normal, 2 extended, 3 partner. initView reads userid and token from the "user" preferences. For
 * source 1 it asks the server for the withdrawable balance; for source 3 it takes the balance and
 * a partner id from the extras. The user picks a bank card in MyBankShowActivity_, whose result
 * fills bankId and the card label, then types an amount. The submit click validates the amount and
 * posts to one of three endpoints picked by SOURCE. Each submit disables the button and shows a
 * loading dialog; its callbacks enable the button again and dismiss the dialog, and a success
 * dialog's confirm closes the screen.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 提现页面，包括普通提现、扩展提现、合作社提现，
 * 都是添加了对应的参数（提现的人、提现金额、提现类型）
 * 根据不同的类型，调取不同的接口
 */
@EActivity(R.layout.activity_get_cash)
public class GetCashActivity extends AppCompatActivity {
    /**
     * Label for the chosen card. On submit, its text being exactly 请选择银行卡 is how the code tells
     * that no card has been chosen; onActivityResult replaces it with the chosen card's name.
     */
    @ViewById(R.id.txt_chooseBank_getCash)
    TextView tBank;
    /**
     * Shows the withdrawable amount. getDatas fills it for source 1 and the "money" extra fills it
     * for source 3; for source 2 it is left as the layout sets it.
     */
    @ViewById(R.id.txt_showMoney_canGet)
    TextView tMoneyGet;
    /**
     * Amount typed by the user. Its trimmed text is both validated in onClick and sent unchanged
     * as "money" or "amount".
     */
    @ViewById(R.id.edt_moneyShow_getCashAt)
    EditText edtMoney;
    /**
     * Submit button. While a request is pending it is disabled with the bt_corner_red2 background;
     * the onFailure and onSuccess callbacks of all three submit requests restore it to enabled
     * with bt_corner_red.
     */
    @ViewById(R.id.btn_getCashAt)
    Button button;
    @ViewById(R.id.tv_alert_getCashAt)
    TextView tvAlert;
    /**
     * Read once in initView from the "user" preferences, with empty strings when the keys are
     * absent, and sent with every request as token and userId.
     */
    private String token, userid;
    /**
     * Set only for source 3, from the "money" extra, and used only to build the balance label.
     */
    private double moneyCash;
    /**
     * Stays null until onActivityResult receives a card with request code 11 and result code 10.
     */
    private String bankId;
    /**
     * Read once in initView and stays 0 when the intent has no extras; on submit, any value other
     * than 1, 2 or 3 ends in the 页面提现异常 toast.
     */
    private int SOURCE;//提现类型判断：1-普通提现、2-扩展提现、3-合作社提现
    /**
     * Partner id from the "id" extra, set only for source 3 and sent as "partnerId" by
     * getPartnerCash.
     */
    private int id;

    /**
     * Only delegates; the layout and view fields are set up by the GetCashActivity_ subclass,
     * which then calls initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the view fields are assigned. The loading dialog shown below is dismissed at once
     * for sources 2 and 3; for source 1 it is left for getDatas's callbacks to dismiss.
     */
    @AfterViews
    protected void initView() {
        // On Android 6.0 and later the light-status-bar flag gives dark icons on a white bar;
        // earlier versions lack that flag, so the bar is colored gray instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        SharedPreferences sp = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        LoadingUtils.showLoading(this, "加载中…");
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            SOURCE = bundle.getInt("source");
            if (SOURCE == 1) {//普通提现
                getDatas();
            } else if (SOURCE == 2) {//扩展提现
                LoadingUtils.dismissLoading();
            } else if (SOURCE == 3) {//合作社提现
                LoadingUtils.dismissLoading();
                // Bundle.getDouble gives 0.0 when "money" is absent, and getInt gives 0 for "id".
                moneyCash = bundle.getDouble("money");
                id = bundle.getInt("id");
                tMoneyGet.setText("可提现金额为：￥" + moneyCash);
            } else {
                Toast.makeText(this, "页面跳转异常", Toast.LENGTH_SHORT).show();
            }
            // The hint text is set only when extras exist.
            SpannableString sps = new SpannableString("温馨提示：为了您的财产安全，用户需要进行 实名认证"); //用户需要进行 实名认证
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#EE5B00"));
            // Offset 20 is the space just before the last four characters, 实名认证. So both spans,
            // 1.2x size and the #EE5B00 color, cover only that trailing phrase, and they end at
            // sps.length().
            sps.setSpan(new RelativeSizeSpan(1.2f), 20, sps.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置倍数 放大字体
            sps.setSpan(colorSpan, 20, sps.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvAlert.setText(sps);
        }
    }

    /**
     * 判断该数字是否是10的倍数
     */
    private boolean isInt(String num) {
        // The argument must be text that Integer.parseInt accepts; onClick checks for empty text
        // first. For example, "120" gives 120 % 10 == 0, so true; "125" leaves 5, so false. Java's
        // % keeps the sign, so "-20" also passes.
        if (Integer.parseInt(num) % 10 == 0) {
            return true;
        } else
            return false;
    }

    /**
     * @describe 获取网络数据
     */
    private void getDatas() {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userDepositInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("myyue", "onFailure");
                // On failure the dialog is dismissed and the balance label keeps its earlier text.
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("myyue", result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    // For any status other than MyApplication.dataStateSucc, the server's msg is
                    // toasted and the label is left unchanged.
                    if (status != MyApplication.dataStateSucc) {
                        Toast.makeText(GetCashActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        // optDouble gives NaN when "usefullMoney" is missing. A value of 1250.5
                        // shows as 可提现金额（元）：1250.5.
                        double usefullMoney = dataObj.optDouble("usefullMoney");
                        tMoneyGet.setText("可提现金额（元）：" + usefullMoney);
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
     * @Describe 提现接口
     */
    private void getCashToCard() {
        // This request names its fields bankCardId and money, while the other two submit methods
        // use bankcardId and amount.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("bankCardId", bankId)
                .add("money", edtMoney.getText().toString().trim())
                .build();
        // Both callbacks first enable the button and dismiss the dialog, so after a failed or
        // rejected request the user can tap submit again.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userWithdrawalsPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getcash", "onFailure");
                button.setEnabled(true);
                button.setBackgroundResource(R.drawable.bt_corner_red);
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                button.setEnabled(true);
                button.setBackgroundResource(R.drawable.bt_corner_red);
                LoadingUtils.dismissLoading();
                Log.i("getcash", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    // A non-success status shows an error dialog with the server's msg; the screen
                    // stays open.
                    if (status != MyApplication.dataStateSucc) {
                        new SweetAlertDialog(GetCashActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("提现失败")
                                .setContentText("" + msg)
                                .show();
                    } else {
                        // On success, the dialog's confirm button closes this screen via finish.
                        new SweetAlertDialog(GetCashActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("提现成功")
                                .setContentText("  ")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        finish();
                                    }
                                })
                                .show();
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
     * @describe 扩展提现
     */
    private void getExpandCash() {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("bankcardId", bankId)
                .add("amount", edtMoney.getText().toString().trim())
                .build();
        // The callbacks follow the same pattern as getCashToCard: enable the button and dismiss
        // the dialog first, then show an error dialog or a success dialog that finishes the
        // screen.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.applyWithdrawalPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCashExpand", "onFailure");
                button.setEnabled(true);
                button.setBackgroundResource(R.drawable.bt_corner_red);
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                button.setEnabled(true);
                button.setBackgroundResource(R.drawable.bt_corner_red);
                LoadingUtils.dismissLoading();
                Log.i("getCashExpand", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    if (status != MyApplication.dataStateSucc) {
                        new SweetAlertDialog(GetCashActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("提现失败")
                                .setContentText("" + msg)
                                .show();
                    } else {
                        new SweetAlertDialog(GetCashActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("提现成功")
                                .setContentText("  ")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        finish();
                                    }
                                })
                                .show();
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
     * @describe 合作社提现
     */
    private void getPartnerCash() {
        // id is sent as its decimal string; with no "id" extra it is "0".
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("bankcardId", bankId)
                .add("partnerId", id + "")
                .add("amount", edtMoney.getText().toString().trim())
                .build();
        // The callbacks follow the same pattern as the other submits: the button is enabled again,
        // and a success dialog's confirm closes the screen.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.partnerSaveWithdrawsPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCity", "onFailure");
                button.setEnabled(true);
                button.setBackgroundResource(R.drawable.bt_corner_red);
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                button.setEnabled(true);
                button.setBackgroundResource(R.drawable.bt_corner_red);
                LoadingUtils.dismissLoading();
                Log.i("getCity", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    if (status != MyApplication.dataStateSucc) {
                        new SweetAlertDialog(GetCashActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("提现失败")
                                .setContentText("" + msg)
                                .show();
                    } else {
                        new SweetAlertDialog(GetCashActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("提现成功")
                                .setContentText("  ")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        finish();
                                    }
                                })
                                .show();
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
     * Handles the back image, the submit button and the bank label; each click is forwarded here
     * by the listeners that GetCashActivity_ attaches.
     */
    @Click({R.id.back_img_getCashActivity, R.id.btn_getCashAt, R.id.txt_chooseBank_getCash})
    public void onClick(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.back_img_getCashActivity://返回
                finish();
                break;

            case R.id.btn_getCashAt://申请提现
                // Checks run in order and the first failure sets s. For example, with a card
                // chosen, "0" gives 提现金额不可为0, "35" gives 提现须是10的整数倍, and "120" goes on to submit.
                // Every check after the empty-text test parses the text as an int.
                String bankName = tBank.getText().toString().trim();
                String s = "";
                if (bankName.equals("请选择银行卡")) {
                    s = "请选择银行卡";
                } else if (TextUtils.isEmpty(edtMoney.getText().toString().trim())) {
                    s = "请输入提现金额";
                } else if (Integer.parseInt(edtMoney.getText().toString().trim()) == 0) {
                    s = "提现金额不可为0";
                } else if (!isInt(edtMoney.getText().toString().trim())) {
                    s = "提现须是10的整数倍";
                } else {
                    // The button is disabled before sending so that a second tap cannot submit
                    // again. The request's callbacks enable it again.
                    button.setEnabled(false);
                    button.setBackgroundResource(R.drawable.bt_corner_red2);
                    LoadingUtils.showLoading(this, "请等待…");
                    // Each known source starts its request and returns, skipping the toast below;
                    // only an unknown source dismisses the dialog and falls through with 页面提现异常.
                    if (SOURCE == 1) {//普通提现
                        getCashToCard();
                        return;
                    } else if (SOURCE == 2) {//扩展提现
                        getExpandCash();
                        return;
                    } else if (SOURCE == 3) {//合作社提现
                        getPartnerCash();
                        return;
                    } else {
                        LoadingUtils.dismissLoading();
                        s = "页面提现异常";
                    }
                }
                // Reached only with a validation message or the unknown-source message in s.
                Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
                break;

            case R.id.txt_chooseBank_getCash://选择银行卡
                // Opens the card list with Flag 1 and request code 11; the chosen card comes back
                // through onActivityResult.
                intent = new Intent(GetCashActivity.this, MyBankShowActivity_.class);
                bundle = new Bundle();
                bundle.putInt("Flag", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 11);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with result code 10 is accepted. Any other result, such as leaving
        // the list with back, keeps the earlier choice of card.
        if (requestCode == 11 && resultCode == 10) {
            String bankName = data.getStringExtra("bankName");
            tBank.setText(bankName);
            bankId = data.getStringExtra("bankId");
            Log.i("myBankId", bankId);
        }
    }
}
