/*
 * Lists the clerks bound to the logged-in user and lets the user add or remove them. initView
 * reads the user id and token from the "user" preferences, hooks pull-to-refresh and load-more,
 * and calls getData. getData, getDataPull and initDatasMore all post the same form to the workers
 * endpoint; they differ only in the page number and in how the reply is applied. mList, pageNum,
 * adapter and the inflated header are shared between these callbacks. A page-1 reply replaces
 * mList and builds a new adapter, while a later page is appended to the current adapter.
 * removeClerk looks up the clicked position in mList.
 */
package com.lorrevel.one.myactivityui.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.ClerkShowAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.ClerkShowBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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
 * 店员信息管理
 */
@EActivity(R.layout.activity_clerk_notice)
public class ClerkNoticeActivity extends AppCompatActivity {

	/**
	 * Assigned by the subclass's view binding before initView is called. They are still null
	 * during onCreate.
	 */
	@ViewById(R.id.rv_clerkNotice)
	RecyclerView mRecyclerView;
	@ViewById(R.id.refresh_clerkNotice)
	SmartRefreshLayout refreshLayout;
	/**
	 * Read once in initView. A missing key yields an empty string, which is sent as is.
	 */
	private String token,userid;

	//上拉加载的页码
	private int pageNum=1;
	private LinearLayoutManager linearLayoutManager;

	/**
	 * Inflated once in initView with no parent and reused as the header of every adapter built
	 * later. viewEmpty lives inside it, so the empty state appears as the list's first row rather
	 * than over the list.
	 */
	private View header,viewEmpty;

	//从服务器返回的数据
	private List<ClerkShowBean> mList=new ArrayList<>();
	//从服务器返回的更多数据
	private List<ClerkShowBean> nList=new ArrayList<>();
	//适配器
	private ClerkShowAdapter adapter;

	/**
	 * Sits in header, so it scrolls with the list and stays reachable even when there are no
	 * clerks.
	 */
	private Button btAdd;

	/**
	 * View work does not happen here; it waits until the layout is set and initView is called.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Needs the bound views, because refreshLayout gets its listeners here. The header views
	 * inflated here are used later by every network callback.
	 */
	@AfterViews
	protected void initView(){
		// The light status bar flag exists only from API 23, so older devices keep their default
		// status bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			//状态栏使用深色文字
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarUtil.setColor(ClerkNoticeActivity.this, Color.WHITE,0);
		}
		// Read once per initView. A login change made while this screen is open is not picked up.
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		userid = sp.getString("userid", "");
		token = sp.getString("usertoken", "");

		header = LayoutInflater.from(this).inflate(R.layout.header_add_clerk_notice, null);
		btAdd= (Button) header.findViewById(R.id.btn_add_clerk);
		viewEmpty= header.findViewById(R.id.layout_empty_clerkNotice);

		//刷新和更多
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout1) {
				// Resetting to 1 makes the next load-more ask for page 2.
				pageNum=1;
				getDataPull();
				// The spinner stops after a fixed 400 ms, whether or not the reply has arrived.
				refreshLayout1.finishRefresh(400);
			}
		});
		refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshLayout1) {
				// The page is bumped before the request. initDatasMore undoes it when the page
				// comes back empty or fails, e.g. 3 -> 4 -> 3.
				pageNum++;
				initDatasMore();
				// As with refresh, the spinner stops after a fixed 800 ms, whatever the request
				// does.
				refreshLayout1.finishLoadmore(800);
			}
		});
		//调用接口获取数据
		getData();

		//添加店员按钮
		btAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ClerkNoticeActivity.this,ClerkAddCodeActivity_.class);
				startActivity(intent);
				// Finishing here means backing out of the add screen does not return to this list.
				finish();
			}
		});
	}

	/**
	 * 下拉刷新获取数据
	 */
	private void getDataPull() {
		// The list is cleared and redrawn before the request is sent, so old rows disappear at
		// once even if the request then fails.
		mList.clear();
		if (adapter!=null) adapter.notifyDataSetChanged();
		//移动到顶端
		mRecyclerView.scrollTo(0,0);
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", token)
				.add("userId",userid)
				.add("masterId",userid)
				.add("pageNum","1");
		FormBody body = builder.build();
		HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.billWorkersPath(), body, new HttpUtils.Callback() {
			@Override
			public void onFailure() {
				// On failure the cleared list is left empty and the empty view is shown.
				viewEmpty.setVisibility(View.VISIBLE);
				Log.i("getBillWorkerPull","onFailure");
				Toast.makeText(ClerkNoticeActivity.this,"获取数据失败",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String json) {
				Log.i("getBillWorkerPull",json);
				try {
					JSONObject object=new JSONObject(json);
					String msg=object.optString("msg");
					if (object.optInt("status")== MyApplication.dataStateSucc){
						// Detaches the header from the old adapter before initAdapter2 adds it to
						// a new one, since a view can have only one parent.
						if (adapter!=null) adapter.removeHeaderView(header);
						// A success reply must contain a "data" object. Without it, optJSONObject
						// returns null and the chained call throws.
						JSONArray array=object.optJSONObject("data").optJSONArray("list");
						// A missing or empty "list" shows the empty view here.
						if (array!=null && array.length()>0){
							viewEmpty.setVisibility(View.GONE);
							// Replaces mList with a new list object instead of refilling the old
							// one, so the adapter built next receives the new list.
							mList= JsonUtils.fromJsonArray(array.toString(),ClerkShowBean.class);
							initAdapter2();
						}else {
							mList.clear();
							initAdapter2();
							viewEmpty.setVisibility(View.VISIBLE);
						}
					}else if (object.optInt("status")==MyApplication.dataStateFail){
						viewEmpty.setVisibility(View.VISIBLE);
						Toast.makeText(ClerkNoticeActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
					}else {
						viewEmpty.setVisibility(View.VISIBLE);
						// Any status other than the two known codes shows the server's own msg
						// text.
						Toast.makeText(ClerkNoticeActivity.this,""+msg,Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged, and the screen keeps whatever it showed
					// before.
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {

			}
		});
	}

	//刷新后重新绑定适配器
	private void initAdapter2() {
		// Builds a new adapter on every refresh with a one-column grid, unlike the linear manager
		// in initAdapter. No divider is added here.
		adapter = new ClerkShowAdapter(R.layout.item_clerk_notice_show,mList);
		GridLayoutManager manager = new GridLayoutManager(this, 1);
		mRecyclerView.setLayoutManager(manager);
		adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
		mRecyclerView.setAdapter(adapter);
		// The header goes back in at index 0, so the data rows start below it.
		adapter.addHeaderView(header,0);

		//item点击事件，移除店员
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
				AlertDialog.Builder builder=new AlertDialog.Builder(ClerkNoticeActivity.this);
				builder.setTitle("操作提示");
				builder.setMessage("是否移除该店员");
				builder.setNegativeButton("取消",null);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// i is captured when the row is tapped. removeClerk runs only if the user
						// confirms, and then uses that index into mList.
						removeClerk(i);
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * 获取店员数据
	 */
	private void getData() {
		// Sends the same page-1 form as getDataPull but neither clears the list nor detaches the
		// header first. initView uses it for the first load.
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", token)
				.add("userId",userid)
				.add("masterId",userid)
				.add("pageNum","1");
		FormBody body = builder.build();
		HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.billWorkersPath(), body, new HttpUtils.Callback() {
			@Override
			public void onFailure() {
				Log.i("getBillWorker","onFailure");
				viewEmpty.setVisibility(View.VISIBLE);
				Toast.makeText(ClerkNoticeActivity.this,"获取数据失败",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String json) {
				Log.i("getBillWorker",json);
				try {
					JSONObject object=new JSONObject(json);
					String msg=object.optString("msg");
					if (object.optInt("status")==MyApplication.dataStateSucc){
						// The same "data" object rule applies as in getDataPull.
						JSONArray array=object.optJSONObject("data").optJSONArray("list");
						if (array!=null && array.length()>0){
							viewEmpty.setVisibility(View.GONE);
							mList= JsonUtils.fromJsonArray(array.toString(),ClerkShowBean.class);
							initAdapter();
						}else {
							mList.clear();
							initAdapter();
							viewEmpty.setVisibility(View.VISIBLE);
						}
					}else if (object.optInt("status")==MyApplication.dataStateFail){
						Toast.makeText(ClerkNoticeActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
						viewEmpty.setVisibility(View.VISIBLE);
					}else {
						viewEmpty.setVisibility(View.VISIBLE);
						Toast.makeText(ClerkNoticeActivity.this,""+msg,Toast.LENGTH_SHORT).show();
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
	//绑定适配器
	private void initAdapter() {
		// Installs a vertical linear manager and a divider. addItemDecoration adds to any
		// decorations already on the view rather than replacing them.
		adapter = new ClerkShowAdapter(R.layout.item_clerk_notice_show,mList);
		adapter.removeHeaderView(header);
		linearLayoutManager = new LinearLayoutManager(ClerkNoticeActivity.this, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		mRecyclerView.setAdapter(adapter);

		//动画效果
		adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);

		adapter.addHeaderView(header,0);

		//item点击事件，移除店员
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
				AlertDialog.Builder builder=new AlertDialog.Builder(ClerkNoticeActivity.this);
				builder.setTitle("操作提示");
				builder.setMessage("是否移除该店员");
				builder.setNegativeButton("取消",null);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						removeClerk(i);
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * 移除绑定店员
	 * @param i position
	 */
	private void removeClerk(final int i) {
		// The row's id is read from mList when the request is built and sent as tableId. The local
		// row is removed only after a success status, using the same index i.
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", token)
				.add("userId",userid)
				.add("tableId",""+mList.get(i).getId());
		FormBody body = builder.build();
		HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.billUnbindPath(), body, new HttpUtils.Callback() {
			@Override
			public void onFailure() {
				Log.i("getUnbindClerk","onFailure");
				Toast.makeText(ClerkNoticeActivity.this,"访问失败",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String json) {
				Log.i("getUnbindClerk",json);
				try {
					JSONObject object=new JSONObject(json);
					String msg=object.optString("msg");
					if (object.optInt("status")==MyApplication.dataStateSucc){
						mList.remove(i);
						// Redraws the whole list instead of animating just the removed row.
						adapter.notifyDataSetChanged();
						Toast.makeText(ClerkNoticeActivity.this,"店员移除成功",Toast.LENGTH_SHORT).show();
					}else if (object.optInt("status")==MyApplication.dataStateFail){
						Toast.makeText(ClerkNoticeActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
					}else {
						// Any other status shows the server's msg, and mList is left unchanged.
						Toast.makeText(ClerkNoticeActivity.this,""+msg,Toast.LENGTH_SHORT).show();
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
	 * 上拉加载更多数据
	 */
	private void initDatasMore() {
		// Sends the pageNum already incremented by onLoadmore, e.g. 2 after the first load.
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", token)
				.add("userId",userid)
				.add("masterId",userid)
				.add("pageNum",""+pageNum);
		FormBody body = builder.build();
		HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.billWorkersPath(), body, new HttpUtils.Callback() {
			@Override
			public void onFailure() {
				// Undoes the increment so that the next load-more retries the same page.
				pageNum--;
				Toast.makeText(ClerkNoticeActivity.this,"获取数据失败",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String json) {
				Log.i("getBillWorkerMore",json);
				try {
					JSONObject object=new JSONObject(json);
					String msg=object.optString("msg");
					if (object.optInt("status")== MyApplication.dataStateSucc){
						JSONArray array=object.optJSONObject("data").optJSONArray("list");
						if (array!=null && array.length()>0){
							nList=JsonUtils.fromJsonArray(array.toString(),ClerkShowBean.class);
							// If a page arrives before any adapter exists, the screen restarts
							// from page 1 with a full refresh instead of appending.
							if (adapter!=null){
								// Appends the new page after the rows already shown, below the
								// header.
								adapter.addData(nList);
							}else {
								pageNum=1;
								getDataPull();
							}
						}else {
							// An empty page means the end of the list. The counter goes back so a
							// later pull asks for that page again: page 3 empty -> pageNum 2 ->
							// next pull asks 3.
							pageNum--;
							Toast.makeText(ClerkNoticeActivity.this,"已经到底了…",Toast.LENGTH_SHORT).show();
						}

					}else if (object.optInt("status")==MyApplication.dataStateFail){
						// Each non-success status also undoes the increment, so pageNum stays
						// equal to the last page actually loaded.
						pageNum--;
						Toast.makeText(ClerkNoticeActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
					}else {
						pageNum--;
						Toast.makeText(ClerkNoticeActivity.this,""+msg,Toast.LENGTH_SHORT).show();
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
	 * Only the back image id is handled. Any other view passed in does nothing.
	 */
	@Click(R.id.back_img_clerkNoticeActivity)
	public void onClick(View v){
		switch (v.getId()){
			case R.id.back_img_clerkNoticeActivity:
				finish();
				break;
		}
	}
}
