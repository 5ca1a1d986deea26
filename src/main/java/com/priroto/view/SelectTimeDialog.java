package com.priroto.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.priroto.R;
import com.priroto.view.weelview.NumericWheelAdapter;
import com.priroto.view.weelview.OnWheelChangedListener;
import com.priroto.view.weelview.WheelView;

import java.util.Calendar;

/**
 * Picks a date on year, month and day wheels; the years run from 2016 to this year. Confirm hands
 * the picked values to the OnSelectTimeLisener.
 */
public class SelectTimeDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {
    private static final int FIRST_YEAR = 2016;

    public interface OnSelectTimeLisener {
        void onSelect(String year, String month, String day);
    }

    private final WheelView wv_year, wv_month, wv_day;
    private OnSelectTimeLisener lisener;

    public SelectTimeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_time);
        wv_year = (WheelView) findViewById(R.id.wv_year);
        wv_month = (WheelView) findViewById(R.id.wv_month);
        wv_day = (WheelView) findViewById(R.id.wv_day);
        Calendar today = Calendar.getInstance();
        wv_year.setViewAdapter(new NumericWheelAdapter(context, FIRST_YEAR, today.get(Calendar.YEAR), "%d"));
        wv_month.setViewAdapter(new NumericWheelAdapter(context, 1, 12, "%02d"));
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        wv_year.addChangingListener(this);
        wv_month.addChangingListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Turns the wheels to that date; month counts from 1.
     */
    public void setDate(int year, int month, int day) {
        wv_year.setCurrentItem(year - FIRST_YEAR);
        wv_month.setCurrentItem(month - 1);
        updateDays();
        wv_day.setCurrentItem(day - 1);
    }

    public void setTimeSelectListener(OnSelectTimeLisener lisener) {
        this.lisener = lisener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays();
    }

    /**
     * The day wheel holds the days of the chosen month.
     */
    private void updateDays() {
        wv_day.setViewAdapter(NumericWheelAdapter.days(getContext(), FIRST_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm && lisener != null) {
            lisener.onSelect(NumericWheelAdapter.currentText(wv_year), NumericWheelAdapter.currentText(wv_month),
                    NumericWheelAdapter.currentText(wv_day));
        }
        dismiss();
    }
}
