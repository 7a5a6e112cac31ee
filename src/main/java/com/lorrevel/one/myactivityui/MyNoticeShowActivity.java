/*
 * Shows a web page whose address arrives in the "url" extra, inside a WebView that is created in
 * code and added to a layout container. The back image and the hardware back key both step back
 * through the page history first, and close the screen only when there is nothing left to go back
 * to. While the page is shown, NoticeWebViewClient intercepts links that carry an item id or a
 * zero-buy id and opens the matching native product screen in place of loading them. The "title"
 * extra is read, but the header always shows a fixed text.
 */
package com.lorrevel.one.myactivityui;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.product.zero.ZeroProShowActivity_;

public class MyNoticeShowActivity extends AppCompatActivity{

    /**
     * Replaced from the extras in initView; Bundle.getString gives null when the key is missing,
     * so either field may then become null.
     */
    private String urlAdv="";
    private String title="";
    private RelativeLayout rlWebView;
    private WebView webView;
    private ImageView imgBack;
    private TextView tTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice_show);
        int colorId;
        // The light-status-bar flag exists only from API 23, so only there is a white bar paired
        // with dark icons; older versions get a gray bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            colorId = R.color.colorWhite;
        } else {
            colorId = R.color.colorGrayD;
        }
        StatusBarUtil.setColor(this, android.support.v4.content.ContextCompat.getColor(this, colorId), 0);
        initView();
    }
    private void initView(){
        imgBack=(ImageView)findViewById(R.id.img_back_myNoticeShowAt);
        rlWebView=(RelativeLayout)findViewById(R.id.web_myNoticeShowAt);
        tTitle=(TextView)findViewById(R.id.txt_title_myNoticeShowAt);
        Bundle bundle=this.getIntent().getExtras();
        // The WebView is created only when extras are present; otherwise webView stays null, which
        // is why both back handlers check it.
        if(bundle!=null){
            urlAdv=bundle.getString("url");
            title=bundle.getString("title");
            initWeb();
        }
        tTitle.setText("星桥优品·发现");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back through the page history comes before closing, matching the hardware
                // back handling in onKeyDown.
                if(webView!=null&&webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
            }
        });
    }
    private void initWeb(){
        // Built with the application context rather than the activity, then placed inside the
        // rlWebView container.
        webView = new WebView(getApplicationContext());
        rlWebView.addView(webView);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(urlAdv);
        webView.setWebViewClient(new NoticeWebViewClient());
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the activity is not closed while the page still has
        // history.
        if(keyCode== KeyEvent.KEYCODE_BACK &&webView!=null&&webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no extras arrived and initWeb never ran.
        if(webView!=null){
            webView.removeAllViews();
            webView.destroy();
        }
    }
    private class NoticeWebViewClient extends WebViewClient{
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means a page with any certificate error is not loaded.
            handler.cancel();
        }

        /**
         * Returning true stops the WebView from loading the URL; returning false lets it load the
         * page itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent;
            Bundle bundle;
            String proId="";
            Log.i("advTheme", url);
            // Example: "...?itemId=123&invitecode=x" starts 7 characters after "itemId=" and ends
            // at the last "&invitecode", giving "123". Without "&invitecode" after the id, it runs
            // to the end of the URL.
            if(url.contains("?itemId=")){//跳至普通流程
                int proIdInt = url.indexOf("itemId=");
                int proIdEnd = url.lastIndexOf("&invitecode");
                // Covers lastIndexOf returning -1 when "&invitecode" is absent, and an
                // "&invitecode" that sits before the id, both of which would give a bad end index.
                if(proIdEnd < proIdInt + 7){
                    proIdEnd = url.length();
                }
                proId = url.substring(proIdInt + 7, proIdEnd);
                intent = new Intent(MyNoticeShowActivity.this, ProductShowMoreActivity_.class);
                bundle = new Bundle();
                // An id that is not a plain integer is ignored.
                try{
                    bundle.putInt("id", Integer.parseInt(proId));
                }catch(NumberFormatException e){
                    // Returning true still blocks the load, so the WebView stays on the current
                    // page and no screen opens.
                    return true;
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }else if(url.contains("?zerobuyId=")){//跳至零元购流程
                // Example: "...?zerobuyId=45" takes everything after the 10-character
                // "zerobuyId=", giving "45". The id stops at any following "&" or "#".
                proId = url.substring(url.indexOf("zerobuyId=") + 10);
                // Example: "45&x=1" splits into "45" and "x=1", and index 0 keeps "45"; the limit
                // of 2 stops splitting after the first separator.
                proId = proId.split("[&#]", 2)[0];
                intent = new Intent(MyNoticeShowActivity.this, ZeroProShowActivity_.class);
                bundle = new Bundle();
                bundle.putInt("id", Integer.parseInt(proId));
                intent.putExtras(bundle);
                startActivity(intent);
            }else{
                // Any other link loads normally inside this WebView.
                return false;
            }
            Log.i("newFindLog", proId);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
        }
    }

}
