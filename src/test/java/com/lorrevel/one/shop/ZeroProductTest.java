/*
 * Walks the zero-price product flow under Robolectric after a login before each test. It covers
 * the product list, the product page with its comments, the delivery options on the buy form,
 * saving the share poster, and an Alipay payment that ends on the failure screen. It also covers a
 * failed list answer. Each screen is built from the Intent the previous screen started, so every
 * step checks both the extras handed on and what the next screen loads. seenIn is used for lists
 * whose rows must be on screen to be found, so it scrolls them into view first.
 */
package com.lorrevel.one.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.product.PayFailureActivity_;
import com.lorrevel.one.product.zero.ZeroProBuyActivity_;
import com.lorrevel.one.product.zero.ZeroProListActivity_;
import com.lorrevel.one.product.zero.ZeroProPayActivity_;
import com.lorrevel.one.product.zero.ZeroProShowActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZeroProductTest extends ServedTest {

    @Before
    public void logIn() {
        Shop.login();
    }

    /** Whether the list, scrolled onto the screen, shows the text there. */
    private static boolean seenIn(Activity screen, RecyclerView list, String text) {
        // requestRectangleOnScreen with immediate set to true asks the parents to scroll the whole
        // list into view at once, so rows below the fold can be found. Any non-null result from
        // Shop.onScreen counts as the text being seen.
        list.requestRectangleOnScreen(new Rect(0, 0, list.getWidth(), list.getHeight()), true);
        return Shop.onScreen(screen, text) != null;
    }

    @Test
    public void aListedZeroPriceProductOpensAndCanBeBought() {
        // The comment answer is set before anything opens, so it is already in place when the
        // product page reached through the list asks for comments.
        StandInServer.answer("api.shop.example/findListByComment",
                "{\"status\":200,\"data\":{\"result_list\":[{\"content\":\"鸡蛋很新鲜\",\"alias\":\"小李\",\"addTime\":1765000000000}]}}");
        ZeroProListActivity_ list = Robolectric.buildActivity(ZeroProListActivity_.class).setup().get();
        // The list loads asynchronously, so the title is waited for before the price, the buy
        // label and the area text are checked together.
        assertTrue(waitUntil(() -> Shop.has(list, "农家土鸡蛋")));
        assertTrue(Shop.has(list, "￥30.0") && Shop.has(list, "去抢购") && Shop.has(list, "枣庄•市中区"));

        RecyclerView rows = list.findViewById(R.id.rv_zeroProList);
        // Position 1 is clicked, not 0, so the product row is expected as the adapter's second
        // item. The started Intent must carry 501 as an int extra named id.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent show = shadowOf(list).getNextStartedActivity();
        assertEquals(ZeroProShowActivity_.class.getName(), show.getComponent().getClassName());
        assertEquals(501, show.getIntExtra("id", 0));

        ZeroProShowActivity_ product = Robolectric.buildActivity(ZeroProShowActivity_.class, show).setup().get();
        assertTrue(waitUntil(() -> "农家土鸡蛋".equals(Shop.text(product, R.id.tv_title_zeroProShowAt))));
        assertEquals("￥30.0", Shop.text(product, R.id.price_textShow_zeroProShow));
        // 30天 and 1.00元 agree with the 30.0 price spread over 30 days: 30.0 / 30 = 1.00.
        assertEquals("30天", Shop.text(product, R.id.tv_stagesCount_zeroProShow));
        assertEquals("1.00元", Shop.text(product, R.id.tv_stagesMoney_zeroProShow));
        assertEquals("立即抢购", Shop.text(product, R.id.buy_text_zeroProductShow));
        RecyclerView comments = product.findViewById(R.id.comment_show_some_zeroPro);
        // Comments arrive through their own request after the title, so they are waited for
        // separately, with the list scrolled into view each time.
        assertTrue(waitUntil(() -> seenIn(product, comments, "鸡蛋很新鲜")));

        // The buy button passes on the same int id extra, 501, to the buy form.
        product.findViewById(R.id.buy_text_zeroProductShow).performClick();
        Intent buy = shadowOf(product).getNextStartedActivity();
        assertEquals(ZeroProBuyActivity_.class.getName(), buy.getComponent().getClassName());
        assertEquals(501, buy.getIntExtra("id", 0));

        // The delivery options are on the buy form, to be seen and chosen.
        ZeroProBuyActivity_ form = Robolectric.buildActivity(ZeroProBuyActivity_.class, buy).setup().get();
        RecyclerView delivery = form.findViewById(R.id.rv_store_sendType_zeroBuy);
        // The delivery choices load into their own RecyclerView after setup(), so the test waits
        // until the scrolled list shows the store pickup option.
        assertTrue(waitUntil(() -> seenIn(form, delivery, "到店自提")));
    }

    @Test
    public void thePosterOfAZeroPriceProductIsSaved() {
        // Opens the product page directly with the id extra, skipping the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZeroProShowActivity_.class).putExtra("id", 501);
        ZeroProShowActivity_ product = Robolectric.buildActivity(ZeroProShowActivity_.class, intent).setup().get();
        assertTrue(waitUntil(() -> "农家土鸡蛋".equals(Shop.text(product, R.id.tv_title_zeroProShowAt))));

        // Storage may be written, so the poster opens; its save button draws it into a picture.
        product.onRequestPermissionsResult(81, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // idleFor(100) lets the poster dialog open before it is read as the latest dialog.
        idleFor(100);
        // The toast is read right after the click with no wait, so the save is expected to finish
        // before performClick returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_new_share_imgShow_saveZero).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payingAZeroPriceOrderByAlipayEndsUnpaidOnTheFailureScreen() {
        // Every extra is passed as a String, numbers included, and shippingId is left empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZeroProPayActivity_.class);
        intent.putExtra("productId", "501");
        intent.putExtra("shippingId", "");
        intent.putExtra("buyNum", "1");
        intent.putExtra("goodsTitle", "农家土鸡蛋");
        intent.putExtra("postType", "2");
        intent.putExtra("buyerName", "张三");
        intent.putExtra("buyerPhone", "13900000001");
        intent.putExtra("totalFee", "30.00");
        ZeroProPayActivity_ pay = Robolectric.buildActivity(ZeroProPayActivity_.class, intent).setup().get();
        // The amount is expected exactly as given in the totalFee extra, 30.00, with no
        // reformatting.
        assertEquals("30.00", Shop.text(pay, R.id.txt_money_BuyProPayAt0));

        // No payment completes under the test, so the screen must finish and start the failure
        // screen. The first request recorded for the Alipay path must name the product as
        // zerobuyId=501, which matches the productId extra.
        pay.findViewById(R.id.txt_toPay_buyProPayAt0).performClick();
        assertTrue(waitUntil(pay::isFinishing));
        assertEquals(PayFailureActivity_.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Shop.sent("api.shop.example/paymentZerobuyByAliPay").get(0).contains("zerobuyId=501"));
    }

    @Test
    public void aFailedListAnswerShowsNoProducts() {
        // With a status 500 list answer the adapter is still set, so the test waits for the
        // adapter and then checks that no product title is shown.
        StandInServer.answer("api.shop.example/findZeroBuyGoodsList", "{\"status\":500,\"msg\":\"error\"}");
        ZeroProListActivity_ list = Robolectric.buildActivity(ZeroProListActivity_.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_zeroProList);
        assertTrue(waitUntil(() -> rows.getAdapter() != null));
        assertTrue(!Shop.has(list, "农家土鸡蛋"));
    }
}
