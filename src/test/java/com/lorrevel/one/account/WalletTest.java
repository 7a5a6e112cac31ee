package com.lorrevel.one.account;

import android.content.Intent;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.myactivityui.account.GetCashActivity_;
import com.lorrevel.one.myactivityui.account.YuEActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends ServedTest {

    @Before
    public void logIn() {
        Shown.login();
    }

    @Test
    public void walletShowsTheServedBalance() {
        YuEActivity_ wallet = Robolectric.buildActivity(YuEActivity_.class).setup().get();
        assertTrue(waitUntil(() -> "100.5".equals(Shown.text(wallet, R.id.yue_txtShow_yuEActivity))));
        // The second figure is totalMoney minus usefullMoney, computed exactly.
        assertEquals("20.3", Shown.text(wallet, R.id.yue_txtShow2_yuEActivity));
        assertTrue(StandInServer.requests().stream()
                .anyMatch(r -> r.contains("userDeposit/getUserAssets") && r.contains("token=t7")));
    }

    @Test
    public void cashOutRefusesAnEmptyAmount() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GetCashActivity_.class)
                .putExtra("source", 3).putExtra("money", 50.0).putExtra("id", 1);
        GetCashActivity_ cash = Robolectric.buildActivity(GetCashActivity_.class, start).setup().get();
        // A card is chosen on the bank card list, which answers with result code 10.
        cash.findViewById(R.id.txt_chooseBank_getCash).performClick();
        Intent chooser = shadowOf(cash).getNextStartedActivity();
        shadowOf(cash).receiveResult(chooser, 10,
                new Intent().putExtra("bankName", "6222-Bank").putExtra("bankId", "3"));

        cash.findViewById(R.id.btn_getCashAt).performClick();

        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        idleFor(200);
        assertFalse(StandInServer.requests().stream().anyMatch(r -> r.toLowerCase().contains("withdraw")));
    }
}
