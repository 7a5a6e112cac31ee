/*
 * Lists the venues of one store type near the user. onCreate reads the extras, sets up the back
 * button and a vertical RecyclerView, then calls getData. getData posts the location, city and
 * area from MyApplication, together with the type id, for the first page of ten. A good reply
 * replaces mList, and initAdapter builds a fresh VenueHomeAdapter over it. Its click handler reads
 * mList by position, so the list and the adapter have to come from the same reply.
 */
package com.lorrevel.one.venue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.VenueHomeAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ScenicListBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * The venues of one store category ("cid" extra, titled by the "find" extra): a tap opens the
 * venue's page.
 */
public class VenueHomeListActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    /**
     * Starts empty, so initAdapter can bind even when the reply is unusable; a good reply replaces
     * it rather than appending to it.
     */
    private List<ScenicListBean> mList = new ArrayList<>();
    /**
     * Stays null when the intent has no extras; cid + "" then posts the text "null" as
     * storeTypeId.
     */
    private String cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue_home_list);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cid = bundle.getString("cid");
            ((TextView) findViewById(R.id.tvTitle_venueHomeListAt)).setText(bundle.getString("find"));
        }
        findViewById(R.id.back_img_venueHomeListAt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRecyclerView = findViewById(R.id.rv_venueHomeListAt);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        getData();
    }

    /**
     * Only page 1 of size 10 is ever requested here, so at most the first ten venues are listed.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("xpoint", MyApplication.getxPoint() + "")
                .add("ypoint", MyApplication.getyPoint() + "")
                .add("cityName", MyApplication.getRegionName() + "")
                .add("regionName", MyApplication.getAreaName() + "")
                .add("storeTypeId", cid + "")
                .add("pageNum", "1")
                .add("pageSize", "10")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeSearchByTypeIdPath(), body, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    JSONArray jsonArray = object.optJSONArray("data");
                    // Both a success status and a "data" array are needed; otherwise mList keeps
                    // what it held before.
                    if (object.optInt("status") == MyApplication.dataStateSucc && jsonArray != null) {
                        mList = JsonUtils.fromJsonArray(jsonArray.toString(), ScenicListBean.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a parse error too, so the screen binds an empty list instead of
                // having no adapter.
                initAdapter();
            }

            // A failed request leaves the RecyclerView without any adapter, so the list stays
            // blank.
            @Override
            public void onFailure() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Called once for each successful reply, and each call creates a new adapter over the current
     * mList.
     */
    private void initAdapter() {
        VenueHomeAdapter adapter = new VenueHomeAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VenueHomeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the banner row; venue i sits at position i + 1.
                if (position > 0) {
                    Intent intent = new Intent(VenueHomeListActivity.this, VenueShowActivity.class);
                    // The id goes out as a string, so venue id 12 becomes "12"; tapping position 3
                    // opens mList.get(2).
                    intent.putExtra("storeId", "" + mList.get(position - 1).getId());
                    startActivity(intent);
                }
            }
        });
    }
}
