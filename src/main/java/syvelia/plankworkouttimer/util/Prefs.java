/*
 * Reads and writes three app settings in one private SharedPreferences file named by prefsName: a
 * sound flag, a rest time and a countdown time. Each method looks up the file again from the given
 * Context. Setters write through an editor and apply(), and getters return a fixed default when
 * the key is absent.
 */
package syvelia.plankworkouttimer.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    public static String prefsName = "plankworkoutPref";
    public static String soundOnKey = "isSoundOn";
    public static String restTimeKey = "restTime";
    public static String countDownTimeKey = "countDownTime";

    public static void setSoundOn(Context context, boolean isOn) {
        SharedPreferences pref =  context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(soundOnKey, isOn);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value.
        editor.apply();
    }

    public static boolean isSoundOn(Context context) {
        SharedPreferences pref =  context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Sound counts as on until a value has been stored.
        return pref.getBoolean(soundOnKey, true);
    }

    public static void setRestTime(Context context, int restTime) {
        SharedPreferences pref =  context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(restTimeKey, restTime);
        editor.apply();
    }

    public static int getRestTime(Context context) {
        SharedPreferences pref =  context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Returns 15 when no rest time has been stored.
        return pref.getInt(restTimeKey, 15);
    }

    public static void setCountDownTime(Context context, int countDownTime) {
        SharedPreferences pref =  context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(countDownTimeKey, countDownTime);
        editor.apply();
    }

    public static int getCountDownTime(Context context) {
        SharedPreferences pref =  context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Returns 10 when no countdown time has been stored.
        return pref.getInt(countDownTimeKey, 10);
    }
}
