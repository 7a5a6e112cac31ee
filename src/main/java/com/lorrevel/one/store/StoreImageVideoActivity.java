/*
 * Store media screen with a video tab and an image tab. onCreate inflates the layout, colours the
 * status bar and calls initView. initView reads storeId from the extras, wires the two tabs and
 * sends the store id to the main-page info endpoint. On a success status, the reply's
 * data.crowdGoodsList array is read into vList and iList before initAdapter is called.
 */
package com.lorrevel.one.store;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.StoreImageBean;
import com.lorrevel.one.bean.StoreVideoBean;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreImageVideoActivity extends AppCompatActivity {

    private ImageView imgBack;
    private TextView tvVideo;
    private TextView tvImage;

    /**
     * Stays null when the activity is started without extras.
     */
    private String storeId;

    private List<StoreVideoBean> vList = new ArrayList<>();
    private List<StoreImageBean> iList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, whose findViewById calls need the inflated layout.
        setContentView(R.layout.activity_store_image_video);

        //版本不低于23时status bar改为白色、字体深色，否则改为灰色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite),0);
        }
        else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD),0);
        }

        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null) {
            storeId = bundle.getString("storeId");
        }

        tvVideo = findViewById(R.id.tvVideo_storeImagevVideoAt);
        tvImage = findViewById(R.id.tvImage_storeImagevVideoAt);

        // The two tab listeners mirror each other. The tapped tab gets the filled red background
        // with white text, and the other tab gets the red outline with red text. They change only
        // styling.
        tvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvVideo.setTextColor(ContextCompat.getColor(StoreImageVideoActivity.this, R.color.colorWhite));
                tvVideo.setBackgroundResource(R.drawable.red_fill_rect_show);
                tvImage.setTextColor(ContextCompat.getColor(StoreImageVideoActivity.this, R.color.colorRed3));
                tvImage.setBackgroundResource(R.drawable.red_line_rect_show);
            }
        });

        tvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvImage.setTextColor(ContextCompat.getColor(StoreImageVideoActivity.this, R.color.colorWhite));
                tvImage.setBackgroundResource(R.drawable.red_fill_rect_show);
                tvVideo.setTextColor(ContextCompat.getColor(StoreImageVideoActivity.this, R.color.colorRed3));
                tvVideo.setBackgroundResource(R.drawable.red_line_rect_show);
            }
        });
        getData();
    }

    private void getData() {
        // Concatenating with an empty string keeps the value non-null for FormBody; with no
        // storeId, the literal text null is sent.
        FormBody formBody = new FormBody.Builder()
                .add("storeId", "" + storeId)
                .build();

        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.mainPageInfoPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getStoreHomePage", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getStoreHomePage", response);
                // Dismissed on any reply that reaches onSuccess, before the status is checked;
                // onFailure does not call it.
                LoadingUtils.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any other status leaves both lists as they were and skips initAdapter.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONArray crowdGoodsList = data.optJSONArray("crowdGoodsList");
                        // Both lists are built from the same crowdGoodsList array, once for each
                        // bean type.
                        vList = JsonUtils.fromJsonArray(crowdGoodsList.toString(), StoreVideoBean.class);
                        iList = JsonUtils.fromJsonArray(crowdGoodsList.toString(), StoreImageBean.class);

                        initAdapter();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed; the lists remain unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    private void initAdapter() {

    }
}
