/*
 * Rate-limit checks that share static state. The click checks use the time since boot, so changing
 * the wall clock does not affect them. The day-based checks compare the wall clock against a
 * timestamp stored in PrefsUtil under the given key.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.os.SystemClock;

import unnamed.Logger;

public class ProcessThrottle {

    private static long lastClickTime;
    private static long lastStrictClickTime;

    /**
     * A click within 500 ms of the last accepted one returns true. Rejected clicks do not move the
     * window. For example, clicks at 1000, 1300 and 1600 ms are accepted, rejected and accepted.
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime <= 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The gap is measured in milliseconds. A missing key reads as 0, so the first call returns
     * true. This overload only reads the stored time and never writes it on success.
     */
    public static boolean isProcessTimeAvailable(String whatToProcess, int minDays) {
        Logger.d("isProcessTimeAvailable release");

        long currentTime = System.currentTimeMillis();
        long gapDays = currentTime - PrefsUtil.getLong(whatToProcess, 0L);

        // Stored time lies in the future (clock changed): reset it
        if (gapDays < 0) {
            PrefsUtil.putLong(whatToProcess, currentTime);
            return false;
        }

        // The cast to long comes before the multiplication, so large day counts do not overflow
        // int. For example, 30 days is 2,592,000,000 ms.
        if(gapDays <= (long) minDays * 24 * 3600 * 1000) {
            Logger.i("less than " + minDays + " days, don not " + "process" + " " + whatToProcess);
            return false;
        }

        Logger.d("process" + " " + whatToProcess);
        return true;
    }

    public static boolean isProcessTimeAvailable(String whatToProcess, float minDays) {
        Logger.d("isProcessTimeAvailable release");

        long currentTime = System.currentTimeMillis();
        long gapDays = currentTime - PrefsUtil.getLong(whatToProcess, 0L);

        // Stored time lies in the future (clock changed): reset it
        if (gapDays < 0) {
            PrefsUtil.putLong(whatToProcess, currentTime);
            return false;
        }

        if(gapDays <= minDays * (24 * 3600 * 1000)) {
            Logger.i("less than " + minDays + " days, don not " + "process" + " " + whatToProcess);
            return false;
        }

        Logger.d("process" + " " + whatToProcess);
        // Storing the time restarts the window. With minDays 0.5, the next call returns true only
        // after more than 43,200,000 ms.
        PrefsUtil.putLong(whatToProcess, currentTime);
        return true;
    }

    /**
     * Works like isFastClick, with a 1000 ms window and its own timestamp.
     */
    public static boolean isFastClickStrict() {
        long time = SystemClock.elapsedRealtime();
        if (time - lastStrictClickTime <= 1000) {
            return true;
        }
        lastStrictClickTime = time;
        return false;
    }


}
