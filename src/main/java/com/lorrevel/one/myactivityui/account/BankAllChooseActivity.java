/*
 * Shows the full list of banks fetched from the server and hands the one the user taps back to the
 * activity that started it. onCreate sets the layout and status bar, then initView wires the back
 * button and calls getData. getData posts an empty form, and when the reply arrives it calls
 * initAdapter to bind mList to the RecyclerView. Tapping a row puts that bank's id and name as
 * string extras into the result intent, sets result code 8 and finishes.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.BankChooseAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.BankChooseBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankAllChooseActivity extends AppCompatActivity {

    private ImageView imgBack;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty so the adapter has a list even when the reply has no success status. getData
     * replaces it wholesale with the parsed array.
     */
    private List<BankChooseBean> mList=new ArrayList<>();
    private BankChooseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_all_choose);
        // The light status bar flag exists only from API 23, so older devices keep their default
        // status bar colours.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //设置状态栏为浅色模式
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this,Color.WHITE,0);
        }
        initView();
    }

    private void initView() {
        mRecyclerView=findViewById(R.id.rv_bankChoose_show);
        imgBack=findViewById(R.id.back_img_bankChooseActivity);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getData();

    }

    private void getData() {
        // The request carries no fields, so the same list is asked for on every call.
        FormBody formBody=new FormBody.Builder().build();
        String bankListApi= ApiPaths.apiBaseUrl()+ApiPaths.bankAllListPath();
        HttpUtils.postAsync(bankListApi, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getBankListShow","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getBankListShow",result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // On any other status mList keeps its current contents and initAdapter still
                    // runs, so the view shows an empty list on the first load.
                    if (jsonObject.optInt("status")==MyApplication.dataStateSucc){
                        JSONArray jsonArray=jsonObject.optJSONArray("data");
                        mList = JsonUtils.fromJsonArray(jsonArray.toString(),BankChooseBean.class);
                    }


                    initAdapter();

                } catch (JSONException e) {
                    // A reply that is not valid JSON still builds the adapter over the current
                    // mList before the toast, so the RecyclerView is always set up once a reply
                    // arrives.
                    e.printStackTrace();
                    initAdapter();
                    Toast.makeText(BankAllChooseActivity.this,"获取数据失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initAdapter() {
        // Each call creates a new adapter and adds one more divider decoration. getData's callback
        // calls it once per reply.
        adapter=new BankChooseAdapter(R.layout.item_bankchoose_layout,mList);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent();
                // The "" + concatenation makes both extras strings whatever getId and getBankName
                // return, which is why BankCardActivity can read them with getStringExtra. A null
                // name becomes the text "null".
                intent.putExtra("bankId",""+mList.get(position).getId());
                intent.putExtra("bankName",""+mList.get(position).getBankName());
                // Result code 8 is the value BankCardActivity.onActivityResult checks, together
                // with its request code 18.
                setResult(8,intent);
                finish();

            }
        });
    }
}
