/*
 * Shared steps for the Me-tab tests: they drive the app's screens under Robolectric and run the
 * local AppServer that the app talks to. idle() is the synchronisation point that every step calls
 * after a click or a screen start, so that the app's database and network threads and their
 * main-thread callbacks have finished before anything is asserted. reset() must run before and
 * after each test, because the app's singletons hold the previous test's Application. The server
 * helpers write and read the accounts.properties file in the data folder they are given, so a test
 * can seed an account before the server starts and check it afterwards.
 */
package app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.MainActivity;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.LoginActivity;
import com.lanrazo.koreanphrases.activity.RegisterActivity;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.player.PhrasesTests;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.net.BindException;
import java.util.Properties;

import app.phrase.SecuredPrefs;
import app.phrase.UserSettings;

import server.AppServer;

/** Steps the Me tests share: open the tab, wait for the app's workers, click rows, run the server. */
public final class MeScreens {
    private MeScreens() {
    }

    /** Waits for the worker threads the app started (database, network), not for lasting ones. */
    static void idle() throws InterruptedException {
        // Each round joins the app's worker threads and then drains the main looper. A main-thread
        // callback can start another worker, so three rounds settle chains up to three hops deep;
        // a longer chain would still be running when the caller asserts.
        for (int i = 0; i < 3; i++) {
            PhrasesTests.joinWorkers();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Drops the app's singletons, which would otherwise outlive the test's application. */
    static void reset() {
        // The database is closed before the field is cleared so its connection does not stay open
        // into the next test's Application.
        if (AppDataBase.instance != null) {
            AppDataBase.instance.close();
            AppDataBase.instance = null;
        }
        SecuredPrefs.instance = null;
        UserSettings.instance = null;
    }

    /**
     * Builds MainActivity through the full create, start and resume cycle, then waits for the work
     * it started, so the tabs already show stored data when it returns.
     */
    static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** The Me tab's view, after the user taps the fourth tab. */
    static View meTab(MainActivity main) throws Exception {
        // Tab index 3 is the fourth tab. The fragment is looked up by the tag that MainActivity
        // gives it, the main_mine_text string, so this throws a NullPointerException if that tab
        // never created its fragment.
        FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        tabHost.getTabWidget().getChildAt(3).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_mine_text)).getView();
    }

    /**
     * RecyclerView creates view holders only during layout, so the list is first measured 1080 px
     * wide, at most 1920 px tall, and laid out. A position that does not fit in that height has no
     * holder, and the call throws a NullPointerException.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The screen the activity asked to open, checked by class, then created and shown. */
    static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once. If nothing was started, the call returns null and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent that was sent, so the extras the caller put in
        // reach the new activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The cast assumes the latest dialog is an AppCompat AlertDialog; a plain Dialog shown last
     * makes it fail.
     */
    static androidx.appcompat.app.AlertDialog latestDialog() {
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The stand-in server on the port the app calls, keeping its accounts in dataDir. */
    public static AppServer startServer(File dataDir) throws Exception {
        // Settings and media come from the stubs/server folder, which is resolved against the
        // working directory of the test run.
        return startServer(new File("stubs/server"), dataDir);
    }

    /** The same, with its settings and media in home. */
    public static AppServer startServer(File home, File dataDir) throws Exception {
        // A busy port is retried once a second, so with attempts 0 to 60 a caller waits about a
        // minute before the 61st BindException is rethrown. Any other failure to start is thrown
        // at once.
        for (int attempt = 0; ; attempt++) {
            try {
                return new AppServer(8723, home, dataDir);
            } catch (BindException busy) {  // another test run holds the port for a moment
                if (attempt == 60) {
                    throw busy;
                }
                Thread.sleep(1000);
            }
        }
    }

    /** The stand-in server, with the guest g1 signed in on this device by the token t1 the server knows. */
    public static AppServer startServerSignedIn(File dataDir) throws Exception {
        // The file is written before the server is built, so the token t1 for g1 is already on
        // disk when the server starts. FileWriter replaces any accounts file already there, and
        // dataDir must exist.
        try (FileWriter accounts = new FileWriter(new File(dataDir, "accounts.properties"))) {
            accounts.write("user.g1.token=t1\n");
        }
        // The same id and token go into the device's SecuredPrefs, so the app starts as g1 without
        // any sign-in screen.
        SecuredPrefs prefs = SecuredPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setUserId("g1");
        prefs.setToken("t1");
        return startServer(dataDir);
    }

    /** The accounts the stand-in server keeps in dataDir. */
    public static Properties accounts(File dataDir) throws Exception {
        Properties accounts = new Properties();
        // The file exists only once something has written it; otherwise this throws
        // FileNotFoundException.
        try (FileInputStream in = new FileInputStream(new File(dataDir, "accounts.properties"))) {
            accounts.load(in);
        }
        return accounts;
    }

    /** Registers an account from the login screen, as a new user does; the app is then logged in. */
    static void register(String email, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        login.findViewById(R.id.bt_register).performClick();
        RegisterActivity register = follow(login, RegisterActivity.class);
        // The agreement text must be a Spanned with at least two ClickableSpans, taken in text
        // order: the first is expected to open the privacy page and the second the registration
        // agreement.
        Spanned agreement = (Spanned) ((TextView) register.findViewById(R.id.tv)).getText();
        ClickableSpan[] links = agreement.getSpans(0, agreement.length(), ClickableSpan.class);
        String[] pages = {"privacy", "userregister"};
        for (int i = 0; i < pages.length; i++) {  // the privacy and agreement links open their pages
            links[i].onClick(register.findViewById(R.id.tv));
            // Each link starts a screen whose webname extra names the page. Taking the intent here
            // also keeps it from being mistaken later for the screen that the registration itself
            // starts.
            assertEquals(pages[i], shadowOf(register).getNextStartedActivity().getStringExtra("webname"));
        }
        type(register, R.id.et_register_email, email);
        type(register, R.id.et_register_password, password);
        type(register, R.id.et_register_re_password, password);
        // The agreement box is ticked after the fields are filled; submit then runs, and idle()
        // waits for the server call and the sign-in that follows it.
        register.findViewById(R.id.agree_prvicy).performClick();
        register.findViewById(R.id.bt_register_submit).performClick();
        idle();
    }
}
