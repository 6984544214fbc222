/*
 * Tests the match game through MatchPracticeActivity's static cardList, its elapsedSeconds count
 * and its timer. slot maps a position to its card view by resource name. partner finds a
 * position's pair by comparing Keys. matchPage taps every open pair and then advances the main
 * looper so the next page is dealt or the finish screen starts. Because tearDown cancels
 * match.timer, each test must assign match.
 */
package com.lanrazo.koreanphrases.player;

import static com.lanrazo.koreanphrases.player.PhrasesTests.app;
import static com.lanrazo.koreanphrases.player.PhrasesTests.card;
import static com.lanrazo.koreanphrases.player.PhrasesTests.joinWorkers;
import static com.lanrazo.koreanphrases.player.PhrasesTests.next;
import static com.lanrazo.koreanphrases.player.PhrasesTests.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.practice.PracticeFinishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.phrase.SecuredPrefs;

/** The match game: pairs of cards, a second's penalty per mistake, and the finish screen's record. */
@RunWith(RobolectricTestRunner.class)
public class MatchPracticeTest {
    /**
     * Set by each test; tearDown cancels its timer.
     */
    private MatchPracticeActivity match;

    @Before
    public void setUp() {
        PhrasesTests.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Cancelling the timer keeps its ticks from running on after the test.
        match.timer.cancel();
        joinWorkers();
    }

    /**
     * The view is looked up by name at runtime; position i is the view named cv_match_card(i + 1),
     * so i = 0 gives cv_match_card1.
     */
    private View slot(int i) {
        return match.findViewById(app().getResources().getIdentifier("cv_match_card" + (i + 1), "id", app().getPackageName()));
    }

    /** The slot whose card is the other half of slot i's pair. */
    private int partner(int i) {
        // Two cards pair when their Keys are equal after the first two characters are dropped. A
        // Key shorter than two characters throws.
        String key = MatchPracticeActivity.cardList.get(i).Key.substring(2);
        for (int j = 0; j < MatchPracticeActivity.cardList.size(); j++) {
            if (j != i && MatchPracticeActivity.cardList.get(j).Key.substring(2).equals(key)) {
                return j;
            }
        }
        // Every card on the page should have a pair, so a card without one fails the test.
        throw new AssertionError("no pair for " + i);
    }

    /** Taps every pair still open on the page; the page after it is dealt when the last fade ends. */
    private void matchPage() {
        // The size is read once. The next page is dealt only after the looper advances at the end,
        // so it cannot change during the loop.
        int cards = MatchPracticeActivity.cardList.size();
        for (int i = 0; i < cards; i++) {
            // Matched cards are disabled, so a partner already tapped earlier in the loop is
            // skipped.
            if (slot(i).isEnabled()) {
                int j = partner(i);
                slot(i).performClick();
                slot(j).performClick();
                assertFalse(slot(i).isEnabled());
                assertFalse(slot(j).isEnabled());
            }
        }
        // One second of main-looper time lets the fades end, which deals the next page or starts
        // the finish screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pairsPenaltiesAndTheRecord() throws Exception {
        match = start(MatchPracticeActivity.class, card(0, R.id.cv_class_match, MatchPracticeActivity.class));
        // eight phrases: a page of six pairs, then a page of two
        assertEquals(12, MatchPracticeActivity.cardList.size());
        assertEquals(MatchPracticeActivity.cardList.get(0).Value, ((TextView) match.findViewById(R.id.tv_match_card1)).getText().toString());

        // Picks a slot that is certainly not slot 0's partner: 2 when the partner is 1, otherwise
        // 1.
        int other = partner(0) == 1 ? 2 : 1;
        int seconds = match.elapsedSeconds;
        slot(0).performClick();
        slot(other).performClick();
        // A wrong pair adds exactly one second to the clock and shows "+1s".
        assertEquals(seconds + 1, match.elapsedSeconds);
        assertEquals("+1s", ShadowToast.getTextOfLatestToast());
        // Both cards of a wrong pair stay enabled for another try.
        assertTrue(slot(0).isEnabled());
        assertTrue(slot(other).isEnabled());

        matchPage();
        // The second page has two pairs, so four cards, and the fifth slot is hidden.
        assertEquals(4, MatchPracticeActivity.cardList.size());
        assertEquals(View.GONE, slot(4).getVisibility());
        matchPage();

        Intent finish = next(match, PracticeFinishActivity.class);
        int elapsed = finish.getIntExtra("second", 0);
        // The time sent on includes at least the penalty second, so it must exceed the count taken
        // before the mistake.
        assertTrue(elapsed > seconds);
        PracticeFinishActivity record = start(PracticeFinishActivity.class, finish);
        // Opening the finish screen stores the time as the personal record for (0, 0) and shows it
        // with an "s" suffix.
        assertEquals(elapsed, SecuredPrefs.getInstance(app()).getPersonalRecord(0, 0));
        assertEquals(elapsed + "s", ((TextView) record.findViewById(R.id.tv_second)).getText().toString());
    }

    @Test
    public void theClockStopsWhenTheScreenCloses() throws Exception {
        // A controller is used so the test can drive the lifecycle through destroy itself.
        ActivityController<MatchPracticeActivity> screen = Robolectric.buildActivity(MatchPracticeActivity.class,
                card(0, R.id.cv_class_match, MatchPracticeActivity.class)).setup();
        match = screen.get();
        match.findViewById(R.id.rl_nav_back).performClick();
        assertTrue(match.isFinishing());
        // The back button only marks the activity as finishing, so the lifecycle is completed by
        // hand.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        int seconds = match.elapsedSeconds;
        // A real 1.5-second wait, followed by running the main looper, would let any tick that
        // survived destroy raise elapsedSeconds.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(seconds, match.elapsedSeconds);
    }
}
