/*
 * Shows the promoter behind an invitation code before a purchase, then passes the product details
 * on to the order screen. initView reads the stored user id and token and the product extras,
 * disables the next button, and then getReferrerInfo posts the code. A success status fills in the
 * name and phone and enables next; any other outcome leaves next disabled. onClick either closes
 * the screen or copies the extras held in the fields into a new bundle for BuyProductActivity_.
 * The views are bound by the underscore subclass, so initView runs only after they are set.
 */
package com.lorrevel.one.spread;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.product.BuyProductActivity_;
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
 * The layout named here is inflated by ReferrerConfirmActivity_. That subclass must be the class
 * actually started, or the view fields stay unbound and initView is never called.
 */
@EActivity(R.layout.activity_referrer_confirm)
public class ReferrerConfirmActivity extends AppCompatActivity {


    @ViewById(R.id.tName_referrer_confirm)
    TextView tName;
    @ViewById(R.id.tPhone_referrer_confirm)
    TextView tPhone;
    @ViewById(R.id.tCode_show_referrerConfirmAt)
    TextView tCode;
    @ViewById(R.id.tv_next_referrerConfirmAt)
    TextView tNext;

    //跳转到下单页面的数据
    private int id, typeId,numSale,storeId;
    /**
     * These fields are filled once in initView from the incoming extras and read only in onClick
     * to build the order bundle. A missing string extra stays null and is passed on as null.
     */
    private String code, from, title, imgUrl, storePhone, storeAddr, storeName,desc;
    /**
     * Boxed, so it stays null when no extras arrive; when extras do arrive, getDouble gives 0.0
     * for a missing price.
     */
    private Double price;

    //用于发送请求的必传参数
    private String userid, token;


    /**
     * Only defers to the superclass; layout, binding and setup happen in the subclass and in
     * initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the subclass has bound the views, so tNext, tCode, tName and tPhone are usable
     * here.
     */
    @AfterViews
    void initView() {
        // The light status bar flag exists only from Android M. It darkens the status bar icons so
        // they stay visible on the white bar set next.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        SharedPreferences sp = MyApplication.getContext()
                .getSharedPreferences("user", MODE_PRIVATE);
        // Both values default to an empty string when nothing is stored, and are then sent as
        // empty form values.
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        Bundle bundle = this.getIntent().getExtras();//获取传递数据
        // Without extras there is no code to check, so the next button stays unclickable and a
        // warning toast is shown instead.
        if (bundle != null) {
            code = bundle.getString("code");
            id = bundle.getInt("id");
            price = bundle.getDouble("price");
            title = bundle.getString("title");
            imgUrl = bundle.getString("img");
            from = bundle.getString("from");
            storePhone = bundle.getString("storePhone");
            storeAddr = bundle.getString("storeAddr");
            storeName = bundle.getString("storeName");
            desc = bundle.getString("desc");
            storeId = bundle.getInt("storeId");
            typeId = bundle.getInt("typeId");
            numSale = bundle.getInt("num");
            // The loading view is dismissed in onSuccess or onFailure.
            LoadingUtils.show(this, "加载中…");
            // Next stays greyed and unclickable until the server confirms the code, so a failed or
            // rejected lookup leaves it that way.
            tNext.setClickable(false);
            tNext.setTextColor(ContextCompat.getColor(this, R.color.colorBlack9));
            tCode.setText(code);
            getReferrerInfo(code);
        } else {
            tNext.setClickable(false);
            Toast.makeText(this, "推荐商品异常，请勿购买", Toast.LENGTH_LONG).show();
        }
    }

    //验证推荐码
    private void getReferrerInfo(String code) {
        //用于发送请求的必传参数
        FormBody formBody = new FormBody.Builder()
                .add("userId", userid)//添加form实体（即上传的参数）
                .add("token", token)
                .add("inviteCode", code)
                .build();
        String url = ApiPaths.apiBaseUrl() + ApiPaths.promoterProfilePath();
        HttpUtils.postAsync(url, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A network failure dismisses the loader and shows a toast but keeps next
                // disabled. To retry, the screen has to be left and opened again.
                LoadingUtils.dismiss();
                Log.i("getExpandInfo", "onFailure");
                Toast.makeText(ReferrerConfirmActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String info) {
                LoadingUtils.dismiss();
                Log.i("getExpandInfo", info);
                try {
                    JSONObject r = new JSONObject(info);
                    String msg = r.optString("msg");
                    // Only a status equal to MyApplication.dataStateSucc counts as a valid code.
                    // Any other status colours both lines with the accent colour and toasts the
                    // server's msg.
                    if (r.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject ji = r.optJSONObject("data");
                        String alias = ji.optString("alias");
                        String phone = ji.optString("phone");
                        String real = ji.optString("realName");
                        // A real name wins when one is present; for example, realName "" with
                        // alias "abc" shows "VIP：abc".
                        if (real == null || real.isEmpty()) {
                            tName.setText("VIP：" + alias);
                        } else {
                            tName.setText("VIP：" + real);
                        }
                        tPhone.setText("联系方式：" + phone);
                        //恢复按钮状态
                        tNext.setClickable(true);
                        tNext.setTextColor(ContextCompat.getColor(ReferrerConfirmActivity.this, R.color.colorAccent));
                    } else {
                        tName.setTextColor(ContextCompat.getColor(ReferrerConfirmActivity.this, R.color.colorAccent));
                        tPhone.setTextColor(ContextCompat.getColor(ReferrerConfirmActivity.this, R.color.colorAccent));
                        tName.setText("VIP：推荐码异常，无法获取");
                        tPhone.setText("联系方式：推荐码异常，无法获取");
                        Toast.makeText(ReferrerConfirmActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON is only printed, so next stays disabled
                    // and no message appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Click({R.id.back_img_referrerConfirmAt, R.id.tv_next_referrerConfirmAt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_referrerConfirmAt: {
                finish();
                break;
            }
            // The code goes out under the key invitationCode, not code; every other value keeps
            // the key it arrived under.
            case R.id.tv_next_referrerConfirmAt: {
                Intent intent = new Intent(ReferrerConfirmActivity.this, BuyProductActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", from);
                bundle.putDouble("price", price);
                bundle.putString("title", title);
                bundle.putString("desc", desc);
                bundle.putString("invitationCode", code);
                bundle.putString("storePhone", storePhone);
                bundle.putString("storeAddr", storeAddr);
                bundle.putString("storeName", storeName);
                bundle.putString("img", imgUrl);
                bundle.putInt("id", id);
                bundle.putInt("typeId", typeId);
                bundle.putInt("num", numSale);
                bundle.putInt("storeId", storeId);
                intent.putExtras(bundle);
                startActivity(intent);
                // Closing this screen means Back from the order screen skips the confirmation
                // step.
                finish();
                break;
            }
        }
    }


}
