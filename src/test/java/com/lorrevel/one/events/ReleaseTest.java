package com.lorrevel.one.events;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

        // A poster picked through the picker, and a title typed in.
        release.findViewById(R.id.layout_posterAdd_eventRelease).performClick();
        Intent picker = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/poster.png")));
        screen.clearNextStartedActivities();
        ((EditText) release.findViewById(R.id.edit_title_eventReleaseAt)).setText("亲子手工课");

        release.findViewById(R.id.tv_ok_eventRelease).performClick();
        idleFor(300);

        assertEquals("请设置活动时间范围", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests().isEmpty());
        assertNull(screen.getNextStartedActivity());
    }
}
