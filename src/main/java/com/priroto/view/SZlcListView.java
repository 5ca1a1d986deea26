package com.priroto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the payment screen.
 */
public class SZlcListView extends ListView {

    public SZlcListView(Context context) {
        super(context);
    }

    public SZlcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
