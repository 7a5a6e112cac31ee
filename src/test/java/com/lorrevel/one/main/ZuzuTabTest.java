/*
 * Drives the zuzu fragment inside a bare host activity and checks what its rent-list requests
 * carry. zuzuTab must run first, because chooseSex looks up the fragment's views on the host.
 * chooseSex opens the sex popup, lays it out so its rows exist, checks the label and taps the row
 * like a finger. The tests then match substrings of the recorded requests for the sex and page
 * parameters. The second test pages once, filters, and pages again, to see that the new filter
 * keeps its own page count and carries the sex.
 */
package com.lorrevel.one.main;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.one.R;
import com.lorrevel.one.fragment.ZuzuFragment_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ZuzuTabTest extends MainScreenTest {

    /** A finger's tap on the row, at the middle of what it shows. */
    private static void tap(View row, View shown) {
        // The point is the centre of shown's box in its parent's coordinates; it lands inside
        // shown as seen by row only when shown sits directly in row at those offsets.
        float x = shown.getLeft() + shown.getWidth() / 2f;
        float y = shown.getTop() + shown.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart is read as a tap, not a drag; idleFor(50)
        // covers the same gap.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(50);
    }

    private AppCompatActivity zuzuTab() {
        AppCompatActivity host = start(AppCompatActivity.class);
        // commitNow runs the transaction at once, so the fragment's views are on the host when
        // this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ZuzuFragment_()).commitNow();
        return host;
    }

    /** Opens the sex filter and taps the choice at the given row. */
    private static View chooseSex(AppCompatActivity host, int position, String label) {
        host.findViewById(R.id.txt_zuzu_choose).performClick();
        // The latest popup window is the one the choose click just opened.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Without a measure and layout pass the RecyclerView binds no rows, and getChildAt would
        // return null; 1080 wide exact and up to 1920 high give it room for every row.
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, popup.getMeasuredWidth(), popup.getMeasuredHeight());
        RecyclerView sexes = popup.findViewById(R.id.rv_zuzu_choose_sex);
        // position counts laid-out children from the top, which after this fresh layout matches
        // the adapter order.
        View row = sexes.getChildAt(position);
        TextView choice = row.findViewById(R.id.bt_zuzu_popup);
        // Checking the label first means a reordered list fails here instead of tapping the wrong
        // sex.
        assertEquals(label, choice.getText().toString());
        tap(row, choice);
        return popup;
    }

    @Test
    public void theSexFilterSendsTheChosenSex() {
        AppCompatActivity host = zuzuTab();
        View popup = chooseSex(host, 2, "女性");
        StandInServer.reset();
        popup.findViewById(R.id.txt_zuzu_ensure).performClick();
        // The choice at position 2 must go out as sex=2.
        assertTrue(waitUntil(() -> StandInServer.requests().stream()
                .anyMatch(r -> r.contains("rent/getRentList") && r.contains("sex=2"))));
    }

    @Test
    public void aNewFilterPagesItsListFromTheSecondPage() {
        AppCompatActivity host = zuzuTab();
        View refresh = host.findViewById(R.id.refresh_zuZu);
        idleFor(200);
        texts(host);
        pullUp(refresh);
        // The first pull-up after the first load asks for page 2.
        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("rent/getRentList") && r.contains("pageNum=2"))));
        // The load-more footer closes after its delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View popup = chooseSex(host, 2, "女性");
        popup.findViewById(R.id.txt_zuzu_ensure).performClick();
        // Confirming the filter reloads the list with sex=2.
        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("rent/getRentList") && r.contains("sex=2"))));
        idleFor(200);
        texts(host);
        StandInServer.reset();
        pullUp(refresh);
        assertTrue(waitUntil(() -> StandInServer.requests().stream().anyMatch(r -> r.contains("rent/getRentList"))));
        // After the filter the next pull-up must again ask for page 2, and must still carry sex=2;
        // a page count left over from before the filter would make it page 3.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.contains("rent/getRentList") && r.contains("pageNum=2") && r.contains("sex=2")));
    }
}
