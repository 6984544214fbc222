/*
 * Helpers shared by the Hangul tests. reset clears the database and prefs singletons and makes
 * every sound 100 ms long and named by its offset in the apk; it must run before the activities
 * are built. idle alternates joining the app's worker threads with running the main looper, so
 * results posted from workers are shown before tests assert. row, tap, next and start let tests
 * tap list rows and grid cells and follow the activity each tap starts.
 */
package com.lanrazo.koreanphrases.hangul;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.MainActivity;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.player.PhrasesTests;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import app.hangul.ui.LetterTabsFragment;
import app.phrase.AudioPlayer;
import app.phrase.SecuredPrefs;

/** What the Hangul tests share: fresh singletons, waiting for the app's workers, the Hangul tab, the sound playing, tapping. */
final class HangulTests {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A non-member with the storage permission; every sound lasts 100 ms and is known by its place in the resources apk. */
    static SecuredPrefs reset() {
        AppDataBase.instance = null;
        SecuredPrefs.instance = null;
        // Every sound lasts 100 ms, so a one-shot sound has ended long before the 1200 ms steps
        // the chart tests wait.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Data sources opened from a descriptor are named only by their offset, so two openings of
        // the same asset compare equal.
        DataSource.setFileDescriptorTransform((descriptor, offset) -> "asset at " + offset);
        // Grants the storage permission so the app does not stop to ask for it.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return SecuredPrefs.getInstance(app());
    }

    static void closeDatabase() throws InterruptedException {
        // Lets the workers finish before closing, so none of them is left using the closed
        // database.
        idle();
        AppDataBase.getInstance(app()).close();
        AppDataBase.instance = null;
    }

    /** Waits for the worker threads the app started (database, network, downloads), then runs the main looper. */
    static void idle() throws InterruptedException {
        // Four rounds, because a result a worker posts to the main looper may start another
        // worker, which the next join waits for.
        for (int i = 0; i < 4; i++) {
            PhrasesTests.joinWorkers();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The Hangul pager, the first tab of MainActivity, which opens on it. */
    static LetterTabsFragment hangulTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The Hangul pager is found by the tag given by the main_home_text string.
        return (LetterTabsFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_home_text));
    }

    /** Checks that the app's player is playing the named sound, the asset the app opens under that name. */
    static void assertPlaying(String sound, AudioPlayer voice) throws IOException {
        // Opens the same asset the app would open under that name, so its offset gives the
        // expected data source. The descriptor is closed afterwards, and the sound name is the
        // message of both assertions.
        try (AssetFileDescriptor asset = app().getAssets().openFd(sound + ".mp3")) {
            assertEquals(sound, DataSource.toDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength()),
                    shadowOf(voice.player).getDataSource());
        }
        assertEquals(sound, ShadowMediaPlayer.State.STARTED, shadowOf(voice.player).getState());
    }

    static <T extends Fragment> T page(LetterTabsFragment tab, Class<T> type) {
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Taps a cell of a letter chart as the grid reports it. */
    static void tap(GridView grid, int position) {
        // getChildAt counts from the first visible cell, so the position must be on screen, or the
        // cell is null.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, position, position);
    }

    /** Lays the whole list out and answers the row at an adapter position. */
    static View row(RecyclerView list, int position) {
        // An exact 1080 px width and up to 20000 px of height let every row of a list such as the
        // 49-row overview be laid out at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // findViewHolderForAdapterPosition is null for a position with no row, which makes the
        // call fail.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent next(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity takes the intent off the queue, so each started activity is
        // checked once; a null intent fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
