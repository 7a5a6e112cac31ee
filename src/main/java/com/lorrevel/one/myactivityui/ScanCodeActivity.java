/*
 * Runs a camera QR scanner and acts on each decoded string by looking for a fixed marker in it.
 * Payment codes open the scan-pay screen. Rental and clerk codes are posted to the API, ticket
 * codes are checked against the activity service, and event codes open the event page. Any other
 * text is shown as a toast. Views are configured in initView after binding, the camera runs
 * between onStart and onStop, and a gallery image is decoded off the main thread and fed through
 * the same routing as a live scan.
 */
package com.lorrevel.one.myactivityui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.events.EventsMoreShowActivity_;
import com.lorrevel.one.myactivityui.account.ScanCodePayActivity_;
import com.lorrevel.one.utils.HttpUtil;
import com.lorrevel.one.utils.ToastUtil;
import com.lorrevel.one.utils.UriPathUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_scan_code)
public class ScanCodeActivity extends AppCompatActivity implements QRCodeView.Delegate {

    @ViewById(R.id.zxingview)
    ZXingView mZXingView;

    /**
     * Flashlight state: 0 means off and 1 means on. myClick flips it together with the tvLight
     * label, and initView sets the label from it.
     */
    private int OPEN = 0;
    /**
     * Read from the "user" preferences in initView, with an empty string when absent, and put into
     * each request form below together with token.
     */
    private String userId;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        // On API 23 and above the status bar gets dark icons over white. Older versions cannot
        // change the icon color, so they get a gray bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorGrayD), 0);
        }

        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        userId = sp.getString("userid", "");
        token = sp.getString("usertoken", "");

        // Registers this activity to receive decode results and brightness changes from the
        // scanner view.
        mZXingView.setDelegate(this);
        if (OPEN == 0) {
            this.tvLight.setText("打开手电筒");
        } else {
            this.tvLight.setText("关闭手电筒");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Camera and spotting start on each onStart and stop in onStop, so the scanner is live
        // only while the screen is visible.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Lets the scanner view release its resources before the activity goes away.
        mZXingView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Gives a 200 ms vibration as feedback when a code is recognized.
        vibrator.vibrate(200);
        vibrator.hasVibrator();
    }

    /**
     * Returns the text between the first and the last occurrence of marker. For "u@57@x" with "@",
     * start is 1+1 = 2 and end is 4, giving "57". A missing marker gives start 0 and end -1, and a
     * single marker gives end = start - 1, so both yield "" instead of throwing.
     */
    private static String cutBetween(String text, String marker) {
        int start = text.indexOf(marker) + 1;
        int end = text.lastIndexOf(marker);
        return end >= start ? text.substring(start, end) : "";
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Each recognized code vibrates the device and then goes to toScan, the same handler used
        // for codes decoded from gallery images.
        vibrate();
        Log.i("myCodeResult", result);
        toScan(result);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        // While dark, the suffix is appended at most once because of the contains check. When
        // bright again, it is removed by cutting the tip at the suffix's start.
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Opening the camera failing is only logged; the screen stays open.
        Log.e(TAG, "打开相机出错");
    }


    private void toScan(String resultScan){
        Log.i("myScanResult", resultScan);
        // Markers are tested in this order and the first match wins, so a string carrying two
        // markers goes to the earlier branch. A null result does nothing.
        if (resultScan != null) {
            if(resultScan.contains("scanForPay?receiverUserId=")){
                // The whole scanned string goes to the pay screen as the "url" extra, and this
                // screen closes.
                Intent intent = new Intent(ScanCodeActivity.this, ScanCodePayActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", resultScan);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else if (resultScan.contains("zu/verify=")){
                // Keeps everything after the first '=' in the string. "…zu/verify=R123" gives
                // "=R123", and the next line drops the '=' to leave the rental number "R123".
                String zuUrl = resultScan.substring(resultScan.indexOf("="));
                String zuCode = zuUrl.substring(1,zuUrl.length());
                Log.i("myZuCode", zuCode);
                ToConsume2(zuCode);
            } else if (resultScan.contains("clerkAdd/boss=")){
                // Uses the same first-'=' split, so whatever follows it is sent as the master's
                // user id.
                String bossUserId = resultScan.substring(resultScan.indexOf("="));
                ToAddClerk(bossUserId.substring(1,bossUserId.length()));
            } else if (resultScan.contains("checkTicket/event=")){
                // Each value sits between the first and last copy of its marker: buyer id between
                // '@', event id between '#', and the order number between the '=' of "event=" and
                // the last '='. If any of the three comes out empty, the code is rejected with a
                // toast.
                String buyerUid = cutBetween(resultScan, "@");
                String orderNo = cutBetween(resultScan, "=");
                String eventId = cutBetween(resultScan, "#");
                if(buyerUid != null && buyerUid.length() > 0 && orderNo !=null && orderNo.length() > 0 && eventId != null && eventId.length() > 0){
                    ToCheckTicket(buyerUid, orderNo, eventId);
                }else {
                    Toast.makeText(this, "无法识别的二维码", Toast.LENGTH_SHORT).show();
                }
            } else if(resultScan.contains("toActDes?id=")){
                // The text after the first '=' must parse as an int, so "…toActDes?id=42" gives
                // 42. A non-number shows a toast and keeps the scanner screen open.
                String urlId = resultScan.substring(resultScan.indexOf("="));
                String eventId = urlId.substring(1, urlId.length());
                int id;
                try {
                    id = Integer.parseInt(eventId);
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "无法识别的二维码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The event page gets the id as the int extra "id", and this screen closes.
                Intent intent = new Intent(ScanCodeActivity.this, EventsMoreShowActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else {
                // Content matching no marker is shown as-is.
                ToastUtil.showToast(this, resultScan);
            }
        }
    }

    /**
     * Posts the rental number with the user's token and id to the rental verify path and reports
     * the outcome in a dialog. A network failure is only logged.
     */
    private void ToConsume2(String mZCode){
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("rentNo", mZCode)
                .build();

        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.orderRentVerifyPath(), formBody, new HttpUtil.Callback() {
            @Override
            public void onFailure() {
                Log.i("zuzuconsume2", "onFailure");
            }

            @Override
            public void onSuccess(String string) {
                Log.i("zuzuconsume2", string);
                try {
                    JSONObject resultJ = new JSONObject(string);
                    String mMsg = resultJ.optString("msg");
                    // A missing status reads as 0 through optInt. The last branch covers every
                    // status other than the two known ones and shows the server's msg text.
                    if (resultJ.optInt("status") == MyApplication.dataStateSucc) {
                        new SweetAlertDialog(ScanCodeActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("验证成功!")
                                .setContentText("  ")
                                .show();
                    } else if (resultJ.optInt("status") == MyApplication.dataStateFail) {
                        new SweetAlertDialog(ScanCodeActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("验证失败!")
                                .setContentText("服务器异常，请稍候再试")
                                .show();
                    } else {
                        new SweetAlertDialog(ScanCodeActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("验证失败!")
                                .setContentText(mMsg)
                                .show();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed, and no dialog appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The scanning user is sent both as userId and as workerId, binding them as a worker to the
     * master id read from the code.
     */
    private void ToAddClerk(String bossUserId){
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("userId", userId)
                .add("masterId", bossUserId)
                .add("workerId", userId)
                .build();

        HttpUtil.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.billWorkerBindPath(), formBody, new HttpUtil.Callback() {
            @Override
            public void onFailure() {
                Log.i("getBindClerk", "onFailure");
            }

            @Override
            public void onSuccess(String string) {
                Log.i("getBindClerk", string);
                try {
                    JSONObject resultJ = new JSONObject(string);
                    String mMsg = resultJ.optString("msg");
                    if (resultJ.optInt("status") == MyApplication.dataStateSucc) {
                        new SweetAlertDialog(ScanCodeActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("店员添加成功!")
                                .setContentText("  ")
                                .show();

                    } else if (resultJ.optInt("status") == MyApplication.dataStateFail) {
                        new SweetAlertDialog(ScanCodeActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("店员添加失败!")
                                .setContentText("服务器异常，请稍候再试")
                                .show();
                    } else {
                        new SweetAlertDialog(ScanCodeActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("店员添加失败!")
                                .setContentText(mMsg + "")
                                .show();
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

    private void ToCheckTicket(String buyerId, String orderNo, String eventId){
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("putUserId", userId)
                .add("buyerUserId", buyerId + "")
                .add("orderNo", orderNo + "")
                .add("activityId", eventId + "")
                .build();

        // Ticket checks go to the activity service base URL, not the general API base used by the
        // other two requests.
        HttpUtil.postAsync(ApiPaths.activityBaseUrl() + ApiPaths.checkTicketPath(), formBody, new HttpUtil.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCheckEventTicket", "onFailure");
            }

            @Override
            public void onSuccess(String string) {
                Log.i("getCheckEventTicket", string);
                try {
                    JSONObject resultJ = new JSONObject(string);
                    String mMsg = resultJ.optString("msg");
                    if (resultJ.optInt("status") == MyApplication.dataStateSucc) {
                        new SweetAlertDialog(ScanCodeActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("验票成功")
                                .setContentText("  ")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // After a valid ticket, confirming the dialog restarts
                                        // spotting, so the next ticket can be scanned without
                                        // leaving the screen.
                                        sDialog.dismiss();
                                        mZXingView.startSpotAndShowRect();
                                    }
                                })
                                .show();

                    } else if (resultJ.optInt("status") == MyApplication.dataStateFail) {
                        new SweetAlertDialog(ScanCodeActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("验票失败")
                                .setContentText("服务器异常，请稍候再试")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // A failed check closes the scanner once the dialog is
                                        // confirmed.
                                        finish();
                                    }
                                })
                                .show();
                    } else {
                        new SweetAlertDialog(ScanCodeActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("验票失败")
                                .setContentText(mMsg + "")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        finish();
                                    }
                                })
                                .show();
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
        // Spotting is restarted for every returned result, whatever the request code.
        mZXingView.startSpotAndShowRect();

        // Only a successful return from the gallery request is decoded; a cancelled pick leaves
        // just the live scanner running.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            // Only the first URI is used because the picker allows a single image.
            String picturePath = UriPathUtils.getPath(this, mSelected.get(0));

            // Decoding an image file runs in doInBackground, off the main thread, and its result
            // is handled on the main thread in onPostExecute.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return QRCodeDecoder.syncDecodeQRCode(picturePath);
                }

                @Override
                protected void onPostExecute(String result) {
                    onQrDecoded(result);
                }

                protected void onQrDecoded(String decoded) {
                    // A null or empty result means no code was found in the image. Otherwise the
                    // text takes the same route as a camera scan.
                    if (TextUtils.isEmpty(decoded)) {
                        Toast.makeText(ScanCodeActivity.this, "未发现二维码", Toast.LENGTH_LONG).show();
                        return;
                    }
                    ScanCodeActivity.this.toScan(decoded);
                }
            }.execute();
        }
    }


    @Click({R.id.back_img_scanCodeAt, R.id.linear_open_album_qrCode, R.id.linear_open_light_qrCode})
    void myClick(View view) {
        // The back, gallery and flashlight views share this handler, which tells them apart by
        // view id.
        switch (view.getId()) {
            case R.id.back_img_scanCodeAt:
                finish();
                break;
            case R.id.linear_open_album_qrCode:
                checkPermission();
                break;
            case R.id.linear_open_light_qrCode:
                // Switches the torch and the label in the same step, so the text on screen always
                // matches the OPEN state.
                if (this.OPEN == 0) {
                    mZXingView.openFlashlight();
                    this.tvLight.setText("关闭手电筒");
                    OPEN = 1;
                }else if(this.OPEN == 1){
                    mZXingView.closeFlashlight();
                    this.tvLight.setText("打开手电筒");
                    OPEN = 0;
                }
                break;
        }
    }


    @ViewById(R.id.tv_open_light_qrCode)
    TextView tvLight;

    /**
     * Used as the log tag for camera errors.
     */
    private static final String TAG = ScanCodeActivity.class.getSimpleName();
    /**
     * Shared by toChoosePoster and the check in onActivityResult; both must use this same value.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;


    private void checkPermission() {
        // The runtime check applies on API levels above Lollipop and looks only at write access.
        // When write access is missing, both read and write are requested, and the answer arrives
        // in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 申请读取SD卡权限
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            } else {
                toChoosePoster();
            }
        } else {
            toChoosePoster();
        }
    }

    private void toChoosePoster(){
        // Opens the picker for one JPEG or PNG image. The chosen image comes back through
        // onActivityResult under the gallery request code.
        Matisse.from(this)  // 选择png,jpg格式的图片
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
    }

    /**
     * Both are requested together. In onRequestPermissionsResult, grantResults[0] refers to the
     * first entry, read access.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static int REQUEST_PERMISSION_CODE = 81;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this screen's storage request is handled, and an empty permissions array is
        // skipped. The picker opens only when the first permission was granted.
        if (requestCode == REQUEST_PERMISSION_CODE && permissions.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toChoosePoster();
            } else {
                Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
