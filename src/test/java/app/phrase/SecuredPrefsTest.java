package app.phrase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.QueuedWork;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The encrypted store behind SecuredPrefs. */
@RunWith(RobolectricTestRunner.class)
public class SecuredPrefsTest {

    @Test
    public void valueSurvivesNewInstanceAndFileHoldsNoPlainValue() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SecuredPrefs.instance = null;
        SecuredPrefs.getInstance(context).setToken("token-5f3a9c");
        SecuredPrefs.getInstance(context).setAgreePrivacy(true);
        QueuedWork.waitToFinish();

        SecuredPrefs.instance = null;
        SecuredPrefs fresh = SecuredPrefs.getInstance(context);
        assertEquals("token-5f3a9c", fresh.getToken());
        assertTrue(fresh.isAgreePrivacy());

        File file = new File(context.getDataDir(), "shared_prefs/securedStore.xml");
        String stored = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(stored.contains("KEY_TOKEN"));
        assertFalse(stored.contains("token-5f3a9c"));
        assertFalse(stored.contains("true"));
    }
}
