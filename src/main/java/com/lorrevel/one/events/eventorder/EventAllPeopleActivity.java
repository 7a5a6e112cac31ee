/*
 * Shows everyone signed up for one activity, taken from the "id" int extra, and lets the organizer
 * export the sign-ups as an .xls file or share the activity page from the empty view. initView
 * reads userid and token from the "user" preferences and sets up the list. It then starts three
 * asynchronous requests: getData only when extras exist, plus getUrl and getEventInfo. Their
 * callbacks fill shared fields that later taps read: mList, myUrl, image and title. Export takes
 * column headers from the first record and builds one row per record in getRecordData. A
 * successful share calls showShareNum to report the share to the server.
 */
package com.lorrevel.one.events.eventorder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.EventAllPeopleAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventAllPeopleBean;
import com.lorrevel.one.utils.ExcelUtils;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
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

@EActivity(R.layout.activity_event_all_people)
public class EventAllPeopleActivity extends AppCompatActivity {

    @ViewById(R.id.rv_eventAllPeopleAt)
    RecyclerView mRecyclerView;//列表

    @ViewById(R.id.refresh_eventAllPeopleAt)
    SmartRefreshLayout refreshLayout;//刷新

    /**
     * Starts in whatever state the layout gives it; getData makes it visible once a non-empty list
     * arrives.
     */
    @ViewById(R.id.export_excel_eventAllPeopleAt)
    TextView tExcel;//导出

    //空页面
    @ViewById(R.id.layout_empty_eventAllPeople_show)
    View viewEmpty;

    /**
     * Only found when the layout has the empty view, so it stays null otherwise.
     */
    private TextView tShare;//空页面分享
    /**
     * Stays 0 when the activity is started without extras, and that 0 is still sent by
     * getEventInfo and used in share links.
     */
    private int eId;//活动id

    private EventAllPeopleAdapter adapter;

    /**
     * Read with an empty-string default, so requests send an empty value rather than the text
     * "null" when the user is not stored.
     */
    private String token, userid;//用户信息
    /**
     * myUrl is filled by getUrl and image and title by getEventInfo; each stays null until its
     * response succeeds.
     */
    private String image, title,myUrl;//分享所需 链接 图片 标题
    private LinearLayoutManager linearLayoutManager;//垂直布局
    /**
     * Replaced as a whole by each successful getData response; export and getRecordData read
     * whatever list was loaded last.
     */
    private List<EventAllPeopleBean> mList = new ArrayList<>();
    private int pageNum = 1;//订单页码
    /**
     * Recreated at the start of every exportExcel, because getRecordData only appends to it.
     */
    private ArrayList<ArrayList<String>> recordList;
    /**
     * Static, so it is shared by every instance of this activity; myClick fills it right before
     * exportExcel reads it.
     */
    private static String[] titles;   //excel标题
    private File file;   //excel文件本地路径
    private String fileName;  //excel命名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after view binding, so the views above are available here.
     */
    @AfterViews
    void initView(){

        // From API 23 the light-status-bar flag gives dark icons over the white bar; older
        // versions keep their default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }


        SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE );
        userid = sharedPreferences.getString("userid","");
        token = sharedPreferences.getString("usertoken","");

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


        // Without extras the list is never requested, but getUrl and getEventInfo still run.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            eId = bundle.getInt("id");//活动id
            getData();
        }
        getUrl();
        getEventInfo();

        // Pull-to-refresh reloads the whole list; finishRefresh(400) stops the spinner after 400
        // ms, whether or not the request has returned.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                getData();
                refreshlayout.finishRefresh(400);
            }
        });

        // The null check covers a layout without the empty view; in that case the share button is
        // never wired.
        if (viewEmpty != null) {
            tShare = (TextView) viewEmpty.findViewById(R.id.txt_share_emptyEventAllPeople);
            tShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // image, title and myUrl are filled asynchronously by getEventInfo and getUrl.
                    // A tap before those responses arrive only shows a message.
                    if (image == null || title == null || myUrl == null) {
                        Toast.makeText(EventAllPeopleActivity.this, "数据加载中，请稍候再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    UMImage image2 = new UMImage(EventAllPeopleActivity.this, image);//网络图片
                    // The shared link is the proxy domain plus the detail path; for eId 42 it ends
                    // in /toActDes?id=42.
                    UMWeb web = new UMWeb(myUrl + "/toActDes?id=" + eId);
                    web.setTitle(title + "-星桥活动");//标题
                    web.setThumb(image2);  //缩略图
                    web.setDescription(MyApplication.slogon);//描述

                    // Each platform option starts its own share with the same web media and then
                    // dismisses the sheet; results arrive through umShareListener.
                    final BottomSheetDialog dialog = new BottomSheetDialog(EventAllPeopleActivity.this);
                    View mShopCars = LayoutInflater.from(EventAllPeopleActivity.this).inflate(R.layout.share_bottom_sheet_dailog, null);
                    LinearLayout toWeChatLayout = (LinearLayout) mShopCars.findViewById(R.id.ll_toWeChat_share);
                    LinearLayout toFriendLayout = (LinearLayout) mShopCars.findViewById(R.id.ll_toFriend_share);
                    LinearLayout toQqLayout = (LinearLayout) mShopCars.findViewById(R.id.ll_toQQ_share);
                    LinearLayout toSinaLayout = (LinearLayout) mShopCars.findViewById(R.id.ll_toSina_share);

                    toWeChatLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new ShareAction(EventAllPeopleActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(web)
                                    .setCallback(umShareListener).share();
                            dialog.dismiss();
                        }
                    });

                    toFriendLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new ShareAction(EventAllPeopleActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                    .withMedia(web)
                                    .setCallback(umShareListener)//回调监听器
                                    .share();
                            dialog.dismiss();
                        }
                    });

                    toQqLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new ShareAction(EventAllPeopleActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                    .withMedia(web)
                                    .setCallback(umShareListener)
                                    .share();
                            dialog.dismiss();
                        }
                    });

                    toSinaLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the SINA option also passes the title as text alongside the web
                            // media.
                            new ShareAction(EventAllPeopleActivity.this).setPlatform(SHARE_MEDIA.SINA)
                                    .withText(title + "-星桥活动")
                                    .withMedia(web)
                                    .setCallback(umShareListener).share();
                            dialog.dismiss();

                        }
                    });
                    dialog.setContentView(mShopCars);
                    dialog.show();
                }
            });
        }

    }
    /**
     * Posts type=15 and, on a success status, stores data.proxy_domain_new into myUrl for share
     * links. A localFail status shows the server's msg; any other status shows a generic server
     * error.
     */
    private void getUrl() {
        FormBody requestBody = new FormBody.Builder()
                .add("type","15")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()
                + ApiPaths.proxyDomainPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mypromotionurl","onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("mypromotionurl",response);
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.optString("msg");
                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject r = json.optJSONObject("data");
                        myUrl = r.optString("proxy_domain_new");


                    } else {
                        if (json.optInt("status") == MyApplication.localFail) {
                            Toast.makeText(EventAllPeopleActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EventAllPeopleActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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

    /**
     * Called only from umShareListener.onResult, so only a successful share is reported for this
     * eId. A success status does nothing more. With dataStateFail a generic error is shown, and
     * any other status shows the server's msg.
     */
    private void showShareNum() {
        FormBody requestBody = new FormBody.Builder()
                .add("storeActivityId", eId + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl()
                + ApiPaths.activityUpdateShareNumPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getEventShareTimes", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getEventShareTimes", response);
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.optString("msg");
                    if (json.optInt("status") == MyApplication.dataStateSucc) {

                    } else {
                        if (json.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(EventAllPeopleActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EventAllPeopleActivity.this, msg + "", Toast.LENGTH_SHORT).show();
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

    /**
     * Handles both the back button and the export button; the bindings are set up in
     * EventAllPeopleActivity_.onViewChanged.
     */
    @Click({R.id.back_img_eventAllPeopleAt,R.id.export_excel_eventAllPeopleAt})
    void myClick(View view){
        switch (view.getId()){
            case R.id.back_img_eventAllPeopleAt:
                finish();
                break;
            case R.id.export_excel_eventAllPeopleAt://导出 判断是否大于1小于1
          // An empty list shows a message and writes no file.
          if (mList.size()<1){
              Toast.makeText(this, "暂无人报名", Toast.LENGTH_SHORT).show();
          }else if (mList != null && mList.size() > 0) {
              Toast.makeText(this, "正在导出表格", Toast.LENGTH_SHORT).show();

              // Column count is the first record's applyInfo size plus 3. For example, two apply
              // fields give 5 headers: number, ticket name, check status, then the two field
              // names. Headers come from the first record only, while each row adds its own
              // applyInfo entries after the same three columns.
              titles = new String[mList.get(0).getApplyInfo().size() + 3];
              titles[0] = "编号";
              titles[1] = "活动票名";
              titles[2] = "检票状态";
              for (int i = 0; i < mList.get(0).getApplyInfo().size(); i++) {
                  titles[i + 3] = mList.get(0).getApplyInfo().get(i).getNickName();
              }
              exportExcel();

          }else {
              Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
          }

                break;

        }
    }

    //分享回调接口
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(EventAllPeopleActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            // The share count is reported only on success, not on error or cancel.
            showShareNum();//分享次数接口 分享成功再调用
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(EventAllPeopleActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.i("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(EventAllPeopleActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    //所有人报名接口
    private void getData() {
        // Loads every sign-up order for eId using the stored user id and token. On success it
        // replaces mList, toggles the empty view and export button, and rebuilds the adapter. A
        // response that cannot be parsed is only printed, leaving the screen unchanged.
        FormBody requestBody = new FormBody.Builder()
                .add("userId", userid + "")
                .add("token", token + "")
                .add("activityId", eId + "")
                .build();
        // Uses activityBaseUrl, unlike getUrl and showShareNum which use apiBaseUrl.
        HttpUtils.postAsync(ApiPaths.activityBaseUrl()
                + ApiPaths.orderByActivityIdPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getEventAllPeopleList", "onFailure");
                // The loading dialog is closed on failure, success and finish, so it is gone
                // whichever callback runs.
                LoadingUtils.closeDialog();
            }

            @Override
            public void onSuccess(String response) {
                LoadingUtils.closeDialog();
                Log.i("getEventAllPeopleList", response);
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.optString("msg");
                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray jsonArray = json.optJSONArray("data");
                        // A non-empty array hides the empty view and shows the export button
                        // before the list is rebuilt.
                        if (jsonArray.length() > 0) {
                            if (viewEmpty != null) {
                                viewEmpty.setVisibility(View.GONE);
                            }
                            tExcel.setVisibility(View.VISIBLE);
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), EventAllPeopleBean.class);
                            initAdapter();
                        } else {
                            if (viewEmpty != null) {
                                viewEmpty.setVisibility(View.VISIBLE);
                            }
                            viewEmpty.setVisibility(View.VISIBLE);
                            // The empty result still replaces mList and rebuilds the adapter, so
                            // rows from an earlier load disappear after a refresh.
                            mList = JsonUtils.fromJsonArray(jsonArray.toString(), EventAllPeopleBean.class);
                            initAdapter();
                        }

                    } else {
                        // On a failing status mList keeps its old contents; only the empty view
                        // and a message are shown.
                        if (json.optInt("status") == MyApplication.dataStateFail) {
                            if (viewEmpty != null) {
                                viewEmpty.setVisibility(View.VISIBLE);
                            }
                            Toast.makeText(EventAllPeopleActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                        } else {
                            if (viewEmpty != null) {
                                viewEmpty.setVisibility(View.VISIBLE);
                            }
                            Toast.makeText(EventAllPeopleActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.closeDialog();
            }
        });
    }

    /**
     * Builds a fresh adapter around the current mList on every load instead of updating the
     * existing one.
     */
    private void initAdapter() {
        adapter = new EventAllPeopleAdapter(EventAllPeopleActivity.this, mList);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Forwards results to the share SDK so it can complete the share and call umShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //活动详情
    private void getEventInfo() {
        // Fetches the activity details for eId and, on success, stores posterImage and title.
        // These are used for sharing, and title also names the export file.
        FormBody requestBody = new FormBody.Builder()
                .add("userId", userid + "")
                .add("token", token + "")
                .add("id", eId + "")
                .build();
        HttpUtils.postAsync(ApiPaths.activityBaseUrl()
                + ApiPaths.selectActivityByIdPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getEventMoreById", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getEventMoreById", response);
                try {
                    JSONObject json = new JSONObject(response);
                    String msg = json.optString("msg");
                    if (json.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject r = json.optJSONObject("data");
                        image = r.optString("posterImage");
                        title = r.optString("title");

                    } else {
                        if (json.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(EventAllPeopleActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EventAllPeopleActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LoadingUtils.closeDialog();
            }
        });
    }

    //导出excel表格
    private void exportExcel() {
        // Starts a new row list so repeated exports do not repeat earlier rows.
        recordList = new ArrayList<>();

        // Null means external storage is not mounted; the export stops with a message.
        String sdPath = getSDPath();
        if (sdPath == null) {
            Toast.makeText(this, "存储卡不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // All exports go into one XingQiaoActivity folder at the storage root, created if missing.
        file = new File(sdPath + "/XingQiaoActivity");
        makeDir(file);

        // Slashes are replaced so the title cannot add path segments. With no title loaded the
        // activity id is used, e.g. eId 42 gives 42.xls. An export of the same activity reuses the
        // same file name.
        String safeTitle = title == null ? String.valueOf(eId) : title.replace("/", "_").replace("\\", "_");
        fileName = sdPath + "/XingQiaoActivity/" + safeTitle + ".xls";

        // exportStatistics gets the header titles for the file before exportList gets the rows for
        // the same file name.
        ExcelUtils.exportStatistics(fileName, titles);
        ExcelUtils.exportList(getRecordData(), fileName, this);
    }

    /**
     * Builds one row per record: a 1-based index, the ticket name (a null name becomes the text
     * "null"), and a label for checkTicketType 1, 2 or 0. It then adds each applyInfo content in
     * order, with a placeholder label for null content.
     */
    private ArrayList<ArrayList<String>> getRecordData() {
        for (int i = 0; i < mList.size(); i++) {
            ArrayList<String> beanList = new ArrayList<String>();
            beanList.add((i + 1) + "");
            beanList.add(mList.get(i).getTicketName() + "");
            if (mList.get(i).getCheckTicketType() == 1){
                beanList.add("人工验票");
            }else if (mList.get(i).getCheckTicketType() == 2){
                beanList.add("自动验票");
            }else if (mList.get(i).getCheckTicketType() == 0){
                beanList.add("待检票");
            }
            for (int j = 0; j < mList.get(i).getApplyInfo().size(); j++) {
                beanList.add((mList.get(i).getApplyInfo().get(j).getContent() == null
                        || mList.get(i).getApplyInfo().get(j).getContent().equals(null)) ? "未填写" : mList.get(i).getApplyInfo().get(j).getContent());
            }
            recordList.add(beanList);
        }
        return recordList;
    }

    /**
     * Returns the external storage root path when its state is MEDIA_MOUNTED, otherwise null.
     */
    private String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir == null ? null : sdDir.toString();
    }


    /**
     * Recursively creates missing parents from the top down, then this directory. The mkdir result
     * is ignored, so an existing directory is fine.
     */
    private void makeDir(File dir) {
        if (!dir.getParentFile().exists()) {
            makeDir(dir.getParentFile());
        }
        dir.mkdir();
    }
}
