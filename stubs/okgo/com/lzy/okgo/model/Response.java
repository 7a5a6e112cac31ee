package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's response (not served here): the converted body, and whether the request
 * succeeded (a 2xx answer whose body could be read).
 */
public class Response<T> {

    private final T body;
    private final int code;
    private final Throwable exception;

    public Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public boolean isSuccessful() {
        return exception == null && code >= 200 && code < 300;
    }
}
