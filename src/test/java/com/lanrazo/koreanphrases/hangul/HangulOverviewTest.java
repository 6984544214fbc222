/*
 * Checks the overview page of the Hangul tab in MainActivity and the vowel, consonant and batchim
 * list activities. Each test starts as a non-member through HangulTests.reset and closes the
 * database afterwards. Taps use HangulTests.row, which lays out the whole list so any adapter
 * position has a view. The started activity is read with next, so each tap is judged by the
 * SELECT_LETTER it sends or by the upgrade dialog it shows. The free limits are tested in pairs:
 * the last free cell opens its letter and the next asks to upgrade, until setMember(true) lifts
 * the limit.
 */
package com.lanrazo.koreanphrases.hangul;

import static com.lanrazo.koreanphrases.hangul.HangulTests.assertPlaying;
import static com.lanrazo.koreanphrases.hangul.HangulTests.next;
import static com.lanrazo.koreanphrases.hangul.HangulTests.row;
import static com.lanrazo.koreanphrases.hangul.HangulTests.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.hangul.ui.BatchimLetterAdapter;
import app.hangul.ui.HangulContentFragment;
import app.hangul.ui.LetterTabsFragment;
import app.phrase.AudioPlayer;
import app.phrase.SecuredPrefs;

/** The overview page of the Hangul tab (About, Vowels, Consonants), the article and the three letter lists. */
@RunWith(RobolectricTestRunner.class)
public class HangulOverviewTest {
    private SecuredPrefs prefs;
    private Activity main;

    @Before
    public void setUp() {
        prefs = HangulTests.reset();
    }

    @After
    public void tearDown() throws Exception {
        HangulTests.closeDatabase();
    }

    /** Rows: About header 0 and rows 1-3, Vowels header 4 and cells 5-27, Consonants header 28 and cells 29-48. */
    private RecyclerView overview() throws Exception {
        LetterTabsFragment tab = HangulTests.hangulTab();
        main = tab.requireActivity();
        // The overview is page 2 of the tab's pager; idling lets the page build its list.
        tab.viewPager.setCurrentItem(2);
        HangulTests.idle();
        return HangulTests.page(tab, HangulContentFragment.class).recyclerView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int letterOpened() {
        // -1 is returned only when the intent carries no letter.
        return next(main, HangulVowelConsonantsDetailActivity.class).getIntExtra("SELECT_LETTER", -1);
    }

    private void assertUpgradeAsked(int title) {
        // Checks the latest dialog's title against the given string, then dismisses it before the
        // next tap.
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(title), shadowOf(upgrade).getTitle());
        upgrade.dismiss();
    }

    @Test
    public void overviewRowsOpenTheirScreensWithinTheFreeLimits() throws Exception {
        RecyclerView list = overview();
        row(list, 2).performClick();
        Intent article = next(main, AboutHangulDetailActivity.class);
        row(list, 3).performClick();
        next(main, HangulVowelsActivity.class);

        // Vowel cells start at 5, so 5 + 9 is the tenth vowel and opens letter 10, while 5 + 12
        // asks to upgrade.
        row(list, 5 + 9).performClick();
        assertEquals(10, letterOpened());
        row(list, 5 + 12).performClick();
        assertUpgradeAsked(R.string.phrases_upgrade_title);
        // Consonant cells start at 29, so 29 + 8 is the ninth consonant and opens 99, while the
        // tenth asks to upgrade.
        row(list, 29 + 8).performClick();
        assertEquals(99, letterOpened());
        row(list, 29 + 9).performClick();
        assertUpgradeAsked(R.string.phrases_upgrade_title);
        prefs.setMember(true);
        row(list, 5 + 12).performClick();
        // As a member, the thirteenth vowel opens letter 220.
        assertEquals(220, letterOpened());

        // Opens the article intent captured from the About row tapped earlier.
        AboutHangulDetailActivity about = start(AboutHangulDetailActivity.class, article);
        assertEquals(main.getString(R.string.hangul_history_principles), ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, about.thirdImage.getVisibility());
        assertEquals(main.getString(R.string.hangul_history_principles_desc7), about.desc7Text.getText().toString());
    }

    @Test
    public void sectionsCollapseAndExpandTheirRows() throws Exception {
        RecyclerView list = overview();
        row(list, 4).performClick(); // Vowels: 23 cells to 6
        assertEquals(main.getString(R.string.expand), text(row(list, 4), R.id.tv_expand_hide));
        // With the vowels down to 6 cells, the Consonants header moves from 28 to 4 + 6 + 1 = 11,
        // and its ninth cell is 12 + 8.
        assertEquals(main.getString(R.string.consonants), text(row(list, 11), R.id.tvTitle));
        row(list, 12 + 8).performClick();
        assertEquals(99, letterOpened());
        row(list, 11).performClick(); // Consonants: 20 cells to 6
        row(list, 0).performClick(); // About: 3 rows to 6
        // With About at 6 rows (1-6), the sixth About row is the syllables article.
        assertEquals(main.getString(R.string.hangul_history_syllables), text(row(list, 6), R.id.tv_hangul_history_title));
        // The Vowels header is now at 7. Its 23 cells fill 8-30, so the Consonants header lands at
        // 31 and its cells start at 32.
        row(list, 7).performClick(); // Vowels again: 6 cells to 23
        assertEquals(main.getString(R.string.consonants), text(row(list, 31), R.id.tvTitle));
        row(list, 8 + 9).performClick();
        assertEquals(10, letterOpened());
        row(list, 31).performClick(); // Consonants again: 6 cells to 20
        row(list, 32 + 8).performClick();
        assertEquals(99, letterOpened());

        // Row 6, the syllables article, opens AboutHangulDetailActivity.
        row(list, 6).performClick();
        AboutHangulDetailActivity syllables = start(AboutHangulDetailActivity.class, next(main, AboutHangulDetailActivity.class));
        assertEquals(View.VISIBLE, syllables.desc4Text.getVisibility());
        assertEquals(main.getString(R.string.hangul_history_syllables_desc2), syllables.desc4Text.getText().toString());
    }

    @Test
    public void vowelAndConsonantListsOpenTheLetterDetailWithinTheFreeLimits() throws Exception {
        HangulVowelsActivity vowels = start(HangulVowelsActivity.class, new Intent(HangulTests.app(), HangulVowelsActivity.class));
        // 24 rows are one header plus the 23 vowels, so the cells start at position 1.
        assertEquals(24, vowels.historyList.getAdapter().getItemCount());
        row(vowels.historyList, 1 + 9).performClick();
        assertEquals(10, next(vowels, HangulVowelConsonantsDetailActivity.class).getIntExtra("SELECT_LETTER", -1));
        row(vowels.historyList, 1 + 12).performClick();
        assertEquals(vowels.getString(R.string.letter_upgrage_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        HangulConsonantsActivity consonants = start(HangulConsonantsActivity.class, new Intent(HangulTests.app(), HangulConsonantsActivity.class));
        row(consonants.recyclerView, 1 + 8).performClick();
        assertEquals(99, next(consonants, HangulVowelConsonantsDetailActivity.class).getIntExtra("SELECT_LETTER", -1));
        row(consonants.recyclerView, 1 + 9).performClick();
        assertEquals(consonants.getString(R.string.letter_upgrage_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Cell 15 of the consonant grid is blank, so tapping it starts nothing.
        row(consonants.recyclerView, 1 + 14).performClick(); // the blank cell
        assertNull(shadowOf(consonants).getNextStartedActivity());
        prefs.setMember(true);
        row(consonants.recyclerView, 1 + 15).performClick();
        // As a member, the sixteenth consonant cell opens letter 165.
        assertEquals(165, next(consonants, HangulVowelConsonantsDetailActivity.class).getIntExtra("SELECT_LETTER", -1));
    }

    @Test
    public void batchimListPlaysEachFinalConsonant() throws Exception {
        HangulBatchimActivity batchim = start(HangulBatchimActivity.class, new Intent(HangulTests.app(), HangulBatchimActivity.class));
        assertEquals(batchim.getString(R.string.hangul_history_batchim), ((TextView) batchim.findViewById(R.id.tv_title)).getText().toString());
        // The adapter's own player is read so the sound it plays can be checked.
        AudioPlayer voice = ((BatchimLetterAdapter) batchim.recyclerView.getAdapter()).soundPlayer;
        // Row 0 is the header, so row 1 is the first final consonant.
        View first = row(batchim.recyclerView, 1);
        assertEquals(batchim.getString(R.string.korean_final_consonants_0), text(first, R.id.tv_hangul_batchim_catalogue_title));
        assertEquals(batchim.getString(R.string.hangul_spell_giyeok), text(first, R.id.tv_show_letter_spelling_skill));
        first.findViewById(R.id.tv_show_letter_click).performClick();
        assertPlaying("korean11", voice);
        first.findViewById(R.id.tv_show_letter_name_click).performClick();
        assertPlaying("hangul_name_giyeok", voice);
        row(batchim.recyclerView, 7).findViewById(R.id.tv_show_letter_click).performClick();
        assertPlaying("korean88", voice);
    }
}
