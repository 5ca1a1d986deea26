/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp), which no registry serves: only the
 * members that this app calls, written from its callers.
 */
package com.yolanda.nohttp;

import android.util.Log;

/**
 * Debug log under the tag "NoHttp".
 */
public class Logger {
    public static void d(Object message) {
        Log.d("NoHttp", String.valueOf(message));
    }
}
