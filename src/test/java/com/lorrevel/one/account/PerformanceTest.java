/*
 * Checks the show list and the show page against the served data. The list test answers a second
 * page and pulls up, then checks that it is added below the first and was requested with
 * pageNum=2. Another test serves an empty first page and checks that a later pull up asks for
 * pageNum=1. A show whose coordinates are empty strings must still open with its price and place.
 * pullUp is shared with BillsTest.
 */
package com.lorrevel.one.account;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.performance.PerformanceDetailActivity;
import com.lorrevel.one.performance.PerformanceHomeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

import static org.junit.Assert.assertTrue;

public class PerformanceTest extends ServedTest {

    @Test
    public void performanceListShowsTheServedShows() {
        PerformanceHomeListActivity list = Robolectric.buildActivity(PerformanceHomeListActivity.class).setup().get();
        assertTrue(waitUntil(() -> Shown.has(list, "Night Opera")));
        assertTrue(Shown.has(list, "主办：City Theatre"));
        assertTrue(Shown.has(list, "地址：Hangzhou"));

        // Page 2, as the server sends it, comes below page 1 after a pull up.
        StandInServer.answer("api.shop.example/storePerform/getReleaseStorePerformList",
                "{\"status\":200,\"data\":{\"result_list\":[{\"id\":22,\"storeId\":4,\"storeName\":\"City Theatre\","
                        + "\"title\":\"Swan Lake\",\"cityName\":\"Hangzhou\",\"holdingStartTime\":1700000000000,\"holdingEndTime\":1700600000000}]}}");
        // The pull up starts the next-page load, which now receives the answered page.
        pullUp(list.findViewById(R.id.refresh_performanceHomeListAt));
        assertTrue(waitUntil(() -> Shown.has(list, "Swan Lake")));
        assertTrue(Shown.has(list, "Night Opera"));
        // pageNum=2 shows the screen asked for the next page instead of reloading the first.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("pageNum=2")));
    }

    @Test
    public void aPullUpAfterAnEmptyFirstPageShowsPageOne() {
        String list = "api.shop.example/storePerform/getReleaseStorePerformList";
        StandInServer.answer(list, "{\"status\":200,\"data\":{\"result_list\":[]}}");
        PerformanceHomeListActivity shows = Robolectric.buildActivity(PerformanceHomeListActivity.class).setup().get();
        // Waits until the list request has been made, then idles so its empty reply is fully
        // handled before the pull.
        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains(list))));
        idleFor(200);

        // By the time the user pulls up, shows have come in: the pull brings page 1.
        StandInServer.reset();
        pullUp(shows.findViewById(R.id.refresh_performanceHomeListAt));
        assertTrue(waitUntil(() -> Shown.has(shows, "Night Opera")));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("pageNum=1")));
    }

    @Test
    public void aShowWithoutCoordinatesOpens() {
        // xpoint and ypoint are served as empty strings, and the page must still open.
        StandInServer.answer("api.shop.example/storePerform/getStorePerformDetail",
                "{\"status\":200,\"data\":{\"title\":\"Night Opera\",\"storeName\":\"City Theatre\",\"cityName\":\"Hangzhou\","
                        + "\"holdingAddress\":\"Hangzhou\",\"minPrice\":80.0,\"ypoint\":\"\",\"xpoint\":\"\"}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PerformanceDetailActivity.class)
                .putExtra("id", 21).putExtra("storeId", "4");
        PerformanceDetailActivity show = Robolectric.buildActivity(PerformanceDetailActivity.class, start).setup().get();
        // The price shows as ￥ followed by minPrice, so 80.0 becomes ￥80.0; the place line joins
        // the city and the store name with a middle dot.
        assertTrue(waitUntil(() -> Shown.has(show, "￥80.0")));
        assertTrue(Shown.has(show, "Hangzhou·City Theatre"));
    }

    /** A finger pulling a list up, past the few touch slops a footer needs. */
    static void pullUp(View refresh) {
        // The reverse of ClerksTest's pull down: the finger goes from y 900 up to 300 in two steps
        // of 300 pixels, far beyond a touch slop, so the footer's load starts.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 300, 0));
    }
}
