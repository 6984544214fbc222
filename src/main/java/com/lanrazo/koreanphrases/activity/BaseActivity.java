/*
 * Base activity for the app's screens. Before attach it wraps the base context using the saved
 * "KEY_LANGUAGE" setting. In onCreate, before super.onCreate, it applies the saved day/night
 * choice and system bar colours. Each setContentView(int) then assigns sp and loadingDialog and
 * installs an insets listener that pads the layout root and adds tinted top and bottom overlay
 * views. On configuration change it restarts itself unless "dnstatus" is set. On stop it pauses
 * and stops the lesson player once the app's process is no longer foreground.
 */
package com.lanrazo.koreanphrases.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.SwipeActivity;
import com.lanrazo.koreanphrases.util.ProjectApplication;

import java.util.List;

import app.phrase.LanguageManager;
import app.phrase.LoadingDialog;
import app.phrase.SecuredPrefs;
import app.phrase.UserSettings;
import player.PlaybackControl;

public class BaseActivity extends SwipeActivity {

    public static final String ACTION_LANGUAGE_CAHNGE = "ACTION_LANGUAGE_CAHNGE";
    private static final String TAG = "BaseActivity";

    /**
     * Shared by the overlay views and by the light-mode status and navigation bars, so bars and
     * overlays match.
     */
    private static final int SAFE_AREA_BG_COLOR = Color.parseColor("#F4F4F4");

    protected SecuredPrefs sp;
    protected LoadingDialog loadingDialog;

    public static boolean getDarkModeStatus(Context context) {
        // Masks the night bits of the current uiMode; only UI_MODE_NIGHT_YES returns true, so an
        // undefined night mode counts as light.
        int darkModeFlag = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return darkModeFlag == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Applies safe area (status bar, navigation bar) insets as padding to the given view
     * and adds or updates background overlays for the top and bottom areas.
     * Returns the insets unchanged.
     */
    public static WindowInsetsCompat applySafeAreaInsets(int initialLeft, int initialTop, int initialRight, int initialBottom, android.view.View view, WindowInsetsCompat insets) {
        // Per-side union of the status bar, navigation bar and display cutout insets, so whichever
        // is largest on a side sets that side's padding.
        Insets systemBarInsets = insets.getInsets(
                WindowInsetsCompat.Type.statusBars()
                | WindowInsetsCompat.Type.navigationBars()
                | WindowInsetsCompat.Type.displayCutout());
        // Ensure minimum bottom inset
        int bottomInset = systemBarInsets.bottom;
        // Example: at density 2.75 the fallback is (int)(32 * 2.75) = 88 px, used for both the
        // bottom padding and the bottom overlay height.
        if (bottomInset == 0) {
            // Apply minimum padding if insets are reported as 0
            bottomInset = (int) (32 * view.getResources().getDisplayMetrics().density);
        }
        // Padding is always the captured initial padding plus the current insets, so repeated
        // dispatches replace the previous padding instead of stacking on it.
        view.setPadding(
                initialLeft + systemBarInsets.left,
                initialTop + systemBarInsets.top,
                initialRight + systemBarInsets.right,
                initialBottom + bottomInset);

        //在父窗口addView白色区域
        ViewGroup contentRoot = (ViewGroup) view.getParent();
        // From applyWindowInsets the parent is the android.R.id.content view; overlays added after
        // the layout draw above it there.
        if (contentRoot != null) {
            //top
            View safeAreaOverlayTop = contentRoot.findViewWithTag("safeAreaOverlayTop");
            // The tag lookup keeps overlays to one of each per parent: the first dispatch creates
            // it, later dispatches reuse it.
            if (safeAreaOverlayTop == null) {
                safeAreaOverlayTop = new View(view.getContext());
                safeAreaOverlayTop.setTag("safeAreaOverlayTop");
                safeAreaOverlayTop.setBackgroundColor(SAFE_AREA_BG_COLOR);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        systemBarInsets.top);
                params.gravity = android.view.Gravity.TOP;
                contentRoot.addView(safeAreaOverlayTop, params);
            } else {
                // Update existing height if it changed (e.g. screen rotation)
                ViewGroup.LayoutParams params = safeAreaOverlayTop.getLayoutParams();
                // Unlike the bottom overlay, the top height has no minimum, so a 0 top inset gives
                // a zero-height overlay.
                params.height = systemBarInsets.top;
                safeAreaOverlayTop.setBackgroundColor(SAFE_AREA_BG_COLOR);
            }

            //bottom
            View safeAreaOverlayBottom = contentRoot.findViewWithTag("safeAreaOverlayBottom");
            if (safeAreaOverlayBottom == null) {
                safeAreaOverlayBottom = new View(view.getContext());
                safeAreaOverlayBottom.setTag("safeAreaOverlayBottom");
                safeAreaOverlayBottom.setBackgroundColor(SAFE_AREA_BG_COLOR);
                FrameLayout.LayoutParams paramsBottom = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        bottomInset);
                paramsBottom.gravity = android.view.Gravity.BOTTOM;
                contentRoot.addView(safeAreaOverlayBottom, paramsBottom);
            } else {
                // Update existing height if it changed
                ViewGroup.LayoutParams paramsBottom = safeAreaOverlayBottom.getLayoutParams();
                paramsBottom.height = bottomInset;
                safeAreaOverlayBottom.setBackgroundColor(SAFE_AREA_BG_COLOR);
            }
        }
        // Insets are returned unconsumed, so dispatch to child views continues.
        return insets;
    }

    public static void setStatubarAndNaviColor(Activity act, int color) {
        Window window = act.getWindow();
        // The translucent flags are cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS added because the
        // window only paints setStatusBarColor and setNavigationBarColor colours under those
        // conditions.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setNavigationBarColor(color);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // Keeps only the override's uiMode and copies every other field from the context
            // wrapped in attachBaseContext, so the night-mode override and that context's
            // configuration apply together.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        Log.i("Language", "attachBaseContext");
        // The language id comes from UserSettings, with -1 when unset, and goes to
        // LanguageManager.wrapContext before the base context is attached.
        super.attachBaseContext(LanguageManager.wrapContext(newBase,UserSettings.getInstance().getIntSetting("KEY_LANGUAGE",-1)));
    }

    /**
     * Applies the saved day/night setting to the delegate and the system bars.
     */
    public void darkmode() {
        SharedPreferences sharedPreferences = getSharedPreferences("korean", MODE_PRIVATE);
        // In the "korean" prefs file, "position" picks the mode: 1 is dark, 2 follows the system,
        // and any other value, including the default 0, is light.
        int position = sharedPreferences.getInt("position", 0);

        boolean dnstatus = sharedPreferences.getBoolean("dnstatus", false);
        Window window = getWindow();
        if (position == 1) {
            setStatubarAndNaviColor(BaseActivity.this, Color.parseColor("#121212"));
            // night mode: yes
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (position == 2) {
            // night mode: follow system
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            // When following the system, bars are recoloured only while "dnstatus" is false; the
            // colour then tracks the current configuration's night flag.
            if (!dnstatus) {

                if (getDarkModeStatus(BaseActivity.this)) {
                    window.setStatusBarColor(Color.parseColor("#121212"));
                    // Clearing all system UI flags removes LIGHT_STATUS_BAR, giving light icons on
                    // the dark bar.
                    window.getDecorView().setSystemUiVisibility(0);
                    setStatubarAndNaviColor(BaseActivity.this, Color.parseColor("#121212"));
                } else {
                    // 系统为浅色模式，强制状态栏颜色为白色，并设置字体颜色为黑色
                    int color = SAFE_AREA_BG_COLOR;
                    setStatubarAndNaviColor(BaseActivity.this,color);
                    window.setStatusBarColor(color);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }

            }

        } else {
            // set white color to status bar when light mode
            int color = SAFE_AREA_BG_COLOR;
            // Light branch: fixed bar colour, forced MODE_NIGHT_NO, and dark status bar icons via
            // LIGHT_STATUS_BAR.
            setStatubarAndNaviColor(BaseActivity.this, color);
            // night mode: no
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            window.setStatusBarColor(color);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
    public final void applyWindowInsets() {
        ViewGroup content = findViewById(android.R.id.content);
        // Needs a layout already inflated into android.R.id.content; with no child, no listener is
        // installed.
        if (content != null && content.getChildCount() != 0) {
            View contentRoot = content.getChildAt(0);
            // Keep the layout's own padding so insets are added on top of it
            int initialLeft = contentRoot.getPaddingLeft();
            int initialTop = contentRoot.getPaddingTop();
            int initialRight = contentRoot.getPaddingRight();
            int initialBottom = contentRoot.getPaddingBottom();
            ViewCompat.setOnApplyWindowInsetsListener(contentRoot,
                    (View v, WindowInsetsCompat insets) -> applySafeAreaInsets(initialLeft, initialTop, initialRight, initialBottom, v, insets));
            // Request insets now that the listener is installed
            ViewCompat.requestApplyInsets(contentRoot);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // sp and loadingDialog are assigned only here, after inflation, so they stay null until
        // this overload runs.
        sp = SecuredPrefs.getInstance(getApplicationContext());
        loadingDialog = new LoadingDialog(this, 1);
        applyWindowInsets();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SharedPreferences sharedPreferences = getSharedPreferences("korean", MODE_PRIVATE);

        boolean dnstatus = sharedPreferences.getBoolean("dnstatus", false);
        // While "dnstatus" is false, a configuration change delivered here finishes this instance
        // and starts a new one of the same runtime class with a fade, so resources load for the
        // new configuration.
        if (!dnstatus) {
            finish();
            startActivity(new Intent(this, this.getClass()));
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // darkmode() runs before super.onCreate and only when
        // ProjectApplication.dayNightModeEnabled is false.
        if (!ProjectApplication.dayNightModeEnabled) {
            darkmode();
        }

        setSwipeAnyWhere(true);
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        // In dark mode darkmode() has already coloured the bars.
        if (!getDarkModeStatus(BaseActivity.this)) {
            // In a light configuration the bars always get the overlay colour, even if darkmode()
            // already coloured them.
            setStatubarAndNaviColor(BaseActivity.this, SAFE_AREA_BG_COLOR);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback continues when the process is still foreground, as when moving to another of
        // the app's activities.
        if (!isAppInForeground()) {
            // Any exception from pausing or stopping the shared binder is swallowed, so onStop
            // always completes.
            try {
                PlaybackControl playerBinder = LessonDetailActivity.playerBinder;
                if (playerBinder != null) {
                    playerBinder.pause();
                    LessonDetailActivity.playerBinder.stop();
                }

            } catch (Exception e) {
                //do nothing

            }

        }

    }

    public final boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // A null process list is treated as not foreground.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // True only if a process named after this package reports IMPORTANCE_FOREGROUND.
            if (appProcess.processName.equals(getPackageName()) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
