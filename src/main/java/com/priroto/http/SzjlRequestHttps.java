package com.priroto.http;

import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.StringRequest;

/**
 * A request to the app's server, answered as JSON text.
 */
public class SzjlRequestHttps extends StringRequest {

    /**
     * YES keeps the platform's certificate checks for https addresses.
     */
    public enum Certificate {
        YES
    }

    private final Certificate certificate;

    public SzjlRequestHttps(String url, RequestMethod method, Certificate certificate) {
        super(url, method);
        this.certificate = certificate;
    }

    public Certificate getCertificate() {
        return certificate;
    }
}
