/*
 * Shows the reward tiers of one crowdfunding project and lets the user buy a tier or share the
 * project. After the views are bound, initView reads the stored user id and token and the project
 * id and rate from the intent extras. It then asks the server whether the user is a promoter, and
 * only after that reply loads the tier list, so the adapter is built with the final isExpand
 * value. A tap on a tier that has stock opens the purchase screen. A share tap runs the chain
 * getData, getUrl, getIsExpand, myShare: each request fills fields that the next step reads, and
 * the last step opens a share sheet that posts a web link or builds a poster image to share or
 * save.
 */
package com.lorrevel.one.crowd;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.CrowdPaybackAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.CrowdPaybackBean;
import com.lorrevel.one.myview.NumberProgressBar;
import com.lorrevel.one.utils.DateUtils;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.lorrevel.one.utils.QrCodeUtils;
import com.jaeger.library.StatusBarUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

@EActivity(R.layout.activity_crowd_payback)
public class CrowdPaybackActivity extends AppCompatActivity {
    /**
     * Replaced as a whole by each successful tier response. The click handler reads it with
     * position - 1, so its order must match the adapter rows after the first one.
     */
    private List<CrowdPaybackBean> mList = new ArrayList<>();
    private CrowdPaybackAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    @ViewById(R.id.rv_crowdPaybackAat)
    RecyclerView mRecyclerView;
    /**
     * Project id from the extras, or 0 when no extras arrive. It is sent as crowdfundingId and
     * also embedded in the share link and the QR code.
     */
    private int id;
    private String userId = "";
    private String token = "";
    /**
     * Number of tiers in the last non-empty list response, handed to the adapter together with the
     * list.
     */
    private int num;
    /**
     * Set to true only when the promoter check returns a success status with a non-empty data
     * string. Otherwise it is false or keeps its earlier value.
     */
    private boolean isExpand;
    private double targetAmount;
    private int payNum;
    private long endTime;
    /**
     * Starts from the intent's "rate" and is passed to the adapter. getData later overwrites it
     * from the detail response, but that happens after the adapter was built, so the adapter never
     * sees the new value.
     */
    private double promoterRate = 0;
    /**
     * Share state: myUrl comes from getUrl, invitateCode from getIsExpand, and imgUrl, title and
     * totalPrice from getData. All stay empty until a share tap has run the chain.
     */
    private String myUrl = "";
    private String invitateCode = "";
    private String imgUrl = "";
    private String title = "";
    private String totalPrice = "";
    /**
     * Lowest tier price, used in the share title and on the poster. org.json's optDouble yields
     * NaN when the key is absent.
     */
    private double lowPrice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the views are bound, so mRecyclerView is already non-null here.
     */
    @AfterViews
    void initView(){
        // The light status bar flag only exists from API 23. Older devices keep white icons, so
        // they get a gray bar so that those icons stay readable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 状态栏使用深色图标
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.colorWhite),0);

        }else{
            StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.colorGrayD),0);
        }

        // Missing values become empty strings and are sent as they are.
        SharedPreferences userPre = getSharedPreferences("user", Context.MODE_PRIVATE);
        userId = userPre.getString("userid", "");
        token = userPre.getString("usertoken", "");
        Bundle bundle = getIntent().getExtras();
        if (bundle!= null){
            // Bundle.getInt and getDouble return 0 when a key is missing, so a project id of 0 is
            // sent in that case.
            id = bundle.getInt("id");
            promoterRate = bundle.getDouble("rate");
        }
        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The list request is started from inside the promoter check's callbacks, which keeps the
        // two requests in order.
        getIsExpand1();

    }
    /**
     * Loads the project detail for sharing. It is only called from the share button. On a success
     * status it stores the display fields and continues to getUrl; any other outcome ends the
     * chain, at most with a toast.
     */
    private void getData(){
        FormBody body = new FormBody.Builder()
                .add("crowdfundingId", id+"")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingDetailPath(),
            body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getCrowdProDetail", "onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("getCrowdProDetail", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String msg = object.optString("msg");
                    // Only the three status codes held in MyApplication are handled. Any other
                    // status value is ignored without a message.
                    if (object.optInt("status") == MyApplication.dataStateSucc) {
                        JSONObject data = object.optJSONObject("data");
                        imgUrl = data.optString("mainImage");
                        title = data.optString("title");
                        // The value read here is discarded.
                        data.optString("sellPoint");
                        // Kept as a string because showBigImg tests it for empty or "null" before
                        // parsing it as a number.
                        totalPrice = data.optString("totlePrice");
                        targetAmount = data.optDouble("targetAmount");
                        lowPrice = data.optDouble("lowsetPrice");
                        payNum = data.optInt("payNum");
                        endTime = data.optLong("endTime");
                        promoterRate = data.optDouble("promoterRate");
                        getUrl();
                    }else if(object.optInt("status") == MyApplication.localFail){
                        Toast.makeText(CrowdPaybackActivity.this, msg+"", Toast.LENGTH_SHORT).show();
                    } else if (object.optInt("status") == MyApplication.dataStateFail) {
                        Toast.makeText(CrowdPaybackActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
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
     * Promoter check. Its only job here is to decide isExpand before the tier list is requested.
     */
    private void getIsExpand1(){
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.isPromoterPath(),
                body, new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        Log.i("getInviteCode", "onFailure");
                        initData();
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("getInviteCode", result);

                        try {
                            JSONObject object = new JSONObject(result);
                            object.optString("msg");
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                String data = object.optString("data");
                                // Any non-empty data string counts as promoter status. The value
                                // itself is not stored.
                                if(data != null && data.length() > 0){
                                    isExpand = true;
                                }else{
                                    isExpand = false;
                                }
                            }else{
                                isExpand = false;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This sits outside the try, so the reward list loads even if the reply
                        // cannot be parsed. isExpand then keeps its previous value, which starts
                        // as false. A network failure skips this line, but onFailure requests the
                        // list too.
                        initData();
                    }
                    @Override
                    public void onFinish() {

                    }
                });
    }
    /**
     * Requests the tier list for project id. The adapter is created only when the data array has
     * at least one entry; an empty array or a failure leaves the RecyclerView without an adapter.
     */
    private void initData() {
        FormBody body = new FormBody.Builder()
                .add("crowdfundingId", id+"")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.crowdfundingSetmealListPath(),
                body, new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        Log.i("getCrowdPaybackList", "onFailure");
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("getCrowdPaybackList", result);

                        try {
                            JSONObject object = new JSONObject(result);
                            String msg = object.optString("msg");
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                JSONArray array = object.optJSONArray("data");
                                if (array != null && array.length() > 0) {
                                    num = array.length();
                                    // JsonUtils turns the array text into beans, in the server's
                                    // order.
                                    mList = JsonUtils.fromJsonList(array.toString(), CrowdPaybackBean.class);
                                    initAdapter();
                                }

                            }else if(object.optInt("status") == MyApplication.localFail){
                                Toast.makeText(CrowdPaybackActivity.this, msg, Toast.LENGTH_SHORT).show();
                            } else if (object.optInt("status") == MyApplication.dataStateFail) {
                                Toast.makeText(CrowdPaybackActivity.this, "服务器异常，请稍候再试", Toast.LENGTH_SHORT).show();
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
     * Builds a new adapter from the current list, tier count, promoter flag and rate, and attaches
     * both click listeners to it.
     */
    private void initAdapter(){
        mAdapter = new CrowdPaybackAdapter(this,mList, num,isExpand,promoterRate);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new CrowdPaybackAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row 0 is not a tier. Row n maps to mList[n - 1], so row 1 opens the first tier.
                if (position == 0){
                    return;
                }
                // A tier with stock 0 or less only shows a toast. A tier with stock opens the
                // purchase screen with the project id, the tier id and that tier's maxNum.
                if (mList.get(position-1).getStock() > 0) {
                    Intent intent = new Intent(CrowdPaybackActivity.this, CrowdProBuyActivity_.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putInt("payBackId", mList.get(position-1).getId());
                    bundle.putInt("maxNum", mList.get(position-1).getMaxNum());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Closing this screen means going back from the purchase screen skips the tier
                    // list.
                    finish();
                }else{
                    Toast.makeText(CrowdPaybackActivity.this, "库存不足，请选择其他档位商品", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mAdapter.setShareClickListener(new CrowdPaybackAdapter.ShareClickListener() {
            @Override
            public void onShareClick(View view, int position) {
        // The tapped position is not used. Every tier shares the same project link, and each tap
        // restarts the whole request chain.
        getData();

            }
        });

    }

    /**
     * The only bound view is the back arrow, so the default branch never runs for it.
     */
    @Click(R.id.back_img_crowPaybackAt)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_crowPaybackAt:
               finish();
                break;
            default:
                break;
        }
    }
    /**
     * Fetches the user's invite code from the promoter endpoint, reading the user id and token
     * from preferences again. myShare runs after any reply that parses; on a non-success status
     * invitateCode keeps its earlier value, which starts empty.
     */
    private void getIsExpand(){
        SharedPreferences userPre = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = userPre.getString("userid", "");
        String token = userPre.getString("usertoken", "");
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("token", token)
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.isPromoterPath(),
                body, new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        Log.i("getInviteCode", "onFailure");

                    }

                    @Override
                    public void onSuccess(final String result) {
                        Log.i("getInviteCode", result);

                        try {
                            JSONObject object = new JSONObject(result);
                            object.optString("msg");
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                 invitateCode = object.optString("data");

                            }
                            myShare();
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
     * Builds the share sheet. The web link, its title and its thumbnail come from fields that the
     * earlier chain steps filled.
     */
    private void myShare(){
        //封装图片
        UMImage image = new UMImage(this,imgUrl);
        UMImage thumb = new UMImage(this,imgUrl);
        image.setThumb(thumb);
        //web分享
        UMWeb web = new UMWeb(myUrl + "/toCrowdDesc?zcId=" + id+"&invitecode="+invitateCode);
        // lowPrice is a double, so 10 appears as "10.0" in the title and 9.9 as "9.9".
        web.setTitle("[众筹]"+title + lowPrice + "元起-云帆众筹");
        web.setThumb(thumb);  //缩略图
        web.setDescription(MyApplication.slogon);
        final BottomSheetDialog dialog  = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.share_bottom_sheet_dailog_pro);
        LinearLayout toWechat = dialog.findViewById(R.id.ll_toWeChat_share_pro);
        LinearLayout toFriend = dialog.findViewById(R.id.ll_toFriend_share_pro);
        LinearLayout toQQ = dialog.findViewById(R.id.ll_toQQ_share_pro);
        LinearLayout toSave = dialog.findViewById(R.id.ll_toSave_share_pro);
        LinearLayout toSina = dialog.findViewById(R.id.ll_toSina_share_pro);
        LinearLayout toWxMini = dialog.findViewById(R.id.ll_toWxMini_share_pro);
        LinearLayout toWxWokr = dialog.findViewById(R.id.ll_toWxWok_share_pro);
        TextView toCancel = (TextView)dialog.findViewById(R.id.text_share_cancel_pro);
        // Each platform button shares the same web object through the common listener, then closes
        // the sheet.
        toWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CrowdPaybackActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                dialog.dismiss();
            }
        });
        toFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CrowdPaybackActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                dialog.dismiss();
            }
        });
        // This button only shows a toast and leaves the sheet open.
        toWxMini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(CrowdPaybackActivity.this, "暂不支持此功能", Toast.LENGTH_SHORT).show();
            }
        });
        toWxWokr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CrowdPaybackActivity.this)
                        .setPlatform(SHARE_MEDIA.WXWORK)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                dialog.dismiss();
            }
        });
        toQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CrowdPaybackActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                dialog.dismiss();
            }
        });
        // Only the SINA button also attaches the title as text alongside the link.
        toSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(CrowdPaybackActivity.this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .withText("[众筹]"+title + lowPrice + "元起-云帆众筹")//分享内容
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
                dialog.dismiss();
            }
        });
        // The sheet is dismissed before the poster dialog opens, so the two are never shown
        // together.
        toSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showBigImg();
            }
        });
        toCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back and outside touches do not close the sheet. Only the cancel text or a platform
        // button does.
        dialog.setCancelable(false);
        // Makes the sheet's container transparent so that the layout's own background shape shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();

    }
    /**
     * One listener for every share in this screen. It only reports success, error or cancel with a
     * toast, and logs the error message when there is one.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(CrowdPaybackActivity.this, "分享成功!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(CrowdPaybackActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (throwable != null) {
                Log.i("throw", "throw:" + throwable.getMessage());
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(CrowdPaybackActivity.this, "分享取消", Toast.LENGTH_SHORT).show();

        }
    };
    /**
     * Fetches the share domain, using the fixed type "15". On success it stores proxy_domain_new
     * and continues to the invite code request; on failure the chain stops.
     */
    private void getUrl(){
        FormBody body = new FormBody.Builder()
                .add("type", "15")
                .build();
        HttpUtils.post(ApiPaths.apiBaseUrl() + ApiPaths.proxyDomainPath(),
                body, new HttpUtils.Callback() {
                    @Override
                    public void onFailure() {
                        Log.i("mypromotionurl", "onFailure");

                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("mypromotionurl", result);

                        try {
                            JSONObject object = new JSONObject(result);
                            object.optString("msg");
                            if (object.optInt("status") == MyApplication.dataStateSucc) {
                                JSONObject data = object.optJSONObject("data");
                                myUrl = data.optString("proxy_domain_new");
                                getIsExpand();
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
     * Fills a poster dialog with the project image, title, price, backers, remaining time,
     * progress and a QR code of the share link. Its two buttons either share the rendered poster
     * as an image or save it to storage.
     */
    private void showBigImg(){
        final Dialog dialog;
        dialog = new Dialog(this,R.style.img_AlertDialog_style);
        dialog.setContentView(R.layout.crowd_pro_big_img_dialog);
        final LinearLayout linearLayout = dialog.findViewById(R.id.layout_new_shareCrowd_imgShow);
        final ImageView imgWx = dialog.findViewById(R.id.layout_new_shareCrowd_imgShow_wx);
        ImageView imgSave = dialog.findViewById(R.id.layout_new_shareCrowd_imgShow_save);
        ImageView imgUrl_ = dialog.findViewById(R.id.pro_layout_new_shareCrowd_imgShow);
        ImageView imgCode_ = dialog.findViewById(R.id.imgCode_layout_new_shareCrowd_imgShow);
        NumberProgressBar npb_progress = dialog.findViewById(R.id.progress_layout_new_shareCrowd_imgShow);
        TextView tv_price = dialog.findViewById(R.id.price_layout_new_shareCrowd_imgShow);
        TextView tv_time = dialog.findViewById(R.id.tvTime_layout_new_shareCrowd_imgShow);
        TextView tv_peopleNum = dialog.findViewById(R.id.peopleNum_layout_new_shareCrowd_imgShow);
        int progress;
        if (totalPrice == null || totalPrice.isEmpty() || totalPrice.equals("null")){
            progress = 0;
        }else {
            // Percentage of the target reached, rounded. For example, totalPrice "500" with
            // targetAmount 1000 gives 0.5 × 100 = 50.
            progress = (int) Math.round(Double.valueOf(totalPrice) / targetAmount * 100);
        }
        npb_progress.setProgress(progress);
        tv_price.setText("￥"+lowPrice+"起");
        TextView tv_title = dialog.findViewById(R.id.title_layout_new_shareCrowd_imgShow);
        tv_title.setText(title);
        tv_peopleNum.setText(payNum+"人已支持");
        // DateUtils formats the time left until endTime, and the result is prefixed with "剩余".
        String time = DateUtils.formatRemainingTime(endTime);
        time = "剩余"+time;
        tv_time.setText(time);
        // Glide loads the image asynchronously. Until it arrives, the placeholder is what a
        // snapshot of the poster would contain.
        Glide.with(this).load(imgUrl).placeholder(R.mipmap.ic_placeholder_event).into(imgUrl_);
        // The link is trimmed and passed to QrCodeUtils with 400 as the size argument.
        Bitmap qrcode = QrCodeUtils.createQrCodeBitmap((myUrl + "/toCrowdDesc?zcId=" + id+"&invitecode="+invitateCode).trim(), 400);
        imgCode_.setImageBitmap(qrcode);

        imgWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bitmap is taken when the button is tapped, from the poster layout as it is
                // drawn at that moment.
                Bitmap bitmapWx = createViewBitmap(linearLayout);
                UMImage image = new UMImage(CrowdPaybackActivity.this, bitmapWx);
                UMImage thumb = new UMImage(CrowdPaybackActivity.this, bitmapWx);
                image.setThumb(thumb);
                new ShareAction(CrowdPaybackActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText("云帆—品质生活倡导者")//分享内容
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .share();
                dialog.dismiss();

            }
        });
        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same snapshot as the share button, but written to storage instead of shared.
                Bitmap bitmapAll = createViewBitmap(linearLayout);
                saveImageToGallery(CrowdPaybackActivity.this, bitmapAll);
                dialog.dismiss();

            }
        });
        dialog.show();

    }
    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out, which holds here because it is only called from clicks inside a visible dialog;
     * Bitmap.createBitmap rejects a width or height of 0.
     */
    private Bitmap createViewBitmap(View v){
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }
    /**
     * Writes the bitmap as a JPEG into a folder under the external storage root, then asks the
     * media scanner to index the file so that gallery apps list it.
     */
    private void saveImageToGallery(Context context, Bitmap bitmap) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dearxy";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // mkdir creates just this one level, which is enough because its parent is the storage
            // root.
            appDir.mkdir();
        }
        // Naming the file by the current millisecond keeps repeated saves from overwriting each
        // other.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The compress result, not the scan broadcast, decides which toast appears.
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // 其次把文件插入到系统图库
            Uri uri = Uri.fromFile(file);
            // The scan broadcast is sent even when compress returned false.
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
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }



    }

    /**
     * Passes results from the apps that the share library opened back to UMShareAPI, so that it
     * can deliver them to umShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(CrowdPaybackActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
