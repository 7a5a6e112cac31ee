/*
 * Shows one category as a row of tabs over a ViewPager, with one page for each subcategory fetched
 * from the server. onCreate sets the layout and status bar colours, then initData reads "cid" and
 * "find" from the extras, binds the views, shows the title and starts getCate. When the reply
 * carries the success status, getCate parses "data" into typeList and initTopCate builds one
 * CateShowFragment per entry and links the pager and tabs. The back image ends the activity.
 */
package com.lorrevel.one.product;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.FragmentAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.HomeKindBean;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CateShowActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private TextView tvTitle;
    private ImageView imgBack;
    private List<HomeKindBean> typeList = new ArrayList<>();

    /**
     * Sent as "id" to the category request; it stays empty when the intent has no extras.
     */
    private String cid = "";
    /**
     * Shown as the title when the intent has no extras; with extras but no "find" key, getString
     * gives null instead.
     */
    private String title = "分类";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_show);

        // API 23 and above get a white bar with dark icons; older versions cannot darken the
        // icons, so they get a gray bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(CateShowActivity.this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(CateShowActivity.this, R.color.colorGrayD), 0);
        }

        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The defaults above are overwritten only when extras exist.
            cid = bundle.getString("cid");
            title = bundle.getString("find");
        }
        viewPager = findViewById(R.id.vp_cateShowAt);
        tabLayout = findViewById(R.id.tab_cateShowAt);
        tvTitle = findViewById(R.id.title_cateShowAt);
        imgBack = findViewById(R.id.back_img_cateShowAt);
        tvTitle.setText(title);

        // Called after the views are bound because its reply ends in initTopCate, which uses
        // viewPager and tabLayout.
        getCate();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取顶部分类
     */
    private void getCate() {
        FormBody requestBody = new FormBody.Builder()
                .add("id", cid)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.itemCategoryListPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // Only logs; the pager and tabs stay empty and nothing is retried.
                Log.i("cateTop", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                // The loading indicator is dismissed on a reply but not on failure.
                LoadingUtils.dismiss();
                Log.i("cateTop", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int dataState = jsonObject.optInt("status");
                    // Any other status is ignored, leaving the tabs empty.
                    if (dataState == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        typeList = JsonUtils.fromJsonArray(jsonArray.toString(), HomeKindBean.class);
                        initTopCate();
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
     * 添加分类
     */
    private void initTopCate() {
        // Titles and fragments share index i, so tab i shows page i; three categories give three
        // tabs and three pages.
        String[] mTitles = new String[typeList.size()];
        ArrayList<Fragment> mFragments = new ArrayList<>();
        for (int i = 0, l = typeList.size(); i < l; i++) {
            HomeKindBean bean = typeList.get(i);
            mTitles[i] = bean.getName();
            // Each page gets its subcategory id, which CateShowFragment sends as "cid".
            mFragments.add(CateShowFragment.newInstance(bean.getId()));
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        //给ViewPager设置适配器
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //将TabLayout和ViewPager关联起来。
        tabLayout.setViewPager(viewPager, mTitles, CateShowActivity.this, mFragments);
        // Always starts on the first tab.
        viewPager.setCurrentItem(0);
    }
}
