/*
 * Checks two coupon screens of a logged-in user. The coupon list must show the served store
 * coupons and ask for them with userId=7. In the coupon center, the type popup must list the
 * types; choosing one must show it in the header and request coupons for that type's itemType.
 */
package com.lorrevel.one.account;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.myactivityui.account.CouponActivity_;
import com.lorrevel.one.myactivityui.account.CouponCenterActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CouponsTest extends ServedTest {

    @Before
    public void logIn() {
        Shown.login();
    }

    @Test
    public void couponsListTheServedStoreCoupons() {
        CouponActivity_ coupons = Robolectric.buildActivity(CouponActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Shown.has(coupons, "Spring coupon")));
        assertTrue(Shown.has(coupons, "Tea House"));
        assertTrue(Shown.has(coupons, "满100使用"));
        assertTrue(StandInServer.requests().stream()
                .anyMatch(r -> r.contains("discountCoupon/getAllStoreCouponForUser") && r.contains("userId=7")));
    }

    @Test
    public void theTypeFilterListsTheLabelsAndFiltersByTheChosenOne() {
        // Empty replies for admin and store coupons keep the center's lists empty, so only the
        // type data matters.
        StandInServer.answer("api.shop.example/discountCoupon/showAllAdminCoupon", "{\"status\":200,\"data\":{\"result_list\":[]}}");
        StandInServer.answer("api.shop.example/discountCoupon/showShopCouponByItemType", "{\"status\":200,\"data\":[]}");
        CouponCenterActivity_ center = Robolectric.buildActivity(CouponCenterActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Shown.has(center, "类型")));

        center.findViewById(R.id.layout_type_couponCenter_show).performClick();
        // The popup is found through the application shadow because it is not part of the
        // activity's view tree.
        assertTrue(waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = popup.getContentView().findViewById(R.id.rv_coupon_type_show);
        // The popup's RecyclerView is measured and laid out by hand so that its rows exist as
        // children; without a layout, getChildCount would be 0.
        types.measure(0, 0);
        types.layout(0, 0, 480, 800);
        // "全部类型" above the served 乐器 and 茶艺; choosing 茶艺 reloads the stores of its id.
        assertEquals(3, types.getChildCount());
        types.getChildAt(2).findViewById(R.id.tv_name_area_choose_show).performClick();

        // Checked right after the click without waiting, so the header must change before any
        // reply arrives.
        assertEquals("茶艺", Shown.text(center, R.id.tvHeader_type_couponCenter_show));
        assertTrue(waitUntil(() -> StandInServer.requests().stream()
                .anyMatch(r -> r.contains("showShopCouponByItemType") && r.contains("itemType=56"))));
    }
}
