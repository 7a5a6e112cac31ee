/*
 * Receives WeChat's payment result. onCreate and onNewIntent each pass the intent that delivered
 * it to the SDK's handleIntent, which calls back onResp. onResp turns the result into a FirstEvent
 * code on the default EventBus and closes the screen.
 */
package com.lorrevel.one.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorrevel.one.bean.FirstEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen that WeChat hands a payment's result to. It tells the waiting pay screen through
 * FirstEvent: 1655 paid, 1653 cancelled, 1654 failed.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created per instance and kept in the field so onNewIntent can reuse it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");// 填app支付所要用的appid
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() matching the intent being handled when the activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only payment responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new FirstEvent(1655));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            EventBus.getDefault().post(new FirstEvent(1653));
        } else {
            EventBus.getDefault().post(new FirstEvent(1654));
        }
        // Finishes after every response, so this screen, which shows nothing, does not stay on
        // top.
        finish();
    }
}
