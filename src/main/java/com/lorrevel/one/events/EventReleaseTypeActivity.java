/*
 * Lets the user choose an event type from a server list and returns the choice to the caller as an
 * activity result. initView sets up a two-column staggered grid with dividers and calls initTypes.
 * initTypes posts id "2" to the category list endpoint, parses "data" into EventTypeBean objects
 * and then calls initAdapter. A tap on an item writes typeName and typeId into the launching
 * intent, sets RESULT_OK and finishes the activity.
 */
package com.lorrevel.one.events;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.EventTypeChooseAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventTypeBean;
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

@EActivity(R.layout.activity_event_release_type)
public class EventReleaseTypeActivity extends AppCompatActivity {

    /**
     * This view is assigned by the generated subclass's onViewChanged just before initView runs.
     */
    @ViewById(R.id.rv_typeShow_eventRelease)
    RecyclerView mRecyclerView;

    /**
     * A successful response replaces this list rather than appending to it. The same list instance
     * is handed to the adapter and indexed on tap.
     */
    private List<EventTypeBean> typeList=new ArrayList<>();
    private EventTypeChooseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE,0);
        }

        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager mLayoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Adding both a vertical and a horizontal divider draws grid lines between rows and
        // between columns.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.HORIZONTAL));

        initTypes();
    }

    //获取列表
    private void initTypes(){
        // Posts a fixed "id" field of "2" to the category list endpoint.
        FormBody formBody=new FormBody.Builder()
                .add("id","2")
                .build();

        HttpUtils.post(ApiPaths.apiBaseUrl()+ApiPaths.itemCategoryListPath(),formBody,new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("eventsMOre","onFailure");

            }

            @Override
            public void onSuccess(String response) {
                Log.i("eventsMOre",response);
                try {
                    JSONObject object=new JSONObject(response);
                    // Only a success status builds the list. A failure, any other status or bad
                    // JSON leaves the grid with no adapter.
                    if(object.optInt("status")==MyApplication.dataStateSucc){
                        JSONArray array=object.optJSONArray("data");
                        typeList= JsonUtils.parseList(array.toString(),EventTypeBean.class);

                        initAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(){
            }
        });
    }

    private void initAdapter(){
        // The adapter and the click handler share typeList, so a tapped position maps directly to
        // typeList.get(position).
        mAdapter=new EventTypeChooseAdapter(this,typeList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EventTypeChooseAdapter.TypeChooseListener() {
            @Override
            public void onItemClick(int position) {
                //将获取的数据回传   步骤一  获取意图
                Intent intent = getIntent();
                //步骤二  通过Bundle来存取数据
                Bundle bundle = new Bundle();
                //步骤三  把数据存储到Bundle中
                bundle.putString("typeName",typeList.get(position).getName());
                // typeName and typeId are returned in the same intent that started this screen,
                // and the caller reads them in onActivityResult.
                bundle.putInt("typeId",typeList.get(position).getId());
                //步骤四
                intent.putExtras(bundle);
                //步骤五  回传数据
                setResult(RESULT_OK, intent);
                // finish delivers the RESULT_OK set just above to the caller.
                finish();
            }
        });
    }

    /**
     * Only the back image is bound here, and it closes the screen without setting a result.
     */
    @Click(R.id.back_img_eventReleaseTypeActivity)
    void myClick(View view){
        switch (view.getId()){
            case R.id.back_img_eventReleaseTypeActivity:
                finish();
                break;
        }
    }


}
