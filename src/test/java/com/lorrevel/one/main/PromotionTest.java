/*
 * Exercises the promoter centre and the screens it leads to, the invite list's paging on refused
 * or list-less replies, the VIP product screens and the referrer-code flow, each with the user
 * logged in by the @Before method. promoter() opens the centre with invite code QH2024 and waits
 * until that code shows, so callers can check its figures without waiting again. open() taps an
 * entry and starts whatever screen it asked for with the same intent. Answers replaced with
 * StandInServer.answer before a screen starts choose which case the screen meets, such as a
 * missing name, a missing list or a status 400 reply.
 */
package com.lorrevel.one.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorrevel.one.R;
import com.lorrevel.one.circle.CirlcleActivity_;
import com.lorrevel.one.spread.DetaliEarningsActivity_;
import com.lorrevel.one.spread.GetCashDetailsActivity_;
import com.lorrevel.one.spread.InviteMoneyActivity_;
import com.lorrevel.one.spread.PeopleExpandActivity_;
import com.lorrevel.one.spread.ProfitExpandActivity_;
import com.lorrevel.one.spread.RankSpreadActivity_;
import com.lorrevel.one.spread.ReferrerCodeActivity_;
import com.lorrevel.one.spread.ReferrerConfirmActivity_;
import com.lorrevel.one.spread.SpreadCodeActivity;
import com.lorrevel.one.spread.StoreExpandActivity_;
import com.lorrevel.one.spread.TeamExpandActivity_;
import com.lorrevel.one.spread.VipProActivity_;
import com.lorrevel.one.spread.VipProShowActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PromotionTest extends MainScreenTest {

    @Before
    public void logIn() {
        login();
    }

    /**
     * The header shows "我的邀请码 " followed by the code from the intent, so waiting for that text
     * also confirms the extra was read.
     */
    private Activity promoter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeopleExpandActivity_.class);
        intent.putExtra("code", "QH2024");
        Activity activity = start(PeopleExpandActivity_.class, intent);
        assertTrue(waitUntil(() -> shows(activity, "我的邀请码 QH2024")));
        return activity;
    }

    /** Taps the entry with this id and starts the screen it asks for. */
    private Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        return follow(from);
    }

    @Test
    public void thePromoterCentreShowsEarningsAndLeadsToItsLists() {
        Activity centre = promoter();
        // Checked without waiting, since promoter() has already waited for the header.
        for (String text : new String[]{"累计收益：￥356.8", "余额：￥120.5", "5", "210.3", "146.5"}) {
            assertTrue(text, shows(centre, text));
        }

        // Each entry below is opened from the same centre; follow reads the screen that the centre
        // asked to start last, so each tap must be followed before the next entry is tapped.
        Activity team = open(centre, R.id.layout_myTeam_peopleExpandAt);
        assertTrue(team instanceof TeamExpandActivity_);
        assertTrue(waitUntil(() -> shows(team, "13700000001")));

        Activity rank = open(centre, R.id.layout_rank_peopleExpandAt);
        assertTrue(rank instanceof RankSpreadActivity_);
        assertTrue(waitUntil(() -> shows(rank, "980元")));

        Activity invites = open(centre, R.id.layout_myInvite_peopleExpandAt);
        assertTrue(invites instanceof InviteMoneyActivity_);
        assertTrue(waitUntil(() -> shows(invites, "+30元")));

        // The earnings list shows both an income and a withdrawal, as signed amounts ending in
        // "元".
        Activity earnings = open(centre, R.id.layout_getCashRecord_peopleExpandAt);
        assertTrue(earnings instanceof DetaliEarningsActivity_);
        assertTrue(waitUntil(() -> shows(earnings, "+18.8元")));
        assertTrue(shows(earnings, "-50.0元"));

        Activity cash = open(centre, R.id.layout_moneyDetails_peopleExpandAt);
        assertTrue(cash instanceof GetCashDetailsActivity_);
        assertTrue(waitUntil(() -> shows(cash, "提现至--微信零钱(1234)")));

        Activity profit = open(centre, R.id.layout_myProfit_peopleExpandAt);
        assertTrue(profit instanceof ProfitExpandActivity_);
        assertTrue(waitUntil(() -> shows(profit, "订单编号：QH20251201001")));

        // The poster screen shows the same code the centre was opened with.
        Activity poster = open(centre, R.id.layout_poster_peopleExpandAt);
        assertTrue(poster instanceof SpreadCodeActivity);
        assertTrue(waitUntil(() -> shows(poster, "邀请码：QH2024")));
    }

    @Test
    public void pullingUpAfterARefusedFirstPageKeepsTheInvitesScreen() {
        // A status 500 reply with msg "x"; unlike the partner screens, the invites screen shows
        // the served msg itself as its toast.
        StandInServer.answer("api.shop.example/getPromoterInviteDeposit", "{\"status\":500,\"msg\":\"x\"}");
        Activity invites = start(InviteMoneyActivity_.class);
        assertTrue(waitUntil(() -> "x".equals(ShadowToast.getTextOfLatestToast())));
        StandInServer.reset();
        // A pull-up after the refused first page must leave the screen open, with its empty text
        // still showing after 500 ms of idling.
        pullUp(invites.findViewById(R.id.refresh_inviteMoneyAt));
        idleFor(500);
        assertTrue(invites.findViewById(R.id.txt_inviteMoneyAt_empty).isShown());
    }

    @Test
    public void aLoadMoreReplyWithoutItsListEndsTheInvites() {
        Activity invites = start(InviteMoneyActivity_.class);
        assertTrue(waitUntil(() -> shows(invites, "+30元")));
        // A status 200 reply whose data object holds no list; the load-more that receives it must
        // toast the end-of-list text and keep the rows already shown.
        StandInServer.answer("api.shop.example/getPromoterInviteDeposit", "{\"status\":200,\"msg\":\"ok\",\"data\":{}}");
        pullUp(invites.findViewById(R.id.refresh_inviteMoneyAt));
        assertTrue(waitUntil(() -> "-已经到底了-".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shows(invites, "+30元"));
    }

    @Test
    public void aPromoterCentreOpenedWithoutACodeStillLoads() {
        // Started without a "code" extra; the centre must still load its figures.
        Activity centre = start(PeopleExpandActivity_.class);
        assertTrue(waitUntil(() -> shows(centre, "累计收益：￥356.8")));
    }

    @Test
    public void activatedStoresOfThePromoterAreListed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreExpandActivity_.class);
        intent.putExtra("code", "QH2024");
        Activity stores = start(StoreExpandActivity_.class, intent);
        assertTrue(waitUntil(() -> shows(stores, "竹韵手作")));
    }

    @Test
    public void vipProductsOpenTheirDetails() {
        Activity vip = start(VipProActivity_.class);
        assertTrue(waitUntil(() -> shows(vip, "VIP茶礼")));
        // The second product, not the first one shown, is tapped, so the id check below proves
        // that the row's own product id is passed on.
        View row = viewWithText(vip, "VIP手作课");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = shadowOf(vip).getNextStartedActivity();
        assertEquals(VipProShowActivity_.class.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is absent, so 702 can only come from the
        // intent the row built.
        assertEquals(702, intent.getIntExtra("id", 0));
    }

    @Test
    public void aVipProductWithoutPicturesOrBuyRecordsStillShows() {
        // The product reply has one attribute and no pictures or buy records; the screen must
        // still show the attribute's name and value joined by a space and followed by "……".
        StandInServer.answer("api.shop.example/item/info", "{\"status\":200,\"data\":{\"id\":702,\"storeId\":7,"
                + "\"title\":\"VIP手作课\",\"price\":99,\"status\":1,\"itemAttrList\":[{\"attrName\":\"课时\",\"attrValue\":\"两节\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipProShowActivity_.class);
        intent.putExtra("id", 702);
        Activity product = start(VipProShowActivity_.class, intent);
        assertTrue(waitUntil(() -> shows(product, "课时 两节……")));
    }

    @Test
    public void aReferrerCodeIsRequiredThenConfirmed() {
        // As a product page starts it: where the buyer came from and the product.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferrerCodeActivity_.class);
        intent.putExtra("from", "vip");
        intent.putExtra("id", 701);
        Activity codeScreen = start(ReferrerCodeActivity_.class, intent);
        // With the code field still empty, tapping next only toasts the prompt and starts no
        // screen.
        codeScreen.findViewById(R.id.tv_next_referrerCodeAt).performClick();
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(codeScreen).getNextStartedActivity());

        ((EditText) codeScreen.findViewById(R.id.edt_code_referrerCodeAt)).setText("QH0009");
        codeScreen.findViewById(R.id.tv_next_referrerCodeAt).performClick();
        // Once a code is entered, the tap starts the confirm screen, whose request must carry the
        // typed code as inviteCode.
        Activity confirm = follow(codeScreen);
        assertTrue(confirm instanceof ReferrerConfirmActivity_);
        assertTrue(waitUntil(() -> shows(confirm, "VIP：林山月")));
        assertTrue(shows(confirm, "联系方式：13600000009"));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("getPromoterInfo") && r.contains("inviteCode=QH0009")));
    }

    @Test
    public void aReferrerWithoutARealNameIsShownByAlias() {
        // The reply holds an alias and a phone but no real name, so the alias is shown after
        // "VIP：".
        StandInServer.answer("api.shop.example/getPromoterInfo", "{\"status\":200,\"msg\":\"ok\",\"data\":{\"alias\":\"山月\",\"phone\":\"13600000009\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferrerConfirmActivity_.class);
        intent.putExtra("code", "QH0009");
        Activity confirm = start(ReferrerConfirmActivity_.class, intent);
        assertTrue(waitUntil(() -> shows(confirm, "VIP：山月")));
    }

    @Test
    public void anUnknownReferrerCodeIsShownAsFaulty() {
        // On a status 400 reply the VIP line falls back to a fixed error text, while the served
        // msg appears as the toast.
        StandInServer.answer("api.shop.example/getPromoterInfo", "{\"status\":400,\"msg\":\"邀请码不存在\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferrerConfirmActivity_.class);
        intent.putExtra("code", "NOPE");
        Activity confirm = start(ReferrerConfirmActivity_.class, intent);
        assertTrue(waitUntil(() -> shows(confirm, "VIP：推荐码异常，无法获取")));
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVipProductShowsItsDetailsAndAllComments() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipProShowActivity_.class);
        intent.putExtra("", 701); // the screen reads its product id under an emptied key
        Activity product = start(VipProShowActivity_.class, intent);
        assertTrue(waitUntil(() -> shows(product, "枣庄辣子鸡")));
        assertTrue(waitUntil(() -> shows(product, "老街小馆")));
        // The item/info request must carry the product id 701.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("item/info") && r.contains("701")));

        // The all-comments entry opens the circle screen, where a store's reply is shown as the
        // store name, "：" and the reply text.
        Activity comments = open(product, R.id.layout_commentAll_vipProShowAt);
        assertTrue(comments instanceof CirlcleActivity_);
        assertTrue(waitUntil(() -> shows(comments, "包装很用心")));
        assertTrue(shows(comments, "清风茶社：谢谢支持"));
    }
}
