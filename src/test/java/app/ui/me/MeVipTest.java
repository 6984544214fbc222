/*
 * Tests VIP purchase from the Me tab against a local AppServer whose payment step never completes.
 * Every test gets a new server on a fresh temporary data folder, so accounts registered in one
 * test do not carry over to the next. A logged-out buyer is only sent to log in; a registered
 * buyer goes through the payment dialog, sees the failure, and stays a non-member both locally and
 * after a restore that asks the server.
 */
package app.ui.me;

import static app.ui.me.MeScreens.clickRow;
import static app.ui.me.MeScreens.follow;
import static app.ui.me.MeScreens.idle;
import static app.ui.me.MeScreens.latestDialog;
import static app.ui.me.MeScreens.main;
import static app.ui.me.MeScreens.meTab;
import static app.ui.me.MeScreens.message;
import static app.ui.me.MeScreens.register;
import static app.ui.me.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;

import com.lanrazo.koreanphrases.MainActivity;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.LoginActivity;
import com.lanrazo.koreanphrases.activity.SettingActivity;
import com.lanrazo.koreanphrases.activity.VipMembershipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.phrase.SecuredPrefs;

import server.AppServer;

/** VIP purchase against the stand-in server and the unpaid PayTask stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeVipTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppServer server;
    private SecuredPrefs prefs;

    @Before
    public void setUp() throws Exception {
        idle();
        MeScreens.reset();
        prefs = SecuredPrefs.getInstance(RuntimeEnvironment.getApplication());
        // The server starts after the singletons are reset, and it keeps its accounts in this
        // test's own temporary folder.
        server = MeScreens.startServer(folder.getRoot());
    }

    @After
    public void tearDown() throws Exception {
        idle();
        // The server is stopped only after idle(), so no request the app still has in flight is
        // cut off.
        server.stop();
        MeScreens.reset();
    }

    /**
     * Opens the membership page the way a user does: Me tab, VIP banner, then the started screen.
     */
    private VipMembershipActivity vipPage() throws Exception {
        MainActivity main = main();
        meTab(main).findViewById(R.id.vip_view).performClick();
        return follow(main, VipMembershipActivity.class);
    }

    @Test
    public void loggedOutBuyerIsSentToLogIn() throws Exception {
        VipMembershipActivity vip = vipPage();
        vip.findViewById(R.id.ll_purchase_pro).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidOrderShowsTheFailureAndMembershipStaysLocked() throws Exception {
        // Registration runs first so that the purchase takes the logged-in path instead of the
        // log-in dialog.
        register("han@example.com", "secret1");
        VipMembershipActivity vip = vipPage();
        assertEquals("¥68.00", text(vip.getWindow().getDecorView(), R.id.tv_pro_price));

        vip.findViewById(R.id.ll_purchase_pro).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        // ll_zfb is the payment option picked in the dialog; confirming the next dialog starts the
        // payment.
        payment.findViewById(R.id.ll_zfb).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();  // open Alipay
        idle();

        // The message must be the payment-failure text, and membership stays off.
        assertEquals("支付失败", message(latestDialog()));
        assertFalse(prefs.isMember());

        // A new MainActivity is built because the purchase flow left the user on the VIP page.
        MainActivity main = main();  // restoring asks the server, which knows of no payment either
        clickRow(meTab(main).findViewById(R.id.rv_me_info), 1);
        SettingActivity about = follow(main, SettingActivity.class);
        clickRow(about.findViewById(R.id.rv), 0);
        idle();
        // Restoring reports that it succeeded and that the user is not a member, and isMember
        // stays false.
        assertEquals("恢复购买成功！您不是会员！", message(latestDialog()));
        assertFalse(prefs.isMember());
    }
}
