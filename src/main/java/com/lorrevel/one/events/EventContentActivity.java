/*
 * Shows an organizer's detail screen for one event: it loads the event named by the intent's "id"
 * extra, fills the share, follow, browse and sign-up counters, and lets the user open or close
 * registration, scan codes, share a link through the Umeng SDK, or render, share and save a poster
 * with a QR code. initView reads the stored credentials and then starts getData (which chains into
 * getTicketInfo), getUrl and the storage permission request. The network callbacks fill fields
 * such as holdingTime, title, image, applyNum, isOpen, myUrl and surplusNum, and the click
 * handlers read them later. The link share and the poster both need myUrl, so they refuse to run
 * until getUrl has succeeded. isOpen decides which way the registration toggle goes: 1 means open
 * and 2 means closed.
 */
package com.lorrevel.one.events;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.EventTicketBean;
import com.lorrevel.one.events.eventorder.EventAllPeopleActivity_;
import com.lorrevel.one.myactivityui.ScanCodeActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.HttpUtils.HttpCallback;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.QrCodeUtil;
import com.lorrevel.one.utils.ShareStatUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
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

@EActivity(R.layout.activity_event_content)
public class EventContentActivity extends AppCompatActivity {

    /**
     * Event id sent in every request. It becomes the "id" string extra when extras exist, and that
     * value can be null if the key is absent. Otherwise it stays "". Several handlers parse it
     * with Integer.parseInt, so those paths need a decimal id.
     */
    private String eId = "";
    /**
     * Filled in initView from the "user" preferences before any request is built. openApply and
     * closeApply add these two fields to the form directly, while the other requests prefix them
     * with "".
     */
    private String userid;
    private String token;

    @ViewById(R.id.tvTitle_eventContentAt)
    TextView mTitle;//标题
    @ViewById(R.id.tvShare_numShow_eventContentAt)
    TextView tvShare;//分享次数
    @ViewById(R.id.tvFocus_numShow_eventContentAt)
    TextView tvFocus;//关注次数
    @ViewById(R.id.tvBrowse_numShow_eventContentAt)
    TextView tvBrowse;//浏览次数
    @ViewById(R.id.tvApply_numShow_eventContentAt)
    TextView tvApply;//已报名
    @ViewById(R.id.tView_close_eventContentAt)
    TextView tvClose;//开启或者关闭报名

    /**
     * 1 means registration is open and 2 means closed. Any other value leaves the toggle disabled.
     * getData sets it, and openApply or closeApply overwrite it only when the server reports
     * success.
     */
    private int isOpen;
    private int applyNum;
    /**
     * Start time read with optLong. SimpleDateFormat.format treats this Number as milliseconds
     * since the epoch, so a missing value (0) formats as the epoch in the device time zone.
     */
    private long holdingTime;
    private String holdingAddress;
    /**
     * Share domain from getUrl. It stays null until that call succeeds, so the share and poster
     * clicks check it first.
     */
    private String myUrl;
    private String title;
    private String image;
    /**
     * Remaining-places text built by getTicketInfo. It is null until a non-empty ticket list
     * arrives, and the poster prints nothing for it in that case.
     */
    private String surplusNum;
    /**
     * Replaced wholesale by each successful ticket response that has at least one entry. An empty
     * response keeps the previous list.
     */
    private List<EventTicketBean> tList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nothing is set up here because the @ViewById fields are only injected after the
        // generated subclass sets the content view. initView does the setup instead.
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once the views are bound. It styles the status bar, loads the credentials, and starts
     * getData, getUrl and the permission check one after another. Their responses can arrive in
     * any order.
     */
    @AfterViews
    void initView() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, and it darkens the status bar
        // icons so a white bar stays readable. Older devices get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体颜色和背景
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            com.jaeger.library.StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        // Missing keys become "", and that empty value is then sent as userId and token.
        SharedPreferences sp = MyApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        // Without extras there is no loading dialog and no getData call. The counters then keep
        // their layout defaults, eId stays "", and isOpen stays 0.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            eId = bundle.getString("id");
            // This dialog is dismissed by getData's callbacks and again by getTicketInfo's
            // onSuccess, which runs afterwards.
            LoadingUtils.show(this, "加载中…");
            getData();
        }

        // Runs whether or not extras were present, because the link share and the poster depend
        // only on myUrl.
        getUrl();

        // If the user denies storage access, the result handler opens a warning dialog that
        // finishes this activity.
        requestPermission();
    }

    /**
     * Posts the credentials and eId to the event-detail endpoint. A success status copies the
     * event fields into the activity state and labels. Every onSuccess then goes on to
     * getTicketInfo.
     */
    private void getData() {
        FormBody formBody = new FormBody.Builder()
                .add("userId", "" + userid)
                .add("token", "" + token)
                .add("id", eId)
                .build();
        HttpUtils.post(ApiPaths.activityBaseUrl() + ApiPaths.selectActivityByIdPath(), formBody, new HttpCallback() {
            @Override
            public void onFailure() {
                Toast.makeText(EventContentActivity.this, "服务器接口无法调用", Toast.LENGTH_SHORT).show();
                Log.i("getEventMoreById", "onFailure");
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getEventMoreById", response);
                LoadingUtils.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    // A success status fills the screen. A dataStateFail status shows the server's
                    // msg, and any other status shows a generic server error.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");

                        holdingTime = data.optLong("holdingStarttime");
                        holdingAddress = data.optString("holdingAddress");
                        isOpen = data.optInt("isOpen");
                        int shareNum = data.optInt("shareNum");//分享数
                        int collectNum = data.optInt("collectNum");//关注数
                        int browseNum = data.optInt("browseNum");//浏览数
                        int commentNum = data.optInt("commentNum");//评论数

                        image = data.optString("posterImage");
                        applyNum = data.optInt("applyNum");
                        title = data.optString("title");

                        // The counters are joined with "" because TextView.setText(int) would
                        // treat a bare number as a string resource id. For example, a shareNum of
                        // 3 would look up resource 3 instead of showing "3".
                        mTitle.setText("" + title);
                        tvShare.setText("" + shareNum);
                        tvFocus.setText("" + collectNum);
                        tvBrowse.setText("" + browseNum);
                        tvApply.setText("" + applyNum);

                        // The label names the action the toggle will perform, so an open event (1)
                        // offers closing and a closed one (2) offers opening. Any other code is
                        // shown raw; for example, 0 displays the abnormal-state text followed by
                        // 0.
                        if (isOpen == 1) {//报名开启中
                            tvClose.setText("关闭报名");
                        } else if (isOpen == 2) {//报名已关闭
                            tvClose.setText("开启报名");
                        } else {
                            tvClose.setText("状态异常" + isOpen);
                        }
                    } else {
                        if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(EventContentActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EventContentActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after the try/catch rather than inside the success branch, so the ticket
                // list is requested whenever a response arrives, even if the status is not success
                // or the JSON fails to parse. It is not requested on onFailure.
                getTicketInfo();
            }

            @Override
            public void onFinish() {
                // The loading dialog is dismissed on every path, including this final callback.
                LoadingUtils.dismiss();
            }
        });
    }

    //开启报名
    private void openApply() {
        // Asks the server to set isOpen to "1" for this event. The local isOpen and the toggle
        // label change only on a success status, so a failed or rejected call leaves the toggle as
        // it was. The caller shows the loading dialog, and onFailure or onSuccess dismisses it.
        FormBody formBody = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("activityId", eId)
                .add("isOpen", "1")
                .build();
        HttpUtils.post(ApiPaths.activityBaseUrl() + ApiPaths.updateIsOpenPath(), formBody, new HttpCallback() {
            @Override
            public void onFailure() {
                LoadingUtils.dismiss();
                Log.i("getEventOpenApply", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                LoadingUtils.dismiss();
                Log.i("getEventOpenApply", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        tvClose.setText("关闭报名");
                        isOpen = 1;
                        Toast.makeText(EventContentActivity.this, "报名已开启", Toast.LENGTH_SHORT).show();
                    } else {
                        // In this handler a dataStateFail status shows a fixed server-error text,
                        // and any other non-success status shows the server's msg.
                        if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(EventContentActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EventContentActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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

    //关闭报名
    private void closeApply() {
        // Same request as openApply but with isOpen "2". On success the label switches back to
        // offering to open, and isOpen becomes 2.
        FormBody formBody = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .add("activityId", eId)
                .add("isOpen", "2")
                .build();
        HttpUtils.post(ApiPaths.activityBaseUrl() + ApiPaths.updateIsOpenPath(), formBody, new HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getEventCloseApply", "onFailure");
                LoadingUtils.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                LoadingUtils.dismiss();
                Log.i("getEventCloseApply", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        tvClose.setText("开启报名");
                        isOpen = 2;
                        Toast.makeText(EventContentActivity.this, "报名已关闭", Toast.LENGTH_SHORT).show();
                    } else {
                        if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(EventContentActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EventContentActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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
     * A single handler bound to the eleven listed views, dispatched on the clicked view's id. Some
     * entries (editor, order, fans) only show a toast.
     */
    @Click({R.id.back_img_eventContentActivity, R.id.layout_editor_eventContentAt, R.id.layout_order_eventContentAt,
            R.id.layout_share_eventContentAt, R.id.layout_fans_eventContentAt, R.id.layout_apply_eventContentAt,
            R.id.layout_loadCode_eventContentAt, R.id.tView_check_eventContentAt, R.id.tView_again_eventContentAt,
            R.id.tView_close_eventContentAt, R.id.layout_check_eventContentAt})
    void myClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_eventContentActivity:
                finish();
                break;
            case R.id.tView_again_eventContentAt:
                // Passes the id to the edit screen as a String extra. The check and apply entries
                // below pass it as an int.
                Intent intent = new Intent(EventContentActivity.this, EventEditActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", eId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_editor_eventContentAt://编辑活动
                Toast.makeText(EventContentActivity.this, "活动编辑", Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_check_eventContentAt:
                // If the camera is granted, the scanner opens at once. If the system says a
                // rationale should be shown, a dialog explains the need and asks on confirm.
                // Otherwise the request goes out directly. Both requests use code 1901, and
                // onRequestPermissionsResult opens the scanner once the permission is granted.
                if (ContextCompat.checkSelfPermission(EventContentActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, ScanCodeActivity_.class));
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(EventContentActivity.this, Manifest.permission.CAMERA)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.mipmap.ic_app_launcher)
                            .setTitle("申请权限")
                            .setMessage("二维码扫描，需要您授予相机使用的权限")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(EventContentActivity.this, new String[]{Manifest.permission.CAMERA}, 1901);
                                }
                            })
                            .show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1901);
                }
                break;
            case R.id.tView_check_eventContentAt:
                Intent intent2 = new Intent(EventContentActivity.this, EventsMoreShowActivity_.class);
                Bundle bundle2 = new Bundle();
                // Integer.parseInt needs eId to be a decimal string. "" or null would throw
                // NumberFormatException here, and likewise in the apply-details and share-row
                // handlers.
                bundle2.putInt("id", Integer.parseInt(eId));
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.layout_fans_eventContentAt:
                Toast.makeText(EventContentActivity.this, "功能即将开放…", Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_apply_eventContentAt://报名详情
                Intent intent1 = new Intent(EventContentActivity.this, EventAllPeopleActivity_.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("id", Integer.parseInt(eId));
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.layout_loadCode_eventContentAt://分享图片
                // myUrl is null or empty until getUrl succeeds, so the poster cannot build its QR
                // link before that.
                if (myUrl == null || myUrl.length() <= 0) {
                    Toast.makeText(this, "未获取图片链接", Toast.LENGTH_SHORT).show();
                } else {
                    showBigImg();
                }
                break;
            case R.id.tView_close_eventContentAt:
                // Each branch asks for confirmation first. The loading dialog and the request
                // start only from the positive button, and Cancel does nothing.
                if (isOpen == 2) {//需要进行开启才可以报名
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("开启活动报名");
                    builder.setMessage("提示：报名截止时间默认为活动结束时间");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoadingUtils.show(EventContentActivity.this, "开启中…");
                            openApply();
                        }
                    });
                    builder.show();
                } else if (isOpen == 1) {//已开启
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("关闭活动报名");
                    builder.setMessage("提示：关闭报名后，活动将无法被购买");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoadingUtils.show(EventContentActivity.this, "关闭中…");
                            closeApply();
                        }
                    });
                    builder.show();
                } else {
                    // Reached while isOpen is still 0 (before getData answers, or with no extras)
                    // or holds an unknown server code.
                    Toast.makeText(EventContentActivity.this, "状态异常，无法进行操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_order_eventContentAt://订单管理
                Toast.makeText(EventContentActivity.this, "订单管理", Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_share_eventContentAt://分享
                // The description shows the start time as month-day hour:minute in the device time
                // zone. The poster uses a longer pattern.
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
                if (myUrl == null || myUrl.length() <= 0) {
                    Toast.makeText(this, "未获取分享链接", Toast.LENGTH_SHORT).show();
                    break;
                }
                UMImage image1 = new UMImage(this, image);
                // The shared link is the proxy domain plus a details path with the event id. The
                // poster's QR code encodes the same string.
                final UMWeb web = new UMWeb(myUrl + "/toActDes?id=" + eId);

                web.setTitle(title + "-青禾网");
                web.setThumb(image1);
                web.setDescription("时间：" + formatter.format(holdingTime) + "\n地点：" + holdingAddress);

                final BottomSheetDialog beottomSheet = new BottomSheetDialog(this);
                beottomSheet.setContentView(R.layout.share_bottom_sheet_dailog);
                LinearLayout ll_toWeChat_share = (LinearLayout) beottomSheet.findViewById(R.id.ll_toWeChat_share);
                LinearLayout ll_toFriend_share = (LinearLayout) beottomSheet.findViewById(R.id.ll_toFriend_share);
                LinearLayout ll_toQQ_share = (LinearLayout) beottomSheet.findViewById(R.id.ll_toQQ_share);
                TextView text_share_cancel = (TextView) beottomSheet.findViewById(R.id.text_share_cancel);
                ll_toWeChat_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share is recorded with channel code 1, 2 or 3 before the platform
                        // share starts. It is therefore recorded even if the user later cancels or
                        // the share fails.
                        ShareStatUtil.recordShare(EventContentActivity.this, "acti", Integer.parseInt(eId), 1);
                        new ShareAction(EventContentActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                        beottomSheet.dismiss();
                    }
                });
                ll_toFriend_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareStatUtil.recordShare(EventContentActivity.this, "acti", Integer.parseInt(eId), 2);

                        new ShareAction(EventContentActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
                        beottomSheet.dismiss();
                    }
                });
                ll_toQQ_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareStatUtil.recordShare(EventContentActivity.this, "acti", Integer.parseInt(eId), 3);

                        new ShareAction(EventContentActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
                        beottomSheet.dismiss();
                    }
                });
                text_share_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        beottomSheet.dismiss();
                    }
                });
                // Not cancelable, so the back key and outside taps leave the sheet open. Only the
                // cancel row or a platform choice dismisses it.
                beottomSheet.setCancelable(false);
                // design_bottom_sheet is the support library's container for the sheet content.
                // Clearing its background lets the inflated layout's own background show.
                beottomSheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                beottomSheet.show();
                break;
            default:
                break;
        }
    }

    //获取权限
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Cleared and rebuilt on each requestPermission call. It holds only the storage permissions
     * that are not yet granted.
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Requests storage permission only when at least one of the two is missing. The answer comes
     * back under request code 1121.
     */
    private void requestPermission() {
        mPermissionList.clear();
        //android 6.0的时候需要动态申请读写权限
        //android 6.0 以下，只需要在AndroidManifest.xml 中配置即可
        for (int i = 0; i < PERMISSIONS_STORAGE.length; i++) {
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS_STORAGE[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(PERMISSIONS_STORAGE[i]);
            }
        }
        //需要动态申请权限的列表
        if (mPermissionList.size() > 0) {
            // The whole array is passed rather than mPermissionList. The list only decides whether
            // to ask at all.
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1121);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // These cases must match the request codes used above: 1121 for storage and 1901 for the
        // camera.
        switch (requestCode) {
            case 1121:
                boolean isHave = false;
                // If the request was interrupted, grantResults can be empty. The loop then finds
                // no denial and no dialog appears.
                for (int i = 0; i < grantResults.length; i++) {
                    // A single denied storage permission is enough to show the warning dialog.
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isHave = true;
                        break;
                    }
                }
                if (isHave) {
                    //被禁止授权的权限
                    showWaringDialog("请前往 手机设置->应用管理->打开 青禾 的存储权限\n否则无法正常使用此功能");
                }
                break;
            case 1901:
                // An empty result array counts as a denial, so it also leads to the warning
                // dialog, which closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, ScanCodeActivity_.class));
                } else {
                    showWaringDialog("请前往 手机设置->应用管理->打开 青禾 的相机使用权限\n否则无法正常使用此功能");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, and its only button finishes the activity. A denied
     * permission therefore always ends this screen.
     */
    private void showWaringDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EventContentActivity.this);
        builder.setTitle("权限提示！").setMessage(msg)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setCancelable(false).create().show();
    }

    /**
     * Shared by the share sheet and the poster's WeChat button. Only onResult reports the share to
     * the server through showShareNum.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(EventContentActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            showShareNum();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(EventContentActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.i("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // The platform enum is concatenated by name; for example, a cancelled WeChat share
            // prefixes the message with WEIXIN.
            Toast.makeText(EventContentActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Asks the server to increment this event's share count, using apiBaseUrl rather than
     * activityBaseUrl. Success changes nothing on screen, so tvShare shows the old number until
     * getData runs again.
     */
    private void showShareNum() {
        FormBody formBody = new FormBody.Builder()
                .add("userId", "" + userid)
                .add("token", "" + token)
                .add("activityId", eId)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.activityUpdateShareNumPath(), formBody, new HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("getEventShareTimes", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getEventShareTimes", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {

                    } else {
                        if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            Toast.makeText(EventContentActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EventContentActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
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

    private void getUrl() {
        // Sends only the fixed type value, with no credentials. On a success status the new proxy
        // domain goes into myUrl. Failures are only logged, so the share and poster clicks keep
        // showing their missing-link toasts.
        FormBody formBody = new FormBody.Builder()
                .add("type", "15")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.proxyDomainPath(), formBody, new HttpCallback() {
            @Override
            public void onFailure() {
                Log.i("mypromotionurl", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("mypromotionurl", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        myUrl = data.optString("proxy_domain_new");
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
     * Writes the bitmap as a JPEG at quality 60 into a folder under the external storage root.
     * Then it asks the media scanner to index the file and reports the result in a toast.
     */
    private void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "activity_my";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates only the last directory level and its result is ignored. If creation
            // fails, the FileOutputStream below throws instead.
            appDir.mkdir();
        }
        // The file name is a fixed prefix followed by eId, so saving the same event's poster again
        // overwrites the earlier file.
        String fileName = "IMG_qingHeActivity_151" + eId + ".jpg";
        File file = new File(appDir, fileName);
        try {
            // Needs the storage permission requested in initView. A FileNotFoundException lands in
            // the catch below and is only printed, with no toast.
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess;
            // The inner finally closes the stream even if compress or flush throws. The outer
            // catch then handles the IOException.
            try {
                isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // The scan broadcast is sent whether or not compress succeeded. Only the toast
            // reflects isSuccess.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the ticket types for eId and turns them into the remaining-places text for the poster.
     * Remaining places and total places are summed across all types, and a total of 0 means
     * registration is unlimited.
     */
    private void getTicketInfo() {
        FormBody formBody = new FormBody.Builder()
                .add("activityId", "" + eId)
                .build();
        HttpUtils.post(ApiPaths.activityBaseUrl() + ApiPaths.findTicketListPath(), formBody, new
                HttpUtils.HttpCallback() {
                    @Override
                    public void onFailure() {
                        Log.i("getTicketList", "onFailure");
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("getTicketList", response);
                        // Dismisses the loading dialog from initView a second time, because this
                        // request starts from getData's onSuccess.
                        LoadingUtils.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.optString("msg");
                            if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray j = jsonObject.optJSONArray("data");
                                // An empty array leaves tList and surplusNum as they were. For a
                                // first load, that means surplusNum stays null.
                                if (j.length() > 0) {
                                    tList = JsonUtils.parseList(j.toString(), EventTicketBean.class);
                                    int surNum = 0;//剩余票数
                                    for (int i = 0; i < tList.size(); i++) {
                                        int aa = tList.get(i).getSurplusNum();
                                        surNum += aa;
                                    }
                                    int ticketNum = 0;//票的总数
                                    for (int i = 0; i < tList.size(); i++) {
                                        ticketNum += tList.get(i).getTicketNum();
                                    }
                                    // Example: two types with ticketNum 50 and 30 and surplusNum
                                    // 10 and 5 give a total of 80, so the text reads remaining 15
                                    // places. If every ticketNum is 0, the total is 0 and the text
                                    // reads unlimited.
                                    if (ticketNum == 0) {
                                        surplusNum = "不限报名人数";
                                    } else {
                                        surplusNum = "剩余" + surNum + "个名额";
                                    }
                                }
                            } else {
                                // This handler also checks MyApplication.localFail and shows the
                                // server's msg for it. dataStateFail gets a server-error text, and
                                // anything else gets an unknown-error text.
                                if (jsonObject.optInt("status") == MyApplication.localFail) {
                                    Toast.makeText(EventContentActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                                } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                                    Toast.makeText(EventContentActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(EventContentActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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
     * Builds the poster dialog from the current fields and a QR code of the event link. Both
     * buttons render the linear section to a bitmap when clicked, then close the dialog.
     */
    private void showBigImg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EventContentActivity.this, R.style.dialog);
        final AlertDialog ad;

        final View myView = LayoutInflater.from(this).inflate(R.layout.big_img_event_share, null);
        // Unlike the share description, the poster shows the full date and seconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        ImageView shareImgShow = (ImageView) myView.findViewById(R.id.event_share_bigImg_imgShow);
        ImageView imgCodeShow = (ImageView) myView.findViewById(R.id.imgCode_share_bigImg_peopleShow);
        ImageView imgSaveShow = (ImageView) myView.findViewById(R.id.imgSave_share_bigImg_peopleShow);
        ImageView imWxShow = (ImageView) myView.findViewById(R.id.imWx_share_bigImg_peopleShow);
        TextView tvTitle = (TextView) myView.findViewById(R.id.event_share_bigImg_titleShow);
        TextView tvTime = (TextView) myView.findViewById(R.id.event_share_bigImg_timeShow);
        TextView tvAddress = (TextView) myView.findViewById(R.id.event_share_bigImg_addressShow);
        TextView tvPeopleNum = (TextView) myView.findViewById(R.id.event_share_bigImg_peopleShow);
        final LinearLayout linear = (LinearLayout) myView.findViewById(R.id.event_share_bigImg_linearShow);

        tvTime.setText(formatter.format(holdingTime));
        tvTitle.setText(title);
        tvAddress.setText(holdingAddress);

        // For example, applyNum 8 with surplusNum "剩余15个名额" yields "已有8人报名/剩余15个名额". Before the
        // tickets load, the text ends right after the slash.
        tvPeopleNum.setText("已有" + applyNum + "人报名/" + (surplusNum == null ? "" : surplusNum));

        // The link is the same one used by the share sheet. It is trimmed as a whole and passed to
        // QrCodeUtil with 400 as the size argument.
        Bitmap bitmap = QrCodeUtil.createQrCode((myUrl + "/toActDes?id=" + eId).trim(), 400);
        imgCodeShow.setImageBitmap(bitmap);

        // Glide loads the poster image asynchronously, so a capture taken before it finishes
        // contains whatever the ImageView holds at that moment.
        Glide.with(EventContentActivity.this).load(image).into(shareImgShow);

        builder.setView(myView);
        ad = builder.create();


        imWxShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is captured on click rather than when the dialog is built, because
                // only a shown and laid-out view has a non-zero size.
                Bitmap bitmap = createViewBitmap(linear);
                UMImage image = new UMImage(EventContentActivity.this, bitmap);
                UMImage thumb = new UMImage(EventContentActivity.this, bitmap);
                // The same rendered bitmap serves as both the shared image and its thumbnail.
                image.setThumb(thumb);
                new ShareAction(EventContentActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText("青禾·成就美好生活")
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .share();
                ad.dismiss();
            }
        });
        imgSaveShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = createViewBitmap(linear);
                // Saving goes through the storage permission requested at startup. The dialog
                // closes whatever the outcome.
                saveImageToGallery(EventContentActivity.this, bitmap);
                ad.dismiss();
            }
        });
        ad.show();
    }

    private Bitmap createViewBitmap(View view) {
        // The view must already be laid out. A width or height of 0 makes Bitmap.createBitmap
        // throw IllegalArgumentException. Only this view's subtree is drawn, at its current
        // on-screen size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every activity result is forwarded to UMShareAPI so the Umeng SDK can finish platform
        // share flows and report them to umShareListener.
        UMShareAPI.get(EventContentActivity.this).onActivityResult(requestCode, resultCode, intent);
    }
}
