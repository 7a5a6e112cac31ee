/*
 * Shows a pull-to-refresh list of rental listings that the server returns page by page, under a
 * header holding two tabbed strips of picture rows, plus a popup that filters the list by sex.
 * initView builds the header and popup, wires the listeners, and fires three requests: pictures,
 * categories and the first list page. The picture response fills six URL lists and only then
 * builds the tabs over them. The list requests share pageNum, the filter strings oSex and oAge,
 * and the adapter fields. An EventBus message with code 11 reloads the first page, and the menu
 * actions first check the login flag.
 */
package com.lorrevel.one.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.MyViewPagerAdapter;
import com.lorrevel.one.adapter.MyZuzuChooseAdapter;
import com.lorrevel.one.adapter.RecyclerListAdapter;
import com.lorrevel.one.adapter.ZuzuShowAdapter;
import com.lorrevel.one.adapter.ZuzuTabAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.HomeKindBean;
import com.lorrevel.one.bean.ProdctBean;
import com.lorrevel.one.bean.ZuzuPicShowBean;
import com.lorrevel.one.bean.ZuzuShowBean;
import com.lorrevel.one.callback.ItemClickListener;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoginUtil;
import com.lorrevel.one.utils.ShareStatUtil;
import com.lorrevel.one.zuzufm.CenterOfZuzuActivity_;
import com.lorrevel.one.zuzufm.ZuDetailsShowActivity_;
import com.lorrevel.one.zuzufm.ZuzuActivity_;
import com.lorrevel.one.zuzufm.ZuzuReleaseActivity_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_zuzu)
public class ZuzuFragment extends Fragment {

    @ViewById(R.id.refresh_zuZu)
    com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @ViewById(R.id.zuZu_listView_show)
    ListView lv;
    private List<View> viewPagerList;
    private List<View> tabViewPagerList;
    private PopupWindow dPopupWindow;
    private ZuzuTabAdapter tabAdapter;
    private RecyclerView mSexRecyclerView;
    private RecyclerView mAgeRecyclerView;
    private MyZuzuChooseAdapter mSexAdapter;
    private MyZuzuChooseAdapter mAgeAdapter;
    /**
     * Labels of the sex filter; a label's index becomes the value of oSex, so "男性" at index 1 is
     * sent as "1".
     */
    private String[] mSex = {"不限", "男性", "女性"};
    private int mPageSize = 10;
    private List<HomeKindBean> kindName = new ArrayList<>();
    private String[] arr, proIcon;
    private ZuzuShowAdapter adapter;
    /**
     * Rows from the first-page request; the item click listener reads its details from here by
     * list position.
     */
    private List<ZuzuShowBean> mList = new ArrayList<>();
    /**
     * Rows of the most recent load-more page only; each successful load-more replaces this field.
     */
    private List<ZuzuShowBean> nList = new ArrayList<>();
    private View header;
    private List<ProdctBean> listDatas;
    private int[] cid;
    private ViewPager viewPager, viewPager1, viewPager2;
    private LinearLayout group;
    private ImageView[] ivPoints;
    private int kind;
    private List<String> tabs1Title;
    private List<String> tabs1Title2;
    private TabLayout tabLayout1, tabLayout2;
    /**
     * Page counter shared by refresh, load-more and the item click stat call; refresh and
     * getZuzuData reset it to 1.
     */
    private int pageNum = 1;
    private TextView txtEnsure;
    private LinearLayout layoutEmpty;
    private LinearLayoutManager tabLinearLayoutManager;
    private String userid;
    private String token;
    private int choice;
    private int totalPage;
    private View emptyView;
    /**
     * Filter values are sent as form strings; "0" is the value for no limit.
     */
    private String oSex = "0";
    private String oAge = "0";
    /**
     * Picture URLs for the six header tabs, one list per server key; each adapter built in initVP
     * or initVP2 holds one of these lists, so they are cleared and refilled in place rather than
     * replaced.
     */
    private List<String> imgList = new ArrayList<>();
    private List<String> imgList2 = new ArrayList<>();
    private List<String> imgList3 = new ArrayList<>();
    private List<String> imgList4 = new ArrayList<>();
    private List<String> imgList5 = new ArrayList<>();
    private List<String> imgList6 = new ArrayList<>();
    /**
     * Parsed picture beans from which the matching imgList is filled; reassigned on each picture
     * response.
     */
    private List<ZuzuPicShowBean> picList1 = new ArrayList<>();
    private List<ZuzuPicShowBean> picList2 = new ArrayList<>();
    private List<ZuzuPicShowBean> picList3 = new ArrayList<>();
    private List<ZuzuPicShowBean> picList4 = new ArrayList<>();
    private List<ZuzuPicShowBean> picList5 = new ArrayList<>();
    private List<ZuzuPicShowBean> picList6 = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return null;
    }

    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg() == 11) {
            getZuzuData();
        }
    }

    /**
     * Runs after view injection. The picture request goes first but answers asynchronously, so
     * tabs appear whenever it returns. The list header is built before addHeaderView and before
     * the first list request, so the header exists before any adapter is set.
     */
    @AfterViews
    protected void initView() {

        zuzuPicShow();
        // Popup content for the sex filter, inflated without a parent; its views are looked up
        // below, after the requests are sent.
        View view = View.inflate(getContext(), R.layout.popup_show_choose_zuzufm, null);
//view指弹窗内部布局
        /*******************初始化布局start*******************/

        header = LayoutInflater.from(getContext()).inflate(R.layout.header_zuzufm_show, null);
        // The header is inflated once and kept in a field, because initVp later looks up its pager
        // and dot container in this same view.
        tabLayout1 = (TabLayout) header.findViewById(R.id.tab_one_zuzufm);
        viewPager1 = (ViewPager) header.findViewById(R.id.vp_one_zuzufm);

        tabLayout2 = (TabLayout) header.findViewById(R.id.tab_one_zuzufm2);
        viewPager2 = (ViewPager) header.findViewById(R.id.vp_one_zuzufm2);

        // Empty-state view inside the header; getZuzuData hides it on a successful status and
        // shows it otherwise.
        emptyView = header.findViewById(R.id.layout_empty_zuzuFm);

        tabs1Title = new ArrayList<>();
        tabs1Title2 = new ArrayList<>();

        /*******************初始化布局end*******************/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page one; getZuzuData also resets the counter
                // itself.
                pageNum = 1;
                getZuzuData();
                // Closes the refresh indicator after 400 ms whether or not the response has come
                // back yet.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is advanced before the request. A failed request, an empty page or a
                // non-success status rolls it back in getZuzuDataMore, so the next load-more asks
                // for the same page again.
                pageNum = pageNum + 1;
                getZuzuDataMore();
                // Same timed close for load-more, at 800 ms, independent of the request outcome.
                refreshlayout.finishLoadmore(800);
            }
        });
        // Passing false makes the header not selectable, but it still takes list position 0, which
        // is why clicks subtract one.
        lv.addHeaderView(header, null, false);
        // Category data goes only into listDatas through initVp; the list request that follows
        // does not depend on it.
        getCateData();
        getZuzuData();
        txtEnsure = (TextView) view.findViewById(R.id.txt_zuzu_ensure);
        layoutEmpty = (LinearLayout) view.findViewById(R.id.linear_choose_empty);
        mSexRecyclerView = (RecyclerView) view.findViewById(R.id.rv_zuzu_choose_sex);

        // Full width and only as tall as its content; the final true makes it focusable so back
        // and outside taps reach it.
        dPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dPopupWindow.setTouchable(true);
        dPopupWindow.setFocusable(true);
        dPopupWindow.setOutsideTouchable(true);
        // A background drawable, even one with no bitmap, is set so outside touches dismiss the
        // popup on older platform versions.
        dPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        initChooseData();

        // Confirm closes the popup and reloads page one with the oSex just picked.
        txtEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dPopupWindow.dismiss();
                getZuzuData();
            }
        });
        // Tapping the blank area only closes the popup. oSex keeps whatever was tapped, and later
        // load-more requests send it even though the list was not reloaded.
        layoutEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dPopupWindow.dismiss();
            }
        });
        // Builds the details screen from the tapped row. For example, the first data row arrives
        // as i = 1 and reads mList index 0.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 列表带有头部，位置需减一
                ShareStatUtil.recordZuzuClick(getContext(), pageNum, mList.get(i - 1).getId());
                // flag 2 and the bundle keys below are what the details activity reads; every
                // value comes from the same row of mList.
                Intent intent = new Intent(getContext(), ZuDetailsShowActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 2);
                bundle.putString("cname", mList.get(i - 1).getCname());
                bundle.putString("skillDetails", mList.get(i - 1).getSkillDetails());
                bundle.putDouble("price", mList.get(i - 1).getPrice());
                bundle.putInt("priceUnit", mList.get(i - 1).getPriceUnit());
                bundle.putInt("endOrderNum", mList.get(i - 1).getEndOrderNum());
                bundle.putInt("id", mList.get(i - 1).getId());
                bundle.putString("headImgurl", mList.get(i - 1).getHeadImgurl());
                bundle.putString("alias", mList.get(i - 1).getAlias());
                bundle.putInt("zuId", mList.get(i-1).getUserId());
                // The picture list travels as a Serializable extra, so its runtime type must
                // implement Serializable or the cast fails.
                bundle.putSerializable("picList", (Serializable) mList.get(i - 1).getPictureList());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Fetches page pageNum with the current sex and age filters and hands the rows to the adapter,
     * building it first if the first page never arrived.
     */
    private void getZuzuDataMore() {
        // Uses the already advanced pageNum and both filters, oSex and oAge, so load-more honours
        // any sex picked in the popup.
        FormBody body = new FormBody.Builder()
                .add("pageNum", "" + pageNum)
                .add("cityId", "173")
                .add("sex", oSex)
                .add("ageScope", oAge)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentListPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("zuzulistshow", "onFailure");
                // Network failure: step the counter back so the same page is requested next time.
                pageNum -= 1;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("zuzulistshow", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {

                        JSONArray array = jsonObject.optJSONArray("data");
                        nList = JsonUtils.parseList(array.toString(), ZuzuShowBean.class);
                        // An empty page also steps the counter back. Example: page 3 returns no
                        // rows, pageNum goes 3 to 2, and the next load-more asks for 3 again.
                        if (nList.size() == 0) {
                            pageNum -= 1;
                        }
                        // The adapter only exists after a first-page response, so it is created
                        // here when that has not happened yet.
                        if (adapter == null) {
                            initAdapter();
                        }

                        // Hands only the newly parsed page to the adapter; mList itself is not
                        // touched here.
                        adapter.updateData(nList);
                    } else {
                        // Any non-success status is treated as the end of the data: the counter is
                        // rolled back and a toast says everything is loaded.
                        pageNum -= 1;
                        Toast.makeText(getContext(), "已全部加载", Toast.LENGTH_SHORT).show();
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
     * Reloads from page one. The old rows are cleared and the list jumps to the top before the
     * request is sent, so the list stays empty until the response arrives.
     */
    private void getZuzuData() {
        mList.clear();
        pageNum = 1;
        lv.setSelection(0);
        // Page 1 is always requested here, with the current sex filter but ageScope fixed at "0"
        // rather than oAge.
        FormBody body = new FormBody.Builder()
                .add("pageNum", 1 + "")
                .add("cityId", "173")
                .add("sex", oSex)
                .add("ageScope", "0")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentListPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("zuzulistshow", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("zuzulistshow", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {

                        // A successful status hides the empty-state view even when the returned
                        // array has no rows.
                        emptyView.setVisibility(View.GONE);
                        JSONArray array = jsonObject.optJSONArray("data");
                        // Replaces mList with a new list, and initAdapter then builds a fresh
                        // adapter over it instead of updating the old one.
                        mList = JsonUtils.parseList(array.toString(), ZuzuShowBean.class);
                        initAdapter();
                    } else {
                        // On any other status the adapter is rebuilt over the cleared mList, so
                        // the list shows no rows beneath the visible empty-state view.
                        emptyView.setVisibility(View.VISIBLE);
                        initAdapter();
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
     * Builds the first header strip: three tabs, their pages, then the link to viewPager1. It must
     * run after imgList, imgList2 and imgList6 are filled, which zuzuPicShow ensures by calling it
     * last.
     */
    private void addTabs() {
        tabs1Title.add("模特");
        tabs1Title.add("私教");
        tabs1Title.add("大咖");


        //添加tab选项
        for (int i = 0; i < tabs1Title.size(); i++) {
            tabLayout1.addTab(tabLayout1.newTab().setText(tabs1Title.get(i)));
        }
        // Pages are built before linking, since setupWithViewPager reads the pager's adapter to
        // rebuild the tabs.
        initVP();
        //TabLayout与ViewPager联动
        tabLayout1.setupWithViewPager(viewPager1);

        // setupWithViewPager removes the tabs added above and recreates them from the pager
        // adapter, so the titles are set again here. This relies on the pager holding at least
        // three pages, or getTabAt returns null.
        tabLayout1.getTabAt(0).setText("模特");
        tabLayout1.getTabAt(1).setText("私教");
        tabLayout1.getTabAt(2).setText("大咖");
    }

    /**
     * Same steps as addTabs for the second strip, using imgList3, imgList4 and imgList5 and
     * linking to viewPager2.
     */
    private void addTabs2() {
        tabs1Title2.add("艺术");
        tabs1Title2.add("生活");
        tabs1Title2.add("技能");


        //添加tab选项
        for (int i = 0; i < tabs1Title2.size(); i++) {
            tabLayout2.addTab(tabLayout2.newTab().setText(tabs1Title2.get(i)));
        }

        initVP2();
        //TabLayout与ViewPager联动
        tabLayout2.setupWithViewPager(viewPager2);

        tabLayout2.getTabAt(0).setText("艺术");
        tabLayout2.getTabAt(1).setText("生活");
        tabLayout2.getTabAt(2).setText("技能");
    }

    /**
     * Loads the category list for the fixed parent id and turns it into name, icon and id arrays
     * of equal length. Nothing happens on failure or on a non-success status, which leaves arr,
     * proIcon and cid null.
     */
    private void getCateData() {

        FormBody body = new FormBody.Builder()
                .add("parentId", "54")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.itemCategorySecondListPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("zuzudiffer", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("zuzudiffer", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        kindName = JsonUtils.parseList(array.toString(), HomeKindBean.class);
                        // The three arrays are sized from one list, so index i in each refers to
                        // the same category; kind stores that count for initVp.
                        arr = new String[kindName.size()];
                        proIcon = new String[kindName.size()];
                        cid = new int[kindName.size()];
                        kind = kindName.size();
                        for (int i = 0; i < kind; i++) {
                            arr[i] = kindName.get(i).getName();
                            proIcon[i] = kindName.get(i).getImageUrl();
                            cid[i] = kindName.get(i).getId();
                        }

                        // Called only after the arrays are filled, because initVp reads them up to
                        // kind.
                        initVp();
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
     * Looks up the header's category pager and dot container and pairs each category's name, icon
     * and id into one ProdctBean. Example: with two categories, listDatas holds two beans built
     * from arr[0..1], proIcon[0..1] and cid[0..1].
     */
    private void initVp() {

        /*******************初始化零碎布局start*******************/
        viewPager = (ViewPager) header.findViewById(R.id.viewpager_zuzu);
        group = (LinearLayout) header.findViewById(R.id.points_zuzu);
        listDatas = new ArrayList<ProdctBean>();
        for (int i = 0; i < kind; i++) {
            listDatas.add(new ProdctBean(arr[i], proIcon[i], cid[i]));
        }
    }

    /**
     * Creates one horizontal picture row per tab of the first strip, each bound to its own URL
     * list. Tapping any picture opens the listing screen with that tab's cid and title; the tapped
     * position is not passed on.
     */
    private void initVP() {
        tabViewPagerList = new ArrayList<>();
        RecyclerView firstList = (RecyclerView) View.inflate(getContext(), R.layout.item_recyclerview, null);
        // Each RecyclerView gets a new layout manager, since one manager cannot be attached to two
        // views. The field and tabAdapter end up holding the last row's objects.
        tabLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        firstList.setLayoutManager(tabLinearLayoutManager);
        firstList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        tabAdapter = new ZuzuTabAdapter(getContext(), imgList);
        firstList.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new ZuzuTabAdapter.ZuzuTabItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), ZuzuActivity_.class);
                Bundle bundle = new Bundle();
                // cid "55" matches the server key list55 whose URLs fill imgList for this row; the
                // other rows pair 56 with imgList2 and 103 with imgList6 the same way.
                bundle.putString("cid", "55");
                bundle.putString("find", tabLayout1.getTabAt(0).getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        tabViewPagerList.add(firstList);

        RecyclerView secondList = (RecyclerView) View.inflate(getContext(), R.layout.item_recyclerview, null);
        tabLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        secondList.setLayoutManager(tabLinearLayoutManager);
        secondList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        tabAdapter = new ZuzuTabAdapter(getContext(), imgList2);
        secondList.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new ZuzuTabAdapter.ZuzuTabItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), ZuzuActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", "56");
                bundle.putString("find", tabLayout1.getTabAt(1).getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        tabViewPagerList.add(secondList);

        RecyclerView thirdList = (RecyclerView) View.inflate(getContext(), R.layout.item_recyclerview, null);
        tabLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        thirdList.setLayoutManager(tabLinearLayoutManager);
        thirdList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        tabAdapter = new ZuzuTabAdapter(getContext(), imgList6);
        thirdList.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new ZuzuTabAdapter.ZuzuTabItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), ZuzuActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", "103");
                bundle.putString("find", tabLayout1.getTabAt(2).getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        tabViewPagerList.add(thirdList);


        // The three rows become the pages of viewPager1, in the order added, which is also the tab
        // order.
        viewPager1.setAdapter(new MyViewPagerAdapter(tabViewPagerList));

    }

    /**
     * Second strip: rows over imgList3, imgList4 and imgList5, opening cid 57, 74 and 79, matching
     * the server keys list57, list74 and list79, with titles from tabLayout2.
     */
    private void initVP2() {
        tabViewPagerList = new ArrayList<>();
        RecyclerView firstList = (RecyclerView) View.inflate(getContext(), R.layout.item_recyclerview, null);
        tabLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        firstList.setLayoutManager(tabLinearLayoutManager);
        firstList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        tabAdapter = new ZuzuTabAdapter(getContext(), imgList3);
        firstList.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new ZuzuTabAdapter.ZuzuTabItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getContext(), ZuzuActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", "57");
                bundle.putString("find", tabLayout2.getTabAt(0).getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        tabViewPagerList.add(firstList);

        RecyclerView secondList = (RecyclerView) View.inflate(getContext(), R.layout.item_recyclerview, null);
        tabLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        secondList.setLayoutManager(tabLinearLayoutManager);
        secondList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        tabAdapter = new ZuzuTabAdapter(getContext(), imgList4);
        secondList.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new ZuzuTabAdapter.ZuzuTabItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), ZuzuActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", "74");
                bundle.putString("find", tabLayout2.getTabAt(1).getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        tabViewPagerList.add(secondList);

        RecyclerView thirdList = (RecyclerView) View.inflate(getContext(), R.layout.item_recyclerview, null);
        tabLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        thirdList.setLayoutManager(tabLinearLayoutManager);
        thirdList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL));
        tabAdapter = new ZuzuTabAdapter(getContext(), imgList5);
        thirdList.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new ZuzuTabAdapter.ZuzuTabItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getContext(), ZuzuActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", "79");
                bundle.putString("find", tabLayout2.getTabAt(2).getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        tabViewPagerList.add(thirdList);


        viewPager2.setAdapter(new MyViewPagerAdapter(tabViewPagerList));

    }

    /**
     * Fills the popup's sex grid: four columns for three options, so they fit on one row, starting
     * with a selection of -1.
     */
    private void initChooseData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mSexRecyclerView.setLayoutManager(gridLayoutManager);
        mSexAdapter = new MyZuzuChooseAdapter(getContext(), mSex, -1);
        mSexRecyclerView.setAdapter(mSexAdapter);
        mSexAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mSexAdapter.setSelectedPosition(position);
                // Both branches yield the position as a string: 0 gives "0" for no limit, 1 gives
                // "1", 2 gives "2".
                if (position == 0) {
                    oSex = "0";
                } else {
                    oSex = position + "";
                }
            }
        });
    }

    /**
     * Every call builds a new adapter over the current mList and sets it on the ListView through
     * RecyclerListAdapter. The header added earlier stays, because it belongs to the ListView and
     * not to the adapter.
     */
    private void initAdapter() {
        adapter = new ZuzuShowAdapter(getContext(), mList);
        lv.setAdapter(new RecyclerListAdapter(adapter));
    }

    /**
     * Handles three header controls bound by AndroidAnnotations. The two account actions check the
     * login flag first and send the user to login, with request code 1, when it is not set.
     */
    @Click({R.id.layout_centerOfZu_show, R.id.release_img_zuzufm, R.id.txt_zuzu_choose})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_centerOfZu_show:
                if (MyApplication.isLoginFlag()) {
                    startActivity(new Intent(getContext(), CenterOfZuzuActivity_.class));
                } else {
                    // The login result comes back to onActivityResult, which only passes it to the
                    // base class.
                    startActivityForResult(new Intent(getContext(), LoginActivity_.class), 1);
                }
                break;
            case R.id.txt_zuzu_choose:
                //设置PopupWindow显示在所点按钮下面
                dPopupWindow.showAsDropDown(v);
                break;
            case R.id.release_img_zuzufm:
                if (MyApplication.isLoginFlag()) {
                    // Publishing needs both login and a real-name flag of 1; any other value only
                    // shows a toast.
                    if (MyApplication.selfUser.getIsRealname() == 1) {
                        startActivity(new Intent(getContext(), ZuzuReleaseActivity_.class));
                    } else {
                        Toast.makeText(getContext(), "请先到“个人信息”处实名认证", Toast.LENGTH_LONG).show();
                    }
                } else {
                    startActivityForResult(new Intent(getContext(), LoginActivity_.class), 1);
                }
                break;
        }
    }

    /**
     * Lets the user pick between two rental states; the index chosen in the dialog selects the
     * code sent in updateZuzu.
     */
    private void showSingleChoiceDialog() {
        String[] items = {"可接单", "休息中"};
        final String[] rentStates = {"1", "2"};
        // Reset before showing because nothing starts checked; confirming without a tap therefore
        // sends index 0, which is code "1".
        choice = 0;
        AlertDialog.Builder singleChoiceTemp = new AlertDialog.Builder(getContext());
        singleChoiceTemp.setTitle("租租状态设置");
        singleChoiceTemp.setSingleChoiceItems(items, -1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        choice = which;
                    }
                });
        singleChoiceTemp.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Maps the chosen index through rentStates. For example, the second item,
                        // index 1, sends "2".
                        updateZuzu(rentStates[choice]);
                    }
                });
        singleChoiceTemp.show();
    }

    /**
     * Posts the new rental state with the token and userid fields. Only a successful status copies
     * it into the shared user object; otherwise the server's msg is shown.
     */
    private void updateZuzu(final String rentState) {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("rentState", rentState)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentStateUpdatePath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("updateMsg", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("updateMsg", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        // Only the codes "1" and "2" update the local user; the success toast is
                        // shown either way.
                        if (rentState.equals("1")) {
                            MyApplication.selfUser.setRentState(1);
                        } else if (rentState.equals("2")) {
                            MyApplication.selfUser.setRentState(2);
                        }
                        Toast.makeText(getContext(), "更改成功", Toast.LENGTH_SHORT).show();
                    } else {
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

    /**
     * Fetches the header pictures with an empty form body. The data object must carry the six
     * arrays list55, list56, list57, list74, list79 and list103, each parsed into ZuzuPicShowBean
     * and reduced to URLs.
     */
    private void zuzuPicShow() {
        FormBody body = new FormBody.Builder()
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.rentPicturesPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("updateMsg", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("updateMsg", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // All six lists are cleared before refilling, because the tab adapters
                        // keep references to these same list objects.
                        imgList.clear();
                        imgList2.clear();
                        imgList3.clear();
                        imgList4.clear();
                        imgList5.clear();
                        imgList6.clear();

                        // list55 feeds imgList, which is the first row of the first strip.
                        JSONArray array1 = data.optJSONArray("list55");
                        picList1 = JsonUtils.parseList(array1.toString(), ZuzuPicShowBean.class);
                        for (int i = 0; i < picList1.size(); i++) {
                            imgList.add(picList1.get(i).getPictureUrl());
                        }

                        JSONArray array2 = data.optJSONArray("list56");
                        picList2 = JsonUtils.parseList(array2.toString(), ZuzuPicShowBean.class);
                        for (int i = 0; i < picList2.size(); i++) {
                            imgList2.add(picList2.get(i).getPictureUrl());
                        }

                        JSONArray array3 = data.optJSONArray("list57");
                        picList3 = JsonUtils.parseList(array3.toString(), ZuzuPicShowBean.class);
                        for (int i = 0; i < picList3.size(); i++) {
                            imgList3.add(picList3.get(i).getPictureUrl());
                        }

                        JSONArray array4 = data.optJSONArray("list74");
                        picList4 = JsonUtils.parseList(array4.toString(), ZuzuPicShowBean.class);
                        for (int i = 0; i < picList4.size(); i++) {
                            imgList4.add(picList4.get(i).getPictureUrl());
                        }

                        JSONArray array5 = data.optJSONArray("list79");
                        picList5 = JsonUtils.parseList(array5.toString(), ZuzuPicShowBean.class);
                        for (int i = 0; i < picList5.size(); i++) {
                            imgList5.add(picList5.get(i).getPictureUrl());
                        }

                        JSONArray array6 = data.optJSONArray("list103");
                        picList6 = JsonUtils.parseList(array6.toString(), ZuzuPicShowBean.class);
                        for (int i = 0; i < picList6.size(); i++) {
                            imgList6.add(picList6.get(i).getPictureUrl());
                        }

                        // Tabs are built only after every URL list is filled, so each new adapter
                        // starts with its pictures; on failure or a bad status no tabs are added.
                        addTabs();
                        addTabs2();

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
     * Refreshes the shared user object from the server, using the id and token saved in the "user"
     * preferences.
     */
    private void getUserInfo() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString("userid", "");
        String userToken = sharedPreferences.getString("usertoken", "");
        // Without both a stored id and a stored token no request is made.
        if (userId.equals("") || userToken.equals("")) {
            return;
        }
        FormBody body = new FormBody.Builder()
                .add("token", userToken)
                .add("userId", userId)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.userInfoPath(), body, new HttpUtils.HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("myfmshow", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("myfmshowinfo", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    if (status == MyApplication.dataStateSucc) {
                        // Copies every profile field onto MyApplication.selfUser, replacing any
                        // local values such as the rent state.
                        JSONObject data = jsonObject.optJSONObject("data");
                        String alias = data.optString("alias");
                        String phone = data.optString("phone");
                        String headImgurl = data.optString("headImgurl");
                        int isRealname = data.optInt("isRealname");
                        int sex = data.optInt("sex");
                        int rentState = data.optInt("rentState");
                        String devicePushId = data.optString("devicePushId");
                        MyApplication.selfUser.setAlias(alias);
                        MyApplication.selfUser.setPhone(phone);
                        MyApplication.selfUser.setHeadImgurl(headImgurl);
                        MyApplication.selfUser.setIsRealname(isRealname);
                        MyApplication.selfUser.setSex(sex);
                        MyApplication.selfUser.setRentState(rentState);
                        MyApplication.selfUser.setDevicePushId(devicePushId);
                    } else if (status == MyApplication.localFail) {
                        String msg = jsonObject.optString("msg");
                        if (msg.equals("用户登陆已过期")) {
                            LoginUtil.logout(getActivity());
                        }
                        Toast.makeText(getContext(), "登录异常，请先注销", Toast.LENGTH_SHORT).show();
                    } else if (status == MyApplication.dataStateFail) {
                        Toast.makeText(getContext(), "服务器出现异常", Toast.LENGTH_SHORT).show();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unregisters on destroy, guarded so that a fragment that never reached onCreateView does not
     * try to unregister.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
