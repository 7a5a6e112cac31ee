package com.danikula.videocache;

import android.content.Context;

/**
 * Stand-in for AndroidVideoCache's proxy server (not served here): it caches nothing, so the
 * proxy url of a video is the video's own url and the player streams it directly.
 */
public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
