/*
 * Each test builds MainActivity, opens its third tab and drives one page inside it by clicking
 * list rows; it then checks either the intent the click started or the upgrade dialog shown
 * instead. Shared helper state is reset before each test, and workers are joined after each.
 */
package app.phrases.ui;

import static com.lanrazo.koreanphrases.player.PhrasesTests.idle;
import static com.lanrazo.koreanphrases.player.PhrasesTests.joinWorkers;
import static com.lanrazo.koreanphrases.player.PhrasesTests.next;
import static com.lanrazo.koreanphrases.player.PhrasesTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.MainActivity;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.LessonDetailActivity;
import com.lanrazo.koreanphrases.model.LessonsCatalogueModel;
import com.lanrazo.koreanphrases.player.DailyPhrasesCatalogueActivity;
import com.lanrazo.koreanphrases.player.PhrasesTests;
import com.lanrazo.koreanphrases.player.VideoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Tab 2 as MainActivity shows it: the phrases page and the lessons page. */
@RunWith(RobolectricTestRunner.class)
public class PhrasesTabTest {
    /**
     * Set by page() and read by the assertions, so page() must run first in each test.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Clears shared helper state so counts and started activities from one test do not carry
        // into the next.
        PhrasesTests.reset();
    }

    @After
    public void tearDown() throws Exception {
        // Waits for worker threads started during the test, so none outlive it.
        joinWorkers();
    }

    /**
     * Builds a new MainActivity each call, switches to tab index 2, checks its PlayerFragment has
     * two pages with "Lessons" second, and returns the first child fragment of the wanted type,
     * throwing AssertionError when none exists.
     */
    private <T extends Fragment> T page(Class<T> type) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        tabHost.getTabWidget().getChildAt(2).performClick();
        idle();
        // The tab's fragment is found by the tag equal to the main_phrase_text string.
        PlayerFragment tab = (PlayerFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_phrase_text));
        assertEquals(2, tab.tabLayout.getTabCount());
        assertEquals("Lessons", tab.tabLayout.getTabAt(1).getText().toString());
        // Gives the pager a 1080x1920 size and layout before its child fragments are searched.
        tab.viewPager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tab.viewPager.layout(0, 0, 1080, 1920);
        // Lets pending main-looper work, such as page creation, finish before the lookup.
        idle();
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Passes only when the latest dialog has the upgrade title; it dismisses the dialog and checks
     * no activity was started.
     */
    private void assertUpgradeOffered() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.phrases_upgrade_title), shadowOf(dialog).getTitle().toString());
        dialog.dismiss();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void phrasesPageOpensCategoriesAndGatesTheGreyedOnes() throws Exception {
        RecyclerView list = page(PhrasesFragment.class).recyclerView;
        // header, six of the nine daily categories, header, the eight drama categories
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals("Greetings", ((TextView) row(list, 1).findViewById(R.id.tvDailyPhrasesItem)).getText().toString());

        row(list, 2).performClick();
        // Row 2 is the second daily category, sent with PRAME_TYPE 1.
        assertEquals(1, next(main, DailyPhrasesCatalogueActivity.class).getIntExtra("PRAME_TYPE", -1));

        // Clicking the daily header expands it: 16 becomes 19, so all nine daily categories show.
        row(list, 0).performClick();
        assertEquals(19, list.getAdapter().getItemCount());
        // Row 7 is the seventh daily category, one of the three hidden before expanding, so it
        // only offers the upgrade.
        row(list, 7).performClick();
        assertUpgradeOffered();
        // Collapsing again restores 16 rows, so row 7 is the drama header and rows 8 to 15 the
        // drama categories.
        row(list, 0).performClick();
        assertEquals(16, list.getAdapter().getItemCount());

        row(list, 8).performClick();
        // First drama category opens VideoListActivity at index 0.
        assertEquals(0, next(main, VideoListActivity.class).getIntExtra("SELECT_INDEX", -1));
        row(list, 9).performClick();
        // The second drama category is gated.
        assertUpgradeOffered();
        // Clicking the drama header removes two rows, 16 to 14, so that section collapses to six
        // of its eight categories.
        row(list, 7).performClick();
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void lessonsPageOpensTheLessonByItsTag() throws Exception {
        // Lessons are read from the page's own list field after a second idle lets its loading
        // finish.
        LessonsCatalogueFragment lessons = page(LessonsCatalogueFragment.class);
        idle();
        assertFalse(lessons.lessons.isEmpty());
        // One row per lesson, so row 0 is lessons.get(0).
        assertEquals(lessons.lessons.size(), lessons.recyclerView.getAdapter().getItemCount());
        LessonsCatalogueModel first = lessons.lessons.get(0);

        row(lessons.recyclerView, 0).performClick();
        Intent intent = next(main, LessonDetailActivity.class);
        // The detail screen receives the lesson's dialog tag as "lessonTag" and its title as
        // "lessonTitle".
        assertEquals(first.getLessonDialogTag(), intent.getStringExtra("lessonTag"));
        assertEquals(first.getLessonTitle(), intent.getStringExtra("lessonTitle"));
    }
}
