/*
 * Shows the stores attached to one culture item and opens a detail screen for whichever store is
 * tapped. onCreate tints the status bar, then initView reads the item id from the launching intent
 * and starts a single asynchronous POST that also sends the device coordinates held by
 * MyApplication. When a success status comes back, the store list is parsed into mList and
 * initAdapter binds it to the vertical RecyclerView. A tap then launches one of three activities,
 * chosen by the store's type name.
 */
package com.lorrevel.one.culture;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.AllCultureStoreShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CultureStoreBean;
import com.lorrevel.one.scenic.ScenicShowActivity;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.venue.VenueShowActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCultureStoreActivity extends AppCompatActivity {
    private ImageView imgBack;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager manager;
    /**
     * Backing list for the adapter. A successful response replaces it with a freshly parsed list,
     * or clears it when storeList is missing or empty.
     */
    private List<CultureStoreBean> mList = new ArrayList<>();
    private AllCultureStoreShowAdapter adapter;
    /**
     * The int "id" extra held as a String, because the form body only accepts String values.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_culture_store);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏中字体为暗色
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        initView();
    }

    private void initView() {
        // getExtras() is dereferenced directly, so the launching intent must carry extras. getInt
        // returns 0 when the "id" key is absent, giving id "0".
        id = ""+getIntent().getExtras().getInt("id");
        mRecyclerView = findViewById(R.id.rv_allCultureStoreAt);
        imgBack = findViewById(R.id.back_img_allCultureStoreAt);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        getData();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Posts dcId plus the xpoint/ypoint coordinates. Any status other than the three compared
     * below, or a JSONException, leaves the screen unchanged apart from a log line.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("dcId",id)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .build();

        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.cityCouponInfoPath(), body, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String res) {
                Log.i("CultureCouponDetail",res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        JSONObject data = jsonObject.optJSONObject("data");
                        JSONArray storeArray = data.optJSONArray("storeList");
                        // A null or empty storeList clears mList rather than leaving the old
                        // entries, so the adapter built next shows an empty list.
                        if (storeArray!=null && storeArray.length()>0){
                            mList = JsonUtils.fromJsonArray(storeArray.toString(),CultureStoreBean.class);
                        }else {
                            mList.clear();
                        }
                        // Runs in both the empty and non-empty cases, so a fresh adapter is always
                        // attached after a success status.
                        initAdapter();
                    }else if (jsonObject.optInt("status") == MyApplication.localFail){
                        Toast.makeText(AllCultureStoreActivity.this,""+msg,Toast.LENGTH_SHORT).show();
                    }else if (jsonObject.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(AllCultureStoreActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("CultureCouponDetail","onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds a new adapter over the current mList on each call. The click listener reads mList at
     * tap time, so positions index the same list the adapter was given.
     */
    private void initAdapter() {
        adapter = new AllCultureStoreShowAdapter(this,mList);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new AllCultureStoreShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent mIntent;
                // Routing relies on exact string equality with the type names: the first three
                // names open VenueShowActivity, the next opens ScenicShowActivity, and every other
                // type falls through to StoreWebActivity.
                if (mList.get(position).getStoreTypeName().equals("文化馆") ||
                        mList.get(position).getStoreTypeName().equals("博物馆") ||
                        mList.get(position).getStoreTypeName().equals("美术馆")){
                    mIntent = new Intent(AllCultureStoreActivity.this, VenueShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("storeId",""+mList.get(position).getId());
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }else if (mList.get(position).getStoreTypeName().equals("景区景点")){
                    mIntent = new Intent(AllCultureStoreActivity.this, ScenicShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("storeId",""+mList.get(position).getId());
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }else {
                    mIntent = new Intent(AllCultureStoreActivity.this, StoreWebActivity.class);
                    Bundle bundle = new Bundle();
                    // Unlike the two branches above, which pass storeId as a String, this branch
                    // stores it as an int, so StoreWebActivity must read it with getInt.
                    bundle.putInt("storeId",mList.get(position).getId());
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
            }
        });
    }
}
