/*
 * Shows a paged list of stores fetched by POST from the store-list endpoint, filtered by city and
 * area, by distance and by category, each chosen in a drop-down popup. onCreate calls initView,
 * which sizes the header, wires pull-to-refresh and pull-up load-more, builds the fixed city table
 * and sends the first request through getData, which creates the list adapter. The filter fields
 * myCity, myArea, distance and cateID are sent with every list request. Picking a filter calls
 * getUpdate, which goes back to page 1 and replaces the list, while load-more appends pages and
 * moves pageNum back when a page fails or comes back empty. Tapping a store opens its web page
 * when the user is logged in, and the login screen otherwise.
 */
package com.lorrevel.one.store;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.AreaChooseAdapter;
import com.lorrevel.one.adapter.CultureAreaChooseAdapter;
import com.lorrevel.one.adapter.CultureCateAdapter;
import com.lorrevel.one.adapter.CultureCityChooseAdapter;
import com.lorrevel.one.adapter.CultureStoreAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.AreaBean;
import com.lorrevel.one.bean.CityBean;
import com.lorrevel.one.bean.CultureStoreCateBean;
import com.lorrevel.one.bean.StoreNewShowBean;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CultureStoreActivity extends AppCompatActivity {
	
	/**
	 * mRecyclerView shows the stores; dRecyclerView and cRecyclerView are reassigned to a new view
	 * each time the distance or category popup is built.
	 */
	private RecyclerView mRecyclerView, dRecyclerView, cityRecyclerView, areaRecyclerView, cRecyclerView;
	/**
	 * Rows handed to the adapter by initAdapter and setNewData; getData, getRefresh and getUpdate
	 * swap in a new list from JsonUtils instead of filling this one, and the item click handler
	 * looks up the tapped store by position in this field.
	 */
	private List<StoreNewShowBean> mList = new ArrayList<>();
	/**
	 * Holds only the most recent load-more page, which is then appended to the adapter.
	 */
	private List<StoreNewShowBean> nList = new ArrayList<>();
	private CultureStoreAdapter mAdapter;
	private LinearLayoutManager manager;
	private SmartRefreshLayout refreshLayout;
	private ImageView imgBack, imgHeader;
	/**
	 * Page last asked for. Refresh and getUpdate reset it to 1 and load-more adds one. When that
	 * page fails or comes back empty it is stepped back, so the next pull asks for the same number
	 * again: at page 3, a pull asks for 4, and an empty reply sets it back to 3.
	 */
	private int pageNum = 1;
	
	/**
	 * Categories fetched on every tap of the category bar, with an added entry at index 0 that has
	 * id 0 and means no category filter.
	 */
	private List<CultureStoreCateBean> cList = new ArrayList<>();
	
	private LinearLayout layoutCate, layoutDistance, layoutArea;
	private TextView tvCate, tvDistance, tvArea;
	/**
	 * cateID is sent as storeType, and an empty string sends no category; cateName is the label
	 * last picked and is shown in tvCate.
	 */
	private String cateID = "", cateName;
	/**
	 * Radius in metres as a string, taken from the distance popup's value table; empty means no
	 * limit.
	 */
	private String distance = "";
	
	/**
	 * Fixed city table filled by initCityData; my_city_pos indexes into it.
	 */
	private List<CityBean> cityList = new ArrayList<>();
	
	/**
	 * Index in cityList of the city last tapped in the city popup; initCityWindow sets it back to
	 * 0 each time the popup opens.
	 */
	private int my_city_pos = 0;
	/**
	 * myArea and myCity stay empty until an area is first picked; they are sent as regionName and
	 * cityName.
	 */
	private String myArea = "";
	private String myCity = "";
	
	/**
	 * Rows of the area column in the city popup; initCityWindow empties it each time it opens, so
	 * no area can be picked until a city is tapped.
	 */
	private List<AreaBean> areaList = new ArrayList<>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_culture_store);
		StatusBarUtil.setLightMode(this);
		
		// All views, listeners and the first load are set up in initView.
		initView();
	}
	
	private void initView() {
		mRecyclerView = findViewById(R.id.rv_cultureStoreAt);
		imgHeader = findViewById(R.id.img_header_cultureStoreAt);
		
		imgBack = findViewById(R.id.img_back_someVersionAt);
		refreshLayout = findViewById(R.id.refresh_cultureStoreAt);
		layoutCate = findViewById(R.id.layout_cate_cultureStoreAt);
		layoutDistance = findViewById(R.id.layout_distance_cultureStoreAt);
		layoutArea = findViewById(R.id.layout_area_cultureStoreAt);
		
		tvCate = findViewById(R.id.tv_cate_cultureStoreAt);
		tvDistance = findViewById(R.id.tv_distance_cultureStoreAt);
		tvArea = findViewById(R.id.tv_area_cultureStoreAt);
		
		// The header fills the screen width and is 2/7 of it tall: a width of 1080 px gives 1080 *
		// 2 / 7 = 308 px after integer division.
		int screenWidth = ScreenUtils.getScreenWidth(MyApplication.getContext());
		ViewGroup.LayoutParams lp = imgHeader.getLayoutParams();
		lp.height = screenWidth * 2 / 7;
		lp.width = screenWidth;
		imgHeader.setLayoutParams(lp);
		
		//下拉刷新
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Pull-to-refresh always asks for page 1 again, and getRefresh replaces the rows
				// instead of appending.
				pageNum = 1;
				getRefresh();
			}
		});
		refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshLayout) {
				// With no rows yet (the first page failed or was empty), page 1 is asked for.
				pageNum = mList.isEmpty() ? 1 : pageNum + 1;
				getMore();
			}
		});
		// Load-more stays on but runs only when the user pulls up, not automatically when the list
		// is scrolled to its end.
		refreshLayout.setEnableLoadmore(true);
		refreshLayout.setEnableAutoLoadmore(false);
		
		manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(manager);
		
		// cityList has to be filled before the city popup can open, and that popup's click handler
		// is only attached further down.
		initCityData();
		
		// This dialog is closed in getData's success and failure callbacks.
		LoadingUtils.ShowDefault(CultureStoreActivity.this, "加载中…");
		// First load: getData sends page 1 and creates the adapter whether or not the request
		// succeeds.
		getData();
		
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Each tap builds and shows a new city popup.
		layoutArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initCityWindow();
			}
		});
		
		// Each tap builds and shows a new distance popup.
		layoutDistance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initDistanceWindow();
			}
		});
		
		// The category popup opens only after the category request succeeds with at least one
		// entry.
		layoutCate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCultureCate();
			}
		});
	}
	
	/**
	 * Builds the fixed two-level table of cities and their areas in display order, replacing
	 * cityList. The order here is the order of the city column, and my_city_pos relies on it.
	 */
	private void initCityData() {
		cityList = new ArrayList<>();
		
		List<AreaBean> areaList0 = new ArrayList<>();
		areaList0.add(new AreaBean("历下区"));
		areaList0.add(new AreaBean("市中区"));
		areaList0.add(new AreaBean("槐荫区"));
		areaList0.add(new AreaBean("天桥区"));
		areaList0.add(new AreaBean("历城区"));
		areaList0.add(new AreaBean("长清区"));
		areaList0.add(new AreaBean("章丘区"));
		areaList0.add(new AreaBean("济阳区"));
		areaList0.add(new AreaBean("莱芜区"));
		areaList0.add(new AreaBean("钢城区"));
		areaList0.add(new AreaBean("平阴县"));
		areaList0.add(new AreaBean("商河县"));
		cityList.add(new CityBean("济南", areaList0));
		
		List<AreaBean> areaList1 = new ArrayList<>();
		areaList1.add(new AreaBean("市南区"));
		areaList1.add(new AreaBean("市北区"));
		areaList1.add(new AreaBean("黄岛区"));
		areaList1.add(new AreaBean("崂山区"));
		areaList1.add(new AreaBean("李沧区"));
		areaList1.add(new AreaBean("城阳区"));
		areaList1.add(new AreaBean("即墨区"));
		areaList1.add(new AreaBean("胶州市"));
		areaList1.add(new AreaBean("平度市"));
		areaList1.add(new AreaBean("莱西市"));
		cityList.add(new CityBean("青岛", areaList1));
		
		List<AreaBean> areaList2 = new ArrayList<>();
		areaList2.add(new AreaBean("淄川区"));
		areaList2.add(new AreaBean("张店区"));
		areaList2.add(new AreaBean("博山区"));
		areaList2.add(new AreaBean("临淄区"));
		areaList2.add(new AreaBean("周村区"));
		areaList2.add(new AreaBean("桓台县"));
		areaList2.add(new AreaBean("高青县"));
		areaList2.add(new AreaBean("沂源县"));
		cityList.add(new CityBean("淄博", areaList2));
		
		List<AreaBean> areaList3 = new ArrayList<>();
		areaList3.add(new AreaBean("市中区"));
		areaList3.add(new AreaBean("薛城区"));
		areaList3.add(new AreaBean("台儿庄区"));
		areaList3.add(new AreaBean("峄城区"));
		areaList3.add(new AreaBean("山亭区"));
		areaList3.add(new AreaBean("滕州市"));
		cityList.add(new CityBean("枣庄", areaList3));
		
		List<AreaBean> areaList4 = new ArrayList<>();
		areaList4.add(new AreaBean("东营区"));
		areaList4.add(new AreaBean("河口区"));
		areaList4.add(new AreaBean("垦利区"));
		areaList4.add(new AreaBean("利津县"));
		areaList4.add(new AreaBean("广饶县"));
		cityList.add(new CityBean("东营", areaList4));
		
		List<AreaBean> areaList5 = new ArrayList<>();
		areaList5.add(new AreaBean("芝罘区"));
		areaList5.add(new AreaBean("福山区"));
		areaList5.add(new AreaBean("牟平区"));
		areaList5.add(new AreaBean("莱山区"));
		areaList5.add(new AreaBean("长岛县"));
		areaList5.add(new AreaBean("龙口市"));
		areaList5.add(new AreaBean("莱阳市"));
		areaList5.add(new AreaBean("莱州市"));
		areaList5.add(new AreaBean("蓬莱市"));
		areaList5.add(new AreaBean("招远市"));
		areaList5.add(new AreaBean("栖霞市"));
		areaList5.add(new AreaBean("海阳市"));
		cityList.add(new CityBean("烟台", areaList5));
		
		List<AreaBean> areaList6 = new ArrayList<>();
		areaList6.add(new AreaBean("潍城区"));
		areaList6.add(new AreaBean("寒亭区"));
		areaList6.add(new AreaBean("坊子区"));
		areaList6.add(new AreaBean("奎文区"));
		areaList6.add(new AreaBean("临朐县"));
		areaList6.add(new AreaBean("昌乐县"));
		areaList6.add(new AreaBean("青州市"));
		areaList6.add(new AreaBean("诸城市"));
		areaList6.add(new AreaBean("寿光市"));
		areaList6.add(new AreaBean("安丘市"));
		areaList6.add(new AreaBean("高密市"));
		areaList6.add(new AreaBean("昌邑市"));
		cityList.add(new CityBean("潍坊", areaList6));
		
		List<AreaBean> areaList7 = new ArrayList<>();
		areaList7.add(new AreaBean("任城区"));
		areaList7.add(new AreaBean("兖州区"));
		areaList7.add(new AreaBean("微山县"));
		areaList7.add(new AreaBean("鱼台县"));
		areaList7.add(new AreaBean("金乡县"));
		areaList7.add(new AreaBean("嘉祥县"));
		areaList7.add(new AreaBean("汶上县"));
		areaList7.add(new AreaBean("泗水县"));
		areaList7.add(new AreaBean("梁山县"));
		areaList7.add(new AreaBean("曲阜市"));
		areaList7.add(new AreaBean("邹城市"));
		cityList.add(new CityBean("济宁", areaList7));
		
		List<AreaBean> areaList8 = new ArrayList<>();
		areaList8.add(new AreaBean("泰山区"));
		areaList8.add(new AreaBean("岱岳区"));
		areaList8.add(new AreaBean("宁阳县"));
		areaList8.add(new AreaBean("东平县"));
		areaList8.add(new AreaBean("新泰市"));
		areaList8.add(new AreaBean("肥城市"));
		cityList.add(new CityBean("泰安", areaList8));
		
		List<AreaBean> areaList9 = new ArrayList<>();
		areaList9.add(new AreaBean("环翠区"));
		areaList9.add(new AreaBean("文登区"));
		areaList9.add(new AreaBean("荣成市"));
		areaList9.add(new AreaBean("乳山市"));
		cityList.add(new CityBean("威海", areaList9));
		
		List<AreaBean> areaList10 = new ArrayList<>();
		areaList10.add(new AreaBean("东港区"));
		areaList10.add(new AreaBean("岚山区"));
		areaList10.add(new AreaBean("五莲县"));
		areaList10.add(new AreaBean("莒县"));
		cityList.add(new CityBean("日照", areaList10));
		
		List<AreaBean> areaList11 = new ArrayList<>();
		areaList11.add(new AreaBean("兰山区"));
		areaList11.add(new AreaBean("罗庄区"));
		areaList11.add(new AreaBean("河东区"));
		areaList11.add(new AreaBean("沂南县"));
		areaList11.add(new AreaBean("郯城县"));
		areaList11.add(new AreaBean("沂水县"));
		areaList11.add(new AreaBean("兰陵县"));
		areaList11.add(new AreaBean("费县"));
		areaList11.add(new AreaBean("平邑县"));
		areaList11.add(new AreaBean("莒南县"));
		areaList11.add(new AreaBean("蒙阴县"));
		areaList11.add(new AreaBean("临沭县"));
		cityList.add(new CityBean("临沂", areaList11));
		
		List<AreaBean> areaList12 = new ArrayList<>();
		areaList12.add(new AreaBean("德城区"));
		areaList12.add(new AreaBean("陵城区"));
		areaList12.add(new AreaBean("宁津县"));
		areaList12.add(new AreaBean("庆云县"));
		areaList12.add(new AreaBean("临邑县"));
		areaList12.add(new AreaBean("齐河县"));
		areaList12.add(new AreaBean("平原县"));
		areaList12.add(new AreaBean("夏津县"));
		areaList12.add(new AreaBean("武城县"));
		areaList12.add(new AreaBean("乐陵市"));
		areaList12.add(new AreaBean("禹城市"));
		cityList.add(new CityBean("德州", areaList12));
		
		List<AreaBean> areaList13 = new ArrayList<>();
		areaList13.add(new AreaBean("东昌府区"));
		areaList13.add(new AreaBean("阳谷县"));
		areaList13.add(new AreaBean("莘县"));
		areaList13.add(new AreaBean("茌平县"));
		areaList13.add(new AreaBean("东阿县"));
		areaList13.add(new AreaBean("冠县"));
		areaList13.add(new AreaBean("高唐县"));
		areaList13.add(new AreaBean("临清市"));
		cityList.add(new CityBean("聊城", areaList13));
		
		List<AreaBean> areaList14 = new ArrayList<>();
		areaList14.add(new AreaBean("滨城区"));
		areaList14.add(new AreaBean("沾化区"));
		areaList14.add(new AreaBean("惠民县"));
		areaList14.add(new AreaBean("阳信县"));
		areaList14.add(new AreaBean("无棣县"));
		areaList14.add(new AreaBean("博兴县"));
		areaList14.add(new AreaBean("邹平县"));
		cityList.add(new CityBean("滨州", areaList14));
		
		List<AreaBean> areaList15 = new ArrayList<>();
		areaList15.add(new AreaBean("牡丹区"));
		areaList15.add(new AreaBean("定陶区"));
		areaList15.add(new AreaBean("曹县"));
		areaList15.add(new AreaBean("单县"));
		areaList15.add(new AreaBean("成武县"));
		areaList15.add(new AreaBean("巨野县"));
		areaList15.add(new AreaBean("郓城县"));
		areaList15.add(new AreaBean("鄄城县"));
		areaList15.add(new AreaBean("东明县"));
		cityList.add(new CityBean("菏泽", areaList15));
		
		// The whole table is serialised to JSON only to write it to the log.
		Gson gson = new Gson();
		String str = gson.toJson(cityList);
		Log.i("showCity", str);
	}
	
	
	/*getData加载*/
	private void getData() {
		// Sends the current filters and the literal page "1"; the field names match those of
		// getRefresh, getMore and getUpdate, so the server sees the same query from all four.
		FormBody formBody = new FormBody.Builder()
				.add("cityName", myCity)
				.add("regionName", myArea)
				.add("xpoint", MyApplication.getxPoint() + "")
				.add("ypoint", MyApplication.getyPoint() + "")
				.add("pageNum", "1")
				.add("storeType", cateID)
				.add("distiance", distance)
				.build();
		// Both the success path and the failure path end in initAdapter, so the list view gets an
		// adapter even if the request fails; after a failure it shows whatever mList holds, which
		// is empty at start.
		HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.benefitsPeopleStoreListPath(), formBody, new HttpUtils.Callback() {
			@Override
			public void onFailure() {
				Log.i("getCultureStoreList", "onFailure");
				LoadingUtils.CloseTipsDialog();
				initAdapter();
			}
			
			@Override
			public void onSuccess(String data) {
				Log.i("getCultureStoreList", data);
				
				LoadingUtils.CloseTipsDialog();
				
				// The list is cleared before parsing, so a non-success status or a missing or
				// empty data array shows an empty list.
				mList.clear();
				try {
					JSONObject jsonObject = new JSONObject(data);
					if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
						//data
						JSONArray dataArr = jsonObject.optJSONArray("data");
						if (dataArr != null && dataArr.length() > 0) {
							// mList becomes the new list that JsonUtils returns, and initAdapter
							// then binds the adapter to it.
							mList = JsonUtils.fromJsonArray(String.valueOf(dataArr), StoreNewShowBean.class);
						}
					}
					// mAdapter is created here whatever the status, and also when getData fails or
					// the reply is not JSON. getRefresh calls mAdapter without a null check, so it
					// relies on this having run first.
					initAdapter();
				} catch (JSONException e) {
					e.printStackTrace();
					initAdapter();
				}
				
			}
			
			@Override
			public void onFinish() {
			
			}
		});
	}
	
	
	/*下拉刷新*/
	private void getRefresh() {
		// Same request as getData, but with pageNum, which the refresh listener has just set to 1.
		FormBody formBody = new FormBody.Builder()
				.add("cityName", myCity)
				.add("regionName", myArea)
				.add("xpoint", MyApplication.getxPoint() + "")
				.add("ypoint", MyApplication.getyPoint() + "")
				.add("pageNum", "" + pageNum)
				.add("storeType", cateID)
				.add("distiance", distance)
				.build();
		HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.benefitsPeopleStoreListPath(), formBody, new HttpUtils.Callback() {
			@Override
			public void onFailure() {
				Log.i("getRefresh", "onFailure");
				// The refresh spinner is stopped on failure and on success alike; on failure the
				// shown rows stay as they were.
				refreshLayout.finishRefresh();
			}
			
			@Override
			public void onSuccess(String data) {
				Log.i("getRefresh", data);
				
				refreshLayout.finishRefresh();
				
				// Cleared first so that a non-success status or an empty data array ends as an
				// empty list.
				mList.clear();
				try {
					JSONObject jsonObject = new JSONObject(data);
					if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
						JSONArray dataArray = jsonObject.optJSONArray("data");
						if (dataArray != null && dataArray.length() > 0) {
							mList = JsonUtils.fromJsonArray(String.valueOf(dataArray), StoreNewShowBean.class);
						}
					}
					
					// Swaps the adapter's rows for the new page; if the reply is not JSON, this
					// line is skipped.
					mAdapter.setNewData(mList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFinish() {
			
			}
		});
	}
	
	/*上拉更多*/
	private void getMore() {
		// pageNum has already been moved forward by the load-more listener before this runs.
		FormBody formBody = new FormBody.Builder()
				.add("cityName", myCity)
				.add("regionName", myArea)
				.add("xpoint", MyApplication.getxPoint() + "")
				.add("ypoint", MyApplication.getyPoint() + "")
				.add("pageNum", "" + pageNum)
				.add("storeType", cateID)
				.add("distiance", distance)
				.build();
		HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.benefitsPeopleStoreListPath(), formBody, new HttpUtils.Callback() {
			@Override
			public void onFailure() {
				Log.i("getMore", "onFailure");
				refreshLayout.finishLoadmore();
				// Steps back so that the next pull asks for the same page again.
				pageNum--;
			}
			
			@Override
			public void onSuccess(String data) {
				Log.i("getMore", data);
				
				// Stops the load-more spinner before the reply is parsed.
				refreshLayout.finishLoadmore();
				
				nList.clear();
				try {
					JSONObject jsonObject = new JSONObject(data);
					if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
						JSONArray dataArray = jsonObject.optJSONArray("data");
						if (dataArray != null && dataArray.length() > 0) {
							// The new page is appended behind the rows already shown; if mAdapter
							// does not exist yet the page is not shown.
							nList = JsonUtils.fromJsonArray(String.valueOf(dataArray), StoreNewShowBean.class);
							
							if (mAdapter != null) {
								mAdapter.addData(nList);
							}
						} else {
							// An empty page means there is nothing past the current one, so the
							// counter goes back to the last page that had rows.
							pageNum--;
						}
					} else {
						// A non-success status also steps the counter back, as failure does.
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
	 * Creates a new adapter over the current mList each time it is called and sets it on the list
	 * view, replacing any adapter set before.
	 */
	private void initAdapter() {
		mAdapter = new CultureStoreAdapter(R.layout.item_store_show_culture, mList);
		mAdapter.openLoadAnimation(2);
		mRecyclerView.setAdapter(mAdapter);
		
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent;
				// The tap target depends on the login flag: logged-in users get StoreWebActivity
				// with the tapped store's id under "storeId", and everyone else gets the login
				// screen with no extras.
				if (MyApplication.isLoginFlag()) {
					intent = new Intent(CultureStoreActivity.this, StoreWebActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("storeId", mList.get(position).getId());
					intent.putExtras(bundle);
				} else {
					intent = new Intent(CultureStoreActivity.this, LoginActivity_.class);
				}
				startActivity(intent);
				
			}
		});
	}
	
	
	/*getCultureStoreCate*/
	private void getCultureCate() {
		// Asks for the category list with parentId "0"; the popup is built only from the reply.
		FormBody formBody = new FormBody.Builder()
				.add("parentId", "0")
				.build();
		HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userFullStoreTypeListPath(), formBody, new HttpUtils.Callback() {
			@Override
			public void onFailure() {
				Log.i("getCultureStoreCate", "onFailure");
			}
			
			@Override
			public void onSuccess(String data) {
				Log.i("getCultureStoreCate", data);
				
				
				try {
					JSONObject jsonObject = new JSONObject(data);
					String msg = jsonObject.optString("msg");
					// On success with data, the parsed list gets a synthetic entry at index 0 with
					// id 0 and the label 不限分类, then the popup is shown. A success status with
					// empty data shows nothing.
					if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
						JSONArray dataArr = jsonObject.optJSONArray("data");
						if (dataArr != null && dataArr.length() > 0) {
							cList = JsonUtils.fromJsonArray(String.valueOf(dataArr), CultureStoreCateBean.class);
							CultureStoreCateBean cultureStoreCateBean = new CultureStoreCateBean();
							cultureStoreCateBean.setId(0);
							cultureStoreCateBean.setName("不限分类");
							cList.add(0, cultureStoreCateBean);
							initTypeWindow();
						}
					} else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
						Toast.makeText(CultureStoreActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(CultureStoreActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFinish() {
				// onFinish closes the loading dialog.
				LoadingUtils.CloseTipsDialog();
			}
		});
	}
	
	/**
	 * Builds a new category popup over cList each time. Picking an entry sets the category filter,
	 * updates the bar label and reloads through getUpdate.
	 */
	private void initTypeWindow() {
		//获取自定义布局文件的视图
		LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.item_popup_culture_store_cate, null,
				false);
		cRecyclerView = popupWindow_view.findViewById(R.id.rv_culture_store_cate_show);
		cRecyclerView.setLayoutManager(manager);
		cRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		
		final CultureCateAdapter adapter = new CultureCateAdapter(this, cList);
		cRecyclerView.setAdapter(adapter);
		
		//创建PopupWindow实例,280是宽度,高度自适应
		final PopupWindow popupWindow = new PopupWindow(popupWindow_view, 280, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		//设置动画效果
		popupWindow.setAnimationStyle(R.anim.anim_pop);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));   //要为popupWindow设置一个背景才有效
		//设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
		popupWindow.showAsDropDown(layoutCate, 50, 10);
		adapter.setOnItemClickListener(new CultureCateAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int i) {
				// Index 0 is the added entry and clears the filter; any other index sends its id
				// as a string. A tap on index 2 whose entry has id 15 sets cateID to "15".
				cateID = i == 0 ? "" : "" + cList.get(i).getId();
				cateName = cList.get(i).getName();
				
				tvCate.setText(cateName);
				popupWindow.dismiss();
				
				// Reloads page 1 with the new category and the other filters unchanged.
				getUpdate();
			}
		});
	}
	
	/*distance window*/
	private void initDistanceWindow() {
		// Labels and values are parallel by index: position 2 shows 3km and sends "3000", and
		// position 0 shows 不限 and sends the empty string. This local areaList hides the field of
		// the same name and holds only the distance labels.
		final List<String> areaList = Arrays.asList("不限", "1km", "3km", "5km", "10km");
		final String[] distanceValue = new String[]{"", "1000", "3000", "5000", "10000"};
		LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		View pop_view = LayoutInflater.from(this).inflate(R.layout.item_popup_coupon_area, null,
				false);
		dRecyclerView = pop_view.findViewById(R.id.rv_coupon_area_show);
		dRecyclerView.setLayoutManager(manager);
		dRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		// The area chooser adapter is reused here to list the distance labels.
		final AreaChooseAdapter adapter = new AreaChooseAdapter(this, areaList);
		dRecyclerView.setAdapter(adapter);
		
		//创建PopupWindow实例,280是宽度,高度自适应
		final PopupWindow popupWindow = new PopupWindow(pop_view, 280, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		//设置动画效果
		popupWindow.setAnimationStyle(R.anim.anim_pop);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// The popup gets a transparent background.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));   //要为popupWindow设置一个背景才有效
		//设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
		popupWindow.showAsDropDown(layoutDistance, 50, 10);
		adapter.setOnItemClickListener(new AreaChooseAdapter.AreaItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The value sent to the server comes from distanceValue, and the bar label comes
				// from the matching entry in areaList.
				distance = distanceValue[position];
				tvDistance.setText(areaList.get(position));
				
				popupWindow.dismiss();
				
				// Reloads page 1 with the new radius.
				getUpdate();
				
			}
		});
	}
	
	
	/*city window*/
	private void initCityWindow() {
		// Resets the popup state on each open: the first city is selected and the area column
		// starts empty.
		my_city_pos = 0;
		areaList = new ArrayList<>();
		LinearLayoutManager manager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		LinearLayoutManager manager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		View pop_view = LayoutInflater.from(this).inflate(R.layout.item_popup_culture_store_city, null,
				false);
		RecyclerView rv1 = pop_view.findViewById(R.id.rv1_culture_city_show);
		RecyclerView rv2 = pop_view.findViewById(R.id.rv2_culture_city_show);
		rv1.setLayoutManager(manager1);
		rv2.setLayoutManager(manager2);
		rv1.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		rv2.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		
		// Two columns: cities on the left from cityList, and on the right the areas of the tapped
		// city, starting from the empty areaList.
		final CultureCityChooseAdapter adapter1 = new CultureCityChooseAdapter(this, cityList);
		final CultureAreaChooseAdapter adapter2 = new CultureAreaChooseAdapter(this, areaList);
		rv1.setAdapter(adapter1);
		rv2.setAdapter(adapter2);
		
		
		//创建PopupWindow实例,500,900分别是宽度和高度
		final PopupWindow popupWindow = new PopupWindow(pop_view, 500, 900, true);
		//设置动画效果
		popupWindow.setAnimationStyle(R.anim.anim_pop);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));   //要为popupWindow设置一个背景才有效
		//设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
		popupWindow.showAsDropDown(layoutArea, 50, 10);
		adapter1.setOnItemClickListener(new CultureCityChooseAdapter.CultureCityChooseItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The tapped city's position is stored so that the area tap can read the city name
				// and area from cityList.
				my_city_pos = position;
				// myCity changes only when an area is picked. If the window is closed before an
				// area is picked, no request is sent and myCity and myArea keep the earlier choice.
				areaList = cityList.get(my_city_pos).getAreaList();
				// Refills the area column in place from the tapped city's area list.
				adapter2.setNewData(areaList);
			}
		});
		
		adapter2.setOnItemClickListener(new CultureAreaChooseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// City and area are committed together only here, both read from cityList through
				// my_city_pos and the tapped position; the bar shows only the area name.
				myCity = cityList.get(my_city_pos).getName();
				myArea = cityList.get(my_city_pos).getAreaList().get(position).getName();
				tvArea.setText(myArea);
				
				//pop的消失，以及请求
				popupWindow.dismiss();
				// The popup is closed before the reload, and getUpdate sends the new city and
				// area.
				getUpdate();
			}
		});
	}
	
	
	//筛选更改，则更新数据
	private void getUpdate() {
		// Starts the filtered list from page 1, so a later pull-up asks for page 2 of the new
		// results.
		pageNum = 1;
		FormBody formBody = new FormBody.Builder()
				.add("cityName", myCity)
				.add("regionName", myArea)
				.add("xpoint", MyApplication.getxPoint() + "")
				.add("ypoint", MyApplication.getyPoint() + "")
				.add("pageNum", "" + pageNum)
				.add("storeType", cateID)
				.add("distiance", distance)
				.build();
		// The form body and the chosen city and area are written to the log only.
		Gson gson = new Gson();
		Log.i("getUpdateGson", gson.toJson(formBody));
		Log.i("getUpdateGson", myCity + myArea);
		HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.benefitsPeopleStoreListPath(), formBody, new HttpUtils.Callback() {
			@Override
			public void onFailure() {
				// On failure the rows already shown stay, and no spinner needs stopping.
				Log.i("getUpdate", "onFailure");
			}
			
			@Override
			public void onSuccess(String data) {
				Log.i("getUpdate", data);
				
				try {
					JSONObject jsonObject = new JSONObject(data);
					if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
						JSONArray dataArray = jsonObject.optJSONArray("data");
						if (dataArray != null && dataArray.length() > 0) {
							// Rows of the new page replace the list; an empty data array or a
							// non-success status clears it, so the view empties when nothing
							// matches.
							mList = JsonUtils.fromJsonArray(String.valueOf(dataArray), StoreNewShowBean.class);
						} else {
							mList.clear();
						}
					} else {
						mList.clear();
					}
					
					// Skipped when the adapter has not been built yet by getData; setNewData swaps
					// the rows shown for the filtered page.
					if (mList != null && mAdapter != null) {
						mAdapter.setNewData(mList);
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
