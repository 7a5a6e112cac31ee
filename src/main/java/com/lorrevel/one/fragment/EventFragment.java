/*
 * Shows a city's event list under an ad banner, with pull-to-refresh and page-by-page load-more.
 * After the views are bound, initVew wires the refresh controls, inflates the banner header and
 * calls getCache. getCache either rebuilds the screen from cached lists or fetches the banner ads
 * and the first page. Network results land in the shared fields mList, imgList and AdvList, and
 * initAdapter builds the list adapter, with the header, around mList. cityName goes with every
 * list request and changes when an EventBus city event arrives, while pageNum tracks the page last
 * asked for by load-more.
 */
package com.lorrevel.one.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.MyEventShowAdapter;
import com.lorrevel.one.adapter.NewEventAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventHomeBean;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.HomeAdShowBean;
import com.lorrevel.one.events.EventsMoreShowActivity_;
import com.lorrevel.one.events.MyCityActivity;
import com.lorrevel.one.events.SearchEventActivity_;
import com.lorrevel.one.product.AdvertisementActivity_;
import com.lorrevel.one.utils.CacheUtils2;
import com.lorrevel.one.utils.DensityUtils;
import com.lorrevel.one.utils.GlideImageLoader;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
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

@EFragment(value = R.layout.fragment_event)
public class EventFragment extends Fragment {
    @ViewById(value = R.id.rv_eventFm)
    RecyclerView mRecyclerView;
    @ViewById(value = R.id.refresh_event)
    SmartRefreshLayout refreshLayout;
    @ViewById(value = R.id.tv_city_eventFm)
    TextView tvCity;

    private LinearLayoutManager layoutManager;

    private MyEventShowAdapter mAdapter;
    private NewEventAdapter newEventAdapter;
    private View header;
    private Banner banner;

    /**
     * mList holds the rows the adapter was last built around, and item clicks index into it; nList
     * holds only the latest load-more page.
     */
    private List<EventHomeBean> mList=new ArrayList<>();
    private List<EventHomeBean> nList=new ArrayList<>();
    /**
     * 1-based page of the last load-more request; pull-to-refresh sets it back to 1 before
     * reloading.
     */
    private int pageNum = 1;
    /**
     * Ads from the last successful ad request, in the same order as the banner images built from
     * them, so a banner position indexes straight into this list.
     */
    private List<HomeAdShowBean> AdvList=new ArrayList<>();
    private List<String> imgList;
    /**
     * Read once when the fragment object is created; after the city event picks "全国" it holds an
     * empty string, which is what the requests then send.
     */
    private String cityName= MyApplication.getRegionName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs again each time the view is recreated, so the check stops a second
        // registration; onDestroy undoes it. Returning null leaves inflating the layout to the
        // subclass.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return null;
    }

    @AfterViews
    void initVew(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum=1;
                initPull();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request. initMore rolls it back on an empty page,
                // a non-success status or a failed request, so the next load-more asks for the same
                // page again.
                pageNum++;
                initMore();
            }
        });
        // Inflated once and before getCache, because initBanner looks up the banner inside this
        // view and initAdapter attaches it to the list as a header.
        header= LayoutInflater.from(getContext()).inflate(R.layout.item_event_home_show_top,null);

        //关闭自动加载
        refreshLayout.setEnableAutoLoadmore(false);

        layoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        tvCity.setText(cityName);
        getCache();
    }

    /**
     * Both cached lists must be non-empty to skip the network; if either is null or empty, both
     * the ad request and the page-1 request are made again.
     */
    private void getCache() {
        // Unchecked casts of whatever was stored under these keys; a null result falls through to
        // the network branch below.
        mList= (List<EventHomeBean>) CacheUtils2.getObject(getContext(),"fy_eventlist");
        imgList= (List<String>) CacheUtils2.getObject(getContext(),"fy_eventbanner");
        if(mList!=null&&mList.size()>0&&imgList!=null&&imgList.size()>0){
            initBanner();
            initAdapter();
        }else{
            getAdShow();
            initData();
        }
    }

    private void getAdShow() {
        FormBody body=new FormBody.Builder().build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()+ApiPaths.contentActivityListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i("eventadv",result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.optInt("status")== MyApplication.dataStateSucc){
                        JSONArray dataArray=jsonObject.optJSONArray("data");
                        // Images are taken from each ad's pic in order, so banner image i belongs
                        // to AdvList entry i.
                        AdvList= JsonUtils.fromJsonArray(dataArray.toString(),HomeAdShowBean.class);
                        imgList=new ArrayList<>();
                        for(int i=0;i<AdvList.size();i++){
                            imgList.add(AdvList.get(i).getPic());
                        }
                        // Only the image URLs are cached, not AdvList, so a banner restored from
                        // the cache has no ad details behind it.
                        CacheUtils2.putObject(getContext(),"fy_eventbanner", (Serializable) imgList);
                        initBanner();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("eventadv","onFailure");
            }
        });
    }

    /**
     * Load-more appends the rows for page pageNum to the existing adapter, or builds the adapter
     * around them if no earlier load did.
     */
    private void initMore() {
        FormBody body=new FormBody.Builder().add("pageNum",""+pageNum).add("cityName",cityName).build();
        Log.i("eventshow",new Gson().toJson(body));
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityListAliasPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i("eventMore",result);
                // The load indicator stops before parsing, so it also stops when the body is not
                // valid JSON.
                refreshLayout.finishLoadmore();
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.optInt("status")==MyApplication.dataStateSucc){
                        JSONArray dataArray=jsonObject.optJSONArray("data");
                        // A success with no rows means the last page was passed: a toast is shown
                        // and the counter goes back, e.g. pageNum 3 returns to 2 so the next pull
                        // asks for page 3 again.
                        if(dataArray!=null&&dataArray.length()>0){
                            nList= JsonUtils.fromJsonArray(dataArray.toString(),EventHomeBean.class);
                            // No adapter yet, for instance after the page-1 request failed, so
                            // this page alone becomes the whole list.
                            if(newEventAdapter==null){
                                mList=nList;
                                initAdapter();
                            }else {
                                // Otherwise the page is appended behind the rows already shown.
                                newEventAdapter.addData(nList);
                            }
                        }else {
                            Toast.makeText(getContext(),"已经到底了",Toast.LENGTH_SHORT).show();
                            pageNum--;
                        }
                    }else {
                        pageNum--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("eventMore","onFailure");
                refreshLayout.finishLoadmore();
                pageNum--;
            }
        });
    }

    private void initBanner() {
        banner=header.findViewById(R.id.banner_eventFm_show);
        //通过屏幕宽度来动态设置banner的高度
        int width= ScreenUtils.getScreenWidth(MyApplication.getContext())- DensityUtils.dp2px(MyApplication.getContext(),30);
        ViewGroup.LayoutParams params=banner.getLayoutParams();
        params.height=width*264/750;
        params.width=width;
        banner.setLayoutParams(params);

        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imgList);
        banner.isAutoPlay(true);
        // Slides advance every 4000 ms and carry no page indicator.
        banner.setDelayTime(4000);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // When the images came from the cache, AdvList is still empty, so every click
                // stops here.
                if (position >= AdvList.size()){
                    return;
                }
                Intent intent = new Intent(getContext(), AdvertisementActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("title",AdvList.get(position).getTitle());
                bundle.putString("urlAdv",AdvList.get(position).getUrl());
                bundle.putString("descAdv",AdvList.get(position).getTitleDesc());
                bundle.putString("subAdv",AdvList.get(position).getSubTitle());
                // An ad without a URL opens nothing.
                if (TextUtils.isEmpty(AdvList.get(position).getUrl())){
                    return;
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initData(){
        // Always page 1, whatever pageNum holds.
        FormBody body=new FormBody.Builder().add("pageNum","1").add("cityName",cityName).build();
        Log.i("eventshow",new Gson().toJson(body));
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityListAliasPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i("eventshow",result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.optInt("status")==MyApplication.dataStateSucc){
                        JSONArray dataArray=jsonObject.optJSONArray("data");
                        // A missing data array is read as an empty page instead of throwing.
                        mList= JsonUtils.fromJsonArray(dataArray==null?"[]":dataArray.toString(),EventHomeBean.class);
                    }else {
                        // A non-success status gives an empty list that is still cached and shown;
                        // the next getCache finds it empty and goes back to the network.
                        mList=new ArrayList<>();
                    }
                    //存缓存
                    CacheUtils2.putObject(getContext(),"fy_eventlist", (Serializable) mList);
                    initAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On a failed request nothing is cached and no adapter is built; a later
            // pull-to-refresh builds it through initPull.
            @Override
            public void onFailure() {
                Log.i("eventshow","onFailure");
            }
        });
    }

    /**
     * Reloads page 1 into the existing adapter with setNewData, or builds the adapter if no earlier
     * load did.
     */
    private void initPull(){
        FormBody body=new FormBody.Builder().add("pageNum","1").add("cityName",cityName).build();
        Log.i("eventshow",new Gson().toJson(body));
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.activityListAliasPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                Log.i("eventPull",result);
                // The refresh indicator stops before parsing, so it also stops on a body that is
                // not valid JSON.
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.optInt("status")==MyApplication.dataStateSucc){
                        JSONArray dataArray=jsonObject.optJSONArray("data");
                        mList= JsonUtils.fromJsonArray(dataArray==null?"[]":dataArray.toString(),EventHomeBean.class);
                    }else {
                        mList=new ArrayList<>();
                    }
                    // Unlike initData, the refreshed page is not written to the cache.
                    if(newEventAdapter==null){
                        initAdapter();
                    }else {
                        // Keeps the same adapter and replaces its rows with page 1.
                        newEventAdapter.setNewData(mList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.i("eventPull","onFailure");
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Each call builds new adapters around the current mList. The second setAdapter replaces the
     * first, so the list shows newEventAdapter with the banner header at index 0.
     */
    private void initAdapter(){
        mAdapter=new MyEventShowAdapter(getContext(),mList);
        mRecyclerView.setAdapter(mAdapter);

        newEventAdapter=new NewEventAdapter(R.layout.item_event_home_show,mList);
        newEventAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        newEventAdapter.addHeaderView(header,0);
        mRecyclerView.setAdapter(newEventAdapter);
        newEventAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getContext(), EventsMoreShowActivity_.class);
                Bundle bundle=new Bundle();
                // The clicked position is looked up in mList, not in the adapter's own data.
                bundle.putInt("id",mList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * Bound to the search bar and the city label; search passes the current cityName, which is
     * empty after the "全国" choice.
     */
    @Click(value = {R.id.toSearch_eventFm_layout,R.id.tv_city_eventFm})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.toSearch_eventFm_layout:
                Intent intent=new Intent(getContext(), SearchEventActivity_.class);
                Bundle bundle=new Bundle();
                bundle.putString("cityName",cityName);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_city_eventFm:
                startActivity(new Intent(getContext(), MyCityActivity.class));
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus calls this for every FirstEvent posted while the fragment is registered, on the
     * posting thread under the default thread mode, and it updates tvCity directly.
     */
    @Subscribe
    public void onEventMainThread(FirstEvent event){
        // city selection changed
        if(event.getMsg()== 1006){
            // The label gets the name as chosen, before the "全国" mapping below, so the user still
            // sees it while requests send an empty city.
            cityName=event.getInfo();
            tvCity.setText(cityName);
            if(cityName.equals("全国")){
                cityName="";
            }
            // Reloads page 1 for the new city into the existing adapter, or builds it if none
            // exists yet.
            initPull();
        }
    }

}
