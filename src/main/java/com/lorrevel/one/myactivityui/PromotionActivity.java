/*
 * Shows the signed-in user's promotion screen and lets them share an invitation link. On creation
 * it reads userid and token from the "user" preferences and starts two asynchronous posts: one for
 * the promoter totals and invitee list, one for the link domain. The totals response fills the
 * three-slot income array and the list, then builds a fresh PromoterUserAdapter whose share
 * callback calls toShare. toShare needs myUrl from the domain request and offers the registration
 * link through a bottom sheet of share targets, a contacts screen guarded by the READ_CONTACTS
 * permission, and a QR-code screen. The share SDK depends on onActivityResult being forwarded to
 * it.
 */
package com.lorrevel.one.myactivityui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.adapter.PromoterUserAdapter;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.bean.PromoterUserBean;
import com.lorrevel.one.userui.ContactsShowActivity;
import com.lorrevel.one.utils.HttpUtils;
import com.lorrevel.one.utils.JsonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionActivity extends AppCompatActivity {
    private ImageView imgBack,imgRule;
    private LinearLayout layoutQQ,layoutWX,layoutCircle,layoutQQzone,layoutMessage,layoutFaceCode;
    private RecyclerView rRecyclerView;
    private PromoterUserAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<PromoterUserBean> mList = new ArrayList<>();
    /**
     * myUrl is set only by a successful getUrl response, and toShare concatenates it into the
     * link, so while it is null toShare asks for it again instead of sharing.
     */
    private String userid,token,myUrl;
    // totalIncome, actualIncome, actualCount
    private double[] str = new double[3];

    /**
     * The four platform buttons in toShare all use this one listener; onResult and onError show
     * fixed toasts, onCancel puts the platform name before its text, and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(PromotionActivity.this, "分享成功" , Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PromotionActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            // The throwable is logged only when present, so a null t cannot throw inside the error
            // callback.
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PromotionActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        // On M and above the light-status-bar flag turns the bar's icons dark, so a white bar
        // stays readable; older versions cannot darken the icons, so the colorGrayD bar is used
        // behind the default icons.
        int colorId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //实现状态栏图标和文字颜色为暗色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            colorId = R.color.colorWhite;
        }else {
            colorId = R.color.colorGrayD;
        }
        // The last argument is StatusBarUtil's status bar alpha; 0 adds no translucent overlay on
        // top of the chosen color.
        StatusBarUtil.setColor(PromotionActivity.this, ContextCompat.getColor(PromotionActivity.this, colorId), 0);
        initView();
    }

    private void initView() {
        // Missing keys default to empty strings, so getData still posts and the server's status
        // decides what happens.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        token = preferences.getString("usertoken", "");

        rRecyclerView = findViewById(R.id.rv_promotionAt);
        linearLayoutManager = new LinearLayoutManager(PromotionActivity.this,LinearLayoutManager.VERTICAL,false);
        rRecyclerView.setLayoutManager(linearLayoutManager);

        imgBack = findViewById(R.id.back_img_promotionAt);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imgRule = findViewById(R.id.img_rule_promotionAt);
        imgRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRuleDialog();
            }
        });
        // The two requests run at the same time and their callbacks can arrive in either order,
        // which is why toShare checks whether myUrl has been set yet.
        getData();
        getUrl();
    }

    private void showRuleDialog() {
        // The rule text comes entirely from the inflated layout; nothing in it is filled in from
        // code, and the look comes from img_AlertDialog_style.
        AlertDialog.Builder builder = new AlertDialog.Builder(PromotionActivity.this,R.style.img_AlertDialog_style);
        View view = getLayoutInflater().inflate(R.layout.dialog_show_promotion_rule,null);
        builder.setView(view);
        builder.create();
        builder.show();
    }

    /**
     * Posts type "5" to the proxy-domain endpoint and stores data.proxy_domain in myUrl, which
     * toShare puts in front of "/reg?parentId=". A network failure or a JSON parse error is only
     * logged, and myUrl keeps its previous value.
     */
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
                    // Only the success status updates myUrl; any other status is ignored and,
                    // unlike getData, shows no message.
                    if(status == MyApplication.dataStateSucc){
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        myUrl = jsonObject1.optString("proxy_domain");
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
     * Posts token and userId to the spread-info endpoint. On a success status it copies the three
     * totals into str, replaces mList and rebuilds the adapter. Any other status shows the
     * server's msg in a toast.
     */
    private void getData() {
        FormBody body = new FormBody.Builder()
                .add("token", token)
                .add("userId", userid)
                .build();
        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.userSpreadInfoPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("myPromotion","onFailure");
            }

            @Override
            public void onSuccess(String result) {
                Log.i("myPromotion",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");
                    if(status == MyApplication.dataStateSucc){
                        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                        JSONArray jsonArray = jsonObject1.optJSONArray("userList");
                        // optDouble returns NaN when a key is absent or not numeric, so any slot
                        // of str can reach the adapter as NaN.
                        double totalIncome = jsonObject1.optDouble("totalIncome");
                        double actualIncome = jsonObject1.optDouble("actualIncome");
                        double actualCount = jsonObject1.optDouble("actualCount");

                        // The same array instance is handed to each new adapter, so the totals
                        // written here are the ones every rebuilt adapter sees.
                        str[0] = totalIncome;
                        str[1] = actualIncome;
                        str[2] = actualCount;

                        // An absent or empty userList still builds an adapter over an empty list,
                        // so the totals in str are passed on even when there are no invitees.
                        if(jsonArray!=null && jsonArray.length() > 0){
                            mList = JsonUtils.fromJsonList(jsonArray.toString(), PromoterUserBean.class);
                            initAdapter();
                        }else {
                            mList = new ArrayList<>();
                            initAdapter();
                        }

                    }else {
                        Toast.makeText(PromotionActivity.this, msg+"",Toast.LENGTH_SHORT).show();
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
     * Replaces the adapter on every call with the current mList and str. The share listener
     * ignores pos, so a share click from any row opens the same toShare flow.
     */
    private void initAdapter() {
        mAdapter = new PromoterUserAdapter(PromotionActivity.this,mList,str);
        rRecyclerView.setAdapter(mAdapter);
        mAdapter.setShareClickListener(new PromoterUserAdapter.OnShareClickListener() {
            @Override
            public void onShareClick(View view,int pos) {
                toShare();
            }
        });

    }


    private void toShare() {
        // If the user taps share before getUrl has answered, a second domain request is sent and
        // the toast asks them to retry. The next tap shares once a response has set myUrl.
        if (myUrl == null) {
            getUrl();
            Toast.makeText(PromotionActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The launcher icon serves as the thumbnail attached to the web link below.
        UMImage thumb =  new UMImage(this, R.mipmap.ic_app_launcher);
        final UMImage image = new UMImage(this, R.mipmap.ic_app_launcher);
        image.setThumb(thumb);
        // For a domain D and userid 42 this gives D/reg?parentId=42. PromotionCodeShowActivity
        // encodes a string of the same form in its QR code.
        final UMWeb web = new UMWeb(myUrl + "/reg?parentId=" + userid);
        web.setTitle("200万现金补贴，安装乐享App得5.36元现金红包，可提现到微信！");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("枣庄文化惠民消费季开始了，两百万现金补贴等你来拿！");//描述

        // A new bottom sheet is built on every call, and the layout fields are reassigned to views
        // from this new dialog each time.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_promotion_share);
        layoutQQ = dialog.findViewById(R.id.promotion_qq_share);
        layoutWX = dialog.findViewById(R.id.promotion_wx_share);
        layoutCircle = dialog.findViewById(R.id.promotion_circle_share);
        layoutQQzone = dialog.findViewById(R.id.promotion_qqZone_share);
        layoutMessage = dialog.findViewById(R.id.promotion_Message_share);
        layoutFaceCode = dialog.findViewById(R.id.promotion_Facecode_share);
        TextView cancel = dialog.findViewById(R.id.tv_share_promotion);

        // Each platform button shares the same UMWeb, reports through umShareListener, and
        // dismisses the sheet right after starting the share.
        layoutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(PromotionActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)//传入平台
                        .withMedia(web)
                        .setCallback(umShareListener)//回调监听器
                        .share();
                dialog.dismiss();
            }
        });

        layoutWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(PromotionActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .withMedia(web)
                        .setCallback(umShareListener)//回调监听器
                        .share();
                dialog.dismiss();
            }
        });
        layoutCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(PromotionActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .withMedia(web)
                        .setCallback(umShareListener)//回调监听器
                        .share();
                dialog.dismiss();
            }
        });
        layoutQQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(PromotionActivity.this)
                        .setPlatform(SHARE_MEDIA.QZONE)//传入平台
                        .withMedia(web)
                        .setCallback(umShareListener)//回调监听器
                        .share();
                dialog.dismiss();
            }
        });
        // The message option does not share directly. It goes through checkPermission, which opens
        // ContactsShowActivity once READ_CONTACTS is granted.
        layoutMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
                dialog.dismiss();
            }
        });
        // The QR-code screen fetches the domain again itself; myUrl is not passed in the intent.
        layoutFaceCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PromotionActivity.this,PromotionCodeShowActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Because the sheet is not cancelable, the back key and outside taps leave it open. Only a
        // share choice or the cancel text dismisses it.
        dialog.setCancelable(false);
        // design_bottom_sheet is the container view that BottomSheetDialog wraps around the
        // content. Clearing its background removes the container's default fill, so only
        // dialog_promotion_share's own drawing shows.
        View parent = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        parent.setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * 分享回调后的重写方法
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI lets shares that return through an activity result
        // complete and reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The request code that onRequestPermissionsResult matches to resume the contacts flow.
     */
    final int CONTACTS = 200;

    /*检查权限*/
    private void checkPermission() {
        // If the permission is already granted, the contacts screen opens at once. Otherwise the
        // request's answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS);
        } else {
            queryContactPhoneNumber();
        }
    }

    // 使用系统自带的发送短信
    private void sendSMS(String smsBody) {
        // The smsto: URI has no number, so the messaging app opens with sms_body prefilled and the
        // user picks the recipient.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsBody);
        startActivity(intent);
    }

    //查询联系人
    private void queryContactPhoneNumber() {
        // This only opens the contacts screen; no contacts are read here.
        Intent intent = new Intent(PromotionActivity.this, ContactsShowActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case CONTACTS:
                // An empty grantResults, as happens when the request is interrupted, is treated as
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    queryContactPhoneNumber();
                }else {
                    Toast.makeText(PromotionActivity.this, "未授权读取通讯录权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }
}
