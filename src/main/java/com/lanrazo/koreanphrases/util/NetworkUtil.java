/*
 * Builds no request itself: callers pass ready-made form fields, a thread posts them and a Handler
 * message carries the outcome back, so the caller's thread never blocks on the network.
 */
package com.lanrazo.koreanphrases.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanrazo.koreanphrases.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Talks to the app's server: its address (R.string.server_url) and form POSTs answered through a Handler.
 */
public class NetworkUtil {

    /**
     * Reads the resource through the application context, so it works without a Context argument.
     */
    public static String connectURL() {
        return ProjectApplication.getAppContext().getString(R.string.server_url);
    }

    /**
     * Posts the fields ("name=value", from RequestSigner.sign) on a worker thread. The handler gets
     * arg1 = 1 with the reply body in obj, or arg1 = 0 when the request failed.
     */
    public static void postRequest(final ArrayList<String> list, final String url, final Handler handler) {
        // Every call starts its own thread; calls are not queued or limited.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                // Starts as failure, so every path that does not reach the success branch reports
                // 0.
                message.arg1 = 0;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and reading each wait at most 15 seconds before throwing, which
                    // lands in the catch and reports failure.
                    conn.setConnectTimeout(15 * 1000);
                    conn.setReadTimeout(15 * 1000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    // Entries are joined with "&" as they are, so each must already be
                    // URL-encoded, as RequestSigner.sign makes them.
                    out.write(TextUtils.join("&", list).getBytes("UTF-8"));
                    out.close();
                    // Any other status leaves arg1 at 0 and obj null; the body is not read.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            body.write(buf, 0, len);
                        }
                        in.close();
                        message.arg1 = 1;
                        message.obj = body.toString("UTF-8");
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent on every path, success or failure, so the receiver always gets exactly one
                // message and must check arg1.
                handler.sendMessage(message);
            }
        }).start();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False when no network is active (null info) as well as when one exists but is not
        // connected.
        return info != null && info.isConnected();
    }
}
