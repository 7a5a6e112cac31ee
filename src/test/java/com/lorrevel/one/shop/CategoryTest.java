/*
 * Checks the two category screens against answers from StandInServer. Tapping a second-level
 * category captures the started intent and builds the product list screen from that same intent.
 * The list request must carry the category's cid. The two failure tests serve a status-500 reply
 * for the product list path. They check that the screen reports the failure, and that a later
 * pull-up still asks for page 1.
 */
package com.lorrevel.one.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.product.AllProCateActivity_;
import com.lorrevel.one.product.ProSecondCateActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoryTest extends ServedTest {

    @Test
    public void aSecondLevelCategoryOpensItsProducts() {
        AllProCateActivity_ cates = Robolectric.buildActivity(AllProCateActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Shop.has(cates, "美食") && Shop.has(cates, "手作")));
        RecyclerView right = cates.findViewById(R.id.rv_allProCateAt_right);
        // The right-hand list is expected to hold exactly 3 items before a row is clicked.
        assertTrue(waitUntil(() -> right.getAdapter() != null && right.getAdapter().getItemCount() == 3));

        // Shop.texts measures and lays out the window at 480 by 4800, which binds the rows;
        // without it findViewHolderForAdapterPosition(2) would return null.
        Shop.texts(cates.getWindow().getDecorView());
        right.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent open = shadowOf(cates).getNextStartedActivity();
        assertEquals(ProSecondCateActivity_.class.getName(), open.getComponent().getClassName());
        assertEquals("美食", open.getStringExtra("find"));
        assertEquals("11", open.getStringExtra("cid"));
        // pos comes out as 1 even though the clicked adapter position is 2.
        assertEquals(1, open.getIntExtra("pos", -1));

        ProSecondCateActivity_ products = Robolectric.buildActivity(ProSecondCateActivity_.class, open).setup().get();
        assertEquals("美食", Shop.text(products, R.id.title_pro_secondCateAt));
        assertTrue(waitUntil(() -> Shop.has(products, "枣庄辣子鸡") && Shop.has(products, "[老街小馆]")));
        // Shop.sent returns matching requests decoded, in the order recorded, so get(0) is the
        // first product-list request.
        assertTrue(Shop.sent("api.shop.example/item/cate/listForNew").get(0).contains("cid=11"));
    }

    @Test
    public void aFailedProductListSaysTheQueryFailed() {
        // Any list request for this path now gets status 500.
        StandInServer.answer("api.shop.example/item/cate/listForNew", "{\"status\":500,\"msg\":\"error\"}");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProSecondCateActivity_.class);
        open.putExtra("find", "美食");
        open.putExtra("cid", "11");
        ProSecondCateActivity_ products = Robolectric.buildActivity(ProSecondCateActivity_.class, open).setup().get();

        assertTrue(waitUntil(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast())));
        // The failed reply must not leave a product row behind.
        assertTrue(!Shop.has(products, "枣庄辣子鸡"));
    }

    @Test
    public void aPullUpAfterAFailedFirstPageLoadsTheProducts() {
        StandInServer.answer("api.shop.example/item/cate/listForNew", "{\"status\":500,\"msg\":\"error\"}");
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProSecondCateActivity_.class);
        open.putExtra("find", "美食");
        open.putExtra("cid", "11");
        ProSecondCateActivity_ products = Robolectric.buildActivity(ProSecondCateActivity_.class, open).setup().get();
        assertTrue(waitUntil(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast())));

        StandInServer.reset();
        // A pull of -300 presses at y 600, moves to 450 and lifts at 300: an upward drag, which is
        // a load-more.
        Shop.pull(products.findViewById(R.id.refresh_proSecondCateAt), -300);
        assertTrue(waitUntil(() -> Shop.has(products, "枣庄辣子鸡")));
        // The first page failed, so the load-more must ask for pageNum=1 again rather than move on
        // to page 2.
        assertTrue(Shop.sent("api.shop.example/item/cate/listForNew").get(0).contains("pageNum=1"));
    }
}
