/*
 * Shows a toast using either the application context or a given context, in short and long forms
 * that take text or a string resource id. Each public method passes through showToast(), and
 * show() does the same as showShort().
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import relax.sleep.relaxation.sleepingsounds.App;

public class ToastUtils {
    static {
        new Handler();
    }

    private static void showToast(Context context, String msg, int duration, int mills) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void showShort(String msg) {
        showToast(App.getAppContext(), msg, Toast.LENGTH_SHORT, 1500);
    }

    public static void showShort(int resId) {
        // The resource id is turned into text through the application context before the toast is
        // shown.
        showToast(App.getAppContext(), App.getAppContext().getString(resId), Toast.LENGTH_SHORT, 1500);
    }

    public static void show(String msg) {
        showShort(msg);
    }

    public static void showShort(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT, 1500);
    }

    public static void showLong(String msg) {
        showToast(App.getAppContext(), msg, Toast.LENGTH_LONG, 3000);
    }

    public static void showLong(int resId) {
        showToast(App.getAppContext(), App.getAppContext().getString(resId), Toast.LENGTH_LONG, 3000);
    }
}
