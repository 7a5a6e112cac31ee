/*
 * Two-level category browser. It posts id=1 to the category-list endpoint, shows the returned
 * top-level categories in a vertical list on the left, and loads the children of the selected
 * category into a three-column grid on the right. MY_POS holds the selected left index. It is read
 * when the grid is rebuilt and when a grid item opens ProSecondCateActivity_. A loading indicator
 * is shown before each request and dismissed in that request's success or failure callback. A tap
 * on the left list records the click, marks the row as selected and fetches that category's
 * children.
 */
package com.lorrevel.one.product;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ProductCateLeftAdapter;
import com.lorrevel.one.adapter.ProductCateRightAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.HomeKindBean;
import com.lorrevel.one.utils.ActionRecorder;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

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

@EActivity(R.layout.activity_all_cate_show)
public class AllCateShowActivity extends AppCompatActivity {

    /**
     * Built in initView and reused by every left adapter. The grid manager, by contrast, is
     * rebuilt on each child response.
     */
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    private ProductCateLeftAdapter lAdapter;
    private ProductCateRightAdapter rAdapter;

    @ViewById(R.id.rv_allCateShowAt_left)
    RecyclerView lRecyclerView;
    @ViewById(R.id.rv_allCateShowAt_right)
    RecyclerView rRecyclerView;

    /**
     * Top-level categories from getCate, indexed by MY_POS.
     */
    private List<HomeKindBean> typeList = new ArrayList<>();
    /**
     * Children of the selected category from getNext. The list is replaced on each non-empty
     * response.
     */
    private List<HomeKindBean> typeList2 = new ArrayList<>();

    /**
     * Index of the selected top-level category. It starts at 0 so the first category's children
     * load automatically.
     */
    private int MY_POS = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 设置状态栏颜色为白色
            StatusBarUtil.setColor(AllCateShowActivity.this, Color.WHITE, 0);
        }

        // Vertical and not reversed, for the left category column.
        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);

        // Dismissed when getCate or getNext answers or fails.
        LoadingUtils.show(AllCateShowActivity.this, "加载中…");

        getCate();
    }

    /**
     * Fetches the children of category id from the same endpoint used for the top level, and
     * redraws the right grid on success.
     */
    private void getNext(int id){
        FormBody body = new FormBody.Builder()
                .add("id",id+"")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemCategoryListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("eventsMOre2","onFailure");
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("eventsMOre2",response);
                LoadingUtils.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    // Status codes are compared with constants held on MyApplication. Local and
                    // server failures both only toast the message and leave the grid as it is.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0){
                            // Replaces the list object, and initZAdapter passes the new list to a
                            // new adapter.
                            typeList2 = JsonUtils.fromJsonArray(jsonArray.toString(),HomeKindBean.class);

                            initZAdapter();
                        }else {
                            // An empty or missing data array clears the grid, so children of the
                            // previously selected category do not stay visible.
                            typeList2.clear();
                            initZAdapter();
                        }
                    }else if (jsonObject.optInt("status") == MyApplication.localFail){
                        Toast.makeText(AllCateShowActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                    }else if (jsonObject.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(AllCateShowActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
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
     * Loads the top-level categories, which are requested with id 1.
     */
    private void getCate(){
        FormBody body = new FormBody.Builder()
                .add("id","1")
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemCategoryListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("homeFlower","onFailure");
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                LoadingUtils.dismiss();
                Log.i("eventsMOre",response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a success status with a non-empty array builds the left list. In every
                    // other case the screen stays empty, and the loading indicator has already
                    // been dismissed.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc){
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0){
                            typeList = JsonUtils.fromJsonArray(jsonArray.toString(),HomeKindBean.class);
                            initLeftCate();
                        }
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
     * Fills the left list. On the first load it also requests the children of entry 0, which is
     * guarded by the non-empty check in getCate.
     */
    private void initLeftCate(){

        if (MY_POS == 0){
            getNext(typeList.get(0).getId());
        }

        lAdapter = new ProductCateLeftAdapter(AllCateShowActivity.this, typeList);
        lRecyclerView.setLayoutManager(linearLayoutManager);
        lRecyclerView.setAdapter(lAdapter);
        lAdapter.setOnItemClickListener(new ProductCateLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Tapping the row that is already selected does nothing, which avoids an extra
                // request and a second report.
                if (MY_POS == postion){
                    return;
                }

                // Reports the click with the category id before the request is made.
                ActionRecorder.reportAllCateClickByPage(AllCateShowActivity.this, typeList.get(postion).getId());

                LoadingUtils.show(AllCateShowActivity.this, "加载中…");
                lAdapter.setSelectedPosition(postion);

                getNext( typeList.get(postion).getId());

                // Recorded as the selection. initZAdapter later reads it to label the grid and to
                // choose the parent for item clicks.
                MY_POS = postion;
            }
        });
    }

    /**
     * Builds a new grid manager and adapter each time children arrive.
     */
    private void initZAdapter(){
        gridLayoutManager = new GridLayoutManager(this,3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the first item spans the full row
                return position == 0 ? 3 : 1;
            }
        });

        rRecyclerView.setLayoutManager(gridLayoutManager);

        // The adapter receives the children and the selected parent's name, which it can show in
        // the header cell.
        rAdapter = new ProductCateRightAdapter(AllCateShowActivity.this,
                typeList2,typeList.get(MY_POS).getName() );
        rRecyclerView.setAdapter(rAdapter);
        rAdapter.setOnItemClickListener(new ProductCateRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Both branches pass the parent's name and id. Position 0 sends pos 0, and any
                // other position shifts down by one, so grid cell 3 sends pos 2.
                if (position == 0){
                    Intent intent1= new Intent(AllCateShowActivity.this, ProSecondCateActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("find",typeList.get(MY_POS).getName());
                    bundle.putString("cid",""+typeList.get(MY_POS).getId());
                    bundle.putInt("pos",0);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }else {
                    Intent intent1= new Intent(AllCateShowActivity.this, ProSecondCateActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("find",typeList.get(MY_POS).getName());
                    bundle.putString("cid",""+typeList.get(MY_POS).getId());
                    bundle.putInt("pos",position-1);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
            }
        });
    }

    /**
     * Only the back image is routed here, and it closes the screen.
     */
    @Click(R.id.back_img_allCateShowAt)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_img_allCateShowAt:
                finish();
                break;
        }
    }
}
