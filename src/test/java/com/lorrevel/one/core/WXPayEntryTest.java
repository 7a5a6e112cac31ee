/*
 * Follows a payment answer from ZeroProPayActivity_ through WXPayEntryActivity. openPayScreen
 * starts the pay screen with order extras. answerFromWeChat then sends a PayResp through the
 * WeChat SDK's MMessageActV2 channel and builds the entry activity from the intent that send
 * produced. Each test then checks which result screen was started next and that the pay screen is
 * finishing, so the pay screen has to exist before the answer arrives.
 */
package com.lorrevel.one.core;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.lorrevel.one.ServedTest;
import com.lorrevel.one.product.PayFailureActivity_;
import com.lorrevel.one.product.PaySuccessActivity_;
import com.lorrevel.one.product.zero.ZeroProPayActivity_;
import com.lorrevel.one.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXPayEntryTest extends ServedTest {

    @Test
    public void aPaidResponseOpensTheSuccessScreen() {
        ZeroProPayActivity_ pay = openPayScreen();
        answerFromWeChat(BaseResp.ErrCode.ERR_OK);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessActivity_.class.getName(), next.getComponent().getClassName());
        // The price extra must be 30.0, matching the totalFee of "30.00" given to the pay screen.
        assertEquals(30.0, next.getDoubleExtra("price", 0), 0);
        // The pay screen must be finishing once the answer has been handled.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aFailedResponseOpensTheFailureScreen() {
        ZeroProPayActivity_ pay = openPayScreen();
        answerFromWeChat(BaseResp.ErrCode.ERR_COMM);
        assertEquals(PayFailureActivity_.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    private static ZeroProPayActivity_ openPayScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZeroProPayActivity_.class);
        intent.putExtra("productId", "501");
        intent.putExtra("shippingId", "");
        intent.putExtra("buyNum", "1");
        intent.putExtra("goodsTitle", "农家土鸡蛋");
        intent.putExtra("postType", "2");
        intent.putExtra("buyerName", "张三");
        intent.putExtra("buyerPhone", "13900000001");
        intent.putExtra("totalFee", "30.00");
        // setup() takes the screen through create, start and resume with these extras, so it is
        // live when the answer comes.
        return Robolectric.buildActivity(ZeroProPayActivity_.class, intent).setup().get();
    }

    /** Sends a PayResp through the SDK's own channel, as WeChat does, and opens the entry with it. */
    private static void answerFromWeChat(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes errCode and the other response fields under the SDK's keys, which is
        // where the entry activity reads them back.
        resp.toBundle(bundle);
        // The SDK's own token pair is added so the bundle looks like a message sent through the
        // SDK.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Naming this app's package and WXPayEntryActivity makes send build an explicit intent for
        // that activity.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // send must report success; Robolectric only records the started intent, so the entry
        // activity is built from it by hand next.
        assertTrue(MMessageActV2.send(app, args));

        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        // The entry activity must finish itself once it has handled the response.
        assertTrue(entry.isFinishing());
    }
}
