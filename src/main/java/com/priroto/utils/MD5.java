package com.priroto.utils;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * The server keeps getMD5(password); a login sends that hash salted with the mix code it gave.
 */
public class MD5 {
    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String getMD5(String text) {
        return DigestUtils.md5Hex(text);
    }

    public static String getMD5String(String password, String mixCode) {
        return getMD5(getMD5(password) + mixCode);
    }
}
