/*
 * Shows a themed promotion page in a WebView, turns item links inside it into native product
 * screens, and lets a logged-in user share the page with an invite code appended. During setup the
 * share button is disabled while a request fetches the invite code using the stored user
 * credentials. Once that response parses, the button is enabled, whatever status it reports. Link
 * navigation inside the page is intercepted: item links open ProductShowMoreActivity_ with the
 * parsed id, and other links are not loaded. Back, from the on-screen button or the key, first
 * steps through the WebView history before leaving, and share results come back through UMShareAPI
 * in onActivityResult.
 */
package com.lorrevel.one.theme;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.utils.HttpUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import okhttp3.FormBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ValentineActivity_ subclass sets this layout and injects the annotated views before calling
 * initView, so these fields are still null during onCreate.
 */
@EActivity(R.layout.activity_valentine)
public class ValentineActivity extends AppCompatActivity {

    @ViewById(R.id.webView_valentineAt)
    WebView webView;

    @ViewById(R.id.share_txt_valentineAt)
    FloatingActionButton floatingActionButton;

    /**
     * Stays empty unless the invite-code response reports success; it is appended directly to the
     * share URL.
     */
    private String inCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        // Kept disabled until the invite-code response parses, so a share cannot start before
        // inCode is decided. On request failure or invalid JSON it stays disabled.
        floatingActionButton.setEnabled(false);
        getIsExpand();
        initWeb();
    }

    //获取当前用户的邀请码
    private void getIsExpand() {
        // Uses the credentials stored in the "user" preferences; missing entries are sent as empty
        // strings.
        SharedPreferences sharedPreferences = ValentineActivity.this.getSharedPreferences("user", MODE_PRIVATE);
        String userid = sharedPreferences.getString("userid", "");
        String token = sharedPreferences.getString("usertoken", "");
        FormBody body = new FormBody.Builder()
                .add("userId", userid)
                .add("token", token)
                .build();

        HttpUtils.postAsync(ApiPaths.apiBaseUrl() + ApiPaths.isPromoterPath(), body, new HttpUtils.Callback() {
            @Override
            public void onFailure() {
                Log.i("getInviteCode", "onFailure");
            }

            @Override
            public void onSuccess(String response) {
                Log.i("getInviteCode", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    int status = jsonObject.optInt("status");

                    if (status == MyApplication.dataStateSucc) {
                        inCode = jsonObject.optString("data");
                    }
                    // Enabled even on a non-success status, in which case sharing uses an empty
                    // invite code.
                    floatingActionButton.setEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initWeb() {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // DOM storage lets the page use localStorage and sessionStorage.
        setting.setDomStorageEnabled(true);

        webView.loadUrl(ApiPaths.qiXiShareUrl());

        webView.setWebViewClient(new ProductLinkWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    private class ProductLinkWebViewClient extends WebViewClient {

        /**
         * Returning true stops the WebView from loading the URL itself. Every link that reaches
         * here ends in true, so the page never navigates in place.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("qixi000", url);

            if (url.contains("?itemId=")){
                // The id sits between "itemId=" (7 characters, hence +7) and the last
                // "&invitecode". For example "...?itemId=123&invitecode=ab" yields "123". Without
                // "&invitecode" after the id, it runs to the end of the URL. Links whose id is not
                // a number are ignored.
                int start = url.indexOf("itemId=")+7;
                // lastIndexOf gives -1 when "&invitecode" is absent. That is below start, which is
                // what sends the substring to url.length().
                int end = url.lastIndexOf("&invitecode");
                String itemId = url.substring(start, end >= start ? end : url.length());
                int id;
                try {
                    // For example, "?itemId=12a" fails to parse, so nothing opens and the link is
                    // still consumed.
                    id = Integer.parseInt(itemId);
                } catch (NumberFormatException e) {
                    return true;
                }

                Intent intent = new Intent(ValentineActivity.this,ProductShowMoreActivity_.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);//商品id
                intent.putExtras(bundle);
                startActivity(intent);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript was already enabled in initWeb; this sets it again after every page load.
            view.getSettings().setJavaScriptEnabled(true);//打开javaScript
            super.onPageFinished(view, url);
        }
    }


    @Click(value = {R.id.back_img_valentineAt , R.id.share_txt_valentineAt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_valentineAt:
                // Mirrors onKeyDown: go back in page history when possible, otherwise close the
                // screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                }else {
                    finish();
                }
                break;
            case R.id.share_txt_valentineAt:
                // Without a login, the login screen opens instead, and the user has to tap share
                // again afterwards.
                if (MyApplication.isLoginFlag()) {
                    shareDialog();
                } else {//去登陆
                    startActivity(new Intent(ValentineActivity.this,LoginActivity_.class));
                }
                break;
        }
    }

    //分享弹窗
    private void shareDialog() {
        UMImage image = new UMImage(ValentineActivity.this, R.mipmap.flowers_store_qixi);
        UMImage thumb = new UMImage(ValentineActivity.this, R.mipmap.flowers_store_qixi);
        image.setThumb(thumb);
        // The invite code is concatenated straight onto the page URL; with an empty code the
        // shared link equals the loaded page URL.
        final UMWeb web = new UMWeb(ApiPaths.qiXiShareUrl()+inCode);
        web.setTitle("致爱七夕·示例店");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("唯爱与鲜花不可辜负·示例店");//描述

        // A new dialog and a new set of listeners are built on every share tap. Each platform
        // entry shares the same web object and then dismisses the dialog.
        final BottomSheetDialog dialog = new BottomSheetDialog(ValentineActivity.this);
        dialog.setContentView(R.layout.share_bottom_sheet_dailog);

        LinearLayout llToWechat = (LinearLayout) dialog.findViewById(R.id.ll_toWeChat_share);
        LinearLayout llFriend = (LinearLayout) dialog.findViewById(R.id.ll_toFriend_share);
        LinearLayout llToQq = (LinearLayout) dialog.findViewById(R.id.ll_toQQ_share);
        LinearLayout llToWeiBo = (LinearLayout) dialog.findViewById(R.id.ll_toSina_share);

        TextView txtCancel = (TextView) dialog.findViewById(R.id.text_share_cancel);
        llToWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享微信
                new ShareAction(ValentineActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
                dialog.dismiss();
            }
        });

        llFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享朋友圈
                new ShareAction(ValentineActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
                dialog.dismiss();
            }
        });

        llToQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享qq
                new ShareAction(ValentineActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
                dialog.dismiss();
            }
        });

        llToWeiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享微博
                new ShareAction(ValentineActivity.this).setPlatform(SHARE_MEDIA.SINA).withText("致爱七夕·示例店").withMedia(web).setCallback(umShareListener).share();
                dialog.dismiss();
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so back presses and outside taps leave it open; only a platform entry or
        // the cancel text closes it.
        dialog.setCancelable(false);
        // Clears the background of the support library's bottom-sheet container so the layout's
        // own background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);

        dialog.show();
    }

    //UMShare分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }


        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ValentineActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ValentineActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ValentineActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();

        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through page history first and only falls through to the default handling when
        // the WebView cannot go back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK can deliver its callbacks to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
