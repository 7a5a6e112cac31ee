/*
 * Collects the cardholder's name, bank, bank address and card number, then posts them to the
 * server to bind the card. Field binding and click wiring for the annotations are done by
 * BankCardActivity_, which calls initView once the layout is set. The bank is picked by starting
 * BankAllChooseActivity for a result; onActivityResult stores the returned id and name and shows
 * the name. The next button checks that every field is filled, disables itself, shows a loading
 * indicator and calls toBind. toBind's callback re-enables the button and reports the server's
 * answer in a dialog or toast.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

@EActivity(R.layout.activity_bank_card)
public class BankCardActivity extends AppCompatActivity {

    /**
     * Set only by onActivityResult, so it stays null until a bank has been chosen.
     */
    private String bankId;
    private String bankName;
    @ViewById(R.id.btn_next_bankCard)
    Button button;
    @ViewById(R.id.userName_edt_bankCardAt)
    EditText edtUserName;
    @ViewById(R.id.addr_edt_bankCardAt)
    EditText edtAddr;
    @ViewById(R.id.txt_bankName_show)
    TextView tBankName;
    @ViewById(R.id.edt_number_bankCard)
    EditText edtNo;
    /**
     * Read from the "user" shared preferences in initView. Both are empty strings when the keys
     * are absent.
     */
    private  String userid;
    private String token;

    /**
     * The layout is not set here. BankCardActivity_ calls setContentView after this returns, and
     * that call triggers view binding and then initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //设置状态栏为浅色模式
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this,Color.WHITE,0);
        }

        SharedPreferences sharedPreferences=getSharedPreferences("user",MODE_PRIVATE);
        userid=sharedPreferences.getString("userid","");
        token=sharedPreferences.getString("usertoken","");
        // Only swaps the button's background between two drawables as the card number becomes
        // empty or filled. It never enables or disables the button.
        edtNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)){
                    button.setBackgroundResource(R.drawable.bt_corner_red2);
                }else {
                    button.setBackgroundResource(R.drawable.bt_corner_red);
                }
            }
        });

    }

    /**
     * One handler serves three views. BankCardActivity_ attaches it as the click listener of each
     * id listed here.
     */
    @Click({R.id.back_img_bankCardActivity,R.id.layout_chooseBank,R.id.btn_next_bankCard})
    public void onClick(View view){
        String tips;
        switch (view.getId()){
            case R.id.back_img_bankCardActivity:
                finish();
                break;
            case R.id.layout_chooseBank:
                Intent intent=new Intent(this,BankAllChooseActivity.class);
                // Request code 18 pairs with the check in onActivityResult.
                startActivityForResult(intent,18);
                break;
            case R.id.btn_next_bankCard:

                // trim() runs before both tests, so a field holding only spaces counts as empty.
                // The checks run in order and only the first failing one sets tips. For example,
                // an empty name and an empty card number show only the name prompt.
                if (edtUserName.getText().toString().trim().equals("")||TextUtils.isEmpty(edtUserName.getText().toString().trim())){
                    tips="请填写持卡人姓名";
                }  else if (tBankName.getText().toString().trim().equals("")||TextUtils.isEmpty(tBankName.getText().toString().trim())){
                    tips="请选择银行";
                } else if (edtAddr.getText().toString().trim().equals("")||TextUtils.isEmpty(edtAddr.getText().toString().trim())){
                    tips="请填写银行开户地址";
                }else if (edtNo.getText().toString().trim().equals("")||TextUtils.isEmpty(edtNo.getText().toString().trim())){
                    tips="请填写银行卡号";
                }else {
                    // Disabling the button before the request stops repeated taps from sending
                    // several binds. onFailure and onSuccess both re-enable it.
                    button.setEnabled(false);
                    button.setBackgroundResource(R.drawable.bt_corner_red2);

                    LoadingUtils.show(this,"请稍候…");
                    toBind();
                    // Returns early so the toast below, which needs tips, is skipped once
                    // validation passes.
                    return;
                }
                Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void toBind() {

        // parentId and userId both carry the stored user id. The bankName field takes the text of
        // the address box, and the chosen bank is sent only as bankId.
        FormBody formBody=new FormBody.Builder()
                .add("parentId",userid)
                .add("userId",userid)
                .add("token",token)
                .add("cardUser",edtUserName.getText().toString().trim())
                .add("cardNo",edtNo.getText().toString().trim())
                .add("bankId",bankId)
                .add("bankName",edtAddr.getText().toString().trim())
                .add("cardType","1")
                .build();
        String bindBankApi=ApiPaths.apiBaseUrl()+ApiPaths.bankCardSavePath();
        HttpUtils.postAsync(bindBankApi, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                button.setEnabled(true);
                button.setBackgroundResource(R.drawable.bt_corner_red);
                Log.i("getToBindBank","onFailure");
                Toast.makeText(BankCardActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismiss();
                button.setEnabled(true);
                button.setBackgroundResource(R.drawable.bt_corner_red);
                Log.i("getToBindBank",result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    String msg= jsonObject.optString("msg");

                    if (jsonObject.optInt("status")==MyApplication.dataStateSucc){

                        // Only on a success status does the dialog's confirm button close the
                        // activity. For any other status the user stays on the filled form.
                        new SweetAlertDialog(BankCardActivity.this,2)
                                .setTitleText("绑定成功")
                                .setContentText("  ")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        finish();

                                    }
                                })
                                .show();


                    }else {

                        // The server's msg becomes the dialog text.
                        new SweetAlertDialog(BankCardActivity.this,1)
                                .setTitleText("验证失败!")
                                .setContentText(msg)
                                .show();
                    }

                } catch (JSONException e) {
                    // A reply that is not valid JSON leaves the form as it is. The button was
                    // already re-enabled above, so the user can retry.
                    e.printStackTrace();
                    Toast.makeText(BankCardActivity.this, "绑定失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so results from other requests are ignored, and so is a back
        // press from the chooser, which finishes without setting code 8. The chooser always passes
        // its intent with code 8, so data is non-null here.
        if (resultCode==8&&requestCode==18){
            bankId=data.getStringExtra("bankId");
            bankName=data.getStringExtra("bankName");
            tBankName.setText(bankName);
        }
    }
}
