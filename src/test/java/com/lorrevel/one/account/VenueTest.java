/*
 * Robolectric tests for the venue page and the site list. The venue test checks that a served
 * store's name, opening hours and comment count are shown, with its ticket row visible. The site
 * list test checks that the list gets a linear layout and a height. The last test checks that a
 * location tap opens nothing after the store request answered with an error. Requests are answered
 * by StandInServer and checked among its recorded requests.
 */
package com.lorrevel.one.account;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.site.SiteListActivity;
import com.lorrevel.one.venue.VenueShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VenueTest extends ServedTest {

    @Test
    public void venuePageShowsTheServedStore() {
        // openTime and storeCommentsNum are expected to show as 今日开放 09:00-17:00 and 4条评论.
        StandInServer.answer("api.shop.example/store/mainPageInfo",
                "{\"status\":200,\"data\":{\"store\":{\"name\":\"Art Hall\",\"address\":\"1 River Rd\","
                        + "\"openTime\":\"09:00-17:00\",\"storeCommentsNum\":4},\"itemCatList2\":{\"defaultItemList\":[]},"
                        + "\"ticketList\":[{\"id\":5,\"ticketName\":\"成人票\",\"price\":30,\"originalPrice\":40,\"refundFlag\":false}],\"commentList\":[],\"backUpPicList\":[],\"articleList\":[],\"noticeTitle\":\"\"}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VenueShowActivity.class).putExtra("storeId", "8");
        VenueShowActivity venue = Robolectric.buildActivity(VenueShowActivity.class, start).setup().get();
        // The ticket row, below the list's header, is on the screen to be chosen.
        RecyclerView tickets = venue.findViewById(R.id.rv_ticket_venueShowAt);
        // Child 1 is the ticket row, since child 0 is the list's header. getGlobalVisibleRect
        // returns true only when part of it lies on screen.
        assertTrue(waitUntil(() -> tickets.getChildCount() > 1 && tickets.getChildAt(1).getGlobalVisibleRect(new Rect())));
        assertTrue(waitUntil(() -> Shown.has(venue, "Art Hall")));
        assertTrue(Shown.has(venue, "今日开放 09:00-17:00"));
        assertTrue(Shown.has(venue, "4条评论"));
        // The storeId extra 8 goes out with the store request.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("store/mainPageInfo") && r.contains("storeId=8")));
    }

    @Test
    public void siteListOpensWithItsList() {
        SiteListActivity sites = Robolectric.buildActivity(SiteListActivity.class).setup().get();
        RecyclerView list = sites.findViewById(R.id.rv_siteListAt);
        // Called only for its layout pass, which gives the list its height.
        Shown.texts(sites);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        assertTrue(list.getHeight() > 0);
    }

    @Test
    public void theLocationTappedWhenTheStoreDidNotLoadOpensNothing() {
        // A map app's package is installed, so the location tap has an app it could open. A
        // started intent would show if the tap went on.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        // Status 500 leaves the page without store data.
        StandInServer.answer("api.shop.example/store/mainPageInfo", "{\"status\":500,\"msg\":\"busy\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VenueShowActivity.class).putExtra("storeId", "8");
        VenueShowActivity venue = Robolectric.buildActivity(VenueShowActivity.class, start).setup().get();
        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("store/mainPageInfo"))));
        // Idles so the error reply is handled before the tap.
        idleFor(200);
        venue.findViewById(R.id.bottomLocation_venueShowAt).performClick();
        assertNull(shadowOf(venue).getNextStartedActivity());
    }
}
