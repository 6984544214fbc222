/*
 * Tests the practice tab of MainActivity and the screens it leads to, all under Robolectric with
 * the real database and SecuredPrefs. Each test clears both singletons, stubs media playback and
 * starts with five lives. openTab builds a fresh MainActivity on tab 1, and cell lays out the
 * units grid so its view holders exist. Because catalogue and quiz screens wire their buttons only
 * after a database thread posts back, loaded polls the main looper until a known view has a click
 * listener. The quiz tests then follow each started intent: they read the question out of its
 * "letterArray" and "progressIndex" extras, answer right or wrong with answer(), and take the next
 * intent the screen starts.
 */
package com.lanrazo.koreanphrases.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanrazo.koreanphrases.MainActivity;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.VipMembershipActivity;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.DailyPhrasesModel;
import com.lanrazo.koreanphrases.model.LettersModel;
import com.lanrazo.koreanphrases.player.DailyPhrasesPronunciationPraticeActivity;
import com.lanrazo.koreanphrases.player.MatchPracticeActivity;
import com.lanrazo.koreanphrases.player.PlayerListActivity;
import com.lanrazo.koreanphrases.player.WritingPracticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.phrase.ErrorLetterRecord;
import app.phrase.SecuredPrefs;

/** The practice tab: the units grid and lives, a unit's catalogue, the quiz chain, the finish screen. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /**
     * Five hours in milliseconds (18,000,000): the time one life takes to come back, as
     * livesRefillOneAnIntervalUpToFive checks.
     */
    private static final long INTERVAL = 5 * 60 * 60 * 1000L;
    private SecuredPrefs sp;
    private MainActivity main;

    @Before
    public void reset() {
        // Both singletons are cleared so each test builds new ones on the fresh application
        // Robolectric gives every test; otherwise they would keep the previous test's context and
        // data.
        SecuredPrefs.instance = null;
        AppDataBase.instance = null;
        // Every media source reports a 100 ms duration and no preparation delay, so players
        // prepare at once and never fail for an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        sp = SecuredPrefs.getInstance(RuntimeEnvironment.getApplication());
        sp.setLifeCount(5); // what SplashActivity stores on the first start
    }

    private View openTab() {
        // A new MainActivity on each call; main is replaced, so next(main, ...) always looks at
        // the latest one.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Runs the tab switch's pending fragment work, without which the fragment found by tag
        // would have no view yet.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_feed_text)).getView();
    }

    private static View cell(View tab, int position) {
        RecyclerView grid = tab.findViewById(R.id.rv_practice_main);
        // RecyclerView binds nothing until it is measured and laid out; a 6000-pixel height lets
        // all 21 cells bind, so findViewHolderForAdapterPosition does not return null for later
        // positions such as 14.
        grid.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 960, 6000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    // aliases of one PNG share its decoded bitmap, so compare constant states, not created-from ids
    private static Drawable.ConstantState iconOf(View cell) {
        return ((ImageView) cell.findViewById(R.id.ig_practice_item)).getDrawable().getConstantState();
    }

    private Drawable.ConstantState icon(int res) {
        return main.getDrawable(res).getConstantState();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // checked only once; a call with nothing started fails with a NullPointerException rather
        // than an assertion message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper until the screen's database thread has let it wire the given view. */
    private static <T extends Activity> T loaded(Class<T> type, Intent intent, int viewId) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // At most 500 rounds of 10 ms, about five seconds, for the database thread to finish; each
        // idle runs whatever it has posted to the main looper.
        for (int i = 0; i < 500 && !activity.findViewById(viewId).hasOnClickListeners(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.findViewById(viewId).hasOnClickListeners());
        return activity;
    }

    private PracticeCatalogueActivity openUnit(int position) throws InterruptedException {
        cell(openTab(), position).performClick();
        // The quiz card is the marker that the catalogue has finished loading.
        return loaded(PracticeCatalogueActivity.class, next(main, PracticeCatalogueActivity.class), R.id.cv_practice_class_quiz);
    }

    @Test
    public void gridListsTheUnitsAndOpensOne() throws InterruptedException {
        View tab = openTab();
        // The grid has 21 units, and each cell's label is taken from the hangul_name array at the
        // same position.
        assertEquals(21, ((RecyclerView) tab.findViewById(R.id.rv_practice_main)).getAdapter().getItemCount());
        assertEquals(main.getResources().getStringArray(R.array.hangul_name)[2], ((TextView) cell(tab, 2).findViewById(R.id.tv_practice_text)).getText().toString());
        // Cell 14 has an empty label.
        assertEquals("", ((TextView) cell(tab, 14).findViewById(R.id.tv_practice_text)).getText().toString());
        cell(tab, 2).performClick();
        PracticeCatalogueActivity unit = loaded(PracticeCatalogueActivity.class, next(main, PracticeCatalogueActivity.class), R.id.cv_practice_class_quiz);
        // practiceIndex is the grid position that was clicked.
        assertEquals(2, unit.practiceIndex);
        assertEquals(unit.getString(R.string.practice_unit_digeut), ((TextView) unit.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void livesPanelCountsDownToTheNextLifeAndOffersTheUpgrade() throws InterruptedException {
        sp.setLifeCount(3);
        // Three lives and a refill stamp two hours old, so the next life is due in INTERVAL minus
        // two hours, which is three hours.
        sp.setLifeLeftTime(String.valueOf(System.currentTimeMillis() - 2 * 60 * 60 * 1000L));
        View tab = openTab();
        TextView count = tab.findViewById(R.id.tv_practise_title_life_count);
        View heart = tab.findViewById(R.id.ig_practise_title_heart);
        assertEquals("3", count.getText().toString());

        heart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_heart_view).getVisibility());
        String left = ((TextView) tab.findViewById(R.id.tv_left_time)).getText().toString();
        assertTrue(left, left.equals("03:00:00") || left.matches("02:5\\d:\\d\\d")); // three hours less the time the tab took to open
        tab.findViewById(R.id.bt_upgrade_pro).performClick();
        next(main, VipMembershipActivity.class);
        // The heart toggles the panel, so a second click hides it.
        heart.performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.rl_heart_view).getVisibility());

        // The stamp is now 200 ms short of a full interval; after the 300 ms sleep the next
        // countdown tick refills a life, 3 becoming 4.
        sp.setLifeLeftTime(String.valueOf(System.currentTimeMillis() - INTERVAL + 200));
        heart.performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4", count.getText().toString());
        // Tapping the panel's background also hides it.
        tab.findViewById(R.id.v_heart_bg).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.rl_heart_view).getVisibility());
    }

    @Test
    public void livesRefillOneAnIntervalUpToFive() {
        long now = System.currentTimeMillis();
        // Two full intervals and one minute have passed: two lives come back (2 to 4), and the
        // stamp moves forward by exactly 2 × INTERVAL, so the spare minute counts toward the next
        // life.
        long stamp = now - 2 * INTERVAL - 60000;
        sp.setLifeCount(2);
        sp.setLifeLeftTime(String.valueOf(stamp));
        openTab();
        assertEquals(4, sp.getLifeCount());
        assertEquals(String.valueOf(stamp + 2 * INTERVAL), sp.getLifeLeftTime());

        sp.setLifeCount(4);
        // Three intervals would give 7 lives, but the count stops at 5.
        sp.setLifeLeftTime(String.valueOf(now - 3 * INTERVAL));
        openTab();
        assertEquals(5, sp.getLifeCount());

        sp.setLifeCount(0);
        // Seven intervals from 0 also stop at 5, and once the lives are full the stamp is cleared
        // to an empty string.
        sp.setLifeLeftTime(String.valueOf(now - 7 * INTERVAL));
        openTab();
        assertEquals(5, sp.getLifeCount());
        assertEquals("", sp.getLifeLeftTime());
    }

    @Test
    public void unitsFromFourAreLockedForNonMembers() {
        View tab = openTab();
        // Units 0 to 3 show their coloured icons to a non-member, and unit 4 onward shows the gray
        // one.
        assertEquals(icon(R.drawable.practice3), iconOf(cell(tab, 3)));
        assertEquals(icon(R.drawable.practice4_gray), iconOf(cell(tab, 4)));
        cell(tab, 4).performClick();
        // A locked unit starts nothing and shows a dialog whose positive button leads to the
        // membership screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(main, VipMembershipActivity.class);

        sp.setMember(true);
        tab = openTab();
        assertEquals(icon(R.drawable.practice4), iconOf(cell(tab, 4)));
        // A member also sees the unlimited-life mark in the title.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ig_practise_title_unlimited_life).getVisibility());
        cell(tab, 4).performClick();
        // PRAME_TYPE carries the unit's grid position to the catalogue.
        assertEquals(4, next(main, PracticeCatalogueActivity.class).getIntExtra("PRAME_TYPE", -1));
    }

    @Test
    public void catalogueOpensTheUnitsPhrasesInEachPractice() throws InterruptedException {
        PracticeCatalogueActivity unit = openUnit(0);
        unit.findViewById(R.id.cv_practice_class_reading).performClick();
        Intent reading = next(unit, PlayerListActivity.class);
        // The reading screen gets the unit's phrases as a Gson JSON array; unit 0 has six, each
        // tagged with its unit's string resource name.
        DailyPhrasesModel[] phrases = new Gson().fromJson(reading.getStringExtra("phrasesArray"), DailyPhrasesModel[].class);
        assertEquals(6, phrases.length);
        assertEquals("practice_unit_giyeok", phrases[0].unitName);
        // PHRASES_TYPE is 1 for reading here and 0 for the match screen below.
        assertEquals(1, reading.getIntExtra("PHRASES_TYPE", -1));

        unit.findViewById(R.id.cv_practice_class_writing).performClick();
        next(unit, WritingPracticeActivity.class);
        unit.findViewById(R.id.cv_class_match).performClick();
        assertEquals(0, next(unit, MatchPracticeActivity.class).getIntExtra("PHRASES_TYPE", -1));

        unit.findViewById(R.id.cv_practice_class_pronunciation).performClick();
        // Without RECORD_AUDIO granted, the pronunciation card starts nothing and shows a dialog
        // instead.
        assertNull(shadowOf(unit).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // why the microphone is needed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Gives the data directory 100000 total, free and available blocks; with the permission
        // granted, this lets the second click start the pronunciation screen.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        unit.findViewById(R.id.cv_practice_class_pronunciation).performClick();
        next(unit, DailyPhrasesPronunciationPraticeActivity.class);

        unit.findViewById(R.id.cv_practice_class_quiz).performClick();
        Intent quiz = next(unit, PracticeWhatYouListenLetterOneActivity.class);
        // progressIndex counts from 1 and names the question the screen asks.
        assertEquals(1, quiz.getIntExtra("progressIndex", 0));
        List<?> questions = (List<?>) quiz.getSerializableExtra("letterArray");
        // letterArray holds 15 questions, each a list of letter ids with the answer first; for
        // unit 0 the first answer is a letter id from 11 to 21.
        assertEquals(15, questions.size());
        int first = (Integer) ((List<?>) questions.get(0)).get(0);
        assertTrue(first >= 11 && first <= 21);
    }

    /**
     * Each entry is a screen's simple class name and the prefix of its option button ids, which
     * are numbered from 1.
     */
    private static final List<String> BUTTONS = Arrays.asList("PracticeWhatYouListenLetterOneActivity:bt_practise_detail_letter",
            "PracticeSelectRightLetterTwoActivity:bt_select_correct_letter", "PracticeTranslateThisSentenceFourActivity:bt_translate_letter",
            "PracticeWhatYouListenWordsFiveActivity:bt_tap_what_you_hear_letter");

    private static View button(Activity screen, String prefix, int number) {
        return screen.findViewById(screen.getResources().getIdentifier(prefix + number, "id", screen.getPackageName()));
    }

    /** The seed's letter with this id, read off the main thread as the app reads it. */
    private static LettersModel letter(int id) throws InterruptedException {
        // A one-slot array lets the lambda hand its result out, and join waits for the thread;
        // get(id - 1) assumes getAll lists the letters in id order starting at 1.
        LettersModel[] found = new LettersModel[1];
        Thread read = new Thread(() -> found[0] = AppDataBase.getInstance(RuntimeEnvironment.getApplication()).lettersDao().getAll().get(id - 1));
        read.start();
        read.join();
        return found[0];
    }

    /** Answers the screen, the given options (answer first as handed over) shuffled by the screen itself. */
    private static void answer(Activity screen, List<Integer> options, int correct, boolean right) throws InterruptedException {
        // The pairs screen has no check button: for every "ori<id>" card it clicks that card and
        // then the card keyed "tra<id>" with the same id, which matches every pair.
        if (screen instanceof PracticeTapThePairsThreeActivity) {
            List<ErrorLetterRecord> cards = ((PracticeTapThePairsThreeActivity) screen).cards;
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).Key.startsWith("ori")) {
                    button(screen, "bt_tap_the_pairs_letter", i + 1).performClick();
                    for (int j = 0; j < cards.size(); j++) {
                        if (cards.get(j).Key.equals("tra" + cards.get(i).Key.substring(3))) {
                            button(screen, "bt_tap_the_pairs_letter", j + 1).performClick();
                        }
                    }
                }
            }
        } else {
            String prefix = BUTTONS.stream().filter(b -> b.startsWith(screen.getClass().getSimpleName())).findFirst().get().split(":")[1];
            // The right button is the answer's position in options, or the one after it for a
            // wrong answer, wrapping round: with four options and the answer at index 3, a wrong
            // pick is 4 % 4 = 0, button 1.
            int pick = options.indexOf(correct) + (right ? 0 : 1);
            button(screen, prefix, pick % options.size() + 1).performClick();
            screen.findViewById(R.id.bt_practise_detail_check).performClick();
        }
        // Runs the check, so the right or wrong panel is showing before it is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        int result = right ? R.id.rl_practise_detail_right : R.id.rl_practise_detail_wrong;
        assertEquals(View.VISIBLE, screen.findViewById(result).getVisibility());
        if (!right) { // the wrong-answer panel names the answer: its romanization, its letter, or its example word
            LettersModel answer = letter(correct);
            assertEquals(screen instanceof PracticeWhatYouListenLetterOneActivity ? answer.getLetterImage()
                            : screen instanceof PracticeSelectRightLetterTwoActivity ? answer.getLetter() : answer.getLetterExamplesOriginal(),
                    ((TextView) screen.findViewById(R.id.tv_right_answer)).getText().toString());
        }
        // The continue button on the result panel starts the next screen.
        screen.findViewById(right ? R.id.bt_practise_detail_right : R.id.bt_practise_detail_wrong).performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void quizRunsItsStepsReplaysTheMistakeAndFinishes() throws Exception {
        PracticeCatalogueActivity unit = openUnit(0);
        unit.findViewById(R.id.cv_practice_class_quiz).performClick();
        Intent next = next(unit, PracticeWhatYouListenLetterOneActivity.class);
        List<String> screens = new ArrayList<>();
        List<Integer> missed = new ArrayList<>();
        // Follows each started intent until the chain reaches the finish screen.
        while (!next.getComponent().getClassName().equals(PracticeFinishActivity.class.getName())) {
            int step = next.getIntExtra("progressIndex", 0);
            List<Integer> options = options(next);
            // The answer is read before the screen is built; answer() later finds its button by
            // its place in options at the time of the call.
            int correct = options.get(0);
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity screen = loaded(type, next, R.id.bt_practise_detail_right);
            screens.add(type.getSimpleName().replace("Practice", "").replace("Activity", ""));
            // Steps 1, 2, 6 and 8 are missed, so steps 16 to 19 replay those answers in that
            // order, missed.get(0) first.
            if (step > 15) { // a replay asks the answer that was missed
                assertEquals(missed.get(step - 16), (Integer) correct);
            }
            long before = System.currentTimeMillis();
            boolean right = step != 1 && step != 2 && step != 6 && step != 8; // miss the first of screens one, two, four and five
            answer(screen, options, correct, right);
            if (!right) {
                missed.add(correct);
            }
            // The first miss costs a life (5 to 4) and stamps the time of the miss, which starts
            // the refill countdown.
            if (step == 1) {
                assertEquals(4, sp.getLifeCount());
                long stamp = Long.parseLong(sp.getLifeLeftTime());
                assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
            }
            next = shadowOf(screen).getNextStartedActivity();
        }
        // Fifteen steps plus four replays make 19 screens.
        assertEquals(Arrays.asList("WhatYouListenLetterOne", "SelectRightLetterTwo", "WhatYouListenLetterOne", "SelectRightLetterTwo",
                "TapThePairsThree", "TranslateThisSentenceFour", "TapThePairsThree", "WhatYouListenWordsFive", "TapThePairsThree",
                "WhatYouListenWordsFive", "WhatYouListenLetterOne", "SelectRightLetterTwo", "TranslateThisSentenceFour",
                "WhatYouListenLetterOne", "SelectRightLetterTwo", "WhatYouListenLetterOne", "SelectRightLetterTwo",
                "TranslateThisSentenceFour", "WhatYouListenWordsFive"), screens);
        PracticeFinishActivity finish = Robolectric.buildActivity(PracticeFinishActivity.class, next).setup().get();
        // After a quiz, the finish screen congratulates and shows no time.
        assertEquals(View.VISIBLE, finish.findViewById(R.id.tv_congratulations).getVisibility());
        assertEquals(View.GONE, finish.findViewById(R.id.tv_second).getVisibility());
    }

    /** The choices of the question that a quiz screen's intent asks, the answer first. */
    @SuppressWarnings("unchecked")
    private static List<Integer> options(Intent screen) {
        // progressIndex counts from 1, so the question's options are at progressIndex - 1.
        return (List<Integer>) ((List<?>) screen.getSerializableExtra("letterArray")).get(screen.getIntExtra("progressIndex", 0) - 1);
    }

    /**
     * Position of the card with this key among the shuffled cards, which is also its button number
     * minus 1.
     */
    private static int card(List<ErrorLetterRecord> cards, String key) {
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).Key.equals(key)) {
                return i;
            }
        }
        throw new AssertionError(key);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tapThePairsKeepsTheNextPickWhileAPairFades() throws Exception {
        PracticeCatalogueActivity unit = openUnit(0);
        unit.findViewById(R.id.cv_practice_class_quiz).performClick();
        Intent next = next(unit, PracticeWhatYouListenLetterOneActivity.class);
        // Answers everything right until the chain reaches the pairs screen.
        while (!next.getComponent().getClassName().equals(PracticeTapThePairsThreeActivity.class.getName())) {
            List<Integer> options = options(next);
            int correct = options.get(0);
            Activity screen = loaded((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next, R.id.bt_practise_detail_right);
            answer(screen, options, correct, true);
            next = shadowOf(screen).getNextStartedActivity();
        }
        PracticeTapThePairsThreeActivity tap = loaded(PracticeTapThePairsThreeActivity.class, next, R.id.bt_tap_the_pairs_letter1);
        List<Integer> ids = tap.currentLetters;
        View a = button(tap, "bt_tap_the_pairs_letter", card(tap.cards, "ori" + ids.get(0)) + 1);
        View b = button(tap, "bt_tap_the_pairs_letter", card(tap.cards, "ori" + ids.get(1)) + 1);
        View c = button(tap, "bt_tap_the_pairs_letter", card(tap.cards, "ori" + ids.get(2)) + 1);
        // d is the translation card of the fourth letter, so picking c and then d makes a
        // mismatch.
        View d = button(tap, "bt_tap_the_pairs_letter", card(tap.cards, "tra" + ids.get(3)) + 1);
        Drawable.ConstantState selected = tap.getDrawable(R.drawable.pratice_select_bg).getConstantState();
        Drawable.ConstantState unselected = tap.getDrawable(R.drawable.pratice_unselect_bg).getConstantState();

        a.performClick();
        button(tap, "bt_tap_the_pairs_letter", card(tap.cards, "tra" + ids.get(0)) + 1).performClick(); // a pair
        b.performClick(); // picked while the pair fades
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the matched pair's one-second fade, b, picked during the fade, is still selected
        // and a is back to unselected.
        assertEquals(selected, b.getBackground().getConstantState());
        assertEquals(unselected, a.getBackground().getConstantState());

        c.performClick(); // no pair
        d.performClick(); // picked while the mismatch fades
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The same holds for a mismatch: d stays picked, and c goes back to unselected along with
        // b.
        assertEquals(selected, d.getBackground().getConstantState());
        assertEquals(unselected, b.getBackground().getConstantState());
        assertEquals(unselected, c.getBackground().getConstantState());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void quizNeedsALifeUnlessMember() throws InterruptedException {
        // With no lives, the quiz card opens the no-life screen, which offers the upgrade.
        sp.setLifeCount(0);
        PracticeCatalogueActivity unit = openUnit(0);
        unit.findViewById(R.id.cv_practice_class_quiz).performClick();
        PracticeNoLifeActivity noLife = Robolectric.buildActivity(PracticeNoLifeActivity.class, next(unit, PracticeNoLifeActivity.class)).setup().get();
        noLife.findViewById(R.id.bt_upgrade_pro).performClick();
        next(noLife, VipMembershipActivity.class);

        sp.setLifeCount(1);
        unit.findViewById(R.id.cv_practice_class_quiz).performClick();
        Intent quiz = next(unit, PracticeWhatYouListenLetterOneActivity.class);
        List<Integer> options = (List<Integer>) ((List<?>) quiz.getSerializableExtra("letterArray")).get(0);
        int correct = options.get(0);
        PracticeWhatYouListenLetterOneActivity one = loaded(PracticeWhatYouListenLetterOneActivity.class, quiz, R.id.bt_practise_detail_right);
        // Missing with the last life takes the count to 0 but still moves on to screen two.
        answer(one, options, correct, false); // the last life goes, the quiz goes on
        assertEquals(0, sp.getLifeCount());
        Intent two = next(one, PracticeSelectRightLetterTwoActivity.class);
        // Screen two asks the second question, at index 1.
        options = (List<Integer>) ((List<?>) two.getSerializableExtra("letterArray")).get(1);
        correct = options.get(0);
        PracticeSelectRightLetterTwoActivity second = loaded(PracticeSelectRightLetterTwoActivity.class, two, R.id.bt_practise_detail_right);
        // Picks the button after the correct one, wrapping over the four options, so this answer
        // is wrong.
        button(second, "bt_select_correct_letter", (options.indexOf(correct) + 1) % 4 + 1).performClick();
        second.findViewById(R.id.bt_practise_detail_check).performClick();
        // A miss with no lives left sends the player to the no-life screen and finishes the quiz
        // screen.
        next(second, PracticeNoLifeActivity.class);
        assertTrue(second.isFinishing());

        sp.setMember(true);
        // A member starts the quiz even with 0 lives.
        unit.findViewById(R.id.cv_practice_class_quiz).performClick();
        next(unit, PracticeWhatYouListenLetterOneActivity.class);
    }

    @Test
    public void finishAfterMatchKeepsTheBestRecord() {
        // A stored record of 40 seconds for PHRASES_TYPE 0 and PRAME_TYPE 3, the keys the finish
        // intent below carries.
        sp.setPersonalRecord(40, 0, 3);
        int[] times = {45, 35};
        // 45 seconds is slower and leaves the record at 40; 35 seconds beats it, so it is stored
        // and shown at once.
        String[] records = {"40", "35"};
        for (int i = 0; i < times.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeFinishActivity.class)
                    .putExtra("second", times[i]).putExtra("PRAME_TYPE", 3).putExtra("PHRASES_TYPE", 0);
            PracticeFinishActivity finish = Robolectric.buildActivity(PracticeFinishActivity.class, intent).setup().get();
            assertEquals(times[i] + "s", ((TextView) finish.findViewById(R.id.tv_second)).getText().toString());
            assertEquals(finish.getString(R.string.your_personal_record_is, records[i]), ((TextView) finish.findViewById(R.id.tv_last_second)).getText().toString());
            assertEquals(View.GONE, finish.findViewById(R.id.tv_congratulations).getVisibility());
            finish.findViewById(R.id.bt_finish).performClick();
            assertTrue(finish.isFinishing());
        }
        assertEquals(35, sp.getPersonalRecord(0, 3));
    }
}
