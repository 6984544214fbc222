/*
 * One day's check-in record: a date, a check-in count and a study count, each stored as a String.
 * It implements Serializable so it can be serialized inside ClockInfoModel's clockDays list.
 */
package com.lanrazo.koreanphrases.model;

import java.io.Serializable;

public class EveryDayDataModel implements Serializable{
    /**
     * 每天打卡次数
     */
    private String clockTimes;

    /**
     * 每天学习次数
     */
    private String tarTimes;

    /**
     * 每天学习日期
     */
    private String date;


    public EveryDayDataModel() {
        super();
    }
    public String getClockTimes() {
        return clockTimes;
    }

    public String getDate() {
        return date;
    }

    public String getTarTimes() {
        return tarTimes;
    }
    public void setClockTimes(String clockTimes) {
        this.clockTimes = clockTimes;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTarTimes(String tarTimes) {
        this.tarTimes = tarTimes;
    }

    /**
     * toString方法
     * @return 返回toString结果
     */
    @Override
    public String toString() {
        // Quotes only the date; the two counts print unquoted even though they are strings.
        return "EveryDayData{" +
                "clockTimes=" + clockTimes +
                ", tarTimes=" + tarTimes +
                ", date='" + date + '\'' +
                '}';
    }

    /**
     * 构造函数
     * @param mClickTimes   每天打卡次数
     * @param mTarTimes     每天学习次数
     * @param mDate         每天学习日期
     */
    public EveryDayDataModel(String mDate ,String mClickTimes, String mTarTimes) {
        // Parameters arrive as date, check-in count, study count; swapping the first two at a call
        // site still compiles but stores the date as the count.
        this.clockTimes = mClickTimes;
        this.tarTimes = mTarTimes;
        this.date = mDate;
    }

}
