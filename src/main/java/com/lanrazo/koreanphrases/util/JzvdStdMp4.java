package com.lanrazo.koreanphrases.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.jzvd.JzvdStd;

import app.phrase.SecuredPrefs;

import com.lanrazo.koreanphrases.activity.ClockInTracker;

public class JzvdStdMp4 extends JzvdStd {
    public Context context;
    public SecuredPrefs userManager;
    public long startTime;  // 记录开始时间
    public long endTime;  // 记录结束时间

    public JzvdStdMp4(Context context) {
        super(context);
        this.context = context;
        userManager = SecuredPrefs.getInstance(getApplicationContext());
    }
    public JzvdStdMp4(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        userManager = SecuredPrefs.getInstance(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        // Reset on every click, so the recorded span runs from the most recent click to onCompletion().
        startTime = System.currentTimeMillis();  // 记录开始时间
        Log.i("JZVD", "点击播放mp4");
        checkMembership();
        super.onClick(v); // 让父类处理默认逻辑
    }

    @Override
    public void onCompletion() {
        Log.i("JZVD", "点击播放mp4完成");
        endTime = System.currentTimeMillis();  // 记录结束时间
        ClockInTracker tracker = new ClockInTracker();
        // Recorded before super.onCompletion(), using the context passed to the constructor.
        tracker.recordStudyDuration(context, startTime, endTime);
        super.onCompletion();
    }

    public final void checkMembership() {
            // Only logs for non-members; playback goes on either way.
            if (!userManager.isMember()) {
                Log.i("JZVD", "非会员点击播放，可执行广告逻辑");
            }
    }
}
