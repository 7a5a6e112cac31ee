/*
 * Tests the event payment screen for a logged-in user. It is started with an apply-form list as a
 * Serializable extra, plus the event id, ticket id and price. One test pays through the channel
 * preselected at start and waits for the failure screen. The other pays from the balance through
 * the pay-password dialog. Both find the request by its path among StandInServer.requests() and
 * check its JSON text.
 */
package com.lorrevel.one.events;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lorrevel.one.MyApplication;
import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.bean.EventInfoApplyBean;
import com.lorrevel.one.product.PayFailureActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventBuyTest extends ServedTest {

    @Test
    public void anUnpaidAlipayPaymentOpensThePayFailureScreen() {
        Screen.login();
        // Gson needs the TypeToken to turn the JSON array into a List of EventInfoApplyBean rather
        // than a list of maps.
        List<EventInfoApplyBean> form = new com.google.gson.Gson().fromJson(
                "[{\"nickName\":\"姓名\",\"type\":1,\"required\":1,\"content\":\"小林\"}]",
                new com.google.gson.reflect.TypeToken<List<EventInfoApplyBean>>() {}.getType());
        // As the sign-up form hands on to payment.
        Bundle order = new Bundle();
        order.putInt("id", 401);
        order.putInt("ticketId", 31);
        order.putDouble("price", 20.0);
        // The cast selects the putExtra(String, Serializable) overload, because a List has no
        // putExtra overload of its own.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EventBuyActivity_.class)
                .putExtra("applyInfoList", (Serializable) form).putExtras(order);
        EventBuyActivity buy = Robolectric.buildActivity(EventBuyActivity_.class, start).setup().get();
        assertTrue(waitUntil(() -> Screen.has(buy, "周末读书会")));
        assertTrue(Screen.has(buy, "20.0"));

        // Alipay is the channel chosen at start.
        buy.findViewById(R.id.txtGoTo_buyEvent).performClick();

        // The Alipay stand-in answers unpaid (6001).
        assertTrue(waitUntil(() -> {
            // peekNextStartedActivity leaves the Intent in the queue, so repeated polls inside
            // waitUntil do not use it up.
            Intent next = shadowOf(buy).peekNextStartedActivity();
            return next != null && PayFailureActivity_.class.getName().equals(next.getComponent().getClassName());
        }));
        // orElse("") lets the assertion below fail with the body text as its message instead of
        // throwing when no request matched.
        String sent = StandInServer.requests().stream().filter(r -> r.contains("storeActivityOrder/alipay"))
                .findFirst().orElse("");
        assertTrue(sent, sent.contains("\"ticketId\":31") && sent.contains("\"activityId\":401")
                && sent.contains("\"content\":\"小林\"") && sent.contains("\"storeId\":\"9\""));
        // The buy screen finishes once it has started the failure screen.
        assertTrue(buy.isFinishing());
    }

    @Test
    public void aBalancePaymentSendsThePayPasswordAsTyped() {
        Screen.login();
        // selfUser is a static field that every test shares, so the flag is put back to 0 in
        // finally even when an assertion fails.
        MyApplication.selfUser.setIsRealname(1);
        try {
            Bundle order = new Bundle();
            order.putInt("id", 401);
            order.putInt("ticketId", 31);
            order.putDouble("price", 20.0);
            Intent start = new Intent(RuntimeEnvironment.getApplication(), EventBuyActivity_.class)
                    .putExtra("applyInfoList", new ArrayList<EventInfoApplyBean>()).putExtras(order);
            EventBuyActivity buy = Robolectric.buildActivity(EventBuyActivity_.class, start).setup().get();
            assertTrue(waitUntil(() -> Screen.has(buy, "周末读书会")));

            // Balance pay above 10 asks for the six-digit pay password, here one with a leading 0.
            buy.findViewById(R.id.ll_yuePay_buyEvent).performClick();
            buy.findViewById(R.id.txtGoTo_buyEvent).performClick();
            // The password dialog is the newest dialog right after the click, and the digits are
            // typed into the first child EditText of GridPasswordView.
            Dialog password = ShadowDialog.getLatestDialog();
            GridPasswordView digits = password.findViewById(R.id.pswView);
            ((EditText) digits.getChildAt(0)).setText("012345");

            assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("activity/balancePay"))));
            String sent = StandInServer.requests().stream().filter(r -> r.contains("activity/balancePay"))
                    .findFirst().orElse("");
            // The password must be sent as the string "012345". If it were sent as a number, the
            // leading 0 would be lost.
            assertTrue(sent, sent.contains("\"payPassword\":\"012345\"") && sent.contains("\"activityId\":401"));
        } finally {
            MyApplication.selfUser.setIsRealname(0);
        }
    }
}
