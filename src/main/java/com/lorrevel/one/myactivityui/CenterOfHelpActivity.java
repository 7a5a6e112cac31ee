/*
 * Shows the help pages in a WebView with JavaScript and DOM storage turned on. Both the on-screen
 * back image and the hardware back key step back through the page history before they close the
 * activity.
 */
package com.lorrevel.one.myactivityui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;

/**
 * 帮助中心
 */
public class CenterOfHelpActivity extends AppCompatActivity {

    private WebView webView;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_of_help);
        // The light status bar flag exists from API 23 on, so older devices keep their default bar
        // color and icons.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //浅色状态栏（深色图标）
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);        //设置状态栏颜色
        }

        // initView looks its views up in the layout set above, so it must run after
        // setContentView.
        initView();
    }

    private void initView() {
        imgBack = findViewById(R.id.back_img_centerOfHelpAt);
        webView = findViewById(R.id.web_centerOfHelp);

        //返回按钮
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back one page while the WebView has history, and closes the activity once
                // it is on the first page.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        //加载帮助网页
        WebSettings startPage = webView.getSettings();
        startPage.setJavaScriptEnabled(true);//设置是否支持JS
        // LOAD_DEFAULT lets the WebView reuse cached copies under the normal HTTP cache rules.
        startPage.setCacheMode(WebSettings.LOAD_DEFAULT);
        startPage.setDomStorageEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView. Both overrides only
        // call the parent.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl("http://m.mall.example/#/HelpCenter");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //改写物理返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            // Returning true stops the default back handling, so the activity stays open while
            // there are pages to go back to. With no history, the key falls through to the
            // default.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
