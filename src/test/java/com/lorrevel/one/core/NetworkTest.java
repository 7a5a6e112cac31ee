/*
 * Covers connectivity handling through Robolectric's shadow ConnectivityManager. NetworkUtils is
 * queried before and after the active network is cleared. NetBroadcastReceiver is given
 * CONNECTIVITY_ACTION intents that carry a NetworkInfo extra, once by direct onReceive calls and
 * once through the application's broadcast. Each test then looks at the shadow application to see
 * whether the Wi-Fi settings screen was started.
 */
package com.lorrevel.one.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.lorrevel.one.NetBroadcastReceiver;
import com.lorrevel.one.utils.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void networkUtilsReadsTheConnectivityState() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with an active connected network, so availability is true before
        // anything is changed.
        assertTrue(NetworkUtils.isNetworkAvailable(app));

        // Clearing the active NetworkInfo is how the test makes the device offline; both helpers
        // must then report false.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(app));
        assertFalse(NetworkUtils.isNetworkConnected(app));
    }

    @Test
    public void aLostConnectionOpensTheWifiSettingsAndARegainedOneDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        // Both infos describe Wi-Fi with subtype 0 and availability true, and differ only in their
        // detailed and coarse states.
        NetworkInfo up = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);

        // onReceive is called directly on a new receiver, so this test does not depend on any
        // registration.
        new NetBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, up));
        assertNull(shadowOf(app).getNextStartedActivity());

        new NetBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, down));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, opened.getAction());
        // The receiver is handed the application context, which is not an activity, so starting an
        // activity from it needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void oneDisconnectSentToTheAppOpensTheWifiSettingsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);

        // Going through sendBroadcast shows that a receiver registered for this action really gets
        // the intent.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, down));
        // Broadcasts are delivered on the main looper, so it is idled before looking for a started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // No second start shows the single broadcast opened the settings screen exactly once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
