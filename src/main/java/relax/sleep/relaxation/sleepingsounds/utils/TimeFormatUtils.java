/*
 * Formats millisecond values as text, either as an elapsed duration or as a local date and time.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimeFormatUtils {

    public static String formatDuration(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("H:mm:ss");
        // In GMT the millis count as an offset from the epoch, so the time of day gives the
        // duration. The hour (H) wraps after 23.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        String time = formatter.format(millis);
        // Drop a leading zero hour, e.g. "0:05:10" -> "05:10"
        if (time.startsWith("0")) {
            // 3,910,000 ms gives "1:05:10" and is kept as is.
            time = time.substring(time.indexOf(":") + 1);
        }
        return time;
    }

    /** A point in time, in local time, e.g. "2024-05-01 21:30:00". */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(millis);
    }
}
