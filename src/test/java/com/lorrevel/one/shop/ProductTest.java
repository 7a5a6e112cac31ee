/*
 * Checks the product path from the product page through the buy form to the pay screen, logged in
 * before each test. openProduct starts the product page with an int id. buyFrom taps buy, asserts
 * the captured intent's target, builds the form from it and waits for the product title. Screens
 * are checked through Shop's text lookups, toasts and started intents. Request bodies come from
 * Shop.sent, decoded from URL encoding, so JSON fields can be matched as plain text. One test
 * changes the shared MyApplication.selfUser and puts it back in a finally block.
 */
package com.lorrevel.one.shop;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.product.AdvertisementActivity_;
import com.lorrevel.one.product.BuyProductActivity_;
import com.lorrevel.one.product.BuyProductPayActivity_;
import com.lorrevel.one.product.PayFailureActivity_;
import com.lorrevel.one.product.ProductShowMoreActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductTest extends ServedTest {

    @Before
    public void logIn() {
        // Shop.login stores user 1001 and its token and sets the login flag before each test.
        Shop.login();
    }

    private ProductShowMoreActivity_ openProduct(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductShowMoreActivity_.class);
        intent.putExtra("id", id);
        // The id goes in as an int extra, the type the product screen reads here.
        return Robolectric.buildActivity(ProductShowMoreActivity_.class, intent).setup().get();
    }

    private BuyProductActivity_ buyFrom(ProductShowMoreActivity_ product) {
        product.findViewById(R.id.buy_text_proMore).performClick();
        Intent buy = shadowOf(product).getNextStartedActivity();
        assertEquals(BuyProductActivity_.class.getName(), buy.getComponent().getClassName());
        BuyProductActivity_ form = Robolectric.buildActivity(BuyProductActivity_.class, buy).setup().get();
        // The form is handed back only once the product title has loaded, so later steps see a
        // filled form.
        assertTrue(waitUntil(() -> "枣庄辣子鸡".equals(Shop.text(form, R.id.title_buyPro_show))));
        return form;
    }

    @Test
    public void theProductPageShowsTheProductAndCountsWithinTheStock() {
        ProductShowMoreActivity_ product = openProduct(32);
        assertTrue(waitUntil(() -> "枣庄辣子鸡".equals(Shop.text(product, R.id.title_txt_ProductShowMore))));
        // Product 32's default answer shows a price of "12.5".
        assertEquals("12.5", Shop.text(product, R.id.price_textShow_product));
        assertEquals("规格 大份……", Shop.text(product, R.id.tvParams_show_proShowAt));
        // onScreen also needs the review text to be shown and visible in the window's layout, not
        // just present in the view tree.
        assertTrue(waitUntil(() -> Shop.onScreen(product, "包装很用心") != null));
        assertTrue(waitUntil(() -> Shop.has(product, "老街小馆")));

        product.findViewById(R.id.shopcar_text_proMore).performClick();
        // The add-to-cart sheet is the latest dialog shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 5; i++) {
            sheet.findViewById(R.id.add_img_addToShopCar_popView).performClick();
        }
        // The stock is 5, so the fifth tap is refused.
        assertEquals("5", ((android.widget.TextView) sheet.findViewById(R.id.amount_txt_addToShopCar_popView)).getText().toString());
        assertEquals("超过库存数量", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingADeliveryThenBuyingTwoForPickupByAlipayEndsUnpaidOnTheFailureScreen() {
        // Two delivery types: feeType 1 (快递) costs 10 and feeType 2 (到店自提) costs 0.
        StandInServer.answer("api.shop.example/store/getStorePostTypeForBuyUser", "{\"status\":200,\"data\":["
                + "{\"feeType\":\"1\",\"dname\":\"快递\",\"price\":10},{\"feeType\":\"2\",\"dname\":\"到店自提\",\"price\":0}]}");
        ProductShowMoreActivity_ product = openProduct(32);
        assertTrue(waitUntil(() -> "枣庄辣子鸡".equals(Shop.text(product, R.id.title_txt_ProductShowMore))));
        BuyProductActivity_ form = buyFrom(product);
        // Both options are on the screen as laid out; pickup is chosen first.
        assertTrue(waitUntil(() -> Shop.onScreen(form, "快递") != null && Shop.onScreen(form, "到店自提") != null));
        // The count of name-info requests so far is the baseline for the two reloads expected
        // below.
        int nameLoads = Shop.sent("order.shop.example/scan/cashier/info").size();
        ((View) Shop.onScreen(form, "快递").getParent()).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_toAddress_BuyPro).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_ziti_buyerMsg_show).getVisibility());
        // Postage shows the express price 10 as "10.0".
        assertEquals("10.0", Shop.text(form, R.id.postage_txt_show));
        ((View) Shop.onScreen(form, "到店自提").getParent()).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_ziti_buyerMsg_show).getVisibility());
        // Each choice reloads the buyer's name; let those answers land before typing.
        assertTrue(waitUntil(() -> Shop.sent("order.shop.example/scan/cashier/info").size() == nameLoads + 2));
        idleFor(300);

        form.findViewById(R.id.add_amount_img).performClick();
        assertEquals("2", Shop.text(form, R.id.edt_proCount_show));
        // Two items at 12.5 with pickup postage 0 give 25.00.
        assertEquals("25.00", Shop.text(form, R.id.txt_totalCountMoney_show).trim());
        Shop.type(form, R.id.edt_name_buyer_show, "张三");
        Shop.type(form, R.id.edt_phone_buyer_show, "13900000001");
        form.findViewById(R.id.commit_order_buyPro).performClick();

        Intent toPay = shadowOf(form).getNextStartedActivity();
        assertEquals(BuyProductPayActivity_.class.getName(), toPay.getComponent().getClassName());
        // buyNum1 carries the count 2 as an int.
        assertEquals(2, toPay.getIntExtra("buyNum1", 0));
        BuyProductPayActivity_ pay = Robolectric.buildActivity(BuyProductPayActivity_.class, toPay).setup().get();
        assertEquals("25.00", Shop.text(pay, R.id.txt_money_BuyProPayAt).trim());

        pay.findViewById(R.id.ll_alipay_buyPro).performClick();
        pay.findViewById(R.id.btn_toPay_buyProPayAt).performClick();
        // Paying by Alipay must finish the pay screen and start the failure screen, so the order
        // is left unpaid.
        assertTrue(waitUntil(pay::isFinishing));
        assertEquals(PayFailureActivity_.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        List<String> orders = Shop.sent("api.shop.example/order/create/pay");
        // Exactly one create/pay request, with a JSON body naming item 32 and the typed buyer.
        assertEquals(1, orders.size());
        assertTrue(orders.get(0).contains("\"itemId\":32") && orders.get(0).contains("\"receiverName\":\"张三\""));
    }

    @Test
    public void aBalancePaymentSendsThePayPasswordAsTyped() {
        // Marks the shared user as real-named for this test only; the finally block sets it back
        // to 0 so later tests see the default.
        MyApplication.selfUser.setIsRealname(1);
        try {
            Intent toPay = new Intent(RuntimeEnvironment.getApplication(), BuyProductPayActivity_.class)
                    .putExtra("payment1", "25.00").putExtra("totalFee1", "25.00").putExtra("producrId1", 32)
                    .putExtra("buyNum1", 2).putExtra("name1", "张三").putExtra("mobile1", "13900000001");
            BuyProductPayActivity_ pay = Robolectric.buildActivity(BuyProductPayActivity_.class, toPay).setup().get();
            // Balance pay above 10 asks for the six-digit pay password, here one with a leading 0.
            pay.findViewById(R.id.ll_balance_buyPro).performClick();
            // Balance is chosen and pay tapped with a 25.00 payment.
            pay.findViewById(R.id.btn_toPay_buyProPayAt).performClick();
            GridPasswordView digits = ShadowDialog.getLatestDialog().findViewById(R.id.pswView);
            ((EditText) digits.getChildAt(0)).setText("012345");

            assertTrue(waitUntil(() -> Shop.sent("api.shop.example/order/create/userpay").size() == 1));
            String sent = Shop.sent("api.shop.example/order/create/userpay").get(0);
            // The password must stay the string "012345"; sending it as a number would drop the
            // leading 0. The request itself is the failure message.
            assertTrue(sent, sent.contains("\"payPassword\":\"012345\"") && sent.contains("\"itemId\":32"));
        } finally {
            MyApplication.selfUser.setIsRealname(0);
        }
    }

    @Test
    public void anOrderWithoutABuyerNameIsRefused() {
        ProductShowMoreActivity_ product = openProduct(32);
        assertTrue(waitUntil(() -> "枣庄辣子鸡".equals(Shop.text(product, R.id.title_txt_ProductShowMore))));
        BuyProductActivity_ form = buyFrom(product);
        assertTrue(waitUntil(() -> Shop.has(form, "到店自提")));
        // The name field is cleared.
        Shop.type(form, R.id.edt_name_buyer_show, "");
        form.findViewById(R.id.commit_order_buyPro).performClick();

        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        // A refused order starts no activity, so the next started activity is null.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aFailedProductAnswerShowsTheServerMessage() {
        // Product info gets status 400 with a message, and the toast must show that message.
        StandInServer.answer("api.shop.example/item/info", "{\"status\":400,\"msg\":\"商品已下架\"}");
        ProductShowMoreActivity_ product = openProduct(32);
        assertTrue(waitUntil(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast())));
        // The title stays empty because nothing from the failed reply is bound.
        assertEquals("", Shop.text(product, R.id.title_txt_ProductShowMore));
    }

    @Test
    public void anAdvertisementWithoutExtrasClosesOnBack() {
        org.robolectric.android.controller.ActivityController<AdvertisementActivity_> controller =
                Robolectric.buildActivity(AdvertisementActivity_.class).setup();
        controller.get().findViewById(R.id.back_img_advActivity).performClick();
        assertTrue(controller.get().isFinishing());
        // Running pause, stop and destroy on the screen that got no extras makes the test fail if
        // any of those steps throws.
        controller.pause().stop().destroy();
    }
}
