package com.lorrevel.one.shop;

import android.support.v7.widget.RecyclerView;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.collect.MineCollectActivity_;
import com.lorrevel.one.store.StoreWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectTest extends ServedTest {

    @Before
    public void logIn() {
        Shop.login();
    }

    private RecyclerView rows(MineCollectActivity_ collect) {
        RecyclerView rows = collect.findViewById(R.id.rv_myCollectAt);
        assertTrue(waitUntil(() -> Shop.has(collect, "老街小馆")));
        return rows;
    }

    @Test
    public void aCollectedStoreOpensAndCanBeRemoved() {
        MineCollectActivity_ collect = Robolectric.buildActivity(MineCollectActivity_.class).setup().get();
        RecyclerView rows = rows(collect);
        assertTrue(Shop.has(collect, "枣庄市市中区老街12号") && Shop.has(collect, "营业中"));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(collect).getNextStartedActivity();
        assertEquals(StoreWebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(7, open.getIntExtra("storeId", 0));

        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Shop.click(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(waitUntil(() -> !Shop.has(collect, "老街小馆")));
        assertTrue(Shop.sent("api.shop.example/store/favo/delete").get(0).contains("storeId=7"));
    }

    @Test
    public void aRefusedRemovalKeepsTheStore() {
        StandInServer.answer("api.shop.example/store/favo/delete", "{\"status\":500,\"msg\":\"error\"}");
        MineCollectActivity_ collect = Robolectric.buildActivity(MineCollectActivity_.class).setup().get();
        RecyclerView rows = rows(collect);

        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Shop.click(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(waitUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Shop.has(collect, "老街小馆"));
    }
}
