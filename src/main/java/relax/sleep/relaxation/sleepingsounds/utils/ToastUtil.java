/*
 * Shows short or long toasts from either a message string or a string resource id, always with the
 * application context from App. Every public method goes through showToast, which builds and shows
 * the toast at once with the platform's LENGTH_SHORT or LENGTH_LONG duration.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import relax.sleep.relaxation.sleepingsounds.App;

import unnamed.Logger;

public class ToastUtil {
    /**
     * A Handler built with no argument binds to the Looper of the thread that first loads this
     * class, so that thread must have a Looper.
     */
    private static final Handler handler=new Handler();
    private static Toast currentToast;
    private static final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                currentToast.cancel();
                currentToast = null;
            } catch (Exception e) {
                Logger.logError("ToastUtil", "run方法出现错误：" + e.toString());
            }
        }
    };

    private static void showToast(Context context, String message, int duration, int maxDuration) {
        Toast.makeText(context, message, duration).show();
    }
    public static void showShort(String message) {
        showToast(App.getContext(), message, Toast.LENGTH_SHORT, 1500);
    }
    /**
     * The int is a string resource id resolved against the application context, and an unknown id
     * makes getString throw Resources.NotFoundException.
     */
    public static void showShort(final int message) {
        showToast(App.getContext(), App.getContext().getString(message), Toast.LENGTH_SHORT, 1500);
    }
    public static void showLong(String message) {
        showToast(App.getContext(), message, Toast.LENGTH_LONG, 3000);
    }
    public static void showLong(final int message) {
        showToast(App.getContext(), App.getContext().getString(message), Toast.LENGTH_LONG, 3000);
    }
}
