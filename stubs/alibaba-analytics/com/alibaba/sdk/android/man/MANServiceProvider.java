package com.alibaba.sdk.android.man;

/**
 * Plain stand-in for Alibaba mobile analytics (com.alibaba.sdk.android.man, not served here):
 * hands out the one service, which records nothing.
 */
public class MANServiceProvider {

    private static final MANService SERVICE = new MANService();

    public static MANService getService() {
        return SERVICE;
    }
}
