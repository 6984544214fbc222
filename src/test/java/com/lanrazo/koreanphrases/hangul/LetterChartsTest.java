package com.lanrazo.koreanphrases.hangul;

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
import java.util.Arrays;

import app.hangul.ui.LetterTabsFragment;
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
    public void chartOneCardShowsAndSpeaksTheTappedLetter() throws Exception {
        LetterTabsFragment tab = HangulTests.hangulTab();
        Activity main = tab.requireActivity();
        LetterFragment chart = HangulTests.page(tab, LetterFragment.class);
        HangulTests.Recorder voice = new HangulTests.Recorder(main);
        chart.voicePlayer = voice;

        tap(chart.contentView.letterGrid, 12); // 가 = ㄱ + ㅏ
        assertSame(chart.contentView, chart.popupView.getParent());
        assertEquals(R.drawable.korean12big, shadowOf(chart.letterImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, chart.moreInfoIcon.getVisibility());
        chart.spellingButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(Arrays.asList("korean12", "korean11", "korean1", "korean12"), voice.played);

        voice.played.clear();
        tap(chart.contentView.letterGrid, 11); // ㄱ
        assertEquals(main.getString(R.string.hangul_spell_giyeok), chart.spellSkillText.getText().toString());
        chart.spellingButton.performClick();
        chart.translateButton.performClick();
        chart.letterTextView.performClick();
        assertEquals(Arrays.asList("korean11", "hangul_name_giyeok", "korean11", "korean11"), voice.played);
        chart.moreInfoIcon.performClick();
        assertEquals(11, next(main, HangulVowelConsonantsDetailActivity.class).getIntExtra("SELECT_LETTER", -1));
    }

    @Test
    public void chartOneOpensTheDetailOfLaterConsonantsToMembersOnly() throws Exception {
        LetterFragment chart = HangulTests.page(HangulTests.hangulTab(), LetterFragment.class);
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
        HangulTests.Recorder voice = new HangulTests.Recorder(main);
        chart.voicePlayer = voice;

        tap(chart.contentView.letterGrid, 13); // 개 = ㄱ + ㅐ
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.letter_upgrage_title), shadowOf(upgrade).getTitle());
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(main, VipMembershipActivity.class);
        assertNull(chart.popupView.getParent());

        prefs.setMember(true);
        tap(chart.contentView.letterGrid, 13);
        assertSame(chart.contentView, chart.popupView.getParent());
        assertEquals(R.drawable.korean13twobig, shadowOf(chart.letterImage.getDrawable()).getCreatedFromResId());
        chart.spellingClickText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertEquals(Arrays.asList("korean13two", "korean12two", "korean1two", "korean13two"), voice.played);

        tap(chart.contentView.letterGrid, 1); // ㅐ
        assertEquals(main.getString(R.string.hangul_spell_ae), chart.spellingSkillText.getText().toString());
        chart.moreInfoImage.performClick();
        assertEquals(220, next(main, HangulVowelConsonantsDetailActivity.class).getIntExtra("SELECT_LETTER", -1));
        tap(chart.contentView.letterGrid, 24); // ㄴ, the row of ㄴ in chart one
        chart.moreInfoImage.performClick();
        assertEquals(22, next(main, HangulVowelConsonantsDetailActivity.class).getIntExtra("SELECT_LETTER", -1));
    }
}
