package com.priroto.common;

import android.net.Uri;

import com.alibaba.fastjson.JSON;

import org.apache.commons.codec.binary.Base64;

public class UrlServer {

   /**
    * The setting priroto.server (a system property, such as http://127.0.0.1:8080) points the API
    * and the three image paths at that server; unset, they keep the addresses below.
    */
   private static final String SERVER = System.getProperty("priroto.server");

   /**
    * The method code is concatenated directly after "method=", so codes must not contain
    * URL-reserved characters.
    */
   private static String SERVER_HOST = (SERVER == null ? "https://192.168.0.130" : SERVER) + "/api/App/Invoke?method=";

    public static String Img_Url_awards = (SERVER == null ? "http://192.168.0.130:8086" : SERVER) + "/awards/";
    public static String Img_Url_common = (SERVER == null ? "http://192.168.0.130:8086" : SERVER) + "/common/";
    public static String Img_Url_products = (SERVER == null ? "http://192.168.0.130:8086" : SERVER) + "/products/";

    public static String LICENCE =  "YOUR_LICENCE_KEY";
    public static String CLIENT_TYPE = "3";

    /**
     * Example: code "100002" with {"A":1} yields ...method=100002&json=eyJBIjoxfQ%3D%3D.
     */
    public static String getEncodedUrl(String methodCode, Object requestObj) {
        String json = JSON.toJSONString(requestObj);

        // getBytes uses the platform default charset, so non-ASCII text depends on that charset.
        byte[] encoded = Base64.encodeBase64(json.getBytes());
        // Standard Base64 can contain '+', '/' and '=', so it is URL-encoded for the query string.
        String reurl = Uri.encode(new String(encoded));
        return SERVER_HOST + methodCode + "&json=" + reurl;
    }
}
