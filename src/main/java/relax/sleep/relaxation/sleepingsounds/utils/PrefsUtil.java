/*
 * Static helpers that read and write single typed values in one private SharedPreferences file,
 * looked up again from the application context on every call. Each writer opens an editor, sets
 * one key and calls apply(), which commits in memory at once and writes to disk in the background.
 * Each reader returns the stored value, or the caller's default when the key is absent.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.content.Context;
import android.content.SharedPreferences;

import relax.sleep.relaxation.sleepingsounds.App;

public class PrefsUtil {
    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getEditor();
            editor.putBoolean(key, value);
        editor.apply();
    }
    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getEditor();
            editor.putInt(key, value);
        editor.apply();
    }
    public static void putFloat(String key, float value) {
        SharedPreferences.Editor editor = getEditor();
            editor.putFloat(key, value);

        editor.apply();
    }
    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
            editor.putString(key, value);
        editor.apply();
    }
    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getEditor();
            editor.putLong(key, value);
        editor.apply();
    }
    /**
     * The getters return defValue when the key is missing, but the platform throws
     * ClassCastException if the key was stored under a different type.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(key, defValue);
    }
    public static int getInt(String key, int defValue) {
        SharedPreferences preferences = getPreferences();
        return  preferences.getInt(key, defValue);
    }
    public static float getFloat(String key, float defValue) {
        SharedPreferences preferences = getPreferences();
        return preferences.getFloat(key, defValue);
    }
    public static String getString(String key, String defValue) {
        SharedPreferences preferences = getPreferences();
        return preferences.getString(key, defValue);
    }
    public static long getLong(String key, long defValue) {
        SharedPreferences preferences = getPreferences();
        return preferences.getLong(key, defValue);
    }
    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }
    /**
     * Every accessor comes through here, so all keys share this one file name, and
     * App.getContext() must already return a usable context before any call.
     */
    private static SharedPreferences getPreferences() {
      return App.getContext().getSharedPreferences("share_audio_recorder",Context.MODE_PRIVATE);
    }
}
