/*
 * Drives LessonDetailActivity under Robolectric and checks its grammar and dialogue tabs, what
 * happens when a dialogue line is tapped, the seek bar and the study time stored on pause. A real
 * PlayerService instance is bound in place of the system's binding, so the test reads the
 * service's fields directly. Every media source reports 12000 ms, which makes durations and
 * positions predictable. Rows and study time are produced on other threads, so the test polls the
 * main looper (waitForRows) or joins new threads (recordedBy) before it asserts.
 */
package com.lanrazo.koreanphrases.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.service.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.Set;

import app.lesson.fragment.DialogueFragment;
import app.phrase.SecuredPrefs;

/** A lesson as the catalogue opens it: its tabs, and a tapped line played by the bound service. */
@RunWith(RobolectricTestRunner.class)
public class LessonDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PlayerService service;

    @Before
    public void setUp() {
        // Clears the static database instance so the activity does not reuse one left by another
        // test.
        AppDataBase.instance = null;
        // Every data source reports a 12000 ms duration, which is the seek bar maximum asserted
        // later.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        // bindService hands the activity this service's binder, as the system does.
        service = Robolectric.buildService(PlayerService.class).create().get();
        // Any bindService for PlayerService now connects to this instance's binder, so the test
        // and the activity share one player.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PlayerService.class),
                new ComponentName(app, PlayerService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        // Resets the service's playing flag and the database singleton so the next test starts
        // from the same state.
        service.playing = false;
        AppDataBase.instance = null;
    }

    @Test
    public void tabsShowTheLessonAndATappedLinePlaysFromItsStart() throws Exception {
        LessonDetailActivity activity = Robolectric.buildActivity(LessonDetailActivity.class,
                new Intent(app, LessonDetailActivity.class).putExtra("lessonTag", "lesson01")
                        .putExtra("lessonTitle", "lesson_title_greetings")).setup().get();
        // The activity turns the title extra into the text shown, so "lesson_title_greetings" must
        // appear as "Greetings".
        assertEquals("Greetings", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // The grammar tab is the one first shown, and lesson01 has two grammar rows.
        assertEquals(2, waitForRows(activity, R.id.rv_lesson_detail_grammar).getAdapter().getItemCount());
        ViewPager pager = activity.findViewById(R.id.vp_essence);
        assertEquals("Dialogue", pager.getAdapter().getPageTitle(1).toString());
        // Switching to page 1 brings the dialogue list on screen so its rows can be waited for.
        pager.setCurrentItem(1);
        RecyclerView lines = waitForRows(activity, R.id.rv_lesson_detail_dialogue);
        assertEquals(4, lines.getAdapter().getItemCount());
        // Child 1 is the second laid-out row, the second line of the dialogue.
        View second = lines.getChildAt(1);
        assertEquals("만나서 반가워요. 저는 지나예요.", ((TextView) second.findViewById(R.id.tv_original)).getText().toString());
        assertEquals("Nice to meet you. I am Jina.", ((TextView) second.findViewById(R.id.tv_translate)).getText().toString());

        // The line plays the lesson audio from its start time (00:02.50) in the bound service.
        second.performClick();
        // Runs the work the click posted so the request reaches the bound service before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_player_dialog).getVisibility());
        assertEquals("lesson01", service.playlist);
        assertTrue(service.mediaPlayer.isPlaying());
        // 2500 ms is the line's start time, 00:02.50.
        assertEquals(2500, service.mediaPlayer.getCurrentPosition());

        // The service's progress report moves the seek bar and highlights the line being heard.
        SeekBar seekBar = activity.findViewById(R.id.sb_progress);
        // Polls for up to 50 × 100 ms = 5 s until the service's progress report has set the
        // maximum to the 12000 ms duration.
        for (int i = 0; i < 50 && seekBar.getMax() != 12000; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(12000, seekBar.getMax());
        assertEquals(2500, seekBar.getProgress());
        // Position 1 is the tapped second line, so the adapter highlights the line that is
        // playing.
        assertEquals(1, DialogueFragment.adapter.playingPosition);

        SecuredPrefs prefs = SecuredPrefs.getInstance(app);
        // Pausing stores study time on a tracker thread, and recordedBy joins it so the stored
        // count is final when it is read.
        recordedBy(() -> activity.findViewById(R.id.bt_pause).performClick());
        assertEquals(false, service.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_con).getVisibility());

        // Study time counts only what is heard: the paused second is not added when the resumed
        // lesson is paused again.
        long studied = prefs.getPlCount();
        // This second passes while the lesson is paused and must not be counted.
        Thread.sleep(1000);
        activity.findViewById(R.id.bt_con).performClick();
        assertTrue(service.mediaPlayer.isPlaying());
        Thread.sleep(100);
        recordedBy(() -> activity.findViewById(R.id.bt_pause).performClick());
        long added = prefs.getPlCount() - studied;
        // About 100 ms of play was heard, so the count grows by at least 100 ms. A growth of 1000
        // ms or more would mean the paused second was counted.
        assertTrue("added " + added + " ms", added >= 100 && added < 1000);

        // A line tapped while the lesson is paused plays from its own start (the player refuses
        // calls made in the wrong state, as a device's does).
        shadowOf(service.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Because the playing line was scrolled to the top, child 1 is now the third dialogue
        // line.
        View third = lines.getChildAt(1); // the list keeps the playing line at its top
        assertEquals("어디에서 왔어요?", ((TextView) third.findViewById(R.id.tv_original)).getText().toString());
        third.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.mediaPlayer.isPlaying());
        // 5000 ms is the third line's own start, not the paused position.
        assertEquals(5000, service.mediaPlayer.getCurrentPosition());
    }

    /** Runs a click that records study time and waits for the tracker's thread to store it. */
    private static void recordedBy(Runnable click) throws InterruptedException {
        // Snapshots the live threads so only those started by the click are joined afterwards.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        click.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // "Thread-" is the default name Java gives unnamed threads, which is how the tracker's
            // thread is told apart from pool threads.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join();
            }
        }
    }

    /** The rows come from a worker thread; waits until the list shows them. */
    static RecyclerView waitForRows(android.app.Activity activity, int listId) throws InterruptedException {
        // Tries up to 100 × 50 ms = 5 s. Each pass idles the main looper so rows posted from the
        // worker reach the list, and the method throws "no rows" if none appear.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(listId);
            if (list != null && list.getChildCount() > 0) {
                return list;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no rows");
    }
}
