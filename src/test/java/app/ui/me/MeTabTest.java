/*
 * Tests the Me tab of MainActivity and the screens its menu rows open, with no server running.
 * Study numbers are seeded in SecuredPrefs or the database before MainActivity is built, so the
 * tab reads them when it first shows. Each test checks what the user would see: the figures on the
 * tab, the screen each click starts, and the values a setting screen stores and later screens
 * apply. setUp and tearDown settle the previous test's threads before dropping the singletons, so
 * no worker writes into a database that has already been closed.
 */
package app.ui.me;

import static app.ui.me.MeScreens.clickRow;
import static app.ui.me.MeScreens.follow;
import static app.ui.me.MeScreens.idle;
import static app.ui.me.MeScreens.latestDialog;
import static app.ui.me.MeScreens.main;
import static app.ui.me.MeScreens.meTab;
import static app.ui.me.MeScreens.row;
import static app.ui.me.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.MainActivity;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.CalendarActivity;
import com.lanrazo.koreanphrases.activity.EveryTargetActivity;
import com.lanrazo.koreanphrases.activity.LanguageActivity;
import com.lanrazo.koreanphrases.activity.LoginActivity;
import com.lanrazo.koreanphrases.activity.SettingActivity;
import com.lanrazo.koreanphrases.activity.ThemeActivity;
import com.lanrazo.koreanphrases.activity.VipMembershipActivity;
import com.lanrazo.koreanphrases.activity.WebActivity;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.ClockInModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import app.phrase.LanguageManager;
import app.phrase.SecuredPrefs;

/** The Me tab as MainActivity shows it, and the screens its rows open (no server needed). */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private SecuredPrefs prefs;

    @Before
    public void setUp() throws Exception {
        // Any thread left over from an earlier test is allowed to finish before the singletons it
        // might still use are dropped.
        idle();
        MeScreens.reset();
        prefs = SecuredPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        idle();
        MeScreens.reset();
    }

    /**
     * Takes the next started intent off the queue, so a test that calls this once per click checks
     * the screens in the order they were opened.
     */
    private void opens(MainActivity main, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void overviewShowsTheStudyStatsAndTheMenuOpensEachScreen() throws Exception {
        // 779,000 ms of study is 12.98 minutes, shown as "13", so the tab does not truncate. A
        // goal of 1,200,000 ms is 20 minutes, shown as "/20".
        prefs.setPlCount(779000);
        prefs.setAccumulatedStudyTime(4);
        prefs.setContinuousStudyTime(2);
        prefs.setDayPlTime(1200000);
        MainActivity main = main();
        View me = meTab(main);

        assertEquals("13", text(me, R.id.time_learn));
        assertEquals("/20", text(me, R.id.every_target));
        assertEquals("4", text(me, R.id.total_learn));
        assertEquals("2", text(me, R.id.accumulative_learn));
        assertEquals(main.getString(R.string.vip_member_des), text(me, R.id.tv_expired_date));
        RecyclerView menu = me.findViewById(R.id.rv_me_info);
        // Logged out, the fourth menu row is titled with the login string.
        assertEquals(main.getString(R.string.login), text(row(menu, 3), R.id.menu_title));

        // Row 0 while logged out shows the login_first toast and opens the login screen instead of
        // its own page.
        clickRow(menu, 0);
        assertEquals(main.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
        opens(main, LoginActivity.class);
        clickRow(menu, 1);
        opens(main, SettingActivity.class);
        clickRow(menu, 2);
        opens(main, ThemeActivity.class);
        clickRow(menu, 3);
        opens(main, LoginActivity.class);
        me.findViewById(R.id.vip_view).performClick();
        opens(main, VipMembershipActivity.class);
    }

    @Test
    public void calendarMarksStudiedDaysMovesBetweenMonthsAndANewGoalReachesTheMeTab() throws Exception {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The id is yesterday's midnight in the default time zone: the date is formatted and
        // parsed back, which drops the time of day. A duration of 1,000,000 ms against a goal of
        // 900,000 ms counts as a studied day.
        ClockInModel studied = new ClockInModel();  // yesterday over its goal; the row id is its midnight
        studied.setId(date.parse(date.format(yesterday.getTime())).getTime());
        studied.setDuration("1000000");
        studied.setReserve1("900000");
        // The insert runs on its own thread and is joined, because the database is used off the
        // main thread here.
        Thread insert = new Thread(() -> AppDataBase.getInstance(RuntimeEnvironment.getApplication()).clockInDao().insert(studied));
        insert.start();
        insert.join();

        MainActivity main = main();
        View me = meTab(main);
        me.findViewById(R.id.study_day).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<CalendarActivity> opened = Robolectric.buildActivity(CalendarActivity.class, open).setup();
        idle();
        CalendarActivity calendar = opened.get();

        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
        Calendar shown = Calendar.getInstance();
        assertEquals(month.format(shown.getTime()), text(calendar.getWindow().getDecorView(), R.id.ca_month));
        int cell = 0;
        // Searches the calendar's day cells for yesterday's date. If that date is not among the
        // cells shown, the search runs off the end of the list and throws.
        while (!calendar.adapter.days.get(cell).getDate().equals(date.format(yesterday.getTime()))) {
            cell++;
        }
        // On the first day of a month, yesterday belongs to the previous month and is drawn as an
        // out-of-month cell, so the expected colour is orange instead of green.
        int expected = yesterday.get(Calendar.MONTH) == shown.get(Calendar.MONTH) ? R.color.colorRightGreen : R.color.colorOrange1;
        TextView day = row(calendar.findViewById(R.id.calendar_rv), cell).findViewById(R.id.calender_name1);
        assertEquals(calendar.getColor(expected), day.getCurrentTextColor());
        // One step right shows next month; two steps left then land one month before the current
        // month.
        calendar.findViewById(R.id.af_ca_right).performClick();
        shown.add(Calendar.MONTH, 1);
        assertEquals(month.format(shown.getTime()), text(calendar.getWindow().getDecorView(), R.id.ca_month));
        calendar.findViewById(R.id.pre_ca_left).performClick();
        calendar.findViewById(R.id.pre_ca_left).performClick();
        shown.add(Calendar.MONTH, -2);
        assertEquals(month.format(shown.getTime()), text(calendar.getWindow().getDecorView(), R.id.ca_month));

        calendar.findViewById(R.id.target_settings).performClick();
        Intent goal = shadowOf(calendar).getNextStartedActivity();
        ActivityController<EveryTargetActivity> target = Robolectric.buildActivity(EveryTargetActivity.class, goal).setup();
        // The first row of the goal list sets 600,000 ms, which is 10 minutes.
        clickRow(target.get().findViewById(R.id.every_target_list), 0);
        idle();
        assertEquals(600000, prefs.getDayPlTime());
        target.pause().stop().destroy();
        // The Me tab was never rebuilt, so "/10" shows that the new goal reached the tab that was
        // already open once the goal screen was destroyed.
        assertEquals("/10", text(me, R.id.every_target));

        // the closed calendar and a Me tab the user has left no longer listen for these events
        calendar.findViewById(R.id.rl_nav_back).performClick();
        opened.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(calendar));
        Fragment meFragment = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_mine_text));
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(0).performClick();
        idle();
        assertFalse(EventBus.getDefault().isRegistered(meFragment));
    }

    @Test
    public void aboutListsTheAppAndOpensThePrivacyPage() throws Exception {
        MainActivity main = main();
        clickRow(meTab(main).findViewById(R.id.rv_me_info), 1);
        SettingActivity about = follow(main, SettingActivity.class);
        RecyclerView rows = about.findViewById(R.id.rv);
        // The about screen lists six rows: row 1 opens the privacy web page and row 0 restores a
        // purchase.
        assertEquals(6, rows.getAdapter().getItemCount());

        clickRow(rows, 1);
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("privacy", web.getStringExtra("webname"));

        clickRow(rows, 0);  // restore purchase while logged out asks to log in first
        // The positive button of the log-in-first dialog leads to LoginActivity.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void darkThemeIsStoredAndAppliedToTheNextScreen() throws Exception {
        MainActivity main = main();
        clickRow(meTab(main).findViewById(R.id.rv_me_info), 2);
        ThemeActivity theme = follow(main, ThemeActivity.class);
        ListView modes = theme.findViewById(R.id.listView1);
        // Selects the list item at position 1, passing its view, position and id just as a tap
        // does.
        modes.performItemClick(modes.getAdapter().getView(1, null, modes), 1, 1);
        theme.findViewById(R.id.tv_title_setting_finish).performClick();
        // Confirming the dialog stores the choice and asks the screen to close.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));  // it closes 200 ms later

        // The choice is kept as "position" in the "korean" preferences; position 1 is the dark
        // mode.
        assertEquals(1, theme.getSharedPreferences("korean", Context.MODE_PRIVATE).getInt("position", 0));
        assertTrue(theme.isFinishing());
        SettingActivity next = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A new SettingActivity, built after the choice, must start in night mode with dark system
        // bars.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, next.getDelegate().getLocalNightMode());
        assertEquals(Color.parseColor("#121212"), next.getWindow().getStatusBarColor());  // dark bars
        assertEquals(Color.parseColor("#121212"), next.getWindow().getNavigationBarColor());
        int window = ((ColorDrawable) next.getWindow().getDecorView().getBackground()).getColor();
        // Both the window background and the theme's colorBackground must have a luminance below
        // 0.1. The hex values form the failure message, so a failing run shows which colour was
        // too light.
        int colorBackground = next.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground}).getColor(0, 0);
        assertTrue(Integer.toHexString(window) + " " + Integer.toHexString(colorBackground),
                Color.luminance(window) < 0.1f && Color.luminance(colorBackground) < 0.1f);  // the page is dark
    }

    @Test
    public void chosenLanguageIsStoredAndUsedByLaterScreens() throws Exception {
        // LanguageActivity is opened directly, not through the Me tab.
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class)).setup().get();
        // The click goes to the row's text view at position 3, and that row's index is what gets
        // saved.
        row(language.findViewById(R.id.list), 3).findViewById(R.id.text).performClick();
        assertEquals(3, LanguageManager.getSavedLanguageIndex());
        assertTrue(language.isFinishing());
        SettingActivity next = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A screen built after the choice runs with "ja" as its first locale.
        assertEquals("ja", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
