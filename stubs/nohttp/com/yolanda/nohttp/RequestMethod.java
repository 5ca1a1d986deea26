/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp), which no registry serves: only the
 * members that this app calls, written from its callers.
 */
package com.yolanda.nohttp;

/**
 * The HTTP method of a request.
 */
public enum RequestMethod {
    /**
     * Only GET is defined in this stub, unlike NoHttp, whose RequestMethod also has POST and other
     * methods.
     */
    GET
}
