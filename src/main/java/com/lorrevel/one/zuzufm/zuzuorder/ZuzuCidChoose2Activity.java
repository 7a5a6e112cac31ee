/*
 * Shows the second-level categories under a parent id passed in the starting Intent, and returns
 * the tapped one to the caller. After views are bound, initView reads the "id" extra and posts it
 * as parentId to the second-level category endpoint. On a success status, the "data" array is
 * parsed into mList and a HomeKindAdapter is built on it. Tapping a row writes that row's name and
 * id into the launching Intent, sets RESULT_OK and finishes. The back image finishes with no
 * result set.
 */
package com.lorrevel.one.zuzufm.zuzuorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.graphics.Color;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.HomeKindAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.HomeKindBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_zuzu_cid_choose2)
public class ZuzuCidChoose2Activity extends AppCompatActivity {
    @ViewById(R.id.lv_cidChoose2)
    ListView listView;
    private String id;
    private HomeKindAdapter adapter;
    /**
     * Starts empty and is replaced by a newly parsed list on success; the row click handler
     * indexes this same list, which is the one initAdapter hands to the adapter.
     */
    private List<HomeKindBean> mList =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M). The white status bar color
        // is set inside the same branch, so older devices keep their default bar color and light
        // icons.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(this, Color.WHITE,0);
        }
        id=getIntent().getExtras().getString("id");
        getDatas(id);
        //类目列表item点击事件  点击后返回上一级（activityForResult）
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reuses the Intent that started this screen instead of a new one, so the incoming
                // extras such as "id" go back to the caller along with name and cid.
                Intent intent=getIntent();
                Bundle bundle=new Bundle();
                bundle.putString("name",mList.get(i).getName());
                // Concatenating with "" always makes cid a String, for example an id of 12 is sent
                // back as "12".
                bundle.putString("cid",""+mList.get(i).getId());
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();

            }
        });
    }

    @Click({R.id.back_img_zuzuCidChoose2})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_img_zuzuCidChoose2:
                finish();
                break;
              default:break;
        }
    }
    //用户类目 二级列表
    private void getDatas(String id) {
        FormBody formBody = new FormBody.Builder()
                .add("parentId", id)
                .build();
        // A failure only logs and onFinish does nothing, so on a network error the list stays
        // empty and no adapter is set.
        HttpUtils.post(ApiPaths.apiBaseUrl()+ApiPaths.itemCategorySecondListPath(), formBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("zuzudiffer2","onFailure");
            }

            @Override
            public void onSuccess(String data) {
                Log.i("zuzudiffer",data);
                try {
                    JSONObject jsonObject=new JSONObject(data);
                    int state=jsonObject.optInt("status");
                    // Only the success status fills the list. Any other status leaves mList as it
                    // was and sets no adapter.
                    if(state== MyApplication.dataStateSucc){
                        JSONArray jsonArray=jsonObject.optJSONArray("data");
                        mList= JsonUtils.parseList(jsonArray.toString(),HomeKindBean.class);
                        initAdapter();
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

    private void initAdapter() {
        adapter=new HomeKindAdapter(this,mList);
        listView.setAdapter(adapter);
    }

}
