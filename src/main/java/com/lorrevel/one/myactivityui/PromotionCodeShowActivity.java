/*
 * Shows a QR code of the user's registration link and saves an image of the screen's content
 * layout to external storage. initView wires the buttons, reads userid and calls getUrl. Only a
 * success response sets myUrl and then calls getCode, so the image stays empty until the domain
 * arrives. The save button draws mLayout into a bitmap, writes it as a JPEG into a promotion_code
 * folder, and broadcasts a media scan for the new file.
 */
package com.lorrevel.one.myactivityui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.QrCodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionCodeShowActivity extends AppCompatActivity {
    private ImageView imageView;
    private ImageView imgBack;
    private TextView tvSave;
    private LinearLayout mLayout;
    private String userId;
    private String myUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_code_show);

        int colorId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //实现状态栏图标和文字颜色为暗色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            colorId = R.color.colorWhite;
        }else {
            colorId = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(PromotionCodeShowActivity.this, ContextCompat.getColor(PromotionCodeShowActivity.this, colorId), 0);
        initView();

    }

    private void initView() {
        imageView = findViewById(R.id.img_promotionCode_show);
        imgBack = findViewById(R.id.back_img_promotionCodeShow);
        tvSave = findViewById(R.id.save_tv_promotionCodeShow);
        mLayout = findViewById(R.id.layout_promotionCodeShowAt);


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toast appears before the save runs; the success or failure toast follows
                // from saveImageToGallery on the same thread.
                Toast.makeText(PromotionCodeShowActivity.this,"保存",Toast.LENGTH_SHORT).show();
                Bitmap bitmap = createViewBitmap(mLayout);
                saveImageToGallery(PromotionCodeShowActivity.this, bitmap);
            }
        });


        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        userId = preferences.getString("userid","");
        getUrl();
    }

    private void getCode() {
        // The encoded text has the same form as the link shared from PromotionActivity, for
        // example D/reg?parentId=42. It runs only after getUrl has set myUrl.
        Bitmap bitmap = QrCodeUtils.createQrBitmap(myUrl + "/reg?parentId=" + userId, 600);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * create bitmap from a view
     */
    private Bitmap createViewBitmap(View v) {
        // The bitmap takes the view's current laid-out size, so this must run after layout; a
        // width or height of 0 makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    private void saveImageToGallery(Context context, Bitmap bitmap) {
        // mkdir creates only this one folder, directly under the external storage root.
        String saveDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "promotion_code";
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // A millisecond timestamp names each file, so repeated saves do not overwrite one another.
        File file = new File(saveDir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            boolean compressed;
            // The inner finally closes the stream even if compress or flush throws, and the outer
            // catch then logs the IOException without a toast.
            try {
                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            Uri uri = Uri.fromFile(file);
            // The scan broadcast asks the media scanner to index the file so galleries can list
            // it. It is sent even when compression reported failure.
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // compress returns false when the JPEG could not be written, which shows the failure
            // toast although the file already exists.
            if (compressed) {
                Toast.makeText(context,"保存成功",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(context,"保存失败",Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getUrl() {
        FormBody body = new FormBody.Builder()
                .add("type", "5")
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.proxyDomainPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("mypromotionurl","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("mypromotionurl", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    // Only a success status sets myUrl and draws the code. Any other status, a
                    // network failure or a parse error leaves the image empty without a message.
                    if(status == MyApplication.dataStateSucc){
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        myUrl = jsonObject1.optString("proxy_domain");
                        getCode();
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
