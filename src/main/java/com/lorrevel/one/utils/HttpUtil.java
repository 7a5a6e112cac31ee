package com.lorrevel.one.utils;

/**
 * The other name under which some screens call HttpUtils: the same requests and callbacks.
 */
public class HttpUtil extends HttpUtils {
}
