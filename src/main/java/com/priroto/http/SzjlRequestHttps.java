package com.priroto.http;

import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.StringRequest;

/**
 * A request to the app's server, answered as JSON text.
 */
public class SzjlRequestHttps extends StringRequest {

    /**
     * YES keeps the platform's certificate checks for https addresses, which every request keeps.
     */
    public enum Certificate {
        YES
    }

    public SzjlRequestHttps(String url, RequestMethod method, Certificate certificate) {
        super(url, method);
    }
}
