/*
 * Holds one seat of a booking: its score, id and number as the seat map gives them, the booked
 * time as text with hour and minute split out, the duration text, and the cost in money and in
 * score as ints. Every field starts as null or zero and is filled through setters. startTime,
 * endTime and totalScore have setters but no getters in this class.
 */
package com.priroto.bean.responsebean;

/**
 * A seat chosen on the seat map (Score, SeatId, SeatNo come from the page) with the booked time
 * and what it costs.
 */
public class Seat {
    /**
     * Text, unlike the int costScore and totalScore, so any arithmetic on it must parse it first,
     * and parseInt throws on text that is not a number.
     */
    private String Score;
    private String SeatId;
    private String SeatNo;
    private String startTime;
    private String endTime;
    /**
     * Hour and minute kept as separate strings next to the full startTime and endTime texts.
     */
    private String startHour;
    private String startMin;
    private String endHour;
    private String endMin;
    private String costTime;
    /**
     * Whole units only: as an int it holds no fraction, so a fractional price has to be rounded
     * before setCostMoney.
     */
    private int costMoney;
    private int costScore;
    /**
     * Write-only here and 0 until setTotalScore runs.
     */
    private int totalScore;

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getSeatId() {
        return SeatId;
    }

    public void setSeatId(String seatId) {
        SeatId = seatId;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(String seatNo) {
        SeatNo = seatNo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public String getCostTime() {
        return costTime;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public int getCostMoney() {
        return costMoney;
    }

    public void setCostMoney(int costMoney) {
        this.costMoney = costMoney;
    }

    public int getCostScore() {
        return costScore;
    }

    public void setCostScore(int costScore) {
        this.costScore = costScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
