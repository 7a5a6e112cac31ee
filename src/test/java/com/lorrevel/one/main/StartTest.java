/*
 * Checks how the main screen starts: it opens on the home tab, its five tab buttons each show one
 * fragment, it requests the version and the unread message count, the first back press only warns,
 * and a newer served version brings an update dialog. That dialog either downloads the package or,
 * when the update is forced, cannot be declined. NEWER is the version reply for the update tests,
 * with its force flag filled in by String.format.
 */
package com.lorrevel.one.main;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.lorrevel.one.MainActivity_;
import com.lorrevel.one.R;
import com.lorrevel.one.find.MyArticleFragment_;
import com.lorrevel.one.fragment.EventFragment_;
import com.lorrevel.one.fragment.HomeFragment_;
import com.lorrevel.one.fragment.KindFragment_;
import com.lorrevel.one.fragment.MyFragment_;
import com.lorrevel.one.utils.SelfDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends MainScreenTest {

    /**
     * The %s takes app_force_update: "0" gives an update that can be declined, "1" one that
     * cannot.
     */
    private static final String NEWER = "{\"status\":200,\"data\":{\"app_url\":\"http://download.shop.example/app-3.8.0.apk\","
            + "\"app_version\":\"3.8.0\",\"app_force_update\":\"%s\"}}";

    /**
     * Returns the only visible fragment, or null if none is visible; it fails as soon as a second
     * visible fragment is found, since only one tab may show at a time.
     */
    private static Fragment shown(MainActivity_ main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertNull("one tab at a time", visible);
                visible = fragment;
            }
        }
        return visible;
    }

    /**
     * Clicks a tab's radio button and idles 50 ms so the fragment switch is handled before it is
     * checked.
     */
    private static void tap(MainActivity_ main, int tab) {
        ((RadioButton) main.findViewById(tab)).performClick();
        idleFor(50);
    }

    @Test
    public void opensOnHomeAndTheFiveTabsSwitchFragments() {
        MainActivity_ main = start(MainActivity_.class);
        // Idles 200 ms before the first check so the home fragment is attached and visible.
        idleFor(200);
        assertTrue(shown(main) instanceof HomeFragment_);
        tap(main, R.id.rb_kind_main);
        assertTrue(shown(main) instanceof KindFragment_);
        tap(main, R.id.rb_message_main);
        assertTrue(shown(main) instanceof MyArticleFragment_);
        tap(main, R.id.rb_event_main);
        assertTrue(shown(main) instanceof EventFragment_);
        tap(main, R.id.rb_mine_main);
        assertTrue(shown(main) instanceof MyFragment_);
        tap(main, R.id.rb_home_main);
        assertTrue(shown(main) instanceof HomeFragment_);
        // Recorded requests begin with the method and the path, so startsWith checks both the POST
        // method and the endpoint.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/version")));
        assertTrue(StandInServer.requests().stream().anyMatch(r -> r.startsWith("POST /api.shop.example/alipush/getUserNotReadMessageCount")));
        // The served version is the installed one, so no update is offered.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SelfDialog);
    }

    @Test
    public void theFirstBackOnlyWarnsThatTheNextOneLeaves() {
        MainActivity_ main = start(MainActivity_.class);
        // onKeyDown must return true, consuming the first back press, and the screen must not
        // start finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再点一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedAndItsPackageDownloaded() {
        StandInServer.answer("api.shop.example/version", String.format(NEWER, "0"));
        Application app = RuntimeEnvironment.getApplication();
        // Storage write permission is granted so the download can be enqueued after the yes tap.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        start(MainActivity_.class);
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SelfDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_yes_selfDialog).performClick();
        assertFalse(dialog.isShowing());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request must have been enqueued by the yes tap.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = null;
        // The request's id is not known, so ids 0 to 9 are tried and the loop stops at the first
        // id that has a request.
        for (long id = 0; id < 10 && request == null; id++) {
            request = shadowOf(downloads).getRequest(id);
        }
        // The download must point at the app_url from the served reply.
        assertEquals("http://download.shop.example/app-3.8.0.apk", shadowOf(request).getUri().toString());
    }

    @Test
    public void aForcedUpdateCannotBeIgnored() {
        StandInServer.answer("api.shop.example/version", String.format(NEWER, "1"));
        start(MainActivity_.class);
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SelfDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the force flag "1", the no button leaves the dialog showing and only toasts that
        // the new version is required.
        dialog.findViewById(R.id.tv_no_selfDialog).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("需下载最新版，方可使用", ShadowToast.getTextOfLatestToast());
    }
}
