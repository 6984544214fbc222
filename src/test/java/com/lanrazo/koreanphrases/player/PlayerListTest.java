/*
 * Tests the reading player, PlayerListActivity, opened from a category's reading card. Each sound
 * lasts 100 ms, so finishSound advances the player by exactly one sound. For every phrase it plays
 * the translation, with isAltVoice true, then the phrase twice. The play mode, stored under
 * KEY_SPEAK_TYPE in UserSettings, decides what follows the last phrase. The download tests use
 * category 3, whose sounds must come from a server.
 */
package com.lanrazo.koreanphrases.player;

import static com.lanrazo.koreanphrases.player.PhrasesTests.app;
import static com.lanrazo.koreanphrases.player.PhrasesTests.card;
import static com.lanrazo.koreanphrases.player.PhrasesTests.joinWorkers;
import static com.lanrazo.koreanphrases.player.PhrasesTests.next;
import static com.lanrazo.koreanphrases.player.PhrasesTests.row;
import static com.lanrazo.koreanphrases.player.PhrasesTests.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.model.DailyPhrasesModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.phrase.SecuredPrefs;
import app.phrase.UserSettings;
import app.ui.me.MeScreens;
import server.AppServer;

/** The reading player: translation, then the phrase twice, then what the play mode says. */
@RunWith(RobolectricTestRunner.class)
public class PlayerListTest {
    /**
     * A data directory for the server that only the download test starts.
     */
    @Rule
    public TemporaryFolder serverData = new TemporaryFolder();

    @Before
    public void setUp() {
        PhrasesTests.reset();
    }

    @After
    public void tearDown() throws Exception {
        joinWorkers();
    }

    /**
     * Category 0's reading card sends its 8 phrases to the player.
     */
    private static PlayerListActivity reading() throws Exception {
        return start(PlayerListActivity.class, card(0, R.id.cv_class_reading, PlayerListActivity.class));
    }

    /** Lets the sound that plays now come to its end. */
    private static void finishSound() {
        // 100 ms is the duration reset gives every sound, so this ends the current sound and lets
        // the player start the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Checks the voice the adapter is on, whether the translation is playing, and that the media
     * player is running.
     */
    private static void assertPlaying(PlayerListActivity player, String voice, boolean translation) {
        assertEquals(voice, player.adapter.getCurrentVoice());
        assertEquals(translation, player.isAltVoice);
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void readsTranslationThenThePhraseTwiceAtTheStoredSpeed() throws Exception {
        // The speed is stored before the screen opens, so the player must take it from the prefs
        // when it starts.
        SecuredPrefs.getInstance(app()).setPlayerSpeed(1.5f);
        PlayerListActivity player = reading();
        assertEquals(8, player.adapter.getItemCount());
        assertPlaying(player, "dp_0_1", true);
        assertEquals(1.5f, player.mediaPlayer.getPlaybackParams().getSpeed(), 0f);

        // The sequence for one phrase: translation, phrase, phrase again, then the next phrase's
        // translation.
        finishSound();
        assertPlaying(player, "dp_0_1", false);
        finishSound();
        assertPlaying(player, "dp_0_1", false);
        finishSound();
        assertPlaying(player, "dp_0_2", true);

        // Stop and play resume on the current phrase, starting from its translation.
        player.stopButton.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        player.playButton.performClick();
        assertPlaying(player, "dp_0_2", true);

        player.settingsButton.performClick();
        // The settings screen is told the phrase type the player was opened with.
        assertEquals(0, next(player, PlayListSettingActivity.class).getIntExtra("PHRASES_TYPE", -1));
    }

    @Test
    public void playModeDecidesWhatFollowsTheLastPhrase() throws Exception {
        PlayerListActivity player = reading();
        // Row 7 is the last of the 8 phrases.
        row(player.recyclerView, 7).performClick();
        assertPlaying(player, "dp_0_8", true);
        // In the default mode, playback stops on the last phrase once its three sounds are done.
        finishSound();
        finishSound();
        finishSound();
        assertEquals("dp_0_8", player.adapter.getCurrentVoice());
        assertFalse(player.mediaPlayer.isPlaying());

        // One tap moves the mode to 1, shows its all_repeat toast and stores it; after the last
        // phrase, the player goes back to the first.
        player.playTypeButton.performClick();
        assertEquals(app().getString(R.string.all_repeat), ShadowToast.getTextOfLatestToast());
        assertEquals(1, UserSettings.getInstance().getIntSetting("KEY_SPEAK_TYPE", 0));
        row(player.recyclerView, 7).performClick();
        finishSound();
        finishSound();
        finishSound();
        assertPlaying(player, "dp_0_1", true);

        // A second tap selects the next mode, in which the last phrase starts again after its
        // three sounds.
        player.playTypeButton.performClick();
        row(player.recyclerView, 7).performClick();
        finishSound();
        finishSound();
        finishSound();
        assertPlaying(player, "dp_0_8", true);
    }

    @Test
    public void aMissingSoundIsFetchedFromTheServerThenPlayed() throws Exception {
        // The server is stopped in finally, so a failed check does not leave it running.
        AppServer server = MeScreens.startServerSignedIn(serverData.getRoot());
        try {
            // units from the fourth on are not in the assets
            PlayerListActivity player = start(PlayerListActivity.class, card(3, R.id.cv_class_reading, PlayerListActivity.class));
            Dialog loading = ShadowDialog.getLatestDialog();
            // Waits at most 1000 rounds of 10 ms, about ten seconds, for the download to close the
            // loading dialog.
            for (int i = 0; i < 1000 && loading.isShowing(); i++) {
                Thread.sleep(10);
                PhrasesTests.idle();
            }
            assertFalse(loading.isShowing());
            // The fetched file is the first phrase's voice with an _EN.mp3 suffix, saved in the
            // player's downloadDir.
            assertTrue(new File(player.downloadDir, "dp_3_1_EN.mp3").isFile());
            assertPlaying(player, "dp_3_1", true);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPhraseWithoutTransliterationShowsNoneInARowUsedBefore() throws Exception {
        Intent intent = card(0, R.id.cv_class_reading, PlayerListActivity.class);
        DailyPhrasesModel[] phrases = new Gson().fromJson(intent.getStringExtra("phrasesArray"), DailyPhrasesModel[].class);
        // The second phrase's transliteration is blanked and the array is written back into the
        // same intent before the player starts.
        phrases[1].detailTranscriptionText = "";
        PlayerListActivity player = start(PlayerListActivity.class, intent.putExtra("phrasesArray", new Gson().toJson(phrases)));
        // Tapping a row makes the list redraw.
        row(player.recyclerView, 1).performClick();
        // the tap redraws the list, which hands the rows' views out again in another order
        TextView transliteration = row(player.recyclerView, 1).findViewById(R.id.transcription_text);
        assertEquals(View.GONE, transliteration.getVisibility());
        // Row 0 must still show its own transliteration, so a reused view cannot carry over row
        // 1's hidden state.
        assertEquals("annyeonghaseyo", ((TextView) row(player.recyclerView, 0).findViewById(R.id.transcription_text)).getText().toString());
    }

    @Test
    public void playAfterAFailedDownloadAsksForTheSoundAgain() throws Exception {
        // no server: the fourth unit's sound cannot be had, and the user closes the waiting dialog
        PlayerListActivity player = start(PlayerListActivity.class, card(3, R.id.cv_class_reading, PlayerListActivity.class));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // cancel acts as the user closing the dialog while the download cannot succeed.
        loading.cancel();
        PhrasesTests.idle();

        // Play must ask for the sound again, showing the same dialog, rather than play anything.
        player.playButton.performClick();
        assertTrue(loading.isShowing());
        assertFalse(player.mediaPlayer.isPlaying());
    }
}
