/*
 * Builds the main screen as a four-tab bottom bar on a FragmentTabHost. Each tab is an inner
 * TabInfo that pairs normal and pressed icons, a title string and the fragment class shown for
 * that tab. onCreate fills the tab list and then hands it to the tab host. The host's change
 * listener passes the chosen tab's title back, so every TabInfo repaints itself as selected or
 * not. Static fields updated in onStart and onStop record whether any instance is still started.
 */
package com.lanrazo.koreanphrases;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import app.hangul.ui.LetterTabsFragment;
import app.phrases.ui.PlayerFragment;
import app.practice.PracticeFragment;
import app.ui.me.MeFragment;

import com.lanrazo.koreanphrases.activity.BaseActivity;
import com.lanrazo.koreanphrases.util.ProjectApplication;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    // Number of started instances; reaching zero means the app went to the background.
    public static int activeCount = 0;
    /**
     * Static, so every instance shares it: onStop sets it when activeCount falls to zero, and the
     * next onStart clears it.
     */
    public static boolean inBackground = false;
    /**
     * List order is tab order: setupTabHost adds the tabs in this order and finds each tab's
     * widget child by the same index.
     */
    public final List<TabInfo> tabs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.v("MainActivity", "MainActivity onCreate");
        getIntent().getIntExtra("reconnectFlag", 0);
        initTabs();
        setupTabHost();
        this.sp.initialize();
        setSwipeAnyWhere(false);
        Window window = getWindow();
        if (ProjectApplication.dayNightModeEnabled) {
            if (BaseActivity.getDarkModeStatus(this)) {
                window.setStatusBarColor(Color.parseColor("#121212"));
                // Clearing all flags also removes the light-status-bar flag, so the icons draw
                // light on the dark background.
                window.getDecorView().setSystemUiVisibility(0);
                BaseActivity.setStatubarAndNaviColor(this, Color.parseColor("#121212"));
            } else {
                BaseActivity.setStatubarAndNaviColor(this, Color.parseColor("#F7F7F7"));
                window.setStatusBarColor(Color.parseColor("#F7F7F7"));
                // Dark status-bar icons on the light background.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Cleared after use, so a later onCreate leaves the status bar alone until something sets
        // the flag again.
        ProjectApplication.dayNightModeEnabled = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart is balanced by a decrement in onStop; for example, two started instances
        // give 2, stopping one leaves 1, and stopping both reaches 0.
        activeCount++;
        if (inBackground) {
            inBackground = false;
        }
        Log.i("MainActivity", "程序进入前台 Activity");
    }

    @Override
    public void onStop() {
        activeCount--;
        if (activeCount == 0) {
            inBackground = true;
            Log.i("MainActivity", "程序进入后台");
        }
        super.onStop();
    }

    public final void initTabs() {
        // Cleared first so that a repeated call does not append a second set of tabs.
        this.tabs.clear();
        // The arguments are the normal icon, the pressed icon, the title string and the page
        // fragment; the first entry added becomes the tab selected at start.
        this.tabs.add(new TabInfo(R.drawable.main_bottom_home_normal, R.drawable.main_bottom_home_press, R.string.main_home_text, LetterTabsFragment.class));
        this.tabs.add(new TabInfo(R.drawable.main_bottom_feed, R.drawable.main_bottom_feed_press, R.string.main_feed_text, PracticeFragment.class));
        this.tabs.add(new TabInfo(R.drawable.main_bottom_player_normal, R.drawable.main_bottom_player_press, R.string.main_phrase_text, PlayerFragment.class));
        this.tabs.add(new TabInfo(R.drawable.main_bottom_mine_normal, R.drawable.main_bottom_mine_press, R.string.main_mine_text, MeFragment.class));
    }

    public final void setupTabHost() {
        FragmentTabHost tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        for (int index = 0; index < this.tabs.size(); index++) {
            TabInfo tab = this.tabs.get(index);
            // The title becomes the tab tag, which the listener later receives as tabId, so titles
            // must differ for updateSelectedTab to single out one tab; getIndicatorView also
            // creates the views that setSelected needs.
            tabHost.addTab(tabHost.newTabSpec(tab.getTitle()).setIndicator(tab.getIndicatorView()), tab.getPageClass(), null);
            tabHost.getTabWidget().getChildAt(index).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            // The listener is registered only after this loop, so the first tab's highlight has to
            // be applied here directly.
            if (index == 0) {
                tab.setSelected(true);
            }
        }
        tabHost.setOnTabChangedListener(tabId -> updateSelectedTab(tabId));
    }

    /**
     * Every tab is updated, and only tabs whose title equals tabTitle are marked; an unmatched
     * title leaves all tabs unselected.
     */
    public final void updateSelectedTab(String tabTitle) {
        for (int index = 0; index < this.tabs.size(); index++) {
            TabInfo tab = this.tabs.get(index);
            tab.setSelected(tabTitle.equals(tab.getTitle()));
        }
    }

    public class TabInfo {
        public String title;
        public View indicatorView = null;
        public ImageView iconView = null;
        public TextView titleView = null;
        public final int normalIconRes;
        public final int pressedIconRes;
        public final int titleRes;
        public final Class pageClass;

        public TabInfo(int normalIconRes, int pressedIconRes, int titleRes, Class<?> pageClass) {
            this.normalIconRes = normalIconRes;
            this.pressedIconRes = pressedIconRes;
            this.titleRes = titleRes;
            this.pageClass = pageClass;
        }

        public Class getPageClass() {
            return this.pageClass;
        }

        /**
         * Returns empty when titleRes is 0. Otherwise it resolves the string once and caches it,
         * but a string that resolves to empty is fetched again on each call.
         */
        public String getTitle() {
            if (this.titleRes == 0) {
                return "";
            }
            if (TextUtils.isEmpty(this.title)) {
                this.title = MainActivity.this.getString(this.titleRes);
            }
            return this.title;
        }

        /**
         * Inflated only once. iconView and titleView are set here, so setSelected cannot change the
         * icon or the title colour before this has run.
         */
        public View getIndicatorView() {
            if (this.indicatorView == null) {
                this.indicatorView = MainActivity.this.getLayoutInflater().inflate(R.layout.view_tab_indicator, null);
                this.iconView = this.indicatorView.findViewById(R.id.tab_iv_image);
                this.iconView.setImageResource(this.normalIconRes);
                this.titleView = this.indicatorView.findViewById(R.id.tab_tv_title);
                this.titleView.setText(getTitle());
            }
            return this.indicatorView;
        }

        public void setSelected(boolean selected) {
            if (this.iconView != null) {
                this.iconView.setImageResource(selected ? this.pressedIconRes : this.normalIconRes);
            }
            // Titles are recoloured only when a title resource exists: colorPink when selected,
            // and main_bottom_text_normal otherwise.
            if (this.titleView != null && this.titleRes != 0) {
                this.titleView.setTextColor(MainActivity.this.getResources().getColor(selected ? R.color.colorPink : R.color.main_bottom_text_normal));
            }
        }
    }
}
