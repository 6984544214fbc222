/*
 * Records a study session into a per-day database row on a background thread. It then works out
 * how many days count as studied and the current run of consecutive days, and writes both into
 * SecuredPrefs. Each call keys the row by today's local midnight in milliseconds, folds the
 * session length into the prefs counter plCount, and stores that counter with dayPlTime on the
 * row. All rows are then reloaded, filtered, and walked from index 0 to count the streak. The
 * public fields hold the worker thread's working state, and clockCount is reset to zero after each
 * pass.
 */
package com.lanrazo.koreanphrases.activity;

import android.content.Context;
import android.util.Log;

import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.ClockInModel;

import app.lesson.data.ClockInDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.phrase.SecuredPrefs;

/**
 * 记录使用时长
 */
public class ClockInTracker {
    public List<ClockInModel> cache = new ArrayList<>();
    /**
     * Holds every row right after the reload, then is refilled in place with only the rows that
     * pass the filter; it is written from the worker thread.
     */
    public List<ClockInModel> pendingRecords = new ArrayList<>();
    public List<ClockInModel> historyList = new ArrayList<>();
    public SecuredPrefs prefs;

    /**
     * Streak counter raised once per consecutive day in the loop and reset to 0 at the end, so
     * repeated calls never add onto an earlier result.
     */
    public int clockCount = 0;
    /**
     * Local midnight of the day the worker runs, in milliseconds; it is both the row id and the
     * reference point for day distances.
     */
    public long todayStart;

    public void recordStudyDuration(Context context, long startMillis, long endMillis) {

        // Fetched on the calling thread before the worker starts; the worker reads and writes
        // through this field.
        prefs = SecuredPrefs.getInstance(context.getApplicationContext());

        new Thread(new Runnable() {
            @Override
            public void run() {
                ClockInDao clockInDao = AppDataBase.getInstance(context)
                        .clockInDao();
                long duration = endMillis - startMillis;

                // Truncates now to 00:00:00.000 local time, so a session at 14:35 and one at 20:10
                // on the same day get the same id and update one row.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                Date time = calendar.getTime();

                todayStart = time.getTime();
                ClockInModel clockInModel = new ClockInModel();
                clockInModel.setId(todayStart);
                ClockInModel byId = clockInDao.findById(clockInModel.getId());
                // First session of the day: the counter is restarted at this session's duration
                // rather than added to, so the new row starts fresh.
                if (byId == null) {
                    // 学习时长的记录
                    prefs.setPlCount(duration);
                    // Both values are stored as decimal strings; the filter below parses them back
                    // with Long.parseLong and compares them.
                    clockInModel.setDuration(String.valueOf(prefs.getPlCount()));
                    clockInModel.setReserve1(String.valueOf(prefs.getDayPlTime()));
                    clockInDao.insert(clockInModel);
                } else {
                    // Later sessions the same day add to the running counter, e.g. 300000 stored
                    // plus 120000 new gives 420000 written back to the row.
                    prefs.setPlCount(prefs.getPlCount() + duration);
                    byId.setReserve1(String.valueOf(prefs.getDayPlTime()));
                    Log.i("getEveryDayPLTimeGG", String.valueOf(prefs.getDayPlTime()));
                    byId.setDuration(String.valueOf(prefs.getPlCount()));
                    clockInDao.update(byId);
                }

                // Reloads every row, including the one just inserted or updated.
                pendingRecords = clockInDao.getAll();
                Log.i("getEveryDayPLTimeGG", String.valueOf(pendingRecords.size()));
                if (pendingRecords != null) {
                    Log.i("getEveryDayPLTimeGG1", String.valueOf(pendingRecords.get(0).getId()));
                    Log.i("getEveryDayPLTimeGG10", String.valueOf(todayStart));

                    List<ClockInModel> pendingRecordsLast = new ArrayList<>();
                    //过滤无用数据
                    for (ClockInModel clockInModel1 : pendingRecords) {
                        // A row whose text is not a whole number throws NumberFormatException here
                        // and ends this run before any prefs are written.
                        long clockInDuration = Long.parseLong(clockInModel1.getDuration());
                        long dayPlTime = Long.parseLong(clockInModel1.getReserve1());
                        Log.i("getEveryDaydurGG1dur", String.valueOf(clockInDuration + "---------" + dayPlTime));
                        // Only rows whose accumulated duration is strictly greater than their
                        // dayPlTime snapshot count as studied days; equal values are dropped.
                        if (clockInDuration > dayPlTime) {
                            pendingRecordsLast.add(clockInModel1);
                        }
                    }
                    pendingRecords.clear();
                    pendingRecords.addAll(pendingRecordsLast);
                    Log.i("countcount231-GG", String.valueOf(pendingRecords.size()));
                    for (ClockInModel clockInModel1 : pendingRecords) {
                        Log.i("clockInModel1-GG", String.valueOf(clockInModel1.toString()));
                    }

                    // 从最近一天往前数连续打卡的天数
                    for (int j = 0; j < pendingRecords.size(); j++) {
                        // Row j must lie within (j+1) days of todayStart, so the loop relies on
                        // index 0 being the newest row. With rows at today, today-1d and today-3d:
                        // j=0 gives 1 ≤ 86400000, j=1 gives 86400001 ≤ 172800000, and j=2 gives
                        // 259200001 > 259200000, so the streak is 2.
                        long diffDay = todayStart - pendingRecords.get(j).getId();
                        // Adds one millisecond to every distance when the newest row is today;
                        // that millisecond is what makes an exact three-day gap fail the check.
                        if (todayStart == pendingRecords.get(0).getId()) {
                            diffDay++;
                        }
                        Log.i("countcountss-3GG--" + j, String.valueOf(diffDay));
                        Log.i("countcountss-3GG+++" + j, String.valueOf((j + 1) * 86400000L));
                        if (diffDay <= (j + 1) * 86400000L) {
                            Log.i("countcount-ee3GG", String.valueOf(++clockCount));
                            // The accumulated count is the number of filtered rows, written on
                            // every pass whether or not the streak continues.
                            prefs.setAccumulatedStudyTime(pendingRecords.size());
                            Log.i("countcount-3GGii", String.valueOf(j));
                            prefs.setContinuousStudyTime(clockCount);
                        } else {
                            Log.i("sevenDayFlag-小于GG", (todayStart + "----" + pendingRecords.get(j).getId()) + "-----------" + (todayStart - pendingRecords.get(j).getId()) + "-----------" + pendingRecords.get(j).getDuration());
                            prefs.setAccumulatedStudyTime(pendingRecords.size());
                            Log.i("countcount-3GG", String.valueOf(clockCount));
                            prefs.setContinuousStudyTime(clockCount);
                            // Stops at the first gap; if no gap occurs, the last iteration has
                            // already written both values.
                            break;
                        }
                    }
                    clockCount = 0;
                }

            }
        }).start();
    }
}
