/*
 * Shows a two-pane category browser: a vertical list of top-level categories on the left, a
 * three-column grid of their subcategories on the right, and a search bar that opens the search
 * screen. When the views are ready, initView sets up both layout managers and getCateLeft fetches
 * the top-level list. It then builds the left adapter and loads the first entry through getNext.
 * Each getNext response is flattened into m1List, where parent rows span the full grid width and
 * child rows take one cell, and initAdapter rebuilds the grid over that list. Tapping another left
 * entry repeats getNext, and tapping a child cell opens the second-level product screen for its
 * id.
 */
package com.lorrevel.one.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.MyKindAdapter;
import com.lorrevel.one.adapter.MyKindLeftAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.HomeKindBean;
import com.lorrevel.one.bean.KindNewBean;
import com.lorrevel.one.crowd.CrowdHomeActivity_;
import com.lorrevel.one.product.NewSearchActivity;
import com.lorrevel.one.product.ProSecondCateActivity_;
import com.lorrevel.one.product.zero.ZeroProListActivity_;
import com.lorrevel.one.raffle.AllRaffleActivity;
import com.lorrevel.one.spread.VipProActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_kind)
public class KindFragment extends Fragment {

    /**
     * View fields are filled by id when the layout is created and cleared again when the view is
     * destroyed.
     */
    @ViewById(R.id.rv_left_kindFm)
    RecyclerView m2RecyclerView;
    @ViewById(R.id.rv_right_kindFm)
    RecyclerView mRecyclerView;
    @ViewById(R.id.layout_search_kindFm)
    LinearLayout layoutSearch;
    /**
     * Kept as a field because initAdapter installs its span lookup on this same manager after
     * every category load.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager layoutManager;
    /**
     * Raw second-level categories from the latest getNext response; each entry may carry its own
     * children list.
     */
    private List<KindNewBean> mList = new ArrayList<>();

    private MyKindAdapter mAdapter;
    /**
     * Flattened rows shown in the right grid: one type 0 row per category, followed by one type 3
     * row per child. The span lookup and the click handler both index into this list.
     */
    private List<HomeKindBean> m1List = new ArrayList<>();
    /**
     * Top-level categories for the left list, in response order; positions here match positions in
     * the left adapter.
     */
    private List<HomeKindBean> nList;
    private MyKindLeftAdapter m2Adapter;
    /**
     * Index of the selected left entry. It is reset to 0 whenever the left list is rebuilt and is
     * used to ignore taps on the entry already shown.
     */
    private int MY_POS = 0;
    /**
     * Id of the most recent getNext request; any response for another id is dropped.
     */
    private int mCurrentCid;


    /**
     * 点击事件
     */
    @Click({R.id.layout_search_kindFm})
    public void onClick(View view) {
        // Only the search bar is wired to this handler, so any other id does nothing.
        switch (view.getId()) {
            case R.id.layout_search_kindFm:
                startActivity(new Intent(getContext(), NewSearchActivity.class));
                break;
        }
    }

    @AfterViews
    protected void initView(){

        // The left pane is a single vertical column.
        layoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        m2RecyclerView.setLayoutManager(layoutManager);

        gridLayoutManager = new GridLayoutManager(getContext(), 3); // 一行3个
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Must run after both layout managers are set, because the response path reaches
        // initAdapter, which uses gridLayoutManager.
        getCateLeft();
    }

    private void getCateLeft() {
        // The id is fixed, so every call requests the same list.
        String id = "0";

        FormBody formBody = new FormBody.Builder()
                .add("id", id + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.applyStoreCatListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("homeFlower", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismiss();
                Log.i("eventsMOre", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only a status equal to dataStateSucc is handled; any other status is ignored
                    // without feedback.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray dataArray = object.optJSONArray("data");
                        // An absent or empty data array leaves both panes unchanged. This check is
                        // also what makes nList.get(0) below safe.
                        if (dataArray == null || dataArray.length() == 0) {
                            return;
                        }
                        nList = JsonUtils.fromJsonArray(dataArray.toString(), HomeKindBean.class);
                        initLeftCate();
                        // Loads the grid for the first left entry, matching the MY_POS = 0 set in
                        // initLeftCate.
                        getNext(nList.get(0).getId());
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
     * 列表滑动到指定位置
     */
    private void smoothMoveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = gridLayoutManager.findFirstVisibleItemPosition();
        int lastItem = gridLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            m2RecyclerView.smoothScrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.smoothScrollToPosition(n);
        }
    }

    private void initLeftCate() {
        // Reset so that the guard below treats position 0 as the entry already shown.
        MY_POS = 0;
        m2Adapter = new MyKindLeftAdapter(getContext(), nList);
        m2RecyclerView.setAdapter(m2Adapter);
        m2Adapter.setOnItemClickListener(new MyKindLeftAdapter.KindLeftClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Re-tapping the selected entry is ignored, so no duplicate request is sent.
                if (MY_POS == position) {
                    return;
                }
                // Starts from an empty list for the new category.
                mList = new ArrayList<>();
                getNext(nList.get(position).getId());

                // The highlight and MY_POS move as soon as the request is sent, not when its
                // response arrives.
                m2Adapter.setSelectedPosition(position);
                MY_POS = position;
            }
        });
    }

    private void getNext(int id) {
        final int cid = id;
        // Recorded before the request so the callback can tell whether a newer selection has
        // replaced it. For example, after quick taps on ids 5 then 8, a late reply for 5 fails the
        // cid check and is dropped.
        mCurrentCid = id;
        FormBody formBody = new FormBody.Builder()
                .add("cid", id +"")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.allItemCatListPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getNewKindShow", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getNewKindShow", result);
                LoadingUtils.dismiss();
                // Also skips the update when the fragment is no longer attached, since
                // getContext() then returns null.
                if (getContext() == null || cid != mCurrentCid) {
                    return;
                }

                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = object.optJSONArray("data");
                        // A missing or empty data array empties mList, so the grid is rebuilt with
                        // no rows.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), KindNewBean.class);
                        }else {
                            mList.clear();
                        }

                        // Rebuilt from scratch on every response. For example, parent A with
                        // children A1 and A2, followed by parent B with none, gives [A(0), A1(3),
                        // A2(3), B(0)].
                        m1List = new ArrayList<>();
                        for (int i=0; i<mList.size(); i++){
                            HomeKindBean homeKindBean = new HomeKindBean();
                            homeKindBean.setId(mList.get(i).getId());
                            homeKindBean.setName(mList.get(i).getName());
                            homeKindBean.setImageUrl(mList.get(i).getImageUrl());
                            homeKindBean.setParentId(mList.get(i).getParentId());
                            // Type 0 marks a header row that spans the full grid and ignores taps.
                            homeKindBean.setType(0);
                            m1List.add(homeKindBean);


                            if (mList.get(i).getChildren()!=null&&mList.get(i).getChildren().size()>0) {
                                for (int j = 0; j < mList.get(i).getChildren().size(); j++) {
                                    HomeKindBean childrenBean = new HomeKindBean();
                                    childrenBean.setId(mList.get(i).getChildren().get(j).getId());
                                    childrenBean.setImageUrl(mList.get(i).getChildren().get(j).getImageUrl());
                                    childrenBean.setName(mList.get(i).getChildren().get(j).getName());
                                    // Type 3 marks a one-cell child row that opens the product
                                    // list when tapped.
                                    childrenBean.setType(3);
                                    m1List.add(childrenBean);
                                }
                            }
                        }
                        // Replaces the grid adapter on every response instead of updating the
                        // existing one.
                        initAdapter();

                    } else if (object.optInt("status") == MyApplication.localFail){
                        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail){
                        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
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

    private void initAdapter() {
        // Installed again on each rebuild. It reads the m1List field at layout time, so it
        // describes the same list the new adapter is given just below.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int i = 1;
                // Types 0, 1 and 2 take all 3 columns and anything else takes one. Since getNext
                // only creates types 0 and 3, children fill rows of three under their header.
                if (m1List.get(position).getType() == 0 || m1List.get(position).getType() == 1) {
                    return 3;
                }
                if (m1List.get(position).getType() == 2) {
                    return 3;
                }
                return i;
            }
        });

        mAdapter = new MyKindAdapter(getContext(), m1List);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyKindAdapter.KindClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only type 3 rows navigate; types 0 and 1 return early, and any other type does
                // nothing.
                if (m1List.get(position).getType() == 1){
                    return;
                }

                if (m1List.get(position).getType() == 0) {
                    return;
                }

                if (m1List.get(position).getType() == 3) {
                    Intent intent = new Intent(getContext(), ProSecondCateActivity_.class);
                    Bundle bundle = new Bundle();
                    // The target screen receives the child's name under "find" and its id, as a
                    // string, under "cid".
                    bundle.putString("find", m1List.get(position).getName());
                    bundle.putString("cid", m1List.get(position).getId() +"");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void toJump(int i) {
        switch (i){
            case 2:
                startActivity(new Intent(getContext(), VipProActivity_.class));
                break;
            case 3:
                startActivity(new Intent(getContext(), ZeroProListActivity_.class));
                break;
            case 4:
                startActivity(new Intent(getContext(), AllRaffleActivity.class));
                break;
            case 5:
                startActivity(new Intent(getContext(), CrowdHomeActivity_.class));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null lets the subclass inflate fragment_kind itself.
        return null;
    }
}
