/*
 * Wraps ContextCompat.checkSelfPermission so callers get one answer they can compare with
 * PackageManager.PERMISSION_GRANTED on every Android version.
 */
package app.compat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Permission check used by DownloadManager and OssFileUtil.
 */
public class PermissionHelper {

    public static int checkPermission(Context context, String permission) {
        // From Android 10 on the downloads go to the app's own external files folder, which needs no
        // storage permission, and WRITE_EXTERNAL_STORAGE is no longer granted to the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return PackageManager.PERMISSION_GRANTED;
        }
        // Every other permission, and every permission below Android 10, returns the real grant
        // state from the platform.
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
