/*
 * A bound service that plays one asset MP3 per request, without looping, at a given speed for the
 * listening course. Each play() first replaces the player with a new one through release(), then
 * prepares and starts it synchronously. A completion listener puts the caller's play button icon
 * back. The service pauses itself when unbound or when the app's UI is hidden. pause, resume and
 * seekTo silently ignore any player exception. The binder stores the last path and speed in
 * currentPath and speed before forwarding.
 */
package com.lanrazo.koreanphrases.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.ImageView;

import com.lanrazo.koreanphrases.R;

import player.ListenCourseControl;

public class PlayerServiceForListenCourse extends Service {

    /**
     * This is not null after onCreate(), because release() installs a new player even when freeing
     * the old one throws.
     */
    public MediaPlayer mediaPlayer = null;
    public String currentPath = "";
    public float speed = 1f;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("PlayerServiceListen", "onBind");
        return new ListenCourseBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("PlayerServiceListen", "Service onCreate");

        // 初始化播放器
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onDestroy() {
        Log.i("PlayerServiceListen", "Service onDestroy → 释放播放器");
        // release() frees the current player and leaves a new idle one in its place. The next line
        // frees that one as well.
        release();
        mediaPlayer.release();
        super.onDestroy();
    }
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // Only this level, where the app's UI is no longer visible, pauses playback. Every other
        // trim level, including the background levels, lets it continue.
        if (level == TRIM_MEMORY_UI_HIDDEN) { // 20：APP 进入后台
            Log.i("PlayerServiceListen", "APP 进入后台 → 自动暂停音频");
            pause();
        }
    }
    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("PlayerServiceListen", "onUnbind → 暂停音频，避免后台播放");
        pause(); // 必须暂停，否则会继续播放
        // The inherited result is false, so a later bind does not trigger onRebind().
        return super.onUnbind(intent);
    }

    public class ListenCourseBinder extends Binder implements ListenCourseControl {

        @Override
        public void seekTo(int position) {
            PlayerServiceForListenCourse.this.seekTo(position);
        }

        @Override
        public void resume() {
            PlayerServiceForListenCourse.this.resume();
        }

        @Override
        public void pause() {
            PlayerServiceForListenCourse.this.pause();
        }

        @Override
        public void play(String list, float speed, ImageView playButton) {
            // These are stored before playback is attempted, so they hold the requested values
            // even if play() fails.
            currentPath = list;
            PlayerServiceForListenCourse.this.speed = speed;
            PlayerServiceForListenCourse.this.play(list, speed, playButton);
        }
    }

    // ====== 核心方法 ======

    public final void pause() {
        try {
            // isPlaying() can throw on a released or errored player. The catch turns that case
            // into a no-op.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception ignored) {}
    }

    public final void resume() {
        try {
            // start() also replays a track that has completed. On a player that was never prepared
            // it throws, and the catch ignores that.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (Exception ignored) {}
    }

    public final void seekTo(int position) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(position);
            }
        } catch (Exception ignored) {}
    }
    public final void play(String name, float speed, ImageView playButton) {
        try {
            Log.i("PlayerServiceListen", "playMusic: " + name + " speed=" + speed);

            // Release the old MediaPlayer and create a new one
            release();

            AssetFileDescriptor file = getAssets().openFd(name + ".mp3");

            // The player from release() is idle, so setDataSource() is allowed here. Looping is
            // off so the track can complete and the completion listener can run.
            mediaPlayer.setLooping(false);
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A new PlaybackParams carries only the speed and is applied before prepare().
                // Below API 23 the speed is not applied.
                PlaybackParams params = new PlaybackParams();
                params.setSpeed(speed);
                mediaPlayer.setPlaybackParams(params);
            }

            mediaPlayer.prepare();
            mediaPlayer.start();

            // 监听播放结束 → 按钮恢复为“播放”图标
            mediaPlayer.setOnCompletionListener(mp -> resetPlayButton(playButton, mp));

        } catch (Exception e) {
            // After a failure the idle player from release() stays in place, so later pause,
            // resume and seekTo calls do nothing or are caught.
            Log.e("PlayerServiceListen", "playMusicInternal error", e);
        }
    }


    // 恢复播放按钮图标
    private static void resetPlayButton(ImageView playButton, MediaPlayer mp) {
        // If the button is null, completion changes nothing.
        if (playButton != null) {
            playButton.setBackgroundResource(R.drawable.play_listen_course);
        }
    }

    public final void release() {
        try {
            // Any exception in these steps is ignored, and the assignment below still runs.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        } catch (Exception ignored) {}
        mediaPlayer = new MediaPlayer();
    }

}
