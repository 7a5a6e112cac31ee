/*
 * Lets the user rate and review an order. initView reads the user id and token from preferences
 * and the order details from the Intent extras, fills the header, sets up an image grid and asks
 * for storage permissions. A grid tap opens Matisse, and onActivityResult refills mSelected2,
 * which the adapter displays. Commit shows a loading dialog and calls toLuBan, which resolves each
 * Uri to a path, compresses the files with Luban and calls toCommit once all of them have come
 * back. toCommit posts the files and the form fields as one multipart request.
 */
package com.lorrevel.one.myactivityui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.EvaImagerecyclerAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.FirstEvent;
import com.lorrevel.one.callback.ItemClickListener;
import com.lorrevel.one.myview.ContainsEmojiEditText;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.UriPathUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@EActivity(R.layout.activity_evaluate)
public class EvaluateActivity extends AppCompatActivity {


    @ViewById(R.id.rv_evaluate_imgshow)
    RecyclerView myRecyclerView;
    @ViewById(R.id.zuorder_evaluate_Alias)
    TextView tAlias;
    @ViewById(R.id.zuorder_evaluate_cName)
    TextView tCName;
    @ViewById(R.id.zuorder_evaluate_Image)
    ImageView imageView;
    @ViewById(R.id.zuzuOrderEvaluate_rating_show)
    RatingBar ratingBar;
    @ViewById(R.id.edt_zuzuOrderEvaluate_msg)
    ContainsEmojiEditText edMsg;

    /**
     * Bound to mSelected2 itself, so a refill of that list shows after notifyDataSetChanged.
     */
    private EvaImagerecyclerAdapter adapter;

    /**
     * Read from the Intent extras in initView and sent as text form fields by toCommit; a missing
     * extra reads as 0.
     */
    private int pubUserId;
    private int orderId;
    private int rentId;
    /**
     * Read from the "user" preferences in initView; an absent key yields an empty string.
     */
    private String token;
    private String userid;
    private String cname;
    private String imgUrl;
    private String alias;
    /**
     * Passed to Matisse's forResult and checked in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE=211;
    /**
     * mSelected takes Matisse's result list. mSelected2 is cleared and refilled rather than
     * replaced, so the adapter keeps seeing the same list.
     */
    private List<Uri> mSelected=new ArrayList<>();
    private List<Uri> mSelected2=new ArrayList<>();
    /**
     * Input paths for Luban, resolved from mSelected2; toLuBan clears and rebuilds this list
     * before each compression.
     */
    private List<String> imgPathList=new ArrayList<>();
    private String imgPath;


    /**
     * Compressed file paths in the order Luban reports them; toCommit uploads exactly these.
     */
    final ArrayList<String> newList=new ArrayList<>();
    /**
     * Storage permissions not yet granted, rebuilt on each requestPermission call.
     */
    List<String> mPermissionList = new ArrayList<>();
    private static int REQUEST_PERMISSION_CODE = 81;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // The light status bar flag needs API 23 (M); below that the status bar keeps its default
        // look.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
        userid = pref.getString("userid", "");
        token = pref.getString("usertoken", "");

        // The launching Intent must carry extras. A missing string extra gives null, and a missing
        // int extra gives 0.
        Bundle bundle = getIntent().getExtras();
        alias = bundle.getString("alias");
        cname = bundle.getString("cname");
        imgUrl = bundle.getString("imgUrl");
        orderId = bundle.getInt("orderId");
        rentId = bundle.getInt("rentId");
        pubUserId = bundle.getInt("pubUserId");


        tAlias.setText(alias);
        tCName.setText(cname);
        // Glide shows the launcher icon until the image has loaded.
        Glide.with(this).load(imgUrl).placeholder(R.mipmap.ic_app_launcher).into(imageView);

        initRecycler();
        requestPermission();
    }

    private void requestPermission() {
        mPermissionList.clear();
        for (int i = 0; i < PERMISSIONS_STORAGE.length; i++) {
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS_STORAGE[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(PERMISSIONS_STORAGE[i]);
            }
        }
        // If any permission is missing, the whole array is requested and not just the missing
        // ones; the answer comes back in onRequestPermissionsResult under code 1121.
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1121);
        }
    }

    private void initRecycler() {

        GridLayoutManager manager = new GridLayoutManager(this,3);
        myRecyclerView.setLayoutManager(manager);
        adapter = new EvaImagerecyclerAdapter(this, mSelected2);
        myRecyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postition) {
                // Any item, whatever its position, opens the picker for up to nine JPEG or PNG
                // images. onActivityResult replaces the previous selection instead of adding to
                // it.
                Matisse.from(EvaluateActivity.this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .maxSelectable(9)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE);
            }
        });
    }

    @Click({R.id.back_img_evaluateActivity,R.id.tCommit_zuzuOrderEva})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img_evaluateActivity:
                finish();
                break;
            case R.id.tCommit_zuzuOrderEva:
                // A message of only whitespace trims to empty and is rejected.
                if (edMsg.getText().toString().trim().equals("")){
                    Toast.makeText(this, "输入评价内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading dialog is dismissed when the upload answers or fails, or when an
                // image fails to compress.
                LoadingUtils.showLoading(this,"正在上传中…");
                toLuBan();
                break;
        }
    }

    private void toCommit(){

        final MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Images are attached only when some are selected, and they come from newList, the
        // compressed paths, not from the original Uris.
        if (mSelected2.size()>=1){
            for (int i = 0; i < newList.size(); i++) {
                String imgPath=newList.get(i);
                File file=new File(imgPath);
                final RequestBody b1 =  RequestBody.create(MediaType.parse("image/png"),file);
                // The name is a numeric sum before ".png" is appended: with currentTimeMillis 1000
                // and i = 1 it is 1000+1+3 = 1004, giving "1004.png".
                builder.addFormDataPart("commentRentPicture",System.currentTimeMillis()+i+3+".png",b1);
            }
        }

        builder.addFormDataPart("userId",userid);
        builder.addFormDataPart("token",token);
        builder.addFormDataPart("orderId",orderId+"");
        builder.addFormDataPart("rentId",rentId+"");
        builder.addFormDataPart("content",edMsg.getText().toString().trim()+"");
        // The rating is truncated to an int, so 3.5 stars is sent as 3.
        builder.addFormDataPart("star", (int) ratingBar.getRating()+"");
        builder.addFormDataPart("pubUserId",pubUserId+"");

        final MultipartBody requestBody = builder.build();
        // Failure, a non-success status and unparsable JSON each dismiss the loading dialog and
        // show the same failure toast.
        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.commentRentAddPath(), requestBody, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure() {
                Log.i("myrelease","失败");
                LoadingUtils.dismiss();
                Toast.makeText(EvaluateActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String body) {
                Log.i("myrelease",""+body);
                try {
                    JSONObject jsonObject=new JSONObject(body);
                    // Success requires status to equal MyApplication.dataStateSucc; optInt reads a
                    // missing status as 0.
                    if (jsonObject.optInt("status")== MyApplication.dataStateSucc){
                        LoadingUtils.dismiss();
                        // Posted on the default EventBus before the activity finishes, so
                        // subscribers receive FirstEvent(41) while this screen is closing.
                        EventBus.getDefault().post(new FirstEvent(41));

                        Toast.makeText(EvaluateActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        EvaluateActivity.this.finish();
                    }else {
                        LoadingUtils.dismiss();
                        Toast.makeText(EvaluateActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadingUtils.dismiss();
                    Toast.makeText(EvaluateActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void toLuBan(){
        // Both lists start empty on each commit. With no images selected, the form goes straight
        // to toCommit without compression.
        imgPathList.clear();
        newList.clear();
        if (mSelected2.size()<1){
            toCommit();
            return;
        }else {
            for (int i = 0; i < mSelected2.size(); i++) {
                imgPath = UriPathUtils.getRealPathFromUri(this, mSelected2.get(i));
                imgPathList.add(imgPath);
                Log.i("imgPath", "路径 "+imgPath);
            }
        }
        // Each file Luban finishes calls onSuccess, so newList grows until it matches mSelected2's
        // size and only then does toCommit run.
        Luban.with(this).load(imgPathList)
                .ignoreBy(200)//预设超出大小值
                .setTargetDir(getPath())//存放地址
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        newList.add(file.getPath());
                        // upload only once every selected image has been compressed
                        if (newList.size()==mSelected2.size()){
                            Log.i("mynewlist",new Gson().toJson(newList));
                            toCommit();
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This path dismisses the loading dialog and never reaches toCommit.
                        LoadingUtils.dismiss();
                        Toast.makeText(EvaluateActivity.this, "error", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    private String getPath() {
        // A folder under external storage; mkdirs leaves an existing folder as it is, and its
        // return value is not checked.
        String path= Environment.getExternalStorageDirectory() + "/FeiYang/imageZu/";
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick with this request code replaces the selection; a cancelled pick
        // keeps the earlier images.
        if (requestCode==REQUEST_CODE_CHOOSE&&resultCode==RESULT_OK){
            mSelected= Matisse.obtainResult(data);
            mSelected2.clear();
            mSelected2.addAll(mSelected);
            adapter.notifyDataSetChanged();
            Log.i("mSelected","mSelected: "+mSelected);
            // Paths appended here are cleared and resolved again by toLuBan before compression.
            for (int i = 0; i < mSelected2.size(); i++) {
                imgPath = UriPathUtils.getRealPathFromUri(this, mSelected2.get(i));
                imgPathList.add(imgPath);
                Log.i("imgPath", "路径 "+imgPath);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1121 matches the code that requestPermission uses.
        if (requestCode == 1121) {
            boolean hasPermissionDismiss = false;
            for (int i = 0; i < grantResults.length; i++) {
                // A single denial is enough to show the dialog.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                    break;
                }
            }

            if (hasPermissionDismiss) {
                showWaringDialog();
            }

        }
    }

    /**
     * A dialog that cannot be cancelled and whose only button finishes the activity, so denying
     * storage permission ends this screen.
     */
    private void showWaringDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("权限提示！");
        builder.setMessage("请前往 手机设置->应用管理->打开 飞羊 的存储权限\n否则无法正常使用此功能");
        builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }
}
