/*
 * Lists sites in a RecyclerView inside a SmartRefreshLayout, using the crowd home adapter and bean
 * types. onCreate inflates the layout, tints the status bar and calls initView, which sets a
 * vertical linear layout and wires pull-to-refresh to initData and load-more to initDataMore.
 * pageNum is the shared page counter: refresh resets it to 1, and each load-more gesture raises it
 * by one before initDataMore runs. initAdapter binds mList to a new adapter, and tapping a row
 * opens the crowd project screen with that item's id.
 */
package com.lorrevel.one.site;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CrowdHomeAdapter;
import com.lorrevel.one.bean.CrowdHomeBean;
import com.lorrevel.one.crowd.CrowdProShowActivity_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SiteListActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private CrowdHomeAdapter mAdapter;
    private List<CrowdHomeBean> mList = new ArrayList<>();
    private List<CrowdHomeBean> nList = new ArrayList<>();
    private int pageNum = 1;
    private SmartRefreshLayout refreshLayout;
    private String myUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_list);
        // The light status bar flag exists only from API 23, so only there can dark icons sit on a
        // white bar; older versions get a gray bar so their light icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
        initView();
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refresh_siteListAt);
        mRecyclerView = findViewById(R.id.rv_siteListAt);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1; //重置
                initData();
                // The refresh indicator closes after a fixed 400 ms delay whatever initData does;
                // load-more closes its indicator after 800 ms in the same way.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNum++;
                initDataMore();
                refreshlayout.finishLoadmore(800);
            }
        });
        refreshLayout.setEnableAutoLoadmore(false); //是否启用列表惯性滑动到底部时自动加载更多

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initData();
    }

    //加载适配器
    private void initAdapter() {
        mAdapter = new CrowdHomeAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CrowdHomeAdapter.HomeItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Position 0 opens nothing; every other position maps to mList index pos - 1, so
                // tapping position 3 sends the id of mList.get(2).
                if (pos == 0) {
                    return;
                }
                Intent intent = new Intent(SiteListActivity.this, CrowdProShowActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", mList.get(pos - 1).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //初次加载
    private void initData() {

    }

    //加载更多
    private void initDataMore() {

    }

}
