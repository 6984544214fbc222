/*
 * Tests pronunciation practice through the activity's PhrasesAdapter. The adapter tracks the open
 * row in selectedPosition, plays phrases with playPlayer and recordings with replayPlayer, and
 * records with recorder while recording is true. Rows come from PhrasesTests.row, and the second
 * row's ViewHolder gives its buttons. The second test checks that destroying the screen
 * mid-recording releases the MediaRecorder.
 */
package com.lanrazo.koreanphrases.player;

import static com.lanrazo.koreanphrases.player.PhrasesTests.card;
import static com.lanrazo.koreanphrases.player.PhrasesTests.joinWorkers;
import static com.lanrazo.koreanphrases.player.PhrasesTests.row;
import static com.lanrazo.koreanphrases.player.PhrasesTests.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.view.View;
import android.widget.TextView;

import com.lanrazo.koreanphrases.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;

/** Pronunciation practice: expand a row, hear it, record yourself, hear the recording. */
@RunWith(RobolectricTestRunner.class)
public class PronunciationPracticeTest {

    @Before
    public void setUp() {
        PhrasesTests.reset();
        // long enough to outlast the row's opening animation
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @After
    public void tearDown() throws Exception {
        joinWorkers();
    }

    @Test
    public void expandPlayRecordAndReplay() throws Exception {
        DailyPhrasesPronunciationPraticeActivity practice = start(DailyPhrasesPronunciationPraticeActivity.class,
                card(0, R.id.cv_class_pronunciation, DailyPhrasesPronunciationPraticeActivity.class));
        DailyPhrasesPronunciationPraticeActivity.PhrasesAdapter phrases = practice.adapter;
        // Lays out the list so the first row's views exist.
        View first = row(practice.recyclerView, 0);
        assertEquals("Hello there.", ((TextView) first.findViewById(R.id.tv_translate_text)).getText().toString());
        // the first row opens by itself and plays
        assertEquals(0, phrases.selectedPosition);
        assertTrue(phrases.playPlayer.isPlaying());

        // Lays out the list again so position 1 has a ViewHolder.
        row(practice.recyclerView, 1);
        DailyPhrasesPronunciationPraticeActivity.PhrasesAdapter.ViewHolder second =
                (DailyPhrasesPronunciationPraticeActivity.PhrasesAdapter.ViewHolder) practice.recyclerView.findViewHolderForAdapterPosition(1);
        // Expanding row 1 makes it the selected row and plays its phrase.
        second.expandButton.performClick();
        assertEquals(1, phrases.selectedPosition);
        assertTrue(second.expandButton.isSelected());
        assertTrue(phrases.playPlayer.isPlaying());

        // Starting to record stops the phrase's playback.
        second.recordButton.performClick();
        assertTrue(phrases.recording);
        assertFalse(phrases.playPlayer.isPlaying());
        // Robolectric's recorder writes no file: the microphone's recording
        File recording = new File(DailyPhrasesPronunciationPraticeActivity.audioDir + "Greetings1.3gp");
        assertTrue(recording.createNewFile());

        // Ending the recording starts playing it back at once.
        second.recordButton.performClick();
        assertFalse(phrases.recording);
        assertTrue(phrases.replayPlayer.isPlaying());
        // The replay button toggles: it stops a running replay and starts a stopped one.
        second.replayButton.performClick();
        assertFalse(phrases.replayPlayer.isPlaying());
        second.replayButton.performClick();
        assertTrue(phrases.replayPlayer.isPlaying());
    }

    @Test
    public void leavingWhileRecordingFreesTheMicrophone() throws Exception {
        // A controller is used so the test can pause, stop and destroy the screen itself.
        ActivityController<DailyPhrasesPronunciationPraticeActivity> screen = Robolectric.buildActivity(DailyPhrasesPronunciationPraticeActivity.class,
                card(0, R.id.cv_class_pronunciation, DailyPhrasesPronunciationPraticeActivity.class)).setup();
        DailyPhrasesPronunciationPraticeActivity practice = screen.get();
        // Starts recording on the first row through its record button.
        row(practice.recyclerView, 0).findViewById(R.id.ig_record).performClick();
        MediaRecorder recorder = practice.adapter.recorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());

        // Destroying the screen must release the recorder, not merely stop it.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }
}
