/*
 * Sends requests through one shared NoHttp RequestQueue and can cover each with a progress dialog.
 * add creates and shows the dialog first, then queues the request with a listener that closes the
 * dialog before passing the result to the caller's HttpListener. Cancelling the dialog cancels the
 * request.
 */
package com.priroto.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

/**
 * The app's one request queue. add shows a wait dialog while the request runs when isLoading is
 * set; canCancel lets the user cancel it with that dialog.
 */
public class SzjlHttpServer {
    private static SzjlHttpServer instance;
    private final RequestQueue queue = new RequestQueue();

    /**
     * Synchronized so that two threads asking at once cannot each create an instance with its own
     * queue.
     */
    public static synchronized SzjlHttpServer getRequestInstance() {
        if (instance == null) {
            instance = new SzjlHttpServer();
        }
        return instance;
    }

    public void add(Context context, int what, final SzjlRequestHttps request, final HttpListener<String> listener,
                    boolean canCancel, boolean isLoading) {
        // No dialog when isLoading is false; dismiss accepts null for that case.
        final ProgressDialog dialog = isLoading ? new ProgressDialog(context) : null;
        if (dialog != null) {
            dialog.setMessage("正在加载...");
            dialog.setCancelable(canCancel);
            // A touch outside never cancels; only Back can, and only when canCancel is true.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    request.cancel();
                }
            });
            dialog.show();
        }
        queue.add(what, request, new OnResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Closed before the caller's listener runs, so that listener is free to show its
                // own dialog or leave the screen.
                dismiss(dialog);
                listener.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                dismiss(dialog);
                // A failure is passed on with its URL, exception, response code and network time,
                // with null as the third argument.
                listener.onFailed(what, response.url(), null, response.getException(), response.responseCode(),
                        response.getNetworkMillis());
            }
        });
    }

    private static void dismiss(ProgressDialog dialog) {
        // isShowing skips a dialog the user has already closed by cancelling.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
