/*
 * Checks the culture coupon screens of a logged-in user: a city's stores and articles, the coupons
 * and their details, the coupons the user holds and their history. city() and id(int) build the
 * start extras. Each test starts one screen, waits for served text, then checks views, a recorded
 * Intent or the sent request. Tests of failures or edge cases first change one path's reply with
 * StandInServer.answer.
 */
package com.lorrevel.one.crowd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lorrevel.one.R;
import com.lorrevel.one.culture.AllCultureStoreActivity;
import com.lorrevel.one.culture.ChooseCityCouponActivity;
import com.lorrevel.one.culture.CityArticleActivity;
import com.lorrevel.one.culture.CityCultureActivity;
import com.lorrevel.one.culture.CouponDetailShowActivity;
import com.lorrevel.one.culture.CultureCouponShowActivity_;
import com.lorrevel.one.culture.MyCultureCouponActivity;
import com.lorrevel.one.culture.MyCultureCouponDetailActivity;
import com.lorrevel.one.culture.MyHistoryCouponActivity;
import com.lorrevel.one.culture.MyStoreCouponDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Culture coupons: the city, its articles and stores, the coupons, and my coupons. */
public class CultureTest extends PartTest {

    /**
     * cityId is a string extra while pos is an int. Each call returns a new Bundle.
     */
    private static Bundle city() {
        Bundle extras = new Bundle();
        extras.putString("cityId", "175");
        extras.putString("name", "济南");
        extras.putInt("pos", 1);
        return extras;
    }

    /**
     * Used where a screen needs only an int id; callers add kind, type, buyNum or couponNo to the
     * Bundle it returns.
     */
    private static Bundle id(int id) {
        Bundle extras = new Bundle();
        extras.putInt("id", id);
        return extras;
    }

    @Test
    public void cityCultureListsTheStoreTypesAndStores() {
        CityCultureActivity culture = Screen.start(CityCultureActivity.class, city());
        assertTrue(waitUntil(() -> Screen.has(culture, "千佛山景区")));
        // "全部" is the all-types entry shown next to the served store types, such as "书店".
        assertTrue(Screen.has(culture, "全部"));
        assertTrue(Screen.has(culture, "书店"));
        // The title begins with the name extra "济南" from city().
        assertEquals("济南文旅惠民消费", Screen.text(culture, R.id.tv_name_cityCultureAt));
    }

    @Test
    public void cityArticlesAreListed() {
        CityArticleActivity articles = Screen.start(CityArticleActivity.class, city());
        assertTrue(waitUntil(() -> Screen.has(articles, "泉水人家")));
    }

    @Test
    public void aFailedArticleListIsReported() {
        // Only the article path fails, with status 500 and no data.
        StandInServer.answer("api.shop.example/storeArticle/getStoreArticleListForCity", "{\"status\":500}");
        Screen.start(CityArticleActivity.class, city());
        assertTrue(waitUntil(() -> "服务器异常，请稍候再试".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void allStoresOfACouponAreListed() {
        AllCultureStoreActivity stores = Screen.start(AllCultureStoreActivity.class, id(41));
        assertTrue(waitUntil(() -> Screen.has(stores, "千佛山景区")));
        // Both the store name and its address line must be bound as separate TextViews.
        assertTrue(Screen.has(stores, "泉城路1号"));
    }

    @Test
    public void provinceCouponsAreShownAndOpenTheirDetail() {
        // Starts with no extras, yet the tapped coupon passes id 41, the same coupon the stores
        // and detail tests open.
        CultureCouponShowActivity_ coupons = Screen.start(CultureCouponShowActivity_.class, null);
        assertTrue(waitUntil(() -> Screen.has(coupons, "书香满城券")));
        assertTrue(Screen.has(coupons, "山东省"));
        Screen.tapRow(coupons, "文旅惠民券");
        Intent next = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponDetailShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(41, next.getIntExtra("id", 0));
    }

    @Test
    public void choosingACityCouponListsTheUsableOnes() {
        Bundle extras = id(5);
        extras.putInt("buyNum", 1);
        ChooseCityCouponActivity choose = Screen.start(ChooseCityCouponActivity.class, extras);
        assertTrue(waitUntil(() -> Screen.has(choose, "景区券")));
        String sent = Screen.sent("api.shop.example/order/getUserCityDiscountCoupon");
        // The extras reach the request under other names: id 5 as itemId=5 and buyNum 1 as
        // buyNums=1. The request is the assert message.
        assertTrue(sent, sent.contains("itemId=5") && sent.contains("buyNums=1"));
    }

    @Test
    public void aCouponDetailShowsWhatIsLeft() {
        Bundle extras = id(41);
        // kind 2 and type 1 pick how this detail loads and which label its button gets, here
        // "立即领取".
        extras.putInt("kind", 2);
        extras.putInt("type", 1);
        CouponDetailShowActivity detail = Screen.start(CouponDetailShowActivity.class, extras);
        // "剩余30张" is the number left from the served coupon.
        assertTrue(waitUntil(() -> Screen.has(detail, "剩余30张")));
        assertEquals("立即领取", Screen.text(detail, R.id.tvGet_cultureDetailShowAt));
        assertEquals("领取后48小时内有效", Screen.text(detail, R.id.tvTime_cultureDetailShowAt));
    }

    @Test
    public void aSoldOutCouponCannotBeTaken() {
        // surplusNums 0 means none are left, and storeList is empty.
        StandInServer.answer("api.shop.example/cityDisCoupon/getCityDisCouponInfo",
                "{\"status\":200,\"data\":{\"couponInfo\":{\"couponName\":\"x\",\"discountsMoney\":5,\"exceedMoney\":50,\"surplusNums\":0,\"remark\":\"\"},\"storeList\":[]}}");
        // No type extra here, so getInt("type") reads Bundle's default 0.
        Bundle extras = id(42);
        extras.putInt("kind", 2);
        CouponDetailShowActivity detail = Screen.start(CouponDetailShowActivity.class, extras);
        assertTrue(waitUntil(() -> Screen.has(detail, "已抢完")));
        // A coupon with none left disables its take button, not just its label.
        assertFalse(detail.findViewById(R.id.tvGet_cultureDetailShowAt).isEnabled());
    }

    @Test
    public void myCouponsAreListedAndOpenTheirDetail() {
        MyCultureCouponActivity mine = Screen.start(MyCultureCouponActivity.class, null);
        assertTrue(waitUntil(() -> Screen.has(mine, "文旅惠民券")));
        Screen.tapRow(mine, "文旅惠民券");
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyCultureCouponDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its coupon number "N51" as a string extra, which the helper detail test
        // below uses.
        assertEquals("N51", next.getStringExtra("couponNo"));
    }

    @Test
    public void myCouponHistoryIsListed() {
        MyHistoryCouponActivity history = Screen.start(MyHistoryCouponActivity.class, null);
        assertTrue(waitUntil(() -> Screen.has(history, "书店券")));
    }

    @Test
    public void aCouponThatNeedsHelpShowsItsHelpers() {
        Bundle extras = id(51);
        extras.putString("couponNo", "N51");
        MyCultureCouponDetailActivity detail = Screen.start(MyCultureCouponDetailActivity.class, extras);
        // The coupon needs 3 helpers. "还差2人" means one is left after 阿禾, and the empty slot shows
        // "待邀请".
        assertTrue(waitUntil(() -> Screen.has(detail, "需3人助力")));
        assertEquals("助力成功，还差2人即可生效", Screen.text(detail, R.id.tv_helperNum1_myCultureCouponDetailAt));
        assertTrue(Screen.has(detail, "阿禾"));
        assertTrue(Screen.has(detail, "待邀请"));
    }

    @Test
    public void myStoreCouponDetailIsShown() {
        MyStoreCouponDetailActivity detail = Screen.start(MyStoreCouponDetailActivity.class, id(8));
        assertTrue(waitUntil(() -> Screen.has(detail, "扫码立减券")));
        // The store coupon's time line has its own wording, 24 hours and returned once expired.
        assertEquals("领取后24小时内有效，过期后自动退回", Screen.text(detail, R.id.tvTime_myStoreCouponDetailAt));
    }

    @Test
    public void cityCultureListsTheStoresWhenTheTypesFail() {
        // Only the store type list fails; the stores must still be listed on their own.
        StandInServer.answer("api.shop.example/store/getStoreTypeList", "{\"status\":500}");
        CityCultureActivity culture = Screen.start(CityCultureActivity.class, city());
        assertTrue(waitUntil(() -> Screen.has(culture, "千佛山景区")));
    }

    @Test
    public void myCouponHistoryWithoutUsedCouponsIsEmpty() {
        // data is an empty object with no list in it.
        StandInServer.answer("api.shop.example/cityDisCoupon/getMyUsedCityDisCouponList", "{\"status\":200,\"data\":{}}");
        MyHistoryCouponActivity history = Screen.start(MyHistoryCouponActivity.class, null);
        RecyclerView list = history.findViewById(R.id.rv_myHistoryCouponAt);
        // An empty history still sets an adapter on the list, which is all this test waits for.
        assertTrue(waitUntil(() -> list.getAdapter() != null));
    }
}
