/*
 * Tests the daily-phrase category screen and the intents its cards start. Every card intent
 * carries PRAME_TYPE, PHRASES_TYPE and a Gson array of DailyPhrasesModel under phrasesArray;
 * assertOpens decodes and checks all three. The first test opens each card through
 * PhrasesTests.card, which grants the permissions first. The second starts the screen without that
 * grant, so the order becomes rationale dialog, then system request, then player.
 */
package com.lanrazo.koreanphrases.player;

import static com.lanrazo.koreanphrases.player.PhrasesTests.app;
import static com.lanrazo.koreanphrases.player.PhrasesTests.card;
import static com.lanrazo.koreanphrases.player.PhrasesTests.idle;
import static com.lanrazo.koreanphrases.player.PhrasesTests.joinWorkers;
import static com.lanrazo.koreanphrases.player.PhrasesTests.next;
import static com.lanrazo.koreanphrases.player.PhrasesTests.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.model.DailyPhrasesModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A daily-phrase category: its four cards open their screens with the category's phrases. */
@RunWith(RobolectricTestRunner.class)
public class DailyPhrasesCatalogueTest {

    @Before
    public void setUp() {
        // Drops the cached singletons so this test builds its own database, prefs and settings.
        PhrasesTests.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Waits for the app's worker threads so they cannot still be running when the next test
        // starts.
        joinWorkers();
    }

    /**
     * The first phrase's voice is dp_ plus the category plus _1; category 2, for example, must
     * send dp_2_1 first.
     */
    private static void assertOpens(Intent intent, int category, int phrases) {
        // The -1 default makes a missing extra fail here rather than pass as 0.
        assertEquals(category, intent.getIntExtra("PRAME_TYPE", -1));
        assertEquals(0, intent.getIntExtra("PHRASES_TYPE", -1));
        DailyPhrasesModel[] sent = new Gson().fromJson(intent.getStringExtra("phrasesArray"), DailyPhrasesModel[].class);
        assertEquals(phrases, sent.length);
        assertEquals("dp_" + category + "_1", sent[0].getDetailVoice());
    }

    @Test
    public void theFourCardsOpenTheirScreens() throws Exception {
        DailyPhrasesCatalogueActivity thanks = PhrasesTests.category(1);
        assertEquals("Thanks and apologies", ((TextView) thanks.findViewById(R.id.tv_title)).getText().toString());

        // Each call opens the named category anew. Category 0 has 8 phrases, while categories 1, 2
        // and 8 have 4 each.
        assertOpens(card(0, R.id.cv_class_reading, PlayerListActivity.class), 0, 8);
        assertOpens(card(1, R.id.cv_class_pronunciation, DailyPhrasesPronunciationPraticeActivity.class), 1, 4);
        assertOpens(card(2, R.id.cv_class_writing, WritingPracticeActivity.class), 2, 4);
        assertOpens(card(8, R.id.cv_class_match, MatchPracticeActivity.class), 8, 4);
    }

    @Test
    public void aCardWaitsForTheStoragePermission() throws Exception {
        // Started directly rather than through category(), so no permission has been granted.
        DailyPhrasesCatalogueActivity catalogue = start(DailyPhrasesCatalogueActivity.class,
                new Intent(app(), DailyPhrasesCatalogueActivity.class).putExtra("PRAME_TYPE", 0));
        catalogue.readingCard.performClick();
        // With the permission missing, the tap shows a rationale dialog instead of starting the
        // player.
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The request code of the permission request is kept, because the result has to be
        // delivered with it.
        ShadowActivity.IntentForResult request = shadowOf(catalogue).getNextStartedActivityForResult();
        // the system's question, not the player, comes first
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(catalogue).getNextStartedActivity().getAction());

        // The grant is made first, so the screen's own permission check succeeds when the result
        // arrives. The result is then delivered by calling the callback directly.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        catalogue.onRequestPermissionsResult(request.requestCode, new String[]{Manifest.permission.READ_MEDIA_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Only after the grant does the reading card go on to the player, with the same 8 phrases.
        assertOpens(next(catalogue, PlayerListActivity.class), 0, 8);
    }
}
