/*
 * Groups small checks of shared helpers: QR code bitmaps, pinyin conversion, MyCity equality,
 * share and event reporting to StandInServer, and DateUtils comparisons handed strings that lack a
 * time part.
 */
package com.lorrevel.one.core;

import android.graphics.Bitmap;

import com.lorrevel.one.ServedTest;
import com.lorrevel.one.bean.MyCity;
import com.lorrevel.one.utils.DateUtils;
import com.lorrevel.one.utils.EventReporter;
import com.lorrevel.one.utils.PinyinHelper;
import com.lorrevel.one.utils.QrCodeUtils;
import com.lorrevel.one.utils.ShareUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SharedRulesTest extends ServedTest {

    @Test
    public void qrCodesAreSquaresOfTheAskedSideAndNoneForNoContent() {
        Bitmap code = QrCodeUtils.createQrCode("perform=123", 300);
        assertEquals(300, code.getWidth());
        assertEquals(300, code.getHeight());
        // Empty content yields null from createQrBitmap rather than a blank image.
        assertNull(QrCodeUtils.createQrBitmap("", 300));
    }

    @Test
    public void pinyinGivesToneLessReadingsAndKeepsOtherCharacters() {
        assertEquals("beijing", PinyinHelper.toPinyin("北京"));
        // Latin letters and digits pass through unchanged.
        assertEquals("A1", PinyinHelper.toPinyin("A1"));
    }

    @Test
    public void aCityIsFoundByItsNameWhateverElseItCarries() {
        List<MyCity> cities = new ArrayList<>();
        // contains relies on MyCity's equals; the city looked up carries the pinyin from toPinyin
        // instead of the literal stored in the list.
        cities.add(new MyCity("济南", "", "jinan", ""));
        assertTrue(cities.contains(new MyCity("济南", "", PinyinHelper.toPinyin("济南"), "")));
    }

    @Test
    public void sharesAndEventsAreCountedOnTheServer() {
        ShareUtils.recordShare(12);
        EventReporter.reportShare("product", "5", "茶");

        // Waiting for a count of two means both calls have reached the server before their request
        // lines are searched.
        assertTrue(waitUntil(() -> StandInServer.requests().size() == 2));
        assertTrue(StandInServer.requests().stream()
                .anyMatch(r -> r.contains("store/setStoreShareNum") && r.contains("storeId=12")));
        assertTrue(StandInServer.requests().stream()
                .anyMatch(r -> r.contains("click/event") && r.contains("curpg=product") && r.contains("topg=share")));
    }

    @Test
    public void aDateWithoutItsTimeComparesAsFalseInsteadOfCrashing() {
        // Each call pairs a date-only string with a full date-time one, and the helper must return
        // false instead of throwing a parse error.
        assertFalse(DateUtils.isAfter("2024-05-01", "2024-04-01 10:00:00"));
        assertFalse(DateUtils.isNotAfter("2024-04-01 10:00:00", "2024-05-01"));
        assertFalse(DateUtils.isOverWeek("2024-04-01", "2024-05-01 10:00:00"));
    }
}
