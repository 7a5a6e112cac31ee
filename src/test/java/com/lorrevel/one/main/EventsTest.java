package com.lorrevel.one.main;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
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
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent event = shadowOf(main).getNextStartedActivity();
        assertEquals(EventsMoreShowActivity_.class.getName(), event.getComponent().getClassName());
        assertEquals(402, event.getIntExtra("id", 0));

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
        StandInServer.answer("api.shop.example/storeDraw/getStoreDrawList", "{\"status\":500,\"msg\":\"busy\"}");
        AppCompatActivity host = start(AppCompatActivity.class);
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
}
