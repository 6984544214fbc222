/*
 * Wraps a SecuredPreferenceStore so the app reads and writes named settings through typed getters
 * and setters. The settings cover account identity, membership, display toggles, speeds, study
 * times and per-item progress. The constructor initializes the shared store with key bytes from
 * StringEncoder, then caches the store and one editor in static fields. Every instance, and the
 * getInstance singleton, use those same fields. A constructor must run before any getter or
 * setter, because the fields are null until then. Getters go through the get*Pref helpers with
 * per-setting defaults, and setters through put* helpers that call apply after each change.
 */
package app.phrase;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import codec.StringEncoder;
import devliving.online.securedpreferencestore.DefaultRecoveryHandler;
import devliving.online.securedpreferencestore.SecuredPreferenceStore;

public class SecuredPrefs {

    /**
     * Created on the first getInstance call and reused afterwards; the context passed on later
     * calls is ignored.
     */
    public static SecuredPrefs instance;
    /**
     * Holds the application context, not the caller's, so no shorter-lived context is kept.
     */
    public final Context appContext;
    /**
     * Static and reassigned by every constructor call, so a new instance rebinds the store and
     * editor for all instances.
     */
    public static SecuredPreferenceStore securedPrefs;
    public static SecuredPreferenceStore.Editor prefsEditor;
    public static SecuredPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SecuredPrefs(context);
        }
        return instance;
    }

    public SecuredPrefs(Context context) {
        appContext = context.getApplicationContext();
        byte[] secretKey;
        try {
            // Key bytes come from encoding the seed string; if encoding throws, a zero-length
            // array is used instead.
            secretKey = StringEncoder.encode("YOUR_STORE_SEED").getBytes();
        } catch (UnsupportedEncodingException e) {
            secretKey = new byte[]{};
            e.printStackTrace();
        }
        try {
            SecuredPreferenceStore.init(
                    context,
                    "securedStore",
                    "vss",
                    secretKey,
                    new DefaultRecoveryHandler()
            );
        } catch (Exception e) {
            // Init failures are only printed, and getSharedInstance is still called right after.
            e.printStackTrace();
        }
        securedPrefs = SecuredPreferenceStore.getSharedInstance();
        // One editor is shared by every put helper.
        prefsEditor = securedPrefs.edit();
    }

    /////////////////////////////////// Querier ///////////////////////////
    public String getUuid() {
        return getStringPref("KEY_UUID");
    }

    public String getEmail() {
        return getStringPref("KEY_EMAIL");
    }

    public boolean isRate() {
        return getBooleanPref("KEY_RATE", false);
    }

    public void setToken(String token) {
        putString("KEY_TOKEN", token);
    }

    public boolean isAgreePrivacy() {
        return getBooleanPref("KEY_IS_AGREE_PRIVACY", false);
    }

    public String getToken() {
        return getStringPref("KEY_TOKEN");
    }

    public boolean isDonotShowTransliterate() {
        return getBooleanPref("KEY_DONOT_SHOW_TRANSLITERATE", false);
    }

    public String getUsername() {
        return getStringPref("KEY_USERNAME");
    }

    public boolean isDonotShowTranslate() {
        return getBooleanPref("KEY_DONOT_SHOW_TRANSLATE", false);
    }

    public long getPlCount() {
        return getLongPref("KEY_PL_COUNT", 0L);
    }

    public String getUserId() {
        return getStringPref("KEY_USERID");
    }

    public boolean isLogin() {
        return getBooleanPref("KEY_LOGIN", false);
    }

    public boolean isDonotSpeakTranslate() {
        return getBooleanPref("KEY_DONOT_SPEAK_TRANSLATE", false);
    }

    public int getLifeCount(){
        // Returns -5 when no count has been stored yet.
        return getIntPref("KEY_LIFE_COUNT", -5);
    }

    public String getLifeLeftTime(){
        return getStringPref("KEY_LIFE_LEFT_TIME");
    }

    public boolean isMember() {
        return getBooleanPref("KEY_MEMBER", false);
    }

    public String getMemberExpiredDate() {
        return getStringPref("KEY_MEMBER_EXPIRED_DATE");
    }

    public final int getIntPref(String key, int defaultValue) {
        return securedPrefs.getInt(key, defaultValue);
    }

    public float getPlayerSpeed() {
        return getFloatPref("KEY_PLAYER_SPEED", 1.0f);
    }

    public final boolean getBooleanPref(String key, boolean defaultValue) {
        return securedPrefs.getBoolean(key, defaultValue);
    }

    public long getDayPlTime() {
        // The default is 15 minutes in milliseconds: 15 × 60 × 1000 = 900000.
        return getLongPref("EV_DAY_PL_TIME",15 * 60L * 1000L);
    }

    public float getPronunciationSpeed() {
        return getFloatPref("KEY_PRONUNCIATION_SPEED", 1.0f);
    }

    public long getAccumulatedStudyTime() {
        // The stored keys LEIJIXUEXI and LIANXUXUEXI are shared with the matching setters, so the
        // spellings must stay identical.
        return getLongPref("LEIJIXUEXI", 0L);
    }

    public long getContinuousStudyTime() {
        return getLongPref("LIANXUXUEXI", 0L);
    }

    public int getWritingProcess(int korean, int english) {
        // The key is the prefix followed by both numbers with no separator; korean 12 and english
        // 3 give "KEY_WRITING_PROCESS_123".
        return getIntPref("KEY_WRITING_PROCESS_" + korean + english, 0);
    }

    public int getPersonalRecord(int korean, int english) {
        return getIntPref("KEY_PERSONAL_RECORD_" + korean + english, 0);
    }

    public int getClickLetterTime() {
        return getIntPref("KEY_CLICK_LETTER_TIME", 0);
    }

    public final long getLongPref(String key, long defaultValue) {
        return securedPrefs.getLong(key, defaultValue);
    }

    public final float getFloatPref(String key, float defaultValue) {
        return securedPrefs.getFloat(key, defaultValue);
    }

    public final String getStringPref(String key){
        // A missing key returns an empty string, not null.
        return securedPrefs.getString(key, "");
    }

    /////////////////////////////////// Inserter ///////////////////////////

    public void setUuid(String uuid) {
        putString("KEY_UUID", uuid);
    }

    public void setEmail(String email) {
        putString("KEY_EMAIL", email);
    }

    public void setWritingProcess(int korean, int english, int process) {
        putInt("KEY_WRITING_PROCESS_" + korean + english, process);
    }

    public void setAgreePrivacy(boolean privacy) {
        putBoolean("KEY_IS_AGREE_PRIVACY", privacy);
    }

    public void setPronunciationSpeed(float speed) {
        putFloat("KEY_PRONUNCIATION_SPEED", speed);
    }

    public void setCurrentSku(String sku) {
        putString("KEY_CURRENT_SKU", sku);
    }

    public void setDonotShowTranslate(boolean donotShowTranslate) {
        putBoolean("KEY_DONOT_SHOW_TRANSLATE", donotShowTranslate);
    }

    public void setPlCount(long plCount) {
        // Logs the count before storing it.
        Log.i("TAG", "设置有效日期 onResume-----" + plCount);
        putLong("KEY_PL_COUNT", plCount);
    }

    public void setLogin(boolean login) {
        putBoolean("KEY_LOGIN", login);
    }

    public void setLifeCount(int lifeCount){
        Log.i("Life", "setLifeCount: "+lifeCount);
        putInt("KEY_LIFE_COUNT", lifeCount);
    }

    public void setLifeLeftTime(String leftTime){
        putString("KEY_LIFE_LEFT_TIME", leftTime);
    }

    public void setDonotSpeakTranslate(boolean donotSpeakTranslate) {
        putBoolean("KEY_DONOT_SPEAK_TRANSLATE", donotSpeakTranslate);
    }

    public void setUserId(String userId) {
        putString("KEY_USERID", userId);
    }

    /**
     * The record value comes first here, unlike the getter, which takes only korean and english;
     * the key is built the same way.
     */
    public void setPersonalRecord(int personalRecord, int korean, int english) {
        putInt("KEY_PERSONAL_RECORD_" + korean + english, personalRecord);
    }

    public void setUsername(String username) {
        putString("KEY_USERNAME", username);
    }

    public void setContinuousStudyTime(long continuousLearningTime) {
        putLong("LIANXUXUEXI", continuousLearningTime);
    }

    public void setPlayerSpeed(float speed) {
        putFloat("KEY_PLAYER_SPEED", speed);
    }

    public void setAccumulatedStudyTime(long accumulatedLearningTime) {
        putLong("LEIJIXUEXI",accumulatedLearningTime);
    }

    public void setDonotShowTransliterate(boolean donotShowTransliterate) {
        putBoolean("KEY_DONOT_SHOW_TRANSLITERATE", donotShowTransliterate);
    }

    public void setMember(boolean member) {
        putBoolean("KEY_MEMBER", member);
    }

    public void setClickLetterTime(int count) {
        putInt("KEY_CLICK_LETTER_TIME", count);
    }

    public void setMemberExpiredDate(String date) {
        putString("KEY_MEMBER_EXPIRED_DATE", date);
    }


    public void setDayPlTime(long dayPlTime) {
        putLong("EV_DAY_PL_TIME",dayPlTime);
    }

    /**
     * Every value is read from the store on each call, so there is nothing to load up front.
     */
    public void initialize() {
    }
    public final void putInt(String key, int value) {
        prefsEditor.putInt(key, value);
        // Every put applies right away, so setters need no separate save step.
        prefsEditor.apply();
    }
    public final void putBoolean(String key, boolean value) {
        prefsEditor.putBoolean(key, value).apply();
    }
    public final void putString(String key, String value) {
        prefsEditor.putString(key, value).apply();
    }
    public final void putFloat(String key, float value) {
        prefsEditor.putFloat(key, value);
        prefsEditor.apply();
    }
    public final void putLong(String key, long value) {
        prefsEditor.putLong(key, value);
        prefsEditor.apply();
    }
}
