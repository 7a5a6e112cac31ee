/*
 * Logs Wi-Fi and connectivity broadcasts and opens the Wi-Fi settings screen when a connectivity
 * change reports the network down or unavailable. onReceive tests the three actions one after
 * another, each in its own if, and describeNetworkType supplies the label used in the connectivity
 * log lines.
 */
package com.lorrevel.one;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;

/**
 * 检查网络的广播
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    //描述网络连接类型
    private String describeNetworkType(int type) {
        // Types other than mobile and Wi-Fi fall through the switch, so the label stays empty and
        // the log line shows only the suffix.
        String des = "";
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                des = "3G网络数据";
                break;
            case ConnectivityManager.TYPE_WIFI:
                des = "WIFI网络";
                break;
        }
        return des;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Falls back to 0 when the extra is absent, so a missing state is logged as 0.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                // The extra is read as a Parcelable and then cast, so anything other than a
                // NetworkInfo stored under this key would throw ClassCastException.
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                boolean isConnected = state == NetworkInfo.State.CONNECTED;//当前是否已连接
                Log.e("TAG", "isConnected:" + isConnected);

            }
        }
        //是否连上
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (null != info) {
                // Being connected is not enough; the network must also report itself available
                // before it counts as up.
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Log.i("TAG", describeNetworkType(info.getType()) + "连上");
                    }
                } else {
                    Log.i("TAG", describeNetworkType(info.getType()) + "断开");
                   // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed
                   // to start the settings screen from here.
                   context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

            }
        }

    }
}
