package com.priroto.utils;

import android.view.View;

public class FragmentUtils {
    /**
     * The fragment's root takes its own touches, so none falls through to a fragment below it.
     */
    public static void initFragment(View root) {
        root.setClickable(true);
    }
}
