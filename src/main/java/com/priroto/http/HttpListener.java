/*
 * Callback contract for queued requests, where what identifies the request a result belongs to.
 */
package com.priroto.http;

import com.yolanda.nohttp.Response;

public interface HttpListener<T> {
	public abstract void onSucceed(int what, Response<T> response);

	public abstract void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
			long networkMillis);
}
