package com.lanrazo.koreanphrases.hangul;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.player.PhrasesTests;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import app.hangul.ui.LetterTabsFragment;
import app.phrase.AudioPlayer;
import app.phrase.SecuredPrefs;

/** What the Hangul tests share: fresh singletons, waiting for the app's workers, the Hangul tab, tapping. */
final class HangulTests {

    /** Keeps the names the screens play; a name whose asset is missing is marked " (silent)". */
    static class Recorder extends AudioPlayer {
        final List<String> played = new ArrayList<>();

        Recorder(Context context) {
            super(context);
        }

        @Override
        public void playAsset(Context context, String audioName) {
            super.playAsset(context, audioName);
            played.add(audioName + (player.isPlaying() ? "" : " (silent)"));
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A non-member with the storage permission; every sound lasts 100 ms. */
    static SecuredPrefs reset() {
        AppDataBase.instance = null;
        SecuredPrefs.instance = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return SecuredPrefs.getInstance(app());
    }

    static void closeDatabase() throws InterruptedException {
        idle();
        AppDataBase.getInstance(app()).close();
        AppDataBase.instance = null;
    }

    /** Waits for the worker threads the app started (database, network, downloads), then runs the main looper. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 4; i++) {
            PhrasesTests.joinWorkers();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The Hangul pager (MainActivity's first tab) in a host activity. */
    static LetterTabsFragment hangulTab() throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LetterTabsFragment tab = new LetterTabsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
        return tab;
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
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, position, position);
    }

    /** Lays the whole list out and answers the row at an adapter position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent next(Activity from, Class<? extends Activity> expected) {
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
