/*
 * Robolectric tests for the scenic ticket flow, from the spot list through the buy screen to
 * payment. Each test starts an activity with the intent extras its caller would pass and registers
 * JSON answers on StandInServer by path where a reply matters. It then checks shown texts through
 * Shown, toasts, the next started intent, or the recorded requests. The buy-screen cases cover
 * refusing to go on without an entry date, carrying a day's own price into the pay intent, and
 * refusing a closed calendar day. Other cases open the buy page for a ticket from the list's
 * second source and follow a balance payment down to the password request.
 */
package com.lorrevel.one.account;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.scenic.ScenicBuyActivity;
import com.lorrevel.one.scenic.ScenicHomeListActivity;
import com.lorrevel.one.scenic.ScenicPayActivity;
import com.lorrevel.one.scenic.ScenicShowActivity;
import com.lorrevel.one.scenic.ScenicXcBuyActivity;
import com.haibin.calendarview.CalendarView;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScenicTest extends ServedTest {

    @Test
    public void scenicListShowsTheServedSpots() {
        // One spot whose totalCommentNums 12 and todayBuyFlag true are expected to show as 12条评价
        // and 可订今日.
        StandInServer.answer("api.shop.example/store/getSearchStoreListByStoreTypeId",
                "{\"status\":200,\"data\":[{\"id\":3,\"storeName\":\"West Lake\",\"regionName\":\"Xihu\","
                        + "\"ticketMinPrice\":50.0,\"totalCommentNums\":12,\"todayBuyFlag\":true,\"tomorrowBuyFlag\":false}]}");
        // As the home screen's category row starts it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScenicHomeListActivity.class)
                .putExtra("find", "Scenic").putExtra("cid", "5").putExtra("pos", 0);
        ScenicHomeListActivity list = Robolectric.buildActivity(ScenicHomeListActivity.class, start).setup().get();
        assertTrue(waitUntil(() -> Shown.has(list, "West Lake")));
        assertTrue(Shown.has(list, "12条评价"));
        assertTrue(Shown.has(list, "可订今日"));
        // The cid extra 5 is what goes out as storeTypeId.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("storeTypeId=5")));
    }

    @Test
    public void buyingWithoutADateDoesNotGoOn() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScenicBuyActivity.class)
                .putExtra("id", 1).putExtra("storeId", "3").putExtra("title", "West Lake-Adult").putExtra("price", 50.0);
        ScenicBuyActivity buy = Robolectric.buildActivity(ScenicBuyActivity.class, start).setup().get();
        // The served time slot 09:00 - 12:00 is picked, the entry date is not.
        assertTrue(waitUntil(() -> Shown.has(buy, "09:00 - 12:00")));
        RecyclerView slots = buy.findViewById(R.id.rvTime_scenicBuyAt);
        // Only the time slot is chosen, so the buy tap has no entry date to go on with.
        slots.getChildAt(0).performClick();
        buy.findViewById(R.id.tvToBuy_scenicBuyAt).performClick();
        assertEquals("请选择入园日期", ShadowToast.getTextOfLatestToast());
        // The refusal is both the toast and no started activity.
        assertNull(shadowOf(buy).getNextStartedActivity());
    }

    @Test
    public void buyingOnADayWithItsOwnPriceGoesOnWithThatPrice() {
        // The day's todayPrice 80.0 differs from the 50.0 price extra, so the pay intent's price
        // shows which one was used.
        StandInServer.answer("api.shop.example/scenicTicket/getScenicTicketDatePriceList",
                "{\"status\":200,\"data\":{\"ticketPriceList\":[{\"id\":1,\"saleDate\":1700000000000,\"todayPrice\":80.0}],"
                        + "\"timeList\":[{\"id\":2,\"startTime\":\"09:00\",\"endTime\":\"12:00\",\"stock\":10}]}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScenicBuyActivity.class)
                .putExtra("id", 1).putExtra("storeId", "3").putExtra("title", "West Lake-Adult").putExtra("price", 50.0);
        ScenicBuyActivity buy = Robolectric.buildActivity(ScenicBuyActivity.class, start).setup().get();
        assertTrue(waitUntil(() -> Shown.has(buy, "09:00 - 12:00")));
        ((RecyclerView) buy.findViewById(R.id.rvTime_scenicBuyAt)).getChildAt(0).performClick();
        ((RecyclerView) buy.findViewById(R.id.rvPrice_scenicBuyAt)).getChildAt(0).performClick();
        // A time slot and then the first price row are picked before buy is tapped.
        buy.findViewById(R.id.tvToBuy_scenicBuyAt).performClick();
        Intent pay = shadowOf(buy).getNextStartedActivity();
        // The price goes on as a two-decimal string: the day's 80.0 becomes "80.00", in place of
        // the extra's 50.0.
        assertEquals("80.00", pay.getStringExtra("price"));
    }

    @Test
    public void aCalendarDayGoesOnAtItsPriceUnlessClosed() {
        String prices = "api.shop.example/scenicTicket/getScenicTicketDatePriceList";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScenicBuyActivity.class)
                .putExtra("id", 1).putExtra("storeId", "3").putExtra("title", "West Lake-Adult").putExtra("price", 50.0);
        ScenicBuyActivity buy = Robolectric.buildActivity(ScenicBuyActivity.class, start).setup().get();
        assertTrue(waitUntil(() -> Shown.has(buy, "09:00 - 12:00")));
        // November 2023: the 14th is closed (a negative price), the 15th costs 80.
        StandInServer.answer(prices, "{\"status\":200,\"data\":{\"ticketPriceList\":[{\"id\":1,\"saleDate\":1699963200000,\"todayPrice\":-1.0},"
                + "{\"id\":2,\"saleDate\":1700049600000,\"todayPrice\":80.0}],"
                + "\"timeList\":[{\"id\":3,\"startTime\":\"14:00\",\"endTime\":\"16:00\",\"stock\":10}]}}");
        // Tapping the date row opens a dialog that holds the calendar.
        buy.findViewById(R.id.layout_chooseDate_scenicBuyAt).performClick();
        CalendarView calendar = ShadowDialog.getLatestDialog().findViewById(R.id.calendarView_dialog_buy_scenic_ticket);
        calendar.scrollToCalendar(2023, 11, 1);
        // The 14:00 - 16:00 slot comes only from the reply registered after the screen opened, so
        // seeing it shows that reply was read before any day is picked.
        assertTrue(waitUntil(() -> Shown.has(buy, "14:00 - 16:00")));
        RecyclerView slots = buy.findViewById(R.id.rvTime_scenicBuyAt);

        // The closed day carries a negative price, so picking it leaves no entry date and buying
        // stops with the same toast as having no date at all.
        calendar.scrollToCalendar(2023, 11, 14);
        slots.getChildAt(0).performClick();
        buy.findViewById(R.id.tvToBuy_scenicBuyAt).performClick();
        assertEquals("请选择入园日期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(buy).getNextStartedActivity());

        // The priced day, picked on the same calendar with the same slot row, goes on with its 80
        // as "80.00".
        calendar.scrollToCalendar(2023, 11, 15);
        slots.getChildAt(0).performClick();
        buy.findViewById(R.id.tvToBuy_scenicBuyAt).performClick();
        assertEquals("80.00", shadowOf(buy).getNextStartedActivity().getStringExtra("price"));
    }

    @Test
    public void buyingFromACtripTicketsNoticeOpensTheCtripBuyPage() {
        // The store has one own ticket with id 1 and one ticketListXC entry with id 9. Only the
        // latter's row is expected to carry the 携程 source label.
        StandInServer.answer("api.shop.example/store/mainPageInfo",
                "{\"status\":200,\"data\":{\"store\":{\"name\":\"West Lake\"},\"itemCatList2\":{\"defaultItemList\":[]},"
                        + "\"ticketList\":[{\"id\":1,\"ticketName\":\"Adult\",\"price\":50,\"refundFlag\":false,\"bookFlag\":\"1\"}],"
                        + "\"ticketListXC\":[{\"id\":9,\"name\":\"Ctrip Adult\",\"ctripPrice\":45,\"modifyType\":1,\"refundNewType\":1}]}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScenicShowActivity.class).putExtra("storeId", "3");
        ScenicShowActivity show = Robolectric.buildActivity(ScenicShowActivity.class, start).setup().get();
        assertTrue(waitUntil(() -> Shown.has(show, "携程")));
        RecyclerView rows = show.findViewById(R.id.rv_scenicShowAt);
        // Each row whose source label reads 携程 gets its notice tapped; rows without that label
        // view give a null source and are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView source = rows.getChildAt(i).findViewById(R.id.tvSource_item_scenic_show_ticket_normal);
            if (source != null && "携程".equals(source.getText().toString())) {
                rows.getChildAt(i).findViewById(R.id.tvNotice_scenic_show_ticket_normal_item).performClick();
            }
        }
        // The notice dialog's pay button goes on to buying.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPay_dialog_scenic_refund_show).performClick();
        Intent buy = shadowOf(show).getNextStartedActivity();
        assertEquals(ScenicXcBuyActivity.class.getName(), buy.getComponent().getClassName());
        // The started intent targets ScenicXcBuyActivity with id 9, the ticketListXC entry's id,
        // not the own ticket's id 1.
        assertEquals(9, buy.getIntExtra("id", 0));
    }

    @Test
    public void aBalancePaymentSendsThePayPasswordAsTyped() {
        Shown.login();
        // One saved buyer for the people dialog to offer.
        StandInServer.answer("api.shop.example/scenicTicket/ticketBuyer/getScenicTicketBuyerList",
                "{\"status\":200,\"data\":[{\"id\":1,\"name\":\"Lin\",\"phone\":\"138\",\"certificateNo\":\"330\"}]}");
        // buyTicket answers with data 77, which has to come back as the orderId of the pay
        // request.
        StandInServer.answer("api.shop.example/ticketOrder/buyTicket", "{\"status\":200,\"msg\":\"ok\",\"data\":77}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScenicPayActivity.class)
                .putExtra("id", 1).putExtra("storeId", "3").putExtra("title", "West Lake-Adult").putExtra("price", "50.00")
                .putExtra("singlePrice", 50.0).putExtra("num", 1).putExtra("timeId", "2").putExtra("date", "2023-11-15");
        ScenicPayActivity pay = Robolectric.buildActivity(ScenicPayActivity.class, start).setup().get();

        pay.findViewById(R.id.tv_addPeople_scenicPayAt).performClick();
        // Waits until the latest dialog is the one that holds the people list before picking from
        // it.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_people_info_show) != null));
        Dialog people = ShadowDialog.getLatestDialog();
        pick(people.findViewById(R.id.rv_dialog_people_info_show), 0);
        people.findViewById(R.id.tvSure_dialog_people_info_show).performClick();
        pay.findViewById(R.id.tvSure_scenicPayAt).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        pick(sheet.findViewById(R.id.rv_dialog_order_pay_show), 0); // 余额支付
        sheet.findViewById(R.id.tvPay_dialog_order_pay_show).performClick();

        // A six-digit pay password with a leading 0.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pswView) != null));
        // The digits are set on the GridPasswordView's first child EditText. The test then expects
        // six digits to send the payment with no further tap.
        GridPasswordView digits = ShadowDialog.getLatestDialog().findViewById(R.id.pswView);
        ((EditText) digits.getChildAt(0)).setText("012345");
        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("ticketOrder/userpay"))));
        String sent = StandInServer.requests().stream().filter(r -> r.contains("ticketOrder/userpay")).findFirst().orElse("");
        // The password must arrive as 012345 together with the order id 77 from the buyTicket
        // reply.
        assertTrue(sent, sent.contains("payPassword=012345") && sent.contains("orderId=77"));
    }

    /** Lays the dialog's list out and taps its row. */
    private static void pick(RecyclerView rows, int row) {
        // Fixed 480 by 600 bounds give the list room to create its first rows. Before this,
        // getChildAt returns null, and a row index beyond what fits still would.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 600);
        rows.getChildAt(row).performClick();
    }
}
