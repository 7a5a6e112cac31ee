package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's callback (not served here): the answer a handler sends back to the
 * page.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
