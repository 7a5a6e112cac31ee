/*
 * Shows an item's description page in a WebView that is created at runtime. After the layout is
 * bound, initView styles the status bar, reads the "itemId" extra, sets up the WebView and loads a
 * URL built from the API base, the description path and that id. The back image steps back through
 * the WebView history before it closes the activity, and onDestroy tears the WebView down.
 */
package com.lorrevel.one.product;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.api.ApiPaths;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_web_more_product)
public class WebMoreProductActivity extends AppCompatActivity {

    /**
     * Container that the WebView is added into; it must be bound before initView runs.
     */
    @ViewById(R.id.rlWeb_proDuctMore_show)
    RelativeLayout rlWebView;
    private WebView webView;
    /**
     * Last URL requested; it is set only when an item id was supplied.
     */
    private String nowUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
        // Dark status-bar icons need API 23 (M); on older versions the status bar keeps its
        // default look.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }

        Bundle b = getIntent().getExtras();
        String itemId = b.getString("itemId");

        // WebView 动态创建后加入 RelativeLayout
        webView = new WebView(getApplicationContext());
        rlWebView.addView(webView);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        //开启 DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);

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

        // With a missing or empty id, the WebView is set up but stays blank.
        if (TextUtils.isEmpty(itemId))
            return;

        // For example, itemId "42" gives base + description path + "?itemId=42"; the id is
        // appended as it is, with no URL encoding.
        nowUrl = ApiPaths.apiBaseUrl() + ApiPaths.itemDescPath() + "?itemId=" + itemId;
        webView.loadUrl(nowUrl);

        Log.i("newurl", nowUrl);

    }

    @Click(R.id.back_img_webMoreProductActivity)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img_webMoreProductActivity:
                // Back first walks the page history, so links followed inside the description are
                // undone; only at the first page does it close the activity.
                if (webView.canGoBack())
                    webView.goBack();
                else
                    finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, so the WebView lets go of its content first.
        webView.removeAllViews();
        webView.destroy();
    }
}
