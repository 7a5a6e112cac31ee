/*
 * Screen listing the users the current user follows, loaded page by page from the server. initView
 * styles the status bar, reads the user id and token from the "user" preferences, hooks
 * pull-to-refresh and load-more, and requests the first page. getData always fetches page 1 and
 * replaces the list with a new adapter, while getDataMore fetches page i and appends through
 * adapter.update. The counter i is shared by both paths: refresh resets it to 1, load-more raises
 * it before the request, and every failed or empty load-more lowers it again so the same page is
 * asked for next time.
 */
package com.lorrevel.one.events;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.SponsorFocusAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.SponsorFocusBean;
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

//我关注的用户
@EActivity( R.layout.activity_sponsor_focus )
public class SponsorFocusActivity extends AppCompatActivity {

    @ViewById( R.id.refresh_sponsorFocusAt )
    SmartRefreshLayout refreshLayout;
    @ViewById( R.id.rv_sponsorFocusAt )
    RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private SponsorFocusAdapter adapter;
    /**
     * Rows of the first page, replaced wholesale on each getData success and handed to a new
     * adapter.
     */
    private List< SponsorFocusBean > mList = new ArrayList<>();
    /**
     * Holds only the page most recently appended by getDataMore.
     */
    private List< SponsorFocusBean > nList = new ArrayList<>();
    /**
     * Read in initView, falling back to empty strings when absent, and sent unchanged with every
     * request.
     */
    private String token, userId;
    /**
     * Number of the last page requested. For example, after two successful load-mores it is 3.
     */
    private int i = 1;

    /**
     * No views are bound here; SponsorFocusActivity_ sets the layout after this returns and only
     * then calls initView.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @AfterViews
    void initView() {
        //通知栏
        int color;
        // On API 23 and up the bar turns white with dark icons; older versions lack the
        // light-status-bar flag, so a gray bar is used instead.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
            color = R.color.colorWhite;
        } else {
            color = R.color.colorGrayD;
        }
        StatusBarUtil.setColor( this, ContextCompat.getColor( this, color ), 0 );

        //获取sp中的用户唯一标识及签名
        SharedPreferences sp = getSharedPreferences( "user", MODE_PRIVATE );
        userId = sp.getString( "userid", "" );
        token = sp.getString( "usertoken", "" );

        //下拉刷新及上拉加载监听
        refreshLayout.setOnRefreshListener( new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshlayout ) {
                // Refresh goes back to page 1 and rebuilds the adapter; finishRefresh(400) ends
                // the spinner after a fixed delay, not when the response arrives.
                i = 1;
                getData();
                refreshlayout.finishRefresh( 400 );
            }
        } );
        refreshLayout.setOnLoadmoreListener( new OnLoadmoreListener() {
            @Override
            public void onLoadmore( RefreshLayout refreshlayout ) {
                // Without an adapter from a first load, load-more retries page 1, because
                // getDataMore calls adapter.update.
                if ( adapter == null ) {
                    i = 1;
                    getData();
                } else {
                    // The page is raised before the request and lowered again on any failure: with
                    // i at 1, page 2 is requested, and if it comes back empty i returns to 1.
                    i++;
                    getDataMore();
                }
                refreshlayout.finishLoadmore( 800 );
            }
        } );
        // Loading more happens only on an explicit pull-up, not automatically when the list
        // reaches its end.
        refreshLayout.setEnableAutoLoadmore( false );

        getData();

        linearLayoutManager = new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false );
        mRecyclerView.setLayoutManager( linearLayoutManager );
        mRecyclerView.addItemDecoration( new DividerItemDecoration( this, DividerItemDecoration.VERTICAL ) );
    }

    private void getData() {
        FormBody body = new FormBody.Builder()
                .add( "token", token )
                .add( "userId", userId )
                .add( "pageNum", "1" )
                .build();
        HttpUtils.postAsync( ApiPaths.activityBaseUrl() + ApiPaths.myCareUserListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // Failure is only logged; unlike getDataMore, no toast is shown and i is left
                // alone.
                Log.i( "getSponsorFocusList", "onFailure" );
            }

            @Override
            public void onSuccess( String result ) {
                Log.i( "getSponsorFocusList", result );
                try {
                    JSONObject jsonObject = new JSONObject( result );
                    String msg = jsonObject.optString( "msg" );
                    // A missing status reads as 0 through optInt and falls to the generic
                    // server-error toast unless it matches one of the two codes.
                    if ( jsonObject.optInt( "status" ) == MyApplication.dataStateSucc ) {
                        JSONArray jsonArray = jsonObject.optJSONArray( "data" );
                        // A missing data array gives an empty list; a new adapter is built on
                        // every success, so a refresh discards any appended pages.
                        mList = jsonArray == null ? new ArrayList< SponsorFocusBean >() : JsonUtils.fromJsonArray( jsonArray.toString(), SponsorFocusBean.class );
                        initAdapter();
                    } else if ( jsonObject.optInt( "status" ) == MyApplication.dataStateFail ) {
                        // Shows the server's own msg; the "" + form turns it into text even when
                        // it is empty.
                        Toast.makeText( SponsorFocusActivity.this, "" + msg, Toast.LENGTH_SHORT ).show();
                    } else {
                        Toast.makeText( SponsorFocusActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT ).show();
                    }
                } catch ( JSONException e ) {
                    // An unparseable body leaves the list and adapter unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        } );
    }

    private void getDataMore() {
        FormBody body = new FormBody.Builder()
                .add( "token", token )
                .add( "userId", userId )
                .add( "pageNum", i + "" )
                .build();
        HttpUtils.postAsync( ApiPaths.activityBaseUrl() + ApiPaths.myCareUserListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                // Undoes the increment from onLoadmore so the next pull asks for the same page.
                i--;
                Toast.makeText( SponsorFocusActivity.this, "服务器接口无法调用", Toast.LENGTH_SHORT ).show();
                Log.i( "getSponsorFocusList", "onFailure" );
            }

            @Override
            public void onSuccess( String result ) {
                Log.i( "getSponsorFocusList", result );
                try {
                    JSONObject jsonObject = new JSONObject( result );
                    String msg = jsonObject.optString( "msg" );
                    if ( jsonObject.optInt( "status" ) == MyApplication.dataStateSucc ) {
                        JSONArray jsonArray = jsonObject.optJSONArray( "data" );
                        // An empty or missing data array marks the end of the list; i is stepped
                        // back so another pull asks for this page again rather than skipping past
                        // it.
                        if ( jsonArray == null || jsonArray.length() <= 0 ) {
                            i--;
                            Toast.makeText( SponsorFocusActivity.this, "--已经到底了--", Toast.LENGTH_SHORT ).show();
                        } else {
                            nList = JsonUtils.fromJsonArray( jsonArray.toString(), SponsorFocusBean.class );
                            // Appends through the existing adapter; onLoadmore only calls this
                            // once getData has built one.
                            adapter.update( nList );
                        }
                    } else if ( jsonObject.optInt( "status" ) == MyApplication.dataStateFail ) {
                        i--;
                        Toast.makeText( SponsorFocusActivity.this, "" + msg, Toast.LENGTH_SHORT ).show();
                    } else {
                        i--;
                        Toast.makeText( SponsorFocusActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT ).show();
                    }
                } catch ( JSONException e ) {
                    // A malformed body also counts as a failed page and rolls i back.
                    i--;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        } );
    }

    private void initAdapter() {
        // Any earlier adapter is replaced, so the list shows only the first page.
        adapter = new SponsorFocusAdapter( this, mList );
        mRecyclerView.setAdapter( adapter );
    }

    //返回
    @Click( R.id.back_img_sponsorFocusAt )
    void myClick( View view ) {
        // Only the back image is wired to this handler, so the switch has a single case.
        switch ( view.getId() ) {
            case R.id.back_img_sponsorFocusAt:
                finish();
                break;
        }
    }

}
