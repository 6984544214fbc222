/*
 * Holds one row, with public fields and accessors side by side; accessors exist only for id,
 * duration and reserve1, so the other spare columns are reached through the fields alone.
 */
package com.lanrazo.koreanphrases.model;

/**
 * One study day of table ClockInModel: id is the day's midnight in milliseconds, duration the time
 * studied that day and reserve1 the daily goal, both in milliseconds as text. reserve2..reserve17
 * are spare columns. Fields are public because ClockInDaoImpl reads and writes them directly.
 */
public class ClockInModel {
    public long id;
    /**
     * Numbers are kept as text, so any sum or comparison of durations has to parse them first.
     */
    public String duration;
    public String reserve1;
    public String reserve2;
    public String reserve3;
    public String reserve4;
    public String reserve5;
    public String reserve6;
    public String reserve7;
    public String reserve8;
    public String reserve9;
    public String reserve10;
    public String reserve11;
    public String reserve12;
    public String reserve13;
    public String reserve14;
    public String reserve15;
    public String reserve16;
    /**
     * Last spare column; with reserve2 it brackets the sixteen spares that have no getter or
     * setter.
     */
    public String reserve17;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }
}
