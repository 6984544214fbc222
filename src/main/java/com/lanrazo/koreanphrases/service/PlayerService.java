/*
 * A bound service that plays one looping asset MP3 at a chosen speed and reports its progress to
 * the lesson screen. Clients call PlayerBinder, which forwards to the service's own play, pause,
 * resume, seekTo and release methods. The binder's play() also stamps startTime once playback has
 * begun. The volatile playing flag sets the looping mode and keeps alive a background thread that
 * posts position, duration and track name once a second to LessonDetailActivity.progressHandler;
 * clearing the flag ends that thread. Pausing records the span since startTime as study time
 * through ClockInTracker, and resuming restarts both the clock and the progress thread.
 */
package com.lanrazo.koreanphrases.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lanrazo.koreanphrases.activity.ClockInTracker;
import com.lanrazo.koreanphrases.activity.LessonDetailActivity;

import player.PlaybackControl;

import app.phrase.SecuredPrefs;

public class PlayerService extends Service {

    /**
     * play() and resume() set this true before the progress thread starts, and pause(), the
     * binder's stop(), release() and onDestroy() clear it. It is volatile because the progress
     * thread reads it from another thread.
     */
    public volatile boolean playing = true;
    public int duration;
    /**
     * When this is set, startProgressLoop() returns early instead of starting a second reporting
     * thread. The thread clears it itself when its loop ends.
     */
    public volatile boolean progressLoopRunning = false; // 进度循环是否已启动
    public MediaPlayer mediaPlayer;
    public SecuredPrefs userManager;
    public long startTime;  // 记录开始时间
    public long endTime;  // 记录结束时间

    public String playlist = "";

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("PlayerService", "onBind Start!");
        return new PlayerBinder();
    }

    @Override
    public void onCreate() {
        Log.i("PlayerService", "onCreate Start!");
        // release() swaps in a new player, so the field stays non-null after this point.
        mediaPlayer = new MediaPlayer();
        userManager = SecuredPrefs.getInstance(getApplicationContext());
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.i("PlayerService", "onDestroy Start!");
        playing = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release(); // 释放 MediaPlayer 资源
        }
        super.onDestroy();
    }
    public class PlayerBinder extends Binder implements PlaybackControl {

        @Override
        public void seekTo(int position) {
            PlayerService.this.seekTo(position);
        }

        @Override
        public void resume() {
            PlayerService.this.resume();
        }

        @Override
        public void pause() {
            PlayerService.this.pause();
        }

        @Override
        public void play(String list, float speed) {
            PlayerService.this.play(list, speed);
            // Taken after play() returns, which is after the blocking prepare. pause() measures
            // study time from this mark, and resume() moves it to the restart.
            startTime = System.currentTimeMillis();  // 记录开始时间
        }

        @Override
        public void stop() {
            // This only clears the flag. The progress thread exits after its current one-second
            // sleep, but the MediaPlayer itself is left untouched.
            playing = false;
        }

        @Override
        public void release() {
            PlayerService.this.release();
        }

    }

    public void seekTo(int position) {
        Log.i("PlayerService", "seekToPos:" + position);
        mediaPlayer.seekTo(position);
    }

    public void play(String name, float speed) {
        playlist = name;
        playing = true;
        //开始播放之前先让MediaPlayer回到初始状态
        Log.i("PlayerService", "playMusic");
        try {
            AssetFileDescriptor file = this.getAssets().openFd(name + ".mp3");
            @SuppressLint("DiscouragedApi") int rawresId = getResourceId("raw", name);
            Uri uri = Uri.parse("android.resource://" + this.getPackageName() + "/" + rawresId);

            // 先 reset()，回到初始状态
            mediaPlayer.reset();
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
            // playing was set true just above, so the track always loops and never completes on
            // its own.
            mediaPlayer.setLooping(playing); // 单曲循环
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The speed is applied before prepare(). Below API 23 the speed argument is only
                // logged.
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                // 设置播放速度
                params.setSpeed(speed);
                mediaPlayer.setPlaybackParams(params);
            }
            Log.i("mediaPlayer", String.valueOf(speed));
            // 同步准备
            mediaPlayer.prepare();
            mediaPlayer.start();
            // This is read after prepare(), so it is the real length in milliseconds. Every
            // progress message sends it unchanged.
            duration = mediaPlayer.getDuration();
            startProgressLoop();
        } catch (Exception e) {
            // If a step fails before startProgressLoop(), for example because the asset is
            // missing, only the trace is printed. playing stays true, no progress thread starts,
            // and duration keeps its old value.
            e.printStackTrace();
        }
    }
    @SuppressLint("DiscouragedApi")
    public int getResourceId(String resType, String resName) {
        // getIdentifier() returns 0 when no resource with this type and name exists.
        return getResources().getIdentifier(resName, resType, getPackageName());
    }
    // Frees the track; a new idle player takes its place, so a later play() still works.
    public void release() {
        playing = false;
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
    }

    public void pause() {
        Log.i("mediapauseMusic", String.valueOf(mediaPlayer));
        //检查是否正在播放。如果正在播放的话，就调用pause()方法暂停
        if (mediaPlayer.isPlaying()) {
            // A player that is not playing is left alone, so repeated pauses record no extra study
            // time. Clearing the flag lets the progress thread finish.
            playing = false;
            //暂停播放的状态
            mediaPlayer.pause();
            endTime = System.currentTimeMillis();  // 记录结束时间
            ClockInTracker tracker = new ClockInTracker();
            // The span starts at startTime, which was last set by the binder's play() or by
            // resume(). For example, a resume at 10,000 ms and a pause at 70,000 ms records 60,000
            // ms.
            tracker.recordStudyDuration(this, startTime, endTime);
        }
    }

    //继续播放
    public void resume() {
        // If the player is already playing, this is skipped, so a repeated resume neither resets
        // startTime nor starts a loop.
        if ((!mediaPlayer.isPlaying())) {
            Log.i("PlayerService", "conMusic");
            playing = true;
            //开始播放
            mediaPlayer.start();
            startTime = System.currentTimeMillis();
            // The previous thread may still be asleep and not yet have seen the flag go false. In
            // that case it keeps running now that the flag is true again, and this call returns
            // early.
            startProgressLoop();
        }
    }
    public final void startProgressLoop() {
        if (progressLoopRunning) {
            return; // 如果循环已经在运行，避免重复启动
        }

        progressLoopRunning = true;

        new Thread() {
            @Override
            public void run() {
                // The flag is checked once per second, so a stop is noticed up to a second late.
                while (playing) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    Log.i("PlayerService", "mediaPlayer Loop:" + mediaPlayer + "isRoop:" + playing);

                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    int position = 0;
                    // If the flag went false during the sleep, one last message still goes out,
                    // with position 0 and no isPlaying entry.
                    if (playing) {
                        /* getCurrentPosition() 可能抛 IllegalStateException */
                        try {
                            position = mediaPlayer.getCurrentPosition();
                            /* 获取暂停状态是否在播放 */
                            if (mediaPlayer.isPlaying()) {
                                bundle.putBoolean("isPlaying", true);
                            } else {
                                bundle.putBoolean("isPlaying", false);
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    bundle.putInt("duration", duration);
                    bundle.putInt("currentPosition", position);
                    bundle.putString("list", playlist);
                    // Each message carries duration, currentPosition, list and, when it could be
                    // read, isPlaying. The message comes from the pool, and the bundle is new on
                    // every tick.
                    message.setData(bundle);
                    //用activity中的handler对象发送message
                    LessonDetailActivity.progressHandler.sendMessage(message);
                }
                // 循环结束后允许再次启动
                progressLoopRunning = false;
            }
        }.start();
    }
}
