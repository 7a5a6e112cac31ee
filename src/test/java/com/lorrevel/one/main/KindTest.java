/*
 * Tests the kind tab. kindTab starts the main screen and taps its kind button. The tab should list
 * the served categories and load the items of the first one. Tapping an item opens it, tapping
 * another category loads that category's items, and a refused answer shows the server's message.
 */
package com.lorrevel.one.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.R;
import com.lorrevel.one.product.ProSecondCateActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KindTest extends MainScreenTest {

    private static View row(View view) {
        // Climbs parents until reaching the one whose parent is a RecyclerView; the view must lie
        // in such a row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private MainActivity_ kindTab() {
        MainActivity_ main = start(MainActivity_.class);
        ((RadioButton) main.findViewById(R.id.rb_kind_main)).performClick();
        return main;
    }

    @Test
    public void theKindTabShowsCategoriesAndTheFirstOnesItems() {
        MainActivity_ main = kindTab();
        assertTrue(waitUntil(() -> shows(main, "陶艺")));
        for (String name : new String[]{"文创", "茶饮", "手作", "刺绣", "书画", "字帖"}) {
            assertTrue(name, shows(main, name));
        }
        // cid=11 shows that items were fetched for the first category before any tap.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("getAllItemCatList") && r.contains("cid=11")));

        row(viewWithText(main, "陶艺")).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ProSecondCateActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals("陶艺", intent.getStringExtra("find"));
        // The item's name and id go on as String extras, "陶艺" and "1111".
        assertEquals("1111", intent.getStringExtra("cid"));
    }

    @Test
    public void anotherCategoryLoadsItsOwnItems() {
        MainActivity_ main = kindTab();
        assertTrue(waitUntil(() -> shows(main, "茶饮")));
        row(viewWithText(main, "茶饮")).performClick();
        // Tapping the category row must request that category's items, cid=12.
        assertTrue(waitUntil(() -> StandInServer.requests().stream()
                .anyMatch(r -> r.contains("getAllItemCatList") && r.contains("cid=12"))));
    }

    @Test
    public void aRefusedCategoryShowsTheServersMessage() {
        StandInServer.answer("api.shop.example/getAllItemCatList", "{\"status\":400,\"msg\":\"分类已下架\"}");
        kindTab();
        // The toast must show the msg field of the refused answer word for word.
        assertTrue(waitUntil(() -> "分类已下架".equals(ShadowToast.getTextOfLatestToast())));
    }
}
