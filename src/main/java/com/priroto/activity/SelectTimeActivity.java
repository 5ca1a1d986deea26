package com.priroto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.R;
import com.priroto.base.BaseActivity;
import com.priroto.utils.ToastUtils;
import com.priroto.view.weelview.NumericWheelAdapter;
import com.priroto.view.weelview.OnWheelChangedListener;
import com.priroto.view.weelview.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Time choice of a seat booking: a start and an end (year, month, day, hour, minute) on wheels and
 * the hours between them. Opened from the venue page (fromTag "CyberbarInfo") confirm goes on to
 * the seat map; opened from the order list (fromTag "BookedSeatsListActivity") the screen starts
 * on the times given and confirm returns the new ones. Both carry the same extras: startTime,
 * endTime, start/end Year, Month, Day, Hour, Min and costTime, the hours with one decimal.
 */
public class SelectTimeActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
    /**
     * Key suffixes of the extras, in wheel order; CALENDAR_FIELDS lines up with them by index.
     */
    private static final String[] FIELDS = {"Year", "Month", "Day", "Hour", "Min"};
    private static final int[] CALENDAR_FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private int firstYear;
    private WheelView[] startWheels, endWheels;
    private TextView textView_cost_time;
    private String fromTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);
        Calendar now = Calendar.getInstance();
        // Bookings run from this year into the next.
        firstYear = now.get(Calendar.YEAR);
        startWheels = initWheels(R.id.linearLayout_start);
        endWheels = initWheels(R.id.linearLayout_end);
        textView_cost_time = (TextView) findViewById(R.id.textView_cost_time);
        Bundle extras = getIntent().getExtras();
        fromTag = extras == null ? null : extras.getString("fromTag");
        if ("BookedSeatsListActivity".equals(fromTag)) {
            for (int i = 0; i < FIELDS.length; i++) {
                // The extras hold decimal text with months counting from 1, the form putTime
                // writes.
                setValue(startWheels, i, Integer.parseInt(extras.getString("start" + FIELDS[i])));
                setValue(endWheels, i, Integer.parseInt(extras.getString("end" + FIELDS[i])));
            }
        } else {
            // From now to an hour later.
            for (int i = 0; i < FIELDS.length; i++) {
                // Calendar months count from 0, but the wheel values count from 1.
                setValue(startWheels, i, now.get(CALENDAR_FIELDS[i]) + (i == 1 ? 1 : 0));
            }
            // add rolls over day, month and year. For example, 23:40 on 31 Dec becomes 00:40 on 1
            // Jan, which the year wheel still holds.
            now.add(Calendar.HOUR_OF_DAY, 1);
            for (int i = 0; i < FIELDS.length; i++) {
                setValue(endWheels, i, now.get(CALENDAR_FIELDS[i]) + (i == 1 ? 1 : 0));
            }
        }
        showCostTime();
        findViewById(R.id.button_confirm).setOnClickListener(this);
        setTitle("选择时间");
    }

    /**
     * The five wheels in the row of that id: year, month, day, hour and minute.
     */
    private WheelView[] initWheels(int id) {
        LinearLayout row = (LinearLayout) findViewById(id);
        WheelView[] wheels = new WheelView[FIELDS.length];
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = (WheelView) row.getChildAt(i);
        }
        // The day wheel is left to updateDays, because its length depends on the year and month.
        wheels[0].setViewAdapter(new NumericWheelAdapter(this, firstYear, firstYear + 1, "%d"));
        wheels[1].setViewAdapter(new NumericWheelAdapter(this, 1, 12, "%02d"));
        wheels[3].setViewAdapter(new NumericWheelAdapter(this, 0, 23, "%02d"));
        wheels[4].setViewAdapter(new NumericWheelAdapter(this, 0, 59, "%02d"));
        updateDays(wheels);
        for (WheelView wheel : wheels) {
            wheel.addChangingListener(this);
        }
        return wheels;
    }

    /**
     * Turns wheel i of the row to value (a month counts from 1).
     */
    private void setValue(WheelView[] wheels, int i, int value) {
        int[] min = {firstYear, 1, 1, 0, 0};
        // The item index is the value minus the wheel's first value, so month 3 is item 2.
        wheels[i].setCurrentItem(value - min[i]);
    }

    /**
     * The day wheel holds the days of the chosen month.
     */
    private void updateDays(WheelView[] wheels) {
        wheels[2].setViewAdapter(NumericWheelAdapter.days(this, firstYear + wheels[0].getCurrentItem(), wheels[1].getCurrentItem()));
    }

    private long millis(WheelView[] wheels) {
        Calendar time = Calendar.getInstance();
        // Clearing zeroes seconds and milliseconds, so the span between two times is whole
        // minutes.
        time.clear();
        // The month item is already 0-based as Calendar wants, and the day item is one less than
        // the day.
        time.set(firstYear + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem() + 1,
                wheels[3].getCurrentItem(), wheels[4].getCurrentItem());
        return time.getTimeInMillis();
    }

    /**
     * The hours from start to end with one decimal, such as "2.5".
     */
    private String costTime() {
        // There are 3600000 ms per hour, so 09:30 to 12:00 is 9000000 ms, giving "2.5". Locale.US
        // keeps the dot as the decimal mark.
        return String.format(Locale.US, "%.1f", (millis(endWheels) - millis(startWheels)) / 3600000f);
    }

    private void showCostTime() {
        textView_cost_time.setText("共" + costTime() + "小时");
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        for (WheelView[] wheels : new WheelView[][]{startWheels, endWheels}) {
            // Only a year or month change alters the number of days, so only those rebuild the day
            // wheel.
            if (wheel == wheels[0] || wheel == wheels[1]) {
                updateDays(wheels);
            }
        }
        showCostTime();
    }

    @Override
    public void onClick(View v) {
        // Equal times are refused too, so any costTime sent is above zero.
        if (millis(endWheels) <= millis(startWheels)) {
            ToastUtils.showShort("结束时间必须晚于开始时间");
            return;
        }
        Bundle bundle = new Bundle();
        putTime(bundle, "start", startWheels);
        putTime(bundle, "end", endWheels);
        bundle.putString("costTime", costTime());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // From the venue, this screen stays below the seat map; any other caller gets the times
        // back as a result.
        if ("CyberbarInfo".equals(fromTag)) {
            intent.setClass(this, BookedSeatActivity.class);
            startActivity(intent);
        } else {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Puts the wheels' values under prefix + Year, Month, ... and the whole as prefix + "Time"
     * ("2017-03-05 09:30").
     */
    private static void putTime(Bundle bundle, String prefix, WheelView[] wheels) {
        String[] values = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            // This is the wheel's shown text, so month and the later fields are zero-padded, such
            // as "03".
            values[i] = NumericWheelAdapter.currentText(wheels[i]);
            bundle.putString(prefix + FIELDS[i], values[i]);
        }
        bundle.putString(prefix + "Time", values[0] + "-" + values[1] + "-" + values[2] + " " + values[3] + ":" + values[4]);
    }
}
