/*
 * Checks the store screens: the store page, its focus toggle, the coupon card adapter, the team
 * and witness lists, a team member page, and two paged lists that first fail. Each test except the
 * coupon one builds its activity from an intent carrying the ids it needs. It then waits on shown
 * text, toasts or the request log from Shop.sent. The coupon test skips the server: it builds the
 * adapter, binds one holder to two positions in turn, and checks the image background. The two
 * paged tests set a working answer only after the first list request is recorded, so the later
 * pull is what fills the list.
 */
package com.lorrevel.one.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.adapter.CultureCouponAdapter;
import com.lorrevel.one.bean.CultureCouponBean;
import com.lorrevel.one.store.CultureStoreActivity;
import com.lorrevel.one.store.MoreProductsStoreActivity_;
import com.lorrevel.one.store.StoreInfoShowActivity_;
import com.lorrevel.one.store.StoreTeamMoreActivity;
import com.lorrevel.one.store.StoreTeamsActivity;
import com.lorrevel.one.store.StoreWitnessActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StoreTest extends ServedTest {

    @Before
    public void logIn() {
        // Shop.login stores user 1001, which the focus request is checked for.
        Shop.login();
    }

    private StoreInfoShowActivity_ open(int storeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreInfoShowActivity_.class);
        intent.putExtra("storeId", storeId);
        // storeId goes in as an int extra.
        return Robolectric.buildActivity(StoreInfoShowActivity_.class, intent).setup().get();
    }

    @Test
    public void theStorePageShowsTheStoreAndItsGoodsAndFocusesAndUnfocusesIt() {
        StoreInfoShowActivity_ page = open(7);
        assertTrue(waitUntil(() -> "老街小馆".equals(Shop.text(page, R.id.storeName_tView_storeInfoShowAt))));
        assertTrue(Shop.has(page, "枣庄市市中区老街12号"));
        assertTrue(Shop.has(page, "枣庄辣子鸡"));
        assertTrue(Shop.has(page, "￥12.5"));
        // The store page request carries storeId=7.
        assertTrue(Shop.sent("api.shop.example/store/mainPageInfo").get(0).contains("storeId=7"));

        page.findViewById(R.id.img_focus_storeInfoAt).performClick();
        assertTrue(waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        // The first tap focuses the store, and the request carries the logged-in user 1001.
        assertTrue(Shop.sent("api.shop.example/store/favo/add").get(0).contains("userId=1001"));

        page.findViewById(R.id.img_focus_storeInfoAt).performClick();
        assertTrue(waitUntil(() -> "关注已取消".equals(ShadowToast.getTextOfLatestToast())));
        // A second tap on the same view unfocuses, sending a delete for store 7.
        assertTrue(Shop.sent("api.shop.example/store/favo/delete").get(0).contains("storeId=7"));
    }

    @Test
    public void aRefusedFocusKeepsTheStoreUnfocused() {
        // Focus gets status 400 with a message; the toast joins 操作失败 and that message.
        StandInServer.answer("api.shop.example/store/favo/add", "{\"status\":400,\"msg\":\"请先登录\"}");
        StoreInfoShowActivity_ page = open(7);
        assertTrue(waitUntil(() -> "老街小馆".equals(Shop.text(page, R.id.storeName_tView_storeInfoShowAt))));

        page.findViewById(R.id.img_focus_storeInfoAt).performClick();
        assertTrue(waitUntil(() -> "操作失败请先登录".equals(ShadowToast.getTextOfLatestToast())));
        // Still unfocused: the next tap asks to focus again, not to unfocus.
        page.findViewById(R.id.img_focus_storeInfoAt).performClick();
        assertTrue(waitUntil(() -> Shop.sent("api.shop.example/store/favo/add").size() == 2));
        // Two add requests and no delete show that the refused focus did not change the state.
        assertEquals(0, Shop.sent("api.shop.example/store/favo/delete").size());
    }

    @Test
    public void aRecycledCouponCardDropsTheFaceOfTheCouponBefore() {
        CultureCouponBean fifty = new CultureCouponBean();
        // Two coupons with face amounts 50 and 15.
        fifty.setPAmount(50);
        CultureCouponBean fifteen = new CultureCouponBean();
        fifteen.setPAmount(15);
        // The adapter is built directly and never attached to a screen, so its create and bind
        // calls run by hand on one holder.
        CultureCouponAdapter coupons = new CultureCouponAdapter(R.layout.item_culture_coupon_show, Arrays.asList(fifty, fifteen));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));

        BaseViewHolder card = coupons.onCreateViewHolder(list, coupons.getItemViewType(0));
        coupons.onBindViewHolder(card, 0);
        // Binding the 50 coupon gives the image a background.
        assertNotNull(card.getView(R.id.img_culture_coupon_show).getBackground());
        // The same card, recycled for a face with no image of its own, must not show 50.
        coupons.onBindViewHolder(card, 1);
        // The same holder bound to the 15 coupon must have no background left over.
        assertNull(card.getView(R.id.img_culture_coupon_show).getBackground());
    }

    @Test
    public void theTeamAndWitnessScreensOpenForAStoreThatListsNeither() {
        // The served store page has no teamList and no witnessList.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreTeamsActivity.class).putExtra("storeId", 7);
        StoreTeamsActivity teams = Robolectric.buildActivity(StoreTeamsActivity.class, intent).setup().get();
        // The screen only has to set an adapter; the list stays empty without crashing.
        assertTrue(waitUntil(() -> ((RecyclerView) teams.findViewById(R.id.rv_storeTeamsAt)).getAdapter() != null));

        intent = new Intent(RuntimeEnvironment.getApplication(), StoreWitnessActivity.class).putExtra("storeId", 7);
        StoreWitnessActivity witness = Robolectric.buildActivity(StoreWitnessActivity.class, intent).setup().get();
        // The same check for the witness list.
        assertTrue(waitUntil(() -> ((RecyclerView) witness.findViewById(R.id.rv_customerShowAt)).getAdapter() != null));
    }

    @Test
    public void aMemberWithoutPicturesShowsAndKeepsTheNameWhenCalled() {
        // Team detail with a name, phone and likes but no pictures.
        StandInServer.answer("api.shop.example/store/getStoreTeamDetail", "{\"status\":200,\"data\":{\"likeFlag\":false,"
                + "\"storeTeam\":{\"tearcherName\":\"王老师\",\"phone\":\"13800000000\",\"likesNum\":3},"
                + "\"store\":{\"xpoint\":117.55,\"ypoint\":34.86,\"address\":\"枣庄市市中区老街12号\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreTeamMoreActivity.class).putExtra("teamId", "5");
        StoreTeamMoreActivity member = Robolectric.buildActivity(StoreTeamMoreActivity.class, intent).setup().get();
        assertTrue(waitUntil(() -> "王老师".equals(Shop.text(member, R.id.tv_name_storeTeamsAt))));
        // No pictures shows a count of "0".
        assertEquals("0", Shop.text(member, R.id.tv_pic_storeTeamsAt));

        member.findViewById(R.id.layout_phone_storeTeamsAt).performClick();
        // Tapping the phone row must leave the shown name as it was.
        assertEquals("王老师", Shop.text(member, R.id.tv_name_storeTeamsAt));
    }

    @Test
    public void aRefreshAfterAFailedFirstStoreListListsTheStores() {
        String list = "api.shop.example/store/getBenefitsPeopleStoreList";
        CultureStoreActivity stores = Robolectric.buildActivity(CultureStoreActivity.class).setup().get();
        // The first list request gets the default answer; the one-store answer is set only once it
        // is recorded.
        assertTrue(waitUntil(() -> Shop.sent(list).size() == 1));
        idleFor(200);

        StandInServer.answer(list, "{\"status\":200,\"data\":[{\"id\":3,\"storeName\":\"泉城书房\",\"regionName\":\"历下区\",\"storeTypeName\":\"书店\"}]}");
        // A pull of +300 drags downward, so this is a refresh, which asks again with the new
        // answer.
        Shop.pull(stores.findViewById(R.id.refresh_cultureStoreAt), 300);
        assertTrue(waitUntil(() -> Shop.has(stores, "泉城书房")));
    }

    @Test
    public void aPullUpAfterAFailedFirstPageOfStoreGoodsListsTheFirstPage() {
        String list = "api.shop.example/store/itemlist";
        // The store and type ids go in as strings here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreProductsStoreActivity_.class)
                .putExtra("storeId", "7").putExtra("typeId", "3").putExtra("typeName", "热菜");
        MoreProductsStoreActivity_ goods = Robolectric.buildActivity(MoreProductsStoreActivity_.class, intent).setup().get();
        assertTrue(waitUntil(() -> Shop.sent(list).size() == 1));
        idleFor(200);

        StandInServer.answer(list, "{\"status\":200,\"data\":[{\"id\":32,\"title\":\"枣庄辣子鸡\",\"price\":\"12.5\"}]}");
        // A pull of -300 drags upward, a load-more.
        Shop.pull(goods.findViewById(R.id.refresh_moreProStoreAt), -300);
        assertTrue(waitUntil(() -> Shop.has(goods, "枣庄辣子鸡")));
        // The second request asks for pageNum=1, because the first page brought no rows.
        assertTrue(Shop.sent(list).get(1).contains("pageNum=1"));
    }
}
