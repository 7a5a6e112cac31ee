package com.lorrevel.one;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.lorrevel.one.bean.UserBean;

/**
 * The application: response status codes that every screen compares against, the signed-in
 * user, the last known position and the shared video cache proxy.
 */
public class MyApplication extends Application {

    /** status of a response that succeeded */
    public static final int dataStateSucc = 200;
    /** status of a business failure: the response's msg says why */
    public static final int localFail = 400;
    /** status of a server (database) failure */
    public static final int dataStateFail = 500;
    /** statuses that ask the app to pay through the WeChat mini program */
    public static final int miniPayCode1 = 201;
    public static final int miniPayCode2 = 202;

    /** original id of the WeChat mini program that shares and payments open */
    public static String mini_id = "gh_lorrevel_one";
    public static String slogon = "乐享生活，从这里开始";
    public static String deviceid = "";

    public static UserBean selfUser = new UserBean();

    private static Context context;
    private static boolean loginFlag;
    private static String xPoint = "0";
    private static String yPoint = "0";
    private static String regionName = "";
    private static String areaName = "";
    private static String storeId = "";
    private static HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SharedPreferences user = getSharedPreferences("user", Context.MODE_PRIVATE);
        loginFlag = !TextUtils.isEmpty(user.getString("usertoken", ""));
        readLocation();
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @SuppressLint("MissingPermission")
    private void readLocation() {
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location location = manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                xPoint = String.valueOf(location.getLongitude());
                yPoint = String.valueOf(location.getLatitude());
            }
        } catch (SecurityException e) {
            // no location permission: the position stays unknown
        }
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isLoginFlag() {
        return loginFlag;
    }

    public static void setLoginFlag(boolean flag) {
        loginFlag = flag;
    }

    public static String getxPoint() {
        return xPoint;
    }

    public static String getyPoint() {
        return yPoint;
    }

    public static String getRegionName() {
        return regionName;
    }

    public static String getAreaName() {
        return areaName;
    }

    public static String getStoreId() {
        return storeId;
    }

    public static void setStoreId(String id) {
        storeId = id;
    }

    @SuppressLint("HardwareIds")
    public static String getIMEI(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static HttpProxyCacheServer getProxy(Context ctx) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(ctx.getApplicationContext());
        }
        return proxy;
    }
}
