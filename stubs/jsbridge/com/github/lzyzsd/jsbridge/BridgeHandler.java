package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's handler (not served here): called with the data a page sends under the
 * handler's name.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
