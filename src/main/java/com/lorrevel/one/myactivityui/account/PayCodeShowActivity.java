/*
 * Shows the signed-in user's payment-receiving QR code with their avatar drawn in as the logo, and
 * can save a snapshot of the code area as a JPEG on external storage. initView reads userId from
 * the "user" preferences. It then calls getBMP, which loads the avatar (or the launcher icon) on a
 * worker thread and calls getCode. getCode builds the QR image and sets it on the UI thread.
 * logoBitmap is the state handed between those threads, so it is assigned before getCode runs. One
 * click handler closes the page, opens the rules page or saves the snapshot, and storage
 * permission is requested once the views are ready.
 */
package com.lorrevel.one.myactivityui.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.spread.ExpandRuleActivity_;
import com.lorrevel.one.utils.QrCodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pay_code_show)
public class PayCodeShowActivity extends AppCompatActivity {

    @ViewById(R.id.payCode_img_show)
    RoundedImageView imgShow;
    @ViewById(R.id.layout_payCodeImg_show)
    LinearLayout imgLayout;

    /**
     * userId is put into the QR content and, when empty, stops getCode from drawing anything. Both
     * values come from the same preference keys RechargeActivity reads.
     */
    private String userId, token;

    /**
     * Written on getBMP's worker thread and read inside getCode's UI runnable. It is null when the
     * avatar download or decode fails.
     */
    private Bitmap logoBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // Dark status-bar icons over the accent colour set on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorAccent), 0);

        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        // Logs the whole cached user object as JSON, which shows the avatar URL that getBMP is
        // about to use.
        Log.i("myheader", "" + new Gson().toJson(MyApplication.selfUser));

        // Runs before the permission request; the QR display does not depend on storage
        // permission.
        getBMP();

        //动态获取读写权限
        verifyStoragePermissions(this);
    }

    //获取头像bitmap副本
    private void getBMP() {
        // returnBitmap does network I/O, which Android refuses on the main thread, so the avatar
        // is loaded here and getCode is chained from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取头像资源
                if (!TextUtils.isEmpty(MyApplication.selfUser.getHeadImgurl())
                        && MyApplication.selfUser.getHeadImgurl() != null
                        && !MyApplication.selfUser.getHeadImgurl().equals("null")
                        && !MyApplication.selfUser.getHeadImgurl().equals("")) {
                    String path = MyApplication.selfUser.getHeadImgurl() + "";
                    logoBitmap = returnBitmap(path);

                } else {
                    Resources resources = getResources();
                    logoBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_app_launcher);
                }

                // Called only after logoBitmap is assigned, so the QR code is drawn with whatever
                // logo was obtained, possibly null.
                getCode();
            }
        }).start();

    }

    /**
     * Opens an HTTP connection to the URL and decodes the response body into a Bitmap. It returns
     * null for a malformed URL, for an IOException, or when BitmapFactory cannot decode the data.
     */
    private Bitmap returnBitmap(String url) {
        URL fileUrl = null;
        Bitmap bitmap = null;
        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return bitmap;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    private void getCode() {
        // With no stored user id no QR code is made, and the image view stays empty.
        if (TextUtils.isEmpty(userId)) {
            return;
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Waits 100 ms on this extra thread; the view update itself must go
                        // through runOnUiThread because views may only be touched on the main
                        // thread.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The QR content is the payment page address with receiverUserId set
                            // to userId. QrCodeUtils receives the size 600, the logo and the 0.2f
                            // factor.
                            Bitmap mBitmap = QrCodeUtils.createQrCodeWithLogo("http://www.payserver.example/scanPayment/toAmountPage?receiverUserId=" + userId, 600, logoBitmap, 0.2f);
                            imgShow.setImageBitmap(mBitmap);
                        }
                    });

                }
            }).start();

        }
    }

    @Click({R.id.back_img_payCodeActivity, R.id.rule_text_payCodeShow,
            R.id.layout_save_payCodeImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_payCodeActivity:
                finish();
                break;
            case R.id.rule_text_payCodeShow:
                //打开收款码说明页
                Intent intent = new Intent(PayCodeShowActivity.this,
                        ExpandRuleActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.payserver.example/qrcodeInfo.jsp");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.layout_save_payCodeImg:
                // Captures the whole imgLayout, not just the QR image view. By the time of a click
                // the layout has a size; Bitmap.createBitmap would throw for a zero width or
                // height.
                Bitmap mBitmap2 = createViewBitmap(imgLayout);
                saveImageToGallery(PayCodeShowActivity.this, mBitmap2);
                break;
        }
    }

    //截图二维码
    private Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        // Drawing the view onto a canvas backed by the new bitmap copies its current appearance
        // into that bitmap.
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    //保存二维码到本地
    private void saveImageToGallery(Context context, Bitmap bmp) {

        String savePath;
        File filePic = null;
        // 首先保存图片
        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "imgsave";
        File fileImg = new File(savePath);
        if (!fileImg.exists()) {
            fileImg.mkdir();
        }

        // The millisecond clock gives each save its own file name, so repeated saves do not
        // overwrite each other.
        String fileName = System.currentTimeMillis() + ".jpg";

        filePic = new File(fileImg, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(filePic);
            // JPEG at quality 60; isSus records whether compress succeeded, and that decides which
            // toast is shown.
            boolean isSus = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            Uri uri = Uri.fromFile(filePic);
            // Asks the media scanner to index the new file so it appears in the gallery. This is
            // sent before the success check, so it also runs when compress returned false.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            if (isSus) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }


        } catch (IOException e) {
            // A write failure, for example before storage permission is granted, is only logged,
            // and no toast appears.
            e.printStackTrace();
        }
    }

    //动态申请存储权限
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both read and write are requested together, although the check below looks only at write.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The request is asynchronous, so a save tapped before the user answers goes through
     * saveImageToGallery's IOException path if the write is refused.
     */
    public static void verifyStoragePermissions(Activity activity) {
        try {
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
