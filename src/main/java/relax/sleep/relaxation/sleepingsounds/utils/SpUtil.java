/*
 * Static wrapper over one private SharedPreferences file named share_audio_recorder, looked up
 * through the app context on every call. Each put method opens a fresh editor, writes one typed
 * value and applies it. Each get method reads one typed value and returns the caller's default
 * when the key is absent.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.content.Context;
import android.content.SharedPreferences;

import relax.sleep.relaxation.sleepingsounds.App;

public class SpUtil {

    public static void putString(String key, String content) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, content);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a read straight after sees the new value, but the disk write may not have finished yet.
        editor.apply();
    }

    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    private static SharedPreferences getPreferences() {
        return App
                .getContext()
                .getSharedPreferences("share_audio_recorder", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    /**
     * Reading a key stored under a different type throws ClassCastException, for example getInt on
     * a key written by putLong.
     */
    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        editor.apply();
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    public static float getFloat(String key, float defValue) {
        return getPreferences().getFloat(key, defValue);
    }

    public static void putFloat(String key, float value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putFloat(key, value);
        editor.apply();
    }
}
