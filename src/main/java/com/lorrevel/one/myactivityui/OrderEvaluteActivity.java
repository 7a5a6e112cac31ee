/*
 * Lets the user rate and review each item of one order and submit all the reviews in one multipart
 * request. initView runs after the views are bound: it reads the user id and token from the "user"
 * preferences and the order id from the launching intent, then fetches the order detail, whose
 * "data" array becomes mList. Pressing a row's photo button stores that row's index in MyFlag, and
 * onActivityResult writes the picked images back to that row. The submit button checks that every
 * row has text and stars, and toCommit1 uploads mList; on success it posts a FirstEvent and
 * closes. Storage permissions are requested at start, and any denial shows a dialog that closes
 * the screen.
 */
package com.lorrevel.one.myactivityui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.MultiOrderEvaluteAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.bean.NewOrderInfo;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.LogUtils;
import com.lorrevel.one.utils.UriPathUtils;
import com.jaeger.library.StatusBarUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
@EActivity(R.layout.activity_order_evalute)
public class OrderEvaluteActivity extends AppCompatActivity {

    /**
     * Request code handed to the image picker; onActivityResult acts only on results that carry
     * it.
     */
    private static final int REQUEST_CODE_CHOOSE = 240;
    private MultiOrderEvaluteAdapter adapter;
    private String userid, token;
    private int orderId;
    /**
     * Index into mList of the row whose photo button was last pressed; it must be set before the
     * picker opens, since the picked images are attached to this row.
     */
    private int MyFlag = 0;
    private int pendingCount = 0;
    @ViewById(R.id.lv_orderMultiEvalute_show)
    RecyclerView recyclerView;
    /**
     * Order items shared with the adapter. The order-detail response replaces this list, and at
     * submit time each row's contents, stars and picture paths are read from it.
     */
    private List<NewOrderInfo> mList = new ArrayList<>();
    private List<Uri> mSelected;
    private LinearLayoutManager linearLayoutManager;
    private String imgPath;
    /**
     * Paths for the current pick; a new list is made on each photo-button press, so every row
     * keeps its own list object.
     */
    private List<String> imgPathList;
    /**
     * requestPermission checks these permissions one by one, but when any is missing it asks for
     * both together.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    //多个权限
    List<String> mPermissionList = new ArrayList<>( ) ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs once the views are bound, so recyclerView is set here. The extras must carry "orderId";
     * getInt gives 0 when the key is absent.
     */
    @AfterViews
    protected void initView() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //设置手机状态栏颜色，及强制使用浅色模式
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        // Missing keys give empty strings, which are then sent as they are for userId and token.
        userid = sharedPreferences.getString("userid", "");
        token = sharedPreferences.getString("usertoken", "");
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getInt("orderId");
        linearLayoutManager = new LinearLayoutManager(OrderEvaluteActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(OrderEvaluteActivity.this, DividerItemDecoration.VERTICAL));
        // The detail request is asynchronous, so the permission request below goes out before any
        // items arrive.
        getOrderInfo();
        //动态权限申请
        requestPermission();
    }

    //筛选没有通过的权限
    private void requestPermission() {
        // Cleared first so that a repeat call counts only the permissions that are still missing.
        mPermissionList.clear() ;

        //筛选
        for (int i = 0 ; i<PERMISSIONS_STORAGE.length ; i++){
            //如果没有开启，返回值就不是0；0时为已经开启
            if (ContextCompat.checkSelfPermission(this , PERMISSIONS_STORAGE[i])!= PackageManager.PERMISSION_GRANTED){
                mPermissionList.add(PERMISSIONS_STORAGE[i]);
            }
        }

        //申请赋予权限方法
        if (mPermissionList.size() > 0) {
            // The answer arrives in onRequestPermissionsResult under the same code, 1121.
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1121);
        }
    }

    /**
     * 获取订单的详情，以便获取商品信息，进行评价
     */
    private void getOrderInfo() {

        // Form fields for the detail request; orderId becomes text by concatenation, so 42 is sent
        // as "42".
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .add("orderId", orderId + "")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderDetailPath(), formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {

                LogUtils.log(OrderEvaluteActivity.class, "访问失败");

            }

            @Override
            public void onSuccess(String result) {

                LogUtils.log(OrderEvaluteActivity.class, result);
                try {

                    JSONObject object = new JSONObject(result);
                    // The list is filled only when the status equals MyApplication.dataStateSucc.
                    // Any other status leaves mList and the adapter as they were, and a failed
                    // request is only logged.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {

                        JSONArray array = object.optJSONArray("data");
                        // Each element of the "data" array maps to one NewOrderInfo row.
                        // array.toString() is called on it directly, so the reply must contain
                        // that array.
                        mList = JsonUtils.fromJsonArray(array.toString(), NewOrderInfo.class);
                        // The adapter is rebuilt here because mList now points to a new list
                        // object.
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
     * Binds mList to the RecyclerView and connects each row's photo button to the image picker.
     */
    private void initAdapter() {

        adapter = new MultiOrderEvaluteAdapter(OrderEvaluteActivity.this, mList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemSelectListener(new MultiOrderEvaluteAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int i) {

                // Remembered so that onActivityResult knows which row receives the images.
                MyFlag = i;
                imgPathList = new ArrayList<>();
                    // Lets the user pick up to three JPEG or PNG images, with their selection
                    // order numbered; the result returns under REQUEST_CODE_CHOOSE.
                    Matisse.from(OrderEvaluteActivity.this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(3)
                        .gridExpectedSize(getResources()
                                .getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE);

            }
        });
    }

    @Click({R.id.back_img_orderEvaluateActivity, R.id.commitTxt_orderEvalute})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.back_img_orderEvaluateActivity://返回
                finish();
                break;
            case R.id.commitTxt_orderEvalute://提交评论

                // The loop does not stop at the first gap. The flag only records whether any row
                // had empty text or a star count of 0, since 0 counts as unrated.
                boolean isSetComment = true;
                for (int i = 0; i < mList.size(); i++) {

                    //如果没有设置评价或者没有设置星级，
                    if ( TextUtils.isEmpty(mList.get(i).getContents()) || mList.get(i).getStars() == 0) {

                        isSetComment = false;
                        Toast.makeText(OrderEvaluteActivity.this, "评价内容或星级不可为空", Toast.LENGTH_SHORT).show();
                    }
                }
                if (isSetComment) {

                    // The loading dialog is dismissed in each status branch of the commit
                    // response, on a reply that is not JSON and on a failed request.
                    LoadingUtils.show(OrderEvaluteActivity.this, "请等待…");
                    toCommit1();
                }
                break;
        }
    }

    /**
     * Builds one multipart form covering every row. Each row gets indexed parts list[i].userId,
     * orderId, itemId, content and star, plus list[i].pics[j] file parts when the row has picture
     * paths. The session's userId and token are then added once at the top level.
     */
    private void toCommit1() {

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < mList.size(); i++) {

            File file;
            RequestBody fileBody;
            // Rows with no path list send no picture parts, but their text fields are still added
            // below.
            if (mList.get(i).getPictureListPath() != null) {//有图片时上传，没有就不往服务器传data

                for (int j = 0; j < mList.get(i).getPictureListPath().size(); j++) {

                    file = new File(mList.get(i).getPictureListPath().get(j));
                    // Each stored path is opened as a File and sent with the image/png type.
                    fileBody = RequestBody.create(MediaType.parse("image/png"), file);  //表单类型
                    // The numbers are added before the string is appended. At 1000 ms and row i =
                    // 2 this gives 1000 + 2 + 1 = 1003, so the file name is "1003.png".
                    String mySign = System.currentTimeMillis() + (long) i + 1 + ".png";
                    builder.addFormDataPart("list[" + i + "].pics[" + j + "]", mySign, fileBody);
                }
            }
            // Each value becomes text by concatenation with an empty string, so numbers are sent
            // as their decimal form.
            builder.addFormDataPart("list[" + i + "].userId", "" + mList.get(i).getUserId());
            builder.addFormDataPart("list[" + i + "].orderId", "" + mList.get(i).getOrderId());
            builder.addFormDataPart("list[" + i + "].itemId", "" + mList.get(i).getItemId());
            builder.addFormDataPart("list[" + i + "].content", "" + mList.get(i).getContents());
            builder.addFormDataPart("list[" + i + "].star", "" + mList.get(i).getStars());
        }
        builder.addFormDataPart("userId", userid);
        builder.addFormDataPart("token", token);

        RequestBody requestBody = builder.build();

        //通过HttpUtils发送异步请求
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.commentCreatePath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {

                Log.i("myrelease", "失败");
                LoadingUtils.dismiss();
                Toast.makeText(OrderEvaluteActivity.this, "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("myrelease", "" + result);
                try {

                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    // Success dismisses the loading dialog, posts FirstEvent(5) on the default
                    // EventBus and closes the screen. MyApplication.localFail shows the server's
                    // msg, and any other status shows the generic busy message.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {

                        LoadingUtils.dismiss();
                        Toast.makeText(OrderEvaluteActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new FirstEvent(5));
                        finish();
                    } else if (object.optInt("status") == MyApplication.localFail) {
                        LoadingUtils.dismiss();
                        Toast.makeText(OrderEvaluteActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    } else {
                        LoadingUtils.dismiss();
                        Toast.makeText(OrderEvaluteActivity.this, "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    // A reply that is not JSON is treated like a busy server, so the loading
                    // dialog still closes.
                    e.printStackTrace();
                    LoadingUtils.dismiss();
                    Toast.makeText(OrderEvaluteActivity.this, "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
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
        // Only a completed pick is handled; a cancelled pick leaves the row's pictures as they
        // were.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {//获取多张图片
            mSelected = Matisse.obtainResult(data);
            // Both the Uris and the resolved paths are stored on the row chosen by MyFlag;
            // toCommit1 uploads only the paths.
            mList.get(MyFlag).setPictureList(mSelected);
            for (int i = 0; i < mSelected.size(); i++) {
                // Turns each picked Uri into a file path, which toCommit1 later opens as a File.
                imgPath = UriPathUtils.getPath(OrderEvaluteActivity.this, mSelected.get(i));
                imgPathList.add(imgPath);
            }
            mList.get(MyFlag).setPictureListPath(imgPathList);
            adapter.notifyDataSetChanged();
            Log.i("mybean", " " + new Gson().toJson(mList));
        }
    }


    //多个权限的申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1121 is the code used by requestPermission.
        if (requestCode == 1121) {

            boolean hasPermissionDismiss = false ;
            for (int i = 0 ; i<grantResults.length ; i++){
                // A single denial is enough to show the dialog.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED){
                    hasPermissionDismiss = true ;
                    break;
                }
            }

            //如果有权限没有被允许
            if (hasPermissionDismiss){
               showWaringDialog();
            }
        }
    }

    //提示页面
    private void showWaringDialog() {
        // 创建构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 设置参数
        builder.setTitle("权限提示！").setMessage("请前往 手机设置->应用管理->打开 云雀 的存储权限\n否则无法正常使用此功能").setPositiveButton("好的", new DialogInterface.OnClickListener() {
            // The dialog cannot be cancelled, so the user must press this button, which closes the
            // screen without asking for the permissions again.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //关闭页面
                finish();
            }
        }).setCancelable(false).create().show();
    }
}
