/*
 * Checks the valentine theme page's handling of a product link: the web view client is handed the
 * link directly, and the test then reads the next started activity, which must be the product
 * screen.
 */
package com.lorrevel.one.main;

import android.content.Intent;
import android.webkit.WebView;

import com.lorrevel.one.R;
import com.lorrevel.one.product.ProductShowMoreActivity_;
import com.lorrevel.one.theme.ValentineActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ValentineTest extends MainScreenTest {

    @Test
    public void aProductLinkWithoutAnInviteCodeOpensTheProduct() {
        ValentineActivity_ page = start(ValentineActivity_.class);
        WebView web = page.findViewById(R.id.webView_valentineAt);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.shopweb.example/toGoodsDes?itemId=12");
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductShowMoreActivity_.class.getName(), intent.getComponent().getClassName());
        // The int extra is read with a default of 0, so a missing "id" fails here rather than
        // passing quietly; 12 is the itemId from the link.
        assertEquals(12, intent.getIntExtra("id", 0));
    }
}
