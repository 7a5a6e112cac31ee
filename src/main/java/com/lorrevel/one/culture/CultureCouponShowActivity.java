/*
 * Shows coupons for a province, its cities and each city's districts, and lets the user claim one
 * behind a captcha. Once the views are bound, initView reads the user id and token and loads the
 * region tree from a bundled JSON asset. It passes that tree to initTopCate, which fills the city
 * tag list, requests the province coupons and sets up the district tag row. Each coupon request
 * maps the server's CSCBottomBean list into MyCouponBean rows in mList, and the bottom adapter
 * shows those rows. Claiming a coupon stores the tapped row in my_pos and, on the server-captcha
 * path, its type in couponTye. It then opens a captcha dialog and posts a claim request, and the
 * response status chooses which dialog or toast appears.
 */
package com.lorrevel.one.culture;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CSCBottomAdapter;
import com.lorrevel.one.adapter.CSCTopAdapter;
import com.lorrevel.one.adapter.FlowLayoutAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CSCBottomBean;
import com.lorrevel.one.bean.CityInfoBean;
import com.lorrevel.one.bean.MyCouponBean;
import com.lorrevel.one.myview.FlowLayout;
import com.lorrevel.one.myview.TagFlowLayout;
import com.lorrevel.one.product.AdvertisementActivity_;
import com.lorrevel.one.store.CultureStoreActivity;
import com.lorrevel.one.utils.CaptchaGenerator;
import com.lorrevel.one.utils.DensityUtils;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 助力优惠券（城市优惠券显示界面）
 */
@EActivity(R.layout.activity_culture_coupon_show)
public class CultureCouponShowActivity extends AppCompatActivity {

    /**
     * Vertical list of the province tag and the city tags, filled from cityList through
     * CSCTopAdapter.
     */
    @ViewById(R.id.rv_cultureCouponShowAt_top)
    RecyclerView tRecyclerView;

    /**
     * Coupon list. initAdapter gives it a fresh adapter, and the district requests refill the
     * adapter it already has.
     */
    @ViewById(R.id.rv_cultureCouponShowAt_bottom)
    RecyclerView bRecyclerView;

    /**
     * Wraps the coupon list. Only pull-up paging is used, and it is switched on only while the
     * province tag is chosen.
     */
    @ViewById(R.id.refresh_cultureCouponShowAt_bottom)
    SmartRefreshLayout refreshLayout;

    /**
     * Banner above the coupon list. Its picture follows the chosen top tag, and tapping it opens a
     * page for that tag.
     */
    private RoundedImageView imgHeader;
    /**
     * Row of district tags for the chosen city. Its first tag stands for the whole city.
     */
    private TagFlowLayout flowLayout;
    /**
     * Captcha generator for the own-code dialog. The typed text is compared with its getCode()
     * result, and the field is replaced each time a new captcha is drawn.
     */
    private CaptchaGenerator codeUtils;

    //记录选中的地市级标签位置
    private int POS = 0;
    /**
     * Index in mList of the coupon being claimed. The get-coupon listener sets it, and the claim
     * requests read the row again from mList after the dialog and the network round trip.
     */
    private int my_pos = 0;
    private int AREA_POS;
    /**
     * Layout manager for the city tag list. The coupon list has its own manager below, because one
     * manager cannot serve two RecyclerViews.
     */
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager bLinearLayoutManager;
    /**
     * Adapter for the top tags. It is created once in initTopCate and keeps the highlighted
     * position.
     */
    private CSCTopAdapter tAdapter;
    /**
     * Adapter for the coupon rows. It stays null until the first initAdapter call, and
     * getProvinceDataMore checks for that.
     */
    private CSCBottomAdapter bAdapter;
    /**
     * Raw beans from the last coupon response. Each request overwrites or clears this list before
     * mapping it into MyCouponBean rows.
     */
    private List<CSCBottomBean> bList = new ArrayList<>();
    /**
     * Region tree. Index 0 is the province entry added in toCity_JSON, and index i+1 is the i-th
     * city of the asset. This keeps top tag positions, cityList indices and topBanner indices
     * aligned.
     */
    private List<CityInfoBean> cityList = new ArrayList<>();
    /**
     * Children of the chosen city, shown as district tags. Index 0 is the whole-city tag with
     * value -1 added in toCity_JSON.
     */
    private List<CityInfoBean.ChildrenBean> areaList = new ArrayList<>();
    /**
     * Page number for province paging. It is reset to 1 when the province tag is chosen again.
     */
    private int pageNum = 1;
    /**
     * Value of the chosen city tag as text. getCityData and getAreaDataAll send it, and the banner
     * click passes it on. It stays empty until a city tag is tapped.
     */
    private String cityId = "";
    /**
     * Read from the "user" preferences in initView and sent with every claim request.
     */
    private String userId;
    private String token;

    private String directionalRegion ="";
    private String directionalCat="";
    //底部显示的优惠券
    private List<MyCouponBean> mList = new ArrayList<>();
    /**
     * Holds the page just fetched by getProvinceDataMore, before it is handed to the adapter or
     * becomes mList.
     */
    private List<MyCouponBean> nList = new ArrayList<>();

    /**
     * Value of the tapped district tag as text. It is set just before getAreaData sends it.
     */
    private String regionId;
    //优惠券类型
    private int couponTye;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the annotated views are bound, so refreshLayout and both RecyclerViews can be
     * used here.
     */
    @AfterViews
    void initView() {
        // From API 23 the light-status-bar flag gives dark icons, so the bar can be white. Earlier
        // versions get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);


        // Missing keys give empty strings, and the claim requests send those as they are.
        SharedPreferences preferences1 = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = preferences1.getString("userid", "");
        token = preferences1.getString("usertoken", "");

        // Pull-down refresh is switched off below, so this listener has nothing to do.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });

        // Load-more is only reached while paging is enabled, which the top tag handler allows for
        // the province tag alone.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number is raised before the request. getProvinceDataMore lowers it
                // again when the page comes back empty, fails or has an error status, so the next
                // pull asks for the same page.
                pageNum++;
                getProvinceDataMore();
            }
        });
        // Paging starts enabled because the screen opens on the province tag. Auto-loadmore is
        // off, so each further page needs an explicit pull-up.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setEnableRefresh(false);

        imgHeader = findViewById(R.id.img_header_cultureCouponShowAt);
        flowLayout = findViewById(R.id.my_tag);

        // Measures the screen width to size the banner before any image is set.
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        ViewGroup.LayoutParams layoutParams = imgHeader.getLayoutParams();
        layoutParams.width = width - DensityUtils.dp2px(this, 108);
        // The banner is the screen width minus 108dp wide, and a third of that high. For example,
        // on a 1080px screen where dp2px turns 108dp into 324px, it is 756px wide and 252px high.
        layoutParams.height = layoutParams.width / 3;
        imgHeader.setLayoutParams(layoutParams);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        bLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Turns off nested scrolling for the coupon list, so the list does not dispatch nested
        // scroll events to its parent.
        bRecyclerView.setNestedScrollingEnabled(false);

        // The province coupon response dismisses this loading view. The offline toast does not
        // stop setup, so the region tree still loads and the request is still sent.
        LoadingUtils.show(this, "加载中…");
        //判断网络是否可用
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, "网络连接异常，请检查您的网络设置", Toast.LENGTH_LONG).show();
        }
        //根据省份分类得到全省所有的城市信息
        getCityInfo();

        // The banner does nothing for the province tag (POS 0) and opens an advertisement page for
        // tag 4. Any other tag opens CityCultureActivity with the tag index, the current cityId
        // and the tag's text.
        imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (POS == 0) return;
                Intent intent;
                //第4个标签跳转广告页
                if (POS == 4) {
                    intent = new Intent(CultureCouponShowActivity.this, AdvertisementActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("urlAdv", "https://board.example/v5/sample");
                    bundle.putString("title", "示例能源");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(CultureCouponShowActivity.this, CityCultureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pos", POS);
                bundle.putString("cityId", cityId);
                // The name comes from cityList at POS, so it matches the tag the banner was last
                // set for.
                bundle.putString("name", cityList.get(POS).getText());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //根据城市Id获取城市优惠券
    private void getCityData() {
        // Posts the chosen cityId. On a success status it rebuilds mList from
        // data.discountCouponList and calls initAdapter. A missing or empty list gives an empty
        // mList, and other statuses leave the rows as they were.
        FormBody formBody = new FormBody.Builder()
                .add("cityId", cityId)
                .build();
        Log.i("getCultureCoupon", "cityId=" + cityId);
        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.cityCouponByCityIdPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getCultureCoupon", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                // Success dismisses any loading view still showing. The failure callback only
                // logs.
                LoadingUtils.dismiss();
                Log.i("getCultureCoupon", response);
                try {
                    JSONObject object = new JSONObject(response);
                    int MstatusCode = object.optInt("status");
                    JSONArray data;
                    if (MstatusCode == MyApplication.dataStateSucc) {
                        // For this endpoint the coupons sit under data.discountCouponList, whereas
                        // the province endpoint puts them directly under data.
                        data = object.optJSONObject("data").optJSONArray("discountCouponList");
                        if (data != null && data.length() > 0) {
                            // When the array is present, the JSON is mapped straight into bList.
                            // Otherwise bList is emptied, so the loop below adds nothing.
                            bList = JsonUtils.fromJsonArray(data.toString(), CSCBottomBean.class);
                        } else bList.clear();
                        mList = new ArrayList<>();
                        for (int i = 0; i < bList.size(); i++) {
                            MyCouponBean b = new MyCouponBean();
                            b.setId(bList.get(i).getId());
                            b.setName(bList.get(i).getCouponName());
                            b.setDiscountsMoney(bList.get(i).getDiscountsMoney());
                            b.setExceedMoney(bList.get(i).getExceedMoney());
                            // Kind 2 sends the row to the server-captcha claim path in the
                            // get-coupon listener, and the detail page receives it as "kind".
                            b.setKind(2);
                            b.setEffectiveTime(bList.get(i).getEffectiveTime());
                            // The coupon type arrives as text and is parsed into the int that
                            // showCouponDialog routes on.
                            b.setCouponType(Integer.parseInt(bList.get(i).getCouponType()));
                            b.setDirectionalCatName(bList.get(i).getDirectionalCatName());
                            b.setSurplusNums(bList.get(i).getSurplusNums());
                            b.setHelpFlag(bList.get(i).getHelpFlag());
                            // The region name shown on a row is the bean's cityName.
                            b.setDirectionalRegionName(bList.get(i).getCityName());
                            mList.add(b);
                        }
                        // Builds a fresh adapter over the new mList, which also rewires the row
                        // and get-coupon listeners.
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

    //显示地市内全部优惠券
    private void getAreaDataAll() {
        // Same request as getCityData, run when the whole-city district tag is tapped. It refills
        // the existing adapter with setNewData instead of building a new one, so it relies on
        // bAdapter from an earlier initAdapter call.
        FormBody formBody = new FormBody.Builder()
                .add("cityId", cityId)
                .build();
        Log.i("getCultureCoupon", "cityId=" + cityId);
        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.cityCouponByCityIdPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getCultureCoupon", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                LoadingUtils.dismiss();
                Log.i("getCultureCoupon", response);
                try {
                    JSONObject object = new JSONObject(response);
                    int MstatusCode = object.optInt("status");
                    JSONArray data;
                    // Only the success status changes the list. Other statuses and a failed
                    // request leave the rows shown before.
                    if (MstatusCode == MyApplication.dataStateSucc) {
                        data = object.optJSONObject("data").optJSONArray("discountCouponList");
                        if (data != null && data.length() > 0) {
                            bList = JsonUtils.fromJsonArray(data.toString(), CSCBottomBean.class);
                        } else bList.clear();
                        mList = new ArrayList<>();
                        for (int i = 0; i < bList.size(); i++) {
                            MyCouponBean c = new MyCouponBean();
                            c.setId(bList.get(i).getId());
                            c.setName(bList.get(i).getCouponName());
                            c.setDiscountsMoney(bList.get(i).getDiscountsMoney());
                            c.setExceedMoney(bList.get(i).getExceedMoney());
                            c.setEffectiveTime(bList.get(i).getEffectiveTime());
                            c.setKind(2);
                            c.setCouponType(Integer.parseInt(bList.get(i).getCouponType()));
                            c.setDirectionalCatName(bList.get(i).getDirectionalCatName());
                            c.setSurplusNums(bList.get(i).getSurplusNums());
                            c.setHelpFlag(bList.get(i).getHelpFlag());
                            c.setDirectionalRegionName(bList.get(i).getCityName());
                            mList.add(c);
                        }
                        // The list passed here is the one now held in mList, so the click
                        // listeners, which read mList by position, index the same rows.
                        bAdapter.setNewData(mList);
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

    //获取区域内所有的优惠券（县级）
    private void getAreaData() {
        // Posts regionId, the tapped district tag's value, to the region endpoint. The response
        // shape and the mapping match getCityData, and the result replaces the rows of the
        // existing adapter.
        FormBody formBody = new FormBody.Builder()
                .add("regionId", regionId)
                .build();
        Log.i("getCultureCouponArea", "regionId=" + regionId);
        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.cityCouponByRegionIdPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getCultureCouponArea", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                LoadingUtils.dismiss();
                Log.i("getCultureCouponArea", response);
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.optInt("status");
                    JSONArray data;
                    if (status == MyApplication.dataStateSucc) {
                        // Same data.discountCouponList layout as the city endpoint. A missing
                        // array clears bList and leaves an empty list.
                        data = object.optJSONObject("data").optJSONArray("discountCouponList");
                        if (data != null && data.length() > 0) {
                            bList = JsonUtils.fromJsonArray(data.toString(), CSCBottomBean.class);
                        } else bList.clear();
                        mList = new ArrayList<>();
                        for (int i = 0; i < bList.size(); i++) {
                            MyCouponBean c = new MyCouponBean();
                            c.setId(bList.get(i).getId());
                            c.setName(bList.get(i).getCouponName());
                            c.setDiscountsMoney(bList.get(i).getDiscountsMoney());
                            c.setExceedMoney(bList.get(i).getExceedMoney());
                            c.setEffectiveTime(bList.get(i).getEffectiveTime());
                            c.setKind(2);
                            c.setCouponType(Integer.parseInt(bList.get(i).getCouponType()));
                            c.setHelpFlag(bList.get(i).getHelpFlag());
                            c.setDirectionalCatName(bList.get(i).getDirectionalCatName());
                            c.setSurplusNums(bList.get(i).getSurplusNums());
                            c.setDirectionalRegionName(bList.get(i).getCityName());
                            mList.add(c);
                        }
                        // Replaces the rows in the existing adapter, and mList now points at the
                        // same new list.
                        bAdapter.setNewData(mList);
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

    //设置县级标签
    private void initAreaAdapter() {
        // Builds the district tag row from areaList and installs the tag click listener. On the
        // first call areaList is empty, so the row starts without tags until a top tag is tapped.
        LayoutInflater inflater = LayoutInflater.from(this);
        FlowLayoutAdapter<CityInfoBean.ChildrenBean> areaAdapter = new FlowLayoutAdapter<CityInfoBean.ChildrenBean>(areaList) {
            @Override
            public View getView(FlowLayout parent, int position, CityInfoBean.ChildrenBean s) {
                // Each tag is a flow_tv TextView inflated with flowLayout as parent for its layout
                // params but not attached. The tag layout adds the returned view itself.
                TextView textView = (TextView) inflater.inflate(R.layout.flow_tv, flowLayout, false);
                textView.setText(s.getText());
                return textView;
            }
        };
        // Preselects tag 0, the whole-city entry, which matches the city-wide list loaded when a
        // city is chosen.
        areaAdapter.setSelectedPositions(new int[]{0});
        flowLayout.setAdapter(areaAdapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The listener reads the field areaList, which the top tag handler reassigns, so
                // positions always refer to the current city's children. Position 0 is the
                // whole-city tag with value -1, so it reloads by cityId instead of sending that
                // value.
                if (position==0){
                    getAreaDataAll();
                }else {
                    // For example, tapping the third tag sends areaList.get(2).getValue() as
                    // regionId.
                    regionId = areaList.get(position).getValue() + "";
                    getAreaData();
                }
                return true;
            }
        });
    }

    //获得所有城市标签（地市级标签）
    private void initTopCate() {
        // Called from toCity_JSON once cityList is complete. It highlights tag 0, requests the
        // province coupons and sets up the empty district row.
        tAdapter = new CSCTopAdapter(this, cityList);
        tRecyclerView.setLayoutManager(linearLayoutManager);
        tRecyclerView.setAdapter(tAdapter);
        // Position 0 is the province entry, matching the initial POS of 0 and the province request
        // made next.
        tAdapter.setSelectedPosition(0);
        //默认显示省级优惠券
        getProvinceCoupon();
        // Starts the district row empty. A city's tags appear only after its top tag is tapped.
        areaList = new ArrayList<>();
        //县级标签
        initAreaAdapter();
        //地市级标签点击
        tAdapter.setOnItemClickListener(new CSCTopAdapter.OnTopItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the tag already chosen is ignored, so the list is not reloaded.
                if (POS != position) {
                    //设置图片
                    imgHeader.setImageResource(topBanner[position]);
                    tAdapter.setSelectedPosition(position);
                    //选中省级标签
                    if (position == 0) {
                        //得到省级优惠券
                        pageNum = 1;
                        // Page 1 of the province list is requested again, and the province entry's
                        // children are then offered as district tags.
                        getProvinceCoupon();
                        areaList = cityList.get(position).getChildren();
                        LayoutInflater inflater = LayoutInflater.from(CultureCouponShowActivity.this);
                        // Only the tag adapter is replaced. The click listener installed in
                        // initAreaAdapter stays and reads the new areaList.
                        FlowLayoutAdapter<CityInfoBean.ChildrenBean> areaAdapter = new FlowLayoutAdapter<CityInfoBean.ChildrenBean>(areaList) {
                            @Override
                            public View getView(FlowLayout parent, int position, CityInfoBean.ChildrenBean s) {
                                TextView textView = (TextView) inflater.inflate(R.layout.flow_tv, flowLayout, false);
                                textView.setText(s.getText());
                                return textView;
                            }
                        };
                        areaAdapter.setSelectedPositions(new int[]{0});
                        flowLayout.setAdapter(areaAdapter);
                        // Province lists are paged through getProvinceDataMore, so pull-up is
                        // re-enabled here.
                        refreshLayout.setEnableLoadmore(true);
                    }
                    //点击其他地市级标签
                    else {
                        // The city's numeric value becomes text for the form body. Its children,
                        // headed by the whole-city tag, become the district tags.
                        cityId = cityList.get(position).getValue() + "";
                        areaList = cityList.get(position).getChildren();
                        LayoutInflater inflater = LayoutInflater.from(CultureCouponShowActivity.this);
                        FlowLayoutAdapter<CityInfoBean.ChildrenBean> areaAdapter = new FlowLayoutAdapter<CityInfoBean.ChildrenBean>(areaList) {
                            @Override
                            public View getView(FlowLayout parent, int position, CityInfoBean.ChildrenBean s) {
                                TextView textView = (TextView) inflater.inflate(R.layout.flow_tv, flowLayout, false);
                                textView.setText(s.getText());
                                return textView;
                            }
                        };
                        areaAdapter.setSelectedPositions(new int[]{0});
                        flowLayout.setAdapter(areaAdapter);
                        // Clears the old rows before the city request, which then replaces both
                        // mList and the adapter.
                        mList.clear();

                        getCityData();
                        // City lists arrive in one request here, so pull-up paging is switched off
                        // until the province tag is chosen again.
                        refreshLayout.setEnableLoadmore(false);
                    }
                }
                // POS is assigned after the branch, so the comparison above sees the previous tag.
                // The banner click reads the value stored here.
                POS = position;
            }
        });
    }

    /**
     * Creates a new coupon adapter over the current mList and wires row clicks and get-coupon
     * clicks. getCityData and getProvinceCoupon call it after a full reload, and
     * getProvinceDataMore calls it when no adapter exists yet.
     */
    private void initAdapter() {
        bRecyclerView.setLayoutManager(bLinearLayoutManager);
        bAdapter = new CSCBottomAdapter(this, mList);
        bRecyclerView.setAdapter(bAdapter);
        bAdapter.setOnItemClickListener(new CSCBottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The listeners read the field mList at click time, so they see whichever list is
                // current, not the one the adapter was built with.
                if (mList == null || mList.size() <= 0) return;
                Intent intent = new Intent(CultureCouponShowActivity.this, CouponDetailShowActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the coupon id, kind and type of the tapped row.
                bundle.putInt("id", mList.get(position).getId());
                bundle.putInt("kind", mList.get(position).getKind());
                bundle.putInt("type", mList.get(position).getCouponType());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        bAdapter.setOnGetCouponListener(new CSCBottomAdapter.OnGetCouponListener() {
            @Override
            public void onGetCoupon(int position, View view) {
                // Out-of-range positions stop here, and coupons with no remaining count
                // (surplusNums ≤ 0) only show a sold-out toast.
                if (mList == null || mList.size() <= position) return;
                if (mList.get(position).getSurplusNums() <= 0) {
                    Toast.makeText(CultureCouponShowActivity.this, "此优惠券已被抢完", Toast.LENGTH_SHORT).show();
                    return;
                }
                // my_pos is stored in a field because the claim requests run later and read the
                // row from mList again.
                my_pos = position;
                // Kind 1 uses a locally drawn captcha and userGetApp. Other kinds fetch a server
                // captcha and keep the coupon type for routing. The lists built in this activity
                // set kind 2.
                if (mList.get(my_pos).getKind() == 1) showCouponDialogOwnCode();
                else {
                    couponTye = mList.get(position).getCouponType();
                    showBase64Img();
                }
            }
        });
    }

    //获取验证码图片
    private void showBase64Img() {
        // Requests a captcha image with an empty form. On success the base64 image and the uuid go
        // to showCouponDialog, which sends the uuid back with the typed code.
        FormBody formBody = new FormBody.Builder()
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.cityCouponValidateCodePath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {

                Log.i("getBase64ImageCode", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getBase64ImageCode", response);
                LoadingUtils.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    JSONObject data = object.optJSONObject("data");
                    int resultcode = object.optInt("status");
                    // localFail shows the server's message and dataStateFail shows a busy notice.
                    // Other statuses show nothing.
                    if (resultcode == MyApplication.dataStateSucc) {
                        // The image arrives as base64 text inside data. The uuid ties the typed
                        // answer to this particular image.
                        String base64Str = data.optString("base64Code");
                        String uuid = data.optString("uuid");
                        showCouponDialog(base64Str, uuid);
                    } else if (object.optInt("status") == MyApplication.localFail)
                        Toast.makeText(CultureCouponShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    else if (object.optInt("status") == MyApplication.dataStateFail)
                        Toast.makeText(CultureCouponShowActivity.this, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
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
     * 自带验证码进行抢券
     */
    private void showCouponDialogOwnCode() {
        // Opens the claim dialog with a captcha drawn on the device. A match disables the button,
        // closes the dialog, shows the loading view and calls userGetApp. A mismatch, or a tap on
        // the image, draws a new captcha and replaces codeUtils.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.my_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_code_get_coupon, null);
        builder.setView(view);
        final TextView tvGet = view.findViewById(R.id.tvGet_dialog_coupon_show);
        tvGet.setEnabled(true);
        final ImageView imgCode = view.findViewById(R.id.img_code_dialog_coupon_show);
        final EditText edtCode = view.findViewById(R.id.edtCode_dialog_coupon_show);
        codeUtils = CaptchaGenerator.getInstance();
        Bitmap b = codeUtils.createBitmap();
        imgCode.setImageBitmap(b);
        final AlertDialog dialog = builder.create();
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed first, so spaces around the code do not affect the check,
                // and blank input only shows a prompt while the dialog stays open.
                String codeStr = edtCode.getText().toString().trim();
                Log.e("codeStr", codeStr);
                if (null == codeStr || TextUtils.isEmpty(codeStr)) {
                    Toast.makeText(CultureCouponShowActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    String c = codeUtils.getCode();
                    Log.e("code", c);
                    // The comparison ignores case, so typing "abC" matches a code of "ABC".
                    if (c.equalsIgnoreCase(codeStr)) {
                        // The button is disabled before dismissal so a second press cannot start
                        // another claim.
                        tvGet.setEnabled(false);
                        dialog.dismiss();
                        LoadingUtils.show(CultureCouponShowActivity.this, "抢券中…");
                        //领取优惠券
                        userGetApp();
                    } else {
                        Toast.makeText(CultureCouponShowActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                        codeUtils = CaptchaGenerator.getInstance();
                        Bitmap b = codeUtils.createBitmap();
                        imgCode.setImageBitmap(b);
                    }
                }

            }
        });
        imgCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeUtils = CaptchaGenerator.getInstance();
                Bitmap b = codeUtils.createBitmap();
                imgCode.setImageBitmap(b);
            }
        });
        dialog.show();
    }

    /**
     * Shows the server captcha decoded from base64 into a bitmap. Non-empty input closes the
     * dialog, shows the loading view and lets couponTye pick the claim request. Types other than
     * 1, 2 and 3 only show a type error toast.
     */
    private void showCouponDialog(final String base64, final String uuid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.my_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_code_get_coupon, null);
        builder.setView(view);
        final TextView tvGet = view.findViewById(R.id.tvGet_dialog_coupon_show);
        tvGet.setEnabled(true);
        final ImageView imgCode = view.findViewById(R.id.img_code_dialog_coupon_show);
        final EditText edtCode = view.findViewById(R.id.edtCode_dialog_coupon_show);
        //设置图片
        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        imgCode.setImageBitmap(decodedByte);

        final AlertDialog dialog = builder.create();
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeStr = edtCode.getText().toString().trim();
                Log.e("codeStr", codeStr);
                if (null == codeStr || TextUtils.isEmpty(codeStr)) {
                    Toast.makeText(CultureCouponShowActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    LoadingUtils.show(CultureCouponShowActivity.this, "抢券中…");

                    // The uuid and the typed code go together, so the server checks the answer
                    // against the image it issued.
                    if (couponTye == 2 || couponTye == 1) toGetCoupon(uuid, codeStr);
                        //地域相关
                    else if (couponTye == 3) toGetCouponLocation(uuid, codeStr);
                    else Toast.makeText(CultureCouponShowActivity.this, "类型错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The server image has no refresh action, and tapping it does nothing.
        imgCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * Success dialog for a claim, dismissible with the back key because cancelable is true.
     */
    private void showCouponSuccess() {
        View view;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.my_dialog);
        view = LayoutInflater.from(this).inflate(R.layout.dialog_coupon_get_success, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Success dialog for coupons whose helpFlag is "1". Its button closes the dialog and opens
     * MyCultureCouponActivity.
     */
    private void showCouponHelpSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.my_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_coupon_help_success, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView tvHelp = view.findViewById(R.id.tvHelp_dialog_coupon_help_success);
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //显示助力成功，跳转到我的优惠券界面
                Intent intent = new Intent(CultureCouponShowActivity.this, MyCultureCouponActivity.class);
                startActivity(intent);

            }
        });

        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Shown for status 401 with the server's message. Its button opens CultureStoreActivity and
     * finishes this screen, so back does not return here.
     */
    private void showCouponMoney(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.my_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_coupon_money_to_use, null);
        TextView tvGo = view.findViewById(R.id.tvSure_dialog_couponMoney_toUse);
        TextView tvInfo = view.findViewById(R.id.tvInfo_dialog_couponMoney_toUse);
        tvInfo.setText(msg);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(CultureCouponShowActivity.this, CultureStoreActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Claims the coupon at my_pos for the own-code path. It sends couponId, userId, token and the
     * xpoint/ypoint values from MyApplication, and a failed request closes the loading view and
     * shows a network toast.
     */
    private void userGetApp() {
        FormBody formBody = new FormBody.Builder()
                .add("couponId", mList.get(my_pos).getId() + "")
                .add("userId", userId)
                .add("token", token)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.couponByUserPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getUserToCoupons", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(CultureCouponShowActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getUserToCoupons", response);
                LoadingUtils.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    int MstatusCode = object.optInt("status");
                    // Success shows the plain success dialog. localFail shows the server's
                    // message, dataStateFail a busy notice, and other statuses stay silent.
                    if (MstatusCode == MyApplication.dataStateSucc) showCouponSuccess();
                    else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CultureCouponShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CultureCouponShowActivity.this, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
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

    //抢券
    private void toGetCoupon(String uuid, String Code) {
        // Claims the coupon at my_pos for types 1 and 2. It sends the uuid from showBase64Img and
        // the typed code, so the server verifies both.
        FormBody formBody = new FormBody.Builder()
                .add("dcId", mList.get(my_pos).getId() + "")
                .add("userId", userId)
                .add("token", token)
                .add("uuid", uuid)
                .add("validateCode", Code)
                .build();
        Log.i("ObtainCultureCoupon", "dcId=" + mList.get(my_pos).getId());
        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.receiveCityCouponByCodePath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("ObtainCultureCoupon", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(CultureCouponShowActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                LoadingUtils.dismiss();
                Log.i("ObtainCultureCoupon", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    // On success the adapter lowers the remaining count of the claimed row. Then a
                    // helpFlag of "1" chooses the help dialog and any other value the plain one.
                    if (status == MyApplication.dataStateSucc) {
                        bAdapter.declineNum(my_pos);
                        if (mList.get(my_pos).getHelpFlag().equals("1")) showCouponHelpSuccess();
                        else showCouponSuccess();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CultureCouponShowActivity.this, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CultureCouponShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == 401) {
                        showCouponMoney(msg);
                    } else if (object.optInt("status") == 402) {
                        Toast.makeText(CultureCouponShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CultureCouponShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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

    //地理位置相关
    private void toGetCouponLocation(String uuid, String Code) {
        // Same claim as toGetCoupon but for type 3. It adds xpoint and ypoint from MyApplication
        // and posts to the alternate receive path.
        FormBody formBody = new FormBody.Builder()
                .add("dcId", mList.get(my_pos).getId() + "")
                .add("userId", userId)
                .add("token", token)
                .add("uuid", uuid)
                .add("validateCode", Code)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .build();
        Log.i("ObtainCultureCoupon", "dcId=" + mList.get(my_pos).getId());
        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.receiveCityCouponByCodeAltPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getCouponByLocation", "onFailure");
                LoadingUtils.dismiss();
                Toast.makeText(CultureCouponShowActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                LoadingUtils.dismiss();
                Log.i("getCouponByLocation", response);
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    // Status handling matches toGetCoupon: lower the count and pick the dialog on
                    // success, otherwise a toast or the 401 dialog.
                    if (status == MyApplication.dataStateSucc) {
                        bAdapter.declineNum(my_pos);
                        if (mList.get(my_pos).getHelpFlag().equals("1")) showCouponHelpSuccess();
                        else showCouponSuccess();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CultureCouponShowActivity.this, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CultureCouponShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == 401) {
                        showCouponMoney(msg);
                    } else if (object.optInt("status") == 402) {
                        Toast.makeText(CultureCouponShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CultureCouponShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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

    //顶部图片
    private int[] topBanner = {R.mipmap.ic_city_top_1,
            R.mipmap.ic_city_top_1,
            R.mipmap.ic_city_top_2,
            R.mipmap.ic_city_top_3,
            R.mipmap.ic_city_top_4_1,
            R.mipmap.ic_city_top_5,
            R.mipmap.ic_city_top_6,
            R.mipmap.ic_city_top_7,
            R.mipmap.ic_city_top_8,
            R.mipmap.ic_city_top_9,
            R.mipmap.ic_city_top_10,
            R.mipmap.ic_city_top_11,
            R.mipmap.ic_city_top_12,
            R.mipmap.ic_city_top_13,
            R.mipmap.ic_city_top_14,
            R.mipmap.ic_city_top_15,
            R.mipmap.ic_city_top_16,};

    /**
     * Only the back image is bound here, so the default branch is not reached from it.
     */
    @Click(R.id.back_img_cultureCouponShowAt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_cultureCouponShowAt:
                finish();
                break;
            default:
                break;
        }
    }

    //城市数据类
    private void getCityInfo() {
        // A parse error is logged and swallowed. In that case initTopCate is not reached, so no
        // tags are built and no coupons are requested.
        try {
            toCity_JSON();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //解析城市数据
    private void toCity_JSON() throws JSONException {
        // The asset text is parsed as a JSONArray, then serialised again so JsonUtils can map it
        // into CityInfoBean.
        JSONArray array = new JSONArray(readTextFromSDCard());
        cityList = JsonUtils.fromJsonArray(array.toString(), CityInfoBean.class);
        // Every city gets a leading child with value -1, so district position 0 means the whole
        // city in the tag click listener.
        for (int i = 0; i < cityList.size(); i++) {
            CityInfoBean.ChildrenBean infoBean = new CityInfoBean.ChildrenBean();
            infoBean.setText("地市级");
            infoBean.setValue(-1);
            cityList.get(i).getChildren().add(0, infoBean);
        }
        // The province entry is added after the loop, so it gets no extra child. Placing it at
        // index 0 shifts each city up one position. Its value 16 is the id sent as provinceId in
        // the province requests.
        CityInfoBean province = new CityInfoBean();
        province.setText("山东省");
        province.setValue(16);
        cityList.add(0, province);
        // initTopCate runs only after cityList is complete, because its tags and indices come from
        // this list.
        initTopCate();
        Log.i("myCity", new Gson().toJson(cityList));
    }

    /**
     * Reads the bundled asset shandong.json as UTF-8, joining lines without separators. It returns
     * null if opening or reading fails.
     */
    private String readTextFromSDCard() {
        StringBuilder builder = null;
        try {
            InputStreamReader is = new InputStreamReader(getAssets().open("shandong.json"), "UTF-8");
            BufferedReader reader = new BufferedReader(is);
            builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            // Both readers are closed only on the success path, before the text is returned.
            is.close();
            reader.close();
            return builder.toString();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    //省级优惠券获取
    private void getProvinceCoupon() {
        // Requests the province list with provinceId 16 and no page number, and the coupons come
        // directly under data. Success rebuilds mList and creates a new adapter, while a failed
        // request only closes the loading view.
        FormBody formBody = new FormBody.Builder()
                .add("provinceId", "16")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.cityCouponByProvinceIdPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getProvinceCouponList", "onFailure");
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getProvinceCouponList", response);
                LoadingUtils.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    JSONArray data;
                    if (status == MyApplication.dataStateSucc) {
                        data = object.optJSONArray("data");
                        if (data != null && data.length() > 0) {
                            bList = JsonUtils.fromJsonArray(data.toString(), CSCBottomBean.class);
                        } else bList.clear();
                        mList = new ArrayList<>();
                        for (int i = 0; i < bList.size(); i++) {
                            MyCouponBean p = new MyCouponBean();
                            p.setId(bList.get(i).getId());
                            p.setName(bList.get(i).getCouponName());
                            p.setDiscountsMoney(bList.get(i).getDiscountsMoney());
                            p.setExceedMoney(bList.get(i).getExceedMoney());
                            p.setEffectiveTime(bList.get(i).getEffectiveTime());
                            p.setKind(2);
                            p.setCouponType(Integer.parseInt(bList.get(i).getCouponType()));
                            p.setDirectionalCatName(bList.get(i).getDirectionalCatName());
                            p.setSurplusNums(bList.get(i).getSurplusNums());
                            p.setDirectionalRegionName(bList.get(i).getCityName());
                            p.setHelpFlag(bList.get(i).getHelpFlag());
                            mList.add(p);
                        }
                        // A new adapter replaces any city list shown before the province tag was
                        // chosen again.
                        initAdapter();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CultureCouponShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CultureCouponShowActivity.this, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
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

    //省级优惠券更多
    private void getProvinceDataMore() {
        // Same endpoint as getProvinceCoupon with pageNum added. pageNum was already raised by the
        // load-more listener.
        FormBody formBody = new FormBody.Builder()
                .add("provinceId", "16")
                .add("pageNum", pageNum + "")
                .build();
        HttpUtil.postAsync(ApiPaths.apiBaseUrl()+ ApiPaths.cityCouponByProvinceIdPath(), formBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("getProvinceCouponList", "onFailure");
                // The pull-up animation is ended on both the failure path and the success path.
                refreshLayout.finishLoadmore();
                pageNum--;
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getProvinceCouponList", response);
                refreshLayout.finishLoadmore();
                LoadingUtils.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String msg = object.optString("msg");
                    int status = object.optInt("status");
                    JSONArray data;
                    if (status == MyApplication.dataStateSucc) {
                        data = object.optJSONArray("data");
                        // A non-empty page is mapped into a new nList. An empty one means there is
                        // nothing more to add.
                        if (data != null && data.length() > 0) {
                            bList = JsonUtils.fromJsonArray(data.toString(), CSCBottomBean.class);
                            nList = new ArrayList<>();
                            for (int i = 0; i < bList.size(); i++) {
                                MyCouponBean p = new MyCouponBean();
                                p.setId(bList.get(i).getId());
                                p.setName(bList.get(i).getCouponName());
                                p.setDiscountsMoney(bList.get(i).getDiscountsMoney());
                                p.setExceedMoney(bList.get(i).getExceedMoney());
                                p.setEffectiveTime(bList.get(i).getEffectiveTime());
                                p.setKind(2);
                                p.setCouponType(Integer.parseInt(bList.get(i).getCouponType()));
                                p.setDirectionalCatName(bList.get(i).getDirectionalCatName());
                                p.setHelpFlag(bList.get(i).getHelpFlag());
                                p.setSurplusNums(bList.get(i).getSurplusNums());
                                p.setDirectionalRegionName(bList.get(i).getCityName());
                                nList.add(p);
                            }
                            // With no adapter yet, the page becomes mList and gets a new adapter.
                            // Otherwise nList is handed to bAdapter.update.
                            if (bAdapter == null) {
                                mList = nList;
                                initAdapter();
                            } else {
                                bAdapter.update(nList);
                            }
                        } else {
                            pageNum--;
                            bList.clear();
                        }
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        pageNum--;
                        Toast.makeText(CultureCouponShowActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        pageNum--;
                        Toast.makeText(CultureCouponShowActivity.this, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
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
}
