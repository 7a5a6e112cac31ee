package com.alibaba.sdk.android.man;

/**
 * Plain stand-in for Alibaba mobile analytics' service (not served here).
 */
public class MANService {

    private final MANAnalytics analytics = new MANAnalytics();

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
