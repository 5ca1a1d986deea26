package com.priroto.utils;

import android.text.TextUtils;

public class Utils {
    public static boolean isNull(String text) {
        return TextUtils.isEmpty(text);
    }
}
