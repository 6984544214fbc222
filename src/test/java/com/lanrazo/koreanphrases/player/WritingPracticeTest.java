/*
 * Drives WritingPracticeActivity under Robolectric through the shared PhrasesTests helpers: reset
 * runs before each test, joinWorkers after it, and open() starts the screen from card 0 of the
 * writing class. The tests type into the edit box and judge the result by the hint text, then
 * click reveal, skip and play. They idle the main looper for the two-second pause after an
 * accepted answer, and read the saved progress back from SecuredPrefs.getWritingProcess(0, 0).
 */
package com.lanrazo.koreanphrases.player;

import static com.lanrazo.koreanphrases.player.PhrasesTests.app;
import static com.lanrazo.koreanphrases.player.PhrasesTests.card;
import static com.lanrazo.koreanphrases.player.PhrasesTests.joinWorkers;
import static com.lanrazo.koreanphrases.player.PhrasesTests.next;
import static com.lanrazo.koreanphrases.player.PhrasesTests.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.practice.PracticeFinishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.phrase.SecuredPrefs;

/** Dictation: hear a phrase, type it, reveal or skip it, keep the progress. */
@RunWith(RobolectricTestRunner.class)
public class WritingPracticeTest {
    /**
     * The screen under test; each open() call replaces it, so asserts after a second open read the
     * new activity.
     */
    private WritingPracticeActivity writing;

    @Before
    public void setUp() {
        PhrasesTests.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Waits on the helpers' worker threads after each test, so no work started by a test is
        // still running when the next test resets.
        joinWorkers();
    }

    private void open() throws Exception {
        // Card 0 of the writing class sets which phrase list the screen gets; the first phrase
        // shown is "Hello there.".
        writing = start(WritingPracticeActivity.class, card(0, R.id.cv_class_writing, WritingPracticeActivity.class));
    }

    private String text(int id) {
        return ((TextView) writing.findViewById(id)).getText().toString();
    }

    private void type(String answer) {
        ((EditText) writing.findViewById(R.id.editText)).setText(answer);
    }

    private boolean accepted() {
        // The hint switches to correct_answer only on a match; otherwise it keeps write_in_korean,
        // as theCheckIgnoresSpacesAndPunctuation shows.
        return text(R.id.tv_input_hint).equals(app().getString(R.string.correct_answer));
    }

    @Test
    public void typeRevealSkipAndSave() throws Exception {
        open();
        assertEquals("Hello there.", text(R.id.tv_hand_writing_transliterated));
        type("안녕하세요.");
        assertTrue(accepted());
        // An accepted answer moves to the next phrase only after two seconds of looper time, so
        // without this idle the first phrase would still show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Good morning.", text(R.id.tv_hand_writing_transliterated));

        // The right nav button reveals the Korean original of the current phrase.
        writing.findViewById(R.id.tv_nav_right_btn).performClick();
        assertEquals(View.VISIBLE, writing.findViewById(R.id.tv_hand_writing_original).getVisibility());
        assertEquals("좋은 아침이에요.", text(R.id.tv_hand_writing_original));

        // Skip moves from the second phrase (index 1) to the third (index 2).
        writing.findViewById(R.id.tv_skip).performClick();
        assertEquals("Nice to meet you.", text(R.id.tv_hand_writing_transliterated));

        // Leaving asks for confirmation, and the positive button saves the position before the
        // screen finishes.
        writing.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 2 is the index of the third phrase, the one showing when the screen was left.
        assertEquals(2, SecuredPrefs.getInstance(app()).getWritingProcess(0, 0));
        assertTrue(writing.isFinishing());

        // the next visit goes on from the third phrase; the last one ends the practice
        open();
        assertEquals("Nice to meet you.", text(R.id.tv_hand_writing_transliterated));
        // From index 2, five skips reach the last phrase at index 7 and the sixth ends the
        // practice.
        for (int i = 0; i < 6; i++) {
            writing.findViewById(R.id.tv_skip).performClick();
        }
        next(writing, PracticeFinishActivity.class);
        // Finishing the whole list resets the saved progress to 0, so the next visit starts over.
        assertEquals(0, SecuredPrefs.getInstance(app()).getWritingProcess(0, 0));
    }

    @Test
    public void theCheckIgnoresSpacesAndPunctuation() throws Exception {
        open();
        type("안녕");
        // A prefix of the answer is not accepted.
        assertEquals(app().getString(R.string.write_in_korean), text(R.id.tv_input_hint));
        // Matches "안녕하세요." because spaces and punctuation are dropped on both sides before
        // comparing.
        type("안녕 하세요!");
        assertTrue(accepted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second phrase, "좋은 아침이에요.", is accepted without its space and period.
        type("좋은아침이에요");
        assertTrue(accepted());
    }

    @Test
    public void revealOrListenWhileTheLastAnswerIsAcceptedThenTheEnd() throws Exception {
        open();
        // Seven skips from index 0 reach index 7, the last phrase.
        for (int i = 0; i < 7; i++) {
            writing.findViewById(R.id.tv_skip).performClick();
        }
        assertEquals("See you again.", text(R.id.tv_hand_writing_transliterated));
        type("또 만나요.");
        assertTrue(accepted());
        // within the two seconds before the practice ends
        writing.findViewById(R.id.tv_nav_right_btn).performClick();
        writing.findViewById(R.id.bt_hand_writing_play_audio).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(writing, PracticeFinishActivity.class);
    }
}
