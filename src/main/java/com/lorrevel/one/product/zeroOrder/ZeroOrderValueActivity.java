/*
 * Shows the item tied to an order and lets the user post a star rating with a written review. Once
 * the views are bound, initView reads the stored user id and token, and the order number from the
 * launch extras. getZeroInfo then fetches the item, fills in the title, price and picture, and
 * saves the item id in id. A click on the commit view checks that the review text is not blank and
 * calls toCommit, which needs that id to post the review. On success it posts a FirstEvent on the
 * default EventBus and closes the screen. Both requests map the response status the same way:
 * success, the server's own message, a server-error toast, or an unknown-error toast.
 */
package com.lorrevel.one.product.zeroOrder;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_zero_order_value)
public class ZeroOrderValueActivity extends AppCompatActivity {

    @ViewById(R.id.title_zeroOrderValueAt)
    TextView tTitle;
    @ViewById(R.id.price_zeroOrderValueAt)
    TextView tPrice;
    @ViewById(R.id.order_zeroOrderValueAt_Image)
    ImageView imgShow;
    @ViewById(R.id.edt_zeroOrderValueAt_msg)
    EditText edtMsg;
    @ViewById(R.id.zeroOrderValueAt_rating_show)
    RatingBar ratingBar;

    /**
     * Read in initView from the "user" preferences and sent with both requests.
     */
    private String userid;
    private String token;
    /**
     * Taken from the launch extras and sent with both requests.
     */
    private String orderNo;

    /**
     * Holds the item id from the info response. It stays 0 until that response arrives, or if the
     * response has no zerobuyId, because optInt yields 0 for a missing key. toCommit refuses to
     * post while it is 0.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and view binding are handled by the subclass after this returns, and initView
        // runs once the views exist.
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    void initView() {
        // The light status-bar flag needs API 23 (M), so older versions keep their default status
        // bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //白底黑字的状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  //设置白色
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");

        // Without extras nothing is fetched and no loading is shown, so id stays 0 and any later
        // commit stops at the guard in toCommit.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
            LoadingUtils.showLoading(this, "加载中…");
            getZeroInfo();
        }
    }

    private void getZeroInfo() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderNo", orderNo)
                .build();

        // Posts token, userId and orderNo as a form. Each callback path dismisses the loading that
        // initView showed.
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.zeroBuyByOrderNoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("getZeroOrderInfo", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("getZeroOrderInfo", json);
                LoadingUtils.dismissLoading();
                JSONObject object;
                try {
                    object = new JSONObject(json);
                    String msg = object.optString("msg");
                    // Only the success branch touches the views and id. The other codes just show
                    // a toast, and only the localFail case shows the server's msg.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = object.optJSONObject("data");
                        String image = data.optString("image");
                        String title = data.optString("goodsTitle");
                        double price = data.optDouble("goodsPrice");

                        // Saved for toCommit, which sends it as itemId.
                        id = data.optInt("zerobuyId");

                        tTitle.setText("" + title);
                        // The price is shown as Java's double text, so 9.9 shows as "9.9" and 10
                        // shows as "10.0".
                        tPrice.setText("" + price);
                        Glide.with(ZeroOrderValueActivity.this).load(image).into(imgShow);
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ZeroOrderValueActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ZeroOrderValueActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ZeroOrderValueActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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

    @Click({R.id.back_img_zeroOrderValueAt, R.id.tCommit_zeroOrderValueAt})
    public void onClick(View view) {
        // Only the back and commit views are bound to this handler.
        switch (view.getId()) {
            case R.id.back_img_zeroOrderValueAt:
                finish();
                break;
            case R.id.tCommit_zeroOrderValueAt:
                // The blank check uses the trimmed text, so "   " counts as empty and shows the
                // prompt. The text sent in toCommit is the untrimmed input.
                if (edtMsg.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "输入评价内容", Toast.LENGTH_SHORT).show();
                } else {
                    // This loading is dismissed either by toCommit's early return or by its
                    // request callbacks.
                    LoadingUtils.showLoading(this, "正在上传中…");
                    toCommit();
                }
                break;
        }
    }

    private void toCommit() {
        // The loading was shown by onClick just before this call, so it must be dismissed here
        // before returning.
        if (id == 0) {
            LoadingUtils.dismissLoading();
            Toast.makeText(this, "商品信息未加载，请稍候再试", Toast.LENGTH_SHORT).show();
            return;
        }
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderNo", "" + orderNo)
                .add("itemId", "" + id)
                .add("content", edtMsg.getText().toString())
                .add("star", "" + (int) ratingBar.getRating())
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.createCommentPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismissLoading();
                Log.i("getAddCommentEvent", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("getAddCommentEvent", json);
                LoadingUtils.dismissLoading();
                JSONObject object;
                try {
                    object = new JSONObject(json);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        Toast.makeText(ZeroOrderValueActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                        // Posted before finish so that subscribers learn the review was saved as
                        // this screen closes.
                        EventBus.getDefault().post(new FirstEvent(2033));
                        finish();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(ZeroOrderValueActivity.this, "评价失败，服务器异常", Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(ZeroOrderValueActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ZeroOrderValueActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Unlike getZeroInfo, a parse failure here also tells the user with a toast.
                    e.printStackTrace();
                    Toast.makeText(ZeroOrderValueActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
