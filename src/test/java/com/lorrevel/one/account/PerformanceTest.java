package com.lorrevel.one.account;

import com.lorrevel.one.ServedTest;
import com.lorrevel.one.performance.PerformanceHomeListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class PerformanceTest extends ServedTest {

    @Test
    public void performanceListShowsTheServedShows() {
        PerformanceHomeListActivity list = Robolectric.buildActivity(PerformanceHomeListActivity.class).setup().get();
        assertTrue(waitUntil(() -> Shown.has(list, "Night Opera")));
        assertTrue(Shown.has(list, "主办：City Theatre"));
        assertTrue(Shown.has(list, "地址：Hangzhou"));
    }
}
