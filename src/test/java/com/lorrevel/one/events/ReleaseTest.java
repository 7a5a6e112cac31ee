/*
 * Tests the event release form for a logged-in user. A poster is picked by answering the picker's
 * and the crop screen's result requests through the shadow activity, and a title is typed. The OK
 * button is then clicked with something left out, and the tests expect only a toast, no recorded
 * request and, where checked, no started screen.
 */
package com.lorrevel.one.events;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lorrevel.one.R;
import com.lorrevel.one.ServedTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReleaseTest extends ServedTest {

    @Test
    public void anEventWithNoTimeIsRefused() {
        Screen.login();
        EventReleaseActivity release = Robolectric.buildActivity(EventReleaseActivity_.class).setup().get();
        ShadowActivity screen = shadowOf(release);
        // The picture list's add cell is seen once the form is scrolled to it.
        RecyclerView pictures = release.findViewById(R.id.rv_eventRelease_imgShow);
        // requestRectangleOnScreen runs inside the wait and is retried on every poll until the
        // single add cell has been laid out and has a visible rectangle.
        assertTrue(waitUntil(() -> {
            pictures.requestRectangleOnScreen(new Rect(0, 0, pictures.getWidth(), pictures.getHeight()), true);
            return pictures.getChildCount() == 1 && pictures.getChildAt(0).getGlobalVisibleRect(new Rect());
        }));

        // A poster picked through the picker and cropped, and a title typed in.
        release.findViewById(R.id.layout_posterAdd_eventRelease).performClick();
        Intent picker = screen.getNextStartedActivityForResult().intent;
        // The picker's result carries the chosen image Uri, and handling it starts the crop
        // request that is read next.
        screen.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/poster.png")));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, (Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        // The queue is cleared here so the assertNull after OK sees only what the click itself
        // started.
        screen.clearNextStartedActivities();
        ((EditText) release.findViewById(R.id.edit_title_eventReleaseAt)).setText("亲子手工课");

        release.findViewById(R.id.tv_ok_eventRelease).performClick();
        idleFor(300);

        assertEquals("请设置活动时间范围", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests().isEmpty());
        assertNull(screen.getNextStartedActivity());
    }

    @Test
    public void aPosterWhoseCropWasLeftIsAskedForAgain() {
        Screen.login();
        EventReleaseActivity release = Robolectric.buildActivity(EventReleaseActivity_.class).setup().get();
        ShadowActivity screen = shadowOf(release);

        // A poster picked, but the crop screen left without a result.
        release.findViewById(R.id.layout_posterAdd_eventRelease).performClick();
        Intent picker = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/poster.png")));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        // A cancelled crop with null data must leave the form without a poster.
        screen.receiveResult(crop, Activity.RESULT_CANCELED, null);
        ((EditText) release.findViewById(R.id.edit_title_eventReleaseAt)).setText("亲子手工课");

        release.findViewById(R.id.tv_ok_eventRelease).performClick();
        idleFor(300);

        // The test expects the missing-poster toast rather than the missing-time one.
        assertEquals("请添加活动海报", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests().isEmpty());
    }
}
