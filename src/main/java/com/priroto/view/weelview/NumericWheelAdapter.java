package com.priroto.view.weelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priroto.utils.DeviceUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * The numbers from min to max for a WheelView, each written with format (such as "%02d").
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    private final Context context;
    private final int min;
    private final int max;
    private final String format;

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        this.context = context;
        this.min = min;
        this.max = max;
        this.format = format;
    }

    /**
     * The days of that month (month from 0), for a day wheel.
     */
    public static NumericWheelAdapter days(Context context, int year, int month) {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        // clear() drops the current time and every other field, so only year, month and day 1 are
        // set. getActualMaximum then gives 28 to 31 and counts leap years, e.g. month 1 of a leap
        // year gives 29.
        return new NumericWheelAdapter(context, 1, first.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d");
    }

    /**
     * The text of the wheel's current item.
     */
    public static String currentText(WheelView wheel) {
        // Only works when the wheel holds a NumericWheelAdapter; any other adapter fails the cast.
        return ((NumericWheelAdapter) wheel.getViewAdapter()).getItemText(wheel.getCurrentItem());
    }

    /**
     * The text of the item at index.
     */
    public String getItemText(int index) {
        // Index 0 is min, e.g. min 1, format "%02d", index 4 gives "05". Locale.US keeps ASCII
        // digits whatever the device locale is.
        return String.format(Locale.US, format, min + index);
    }

    @Override
    public int getItemsCount() {
        // Both ends count, e.g. 1 to 31 gives 31 items. A max one below min gives 0.
        return max - min + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = createView(convertView);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = createView(convertView);
        view.setText("");
        return view;
    }

    private TextView createView(View convertView) {
        // A convertView is reused only when it is a TextView. Gravity, size and padding are set
        // again every time, so a reused view looks like a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(18);
        int padding = DeviceUtil.dp2px(context, 8);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    // The numbers never change, so there is no observer to tell.
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
