package com.alibaba.sdk.android.man;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for Alibaba mobile analytics' event builders (not served here): builds the
 * event's properties as a map.
 */
public class MANHitBuilders {

    public static class MANCustomHitBuilder {

        private final Map<String, String> hit = new HashMap<>();

        public MANCustomHitBuilder(String eventLabel) {
            hit.put("eventLabel", eventLabel);
        }

        public MANCustomHitBuilder setProperty(String key, String value) {
            hit.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            return hit;
        }
    }
}
