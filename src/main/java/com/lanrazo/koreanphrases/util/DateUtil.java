/*
 * Static helpers that turn millisecond counts into "mm:ss" text and back, and epoch milliseconds
 * into date strings.
 */
package com.lanrazo.koreanphrases.util;

import android.util.Log;

import java.text.SimpleDateFormat;

public class DateUtil {
    private static final String TAG = "DateUtil";


    /**
     * Milliseconds to "mm:ss", rounded to the nearest second, e.g. 125,400 gives "02:05" and
     * 59,600 gives "01:00". Minutes are not capped: 3,600,000 gives "60:00".
     */
    public static String timeParse(long duration) {
        String time = "";
        // Adding 500 first lets seconds that round up to 60 carry into the minute: 59,600 gives
        // 60,100 / 60,000 = 1.
        long minute = (duration + 500) / 60000;
        // The leftover seconds are rounded, and % 60 turns a rounded 60 into 0: 59,600 leaves 59.6
        // s, which rounds to 60 and becomes 0.
        long seconds = (int) Math.round((duration % 60000)/1000f) % 60;
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (seconds < 10) {
            time += "0";
        }
        time += seconds;
        return time;
    }

    public static long timeToInt(String time){
        // The last two characters are the seconds, and everything except the last three is the
        // minutes. "02:05" gives 5 + 2*60 = 125 s, returned as 125,000 ms. Strings shorter than
        // three characters throw.
        String strSeconds = time.substring(time.length()-2,time.length());
        String strMinutes = time.substring(0,time.length()-3);
        long seconds = Long.valueOf(strSeconds) +  Long.valueOf(strMinutes)*60;
        return 1000 * seconds;
    }

    public static float timeTofolat(String time){
        // This expects seconds with three decimals: "01:23.456" gives seconds "23.456" and minutes
        // "01", so 83.456 s, or 83,456 ms.
        String strSeconds = time.substring(time.length()-6,time.length());
        String strMinutes = time.substring(0,time.length()-7);
        Log.i(TAG, "strMinutes:"+ strMinutes);
        Log.i(TAG, "strSeconds:"+ strSeconds);
        float seconds = Float.valueOf(strSeconds) +  Float.valueOf(strMinutes)*60f;
        float duration = 1000 * seconds;
        Log.i(TAG, "time:"+ duration);
        return duration;
    }

    public static String timestampToString(long locationTime) {
        // A new formatter is built on each call, using the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return  sdf.format(locationTime);
    }

    public static String timestampToStringMonth(long locationTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        return  sdf.format(locationTime);
    }
}
