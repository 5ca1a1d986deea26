/*
 * Measures an SZlcRoundImageView holding head_default with an AT_MOST width of 320 and an
 * UNSPECIFIED height, as inside a scroll view, and expects a height of 96 from the picture. It
 * then sets a ColorDrawable and passes as long as that call does not throw.
 */
package com.priroto.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View.MeasureSpec;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.common.AppApplication;

import org.junit.Test;

public class SZlcRoundImageViewTest extends AppTestCase {

    @Test
    public void aWrapContentHeadInAScrollViewTakesItsPictureAndAnyDrawableIsTaken() {
        SZlcRoundImageView head = new SZlcRoundImageView(AppApplication.getInstance());
        head.setImageResource(R.drawable.head_default);
        head.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(96, head.getMeasuredHeight());
        head.setImageDrawable(new ColorDrawable(Color.RED));
    }
}
