/*
 * Robolectric tests for the wallet, cash-out, top-up, bank card and pay-code screens, each run
 * with a logged-in user. Screens are started with the extras their callers pass. Account choices
 * from pickers are fed back with receiveResult and the result codes the screens expect. The checks
 * cover shown texts, toasts, whether the buttons and loading dialogs are back to idle, and which
 * requests StandInServer recorded. That includes checking that typed amounts and six-digit pay
 * passwords are sent as entered.
 */
package com.lorrevel.one.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.myactivityui.account.CashWechatActivity_;
import com.lorrevel.one.myactivityui.account.GetCashActivity_;
import com.lorrevel.one.myactivityui.account.MyBankShowActivity_;
import com.lorrevel.one.myactivityui.account.PayCodeShowActivity_;
import com.lorrevel.one.myactivityui.account.RechargeActivity_;
import com.lorrevel.one.myactivityui.account.WalletToCashActivity_;
import com.lorrevel.one.myactivityui.account.YuEActivity_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
        // Waiting on the first figure means the assets reply has been bound before the second
        // figure is read.
        assertTrue(waitUntil(() -> "100.5".equals(Shown.text(wallet, R.id.yue_txtShow_yuEActivity))));
        // The second figure is totalMoney minus usefullMoney, computed exactly.
        assertEquals("20.3", Shown.text(wallet, R.id.yue_txtShow2_yuEActivity));
        // The token t7 written by Shown.login goes out with the assets request.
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
        // receiveResult hands back the chooser's reply as if the bank list had finished with code
        // 10 and the chosen card's name and id.
        shadowOf(cash).receiveResult(chooser, 10,
                new Intent().putExtra("bankName", "6222-Bank").putExtra("bankId", "3"));

        // The amount field is left empty.
        cash.findViewById(R.id.btn_getCashAt).performClick();

        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        idleFor(200);
        // After idling, no request containing "withdraw" in any letter case was sent, so the
        // refusal stops at the toast.
        assertFalse(StandInServer.requests().stream().anyMatch(r -> r.toLowerCase().contains("withdraw")));
    }

    @Test
    public void aFailedCashOutCanBeTriedAgain() {
        // Neither the balance nor the withdrawal is answered: both requests fail.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GetCashActivity_.class)
                .putExtra("source", 1);
        GetCashActivity_ cash = Robolectric.buildActivity(GetCashActivity_.class, start).setup().get();
        // The balance request fails first, and waiting for its loading dialog to close keeps that
        // dialog apart from the withdrawal's later one.
        assertTrue(waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
        cash.findViewById(R.id.txt_chooseBank_getCash).performClick();
        Intent chooser = shadowOf(cash).getNextStartedActivity();
        shadowOf(cash).receiveResult(chooser, 10,
                new Intent().putExtra("bankName", "6222-Bank").putExtra("bankId", "3"));
        ((EditText) cash.findViewById(R.id.edt_moneyShow_getCashAt)).setText("50");

        cash.findViewById(R.id.btn_getCashAt).performClick();

        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("userDeposit/withdrawals"))));
        // After the failed withdrawal, the button must be enabled again and the loading dialog
        // gone, so the cash-out can be tried again.
        assertTrue(waitUntil(() -> cash.findViewById(R.id.btn_getCashAt).isEnabled()
                && !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void aFailedPromoterCashOutClosesItsLoading() {
        // The Alipay withdrawal is not answered: the request fails.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CashWechatActivity_.class)
                .putExtra("source", 2);
        CashWechatActivity_ cash = Robolectric.buildActivity(CashWechatActivity_.class, start).setup().get();
        cash.findViewById(R.id.tv_change_cashWeChatAt).performClick();
        Intent chooser = shadowOf(cash).getNextStartedActivity();
        // Result code 221 returns the chosen account's name and uId from the account picker.
        shadowOf(cash).receiveResult(chooser, 221, new Intent().putExtra("name", "Lin").putExtra("uId", "ali-1"));
        ((EditText) cash.findViewById(R.id.edtMoney_cashWeChatAt)).setText("15");
        cash.findViewById(R.id.btn_getCashAt_weChatAt).performClick();
        // The cash-out tap opens the password dialog, and six typed digits send the promoter
        // Alipay withdrawal.
        GridPasswordView digits = ShadowDialog.getLatestDialog().findViewById(R.id.pswView);
        ((EditText) digits.getChildAt(0)).setText("123456");

        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("promotorWithdrawals/alipay"))));
        assertTrue(waitUntil(() -> "提现失败，请检查网络".equals(ShadowToast.getTextOfLatestToast())));
        // After the failure toast, the dialog opened last is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTopUpWithCentsIsSent() {
        RechargeActivity_ topUp = Robolectric.buildActivity(RechargeActivity_.class).setup().get();
        ((EditText) topUp.findViewById(R.id.edt_moneyShow_rechargeAt)).setText("10.5");

        topUp.findViewById(R.id.btn_rechargeAt).performClick();

        // The typed 10.5 must go out as paymentMoney=10.5, with its cents kept.
        assertTrue(waitUntil(() -> StandInServer.requests().stream()
                .anyMatch(r -> r.contains("userRecharge/alipay/app") && r.contains("paymentMoney=10.5"))));
    }

    @Test
    public void cashOutWithNoAmountTiersShowsTheBalance() {
        StandInServer.answer("api.shop.example/userDeposit/getuserAssetsInfo",
                "{\"status\":200,\"data\":{\"usefullMoney\":12.5}}");
        // An empty data array, still with status 200.
        StandInServer.answer("api.shop.example/showMoneyList", "{\"status\":200,\"data\":[]}");
        WalletToCashActivity_ cash = Robolectric.buildActivity(WalletToCashActivity_.class).setup().get();

        // Header and footer only: the footer binds with no tier behind it.
        assertTrue(waitUntil(() -> Shown.has(cash, "￥12.5")));
        assertEquals(2, ((RecyclerView) cash.findViewById(R.id.rv_cashWalletAat)).getAdapter().getItemCount());
    }

    @Test
    public void aWithdrawalSendsThePayPasswordAsTyped() {
        StandInServer.answer("api.shop.example/userDeposit/getuserAssetsInfo",
                "{\"status\":200,\"data\":{\"usefullMoney\":80.0}}");
        StandInServer.answer("api.shop.example/showMoneyList",
                "{\"status\":200,\"data\":[{\"amount\":50.0,\"usable\":true}]}");
        WalletToCashActivity_ cash = Robolectric.buildActivity(WalletToCashActivity_.class).setup().get();
        // Waits for both the 50元 tier and the bound Alipay account text before choosing.
        assertTrue(waitUntil(() -> Shown.has(cash, "50元") && Shown.has(cash, "支付宝：小林的支付宝")));

        // 50 is above 30, so the six-digit pay password is asked for, here one with a leading 0.
        RecyclerView tiers = cash.findViewById(R.id.rv_cashWalletAat);
        // Adapter position 1 is the first tier, since position 0 is the header.
        tiers.findViewHolderForAdapterPosition(1).itemView.performClick();
        cash.findViewById(R.id.btn_walletToCashAt).performClick();
        GridPasswordView digits = ShadowDialog.getLatestDialog().findViewById(R.id.pswView);
        ((EditText) digits.getChildAt(0)).setText("012345");

        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("withdrawals/alipay"))));
        String sent = StandInServer.requests().stream().filter(r -> r.contains("withdrawals/alipay"))
                .findFirst().orElse("");
        // The one Alipay withdrawal request must hold both the password as typed and the account's
        // unionId.
        assertTrue(sent, sent.contains("payPassword=012345") && sent.contains("unionId=ali-1"));
    }

    @Test
    public void backToAnUnboundAlipayTheWeChatAccountIsNotSent() {
        StandInServer.answer("api.shop.example/userDeposit/getuserAssetsInfo",
                "{\"status\":200,\"data\":{\"usefullMoney\":80.0}}");
        StandInServer.answer("api.shop.example/showMoneyList",
                "{\"status\":200,\"data\":[{\"amount\":20.0,\"usable\":true}]}");
        // An empty Alipay binding list, so the Alipay choice shows 点击绑定.
        StandInServer.answer("api.shop.example/user/getUserAliBindingInfo", "{\"status\":200,\"data\":[]}");
        WalletToCashActivity_ cash = Robolectric.buildActivity(WalletToCashActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Shown.has(cash, "20元") && Shown.has(cash, "点击绑定")));
        cash.findViewById(R.id.layout_wx_walletToCashAt).performClick();
        assertTrue(waitUntil(() -> Shown.has(cash, "微信：小林的微信")));
        // Going back from WeChat to the unbound Alipay must leave no account chosen, so the WeChat
        // account is not carried over.
        cash.findViewById(R.id.layout_ali_walletToCashAt).performClick();
        assertTrue(waitUntil(() -> Shown.has(cash, "点击绑定")));

        RecyclerView tiers = cash.findViewById(R.id.rv_cashWalletAat);
        // Position 1 is the 20 tier, just below the header.
        tiers.findViewHolderForAdapterPosition(1).itemView.performClick();
        cash.findViewById(R.id.btn_walletToCashAt).performClick();

        assertEquals("请选择提现账号", ShadowToast.getTextOfLatestToast());
        idleFor(200);
        // The tap stops at the toast asking for an account: after idling, no Alipay withdrawal was
        // sent.
        assertFalse(StandInServer.requests().stream().anyMatch(r -> r.contains("withdrawals/alipay")));
    }

    @Test
    public void unbindingABankCardReloadsTheList() {
        // More cards than the screen shows, so the layout after the removal reads rows off screen.
        MyBankShowActivity_ cards = Robolectric.buildActivity(MyBankShowActivity_.class).setup().get();
        assertTrue(waitUntil(() -> Shown.has(cards, "Harbour Bank")));
        // Registered after the first load, so the reload after unbinding gets a single River Bank
        // card.
        StandInServer.answer("api.shop.example/bankcard/getAllBankCardList", "{\"status\":200,\"data\":"
                + "[{\"id\":4,\"cardNo\":\"6222 0002\",\"bank\":{\"bankName\":\"River Bank\"}}]}");

        RecyclerView rows = cards.findViewById(R.id.rv_myBank_show);
        // A long press on the first row opens the unbind confirmation, and its positive button
        // unbinds.
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The reloaded list must show the new card and none of the old rows, such as Bank 5.
        assertTrue(waitUntil(() -> Shown.has(cards, "River Bank") && !Shown.has(cards, "Bank 5")));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests().stream()
                .anyMatch(r -> r.contains("bankcard/cancleBankCard") && r.contains("bankCardId=3")));
    }

    @Test
    public void thePayCodeIsSaved() {
        PayCodeShowActivity_ payCode = Robolectric.buildActivity(PayCodeShowActivity_.class).setup().get();
        ImageView code = payCode.findViewById(R.id.payCode_img_show);
        // Saving is tapped only once the code image has a drawable and a laid-out height.
        assertTrue(waitUntil(() -> code.getDrawable() != null && code.getHeight() > 0));

        payCode.findViewById(R.id.layout_save_payCodeImg).performClick();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
