/*
 * Normalizes user-facing text in two ways. equalsIgnorePunctuation compares two strings after
 * dropping spaces and a few marks. getLocalizedString turns a phrase into a resource name and
 * returns that string resource. removePunctuation supplies the character class for the second,
 * covering ASCII and full-width Chinese marks.
 */
package app.phrase;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用文本处理工具类
 * 功能：
 * 1. 去掉文本中的各种标点符号（英文、中文）
 * 2. 比较两段文本是否相同（忽略空格和部分标点）
 * 3. 根据 resources string 返回本地化字符串
 */
public abstract class TextHelper {

    /** 比较两个字符串，忽略空格和 . , ! ~ */
    public static boolean equalsIgnorePunctuation(@NonNull String s1, @NonNull String s2) {
        // Only plain spaces are removed, not tabs or newlines; "Hi, there!" and "Hithere" compare
        // equal.
        String s3 = s1.replace(" ", "");
        String s4 = s2.replace(" ", "");
        // 去掉标点
        s3 = s3.replace(".", "");
        s4 = s4.replace(".", "");
        s3 = s3.replace(",", "");
        s4 = s4.replace(",", "");
        s3 = s3.replace("!", "");
        s4 = s4.replace("!", "");
        Log.i("compareWithOutSpaceDot ", "s3:" + s3 + ", s4:" + s4);
        s3 = s3.replace("~", "");
        s4 = s4.replace("~", "");
        return s3.equals(s4);
    }

    /** 根据 resource string 返回本地化字符串，找不到时返回处理后的文本 */
    public static String getLocalizedString(@Nullable String originalText, @NonNull Context context) {
        if (originalText == null) return "";
        String result = originalText;
        try {
            // Whitespace becomes underscores, punctuation is stripped, then double underscores
            // collapse. "Good morning!" becomes "Good_morning". The collapse is a single pass, so
            // three spaces give "a___b", which only shrinks to "a__b".
            result = removePunctuation(originalText.replaceAll("\\s", "_").trim())
                    .replaceAll("__", "_");

            Resources resources = context.getResources();

            if (result.contains("_")) {
                // A trailing underscore is dropped, e.g. "Thanks ." becomes "Thanks_" and then
                // "thanks".
                if (result.endsWith("_")) {
                    result = result.substring(0, result.length() - 1);
                }
                // 含下划线的资源名按小写查找
                return resources.getString(resources.getIdentifier(result.toLowerCase(), "string", context.getPackageName()));
            }

            // Names without an underscore are looked up with their case unchanged.
            return resources.getString(resources.getIdentifier(result, "string", context.getPackageName()));
        } catch (Exception e) {
            Log.e("TabListAdapter", "name=" + result + ",");
            e.printStackTrace();
            return result;
        }
    }

    /** 去掉文本中的中英文标点符号 */
    public static String removePunctuation(String keyword) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(keyword);
        // Trimming runs after removal, so spaces left at the ends by removed marks go too.
        return m.replaceAll("").trim();
    }
}
