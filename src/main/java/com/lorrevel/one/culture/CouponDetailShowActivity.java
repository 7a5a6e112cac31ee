/*
 * Shows one coupon's details and runs the flow for claiming it. The screen branches on the `kind`
 * extra: 1 loads the in-app coupon, and any other value loads the other coupon type. Each branch
 * gets its own theme colours, captcha flow and claim endpoint. The ids and user credentials are
 * read once in onCreate and shared as fields. The detail loaders set `helpFlag` and the claim
 * button's state, which the later claim callbacks then use. Other actions let the user share a
 * mini-program card through Umeng, save a customer-service image to storage, or open the list of
 * stores where the coupon applies.
 */
package com.lorrevel.one.culture;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.myactivityui.account.CouponAppActivity_;
import com.lorrevel.one.myview.WxKeFuDialog;
import com.lorrevel.one.utils.CaptchaGenerator;
import com.lorrevel.one.utils.DoubleFormatter;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.LoadingUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponDetailShowActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read from the "type" extra, it picks the claim endpoint in showCouponDialog: 1 or 2 go to
     * toGetCoupon, and 3 goes to toGetCouponLocation, which also sends coordinates.
     */
    private int couponType;//券类型
    /**
     * Read from the "isGet" extra. Both detail loaders check it before the stock count, so a value
     * of 1 shows the button as claimed and disabled even when coupons remain.
     */
    private int isGet = 0;//0:可领，1不可领(已领取)
    /**
     * Any value other than 1 takes the second branch for loading, theming, claiming and sharing.
     * The store-list click in onClick acts only on exactly 1 or 2.
     */
    private int kind;//优惠券种类：1APP；2线下
    private ImageView imgBack;
    private ScrollView layoutBg;
    private LinearLayout layoutKefu, layoutAllStore, layoutShare, layoutAlert;
    /**
     * id holds the int extra as text, e.g. 15 becomes "15", so it can go straight into form
     * bodies; onClick parses it back to an int. userId and token stay empty until onCreate reads
     * them from preferences.
     */
    private String id, userId = "", token = "";
    private TextView tvName, tvMoney, tvTime, tvNum, tvAlert, tvGet, tvDiscount, tvLimit, tvPayType, tvQian;

    /**
     * Only getData overwrites this, from couponInfo. When it is "1", a successful claim opens the
     * help-success dialog instead of the plain one. For kind 1, getData never runs, so it stays
     * "0".
     */
    private String helpFlag = "0";
    /**
     * Kept as a field so the save and close listeners can dismiss the dialog instance that
     * showHotLine created last.
     */
    private WxKeFuDialog wxKeFuDialog;
    /**
     * Holds the generator that drew the captcha now on screen. The confirm handler compares the
     * typed text with its getCode, so every refresh reassigns it together with the image.
     */
    private CaptchaGenerator codeUtils;

    /**
     * Reads the credentials and extras, looks up the views, shows a loading indicator and starts
     * the detail request that matches kind. The request's callback removes the indicator.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail_show);
        ImmersionBar.with(this).init();
        // Both values are sent with every claim request. If the keys are missing, they fall back
        // to empty strings.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        userId = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");

        // The extras are read as ints, so a missing key yields 0. A kind of 0 takes the non-app
        // branch below.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id") + "";
        kind = bundle.getInt("kind");
        couponType = bundle.getInt("type");
        isGet = bundle.getInt("isGet");
        // Must run before the branches, because they set text, colours and visibility on the views
        // it finds.
        initView();
        LoadingUtils.showLoading(this, "加载中");
        // App coupons use the app detail endpoint and the blue theme, and reveal the store-list
        // entry. The else branch leaves that entry at its layout default.
        if (kind == 1) {
            getAppData();
            tvPayType.setText("青橙优购app扫码付款直接抵扣");
            tvLimit.setText("单笔结算只能使用1张消费券，在同一商家24小时内最多使用3张消费券；");

            tvDiscount.setTextColor(ContextCompat.getColor(this, R.color.color_00c0ff));
            tvQian.setTextColor(ContextCompat.getColor(this, R.color.color_00c0ff));
            tvGet.setBackgroundResource(R.drawable.color_01c0ff_r17_fill);
            layoutBg.setBackgroundColor(ContextCompat.getColor(this, R.color.color_01c0ff));
            layoutAllStore.setVisibility(View.VISIBLE);
        } else {
            getData();
            tvPayType.setText("青橙优购APP在线支付");
            tvLimit.setText("单笔消费只可以使用1张消费券");

            tvQian.setTextColor(ContextCompat.getColor(this, R.color.color_be1404));
            tvDiscount.setTextColor(ContextCompat.getColor(this, R.color.color_be1404));
            tvGet.setBackgroundResource(R.drawable.color_r17_fill_be1404);
            layoutBg.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f6e2be));
        }
    }

    /**
     * Finds every view this screen uses, then attaches the click handlers. The back and store-list
     * handlers go through the activity's onClick; the others use inline listeners.
     */
    private void initView() {
        imgBack = findViewById(R.id.back_img_cultureDetailShowAt);
        layoutBg = findViewById(R.id.layout_coupon_detail_showAt);
        layoutKefu = findViewById(R.id.layout_hotLine_coupon_detail_showAt);
        tvName = findViewById(R.id.tvName_cultureDetailShowAt);
        tvMoney = findViewById(R.id.tvMoney_cultureDetailShowAt);
        tvQian = findViewById(R.id.tvQian_cultureDetailShowAt);
        tvGet = findViewById(R.id.tvGet_cultureDetailShowAt);
        tvDiscount = findViewById(R.id.tvDiscount_cultureDetailShowAt);
        tvPayType = findViewById(R.id.tv_payType_cultureDetailShowAt);
        tvNum = findViewById(R.id.tvNum_cultureDetailShowAt);
        tvTime = findViewById(R.id.tvTime_cultureDetailShowAt);
        layoutAllStore = findViewById(R.id.layout_allStore_cultureDetailShowAt);
        layoutShare = findViewById(R.id.layout_share_cultureDetailShowAt);

        layoutAlert = findViewById(R.id.layout_alertInfo_couponDetailShowAt);
        tvLimit = findViewById(R.id.tv_limit_couponDetailShowAt);

        tvAlert = findViewById(R.id.tvAlert_cultureDetailShowAt);
        initListener();
        // For kind 1 the captcha is made and checked on the device. For other kinds the server
        // first supplies a captcha image, and only then does the dialog open.
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kind == 1) {
                    showCouponDialogOwnCode();
                } else {

                    showBase64Img();
                }

            }
        });
        layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShare();
            }
        });
        layoutKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHotLine();
            }
        });
    }


    /**
     * Only checks the write-storage permission and never asks for it. Below API 23 permissions are
     * granted at install, so it returns true. When it returns false, the save listener shows a
     * toast instead of saving.
     */
    private boolean hasPermission() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else
            return true;
    }

    //显示热线
    private void showHotLine() {
        // A new dialog each time. Back and outside touches are turned off, so only the save or
        // close action dismisses it.
        wxKeFuDialog = new WxKeFuDialog(this, R.style.dialog);
        wxKeFuDialog.show();
        wxKeFuDialog.setCancelable(false);
        wxKeFuDialog.setCanceledOnTouchOutside(false);
        // The dialog passes a View to save. It is rendered to a bitmap and written as a JPEG, and
        // the dialog closes whether the save succeeded or not.
        wxKeFuDialog.setSaveListener(new WxKeFuDialog.OnSaveListener() {
            @Override
            public void onSave(View v) {
                //处理保存按钮
                if (hasPermission()) {
                    Bitmap cacheBmp = createViewBitmap(v);
                    saveImageToGallery(CouponDetailShowActivity.this, cacheBmp);
                } else {
                    Toast.makeText(CouponDetailShowActivity.this, "未获得读取存储的权限", Toast.LENGTH_SHORT).show();
                }
                wxKeFuDialog.dismiss();
            }
        });
        wxKeFuDialog.setCloseListener(new WxKeFuDialog.OnCloseListener() {
            @Override
            public void onClose() {
                //处理取消按钮
                wxKeFuDialog.dismiss();
            }
        });

    }

    //保存View为bitmap
    private Bitmap createViewBitmap(View v) {
        // The bitmap is sized from the view's current width and height, so the view must already
        // be laid out; Bitmap.createBitmap throws on a zero size. The view is drawn onto a canvas
        // backed by that bitmap.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    //保存图片到相册
    private void saveImageToGallery(Context context, Bitmap bmp) {
        //生成路径
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String dirName = "savedimages";
        File appDir = new File(root + File.separator + dirName);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Named after the current time in milliseconds, so each save gets a new file unless two
        // happen within the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        //保存图片
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 100. compress returns false when it fails, and the toast chosen
            // below depends on that result.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            //通知图库更新
            Uri uri = Uri.fromFile(file);
            // Asks the media scanner to index the file so it shows up in the gallery. This is sent
            // before the success check, so it also happens when compress reported failure.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        } finally {
            // Closes the stream again when an exception skipped the close above. A second close
            // after a normal run raises nothing that matters here, and any IOException is ignored.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


    /**
     * Both views route to this activity's onClick, which switches on the view id.
     */
    private void initListener() {
        layoutAllStore.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    /**
     * Loads the non-app coupon by dcId, sending the coordinates that MyApplication holds. The
     * response status is compared with MyApplication's status constants.
     */
    private void getData() {
        FormBody requestBody = new FormBody.Builder()
                .add("dcId", id)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityCouponInfoPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("CultureCouponDetail", "onFailure");
                LoadingUtils.dismissLoading();
                Toast.makeText(CouponDetailShowActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("CultureCouponDetail", result);
                // The loading indicator from onCreate is dismissed before parsing, so it also goes
                // away when the JSON is malformed.
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        // The success payload nests the coupon under data.couponInfo. getAppData,
                        // by contrast, reads its fields straight from data.
                        JSONObject jsonCoupon = jsonData.optJSONObject("couponInfo");
                        JSONArray jsonStoreList = jsonData.optJSONArray("storeList");
                        String couponName = jsonCoupon.optString("couponName");
                        double discountsMoney = jsonCoupon.optDouble("discountsMoney");
                        double exceedMoney = jsonCoupon.optDouble("exceedMoney");
                        String couponType = jsonCoupon.optString("couponType");
                        String remark = jsonCoupon.optString("remark");
                        String directionalRegionName = jsonCoupon.optString("directionalRegionName");
                        String directionalCatName = jsonCoupon.optString("directionalCatName");
                        int effectiveTime = jsonCoupon.optInt("effectiveTime");
                        int surplusNums = jsonCoupon.optInt("surplusNums");
                        tvName.setText(couponName + "");
                        // Saved for toGetCoupon, which reads it after a successful claim to choose
                        // between the two success dialogs.
                        helpFlag = jsonCoupon.optString("helpFlag");
                        tvDiscount.setText(DoubleFormatter.formatDouble(discountsMoney) + "");
                        // optString returns the text "null" for a JSON null, so that is checked
                        // along with the empty string. In that case the whole notes block is
                        // hidden.
                        if (remark == null || remark.equals("") || remark.equals("null") || remark.equals(null)) {
                            layoutAlert.setVisibility(View.GONE);
                        } else {
                            tvAlert.setText(remark + "");
                        }
                        // isGet is checked before stock. For example, isGet 0 with surplusNums 0
                        // gives a disabled sold-out label, while surplusNums 5 enables the button
                        // with the claim label.
                        if (isGet == 1) {
                            tvGet.setEnabled(false);
                            tvGet.setText("已领取");
                        } else {
                            if (surplusNums < 1) {
                                tvGet.setEnabled(false);
                                tvGet.setText("已抢完");
                            } else {
                                tvGet.setEnabled(true);
                                tvGet.setText("立即领取");
                            }
                        }
                        // Spend-threshold and discount text. For example, exceedMoney 100 and
                        // discountsMoney 10 produce the two amounts as DoubleFormatter renders
                        // them.
                        tvMoney.setText("满" + DoubleFormatter.formatDouble(exceedMoney) + "减" + DoubleFormatter.formatDouble(discountsMoney));
                        tvTime.setText("领取后" + effectiveTime + "小时内有效");
                        tvNum.setText("剩余" + surplusNums + "张");


                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CouponDetailShowActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CouponDetailShowActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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

    //app优惠券
    private void getAppData() {
        // Loads the in-app coupon by couponId, without coordinates. This endpoint names the stock
        // field surplusNum, not surplusNums, and it sends no helpFlag.
        FormBody requestBody = new FormBody.Builder()
                .add("couponId", id)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.adminCouponDiscountByIdPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getAppData", "onFailure");
                LoadingUtils.dismissLoading();
                Toast.makeText(CouponDetailShowActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();
                Log.i("getAppData", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject jsonData = jsonObject.optJSONObject("data");
                        String name = jsonData.optString("name");
                        double discountsMoney = jsonData.optDouble("discountsMoney");
                        double exceedMoney = jsonData.optDouble("exceedMoney");
                        int effectiveTime = jsonData.optInt("effectiveTime");
                        String type = jsonData.optString("type");
                        String remark = jsonData.optString("remark");
                        String directionalCityName = jsonData.optString("directionalCityName");
                        int surplusNum = jsonData.optInt("surplusNum");

                        tvName.setText(name + "");
                        tvDiscount.setText(DoubleFormatter.formatDouble(discountsMoney) + "");
                        tvMoney.setText("满" + DoubleFormatter.formatDouble(exceedMoney) + "减" + DoubleFormatter.formatDouble(discountsMoney));
                        // Unlike the non-app text, this adds a note that an expired coupon is
                        // returned automatically.
                        tvTime.setText("领取后" + effectiveTime + "小时内有效，过期后自动退回");
                        tvNum.setText("剩余" + surplusNum + "张");
                        // Same button rule as getData: the claimed flag comes first, then stock
                        // below 1 disables the button.
                        if (isGet == 1) {
                            tvGet.setEnabled(false);
                            tvGet.setText("已领取");
                        } else {
                            if (surplusNum < 1) {
                                tvGet.setEnabled(false);
                                tvGet.setText("已抢完");
                            } else {
                                tvGet.setEnabled(true);
                                tvGet.setText("立即领取");
                            }
                        }

                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CouponDetailShowActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CouponDetailShowActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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

    //显示图片验证码
    private void showBase64Img() {
        // Empty POST body. The server replies with a base64 captcha image and a uuid, which
        // showCouponDialog later sends back with the typed code so the server can match the two.
        FormBody requestBody = new FormBody.Builder().build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.cityCouponValidateCodePath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getBase64ImageCode", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getBase64ImageCode", result);
                // Dismisses the indicator still showing from onCreate if the detail load has not
                // already done so.
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // data is read before the status check, but it is only used on the success
                    // branch.
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        String base64Code = jsonData.optString("base64Code");
                        String uuid = jsonData.optString("uuid");
                        showCouponDialog(base64Code, uuid);
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CouponDetailShowActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CouponDetailShowActivity.this, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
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

    //app自有券验证码弹框
    private void showCouponDialogOwnCode() {
        // Captcha for in-app coupons. The image and the expected code come from CaptchaGenerator,
        // and the request is sent only after a local match, so userGetApp receives no code.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.my_dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_code_get_coupon, null);
        builder.setView(contentView);
        TextView tvGet = contentView.findViewById(R.id.tvGet_dialog_coupon_show);
        tvGet.setEnabled(true);
        ImageView img = (ImageView) contentView.findViewById(R.id.img_code_dialog_coupon_show);
        EditText edtCode = (EditText) contentView.findViewById(R.id.edtCode_dialog_coupon_show);
        codeUtils = CaptchaGenerator.getInstance();
        // The generator instance is kept in codeUtils so the confirm handler checks against the
        // same instance that drew this image.
        img.setImageBitmap(codeUtils.createBitmap());
        AlertDialog dialog = builder.create();
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeStr = edtCode.getText().toString().trim();
                Log.e("codeStr", codeStr);
                // Empty or whitespace-only input only shows a prompt; the dialog stays open with
                // the same image.
                if (codeStr != null && !TextUtils.isEmpty(codeStr)) {
                    String code = codeUtils.getCode();
                    Log.e("code", code);
                    // The comparison ignores case, so typing "ab3d" matches the code "AB3D".
                    if (code.equalsIgnoreCase(codeStr)) {
                        // The button is disabled and the dialog dismissed before the request
                        // starts, so this dialog cannot submit twice.
                        tvGet.setEnabled(false);
                        dialog.dismiss();
                        LoadingUtils.showLoading(CouponDetailShowActivity.this, "抢券中…");
                        userGetApp();
                    } else {
                        Toast.makeText(CouponDetailShowActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                        // After a wrong answer the image is regenerated, so the next attempt is
                        // checked against a new code.
                        codeUtils = CaptchaGenerator.getInstance();
                        Bitmap bitmap = codeUtils.createBitmap();
                        img.setImageBitmap(bitmap);
                    }
                } else {
                    Toast.makeText(CouponDetailShowActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Tapping the image replaces the code as well as the picture, and the confirm check
        // follows codeUtils.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeUtils = CaptchaGenerator.getInstance();
                Bitmap bitmap1 = codeUtils.createBitmap();
                img.setImageBitmap(bitmap1);
            }
        });

        dialog.show();
    }

    //image code弹框
    private void showCouponDialog(String base64Code, final String uuid) {
        // Captcha dialog for non-app coupons. Nothing is checked locally: the typed code and the
        // server's uuid go to the claim endpoint, and the server checks them.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.my_dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_code_get_coupon, null);
        builder.setView(contentView);
        TextView tvGet = contentView.findViewById(R.id.tvGet_dialog_coupon_show);
        tvGet.setEnabled(true);
        ImageView img = (ImageView) contentView.findViewById(R.id.img_code_dialog_coupon_show);
        EditText edtCode = (EditText) contentView.findViewById(R.id.edtCode_dialog_coupon_show);
        AlertDialog dialog = builder.create();

        // Base64.DEFAULT decoding. BitmapFactory returns null when the bytes are not an image it
        // can read, and the ImageView then shows nothing.
        byte[] decode = android.util.Base64.decode(base64Code, android.util.Base64.DEFAULT);
        img.setImageBitmap( BitmapFactory.decodeByteArray(decode, 0, decode.length));
        // The dialog is shown first, but the listeners below are attached in the same call on the
        // main thread, so they exist before any tap can reach them.
        dialog.show();

        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = edtCode.getText().toString().trim();
                Log.e("codeStr", code);
                // Any non-empty code closes the dialog and shows the claim loading indicator
                // before the request goes out.
                if (code != null && !TextUtils.isEmpty(code)) {

                    dialog.dismiss();
                    LoadingUtils.showLoading(CouponDetailShowActivity.this, "抢券中…");
                    // Type 1 or 2 claims without location, and type 3 sends the user's coordinates
                    // through the location endpoint.
                    if (couponType == 2 || couponType == 1) {
                        toGetCoupon(uuid, code);
                    } else if (couponType == 3) {
                        toGetCouponLocation(uuid, code);

                    }
                } else {
                    Toast.makeText(CouponDetailShowActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    //按位置领券
    private void toGetCouponLocation(final String uuid, String validateCode) {
        // Same fields as toGetCoupon plus xpoint and ypoint, posted to a different path. On
        // success it always shows the plain success dialog; helpFlag is not checked here.
        FormBody requestBody = new FormBody.Builder()
                .add("dcId", id + "")
                .add("userId", userId)
                .add("token", token)
                .add("uuid", uuid)
                .add("validateCode", validateCode)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.receiveCityCouponByCodeAltPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCouponByLocation", "onFailure");
                LoadingUtils.dismissLoading();
                Toast.makeText(CouponDetailShowActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();
                Log.i("ObtainCultureCoupon", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    // Besides the shared constants, status 401 opens a dialog with the server's
                    // message, 402 shows that message as a toast, and any other status shows a
                    // generic unknown-error toast.
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        showCouponSuccess();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CouponDetailShowActivity.this, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CouponDetailShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == 401) {
                        showCouponMoney(msg);
                    } else if (jsonObject.optInt("status") == 402) {
                        Toast.makeText(CouponDetailShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CouponDetailShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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
     * Claims a non-app coupon with the uuid and code from the server captcha, along with the user
     * id and token from preferences.
     */
    private void toGetCoupon(final String uuid, String validateCode) {
        FormBody requestBody = new FormBody.Builder()
                .add("dcId", id + "")
                .add("userId", userId)
                .add("token", token)
                .add("uuid", uuid)
                .add("validateCode", validateCode)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.receiveCityCouponByCodePath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("ObtainCultureCoupon", "onFailure");
                LoadingUtils.dismissLoading();
                Toast.makeText(CouponDetailShowActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                LoadingUtils.dismissLoading();
                Log.i("ObtainCultureCoupon", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        // helpFlag was set by getData when the details loaded. If the claim
                        // finishes before that response, the default "0" applies.
                        if (helpFlag.equals("1")) {
                            showCouponHelpSuccess();
                        } else {
                            showCouponSuccess();
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CouponDetailShowActivity.this, "服务器繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CouponDetailShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == 401) {
                        showCouponMoney(msg);
                    } else if (jsonObject.optInt("status") == 402) {
                        Toast.makeText(CouponDetailShowActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CouponDetailShowActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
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

    //app自有券
    private void userGetApp() {
        // Claims an in-app coupon with couponId, user credentials and coordinates. No captcha
        // fields are sent, because showCouponDialogOwnCode has already checked it.
        FormBody requestBody = new FormBody.Builder()
                .add("couponId", id + "")
                .add("userId", userId)
                .add("token", token)
                .add("xpoint", MyApplication.getxPoint())
                .add("ypoint", MyApplication.getyPoint())
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.couponByUserPath(), requestBody, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getUserToCoupons", "onFailure");
                LoadingUtils.dismissLoading();
                Toast.makeText(CouponDetailShowActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getUserToCoupons", result);
                LoadingUtils.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    if (jsonObject.optInt("status") == MyApplication.dataStateSucc) {
                        if (helpFlag.equals("1")) {
                            showCouponHelpSuccess();
                        } else {
                            showCouponSuccess();
                        }
                    } else if (jsonObject.optInt("status") == MyApplication.localFail) {
                        Toast.makeText(CouponDetailShowActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CouponDetailShowActivity.this, "系统繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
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
     * Shows the server's 401 message in a dialog. The confirm button dismisses it, and back
     * cancels it because it is cancelable.
     */
    private void showCouponMoney(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CouponDetailShowActivity.this, R.style.my_dialog);
        View contentView = LayoutInflater.from(CouponDetailShowActivity.this).inflate(R.layout.dialog_coupon_money_to_use, null);
        TextView sureBtn = contentView.findViewById(R.id.tvSure_dialog_couponMoney_toUse);
        TextView tvInfo = contentView.findViewById(R.id.tvInfo_dialog_couponMoney_toUse);
        tvInfo.setText(msg);
        builder.setView(contentView);
        final AlertDialog dialog = builder.create();

        dialog.setCancelable(true);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //领券助力成功
    private void showCouponHelpSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CouponDetailShowActivity.this, R.style.my_dialog);
        View contentView = LayoutInflater.from(CouponDetailShowActivity.this).inflate(R.layout.dialog_coupon_help_success, null);
        builder.setView(contentView);
        final AlertDialog dialog = builder.create();
        TextView tvHelp = contentView.findViewById(R.id.tvHelp_dialog_coupon_help_success);
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog, finishes this screen and opens MyCultureCouponActivity.
                // Because this screen is finished, going back from that screen does not return
                // here.
                dialog.dismiss();
                finish();
                Intent intent = new Intent(CouponDetailShowActivity.this, MyCultureCouponActivity.class);
                startActivity(intent);
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    //领券成功
    private void showCouponSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CouponDetailShowActivity.this, R.style.my_dialog);
        View contentView = LayoutInflater.from(CouponDetailShowActivity.this).inflate(R.layout.dialog_coupon_get_success, null);
        builder.setView(contentView);
        final AlertDialog dialog = builder.create();

        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Handles the views registered in initListener. The back image finishes the activity. The
     * store-list entry opens CouponAppActivity_ for kind 1 or AllCultureStoreActivity for kind 2,
     * passing id back as an int.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_cultureDetailShowAt:
                finish();
                break;
            case R.id.layout_allStore_cultureDetailShowAt:
                if (kind == 1) {
                    Intent intentApp = new Intent(this, CouponAppActivity_.class);
                    Bundle bundleApp = new Bundle();
                    bundleApp.putInt("id", Integer.parseInt(id));
                    intentApp.putExtras(bundleApp);
                    startActivity(intentApp);
                } else if (kind == 2) {
                    Intent intentStore = new Intent(this, AllCultureStoreActivity.class);
                    Bundle bundleStore = new Bundle();
                    bundleStore.putInt("id", Integer.parseInt(id));
                    intentStore.putExtras(bundleStore);
                    startActivity(intentStore);
                }

                break;
        }
    }

    //分享
    private void toShare() {
        // The mini-program page depends on kind, and both pages take the coupon id as the dcId
        // query parameter.
        String pagePath = "";
        if (kind == 1) {//平台优惠券
            pagePath = "pages/cultureCoupons/platformCoupons/index?dcId=" + id;
        } else {//商家优惠券
            pagePath = "pages/cultureCoupons/cultureCouponsDetail/index?dcId=" + id;
        }
        // The card uses the app's coupon logo as its thumbnail and a fixed title and description.
        // The mini-program is named by MyApplication.mini_id.
        UMImage image = new UMImage(this, R.mipmap.ic_coupon_app_logo);
        UMMin umMin = new UMMin("/#/storePage?storeId=");
        umMin.setThumb(image);
        umMin.setTitle("一大波优惠券来袭，快来领取-青橙优购");
        umMin.setDescription("一大波优惠券来袭，快来领取");
        umMin.setPath(pagePath);
        umMin.setUserName(MyApplication.mini_id);

        // Shares directly to WeChat. The outcome is reported through umShareListener.
        new ShareAction(this).withMedia(umMin).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();

    }

    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            Log.i("throw", "throw:" + throwable.getMessage());
            Toast.makeText(CouponDetailShowActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            Toast.makeText(CouponDetailShowActivity.this, shareMedia + " 分享取消", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA shareMedia) {

        }
    };


    /**
     * Passes results from the share target back to UMShareAPI, which Umeng needs in order to
     * finish the share and call umShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
