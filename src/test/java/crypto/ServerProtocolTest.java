package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanrazo.koreanphrases.util.MD5Util;
import com.lanrazo.koreanphrases.util.NetworkUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.TreeMap;

import server.AppServer;

/** The app's signed requests against the stand-in server (stubs/server), sent the way the account screens send them. */
@RunWith(RobolectricTestRunner.class)
public class ServerProtocolTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppServer(new URL(NetworkUtil.connectURL()).getPort(), new File("stubs/server"), data.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static TreeMap<String, String> account(String password) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("email", "kim@example.com");
        params.put("password", MD5Util.md5(password));
        params.put("uuid", MD5Util.md5("device"));
        return params;
    }

    /** Posts the fields to an appuser call; answers the body, or null when the handler got arg1 = 0. */
    private static String post(ArrayList<String> fields, String call) throws Exception {
        final String[] body = new String[1];
        final boolean[] done = new boolean[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                body[0] = msg.arg1 == 1 ? (String) msg.obj : null;
                done[0] = true;
            }
        };
        NetworkUtil.postRequest(fields, NetworkUtil.connectURL() + "/phrasebook_ssm_app/appuser/" + call + ".do", handler);
        for (int i = 0; i < 1000 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return body[0];
    }

    private static JSONObject data(JSONObject reply, String key) throws Exception {
        return new JSONObject(ResponseDecoder.decode(AesUtil.decrypt(reply.getString("data"), key)));
    }

    @Test
    public void registerThenLogIn() throws Exception {
        String key = RandomStringUtil.randomString(16);
        JSONObject registered = new JSONObject(post(RequestSigner.sign(account("secret1"), key), "register"));
        assertEquals(10023, registered.getInt("msg"));
        String userId = data(registered, key).getString("userId");

        key = RandomStringUtil.randomString(16);
        JSONObject login = new JSONObject(post(RequestSigner.sign(account("secret1"), key), "login"));
        assertEquals(10007, login.getInt("msg"));
        JSONObject user = data(login, key);
        assertEquals(userId, user.getString("userId"));
        assertEquals(32, user.getString("accessToken").length());
        assertNotEquals(10006, user.getInt("memberFlag"));

        // the email is taken now
        assertEquals(10021, new JSONObject(post(RequestSigner.sign(account("other"), key), "register")).getInt("msg"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String key = RandomStringUtil.randomString(16);
        post(RequestSigner.sign(account("secret1"), key), "register");
        JSONObject login = new JSONObject(post(RequestSigner.sign(account("secret2"), key), "login"));
        assertNotEquals(10007, login.getInt("msg"));
        assertEquals("", login.optString("data"));
    }

    @Test
    public void tamperedRequestIsRefused() throws Exception {
        ArrayList<String> fields = RequestSigner.sign(account("secret1"), RandomStringUtil.randomString(16));
        ArrayList<String> tampered = new ArrayList<>(fields);
        String field = tampered.get(0);
        tampered.set(0, "data=" + (field.charAt(5) == 'A' ? 'B' : 'A') + field.substring(6));

        assertEquals(null, post(tampered, "register"));
        // the request as signed goes through: the tampered one had not registered the email
        assertEquals(10023, new JSONObject(post(fields, "register")).getInt("msg"));
    }
}
