/*
 * Looks up resource IDs by name and type in the app's own package with Resources.getIdentifier,
 * and resolves string names to text. An ID of 0 means "not found" throughout. getStringOrRaw
 * builds on getStringId so that a missing or unreadable string resource yields the name itself
 * instead of an error.
 */
package app.phrase;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 通用资源获取工具
 * 支持 string / drawable / color / dimen 等资源
 */
public abstract class ResourcesUtils {

    private static final String TAG = "ResourcesUtils";

    /** 默认 ID 获取 */
    public static int getResId(@NonNull Context context, @Nullable String name, @NonNull String defType) {
        // Nulls are checked despite the annotations and return 0, the same value getIdentifier
        // gives for an unknown name, so callers only need to test for 0.
        if (context == null || name == null) return 0;

        try {
            int id = context.getResources().getIdentifier(
                    name,
                    defType,
                    context.getPackageName());

            // Not found is only logged as a warning; the 0 is still returned.
            if (id == 0) {
                Log.w(TAG, "Resource not found: type=" + defType + ", name=" + name);
            }

            return id;

        } catch (Exception e) {
            Log.e(TAG, "getResId failed: type=" + defType + ", name=" + name, e);
            return 0;
        }
    }

    /** 获取字符串，不存在返回 name 本身 */
    public static String getStringOrRaw(@NonNull Context context, @Nullable String name) {
        // Null input gives an empty string. An unknown name gives the name back, e.g.
        // "hello_title" with no such string returns "hello_title".
        if (context == null || name == null) return "";

        int id = getStringId(context, name);
        if (id == 0) {
            Log.w(TAG, "String resource not found: " + name + " → fallback to raw text");
            return name;
        }

        try {
            return context.getString(id);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "getString failed for name=" + name + ", id=" + id, e);
            return name;
        }
    }

    /** 获取字符串资源 ID */
    public static int getStringId(@NonNull Context context, @Nullable String name) {
        return getResId(context, name, "string");
    }

    /** 获取 drawable 资源 ID */
    public static int getDrawableId(@NonNull Context context, @Nullable String name) {
        return getResId(context, name, "drawable");
    }

}
