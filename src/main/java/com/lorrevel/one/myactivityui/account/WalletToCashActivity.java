/*
 * Runs a withdrawal screen that moves a user's wallet balance to a linked Alipay or WeChat
 * account. On start it reads the user id and token from the "user" preferences and fetches the
 * real-name status and available balance. That request then chains the fetch of withdrawal
 * amounts, which builds a three-column grid of choices, while the bound account for the current
 * channel (CHOOSE_FLAG, 1 or 2) is fetched in parallel. Tapping a grid item copies its amount and
 * eligibility into fields that the withdraw button checks in a fixed order. The request then goes
 * out directly or after a six-digit payment password, to the endpoint for the chosen channel.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CashLimitAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.MyWeChatBean;
import com.lorrevel.one.bean.WalletCashBean;
import com.lorrevel.one.myactivityui.TaskCenterActivity;
import com.lorrevel.one.userui.GetPayPwdActivity;
import com.lorrevel.one.userui.MyAliActivity;
import com.lorrevel.one.userui.MyWeChatActivity_;
import com.lorrevel.one.userui.RealNameActivity_;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_wallet_to_cash)
public class WalletToCashActivity extends AppCompatActivity {

    @ViewById(R.id.rv_cashWalletAat)
    RecyclerView mRecyclerView;

    @ViewById(R.id.tv_name_walletToCashAt)
    TextView tvName;

    @ViewById(R.id.layout_ali_walletToCashAt)
    LinearLayout layoutAli;
    @ViewById(R.id.layout_wx_walletToCashAt)
    LinearLayout layoutWx;

    private String userid;
    private String token;
    /**
     * usefullMoney is the balance reported by the server. money is the amount of the selected grid
     * item, or 0 when nothing is selected.
     */
    private double usefullMoney = 0, money = 0;
    /**
     * The day counts are copied from the selected item, and needDays feeds the sign-in dialog's
     * title. payPassword is the numeric parse of the typed password.
     */
    private int needDays, totalDays, payPassword,loginDays;
    /**
     * Kept beside payPassword because parsing to int drops leading zeros, and the requests prefer
     * this text when it is set.
     */
    private String payPasswordText;

    /**
     * Replaced wholesale by getData; the span lookup and the click listener read this field at
     * call time, so they see the current list.
     */
    private List<WalletCashBean> mList = new ArrayList<>();

    /**
     * uId is the account identifier sent as "unionId"; an empty or null value makes the withdraw
     * button ask for an account.
     */
    private String uId, name;
    /**
     * Copied from isUsable of the last tapped item; when false, the withdraw button shows the
     * sign-in dialog instead of sending.
     */
    private boolean CAN_CASH = false;
    private CashLimitAdapter cAdapter;
    /**
     * Index into mList of the selected amount, -1 when none; used to tell a second tap on the same
     * item from a tap on another.
     */
    private int selectedPos = -1;
    private boolean isRealName = false;
    private List<MyWeChatBean> wxList = new ArrayList<>();

    /**
     * CHOOSE_FLAG selects the channel: 1 for Alipay and 2 for WeChat. It starts at 1, so the first
     * account fetch is for Alipay.
     */
    private int POS, CHOOSE_FLAG = 1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the super call is needed here; the layout and views are set up by the generated
        // subclass before initView runs.
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    void initView(){
        // From API 23 a light status bar with dark icons sits on a white bar; older versions
        // cannot darken the icons, so a gray bar is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        // Missing keys default to empty strings, and those are still posted as-is.
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        // getNameData must run first because its callback calls getData, which needs usefullMoney
        // set before it builds the adapter.
        getNameData();

        // The account fetch runs in parallel with the name and balance chain; either callback may
        // finish first.
        if (CHOOSE_FLAG==1){
            getAliAccount();
        }else if (CHOOSE_FLAG==2){
            getWeChatAccount();
        }

    }

    /**
     * 判断用户是否实名
     */

    private void getNameData(){
        // On success, real-name status and balance are set, then getData runs after the try block
        // even if the JSON fails to parse.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userAssetsInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("myyue", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("myyue", result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");

                        // A success status means the user is verified, so withdrawals are not
                        // blocked by the real-name check.
                        isRealName = true;
                        usefullMoney = data.optDouble("usefullMoney");

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        JSONObject data = jsonObject.optJSONObject("data");

                        // A local failure still carries the balance. Real-name status is false
                        // only when msg equals the server's fixed not-verified text; any other
                        // message counts as verified and is shown as a toast.
                        usefullMoney = data.optDouble("usefullMoney");

                        if (msg.equals("用户未实名")) {
                            isRealName = false;
                        } else {
                            isRealName = true;
                            Toast toast = Toast.makeText(WalletToCashActivity.this, msg, Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast toast = Toast.makeText(WalletToCashActivity.this, "服务器忙不过来，请稍候再试…", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Placed after the try/catch so the amount list loads whatever the status was,
                // using the usefullMoney just read.
                getData();

            }

            @Override
            public void onFinish() {
            }
        });


    }

    /**
     * 实名提醒
     */
    private void showRealNameDialog(){
        // The dialog cannot be cancelled, so the user must either start verification or leave the
        // screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_app_launcher);
        builder.setTitle("星河温馨提示");
        builder.setMessage("用户未实名，据国家相关法律，请您先实名认证,再进行提现操作。");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // FLAG 1 is passed to the real-name screen. Request code 342 makes
                // onActivityResult call getNameData again on return, whatever the result code.
                Intent intent = new Intent(WalletToCashActivity.this, RealNameActivity_.class);
                Bundle bundle=new Bundle();
                bundle.putInt("FLAG",1);
                intent.putExtras(bundle);
                startActivityForResult(intent,342);
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               // Declining verification closes the screen, since no withdrawal can go through
               // without it.
               finish();
            }
        });
        builder.show();
    }

    private void initCashAdapter() {
        // A new adapter is built on every getData success and given the current list and balance,
        // so the old selection state is not carried over.
        cAdapter = new CashLimitAdapter(this, mList,usefullMoney);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Adapter positions are offset by one from mList: position 0 and position mList.size()+1
        // are full-width rows. With 4 amounts, positions 0 and 5 span all 3 columns and positions
        // 1 to 4 take one column each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 || position == mList.size()+1) {//首尾item占满3列
                    return 3;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.setAdapter(cAdapter);

        cAdapter.setOnItemClickListener(new CashLimitAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The header and footer rows are ignored, so only real amounts change the
                // selection.
                if (position == 0 || position == mList.size() + 1) {
                    //第1个或者最后1个为空
                } else {
                    // Converts an adapter position to a list index, e.g. tapping position 3
                    // selects mList index 2.
                    int POS = position - 1;
                    //判断每一个是否已经选中，进行选中状态的翻转。
                    if (mList.get(POS).getIsSelect()==1 && selectedPos == POS) {
                        // A second tap on the selected item clears the amount and the day counts.
                        // With money at 0, the withdraw button stops at its amount check before
                        // CAN_CASH is read.
                        loginDays = 0;
                        needDays = 0;
                        totalDays = 0;
                        money = 0;
                        //选中状态变为未选中
                        cAdapter.toCheck(POS);
                        CAN_CASH = mList.get(POS).isUsable();//是否可用
                        selectedPos = -1;
                    } else {
                        // Tapping any other item copies its day counts and amount, then toCheck
                        // updates the adapter's selection state for that index.
                        loginDays = mList.get(POS).getLoginDays();
                        needDays =  mList.get(POS).getNeedDays();
                        totalDays =  mList.get(POS).getTotalDays();
                        //获取我的提现金额
                        money =mList.get(POS).getAmount();

                        selectedPos = POS;
                        cAdapter.toCheck(POS);
                        //是否可提现
                        CAN_CASH = mList.get(POS).isUsable();//是否可用

                    }

                }
            }
        });

    }

    /**
     * 余额不足 底部弹窗
     */

    private void showDialogBalance(){
        // Shown when the selected amount exceeds the balance. Its button closes the sheet and
        // opens the task center; back or outside tap only closes it.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_bottom_wallet_cash_show);
        final TextView gotoDo =  dialog.findViewById(R.id.tv_tDialog_wallet_cash);
        TextView title =  dialog.findViewById(R.id.tTitle_tDialog_wallet_cash);
        ImageView imgTips =  dialog.findViewById(R.id.img_bDialog_wallet_cash);
        title.setText("余额不足");
        Glide.with(this).load(R.mipmap.ic_wallet_cash_2).into(imgTips);
        gotoDo.setText("点击去赚钱");

        gotoDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent = new Intent(WalletToCashActivity.this, TaskCenterActivity.class);
                startActivity(intent);
            }
        });

        dialog.setCancelable(true);
        // The sheet container comes from the design library; making it transparent lets the
        // layout's own shaped background show.
        View view = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundResource(android.R.color.transparent);//弹窗背景透明
        dialog.show();

    }

    /**
     * 签到 --底部弹窗
     */

    private void showDialogSignIn(){
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_bottom_wallet_cash_show);
        final TextView gotoDo =  dialog.findViewById(R.id.tv_tDialog_wallet_cash);
        TextView title =  dialog.findViewById(R.id.tTitle_tDialog_wallet_cash);
        ImageView imgTips =  dialog.findViewById(R.id.img_bDialog_wallet_cash);
        // The amount is cast to int for the title, so 49.9 shows as 49.
        title.setText("继续登录"+needDays+"天即可获得"+(int)money+"元提现资格");

        Glide.with(this).load(R.mipmap.ic_wallet_cash_1).into(imgTips);

        gotoDo.setText("知道了");
        gotoDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.setCancelable(true);
        View view = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundResource(android.R.color.transparent);//弹窗背景透明
        dialog.show();

    }

    private void showDialogSuccess(){
        // The success sheet cannot be cancelled, so its button is the only way out, and it closes
        // the whole screen.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_cash_success_show);

        final TextView gotoCash =  dialog.findViewById(R.id.tv_tDialog_wallet_cashSuccess);
        gotoCash.setText("知道了");
        gotoCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.setCancelable(false);
        View view = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundResource(android.R.color.transparent);//弹窗背景透明
        dialog.show();

    }


    /**
     * 本月--可提现额度创建
     */

    private void getData() {
        // On a success status the list is replaced, or cleared when data is empty or missing, and
        // the grid is rebuilt. Other statuses show a toast and leave the grid as it was.
        FormBody formBody = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.moneyListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("getBalanceCash", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();
                Log.i("getBalanceCash", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // The parsed list becomes a new object assigned to mList, which is why
                            // initCashAdapter runs afterwards rather than reusing an older
                            // adapter.
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), WalletCashBean.class);
                        } else {
                            mList.clear();
                        }
                        initCashAdapter();

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast toast = Toast.makeText(WalletToCashActivity.this, msg, Toast.LENGTH_LONG);
                        toast.show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast toast = Toast.makeText(WalletToCashActivity.this, "服务器忙碌中，请稍候再试", Toast.LENGTH_LONG);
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


    /**
     * 输入支付密码なdialog
     */

    private void showCustomizeDialog() {
        // The dialog is only opened for amounts of 30 or more; a finished six-digit entry
        // dismisses it and sends the request for the current channel.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        final View dialogView = View.inflate(this, R.layout.balance_pay_psw_show, null);
        dialog.setTitle("星河支付密码");
        dialog.setView(dialogView, 0, 0, 0, 0);
        final GridPasswordView passwordView = (GridPasswordView) dialogView.findViewById(R.id.pswView);
        TextView forgetPsw = (TextView) dialogView.findViewById(R.id.tv_forget_balanceShow);
        TextView noSetPsw = (TextView) dialogView.findViewById(R.id.tv_noSet_balanceShow);

        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // GridPasswordView calls onInputFinish once all cells are filled, so the length
                // check guards against shorter input. "012345" parses to 12345, which is why the
                // text form is also stored.
                if (passwordView.getPassWord().length() >= 6 && !TextUtils.isEmpty(passwordView.getPassWord())) {

                    payPassword = Integer.parseInt(passwordView.getPassWord());
                    payPasswordText = passwordView.getPassWord();
                    dialog.dismiss();

                    // The loading indicator is dismissed by the request callbacks, on both success
                    // and failure.
                    LoadingUtils.showLoading(WalletToCashActivity.this,"提现申请处理中…");

                    //支付宝或微信提现
                    if (CHOOSE_FLAG==1){
                        getCashAli();
                    }else if (CHOOSE_FLAG==2){
                        getCashWx();
                    }

                } else {
                    Toast toast = Toast.makeText(WalletToCashActivity.this, "请输入六位支付密码", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        // Both the not-set link and the forgot link open the same password screen. The dialog
        // stays open behind it.
        noSetPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletToCashActivity.this, GetPayPwdActivity.class);
                startActivity(intent);
            }
        });

        forgetPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletToCashActivity.this, GetPayPwdActivity.class);
                startActivity(intent);
            }
        });

        dialog.show();
    }

    /**
     * 微信提现申请
     */

    private void getCashWx() {

        // amount is sent as the text of a Java double, e.g. 50.0 becomes "50.0". payPassword is
        // sent as typed; amounts under 30 skip the password dialog, so then it holds whatever
        // was last entered, 0 at first.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("amount", ""+money)
                .add("unionId", uId)
                .add("payPassword", payPasswordText != null ? payPasswordText : ""+payPassword)
                .build();

        // Any status other than the three known ones also shows the server's msg, so an
        // unrecognized status still gets a message.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.withdrawalsWxPayPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCashToWeChat", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCashToWeChat", result);
                LoadingUtils.dismissLoading();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {

                       // A success status opens the non-cancellable success sheet, which closes
                       // this screen once confirmed.
                       showDialogSuccess();

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast toast = Toast.makeText(WalletToCashActivity.this, msg, Toast.LENGTH_LONG);
                        toast.show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast toast = Toast.makeText(WalletToCashActivity.this, "服务器忙不过来，请稍候再试", Toast.LENGTH_SHORT);
                        toast.show();
                    }else {
                        Toast toast = Toast.makeText(WalletToCashActivity.this, msg, Toast.LENGTH_LONG);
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

    /**
     * 支付宝提现申请
     */

    private void getCashAli() {

        // Builds the same form as getCashWx, with uId holding the bound Alipay account id; only
        // the endpoint differs.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("amount", ""+money)
                .add("unionId", uId)
                .add("payPassword", payPasswordText != null ? payPasswordText : ""+payPassword)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.withdrawalsAliPayPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCashToAli", "onFailure");
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCashToAli", result);
                LoadingUtils.dismissLoading();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {

                       // Success and error handling match getCashWx, so status changes should be
                       // made in both places.
                       showDialogSuccess();

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast toast = Toast.makeText(WalletToCashActivity.this, msg, Toast.LENGTH_LONG);
                        toast.show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast toast = Toast.makeText(WalletToCashActivity.this, "服务器忙不过来，请稍候再试", Toast.LENGTH_SHORT);
                        toast.show();
                    }else {
                        Toast toast = Toast.makeText(WalletToCashActivity.this, msg, Toast.LENGTH_LONG);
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

    /**
     * 点击事件
     */
    @Click({R.id.back_img_walletToCashAat,
            R.id.layout_change_walletToCashAt,
            R.id.btn_walletToCashAt,
            R.id.layout_ali_walletToCashAt,
            R.id.layout_wx_walletToCashAt
    })
    public void onMyClick(View view) {
        // The ids are bound by the generated subclass; a new clickable view needs its id in the
        // annotation as well as a case here.
        switch (view.getId()) {
            case R.id.back_img_walletToCashAat:
                finish();
                break;

            // The picker is chosen by the current channel: WeChat returns through request 228 and
            // Alipay through request 226, both handled in onActivityResult.
            case R.id.layout_change_walletToCashAt://切换提现账户  支付宝or微信
                if (CHOOSE_FLAG==2){
                    Intent intent = new Intent(this, MyWeChatActivity_.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("flag",1);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 228);
                }else if (CHOOSE_FLAG==1){
                    Intent intent = new Intent(this, MyAliActivity.class);
                    startActivityForResult(intent,226);
                }
                break;

            case R.id.btn_walletToCashAt://提现
                // The checks run in this order, and the first one that fails ends the click with
                // its own message or dialog. For example, with money 50, a bound account, CAN_CASH
                // true and balance 100, every check passes and the password dialog opens.
                if (!isRealName){//用户实名认证
                    showRealNameDialog();
                    return;
                }
                if (money <=0){
                    Toast toast =  Toast.makeText(WalletToCashActivity.this,"请输入提现金额",Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                // Amounts above 20000 are refused here before any request is made.
                if (money >20000){
                    Toast toast =  Toast.makeText(WalletToCashActivity.this,"每日提现，限额2万元",Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }

                if (uId == null || uId.equals("") || uId.length() < 1) {
                    Toast toast = Toast.makeText(this, "请选择提现账号", Toast.LENGTH_LONG);
                    toast.show();
                    return;
                }
                // CAN_CASH is tested only after the account check, so a user without an account
                // sees the account prompt before the sign-in dialog.
                if (!CAN_CASH) {//是否满足提现条件
                    showDialogSignIn();
                    return;
                }

                if (usefullMoney < money) {
                    showDialogBalance();
                    return;
                }


                // Amounts below 30 go out without the password dialog, e.g. 10 is sent at once,
                // while 30 and above need the six-digit password.
                if (money < 30) {
                    LoadingUtils.showLoading(this,"提现申请处理中…");

                    //支付宝提现请求 与 微信提现请求
                    if (CHOOSE_FLAG==1){
                        getCashAli();
                    }else if (CHOOSE_FLAG==2){
                        getCashWx();
                    }

                } else {
                    showCustomizeDialog();
                }

                break;
            case R.id.layout_ali_walletToCashAt://点击支付宝提现
                // Tapping the channel already active does nothing, which avoids a repeat account
                // fetch.
                if (CHOOSE_FLAG==1){
                    return;
                }
                CHOOSE_FLAG = 1;
                // The Alipay branch keeps the old uId until getAliAccount answers, and that
                // callback either replaces it or clears it.
                layoutAli.setBackgroundResource(R.mipmap.ic_cash_choosed);
                layoutWx.setBackgroundResource(R.mipmap.ic_cash_unchoosed);

                getAliAccount();
                break;
            case R.id.layout_wx_walletToCashAt://点击微信提现
                if (CHOOSE_FLAG==2){
                    return;
                }
                CHOOSE_FLAG = 2;
                layoutWx.setBackgroundResource(R.mipmap.ic_cash_choosed);
                layoutAli.setBackgroundResource(R.mipmap.ic_cash_unchoosed);

                // Switching to WeChat clears the account first, so if the fetch fails, the
                // withdraw button reports that no account is chosen instead of sending to the
                // Alipay id.
                tvName.setText("提现至微信账号：");
                uId = "";
                name = "";
                getWeChatAccount();

                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 221 from either picker carries the chosen account's name and uId; the
        // request code decides which label prefix is shown.
        if (requestCode==228 && resultCode == 221){
            name = data.getStringExtra("name");

            uId = data.getStringExtra("uId");

            tvName.setText("微信：" + name);
            return;

        }
        // Returning from real-name verification re-runs getNameData, which also reloads the amount
        // list and rebuilds the grid.
        if (requestCode==342){//从实名返回
            getNameData();
            return;
        }

        if (requestCode==226 && resultCode == 221){
            name = data.getStringExtra("name");

            uId = data.getStringExtra("uId");

            tvName.setText("支付宝：" + name);
            return;

        }

        // Result 220 from the WeChat picker re-fetches the bound account for whichever channel is
        // active now.
        if (requestCode == 228 && resultCode == 220) {
            if (CHOOSE_FLAG==1){
                getAliAccount();
            }else if (CHOOSE_FLAG==2){
                getWeChatAccount();
            }

        }



    }



    /**
     * 获取支付宝账号
     */

    private void getAliAccount() {

        // On success only the first bound entry is used, parsed with the same bean type as the
        // WeChat list. An empty list clears the account and shows the bind prompt.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userAliBindingInfoPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getMyAliInfo", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getMyAliInfo", result);
                // The response handling does not close the screen for Alipay; missing accounts
                // only change the label.
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<MyWeChatBean> wxList = JsonUtils.fromJsonArray(jsonArray.toString(), MyWeChatBean.class);
                            uId = wxList.get(0).getUnionid();
                            name = wxList.get(0).getUserName();

                            tvName.setText("支付宝：" + name);
                        }else {
                            // With no bound Alipay account the label changes and any earlier
                            // account is cleared.
                            uId = "";
                            name = "";
                            tvName.setText("点击绑定");

                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast toast = Toast.makeText(WalletToCashActivity.this, ""+msg, Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast toast = Toast.makeText(WalletToCashActivity.this, "服务器出现异常", Toast.LENGTH_SHORT);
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


    /**
     * 获取微信账号
     */

    private void getWeChatAccount() {

        // Unlike the Alipay fetch, a missing WeChat binding or a local-failure status opens
        // showError, whose button closes the screen.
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
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // As with Alipay, only the first bound entry is taken and its unionid
                            // becomes the value sent with withdrawals.
                            List<MyWeChatBean> wxList = JsonUtils.fromJsonArray(jsonArray.toString(), MyWeChatBean.class);
                            uId = wxList.get(0).getUnionid();
                            name = wxList.get(0).getUserName();

                            tvName.setText("微信：" + name);


                        } else {
                            // The text tells the user to log out and sign in with WeChat so that
                            // an account gets bound.
                            msg = "用户未绑定微信\n须退出后使用--微信登录";
                            showError(msg);

                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        showError(msg);

                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast toast = Toast.makeText(WalletToCashActivity.this, "服务器出现异常", Toast.LENGTH_SHORT);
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

    /**
     * 账号错误提示，确认后关闭页面
     */

    private void showError(String errorTips){
        // The sheet is cancellable, so back or an outside tap only hides it; only its button also
        // finishes the screen.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_bottom_wallet_cash_show);
        final TextView gotoDo =  dialog.findViewById(R.id.tv_tDialog_wallet_cash);
        TextView title =  dialog.findViewById(R.id.tTitle_tDialog_wallet_cash);
        ImageView imgTips =  dialog.findViewById(R.id.img_bDialog_wallet_cash);
        title.setText(errorTips);
        Glide.with(this).load(R.mipmap.ic_wallet_cash_1).into(imgTips);
        gotoDo.setText("知道了");
        gotoDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                finish();
            }
        });

        dialog.setCancelable(true);
        View view = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        view.setBackgroundResource(android.R.color.transparent);//弹窗背景透明
        dialog.show();

    }
}
