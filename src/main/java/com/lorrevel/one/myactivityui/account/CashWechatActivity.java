/*
 * Runs a withdrawal screen. The user picks Alipay (CHOOSE_FLAG 1) or WeChat (CHOOSE_FLAG 2),
 * chooses an account on a picker screen that returns name and uId through onActivityResult, types
 * an amount and confirms with a six-digit pay password. Only when SOURCE is 2 does the password
 * dialog post a form to the endpoint for the chosen account type. The form carries token, userId,
 * amount, unionId and payPassword. On success a dialog closes the screen; otherwise a dialog shows
 * the server's msg. SOURCE comes from the launching intent, and userid and token come from the
 * "user" preferences, both read in initView before any click can send a request.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.userui.GetPayPwdActivity;
import com.lorrevel.one.userui.MyAliActivity;
import com.lorrevel.one.userui.MyWeChatActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_cash_wechat)
public class CashWechatActivity extends AppCompatActivity {
    /**
     * Account id returned by the picker screens and sent as unionId; it is cleared whenever the
     * account type changes, so the submit check forces a fresh pick.
     */
    private String uId = "";
    /**
     * Display name returned with uId by the picker; it is cleared together with uId on a type
     * switch.
     */
    private String name = "";
    private int CHOOSE_FLAG=1; //1 是ali  ； 2 是wx
    /**
     * Read from the "source" extra; it stays 0 when the intent has no extras, and submit then ends
     * in the "页面数据异常" toast.
     */
    private int SOURCE;
    @ViewById(R.id.edtMoney_cashWeChatAt)
    EditText edtMoney;
    @ViewById(R.id.txt_name_cashWeChatAt)
    TextView tName;
    @ViewById(R.id.layout_ali_cashWeChatAt)
    LinearLayout layoutAli;
    @ViewById(R.id.layout_wx_cashWeChatAt)
    LinearLayout layoutWx;
    /**
     * Filled from the "user" preferences in initView, with "" when a key is absent, and sent with
     * every withdrawal form.
     */
    private String userid, token;
    /**
     * The six typed digits are sent in the form as typed, a leading 0 included.
     */
    private int payPassword;
    private String payPasswordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23, so only there can the bar be
        // white with dark icons; older devices get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        SharedPreferences userPre = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = userPre.getString("userid", "");
        token = userPre.getString("usertoken", "");

        // Values 2 and 3 are accepted silently; any other value, including a missing key read as
        // 0, shows a toast but leaves the screen open. With no extras at all there is no toast and
        // SOURCE stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            SOURCE = bundle.getInt("source");
            if (SOURCE == 2) {
                return;
            } else if (SOURCE == 3) {
                return;
            } else {
                Toast.makeText(CashWechatActivity.this, "页面跳转异常", Toast.LENGTH_SHORT).show();

            }
        }
    }



    /**
     * Builds the password dialog each time submit passes validation; the two text links open
     * GetPayPwdActivity while the dialog stays up.
     */
    private void showCustomizeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(CashWechatActivity.this).create();
        View view = View.inflate(CashWechatActivity.this, R.layout.balance_pay_psw_show, null);
        dialog.setTitle("飞羊支付密码");
        dialog.setView(view, 0, 0, 0, 0);
        GridPasswordView pswView = view.findViewById(R.id.pswView);
        TextView tForget = view.findViewById(R.id.tv_forget_balanceShow);
        TextView tNoSet = view.findViewById(R.id.tv_noSet_balanceShow);
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }
            @Override
            public void onInputFinish(String psw) {
                // A short entry only shows a toast and keeps the dialog open, so the user can
                // finish typing; the dialog is dismissed only after six characters.
                if (pswView.getPassWord().length() < 6 || TextUtils.isEmpty(pswView.getPassWord())) {
                    Toast.makeText(CashWechatActivity.this, "请输入六位支付密码", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading indicator shown below is dismissed when the request returns.
                    payPassword = Integer.parseInt(pswView.getPassWord());
                    payPasswordText = pswView.getPassWord();
                    dialog.dismiss();
                    // Only SOURCE 2 sends a request, dispatched by CHOOSE_FLAG; SOURCE 1 only
                    // points to another screen with a toast.
                    if (SOURCE == 1) {//表示来自我的钱包
                        Toast.makeText(CashWechatActivity.this, "钱包提现，请前往个人资产中心", Toast.LENGTH_SHORT).show();
                    } else if (SOURCE == 2) {
                        LoadingUtils.show(CashWechatActivity.this, "提现申请处理中…");
                        if(CHOOSE_FLAG==1){ //ali

                            getCashExpandAli();
                        }else if(CHOOSE_FLAG==2){//wx

                            getCashExpandWx();
                        }
                    } else if (SOURCE == 3) {
                        return;
                    } else {
                        Toast.makeText(CashWechatActivity.this, "无法提现", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Both the "not set" and the "forgot" links open the same screen for getting a pay
        // password.
        tNoSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CashWechatActivity.this, GetPayPwdActivity.class);
                startActivity(i);
            }
        });

        tForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(CashWechatActivity.this, GetPayPwdActivity.class);
                startActivity(i);
            }
        });
        dialog.show();
    }

    /**
     * Sends the same form as getCashExpandAli; only the endpoint path and the log tag differ, so a
     * field change must be made in both.
     */
    private void getCashExpandWx() {
        String getCashUrl = ApiPaths.apiBaseUrl() + ApiPaths.promotorWithdrawalsWxPayPath();//微信提现接口
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("amount", edtMoney.getText().toString())
                .add("unionId", uId)
                .add("payPassword", payPasswordText != null ? payPasswordText : "" + payPassword)
                .build();
        // Each outcome dismisses the loading indicator shown by the dialog before showing its own
        // message.
        HttpUtils.postAsync(getCashUrl, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCashToWeChat", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(CashWechatActivity.this, "提现失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCashToWeChat", result);
                LoadingUtils.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    // optString and optInt fall back to "" and 0, so a reply without these keys
                    // shows the error dialog with empty text, unless dataStateSucc is 0.
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        new SweetAlertDialog(CashWechatActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("提现成功")
                                .setContentText("  ")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // Confirming the success dialog closes this screen and
                                        // returns to the caller.
                                        CashWechatActivity.this.finish();
                                    }
                                })
                                .show();

                    } else {
                        new SweetAlertDialog(CashWechatActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("提现失败")
                                .setContentText("" + msg)
                                .show();

                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object lands here and shows a generic failure
                    // toast.
                    e.printStackTrace();
                    Toast.makeText(CashWechatActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Alipay counterpart of getCashExpandWx, with the same form fields and the same result
     * handling.
     */
    private void getCashExpandAli() {
        String getCashUrl = ApiPaths.apiBaseUrl() + ApiPaths.promotorWithdrawalsAliPayPath();//支付宝提现接口
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("amount", edtMoney.getText().toString())
                .add("unionId", uId)
                .add("payPassword", payPasswordText != null ? payPasswordText : "" + payPassword)
                .build();
        HttpUtils.postAsync(getCashUrl, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getVipCashToAli", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(CashWechatActivity.this, "提现失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getVipCashToAli", result);
                LoadingUtils.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        new SweetAlertDialog(CashWechatActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("提现成功")
                                .setContentText("  ")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        CashWechatActivity.this.finish();
                                    }
                                })
                                .show();

                    } else {
                        new SweetAlertDialog(CashWechatActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("提现失败")
                                .setContentText("" + msg)
                                .show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CashWechatActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void getCashCity() {
        String getCashUrl = ApiPaths.apiBaseUrl() + ApiPaths.withdrawalsWxPayPath();//微信提现接口

        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("amount", edtMoney.getText().toString())
                .add("unionId", uId)
                .add("payPassword", payPasswordText != null ? payPasswordText : "" + payPassword)
                .build();
        HttpUtils.postAsync(getCashUrl, body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCashToWeChat", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCashToWeChat", result);
                LoadingUtils.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        new SweetAlertDialog(CashWechatActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("提现成功")
                                .setContentText("  ")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        CashWechatActivity.this.finish();
                                    }
                                })
                                .show();

                    } else {
                        new SweetAlertDialog(CashWechatActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("提现失败")
                                .setContentText("" + msg)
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
     * One handler serves every clickable id; the subclass wires each listed view to it.
     */
    @Click({R.id.back_img_cashWechatAt, R.id.btn_getCashAt_weChatAt,R.id.tv_change_cashWeChatAt,
            R.id.layout_ali_cashWeChatAt,R.id.layout_wx_cashWeChatAt})
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_cashWechatAt:
                finish();
                break;
                // The request code follows the current type, 228 for WeChat and 226 for Alipay,
                // and onActivityResult uses it to tell the two pickers apart. Both pickers receive
                // flag 1 in their extras.
                case R.id.tv_change_cashWeChatAt: //点击"修改" - 选择"修改到哪个账号"
                //根据 CHOOSE_FLAG ,判断选择的 账号类目
                if (CHOOSE_FLAG == 2){
                    //微信
                    Intent i = new Intent(CashWechatActivity.this, MyWeChatActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag",1);
                    i.putExtras(bundle);
                    startActivityForResult(i,228);
                }else if (CHOOSE_FLAG == 1){
                    //支付宝
                    Intent i = new Intent(CashWechatActivity.this, MyAliActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag",1);
                    i.putExtras(bundle);
                    startActivityForResult(i,226);
                }else{
                    break;
                }
                
                break;
                
            case R.id.layout_ali_cashWeChatAt: //点击 ali
                // Tapping the type that is already selected returns early, so the chosen account
                // is kept.
                if (CHOOSE_FLAG == 1)return;//已经是 选中状态，无变化

                CHOOSE_FLAG = 1;
                layoutAli.setBackgroundResource(R.mipmap.ic_cash_choosed);
                layoutWx.setBackgroundResource(R.mipmap.ic_cash_unchoosed);

                tName.setText("提现至支付宝账号：");
                // Clearing name and uId stops an account picked for the other type from being sent
                // to this type's endpoint.
                name = "";
                uId = "";
                
                break;
                case R.id.layout_wx_cashWeChatAt: //点击 wx
                if (CHOOSE_FLAG ==2) return;//已经是 选中状态，无变化

                CHOOSE_FLAG = 2;
                layoutWx.setBackgroundResource(R.mipmap.ic_cash_choosed);
                layoutAli.setBackgroundResource(R.mipmap.ic_cash_unchoosed);

                tName.setText("提现至微信账号：");
                name = "";
                uId = "";
                
                break;
            case R.id.btn_getCashAt_weChatAt://提现按钮
                Toast toast = null;
                // Checks run in order, and the first failure sets the toast. An empty or
                // non-numeric amount fails first, then the range, then the account, then SOURCE.
                if (edtMoney.getText().toString().equals("") || !isNumber(edtMoney.getText().toString())) {
                    toast = Toast.makeText(CashWechatActivity.this, "请输入提现金额", Toast.LENGTH_LONG);
                } else if (Double.valueOf(edtMoney.getText().toString()) < 10) {
                    toast = Toast.makeText(CashWechatActivity.this, "提现金额，最低10元", Toast.LENGTH_LONG);/** 提现最小额限制 */
                } else if (Double.valueOf(edtMoney.getText().toString()) > 20000) {
                    toast = Toast.makeText(CashWechatActivity.this, "每日提现，限额2万元", Toast.LENGTH_LONG);/** 提现最大额限制 */
                } else if (uId == null || uId.equals("") || uId.length() < 1) {
                    toast = Toast.makeText(CashWechatActivity.this, "请选择 提现账户", Toast.LENGTH_LONG);/** 未选择 账户类目进行提现 */

                } else if (SOURCE == 1 || SOURCE == 2 || SOURCE == 3) {
                    showCustomizeDialog();//输入支付密码对话框
                    return;
                } else {
                    toast = Toast.makeText(CashWechatActivity.this, "页面数据异常，无法提现", Toast.LENGTH_SHORT);
                }
                // Every branch that falls through here assigns toast, so it is never null at this
                // point.
                toast.show();
                break;
        }
    }

    /**
     * Returns true exactly when Double.valueOf parses the text, so "12.5" passes and "12a" does
     * not.
     */
    private static boolean isNumber(String s) {
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The WeChat picker's name is shown alone, while the Alipay branch below adds the Alipay
        // label in front of it.
        if(requestCode ==228 && resultCode == 221){
            name = data.getStringExtra("name");
            uId = data.getStringExtra("uId");
            tName.setText(name);
        }else if (requestCode ==226 && resultCode == 221){
            name = data.getStringExtra("name");
            uId = data.getStringExtra("uId");
            tName.setText("提现至支付宝账号："+name);
        }
    }
}
