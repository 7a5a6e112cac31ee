/*
 * Builds the home screen: a pull-to-refresh store list whose single header view holds an image
 * banner, a paged category grid with dot indicators, and four fixed promotion tiles in two
 * columns. On first layout it reads three cached lists (stores, banner images, categories) and
 * skips the network only when all three are non-empty. Otherwise one home request fills all three,
 * caches them and builds the same widgets. Pull-down refetches page 1 and replaces only the store
 * list, while pull-up asks a separate store search endpoint for the next page and appends it; both
 * share pageNum. Taps route to login, category, store, scanner and search screens, and an EventBus
 * message refreshes the city label.
 */
package com.lorrevel.one.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.HomeColumnAdapter;
import com.lorrevel.one.adapter.MyViewPagerAdapter;
import com.lorrevel.one.adapter.NewCateHomeAdapter;
import com.lorrevel.one.adapter.NewHomeStoreAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.HomeAdShowBean;
import com.lorrevel.one.bean.HomeColumnBean;
import com.lorrevel.one.bean.HomeKindBean;
import com.lorrevel.one.bean.StoreNewShowBean;
import com.lorrevel.one.crowd.CrowdHomeActivity_;
import com.lorrevel.one.myactivityui.ScanCodeActivity_;
import com.lorrevel.one.myactivityui.ShoppingCarActivity_;
import com.lorrevel.one.myactivityui.StoreCateActivity;
import com.lorrevel.one.performance.PerformanceHomeListActivity;
import com.lorrevel.one.product.AllProCateActivity_;
import com.lorrevel.one.product.NewSearchActivity;
import com.lorrevel.one.product.zero.ZeroProListActivity_;
import com.lorrevel.one.raffle.AllRaffleActivity;
import com.lorrevel.one.scenic.ScenicHomeListActivity;
import com.lorrevel.one.scenic.ScenicShowActivity;
import com.lorrevel.one.spread.VipProActivity_;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.ActionRecorder;
import com.lorrevel.one.utils.CacheUtils2;
import com.lorrevel.one.utils.DensityUtils;
import com.lorrevel.one.utils.GlideImageLoader;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.MyLineDecoration;
import com.lorrevel.one.utils.ScreenUtils;
import com.lorrevel.one.utils.ToastUtil;
import com.lorrevel.one.venue.VenueHomeListActivity;
import com.lorrevel.one.venue.VenueShowActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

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

@EFragment(R.layout.fragment_home)
public class HomeFragment extends Fragment {

    /**
     * Inflated once in initView and not placed in the layout directly; it becomes the store
     * adapter's header, so the banner, category pager and column grid found inside it scroll with
     * the list.
     */
    private View header;
    private ViewPager viewPager;
    private LinearLayout group;
    private MyViewPagerAdapter mPageAdapter;
    private List<View> viewPagerList;
    /**
     * Number of category pages at ten entries per page; it also sizes ivPoints and bounds the
     * page-change loop.
     */
    private int totalPage;
    private RecyclerView columnRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private HomeColumnAdapter cAdapter;
    private Banner banner;
    private NewHomeStoreAdapter mAdapter;
    /**
     * One dot per category page, filled in only when there is more than one page.
     */
    private ImageView[] ivPoints;
    /**
     * One-based page index sent as pageNum by every request. It is reset to 1 on pull-down, raised
     * before each pull-up, and lowered again when that pull-up brings no rows.
     */
    private int pageNum = 1;
    /**
     * Parsed from the home response's contentList; only each entry's pic is kept, copied into
     * imgList for the banner.
     */
    private List<HomeAdShowBean> AdvList = new ArrayList<>();
    /**
     * Store rows shown by mAdapter, read from the cache or the home response and replaced
     * wholesale on pull-down.
     */
    private List<StoreNewShowBean> mList = new ArrayList<>();
    /**
     * Holds only the latest pull-up page until it is appended to the adapter.
     */
    private List<StoreNewShowBean> nList = new ArrayList<>();
    private List<HomeColumnBean> crowdList = new ArrayList<>();
    /**
     * Categories behind the paged grid. When filled by getHomeInfo it already holds the
     * performance entry with id -1, and the same list is what gets cached.
     */
    private List<HomeKindBean> typeList = new ArrayList<>();
    /**
     * Eight category header images; a category tap picks one by its position modulo the list size.
     */
    private List<String> headerUrl = new ArrayList<>();
    /**
     * Banner image addresses, taken from the cache or rebuilt from AdvList.
     */
    private List<String> imgList;

    @ViewById(R.id.city_txt_homeShow)
    TextView cityText;

    @ViewById(R.id.refresh_homeFm)
    SmartRefreshLayout refreshLayout;

    @ViewById(R.id.rv_homeFmShow)
    RecyclerView mRecyclerView;
    @ViewById(R.id.img_top_homeFmShow)
    ImageView imgTop;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws when the same subscriber is registered twice, so the check stops a
        // repeated onCreateView on this instance from failing; the matching unregister is in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Nothing is built here; the content comes from the layout named in @EFragment, and the
        // injected view fields become usable only when initView runs.
        return null;
    }

    // 在接收消息的地方，我们就要添加处理的方法
    // 需要添加注解@Subscribe
    @Subscribe
    public void onEventMainThread(FirstEvent event) {
        // Only message code 2 is handled, and it just re-reads the region name into the city
        // label; every other code is ignored.
        switch (event.getMsg()) {
            case 2:
                initAddress();
                break;
            default:
                break;
        }
    }

    private void initAddress() {
        // The label shows the same region name that every request below sends as cityName.
        cityText.setText(MyApplication.getRegionName());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in onCreateView, so the subscriber is dropped once the
        // fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @AfterViews
    void initView() {
        // Inflated without a parent and attached later as the adapter header in initAdapter; these
        // lookups must come before initCAdapter, which needs columnRecyclerView.
        header = LayoutInflater.from(getContext()).inflate(R.layout.add_headershow_homepage, null);
        viewPager = header.findViewById(R.id.viewpager);
        group = header.findViewById(R.id.points);
        columnRecyclerView = header.findViewById(R.id.homePage_column_rvShow);
        // The promotion tiles are static, so they are built before any data arrives.
        initCAdapter();
        //装载分类页头部图片的集合
        headerUrl.add("http://img.example/store_cat_content/%E6%95%99%E8%82%B2%E6%B5%B7%E6%8A%A5.png");
        headerUrl.add("http://img.example/store_cat_content/%E7%8E%89%E5%99%A8.png");
        headerUrl.add("http://img.example/store_cat_content/%E8%AF%97%E9%85%92%E8%8A%B1%E8%8C%B6.png");
        headerUrl.add("http://img.example/store_cat_content/%E5%91%A8%E8%BE%B9%E6%B8%B8%E6%B5%B7%E6%8A%A5.png");
        headerUrl.add("http://img.example/store_cat_content/%E7%BE%8E%E5%AE%B9.png");
        headerUrl.add("http://img.example/store_cat_content/%E6%B1%89%E6%9C%8D.png");
        headerUrl.add("http://img.example/store_cat_content/%E4%BD%93%E8%82%B2%E6%B5%B7%E6%8A%A5.png");
        headerUrl.add("http://img.example/store_cat_content/%E7%BE%8E%E9%A3%9F.png");
        //下拉刷新数据
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts paging, so the next pull-up asks for page 2 again.
                pageNum = 1;
                initPull();
            }
        });
        //上拉加载数据
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. initPush steps it back when the request
                // fails or the server returns no rows or a non-success status.
                pageNum++;
                // Page 2 is reported under "market" and every later page under "recommend/list",
                // using the already advanced page number.
                if (pageNum == 2) {
                    ActionRecorder.reportRecommendList(getContext(), "market", pageNum);
                } else if (pageNum > 2) {
                    ActionRecorder.reportRecommendList(getContext(), "recommend/list", pageNum);
                }
                initPush();
            }
        });
        // Auto load-more lets reaching the end of the list call onLoadmore without a drag.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableAutoLoadmore(true);

        // Set before getCache, because a cache hit calls initAdapter straight away, and the scroll
        // listener below casts getLayoutManager() to LinearLayoutManager.
        mRecyclerView.setLayoutManager(linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Dismissed either by getCache on a full cache hit or when the first home request
        // answers or fails.
        LoadingUtils.showLoading(getContext(), "加载中…");
        // Decides between building from cache and calling getHomeInfo; the all-or-nothing rule is
        // in getCache.
        getCache();

        //添加recyclerView滚动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because every layout manager this class sets on mRecyclerView is
                // a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int postion = layoutManager.findFirstVisibleItemPosition();
                // Visibility is decided only once scrolling stops; position 0 is the header, so
                // the back-to-top button hides whenever any part of the header is still the first
                // visible row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (postion == 0) {
                        imgTop.setVisibility(View.GONE);
                    } else {
                        imgTop.setVisibility(View.VISIBLE);
                        // A fresh listener replaces the previous one on every stop away from the
                        // top; it jumps to position 0 without animation and hides the button.
                        imgTop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                recyclerView.scrollToPosition(0);
                                imgTop.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        });

    }

    private void getCache() {
        // The casts are unchecked; each key returns whatever getHomeInfo last wrote under that
        // same key.
        mList = (List<StoreNewShowBean>) CacheUtils2.readCache(getContext(), "fy_store");
        imgList = (List<String>) CacheUtils2.readCache(getContext(), "fy_banner");
        typeList = (List<HomeKindBean>) CacheUtils2.readCache(getContext(), "fy_cate");
        // A cache hit needs all three lists non-empty. If any is missing or empty, for example
        // after initPull has removed "fy_store", the full home request runs instead.
        if (mList != null && mList.size() > 0 && imgList != null && imgList.size() > 0 && typeList != null && typeList.size() > 0) {
            // The loading dialog from initView is closed here because no request will follow to
            // close it.
            LoadingUtils.dismissLoading();
            // Same builders in the same order as the network path, so the header contents exist
            // before initAdapter adds the header to the list.
            initBanner();
            initVpData2();
            initAdapter();
        } else {
            getHomeInfo();
        }
    }

    private void initVpData2() {

        // Removes dots from an earlier build before new ones are added.
        group.removeAllViews();
        int pageSize = 10;
        // Ten categories per page, rounded up: 13 entries give ceil(1.3) = 2 pages, 10 give 1, and
        // an empty list gives 0 pages and an empty pager.
        totalPage = (int) Math.ceil(typeList.size() * 1.0 / pageSize);
        viewPagerList = new ArrayList<>();
        for (int i = 0; i < totalPage; i++) {
            RecyclerView gridView = (RecyclerView) View.inflate(getContext(), R.layout.home_header_cate_recyclerview, null);

            //设置列数为五列
            gridView.setLayoutManager(new StaggeredGridLayoutManager(5, 1));
            // Every page gets the whole typeList plus its page index i, so the adapter itself
            // picks out that page's entries.
            NewCateHomeAdapter myGridViewAdapter = new NewCateHomeAdapter(getContext(), typeList, i);
            gridView.setAdapter(myGridViewAdapter);

            viewPagerList.add(gridView);
            myGridViewAdapter.setOnItemClickListener(new NewCateHomeAdapter.CateHomeItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent;
                    // The position is used directly as an index into the full typeList, not into
                    // one page. Positive ids open a list screen chosen by id; non-positive ids are
                    // entry points without a category.
                    if (typeList.get(position).getId() > 0) {
                        if (typeList.get(position).getId() == 6) {  //景区特殊id=6
                            ActionRecorder.reportCateClick(getContext(), typeList.get(position).getId());
                            intent = new Intent(getContext(), ScenicHomeListActivity.class);
                            Bundle scenic = new Bundle();
                            scenic.putString("find", typeList.get(position).getName());
                            // cid is sent as text, e.g. id 17 becomes "17"; all three positive
                            // branches send find, cid and pos = 0, and only the store branch adds
                            // imgUrl.
                            scenic.putString("cid", "" + typeList.get(position).getId());
                            scenic.putInt("pos", 0);
                            intent.putExtras(scenic);
                            startActivity(intent);
                        } else if (typeList.get(position).getId() == 17 || typeList.get(position).getId() == 23 || typeList.get(position).getId() == 24) {  //场馆特殊id=17，23，24
                            ActionRecorder.reportCateClick(getContext(), typeList.get(position).getId());
                            intent = new Intent(getContext(), VenueHomeListActivity.class);
                            Bundle venue = new Bundle();
                            venue.putString("find", typeList.get(position).getName());
                            venue.putString("cid", "" + typeList.get(position).getId());
                            venue.putInt("pos", 0);
                            intent.putExtras(venue);
                            startActivity(intent);
                        } else {
                            // Every positive-id branch reports the tap with the category id before
                            // starting its screen; the non-positive branches report nothing.
                            ActionRecorder.reportCateClick(getContext(), typeList.get(position).getId());

                            intent = new Intent(getContext(), StoreCateActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("find", typeList.get(position).getName());
                            // Wraps the position around the eight images, e.g. position 11 gives
                            // 11 % 8 = 3, the fourth image.
                            bundle.putString("imgUrl", headerUrl.get(position % headerUrl.size()) + "");
                            bundle.putString("cid", typeList.get(position).getId() + "");
                            bundle.putInt("pos", 0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {   //演出入口id=-1，其余占位进入全部商品分类
                        // -1 is the id getHomeInfo gives to the inserted performance entry; any
                        // other non-positive id opens the full product category screen.
                        if (typeList.get(position).getId() == -1) {
                            intent = new Intent(getContext(), PerformanceHomeListActivity.class);
                            startActivity(intent);
                        } else {
                            intent = new Intent(getContext(), AllProCateActivity_.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        }

        // One pager page per grid built above; with zero pages the adapter gets an empty list.
        mPageAdapter = new MyViewPagerAdapter(viewPagerList);
        viewPager.setAdapter(mPageAdapter);
        //添加小圆点
        ivPoints = new ImageView[totalPage];
        if (totalPage > 1) {
            for (int i = 0; i < totalPage; i++) {
                ivPoints[i] = new ImageView(getContext());
                if (i == 0) {
                    ivPoints[i].setImageResource(R.mipmap.ic_dot_check);
                } else {
                    ivPoints[i].setImageResource(R.mipmap.ic_dot_uncheck);
                }
                ivPoints[i].setPadding(10, 10, 10, 10);
                group.addView(ivPoints[i]);
            }
        }
        // Marks the dot of the selected page as checked and every other dot as unchecked by
        // walking all totalPage slots.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < totalPage; i++) {
                    if (i == position) {
                        ivPoints[i].setImageResource(R.mipmap.ic_dot_check);
                    } else {
                        ivPoints[i].setImageResource(R.mipmap.ic_dot_uncheck);
                    }
                }
            }
        });
    }


    private void getHomeInfo() {
        // Each value is turned into text with + "", so a null becomes the string "null"; pageNum
        // is 1 on first load.
        FormBody body = new FormBody.Builder()
                .add("cityName", MyApplication.getRegionName() + "")
                .add("regionName", MyApplication.getAreaName() + "")
                .add("xpoint", MyApplication.getxPoint() + "")
                .add("ypoint", MyApplication.getyPoint() + "")
                .add("pageNum", pageNum + "")
                .build();
        // The same endpoint serves initPull, but here the whole response is used, not only the
        // store list.
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.homeListPath(), body, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                // On failure the refresh spinner stops and the loading dialog closes, but no
                // header content or adapter is built.
                Log.i("getHomeInfo", "onFailure");
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                LoadingUtils.dismissLoading();
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getHomeInfo", data);
                // The null check covers a reply arriving while refreshLayout is not bound.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                LoadingUtils.dismissLoading();
                try {
                    JSONObject object = new JSONObject(data);
                    // Any status other than the success code leaves the screen unchanged; the
                    // loading dialog is already closed above.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject objectData = object.optJSONObject("data");

                        // data holds three arrays; each missing array becomes an empty list rather
                        // than null.
                        JSONArray array = objectData.optJSONArray("searchStoreList");//商户列表
                        JSONArray arrayKind = objectData.optJSONArray("storeTypeList");//种类
                        JSONArray arrayAdv = objectData.optJSONArray("contentList");//广告列表
                        AdvList = arrayAdv == null ? new ArrayList<HomeAdShowBean>() : JsonUtils.fromJsonArray(arrayAdv.toString(), HomeAdShowBean.class);
                        typeList = arrayKind == null ? new ArrayList<HomeKindBean>() : JsonUtils.fromJsonArray(arrayKind.toString(), HomeKindBean.class);  //分类 viewPager
                        //添加一个演出的入口
                        HomeKindBean bean = new HomeKindBean();
                        bean.setId(-1);
                        bean.setName("演出演艺");
                        bean.setContent("演出演艺");
                        bean.setImageUrl("https://img.example/COMMENT/yanyiyanchu.png");
                        // The performance entry lands at index 8 when there are more than eight
                        // categories and at the end otherwise: with 12 it becomes the ninth of 13,
                        // with 5 the sixth of 6.
                        if (typeList.size() > 8) {
                            typeList.add(8, bean);
                        } else {
                            typeList.add(bean);
                        }
                        mList = array == null ? new ArrayList<StoreNewShowBean>() : JsonUtils.fromJsonArray(array.toString(), StoreNewShowBean.class);//商户店铺

                        //真正的图片地址在Bean中取出
                        imgList = new ArrayList<>();
                        for (int i = 0; i < AdvList.size(); i++) {
                            String s = AdvList.get(i).getPic();
                            imgList.add(s);
                        }
                        Log.i("imgList_show", new Gson().toJson(imgList));
                        // Written before the widgets are built, so the next getCache sees these
                        // same three lists, with the performance entry already inside typeList.
                        CacheUtils2.writeCache(getContext(), "fy_banner", (Serializable) imgList);  //轮播图
                        CacheUtils2.writeCache(getContext(), "fy_cate", (Serializable) typeList);   //分类缓存
                        CacheUtils2.writeCache(getContext(), "fy_store", (Serializable) mList);   //商户列表缓存
                        initBanner();
                        //初始化分类
                        initVpData2();
                        // Runs last so the header already holds the banner and category pager when
                        // it is added to the list.
                        initAdapter();
                    } else {
                        return;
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
     * 刷新数据
     */
    private void initPull() {
        // Dropping the cached store list makes the next getCache a miss, so the next screen start
        // loads everything from the network; this method does not write the list back.
        CacheUtils2.removeCache(getContext(), "fy_store");
        FormBody body = new FormBody.Builder()
                .add("cityName", MyApplication.getRegionName() + "")
                .add("regionName", MyApplication.getAreaName() + "")
                .add("xpoint", MyApplication.getxPoint() + "")
                .add("ypoint", MyApplication.getyPoint() + "")
                .add("pageNum", pageNum + "")
                .build();
        // Posts the same fields as getHomeInfo with pageNum reset to 1, but of the reply only
        // searchStoreList is used; banner and categories stay as they are.
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.homeListPath(), body, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getHomeInfo", "onFailure");
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String data) {
                Log.i("getHomeInfo", data);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                // Here dismissLoading runs only on success, unlike getHomeInfo, which also closes
                // the dialog on failure.
                LoadingUtils.dismissLoading();
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject objectData = object.optJSONObject("data");
                        JSONArray array = objectData.optJSONArray("searchStoreList");//商户列表
                        // A missing or empty store array keeps the current rows instead of
                        // blanking the list.
                        if (array != null && array.length() > 0) {
                            mList = JsonUtils.fromJsonArray(array.toString(), StoreNewShowBean.class);
                            if (mAdapter != null) {
                                // mList is reassigned before setNewData, so item clicks that index
                                // mList match the rows now shown.
                                mAdapter.setNewData(mList);
                            }
                        }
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

    private void initCAdapter() {
        // Four fixed tiles in a two-column grid form two rows; their positions 0 to 3 are what the
        // click handler switches on.
        crowdList = new ArrayList<>();
        crowdList.add(new HomeColumnBean("惠特汇", "百万补贴", "赠送会员权益", R.mipmap.ic_home_coulumn_1, R.mipmap.ic_home_coulumn_2, 0, 2));
        crowdList.add(new HomeColumnBean("零元购", "全额返现", "限时补贴  免费领取", R.mipmap.ic_home_coulumn_3, R.mipmap.ic_home_coulumn_4, 0, 2));
        crowdList.add(new HomeColumnBean("抽奖", "免费", "拼手气  赢豪礼", R.mipmap.ic_home_coulumn_5, R.mipmap.ic_home_coulumn_6, 0, 2));
        crowdList.add(new HomeColumnBean("众筹", "私人订制", "匠心好物  为您创造", 0, 0, R.mipmap.ic_home_coulumn_7, 1));
        columnRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        cAdapter = new HomeColumnAdapter(getContext(), crowdList);

        columnRecyclerView.setAdapter(cAdapter);
        // Added only here, and initView is the only caller, so line decorations are added once.
        columnRecyclerView.addItemDecoration(new MyLineDecoration(getContext()));

        cAdapter.setOnItemClickListener(new HomeColumnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent;
                if (pos == 0) { //点击事件 之一
                    // Only the first tile needs a login; without one the login screen is started
                    // for result with request code 78, while the other tiles open directly.
                    if (!MyApplication.isLoginFlag()) {
                        intent = new Intent(getContext(), LoginActivity_.class);
                        startActivityForResult(intent, 78);
                    } else {
                        intent = new Intent(getContext(), VipProActivity_.class);
                        startActivity(intent);
                    }
                } else if (pos == 1) {  //点击事件 之二
                    intent = new Intent(getContext(), ZeroProListActivity_.class);
                    startActivity(intent);
                } else if (pos == 2) {  //点击事件 之三
                    intent = new Intent(getContext(), AllRaffleActivity.class);
                    startActivity(intent);
                } else if (pos == 3) {  //点击事件 之四
                    intent = new Intent(getContext(), CrowdHomeActivity_.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化 Banner 轮播图
     */
    private void initBanner() {
        // The banner sits inside header, so header must already be inflated, which initView does
        // before any caller runs.
        banner = header.findViewById(R.id.homePage_adv_bannerShow);

        // Width is the screen width minus 30dp, and height keeps a 264:750 ratio in integer math:
        // on a 1080 px screen where 30dp is 90 px, w = 990 and height = 990 × 264 / 750 = 348.
        int w = ScreenUtils.getScreenWidth(MyApplication.getContext()) - DensityUtils.dip2px(MyApplication.getContext(), 30.0F);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = w * 264 / 750;
        layoutParams.width = w;
        banner.setLayoutParams(layoutParams);
        //设置banner样式
        banner.setBannerStyle(0);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imgList);
        Log.i("newImageList", new Gson().toJson(imgList));
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        //轮播图的点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    /**
     * 初始化RecyclerView的adapter
     */
    private void initAdapter() {
        // Wraps mList and places the header at index 0, so the header is the first row, which the
        // scroll listener's position-0 check relies on.
        mAdapter = new NewHomeStoreAdapter(R.layout.item_store_show_home_new, mList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.addHeaderView(header, 0);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // Every store tap needs a login; logged-in users get StoreWebActivity with the
                // store id as an int extra, others the login screen, started without a request
                // code.
                if (MyApplication.isLoginFlag()) {

                    Log.i("showCoupon", new Gson().toJson(mList.get(position)));

                    intent = new Intent(getContext(), StoreWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("storeId", mList.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity_.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化RecyclerView的adapter
     */
    private void initAdapter2() {
        // Builds the list with a different item layout, its own layout manager and a scale-in
        // animation; unlike initAdapter it sets the adapter before adding the header.
        mAdapter = new NewHomeStoreAdapter(R.layout.item_store_show_home, mList);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(manager);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(header, 0);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                if (MyApplication.isLoginFlag()) {
                    // Routes by the store's type-name text: three venue names open
                    // VenueShowActivity, one scenic name opens ScenicShowActivity, and anything
                    // else opens StoreWebActivity. storeId is a string extra for the first two and
                    // an int for the web screen.
                    if (mList.get(position).getStoreTypeName().equals("文化馆") || mList.get(position).getStoreTypeName().equals("博物馆") || mList.get(position).getStoreTypeName().equals("美术馆")) {
                        intent = new Intent(getContext(), VenueShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("storeId", "" + mList.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (mList.get(position).getStoreTypeName().equals("景区景点")) {
                        intent = new Intent(getContext(), ScenicShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("storeId", "" + mList.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getContext(), StoreWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("storeId", mList.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                } else {
                    intent = new Intent(getContext(), LoginActivity_.class);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 上拉加载时调用
     */
    private void initPush() {
        // Same fields as the home request, but it goes to the store search endpoint, whose data
        // field is the store array itself rather than an object holding several arrays.
        FormBody body = new FormBody.Builder()
                .add("cityName", MyApplication.getRegionName() + "")
                .add("regionName", MyApplication.getAreaName() + "")
                .add("xpoint", MyApplication.getxPoint() + "")
                .add("ypoint", MyApplication.getyPoint() + "")
                .add("pageNum", pageNum + "")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.searchStoreListPath(), body,
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onFailure() {
                        Log.i("getHomeStoreInfoM", "onFailure");
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadmore();
                        }
                        // Undoes the increment from onLoadmore so the next pull-up asks for the
                        // same page; a failed request for page 3 leaves pageNum at 2.
                        pageNum--;
                    }

                    @Override
                    public void onSuccess(String data) {
                        Log.i("getHomeStoreInfoM", data);
                        // The load-more spinner stops on every reply, including replies whose page
                        // turns out empty.
                        refreshLayout.finishLoadmore();
                        try {
                            JSONObject object = new JSONObject(data);
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray array = object.optJSONArray("data");
                                // Non-empty pages are appended after the rows already shown; an
                                // empty or missing array means no further rows, so the page number
                                // is stepped back.
                                if (array != null && array.length() > 0) {
                                    nList = JsonUtils.fromJsonArray(array.toString(), StoreNewShowBean.class);

                                    if (mAdapter != null) {
                                        mAdapter.addData(nList);
                                    }
                                } else {
                                    pageNum--;
                                }
                            } else {
                                // A non-success status also steps the page back, matching the
                                // failure path.
                                pageNum--;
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
     * One handler for four views, told apart by view id.
     */
    @Click({R.id.city_txt_homeShow, R.id.toSearch_homefm_layout, R.id.img_scan_home, R.id.img_shop_car_home})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_shop_car_home:
                // The cart and the scanner both need a login; without one a toast asks the user to
                // log in and nothing opens.
                if (MyApplication.isLoginFlag()) {
                    Intent intent = new Intent(getContext(), ShoppingCarActivity_.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(getContext(), "请您先登录账号");
                }
                break;
            case R.id.img_scan_home:
                if (MyApplication.isLoginFlag()) {
                    //判断权限
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        //申请权限
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            // Shown only when the system asks for a rationale, usually after an
                            // earlier denial; its single button sends the same request, and
                            // closing the dialog another way requests nothing.
                            new AlertDialog.Builder(getContext())
                                    .setIcon(R.mipmap.ic_app_launcher)
                                    .setTitle("申请权限")
                                    .setMessage("二维码扫描，需要您授予相机使用的权限")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1901);
                                        }
                                    })
                                    .show();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1901);
                        }

                    }
                    //有权限时候
                    else {
                        Intent intent = new Intent(getContext(), ScanCodeActivity_.class);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast(getContext(), "请您先登录账号");
                }
                break;
            case R.id.city_txt_homeShow:
                break;
            case R.id.toSearch_homefm_layout:
                // Search is the only action here that needs neither a login nor a permission.
                Intent intent1 = new Intent(getContext(), NewSearchActivity.class);
                startActivity(intent1);
                break;

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1901, the camera request from onClick, is handled. Just grantResults[0] is
        // read because that request asks for a single permission, and an empty array, as after a
        // cancelled request, counts as denied.
        switch (requestCode) {
            case 1901:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getContext(), ScanCodeActivity_.class);
                    startActivity(intent);
                } else {
                    // A denial ends with a long toast pointing to app management; no new request
                    // is made.
                    Toast.makeText(getContext(), "请您前往应用管理，打开相机权限", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }
}
