/*
 * Lets the user pick a message template and hands its text back to the caller. onCreate tints the
 * status bar and calls initView, which reads the stored user id and token, wires refresh and back,
 * and posts for the category list. The reply fills the horizontal top list through initTopCate,
 * which selects the category at POS and loads its templates with getNext. Each getNext reply
 * rebuilds the bottom list in initAdapter, and tapping a template returns its content as the "msg"
 * extra with RESULT_OK and closes the screen.
 */
package com.lorrevel.one.events;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.lorrevel.one.adapter.TemplateMsgAdapter;
import com.lorrevel.one.adapter.TemplateShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.TemplateMsgBean;
import com.lorrevel.one.bean.TemplateMsgInfoBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
*消息模板
* */
public class MessageTemplateActivity extends AppCompatActivity {

    /**
     * Read from the "user" preferences in initView; each is an empty string when nothing is
     * stored, and both are sent with every request.
     */
    private String userId, token;
    private RecyclerView tRecyclerView, bRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private ImageView imgBack;
    /**
     * POS is the index in typeList of the selected category and starts at the first one.
     */
    private int POS = 0, pageNumber = 1;

    /**
     * Replaced as a whole only by a non-empty category reply, so it stays empty when that load
     * fails or returns nothing.
     */
    private List<TemplateMsgBean> typeList = new ArrayList<>();
    /**
     * The template click handler reads this field at tap time, so a tap indexes the list that
     * initAdapter last displayed.
     */
    private List<TemplateMsgInfoBean> mList = new ArrayList<>();

    private LinearLayoutManager linearLayoutManager;
    private TemplateMsgAdapter bAdapter;
    private TemplateShowAdapter tAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_template);
        //这部分做6.0以上版本的状态栏变色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        initView();
    }

    private void initView() {
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        userId = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_templateMsgAt);
        tRecyclerView = (RecyclerView) findViewById(R.id.rv_top_templateMsgAt);
        bRecyclerView = (RecyclerView) findViewById(R.id.rv_bottom_templateMsgAt);
        imgBack = (ImageView) findViewById(R.id.back_img_templateMsgAt);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the selected category from page 1. It reads typeList at POS,
                // so nothing is requested until the categories are loaded.
                pageNumber = 1;
                if (POS < typeList.size()) {
                    getNext(typeList.get(POS).getId());
                }
                // Closes the refresh header after a 400 ms delay without waiting for the request,
                // whose reply updates the list by itself.
                refreshLayout.finishRefresh(400);
            }
        });
        //设置加载更多是否启用
        refreshLayout.setEnableAutoLoadmore(false);

        // Horizontal and reversed; it is attached to the top list only once categories arrive.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);

        //网络状态判断
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, "网络连接异常，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
        LoadingUtils.show(this, "加载中…");
        getCate();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * On a success status with a non-empty data array the categories replace typeList and
     * initTopCate builds the top list. Any other status, an empty array or bad JSON leaves the
     * screen empty without a message, while a network failure shows a toast; both callbacks close
     * the loading dialog first.
     */
    private void getCate() {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.msgTemplateListPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                LoadingUtils.dismiss();
                Log.i("cateTop", data);
                try {
                    JSONObject json = new JSONObject(data);

                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = json.optJSONArray("data");

                        if (array != null && array.length() > 0) {
                            typeList = JsonUtils.parseList(array.toString(), TemplateMsgBean.class);
                            initTopCate();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("cateTop", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(MessageTemplateActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Needs at least one entry in typeList, since it reads typeList at POS straight away to
     * highlight, scroll to and load the initial category.
     */
    private void initTopCate() {
        tAdapter = new TemplateShowAdapter(this, typeList);
        tRecyclerView.setLayoutManager(linearLayoutManager);
        tRecyclerView.setAdapter(tAdapter);

        linearLayoutManager.scrollToPositionWithOffset(POS, 0);
        linearLayoutManager.setStackFromEnd(true);

        tAdapter.setSelectedPosition(POS);
        getNext(typeList.get(POS).getTitleCode());

        tAdapter.setOnItemClickListener(new TemplateShowAdapter.TemplateShowItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the already selected category does nothing more than this reset; another
                // one shows the loading dialog, moves the highlight, loads its templates and
                // becomes POS for later refreshes.
                pageNumber = 1;
                if (POS != position) {
                    LoadingUtils.show(MessageTemplateActivity.this, "加载中…");
                    tAdapter.setSelectedPosition(position);
                    int id = typeList.get(position).getId();
                    getNext(id);
                    POS = position;
                }
            }
        });
    }

    /**
     * Posts the category id as titleCode. A non-empty array replaces mList; an empty array or the
     * localFail status clears it; any other status only toasts and keeps the previous templates.
     * For example, switching to a category whose data is [] shows an empty list rather than the
     * old category's templates.
     */
    private void getNext(int id) {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .add("titleCode", id + "")
                .build();

        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.msgTemplateMPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Log.i("getMsgTemplateInfo", data);
                LoadingUtils.dismiss();
                try {
                    JSONObject json = new JSONObject(data);

                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = json.optJSONArray("data");

                        if (array != null && array.length() > 0) {
                            mList = JsonUtils.parseList(array.toString(), TemplateMsgInfoBean.class);
                            initAdapter();
                        } else {
                            //该类别下没有相关模板消息
                            mList.clear();
                            initAdapter();
                        }
                    } else if (json.optInt("status") == MyApplication.localFail) {
                        mList.clear();
                        initAdapter();
                    } else {
                        Toast.makeText(MessageTemplateActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("getMsgTemplateInfo", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(MessageTemplateActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Creates a fresh layout manager and adapter on each call, so every reply redraws the whole
     * bottom list instead of appending to it.
     */
    private void initAdapter() {
        bRecyclerView.setLayoutManager(new LinearLayoutManager(MessageTemplateActivity.this));
        bAdapter = new TemplateMsgAdapter(MessageTemplateActivity.this, mList);
        bRecyclerView.setAdapter(bAdapter);

        bAdapter.setOnItemClickListener(new TemplateMsgAdapter.TemplateMsgItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The chosen template text reaches the starting activity through its result with
                // RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("msg", mList.get(position).getContent());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
