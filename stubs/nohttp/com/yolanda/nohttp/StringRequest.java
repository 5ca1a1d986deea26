/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp), which no registry serves: only the
 * members that this app calls, written from its callers.
 */
package com.yolanda.nohttp;

/**
 * A request whose answer is read as UTF-8 text.
 */
public class StringRequest {
    private final String url;
    private final RequestMethod method;
    private volatile boolean canceled;

    public StringRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    /**
     * A canceled request delivers nothing.
     */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
