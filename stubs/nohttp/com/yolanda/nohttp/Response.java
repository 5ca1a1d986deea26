/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp), which no registry serves: only the
 * members that this app calls, written from its callers.
 */
package com.yolanda.nohttp;

/**
 * What a request gave: the body on success, or the exception and the response code on failure.
 */
public class Response<T> {
    private final String url;
    private final int responseCode;
    private final T result;
    private final Exception exception;
    private final long networkMillis;

    public Response(String url, int responseCode, T result, Exception exception, long networkMillis) {
        this.url = url;
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
        this.networkMillis = networkMillis;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    public T get() {
        return result;
    }

    public String url() {
        return url;
    }

    public int responseCode() {
        return responseCode;
    }

    public Exception getException() {
        return exception;
    }

    public long getNetworkMillis() {
        return networkMillis;
    }
}
