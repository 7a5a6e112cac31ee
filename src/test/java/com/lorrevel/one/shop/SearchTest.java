/*
 * Checks the new search screen's product and store searches. The tests type into the search box,
 * tap search, and match the decoded query in the requests recorded for each path. The empty-word
 * test first waits for the two searches sent on opening and counts all requests. It then checks
 * that a blank word adds none.
 */
package com.lorrevel.one.shop;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.product.NewSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends ServedTest {

    @Test
    public void aTypedWordSearchesStoresAndProducts() {
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        Shop.type(search, R.id.search_edit_newSearchAt, " 辣子鸡 ");
        search.findViewById(R.id.tv_search_newSearchAt).performClick();

        // The "&" right after the word shows that the value ends there, so the spaces typed around
        // it were trimmed; a trailing space would decode as a space before the "&".
        assertTrue(waitUntil(() -> Shop.sent("api.shop.example/search").stream().anyMatch(r -> r.contains("queryString=辣子鸡&"))
                && Shop.sent("api.shop.example/search/store").stream().anyMatch(r -> r.contains("queryString=辣子鸡"))));
        assertTrue(waitUntil(() -> Shop.has(search, "枣庄辣子鸡") && Shop.has(search, "老街小馆")));
        // The product price is shown with a ￥ prefix.
        assertTrue(Shop.has(search, "￥12.5"));
    }

    @Test
    public void anEmptyWordIsRefused() {
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        // Opening the screen already sends one product search and one store search.
        assertTrue(waitUntil(() -> Shop.sent("api.shop.example/search").size() == 1
                && Shop.sent("api.shop.example/search/store").size() == 1));
        // The number of requests recorded so far; the blank search must not add to it.
        int sent = StandInServer.requests().size();
        // Three spaces count as an empty word.
        Shop.type(search, R.id.search_edit_newSearchAt, "   ");
        search.findViewById(R.id.tv_search_newSearchAt).performClick();

        assertEquals("输入搜索内容", ShadowToast.getTextOfLatestToast());
        idleFor(300);
        // After idling, no further request has been recorded.
        assertEquals(sent, StandInServer.requests().size());
    }

    @Test
    public void aFailedProductSearchSaysTheServerIsBusy() {
        // Product search gets status 500; the busy toast is expected and no product row.
        StandInServer.answer("api.shop.example/search", "{\"status\":500,\"msg\":\"error\"}");
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        Shop.type(search, R.id.search_edit_newSearchAt, "辣子鸡");
        search.findViewById(R.id.tv_search_newSearchAt).performClick();

        assertTrue(waitUntil(() -> "服务器繁忙，请稍候再试".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!Shop.has(search, "枣庄辣子鸡"));
    }
}
