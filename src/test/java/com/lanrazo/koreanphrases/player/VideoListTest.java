/*
 * Tests the drama video list against a signed-in local AppServer. firstCategory opens category 0
 * and waits until the adapter is set and the loading dialog has closed. The rows come from the
 * database, and any missing videos and covers are then downloaded into downloadDir. The other
 * tests make the server unreachable or give it covers without videos, and check that the wait
 * still ends. tearDown quits leftover looper threads, waits for workers, then stops the server.
 */
package com.lanrazo.koreanphrases.player;

import static com.lanrazo.koreanphrases.player.PhrasesTests.app;
import static com.lanrazo.koreanphrases.player.PhrasesTests.joinWorkers;
import static com.lanrazo.koreanphrases.player.PhrasesTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.util.JzvdStdMp4;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.phrase.LoadingDialog;
import app.ui.me.MeScreens;
import server.AppServer;

/** A drama video category: its videos and covers come from the server, then play in the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the host decodes covers as a device does
public class VideoListTest {
    /**
     * Holds the server's data, and in one test a hand-built home folder as well.
     */
    @Rule
    public TemporaryFolder serverData = new TemporaryFolder();
    /**
     * Replaced in theWaitEndsWhenADownloadFails, so tearDown stops whichever server is current.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        PhrasesTests.reset();
        server = MeScreens.startServerSignedIn(serverData.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        for (Looper looper : ShadowLooper.getAllLoopers()) { // a cover request's thread loops until its answer comes, which a test may not wait for
            if (looper != Looper.getMainLooper()) {
                // Quitting these loopers lets their threads end, so joinWorkers need not wait on
                // them.
                looper.quit();
            }
        }
        joinWorkers();
        server.stop();
    }

    @Test
    public void downloadsTheCategorysVideosThenShowsThem() throws Exception {
        VideoListActivity videos = firstCategory();
        assertEquals("Love", ((TextView) videos.findViewById(R.id.tv_title)).getText().toString());
        // Category 0 has two videos, and the dialog must be closed once both are downloaded.
        assertEquals(2, videos.adapter.getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Each video and its cover must be saved in downloadDir under its own name.
        for (String name : new String[]{"drama_video_0_1.mp4", "drama_cover_0_1.png", "drama_video_0_2.mp4", "drama_cover_0_2.png"}) {
            assertTrue(name, new File(videos.downloadDir, name).isFile());
        }

        View first = row(videos.recyclerView, 0);
        assertEquals("I love you.", ((TextView) first.findViewById(R.id.tv_video_list_tra)).getText().toString());
        JzvdStdMp4 player = first.findViewById(R.id.jzvd_video_list_player);
        // The row's player is pointed at the downloaded file, not at a server address.
        assertEquals(videos.downloadDir + "drama_video_0_1.mp4", player.jzDataSource.getCurrentUrl().toString());
        // the decoded 160x120 cover sets the player's height: three quarters of the 320dp screen
        assertEquals(240, player.getLayoutParams().height);

        // each row whose cover was missing asked for it on a thread of its own, which ends with the answer
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                // Each cover thread gets up to five seconds to end; its name is the failure
                // message if it does not.
                looper.getThread().join(5000);
                assertFalse(looper.getThread().getName(), looper.getThread().isAlive());
            }
        }
    }

    /** The first category, as the phrases page opens it: the rows come from the database, then the missing files from the server. */
    private VideoListActivity firstCategory() throws InterruptedException {
        // SELECT_INDEX 0 selects the first category.
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class,
                new Intent(app(), VideoListActivity.class).putExtra("SELECT_INDEX", 0)).setup().get();
        // Waits at most 1000 rounds of 10 ms, about ten seconds, until the adapter exists and the
        // loading dialog has closed.
        for (int i = 0; i < 1000 && (videos.adapter == null || ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return videos;
    }

    @Test
    public void theWaitEndsWhenTheServerCannotBeReached() throws Exception {
        // Stopped before the screen opens, so every request fails.
        server.stop();
        VideoListActivity videos = firstCategory();
        // The rows still come from the database when nothing can be downloaded.
        assertEquals(2, videos.adapter.getItemCount());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theWaitEndsWhenADownloadFails() throws Exception {
        // the server has the covers but not the videos
        File home = serverData.newFolder("home");
        // The new home has the stub server.properties and a media folder holding only
        // placeholder.png.
        Files.copy(Paths.get("stubs/server/server.properties"), home.toPath().resolve("server.properties"));
        Files.createDirectory(home.toPath().resolve("media"));
        Files.copy(Paths.get("stubs/server/media/placeholder.png"), home.toPath().resolve("media/placeholder.png"));
        server.stop();
        // The new server uses that home, with the temporary folder as its data root.
        server = MeScreens.startServer(home, serverData.getRoot());

        VideoListActivity videos = firstCategory();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The cover arrives but the failed video leaves no file, and the dialog still closes.
        assertTrue(new File(videos.downloadDir, "drama_cover_0_1.png").isFile());
        assertFalse(new File(videos.downloadDir, "drama_video_0_1.mp4").exists());
    }
}
