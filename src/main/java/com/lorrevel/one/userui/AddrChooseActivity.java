/*
 * Lists the user's shipping addresses so one can be picked and handed back to the caller. initView
 * reads the stored user id and token, sets a vertical layout and calls initData, which posts them
 * to the address-list endpoint; on a reply it replaces list and rebuilds the adapter through
 * initAdapter. Tapping a row returns that row's details with result code 201. The edit button and
 * the add text start other screens with request code 1, and onActivityResult reloads the list when
 * they answer with result code 4.
 */
package com.lorrevel.one.userui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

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

@EActivity(R.layout.activity_addr_choose)
public class AddrChooseActivity extends AppCompatActivity {

    @ViewById(R.id.rv_addrChoose)
    RecyclerView mRecyclerView;

    private MyAddressShowAdapter myAddressShowAdapter;
    private LinearLayoutManager manager;
    private String userid;
    private String token;

    /**
     * Holds the rows currently shown; the adapter and both click listeners read this same field,
     * so positions index into whatever initData last stored here.
     */
    private List<MyAddressBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this
                    .getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }


        // Missing keys fall back to empty strings, which are still sent to the server as they are.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);

        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        // The layout manager is set up front because the adapter is only attached later, inside
        // the network callback.
        manager = new LinearLayoutManager(AddrChooseActivity.this, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        initData();

    }

    private void initAdapter() {
        // A new adapter is built on every load instead of notifying the old one, so both listeners
        // are registered again each time.
        myAddressShowAdapter = new MyAddressShowAdapter(AddrChooseActivity.this, list);
        mRecyclerView.setAdapter(myAddressShowAdapter);

        myAddressShowAdapter.setOnItemClickListener(new MyAddressShowAdapter.AddressItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The extras name, tel, addrShow and addrId form the result the caller reads; the
                // id becomes a String by concatenation with an empty string.
                Intent intentDate = new Intent();
                intentDate.putExtra("name", list.get(position).getReceiverName());
                intentDate.putExtra("tel", list.get(position).getReceiverMobile());
                intentDate.putExtra("addrShow", list.get(position).getReceiverAddress());
                intentDate.putExtra("addrId", list.get(position).getId() + "");
                setResult(201, intentDate);
                finish();
            }
        });
        myAddressShowAdapter.setOnDelItemClickListener(new MyAddressShowAdapter.AddressDelClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Opens the edit screen for that row with its name, mobile and id in a Bundle;
                // request code 1 shares the reload path in onActivityResult with the add screen.
                Intent intent = new Intent(AddrChooseActivity.this, AddressUpdateActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", list.get(position).getReceiverName());
                bundle.putString("moible", list.get(position).getReceiverMobile());
                bundle.putString("id", list.get(position).getId() + "");

                intent.putExtras(bundle);
                startActivityForResult(intent, 1);

            }
        });

    }

    private void initData() {
        // pageNum is fixed at 1, so only the first page the server returns is ever listed.
        FormBody requestBody = new FormBody
                .Builder()
                .add("token", token)
                .add("userId", userid)
                .add("pageNum", "1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userShipListPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("editAddr", "onFailure");
            }

            @Override
            public void onSuccess(String json) {
                Log.i("editAddr", json);
                try {
                    JSONObject obj = new JSONObject(json);
                    // A missing data array yields an empty list rather than null, so initAdapter
                    // always receives a list.
                    if (obj.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = obj.optJSONArray("data");
                        list = array != null ? JsonUtils.fromJsonArray(array.toString(), MyAddressBean.class) : new ArrayList<MyAddressBean>();

                    } else {

                        // Any other status empties the current list, and the rebuilt adapter then
                        // shows no rows.
                        list.clear();
                    }
                    initAdapter();
                } catch (JSONException e) {
                    // Malformed JSON is only logged; initAdapter is skipped and any adapter
                    // attached earlier stays in place.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {

            }
        });

    }

    @Click({R.id.back_img_addChoose, R.id.tv_add_addrChoose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_addChoose:
                finish();
                break;
            case R.id.tv_add_addrChoose:

                startActivityForResult(
                        new Intent(AddrChooseActivity.this, AddressPlusActivity_.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 together with result code 4 triggers a reload; for example,
        // AddressPlusActivity sets 4 after a successful add, while a back press leaves the list
        // untouched.
        if (requestCode == 1 && resultCode == 4) {

            initData();

        }
    }

}
