/*
 * Static helpers with no shared state.
 */
package com.lanrazo.koreanphrases.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;

/**
 * Device facts sent to the server, a stream-to-file copy for the players, the app version and dp sizes.
 */
public class SystemUtil {

    /** A new id each call; callers store its md5 once (KEY_UUID) and reuse it. */
    public static String getUUID() {
        // Random, so two calls never agree; only the stored hash keeps a device's id stable.
        return UUID.randomUUID().toString();
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemLanguage() {
        // Two-letter language code of the default locale, without the region.
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Writes the whole stream to the file (the media files are stored plain) and closes the stream. */
    public static void DecFile(InputStream in, File out) throws IOException {
        // Creating the stream truncates an existing file, so a failed copy leaves a partial file
        // behind.
        FileOutputStream fos = new FileOutputStream(out);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
        } finally {
            fos.close();
            in.close();
        }
    }

    public static String packageVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty text, not null, when the package lookup fails.
            return "";
        }
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, so no Context is needed; adding 0.5 rounds, e.g. 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
