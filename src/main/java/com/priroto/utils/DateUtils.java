package com.priroto.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamps are epoch milliseconds written as text; dates are yyyy-MM-dd.
 */
public class DateUtils {
    private static final String DATE = "yyyy-MM-dd";

    public static String timestampToDate(String timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(timestamp)));
    }

    /**
     * The start of that day as a timestamp, or "" for text that is no date.
     */
    public static String dateToTimestamp(String date) {
        try {
            return String.valueOf(new SimpleDateFormat(DATE, Locale.getDefault()).parse(date).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    public static String getToday() {
        return new SimpleDateFormat(DATE, Locale.getDefault()).format(new Date());
    }

    public static String getFirstDayOfLastMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(DATE, Locale.getDefault()).format(calendar.getTime());
    }
}
