/*
 * An Application subclass that sets up process-wide state at startup and tracks whether any
 * activity is visible. onCreate() publishes static handles (main-thread Handler, application
 * context, instance) and runs language and third-party setup. It then applies the saved night-mode
 * choice and loads today's clock-ins. A lifecycle callback counts started activities to detect
 * moves between foreground and background, which are only logged.
 */
package com.lanrazo.koreanphrases.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.lanrazo.koreanphrases.activity.ClockInManager;

import app.phrase.LanguageManager;
import app.phrase.SecuredPrefs;

import thirdparty.ThirdPartyInitializer;

public class ProjectApplication extends Application {

    /**
     * This is bound to the main looper, so work posted to it runs on the UI thread. It is null
     * until onCreate() runs.
     */
    public volatile static Handler mainHandler;

    public static ProjectApplication instance;
    /**
     * The saved night mode is applied only while this is true. It is read once, in onCreate().
     */
    public static boolean dayNightModeEnabled = true;
    static public Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * It is raised in onActivityStarted and lowered in onActivityStopped, so 0 means no activity
     * is started.
     */
    public int activityStartCount = 0; // 记录已启动的Activity数
    public SecuredPrefs userManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(getMainLooper());
        appContext = getApplicationContext();


        LanguageManager.initLanguage(this);

        ThirdPartyInitializer.init(this);
        userManager = SecuredPrefs.getInstance(getApplicationContext());

        instance = this;

        // 恢复保存的主题状态
        SharedPreferences savedPrefs = getSharedPreferences("korean", MODE_PRIVATE);
        // The stored "position" picks the mode: 1 is always dark, 2 follows the system, and 0, a
        // missing value or any other number means light.
        int nightMode = savedPrefs.getInt("position", 0) ;
        if (dayNightModeEnabled) {
            if (nightMode==1){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else if (nightMode==2) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

            }
        }

        ClockInManager manager = new ClockInManager();
        // This runs once per process start, not once per activity.
        manager.loadTodayClockIns(this); // 应用启动时调用

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.v("jdoe", activity + "onActivityStarted");
                // A count of 0 before this start means no activity was visible, so the app is
                // coming to the foreground.
                if (activityStartCount == 0) {
                    // 上一刻没有activity是可见的
                    // 之前在后台，现在切到前台了
                    Log.v("jdoe", ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                }
                activityStartCount++;

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.v("jdoe", activity + "onActivityStopped");
                activityStartCount--;
                if (activityStartCount == 0) {
                    // 最后一个Activity已停止，说明这个应用现在在后台
                    Log.v("jdoe", ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }
}
