/*
 * Robolectric tests for the letter detail activity, run against a signed-in local AppServer. Each
 * test opens the activity with a SELECT_LETTER extra and lets the app's workers and the main
 * looper settle. It then checks one of three things: the texts and the sounds that taps start, the
 * videos fetched into the activity's localDirectory, or the pixels the handwriting popup draws.
 * setUp resets the shared state and starts the server on the temporary folder; tearDown closes the
 * database and then stops the server.
 */
package com.lanrazo.koreanphrases.hangul;

import static com.lanrazo.koreanphrases.hangul.HangulTests.assertPlaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrazo.koreanphrases.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.phrase.SecuredPrefs;
import app.ui.me.MeScreens;
import server.AppServer;

/** The letter detail screen: its letter, sounds and examples, the videos from the server, the handwriting pad. */
@RunWith(RobolectricTestRunner.class)
public class LetterDetailTest {
    /**
     * JUnit gives each test a fresh directory as the server's data root and deletes it after the
     * test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * A new server is started for every test and stopped in tearDown, so each test has its own.
     */
    private AppServer server;
    private SecuredPrefs prefs;

    @Before
    public void setUp() throws Exception {
        // reset hands back the prefs so a test can change the token that the sign-in stored.
        prefs = HangulTests.reset();
        server = MeScreens.startServerSignedIn(data.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        // This runs after every test, even a failed one, so neither the database nor the server is
        // left over for the next test.
        HangulTests.closeDatabase();
        server.stop();
    }

    /**
     * Opens the detail screen for one letter number through HangulTests.start, which builds the
     * activity from the given intent.
     */
    private static HangulVowelConsonantsDetailActivity detail(int letter) throws InterruptedException {
        return HangulTests.start(HangulVowelConsonantsDetailActivity.class,
                new Intent(HangulTests.app(), HangulVowelConsonantsDetailActivity.class).putExtra("SELECT_LETTER", letter));
    }

    /**
     * The cast fails the test if the id belongs to a view that is not a TextView.
     */
    private static String text(HangulVowelConsonantsDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheLetterItsExamplesAndDownloadedVideos() throws Exception {
        HangulVowelConsonantsDetailActivity detail = detail(11); // ㄱ
        // Lets the video downloads and their main-thread callbacks finish before anything is
        // checked.
        HangulTests.idle();
        assertEquals("ㄱ 기역 (giyeok)", text(detail, R.id.tv_title));
        assertEquals(detail.getString(R.string.hangul_spell_giyeok), text(detail, R.id.tv_cv_detail_pronunciation_skill));
        assertEquals("가방", text(detail, R.id.tv_ex1_origin));
        assertEquals(detail.getString(R.string.hangul_ex_gabang), text(detail, R.id.tv_ex1_translate));
        // The letter used here has a third example, so its row must be shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_ex3).getVisibility());

        // Each tap must start a named sound on the activity's audioPlayer: the letter itself, then
        // its name, then the first example.
        detail.findViewById(R.id.vowels_consonats_detail_letter_click).performClick();
        assertPlaying("korean11", detail.audioPlayer);
        detail.findViewById(R.id.vowels_consonats_detail_letter_name_click).performClick();
        assertPlaying("hangul_name_giyeok", detail.audioPlayer);
        detail.findViewById(R.id.tv_ex1_click).performClick();
        assertPlaying("hangul_ex_gabang", detail.audioPlayer);

        // File.length returns 0 for a missing file, so this single check fails both when a video
        // is absent and when it is empty.
        for (String video : new String[] {"letter_pronunciation_11.mp4", "letter_strokes_11.mp4"}) {
            File file = new File(detail.localDirectory + video);
            assertTrue(file.length() > 0);
        }
        // Once both videos are on disk, neither download icon is shown.
        assertEquals(View.GONE, detail.pronunciationDownloadIcon.getVisibility());
        assertEquals(View.GONE, detail.strokesDownloadIcon.getVisibility());
        // The strokes player is given the local file's path, not a server address.
        assertEquals(detail.localDirectory + "letter_strokes_11.mp4", detail.strokesPlayer.jzDataSource.getCurrentUrl());
    }

    @Test
    public void loadingClosesWhenTheServerRefusesTheVideos() throws Exception {
        // setUp signed in first, so this replaces a token the server accepted with one it refuses.
        prefs.setToken("t0"); // a token the server no longer takes
        HangulVowelConsonantsDetailActivity detail = detail(11);
        HangulTests.idle();
        // The loading dialog must close even though the download was refused.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The pronunciation video stays unfetched, so its download icon remains on screen.
        assertEquals(View.VISIBLE, detail.pronunciationDownloadIcon.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void handwritingPadDrawsAndErases() throws Exception {
        HangulVowelConsonantsDetailActivity detail = detail(220); // ㅐ, from the second chart
        detail.findViewById(R.id.vowels_consonats_detail_letter_click).performClick();
        assertPlaying("korean1two", detail.audioPlayer);

        detail.findViewById(R.id.bt_handwriting).performClick();
        HangulTests.idle();
        // The handwriting button shows its pad in a PopupWindow, which the shadow application
        // records.
        PopupWindow popup = shadowOf(HangulTests.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        PaintView pad = popup.getContentView().findViewById(R.id.class_PaintView);
        // Down at (40, 60), move to (120, 60), up there: one horizontal stroke in the pad's view
        // coordinates.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 60, 0));
        PointF stroke = new PointF();
        // (80, 60) lies halfway along the stroke. mapTouchPoint turns it into bitmap coordinates,
        // so the pixel check holds whatever the pad's scale.
        pad.mapTouchPoint(80, 60, stroke);
        assertEquals(Color.BLACK, pad.bitmap.getPixel((int) stroke.x, (int) stroke.y));

        // The eraser must whiten the same pixel the stroke blackened.
        popup.getContentView().findViewById(R.id.bt_eraser).performClick();
        assertEquals(Color.WHITE, pad.bitmap.getPixel((int) stroke.x, (int) stroke.y));
    }
}
