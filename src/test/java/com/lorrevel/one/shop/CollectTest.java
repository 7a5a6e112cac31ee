/*
 * Checks the store favourites screen and the crowdfunding favourites fragment, logged in before
 * each test. stores wraps favourite entries into a status-200 list reply in the given order, so a
 * test can set the list answer and later reorder it. rows waits until store 7's name is shown
 * before handing out the list. The tests then click, long-press and confirm the dialog, and read
 * the paged list and delete requests back through Shop.sent.
 */
package com.lorrevel.one.shop;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.collect.CrowdCollectionFragment_;
import com.lorrevel.one.collect.MineCollectActivity_;
import com.lorrevel.one.store.StoreWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import android.content.Intent;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectTest extends ServedTest {

    /**
     * The store favourites list path, used with StandInServer.answer and Shop.sent.
     */
    private static final String LIST = "api.shop.example/store/favo/list";
    /**
     * Favourite entry 61 for store 7; the open intent and the delete request are checked for
     * storeId 7, not for the entry id 61.
     */
    private static final String STORE_7 = "{\"id\":61,\"storeId\":7,\"store\":{\"name\":\"老街小馆\","
            + "\"address\":\"枣庄市市中区老街12号\",\"state\":1,\"storeImage\":\"\",\"storeType\":2}}";
    /**
     * A second favourite, entry 62 for store 8, used so that a reorder changes which store sits in
     * row 0.
     */
    private static final String STORE_8 = "{\"id\":62,\"storeId\":8,\"store\":{\"name\":\"东湖书店\","
            + "\"address\":\"枣庄市薛城区东湖路3号\",\"state\":1,\"storeImage\":\"\",\"storeType\":2}}";

    /**
     * With no arguments this yields an empty data array; entries keep the order they were given
     * in.
     */
    private static String stores(String... stores) {
        return "{\"status\":200,\"msg\":\"ok\",\"data\":[" + String.join(",", stores) + "]}";
    }

    @Before
    public void logIn() {
        Shop.login();
    }

    private RecyclerView rows(MineCollectActivity_ collect) {
        RecyclerView rows = collect.findViewById(R.id.rv_myCollectAt);
        // Returns only once 老街小馆 is shown, so callers can use row 0 at once.
        assertTrue(waitUntil(() -> Shop.has(collect, "老街小馆")));
        return rows;
    }

    @Test
    public void aCollectedStoreOpensAndCanBeRemoved() {
        MineCollectActivity_ collect = Robolectric.buildActivity(MineCollectActivity_.class).setup().get();
        RecyclerView rows = rows(collect);
        // With no answer set, the list comes from the server's default reply, and its store shows
        // its address and 营业中.
        assertTrue(Shop.has(collect, "枣庄市市中区老街12号") && Shop.has(collect, "营业中"));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(collect).getNextStartedActivity();
        assertEquals(StoreWebActivity.class.getName(), open.getComponent().getClassName());
        // storeId is read as an int with default 0, so it must arrive as an int extra of 7.
        assertEquals(7, open.getIntExtra("storeId", 0));

        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Shop.click throws an AssertionError if the dialog has no 确定 view.
        Shop.click(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(waitUntil(() -> !Shop.has(collect, "老街小馆")));
        assertTrue(Shop.sent("api.shop.example/store/favo/delete").get(0).contains("storeId=7"));
    }

    @Test
    public void aRefusedRemovalKeepsTheStore() {
        // The delete gets status 500, so the confirmed removal must show 操作失败 and leave the row.
        StandInServer.answer("api.shop.example/store/favo/delete", "{\"status\":500,\"msg\":\"error\"}");
        MineCollectActivity_ collect = Robolectric.buildActivity(MineCollectActivity_.class).setup().get();
        RecyclerView rows = rows(collect);

        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Shop.click(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(waitUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Shop.has(collect, "老街小馆"));
    }

    @Test
    public void aReplyWithoutDataListsNoStoreAndLoadsMore() {
        // The reply has a status but no data array.
        StandInServer.answer(LIST, "{\"status\":200,\"msg\":\"ok\"}");
        MineCollectActivity_ collect = Robolectric.buildActivity(MineCollectActivity_.class).setup().get();
        RecyclerView rows = collect.findViewById(R.id.rv_myCollectAt);
        assertTrue(waitUntil(() -> rows.getAdapter() != null));
        assertTrue(!Shop.has(collect, "老街小馆"));

        Shop.pull(collect.findViewById(R.id.refresh_myCollectAt), -300);
        // Two list requests: the first load and the load-more from the upward pull.
        assertTrue(waitUntil(() -> Shop.sent(LIST).size() == 2));
        idleFor(200);
        // Even with no data in the first reply, the load-more asks for page 2.
        assertTrue(Shop.sent(LIST).get(1).contains("pageNum=2"));
    }

    @Test
    public void aLoadMoreAfterAFailedFirstLoadAsksForThatPageAgain() {
        // A reply that is not JSON makes the first load fail.
        StandInServer.answer(LIST, "<html>busy</html>");
        MineCollectActivity_ collect = Robolectric.buildActivity(MineCollectActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Shop.sent(LIST).size() == 1));
        idleFor(200);

        StandInServer.answer(LIST, stores(STORE_7));
        View refresh = collect.findViewById(R.id.refresh_myCollectAt);
        // This pull-up is the second request; it gets the one-store answer.
        Shop.pull(refresh, -300);
        assertTrue(waitUntil(() -> Shop.sent(LIST).size() == 2));
        idleFor(200);
        // Advances the main looper one second so the load-more footer closes before the next pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Shop.pull(refresh, -300);
        assertTrue(waitUntil(() -> Shop.sent(LIST).size() == 3));
        // The third request must be page 2, which follows only if the failed first load did not
        // count as a page and the second request re-asked page 1.
        assertTrue(Shop.sent(LIST).get(2).contains("pageNum=2"));
    }

    @Test
    public void aRefreshThatReordersTheStoresRemovesTheLongPressedOne() {
        StandInServer.answer(LIST, stores(STORE_7, STORE_8));
        MineCollectActivity_ collect = Robolectric.buildActivity(MineCollectActivity_.class).setup().get();
        RecyclerView rows = rows(collect);
        assertTrue(Shop.has(collect, "东湖书店"));

        // A refresh is on its way when the first row, 老街小馆, is long-pressed; it answers with
        // the other order before the removal is confirmed.
        StandInServer.answer(LIST, stores(STORE_8, STORE_7));
        // A pull of +300 drags downward, from y 600 to 900, which is a refresh.
        Shop.pull(collect.findViewById(R.id.refresh_myCollectAt), 300);
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertTrue(waitUntil(() -> Shop.sent(LIST).size() == 2));
        idleFor(200);

        // The row now at position 0 is 东湖书店, yet the delete must name store 7, the one that was
        // long-pressed.
        Shop.click(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(waitUntil(() -> !Shop.has(collect, "老街小馆")));
        assertTrue(Shop.sent("api.shop.example/store/favo/delete").get(0).contains("storeId=7"));
        assertTrue(Shop.has(collect, "东湖书店"));
    }

    @Test
    public void aCollectedCrowdfundingIsCancelledThroughCloseCollection() {
        // One collected crowdfunding, id 31, and an accepting reply for its cancellation.
        StandInServer.answer("api.shop.example/crowdfunding/findListByCollection", "{\"status\":200,\"msg\":\"ok\","
                + "\"data\":{\"result_list\":[{\"id\":31,\"title\":\"古城灯会\",\"sellPoint\":\"\",\"mainImage\":\"\"}]}}");
        StandInServer.answer("api.shop.example/crowdfunding/closeCollection", "{\"status\":200,\"msg\":\"ok\"}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow puts the fragment's views on the host before the wait below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CrowdCollectionFragment_()).commitNow();
        assertTrue(waitUntil(() -> Shop.has(host, "古城灯会")));

        RecyclerView rows = host.findViewById(R.id.rv_crowdCollectFmShow);
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Shop.click(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(waitUntil(() -> !Shop.has(host, "古城灯会")));
        // The cancellation names the crowdfunding by its id 31.
        assertTrue(Shop.sent("api.shop.example/crowdfunding/closeCollection").get(0).contains("crowdfundingId=31"));
    }
}
