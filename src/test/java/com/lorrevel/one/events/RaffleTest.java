package com.lorrevel.one.events;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;
import com.lorrevel.one.raffle.AllRaffleActivity;
import com.lorrevel.one.raffle.MyRaffleActivity;
import com.lorrevel.one.raffle.WaitRaffleShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RaffleTest extends ServedTest {

    @Test
    public void allRafflesListsThemAndOpensAWaitingOne() {
        AllRaffleActivity raffles = Robolectric.buildActivity(AllRaffleActivity.class).setup().get();
        assertTrue(waitUntil(() -> Screen.has(raffles, "咖啡券抽奖") && Screen.has(raffles, "书签套装抽奖")));
        // The probability row is checked as the screen formats it, "中奖概率：8%".
        assertTrue(Screen.has(raffles, "中奖概率：8%"));

        RecyclerView list = raffles.findViewById(R.id.rv_allRaffleAt);
        // The first laid-out row opens the waiting screen with the draw id "601" as a String
        // extra. Reading it with getInt would return 0.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(raffles).getNextStartedActivity();
        assertEquals(WaitRaffleShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("601", next.getExtras().getString("id"));
    }

    @Test
    public void aServerFailureIsToldAndListsNothing() {
        StandInServer.answer("api.shop.example/storeDraw/getStoreDrawList", "{\"status\":500,\"msg\":\"down\"}");
        AllRaffleActivity raffles = Robolectric.buildActivity(AllRaffleActivity.class).setup().get();

        // On status 500 the screen shows its own text "服务器异常", not the answer's msg "down", and it
        // lists no rows.
        assertTrue(waitUntil(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!Screen.has(raffles, "咖啡券抽奖"));
    }

    @Test
    public void aDrawWithoutExtraPicturesShowsItsDetails() {
        // This answer has no picture list field at all. The screen must still show the title and
        // the "立即参与" button.
        StandInServer.answer("api.shop.example/storeDraw/getStoreDrawInfo", "{\"status\":200,\"msg\":\"ok\",\"data\":"
                + "{\"title\":\"咖啡券抽奖\",\"mainImage\":\"http://img.shop.example/draw/601.png\",\"storeId\":9,"
                + "\"isBuy\":false,\"payAmount\":1,\"applyNum\":15,\"personNums\":40,\"storeName\":\"墨香书局\"}}");
        Bundle draw = new Bundle();
        draw.putString("id", "601");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WaitRaffleShowActivity.class).putExtras(draw);
        WaitRaffleShowActivity show = Robolectric.buildActivity(WaitRaffleShowActivity.class, start).setup().get();

        assertTrue(waitUntil(() -> Screen.has(show, "咖啡券抽奖") && Screen.has(show, "立即参与")));
    }

    @Test
    public void aRefusedPageIsAskedForAgainOnTheNextPull() {
        String rows = "{\"status\":200,\"msg\":\"ok\",\"data\":[{\"id\":81,\"drawId\":601,\"drawTitle\":\"咖啡券抽奖\","
                + "\"storeName\":\"墨香书局\",\"applyNum\":15,\"personNums\":40}]}";
        String path = "api.shop.example/storeDraw/getMyStoreDrawOrderList";
        Screen.login();
        StandInServer.answer(path, rows);
        MyRaffleActivity mine = Robolectric.buildActivity(MyRaffleActivity.class).setup().get();
        assertTrue(waitUntil(() -> Screen.has(mine, "咖啡券抽奖")));

        // A status 400 answer has its msg "稍后再试" shown as the toast.
        StandInServer.answer(path, "{\"status\":400,\"msg\":\"稍后再试\"}");
        Screen.drag(mine.findViewById(R.id.refresh_waitRaffleFm), -400);
        assertTrue(waitUntil(() -> "稍后再试".equals(ShadowToast.getTextOfLatestToast())));
        StandInServer.answer(path, rows);
        Screen.drag(mine.findViewById(R.id.refresh_waitRaffleFm), -400);

        // Three status=2 requests are expected: the first load, the refused pull and the retry.
        assertTrue(waitUntil(() -> StandInServer.requests().stream().filter(r -> r.contains("status=2")).count() == 3));
        String[] pulls = StandInServer.requests().stream().filter(r -> r.contains("status=2")).toArray(String[]::new);
        // Both pulls ask for pageNum=2, so a refused page is requested again rather than skipped.
        assertTrue(pulls[1], pulls[1].contains("pageNum=2"));
        assertTrue(pulls[2], pulls[2].contains("pageNum=2"));
    }
}
