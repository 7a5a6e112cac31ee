/*
 * Shows a remote page in a WebView, with a back button that closes the screen. The WebView is
 * built in code, added to a layout container, configured, pointed at ApiPaths.userSecretUrl(), and
 * destroyed again in onDestroy.
 */
package com.lorrevel.one.userui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;

/**
 * 用户协议
 */
public class UserAgreementActivity extends AppCompatActivity{
    private ImageView imgBack;
    private RelativeLayout rlWebView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);

        int statusColor;
        // Same status bar handling as the other screens: light icons on white from API 23, and
        // another colour before that.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            statusColor = R.color.colorWhite;
        } else {
            statusColor = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(UserAgreementActivity.this, ContextCompat.getColor(this, statusColor), 0);
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back_userAgreementAt);
        rlWebView = (RelativeLayout) findViewById(R.id.rlWeb_userAgreementAt);

        // rlWebView has to be found before initWeb, which adds the WebView to it.
        initWeb();
        // 点击事件
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initWeb() {
        // 创建出一个Web控件
        webView = new WebView(getApplicationContext());
        rlWebView.addView(webView);
        // 设置Web视图
        // 支持https,支持http
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21; this mode lets an https page load http
            // resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(ApiPaths.userSecretUrl());
        // A plain WebViewClient keeps clicked links loading inside this view instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy; onCreate sets webView, so it is not null here.
        webView.removeAllViews();
        webView.destroy();
    }

}
