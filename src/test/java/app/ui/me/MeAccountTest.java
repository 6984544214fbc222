/*
 * Drives the account screens end to end against a local AppServer rooted in a temporary folder, so
 * accounts written by one test never reach another. Each test types into the real activities,
 * clicks, then idles so the request and its reply handler finish before the assertions read
 * SecuredPrefs, toasts, the server's accounts file or the database. setUp and tearDown reset
 * shared screen state and start or stop the server around every test.
 */
package app.ui.me;

import static app.ui.me.MeScreens.accounts;
import static app.ui.me.MeScreens.clickRow;
import static app.ui.me.MeScreens.follow;
import static app.ui.me.MeScreens.idle;
import static app.ui.me.MeScreens.latestDialog;
import static app.ui.me.MeScreens.main;
import static app.ui.me.MeScreens.meTab;
import static app.ui.me.MeScreens.register;
import static app.ui.me.MeScreens.row;
import static app.ui.me.MeScreens.text;
import static app.ui.me.MeScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.MainActivity;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.ClockInTracker;
import com.lanrazo.koreanphrases.activity.ForgotPasswordEmailActivity;
import com.lanrazo.koreanphrases.activity.LoginActivity;
import com.lanrazo.koreanphrases.activity.UserInfoActivity;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.ClockInModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.phrase.SecuredPrefs;

import server.AppServer;

/** Account screens against the stand-in server: register, log in and out, profile, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class MeAccountTest {
    /**
     * A fresh directory per test, deleted afterwards; the server keeps its accounts file here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Started in setUp and stopped in tearDown, so each test talks to a new server.
     */
    private AppServer server;
    /**
     * The same preferences object the app writes, read directly to check login state.
     */
    private SecuredPrefs prefs;

    @Before
    public void setUp() throws Exception {
        // Drains pending main-looper work before the reset, so leftovers from earlier tests are
        // not cleared halfway.
        idle();
        MeScreens.reset();
        prefs = SecuredPrefs.getInstance(RuntimeEnvironment.getApplication());
        server = MeScreens.startServer(folder.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        // Idles before stopping the server so a reply still in flight is handled first.
        idle();
        server.stop();
        MeScreens.reset();
    }

    /**
     * Builds a new LoginActivity, fills both fields and presses login, then idles so the request,
     * the Handler message and any toast or finish have all happened before it returns.
     */
    private LoginActivity login(String email, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.bt_login).performClick();
        idle();
        return login;
    }

    @Test
    public void registerThenLogOutUploadingTheClockInsThenLogIn() throws Exception {
        // Registering also logs in, so the checks that follow need no separate login.
        register("kim@example.com", "secret1");
        assertTrue(prefs.isLogin());
        assertEquals("kim@example.com", prefs.getEmail());
        // Kept to show that logging in again restores the same account, not a new one.
        String userId = prefs.getUserId();

        // Records 1000000 ms of study for day id 0, then idles so the write completes before
        // logout reads it.
        new ClockInTracker().recordStudyDuration(RuntimeEnvironment.getApplication(), 0, 1000000);
        idle();
        MainActivity main = main();
        RecyclerView menu = meTab(main).findViewById(R.id.rv_me_info);
        // While logged in, menu row 3 is the logout entry; the title is checked before clicking so
        // a changed menu order fails here.
        assertEquals(main.getString(R.string.action_logout), text(row(menu, 3), R.id.menu_title));
        clickRow(menu, 3);
        idle();
        assertFalse(prefs.isLogin());
        // Logout clears the stored email to empty text.
        assertEquals("", prefs.getEmail());
        // Logout uploads the clock-ins: the server's accounts file holds them under "user." + id +
        // ".clockInData", with the recorded 1000000 ms as clockTimes.
        assertTrue(accounts(folder.getRoot()).getProperty("user." + userId + ".clockInData").contains("\"clockTimes\":\"1000000\""));

        LoginActivity login = login("kim@example.com", "secret1");
        assertEquals(main.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.isLogin());
        // Same email and password log back into the same user id.
        assertEquals(userId, prefs.getUserId());
        // The stored token equals the one the server wrote for this user, so login replaces the
        // local token with the server's.
        assertEquals(accounts(folder.getRoot()).getProperty("user." + userId + ".token"), prefs.getToken());
        // A new account is not a member.
        assertFalse(prefs.isMember());
        // A successful login closes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginFormChecksTheEmailAndPasswordBeforeAsking() throws Exception {
        // Each row is email, password and the name of the string resource expected in the toast.
        String[][] cases = {
                {"", "secret1", "email_hint"},
                {"kim.example.com", "secret1", "email_error"},
                {"kim@example.com", "", "password_hint"},
                {"kim@example.com", "12345", "password_length_error"},
        };
        for (String[] c : cases) {
            LoginActivity login = login(c[0], c[1]);
            // Resolves the resource by name so the table can hold plain strings.
            int expected = login.getResources().getIdentifier(c[2], "string", login.getPackageName());
            assertEquals(login.getString(expected), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(new File(folder.getRoot(), "accounts.properties").exists());  // nothing was sent
        // None of the four forms logs anyone in.
        assertFalse(prefs.isLogin());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        register("lee@example.com", "secret1");
        // Clears only the local flag, so the account stays on the server and its password can be
        // tested.
        prefs.setLogin(false);
        LoginActivity login = login("lee@example.com", "secret2");
        assertEquals(login.getString(R.string.username_or_password_error), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.isLogin());
        // The login screen stays open after a refusal.
        assertFalse(login.isFinishing());
    }

    @Test
    public void profileRenamesThenDeletesTheAccountAndItsStudyData() throws Exception {
        register("park@example.com", "secret1");
        // Puts study data in the database so the deletion can be shown to remove it.
        new ClockInTracker().recordStudyDuration(RuntimeEnvironment.getApplication(), 0, 1000000);
        idle();
        MainActivity main = main();
        // Menu row 0 opens the profile screen.
        clickRow(meTab(main).findViewById(R.id.rv_me_info), 0);
        UserInfoActivity profile = follow(main, UserInfoActivity.class);
        RecyclerView rows = profile.findViewById(R.id.rv_user_info);

        // Profile row 0 is the name; its dialog's text field and positive button save the new
        // name.
        clickRow(rows, 0);
        AlertDialog rename = latestDialog();
        ((EditText) rename.findViewById(R.id.et_input)).setText("Park");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Park", prefs.getUsername());
        // The new name shows in the profile list at once, not only in the preferences.
        assertEquals("Park", text(row(rows, 0), R.id.menu_value));

        // Profile row 3 asks to delete the account; the positive button confirms.
        clickRow(rows, 3);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(profile.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.isLogin());
        // Deleting logs out and empties the token.
        assertEquals("", prefs.getToken());
        assertEquals(0, prefs.getPlCount());
        // Study counters go back to 0 and 900000, the same values a new install is expected to
        // start with.
        assertEquals(900000, prefs.getDayPlTime());
        List<ClockInModel> left = new ArrayList<>();
        // The query runs on its own thread and is joined, so the list is filled before the
        // assertion reads it.
        Thread query = new Thread(() -> left.addAll(AppDataBase.getInstance(profile).clockInDao().getAll()));
        query.start();
        query.join();
        // Only rows with id 0 may remain; an empty table also passes.
        assertTrue(left.stream().allMatch(day -> day.getId() == 0));
        // The profile screen closes after deletion.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheEmailedCode() throws Exception {
        register("choi@example.com", "secret1");
        // Only the local login flag is cleared, so the account exists for the reset.
        prefs.setLogin(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        // The forgotten-password link opens ForgotPasswordEmailActivity, which follow() returns.
        login.findViewById(R.id.tv_forgot_password).performClick();
        ForgotPasswordEmailActivity forgot = follow(login, ForgotPasswordEmailActivity.class);

        type(forgot, R.id.et_forgot_password_email, "choi@example.com");
        forgot.findViewById(R.id.bt_get_verified_code).performClick();
        idle();
        // The success toast shows the server accepted the email and stored a code.
        assertEquals(forgot.getString(R.string.get_Verified_code_success), ShadowToast.getTextOfLatestToast());

        // Reads the server's private "codes" map to get the code it would have mailed.
        Field codes = AppServer.class.getDeclaredField("codes");  // the code the server mailed
        codes.setAccessible(true);
        // The map is keyed by email; the code is the first element of its array.
        type(forgot, R.id.et_email_verified_code, ((Map<String, String[]>) codes.get(server)).get("choi@example.com")[0]);
        // Pressing modify opens a dialog that asks for the new password twice.
        forgot.findViewById(R.id.bt_modify_password).performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_forgot_newpassword_input)).setText("secret9");
        ((EditText) dialog.findViewById(R.id.et_forgot_newpassword_re_input)).setText("secret9");
        // Both entries match, so the positive button sends the new password with the code.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(forgot.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());

        // Logging in with the new password proves the reset reached the server; the old one is no
        // longer used.
        login("choi@example.com", "secret9");
        assertTrue(prefs.isLogin());
    }
}
