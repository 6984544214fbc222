package compat;

import android.content.Context;

/**
 * 权限检查，交给 androidx 的 PermissionChecker
 */
public abstract class PermissionChecker {

    /** 返回 PackageManager.PERMISSION_GRANTED 或拒绝的值 */
    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
    }
}
