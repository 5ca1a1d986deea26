/*
 * Stand-in for the NoHttp library (com.yolanda.nohttp), which no registry serves: only the
 * members that this app calls, written from its callers.
 */
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests one after another on a worker thread and delivers each outcome on the main
 * thread. A status other than 200 is a failure.
 */
public class RequestQueue {
    /**
     * This stub runs requests one at a time on a single worker, unlike NoHttp, whose default queue
     * runs three at once.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void add(final int what, final StringRequest request, final OnResponseListener<String> listener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final Response<String> response = execute(request);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request.isCanceled()) {
                            return;
                        }
                        if (response.isSucceed()) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                    }
                });
            }
        });
    }

    private Response<String> execute(StringRequest request) {
        long start = System.currentTimeMillis();
        int code = -1;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
            connection.setRequestMethod(request.getRequestMethod().name());
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code);
                }
                String body = read(connection.getInputStream());
                return new Response<>(request.url(), code, body, null, System.currentTimeMillis() - start);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return new Response<>(request.url(), code, null, e, System.currentTimeMillis() - start);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
