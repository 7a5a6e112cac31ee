/*
 * Covers the events tab and the raffle list. The events tests open the main screen's events tab,
 * check how prices and seat counts read, and follow a row tap and a banner tap to the screens they
 * start. One of them covers the case where the list and banner come only from cache. The raffle
 * tests host RaffleFragment_ in a bare AppCompatActivity and use the request log to check paging:
 * a load more after a failed first page, a retried load more, a reattached list restarting at page
 * 1, and replies that arrive after the fragment is removed.
 */
package com.lorrevel.one.main;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.R;
import com.lorrevel.one.bean.EventHomeBean;
import com.lorrevel.one.events.EventsMoreShowActivity_;
import com.lorrevel.one.fragment.RaffleFragment_;
import com.lorrevel.one.product.AdvertisementActivity_;
import com.lorrevel.one.raffle.OpenRaffleShowActivity;
import com.lorrevel.one.utils.CacheUtils2;
import com.lorrevel.one.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventsTest extends MainScreenTest {

    /**
     * Searches depth first in child index order; returns the view itself when it is an ImageView,
     * and null when the tree holds none.
     */
    private static ImageView firstImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView image = firstImage(((ViewGroup) view).getChildAt(i));
                if (image != null) {
                    return image;
                }
            }
        }
        return null;
    }

    @Test
    public void theEventsTabListsEventsAndItsBannerOpensTheAd() {
        MainActivity_ main = start(MainActivity_.class);
        ((RadioButton) main.findViewById(R.id.rb_event_main)).performClick();
        assertTrue(waitUntil(() -> shows(main, "周末读书会")));
        assertTrue(shows(main, "陶艺体验课"));
        // A price under 0.01 reads free, and an unlimited event has no seat count.
        assertTrue(shows(main, "免费"));
        assertTrue(shows(main, "剩余38个名额"));
        assertTrue(shows(main, "不限报名人数"));

        View row = viewWithText(main, "陶艺体验课");
        // The title must sit inside a RecyclerView row, or the climb runs out of View parents.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent event = shadowOf(main).getNextStartedActivity();
        assertEquals(EventsMoreShowActivity_.class.getName(), event.getComponent().getClassName());
        assertEquals(402, event.getIntExtra("id", 0));

        // The wait passes once the banner holds an ImageView; because of the &&, the texts call
        // runs first on each try.
        assertTrue(waitUntil(() -> texts(main) != null && firstImage(main.findViewById(R.id.banner_eventFm_show)) != null));
        firstImage(main.findViewById(R.id.banner_eventFm_show)).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvertisementActivity_.class.getName(), ad.getComponent().getClassName());
        assertEquals("周末读书会", ad.getStringExtra("title"));
        assertEquals("http://www.shop.example/read", ad.getStringExtra("urlAdv"));
    }

    @Test
    public void aBannerTapOnTheCachedEventsTabDoesNotCrash() {
        // A cached list and banner are shown as they are; the ads behind the banner are not fetched.
        CacheUtils2.putObject(RuntimeEnvironment.getApplication(), "fy_eventlist", (Serializable) JsonUtils.fromJsonArray(
                "[{\"id\":402,\"title\":\"陶艺体验课\",\"holdingAddress\":\"竹韵手作\",\"ticketPrice\":39.9}]", EventHomeBean.class));
        CacheUtils2.putObject(RuntimeEnvironment.getApplication(), "fy_eventbanner",
                new ArrayList<>(Collections.singletonList("http://img.shop.example/banner/event1.png")));
        MainActivity_ main = start(MainActivity_.class);
        ((RadioButton) main.findViewById(R.id.rb_event_main)).performClick();
        assertTrue(waitUntil(() -> shows(main, "陶艺体验课")));
        assertTrue(waitUntil(() -> texts(main) != null && firstImage(main.findViewById(R.id.banner_eventFm_show)) != null));
        firstImage(main.findViewById(R.id.banner_eventFm_show)).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aLoadMoreAfterAFailedFirstRafflePageListsRafflesThatOpen() {
        // Page 1 of the raffle list is refused, so any raffle shown later must come from the load
        // more.
        StandInServer.answer("api.shop.example/storeDraw/getStoreDrawList", "{\"status\":500,\"msg\":\"busy\"}");
        AppCompatActivity host = start(AppCompatActivity.class);
        // commitNow adds the fragment synchronously, so its first list request can be awaited
        // right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RaffleFragment_()).commitNow();
        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("getStoreDrawList"))));
        idleFor(200);
        StandInServer.reset();
        pullUp(host.findViewById(R.id.refresh_raffleFragment));
        assertTrue(waitUntil(() -> shows(host, "书签套装抽奖")));
        ((RecyclerView) host.findViewById(R.id.rv_raffleFragment)).getChildAt(1).performClick();
        Intent raffle = shadowOf(host).getNextStartedActivity();
        assertEquals(OpenRaffleShowActivity.class.getName(), raffle.getComponent().getClassName());
        assertEquals("602", raffle.getStringExtra("id"));
    }

    private static int raffleRequests() {
        return (int) StandInServer.requests().stream().filter(r -> r.contains("getStoreDrawList")).count();
    }

    private static RaffleFragment_ showRaffles(AppCompatActivity host) {
        // Each call adds a new fragment over the host's content view and commits at once, so the
        // caller can remove, detach or wait on it straight away.
        RaffleFragment_ raffles = new RaffleFragment_();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, raffles).commitNow();
        return raffles;
    }

    @Test
    public void aRefusedRaffleLoadMoreAsksForTheSamePageAgain() {
        AppCompatActivity host = start(AppCompatActivity.class);
        showRaffles(host);
        assertTrue(waitUntil(() -> shows(host, "书签套装抽奖")));
        // Only the load more gets the 500; page 1 was already shown with the default answer.
        StandInServer.answer("api.shop.example/storeDraw/getStoreDrawList", "{\"status\":500,\"msg\":\"busy\"}");
        pullUp(host.findViewById(R.id.refresh_raffleFragment));
        // Two requests: page 1 at start, then the refused load more.
        assertTrue(waitUntil(() -> raffleRequests() == 2));
        idleFor(200);
        StandInServer.reset();

        pullUp(host.findViewById(R.id.refresh_raffleFragment));
        assertTrue(waitUntil(() -> raffleRequests() == 1));
        // The retry must ask for page 2 again: with page 1 answered and page 2 refused, the page
        // number stays at 2 rather than moving to 3.
        assertTrue(StandInServer.requests().get(0).contains("pageNum=2"));
    }

    @Test
    public void aRaffleListShownAgainAfterPagingStartsAtTheFirstPage() {
        AppCompatActivity host = start(AppCompatActivity.class);
        RaffleFragment_ raffles = showRaffles(host);
        assertTrue(waitUntil(() -> shows(host, "书签套装抽奖")));
        pullUp(host.findViewById(R.id.refresh_raffleFragment));
        assertTrue(waitUntil(() -> raffleRequests() == 2));
        idleFor(200);
        StandInServer.reset();

        // Detaching and then attaching with commitNow tears down the fragment's view and builds it
        // again, which must reload the list from page 1 even though page 2 was the last one
        // fetched.
        host.getSupportFragmentManager().beginTransaction().detach(raffles).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(raffles).commitNow();
        assertTrue(waitUntil(() -> raffleRequests() == 1));
        assertTrue(StandInServer.requests().get(0).contains("pageNum=1"));
    }

    @Test
    public void raffleRepliesThatComeAfterTheListIsGoneAreDropped() {
        AppCompatActivity host = start(AppCompatActivity.class);
        // Every raffle request now gets status 400, and the fragment is removed right after it is
        // added, so its reply can only arrive once it is gone.
        StandInServer.answer("api.shop.example/storeDraw/getStoreDrawList", "{\"status\":400,\"msg\":\"late\"}");
        host.getSupportFragmentManager().beginTransaction().remove(showRaffles(host)).commitNow();
        assertTrue(waitUntil(() -> raffleRequests() == 1));
        idleFor(300);
        StandInServer.reset();

        // A pull down, then a pull up, each answered after the list was removed.
        RaffleFragment_ raffles = showRaffles(host);
        assertTrue(waitUntil(() -> shows(host, "书签套装抽奖")));
        View layout = host.findViewById(R.id.refresh_raffleFragment);
        // With downtime 0 and y going from 100 to 700 and then 900, this is an 800 pixel drag
        // downward, which pulls the list to refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 700, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 900, 0));
        host.getSupportFragmentManager().beginTransaction().remove(raffles).commitNow();
        // Request 1 is the new list's first page and request 2 is the refresh, whose answer comes
        // after the remove.
        assertTrue(waitUntil(() -> raffleRequests() == 2));
        idleFor(300);

        RaffleFragment_ more = showRaffles(host);
        // Request 3 is the next fragment's first page; request 4 below is its load more, again
        // answered after the fragment is removed.
        assertTrue(waitUntil(() -> raffleRequests() == 3 && shows(host, "书签套装抽奖")));
        pullUp(host.findViewById(R.id.refresh_raffleFragment));
        host.getSupportFragmentManager().beginTransaction().remove(more).commitNow();
        assertTrue(waitUntil(() -> raffleRequests() == 4));
        // No screen is checked at the end; the test fails only if a wait times out or handling the
        // late answers throws.
        idleFor(300);
    }
}
