/*
 * Shows the user's saved shipping addresses and opens screens to add one or update one. When
 * either screen returns result code 4, the list is reloaded. initView runs once the views are
 * bound, reads the stored credentials and calls initData. initData posts those credentials with
 * page 1 and rebuilds the adapter from the reply. Both child screens are started with request code
 * 1, the code onActivityResult checks.
 */
package com.lorrevel.one.userui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.graphics.Color;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.MyAddressShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.MyAddressBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_edit_address)
public class EditAddressActivity extends AppCompatActivity {
    /**
     * Assigned by EditAddressActivity_ from the layout before initView runs.
     */
    @ViewById(R.id.rv_editAddressAt) RecyclerView mRecyclerView;
    private LinearLayoutManager manager;
    private MyAddressShowAdapter myAddressShowAdapter;
    private List<MyAddressBean> list=new ArrayList<>();
    private String userid;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called by EditAddressActivity_.onViewChanged after mRecyclerView is assigned, since this
     * sets its layout manager.
     */
    @AfterViews
    protected void initView(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        SharedPreferences sp=getSharedPreferences("user", Context.MODE_PRIVATE);
        userid=sp.getString("userid", "");
        token=sp.getString("usertoken", "");
        manager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        initData();
    }

    private void initAdapter() {
        // A new adapter is made on each load, wrapping whatever list the last reply left in the
        // field.
        myAddressShowAdapter=new MyAddressShowAdapter(this,list);
        mRecyclerView.setAdapter(myAddressShowAdapter);
        myAddressShowAdapter.setOnDelItemClickListener(new MyAddressShowAdapter.AddressDelClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the tapped address's name, mobile and id to the update screen; the keys,
                // "moible" included, must match what that screen reads, and the id is sent as a
                // string.
                Intent dIntent=new Intent(EditAddressActivity.this,AddressUpdateActivity_.class);
                Bundle data=new Bundle();
                data.putString("name",list.get(position).getReceiverName());
                data.putString("moible",list.get(position).getReceiverMobile());
                data.putString("id",list.get(position).getId()+"");
                dIntent.putExtras(data);
                startActivityForResult(dIntent,1);
            }
        });
    }

    private void initData() {
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userShipListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFinish() {
            }
            @Override
            public void onSuccess(String result) {
                Log.i("editAddr",result);
                try {
                    JSONObject job=new JSONObject(result);
                    int status = job.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONArray jar = job.optJSONArray("data");
                        // A success reply replaces the list with the parsed "data" array, or with
                        // an empty list when that key is missing; any other status clears it. In
                        // both cases the adapter is rebuilt so the screen shows the result, while
                        // a JSON parse error leaves the screen as it was.
                        list = jar != null ? JsonUtils.fromJsonArray(jar.toString(), MyAddressBean.class) : new ArrayList<MyAddressBean>();
                    }else{
                        list.clear();
                    }
                    initAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure() {
                // A failed request leaves the shown list unchanged.
                Log.i("editAddr","onFailure");
            }
        });
    }
    @Click({R.id.back_img_editAddress, R.id.img_add_editAddr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_editAddress:
                finish();
                break;
            case R.id.img_add_editAddr:
                Intent dialogIntent = new Intent(EditAddressActivity.this, AddressPlusActivity_.class);
                startActivityForResult(dialogIntent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a screen started with request code 1 returns result 4; other results,
        // such as backing out, leave the list as it is.
        if(requestCode==1&&resultCode==4){
            initData();
        }
    }
}
