/*
 * Covers the city partner screens: the route from the Mine tab through the partner's regions to
 * its centre and cash records, the scan-pay, store and promoter lists, and how refused answers and
 * paging retries are handled. Every test runs logged in through the @Before method. Screens opened
 * directly get 21 as their "id" extra, and several checks confirm that it reaches the requests as
 * partnerId=21. Refused answers are served as status 500 with msg "x", and these screens are
 * expected to show a fixed server-error toast instead of that msg.
 */
package com.lorrevel.one.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.R;
import com.lorrevel.one.partner.PartnerCashActivity_;
import com.lorrevel.one.partner.PartnerCenterActivity_;
import com.lorrevel.one.partner.PartnerCityActivity;
import com.lorrevel.one.partner.PartnerCodeActivity_;
import com.lorrevel.one.partner.PartnerCodeMoreActivity_;
import com.lorrevel.one.partner.PartnerExpandActivity_;
import com.lorrevel.one.partner.PartnerStoreActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PartnerTest extends MainScreenTest {

    /**
     * Runs before each test, so every screen starts with a stored user id and token and the login
     * flag set.
     */
    @Before
    public void logIn() {
        login();
    }

    /**
     * Finds the visible text, climbs to the RecyclerView's direct child that holds it and clicks
     * that row, as a tap on a list entry would.
     */
    private static void tapRow(Activity activity, String text) {
        View row = viewWithText(activity, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * Starts a partner screen directly with the "id" extra set to 21, the value the request checks
     * look for as partnerId.
     */
    private Activity partnerScreen(Class<? extends Activity> cls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("id", 21);
        return start(cls, intent);
    }

    @Test
    public void fromMineThePartnerCentreShowsItsStoresAndCashRecords() {
        MainActivity_ main = start(MainActivity_.class);
        ((RadioButton) main.findViewById(R.id.rb_mine_main)).performClick();
        // The partner entry is only tapped once it has become visible, after the user centre
        // answer has arrived.
        assertTrue(waitUntil(() -> main.findViewById(R.id.ll_partner_myfm).isShown()));
        main.findViewById(R.id.ll_partner_myfm).performClick();

        Activity cities = follow(main);
        assertTrue(cities instanceof PartnerCityActivity);
        assertTrue(waitUntil(() -> shows(cities, "江苏省苏州市姑苏区")));
        // Tapping the region row is what starts the partner centre, which follow then opens.
        tapRow(cities, "江苏省苏州市姑苏区");

        Activity centre = follow(cities);
        assertTrue(centre instanceof PartnerCenterActivity_);
        assertTrue(waitUntil(() -> shows(centre, "清风茶社")));
        for (String text : new String[]{"1280.5", "36.0", "12.5", "已加入消保", "已开通", "微信", "竹韵手作", "消保未开通", "未开通"}) {
            assertTrue(text, shows(centre, text));
        }
        // Reached through the region list rather than partnerScreen, the centre still sends
        // partnerId=21, so the id travels from the tapped row through the intent into the request.
        assertTrue(StandInServer.requests().stream()
                .anyMatch(r -> r.contains("getCityPartnerInfoNew") && r.contains("partnerId=21")));

        centre.findViewById(R.id.record_getCash_partnerCenterAt).performClick();
        Activity cash = follow(centre);
        assertTrue(cash instanceof PartnerCashActivity_);
        // The cash record screen shows the withdrawal target, the amount and two records in
        // different states.
        assertTrue(waitUntil(() -> shows(cash, "提现至--招商银行(5678)")));
        assertTrue(shows(cash, "¥ 200.0"));
        assertTrue(shows(cash, "提现成功"));
        assertTrue(shows(cash, "申请中"));
    }

    @Test
    public void scanPayStoresOpenTheirOwnPayments() {
        Activity codes = partnerScreen(PartnerCodeActivity_.class);
        assertTrue(waitUntil(() -> shows(codes, "清风茶社")));
        assertTrue(shows(codes, "300.5"));
        assertTrue(shows(codes, "120.5"));
        tapRow(codes, "清风茶社");
        Activity more = follow(codes);
        assertTrue(more instanceof PartnerCodeMoreActivity_);
        assertTrue(waitUntil(() -> shows(more, "SP20251201001")));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("getCityPartnerOneStoreScanPayListNew")
                && r.contains("storeId=101") && r.contains("partnerId=21")));
    }

    @Test
    public void storesAndPromotersOfThePartnerAreListed() {
        Activity stores = partnerScreen(PartnerStoreActivity_.class);
        assertTrue(waitUntil(() -> shows(stores, "竹韵手作")));
        Activity promoters = partnerScreen(PartnerExpandActivity_.class);
        assertTrue(waitUntil(() -> shows(promoters, "阿青")));
        assertTrue(shows(promoters, "13700000001"));
    }

    @Test
    public void aFailedPartnerAnswerIsReported() {
        // Only the centre's info request is refused; the expected toast is the fixed server-error
        // text, not the served msg "x".
        StandInServer.answer("api.shop.example/cityPartner/getCityPartnerInfoNew", "{\"status\":500,\"msg\":\"x\"}");
        partnerScreen(PartnerCenterActivity_.class);
        assertTrue(waitUntil(() -> "服务器异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aRefusedStoreSummaryClosesTheLoadingDialog() {
        StandInServer.answer("api.shop.example/cityPartner/getCityPartnerStoreActivationInfoNew", "{\"status\":500,\"msg\":\"x\"}");
        partnerScreen(PartnerStoreActivity_.class);
        assertTrue(waitUntil(() -> "服务器异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
        // After a refused store summary, the loading dialog must have been dismissed rather than
        // left over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pullingUpAfterARefusedFirstPageLoadsTheStores() {
        // Only the store list is refused, so the centre's other requests still succeed and the
        // toast comes from the list.
        StandInServer.answer("api.shop.example/cityPartner/getCityPartnerStoreActivationListNew", "{\"status\":500,\"msg\":\"x\"}");
        Activity centre = partnerScreen(PartnerCenterActivity_.class);
        assertTrue(waitUntil(() -> "服务器异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
        // reset brings back the usual answers, as the store name appearing after the pull shows,
        // and clears the recorded requests.
        StandInServer.reset();
        // A pull-up after the refused first page must still fetch the stores rather than leave the
        // list empty.
        pullUp(centre.findViewById(R.id.refresh_partnerCenterAt));
        assertTrue(waitUntil(() -> shows(centre, "清风茶社")));
    }

    @Test
    public void aRefusedLoadMoreAsksForTheSamePageAgain() {
        Activity stores = partnerScreen(PartnerStoreActivity_.class);
        assertTrue(waitUntil(() -> shows(stores, "竹韵手作")));
        // The first page has loaded normally; from here the next list request is refused.
        StandInServer.answer("api.shop.example/cityPartner/getCityPartnerStoreActivationListNew", "{\"status\":500,\"msg\":\"x\"}");
        pullUp(stores.findViewById(R.id.refresh_partnerStoreAt));
        assertTrue(waitUntil(() -> "服务器异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
        StandInServer.reset();
        // Lets one second of main-looper time pass between the refused pull and the retry, so the
        // second gesture starts after the first one has been handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pullUp(stores.findViewById(R.id.refresh_partnerStoreAt));
        // Because reset cleared the log, request 0 is the retried load-more.
        assertTrue(waitUntil(() -> !StandInServer.requests().isEmpty()));
        // The opening load took the first page and the refused load-more asked for page 2; the
        // retry must ask for page 2 again, not 3, so a refused page does not advance the page
        // count.
        assertTrue(StandInServer.requests().get(0), StandInServer.requests().get(0).contains("pageNum=2"));
    }
}
