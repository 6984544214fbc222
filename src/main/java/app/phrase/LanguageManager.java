/*
 * Keeps the app's display language. A saved index into languageCodes picks a Locale, which is
 * applied to a context's Configuration, either in place or through a new configuration context on
 * API 24 and later. initLanguage must run first, because languageCodes starts empty and the lookup
 * methods read it. The choice is persisted under KEY_LANGUAGE; with no saved choice the index
 * comes from the system locale.
 */
package app.phrase;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.util.ProjectApplication;

import java.util.LinkedList;
import java.util.Locale;

public abstract class LanguageManager {
    public static String TAG = "LanguageLocale";
    /**
     * Cached result of getLanguageCode; setLanguage clears it so the next call recomputes it.
     */
    public static String languageCode;
    /**
     * initLanguage appends here without clearing, so it is meant to run once; the list positions
     * are the language indices.
     */
    public static LinkedList languageCodes = new LinkedList();
    /**
     * Fallback labels that initLanguage replaces with R.array.language_name.
     */
    public static String languageNames[] = new String[]{
            "English",
            "中文简体",
            "中文繁體",
            "日本語",
            "Español",
            "Indonesian",
            "ภาษาไทย",
            "Tiếng Việt"};


    public static void setLanguage(Context context, int languageIndex) {
        languageCode = null;
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale;
        // UNKNOWN (-1) means no saved choice, so the current application-wide locale is kept.
        if (languageIndex != LanguageManager.UNKNOWN) {
            locale = localeForIndex(languageIndex);
        } else {
            locale = ProjectApplication.getAppContext().getResources().getConfiguration().locale;
        }

        // On N and later setLocale only changes the Configuration object; updateConfiguration is
        // called only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);

        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        Log.i(TAG, "language setLanguage = " + languageIndex + ",locale: " + locale);

        // The index is persisted even when it is UNKNOWN, so passing -1 keeps following the system
        // locale.
        UserSettings.getInstance().putIntSetting("KEY_LANGUAGE", languageIndex);
    }


    /**
     * On N and later returns a new context carrying the locale, without persisting the index or
     * clearing languageCode; older versions change the given context in place and return it.
     */
    public static Context wrapContext(Context context, int languageIndex) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigContext(context, languageIndex);
        } else {
            setLanguage(context, languageIndex);
        }
        return context;
    }

    public static Context createConfigContext(Context context, int languageIndex) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale;
        if (languageIndex != LanguageManager.UNKNOWN) {
            locale = localeForIndex(languageIndex);
        } else {
            locale = ProjectApplication.getAppContext().getResources().getConfiguration().locale;
        }

        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }


    public static int getSavedLanguageIndex() {
        // A saved manual choice always wins over the system locale.
        int savedIndex = UserSettings.getInstance().getIntSetting("KEY_LANGUAGE", UNKNOWN);
        if (savedIndex != UNKNOWN) {
            return savedIndex;
        }
        //没有经过手动选择语言，根据当前系统语言设置默认语言
        Resources resources = ProjectApplication.getAppContext().getResources();
        String language = resources.getConfiguration().locale.getLanguage();
        String country = resources.getConfiguration().locale.getCountry();
        Log.e(TAG,"language="+language);
        String[] languageParts = language.split("_");
        for (int i = 0; i < languageParts.length; i++) {
            String languagePart = languageParts[i].toLowerCase(Locale.US);
            // For Chinese, a country found in languageCodes gives that index, any other country
            // gives ZH_TW, and no country gives ZH_CN. Example: zh-CN looks up "cn", and if "cn"
            // is absent the result is ZH_TW.
            if (languagePart.contains("zh")) {
                //为中文
                if (!TextUtils.isEmpty(country)) {
                    //有后缀，说明有zh-cn,zh-hk,zh-tw
                    String suffix = null;
                    try {
                        suffix = country.toLowerCase(Locale.US);
                        int index = languageCodes.indexOf(suffix);
                        if (index != -1) {
                            return index;
                        }
                        return LanguageManager.ZH_TW;
                    } catch (Exception e) {
                        return LanguageManager.ZH_CN;
                    }

                } else {
                    //默认简体中文
                    return LanguageManager.ZH_CN;
                }
            }
            // Other languages must match a code exactly, e.g. "ja" gives its position; if nothing
            // matches, the result falls back to EN (0).
            int index = languageCodes.indexOf(languagePart);
            
            if (index != -1) {
                return index;
            }
        }


        return EN;
    }

    public static String getLanguageCode() {
        if (TextUtils.isEmpty(languageCode)) {
            int index = getSavedLanguageIndex();
            // Guards against a saved index past the end of languageCodes, which would otherwise
            // throw from get.
            if (index > languageCodes.size()-1) {
                languageCode = "EN";
            } else {
                languageCode = ((String) languageCodes.get(index)).toUpperCase(Locale.US);
            }
            
            // Some server codes differ from locale codes: "JA" becomes "JP", and "TW" or "HK"
            // become "CN".
            if (TextUtils.equals(languageCode,"JA")){
                languageCode = "JP";
            }else if (TextUtils.equals(languageCode,"TW") ||
                    TextUtils.equals(languageCode,"HK")){
                languageCode = "CN";
            }
        }

        return languageCode;
    }

    public static Locale localeForIndex(int index) {
        // Chinese indices return fixed locales regardless of the codes stored at those positions.
        // Other in-range indices build a Locale from their code, and anything else, UNKNOWN
        // included, gives English.
        if (index == ZH_CN) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (index == ZH_TW) {
            return Locale.TAIWAN;
        }
        int count = languageCodes.size();
        if (index >= 0 && index < count) {
            return new Locale(((String) languageCodes.get(index)));
        }
        return new Locale("en");
    }

    /**
     * The default languageNames order puts English and simplified and traditional Chinese at 0, 1
     * and 2, matching these constants.
     */
    private static final int EN = 0;
    private static final int ZH_CN = 1;
    private static final int ZH_TW = 2;
    private static final int UNKNOWN = -1;


    public static void initLanguage(Context context) {
        Resources rs = context.getResources();
        languageNames = rs.getStringArray(R.array.language_name);
        String languageCodesArray[] = rs.getStringArray(R.array.language_code);
        for (String code : languageCodesArray) {
            languageCodes.add(code);
        }
        int savedLanguageIndex = UserSettings.getInstance().getIntSetting("KEY_LANGUAGE", LanguageManager.UNKNOWN);
        Log.i(TAG, "language initLanguage = " + savedLanguageIndex);


        // The saved value is passed through directly, so UNKNOWN keeps the application locale
        // instead of the guess from getSavedLanguageIndex.
        setLanguage(context, savedLanguageIndex);
    }

}
