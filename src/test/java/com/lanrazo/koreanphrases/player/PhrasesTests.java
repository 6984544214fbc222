/*
 * Static helpers shared by the phrases tests. reset rebuilds the app's singletons and gives every
 * sound a 100 ms duration. joinWorkers and idle wait for the app's unnamed threads and then the
 * main looper. start builds an activity and settles it. category and card open a daily-phrase
 * category with its permissions granted, tap a card, and return the intent that card started. row
 * measures and lays out a RecyclerView so a position's row view exists.
 */
package com.lanrazo.koreanphrases.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.lanrazo.koreanphrases.dao.AppDataBase;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.Set;

import app.phrase.SecuredPrefs;
import app.phrase.UserSettings;

/** What the phrases tests share: fresh singletons, waiting for the app's workers, opening a card. */
public final class PhrasesTests {

    /**
     * The application Robolectric created for the current test.
     */
    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Every sound lasts 100 ms; the singletons are rebuilt on this test's application. */
    public static void reset() {
        // Clearing the static instances makes the next getInstance build a fresh object on this
        // test's application.
        AppDataBase.instance = null;
        SecuredPrefs.instance = null;
        UserSettings.instance = null;
        // Every media source reports a 100 ms duration, so advancing the looper by 100 ms ends
        // exactly one sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Threads that were still alive after a 10-second join. Being static, the set spans all tests
     * in the JVM, and its threads are never waited for again.
     */
    private static final Set<Thread> lasting = new HashSet<>();

    /** Waits for the worker threads the app started (database, network), not for lasting ones. */
    public static void joinWorkers() throws InterruptedException {
        // Only threads with the default "Thread-" name prefix are joined; named threads, such as
        // the main thread, are left alone.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Thread-") && !lasting.contains(thread)) {
                thread.join(10000);
                // A thread that outlives its join is recorded, so later calls do not wait another
                // 10 seconds on it.
                if (thread.isAlive()) {
                    lasting.add(thread);
                }
            }
        }
    }

    public static void idle() throws InterruptedException {
        // Three rounds, because a worker may post to the main looper and that work may start
        // another worker; each round settles one more step.
        for (int i = 0; i < 3; i++) {
            joinWorkers();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A RecyclerView creates no rows until measured and laid out. It gets an exact 1080-pixel
     * width and up to 20000 pixels of height, so the rows come into being. A position that still
     * has no row makes findViewHolderForAdapterPosition return null and this throws.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Intent next(Activity from, Class<? extends Activity> expected) {
        // Takes the next started intent off the shadow's queue, so each call sees a later start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        // setup runs the activity through create, start and resume; idle then lets its first
        // workers and callbacks finish.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The daily-phrase category as the phrases page opens it, with its storage permission given. */
    public static DailyPhrasesCatalogueActivity category(int category) throws InterruptedException {
        // Both permissions are granted up front, so the cards open their screens without asking.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO);
        return start(DailyPhrasesCatalogueActivity.class,
                new Intent(app(), DailyPhrasesCatalogueActivity.class).putExtra("PRAME_TYPE", category));
    }

    /** The intent a category's card starts. */
    public static Intent card(int category, int cardId, Class<? extends Activity> expected) throws InterruptedException {
        // Every call builds a new category screen, so the returned intent reflects only this one
        // tap.
        DailyPhrasesCatalogueActivity catalogue = category(category);
        catalogue.findViewById(cardId).performClick();
        return next(catalogue, expected);
    }
}
