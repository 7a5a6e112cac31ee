/*
 * Shows a scenic spot's introduction, its travel directions and its facilities as a four-column
 * icon grid. initData first builds a fixed catalogue of fifteen facilities, with ids 1 to 15, each
 * having a name and an icon. Only then does it call getData, because the reply is matched against
 * that catalogue. getData posts the storeId from the launching intent and splits the
 * comma-separated facilities field. It copies each catalogue entry whose id appears into nList,
 * fills two rich-text views with the introduce and traffic HTML, and shows nList through the
 * adapter.
 */
package com.lorrevel.one.scenic;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ScenicFacilityAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ScenicFacilityBean;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景区详情
 */
public class ScenicIntroduceActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private ImageView imgBack;
    private TextView tvTitle;

    //数据
    private ScenicFacilityAdapter adapter;
    private GridLayoutManager manager;//设置4列
    /**
     * Full catalogue of every facility the app can show; the server's ids are looked up in it.
     */
    private List<ScenicFacilityBean> mList = new ArrayList<>();
    /**
     * Only the facilities the server lists for this spot; this is the list the grid actually
     * shows.
     */
    private List<ScenicFacilityBean> nList = new ArrayList<>();

    private String storeId;//上一界面通过键值对传入的景区Id

    private RichEditor richEditor1;
    private RichEditor richEditor2;

    /**
     * Travel directions HTML for richEditor2, taken from the reply.
     */
    private String traffic = "";//用于解析接受的数据
    /**
     * Introduction HTML for richEditor1, taken from the reply.
     */
    private String introduce = "";//用于解析接受的数据


    /**
     * 生命周期方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_introduce);
        int state = Build.VERSION.SDK_INT;
        int color;
        if (state >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            color = R.color.colorWhite;
        } else {
            color = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,
                color), 0);
        //调用方法，将数据显示至界面
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, storeId stays null and is sent that way in the request.
            storeId = bundle.getString("storeId");//通过键名取值
        }
        //引用控件
        imgBack = findViewById(R.id.back_img_scenicIntroduceAt);
        tvTitle = findViewById(R.id.tv_title_scenicIntroduceAt);
        //点击事件完成关闭，返回上一界面
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //引用控件
        mRecyclerView = findViewById(R.id.rv_scenicIntroduceAt);
        //引用富文本编辑器
        richEditor1 = findViewById(R.id.rich_edit1_scenicIntroduceAt);
        richEditor2 = findViewById(R.id.rich_edit2_scenicIntroduceAt);
        // Four icons per row, so the fifteen catalogue entries would fill four rows.
        manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);
        //调用方法
        initData();

    }


    /**
     * 初始化设施列表，把所有设施名称和图片创建出来
     */
    private void initData() {

        // The ids must stay distinct and match the server's facility ids, since getData compares
        // them directly.
        mList = new ArrayList<>();
        mList.add(new ScenicFacilityBean(1, "餐厅", R.mipmap.ic_facility_1));
        mList.add(new ScenicFacilityBean(2, "WIFI服务", R.mipmap.ic_facility_2));
        mList.add(new ScenicFacilityBean(3, "停车场", R.mipmap.ic_facility_3));
        mList.add(new ScenicFacilityBean(4, "商店", R.mipmap.ic_facility_4));
        mList.add(new ScenicFacilityBean(5, "导游服务", R.mipmap.ic_facility_5));
        mList.add(new ScenicFacilityBean(6, "母婴室", R.mipmap.ic_facility_6));
        mList.add(new ScenicFacilityBean(7, "酒店", R.mipmap.ic_facility_7));
        mList.add(new ScenicFacilityBean(8, "行李寄存", R.mipmap.ic_facility_8));
        mList.add(new ScenicFacilityBean(9, "卫生间", R.mipmap.ic_facility_9));
        mList.add(new ScenicFacilityBean(10, "吸烟区", R.mipmap.ic_facility_10));
        mList.add(new ScenicFacilityBean(11, "婴儿车租赁", R.mipmap.ic_facility_11));
        mList.add(new ScenicFacilityBean(12, "储物柜租赁", R.mipmap.ic_facility_12));
        mList.add(new ScenicFacilityBean(13, "轮椅租赁", R.mipmap.ic_facility_13));
        mList.add(new ScenicFacilityBean(14, "自助讲解机", R.mipmap.ic_facility_14));
        mList.add(new ScenicFacilityBean(15, "院内交通", R.mipmap.ic_facility_15));

        Log.i("myFacility_mList", new Gson().toJson(mList));

        // Called only after the catalogue is complete, so the reply can be matched against all of
        // it.
        getData();//调用方法
    }

    /**
     * 获取数据：解析景区设施、介绍和交通信息，并绑定到界面
     */
    private void getData() {

        //需要的参数
        FormBody formBody = new FormBody.Builder()
                .add("storeId", storeId)
                .build();
        //调用接口
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.scenicNoticeInfoPath(),//调用接口
                formBody,//携带参数，即数据
                new HttpUtil.ResponseCallback() {//回调响应
                    @Override
                    public void onSuccess(String data) {
                        Log.i("getScenicIntroduce", data);
                        // Closes the shared loading indicator before parsing.
                        LoadingUtils.dismiss();//结束加载对话框,也就是取消加载动画

                        try {
                            //通过data初始化
                            JSONObject object = new JSONObject(data);
                            // On a non-success status or a missing data object, nothing is bound
                            // and no adapter is set.
                            if (object.optInt("status") == MyApplication.dataStateSucc) {//判断状态
                                JSONObject mObject = object.optJSONObject("data");//解析data
                                if (mObject != null) {//判断mObject是否为空
                                    //解析数据
                                    String facilities = mObject.optString("facilities");
                                    introduce = mObject.optString("introduce");
                                    traffic = mObject.optString("traffic");

                                    //处理数据（就是使对应Id显示相应的）
                                    String[] myArr = facilities.split(",");//进行分割
                                    Log.i("myFacility_myArr", new Gson().toJson(myArr));
                                    for (int i = 0; i < myArr.length; i++) {//嵌套循环匹配设施Id
                                        int facilityId;
                                        try {
                                            // parseInt does not trim, so an entry with a space
                                            // such as " 2" is skipped just like a non-number.
                                            facilityId = Integer.parseInt(myArr[i]);
                                        } catch (NumberFormatException e) {
                                            continue;//跳过无法解析的设施Id
                                        }
                                        for (int j = 0; j < mList.size(); j++) {
                                            if (facilityId == mList.get(j).getId()) {
                                                nList.add(mList.get(j));
                                            }
                                        }
                                    }
                                    //为富文本编辑器赋值
                                    richEditor1.setHtml(introduce);//富文本编辑器一
                                    richEditor2.setHtml(traffic);//富文本编辑器二

                                    //调用方法，设置适配器
                                    initAdapter();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure() {
                        // On failure only a log line is written, so no grid or text is shown.
                        Log.i("getScenicIntroduce", "onFailure");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        Log.i("myFacility_nList", new Gson().toJson(nList));
        // The adapter shows nList, the matched subset, not the full catalogue.
        adapter = new ScenicFacilityAdapter(this, nList);//指定适配器中的数据源
        mRecyclerView.setAdapter(adapter);//为数据列表设置适配器
    }
}
