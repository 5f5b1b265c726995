/*
 * Writes log lines under one fixed tag. Every method takes any number of values and joins them
 * with single spaces through join. The many names fall onto four levels: d and its aliases log at
 * debug, i, info and logInfo at info, w and its aliases at warn, and e and its aliases at error.
 * logBillingError also logs at error level, with a "billing error" prefix.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log. Each name its callers use writes one line to android.util.Log under one tag, at
 * the level the name says; the parts of a call are joined with spaces.
 */
public final class Logger {
    private static final String TAG = "SleepSounds";

    private Logger() {
    }

    /**
     * Parts go through StringBuilder.append, so null becomes "null" and no parts gives an empty
     * line. For example, ("billing setup:", 0, "ok") gives "billing setup: 0 ok".
     */
    private static String join(Object... parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            // A space goes in only once the line already has text, so an empty first part drops
            // the following space: ("", "x") gives "x".
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(part);
        }
        return line.toString();
    }

    public static void d(Object... parts) {
        Log.d(TAG, join(parts));
    }

    public static void debug(Object... parts) {
        // Forwards the same array, so the parts are not wrapped in a second array.
        d(parts);
    }

    public static void log(Object... parts) {
        d(parts);
    }

    public static void logDebug(Object... parts) {
        d(parts);
    }

    public static void logMessage(Object... parts) {
        d(parts);
    }

    public static void logWithTag(Object... parts) {
        d(parts);
    }

    public static void logAdEvent(Object... parts) {
        d(parts);
    }

    public static void trace(Object... parts) {
        d(parts);
    }

    public static void enter(Object... parts) {
        d(parts);
    }

    public static void json(Object... parts) {
        d(parts);
    }

    public static void logTouch(Object... parts) {
        d(parts);
    }

    public static void logSeekBarTouch(Object... parts) {
        d(parts);
    }

    public static void logCompletion(Object... parts) {
        d(parts);
    }

    public static void i(Object... parts) {
        Log.i(TAG, join(parts));
    }

    public static void info(Object... parts) {
        i(parts);
    }

    public static void logInfo(Object... parts) {
        i(parts);
    }

    public static void w(Object... parts) {
        Log.w(TAG, join(parts));
    }

    public static void warn(Object... parts) {
        w(parts);
    }

    public static void logWarn(Object... parts) {
        w(parts);
    }

    public static void e(Object... parts) {
        Log.e(TAG, join(parts));
    }

    public static void error(Object... parts) {
        e(parts);
    }

    public static void logError(Object... parts) {
        e(parts);
    }

    public static void logBillingError(Object... parts) {
        // The joined text is passed as a single part after the prefix. For example, parts (3,
        // "timeout") give "billing error 3 timeout".
        e("billing error", join(parts));
    }
}
