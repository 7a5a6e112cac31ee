/*
 * Shows a paged list of crowdfunding items in a RecyclerView inside a pull-to-refresh layout, and
 * offers a bottom-sheet dialog for sharing a web link. Once views are bound, initView styles the
 * status bar, wires the refresh and load-more listeners, loads page one with initData and fetches
 * the share base URL with getUrl. A refresh replaces mList and rebuilds the adapter. A load-more
 * raises pageNum, fetches that page in initDataMore and appends it through the adapter's update,
 * lowering pageNum again when nothing arrives. Each reply comes through an HttpUtils callback and
 * is parsed as a JSON object whose "status" is compared with MyApplication.dataStateSucc.
 */
package com.lorrevel.one.crowd;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CrowdHomeAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CrowdHomeBean;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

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

@EActivity(R.layout.activity_crowd_home)
public class CrowdHomeActivity extends AppCompatActivity {
    /**
     * Assigned in CrowdHomeActivity_.onViewChanged, so it is null until then and usable from
     * initView on.
     */
    @ViewById(R.id.rv_crowHomeAt)
    RecyclerView mRecyclerView;
    @ViewById(R.id.refresh_crowHomeAt)
    SmartRefreshLayout refreshLayout;

    /**
     * Replaced by a new instance each time initAdapter runs; initDataMore creates one only if it
     * is still null.
     */
    private CrowdHomeAdapter mAdapter;
    /**
     * Holds the first page's items and is replaced, not appended to, by initData; the adapter is
     * built over it and item clicks read ids from it.
     */
    private List<CrowdHomeBean> mList = new ArrayList<CrowdHomeBean>();
    /**
     * Holds only the most recent load-more page, whose items are handed to mAdapter.update.
     */
    private List<CrowdHomeBean> nList = new ArrayList<CrowdHomeBean>();
    /**
     * Base URL for the shared link, filled asynchronously by getUrl; it stays null until a
     * successful reply, and the share click checks for that.
     */
    private String myUrl;
    /**
     * Page number of the last page requested: refresh sets it to 1, and load-more adds 1 before
     * requesting and subtracts 1 when the request fails or returns no items, so a failed request
     * for page 3 leaves it at 2.
     */
    private  int pageNum=1;

    /**
     * Start and success are ignored; errors and cancels show a toast, and errors also log the
     * throwable's message when there is one.
     */
    private  UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(CrowdHomeActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (throwable != null) {
                Log.i("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(CrowdHomeActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after views are bound. From API 23 the light-status-bar flag draws dark icons, so a
     * white bar color is used; on older versions the icons stay light, so the gray color is kept.
     */
    @AfterViews
    void initView(){
        int colorId = R.color.colorGrayD;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            colorId = R.color.colorWhite;
        }
        StatusBarUtil.setColor(this,
                ContextCompat.getColor(this, colorId),
                0);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting here makes the next load-more ask for page 2. finishRefresh(400) ends
                // the animation after a fixed delay, not when the reply arrives.
                pageNum=1;
                initData();
                refreshLayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The increment comes before the request because initDataMore sends the current
                // value; that method undoes it on failure or an empty reply.
                pageNum++;
                initDataMore();
                refreshLayout.finishLoadmore(800);
            }
        });
        // Load-more then fires only on an explicit pull-up, not merely when the list is scrolled
        // to its end.
        refreshLayout.setEnableAutoLoadmore(false);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both requests run in parallel and may finish in either order; they write separate
        // fields.
        initData();
        getUrl();
    }

    //获取url
    private void getUrl() {
        // Asks for the proxy domain with form field type=15; on a success status
        // data.proxy_domain_new is stored in myUrl. Failures and parse errors only log, leaving
        // myUrl as it was. The share click calls this again while myUrl is null.
        FormBody body=new FormBody.Builder()
                .add("type","15")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.proxyDomainPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mypromotionurl","onFailure");
            }

            @Override
            public void onSuccess(String backInfo) {
                Log.i("mypromotionurl",backInfo);
                try {
                    JSONObject object=new JSONObject(backInfo);
                    String msg=object.optString("msg");
                    if (object.optInt("status")==MyApplication.dataStateSucc){
                        JSONObject object1=object.optJSONObject("data");
                        myUrl=object1.optString("proxy_domain_new");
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

    //设置adapter
    private void initAdapter() {
        // Builds a fresh adapter over the current mList and attaches it, replacing any earlier
        // adapter together with items appended to it. Clicks at position 0 do nothing; any other
        // position p opens the detail screen with mList.get(p-1)'s id in the "id" extra, so
        // position 1 opens the first item.
        mAdapter = new CrowdHomeAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CrowdHomeAdapter.HomeItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {

                }else {
                    // With an empty mList a toast is shown instead of opening the detail screen.
                    if (mList != null && mList.size() > 0){
                        Intent intent=new Intent(CrowdHomeActivity.this, CrowdProShowActivity_.class);
                        Bundle bundle=new Bundle();
                        bundle.putInt("id",mList.get(position-1).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        Toast.makeText(CrowdHomeActivity.this, "这里空空的，去其他地方看看", Toast.LENGTH_LONG).show();

                    }
                }

            }
        });
    }

    //获取数据
    private void initData() {
        // Always sends pageNum=1 and status=1, whatever pageNum holds. On a success status,
        // data.result_list becomes mList and the adapter is rebuilt; on any other status mList is
        // cleared and the adapter rebuilt over the empty list. Network failures and parse errors
        // only log, leaving list and adapter unchanged.
        FormBody body=new FormBody.Builder()
                .add("pageNum","1")
                .add("status","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdHome","onFailure");
            }

            @Override
            public void onSuccess(String backInfo) {
                Log.i("getCrowdHome",backInfo);
                try {
                    JSONObject object=new JSONObject(backInfo);
                    if (object.optInt("status")==MyApplication.dataStateSucc){
                        JSONObject obj=object.optJSONObject("data");
                        JSONArray jsonArray=obj.optJSONArray("result_list");
                        // A missing result_list counts as an empty array, so the adapter is still
                        // rebuilt over an empty list.
                        if (jsonArray == null) {
                            jsonArray = new JSONArray();
                        }
                        if (jsonArray.length()>0){
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(),CrowdHomeBean.class);
                            initAdapter();
                        }else {
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(),CrowdHomeBean.class);
                            initAdapter();
                        }
                    }else {
                        CrowdHomeActivity.this.mList.clear();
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

    //获取数据
    private void initDataMore() {
        // Sends the already-raised pageNum with status=1. A success with a non-empty result_list
        // is parsed into nList and appended through mAdapter.update. A network failure, an empty
        // list or a non-success status each lower pageNum so the same page is asked for on the
        // next pull; the last two also show an end-of-list toast. Parse errors are only printed
        // and leave pageNum raised.
        FormBody body=new FormBody.Builder()
                .add("pageNum",pageNum+"")
                .add("status","1")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingListPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdHomeM","onFailure");
                pageNum--;
            }

            @Override
            public void onSuccess(String backInfo) {
                Log.i("getCrowdHomeM",backInfo);
                try {
                    JSONObject object=new JSONObject(backInfo);
                    if (object.optInt("status")==MyApplication.dataStateSucc){
                        JSONObject obj=object.optJSONObject("data");
                        JSONArray jsonArray=obj.optJSONArray("result_list");
                        if (jsonArray!=null&&jsonArray.length()>0){
                            nList = JsonUtils.fromJsonArray(jsonArray.toString(),CrowdHomeBean.class);
                            // If page one never arrived, the adapter is first built over mList,
                            // which may be empty, and the new page is then added to it.
                            if (mAdapter == null) {
                                initAdapter();
                            }
                            mAdapter.update(nList);
                        }else {
                            pageNum--;
                            Toast.makeText(CrowdHomeActivity.this, "--已经到底了--", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        pageNum--;
                        Toast.makeText(CrowdHomeActivity.this, "已全部加载", Toast.LENGTH_SHORT).show();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so that shares which returned through
        // another app can report their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Click({R.id.back_img_crowHomeAt,R.id.share_img_crowHomeAt})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_img_crowHomeAt:
                finish();
                break;
            case R.id.share_img_crowHomeAt:
                // thumb receives image as its own thumbnail, but only image is attached to the web
                // link below.
                UMImage thumb = new UMImage(CrowdHomeActivity.this, R.mipmap.ic_app_launcher);
                UMImage image   = new UMImage(this, R.mipmap.ic_app_launcher);
                thumb.setThumb(image);
                // Without a base URL no link can be built, so a new fetch starts, the user is
                // asked to try again and the click ends here.
                if (myUrl == null) {
                    getUrl();
                    Toast.makeText(CrowdHomeActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The shared link is myUrl followed by "/toCrowdList".
                UMWeb web = new UMWeb(myUrl+"/toCrowdList");
                web.setTitle("云帆众筹-精品好物，尽在云帆");//标题
                web.setThumb(image);  //缩略图
                web.setDescription(MyApplication.slogon);//描述

                BottomSheetDialog dialog=new BottomSheetDialog(this);
                dialog.setContentView(R.layout.share_bottom_sheet_dailog);
                LinearLayout toWeChat=dialog.findViewById(R.id.ll_toWeChat_share); //分享到微信
                LinearLayout toFriend=dialog.findViewById(R.id.ll_toFriend_share); // 分享到微信朋友圈
                LinearLayout toQQ=dialog.findViewById(R.id.ll_toQQ_share); //分享到QQ
                LinearLayout sina=dialog.findViewById(R.id.ll_toSina_share);  //分享到新浪微博
                TextView tv_cancel=dialog.findViewById(R.id.text_share_cancel);  //底部dialog取消

                // Each platform row starts a ShareAction for its own SHARE_MEDIA value with the
                // same web media and umShareListener, then dismisses the dialog; the SINA row also
                // adds the title as text.
                toWeChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ShareAction(CrowdHomeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                        dialog.dismiss();
                    }
                });

                toFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ShareAction(CrowdHomeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();

                        dialog.dismiss();
                    }
                });

                toQQ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ShareAction(CrowdHomeActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
                        dialog.dismiss();
                    }
                });
                sina.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ShareAction(CrowdHomeActivity.this).setPlatform(SHARE_MEDIA.SINA).withText("云帆众筹-精品好物，尽在云帆").withMedia(web).setCallback(umShareListener).share();
                        dialog.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // With cancel disabled, back presses and outside touches don't close the sheet;
                // only a platform row or the cancel text dismisses it.
                dialog.setCancelable(false);
                // The design library's sheet container is looked up after setContentView and made
                // transparent, so only the layout's own background shows.
                View bottomSheet = dialog.getWindow().findViewById(android.support.design.R.id.design_bottom_sheet);
                bottomSheet.setBackgroundResource(android.R.color.transparent);
                dialog.show();
                break;
        }
    }

}
