/*
 * Shows the payment-success screen, whose behavior depends on the "type" string extra. initView
 * reads the type and the price, plus an id for type "2". Type "4" opens a membership dialog. Type
 * "2" fetches a QR code URL from the server and shows it in an EventCodeDialog, whose save button
 * draws the clicked view into a bitmap and writes it as a JPEG to external storage. The price
 * label shows the amount after "￥" unless it is below 0.01. The order button opens a different
 * order list for each type, and the home button returns to MainActivity_.
 */
package com.lorrevel.one.product;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.crowd.crowdOrder.CrowdObligationActivity_;
import com.lorrevel.one.events.eventorder.EventObligationActivity_;
import com.lorrevel.one.myactivityui.ObligationActivity_;
import com.lorrevel.one.myview.EventCodeDialog;
import com.lorrevel.one.myview.VipDialog;
import com.lorrevel.one.product.zeroOrder.ZeroObligationActivity_;
import com.lorrevel.one.utils.LoadingUtils;
import com.lorrevel.one.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_pay_success)
public class PaySuccessActivity extends AppCompatActivity {
    private static int REQUEST_PERMISSION_CODE = 81;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",// 读外存权限
            "android.permission.WRITE_EXTERNAL_STORAGE" // 写外存权限
    };
    /**
     * Filled in by the subclass's onViewChanged before initView runs; package-private so the
     * subclass can assign it.
     */
    @ViewById(R.id.tvPrice_successAt)
    TextView tvPrice;
    private EventCodeDialog eventCodeDialog;
    private VipDialog mDialog;
    /**
     * Set only from the intent extras, and read again in onClick to pick the order list.
     */
    private String type;
    /**
     * Bundle.getDouble gives 0 for a missing key, which falls under the 0.01 threshold and leaves
     * the label blank.
     */
    private double totalFee = 0;
    /**
     * Read only for type "2"; it is sent as storeActivityId and becomes part of the saved image's
     * file name.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0以上，修改状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //状态栏图标和字体颜色 为黑
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }
    }

    /**
     * Runs from the subclass's onViewChanged, after the layout is set and tvPrice is bound.
     */
    @AfterViews
    protected void initView() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            totalFee = bundle.getDouble("price");
            if (type.equals("2")) {
                id = bundle.getInt("id");
            }
        }
        // Type "4" shows the membership dialog and type "2" starts the network fetch; any other
        // type is only logged.
        if (type.equals("4")) {
            showDialog();
        } else if (type.equals("2")) {
            getEventInfo();
        } else {
            Log.i("myType", type);
        }
        // Amounts under 0.01, including a missing price, show an empty label; 12.5 shows "￥12.5"
        // and 10 shows "￥10.0", because Java prints a double with at least one decimal.
        if (totalFee < 0.01) {
            tvPrice.setText("");
        } else {
            tvPrice.setText("￥" + totalFee);
        }
    }

    private void showDialog() {//购买会员的弹窗

        mDialog = new VipDialog(this, R.style.dialog);
        mDialog.show();
        // Back and outside touches are disabled, so the confirm listener is the only way to close
        // this dialog.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setSureListener(new VipDialog.OnSureListener() {
            @Override
            public void onSure() {
                mDialog.dismiss();
            }
        });
    }

    private void showDialogEvent(String code) {//购买活动的弹窗
        eventCodeDialog = new EventCodeDialog(this, R.style.dialog);
        eventCodeDialog.show();
        // Unlike the membership dialog, this one can be dismissed with back or an outside touch;
        // loadCode receives the QR URL from getEventInfo, and the dialog also shows totalFee.
        eventCodeDialog.setCancelable(true);
        eventCodeDialog.loadCode(this, code);
        eventCodeDialog.setPrice(totalFee);
        eventCodeDialog.setSaveListener(new EventCodeDialog.OnSaveClickListener() {
            @Override
            public void onSaveClick(View v) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {//检查文件存储权限
                    // On API 22 and up, the save goes ahead only if write permission is already
                    // granted; otherwise a toast asks the user to grant it in settings and the
                    // dialog stays open, since no runtime request is made here.
                    if (ActivityCompat.checkSelfPermission(PaySuccessActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(PaySuccessActivity.this, "请在手机设置中，打开文件存储的权限", Toast.LENGTH_LONG).show();
                    } else {
                        // The dialog is dismissed first, then the view v passed to the listener is
                        // drawn into the bitmap.
                        eventCodeDialog.dismiss();
                        toSave(v);
                    }
                } else {
                    eventCodeDialog.dismiss();
                    toSave(v);
                }
            }
        });
    }

    private void toSave(View v) {//存储图片
        saveImageToGallery(this, createViewBitmap(v));
    }

    private Bitmap createViewBitmap(View v) {//根据View生成一个bitmap
        // The bitmap takes the view's current size at 4 bytes per pixel with ARGB_8888, so a
        // 600×800 view needs about 1.9 MB; a view with zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    private void saveImageToGallery(Context context, Bitmap bmp) {
        // The folder sits directly under the external storage root; mkdir creates only that single
        // level.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "activity_my";
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is a fixed prefix followed by id, so id 37 gives
        // "IMG_feiYangActivity_15137.jpg"; saving the same id again overwrites the earlier file.
        String fileName = "IMG_feiYangActivity_151" + id + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess;
            try {
                // 通过io流的方式来压缩保存图片
                isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                // The finally block closes the stream even if compress or flush throws.
                fos.close();
            }
            Uri uri = Uri.fromFile(file);
            // Asks the media scanner to index the new file so it shows up in gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // 判断图片是否保存成功
            Toast toast;
            if (isSuccess) {
                toast = Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT);
            }
            toast.show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void getEventInfo() {//获取活动信息
        // Sends the store activity id together with the x and y coordinates held by MyApplication
        // as form fields.
        FormBody formBody = new FormBody.Builder()
                .add("storeActivityId", "" + id)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.storeActivityByIdPath(), formBody, new HttpUtils.ResponseCallback() {
            @Override
            public void onFailure() {
                // Both onFailure and onFinish dismiss the loading indicator, so it closes
                // whichever way the request ends.
                LoadingUtils.dismiss();
                Log.i("getEventMoreShow", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getEventMoreShow", result);
                String msg = "";
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    msg = jsonObject.optString("msg");
                    // The status code is compared with constants in MyApplication; only the
                    // success code reads data.qrcodeUrl.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        String qrCodeUrl = object.optString("qrcodeUrl");
                        // optString returns "" for a missing key and the text "null" for a JSON
                        // null, so the length check and the "null" comparison together keep the
                        // dialog from opening without a real URL.
                        if (qrCodeUrl != null && qrCodeUrl.length() > 0 && !qrCodeUrl.equals(null) && !qrCodeUrl.equals("null")) {
                            showDialogEvent(qrCodeUrl);
                        }
                    } else {
                        Toast toast;
                        // localFail shows the server's msg text, dataStateFail shows a generic
                        // server-error message, and any other status shows "unknown error".
                        if (jsonObject.optInt("status") == MyApplication.localFail) {
                            toast = Toast.makeText(PaySuccessActivity.this, "" + msg, Toast.LENGTH_SHORT);
                        } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                            toast = Toast.makeText(PaySuccessActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(PaySuccessActivity.this, "未知错误", Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

                LoadingUtils.dismiss();
            }
        });
    }

    @Click({R.id.back_img_paySuccessAt, R.id.order_btn_sucessAt, R.id.goHome_btn_successAt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_paySuccessAt:
                finish();
                break;
            case R.id.order_btn_sucessAt:

                // Types "0" and "4" open ObligationActivity_ at tab 0; type "1" and any unlisted
                // type do nothing, so the screen stays open.
                if (type.equals("0") || type.equals("4")) {
                    Intent intent = new Intent(this, ObligationActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("tabPosition", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else if (type.equals("1")) {//普通店铺

                } else if (type.equals("2")) {//活动
                    startActivity(new Intent(this, EventObligationActivity_.class));
                    finish();
                } else if (type.equals("3")) {//0元购
                    startActivity(new Intent(this, ZeroObligationActivity_.class));
                    finish();
                } else if (type.equals("5")) {//跳转去众筹订单
                    startActivity(new Intent(this, CrowdObligationActivity_.class));
                    finish();
                }
                break;
            case R.id.goHome_btn_successAt:
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity_ forward and clears
                // everything above it instead of stacking a new copy; finish() then removes this
                // screen too.
                Intent intent = new Intent(PaySuccessActivity.this, MainActivity_.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 当Task堆栈不存在MainActivity实例时，则新创建
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
