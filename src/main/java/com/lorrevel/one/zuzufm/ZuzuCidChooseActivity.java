/*
 * Shows a list of categories fetched from the server and lets the user pick one, then passes the
 * choice from a second-level screen back to this screen's caller. initView runs once the views are
 * bound: it styles the status bar, requests the list through getDatas and attaches the row click
 * handler. A successful response replaces mList and builds a new adapter. Tapping a row starts
 * ZuzuCidChoose2Activity_ for a result with that row's id, and onActivityResult forwards the
 * returned Intent unchanged and closes this screen.
 */
package com.lorrevel.one.zuzufm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.HomeKindAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.HomeKindBean;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.zuzufm.zuzuorder.ZuzuCidChoose2Activity_;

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

@EActivity(R.layout.activity_zuzu_cid_choose)
public class ZuzuCidChooseActivity extends AppCompatActivity {
    /**
     * Assigned by view binding just before initView is called, so it is still null while onCreate
     * runs.
     */
    @ViewById(R.id.lv_cidChoose)
    ListView listView;
    private HomeKindAdapter adapter;
    /**
     * Backs both the adapter and the click positions; it is replaced as a whole on each successful
     * load, never appended to.
     */
    private List<HomeKindBean> mList = new ArrayList<>();
    /**
     * Request code for the second-level screen, so onActivityResult can tell that screen's result
     * from any other.
     */
    private static final int SECOND_CATEGORY = 312;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // The light status bar flag and white status bar colour are applied only from API 23 on,
        // where dark status bar icons are supported.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            StatusBarUtil.setColor(this, Color.WHITE, 0); //沉浸式状态栏
        }

        getDatas();

        //点击进入下一级选择，结果在onActivityResult中返回
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ZuzuCidChooseActivity.this, ZuzuCidChoose2Activity_.class);
                Bundle bundle = new Bundle();
                // Position i indexes the same mList the adapter was built from, so the row and the
                // id match; concatenating with an empty string turns the id into its string form,
                // e.g. 7 becomes "7".
                bundle.putString("id", "" + mList.get(i).getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, SECOND_CATEGORY);
            }
        });
    }

    private void getDatas() {
        // The parentId is a fixed value, so every request asks for the children of the same
        // parent.
        FormBody formBody = new FormBody.Builder()
                .add("parentId","54")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.itemCategorySecondListPath(), formBody, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("zuzudiffer", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("zuzudiffer", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("status");
                    // Only a status equal to MyApplication.dataStateSucc changes the list; any
                    // other status leaves the screen unchanged with no message, and a body that
                    // fails to parse is only printed.
                    if(code == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // Replacing mList and then rebuilding the adapter keeps the rows and the
                        // click positions in step.
                        mList = JsonUtils.jsonToList(jsonArray.toString(), HomeKindBean.class);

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



    /**
     * A new adapter is built each time because mList is a new object after every load.
     */
    private void initAdapter() {
        adapter = new HomeKindAdapter(this, mList);
        listView.setAdapter(adapter);
    }

    @Click(R.id.back_img_zuzuCidChoose)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_zuzuCidChoose:
                ZuzuCidChooseActivity.this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SECOND_CATEGORY:
                // Only a non-null data Intent is forwarded; if the second-level screen closes
                // without setting result data, this screen stays open for another choice.
                if(data != null) {
                    // The second screen's Intent is passed on with RESULT_OK whatever resultCode
                    // that screen returned.
                    ZuzuCidChooseActivity.this.setResult(Activity.RESULT_OK, data);
                    ZuzuCidChooseActivity.this.finish();
                }
                break;

            default:
                break;
        }

    }
}
