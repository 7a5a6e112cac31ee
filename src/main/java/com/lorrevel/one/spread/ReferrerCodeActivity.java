/*
 * Collects an invitation code before a recommended purchase. initView reads product and store
 * details from the launch extras and sizes the header image to the screen width at a 3:2 ratio. On
 * "next", onClick rejects an empty code and passes the code plus every stored extra to
 * ReferrerConfirmActivity_. It then closes this screen. getData separately posts the user id and
 * token and reacts to the returned status.
 */
package com.lorrevel.one.spread;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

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
 * 填写邀请码
 */
@EActivity(R.layout.activity_referrer_code)
public class ReferrerCodeActivity extends AppCompatActivity {

    /**
     * Both views are set by the subclass before initView runs; initView reads imgHeader's layout
     * params directly.
     */
    @ViewById(R.id.edt_code_referrerCodeAt)
    EditText edtCode;
    @ViewById(R.id.imgHeader_referrerCodeAt)
    ImageView imgHeader;

    private String userid;
    private String token;
    private String imgUrl;
    private String title;
    private String desc;
    /**
     * Boxed so it stays null when the activity starts without extras; onClick then sends 0.
     */
    private Double price;
    private String from;
    private String storePhone;
    private String storeAddr;
    private String storeName;
    /**
     * These ints stay 0 when there are no extras, and getInt also returns 0 for an absent key.
     */
    private int storeId;
    private int typeId;
    private int id;
    private int numSale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        // Holds a colour resource id, which is resolved to an actual colour value below.
        int color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            color = R.color.colorWhite;
        } else {
            color = R.color.colorGrayD;
        }
        // The colour is applied with alpha 0, so it is fully opaque.
        StatusBarUtil.setColor(ReferrerCodeActivity.this, ContextCompat.getColor(ReferrerCodeActivity.this, color), 0);
        // Reads the same "user" preferences file as the ranking screen, through the application
        // context.
        SharedPreferences share = MyApplication.getContext().getSharedPreferences("user", MODE_PRIVATE);
        userid = share.getString("userid", "");
        token = share.getString("usertoken", "");
        Bundle b = getIntent().getExtras();
        // Without extras a long toast warns the user, but the screen stays open and later forwards
        // null and 0 values.
        if (b != null) {
            // getDouble returns 0.0 for a missing key, so price is only null when the whole bundle
            // is absent.
            price = b.getDouble("price");
            title = b.getString("title");
            imgUrl = b.getString("img");
            from = b.getString("from");
            storePhone = b.getString("storePhone");
            storeAddr = b.getString("storeAddr");
            storeName = b.getString("storeName");
            desc = b.getString("desc");
            storeId = b.getInt("storeId");
            typeId = b.getInt("typeId");
            id = b.getInt("id");
            numSale = b.getInt("num");
        } else {
            Toast.makeText(ReferrerCodeActivity.this, "推荐商品异常，请勿购买", Toast.LENGTH_LONG).show();
        }
        WindowManager wm = ReferrerCodeActivity.this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        ViewGroup.LayoutParams linearParams = imgHeader.getLayoutParams();
        linearParams.width = width;
        // Integer division rounds down, for example 1080 gives 720 and 1081 gives 720 as well.
        linearParams.height = width * 2 / 3;
        imgHeader.setLayoutParams(linearParams);
    }

    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .build();
        // The body carries only the stored user id and token.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.wxIdPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getHotLineWx", "FAILURE");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getHotLineWx", result);
                // Dismissed before parsing, so the loading indicator closes even when the JSON is
                // malformed.
                LoadingUtils.dismiss();
                try {
                    JSONObject jo = new JSONObject(result);
                    String msg = jo.optString("msg");
                    // Status is compared against three MyApplication constants in turn; any other
                    // value shows a generic error toast.
                    if (jo.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject jd = jo.optJSONObject("data");

                        String wxCode = jd.optString("WXCODE");
                        String wxId = jd.optString("WXID");
                    } else if (jo.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ReferrerCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jo.optInt("status") == MyApplication.dataStateFail) {
                        // This branch prefixes the server message with a fixed error line; the
                        // localFail branch shows the message alone.
                        Toast.makeText(ReferrerCodeActivity.this, "服务器异常\n" + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ReferrerCodeActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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

    @Click({R.id.back_img_referrerCodeAt, R.id.tv_next_referrerCodeAt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_referrerCodeAt:
                finish();
                break;
            case R.id.tv_next_referrerCodeAt:
                // Trimming makes whitespace-only input count as empty, and the same trimmed text
                // is what gets sent.
                if (edtCode.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "请输入邀请码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The keys match those read in initView, plus "code", so the next screen receives
                // the same product data.
                Intent it = new Intent(this, ReferrerConfirmActivity_.class);
                Bundle b = new Bundle();
                b.putString("code", edtCode.getText().toString().trim());
                b.putInt("id", id);
                b.putString("from", from);
                // Guards the case where no extras arrived and price was never set.
                b.putDouble("price", price != null ? price : 0d);
                b.putString("title", title);
                b.putString("desc", desc);
                b.putString("storePhone", storePhone);
                b.putString("storeAddr", storeAddr);
                b.putString("storeName", storeName);
                b.putString("img", imgUrl);
                b.putInt("id", id);
                b.putInt("typeId", typeId);
                b.putInt("num", numSale);
                b.putInt("storeId", storeId);
                it.putExtras(b);
                startActivity(it);
                // Closing here means pressing back on the confirm screen skips this screen.
                finish();
                break;
        }
    }
}
