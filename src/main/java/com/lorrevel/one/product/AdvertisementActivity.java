/*
 * Shows a web page in a WebView that is built in code and added to a layout container, and lets
 * the user share that page through the UMeng share API. initView runs once the annotated views are
 * bound. It reads the "urlAdv" and "title" extras, builds and loads the WebView, and sets the
 * header text, falling back to MyApplication.slogon. The back button walks back through the
 * WebView history before closing the screen. The share button opens a bottom sheet with four share
 * targets, each sharing the same URL card, and one listener turns every share outcome into a
 * toast. onActivityResult forwards to UMShareAPI so those outcomes can arrive.
 */
package com.lorrevel.one.product;

import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_advertisement)
public class AdvertisementActivity extends AppCompatActivity {

    /**
     * Created only in initWeb, which runs only when the launching intent carries extras. It stays
     * null otherwise, which is why onClick and onDestroy check it.
     */
    private WebView webView;

    /**
     * Used both as the page loaded into the WebView and as the link in every share.
     */
    private String urlAdv;

    /**
     * Serves as the header text and as the share title and description. It may be null when the
     * extra is missing.
     */
    private String title;

    @ViewById(R.id.rlWeb_Advertise_show)
    RelativeLayout rlWebView;

    @ViewById(R.id.txt_title_advertisementAt)
    TextView tTitle;

    @ViewById(R.id.share_txt_advAt)
    TextView tvShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Runs after the view fields are assigned, so rlWebView and tTitle can be used here.
     */
    @AfterViews
    protected void initView(){

        // On API 23 and above, the light-status-bar flag draws dark status icons, which keeps them
        // visible against the white colour set below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            // 设置状态栏颜色为白色
            StatusBarUtil.setColor(AdvertisementActivity.this, Color.WHITE, 0);
        }

        // getExtras returns null when the intent has no extras. In that case no WebView is built
        // and the header falls back to the slogan.
        Bundle mBundle=getIntent().getExtras();

        if (mBundle != null){
            urlAdv = mBundle.getString("urlAdv");
            title = mBundle.getString("title");
            Log.i("urlAdv",urlAdv);

            initWeb();
        }

        // A missing title and an empty title both fall back to the application slogan.
        if (title != null && title.length() > 0){
            tTitle.setText(title);
        }else {
            tTitle.setText(MyApplication.slogon);
        }
    }

    /**
     * Needs rlWebView to be bound and urlAdv to be read first, which is why it is called only from
     * initView after the extras are read.
     */
    private void initWeb() {

        // Built with the application context and added to the container in code. The layout only
        // supplies the RelativeLayout that holds it.
        webView = new WebView(getApplicationContext());
        rlWebView.addView(webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // JavaScript and DOM storage are switched on so that pages relying on scripts and
        // localStorage can run. LOAD_DEFAULT keeps the normal HTTP cache rules.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new  AdvertisementActivity.WebClient());
        // The progress callback is left empty, so no loading progress is shown.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }});

        webView.loadUrl(urlAdv);
    }

    /**
     * Both the back image and the share text are routed to this one handler by view id.
     */
    @Click({R.id.back_img_advActivity, R.id.share_txt_advAt})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_img_advActivity:
                // Back goes through the page history first. For example, after two followed links,
                // two taps step back and a third tap closes the screen.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }else {
                    finish();
                }
                break;
            case R.id.share_txt_advAt:
                shareDialog();
                break;
        }
    }

    /**
     * Handles page events for the WebView created in initWeb.
     */
    private class WebClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Refuse pages whose certificate does not validate
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is set again after each page finishes, matching the setting already
            // applied in initWeb.
            WebSettings webSettings=view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Releases the WebView when the screen is torn down. Child views are removed before destroy is
     * called.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //销毁Webview
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMeng share clients return through the activity result, and forwarding it here is what
        // lets umShareListener receive the outcome.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }

    /**
     * One listener instance is shared by all four share targets. Only completion, error and cancel
     * produce feedback, and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(AdvertisementActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AdvertisementActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // The platform enum is joined into the message through its string form.
            Toast.makeText(AdvertisementActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Builds the share content and a new bottom sheet on every tap of the share button.
     */
    private void shareDialog(){
        final UMImage image = new UMImage(this, R.mipmap.ic_app_launcher);
        UMImage thumb = new UMImage(this, R.mipmap.ic_app_launcher);
        image.setThumb(thumb);
        // The shared card links to urlAdv, uses the launcher icon as its thumbnail, and uses the
        // title as both its title and its description.
        final UMWeb web = new UMWeb(urlAdv);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(title);//描述

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.share_bottom_sheet_dailog);

        // The target rows are looked up on the dialog after setContentView, so they come from the
        // share sheet layout rather than from the activity.
        LinearLayout toWX = (LinearLayout) dialog.findViewById(R.id.ll_toWeChat_share);
        LinearLayout toFrends = (LinearLayout) dialog.findViewById(R.id.ll_toFriend_share);
        LinearLayout toQQ = (LinearLayout) dialog.findViewById(R.id.ll_toQQ_share);
        LinearLayout toSina = (LinearLayout) dialog.findViewById(R.id.ll_toSina_share);
        TextView dialog_cancel = (TextView) dialog.findViewById(R.id.text_share_cancel);

        toWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareAction( AdvertisementActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                dialog.dismiss();
            }
        });

        toFrends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareAction( AdvertisementActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                dialog.dismiss();
            }
        });

        toQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareAction( AdvertisementActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                dialog.dismiss();
            }
        });

        toSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sina is the only target that also attaches the title as plain text next to the
                // web card.
                new ShareAction( AdvertisementActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .withText(title)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
                dialog.dismiss();
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel row only closes the sheet and shares nothing.
                dialog.dismiss();
            }
        });

        // With cancelable set to false, neither the back key nor a tap outside closes the sheet.
        // Only the cancel row or a share target closes it.
        dialog.setCancelable(false);
        // Clears the default background of the bottom-sheet container so that only the share
        // layout's own background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        dialog.show();
    }
}
