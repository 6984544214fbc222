/*
 * Tests the start of the app: SplashActivity, the privacy consent screen, and MainActivity's four
 * tabs. The first run goes from Splash to the consent screen; agreeing gets a guest account and
 * token from a local AppServer, and a later start skips consent and goes straight to MainActivity.
 * The tab test checks that exactly one page, icon and title colour are marked as selected.
 */
package com.lanrazo.koreanphrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.lanrazo.koreanphrases.activity.PrivacyAgreeActivity;
import com.lanrazo.koreanphrases.activity.SplashActivity;
import com.lanrazo.koreanphrases.activity.WebActivity;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.player.PhrasesTests;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Properties;

import app.phrase.SecuredPrefs;
import app.ui.me.MeScreens;
import server.AppServer;

/** The start: Splash, the privacy consent, MainActivity's four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public TemporaryFolder serverData = new TemporaryFolder();

    /**
     * Clears the singletons, so that each test builds them against its own Application.
     */
    @Before
    public void reset() {
        SecuredPrefs.instance = null;
        AppDataBase.instance = null;
    }

    /**
     * Unlike MeScreens.follow, this does not wait for workers afterwards, so only what the new
     * screen sets up during its own start is in place.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void firstStartAsksForConsentThenLaterStartsGoStraightToMain() throws Exception {
        AppServer server = MeScreens.startServer(serverData.getRoot());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Splash finishes as soon as it is set up; the screen it started is followed below.
        assertTrue(splash.isFinishing());
        PhrasesTests.joinWorkers();
        shadowOf(Looper.getMainLooper()).idle();
        // nothing about the device goes to the server before the user agrees
        SecuredPrefs prefs = SecuredPrefs.getInstance(splash);
        assertEquals("", prefs.getUuid());
        assertEquals("", prefs.getToken());
        PrivacyAgreeActivity privacy = follow(splash, PrivacyAgreeActivity.class);

        // Agreeing starts the guest sign-in on a worker. The worker is joined before the server
        // stops and its accounts file is read, so the account is already written.
        privacy.findViewById(R.id.ll_agree).performClick();
        PhrasesTests.joinWorkers();
        server.stop();
        shadowOf(Looper.getMainLooper()).idle();
        // agreeing keeps the guest account and token that the server gave this device
        Properties accounts = MeScreens.accounts(serverData.getRoot());
        // The device's user id must appear among the server's accounts, and the token stored under
        // user.<id>.token must match the one the device kept.
        assertTrue(accounts.containsValue(prefs.getUserId()));
        assertEquals(accounts.getProperty("user." + prefs.getUserId() + ".token"), prefs.getToken());
        MainActivity main = follow(privacy, MainActivity.class);
        FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        assertEquals(4, tabHost.getTabWidget().getTabCount());

        // This second Splash runs with the consent already stored, so it starts MainActivity
        // directly.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        follow(again, MainActivity.class);
    }

    @Test
    public void notAgreeingLeaves() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PrivacyAgreeActivity privacy = follow(splash, PrivacyAgreeActivity.class);
        privacy.findViewById(R.id.ll_donot_agree).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void consentLinksShowTheirPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PrivacyAgreeActivity privacy = follow(splash, PrivacyAgreeActivity.class);
        privacy.findViewById(R.id.tv_user_register).performClick();
        WebActivity web = follow(privacy, WebActivity.class);
        assertEquals(web.getString(R.string.user_registeration_agreement), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The agreement link loads a bundled HTML asset and titles the page with the agreement
        // string.
        assertEquals("file:///android_asset/userregister.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void eachTabShowsItsPageAndMarksItself() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        for (int index = 0; index < 4; index++) {
            // Each tab is selected directly and the main looper drained, so its fragment is
            // attached before it is checked.
            tabHost.setCurrentTab(index);
            shadowOf(Looper.getMainLooper()).idle();
            MainActivity.TabInfo tab = main.tabs.get(index);
            Fragment page = main.getSupportFragmentManager().findFragmentByTag(tab.getTitle());
            assertNotNull(page.getView());
            assertTrue(page.isVisible());
            // For every tab, only the selected one may show its pressed icon and the pink title
            // colour; all the others show their normal icon and colour, and every title matches
            // its tab.
            for (MainActivity.TabInfo other : main.tabs) {
                int shown = shadowOf(other.iconView.getDrawable()).getCreatedFromResId();
                assertEquals(other == tab ? other.pressedIconRes : other.normalIconRes, shown);
                assertEquals(other.getTitle(), other.titleView.getText().toString());
                assertEquals(main.getColor(other == tab ? R.color.colorPink : R.color.main_bottom_text_normal), other.titleView.getCurrentTextColor());
            }
        }
    }
}
