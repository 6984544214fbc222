/*
 * Shows one lesson's grammar, word and dialogue lists in tabbed pages, together with a shared
 * audio player bar driven by a bound PlayerService. onCreate reads the lesson tag from the intent,
 * registers the permission launcher, wires the views and binds the service. It then loads the
 * three lists on a background thread and hands them to the pager adapter on the UI thread.
 * Playback runs through two static main-thread handlers: playHandler takes play requests (audio
 * path and start offset) and passes them to the binder once it is connected. progressHandler takes
 * progress bundles, redraws the seek bar, times and buttons, and relays each bundle to the words
 * or dialogue fragment. Opening the listening course requires the record-audio permission, and an
 * explanatory dialog appears before the first system prompt.
 */
package com.lanrazo.koreanphrases.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.lesson.ui.LessonPagerAdapter;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.service.PlayerService;
import com.lanrazo.koreanphrases.util.DateUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.phrase.TextHelper;
import app.lesson.fragment.DialogueFragment;
import app.lesson.fragment.WordsFragment;
import player.PlaybackControl;

public class LessonDetailActivity
        extends BaseActivity implements View.OnClickListener {
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public LessonPagerAdapter pagerAdapter;

    /**
     * The three lists start empty and are replaced wholesale by loadLessonData on the worker
     * thread; they are raw List types, so their element types come from the DAO return values.
     */
    public List grammars = new ArrayList<>();
    public List words = new ArrayList<>();
    public List dialogues = new ArrayList<>();

    /**
     * Taken from the "lessonTag" intent extra; it keys all three database queries and is passed to
     * the pager adapter and to the listening course screen, and is null if the extra is absent.
     */
    public String lessonTag;

    // 接收播放进度信息，更新播放器界面并转发给对应的 Fragment
    public static Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // 解析Bundle, 拿到音频总时长和当前播放位置, 是否播放
            Bundle bundle = message.getData();
            // Missing keys read as 0 or false and a missing "list" reads as null, so a bare
            // message resets the bar to zero and takes the not-playing branch.
            int duration = bundle.getInt("duration");
            int currentPosition = bundle.getInt("currentPosition");
            boolean isPlaying = bundle.getBoolean("isPlaying");
            String list = bundle.getString("list");

            // 更新音频播放进度条和时间
            if (getProgressBar() != null) {
                // Max is set before progress because a SeekBar clamps progress to its current max;
                // with an old max of 100 and a new position of 150000, setting progress first
                // would leave the thumb at 100.
                getProgressBar().setMax(duration);
                getProgressBar().setProgress(currentPosition);
            }
            if (getTotalTimeText() != null) {
                getTotalTimeText().setText(DateUtil.timeParse(duration));
            }
            if (getCurrentTimeText() != null) {
                getCurrentTimeText().setText(DateUtil.timeParse(currentPosition));
            }

            // 判断是否在播放
            if (isPlaying) {
                // 播放中
                getPauseButton().setVisibility(View.VISIBLE);
                // Unlike the views above, the buttons are not null-checked, so a progress message
                // must only arrive after initViews has assigned them.
                getConButton().setVisibility(View.GONE);
                getPlayButton().setVisibility(View.GONE);
            } else {
                // 未播放
                getPauseButton().setVisibility(View.GONE);
                getConButton().setVisibility(View.VISIBLE);
                getPlayButton().setVisibility(View.GONE);
                // 清除正在播放的条目
                if (DialogueFragment.adapter != null) {
                    // When playback stops, -1 clears the highlighted row in both lists, since
                    // either list may have started the audio.
                    DialogueFragment.adapter.setPlayingItem(-1);
                }
                if (WordsFragment.adapter != null) {
                    WordsFragment.adapter.setPlayingItem(-1);
                }
            }

            // 将播放状态数据转发给对应的 Fragment
            Message msg = Message.obtain();
            // A new Message is required because the incoming one is still being dispatched and
            // cannot be sent again; it carries the same Bundle object.
            msg.setData(bundle);
            // Routing rule: any list value containing "words" goes to WordsFragment, and
            // everything else, including null, goes to DialogueFragment; for example "words_1"
            // goes to words, while "dialogue" or a missing key goes to dialogue.
            if (list != null && list.contains("words")) {
                if (WordsFragment.handler != null) {
                    WordsFragment.handler.sendMessage(msg);
                }
            } else {
                if (DialogueFragment.handler != null) {
                    DialogueFragment.handler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Assigned in onServiceConnected and cleared in onServiceDisconnected; it is static so the
     * static handlers and the fragments can reach it, and every caller treats null as "not
     * connected yet".
     */
    public static PlaybackControl playerBinder;  // PlayerService 提供的 Binder
    /**
     * Holds the return value of bindService, so onDestroy only calls unbindService when the bind
     * was accepted.
     */
    public boolean serviceBound = false;

    // 接收播放请求，交给 PlayerService 播放
    public static Handler playHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // While the service has not connected, the request is copied and re-posted every 60 ms
            // until the binder appears. The copy is needed because the original message is
            // recycled after handleMessage returns. Retries have no limit; they stop only when
            // onDestroy clears the queue.
            if (playerBinder == null) {                         // 服务尚未连接
                Message delayed = Message.obtain();
                delayed.copyFrom(message);
                playHandler.sendMessageDelayed(delayed, 60);    // 稍后重试
                return;
            }
            Bundle bundle = message.getData();
            String audioPath = bundle.getString("audioPath");
            int seekToPos = bundle.getInt("seekToPos");

            // The player bar is hidden in initViews and becomes visible here on the first play
            // request.
            getPlayerDialogLayout().setVisibility(View.VISIBLE);

            try {
                // Playback starts at speed 1.0 and then jumps to seekToPos, which reads 0 when
                // absent. Any exception from the binder is swallowed, so a failed start leaves the
                // bar visible with no error shown.
                playerBinder.play(audioPath, 1.0f);
                playerBinder.seekTo(seekToPos);
            } catch (Exception ignored) {}
        }
    };


    // 用于拿到音频播放时的总时间
    public static TextView totalTimeText;
    // 用于拿到音频播放时的当前音频时间
    public static TextView currentTimeText;
    // 用于拿到总音频播放的时间刻度
    public static SeekBar progressBar;
    // 音频播放的Button开始按钮
    public static ImageView playButton;
    // 音频播放的Button暂停按钮
    public static ImageView pauseButton;
    // 音频播放的Button继续按钮
    public static ImageView conButton;

    public static View playerDialogLayout;

    // 权限请求 Launcher & Runnable
    public ActivityResultLauncher<String> permissionLauncher;
    /**
     * Once true, later taps skip the explanatory dialog and go straight to the system prompt; it
     * is held only in memory, so a recreated activity shows the dialog again.
     */
    public boolean permissionRequested = false;   // 标记是否已点过提示框的 OK
    /**
     * Only the most recent action is kept; the launcher callback runs it after a grant, and a
     * denial leaves it stored but unrun.
     */
    public Runnable pendingAction;                // 请求成功后要继续干的事


    // 检查录音权限，有权限时执行 action
    public final void requestRecordPermission(Runnable action) {
        // 把要执行的方法暂存起来
        pendingAction = action;

        // 情况-1  已经有权限 → 直接跑
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            // With the permission already granted, the action runs synchronously on the caller's
            // thread and no prompt appears.
            action.run();
            return;
        }

        // 情况-2  还没点过提示框的 OK → 弹自定义提示框
        if (!permissionRequested) {
            // The first tap without the permission only shows the dialog; its OK button sets
            // permissionRequested and starts the system request.
            showPermissionDialog();
            return;
        }

        // 情况-3  已经点过 OK，再点直接启动→系统会弹窗
        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
    }

    // 注册系统权限回调
    public final void registerPermissionLauncher() {
        // ActivityResult registration has to happen before the activity reaches STARTED, which is
        // why onCreate calls this before any other setup.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                granted -> {
                    if (granted) {
                        Log.i("LessonDetailActivity", "录音权限已允许");
                        if (pendingAction != null) {
                            pendingAction.run();           // 用户允许后，继续执行刚才的操作
                        }
                    } else {
                        Log.i("LessonDetailActivity", "录音权限被拒绝");
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_detail);

        lessonTag = getIntent().getStringExtra("lessonTag");
        String title = getIntent().getStringExtra("lessonTitle");

        // Registered ahead of initViews so the launcher exists before any button can call
        // requestRecordPermission.
        registerPermissionLauncher();

        initViews(title);
        // Binding is asynchronous, so playerBinder stays null until onServiceConnected; for that
        // reason playHandler retries and onClick ignores taps in the meantime.
        bindPlayerService();

        // 开 1 条后台线程加载 Phrase / Words / Sentence
        new Thread(this::loadLessonData).start();
    }


    public final void bindPlayerService() {
        Intent intent = new Intent(this, PlayerService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; a false result means nothing
        // was bound.
        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        Log.i("LessonDetailActivity", "bindService result=" + serviceBound);
    }

    public final void initViews(String title) {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(TextHelper.getLocalizedString(title, this));

        View rl_nav_back = findViewById(R.id.rl_nav_back);
        rl_nav_back.setOnClickListener(this::onBackClicked);

        playButton = findViewById(R.id.bt_play);
        pauseButton = findViewById(R.id.bt_pause);
        conButton = findViewById(R.id.bt_con);
        totalTimeText = findViewById(R.id.tv_audio_total_time);
        currentTimeText = findViewById(R.id.tv_audio_current_time);
        progressBar = findViewById(R.id.sb_progress);
        playerDialogLayout = findViewById(R.id.ll_player_dialog);

        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        conButton.setOnClickListener(this);
        // Initial state: pause is shown, play and continue are hidden, and the whole bar stays
        // hidden until playHandler reveals it.
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
        conButton.setVisibility(View.GONE);
        playerDialogLayout.setVisibility(View.GONE);

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent only when the user lets go of the thumb, not on each progress
                // change, so one drag produces one seekTo; it is skipped while the service is not
                // connected.
                if (playerBinder != null) {
                    playerBinder.seekTo(seekBar.getProgress());
                }
            }
        });

        String[] tab_titles = getResources().getStringArray(R.array.lesson_detail_title);
        // The adapter starts without lesson data; the real lists arrive later through setLists
        // from loadLessonData.
        pagerAdapter = new LessonPagerAdapter(getSupportFragmentManager(), Arrays.asList(tab_titles), lessonTag, this);

        tabLayout = findViewById(R.id.tab_essence);
        viewPager = findViewById(R.id.vp_essence);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        Button study_course = findViewById(R.id.study_course);
        study_course.setOnClickListener(this::onStudyCourseClicked);
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder from PlayerService is used through the PlaybackControl interface; because
            // the field is static, the handlers and fragments see it as soon as it is set.
            playerBinder = (PlaybackControl) service;
            Log.i("LessonDetailActivity", "PlayerService 已绑定");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After an unexpected disconnect, the field goes back to null, so playHandler resumes
            // queuing retries and the buttons stop responding.
            playerBinder = null;
        }
    };

    // 检查录音权限，判断点击后是否弹出提示框
    public final void onStudyCourseClicked(View v) {
        // The course screen opens only once RECORD_AUDIO is granted, either immediately or later
        // from the launcher callback.
        requestRecordPermission(this::openListenCourse);
    }

    // 打开 ListenCourceActivity
    public final void openListenCourse() {
        Intent intent = new Intent(this, ListenCourceActivity.class);
        // The same lesson tag is passed on so the course screen works on the same lesson.
        intent.putExtra("lessonTag", lessonTag);
        startActivity(intent);
    }

    // 把数据库查询放后台线程
    public final void loadLessonData() {
        try {
            // All three queries use lessonTag on the worker thread. If any of them throws, the
            // exception is ignored and setLists is never called, so the pages keep their empty
            // data.
            grammars = AppDataBase.getInstance(this).grammarByTagDao().getGrammarByTag(lessonTag);
            words    = AppDataBase.getInstance(this).wordsByTagDao().getWordsByTag(lessonTag);
            dialogues= AppDataBase.getInstance(this).dialogueByTagDao().getDialoguesByTag(lessonTag);
            // 把结果塞给 Adapter（注意线程安全）
            runOnUiThread(() -> pagerAdapter.setLists(grammars, words, dialogues));
        } catch (Exception ignore) {}
    }

    public final void showPermissionDialog() {
        /*
         * 弹出需要录音权限的提示框
         */
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.we_need_your_audio_permission))
                .setNegativeButton(getString(R.string.cancel),LessonDetailActivity::dismissDialog)
                .setPositiveButton("OK", this::onPermissionAllowed)
                .create().show();
    }

    /**
     * A static method so it can serve as the Cancel listener; cancelling leaves
     * permissionRequested false, so the next tap shows this dialog again.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // “OK” 的点击回调
    public final void onPermissionAllowed(DialogInterface dialog, int which) {
        // The flag is set before launching, so later taps skip the dialog even if the user denies
        // the system prompt.
        permissionRequested = true;           // 标记已看过提示
        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO); // 再次启动 → 系统弹窗
    }

    public static SeekBar getProgressBar() {
        return progressBar;
    }

    public static TextView getTotalTimeText() {
        return totalTimeText;
    }

    public static TextView getCurrentTimeText() {
        return currentTimeText;
    }

    public static ImageView getPauseButton() {
        return pauseButton;
    }

    public static ImageView getConButton() {
        return conButton;
    }

    public static ImageView getPlayButton() {
        return playButton;
    }

    public static View getPlayerDialogLayout() {
        return playerDialogLayout;
    }

    public final void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // All three buttons do nothing until the service has connected.
        if (playerBinder == null) return;   // 没接好 Service 不允许操作

        int id = v.getId();
        if (id == R.id.bt_play) {
            /*
             * 点击“播放按钮”，调用PlayerService播放音频
             */
            playerBinder.play("lesson1", 1.0f);
        } else if (id == R.id.bt_pause) {
            /*
             * 点击“暂停按钮”，暂停当前播放
             * 并更新按钮交替变换属性显示
             */
            playerBinder.pause();
            // The button swap happens at once here; later progress messages reset it from the
            // reported isPlaying value.
            pauseButton.setVisibility(View.GONE);
            conButton.setVisibility(View.VISIBLE);
        } else if (id == R.id.bt_con) {
            /*
             * 点击“继续播放按钮”，继续播放音频
             * 并更新按钮交替变换属性显示
             */
            playerBinder.resume();
            conButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is paused and released whenever the activity leaves the foreground; binder
        // exceptions are ignored.
        if (playerBinder != null) {
            try {
                playerBinder.pause();
                playerBinder.release();
            } catch (Exception ignore) {}
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (playerBinder != null) {
                playerBinder.pause();
                playerBinder.release();
            }
        } catch (Exception ignore) {}

        // unbindService is only attempted when bindService succeeded, and any exception from it is
        // ignored.
        if (serviceBound) {
            try { unbindService(serviceConnection); } catch (Exception ignored) {}
        }
        // stopService also ends a started service, not only the binding.
        stopService(new Intent(this, PlayerService.class));

        // The handlers are static and outlive this activity, so clearing them drops pending
        // progress updates and ends the 60 ms retry loop.
        progressHandler.removeCallbacksAndMessages(null);
        playHandler.removeCallbacksAndMessages(null);
    }
}
