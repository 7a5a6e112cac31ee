package com.lorrevel.one.account;

import com.lorrevel.one.ServedTest;
import com.lorrevel.one.myactivityui.account.CouponActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StandInServer;

import static org.junit.Assert.assertTrue;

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
}
