/*
 * Loads into its web view the address passed as the "url" extra once AndroidAnnotations has bound
 * the views, and closes the screen when the back image is tapped.
 */
package com.lorrevel.one.spread;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.lorrevel.one.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the rules page whose address the caller hands over as the "url" extra.
 */
@EActivity(R.layout.activity_expand_rule)
public class ExpandRuleActivity extends AppCompatActivity {

    @ViewById(R.id.webView_expand_rule)
    WebView mWebView;

    @AfterViews
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, or no "url" string among them, nothing is loaded and the view stays
        // blank.
        if (bundle != null && bundle.getString("url") != null) {
            mWebView.loadUrl(bundle.getString("url"));
        }
    }

    @Click(R.id.back_img_expandRuleAt)
    public void onClick(View view) {
        finish();
    }
}
