/*
 * Loads the native library key on class load; getKey is implemented natively.
 */
package relax.sleep.relaxation.sleepingsounds.utils;

import android.content.Context;

public class JniUtil {
    static {
        System.loadLibrary("key");
    }

    public static native String getKey(Context context);
}
