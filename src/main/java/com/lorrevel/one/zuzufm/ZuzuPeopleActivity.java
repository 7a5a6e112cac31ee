/*
 * Shows one user's listings. The user's alias and avatar, passed in through the launching Intent,
 * head a list that is filled from the personal rent list endpoint, and tapping a row opens the
 * details screen for that listing. initView reads the extras, attaches the header, starts the
 * request and installs the row click handler. getDatas replaces mList and calls initAdapter once a
 * response reports success. The click handler reads mList at tap time, so it uses whatever list
 * the latest successful response stored.
 */
package com.lorrevel.one.zuzufm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.RecyclerListAdapter;
import com.lorrevel.one.adapter.ZuzuShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ZuzuShowBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.ShareStatUtil;

import java.io.Serializable;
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

@EActivity(R.layout.activity_zuzu_people)
public class ZuzuPeopleActivity extends AppCompatActivity {
    /**
     * Assigned by the ZuzuPeopleActivity_ subclass before initView runs. It holds one header row
     * followed by one row per entry of mList.
     */
    @ViewById(R.id.lv_zuzuPeopleAt)
    ListView mListView;
    private ZuzuShowAdapter adapter;
    /**
     * Replaced as a whole by each successful response. The row click handler indexes it with the
     * list position minus one.
     */
    private List<ZuzuShowBean> mList = new ArrayList<>();
    private String alias, headImgurl;
    /**
     * Id of the user whose listings are shown. It is read from the extras, sent as userId in the
     * request and passed along when a click is recorded.
     */
    private int zuId;
    private View headerView;
    private ImageView imgHeader;
    private TextView tAlias;
    private String cname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(ZuzuPeopleActivity.this, Color.WHITE, 0);
        }
        // Expects the launching Intent to carry alias, headImgurl and zuId extras; getInt yields 0
        // when zuId is absent.
        Bundle bundle = getIntent().getExtras();
        alias = bundle.getString("alias");
        headImgurl = bundle.getString("headImgurl");
        zuId = bundle.getInt("zuId");

        headerView = LayoutInflater.from(this).inflate(R.layout.header_zuzupeople_show, null);
        tAlias = (TextView) headerView.findViewById(R.id.alias_header_zuzuPeopleAt);
        imgHeader = (ImageView) headerView.findViewById(R.id.img_header_zuzuPeopleAt);
        tAlias.setText(alias);
        // Shows the launcher icon until the avatar URL has loaded.
        Glide.with(this).load(headImgurl).placeholder(R.mipmap.ic_app_launcher).into(imgHeader);

        // Passing false makes the header unselectable, and it takes list position 0. That is why
        // every data row below is looked up at position - 1: the first listing sits at position 1
        // and reads mList.get(0).
        mListView.addHeaderView(headerView,null,false);
        // The request is asynchronous and the adapter is attached only when its response arrives,
        // so until then the list shows just the header.
        getDatas();

        //点击进入详情页
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the click with the listing id and the viewed user's id before opening
                // the details screen.
                ShareStatUtil.recordClick(ZuzuPeopleActivity.this,mList.get(position-1).getId(),zuId);
                Intent intent = new Intent(ZuzuPeopleActivity.this, ZuDetailsShowActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 2);
                bundle.putString("cname",mList.get(position-1).getCname());
                bundle.putString("skillDetails", mList.get(position - 1).getSkillDetails());
                bundle.putDouble("price", mList.get(position - 1).getPrice());
                bundle.putInt("priceUnit", mList.get(position - 1).getPriceUnit());
                bundle.putInt("endOrderNum", mList.get(position - 1).getEndOrderNum());
                bundle.putInt("id", mList.get(position-1).getId());
                bundle.putString("headImgurl",mList.get(position-1).getHeadImgurl());
                bundle.putString("alias", mList.get(position - 1).getAlias());
                // The details screen receives the listing's own userId under the zuId key.
                bundle.putInt("zuId", mList.get(position - 1).getUserId());

                // The cast requires the bean's picture list to be a Serializable List at runtime;
                // otherwise this line throws ClassCastException.
                bundle.putSerializable("picList", (Serializable) mList.get(position - 1).getPictureList());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }


    // 网络请求
    private void getDatas() {
        // pageNum is fixed at 1, so this screen asks only for the first page.
        FormBody body = new FormBody.Builder()
                .add("userId", ""+zuId)
                .add("pageNum", "1")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl()+ApiPaths.personalRentListPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("mycollectionlist",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any other status is ignored and the list stays as it was.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // mList is replaced with a new list rather than filled in place, so the
                        // adapter has to be rebuilt, which initAdapter does.
                        mList = JsonUtils.toList(jsonArray.toString(), ZuzuShowBean.class);
                        initAdapter();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                // A failure is only logged, so the screen keeps showing the header alone.
                Log.i("mycollectionlist","onFailure");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initAdapter() {
        // A new pair of adapters is built around the current mList on every successful response.
        adapter = new ZuzuShowAdapter(this, mList);
        mListView.setAdapter(new RecyclerListAdapter(adapter));
    }



    @Click({R.id.back_img_zuzuPeopleActivity})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_img_zuzuPeopleActivity:
                finish();
                break;

            default:
                break;

        }
    }
}
