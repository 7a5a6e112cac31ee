/*
 * Shows a store's backup pictures in a two-column grid and opens an image browser when one is
 * tapped. onCreateView inflates the layout and calls initView, which reads the store id, sets up
 * the grid and posts the main-page-info request. On a reply whose status matches the success code,
 * the picture list is parsed into mList and only then is the adapter built. Until that happens the
 * grid has no adapter. The tap handler reads the same mList field to build the browser's list of
 * URLs.
 */
package com.lorrevel.one.scenic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ScenicAlbumAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ScenicPictureBean;
import com.lorrevel.one.product.ImageBrowseActivity;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.MyScenicAlbumLine;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScenicAlbumFragment extends Fragment {
    private String storeId;
    private RecyclerView mRecyclerView;
    private GridLayoutManager manager;
    private ScenicAlbumAdapter mAdapter;
    /**
     * Starts empty, so on a success reply with no pictures the adapter is still built over this
     * empty list. On a success reply with pictures the whole field is replaced by the parsed list.
     */
    private List<ScenicPictureBean> mList = new ArrayList<>();

    public static ScenicAlbumFragment getInstance() {
        return new ScenicAlbumFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scenic_album, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Read before getStoreInfo because the request body is built from this field.
        storeId = MyApplication.getStoreId();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_scenicAlbumFm);
        // The second argument sets two columns per row.
        manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(manager);
        getStoreInfo();
    }

    private void initAdapter() {
        mRecyclerView.addItemDecoration(new MyScenicAlbumLine(getContext()));
        // The adapter receives the mList reference current at this moment, which is why this runs
        // only after onSuccess has replaced mList.
        mAdapter = new ScenicAlbumAdapter(getContext(), mList, 1);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ScenicAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With an empty list a tap does nothing.
                if (mList != null && mList.size() > 0) {
                    ImageBrowseActivity.ImageSize imageSize = new ImageBrowseActivity.ImageSize(800, 800);
                    List<String> list = new ArrayList<>();
                    // URLs are collected in list order, so position picks the same picture in the
                    // browser; for example, tapping the third cell opens at index 2 with every
                    // picture available to page through.
                    for (int i = 0; i < mList.size(); i++) {
                        list.add(mList.get(i).getPictureUrl());
                    }
                    ImageBrowseActivity.startImagePagerActivity(getContext(), list, position, imageSize);
                }
            }
        });
    }

    private void getStoreInfo() {
        FormBody params = new FormBody.Builder()
                .add("storeId", "" + storeId)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.mainPageInfoPath(), params, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("backUpPic", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("backUpPic", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    // Only the success code fills the grid; the other two status branches leave it
                    // without an adapter.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject jsonObject = object.optJSONObject("data");
                        JSONArray jsonArray = jsonObject.optJSONArray("backUpPicList");
                        // A missing or empty array keeps mList as it was, and initAdapter still
                        // runs.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), ScenicPictureBean.class);
                        }
                        initAdapter();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        // getContext returns null once the fragment is detached, which can happen
                        // before the reply arrives.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {

                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, leaving the grid without an adapter.
                    e.printStackTrace();
                }


            }

            @Override
            public void onFinish() {

            }
        });

    }


}
