/*
 * Promoter screen: it shows whether the current user is a promoter and lets them apply or open
 * their earnings. initView reads the user id and token from the "user" preferences and calls
 * getManInfo. The status returned by getManInfo decides the text on the apply view and whether the
 * apply and earnings views accept clicks. onClick finishes the screen, sends an application
 * through getData, or opens SalesManRecordActivity_. A successful application shows a confirmation
 * dialog whose button closes this screen.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

//推广员

@EActivity(R.layout.activity_sales_man)
public class SalesManActivity extends AppCompatActivity {

    /**
     * Apply view: it shows the invite code or review state and is made unclickable once an
     * application is approved or pending.
     */
    @ViewById(R.id.txt_toSalesMan_apply)//申请成为推广员
    TextView mText;
    @ViewById(R.id.txt_toSalesMan_record)//收益
    TextView rText;
    /**
     * Filled in initView and sent with both requests; they are empty strings when nothing is
     * stored.
     */
    private String userid,token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //浅色状态栏，白色背景
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(option);
            StatusBarUtil.setColor(SalesManActivity.this, Color.WHITE, 0);
        }

        //请求参数
        SharedPreferences settings = getSharedPreferences("user", Context.MODE_PRIVATE);
        // Defaults of "" mean a missing login still produces a request, and the server's status
        // and msg decide what happens.
        userid = settings.getString("userid", "");
        token = settings.getString("usertoken", "");

        //收益
        rText.setClickable(true);

        // Until this reply arrives, the earnings view is clickable and the apply view keeps its
        // layout default, so early taps behave as set before the response.
        getManInfo();

    }

    //获取下职员信息，判断申请
    private void getManInfo(){
        //POST参数构造
        FormBody formBody3 = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        // Asks promoterInfoPath about the user; every success or status branch sets both views'
        // clickability explicitly.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.promoterInfoPath(), formBody3, new HttpUtils.Callback() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getSalesManInfo", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    String msg = obj.optString("msg");
                    int status = obj.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        // The data object is read only on the success status, taking the invite
                        // code shown to the user.
                        JSONObject obj1 = obj.optJSONObject("data");

                        int id = obj1.optInt("id");
                        int status1 = obj1.optInt("status");
                        String invitecode = obj1.optString("invitecode");

                        mText.setBackgroundResource(R.drawable.bt_corner_red);
                        mText.setText("审核通过，推广码：" + invitecode);
                        // An approved promoter cannot reapply but can open the earnings.
                        mText.setClickable(false);
                        rText.setClickable(true);

                    } else {
                        // For a local failure the user may apply, and the earnings are blocked.
                        if(obj.optInt("status")==MyApplication.localFail){
                            mText.setClickable(true);
                            rText.setClickable(false);
                        }else if(obj.optInt("status")==401){
                            mText.setBackgroundResource(R.drawable.bt_corner_red);
                            mText.setText("云帆推广员资格审核中…");
                            mText.setClickable(false);
                            rText.setClickable(false);
                        }else if(obj.optInt("status")==402){
                            mText.setClickable(true);
                            rText.setClickable(false);
                        }else {
                            mText.setClickable(true);
                            rText.setClickable(false);
                            Toast.makeText(SalesManActivity.this, ""+msg, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON leaves both views in their earlier state,
                    // with nothing shown to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getSalesManInfo", "onFailure");
            }
        });
    }

    @Click({R.id.img_back_salesManActivity,R.id.txt_toSalesMan_apply,R.id.txt_toSalesMan_record})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.img_back_salesManActivity:
                finish();
                break;

            case R.id.txt_toSalesMan_apply://申请推广员
                // Sends the application right away; the view's clickable state set from getManInfo
                // is what keeps this from firing when approved or under review.
                getData();
                break;

            case R.id.txt_toSalesMan_record://收益
              // Opens the earnings screen; it is reachable only while rText is clickable, which
              // getManInfo allows just for the success status.
              Intent intent = new Intent(SalesManActivity.this,SalesManRecordActivity_.class);
                startActivity(intent);
                break;
        }
    }

    //申请成为推广员
    private void getData(){
        //POST参数构造
        FormBody formBody3 = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        // Posts the application to promoterCreatePath with the same token and userId as
        // getManInfo.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.promoterCreatePath(), formBody3, new HttpUtils.Callback() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getSaleMan", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    String msg = obj.optString("msg");
                    int status = obj.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        // On success a dialog reports that the application was submitted; the
                        // screen stays open until the user confirms.
                        new SweetAlertDialog(SalesManActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("推广员申请")
                                .setContentText("申请已提交，请耐心等待……")
                                .setConfirmText("确定")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog msgDialog) {
                                        // Closing here means reopening the screen runs getManInfo
                                        // again, which then reports the pending state.
                                        SalesManActivity.this.finish();
                                    }
                                })
                                .show();

                    } else {
                        // On a non-success status the server's msg is shown and the screen stays
                        // open, so the user can try again.
                        Toast.makeText(SalesManActivity.this, ""+msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getSaleMan", "onFailure");
            }
        });
    }

}
