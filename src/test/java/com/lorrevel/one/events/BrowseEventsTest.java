package com.lorrevel.one.events;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseEventsTest extends ServedTest {

    @Test
    public void searchListsTheCitysEventsAndOpensOne() {
        // As the events tab opens the search with its city.
        Bundle city = new Bundle();
        city.putString("cityName", "枣庄市");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SearchEventActivity_.class).putExtras(city);
        SearchEventActivity search = Robolectric.buildActivity(SearchEventActivity_.class, start).setup().get();

        assertTrue(waitUntil(() -> Screen.has(search, "周末读书会") && Screen.has(search, "陶艺体验课")));
        assertTrue(Screen.has(search, "已报12人/剩余38个名额"));
        // The city reaches the request percent-encoded in UTF-8, so the form parameter for 枣庄市
        // appears as %E6%9E%A3%E5%BA%84%E5%B8%82.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("storeActivity/selectActivityList")
                && r.contains("cityName=%E6%9E%A3%E5%BA%84%E5%B8%82")));

        ListView list = search.findViewById(R.id.listView_search_event);
        // Position 1 is the second row. The detail Intent must carry that row's event id, 402, not
        // the list position.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(EventsMoreShowActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(402, detail.getExtras().getInt("id"));
    }

    @Test
    public void aPullAfterAFailedSearchListsTheNextPage() {
        // The first search gets an answer that can't be read.
        StandInServer.answer("api.shop.example/storeActivity/selectActivityList", "<html>busy</html>");
        Bundle city = new Bundle();
        city.putString("cityName", "枣庄市");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SearchEventActivity_.class).putExtras(city);
        SearchEventActivity search = Robolectric.buildActivity(SearchEventActivity_.class, start).setup().get();
        // The test waits for the single failed request and idles 200 ms. Only then does it reset,
        // so that the request list afterwards holds only the pull's request.
        assertTrue(waitUntil(() -> StandInServer.requests().size() == 1));
        idleFor(200);
        StandInServer.reset();

        // This pull loads more. The only recorded request must ask for pageNum=2 and not
        // pageNum=1, so the failed first page still counts as page 1 for paging.
        Screen.drag(search.findViewById(R.id.refresh_search_event), -400);

        assertTrue(waitUntil(() -> Screen.has(search, "周末读书会") && Screen.has(search, "陶艺体验课")));
        String sent = StandInServer.requests().get(0);
        assertTrue(sent, sent.contains("storeActivity/selectActivityList") && sent.contains("pageNum=2")
                && !sent.contains("pageNum=1"));
    }

    @Test
    public void theChosenSortAndPriceAreSentWithTheSearch() {
        Bundle city = new Bundle();
        city.putString("cityName", "枣庄市");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SearchEventActivity_.class).putExtras(city);
        SearchEventActivity search = Robolectric.buildActivity(SearchEventActivity_.class, start).setup().get();
        assertTrue(waitUntil(() -> Screen.has(search, "周末读书会")));

        // The sort and price menus open as popup windows, and each option is found by its text
        // inside the popup's content view.
        search.findViewById(R.id.order_txt_searchEvent).performClick();
        View sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screen.texts(sorts);
        Screen.find(sorts, "价格由高到低").performClick();
        search.findViewById(R.id.range_txt_searchEvent).performClick();
        View prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screen.texts(prices);
        Screen.find(prices, "免费").performClick();

        // Three requests are expected: the first search, one after the sort choice and one after
        // the price choice. Index 2 is the last, so it must carry both sort=1 and price=zero.
        assertTrue(waitUntil(() -> StandInServer.requests().size() == 3));
        String sent = StandInServer.requests().get(2);
        assertTrue(sent, sent.contains("sort=1") && sent.contains("price=zero"));
    }

    @Test
    public void theFavouriteEventsListTheirNextPage() {
        Screen.login();
        String path = "api.shop.example/storeActivity/getUserFavoActivityList";
        // The page template takes the event id twice, once for id and once in the poster path,
        // plus the title in between. That is why each format call passes the same number twice.
        String page = "{\"status\":200,\"msg\":\"ok\",\"data\":{\"result_list\":[{\"id\":%d,\"title\":\"%s\","
                + "\"posterImage\":\"http://img.shop.example/event/%d.png\",\"holdingStarttime\":1767225600000}]}}";
        StandInServer.answer(path, String.format(page, 401, "周末读书会", 401));
        EventCollectActivity favourites = Robolectric.buildActivity(EventCollectActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Screen.has(favourites, "周末读书会")));

        // The answer is swapped before the pull. Seeing both titles afterwards shows the second
        // page was appended to the list rather than replacing it.
        StandInServer.answer(path, String.format(page, 402, "陶艺体验课", 402));
        Screen.drag(favourites.findViewById(R.id.refresh_eventCollectActivity), -400);

        assertTrue(waitUntil(() -> Screen.has(favourites, "周末读书会") && Screen.has(favourites, "陶艺体验课")));
    }
}
