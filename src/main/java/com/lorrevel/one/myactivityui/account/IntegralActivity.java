/*
 * Shows the member points screen. initView reads userid and token from the "user" preferences and
 * shows the "payPoints" extra as the points total. It then sets up a two-column staggered grid
 * backed by LottoAdapter, where tapping an item opens LottoDetailsShowActivity_. Clicks on the
 * back image and the three entry rows either finish the screen or open the detail, rule or record
 * screens. getDatas posts a region id to the points item list endpoint and toasts the server's msg
 * when the status is not a success.
 */
package com.lorrevel.one.myactivityui.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.LottoAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.myactivityui.integral.LottoDetailsShowActivity_;
import com.lorrevel.one.myactivityui.integral.RecordIntegralActivity_;
import com.lorrevel.one.myactivityui.integral.RuleIntegralActivity_;
import com.lorrevel.one.utils.HttpUtils;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 会员积分首页
 */
@EActivity(R.layout.activity_integral)
public class IntegralActivity extends AppCompatActivity {
    /**
     * Created in initAdapter; it must exist before initView attaches the item click listener.
     */
    private LottoAdapter mAdapter;
    private StaggeredGridLayoutManager slinearLayoutManager;
    @ViewById(R.id.recycler_integral)
    RecyclerView recyclerView;
    @ViewById(R.id.payPoints_txtShow_integral)
    TextView txtPoint;
    /**
     * userid and token default to empty strings; payPoints is shown unchanged before 积分.
     */
    private String userid, token, payPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once the IntegralActivity_ subclass has assigned recyclerView and txtPoint.
     */
    @AfterViews
    protected void initView() {
        SharedPreferences sp = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        //设置接收到的积分数量
        Bundle bundle = this.getIntent().getExtras();
        // Bundle.getString gives null for a missing key, which the concatenation below renders as
        // the text "null".
        payPoints = bundle.getString("payPoints");
        txtPoint.setText(payPoints + "积分");

        // Two columns, laid out vertically, each item sized by its own content.
        slinearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(slinearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setNestedScrollingEnabled(false); //禁止嵌套滚动

        // Must come before setOnItemClickListener, which is called on the adapter created here.
        initAdapter();
        mAdapter.setOnItemClickListener(new LottoAdapter.LottoItemListener() {
            @Override
            public void onItemClick(View v, int Position) {
                Intent intent = new Intent(IntegralActivity.this, LottoDetailsShowActivity_.class);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View v, int Position) {
            }
        });
    }

    /**
     * @describe 获取网络数据
     */
    private void getDatas() {
        FormBody formBody = new FormBody.Builder()
                .add("regionId", "173")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.pointsItemListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // A failure is only logged; nothing is shown to the user.
                Log.i("mypointsshow", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("mypointsshow", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    // Only a status other than MyApplication.dataStateSucc has a visible effect:
                    // the server's msg is toasted.
                    if (status == MyApplication.dataStateSucc) {//判断返回数据是否为正常数据
                    } else {
                        Toast.makeText(IntegralActivity.this, msg + "", Toast.LENGTH_SHORT).show();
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
     * Attaches a fresh LottoAdapter to the grid configured in initView.
     */
    private void initAdapter() {
        mAdapter = new LottoAdapter(this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Handles the back image and the three entry rows; the listeners attached in IntegralActivity_
     * forward the clicks here.
     */
    @Click({R.id.back_img_integralActivity, R.id.ll_amount_show_integral, R.id.ll_rule_show_integral,
            R.id.ll_record_show_integral})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_integralActivity://返回
                finish();
                break;

            case R.id.ll_amount_show_integral://积分明细
                // The detail, rule and record screens are all started without extras.
                startActivity(new Intent(this, IntegralShowActivity_.class));
                break;

            case R.id.ll_rule_show_integral://规则
                startActivity(new Intent(this, RuleIntegralActivity_.class));
                break;

            case R.id.ll_record_show_integral://兑换记录
                startActivity(new Intent(this, RecordIntegralActivity_.class));
                break;
        }
    }
}
