/*
 * Tests how ClockInTracker counts study days from the clock-in rows: a day counts when its
 * duration is above that row's own goal, and the streak runs back from today to the first day that
 * is missing or below its goal. Rows are inserted on a worker thread with midnight ids. record()
 * then calls the tracker and waits for the thread it starts, and the asserts read the totals it
 * stores in SecuredPrefs. The default time zone is fixed to UTC for each test, so midnight ids and
 * the tracker's idea of today agree, and it is restored afterwards.
 */
package com.lanrazo.koreanphrases.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.ClockInModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import app.lesson.data.ClockInDao;
import app.phrase.SecuredPrefs;

/** The study-day rules of ClockInTracker: which days count, and how long the streak runs. */
@RunWith(RobolectricTestRunner.class)
public class ClockInTrackerTest {
    /**
     * Captured when the test instance is created, before setUp changes it, so tearDown can put
     * back the real zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Context context;
    private ClockInDao dao;
    private SecuredPrefs prefs;

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        context = RuntimeEnvironment.getApplication();
        SecuredPrefs.instance = null;  // singletons of an earlier test's application
        AppDataBase.instance = null;
        dao = AppDataBase.getInstance(context).clockInDao();
        prefs = SecuredPrefs.getInstance(context);
    }

    @After
    public void tearDown() {
        AppDataBase.getInstance(context).close();
        AppDataBase.instance = null;
        SecuredPrefs.instance = null;
        TimeZone.setDefault(zone);
    }

    /** Adds the row of the day daysAgo before today, studied for duration ms against goal ms. */
    private void addDay(int daysAgo, long duration, long goal) throws Exception {
        // Truncates now to midnight before stepping back, so the id matches the form the calendar
        // uses: midnight in milliseconds.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ClockInModel row = new ClockInModel();
        row.setId(day.getTimeInMillis());
        row.setDuration(String.valueOf(duration));
        row.setReserve1(String.valueOf(goal));
        runOnWorker(() -> dao.insert(row));
    }

    private void runOnWorker(Runnable job) throws Exception {
        Thread thread = new Thread(job);
        thread.start();
        thread.join();
    }

    /** Records today's study as the study screens do and waits for the tracker's thread. */
    private void record(long duration) throws Exception {
        // Threads alive before the call are noted first; only the new ones with the default
        // "Thread-" name are joined. Threads that keep running, such as pool threads with other
        // names, are skipped, so the wait cannot hang.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        new ClockInTracker().recordStudyDuration(context, 0, duration);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join();
            }
        }
    }

    @Test
    public void streakCountsBackFromTodayAndStopsAtTheFirstGap() throws Exception {
        // Days 1 to 29 ago and day 31 ago are all over their goal, and day 30 is missing. With
        // today over its goal as well, 31 days count, and the streak is today plus the 29 days
        // before it, which makes 30.
        for (int daysAgo = 1; daysAgo <= 29; daysAgo++) {
            addDay(daysAgo, 1_000_000, 900_000);
        }
        addDay(31, 1_000_000, 900_000);
        prefs.setDayPlTime(900_000);

        record(1_000_000);

        assertEquals(31, prefs.getAccumulatedStudyTime());
        assertEquals(30, prefs.getContinuousStudyTime());
        // The study-time count equals today's 1,000,000 ms, since today had no row before.
        assertEquals(1_000_000, prefs.getPlCount());
    }

    @Test
    public void onlyDaysAboveTheirOwnGoalCountAndANewGoalReratesToday() throws Exception {
        // Yesterday's 700,000 ms beats its 600,000 ms goal; the 800,000 ms two days ago misses its
        // 900,000 ms goal.
        addDay(1, 700_000, 600_000);   // yesterday: over its 10-minute goal
        addDay(2, 800_000, 900_000);   // under its 15-minute goal
        prefs.setDayPlTime(900_000);

        record(700_000);               // today: under 15 minutes
        // Today's 700,000 ms misses the 900,000 ms goal, so only yesterday counts, and the streak
        // is still 1 even though today itself does not count.
        assertEquals(1, prefs.getAccumulatedStudyTime());
        assertEquals(1, prefs.getContinuousStudyTime());

        prefs.setDayPlTime(600_000);   // EveryTargetActivity: 10 minutes, then a (0, 0) record
        // Recording 0 ms leaves today at 700,000 ms, but rated against the new 600,000 ms goal
        // today now counts, giving 2 and 2, while the time count stays at 700,000.
        record(0);
        assertEquals(2, prefs.getAccumulatedStudyTime());
        assertEquals(2, prefs.getContinuousStudyTime());
        assertEquals(700_000, prefs.getPlCount());
    }
}
