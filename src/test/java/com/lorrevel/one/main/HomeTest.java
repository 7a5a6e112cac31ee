/*
 * Tests the home screen against stubbed answers. It covers the served stores, categories, banner
 * and tiles, what a category, tile or store tap starts, and how a failed or empty home answer is
 * shown. home starts the main screen and waits for a served store, and row climbs from a text to
 * its RecyclerView row.
 */
package com.lorrevel.one.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.R;
import com.lorrevel.one.crowd.CrowdHomeActivity_;
import com.lorrevel.one.myactivityui.StoreCateActivity;
import com.lorrevel.one.store.StoreWebActivity;
import com.lorrevel.one.userui.LoginActivity_;
import com.lorrevel.one.venue.VenueHomeListActivity;

import org.junit.Test;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends MainScreenTest {

    private static View row(View view) {
        // The view must lie inside a RecyclerView row; otherwise the climb runs past the top of
        // the tree.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private MainActivity_ home() {
        MainActivity_ main = start(MainActivity_.class);
        assertTrue(waitUntil(() -> shows(main, "清风茶社")));
        return main;
    }

    @Test
    public void homeShowsTheServedCategoriesTilesAndStores() {
        MainActivity_ main = home();
        assertTrue(shows(main, "墨香书局"));
        // The store line is matched as one whole text, including its two spaces.
        assertTrue(shows(main, "美食  城南区"));
        // The served categories, then the performance entry that the home page adds to them.
        for (String category : new String[]{"美食", "景区景点", "文化馆", "演出演艺"}) {
            assertTrue(category, shows(main, category));
        }
        assertTrue(main.findViewById(R.id.homePage_adv_bannerShow).isShown());
        assertTrue(StandInServer.requests().stream()
                .anyMatch(r -> r.startsWith("POST /api.shop.example/sys/home/list") && r.contains("pageNum=1")));
        // The four tiles under the categories; the crowdfunding one opens the crowdfunding home.
        for (String tile : new String[]{"惠特汇", "零元购", "抽奖", "众筹"}) {
            assertTrue(tile, shows(main, tile));
        }
        row(viewWithText(main, "众筹")).performClick();
        // The started screen must be the crowdfunding home, and it must load its own list.
        Activity crowd = follow(main);
        assertTrue(crowd instanceof CrowdHomeActivity_);
        assertTrue(waitUntil(() -> shows(crowd, "竹编灯")));
    }

    @Test
    public void aCategoryTapOpensItsStores() {
        MainActivity_ main = home();
        // The tap goes to the enclosing item_cate_show_layout rather than to the text.
        up(viewWithText(main, "美食"), R.id.item_cate_show_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreCateActivity.class.getName(), intent.getComponent().getClassName());
        // The category id and name travel as String extras, "3" and "美食" for this category.
        assertEquals("3", intent.getStringExtra("cid"));
        assertEquals("美食", intent.getStringExtra("find"));

        up(viewWithText(main, "文化馆"), R.id.item_cate_show_layout).performClick();
        // 文化馆 opens VenueHomeListActivity instead of the store category screen, and that screen
        // asks for stores of type 17.
        Activity venues = follow(main);
        assertTrue(venues instanceof VenueHomeListActivity);
        assertTrue(waitUntil(() -> shows(venues, "城市文化馆")));
        assertTrue(StandInServer.requests().stream()
                .anyMatch(r -> r.contains("getSearchStoreListByStoreTypeId") && r.contains("storeTypeId=17")));
    }

    @Test
    public void aStoreTapAsksForALoginFirst() {
        MainActivity_ main = home();
        row(viewWithText(main, "清风茶社")).performClick();
        // Without a login, the store tap starts the login screen rather than the store.
        assertEquals(LoginActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login();
        row(viewWithText(main, "清风茶社")).performClick();
        // After login, the same row opens the store page with its int id 101.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101, intent.getIntExtra("storeId", 0));
    }

    @Test
    public void aFailedHomeAnswerShowsNoStores() {
        // The home list answers 500, so the test only waits for the request, then checks that no
        // store row appeared.
        StandInServer.answer("api.shop.example/sys/home/list", "{\"status\":500,\"msg\":\"busy\"}");
        MainActivity_ main = start(MainActivity_.class);
        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("sys/home/list"))));
        idleFor(300);
        assertFalse(shows(main, "清风茶社"));
    }

    @Test
    public void aHomeAnswerWithoutAdsCategoriesOrStoresStillShowsTheShowsEntry() {
        // An answer whose data object is empty must not stop the screen from showing its own 演出演艺
        // entry.
        StandInServer.answer("api.shop.example/sys/home/list", "{\"status\":200,\"data\":{}}");
        MainActivity_ main = start(MainActivity_.class);
        assertTrue(waitUntil(() -> shows(main, "演出演艺")));
    }
}
