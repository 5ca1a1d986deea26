/*
 * Tests SelectTimeDialog as opened from ReChargeActivity. A one-item drag up on the day wheel
 * followed by confirm writes the next day into tv_startTime. setDate fills the day wheel with as
 * many items as the chosen month has days.
 */
package com.priroto.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.priroto.AppTestCase;
import com.priroto.R;
import com.priroto.activity.ReChargeActivity;
import com.priroto.view.weelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SelectTimeDialogTest extends AppTestCase {

    @Test
    public void thePickedDateIsWrittenIntoTheField() {
        ReChargeActivity activity = Robolectric.buildActivity(ReChargeActivity.class).setup().get();
        activity.findViewById(R.id.tv_startTime).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the dialog lay out so the wheel has a height before the item height is derived from
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The screen opens the dialog on 2016-03-06; a drag up of one item turns the day wheel on.
        WheelView day = (WheelView) dialog.findViewById(R.id.wv_day);
        // The code takes the wheel to show five rows, so a fifth of its height is one item; a 250
        // px wheel, for example, gives 50 px rows.
        int itemHeight = day.getHeight() / 5;
        long time = SystemClock.uptimeMillis();
        // The drag starts on the fourth row (3 × itemHeight) and ends one row higher, a move of
        // exactly one item up.
        day.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 3 * itemHeight, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 10, 2 * itemHeight, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 10, 2 * itemHeight, 0));

        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("2016-03-07", ((TextView) activity.findViewById(R.id.tv_startTime)).getText().toString());
    }

    @Test
    public void theDayWheelHoldsTheDaysOfTheChosenMonth() {
        ReChargeActivity activity = Robolectric.buildActivity(ReChargeActivity.class).setup().get();
        // The dialog is built directly here, without the click, so setDate can be called on it
        // before it is shown.
        SelectTimeDialog dialog = new SelectTimeDialog(activity);
        // Month 2 of a leap year must give 29 day items, and the same month in a common year 28.
        dialog.setDate(2016, 2, 29);
        assertEquals(29, ((WheelView) dialog.findViewById(R.id.wv_day)).getViewAdapter().getItemsCount());
        dialog.setDate(2017, 2, 28);
        assertEquals(28, ((WheelView) dialog.findViewById(R.id.wv_day)).getViewAdapter().getItemsCount());
    }
}
