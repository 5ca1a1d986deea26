/*
 * Carries a booking onward from the seat map: the chosen seats, kept under the name Data, and the
 * booked period as strings. The period fields match the extras SelectTimeActivity builds: the
 * whole start and end as year-month-day hour:minute text, the five parts of each, and the hours as
 * text. startTime, endTime and costTime have setters but no getters in this class.
 */
package com.priroto.bean.responsebean;

import java.util.List;

/**
 * The seats chosen on the seat map (Data, from the page's JSON) and the time booked for them.
 */
public class BookedSeats {
    /**
     * Null until set; getData returns the stored list itself, so a caller that changes it changes
     * this booking.
     */
    private List<Seat> Data;
    private String startTime;
    private String endTime;
    /**
     * Strings rather than numbers: they hold the wheels' text, so month, hour and minute arrive
     * with two digits, such as "03" or "09".
     */
    private String startYear;
    private String startMonth;
    private String startDay;
    private String startHour;
    private String startMin;
    private String endYear;
    private String endMonth;
    private String endDay;
    private String endHour;
    private String endMin;
    /**
     * Hours from start to end with one decimal, such as "1.5" for ninety minutes.
     */
    private String costTime;

    public List<Seat> getData() {
        return Data;
    }

    public void setData(List<Seat> data) {
        Data = data;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartYear() {
        return startYear;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getStartHour() {
        return startHour;
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    public String getStartMin() {
        return startMin;
    }

    public void setStartMin(String startMin) {
        this.startMin = startMin;
    }

    public String getEndYear() {
        return endYear;
    }

    public void setEndYear(String endYear) {
        this.endYear = endYear;
    }

    public String getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public String getEndHour() {
        return endHour;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    public String getEndMin() {
        return endMin;
    }

    public void setEndMin(String endMin) {
        this.endMin = endMin;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }
}
