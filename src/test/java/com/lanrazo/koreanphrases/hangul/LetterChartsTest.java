/*
 * Tests the two letter charts of the Hangul tab, LetterFragment and LetterContentSecondFragment.
 * The screen is tall (w320dp-h1200dp) so the cells tapped are on screen, which tap needs. After a
 * tap the tests check that the pop-up card is attached to contentView, which big image it shows,
 * which sounds voicePlayer plays and whether the more-info link opens the letter detail. Spelling
 * plays letters one after another, so the main looper is advanced with idleFor between them.
 * Membership in prefs decides whether chart two shows its card and whether later consonants link
 * to the detail.
 */
package com.lanrazo.koreanphrases.hangul;

import static com.lanrazo.koreanphrases.hangul.HangulTests.assertPlaying;
import static com.lanrazo.koreanphrases.hangul.HangulTests.next;
import static com.lanrazo.koreanphrases.hangul.HangulTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.VipMembershipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.hangul.ui.LetterTabsFragment;
import app.phrase.AudioPlayer;
import app.phrase.SecuredPrefs;

/** The two letter charts of the Hangul tab: the pop-up card, its sounds and its way to the letter detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1200dp")
public class LetterChartsTest {
    private SecuredPrefs prefs;

    @Before
    public void setUp() {
        prefs = HangulTests.reset();
    }

    @After
    public void tearDown() throws Exception {
        HangulTests.closeDatabase();
    }

    @Test
    public void chartOneCardShowsAndSpeaksTheTappedLetterAndItsExample() throws Exception {
        LetterTabsFragment tab = HangulTests.hangulTab();
        Activity main = tab.requireActivity();
        LetterFragment chart = HangulTests.page(tab, LetterFragment.class);
        AudioPlayer voice = chart.voicePlayer;

        // Sounds are named by cell position, so tapping cell 12 plays korean12.
        tap(chart.contentView.letterGrid, 12); // 가 = ㄱ + ㅏ
        assertPlaying("korean12", voice);
        assertSame(chart.contentView, chart.popupView.getParent());
        assertEquals(R.drawable.korean12big, shadowOf(chart.letterImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, chart.moreInfoIcon.getVisibility());
        assertEquals(main.getString(R.string.hangul_ex_gabang), chart.translateText.getText().toString());
        chart.translateButton.performClick();
        assertPlaying("hangul_ex_gabang", voice);
        // Spelling plays ㄱ (korean11), then ㅏ (korean1) after 1300 ms, then the whole syllable
        // korean12 after another 1200 ms.
        chart.spellingButton.performClick();
        assertPlaying("korean11", voice);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertPlaying("korean1", voice);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertPlaying("korean12", voice);

        // On a consonant cell the spelling button plays the letter's name, while translate and the
        // letter itself play its sound.
        tap(chart.contentView.letterGrid, 11); // ㄱ
        assertPlaying("korean11", voice);
        assertEquals(main.getString(R.string.hangul_spell_giyeok), chart.spellSkillText.getText().toString());
        chart.spellingButton.performClick();
        assertPlaying("hangul_name_giyeok", voice);
        chart.translateButton.performClick();
        assertPlaying("korean11", voice);
        chart.letterTextView.performClick();
        assertPlaying("korean11", voice);
        chart.moreInfoIcon.performClick();
        // More-info opens the detail of the tapped letter, 11.
        assertEquals(11, next(main, HangulVowelConsonantsDetailActivity.class).getIntExtra("SELECT_LETTER", -1));
    }

    /** Each cell on screen shows its own letter's image (placeholders: vowel, consonant, syllable), the tapped one its selected image. */
    private static void assertCellsShowTheirLetters(GridView grid, String suffix, int selected) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            int position = grid.getFirstVisiblePosition() + i;
            // Expects "korean" + position + suffix, plus "select" for the selected cell. In chart
            // one, 210 expects korean210select and 211 expects korean211.
            String name = "korean" + position + suffix + (position == selected ? "select" : "");
            int image = grid.getResources().getIdentifier(name, "drawable", grid.getContext().getPackageName());
            // Compares the resource each drawable was created from, since the drawable objects
            // themselves differ.
            assertEquals(name, shadowOf(grid.getContext().getDrawable(image)).getCreatedFromResId(),
                    shadowOf(((ImageView) grid.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void chartsKeepEachCellsLetterWhenTheSelectedCellIsReusedForAnother() throws Exception {
        LetterTabsFragment tab = HangulTests.hangulTab();
        GridView one = HangulTests.page(tab, LetterFragment.class).contentView.letterGrid;
        tap(one, 5); // a vowel of row 0
        one.scrollListBy(one.getHeight()); // the grid reuses the view of cell 5 for a cell of a lower row
        HangulTests.idle();
        tap(one, 210);
        assertCellsShowTheirLetters(one, "", 210);

        // Membership is set before chart two, whose taps would otherwise raise the upgrade dialog
        // instead of selecting.
        prefs.setMember(true);
        tab.viewPager.setCurrentItem(1);
        HangulTests.idle();
        GridView two = HangulTests.page(tab, LetterContentSecondFragment.class).contentView.letterGrid;
        tap(two, 5);
        two.scrollListBy(two.getHeight());
        HangulTests.idle();
        tap(two, 230);
        assertCellsShowTheirLetters(two, "two", 230);
    }

    @Test
    public void chartOneOpensTheDetailOfLaterConsonantsToMembersOnly() throws Exception {
        LetterFragment chart = HangulTests.page(HangulTests.hangulTab(), LetterFragment.class);
        // Cell 99 is within the free letters, so its detail link shows; 110 hides it until the
        // user is a member.
        tap(chart.contentView.letterGrid, 99); // ㅈ
        assertEquals(View.VISIBLE, chart.moreInfoIcon.getVisibility());
        tap(chart.contentView.letterGrid, 110); // ㅊ
        assertEquals(View.GONE, chart.moreInfoIcon.getVisibility());
        prefs.setMember(true);
        tap(chart.contentView.letterGrid, 110);
        assertEquals(View.VISIBLE, chart.moreInfoIcon.getVisibility());
    }

    @Test
    public void chartTwoShowsItsCardToMembersAndAsksOthersToUpgrade() throws Exception {
        LetterTabsFragment tab = HangulTests.hangulTab();
        Activity main = tab.requireActivity();
        LetterContentSecondFragment chart = HangulTests.page(tab, LetterContentSecondFragment.class);

        tap(chart.contentView.letterGrid, 13); // 개 = ㄱ + ㅐ
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.letter_upgrage_title), shadowOf(upgrade).getTitle());
        // The positive button opens VipMembershipActivity, and no card is attached for the refused
        // tap.
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(main, VipMembershipActivity.class);
        assertNull(chart.popupView.getParent());

        prefs.setMember(true);
        tap(chart.contentView.letterGrid, 13);
        assertPlaying("korean13two", chart.voicePlayer);
        assertSame(chart.contentView, chart.popupView.getParent());
        assertEquals(R.drawable.korean13twobig, shadowOf(chart.letterImage.getDrawable()).getCreatedFromResId());
        // Chart two spells 개 as ㄱ (korean12two), ㅐ (korean1two) and the syllable (korean13two),
        // 1200 ms apart.
        chart.spellingClickText.performClick();
        assertPlaying("korean12two", chart.voicePlayer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertPlaying("korean1two", chart.voicePlayer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertPlaying("korean13two", chart.voicePlayer);

        tap(chart.contentView.letterGrid, 1); // ㅐ
        assertEquals(main.getString(R.string.hangul_spell_ae), chart.spellingSkillText.getText().toString());
        chart.moreInfoImage.performClick();
        // ㅐ opens detail letter 220, the same index the overview sends for the thirteenth vowel.
        assertEquals(220, next(main, HangulVowelConsonantsDetailActivity.class).getIntExtra("SELECT_LETTER", -1));
        // Cell 24 is ㄴ, and its detail index 22 is the same one chart one uses for ㄴ.
        tap(chart.contentView.letterGrid, 24); // ㄴ, the row of ㄴ in chart one
        chart.moreInfoImage.performClick();
        assertEquals(22, next(main, HangulVowelConsonantsDetailActivity.class).getIntExtra("SELECT_LETTER", -1));
    }
}
