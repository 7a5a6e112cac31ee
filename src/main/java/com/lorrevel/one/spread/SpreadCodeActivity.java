/*
 * Shows server-provided promotion posters as a horizontal, snapping card list and lets the user
 * share a long-pressed card to WeChat or save it as a JPEG. onCreate styles the status bar and
 * reads the stored user id and token and the code extra. initView then wires the back button, asks
 * for storage permissions and posts for the poster list. A success status parses the list and
 * builds the adapter with the code and user id; a long press opens a dialog that renders the card
 * view to a bitmap for sharing or saving. A denied storage permission shows a dialog whose only
 * button closes the screen.
 */
package com.lorrevel.one.spread;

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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CardAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.SpreadImgBean;
import com.lorrevel.one.callback.ItemTouchListener;
import com.lorrevel.one.helper.CardScaleSnapper;
import com.lorrevel.one.helper.CardScaleSnapperAlt;
import com.lorrevel.one.myview.MyDialog;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView Gallery
 */
public class SpreadCodeActivity extends AppCompatActivity {

    //动态申请权限
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Refilled on each requestPermission call with just the permissions not yet granted; only its
     * size is used to decide whether to ask.
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Taken from the code extra and handed to CardAdapter along with the user id; it stays null
     * when the activity starts without extras.
     */
    private String code;
    //用于发送请求的必传参数
    private String userid, token;

    private ImageView imgBack;
    private RecyclerView mRecyclerView;

    private CardAdapter m2Adapter;

    /**
     * Replaced wholesale by the parsed response, and the adapter is built only after that
     * replacement.
     */
    private List<SpreadImgBean> mList = new ArrayList<>();
    private CardScaleSnapper mCardScaleHelper = null;
    private CardScaleSnapperAlt customSnapHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spread_code);
        int cid;
        // From Android M the light status bar flag gives dark icons, so the bar can be white.
        // Earlier versions keep light icons and get the grey colour instead so the icons stay
        // readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            cid = R.color.colorWhite;
        } else {
            cid = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, cid), 0);
        SharedPreferences sp = MyApplication.getContext()
                .getSharedPreferences("user", MODE_PRIVATE);
        userid = sp.getString("userid", "");
        token = sp.getString("usertoken", "");
        Bundle bundle = this.getIntent().getExtras();//获取传递数据
        if (bundle != null) {
            code = bundle.getString("code");
        }
        // Runs after the extras are read, so code and userid are set before getData can build the
        // adapter.
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.back_img_spreadCodeAt);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_spreadCodeAt);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //申请权限
        requestPermission();
        // The poster request starts right away and does not wait for the permission answer.
        getData();
    }

    private void getData() {
        // The poster list request sends an empty form; the user id and token are not part of it.
        FormBody formBody = new FormBody.Builder()
                .build();
        String urlString = ApiPaths.apiBaseUrl() + ApiPaths.promoterBackgroundImagePath();
        HttpUtils.postAsync(urlString, formBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getSpreadPosterShow", "onFailure");
            }

            @Override
            public void onSuccess(String info) {
                Log.i("getSpreadPosterShow", info);
                try {
                    JSONObject r = new JSONObject(info);
                    String msg = r.optString("msg");
                    // Only the success status builds the list. localFail toasts the server's msg,
                    // dataStateFail toasts a generic busy message, and any other status, like a
                    // network failure, changes nothing on screen.
                    if (r.optInt("status") == MyApplication.dataStateSucc) {
                        JSONArray array = r.optJSONArray("data");
                        mList = JsonUtils.fromJsonArray(array.toString(), SpreadImgBean.class);
                        initAdapter2();
                    } else if (r.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(SpreadCodeActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                    } else if (r.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(SpreadCodeActivity.this, "服务器繁忙，请稍候再试", Toast.LENGTH_SHORT).show();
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

    private void initAdapter2() {
        // Horizontal and not reversed, so cards run left to right; the snapper is attached only
        // after the adapter is set.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        m2Adapter = new CardAdapter(this, mList, code, userid);
        mRecyclerView.setAdapter(m2Adapter);
        mCardScaleHelper = new CardScaleSnapper();
        // Starts the snapper at index 1, the second card in the list, rather than the first.
        mCardScaleHelper.setCurrentPosition(1);
        mCardScaleHelper.attachTo(mRecyclerView);
        // The long-pressed item view is passed on as is, so what gets shared or saved is that card
        // exactly as drawn on screen.
        m2Adapter.setOnItemLongClickListener(new ItemTouchListener() {
            @Override
            public void onItemTouch(View view, int position) {
                showDialog(view);
            }
        });
    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap. A zero width or height
     * would make createBitmap throw, which a visible long-pressed card does not have.
     */
    private Bitmap createViewBitmap(View v) {
        int h = v.getHeight();
        int w = v.getWidth();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    /**
     * 保存图片至SD卡并通知图库更新
     */
    private void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String sdCardWithDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "dearxy";
        // Only this one folder is created. If it cannot be made, opening the stream below fails
        // with an IOException.
        File dirFile = new File(sdCardWithDir);  //目录转化成文件夹
        if (!dirFile.exists()) {             //如果不存在，那就建立这个文件夹
            dirFile.mkdir();
        }
        //文件夹有啦，就可以保存图片啦
        String filePicName = System.currentTimeMillis() + ".jpg";
        // The name is the current time in milliseconds plus .jpg, so each save gets a new file
        // unless two saves fall in the same millisecond.
        File file = new File(dirFile, filePicName);//在file文件中 按 parent抽象路径名和 child路径名字符串 创建一个新 File实例 。
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Quality 60 out of 100 trades detail for a smaller file. The returned flag, not an
            // exception, decides which toast appears.
            boolean flag = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();  //释放资源
            // The file is announced to the media scanner so it appears in the gallery.
            Uri uri = Uri.fromFile(file);
            //发送广播更新相册
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (flag) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            // An IOException skips both toasts, so the user gets no message.
            e.printStackTrace();
        } finally {
            // Closes the stream when the try block exited early; after a normal run it is already
            // closed and a second close has no effect.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The yes button shares to WeChat and the no button saves locally. Both dismiss the dialog
     * first and then render the card view, which is not part of the dialog.
     */
    private void showDialog(final View view) {
        final MyDialog dialog = new MyDialog(this);
        dialog.setTitle("图片保存");
        dialog.setMessage("可保存至本地或分享至微信");
        dialog.setYesOnclickListener("微信分享", new MyDialog.YesClickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                Bitmap bmp = createViewBitmap(view);
                // The same bitmap serves as both image and thumbnail; share outcomes go to
                // umShareListener.
                UMImage image = new UMImage(SpreadCodeActivity.this, bmp);
                image.setThumb(new UMImage(SpreadCodeActivity.this, bmp));
                new ShareAction(SpreadCodeActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText("样例精选")
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        dialog.setNoOnclickListener("保存本地", new MyDialog.NoClickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                Bitmap bmp = createViewBitmap(view);
                saveImageToGallery(SpreadCodeActivity.this, bmp);
            }
        });
        dialog.show();
    }

    /**
     * Start and success are silent. Errors and cancels show a toast, and an error also logs the
     * throwable's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SpreadCodeActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SpreadCodeActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Checks each storage permission, and when any is missing asks for the whole array. Request
     * code 1121 must match the check in onRequestPermissionsResult.
     */
    private void requestPermission() {
        mPermissionList.clear();
        for (int i = 0; i < PERMISSIONS_STORAGE.length; i++) {
            //判断权限是否被开启
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS_STORAGE[i]) != PackageManager.PERMISSION_GRANTED) {
                //被禁止的添加到mPermissionList
                mPermissionList.add(PERMISSIONS_STORAGE[i]);
            }
        }
        if (mPermissionList.size() > 0) {
            //请求权限
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1121);
        }
    }

    //缺少权限时提示用户手动打开权限
    private void showWaringDialog(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限提示！");
        builder.setMessage(s);
        builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SpreadCodeActivity.this.finish();
            }
        });
        // Not cancelable, so Back cannot dismiss it; the only way out is the button that closes
        // the activity.
        builder.setCancelable(false);
        builder.create().show();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the superclass.
        if (requestCode == 1121) {
            boolean hasPermissionDismiss = false;//有权限没有通过
            for (int i = 0; i < grantResults.length; i++) {
                // An empty result array, as from an interrupted request, shows no dialog.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                }
            }
            // One denied permission out of the two is enough to show the dialog, which closes the
            // screen once confirmed.
            if (hasPermissionDismiss) {//无权限
                //弹出对话框提示用户打开权限，确认后关闭页面
                showWaringDialog("请前往 手机设置->应用管理->打开 样例 的存储权限\n否则无法正常使用此功能");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the share SDK so it can handle results from screens it
        // opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
