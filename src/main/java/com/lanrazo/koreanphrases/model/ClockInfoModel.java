/*
 * Holds a check-in summary: cumulative and consecutive day counts and a daily practice target,
 * each stored as a String, plus a list of per-day EveryDayDataModel records. It is filled either
 * by the four-argument constructor or by the empty one plus setters. Nothing validates the values,
 * so null or non-numeric text is kept as given. Serializing it also needs the concrete list in
 * clockDays to be serializable; its elements already are.
 */
package com.lanrazo.koreanphrases.model;

import java.io.Serializable;
import java.util.List;

public class ClockInfoModel implements Serializable {

    /**
     * 累计打卡天数
     */
    private String accumulatedDays;

    /**
     * 连续打卡天数
     */
    private String consecutiveDays;

    /**
     * 每日目标练习数量
     */
    private String dailyGoalTimes;

    /**
     * 每日打卡记录
     */
    private List<EveryDayDataModel> clockDays;

    /**
     * Stores the list reference as passed, without copying, so later changes to the caller's list
     * show through getClockDays.
     */
    public ClockInfoModel(String accumulatedDays, String consecutiveDays, String dailyGoalTimes, List<EveryDayDataModel> clockDays) {
        this.accumulatedDays = accumulatedDays;
        this.consecutiveDays = consecutiveDays;
        this.dailyGoalTimes = dailyGoalTimes;
        this.clockDays = clockDays;
    }

    public String getAccumulatedDays() {
        return accumulatedDays;
    }

    public List<EveryDayDataModel> getClockDays() {
        return clockDays;
    }

    public String getConsecutiveDays() {
        return consecutiveDays;
    }

    public String getDailyGoalTimes() {
        return dailyGoalTimes;
    }

    public void setAccumulatedDays(String accumulatedDays) {
        this.accumulatedDays = accumulatedDays;
    }

    public void setClockDays(List<EveryDayDataModel> clockDays) {
        this.clockDays = clockDays;
    }

    public void setConsecutiveDays(String consecutiveDays) {
        this.consecutiveDays = consecutiveDays;
    }

    public void setDailyGoalTimes(String dailyGoalTimes) {
        this.dailyGoalTimes = dailyGoalTimes;
    }

    @Override
    public String toString() {
        return "ClockInfoModel{" +
                "accumulatedDays='" + accumulatedDays + '\'' +
                ", consecutiveDays='" + consecutiveDays + '\'' +
                ", dailyGoalTimes='" + dailyGoalTimes + '\'' +
                ", clockDays=" + clockDays +
                '}';
    }

    /**
     * Leaves all four fields null.
     */
    public ClockInfoModel() {
    }
}
