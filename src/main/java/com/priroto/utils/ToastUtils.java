package com.priroto.utils;

import android.widget.Toast;

import com.priroto.common.AppApplication;

public class ToastUtils {
    public static void showShort(String message) {
        Toast.makeText(AppApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
